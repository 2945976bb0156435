/*
 * Drives Selected_Image_Grid in its two entry modes: Gallery reads paths from the static
 * Make_Buttons_Activity.mSelectedImages, and Camera takes one path from the Capture_Image_Name
 * extra. The source photos are real JPEGs in DCIM on external storage. createFolder names an
 * output folder in the first dialog and returns the resize-options dialog. A preset or custom
 * choice then writes resized copies under the app folder in background work, so each test polls
 * with SampleFiles.waitFor until the success toast shows before it reads the outputs.
 */
package com.galrezo.imageresizer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The selected grid: share, the create-folder dialog, and resizing by percentage and by size.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectedImageGridTest {
    /**
     * The resize counts as done only once this toast has shown.
     */
    private static final String DONE = "Images Compressed Successfully";
    /**
     * Source photos stay here, apart from the app folder where the results are written.
     */
    private final File photos = new File(Environment.getExternalStorageDirectory(), "DCIM");

    @Test
    public void shareSendsTheGridsPhotosInBothFlows() throws Exception {
        File first = SampleFiles.jpeg(photos, "first.jpg", 64, 48);
        File second = SampleFiles.jpeg(photos, "second.jpg", 48, 64);
        assertEquals(Arrays.asList(Uri.parse("file://" + first), Uri.parse("file://" + second)),
                share(gallery(first, second)));
        // Camera mode shares only its one photo, still through ACTION_SEND_MULTIPLE.
        assertEquals(Arrays.asList(Uri.parse("file://" + first)), share(camera(first)));
    }

    @Test
    public void existingFolderNameIsRefused() throws Exception {
        Activity grid = gallery(SampleFiles.jpeg(photos, "first.jpg", 64, 48));
        // Created beforehand so that the chosen name clashes.
        SampleFiles.appFolder("Old").mkdirs();
        // A refused name leaves the create dialog on top, so the latest dialog has no per_1
        // option.
        assertNull(createFolder(grid, "Old").findViewById(R.id.per_1));
        assertEquals("Folder All Ready Exist", ShadowToast.getTextOfLatestToast());
        // A fresh name passes the check and opens the options dialog.
        assertNotNull(createFolder(grid, "New").findViewById(R.id.per_1));
    }

    @Test
    public void percentagePresetKeepsEachPhotosSize() throws Exception {
        File large = SampleFiles.jpeg(photos, "large.jpg", 1600, 1200);
        File last = SampleFiles.jpeg(photos, "last.jpg", 600, 800);
        createFolder(gallery(large, last), "Quarter").findViewById(R.id.per_4).performClick();
        // If the toast never shows, waitFor gives up after 20 s and the file reads below fail.
        SampleFiles.waitFor(() -> ShadowToast.showedToast(DONE));

        File out = SampleFiles.appFolder("Quarter");
        // The percentage preset keeps the dimensions: 1600x1200 stays 1600x1200 and 600x800 stays
        // 600x800.
        assertEquals("1600x1200", SampleFiles.size(new File(out, "large.jpg")));
        assertEquals("600x800", SampleFiles.size(new File(out, "last.jpg")));
        // Quality 25 against the 75 that javax.imageio wrote.
        assertTrue(new File(out, "last.jpg").length() < last.length());
    }

    @Test
    public void customPercentageNeedsANumber() throws Exception {
        File photo = SampleFiles.jpeg(photos, "photo.jpg", 400, 300);
        createFolder(gallery(photo), "Best").findViewById(R.id.custom_percentage).performClick();
        Dialog custom = ShadowDialog.getLatestDialog();
        custom.findViewById(R.id.compress_now).performClick();
        shadowOf(getMainLooper()).idle();
        // list() would be null for a missing folder, so Ok has already created Best; the empty
        // field only leaves it empty, with no success toast.
        assertEquals(0, SampleFiles.appFolder("Best").list().length);
        assertFalse(ShadowToast.showedToast(DONE));
        // Over 100 is no JPEG quality: refused like an empty field.
        ((EditText) custom.findViewById(R.id.percent)).setText("150");
        custom.findViewById(R.id.compress_now).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(0, SampleFiles.appFolder("Best").list().length);
        // The dialog stays open after a refused value so that another can be typed.
        assertTrue(custom.isShowing());

        ((EditText) custom.findViewById(R.id.percent)).setText("100");
        custom.findViewById(R.id.compress_now).performClick();
        SampleFiles.waitFor(() -> ShadowToast.showedToast(DONE));
        File out = new File(SampleFiles.appFolder("Best"), "photo.jpg");
        assertEquals("400x300", SampleFiles.size(out));
        // Quality 100 is expected to give a larger file than the original that javax.imageio
        // wrote.
        assertTrue(out.length() > photo.length());
    }

    @Test
    public void sizePresetFitsTheBoxThenOpensTheFolder() throws Exception {
        File large = SampleFiles.jpeg(photos, "large.jpg", 1600, 1200);
        File small = SampleFiles.jpeg(photos, "small.jpg", 200, 100);
        Activity grid = gallery(large, small);
        createFolder(grid, "Web").findViewById(R.id.dim_4).performClick();
        SampleFiles.waitFor(() -> ShadowToast.showedToast(DONE));

        // dim_4 fits within a box: 1600x1200, scaled by one factor for both sides, becomes
        // 640x480.
        assertEquals("640x480", SampleFiles.size(new File(SampleFiles.appFolder("Web"), "large.jpg")));
        // The smaller photo is not enlarged: 200x100 stays 200x100.
        assertEquals("200x100", SampleFiles.size(new File(SampleFiles.appFolder("Web"), "small.jpg")));
        // After resizing, the grid opens My_Gallery on the new folder by name and finishes itself.
        Intent next = shadowOf(grid).getNextStartedActivity();
        assertEquals(My_Gallery.class.getName(), next.getComponent().getClassName());
        assertEquals("Web", next.getStringExtra("File_name"));
        assertTrue(grid.isFinishing());
    }

    @Test
    public void customWidthAndHeightKeepTheAspectRatio() throws Exception {
        createFolder(gallery(SampleFiles.jpeg(photos, "large.jpg", 1600, 1200)), "Thumbs")
                .findViewById(R.id.custom_resize).performClick();
        Dialog custom = ShadowDialog.getLatestDialog();
        ((EditText) custom.findViewById(R.id.width)).setText("300");
        ((EditText) custom.findViewById(R.id.height)).setText("300");
        custom.findViewById(R.id.compress_now).performClick();
        SampleFiles.waitFor(() -> ShadowToast.showedToast(DONE));
        // A 300x300 box on 1600x1200: width is the tighter limit, 300/1600 = 0.1875, and 1200 *
        // 0.1875 = 225, which gives 300x225.
        assertEquals("300x225", SampleFiles.size(new File(SampleFiles.appFolder("Thumbs"), "large.jpg")));
    }

    @Test
    public void presetResizesTheCameraPhoto() throws Exception {
        createFolder(camera(SampleFiles.jpeg(photos, "taken.jpg", 1600, 1200)), "Shot")
                .findViewById(R.id.dim_4).performClick();
        SampleFiles.waitFor(() -> ShadowToast.showedToast(DONE));
        // The camera photo goes through the same resize as the gallery's.
        assertEquals("640x480", SampleFiles.size(new File(SampleFiles.appFolder("Shot"), "taken.jpg")));
    }

    private static Activity gallery(File... photos) {
        // The list is replaced rather than appended to, so no paths from an earlier call stay in
        // the static field.
        Make_Buttons_Activity.mSelectedImages = new ArrayList<String>();
        for (File photo : photos) {
            Make_Buttons_Activity.mSelectedImages.add(photo.getAbsolutePath());
        }
        // Gallery selects the mode that reads mSelectedImages.
        Intent intent = new Intent().putExtra("Images", "Gallery");
        return Robolectric.buildActivity(Selected_Image_Grid.class, intent).setup().get();
    }

    private static Activity camera(File photo) {
        Intent intent = new Intent().putExtra("Images", "Camera")
                .putExtra("Capture_Image_Name", photo.getAbsolutePath());
        return Robolectric.buildActivity(Selected_Image_Grid.class, intent).setup().get();
    }

    private static List<Uri> share(Activity grid) {
        grid.findViewById(R.id.share_grid_image).performClick();
        // The share starts a chooser; the send intent inside it must be ACTION_SEND_MULTIPLE, and
        // its stream list is returned.
        Intent chooser = shadowOf(grid).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        return send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
    }

    /** Names the folder in the create-folder dialog; returns the dialog shown after Ok. */
    private static Dialog createFolder(Activity grid, String name) {
        grid.findViewById(R.id.resize_grid_image).performClick();
        // After the resize button, the latest dialog is the create-folder one.
        Dialog create = ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.ed_folder_name)).setText(name);
        create.findViewById(R.id.btn_ok).performClick();
        // When the name is refused, no new dialog opens, so this returns the create dialog itself.
        return ShadowDialog.getLatestDialog();
    }
}
