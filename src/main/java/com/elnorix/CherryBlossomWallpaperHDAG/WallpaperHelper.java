/*
 * Fixed answers for the wallpaper flow: both checks return false, and showFallback sends the
 * system's ACTION_SET_WALLPAPER intent.
 */
package com.elnorix.CherryBlossomWallpaperHDAG;

import android.app.Activity;
import android.content.Intent;

/**
 * How the wallpaper is set on this build.
 */
public final class WallpaperHelper {

    /** The chooser runs on every build that the support library reaches */
    public static boolean isChooserRequired() {
        return false;
    }

    /** Without a chooser activity the wallpaper is set directly */
    public static boolean isFallbackAvailable() {
        return false;
    }

    /** Opens the system's wallpaper picker */
    public static void showFallback(Activity activity) {
        // Throws ActivityNotFoundException if no installed app handles that action.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
