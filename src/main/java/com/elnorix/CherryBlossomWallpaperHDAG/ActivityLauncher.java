/*
 * Starts activities for the app; AndromoActivity sends the Up navigation intent through launch().
 */
package com.elnorix.CherryBlossomWallpaperHDAG;

import android.content.Context;
import android.content.Intent;

/**
 * Starts the app's activities.
 */
public final class ActivityLauncher {

    public static void launch(Context context, Intent intent) {
        context.startActivity(intent);
    }
}
