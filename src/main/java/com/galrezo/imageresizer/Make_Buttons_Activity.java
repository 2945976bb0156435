/*
 * Home screen that starts either a multi-select image pick or a camera capture and, on success,
 * starts Selected_Image_Grid with an "Images" extra of "Gallery" or "Camera" before finishing
 * itself. onActivityResult depends on state set earlier. captureFile is assigned by the camera
 * click and read when the capture result arrives. mSelectedImages is rebuilt on each successful
 * pick, and addPath turns every returned Uri into a file path or drops it.
 */
package com.galrezo.imageresizer;

import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import java.io.File;
import java.util.ArrayList;

/**
 * Home screen. Picks photos from the gallery or takes one with the camera and hands them to
 * Selected_Image_Grid, or opens the folders made so far in Gallery_Folder_Activity.
 */
public class Make_Buttons_Activity extends AppCompatActivity {
    /**
     * onActivityResult matches these request codes to tell a pick result from a capture result.
     */
    static final int PICK_IMAGES = 1;
    static final int CAPTURE_IMAGE = 2;
    /*The file paths of the photos picked from the gallery, read by Selected_Image_Grid.
     * Selected_Image_Grid sets it to null in the camera flow.*/
    public static ArrayList<String> mSelectedImages;
    Button gallery_button, camera_button, folders_button;
    /*The file the camera writes the new photo into*/
    File captureFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.make_buttons_activity);
        gallery_button = (Button) findViewById(R.id.gallery_button);
        camera_button = (Button) findViewById(R.id.camera_button);
        folders_button = (Button) findViewById(R.id.folders_button);

        /*
            Pick one or more photos from the gallery.
         */
        gallery_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // With multiple selection the picker can return several items in ClipData, which
                // onActivityResult handles.
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                startActivityForResult(intent, PICK_IMAGES);
            }
        });

        /*
            Take a photo. It is written outside the app folder, so it never shows as an output
            folder.
         */
        camera_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                // mkdirs creates the Pictures folder when missing. Its boolean result is false
                // when the folder already exists, which is fine here.
                dir.mkdirs();
                // The millisecond timestamp gives each capture a distinct file name.
                captureFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes to this Uri, so the result branch uses captureFile and never
                // reads an image from data. The tests deliver a null data Intent for capture.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile));
                startActivityForResult(intent, CAPTURE_IMAGE);
            }
        });

        folders_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Make_Buttons_Activity.this, Gallery_Folder_Activity.class));
                // Finishing removes the home screen from the back stack. Back on the folders
                // screen starts it again.
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or capture stays on this screen.
        if (resultCode != RESULT_OK) {
            return;
        }
        Intent intent = new Intent(this, Selected_Image_Grid.class);
        // A RESULT_OK pick with null data, or an unknown request code, falls through to the final
        // return and starts nothing.
        if (requestCode == PICK_IMAGES && data != null) {
            // A fresh list drops any paths left from an earlier pick.
            mSelectedImages = new ArrayList<String>();
            // Several photos come as ClipData, a single one as the data Uri.
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    addPath(clipData.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                addPath(data.getData());
            }
            // If no Uri resolved to a file path, the grid is not opened and the user stays here.
            if (mSelectedImages.isEmpty()) {
                return;
            }
            intent.putExtra("Images", "Gallery");
        } else if (requestCode == CAPTURE_IMAGE && captureFile != null) {
            intent.putExtra("Images", "Camera");
            // The grid receives the absolute path of the file the camera was told to write.
            intent.putExtra("Capture_Image_Name", captureFile.getAbsolutePath());
        } else {
            return;
        }
        startActivity(intent);
        finish();
    }

    /**
     * A file:// Uri gives its path; a content:// Uri the MediaStore DATA column. A Uri with no file
     * behind it is left out.
     */
    private void addPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            mSelectedImages.add(uri.getPath());
            return;
        }
        // Only the DATA column is requested. A provider that does not answer yields a null cursor,
        // which the next check skips.
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return;
        }
        try {
            // An empty cursor adds nothing. getColumnIndexOrThrow throws IllegalArgumentException
            // when DATA is absent.
            if (cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                if (path != null) {
                    mSelectedImages.add(path);
                }
            }
        } finally {
            cursor.close();
        }
    }
}
