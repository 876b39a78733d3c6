/*
 * Lets the user narrow a vertical band of a picture held in the shared Keke_Utils.bits, after
 * which the result is written back there. Two draggable handles set a left and a right cut, which
 * are kept in static fields. Pressing Slim copies the on-screen image, splits it into left, center
 * and right strips, and crops a soft oval face patch. The seek bar then squeezes only the center
 * strip and shifts the face patch with it. Done grabs the whole capture layout as a bitmap, crops
 * it, fits it to the screen, stores it in Keke_Utils.bits and finishes with RESULT_OK.
 */
package com.velrovan.bodyshape;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

@SuppressLint("ClickableViewAccessibility")
public class Keke_SlimTrimActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    TextView tv_toolbar;
    ImageView img, btnSlim, img_back, img_done, btnClose;
    RelativeLayout rlCropper, rlCapture, rlApply, ivLeft, ivRight;
    ImageView ivCenter;
    ImageView imageFace;
    ImageView showcase;


    /**
     * Offset between the finger's raw screen position and the dragged view's margins, taken on
     * ACTION_DOWN. The handle listeners share it, and each one resets it at the start of its own
     * drag.
     */
    private int _xDelta;
    private int _yDelta;
    /**
     * The left handle's left margin. TLR mirrors it and is the left cut that Slim uses. TRL is the
     * right handle's margin and is the right cut. They are static, so they belong to the class
     * rather than to one activity instance.
     */
    static public int TLL;
    static public int TLR = 150;
    static public int TRL = 180;

    Bitmap bmpFace;
    Bitmap bmCenter;
    /**
     * Source rectangle that covers the whole unsqueezed center strip. onProgressChanged draws from
     * it into a narrower target.
     */
    Rect bmpRect;
    /**
     * Upper bound, exclusive, for the right handle's margin in rightTouch.
     */
    int bmpW;
    int extra_margin;
    int screenwidth;
    int screenheight;

    Bitmap src;

    /**
     * True between pressing Slim and leaving edit mode through back. onBackPressed checks it to
     * choose between reverting the UI and closing the screen.
     */
    boolean isEditMode;
    LinearLayout llEditor;
    /**
     * Face rectangle in ivBG pixels: left (FLL), right (FLR = FLL + FW), top (FLTOP), width (FW)
     * and height (FH). Slim crops this region from the captured bitmap, and onProgressChanged
     * positions the overlay from it.
     */
    static public int FLL = 50;
    static public int FLR = 250;
    static public int FLTOP;
    static public int FW;
    static public int FH;
    FrameLayout flSlider;
    SeekBar sb;
    RelativeLayout.LayoutParams lp;
    DisplayMetrics metrics;
    RelativeLayout rlSeekbar;
    int newW;
    int newH;
    String currentTimeStamp;
    String path;
    ImageView thumb11;
    ImageView ivBG;
    ImageView thumb21;
    Keke_SingleFingerView sfv;
    /**
     * Drags the left handle horizontally. The handle keeps its offset under the finger because the
     * margin is computed as finger X minus the offset stored on ACTION_DOWN.
     */
    View.OnTouchListener leftTouch = new View.OnTouchListener() {
        public boolean onTouch(View view, MotionEvent event) {
            final int X = (int) event.getRawX();
            final int Y = (int) event.getRawY();
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    thumb11.setBackgroundResource(R.drawable.line_right);

                    FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) view
                            .getLayoutParams();
                    _xDelta = X - lParams.leftMargin;
                    _yDelta = Y - lParams.topMargin;
                    break;

                case MotionEvent.ACTION_UP:
                    thumb11.setBackgroundResource(R.drawable.line_right);
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    break;
                case MotionEvent.ACTION_MOVE:
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view
                            .getLayoutParams();

                    int tempLeft = X - _xDelta;
                    // A move is applied only when the new margin lies strictly between 0 and FLL -
                    // 30. For example, with FLL = 300 the margins 1 to 269 are accepted. Moves
                    // outside that range leave the handle where it is.
                    if (tempLeft < FLL - 30 && tempLeft > 0) {
                        TLL = tempLeft;
                        layoutParams.leftMargin = tempLeft;
                        // The left cut follows the handle so that Slim uses the position the user
                        // dropped it at.
                        TLR = TLL;

                        view.setLayoutParams(layoutParams);
                    }

                    break;
            }
            // Returning true consumes ACTION_DOWN, which is what keeps ACTION_MOVE events arriving
            // for this view.
            return true;
        }
    };
    View.OnTouchListener faceTouch = new View.OnTouchListener() {
        public boolean onTouch(View view, MotionEvent event) {
            final int X = (int) event.getRawX();
            final int Y = (int) event.getRawY();
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) view
                            .getLayoutParams();
                    _xDelta = X - lParams.leftMargin;
                    _yDelta = Y - lParams.topMargin;
                    break;

                case MotionEvent.ACTION_MOVE:
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view
                            .getLayoutParams();

                    int tempLeft = X - _xDelta;
                    if (tempLeft > TLR && tempLeft < TRL) {
                        FLL = tempLeft;
                        layoutParams.leftMargin = tempLeft;
                        FLR = FLL + FW;
                        FLTOP = Y - _yDelta;
                        layoutParams.topMargin = FLTOP;
                        view.setLayoutParams(layoutParams);
                    }
                    break;
            }
            return true;
        }
    };
    /**
     * Drags the right handle horizontally and records its margin as the right cut, TRL.
     */
    View.OnTouchListener rightTouch = new View.OnTouchListener() {
        public boolean onTouch(View view, MotionEvent event) {
            final int X = (int) event.getRawX();
            final int Y = (int) event.getRawY();
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    thumb21.setBackgroundResource(R.drawable.line_left);

                    FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                    _xDelta = X - lParams.leftMargin;
                    _yDelta = Y - lParams.topMargin;
                    break;
                case MotionEvent.ACTION_UP:
                    thumb21.setBackgroundResource(R.drawable.line_left);
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    break;
                case MotionEvent.ACTION_MOVE:
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                    int tempLeft = X - _xDelta;
                    // The handle width plus 6 px is reserved at the right edge, so the handle
                    // cannot slide past the image.
                    int paddingRight = ivRight.getWidth() + 6;
                    // Overshooting moves are pulled back to that edge rather than dropped, so a
                    // fast swipe still ends at the border.
                    if (tempLeft > (ivBG.getWidth() - paddingRight)) {
                        tempLeft = ivBG.getWidth() - paddingRight;
                    }
                    // check bounds
                    if (tempLeft > FLR - 20 && tempLeft < bmpW) {
                        TRL = tempLeft;
                        layoutParams.leftMargin = tempLeft;
                        view.setLayoutParams(layoutParams);
                    }
                    break;
            }
            return true;
        }
    };


    /**
     * Sets up the screen. It fits the incoming bitmap to the display, sizes the cropper around it,
     * wires the handles and buttons, and defers handle placement until the first draw.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.setContentView(R.layout.keke_activity_slim_trim);
        metrics = getResources().getDisplayMetrics();
        screenheight = metrics.heightPixels;
        screenwidth = metrics.widthPixels;
        // scaleDownLargeImageWithAspectRatio reads these screen dimensions, so they must be set
        // before it runs below.
        Keke_Utils.w = screenwidth;
        Keke_Utils.h = screenheight;
        // Marks that the slim screen is active. Done and back-from-selection both clear the flag.
        Keke_Utils.slim = true;

        // src keeps the incoming bitmap, and values taken from it here use that size.
        // Keke_Utils.bits is replaced by its screen-fitted copy further down.
        src = Keke_Utils.bits;
        rlCapture = findViewById(R.id.rl_capture);
        rlSeekbar = findViewById(R.id.rlSeekbar);

        extra_margin = Keke_Utils.w / 2 - src.getWidth() / 2;
        tv_toolbar = findViewById(R.id.tv_toolbar);
        btnSlim = findViewById(R.id.btnSlim);
        img_back = findViewById(R.id.img_back);
        img_done = findViewById(R.id.img_done);
        img_back.setOnClickListener(this);
        img_done.setOnClickListener(this);
        btnSlim.setOnClickListener(this);

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        bmpW = src.getWidth() - opts.outWidth / 2;

        ivLeft = findViewById(R.id.thumbLeft);
        ivRight = findViewById(R.id.thumbRight);

        thumb11 = findViewById(R.id.thumbLeft11);
        thumb21 = findViewById(R.id.thumbLeft21);

        sfv = findViewById(R.id.tiv);
        LinearLayout.LayoutParams lap = (LinearLayout.LayoutParams) img_back.getLayoutParams();
        // Button size scales from an 88 px design on a 1080x1920 reference. For example, a
        // 720x1280 screen gives 88*720/1080 = 58 px wide and 88*1280/1920 = 58 px high. Back and
        // done share this one params object.
        lap.width = screenwidth * 88 / 1080;
        lap.height = screenheight * 88 / 1920;

        lap.gravity = Gravity.CENTER;
        img_back.setLayoutParams(lap);
        img_done.setLayoutParams(lap);
        ivLeft.setOnTouchListener(leftTouch);
        ivRight.setOnTouchListener(rightTouch);

        FrameLayout.LayoutParams rlp = (FrameLayout.LayoutParams) ivLeft
                .getLayoutParams();
        // These seed values come from the layout margins, and the pre-draw listener below
        // overwrites them once the image is measured.
        TLL = rlp.leftMargin;
        TLR = TLL;
        flSlider = findViewById(R.id.flSlider);

        rlp = (FrameLayout.LayoutParams) ivRight.getLayoutParams();
        FLL = rlp.leftMargin;
        FLR = FLL + FW;
        img = findViewById(R.id.image);
        ivBG = findViewById(R.id.imageView1);
        imageFace = findViewById(R.id.imageViewFace);

        Keke_Utils.bits = scaleDownLargeImageWithAspectRatio(Keke_Utils.bits);
        rlCropper = findViewById(R.id.rl_cropper);
        int margin = screenwidth - Keke_Utils.bits.getWidth();
        // Integer percentage of the screen width left free by the fitted image. For example, a 900
        // px image on a 1080 px screen leaves 180 px, which is 16 percent.
        int margin_percent = (margin * 100) / screenwidth;
        int margin2 = screenheight - Keke_Utils.bits.getHeight();
        int margin_percent2 = (margin2 * 100) / screenheight;
        Log.e("width", "" + Keke_Utils.bits.getWidth());
        Log.e("width", "" + Keke_Utils.bits.getHeight());
        // Portrait images take this branch. Adding margin2 back to the image height makes the
        // cropper exactly as tall as the screen, and img is pushed down by that same full height.
        if (Keke_Utils.bits.getHeight() > Keke_Utils.bits.getWidth()) {
            lp = (RelativeLayout.LayoutParams) rlCropper.getLayoutParams();
            lp.width = Keke_Utils.bits.getWidth() + margin_percent2;
            lp.height = Keke_Utils.bits.getHeight() + margin2;
            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) img
                    .getLayoutParams();
            flp.setMargins(0, Keke_Utils.bits.getHeight() + margin2, 0, 0);
            img.setLayoutParams(flp);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            rlCropper.setLayoutParams(lp);
            ivBG.setImageBitmap(Keke_Utils.bits);
            // Size the slider frame to the image once it has been laid out
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                            ivBG.getWidth(), ivBG.getHeight());
                    rp.addRule(RelativeLayout.CENTER_IN_PARENT);


                    flSlider.setLayoutParams(rp);
                }
            }, 500);
        } else {
            lp = (RelativeLayout.LayoutParams) rlCropper.getLayoutParams();
            // Landscape or square images take this branch. Adding margin back to the image width
            // makes the cropper exactly as wide as the screen.
            lp.width = Keke_Utils.bits.getWidth() + margin;
            lp.height = Keke_Utils.bits.getHeight() + margin_percent;
            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) img
                    .getLayoutParams();
            flp.setMargins(0, Keke_Utils.bits.getHeight() + margin_percent, 0, 0);
            img.setLayoutParams(flp);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            rlCropper.setLayoutParams(lp);
            ivBG.setImageBitmap(Keke_Utils.bits);
        }
        rlApply = findViewById(R.id.rlApply);

        llEditor = findViewById(R.id.llEditor);
        sb = findViewById(R.id.seekBar1);
        sb.setOnSeekBarChangeListener(this);

        // This runs once, on the first draw, and places the left handle at a third and the right
        // handle at half the measured image width. The cut positions and FLL, read from the layout
        // before this, follow the handles to their new places.
        ivBG.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        ivBG.getViewTreeObserver().removeOnPreDrawListener(this);
                        int finalHeight = ivBG.getMeasuredHeight();
                        int finalWidth = ivBG.getMeasuredWidth();
                        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) ivLeft
                                .getLayoutParams();
                        flp.leftMargin = finalWidth / 3;
                        ivLeft.setLayoutParams(flp);

                        flp = (FrameLayout.LayoutParams) ivRight.getLayoutParams();
                        flp.leftMargin = finalWidth / 2;
                        ivRight.setLayoutParams(flp);
                        // Both values of the left cut move with the handle, and the right cut and
                        // face left move to the middle. A 900 px wide image gives 300 and 450.
                        TLL = TLR = finalWidth / 3;
                        TRL = FLL = finalWidth / 2;
                        FLR = FLL + FW;

                        return true;
                    }
                });
        // A showcase overlay is shown on every start, and a tap anywhere on it hides it for the
        // rest of this screen.
        showcase = findViewById(R.id.showcase);
        showcase.setVisibility(View.VISIBLE);
        showcase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showcase.setVisibility(View.GONE);
            }
        });
    }

    int lastProg = -1;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // The toolbar title shows the current squeeze as a percentage while the user drags.
        tv_toolbar.setText(progress + "%");
        // The squeeze grows by one pixel per four percent. For example, progress 100 makes the
        // center strip 25 px narrower. A narrower strip keeps one column.
        shortLength = Math.min(progress / 4, bmCenter.getWidth() - 1);

        // bmCenter only exists once Slim has been pressed, and the seek bar is only visible in
        // edit mode.
        RectF targetRect = new RectF(0, 0, bmCenter.getWidth() - shortLength, bmCenter.getHeight());
        // Each progress change makes a fresh bitmap that is shortLength pixels narrower than the
        // center strip and just as tall.
        Bitmap dest = Bitmap.createBitmap((int) targetRect.right, (int) targetRect.bottom, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dest);
        // Drawing the full strip into the narrower rectangle squeezes it horizontally instead of
        // cutting columns off.
        canvas.drawBitmap(bmCenter, bmpRect, targetRect, null);

        ivCenter.setImageBitmap(dest);

        // The overlay moves left by half the lost width. For example, a 200 px strip at progress
        // 40 becomes 190 px, so shift is 5 and the face is placed at FLL - 5.
        int shift = (bmCenter.getWidth() - dest.getWidth()) / 2;
        int lft = FLL - shift;
        FrameLayout.LayoutParams faceparams = new FrameLayout.LayoutParams(
                FW,
                FH);
        faceparams.topMargin = FLTOP;
        faceparams.leftMargin = lft;

        imageFace.setLayoutParams(faceparams);

        faceparams.rightMargin = newH;

        lastProg = progress;


    }

    /**
     * Pixels removed from the center strip by the seek bar. Done also reads it to trim the
     * captured image.
     */
    int shortLength;

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // When the finger lifts, the title changes from the percentage back to the screen name.
        tv_toolbar.setText("Spring");

    }

    /**
     * Outside edit mode this closes the screen and clears the slim flag. In edit mode it resets
     * the squeeze to 0 and shows the handle view again instead of leaving.
     */
    @Override
    public void onBackPressed() {
        if (!isEditMode) {
            super.onBackPressed();
            Keke_Utils.slim = false;
        } else {
            sb.setProgress(0);
            img_done.setVisibility(View.GONE);
            img_done.setAlpha(0.5f);
            tv_toolbar.setText("Spring");
            isEditMode = false;
            rlApply.setVisibility(View.VISIBLE);
            img_back.setVisibility(View.VISIBLE);
            rlCropper.setVisibility(View.VISIBLE);
            flSlider.setVisibility(View.VISIBLE);
            ivBG.setVisibility(View.VISIBLE);
            rlSeekbar.setVisibility(View.GONE);
            llEditor.setVisibility(View.GONE);
            imageFace.setVisibility(View.GONE);

        }

    }

    /**
     * Crops a bitmap to a soft-edged oval of the same size. A blurred red oval is drawn first.
     * With SRC_IN, the bitmap is then kept only where that oval has alpha, so the red never shows
     * and the blur fades the border.
     */
    private Bitmap getCircleBitmap(Bitmap bitmap) {

        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xffff0000;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);


        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);

        paint.setMaskFilter(new BlurMaskFilter(5, BlurMaskFilter.Blur.NORMAL));
        canvas.drawOval(rectF, paint);
        paint.setMaskFilter(null);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    private Bitmap reduceFaceSides(Bitmap bitmap) {

        Bitmap output = Bitmap.createBitmap(FW,
                FH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xffff0000;
        final Paint paint = new Paint();
        final Rect rect = new Rect(newW, 0, FW - newW, FH);
        final RectF rectF = new RectF(rect);


        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);

        paint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL));
        canvas.drawRect(rectF, paint);
        paint.setMaskFilter(null);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    /**
     * Fits a bitmap to the screen while keeping its aspect ratio. If either side exceeds the
     * screen, CENTER scaling fits it inside a box Keke_Utils.w wide and the screen height less the
     * mar_pic dimension high. Otherwise the matrix maps the bitmap onto itself at scale 1. For
     * example, 2000x1000 on a 1080 px wide screen scales by 0.54 to 1080x540, if the height box
     * allows it.
     */
    Bitmap scaleDownLargeImageWithAspectRatio(Bitmap bm) {
        Matrix m = new Matrix();
        if (bm.getHeight() > Keke_Utils.h || bm.getWidth() > Keke_Utils.w) {
            m.setRectToRect(
                    new RectF(0, 0, bm.getWidth(), bm.getHeight()),
                    new RectF(0, 0, Keke_Utils.w, Keke_Utils.h - getResources().getDimension(R.dimen.mar_pic)),
                    Matrix.ScaleToFit.CENTER);
        } else {
            m.setRectToRect(
                    new RectF(0, 0, bm.getWidth(), bm.getHeight()),
                    new RectF(0, 0, bm.getWidth(), bm.getHeight()),
                    Matrix.ScaleToFit.CENTER);
        }
        // Filtering is on, so a scaled result is smoothed rather than nearest-pixel sampled.
        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The on-screen back button takes the same path as the system back key.
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.btnSlim:

                ivBG.setDrawingCacheEnabled(true);
                // Capturing ivBG as it is drawn means the cut positions, which are handle margins
                // in view pixels, index this bitmap directly.
                Keke_Utils.bits = Bitmap.createBitmap(ivBG.getDrawingCache());
                ivBG.setDrawingCacheEnabled(false);
                src = Keke_Utils.bits;
                try {
                    img_done.setVisibility(View.VISIBLE);
                    img_done.setAlpha(1f);
                    rlApply.setVisibility(View.GONE);
                    flSlider.setVisibility(View.GONE);
                    img_back.setVisibility(View.GONE);
                    rlCropper.setVisibility(View.GONE);
                    llEditor.setVisibility(View.VISIBLE);
                    // From here, back reverts to the handle view instead of closing.
                    isEditMode = true;

                    rlSeekbar.setVisibility(View.VISIBLE);

                    // Cuts are kept at 1 or more so the left strip has at least one column. If the
                    // right cut is not past the left cut, the center width is not positive,
                    // createBitmap throws, and the catch below reverts.
                    int firstX = TLR < 1 ? 1 : TLR;
                    int secondX = TRL < 1 ? 1 : TRL;

                    // Split the image into left, center (resizable) and right strips
                    Bitmap bmLeft = Bitmap.createBitmap(src, 0, 0, firstX, src.getHeight());
                    bmCenter = Bitmap.createBitmap(src, firstX, 0, secondX - firstX, src.getHeight());
                    bmpRect = new Rect(0, 0, bmCenter.getWidth(), bmCenter.getHeight());
                    Bitmap bmRight = Bitmap.createBitmap(src, secondX, 0, src.getWidth() - secondX, src.getHeight());

                    ImageView ivLeftStrip = findViewById(R.id.ivTop);
                    ivCenter = findViewById(R.id.ivCenter);
                    ImageView ivRightStrip = findViewById(R.id.ivBottom);

                    ivLeftStrip.setImageBitmap(bmLeft);
                    ivCenter.setImageBitmap(bmCenter);
                    ivRightStrip.setImageBitmap(bmRight);

                    // The face values are kept at 1 or more for the same reason. A region that
                    // runs past the captured bitmap still throws and lands in the catch.
                    FLL = FLL < 1 ? 1 : FLL;
                    FLR = FLR < 1 ? 1 : FLR;
                    FLTOP = FLTOP < 1 ? 1 : FLTOP;
                    FW = FW < 1 ? 1 : FW;
                    FH = FH < 1 ? 1 : FH;

                    // The face patch is taken from the unsqueezed capture, and it is laid over the
                    // strips at the same position with an oval fade.
                    bmpFace = Bitmap.createBitmap(Keke_Utils.bits, FLL, FLTOP, FW, FH);

                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FW, FH);
                    params.topMargin = FLTOP;
                    params.leftMargin = FLL;
                    imageFace.setVisibility(View.VISIBLE);
                    imageFace.setLayoutParams(params);
                    Bitmap res = getCircleBitmap(bmpFace);
                    imageFace.setImageBitmap(res);
                } catch (Exception e) {
                    // Any failure while splitting shows a message and returns to the handle view,
                    // so the user can move the cuts.
                    Toast.makeText(this, "error. Please Correct the bounds and try again", Toast.LENGTH_LONG).show();
                    onBackPressed();
                }
                break;
            case R.id.img_done:
                // Done captures the whole capture layout, with strips and face overlay, as one
                // bitmap.
                rlCapture.setDrawingCacheEnabled(true);
                Bitmap arg = rlCapture.getDrawingCache();
                if (arg != null) {
                    // shortLength / 2 columns are dropped from the left and the rest is kept to
                    // the right edge. For example, shortLength 25 drops 12 columns, and x plus
                    // width always equals the capture width.
                    Keke_Utils.bits = Bitmap.createBitmap(arg, shortLength / 2, 0, arg.getWidth() - (shortLength / 2), arg.getHeight());
                    rlCapture.setDrawingCacheEnabled(false);
                    // The cropped result is fitted to the screen again and handed back through
                    // Keke_Utils.bits with RESULT_OK.
                    Keke_Utils.bits = scaleDownLargeImageWithAspectRatio(Keke_Utils.bits);
                    Keke_Utils.slim = false;
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    // With no drawing cache nothing is written back, and the caller gets
                    // RESULT_CANCELED.
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                }
                break;
        }
    }

}
