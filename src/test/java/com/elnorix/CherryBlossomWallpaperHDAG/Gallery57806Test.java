/*
 * Robolectric checks of the grid screen. There is one cell per entry of Gallery57806_photo_files,
 * showing its asset thumbnail. A second activity reuses the thumbnails through ThumbnailCache. The
 * column count and cell width are derived from the screen width.
 */
package com.elnorix.CherryBlossomWallpaperHDAG;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Gallery57806Test {

    /**
     * Needs the holder at that position laid out and its thumbnail already set; otherwise it
     * throws a NullPointerException.
     */
    private static Bitmap thumbnail(Gallery57806 activity, int position) {
        ImageView thumbnail = activity.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumbnail);
        return ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
    }

    @Test
    public void gridShowsEveryPhotoWithItsThumbnailFromTheAssets() throws Exception {
        Gallery57806 activity = (Gallery57806) LaunchApp.launch();
        String[] photos = activity.getResources().getStringArray(R.array.Gallery57806_photo_files);
        assertEquals(photos.length, activity.recyclerView.getAdapter().getItemCount());
        // Expected width and height per position. ImageLoadTask only halves a photo whose half is
        // still at least the cell width, and these photos come back at full size.
        int[][] photoSizes = {{96, 64}, {64, 96}, {80, 80}};
        for (int position = 0; position < photos.length; position++) {
            assertEquals(photoSizes[position][0], thumbnail(activity, position).getWidth());
            assertEquals(photoSizes[position][1], thumbnail(activity, position).getHeight());
        }

        // a second start takes the thumbnails from the cache at once
        Gallery57806 again = Robolectric.buildActivity(Gallery57806.class).setup().get();
        // The second activity skips LaunchApp's wait: every path is already a cache hit, so idling
        // the main looper is enough.
        shadowOf(Looper.getMainLooper()).idle();
        for (int position = 0; position < photos.length; position++) {
            // assertSame demands the same Bitmap object, not an equal copy, which proves it came
            // from the shared cache.
            assertSame(thumbnail(activity, position), thumbnail(again, position));
        }
    }

    @Test
    public void columnsFillTheScreenWidth() throws Exception {
        // 640 / min(213, 120) is 5.33 columns: rounded up to 6 of 106 pixels
        RuntimeEnvironment.setQualifiers("w640dp-h360dp-land-mdpi");
        // The qualifiers set just before this launch apply to the new activity, and mdpi makes 1
        // dp one pixel.
        Gallery57806 landscape = (Gallery57806) LaunchApp.launch();
        assertEquals(6, ((GridLayoutManager) landscape.layoutManager).getSpanCount());
        assertEquals(106, landscape.recyclerView.getChildAt(0).findViewById(R.id.thumbnail).getLayoutParams().width);

        // 360 / min(120, 213) is exactly 3 columns of 120 pixels
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-port-mdpi");
        Gallery57806 portrait = (Gallery57806) LaunchApp.launch();
        assertEquals(3, ((GridLayoutManager) portrait.layoutManager).getSpanCount());
        assertEquals(120, portrait.recyclerView.getChildAt(0).findViewById(R.id.thumbnail).getLayoutParams().width);
    }
}
