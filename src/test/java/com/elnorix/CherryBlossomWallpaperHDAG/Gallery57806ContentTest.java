/*
 * Robolectric checks of the detail screen. Tapping grid positions 1 and 2 starts
 * Gallery57806_Content with the matching index_position, and the screen shows that photo. Only the
 * detail screen shows Up, and Up starts the grid.
 */
package com.elnorix.CherryBlossomWallpaperHDAG;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.ActionBar;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Gallery57806ContentTest {

    @Test
    public void tappingAPhotoOpensItsDetailScreen() throws Exception {
        Gallery57806 grid = (Gallery57806) LaunchApp.launch();
        // Width and height of the photos at positions 1 and 2. The detail screen decodes without
        // sampling, so these are the assets' own sizes.
        int[][] photoSizes = {{64, 96}, {80, 80}};
        for (int position = 1; position <= 2; position++) {
            grid.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
            // Consumes the intent the tap started, so each iteration reads its own.
            Intent opened = shadowOf(grid).getNextStartedActivity();
            assertEquals(Gallery57806_Content.class.getName(), opened.getComponent().getClassName());
            assertEquals(position, opened.getIntExtra("index_position", -1));

            // Built from the captured intent so that onCreate reads the tapped index.
            Gallery57806_Content content = Robolectric.buildActivity(Gallery57806_Content.class, opened).setup().get();
            Bitmap photo = ((BitmapDrawable) ((ImageView) content.findViewById(R.id.photo)).getDrawable()).getBitmap();
            assertEquals(photoSizes[position - 1][0], photo.getWidth());
            assertEquals(photoSizes[position - 1][1], photo.getHeight());
        }
    }

    @Test
    public void onlyTheDetailScreenShowsUpAndUpOpensTheGrid() throws Exception {
        Gallery57806 grid = (Gallery57806) LaunchApp.launch();
        assertEquals(0, grid.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);

        // No intent extra here, so the screen shows photo 0.
        Gallery57806_Content content = Robolectric.buildActivity(Gallery57806_Content.class).setup().get();
        assertEquals(ActionBar.DISPLAY_HOME_AS_UP, content.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        // Goes through onOptionsItemSelected and ParentLookup.
        shadowOf(content).clickMenuItem(android.R.id.home);
        assertEquals(Gallery57806.class.getName(), shadowOf(content).getNextStartedActivity().getComponent().getClassName());
    }
}
