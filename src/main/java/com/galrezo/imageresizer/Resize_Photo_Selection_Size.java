/*
 * Shows the resize_photo_selection_size layout; onCreate only sets the content view, and no
 * behaviour is attached to it.
 */
package com.galrezo.imageresizer;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

public class Resize_Photo_Selection_Size extends Activity {
    ImageView selected_image_selection;
    ImageView back_selection,resize_selection,crop_selection,share_selection;
    TextView tv_image_name,iv_image_name,iv_image_size,iv_image__save_size,iv_dimesions,tv_image_save;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resize_photo_selection_size);
    }


}
