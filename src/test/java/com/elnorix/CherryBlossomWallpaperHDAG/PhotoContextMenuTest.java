/*
 * Robolectric checks of the long-press menu on a grid photo. Item 0 copies the photo to the public
 * Pictures folder, records it in MediaStore and offers it to a "Set as" chooser, asking for
 * storage permission first where needed. When no chooser can start, it sets the photo through
 * WallpaperManager instead. Item 1 shares the photo through the app's own content provider. Each
 * test starts a fresh grid, and the helpers check started intents against the asset bytes.
 */
package com.elnorix.CherryBlossomWallpaperHDAG;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowContentResolver.InsertStatement;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoContextMenuTest {

    /**
     * Item indices in the menu dialog's list, in the form clickOnItem takes them.
     */
    private static final int WALLPAPER = 0, SHARE = 1;

    private Gallery57806 activity;

    @Before
    public void startGrid() throws Exception {
        activity = (Gallery57806) LaunchApp.launch();
    }

    /** Long-presses the photo at that position and chooses the item at that index of its context menu */
    private void longPressAndChoose(int position, int itemIndex) {
        // Needs the holder at that position laid out; the long click opens the menu as a framework
        // AlertDialog.
        activity.recyclerView.findViewHolderForAdapterPosition(position).itemView.performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.photo_context_menu_title), shadowOf(menu).getTitle().toString());
        shadowOf(menu).clickOnItem(itemIndex);
        // Runs the work the item choice posts to the main thread before the caller checks its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent that the "Set as" chooser started with, checked against the copy in MediaStore of that photo */
    private void setAsStartedFor(int position) throws Exception {
        // Consumes the next started intent, so each call checks a new start.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals("image/*", setAs.getType());
        // Exactly the read and write grants, with no other flag.
        assertEquals(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION, setAs.getFlags());
        List<InsertStatement> inserts = shadowOf(activity.getContentResolver()).getInsertStatements();
        // The latest insert is the copy just made; earlier iterations leave their own statements.
        InsertStatement insert = inserts.get(inserts.size() - 1);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        // The data uri must be a row under the inserted table uri.
        assertTrue(setAs.getData().toString().startsWith(insert.getUri() + "/"));
        // The DATA column holds the copied file's path, and that file's bytes must equal the
        // asset.
        File copy = new File(insert.getContentValues().getAsString(MediaStore.Images.Media.DATA));
        assertArrayEquals(photoBytes(position), new FileInputStream(copy).readAllBytes());
    }

    private byte[] photoBytes(int position) throws Exception {
        String photo = activity.getResources().getStringArray(R.array.Gallery57806_photo_files)[position];
        // The same asset path that Gallery57806_Content opens.
        return activity.getAssets().open("Gallery57806/gallery_0/" + photo).readAllBytes();
    }

    @Test
    public void wallpaperCopiesThePhotoAndOffersItToSetAs() throws Exception {
        // Granted up front, so no permission request interrupts the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // The folder the copies are written to, read directly below.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Cherry Blossom Wallpaper HD..");
        // the second copy takes the next free name
        String[] copies = {"wallpaper.jpg", "wallpaper1.jpg"};
        for (int position = 1; position <= 2; position++) {
            longPressAndChoose(position, WALLPAPER);
            setAsStartedFor(position);
            // Each copy is read back from its own file, which proves the first copy survives the
            // second.
            assertArrayEquals(photoBytes(position), new FileInputStream(new File(folder, copies[position - 1])).readAllBytes());
        }
    }

    @Test
    public void wallpaperAsksForStorageAccessAndGoesOnOnlyWhenGranted() throws Exception {
        // with a rationale to show: the dialog explains, and its OK asks
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        // With a rationale due, choosing the item shows a support AlertDialog, not the framework
        // one the menu uses, and requests nothing yet.
        longPressAndChoose(1, WALLPAPER);
        android.support.v7.app.AlertDialog rationale = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.file_save_permission_request),
                ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(activity).getLastRequestedPermission());
        // Only this OK click issues the request, under request code 2.
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PermissionsRequest afterRationale = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, afterRationale.requestCode);
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, afterRationale.requestedPermissions);

        // without one: it asks at once
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, false);
        longPressAndChoose(2, WALLPAPER);
        // A new request object proves a second request was made, this time without the dialog.
        assertNotSame(afterRationale, shadowOf(activity).getLastRequestedPermission());
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);

        // a refusal does nothing; a grant sets the wallpaper for the photo chosen
        shadowOf(activity).clearNextStartedActivities();
        // Robolectric delivers no result here, so the test calls the callback itself; a denial
        // starts nothing.
        activity.onRequestPermissionsResult(2, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.onRequestPermissionsResult(2, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The grant acts on position 2, the last photo chosen, not on position 1.
        setAsStartedFor(2);
    }

    @Test
    public void withoutAChooserTheWallpaperIsSetDirectlyAndToastedOnce() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // With this on, starting an intent that no activity resolves throws, so the chooser cannot
        // open and the code falls back to WallpaperManager.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        longPressAndChoose(2, WALLPAPER);
        // 80 is the width of the photo at position 2, so that photo became the system wallpaper.
        assertEquals(80, shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
        for (int i = 0; i < 2; i++) {
            // Two change broadcasts are sent, yet only one toast is expected.
            activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsThePhotoThroughTheAppsProvider() throws Exception {
        // No storage permission is granted in this test, yet sharing must still work.
        for (int position = 0; position <= 1; position++) {
            longPressAndChoose(position, SHARE);
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("image/jpeg", send.getType());
            Uri photo = send.getParcelableExtra(Intent.EXTRA_STREAM);
            // Resolved by FileAssetProvider from the .jpg extension.
            assertEquals("image/jpeg", activity.getContentResolver().getType(photo));
            InputStream shared = activity.getContentResolver().openInputStream(photo);
            // The bytes served through openAssetFile must match the asset itself.
            assertArrayEquals(photoBytes(position), shared.readAllBytes());
        }
    }
}
