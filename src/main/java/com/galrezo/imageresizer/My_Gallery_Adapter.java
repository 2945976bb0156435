/*
 * Grid adapter for the folder view. Each cell shows an image thumbnail via Glide, its file size
 * and its pixel dimensions, and is highlighted when its position is in multi_select. Positions
 * index the parallel name and data lists, which hold file names and full paths. A second
 * selection, mSelectedItemsIds, is filled while cells are drawn, and callers read it for delete
 * and share. remove deletes a file and its list entries, and removeSelection resets both
 * selections.
 */
package com.galrezo.imageresizer;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class My_Gallery_Adapter extends BaseAdapter {
    private Activity activity;
    /**
     * These lists are static, so every instance shares them; the constructor and refreshAdapter
     * replace them with the caller's lists.
     */
    public static ArrayList<String> name = new ArrayList<String>();
    public static ArrayList<String> data = new ArrayList<String>();
    private static LayoutInflater inflater = null;
    String targetPath;
    TextView text, height_width;
    ImageView image;
    File imageFile;
    public ImageLoader imageLoader;
    ArrayList<Integer> multi_select = new ArrayList<>();
    private SparseBooleanArray mSelectedItemsIds;
    CardView card;

    public My_Gallery_Adapter(Activity a, ArrayList<String> name, ArrayList<String> data, ArrayList<Integer> multi_select) {
        this.activity = a;
        this.name = name;
        this.data = data;
        this.multi_select = multi_select;
        mSelectedItemsIds = new SparseBooleanArray();
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = new ImageLoader(activity.getApplicationContext());
    }

    /**
     * The count comes from name, so data must stay the same length, since getView indexes it with
     * the same position.
     */
    public int getCount() {
        return name.size();
    }

    public Object getItem(int position) {
        // Returns the position itself, so callers get no file data from it.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // A recycled view is reused as it is, and only a missing one is inflated. Text, image and
        // highlight are set again below for every position, so a recycled cell never keeps another
        // image's content.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.my_gallery_adapter, null);
        }
        // These fields are overwritten on each call and point at the views of the cell drawn last.
        text = (TextView) vi.findViewById(R.id.text);
        image = (ImageView) vi.findViewById(R.id.image);
        card = (CardView) vi.findViewById(R.id.card_view);
        height_width = (TextView) vi.findViewById(R.id.height_width);

        File file = new File(data.get(position));
        String size = Ad_Global.getFileSize(file.length());
        text.setText(size);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read, giving width and height without loading pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(data.get(position), options);
        int width = options.outWidth;
        int height = options.outHeight;
        height_width.setText(width+"x"+height);
        Glide.with(activity)
                .load(data.get(position))
                .centerCrop()
                .into(image);

        // Drawing a highlighted cell records its position in mSelectedItemsIds, and drawing it
        // unselected drops it. Delete and share read the selection built here.
        if (getCheck(position)) {
            card.setBackgroundResource(R.drawable.select_item_border_layout);
            toggleSelection(position);
        } else {
            card.setBackgroundColor(Color.TRANSPARENT);
            mSelectedItemsIds.delete(position);
        }

        return vi;
    }

    public boolean getCheck(int id) {
        for (int selectedPosition : multi_select) {
            if (selectedPosition == id) {
                return true;
            }
        }
        return false;
    }

    public void toggleSelection(int position) {
        // selectView ignores false, so this only ever adds. getView drops an id when its cell is
        // drawn unselected.
        selectView(position, !mSelectedItemsIds.get(position));
    }

    /**
     * Storing a new id triggers a redraw. That next pass of getView finds the id already stored
     * and adds nothing more.
     */
    public void selectView(int position, boolean value) {
        if (value) {
            mSelectedItemsIds.put(position, value);
            notifyDataSetChanged();
        }
    }

    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }

    /**
     * Deletes the file at position before dropping it, so the removal also takes effect on disk. A
     * missing file is skipped, and any exception is only printed. Both lists shrink at the same
     * index, so entries after it move down by one, and callers removing several entries in a row
     * must allow for that shift.
     */
    public void remove(int position) {
        targetPath = data.get(position);
        imageFile = new File(targetPath);
        try {
            if (imageFile.exists()) {
                imageFile.delete();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        data.remove(position);
        name.remove(position);
    }

    /**
     * Counts the stored keys, all of which are true because selectView never stores false.
     */
    public int getSelectedCount() {
        return mSelectedItemsIds.size();
    }

    /**
     * A fresh SparseBooleanArray replaces the old one instead of clearing it, so a reference
     * obtained earlier from getSelectedIds keeps its old content. Clearing multi_select also
     * empties the list the activity passed in.
     */
    public void removeSelection() {
        mSelectedItemsIds = new SparseBooleanArray();
        multi_select.clear();
        notifyDataSetChanged();

    }

}
