/*
 * Shows one image full screen with Glide and offers delete and share for it. The file path is
 * rebuilt from two extras, the folder "File_name" and the file "Image_name", under external
 * storage. The delete handler lists that file's parent folder to decide which result to return.
 * Share sends a file Uri of the same file.
 */
package com.galrezo.imageresizer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows one image of a folder under "Image Compressor" full screen, to delete or share it. A
 * delete returns to My_Gallery with "Flag" 2 and the deleted name in "Position", or "Flag" 1 when
 * the folder is left empty.
 */
public class My_FullScreen_Image extends Activity {
    ImageView full_image;
    Button delete_button, share_button;
    String Image_name, File_name;
    File imageFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_fullscreen_image);
        full_image = (ImageView) findViewById(R.id.full_image);
        delete_button = (Button) findViewById(R.id.delete_button);
        share_button = (Button) findViewById(R.id.share_button);

        Image_name = getIntent().getStringExtra("Image_name");
        File_name = getIntent().getStringExtra("File_name");
        // Example: File_name "Trip" with Image_name "a.jpg" gives <external storage>/Image
        // Compressor/Trip/a.jpg.
        imageFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Image Compressor/" + File_name + "/" + Image_name);
        Glide.with(this)
                .load(imageFile.getAbsolutePath())
                .into(full_image);

        delete_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageFile.delete();
                Intent result = new Intent();
                // The folder is listed after the delete, so an emptied folder yields zero entries.
                // listFiles returns null when the folder is missing or unreadable, and both cases
                // take the Flag 1 branch.
                File[] left = imageFile.getParentFile().listFiles();
                if (left == null || left.length == 0) {
                    result.putExtra("Flag", 1);
                } else {
                    // Only the deleted name goes back, as a one-element string list under
                    // "Position".
                    ArrayList<String> deleted = new ArrayList<String>();
                    deleted.add(Image_name);
                    result.putStringArrayListExtra("Position", deleted);
                    result.putExtra("Flag", 2);
                }
                setResult(RESULT_OK, result);
                finish();
            }
        });

        share_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("image/*");
                sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
                startActivity(Intent.createChooser(sharingIntent, "Share Image...."));
            }
        });
    }
}
