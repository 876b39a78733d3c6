/*
 * Small working replacement for the Android-Image-Cropper view (not served here), with only what
 * this app calls. It shows the bitmap stretched over the view with a crop frame; the user drags the
 * frame's edges and corners to resize it, or its inside to move it, and getCroppedImage() returns
 * exactly the framed region of the bitmap.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps the crop frame in view pixels, reset to the whole view by setImageBitmap and on each
 * resize. A touch within 24 px of an edge drags that edge, and one inside the frame moves it, held
 * within the view with edges 48 px apart; getCroppedImage scales the frame by bitmap size over
 * view size.
 */
public class CropImageView extends View {
    private static final float TOUCH_SLOP = 24f;
    private static final float MIN_SIZE = 2 * TOUCH_SLOP;

    private Bitmap bitmap;
    private final RectF frame = new RectF();
    private final Paint framePaint = new Paint();
    private final Paint shadePaint = new Paint();
    private boolean left, top, right, bottom, moving;
    private float lastX, lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3f);
        framePaint.setColor(Color.WHITE);
        shadePaint.setColor(0x99000000);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        frame.set(fullFrame());
        invalidate();
    }

    /** The framed region of the bitmap, in the bitmap's own pixels. */
    public Bitmap getCroppedImage() {
        RectF full = fullFrame();
        float sx = bitmap.getWidth() / full.width();
        float sy = bitmap.getHeight() / full.height();
        int x = Math.round(frame.left * sx);
        int y = Math.round(frame.top * sy);
        int w = Math.min(Math.round(frame.width() * sx), bitmap.getWidth() - x);
        int h = Math.min(Math.round(frame.height() * sy), bitmap.getHeight() - y);
        return Bitmap.createBitmap(bitmap, x, y, w, h);
    }

    private RectF fullFrame() {
        return new RectF(0, 0, getWidth(), getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        frame.set(fullFrame());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        // The library keeps the picture's aspect ratio when fitting it; this stretches it, so x
        // and y scale separately.
        canvas.drawBitmap(bitmap, null, fullFrame(), null);
        canvas.drawRect(0, 0, getWidth(), frame.top, shadePaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shadePaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, shadePaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shadePaint);
        canvas.drawRect(frame, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                boolean inY = y > frame.top - TOUCH_SLOP && y < frame.bottom + TOUCH_SLOP;
                boolean inX = x > frame.left - TOUCH_SLOP && x < frame.right + TOUCH_SLOP;
                left = inY && Math.abs(x - frame.left) < TOUCH_SLOP;
                right = inY && Math.abs(x - frame.right) < TOUCH_SLOP;
                top = inX && Math.abs(y - frame.top) < TOUCH_SLOP;
                bottom = inX && Math.abs(y - frame.bottom) < TOUCH_SLOP;
                moving = !(left || right || top || bottom) && frame.contains(x, y);
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX, dy = y - lastY;
                if (moving) {
                    dx = Math.max(-frame.left, Math.min(dx, getWidth() - frame.right));
                    dy = Math.max(-frame.top, Math.min(dy, getHeight() - frame.bottom));
                    frame.offset(dx, dy);
                } else {
                    if (left) frame.left = Math.max(0, Math.min(x, frame.right - MIN_SIZE));
                    if (right) frame.right = Math.min(getWidth(), Math.max(x, frame.left + MIN_SIZE));
                    if (top) frame.top = Math.max(0, Math.min(y, frame.bottom - MIN_SIZE));
                    if (bottom) frame.bottom = Math.min(getHeight(), Math.max(y, frame.top + MIN_SIZE));
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
