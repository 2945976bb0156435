/*
 * Lists the subfolders of an "Image Compressor" folder on external storage in a two-column grid
 * with a banner ad. onCreate creates that folder if needed, lists it into the static files and
 * len, builds dirList through get_directory and gives it to AllDirectoryAdapter together with
 * multiselect_list. A tap opens My_Gallery for the folder, while a long press starts a contextual
 * action mode in which taps toggle positions in multiselect_list. refreshAdapter hands the current
 * lists to the adapter for highlighting. Delete removes the selected folders through the adapter,
 * and ending the action mode clears all selection state.
 */
package com.galrezo.imageresizer;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

public class Gallery_Folder_Activity extends AppCompatActivity {


    RecyclerView recyclerView;
    static AllDirectoryAdapter allDirAdapter;
    static String create_dir;
    static String targetPath;
     File f;
     ArrayList<Dirc> dirList;
   /**
    * Filled in onCreate and read by get_directory, so listing must happen before get_directory
    * runs.
    */
   static File[] files;
    private static final int PICKFILE_RESULT_CODE = 1;
   static int len;
  TextView tv1,tv2;
    private ActionMode mActionMode;
Menu context_menu;

boolean isMultiSelect=false;

   /**
    * Adapter positions, not folders; replaced by a new list on long press and on exit, so
    * refreshAdapter must pass the new one to the adapter.
    */
   ArrayList<Integer> multiselect_list = new ArrayList<>();

    ImageView galley_back,fab;
    /**
     * 1 from the first long press until the action mode ends; decides whether a tap toggles
     * selection or opens the folder.
     */
    int flag=0;
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.gallery_folder);
            Ad_Global.Get_Banner(this);
            dirList = new ArrayList<>();
            tv1=(TextView)findViewById(R.id.tv1);
            tv2=(TextView)findViewById(R.id.tv2);

            create_dir="/Image Compressor/";
            // Built with a trailing slash, so child paths below contain a double slash, which File
            // accepts.
            targetPath = Environment.getExternalStorageDirectory().getAbsolutePath() + create_dir;
            File f = new File(Environment.getExternalStorageDirectory(),create_dir);
            if (!f.exists()) {
                f.mkdirs();
            }

             // Null when the folder cannot be listed.
             files = f.listFiles();
            Log.e("Folders", String.valueOf(files != null ? files.length : 0));

            // A non-null but empty listing leaves the empty-state texts as laid out; the item
            // count check after setAdapter covers that case.
            if(files!=null){
                len=files.length;
                if(len>0) {
                    tv1.setVisibility(View.GONE);
                    tv2.setVisibility(View.GONE);
                }
            }
            else {
                len=0;
                files=null;
                tv1.setVisibility(View.VISIBLE);
                tv2.setVisibility(View.VISIBLE);

            }

            recyclerView = (RecyclerView) findViewById(R.id.dirlist);
            galley_back = (ImageView) findViewById(R.id.galley_back);

            galley_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Gallery_Folder_Activity.this,Make_Buttons_Activity.class);
                    startActivity(intent);
                    finish();
                }
            });

            recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));

            // get_directory fills the dirList field and returns it, so the activity and adapter
            // share one list.
            allDirAdapter = new AllDirectoryAdapter(get_directory(targetPath),multiselect_list, getApplicationContext());

            recyclerView.setAdapter(allDirAdapter);
            // Folders that are empty or plain files are left out, so the grid may still be empty.
            if (allDirAdapter.getItemCount()==0)
            {
                tv1.setVisibility(View.VISIBLE);
                tv2.setVisibility(View.VISIBLE);
            }

            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {

                @Override
                public void onItemClick(View view, int position) {

                    if(flag==1){
                        if (isMultiSelect)
                            //if multiple selection is enabled then select item on single click else perform normal click on item.
                            multi_select(position);

                    }
                    else {
                        // Request code 3; the folder name travels as the "File_name" extra.
                        Intent in = new Intent(getApplicationContext(), My_Gallery.class);
                        in.putExtra("File_name",dirList.get(position).getFolder_name());
                        startActivityForResult(in,3);
                    }




                }

                @Override
                public void onItemLongClick(View view, int position) {

                    flag=1;

                    if (!isMultiSelect) {
                        // A new list on entering the mode; multi_select below passes it to the
                        // adapter through refreshAdapter.
                        multiselect_list = new ArrayList<>();
                        isMultiSelect = true;

                        if (mActionMode == null) {
                            // Starts the mode only once; later long presses just toggle their
                            // position.
                            mActionMode = startActionMode(mActionModeCallback);
                        }
                    }

                    multi_select(position);

                }
            }));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //Enables Action Bar Items.
    private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {

        // Called when the action mode is created; startActionMode() was called
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Inflate a menu resource providing context menu items
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.action_menu, menu);
            // Sharing does not apply to folders, so that item is hidden.
            menu.findItem(R.id.action_share).setVisible(false);
            context_menu=menu;
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // False tells the framework the menu was not changed.
            return false;
        }

        // Called when the user selects a contextual menu item
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {

                case R.id.action_delete:

                    new AlertDialog.Builder(new ContextThemeWrapper(Gallery_Folder_Activity.this, R.style.myDialog))
                            .setTitle("Delete Image")
                            .setMessage("Are you sure you want to delete this Image?")
                            .setPositiveButton(getResources()
                                    .getText(R.string.action_delete), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // Later indices are lowered when an earlier, smaller position
                                    // is removed first: with [1,3], 3 becomes 2, then remove(1)
                                    // and remove(2) delete what were items 1 and 3; with [3,1]
                                    // nothing changes, since removing 3 does not shift 1.
                                    for (int i = 0; i < multiselect_list.size(); i++) {


                                        for (int j = i + 1; j < multiselect_list.size(); j++) {
                                            if (multiselect_list.get(i) < multiselect_list.get(j))
                                                multiselect_list.set(j, multiselect_list.get(j) - 1);
                                        }

                                        allDirAdapter.remove(multiselect_list.get(i));


                                    }
                                    allDirAdapter.notifyDataSetChanged();

                                    if (allDirAdapter.getItemCount()==0)
                                    {
                                        tv1.setVisibility(View.VISIBLE);
                                        tv2.setVisibility(View.VISIBLE);

                                    }
                                    allDirAdapter.notifyDataSetChanged();


                                    // Finishing the mode runs onDestroyActionMode, which clears
                                    // the selection and refreshes.
                                    mActionMode.finish();
                                    Toast.makeText(Gallery_Folder_Activity.this, "Folder Deleted", Toast.LENGTH_SHORT).show();

                                }
                            })
                            .setNeutralButton(getResources().getText(R.string.action_cancle), null)

                            .show();
                    // The dialog is asynchronous; deletion happens only on the positive button.
                    break;

                case R.id.action_selectall:
                    SelectAll();
                    break;


                case R.id.action_cancle:
                    mode.finish();
                    break;
                default:
                    // Unhandled items return false so the framework can process them.
                    return false;
            }
            return true;
        }

        // Called when the user exits the action mode
        @Override
        public void onDestroyActionMode(ActionMode mode) {
             // Resets every piece of selection state so the next tap opens a folder again.
             allDirAdapter.notifyDataSetChanged();
            mActionMode = null;
            isMultiSelect = false;
            multiselect_list = new ArrayList<>();
            flag=0;
            refreshAdapter();
        }
    };

    public void multi_select(int position) {
        if (mActionMode != null) {
            // indexOf is needed because remove(int) would treat the position as an index rather
            // than a value.
            if (multiselect_list.contains(position))
                multiselect_list.remove(multiselect_list.indexOf(position));
            else
                multiselect_list.add(position);


            // Deselecting the last item ends the action mode.
            if (multiselect_list.size() > 0)
                mActionMode.setTitle("" + multiselect_list.size() + " Selected");
            else
                mActionMode.finish();

            refreshAdapter();

        }
    }

    public void refreshAdapter() {
        // Both lists are reassigned because multiselect_list may have been replaced since the
        // adapter was built.
        allDirAdapter.selectedList =multiselect_list;
        allDirAdapter.dirList =dirList;
        allDirAdapter.notifyDataSetChanged();
    }
    /**
     * Appends to the dirList field, so a second call would add duplicates. Entries with no
     * children, or that cannot be listed (such as plain files), are skipped.
     */
    private ArrayList<Dirc> get_directory(String targetPath) {

        for (int i = 0; i < len; i++) {
            File file = files[i];
            File f1 = new File(targetPath + "/" + file.getName());
            File[] files2 = f1.listFiles();
            if (files2 == null || files2.length == 0) {
                continue;
            } else {
                // Counts every child, including subfolders.
                int fileCount = files2.length;
                // Thumbnail source is the first listed child; File.listFiles gives no ordering
                // guarantee.
                File f = new File(targetPath + "/" + file.getName() + "/" + files2[0].getName());

                Bitmap bitmap = decodeFile(f);



                // The last argument is the child file's path, which the adapter uses to find the
                // folder size.
                dirList.add(new Dirc(bitmap, file.getName(), Integer.toString(fileCount), file.getAbsolutePath(), f.getAbsolutePath()));

            }
        }
        return dirList;
    }


    /**
     * Two passes: the first reads only the dimensions, the second decodes with a power-of-two
     * sample size. Halving stops before either side would fall under 512: 4000x3000 goes to
     * 2000x1500 and 1000x750, then stops at scale 4. A file that is not an image gives negative
     * bounds, so scale stays 1 and the decode returns null.
     */
    public Bitmap decodeFile(File f) {
        try {
            try {
                // decode image size
                BitmapFactory.Options o = new BitmapFactory.Options();
                o.inJustDecodeBounds = true;
                FileInputStream stream1 = new FileInputStream(f);
                BitmapFactory.decodeStream(stream1, null, o);
                stream1.close();
                // Find the correct scale value. It should be the power of 2.
                final int REQUIRED_SIZE = 512;
                int width_tmp = o.outWidth, height_tmp = o.outHeight;
                int scale = 1;
                while (true) {
                    if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
                        break;
                    }
                    width_tmp /= 2;
                    height_tmp /= 2;
                    scale *= 2;
                }
                // decode with inSampleSize
                BitmapFactory.Options o2 = new BitmapFactory.Options();
                o2.inSampleSize = scale;
                FileInputStream stream2 = new FileInputStream(f);
                Bitmap bitmap = BitmapFactory.decodeStream(stream2, null, o2);
                stream2.close();
                return bitmap;
            } catch (FileNotFoundException e) {
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Selects every position from 0 to the item count minus one, while the action mode is active,
     * and sets the title to the count.
     */
    private void SelectAll() {
        multiselect_list.clear();

        for (int i = 0; i < allDirAdapter.getItemCount(); i++) {
            if(mActionMode != null) {
                if (multiselect_list.contains(i))
                    continue;
                else
                    multiselect_list.add(i);

            }

        }
        if (multiselect_list.size() > 0)
            mActionMode.setTitle("" + multiselect_list.size() + " Selected");
        else
            mActionMode.finish();

        refreshAdapter();
    }


    @Override
    public void onBackPressed() {
        // The default handling finishes this activity; Make_Buttons_Activity is then started
        // explicitly.
        super.onBackPressed();
        Intent intent = new Intent(Gallery_Folder_Activity.this,Make_Buttons_Activity.class);
        startActivity(intent);

        finish();
    }

}
