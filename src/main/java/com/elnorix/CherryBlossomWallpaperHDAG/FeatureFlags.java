/*
 * A fixed switch: isWallpaperSettingDisabled() always returns false, so the wallpaper feature is
 * never turned off.
 */
package com.elnorix.CherryBlossomWallpaperHDAG;

/**
 * Switches of the app's optional features.
 */
public final class FeatureFlags {

    /** The app ships with the wallpaper feature on */
    public static boolean isWallpaperSettingDisabled() {
        return false;
    }
}
