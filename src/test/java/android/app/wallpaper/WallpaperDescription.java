package android.app.wallpaper;

/**
 * Placeholder for tests only: an Android 16 class that is not in Robolectric's Android 15 jar.
 * Robolectric 4.18.1's own WallpaperManager shadow names it in method signatures, and without it
 * WallpaperManager can't be loaded under Robolectric at SDK 35. The shadow's code that the app
 * reaches uses nothing of it.
 */
public final class WallpaperDescription {
}
