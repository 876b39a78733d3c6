/*
 * Plain stand-in for GPUImage's bulge filter (a shader there), applied in plain Java: inside a circle
 * around the picture's centre, whose radius is the given fraction of the picture's width, each pixel
 * is taken from nearer the centre, the more so the nearer it lies and the larger the scale, so the
 * middle swells.
 */
package com.gpuimage;

import android.graphics.Bitmap;

public class GPUImageBulgeDistortionFilter extends GPUImageFilter {
    private float scale = 0.5f;
    private float radius = 0.25f;

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    @Override
    Bitmap apply(Bitmap source) {
        int w = source.getWidth(), h = source.getHeight();
        int[] in = new int[w * h], out = new int[w * h];
        source.getPixels(in, 0, w, 0, 0, w, h);
        float cx = w / 2f, cy = h / 2f, r = radius * w;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float dx = x - cx, dy = y - cy;
                float d = (float) Math.sqrt(dx * dx + dy * dy);
                float f = 1f;
                if (d < r) {
                    float nearness = 1f - d / r;
                    f = 1f - scale * nearness * nearness;
                }
                int sx = Math.max(0, Math.min(w - 1, Math.round(cx + dx * f)));
                int sy = Math.max(0, Math.min(h - 1, Math.round(cy + dy * f)));
                out[y * w + x] = in[sy * w + sx];
            }
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
    }
}
