/*
 * Keeps the Context passed to its constructor in a private field and has no other state or
 * behaviour.
 */
package com.galrezo.imageresizer;

import android.content.Context;

/**
 * Kept by My_Gallery_Adapter. Glide does the loading, so it holds only the application context.
 */
public class ImageLoader {
    private Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }
}
