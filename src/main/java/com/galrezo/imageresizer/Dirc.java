/*
 * Fixed record for one folder entry in the grid: thumbnail, display name, item count as text,
 * folder path, and the path of a file inside it, all set once by the constructor with no setters.
 */
package com.galrezo.imageresizer;

import android.graphics.Bitmap;

public class Dirc {
    private Bitmap thumbnail;
    private String folder_name;
    /**
     * Count already formatted as text and shown unchanged on the card.
     */
    private String folder_item;
    private String folder_path;
    private String absolutePath;

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public String getFolder_name() {
        return folder_name;
    }

    public String getFolder_item() {
        return folder_item;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    public String getFolder_path() {
        return folder_path;
    }

    public Dirc(Bitmap thumbnail, String folder_name, String folder_item, String folder_path, String absolutePath) {
        this.thumbnail = thumbnail;
        this.folder_name = folder_name;
        this.folder_item = folder_item;
        this.folder_path = folder_path;
        this.absolutePath = absolutePath;
    }
}
