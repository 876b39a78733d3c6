package com.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws a bitmap stretched over the view through a mesh. In mode 2 a touch drag pulls the mesh
 * points near the finger along with it, so the picture warps under the finger.
 */
public class Keke_WarpView extends View {
    private static final int MESH = 20;
    private static final int COUNT = (MESH + 1) * (MESH + 1);

    private Bitmap bitmap;
    private final float[] verts = new float[COUNT * 2];
    private int mode;
    private float lastX, lastY;

    public Keke_WarpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setWarpBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetMesh(getWidth(), getHeight());
        invalidate();
    }

    private void resetMesh(int w, int h) {
        for (int y = 0, i = 0; y <= MESH; y++) {
            for (int x = 0; x <= MESH; x++, i += 2) {
                verts[i] = (float) w * x / MESH;
                verts[i + 1] = (float) h * y / MESH;
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        resetMesh(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmapMesh(bitmap, MESH, MESH, verts, 0, null, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode != 2) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            warp(lastX, lastY, x - lastX, y - lastY);
            invalidate();
        }
        lastX = x;
        lastY = y;
        return true;
    }

    /**
     * Moves each mesh point by (dx, dy), fully at (cx, cy) and less with distance, down to nothing at
     * a fifth of the view's smaller side.
     */
    private void warp(float cx, float cy, float dx, float dy) {
        float radius = Math.min(getWidth(), getHeight()) / 5f;
        for (int i = 0; i < verts.length; i += 2) {
            float d = (float) Math.hypot(verts[i] - cx, verts[i + 1] - cy);
            if (d < radius) {
                float pull = 1f - d / radius;
                verts[i] += dx * pull;
                verts[i + 1] += dy * pull;
            }
        }
    }
}
