/*
 * Draws one bitmap through a matrix that holds its whole position, scale and rotation, and changes
 * that matrix from touches. onSizeChanged centres the bitmap once; onDraw draws it and, while in
 * edit, a frame and two handles built from corners(). onTouchEvent picks a mode on the down event
 * and applies each later move to the matrix. Delete and select go out through onDelete and
 * onSelect, which a subclass may override.
 */
package com.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker over the picture. The view covers the picture; the sticker moves inside it. A drag on
 * the sticker moves it, the handle at its bottom-right corner scales and turns it, and the handle at
 * its top-left corner deletes it. Frame and handles are shown only while it is in edit.
 */
public class Keke_StickerView extends View {
    /**
     * The gesture chosen on ACTION_DOWN; each later move event follows it until an up or any other
     * action resets it to NONE.
     */
    private static final int NONE = 0, DRAG = 1, SCALE_ROTATE = 2;

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Used both as the drawn handle radius and as the touch radius; 14 dp is 28 px at density 2.
     */
    private final float handleRadius;
    /**
     * Set after the first centring, so later size changes keep the user's placement.
     */
    private boolean placed;
    private boolean inEdit;
    private int mode = NONE;
    private float lastX, lastY;
    private OperationListener operationListener;

    public Keke_StickerView(Context context) {
        super(context);
        handleRadius = 14 * getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2);
        framePaint.setColor(Color.WHITE);
    }

    public void setStickerBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    /**
     * Tells the listener that the delete handle was touched.
     */
    protected void onDelete() {
        if (operationListener != null) {
            operationListener.onDeleteClick();
        }
    }

    /**
     * Tells the listener that the sticker was touched, to edit it and bring it to the top.
     */
    protected void onSelect() {
        if (operationListener != null) {
            operationListener.onEdit(this);
            operationListener.onTop(this);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (!placed && bitmap != null && w > 0 && h > 0) {
            // A new sticker starts centred, at most half the picture's smaller side.
            float scale = Math.min(1f, Math.min(w, h) / 2f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
            // Example: a 64 x 64 bitmap in a 200 x 150 view keeps scale 1, since 150 / 2 / 64 is
            // above 1, and is moved to (68, 43).
            matrix.setScale(scale, scale);
            matrix.postTranslate((w - bitmap.getWidth() * scale) / 2, (h - bitmap.getHeight() * scale) / 2);
            placed = true;
        }
    }

    /**
     * The sticker's corners on the view: top-left, top-right, bottom-right, bottom-left.
     */
    private float[] corners() {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h};
        // Mapping the bitmap's own corners through the matrix gives their places on the view after
        // any drag, scale or turn.
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] c = corners();
            // Joins each corner to the next; the modulo wraps the last edge from bottom-left back
            // to top-left.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], framePaint);
            }
            handlePaint.setColor(Color.RED);
            canvas.drawCircle(c[0], c[1], handleRadius, handlePaint);
            handlePaint.setColor(Color.BLUE);
            canvas.drawCircle(c[4], c[5], handleRadius, handlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        float[] c = corners();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The delete handle is tested first and only while in edit, so touching it deletes
                // without also starting a drag.
                if (inEdit && Math.hypot(x - c[0], y - c[1]) < handleRadius) {
                    onDelete();
                    return true;
                }
                if (inEdit && Math.hypot(x - c[4], y - c[5]) < handleRadius) {
                    mode = SCALE_ROTATE;
                } else if (contains(x, y)) {
                    mode = DRAG;
                    onSelect();
                } else {
                    // Returning false on the down event means this view gets no more events of
                    // that gesture, and the touch can reach views beneath it.
                    return false;
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == SCALE_ROTATE) {
                    // The midpoint of the top-left and bottom-right corners stays the sticker's
                    // centre after any rotation.
                    float cx = (c[0] + c[4]) / 2, cy = (c[1] + c[5]) / 2;
                    double before = Math.hypot(lastX - cx, lastY - cy);
                    double after = Math.hypot(x - cx, y - cy);
                    // A zero distance would divide by zero and leave the angle undefined, so that
                    // step is skipped.
                    if (before > 0 && after > 0) {
                        // Example: the finger moving from 50 px to 75 px from the centre gives
                        // scale 1.5; the angle is how far it turned around the centre.
                        float scale = (float) (after / before);
                        float degrees = (float) Math.toDegrees(Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx));
                        matrix.postScale(scale, scale, cx, cy);
                        matrix.postRotate(degrees, cx, cy);
                    }
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            default:
                mode = NONE;
                return true;
        }
    }

    private boolean contains(float x, float y) {
        // The touch is mapped back into the bitmap's own coordinates, so a hit follows the turned
        // or scaled sticker exactly rather than its bounding box.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()).contains(point[0], point[1]);
    }

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(Keke_StickerView stickerView);

        void onTop(Keke_StickerView stickerView);
    }
}
