package com.altavo.service.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.FileOutputStream;

/**
 * 촬영 방향(EXIF)대로 이미지를 바로 세워 저장합니다.
 */
public class ImageUtils {

    /**
     * Rewrites the file at the uri's path with its pixels turned upright and its EXIF orientation
     * reset to normal; an upright file is left as it is.
     */
    public static void normalizeImageForUri(Context context, Uri uri) {
        try {
            // The uri's path is used as a file path, so only a file uri points at the image.
            String path = uri.getPath();
            ExifInterface exif = new ExifInterface(path);
            int degrees;
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90: degrees = 90; break;
                case ExifInterface.ORIENTATION_ROTATE_180: degrees = 180; break;
                case ExifInterface.ORIENTATION_ROTATE_270: degrees = 270; break;
                // Normal, flipped and transposed orientations all leave the file untouched.
                default: return;
            }

            Bitmap bitmap = BitmapFactory.decodeFile(path);
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            // For 90 and 270 the width and height swap. filter true smooths the turned pixels.
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            FileOutputStream out = new FileOutputStream(path);
            rotated.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            bitmap.recycle();
            rotated.recycle();

            // Reset after the rewrite so that viewers don't turn the now upright pixels again.
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_NORMAL));
            exif.saveAttributes();
        } catch (Exception e) {
            // A failure is printed and swallowed, and the caller is not told.
            e.printStackTrace();
        }
    }
}
