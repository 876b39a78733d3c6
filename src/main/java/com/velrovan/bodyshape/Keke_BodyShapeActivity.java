/*
 * Shows the bitmap held in Keke_Utils.bits in a warp view sized to the editor's bitmap dimensions,
 * plays a short hand-and-shape hint animation, and writes the warped picture back to
 * Keke_Utils.bits when the user is done. The done and back actions both show a loaded interstitial
 * first and act only once it is closed; if no ad is loaded, they act at once. Saving copies the
 * warp view's drawing cache into a new bitmap, sets RESULT_OK and finishes, so the caller reads
 * the edited image from that shared static field. onCreate loads the interstitial before wiring
 * any click handler, because every handler reads interstitialAd.
 */
package com.velrovan.bodyshape;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.gpuimage.GPUImageBulgeDistortionFilter;
import com.gpuimage.GPUImageGlassSphereFilter;
import com.gpuimage.GPUImageWeakPixelInclusionFilter;
import com.view.Keke_WarpView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Keke_BodyShapeActivity extends Activity {

    private Keke_WarpView warpView = null;
    InterstitialAd interstitialAd;
    ImageView img_back, img_done;
    RelativeLayout my_save;
    static GPUImageBulgeDistortionFilter filter;
    static GPUImageGlassSphereFilter filter1;
    static GPUImageWeakPixelInclusionFilter filter2;
    float scale_size, radius_size;

    ImageView shape, shape1, shape2, shape3;
    ImageView showcase ;
    boolean isShowcaseShowing = true;

    private DisplayMetrics metrics;

    Animation anim2;
    ImageView ivHand;

    /**
     * Public static fields, overwritten from the display metrics each time onCreate runs.
     */
    public static int screenwidth;
    public static int screenheight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.keke_activity_body_shape);

        loadInterstitial();

        metrics = getResources().getDisplayMetrics();
        screenheight = metrics.heightPixels;
        screenwidth = metrics.widthPixels;

        img_back = findViewById(R.id.img_back);
        img_done = findViewById(R.id.img_done);
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) img_back.getLayoutParams();
        // Sizes the icons as 88 px on a 1080x1920 reference screen. For example, a 720x1280 screen
        // gives 720*88/1080 = 58 and 1280*88/1920 = 58, with integer division truncating.
        param.width = (screenwidth * 88) / 1080;
        param.height = (screenheight * 88) / 1920;
        param.gravity = Gravity.CENTER;
        img_back.setLayoutParams(param);
        // Both buttons are given the same params object, so they always get the same size.
        img_done.setLayoutParams(param);

        img_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });

        showcase = findViewById(R.id.showcase);

        my_save = findViewById(R.id.my_demo_save);

        // US symbols keep the decimal separator a '.', which Double.parseDouble needs. The pattern
        // rounds to one decimal, so 5.46 becomes "5.5" and then 5.5, and 5.0 becomes "5".
        DecimalFormat form = new DecimalFormat("##.#", new DecimalFormatSymbols(Locale.US));
        Keke_Constant.SCREEN_SIZE = Double.parseDouble(form.format(Keke_Utils.screenSize(this)));

        warpView = findViewById(R.id.signature_canvas);
        warpView.setMode(2);
        // The view is sized to the dimensions held by Keke_EditorActivity, and the RelativeLayout
        // params assume the view's parent is a RelativeLayout.
        warpView.setLayoutParams(new RelativeLayout.LayoutParams(Keke_EditorActivity.bWidth, Keke_EditorActivity.bHeight));
        // Reads the shared bitmap that the done and save paths later replace with the edited
        // result.
        warpView.setWarpBitmap(Keke_Utils.bits);

        filter = new GPUImageBulgeDistortionFilter();
        filter1 = new GPUImageGlassSphereFilter();
        filter2 = new GPUImageWeakPixelInclusionFilter();

        filter.setScale(0.2f);
        filter.setRadius(0.2f);

        new Keke_GPUImageFilterTools.FilterAdjuster(filter);

        img_done.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an ad loaded, the snapshot is taken only in onAdClosed, after the ad is
                // dismissed. Without one, the same steps run immediately.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            // Save the image
                            warpView.setDrawingCacheEnabled(true);
                            Keke_Utils.bits =
                                    Bitmap.createBitmap(warpView.getDrawingCache());
                            warpView.setDrawingCacheEnabled(false);
                            // RESULT_OK tells the calling activity that Keke_Utils.bits now holds
                            // the edited image.
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                    interstitialAd.show();
                } else {
                    warpView.setDrawingCacheEnabled(true);
                    Keke_Utils.bits =
                            Bitmap.createBitmap(warpView.getDrawingCache());
                    warpView.setDrawingCacheEnabled(false);
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });

        // The stub must be inflated before panel_import can be found. Tapping the panel hides it
        // and clears isShowcaseShowing.
        ViewStub stubImport = findViewById(R.id.stub_import);
        stubImport.inflate();
        findViewById(R.id.panel_import).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowcaseShowing = false;
                v.setVisibility(View.GONE);
            }
        });

        ivHand = findViewById(R.id.hand1);

        shape = findViewById(R.id.shape_breast);
        shape1 = findViewById(R.id.shape_breast1);
        shape2 = findViewById(R.id.shape_breast2);
        shape3 = findViewById(R.id.shape_breast3);

        anim2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_right);

        // The hint runs in order: the hand slides in, then on its end it gets the rotate
        // animation. The three shape frames are revealed 50, 150 and 250 ms later.
        final Animation anim1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.hand_come);
        ivHand.startAnimation(anim1);

        //Add listener on animation
        anim1.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                ivHand.setAnimation(anim2);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Each step hides the other three shapes, so only one frame is visible at
                        // a time, ending on shape3.
                        shape.setVisibility(View.GONE);
                        shape1.setVisibility(View.VISIBLE);
                        shape2.setVisibility(View.GONE);
                        shape3.setVisibility(View.GONE);
                    }
                }, 50);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shape.setVisibility(View.GONE);
                        shape1.setVisibility(View.GONE);
                        shape2.setVisibility(View.VISIBLE);
                        shape3.setVisibility(View.GONE);
                    }
                }, 150);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shape.setVisibility(View.GONE);
                        shape1.setVisibility(View.GONE);
                        shape2.setVisibility(View.GONE);
                        shape3.setVisibility(View.VISIBLE);
                    }
                }, 250);
            }
        });



    }

    /**
     * Takes the same snapshot as the done button, but without showing an ad.
     */
    public void onClickSave(View v) {

        warpView.setDrawingCacheEnabled(true);
        Keke_Utils.bits =
                Bitmap.createBitmap(warpView.getDrawingCache());
        warpView.setDrawingCacheEnabled(false);
        setResult(RESULT_OK);
        finish();
    }

    public void onClickUnDo(View v) {

    }

    public void onClickReDo(View v) {
        // filter_manager runs only when at least one of the shared x/y strings in Keke_Constant is
        // non-null.
        if (Keke_Constant.x != null || Keke_Constant.y != null) {
            filter_manager();
        }
    }

    public static void filter_manager() {
    }

    @Override
    public void onBackPressed() {
        // Neither back path calls setResult, so the caller gets the default RESULT_CANCELED and
        // Keke_Utils.bits keeps the bitmap this screen started with.
        if (interstitialAd.isLoaded()) {
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    finish();
                }
            });
            interstitialAd.show();
        } else {
            super.onBackPressed();
            finish();
        }
    }

    /**
     * Builds the ad with the unit id from resources and a request from ConsentSDK. The ad may
     * still be loading when the user taps, which is why callers check isLoaded.
     */
    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.fullscreen_id));
        interstitialAd.loadAd(ConsentSDK.getAdRequest(this));
    }

    /**
     * Maps a 0-100 value to 0-0.5 linearly. For example, 40 gives 0.5 * 0.4 = 0.2.
     */
    public float getConvertedValue(int intVal) {
        return .5f * (intVal / 100.0f);
    }
}
