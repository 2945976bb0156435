/*
 * Shows the images chosen for resizing in a three-column grid and lets the user share them or
 * resize them as JPEG files into a new folder under the app folder on external storage. The images
 * are either the gallery paths in Make_Buttons_Activity.mSelectedImages or one camera photo named
 * in the intent, and for the camera case onCreate sets mSelectedImages to null so later steps can
 * tell the two apart. The resize button opens Show_Dialog, which asks for a folder name and then
 * offers preset or typed percentages and preset or typed sizes. Each choice calls ResizeImages,
 * whose background task writes the files, shows a result toast and then leaves through
 * BackPressedAd, either after a loaded interstitial ad is closed or at once, opening My_Gallery
 * with the folder name.
 */
package com.galrezo.imageresizer;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Keeps part of its working state in static fields (imageuri, name, ed_folder_name and the toolbar
 * image views), so each new instance overwrites them in onCreate and Show_Dialog, and code that
 * reads them sees the values of the most recent instance.
 */
public class Selected_Image_Grid extends Activity {
    static final int CUSTOM_DIALOG_ID = 0;
    ListView dialog_ListView;
    String[] listContent = {"January", "February","March", "April", "May", "June",
    "July","August", "September", "October", "November","December"};
    /*The image paths will be stored into the imageuri array list
     * This array list is shown in the grid and used to read the image sizes*/
    static ArrayList<String> imageuri;
    /*For remove the images from the selecting grid*/
    public static ArrayList<String> removeList;
    /*Set boolean condition false*/
    boolean isMultiSelect = false;
    /**
     * Value of the "Images" extra. Only the exact text "Camera" selects the camera flow; any other
     * non-null value selects the gallery flow.
     */
    String imagename;
    /**
     * Target bounds handed to ResizeImages. As fields they start at 0 and keep their last value
     * across clicks: the percentage handlers raise them to the largest image bounds seen, and the
     * size presets overwrite them with the parsed label size.
     */
    int width_sel, height_sel;
    /**
     * Static, so after a second instance is created they point at that instance's views.
     */
    public static ImageView delete_grid_image, resize_grid_image, share_grid_image;
    /*For Going back to Previous Screen*/
    ImageView back_image_grid;
    /**
     * Reassigned each time Show_Dialog builds the folder dialog and read by BackScreen. In the
     * shown code BackScreen runs only after a resize started from that dialog, so the name passed
     * to My_Gallery is the folder just written.
     */
    public static EditText ed_folder_name;
    RecyclerView mImageSampleRecycler;
    ImageSamplesAdapter adapter;
    Bitmap bmp;
    /*Take the capture Image from the Capture Photo*/
    static String name;
    File file , mFileTemp;
    Uri myUri;
    AdRequest interstial_adRequest;
    /**
     * Created and loaded in LoadAd during onCreate; BackPressedAd shows it only when isLoaded
     * reports true, otherwise it moves on without an ad.
     */
    InterstitialAd admob_interstitial;
    boolean flag = false;

    /**
     * Order matters here: views are found before their visibility and listeners are set, and
     * imageuri is filled before setupImageSamples hands it to the adapter, so the grid starts with
     * every path. Any exception is only printed, leaving the screen set up as far as it got.
     */
    @Override
    public void onCreate (Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.image_grid);
            Log.e("Activity :", "Selected_Image_Grid");

            /*
             Load again interstitial ad .
             */
            LoadAd();

            /*
             Set Banner Ad
             */
            Ad_Global.Get_Banner(this);

            /*
             Find View
             */
            delete_grid_image = (ImageView) findViewById(R.id.delete_grid_image);
            share_grid_image = (ImageView) findViewById(R.id.share_grid_image);
            resize_grid_image = (ImageView) findViewById(R.id.resize_grid_image);
            back_image_grid = (ImageView) findViewById(R.id.back_image_grid);

            /*
             Set Visibilities
             */
            share_grid_image.setVisibility(View.GONE);
            resize_grid_image.setVisibility(View.VISIBLE);
            // This VISIBLE overrides the GONE set just above, so the share button ends up shown.
            share_grid_image.setVisibility(View.VISIBLE);

            /*
             Instance of Arraylist.
             */
            imageuri = new ArrayList<String>();

            /*
             InVisible Delete Image.
             */
            delete_grid_image.setVisibility(View.GONE);

            /*
             Go back to Previous Screen
             */
            back_image_grid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v) {
                    // Goes through this class's own onBackPressed, so the toolbar arrow and the
                    // system back key both open Make_Buttons_Activity and finish this screen.
                    onBackPressed();
                }
            });

            /*
                Share Images .
             */
            share_grid_image.setOnClickListener(new View.OnClickListener() {
                // Shares the grid's own paths in imageuri, which hold the photos of both the
                // gallery and the camera flow. Any failure while building or launching the
                // chooser intent is only printed.
                @Override
                public void onClick(View v) {
                    ArrayList<Uri> uris = new ArrayList<Uri>();
                    for (int i = 0; i < imageuri.size(); i++) {
                        uris.add(Uri.parse("file://"+imageuri.get(i)));
                    }
                    try {
                        Intent sharingIntent = new Intent();
                        // ACTION_SEND_MULTIPLE is used even for the single camera photo, since
                        // EXTRA_STREAM is always put as a list.
                        sharingIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                        sharingIntent.setType("image/*");
                        sharingIntent.putParcelableArrayListExtra(android.content.Intent.EXTRA_STREAM, uris);
                        startActivity(Intent.createChooser(sharingIntent, "Share Images...."));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            Intent intent = getIntent();
            imagename = intent.getStringExtra("Images");
            // getStringExtra returns null when the extra is missing; equals then throws, the outer
            // catch only prints it, and neither the grid nor the resize button is set up.
            if (imagename.equals("Camera")) {
                // The camera flow shows exactly one path, the file name passed in
                // "Capture_Image_Name", which is also kept in the static name for the resize task.
                name = intent.getStringExtra("Capture_Image_Name");
                imageuri.add(name);
                // Clearing the shared list is how the rest of this class recognises the camera
                // flow. ResizeImages and the resize handlers all test mSelectedImages for null.
                Make_Buttons_Activity.mSelectedImages = null;
            } else {
                // Gallery flow: the grid lists the same paths that ResizeImages later resizes from
                // mSelectedImages.
                for (int i = 0; i < Make_Buttons_Activity.mSelectedImages.size(); i++) {
                    // Paths are added to the new imageuri list, so removing entries from
                    // mSelectedImages later does not change the grid. A null mSelectedImages on
                    // this branch throws before the grid is set up.
                    imageuri.add(Make_Buttons_Activity.mSelectedImages.get(i));
                    Log.e("imageUri", "" + Make_Buttons_Activity.mSelectedImages.get(i));
                }
            }

            // setupRecycler gives the list its three-column layout before setupImageSamples
            // attaches the adapter.
            mImageSampleRecycler = (RecyclerView) findViewById(R.id.images_sample1);
            setupRecycler();
            setupImageSamples();

            resize_grid_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v) {
                    // Only opens the folder-name dialog; the resize itself starts from the choices
                    // offered inside Show_Dialog.
                    ShowAlertDialogWithListview();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
        Ad Load Through admob interstitial ad
        * */
    private void LoadAd(){
        try {
            // A new ad object is built on every onCreate, so each visit to this screen requests
            // its own interstitial.
            admob_interstitial = new InterstitialAd(this);

            admob_interstitial.setAdUnitId(Ad_Global.AD_Full);

            /* Request for Ad */
            interstial_adRequest = new AdRequest.Builder().build();

            /* Load ads into Interstitial Ads */
            admob_interstitial.loadAd(interstial_adRequest);
            // AdCloseListener acts only on closing, so attaching it after loadAd still catches the
            // close that follows the show call in BackPressedAd.
            admob_interstitial.setAdListener(new AdCloseListener());
        } catch (Exception e){
            // A failure in the constructor leaves admob_interstitial null, and a later failure
            // leaves an ad that never loads; BackPressedAd sends both cases straight to
            // BackScreen.
            e.printStackTrace();
        }
    }
    /* If Ad Not Loaded It`s Goes to BackScreen */
    private void BackPressedAd(){
        // Three cases: no ad object and an ad that has not finished loading both go straight to
        // BackScreen, while a loaded ad is shown and navigation waits for
        // AdCloseListener.onAdClosed.
        if (admob_interstitial == null){
            BackScreen();
        } else if (admob_interstitial.isLoaded()){
            // No navigation happens here; the activity stays until the user closes the ad.
            admob_interstitial.show();
        }
        else {
            BackScreen();
        }
    }
    /*Ad listener*/
    class AdCloseListener extends AdListener {
        @Override
        public void onAdLoaded() {
        }

        /**
         * Left empty, so a failed load is not retried and BackPressedAd later finds isLoaded
         * false.
         */
        @Override
        public void onAdFailedToLoad(int errorCode) {
        }

        @Override
        public void onAdClosed() {
            // Closing the shown ad is the second route into BackScreen, besides the direct calls
            // in BackPressedAd.
            super.onAdClosed();
            BackScreen();
        }
    }
    /*Intent Goes to the My Gallery Activity*/
    private void BackScreen(){
        try {
            // A null ed_folder_name throws here and the catch only prints it, so the new screen is
            // not started and finish is not reached.
            String folderName = ed_folder_name.getText().toString();
            Intent intent = new Intent(Selected_Image_Grid.this, My_Gallery.class);
            intent.putExtra("File_name",folderName);
            startActivity(intent);
            // finish removes this screen, so going back from My_Gallery does not return to this
            // grid.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* Show the Alert dailog */
    public void ShowAlertDialogWithListview() {
        // Only forwards to Show_Dialog.
        Show_Dialog();
    }
    /* Custom Dialog */
    public void Show_Dialog(){
        try {
            /*
                Custom Dialog area.
             */
            final Dialog dp = new Dialog(this,R.style.Theme_AppCompat_Dialog_Alert);
            // Outside taps are ignored, but the back key can still cancel it, since only
            // setCanceledOnTouchOutside is set here.
            dp.setCanceledOnTouchOutside(false);
            dp.setContentView(R.layout.custom_dialog);
            final TextView msg = (TextView) dp.findViewById(R.id.txt_dia);
            TextView title = (TextView) dp.findViewById(R.id.title);
            final TextView okk = (TextView) dp.findViewById(R.id.btn_ok);
            final TextView cancel = (TextView) dp.findViewById(R.id.btn_cancel);
            ed_folder_name = (EditText)dp.findViewById(R.id.ed_folder_name);

            okk.setText("Ok");
            msg.setText("Folder Name : ");
            title.setText("Create Folder");

            okk.setOnClickListener (new View.OnClickListener() {
                @Override
                public void onClick (View v) {
                    // The dialog is dismissed before the name is checked, so when the folder
                    // exists the user has to press the resize button again to try another name.
                    dp.dismiss();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // Hides the keyboard the folder field may have opened, using the window token
                    // of the OK button.
                    imm.hideSoftInputFromWindow(okk.getWindowToken(), 0);
                    final String folderName = ed_folder_name.getText().toString();
                    // The target is the external storage root, then Ad_Global.app_name, then the
                    // typed name. An empty name resolves to the app folder itself, which is
                    // reported as existing once that folder is there.
                    File mkDir = new File(Environment.getExternalStorageDirectory().toString()+"/"+ Ad_Global.app_name+"/"+folderName);
                    /*
                        Check the Selected Folder Name already exists or not.
                     */
                    if (mkDir.exists()){
                        // Nothing is created or resized on this branch.
                        Toast.makeText(getApplicationContext(), "Folder All Ready Exist", Toast.LENGTH_SHORT).show();
                    } else {
                        // With both setCancelable(false) and setCanceledOnTouchOutside(false),
                        // this choice dialog closes only when one of the handlers below dismisses
                        // it.
                        final Dialog custom_resize_dia = new Dialog(Selected_Image_Grid.this,R.style.Theme_AppCompat_Dialog_Alert);
                        custom_resize_dia.setCanceledOnTouchOutside(false);
                        custom_resize_dia.setContentView(R.layout.resizing_dialog);
                        custom_resize_dia.setCancelable(false);

                                    /*
                                        For Percentage Size Images Resizing.
                                     */
                        final TextView per_1_dia = (TextView) custom_resize_dia.findViewById(R.id.per_1);
                        per_1_dia.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The percentage is read from the label text: "75%" splits on "%"
                                // into {"75"} and parses to 75, which ResizeImages passes on as
                                // the JPEG quality, while the size is the largest bounds among the
                                // images.
                                String selectedText = per_1_dia.getText().toString();
                                Toast.makeText(getApplicationContext(), selectedText, Toast.LENGTH_SHORT).show();
                                /*
                                    Make the output folder under the app folder on external storage.
                                 */
                                final File mkDir = new File(Environment.getExternalStorageDirectory().toString()+"/"+Ad_Global.app_name+"/"+folderName);
                                // mkdirs also creates any missing parent, including the app
                                // folder, and does nothing when the folder already exists.
                                mkDir.mkdirs();
                            /*
                                Get width and height from the selected images.
                             */
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                // One Options object is reused, so each decodeFile overwrites
                                // outWidth and outHeight with the size of that file.
                                options.inJustDecodeBounds = true;
                                // Example: a 4000 x 3000 photo and a 3000 x 4000 photo leave
                                // width_sel and height_sel both at 4000.
                                for (int i = 0; i < imageuri.size(); i++) {
                                    String path = imageuri.get(i);
                                    Log.e("Get Path", path);
                                    // For a file that cannot be decoded, outWidth and outHeight
                                    // come back as -1, which the max below ignores as long as the
                                    // field already holds 0 or more.
                                    BitmapFactory.decodeFile(path,options);
                                    // Only bounds are decoded, so this gives width and height
                                    // without loading pixels. The largest width and height seen
                                    // are kept and passed on as the target size, so every image
                                    // fits and keeps its own size.
                                    width_sel = Math.max(width_sel, options.outWidth);
                                    height_sel = Math.max(height_sel, options.outHeight);
                                }
                            /*
                                String Spilt() function is split the selected string by "%".
                             */
                                String[] split = selectedText.split("%");
                            /*
                                Parse the Integer type selected value.
                             */
                                int percentage = Integer.parseInt(split[0]);
                                try {
                                    // In the camera flow mSelectedImages is null, so size() throws
                                    // before ResizeImages runs and the catch starts the task with
                                    // name instead. In the gallery flow the first call runs and
                                    // the catch is not reached.
                                    ResizeImages(Selected_Image_Grid.this,String.valueOf(Make_Buttons_Activity.mSelectedImages.size()), width_sel, height_sel, percentage, mkDir);
                                } catch (Exception e) {
                                    Log.d("Exception ", e.getMessage());
                                    ResizeImages(Selected_Image_Grid.this,name, width_sel, height_sel, percentage, mkDir);
                                }
                                // Dismissed right after the task starts; the task's own progress
                                // dialog then covers the wait.
                                custom_resize_dia.dismiss();
                            }
                        });
                        TextView per_2_dia = (TextView) custom_resize_dia.findViewById(R.id.per_2);
                        per_2_dia.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same steps as the first percentage preset, using this label's
                                // value.
                                String selectedText = per_2_dia.getText().toString();
                                Toast.makeText(getApplicationContext(), selectedText, Toast.LENGTH_SHORT).show();
                                /*
                                    Make the output folder under the app folder on external storage.
                                 */
                                final File mkDir = new File(Environment.getExternalStorageDirectory().toString()+"/"+Ad_Global.app_name+"/"+folderName);
                                mkDir.mkdirs();
                                /*
                                    Get width and height from the selected images.
                                */
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inJustDecodeBounds = true;
                                for (int i = 0; i < imageuri.size(); i++) {
                                    String path = imageuri.get(i);
                                    Log.e("Get Path", path);
                                    BitmapFactory.decodeFile(path,options);
                                    // The maximum starts from whatever width_sel and height_sel
                                    // already hold, not from 0, if an earlier choice set them.
                                    width_sel = Math.max(width_sel, options.outWidth);
                                    height_sel = Math.max(height_sel, options.outHeight);
                                }
                                /*
                                    String Spilt() function is split the selected string by "%".
                                 */
                                String[] split = selectedText.split("%");
                                /*
                                    Parse the Integer type selected value.
                                 */
                                int percentage = Integer.parseInt(split[0]);
                                try {
                                    // Same camera fallback through the caught exception as the
                                    // first preset.
                                    ResizeImages(Selected_Image_Grid.this,String.valueOf(Make_Buttons_Activity.mSelectedImages.size()), width_sel, height_sel, percentage, mkDir);
                                } catch (Exception e) {
                                    Log.d("Exception ", e.getMessage());
                                    ResizeImages(Selected_Image_Grid.this,name, width_sel, height_sel, percentage, mkDir);
                                }
                                custom_resize_dia.dismiss();
                            }
                        });
                        TextView per_3_dia = (TextView) custom_resize_dia.findViewById(R.id.per_3);
                        per_3_dia.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same steps as the first percentage preset, using this label's
                                // value.
                                String selectedText = per_3_dia.getText().toString();
                                Toast.makeText(getApplicationContext(), selectedText, Toast.LENGTH_SHORT).show();
                                /*
                                    Make the output folder under the app folder on external storage.
                                 */
                                final File mkDir = new File(Environment.getExternalStorageDirectory().toString()+"/"+Ad_Global.app_name+"/"+folderName);
                                mkDir.mkdirs();
                                                /*
                                                    Get width and height from the selected images.
                                                */
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inJustDecodeBounds = true;
                                for (int i = 0; i < imageuri.size(); i++) {
                                    String path = imageuri.get(i);
                                    Log.e("Get Path", path);
                                    BitmapFactory.decodeFile(path,options);
                                    width_sel = Math.max(width_sel, options.outWidth);
                                    height_sel = Math.max(height_sel, options.outHeight);
                                }
                                                /*
                                                    String Spilt() function is split the selected string by "%".
                                                 */
                                String[] split = selectedText.split("%");
                                                /*
                                                    Parse the Integer type selected value.
                                                 */
                                int percentage = Integer.parseInt(split[0]);
                                try {
                                    ResizeImages(Selected_Image_Grid.this,String.valueOf(Make_Buttons_Activity.mSelectedImages.size()), width_sel, height_sel, percentage, mkDir);
                                } catch (Exception e) {
                                    Log.d("Exception ", e.getMessage());
                                    ResizeImages(Selected_Image_Grid.this,name, width_sel, height_sel, percentage, mkDir);
                                }
                                custom_resize_dia.dismiss();
                            }
                        });
                        TextView per_4_dia = (TextView) custom_resize_dia.findViewById(R.id.per_4);
                        per_4_dia.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same steps as the first percentage preset, using this label's
                                // value.
                                String selectedText = per_4_dia.getText().toString();
                                Toast.makeText(getApplicationContext(), selectedText, Toast.LENGTH_SHORT).show();
                                /*
                                    Make the output folder under the app folder on external storage.
                                 */
                                final File mkDir = new File(Environment.getExternalStorageDirectory().toString()+"/"+Ad_Global.app_name+"/"+folderName);
                                mkDir.mkdirs();
                                /*
                                    Get width and height from the selected images.
                                */
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inJustDecodeBounds = true;
                                for (int i = 0; i < imageuri.size(); i++) {
                                    String path = imageuri.get(i);
                                    Log.e("Get Path", path);
                                    BitmapFactory.decodeFile(path,options);
                                    width_sel = Math.max(width_sel, options.outWidth);
                                    height_sel = Math.max(height_sel, options.outHeight);
                                }
                            /*
                                String Spilt() function is split the selected string by "%".
                             */
                                String[] split = selectedText.split("%");
                            /*
                                Parse the Integer type selected value.
                             */
                                int percentage = Integer.parseInt(split[0]);
                                try {
                                    ResizeImages(Selected_Image_Grid.this,String.valueOf(Make_Buttons_Activity.mSelectedImages.size()), width_sel, height_sel, percentage, mkDir);
                                } catch (Exception e) {
                                    Log.d("Exception ", e.getMessage());
                                    ResizeImages(Selected_Image_Grid.this,name, width_sel, height_sel, percentage, mkDir);
                                }
                                custom_resize_dia.dismiss();
                            }
                        });
                        TextView per_enter = (TextView) custom_resize_dia.findViewById(R.id.custom_percentage);

                                    /*
                                        Here We Select the Custom Percentage And It`s Open the Dialog to Select Percentage
                                     */
                        per_enter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The third dialog reuses the custom_resize layout; here the width
                                // and height section is hidden and the percentage section is
                                // shown.
                                final Dialog custom_percentage_dia = new Dialog(Selected_Image_Grid.this,R.style.Theme_AppCompat_Dialog_Alert);
                                custom_percentage_dia.setCanceledOnTouchOutside(false);
                                custom_percentage_dia.setContentView(R.layout.custom_resize);
                                custom_percentage_dia.setCancelable(false);
                                final EditText percent = (EditText) custom_percentage_dia.findViewById(R.id.percent);
                                LinearLayout custom_percentage = (LinearLayout) custom_percentage_dia.findViewById(R.id.custom_percentage);
                                LinearLayout custom_width_height = (LinearLayout) custom_percentage_dia.findViewById(R.id.custom_width_height);
                                custom_width_height.setVisibility(View.GONE);
                                custom_percentage.setVisibility(View.VISIBLE);
                                // The choice dialog is dismissed before this one is shown, so only
                                // one of them is on screen.
                                custom_resize_dia.dismiss();
                                final TextView compress_now = (TextView) custom_percentage_dia.findViewById(R.id.compress_now);
                                /*
                                    Here We Select the Percentage and It`s Start Compress the Images.
                                 */
                                compress_now.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            // Any failure in this block, from an empty or
                                            // non-numeric field to a value above 100, ends in the
                                            // toast below, and the dialog stays open for another
                                            // try.
                                            String per = percent.getText().toString();
                                        /*
                                            Make the output folder under the app folder on external storage.
                                         */
                                            final File mkDir = new File(Environment.getExternalStorageDirectory().toString()+"/"+Ad_Global.app_name+"/"+folderName);
                                            mkDir.mkdirs();
                                            /*
                                                Get width and height from the selected images.
                                            */
                                            BitmapFactory.Options options = new BitmapFactory.Options();
                                            // Same bounds scan as the percentage presets, so the
                                            // typed percentage is applied at the largest image
                                            // bounds.
                                            options.inJustDecodeBounds = true;
                                            for (int i = 0; i < imageuri.size(); i++) {
                                                String path = imageuri.get(i);
                                                Log.e("Get Path", path);
                                                BitmapFactory.decodeFile(path,options);
                                                width_sel = Math.max(width_sel, options.outWidth);
                                                height_sel = Math.max(height_sel, options.outHeight);
                                            }
                                            Log.e("MakeDir",""+mkDir);
                                        /*
                                            Parse the Integer type selected value.
                                         */
                                            int per_txt = Integer.parseInt(per);
                                            // It is the JPEG quality, which runs from 0 to 100; a
                                            // larger number is refused like an empty field.
                                            if (per_txt > 100) {
                                                throw new NumberFormatException(per);
                                            }
                                            // Here the flow is chosen by an explicit null test,
                                            // where the presets rely on catching the exception
                                            // from size().
                                            if (Make_Buttons_Activity.mSelectedImages != null) {
                                                ResizeImages(Selected_Image_Grid.this,String.valueOf(Make_Buttons_Activity.mSelectedImages.size()), width_sel, height_sel, per_txt, mkDir);
                                            } else {
                                                ResizeImages(Selected_Image_Grid.this,name, width_sel, height_sel, per_txt, mkDir);
                                            }
                                            // Reached only when ResizeImages returned without
                                            // throwing.
                                            custom_percentage_dia.dismiss();
                                        } catch (Exception e) {
                                            Toast.makeText(getApplicationContext(), "Enter a Percentage from 0 to 100", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                                custom_percentage_dia.show();
                            }
                        });
                        TextView dim_1 = (TextView) custom_resize_dia.findViewById(R.id.dim_1);
                        /*
                                    Here We Get the Width and Height and it`s Compress the Images
                        */
                        dim_1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Size presets carry the size in the label: a label like "800 x
                                // 600" splits on " x " into {"800", "600"}, giving width_sel 800
                                // and height_sel 600. Quality is fixed at 100 and no bounds are
                                // read from the images.
                                String selectedText = dim_1.getText().toString();
                                Toast.makeText(getApplicationContext(), selectedText, Toast.LENGTH_SHORT).show();
                                /*
                                    Make the output folder under the app folder on external storage.
                                 */
                                final File mkDir = new File(Environment.getExternalStorageDirectory().toString()+"/"+Ad_Global.app_name+"/"+folderName);
                                mkDir.mkdirs();
                                // The label must hold two integers separated by " x "; split[1]
                                // needs the second part.
                                String[] split = selectedText.split(" x ");
                                /*
                                    Parse the Integer type selected value.
                                 */
                                width_sel = Integer.parseInt(split[0]);
                                height_sel = Integer.parseInt(split[1]);
                                try {
                                    // Same camera fallback as the percentage presets, without
                                    // logging the exception.
                                    ResizeImages(Selected_Image_Grid.this,String.valueOf(Make_Buttons_Activity.mSelectedImages.size()), width_sel, height_sel, 100, mkDir);
                                } catch (Exception e) {
                                    ResizeImages(Selected_Image_Grid.this,name, width_sel, height_sel, 100, mkDir);
                                }
                                custom_resize_dia.dismiss();
                            }
                        });

                        TextView dim_2 = (TextView) custom_resize_dia.findViewById(R.id.dim_2);
                        dim_2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same parsing and call as the first size preset, using this
                                // label's size.
                                String selectedText = dim_2.getText().toString();
                                Toast.makeText(getApplicationContext(), selectedText, Toast.LENGTH_SHORT).show();
                                /*
                                    Make the output folder under the app folder on external storage.
                                 */
                                final File mkDir = new File(Environment.getExternalStorageDirectory().toString()+"/"+Ad_Global.app_name+"/"+folderName);
                                mkDir.mkdirs();
                                String[] split = selectedText.split(" x ");
                                /*
                                    Parse the Integer type selected value.
                                 */
                                width_sel = Integer.parseInt(split[0]);
                                height_sel = Integer.parseInt(split[1]);
                                try {
                                    ResizeImages(Selected_Image_Grid.this,String.valueOf(Make_Buttons_Activity.mSelectedImages.size()), width_sel, height_sel, 100, mkDir);
                                } catch (Exception e) {
                                    ResizeImages(Selected_Image_Grid.this,name, width_sel, height_sel, 100, mkDir);
                                }
                                custom_resize_dia.dismiss();
                            }
                        });

                        TextView dim_3 = (TextView) custom_resize_dia.findViewById(R.id.dim_3);
                        dim_3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same parsing and call as the first size preset, using this
                                // label's size.
                                String selectedText = dim_3.getText().toString();
                                Toast.makeText(getApplicationContext(), selectedText, Toast.LENGTH_SHORT).show();
                                /*
                                    Make the output folder under the app folder on external storage.
                                 */
                                final File mkDir = new File(Environment.getExternalStorageDirectory().toString()+"/"+Ad_Global.app_name+"/"+folderName);
                                mkDir.mkdirs();
                                String[] split = selectedText.split(" x ");
                                /*
                                    Parse the Integer type selected value.
                                 */
                                width_sel = Integer.parseInt(split[0]);
                                height_sel = Integer.parseInt(split[1]);
                                try {
                                    ResizeImages(Selected_Image_Grid.this,String.valueOf(Make_Buttons_Activity.mSelectedImages.size()), width_sel, height_sel, 100, mkDir);
                                } catch (Exception e) {
                                    ResizeImages(Selected_Image_Grid.this,name, width_sel, height_sel, 100, mkDir);
                                }
                                custom_resize_dia.dismiss();
                            }
                        });

                        TextView dim_4 = (TextView) custom_resize_dia.findViewById(R.id.dim_4);
                        dim_4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same parsing and call as the first size preset, using this
                                // label's size.
                                String selectedText = dim_4.getText().toString();
                                Toast.makeText(getApplicationContext(), selectedText, Toast.LENGTH_SHORT).show();
                                /*
                                    Make the output folder under the app folder on external storage.
                                 */
                                final File mkDir = new File(Environment.getExternalStorageDirectory().toString()+"/"+Ad_Global.app_name+"/"+folderName);
                                mkDir.mkdirs();
                                /*
                                    String Spilt() function is split the selected string.
                                 */
                                String[] split = selectedText.split(" x ");
                                /*
                                    Parse the Integer type selected value.
                                 */
                                width_sel = Integer.parseInt(split[0]);
                                height_sel = Integer.parseInt(split[1]);
                                try {
                                    ResizeImages(Selected_Image_Grid.this,String.valueOf(Make_Buttons_Activity.mSelectedImages.size()), width_sel, height_sel, 100, mkDir);
                                } catch (Exception e) {
                                    ResizeImages(Selected_Image_Grid.this,name, width_sel, height_sel, 100, mkDir);
                                }
                                custom_resize_dia.dismiss();
                            }
                        });

                        TextView custom_dim = (TextView) custom_resize_dia.findViewById(R.id.custom_resize);
                        custom_dim.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // Same custom_resize layout as the custom percentage dialog,
                                    // this time with the width and height section shown and the
                                    // percentage section hidden.
                                    final Dialog custom_size_dia = new Dialog(Selected_Image_Grid.this,R.style.Theme_AppCompat_Dialog_Alert);
                                    custom_size_dia.setCanceledOnTouchOutside(false);
                                    custom_size_dia.setContentView(R.layout.custom_resize);
                                    custom_size_dia.setCancelable(false);
                                    final EditText width = (EditText) custom_size_dia.findViewById(R.id.width);
                                    final EditText height = (EditText) custom_size_dia.findViewById(R.id.height);
                                    final TextView compress_now = (TextView) custom_size_dia.findViewById(R.id.compress_now);
                                    LinearLayout custom_percentage = (LinearLayout) custom_size_dia.findViewById(R.id.custom_percentage);
                                    LinearLayout custom_width_height = (LinearLayout) custom_size_dia.findViewById(R.id.custom_width_height);
                                    custom_width_height.setVisibility(View.VISIBLE);
                                    custom_percentage.setVisibility(View.GONE);

                                    custom_resize_dia.dismiss();

                                    compress_now.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                // Both fields must parse as integers; an empty or
                                                // non-numeric field goes to the toast below and the
                                                // dialog stays open.
                                                final String wid = width.getText().toString();
                                                final String hei = height.getText().toString();
                                                final File mkDir = new File(Environment.getExternalStorageDirectory().toString()+"/"+Ad_Global.app_name+"/"+folderName);
                                                mkDir.mkdirs();
                                                /*
                                                Parse the Integer type selected value.
                                                */
                                                int width_txt = Integer.parseInt(wid);
                                                int height_txt = Integer.parseInt(hei);
                                                // The typed size is kept in locals, so width_sel and
                                                // height_sel keep their earlier values; quality is
                                                // fixed at 100 as for the size presets.
                                                if (Make_Buttons_Activity.mSelectedImages != null) {
                                                    ResizeImages(Selected_Image_Grid.this,String.valueOf(Make_Buttons_Activity.mSelectedImages.size()), width_txt, height_txt, 100, mkDir);
                                                } else {
                                                    ResizeImages(Selected_Image_Grid.this,name, width_txt, height_txt, 100, mkDir);
                                                }
                                                // Dismissed only after ResizeImages has started the
                                                // task. The progress dialog then takes over until
                                                // the task completes.
                                                custom_size_dia.dismiss();
                                            } catch (Exception e) {
                                                Toast.makeText(getApplicationContext(), "Enter the Width and Height", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                    custom_size_dia.show();
                                } catch (Exception e) {
                                    // Failures while building this dialog are only printed. If the
                                    // failure came after the dismiss above, the choice dialog is
                                    // already gone.
                                    e.printStackTrace();
                                }
                            }
                        });
                        // Shown only on the new-folder branch, after all of its handlers are
                        // attached.
                        custom_resize_dia.show();
                    }
                }
            });
            // Cancel only closes the folder dialog; no folder is created.
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dp.dismiss();
                }
            });
            dp.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
        Asynctask is Used for Compress the Images.
        ImageResizer using for resize the images and save
     */
    public void ResizeImages(final Activity context, final String imageSource, final int width,
                                     final int height, final int quality, final File mkDir) {
        // Runs the resize as an AsyncTask: onPreExecute shows a blocking progress dialog,
        // doInBackground writes the JPEG files, and onPostExecute closes the dialog, reports the
        // outcome and leaves the screen through BackPressedAd. The images come from
        // Make_Buttons_Activity.mSelectedImages when it is non-null and from name otherwise;
        // width, height, quality and mkDir go unchanged to ImageResizer.createResizedImage for
        // each image.
        new AsyncTask<Void, Void, Void>() {
            // Created in onPreExecute and dismissed in onPostExecute; AsyncTask runs both on the
            // UI thread.
            private ProgressDialog dialog;
            // Uri of the image being processed in the gallery loop.
            Uri uri;
            /* Set when an image could not be resized. */
            boolean failed = false;
            /*
                Show the Progress dialog . During the Compression Process .
             */
            @Override
            protected void onPreExecute() {
                try {
                    // Uses the calling activity as context, so the dialog belongs to that
                    // activity's window.
                    dialog = new ProgressDialog(context);
                    dialog.setMessage("Compress Images...");
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    // Because cancelable is already false, Dialog.onBackPressed does not cancel
                    // here, and the show below still displays the dialog.
                    dialog.onBackPressed();
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            /* The Selected List count of the images . */
            public int getItemCountOfList() {
                // Throws NullPointerException in the camera flow, where mSelectedImages is null.
                return Make_Buttons_Activity.mSelectedImages.size();
            }
            /*
                In doInBackground .
                The main Compression process, (Resizing and Save) Do.
             */
            @Override
            protected Void doInBackground(Void... voids) {
                // Runs on a worker thread and reads the static list directly, so the list should
                // not be changed on the UI thread while the task runs.
                if (Make_Buttons_Activity.mSelectedImages != null) {
                    // An empty list writes nothing and leaves failed false, so the success toast
                    // still shows.
                    if (Make_Buttons_Activity.mSelectedImages.size() != 0){
                        for (int i = 0; i < Make_Buttons_Activity.mSelectedImages.size(); i++) {
                            uri = Uri.parse(Make_Buttons_Activity.mSelectedImages.get(i));
                            // An IOException on one image sets failed and the loop goes on to the
                            // next, so one bad file does not stop the batch. The output folder is
                            // passed as its path string.
                            try {
                           /*
                             Parse of Images." Make_Buttons_Activity.mSelectedImages.get(i) ".
                            */
                                ImageResizer.createResizedImage(context, uri, width, height,
                                        Bitmap.CompressFormat.JPEG, quality, 0, String.valueOf(mkDir));
                            } catch (IOException e) {
                                e.printStackTrace();
                                failed = true;
                            }
                        }
                    }
                } else {
                    try {
                        // Camera flow: the single image named by the static name that onCreate set
                        // from the intent.
                        ImageResizer.createResizedImage(context, Uri.parse(name), width, height,
                                Bitmap.CompressFormat.JPEG, quality, 0, String.valueOf(mkDir));
                    } catch (IOException e) {
                        e.printStackTrace();
                        failed = true;
                    }
                }
                // Returns nothing; the outcome reaches onPostExecute only through the failed
                // field, which AsyncTask makes visible on the UI thread.
                return null;
            }
            /*
                After Completion of the Compression Process.
                The Progress dailog dismiss and Toast Message Show That : Images Compressed Successfully,
                or that some were not when an image failed.
            */
            @Override
            protected void onPostExecute(Void result) {
                // Runs on the UI thread after doInBackground; the progress dialog closes before
                // the toast appears.
                dialog.dismiss();
                Toast.makeText(context, failed ? "Some Images Not Compressed" : "Images Compressed Successfully", Toast.LENGTH_SHORT).show();
                try {
                    // Leaves the screen: either shows the loaded interstitial and waits for its
                    // close, or goes straight to BackScreen with the folder name.
                    BackPressedAd();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }
    /*
        For Displaying the selected Images into the below list.
     */
    private void setupRecycler() {
        // Three columns, scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mImageSampleRecycler.setLayoutManager(gridLayoutManager);
    }

    private void setupImageSamples() {
        // The adapter receives imageuri after onCreate has filled it, so the first layout already
        // shows every selected path.
        adapter = new ImageSamplesAdapter(this, imageuri);
        adapter.notifyDataSetChanged();
        mImageSampleRecycler.setAdapter(adapter);
    }
    /*Back Press Method
    * For Activity Change.
    * */
    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity by default; Make_Buttons_Activity is then
        // started explicitly. The toolbar back arrow also goes through this method.
        super.onBackPressed();
        Intent intent = new Intent(Selected_Image_Grid.this, Make_Buttons_Activity.class);
        startActivity(intent);
        finish();
    }
}
