/*
 * Decodes an image from a plain path, a file Uri or a content Uri, shrinks it to fit a box,
 * optionally rotates it, and compresses it into a new file in a folder. createResizedImage drives
 * the whole flow. decode supplies the source bitmap, the scale arithmetic sizes it, and newFile
 * picks a name not yet on disk before the output stream is opened. Every method is static, and
 * nothing is shared between calls.
 */
package com.galrezo.imageresizer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Writes a smaller copy of an image into a folder: scaled to fit a box, rotated, and compressed.
 */
public class ImageResizer {

    /**
     * Scales the image to fit within width x height, keeping its aspect ratio and never enlarging
     * it, rotates it by rotation degrees, and compresses it with format and quality into a new
     * file in outputDir. An existing file is never overwritten.
     */
    public static File createResizedImage(Context context, Uri imageUri, int width, int height,
                                          Bitmap.CompressFormat format, int quality, int rotation,
                                          String outputDir) throws IOException {
        Bitmap source = decode(context, imageUri);
        if (source == null) {
            throw new IOException("Unable to decode " + imageUri);
        }
        // The smaller of the two axis ratios makes the image fit both sides of the box, and the
        // outer min with 1 stops enlargement. Example: a 4000x3000 source in an 800x800 box gives
        // min(0.2, 0.267) = 0.2, so the output is 800x600. A 300x200 source in the same box keeps
        // scale 1.
        float scale = Math.min(1f, Math.min((float) width / source.getWidth(), (float) height / source.getHeight()));
        // The floor of 1 keeps very thin images valid, since createScaledBitmap rejects a zero
        // size. Example: a 1x5000 source in a 100x100 box has scale 0.02, and round(0.02) = 0
        // becomes 1.
        int newWidth = Math.max(1, Math.round(source.getWidth() * scale));
        int newHeight = Math.max(1, Math.round(source.getHeight() * scale));
        Bitmap resized = Bitmap.createScaledBitmap(source, newWidth, newHeight, true);
        // Java's % keeps the sign, so 0, 360 and -360 skip the rotation, while -90 gives -90 and
        // still rotates.
        if (rotation % 360 != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            // The whole scaled bitmap is the source region. For 90 or 270 degrees the result has
            // swapped width and height.
            resized = Bitmap.createBitmap(resized, 0, 0, newWidth, newHeight, matrix, true);
        }

        // The output name comes from the Uri's last path segment, so a content Uri yields its
        // final segment rather than the original file name.
        File outputFile = newFile(outputDir, imageUri.getLastPathSegment(), format);
        FileOutputStream out = new FileOutputStream(outputFile);
        try {
            if (!resized.compress(format, quality, out)) {
                throw new IOException("Unable to compress " + imageUri);
            }
        } finally {
            // Closing in finally releases the stream both when compress returns false and when it
            // throws.
            out.close();
        }
        return outputFile;
    }

    /**
     * A Uri parsed from a plain path has no scheme and is read as a file, as is a file:// Uri;
     * any other goes through the ContentResolver.
     */
    private static Bitmap decode(Context context, Uri imageUri) throws IOException {
        String scheme = imageUri.getScheme();
        if (scheme == null) {
            // Uri.parse of a bare path such as "/sdcard/a.jpg" has no scheme, and toString returns
            // that path unchanged.
            return BitmapFactory.decodeFile(imageUri.toString());
        }
        if (scheme.equals("file")) {
            return BitmapFactory.decodeFile(imageUri.getPath());
        }
        // openInputStream signals a missing item with FileNotFoundException, which passes through
        // as this method's IOException.
        InputStream in = context.getContentResolver().openInputStream(imageUri);
        if (in == null) {
            // A null return makes createResizedImage throw its "Unable to decode" IOException.
            return null;
        }
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
    }

    /**
     * Named after the source with the format's extension; a number is added while that name is
     * taken.
     */
    private static File newFile(String outputDir, String sourceName, Bitmap.CompressFormat format) {
        String baseName = sourceName == null ? "image" : sourceName;
        // Requiring dot > 0 keeps a name that only starts with a dot whole. Example: ".hidden"
        // stays ".hidden", while "a.b.png" becomes "a.b".
        int dot = baseName.lastIndexOf('.');
        if (dot > 0) {
            baseName = baseName.substring(0, dot);
        }
        // JPEG maps to ".jpg". Other formats use their lower-cased enum name, for example PNG
        // gives ".png".
        String extension = format == Bitmap.CompressFormat.JPEG ? ".jpg" : "." + format.name().toLowerCase();
        File file = new File(outputDir, baseName + extension);
        // Each taken name moves to the next suffix. Example: with a.jpg and a_1.jpg present, the
        // loop returns a_2.jpg.
        for (int i = 1; file.exists(); i++) {
            file = new File(outputDir, baseName + "_" + i + extension);
        }
        return file;
    }
}
