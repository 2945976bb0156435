/*
 * Binds folder entries to cards in a RecyclerView grid, showing each entry's thumbnail, name, item
 * count and size on disk, and highlighting positions found in selectedList. The size comes from
 * getFileFolderSize, which walks the folder recursively on every bind. remove deletes a folder's
 * contents and the folder from storage and drops its entry from dirList, leaving the notify call
 * to the caller. The lists are held by reference, so the activity and the adapter see the same
 * objects until the activity assigns new ones.
 */
package com.galrezo.imageresizer;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Grid adapter for folder entries. Selection is by adapter position in selectedList, which
 * the activity swaps in through refreshAdapter.
 */
public class AllDirectoryAdapter extends RecyclerView.Adapter<AllDirectoryAdapter.AllDir> {

    /**
     * Held by reference: remove() shrinks the caller's list too.
     */
    public ArrayList<Dirc> dirList = new ArrayList<>();
    public ArrayList<Integer> selectedList = new ArrayList<>();
    public ImageLoader imageLoader;
    /**
     * Scratch fields overwritten by every bind and every remove call.
     */
    Dirc folder;
    File file;
    String targetPath;
    private Context context;

    public AllDirectoryAdapter(ArrayList<Dirc> folderList, ArrayList<Integer> selectedList, Context context) {
        this.dirList = folderList;
        this.selectedList = selectedList;
        this.context = context;
    }


    @Override
    public AllDir onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.card_view, null);
        return new AllDir(view);
    }

    @Override
    public void onBindViewHolder(AllDir holder, int position) {

        try {
            folder = dirList.get(position);

            Log.e("Forlder", "" + folder.getAbsolutePath());
            if (folder.getThumbnail() != null) {
                holder.ivProfilePic.setImageBitmap(folder.getThumbnail());
            } else
                holder.ivProfilePic.setImageResource(R.drawable.load);

            holder.tvFolderName.setText(folder.getFolder_name());
            holder.tvFolderitem.setText(folder.getFolder_item());

            // absolutePath points at a file inside the folder, so its parent is the folder whose
            // size is shown.
            File dir=new File(folder.getAbsolutePath());
            long folderSize=getFileFolderSize(dir.getParentFile());
            // Under 1 MB the size is shown in KB: 524288 bytes gives mb 0.5, so kb 512 and "512.00
            // KB"; 3145728 bytes gives "3.00MB".
            double mb=((double)folderSize/1024)/1024;
            String imageSize,unit=" ";
            if (mb<1){
                DecimalFormat dc=new DecimalFormat("0.00");
                double kb=(double)folderSize/1024;
               imageSize= dc.format(kb);
               unit=" KB";
            }else {

                DecimalFormat dc=new DecimalFormat("0.00");
                imageSize= dc.format(mb);
                unit="MB";
            }

            holder.tvSizeFolder.setText(imageSize+unit);

            // The int position is boxed, so contains matches by value against the stored
            // positions.
            if (selectedList.contains(position))
                holder.cardview.setBackgroundResource(R.drawable.select_item_border_layout);
            else
                holder.cardview.setBackgroundColor(Color.TRANSPARENT);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        return dirList.size();
    }

    /**
     * The folder path of the entry at position.
     */
    public String getPath(int position) {
        return dirList.get(position).getFolder_path();
    }
    /**
     * Display name of the entry at position.
     */
    public  String  getFolder(int position){return dirList.get(position).getFolder_name(); }
    /**
     * Recursively sums file lengths. A plain file gives its own length, and a path that is neither
     * file nor directory, or a folder that cannot be listed, gives 0.
     */
    public static long getFileFolderSize(File dir) {
        long size = 0;
        // Null for a plain file and for a folder that cannot be listed.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    size += file.length();
                }
                else
                    size += getFileFolderSize(file);
            }
        } else if (dir.isFile()) {
            size += dir.length();
        }
        return size;
    }

    /**
     * Deletes the direct children of the folder and then the folder, then drops the entry whether
     * or not the path was a directory.
     */
    public void remove(int position) {
        targetPath = dirList.get(position).getFolder_path();
        Log.i("targetpath", "remove: " + targetPath);
        file = new File(targetPath);
        try {
            if (file.isDirectory()) {
                String[] children = file.list();
                for (int i = 0; i < children.length; i++) {
                    new File(file, children[i]).delete();
                }
                file.delete();
                Log.i("file remove", "remove: " + file.delete());
            }
            // Removes by index; the caller must notify the adapter afterwards.
            dirList.remove(position);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Caches the card views; its onClick is never registered, so clicks are handled by the
     * activity.
     */
    public static class AllDir extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ivProfilePic;
        TextView tvFolderName, tvFolderitem,tvSizeFolder;
        RelativeLayout cardview;

        public AllDir(View itemView) {
            super(itemView);
            ivProfilePic = (ImageView) itemView.findViewById(R.id.ivProfilePic);
            tvFolderName = (TextView) itemView.findViewById(R.id.tvProfileName);
            tvFolderitem = (TextView) itemView.findViewById(R.id.tvEmailId);
            tvSizeFolder = (TextView) itemView.findViewById(R.id.tvSizeFolder);
            cardview=(RelativeLayout) itemView.findViewById(R.id.card_view11);
        }

        @Override
        public void onClick(View v) {

        }
    }


}
