/*
 * Robolectric tests of Make_Buttons_Activity's three buttons. The picker and camera intents are
 * answered with receiveResult, and the started Selected_Image_Grid is followed to check its cells.
 * MediaProvider is registered under MediaStore.AUTHORITY, and every query returns one row holding
 * its static path, so any content Uri resolves to that file. Sample JPEGs are written to DCIM on
 * external storage, and their length and pixel dimensions are compared to the grid's text.
 */
package com.galrezo.imageresizer;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen: photos from the gallery or the camera go to the selected grid; the folders
 * button opens the folders screen. Robolectric answers the gallery's and the camera's intents.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /** Answers MediaStore queries for one image with its file path. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Set by a test before a result is delivered. Every query answers with this path.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // One DATA column and one row, matching the projection addPath asks for, whatever the
            // Uri.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        /** The platform asks the media scanner for a Uri when a file:// Uri goes to the camera. */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            // The file argument comes back wrapped as a file Uri under EXTRA_STREAM.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public String getType(Uri uri) {
            // Every Uri is reported as a JPEG.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not needed by these tests, so insert, delete and update do nothing.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Sample photos go to DCIM on external storage, outside the app folder.
     */
    private final File photos = new File(Environment.getExternalStorageDirectory(), "DCIM");

    @Before
    public void setUp() {
        // Registering before each test makes the activity's ContentResolver queries reach
        // MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    @Test
    public void galleryPhotosOpenInTheGridWithSizeAndDimensions() throws Exception {
        File first = SampleFiles.jpeg(photos, "first.jpg", 640, 480);
        File second = SampleFiles.jpeg(photos, "second.jpg", 320, 240);
        // Only the content Uri goes through the provider, since the file Uri resolves directly. So
        // path is set to the second photo.
        MediaProvider.path = second.getAbsolutePath();

        Activity home = Robolectric.buildActivity(Make_Buttons_Activity.class).setup().get();
        home.findViewById(R.id.gallery_button).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Multiple selection must be requested for the picker to return a ClipData list.
        assertTrue(pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

        Intent picked = new Intent();
        // The clip mixes a file Uri and a content Uri, so both branches of addPath run.
        ClipData clip = ClipData.newRawUri("photos", Uri.fromFile(first));
        clip.addItem(new ClipData.Item(Uri.parse("content://media/external/images/media/7")));
        picked.setClipData(clip);
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, picked);

        RecyclerView grid = openGrid(home);
        assertEquals(2, grid.getChildCount());
        // Cells follow the clip order: the file Uri first, then the content Uri.
        assertCell(grid.getChildAt(0), first, "640x480");
        assertCell(grid.getChildAt(1), second, "320x240");
    }

    @Test
    public void cancelledPickStaysHome() {
        Activity home = Robolectric.buildActivity(Make_Buttons_Activity.class).setup().get();
        home.findViewById(R.id.gallery_button).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        // A cancelled pick with null data must start nothing and leave home open.
        shadowOf(home).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());
    }

    @Test
    public void cameraPhotoOpensInTheGrid() throws Exception {
        Activity home = Robolectric.buildActivity(Make_Buttons_Activity.class).setup().get();
        home.findViewById(R.id.camera_button).performClick();
        Intent capture = shadowOf(home).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The photo path is taken from the EXTRA_OUTPUT Uri the activity sent.
        File taken = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The capture must not land in the app's own folder.
        assertFalse(taken.getPath().contains(Ad_Global.app_name));
        // Writes a 400x300 JPEG where the camera would have written its photo.
        SampleFiles.jpeg(taken.getParentFile(), taken.getName(), 400, 300);
        // Null data, since the result branch reads captureFile and not the Intent.
        shadowOf(home).receiveResult(capture, Activity.RESULT_OK, null);

        // peek leaves the Intent queued so that openGrid can still take it.
        Intent next = shadowOf(home).peekNextStartedActivity();
        assertEquals("Camera", next.getStringExtra("Images"));
        assertEquals(taken.getAbsolutePath(), next.getStringExtra("Capture_Image_Name"));
        RecyclerView grid = openGrid(home);
        assertEquals(1, grid.getChildCount());
        assertCell(grid.getChildAt(0), taken, "400x300");
    }

    @Test
    public void foldersButtonOpensTheFolders() {
        Activity home = Robolectric.buildActivity(Make_Buttons_Activity.class).setup().get();
        home.findViewById(R.id.folders_button).performClick();
        assertEquals(Gallery_Folder_Activity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    private static RecyclerView openGrid(Activity home) {
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Selected_Image_Grid.class.getName(), next.getComponent().getClassName());
        // The grid is built with the exact Intent the home screen started.
        Activity grid = Robolectric.buildActivity(Selected_Image_Grid.class, next).setup().get();
        return (RecyclerView) grid.findViewById(R.id.images_sample1);
    }

    private static void assertCell(View cell, File photo, String dimensions) {
        // The size text must match Ad_Global.getFileSize for the file's length, and the pixel text
        // must match the given dimensions.
        assertEquals(Ad_Global.getFileSize(photo.length()), ((TextView) cell.findViewById(R.id.img_size)).getText());
        assertEquals(dimensions, ((TextView) cell.findViewById(R.id.img_pixel)).getText());
    }
}
