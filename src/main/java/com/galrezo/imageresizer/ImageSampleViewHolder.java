/*
 * Holds the views of one grid cell. Each view is found by id once, when the holder is built, so
 * binding can set the size text, pixel text, image and checkbox without looking them up again.
 */
package com.galrezo.imageresizer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ImageSampleViewHolder extends RecyclerView.ViewHolder {

    TextView img_size,img_pixel;
    ImageView selected_image;
    CheckBox check_image;

    public ImageSampleViewHolder(View itemView) {
        super(itemView);

        img_size= (TextView) itemView.findViewById(R.id.img_size);
        selected_image = (ImageView) itemView.findViewById(R.id.selectedimage);
        img_pixel = (TextView) itemView.findViewById(R.id.img_pixel);
        check_image = (CheckBox) itemView.findViewById(R.id.check_image);
    }
}
