package com.elnorix.CherryBlossomWallpaperHDAG;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad network's content ad loader, which is not rebuilt here: it reaches no
 * network and leaves the ad slot empty.
 */
public final class ContentAdLoader {

    public static void loadAd(Activity activity, LinearLayout adLayout) {
    }
}
