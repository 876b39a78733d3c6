/*
 * Plain stand-in for GPUImage's base filter (a shader there): it leaves the picture as it is.
 */
package com.gpuimage;

import android.graphics.Bitmap;

public class GPUImageFilter {
    Bitmap apply(Bitmap source) {
        return source;
    }
}
