/*
 * Decodes one asset in the background for a thumbnail view. The constructor captures the view
 * weakly, along with the application context and the view's layout width, on the calling thread.
 * doInBackground decodes twice: first bounds only, to pick a power-of-two sample size, then the
 * pixels. onPostExecute runs on the main thread; it caches the result and sets it only on a view
 * whose tag still equals the asset path.
 */
package com.elnorix.CherryBlossomWallpaperHDAG;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Loads a photo from the assets in the background, scaled down to its view's width, keeps it in
 * the ThumbnailCache and shows it if the view still waits for it.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {

    /**
     * Held weakly so that a task outliving its screen does not keep the view alive.
     */
    private final WeakReference<ImageView> imageViewReference;
    private final Context context;
    private final String assetPath;
    private final int width;

    public ImageLoadTask(ImageView imageView, String assetPath) {
        imageViewReference = new WeakReference<ImageView>(imageView);
        context = imageView.getContext().getApplicationContext();
        this.assetPath = assetPath;
        // MATCH_PARENT and WRAP_CONTENT are negative, so, like missing params, they turn scaling
        // off.
        width = (imageView.getLayoutParams() != null) ? imageView.getLayoutParams().width : 0;
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            // Doubles the sample size while the result would still be at least the view's width.
            // For example, a 1000 px photo in a 200 px view: 2 gives 500, 4 gives 250, and 8 would
            // give 125, so 4 is kept.
            while (width > 0 && options.outWidth / (options.inSampleSize * 2) >= width) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = decode(options);
            return (bitmap != null) ? new BitmapDrawable(context.getResources(), bitmap) : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Opens a fresh stream on each call, because the bounds pass consumes the first one.
     */
    private Bitmap decode(BitmapFactory.Options options) throws IOException {
        InputStream is = context.getAssets().open(assetPath);
        try {
            return BitmapFactory.decodeStream(is, null, options);
        } finally {
            is.close();
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        if (drawable != null) {
            ThumbnailCache.getInstance(context).put(assetPath, drawable);
            ImageView imageView = imageViewReference.get();
            // A recycled view carries another path in its tag, so a late result only goes to the
            // cache.
            if (imageView != null && assetPath.equals(imageView.getTag())) {
                imageView.setImageDrawable(drawable);
            }
        }
    }
}
