/*
 * Plain stand-in for the GPUImage view (an OpenGL renderer, which cannot render here): it shows the
 * picture with its filter applied in plain Java, anew on each setImage, setFilter and requestRender.
 */
package com.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GPUImageView extends ImageView {
    private final GPUImage gpuImage = new GPUImage();

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleType(GPUImage.ScaleType scaleType) {
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setImage(Bitmap bitmap) {
        gpuImage.bitmap = bitmap;
        requestRender();
    }

    public void setFilter(GPUImageFilter filter) {
        gpuImage.filter = filter;
        requestRender();
    }

    public void requestRender() {
        if (gpuImage.bitmap != null) {
            setImageBitmap(gpuImage.getBitmapWithFilterApplied());
        }
    }

    public GPUImage getGPUImage() {
        return gpuImage;
    }
}
