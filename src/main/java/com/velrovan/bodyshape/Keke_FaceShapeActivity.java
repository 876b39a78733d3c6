/*
 * Lets the user bulge-distort the bitmap held in Keke_Utils.bits and hands the result back through
 * that same field. onCreate sizes the controls against a 1080×1920 reference and loads the bitmap
 * into a GPUImageView with a bulge filter. It then wires two sliders to the filter's scale and
 * radius, re-rendering after each change. Undo swaps in a plain filter, redo restores the bulge
 * filter with its last slider values, and done stores the filtered bitmap and finishes with
 * RESULT_OK. A hint overlay inflated from a ViewStub plays a hand animation and steps through
 * shape frames until it is tapped away.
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
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.gpuimage.GPUImage;
import com.gpuimage.GPUImageBulgeDistortionFilter;
import com.gpuimage.GPUImageFilter;
import com.gpuimage.GPUImageGlassSphereFilter;
import com.gpuimage.GPUImageView;
import com.gpuimage.GPUImageWeakPixelInclusionFilter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Keke_FaceShapeActivity extends Activity {
	int screenheight, screenwidth;
	DisplayMetrics metrics;
	ImageView gpu_image, img_back, img_done, img_minus1, img_minus2, img_plus1, img_plus2;
	SeekBar Seek, Seek_radius;
	/**
	 * Last values written to the filter by the two sliders, already converted by
	 * getConvertedValue.
	 */
	float scale_size, radius_size;
	RelativeLayout my_save;
	ViewStub vs;
	RelativeLayout relative_bottom;
	boolean isShowcaseShowing = true;
	ImageView ivHand, ivHand2,ivHand3;
	ImageView showcase;
	ImageView shape, shape1, shape2, shape3, shape4;
	Animation anim2, anim3;
	/**
	 * Static so that filter_manager() can reach the filter and view; both are null until onCreate
	 * has run, and the view is null again after onDestroy.
	 */
	static GPUImageBulgeDistortionFilter filter;
	static GPUImageGlassSphereFilter filter1;
	static GPUImageWeakPixelInclusionFilter filter2;
	static GPUImageView my_gpu;

	/**
	 * Only prints the shared coordinate strings to standard output and changes no state.
	 */
	public static void update() {
		System.out.println("MY_CORDS X: " + Keke_Constant.x + " y: "
				+ Keke_Constant.y);

	}

	/** Applies the bulge filter to the image view. */
	public static void filter_manager() {
		// Called from onCreate and onClickReDo; passing the same filter object brings back
		// whatever scale and radius the sliders last set.
		my_gpu.setFilter(filter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = this.getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.keke_activity_face_shape);
		relative_bottom = findViewById(R.id.relative_bottom);
		metrics = getResources().getDisplayMetrics();
		screenheight = metrics.heightPixels;
		screenwidth = metrics.widthPixels;
		img_back = findViewById(R.id.img_back);
		img_done = findViewById(R.id.img_done);
		my_gpu = findViewById(R.id.my_gpu1);
		Seek = findViewById(R.id.my_seek);
		Seek_radius = findViewById(R.id.my_shape);
		my_save = findViewById(R.id.my_demo_save);
		vs = findViewById(R.id.stub_import);
		img_plus1 = findViewById(R.id.img_plus1);
		img_plus2 = findViewById(R.id.img_plus2);
		img_minus1 = findViewById(R.id.img_minus1);
		img_minus2 = findViewById(R.id.img_minus2);
		RelativeLayout.LayoutParams parameter = (RelativeLayout.LayoutParams) relative_bottom
				.getLayoutParams();
		// Sizes are scaled from a 1080×1920 design, multiplying before dividing so integer
		// division does not truncate to zero; on a 720×1280 screen the bar is 720 wide and
		// 1280*490/1920 = 326 high.
		parameter.width = screenwidth * 1080 / 1080;
		parameter.height = screenheight * 490 / 1920;
		parameter.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		relative_bottom.setLayoutParams(parameter);

		LinearLayout.LayoutParams parameter2 = (LinearLayout.LayoutParams) img_back
				.getLayoutParams();
		parameter2.width = screenwidth * 88 / 1080;
		parameter2.height = screenheight * 88 / 1920;
		parameter2.gravity = Gravity.CENTER;
		img_back.setLayoutParams(parameter2);
		// Both buttons share one params object, so a later change to it alters both; the four plus
		// and minus buttons below share parameter3 the same way.
		img_done.setLayoutParams(parameter2);
		LinearLayout.LayoutParams parameter3 = (LinearLayout.LayoutParams) img_minus2
				.getLayoutParams();
		parameter3.width = screenwidth * 50 / 1080;
		parameter3.height = screenheight * 50 / 1920;
		parameter3.gravity = Gravity.CENTER;
		img_minus2.setLayoutParams(parameter3);
		img_minus1.setLayoutParams(parameter3);
		img_plus2.setLayoutParams(parameter3);
		img_plus1.setLayoutParams(parameter3);
		double size = Keke_Utils.screenSize(this);
		// Locale.US pins the decimal separator to a dot, so Double.parseDouble at the SCREEN_SIZE
		// assignment can read the text; under a comma locale it would throw.
		DecimalFormat dft = new DecimalFormat("##.#", new DecimalFormatSymbols(Locale.US));
		String s1 = dft.format(size);
		img_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
		img_done.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				try {
					my_gpu.setDrawingCacheEnabled(true);
					// Renders the image through whichever filter is current, so after an undo the
					// unfiltered picture is returned.
					Keke_Utils.bits = Bitmap.createBitmap(my_gpu
							.getGPUImage().getBitmapWithFilterApplied());
					// The result is set before finish so the caller receives RESULT_OK together
					// with the new bitmap in Keke_Utils.bits.
					setResult(RESULT_OK);
					my_gpu.setDrawingCacheEnabled(false);
					finish();
				} catch (Exception e) {
					// Any failure keeps the screen open and only shows the exception text.
					Keke_Utils.show_Text(Keke_FaceShapeActivity.this,
							e.toString());
				}
			}
		});
		// The screen size keeps one decimal place; for example 5.46 formats as "5.5".
		Keke_Constant.SCREEN_SIZE = Double.parseDouble(s1);

		filter = new GPUImageBulgeDistortionFilter();
		filter1 = new GPUImageGlassSphereFilter();
		filter2 = new GPUImageWeakPixelInclusionFilter();
		filter.setScale(0.2f);
		filter.setRadius(0.2f);
		Bitmap bitmap = Keke_Utils.bits;
		my_gpu.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
		my_gpu.setImage(bitmap);
		new Keke_GPUImageFilterTools.FilterAdjuster(filter);
		// The bulge is centred on the picture and drawn from the start, so the sliders change
		// what is shown and redo can bring it back after an undo.
		Keke_Constant.x = Keke_Constant.y = "0.5";
		filter_manager();
		// With getConvertedValue, the scale slider spans 0 to 1.0 (200 → 0.5*200/100) and the
		// radius slider spans 0 to 0.5.
		Seek.setMax(200);
		Seek_radius.setMax(100);

		Seek.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				scale_size = getConvertedValue(progress);
				// After an undo the view shows the plain filter, so slider moves still update this
				// filter but show only after redo.
				filter.setScale(scale_size);
				// Changing a filter value does not redraw by itself; the view must be asked to
				// render again.
				my_gpu.requestRender();

			}
		});
		Seek_radius.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				radius_size = getConvertedValue(progress);
				filter.setRadius(radius_size);
				my_gpu.requestRender();

			}
		});

		// Inflating replaces the stub with its layout, so panel_import can only be found after
		// this call.
		vs.inflate();
		findViewById(R.id.panel_import).setOnClickListener(
				new OnClickListener() {

					public void onClick(View v) {
						// Tapping the overlay clears the flag and hides the tapped view.
						isShowcaseShowing = false;
						v.setVisibility(View.GONE);
					}
				});
		ivHand = findViewById(R.id.hand1);
		ivHand2 = findViewById(R.id.hand3);
		ivHand3 = findViewById(R.id.hand4);
		shape = findViewById(R.id.shape_breast);
		shape1 = findViewById(R.id.shape_breast1);
		shape2 = findViewById(R.id.shape_breast2);
		shape3 = findViewById(R.id.shape_breast3);
		shape4 = findViewById(R.id.shape_breast4);
		anim2 = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.zoomin);
		anim3 = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.move);
		ivHand2.setVisibility(View.VISIBLE);
		ivHand3.setVisibility(View.GONE);
		Animation move = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.hand_come);
		ivHand.startAnimation(move);
		// The listener is attached after the animation starts, which still works because the
		// animation ends on a later frame.
		move.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Step through the shape frames one after another
				ivHand2.startAnimation(anim3);
				// The four delayed steps run 300, 400, 500 and 600 ms after the hand animation
				// ends; each shows exactly one frame and hides the rest, so the sequence ends with
				// shape4 visible.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						shape.setVisibility(View.GONE);
						shape1.setVisibility(View.VISIBLE);
						shape2.setVisibility(View.GONE);
						shape3.setVisibility(View.GONE);
						shape4.setVisibility(View.GONE);
					}

				}, 300);
				new Handler().postDelayed(new Runnable() {
					public void run() {

						shape.setVisibility(View.GONE);
						shape1.setVisibility(View.GONE);
						shape2.setVisibility(View.VISIBLE);
						shape3.setVisibility(View.GONE);
						shape4.setVisibility(View.GONE);
					}

				}, 400);
				new Handler().postDelayed(new Runnable() {
					public void run() {
						shape.setVisibility(View.GONE);
						shape1.setVisibility(View.GONE);
						shape2.setVisibility(View.GONE);
						shape3.setVisibility(View.VISIBLE);
						shape4.setVisibility(View.GONE);
					}

				}, 500);
				new Handler().postDelayed(new Runnable() {
					public void run() {
						shape.setVisibility(View.GONE);
						shape1.setVisibility(View.GONE);
						shape2.setVisibility(View.GONE);
						shape3.setVisibility(View.GONE);
						shape4.setVisibility(View.VISIBLE);
					}
				}, 600);
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static view would keep this screen and its pictures alive.
		my_gpu = null;
	}

	public void onClickUnDo(View view) {
		// A plain GPUImageFilter draws the image unchanged, and the source bitmap is loaded again
		// into the view.
		my_gpu.setFilter(new GPUImageFilter());
		my_gpu.setImage(Keke_Utils.bits);
	}

	public void onClickReDo(View view) {
		// The coordinates are set in onCreate, so this passes unless both have been set to null.
		if (Keke_Constant.x != null || Keke_Constant.y != null) {
			filter_manager();
		}

	}

	/**
	 * @param value
	 * @return half the value divided by 100
	 */
	public float getConvertedValue(int value) {
		// For example, progress 40 gives 0.5*40/100 = 0.2, the value onCreate gives both scale and
		// radius.
		return 0.5f * value / 100;
	}

	public void onClickSave(View view) {
	}
}
