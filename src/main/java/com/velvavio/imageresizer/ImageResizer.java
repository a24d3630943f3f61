package com.velvavio.imageresizer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.velvavio.imageresizer.operations.ResizeMode;

import java.io.File;

public class ImageResizer {

    /**
     * Decodes the image file and scales it to the box as the mode says (FIT_TO_WIDTH: to the width,
     * the height following the image's own ratio).
     */
    public static Bitmap resize(File original, int width, int height, ResizeMode mode) {
        Bitmap source = BitmapFactory.decodeFile(original.getAbsolutePath());
        // Only FIT_TO_WIDTH exists, so the height argument is not used. For example, 4000×3000 at
        // width 800 gets a height of 600.
        int targetHeight = Math.round((float) width * source.getHeight() / source.getWidth());

        Bitmap resized = Bitmap.createScaledBitmap(source, width, targetHeight, true);
        // createScaledBitmap may return the source itself, so the source is recycled only when it
        // is not the result.
        if (resized != source) source.recycle();
        return resized;
    }
}
