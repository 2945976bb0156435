/*
 * Lists the images in one folder under "Image Compressor" on external storage as a grid; the
 * folder name arrives as the "File_name" extra. Tapping a cell opens a full-screen viewer for a
 * result, and a long press enters a modal multi-select mode whose action bar can delete, share,
 * select all or cancel. Selection is held in two places: multiselect_list, which the activity
 * toggles and the adapter reads to highlight cells, and the adapter's own id set, which it fills
 * while drawing and which delete and share read. File names and paths are kept as parallel lists
 * with the same index for each image. Removals go through the adapter so both lists shrink
 * together.
 */
package com.galrezo.imageresizer;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class My_Gallery extends AppCompatActivity {
    GridView gridview;
    Toolbar toolbar;
    /**
     * These are static, so the last opened folder's name and path are kept across instances of
     * this activity.
     */
    static String File_name,targetPath;
    String[] FilePathStrings;
    String[] FileNameStrings;
    File[] files;
    public static ArrayList<Integer> select = new ArrayList<Integer>();
    File targetDirector;
    /**
     * len stays 0 when the folder cannot be listed, which leaves the arrays and lists built below
     * empty.
     */
    int pos, len;
    ArrayList<String> sizesArray;
    long[] sizes;
    ArrayList<String> filenamelist;
    ArrayList<Long> fileSizes;
    ArrayList<String> filepathlist;
    My_Gallery_Adapter adapter;
    ArrayList<Integer> multiselect_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.my_gallery_activity);
            Ad_Global.Get_Banner(this);
            String ExternalStorageDirectoryPath = Environment
                    .getExternalStorageDirectory()
                    .getAbsolutePath();

            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            File_name = getIntent().getStringExtra("File_name");
            gridview = (GridView) findViewById(R.id.grid_view);

            // For example, a "File_name" of "Holiday" gives <external storage>/Image
            // Compressor/Holiday.
            targetPath = ExternalStorageDirectoryPath + "/Image Compressor/" + File_name;
            targetDirector = new File(targetPath);

            // listFiles returns null when the path is not a readable directory. Otherwise it
            // returns every entry, with no filter that keeps only images.
            files = targetDirector.listFiles();

            if (files == null) {
                Toast.makeText(this, Ad_Global.app_name + " is unable to open", Toast.LENGTH_SHORT).show();
                // onBackPressed finishes the activity but does not return from onCreate, so the
                // rest of onCreate still runs with len at 0.
                onBackPressed();
            } else {
                len = files.length;

            }

            getSupportActionBar().setTitle(File_name);
            getSupportActionBar().setSubtitle(targetPath);

            FilePathStrings = new String[len];
            FileNameStrings = new String[len];

            for (int i = 0; i < len; i++) {
                FilePathStrings[i] = files[i].getAbsolutePath();
                FileNameStrings[i] = files[i].getName();
                File file=new File(FilePathStrings[i] );
                // The size is only logged, in whole kilobytes; integer division drops the
                // remainder, so a 1500-byte file logs 1.
                int file_size = (int) (file.length() / 1024);
                Log.e("Sizes", "" + file_size);

            }
            // Wrapping in ArrayList gives resizable lists. The view returned by Arrays.asList is
            // fixed-size, and adapter.remove shrinks these lists.
            filenamelist = new ArrayList<>(Arrays.asList(FileNameStrings));
            filepathlist = new ArrayList<>(Arrays.asList(FilePathStrings));
            // The adapter receives these same list objects, so its removals also shrink
            // filenamelist and filepathlist here. The click handler and the share action both
            // index into these lists.
            adapter = new My_Gallery_Adapter(My_Gallery.this, filenamelist, filepathlist, multiselect_list);
            gridview.setAdapter(adapter);
            // Multiple-modal mode starts the action mode on a long press and reports each change
            // in a cell's checked state to the listener below.
            gridview.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE_MODAL);

            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent in = new Intent(My_Gallery.this, My_FullScreen_Image.class);
                    in.putExtra("Image_name", filenamelist.get(position));
                    in.putExtra("File_name", File_name);
                    // The viewer gets the image name and the folder name, not a path. Request code
                    // 2 routes its answer to onActivityResult.
                    in.putExtra("Position", position);
                    startActivityForResult(in, 2);
                }
            });

            gridview.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {

                @Override
                public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
                    // getAllReadyExits removes the position when it is already listed and returns
                    // true. Together with this add, that toggles membership: checking 3 adds 3,
                    // and unchecking 3 removes it.
                    if (!getAllReadyExits(position)) {
                        multiselect_list.add(position);
                    }
                    // Redrawing makes getView repaint the highlights from the updated
                    // multiselect_list.
                    adapter.notifyDataSetChanged();
                    // The title counts the grid's own checked items, not the entries in
                    // multiselect_list.
                    int checkedcount = gridview.getCheckedItemCount();
                    mode.setTitle(checkedcount + " Selected");

                }

                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    mode.getMenuInflater().inflate(R.menu.action_menu, menu);
                    return true;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    // Returning false tells the framework the menu was not changed here.
                    return false;
                }

                @Override
                public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
                    if (multiselect_list.size() == 1 && item.getItemId() == R.id.action_details) {

                    }
                    switch (item.getItemId()) {

                        case R.id.action_delete:
                            new AlertDialog.Builder(My_Gallery.this).setTitle("Delete Image").setMessage("Are you sure you want to delete this Image?")

                                    .setPositiveButton(getResources().getText(R.string.action_delete), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            try {
                                                SparseBooleanArray selected = adapter.getSelectedIds();

                                                for (int i = 0; i < selected.size(); i++) {
                                                    if (selected.valueAt(i)) {
                                                        // SparseBooleanArray keys come in ascending order,
                                                        // and each earlier removal shifts later items down
                                                        // by one, so subtracting i maps a key to its current
                                                        // index. For selected {2, 5}, position 2 is removed
                                                        // first, then the old 5, which now sits at 4. Each
                                                        // removal also deletes the file on disk.
                                                        adapter.remove(selected.keyAt(i) - i);
                                                    }
                                                }
                                                adapter.notifyDataSetChanged();
                                                // When the last image is gone, the folder itself is
                                                // deleted before leaving; File.delete only succeeds
                                                // on an empty directory.
                                                if (adapter.getCount() == 0) {
                                                    targetDirector.delete();

                                                    onBackPressed();

                                                }
                                                // Finishing the mode triggers onDestroyActionMode,
                                                // which clears both selections.
                                                mode.finish();
                                                Toast.makeText(My_Gallery.this, "Images Deleted", Toast.LENGTH_SHORT).show();
                                            } catch (Exception e) {

                                                e.printStackTrace();
                                            }
                                        }
                                    }).setNeutralButton(getResources().getText(R.string.action_cancle), null)
                                    .show();
                            // This returns at once; the deletion runs later, and only if the user
                            // confirms.
                            return true;

                        case R.id.action_share:
                            ArrayList<Uri> arrayList = new ArrayList<Uri>();
                            SparseBooleanArray selected = adapter.getSelectedIds();
                            for (int i = 0; i < selected.size(); i++) {
                                if (selected.valueAt(i)) {
                                    arrayList.add(Uri.parse("file://" + filepathlist.get(selected.keyAt(i))));
                                }
                            }
                            try {
                                Intent sharingIntent = new Intent();
                                sharingIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                                sharingIntent.setType("image/*");
                                sharingIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayList);
                                // The chooser lets the user pick the receiving app. A failure to
                                // start it is caught and only printed.
                                startActivity(Intent.createChooser(sharingIntent, "Share Images...."));
                            } catch (Exception e) {

                                e.printStackTrace();
                            }
                            return true;

                        case R.id.action_selectall:
                            // After SelectAll, getCheckedItemCount includes the cells it has just
                            // checked, so the title shows the new total.
                            SelectAll();
                            int checkedcount = gridview.getCheckedItemCount();
                            mode.setTitle(checkedcount + " Selected");
                            return true;

                        case R.id.action_cancle:
                            mode.finish();
                            return true;

                        default:
                            return false;
                    }
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                    // This runs whenever the mode ends, by cancel, by finish after a delete or by
                    // back. It resets the highlights and both selection sets.
                    adapter.removeSelection();

                }
            });
        } catch (Exception e) {
            // A failure anywhere in setup is only printed, which can leave the screen partly set
            // up.
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Request code 2 is the full-screen viewer. Flag 2 brings back the names of images
            // removed there, flag 1 means the folder itself should go, and 0, the default when the
            // flag is absent, changes nothing.
            if (requestCode == 2) {
                int flag = data.getExtras().getInt("Flag", 0);
                Log.i("flag", "onActivityResult: " + flag);
                if (flag == 2) {
                    ArrayList<String> returnarraylist = data.getStringArrayListExtra("Position");
                    Log.i("positionarrylist", "onActivityResult: " + returnarraylist);
                    for (int i = 0; i < returnarraylist.size(); i++) {
                        Log.i("pos", "onActivityResult: "+ filenamelist.indexOf(returnarraylist.get(i)));
                        // indexOf finds each returned name's current index, so removals earlier in
                        // the loop do not shift the target. A name that is not in the list gives
                        // -1, remove then throws, and the loop ends in the catch below.
                        adapter.remove(filenamelist.indexOf(returnarraylist.get(i)));
                    }
                    adapter.notifyDataSetChanged();
                    if (adapter.getCount() == 0) {
                        onBackPressed();
                    }
                } else if (flag == 1) {
                    // Deleting the folder only succeeds when it is empty; either way the screen
                    // then returns to the folder list.
                    targetDirector.delete();
                    onBackPressed();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks every cell in the grid and makes multiselect_list hold each position once, then hands
     * the lists to the adapter and redraws.
     */
    public void SelectAll() {
        // The list is emptied first, so it is rebuilt from position 0 up to the last cell.
        multiselect_list.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            gridview.setItemChecked(i, true);

            Log.e("item1 ", "" + i);
            // setItemChecked has already added i through onItemCheckedStateChanged.
            if (!multiselect_list.contains(i))
                multiselect_list.add(i);
        }
        refreshAdapter();
    }

    /**
     * Searches multiselect_list for id. If it is found, that one entry is removed and the method
     * returns true; otherwise the list is left as it is and the method returns false. Callers rely
     * on the removal as well as the result: [1, 4] with id 4 becomes [1] and returns true.
     */
    public boolean getAllReadyExits(int id) {
        boolean flag1 = false;
        for (int j = 0; j < multiselect_list.size(); j++) {
            int selectimage = multiselect_list.get(j);
            if (selectimage == id) {
                // j is an int, so this removes by index rather than by Integer value. The break
                // stops after the first match, because the loop index no longer lines up once an
                // entry has been removed.
                multiselect_list.remove(j);
                flag1 = true;
                break;
            }
        }

        return flag1;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Points the adapter's fields at the activity's lists, then redraws. name and data are static
     * in the adapter, so this sets them for every adapter instance.
     */
    public void refreshAdapter() {
        adapter.multi_select = multiselect_list;
        adapter.name = filenamelist;
        adapter.data = filepathlist;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Instead of the default back-stack pop, this starts the folder list as a new activity and
        // finishes this one. onCreate, the up button and onActivityResult all leave through here.
        Intent intent = new Intent(this, Gallery_Folder_Activity.class);
        startActivity(intent);
        finish();
    }
}
