package com.velrovan.bodyshape;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.support.media.ExifInterface;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Turns decoded pictures upright from their EXIF orientation.
 */
public class Keke_AdjustBitmap {

    /**
     * The camera's picture, turned upright from the orientation recorded in its file. Without a
     * readable orientation the picture is returned as it is.
     */
    public static Bitmap adjustImageOrientation(File file, Bitmap bitmap) {
        try {
            return rotate(bitmap, new ExifInterface(file.getAbsolutePath()), 1f);
        } catch (IOException e) {
            return bitmap;
        }
    }

    /**
     * Reads the picked picture, turned upright and scaled down so that neither side exceeds maxSize.
     */
    public static Bitmap getCorrectlyOrientedImage(Context context, Uri uri, int maxSize) throws IOException {
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IOException("Not an image: " + uri);
        }
        ExifInterface exif;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            exif = new ExifInterface(in);
        }
        float scale = Math.min(1f, (float) maxSize / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        return rotate(bitmap, exif, scale);
    }

    private static Bitmap rotate(Bitmap bitmap, ExifInterface exif, float scale) {
        int degrees = exif.getRotationDegrees();
        if (degrees == 0 && scale == 1f) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
