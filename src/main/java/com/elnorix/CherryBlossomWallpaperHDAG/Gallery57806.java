package com.elnorix.CherryBlossomWallpaperHDAG;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Activity class to handle display of photos in a grid view, and perform click and
 * context menu handling.
 *
 */

public class Gallery57806 extends AndromoActivity implements PhotoClickListener {

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * Save parent activity index to avoid repeated lookup needs
     */
    int parentIndex = -1;

    /**
     * Feature flags for the wallpaper and share context menu items
     */
    private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperSettingDisabled();
    private static boolean shareEnabled = true;

    /**
     * Object to encapsulate parent reachability check
     */
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

    private int selectedIndex = -1;

    /**
     * Track whether wallpaper changed event is a result of wallpaper setting by app
     */
    private boolean wallpaperPending = false;

    // keep reference to wallpaper reset receiver so it can be unregistered later
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();

    // adapter supplying the photo grid entries
    PhotoGridAdapter adapter;

    /**
     * stores column width to allow calculating image view width to be used for thumbnail generation
     */
    private int columnWidth = 0;

    /**
     * Number of display columns
     */
    private int spanCount = 0;

    /**
     * layout type setting for photo grid screen (0 = linear, 1 = grid)
     */
    private int layoutType = 1;

    /**
     * Hold prerequisite for retrying wallpaper setting after request permission call response
     */
    int permissionRequestCode;
    private int pendingPosition;

    /**
     * Make a copy of the photo to a file name specified in the method call
     * @param photoIndex -
     * @param useWallpaperName -
     * @return -
     */
    private Uri copyPhotoToGallery(int photoIndex, boolean useWallpaperName) {
        Uri photoUri = null;
        String photoAssetPath = getPhotoPath(photoIndex);
        if (photoAssetPath != "") {
            photoUri = Uri.parse(photoAssetPath);
            if (photoUri != null) {
                String photoFilename = photoUri.getLastPathSegment();
                // The extension keeps its leading dot, for example "rose.png" gives ".png", so it
                // can be appended directly to the title.
                String photoFileExtension = photoFilename.substring(photoFilename.lastIndexOf("."));
                String photoTitle = photoFilename;
                if (useWallpaperName) {
                    photoTitle = "wallpaper";
                    if ((photoFilename != null) && !"".equals(photoFilename)) {
                        photoFileExtension = photoFilename.substring(photoFilename.lastIndexOf("."));
                    } else {
                        photoFileExtension = ".jpg";
                    }
                } else {
                    if ((photoFilename == null) || "".equals(photoFilename)) {
                        photoTitle = "image";
                        photoFileExtension = ".jpg";
                    }
                }
                File picturesDir;
                // FROYO added getExternalStoragePublicDirectory; older builds build the same
                // Pictures subfolder path by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    picturesDir = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), File.separator + "Cherry Blossom Wallpaper HD..");
                } else {
                    picturesDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures"
                            + File.separator + "Cherry Blossom Wallpaper HD..");
                }
                if (!picturesDir.exists()) {
                    // Creates the app's Pictures subfolder the first time a photo is copied.
                    picturesDir.mkdirs();
                }
                String photoFolder = picturesDir.getAbsolutePath();
                String photoCopyPath = null;
                if (photoFolder != null) {
                    photoCopyPath = uniqueFilePath(photoFolder, photoTitle, photoFileExtension);
                }
                File photoCopyFile = null;
                if (photoCopyPath != null) {
                    photoUri = Uri.parse(photoCopyPath);
                    if (photoUri != null) {
                        photoCopyFile = new File(photoUri.getPath());
                    }
                } else {
                    // Returns null when no destination path could be built.
                    photoUri = null;
                }
                if (photoCopyFile != null) {
                    try {
                        AssetFileDescriptor afd = getResources().getAssets().openFd(photoAssetPath);
                        copyStream(afd, photoCopyFile);
                        // Asks the media scanner to index the new copy so it shows in gallery
                        // apps.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failed copy is removed and no URI is returned.
                        photoCopyFile.delete();
                        photoUri = null;
                    }
                }
            }
        } else {
            photoUri = null;
        }
        return photoUri;
    }

    /**
     * Returns the MediaStore URI for the file: an existing row matched on the DATA column, a newly
     * inserted row, or null when the file does not exist.
     */
    private static Uri insertMediaStoreImage(Context context, File imageFile) {
        String imageFilePath = imageFile.getAbsolutePath();
        Cursor imageCursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{imageFilePath}, null);
        Uri insertedUri;

        if (imageCursor != null && imageCursor.moveToFirst()) {
            int id = imageCursor.getInt(imageCursor
                    .getColumnIndex(MediaStore.MediaColumns._ID));
            insertedUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String
                    .valueOf(id));
        } else {
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, imageFilePath);

                insertedUri = context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                insertedUri = null;
            }
        }
        if (imageCursor != null) imageCursor.close();
        return insertedUri;
    }

    /**
     * Finds first unused sequential file name using basename-index.ext scheme
     * @param destinationFolder absolute path to destination folder
     * @param baseName -
     * @param extension -
     * @return string containing URI with full path to file
     */
    private static String uniqueFilePath(String destinationFolder, String baseName, String extension) {
        String fileName = baseName + extension;
        File targetFile = new File(destinationFolder, fileName);
        int index = 0;
        // Appends 1, 2, 3 and so on directly after the base name until the name is free. For
        // example, wallpaper.jpg, then wallpaper1.jpg, then wallpaper2.jpg.
        while (targetFile.exists()) {
            index++;
            fileName = baseName + index + extension;
            targetFile = new File(destinationFolder, fileName);
        }
        return "file://" + destinationFolder + File.separator + fileName;
    }

    /**
     * Copies an asset to a file set by caller
     * @param afd asset(s) to be copied
     * @param destFile file to be overwritten by copied data
     * @throws IOException upon copy exception
     */
    private static void copyStream(AssetFileDescriptor afd, File destFile) throws IOException {
        // Copies in 8 KB chunks. Both streams are closed in finally, and any IOException is
        // printed and then rethrown to the caller.
        InputStream is = null;
        OutputStream os = null;
        try {
            byte[] buff = new byte[8192];
            int len;
            is = new BufferedInputStream(afd.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(destFile));
            while ((len = is.read(buff)) != -1) {
                os.write(buff, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (is != null) is.close();
                if (os != null) os.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Returns absolute asset path for photo of interest
     * @param photoIndex -
     * @return photo path
     */
    private String getPhotoPath(int photoIndex) {
        String photoAssetPath = "";
        String[] photoAssetPaths = getResources().getStringArray(R.array.Gallery57806_photo_files);
        // photoIndex must lie within the photo_files array. The entry is returned with the asset
        // folder prefix prepended.
        if (photoAssetPaths[photoIndex] != "") {
            photoAssetPath = "Gallery57806/gallery_0/" + photoAssetPaths[photoIndex];
        }
        return photoAssetPath;
    }

    /**
     * Sets wallpaper for the selected photo
     *
     * @param photoIndex -
     */
    @SuppressWarnings("deprecation")
    private void setWallpaper(int photoIndex) {
        if (wallpaperEnabled) {
            // On GINGERBREAD and later, or when the helper requires it, the wallpaper goes through
            // a chooser. Only older builds write the asset directly with setStream.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) ||
                    WallpaperHelper.isChooserRequired()) {
                setWallpaperViaChooser(photoIndex);
            } else {
                String photoAssetPath = getPhotoPath(photoIndex);
                if (photoAssetPath != "") {
                    try {
                        // The flag is raised before setStream so the ACTION_WALLPAPER_CHANGED
                        // broadcast that follows is recognised as this app's change and gets the
                        // success toast.
                        wallpaperPending = true;
                        InputStream is = getResources().getAssets().open(photoAssetPath);
                        WallpaperManager wm = WallpaperManager.getInstance(this);
                        try {
                            wm.setStream(is);
                        } finally {
                            is.close();
                        }
                        // track wallpaper setting, as appropriate
                        getActivityTitleForAnalytics();
                    } catch (IOException ioe) {
                        // Cleared on failure so a later wallpaper change made elsewhere does not
                        // show the success toast.
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Sets wallpaper for the selected photo via chooser intent
     *
     * @param photoIndex -
     */
    @SuppressWarnings("deprecation")
    private void setWallpaperViaChooser(int photoIndex) {
        if (wallpaperEnabled) {
            String photoAssetPath = getPhotoPath(photoIndex);
            if (photoAssetPath != "") {
                // This runs only when wallpaperEnabled is true, so the copy is always named
                // "wallpaper" plus the photo's extension.
                Uri wallpaperUri = copyPhotoToGallery(photoIndex, wallpaperEnabled);
                if (wallpaperUri == null) {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
                File wallpaperFile = new File(wallpaperUri.getPath());
                // The image must be registered in MediaStore so the chooser receives a content
                // URI; an existing row for the same path is reused.
                Uri wallpaperMediaStoreImageUri = insertMediaStoreImage(this, wallpaperFile);
                if (wallpaperMediaStoreImageUri != null) {
                    Intent photoChooserIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    photoChooserIntent.setDataAndType(wallpaperMediaStoreImageUri, "image/*");
                    photoChooserIntent.putExtra("mimeType", "image/*");
                    // The read and write grants let the receiving app open the MediaStore image.
                    photoChooserIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(photoChooserIntent, getString(R.string.set_as_chooser_title));
                    // The chooser is started in a new task, detached from this activity's stack.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // track wallpaper setting, as appropriate
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException anf) {
                        // if no chooser activity is available, set the wallpaper directly
                        if (WallpaperHelper.isFallbackAvailable()) {
                            WallpaperHelper.showFallback(this);
                        } else {
                            try {
                                if (photoAssetPath != "") {
                                    try {
                                        wallpaperPending = true;
                                        InputStream is = getResources().getAssets().open(photoAssetPath);
                                        WallpaperManager wm = WallpaperManager.getInstance(this);
                                        try {
                                            wm.setStream(is);
                                        } finally {
                                            is.close();
                                        }
                                        // track wallpaper setting, as appropriate
                                        getActivityTitleForAnalytics();
                                    } catch (IOException ioe) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                                Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException npe) {
                                // do nothing
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Implements callback from PhotoClickListener to initiate detail view
     * @param photoIndex -
     */
    @Override
    final public void onPhotoClick(final int photoIndex) {
        try {
            // The detail class is looked up by name; if it is absent, the click is ignored.
            final Class contentClass = Class.forName("com.elnorix.CherryBlossomWallpaperHDAG.Gallery57806_Content");
            Intent contentIntent = new Intent(this, contentClass);
            // CLEAR_TOP reuses an existing detail activity in the stack instead of stacking
            // another copy.
            contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The detail activity receives the tapped position under this key.
            contentIntent.putExtra("index_position", photoIndex);
            ActivityLauncher.launch(this, contentIntent);
        } catch (ClassNotFoundException e) {
            return;
        }
    }

    /**
     * Method to return activity title
     * @return String
     */
    @Override
    protected String getActivityTitleForAnalytics() {
        return (getString(R.string.Gallery57806_activity_title));
    }

    /** Return string used to identify activity type in analytics tracking */
    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    /**
     * Return whether activity should handle a custom window color
     */
    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /**
     * Return array of qualified class names for the parent activity
     * @return Parent class names
     */
    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }
    
    /** Return boolean identifying whether current activity is a detail activity */
    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    /**
     * Method to set parent link enable/disable
     * @return boolean
     */
    @Override
    protected boolean isParentReachable() {
        return (parentChecker.isReachable(this, "material"));
    }

    /**
     * Method to set toolbar enable/disable
     * @return boolean
     */
    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
}

    /**
     * Handler callback for context menus in photo grid
     * @param item MenuItem tapped by user
     * @return boolean to indicate if photo selection detected
     */
    @Override
    public boolean onContextItemSelected(MenuItem item){
        // The item id carries the adapter position set in onCreateContextMenu, and the group id
        // selects the action: 1 is wallpaper, 3 is share. A position of NO_POSITION is passed to
        // the superclass unhandled.
        int selectedPhotoIndex = item.getItemId();
        if (selectedPhotoIndex != RecyclerView.NO_POSITION) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        // The request code and photo position are kept in fields so
                        // onRequestPermissionsResult can retry setWallpaper for the same photo
                        // once access is granted. The code 2 must match the check in that
                        // callback.
                        permissionRequestCode = 2;
                        pendingPosition = selectedPhotoIndex;
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String message = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            ActivityCompat.requestPermissions(Gallery57806.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    permissionRequestCode);
                                        }
                                    }
                                };
                                AlertDialog.Builder builder = new AlertDialog.Builder(this)
                                        .setMessage(message)
                                        .setPositiveButton(android.R.string.ok, onClickListener)
                                        .setNegativeButton(android.R.string.cancel, onClickListener);
                                builder.create().show();
                            } else {
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionRequestCode);
                            }
                        }else{
                            setWallpaper(pendingPosition);
                        }
                    }
                    break;

                case 2:
                    break;

                case 3:
                    Intent shareIntent = null;
                    if (shareEnabled) {
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("image/jpeg");
                        String photoAssetPath = getPhotoPath(selectedPhotoIndex);
                        if (photoAssetPath != "") {
                            // The photo is shared through the app's asset provider by appending
                            // the asset path to its authority, so no copy to storage or permission
                            // is needed.
                            sendIntent.putExtra(Intent.EXTRA_STREAM,
                                    Uri.parse("content://com.elnorix.CherryBlossomWallpaperHDAG.provider.FileAssetProvider/"
                                            .concat(photoAssetPath)));
                            shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
                        }
                    }
                    if (shareIntent != null) {
                        startActivity(shareIntent);
                    }
                    break;

                default:
                    return super.onContextItemSelected(item);
            }
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    /**
     * Called when the activity is starting.  Registers the wallpaper change receiver and
     * sets up the photo grid.
     *
     * @param savedInstanceState Bundle object containing activity's previous state data
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter wallpaperIntentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy; the two calls must stay paired on the
        // same receiver instance.
        registerReceiver(wallpaperReceiver, wallpaperIntentFilter);

        // look up the parent activity index once
        if (parentIndex == -1) {
            // parentIndex starts at -1, so the lookup runs only once per instance.
            parentIndex = ParentLookup.findParentIndex(this);
        }

        // set up the recycler view with its layout manager and adapter
        setToolbarTitle(R.string.Gallery57806_activity_title);
        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // Sizes columns to a third of the shorter screen side, then rounds the column count up
            // so the columns fill the full width. For example, a 1920x1080 display gives min(640,
            // 360) = 360, then 1920 / 360 = 5 but 5.33 actual, so the count becomes 6 and the
            // width 1920 / 6 = 320. A 1080x1920 display gives 360, exactly 3 columns, and the
            // width stays 360.
            columnWidth = Math.min((display.getWidth() / 3), (display.getHeight() / 3));
            spanCount = display.getWidth() / columnWidth;
            double assumedSpanCount = spanCount;
            double actualSpanCount = (double) display.getWidth() / columnWidth;
            if (assumedSpanCount < actualSpanCount) spanCount++;
            columnWidth = display.getWidth() / spanCount;

            recyclerView.setHasFixedSize(true);

            // layoutType is 1 here, so the grid manager is used; any value other than 0 or 1 falls
            // back to a linear list.
            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);
            adapter = new PhotoGridAdapter(this, columnWidth, this);
            if (layoutType == 1) {
                // Spacing is added only for the grid layout.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }
        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        ContentAdLoader.loadAd(this, contentAdLayout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
}

    /** Perform rest of ad-related display tasks associated with onCreate() activity method */
    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        ContentAdLoader.loadAd(this, contentAdLayout);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    /**
     * Event handler for menu item selected
     * @param item MenuItem object associated with selected menu item
     * @return boolean to indicate whether item selected was handled by this method
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
}

    @Override public void onPause() {
        super.onPause();
}

    /**
     * Callback provided to allow activity to respond to changes in storage permission granted status
     *
     * @param requestCode  integer code provided for the request previously
     * @param permissions  Manifest.permission value for the request
     * @param grantResults int used to indicate whether request was granted
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 2 belongs to the wallpaper storage request; other codes go to the
        // superclass.
        if (requestCode != 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            // Request code 2 is used for the photo WRITE_EXTERNAL_STORAGE permission request
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(pendingPosition);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
}

    @Override
    public void onStart() {
        super.onStart();
}

    @Override public void onStop() {
        super.onStop();
}

    /** Set layout reference for this activity */
    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Custom adapter implementation to handle photo grid display.
     */
    public static final class PhotoGridAdapter extends RecyclerView.Adapter {
        /**
         * Define instance fields
         */
        private ThumbnailCache imageLoader = null;
        /**
         * Grid positions index this thumbnail array, but the same position is later passed to
         * getPhotoPath, which reads Gallery57806_photo_files. Both arrays must list the same
         * photos in the same order.
         */
        int photoArrayId = R.array.Gallery57806_photo_index_files;
        private final LayoutInflater inflater;
        Resources resources;
        String[] photoFiles;

        /**
         * Stored width (in pixels) of each displayed view, used for calculating thumbnail bitmap
         * size for on-demand creation
         */
        private int columnWidth;

        /**
         * PhotoGridAdapter constructor method
         *
         * @param context         reference to calling activity
         * @param gridColumnWidth current view width
         * @param pcl listener to support click handling
         */
        public PhotoGridAdapter(Context context, int gridColumnWidth, PhotoClickListener pcl) {
            inflater = LayoutInflater.from(context);
            imageLoader = ThumbnailCache.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoArrayId);
            columnWidth = gridColumnWidth;
            clickListener = pcl;
        }

        /**
         * Return item count. Overrides method of base class.
         *
         * @return int count of data items
         */
        @Override
        final public int getItemCount() {
            return photoFiles.length;
        }

        private PhotoClickListener clickListener;

        /**
         * Binds the viewholder for this position. Overrides method of base class.
         * @param holder reference to viewholder
         * @param position current item position
         */
        @Override
        final public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
            if ((viewHolder != null) && (viewHolder.thumbnail != null)) {
                String imagePath = "Gallery57806/gallery_0/" + photoFiles[position];
                ImageView imageView = viewHolder.thumbnail;
                ImageLoadTask task = new ImageLoadTask(imageView, imagePath);
                // The path is stored as the view's tag before the cache lookup, which receives the
                // load task for use on a miss.
                imageView.setTag(imagePath);
                BitmapDrawable imageHit = imageLoader.getDrawable(imagePath, task);

                if (imageHit != null) {
                    imageView.setImageDrawable(imageHit);
                    // On a cache hit the drawable is applied at once and the tag cleared.
                    imageView.setTag(null);
                }
            }
        }


        /**
         * ViewHolder creation method
         * @param parent parent view
         * @param viewType view type
         * @return -
         */
        @Override
        final public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            View newView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry,parent, false);
            return new PhotoViewHolder(newView, columnWidth, clickListener);
        }

        /**
         * Viewholder pattern implementation for photo grid view
         */
        public static final class PhotoViewHolder
                extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private PhotoClickListener listener;


            public PhotoViewHolder(View view, int columnWidth, PhotoClickListener pcl) {
                super(view);
                listener = pcl;
                view.setOnClickListener(this);
                // The context menu is attached only when at least one of its actions is enabled.
                // These static flags are read here from the static nested holder.
                if (wallpaperEnabled || shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }
                thumbnail = view.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Thumbnails are square, columnWidth on each side, matching the width computed
                    // in onCreate.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, columnWidth));
                }
            }

            @Override final public void onClick(View v) {
                if (listener != null) {
                    int position = getAdapterPosition();
                    listener.onPhotoClick(position);
                }
            }

            @Override
            final public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    // The adapter position is stored as the item id, and onContextItemSelected
                    // reads it back from there.
                    menu.add(1, position, 0,
                            R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, 0,
                            R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * Wallpaper changed broadcast receiver
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {
        /**
         * Receives any wallpaper changed messages broadcast by the system, and resets the
         * wallpaper set pending flag, if it was active
         * @param context -
         * @param intent -
         */
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Shows the success toast only for a change this activity started, then clears the
            // flag so one set gives one toast.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
}
