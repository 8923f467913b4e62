/*
 * Detail screen for one photo. After the base onCreate has installed photo_content_main and the
 * action bar, it sets the title and maps the intent's "index_position" extra to a file name from
 * Gallery57806_photo_files. It then decodes that asset at full size, without sampling, into the
 * photo view.
 */
package com.elnorix.CherryBlossomWallpaperHDAG;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Detail activity: shows the full photo at the grid position it is given as "index_position".
 */
public class Gallery57806_Content extends AndromoActivity {

    /**
     * One stateless checker serves every instance.
     */
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Gallery57806_activity_title);
        String[] photoFiles = getResources().getStringArray(R.array.Gallery57806_photo_files);
        // A missing extra gives index 0, the first photo, and the index must lie inside the array.
        // For example, index 1 picks the second name and reads Gallery57806/gallery_0/ followed by
        // that name.
        String photoAssetPath = "Gallery57806/gallery_0/" + photoFiles[getIntent().getIntExtra("index_position", 0)];
        try {
            InputStream is = getAssets().open(photoAssetPath);
            ((ImageView) findViewById(R.id.photo)).setImageBitmap(BitmapFactory.decodeStream(is));
            is.close();
        } catch (IOException e) {
            // On a read failure the error is only logged, and the photo view stays empty.
            e.printStackTrace();
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_content_main);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery57806_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Detail";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        // Up goes to the first class in this array that loads and is not this activity; in the
        // tests, that is Gallery57806.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }
}
