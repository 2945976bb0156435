/*
 * Opens My_Gallery on a folder named Trip that holds real JPEGs, then drives its grid's
 * multi-choice action mode and the full-screen viewer it starts. Selection changes go through
 * setItemChecked, and menu items are fired on the action mode, which is read by reflection. The
 * main looper is idled after each step so that posted work runs before the asserts. A full-screen
 * delete reaches the gallery only when returnDelete replays the viewer's result into it. Removing
 * a folder's last image is expected to remove the folder too and start Gallery_Folder_Activity.
 */
package com.galrezo.imageresizer;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.ActionMode;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A folder's images (My_Gallery) and one image full screen (My_FullScreen_Image).
 */
@RunWith(RobolectricTestRunner.class)
public class MyGalleryTest {
    /**
     * Only a path: SampleFiles.jpeg creates the folder when it writes the first image into it.
     */
    private final File folder = SampleFiles.appFolder("Trip");

    @Test
    public void gridShowsTheImagesUnderTheFoldersName() throws Exception {
        File image = SampleFiles.jpeg(folder, "a.jpg", 64, 48);
        My_Gallery gallery = open();
        assertEquals("Trip", gallery.getSupportActionBar().getTitle());
        View cell = gallery.gridview.getChildAt(0);
        // The size label is compared with Ad_Global.getFileSize of the file's byte length, so the
        // test follows that formatting rather than a fixed string.
        assertEquals(Ad_Global.getFileSize(image.length()), ((TextView) cell.findViewById(R.id.text)).getText());
        // The label shows width x height, in the order given to SampleFiles.jpeg.
        assertEquals("64x48", ((TextView) cell.findViewById(R.id.height_width)).getText());
    }

    @Test
    public void deleteTakesOnlyTheImagesStillChecked() throws Exception {
        My_Gallery gallery = openWithThree();
        // The File is taken before the delete because filenamelist is expected to shrink
        // afterwards.
        File gone = new File(folder, gallery.filenamelist.get(0));
        check(gallery, 0, true);
        check(gallery, 1, true);
        // Unchecking position 1 leaves only position 0 checked, so one file should go and 3 - 1 =
        // 2 remain.
        check(gallery, 1, false);
        menu(gallery, R.id.action_delete);
        // Delete only asks first; nothing is removed until the dialog's positive button is
        // clicked.
        confirm();
        assertEquals("Images Deleted", ShadowToast.getTextOfLatestToast());
        assertFalse(gone.exists());
        assertEquals(2, folder.list().length);
        // Both the folder on disk and the adapter must drop the image.
        assertEquals(2, gallery.adapter.getCount());
    }

    @Test
    public void shareSendsTheCheckedImagesAndCancelDeletesNothing() throws Exception {
        My_Gallery gallery = openWithThree();
        check(gallery, 0, true);
        check(gallery, 2, true);
        menu(gallery, R.id.action_share);
        // The share is wrapped in a chooser, so the send intent is read from the chooser's
        // EXTRA_INTENT.
        Intent send = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Arrays.asList(Uri.parse("file://" + gallery.filepathlist.get(0)),
                Uri.parse("file://" + gallery.filepathlist.get(2))), send.getParcelableArrayListExtra(Intent.EXTRA_STREAM));

        // Cancel ends the selection: no item stays checked and all three files remain on disk.
        menu(gallery, R.id.action_cancle);
        assertEquals(0, gallery.gridview.getCheckedItemCount());
        assertEquals(3, folder.list().length);
    }

    @Test
    public void deletingEveryImageRemovesTheFolder() throws Exception {
        My_Gallery gallery = openWithThree();
        check(gallery, 0, true);
        // Select all goes from 1 checked item to all 3, and the action mode title shows this as 3
        // Selected.
        menu(gallery, R.id.action_selectall);
        assertEquals("3 Selected", mode(gallery).getTitle());
        menu(gallery, R.id.action_delete);
        confirm();
        // Emptying the folder removes the directory itself and sends the user back to the folder
        // list.
        assertFalse(folder.exists());
        assertEquals(Gallery_Folder_Activity.class.getName(),
                shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fullScreenImageSharesAndDeletes() throws Exception {
        My_Gallery gallery = openWithThree();
        // The name is read before the tap because the delete removes it from filenamelist.
        String name = gallery.filenamelist.get(1);
        Activity image = tap(gallery, 1);
        image.findViewById(R.id.share_button).performClick();
        Intent send = shadowOf(image).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Full screen shares a single image, so EXTRA_STREAM holds one Uri rather than a list.
        assertEquals(Uri.fromFile(new File(folder, name)), send.getParcelableExtra(Intent.EXTRA_STREAM));

        returnDelete(gallery, image);
        assertFalse(new File(folder, name).exists());
        assertEquals(2, gallery.adapter.getCount());
        assertFalse(gallery.filenamelist.contains(name));
    }

    @Test
    public void deletingTheLastImageFullScreenRemovesTheFolder() throws Exception {
        SampleFiles.jpeg(folder, "a.jpg", 64, 48);
        My_Gallery gallery = open();
        // With a single image, the grid's only child is at position 0.
        returnDelete(gallery, tap(gallery, 0));
        assertFalse(folder.exists());
        // The gallery finishes instead of staying on an empty grid.
        assertTrue(gallery.isFinishing());
        assertEquals(Gallery_Folder_Activity.class.getName(),
                shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
    }

    private My_Gallery open() {
        // The File_name extra carries only the folder name, the same name that appFolder was
        // given.
        Intent intent = new Intent().putExtra("File_name", "Trip");
        // setup runs create, start and resume, so the grid is laid out and its children can be
        // read.
        return Robolectric.buildActivity(My_Gallery.class, intent).setup().get();
    }

    private My_Gallery openWithThree() throws Exception {
        for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg"}) {
            SampleFiles.jpeg(folder, name, 64, 48);
        }
        return open();
    }

    /** Checks or unchecks a grid item, as a long press and taps in the action mode do. */
    private static void check(My_Gallery gallery, int position, boolean checked) {
        gallery.gridview.setItemChecked(position, checked);
        // Idling runs whatever the change posted, such as the title update, before the test goes
        // on.
        shadowOf(getMainLooper()).idle();
    }

    private static ActionMode mode(My_Gallery gallery) {
        // Read by reflection because GridView has no public getter for its multi-choice action
        // mode.
        return ReflectionHelpers.getField(gallery.gridview, "mChoiceActionMode");
    }

    private static void menu(My_Gallery gallery, int item) {
        // Fires the item through the action mode's menu, as a tap on the action bar would.
        mode(gallery).getMenu().performIdentifierAction(item, 0);
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Takes the most recent dialog, which must be the support AlertDialog that asked about the
     * delete, and presses its positive button.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Taps a grid item and opens the full-screen image it starts. */
    private static Activity tap(My_Gallery gallery, int position) {
        GridView grid = gallery.gridview;
        grid.performItemClick(grid.getChildAt(position), position, position);
        // Robolectric does not start the activity, so the intent is taken and the viewer is built
        // from it here.
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        return Robolectric.buildActivity(My_FullScreen_Image.class, intent).setup().get();
    }

    /** Presses Delete full screen and hands the result back to the gallery. */
    private static void returnDelete(My_Gallery gallery, Activity image) {
        image.findViewById(R.id.delete_button).performClick();
        // Delete is expected to finish the viewer with a result rather than change the gallery
        // directly.
        assertTrue(image.isFinishing());
        // receiveResult hands that result to the gallery's onActivityResult, matched by the
        // viewer's starting intent, as the system would when the viewer closes.
        shadowOf(gallery).receiveResult(image.getIntent(),
                shadowOf(image).getResultCode(), shadowOf(image).getResultIntent());
    }
}
