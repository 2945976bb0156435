/*
 * Shows a list of image file paths in a RecyclerView, with one cell per path. Each bind loads the
 * picture with Glide, reads the file length for a size label and decodes only the image header for
 * a width-by-height label. The constructor keeps the caller's list itself, so the item count
 * follows that list.
 */
package com.galrezo.imageresizer;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class ImageSamplesAdapter extends RecyclerView.Adapter<ImageSampleViewHolder> {
    private Context context;
    String targetPath;

    private ArrayList<String> mSelectedImages;
    ArrayList<Integer> items;
    public ImageSamplesAdapter(Context context, ArrayList<String> selectedImages) {
        this.context = context;
        this.mSelectedImages = selectedImages;

    }

    @Override
    public ImageSampleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.multiple_grid_items, null);
        return new ImageSampleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageSampleViewHolder holder, int position) {

        final String path = mSelectedImages.get(position);
        Log.i("Get Position", "onBindViewHolder: " + path);
        Log.e("checkPos", "" + position);

        loadImage(path, holder.selected_image);
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and loads no
        // pixels, which keeps reading the dimensions cheap. A file that cannot be decoded leaves
        // both at -1, so the label reads "-1x-1".
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        File file = new File(path);
        long file_size = file.length();
        String size = Ad_Global.getFileSize(file_size);
        holder.img_size.setText(size);

        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int height = options.outHeight;
        // This view type never offers selection, so the checkbox is hidden on every bind.
        holder.check_image.setVisibility(View.GONE);
        holder.img_pixel.setText(width + "x" + height);

    }

    @Override
    public int getItemCount() {
        return mSelectedImages.size();
    }

    private void loadImage(String path, ImageView imageView) {
        Glide.with(context)
                .load(path)
                .asBitmap()
                .into(imageView);
    }
}
