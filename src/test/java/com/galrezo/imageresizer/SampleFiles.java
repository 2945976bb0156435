/*
 * Makes real test files on Robolectric's external storage and waits on background work. jpeg
 * writes seeded random pixels with javax.imageio, and size reads the dimensions back. waitFor
 * keeps idling the main looper, so results posted from worker threads are delivered while the
 * condition is polled.
 */
package com.galrezo.imageresizer;

import android.os.Environment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Random;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * Real JPEG files for the tests, made with javax.imageio, and a wait for background work.
 */
class SampleFiles {

    /** A folder under the app folder on external storage; it is not made. */
    static File appFolder(String name) {
        // Ad_Global.app_name names the folder on external storage under which the app's output
        // folders are found.
        return new File(Environment.getExternalStorageDirectory(), Ad_Global.app_name + "/" + name);
    }

    /** A noisy w x h JPEG, so that the compression quality shows in the file size. */
    static File jpeg(File dir, String name, int w, int h) throws IOException {
        dir.mkdirs();
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        // Seeded from the size, so the same w and h always give the same pixels; 64x48 gives seed
        // 64*31+48 = 2032.
        Random random = new Random(w * 31 + h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // The bound of nextInt is exclusive, so colours range from 0 to 0xFFFFFE.
                image.setRGB(x, y, random.nextInt(0xFFFFFF));
            }
        }
        File file = new File(dir, name);
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /** Width x height of an image file, read back with javax.imageio. */
    static String size(File file) throws IOException {
        BufferedImage image = ImageIO.read(file);
        // ImageIO.read gives null for a file it cannot decode, so an unreadable output fails here
        // with a NullPointerException.
        return image.getWidth() + "x" + image.getHeight();
    }

    /** Runs the main looper until done holds, for at most 20 s. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The deadline is wall-clock time; on timeout the method returns quietly, and the caller's
        // own asserts report the failure.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            // The sleep gives worker threads time to progress between idles.
            Thread.sleep(10);
        }
    }
}
