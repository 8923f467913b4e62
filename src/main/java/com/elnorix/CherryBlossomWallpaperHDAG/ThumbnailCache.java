/*
 * Process-wide singleton around an LruCache of decoded thumbnails, with its limit measured in
 * bytes. getDrawable serves hits immediately; on a miss it starts the ImageLoadTask it was handed,
 * whose onPostExecute later calls put. Because the instance is static, a second activity sees the
 * same drawable objects.
 */
package com.elnorix.CherryBlossomWallpaperHDAG;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * The app's memory cache of thumbnails, keyed by asset path.
 */
public final class ThumbnailCache {

    private static ThumbnailCache instance;

    private final LruCache<String, BitmapDrawable> cache;

    private ThumbnailCache(Context context) {
        // an eighth of the app's memory, in bytes
        int maxSize = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass() * 1024 * 128;
        // For example, a memory class of 64 MB gives 64 × 131072 = 8388608 bytes as the limit.
        cache = new LruCache<String, BitmapDrawable>(maxSize) {
            @Override
            protected int sizeOf(String path, BitmapDrawable drawable) {
                // Counts bitmap bytes, so entries are measured in the same unit as the limit.
                return drawable.getBitmap().getByteCount();
            }
        };
    }

    public static synchronized ThumbnailCache getInstance(Context context) {
        if (instance == null) {
            // The context is only read to compute the size limit; it is not kept.
            instance = new ThumbnailCache(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * @return the cached thumbnail, or null after starting the task that loads it
     */
    public BitmapDrawable getDrawable(String path, ImageLoadTask task) {
        BitmapDrawable drawable = cache.get(path);
        if (drawable == null) {
            // An AsyncTask runs only once, so each miss needs a new task; on a hit, the task is
            // left unstarted.
            task.execute();
        }
        return drawable;
    }

    void put(String path, BitmapDrawable drawable) {
        cache.put(path, drawable);
    }
}
