/*
 * Plain stand-in for the GPUImage renderer (OpenGL, which cannot render here): it holds the picture
 * and the filter, and applies the filter in plain Java.
 */
package com.gpuimage;

import android.graphics.Bitmap;

public class GPUImage {
    Bitmap bitmap;
    GPUImageFilter filter = new GPUImageFilter();

    public enum ScaleType {CENTER_INSIDE}

    public Bitmap getBitmapWithFilterApplied() {
        return filter.apply(bitmap);
    }
}
