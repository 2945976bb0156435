/*
 * Robolectric tests of Gallery_Folder_Activity against real folders written under the app
 * directory through SampleFiles. Touches are built as down and up MotionEvents dispatched to the
 * grid. The main looper is idled so that long-press timers fire and layout changes settle.
 * Selection state is read through the activity's private mActionMode field and its context_menu.
 * Cell order is never assumed: tests read names from cells or look cells up by name.
 */
package com.galrezo.imageresizer;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.text.DecimalFormat;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The folders screen: the grid of output folders, opening one, and multi-select with delete.
 */
@RunWith(RobolectricTestRunner.class)
public class FoldersTest {

    @Test
    public void gridShowsFoldersWithImagesAndHidesTheEmptyTexts() throws Exception {
        // "Two" holds two images, "One" holds one and "Empty" holds none, so only two cells are
        // expected.
        File two = SampleFiles.appFolder("Two");
        // bytes is the total of the two files, which the size label is checked against.
        long bytes = SampleFiles.jpeg(two, "a.jpg", 64, 48).length() + SampleFiles.jpeg(two, "b.jpg", 48, 64).length();
        SampleFiles.jpeg(SampleFiles.appFolder("One"), "c.jpg", 64, 48);
        SampleFiles.appFolder("Empty").mkdirs();
        Gallery_Folder_Activity folders = open();

        RecyclerView grid = (RecyclerView) folders.findViewById(R.id.dirlist);
        assertEquals(2, grid.getChildCount());
        View cell = cell(grid, "Two");
        // tvEmailId shows the folder's image count.
        assertEquals("2", text(cell, R.id.tvEmailId));
        // The size shows bytes / 1024 with two decimals. Example: 3072 bytes gives "3.00 KB".
        assertEquals(new DecimalFormat("0.00").format(bytes / 1024.0) + " KB", text(cell, R.id.tvSizeFolder));
        assertEquals("1", text(cell(grid, "One"), R.id.tvEmailId));
        AllDirectoryAdapter adapter = (AllDirectoryAdapter) grid.getAdapter();
        // The adapter's name and path for position 0 must match the first cell and that folder's
        // absolute path.
        String first = text(grid.getChildAt(0), R.id.tvProfileName);
        assertEquals(first, adapter.getFolder(0));
        assertEquals(SampleFiles.appFolder(first).getAbsolutePath(), adapter.getPath(0));
        // tv1 and tv2 are the empty-state texts, hidden once any folder is listed.
        assertEquals(View.GONE, folders.findViewById(R.id.tv1).getVisibility());
        assertEquals(View.GONE, folders.findViewById(R.id.tv2).getVisibility());
    }

    @Test
    public void noFolderShowsTheEmptyTexts() {
        // No folders are created, so both empty-state texts stay visible.
        Gallery_Folder_Activity folders = open();
        assertEquals(View.VISIBLE, folders.findViewById(R.id.tv1).getVisibility());
        assertEquals(View.VISIBLE, folders.findViewById(R.id.tv2).getVisibility());
    }

    @Test
    public void tapOpensTheFoldersImages() throws Exception {
        SampleFiles.jpeg(SampleFiles.appFolder("Trip"), "a.jpg", 64, 48);
        Gallery_Folder_Activity folders = open();
        RecyclerView grid = (RecyclerView) folders.findViewById(R.id.dirlist);
        // A short tap with no long press should open the folder rather than select it.
        touch(grid, grid.getChildAt(0), false);
        Intent next = shadowOf(folders).getNextStartedActivity();
        assertEquals(My_Gallery.class.getName(), next.getComponent().getClassName());
        assertEquals("Trip", next.getStringExtra("File_name"));
    }

    @Test
    public void longPressSelectsAndDeleteRemovesTheSelectedFolders() throws Exception {
        Gallery_Folder_Activity folders = openWithThree();
        RecyclerView grid = (RecyclerView) folders.findViewById(R.id.dirlist);
        String first = text(grid.getChildAt(0), R.id.tvProfileName);
        String kept = text(grid.getChildAt(1), R.id.tvProfileName);
        String last = text(grid.getChildAt(2), R.id.tvProfileName);
        // A long press starts the action mode with one folder selected.
        touch(grid, grid.getChildAt(0), true);
        assertEquals("1 Selected", actionMode(folders).getTitle());
        // During the action mode a tap adds to the selection instead of opening a folder, as the
        // null check below confirms.
        touch(grid, grid.getChildAt(2), false);
        assertEquals("2 Selected", actionMode(folders).getTitle());
        assertNull(shadowOf(folders).getNextStartedActivity());

        // The delete item raises a confirmation dialog, and its positive button performs the
        // deletion.
        folders.context_menu.performIdentifierAction(R.id.action_delete, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the posted deletion, toast and grid refresh run before the assertions.
        shadowOf(getMainLooper()).idle();
        assertEquals("Folder Deleted", ShadowToast.getTextOfLatestToast());
        assertFalse(SampleFiles.appFolder(first).exists());
        assertFalse(SampleFiles.appFolder(last).exists());
        assertTrue(SampleFiles.appFolder(kept).exists());
        assertEquals(1, grid.getChildCount());
        assertEquals(kept, text(grid.getChildAt(0), R.id.tvProfileName));
        // The action mode ends after the delete.
        assertNull(actionMode(folders));
    }

    @Test
    public void selectAllThenCancelDeletesNothing() throws Exception {
        Gallery_Folder_Activity folders = openWithThree();
        RecyclerView grid = (RecyclerView) folders.findViewById(R.id.dirlist);
        touch(grid, grid.getChildAt(1), true);
        Menu menu = folders.context_menu;
        // Select all marks all three folders.
        menu.performIdentifierAction(R.id.action_selectall, 0);
        assertEquals("3 Selected", actionMode(folders).getTitle());

        menu.performIdentifierAction(R.id.action_cancle, 0);
        assertNull(actionMode(folders));
        // appFolder("") is the app directory itself, so its three entries prove nothing was
        // deleted.
        assertEquals(3, SampleFiles.appFolder("").list().length);
        // Once the mode is cancelled, a tap opens a folder again.
        touch(grid, grid.getChildAt(0), false);
        assertEquals(My_Gallery.class.getName(),
                shadowOf(folders).getNextStartedActivity().getComponent().getClassName());
    }

    private static Gallery_Folder_Activity open() {
        return Robolectric.buildActivity(Gallery_Folder_Activity.class).setup().get();
    }

    private static Gallery_Folder_Activity openWithThree() throws Exception {
        // Three folders with one image each, enough for the grid to show three cells.
        for (String name : new String[]{"A", "B", "C"}) {
            SampleFiles.jpeg(SampleFiles.appFolder(name), "a.jpg", 64, 48);
        }
        return open();
    }

    private static ActionMode actionMode(Activity folders) {
        // mActionMode is private, so it is read by reflection. null means no action mode is
        // active.
        return ReflectionHelpers.getField(folders, "mActionMode");
    }

    private static String text(View cell, int id) {
        return ((TextView) cell.findViewById(id)).getText().toString();
    }

    private static View cell(RecyclerView grid, String name) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (text(grid.getChildAt(i), R.id.tvProfileName).equals(name)) {
                return grid.getChildAt(i);
            }
        }
        // Failing here names the missing folder instead of failing later on a null cell.
        throw new AssertionError("no folder " + name);
    }

    /** A tap, or a press held past the long-press timeout, in the middle of a grid cell. */
    private static void touch(RecyclerView grid, View cell, boolean longPress) {
        // A moment passes first, as between a person's touches: the grid lays out any change.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        // getLeft and getTop are relative to the grid, which matches the coordinates the grid's
        // dispatchTouchEvent expects.
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        // Both events share this down time, which marks them as one gesture.
        long down = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress) {
            // Idling past the long-press timeout, with a 100 ms margin, lets the GestureDetector
            // fire onLongPress before the up event.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Runs any work the tap or long press posted, such as starting an activity or updating the
        // grid.
        shadowOf(getMainLooper()).idle();
    }
}
