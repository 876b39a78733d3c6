/*
 * Lets the user pick a horizontal band of the shared image in Keke_Utils.bits and stretch it
 * vertically. Two draggable handles set the band's top and bottom rows in the static fields TTT
 * and TBT, and each handle is bounded by the other's position. The main button snapshots the
 * displayed image, cuts it into three strips at those rows and switches to edit mode, where the
 * seek bar redraws the middle strip taller. Done renders the stacked strips back into
 * Keke_Utils.bits and finishes with RESULT_OK, while back in edit mode returns to handle placement
 * instead of leaving.
 */
package com.velrovan.bodyshape;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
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

import com.view.Keke_TouchChangeListener;

public class Keke_MakeTallActivity extends AppCompatActivity implements
		SeekBar.OnSeekBarChangeListener, View.OnClickListener,
		Keke_TouchChangeListener{
	/**
	 * Offset between the finger's raw Y and the dragged handle's top margin, recorded on
	 * ACTION_DOWN; both handle listeners share it, so each new drag overwrites it.
	 */
	private int _yDelta;
	ImageView main;
	RelativeLayout toply, bottomlay;
	ImageView ivTop, ivBottom,  showcase;
	RelativeLayout rlCropper;
	ImageView iv;
	FrameLayout flSlider;
	SeekBar sb;
	Bitmap bmCenter;
	Rect bmpRect;
	ImageView ivCenter;
	LinearLayout llEditor;
	boolean isEditMode;
	RelativeLayout seek_rel;
	int shortLength;
	ImageView img_back, img_done;
	TextView tv_toolbar;
	private DisplayMetrics metrics;
	int screenheight, screenwidth;
	Bitmap ic, src;

	/**
	 * Handle positions in view pixels: TTT is the top handle's margin, TTB sits 20 above it, and
	 * TBT is the bottom handle's margin plus 20. The top handle checks TBT and the bottom handle
	 * checks TTB, so each limits the other; being static, they outlive this instance.
	 */
	public static int TTT = 0;
	public static int TBT = 180;
	public static int TTB = 150;

	int imageHeight;
	/**
	 * Height of the divider drawable, used as the minimum gap between the two handles.
	 */
	private int thumbH;
	/**
	 * Lower limit for the bottom handle: the unscaled source height minus half the divider height.
	 */
	private int bmpH;

	boolean touchflag = true;
	boolean createflag = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.keke_activity_make_tall);
		metrics = getResources().getDisplayMetrics();
		screenheight = metrics.heightPixels;
		screenwidth = metrics.widthPixels;
		Keke_Utils.h=screenheight;
		Keke_Utils.w=screenwidth;


		// src keeps the bitmap before scaling, so bmpH below is computed from its unscaled height.
		src = Keke_Utils.bits;



		/// for top back done

		tv_toolbar = findViewById(R.id.tv_toolbar);
		img_back = findViewById(R.id.img_back);
		img_done = findViewById(R.id.img_done);
		main = findViewById(R.id.mainbtn);
		ivTop = findViewById(R.id.thumbTop);
		toply = findViewById(R.id.thumbToplay);
		bottomlay = findViewById(R.id.thumbBottomlay);
		ivBottom = findViewById(R.id.thumbBottom);
		rlCropper = findViewById(R.id.rl_cropper);
		iv = findViewById(R.id.imageView1);
		llEditor = findViewById(R.id.llEditor);
		flSlider = findViewById(R.id.flSlider);
		sb = findViewById(R.id.seek1);
		seek_rel = findViewById(R.id.rel);

		img_back.setOnClickListener(this);
		img_done.setOnClickListener(this);
		main.setOnClickListener(this);
		toply.setOnTouchListener(topTouch);
		bottomlay.setOnTouchListener(bottomTouch);

		sb.setMax(100);
		sb.setProgress(25);
		sb.setOnSeekBarChangeListener(this);
		/// for set top back done
		{
			LinearLayout.LayoutParams lay = (LinearLayout.LayoutParams) img_back.getLayoutParams();
			// Sizes the back and done buttons as 88 px on a 1080x1920 reference, scaled per axis:
			// on 720x1280 both sides become 88*720/1080 = 58 and 88*1280/1920 = 58. Both buttons
			// get the same params object.
			lay.width = ((88 * screenwidth) / 1080);
			lay.height = ((88 * screenheight) / 1920);
			lay.gravity = Gravity.CENTER;
			img_back.setLayoutParams(lay);
			img_done.setLayoutParams(lay);
		}
		{
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Only the bounds are decoded here, so no pixels are allocated just to learn the
			// divider height.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(getResources(),
					R.drawable.divider, options);
			thumbH = options.outHeight;

			bmpH = src.getHeight() - options.outHeight / 2;
		}
		{
			ic = BitmapFactory.decodeResource(getResources(),
					R.drawable.ic_launcher);
		}

		// The scaled copy replaces the shared bitmap and is what iv shows; src still refers to the
		// unscaled bitmap until the main button captures a new one.
		Keke_Utils.bits=scaleDownLargeImageWithAspectRatio(Keke_Utils.bits);
		iv.setImageBitmap(Keke_Utils.bits);
		showcase=this.findViewById(R.id.showcase);
		showcase.setVisibility(View.VISIBLE);
		showcase.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showcase.setVisibility(View.GONE);
			}
		});

		ViewTreeObserver vto = iv.getViewTreeObserver();

		// Runs before the first draw, when iv's real height is known, and removes itself first so
		// it does not rerun every frame. With a 900 px view the top handle goes to 300 (TTB 280)
		// and the bottom to 450 (TBT 470).
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				iv.getViewTreeObserver().removeOnPreDrawListener(this);
				imageHeight = iv.getMeasuredHeight();
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) toply
						.getLayoutParams();
				params.topMargin = TTT = iv.getHeight() / 3;
				TTB = TTT - 20;
				toply.setLayoutParams(params);
				FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) bottomlay
						.getLayoutParams();
				params2.topMargin = iv.getHeight() / 2;
				TBT = params2.topMargin + 20;
				bottomlay.setLayoutParams(params2);
				return true;
			}
		});

		// Initial estimates from the source height before layout: a height of 1200 gives topTTT =
		// 400 - 240 = 160 and topBBT = 240 + 200 = 440. The pre-draw listener later overwrites
		// TTT, TTB and TBT.
		int topTTT = src.getHeight() / 3 - src.getHeight() / 5;
		int topBBT = src.getHeight() / 5 + src.getHeight() / 6;

		FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) toply
				.getLayoutParams();
		params2.topMargin = topTTT;
		FrameLayout.LayoutParams params3 = (FrameLayout.LayoutParams) bottomlay
				.getLayoutParams();
		TBT = topBBT;
		params3.topMargin = topBBT;
		TTB = topTTT;

	}

	View.OnTouchListener topTouch = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			final int Y = (int) event.getRawY();
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					ivTop.setBackgroundResource(R.drawable.line_up);
					FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) view
							.getLayoutParams();
					// Keeping this offset makes the handle move by exactly as much as the finger,
					// wherever it was grabbed.
					_yDelta = Y - lParams.topMargin;
					break;

				case MotionEvent.ACTION_UP:
					ivTop.setBackgroundResource(R.drawable.line_up);
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					break;
				case MotionEvent.ACTION_POINTER_UP:
					break;
				case MotionEvent.ACTION_MOVE:
					int newTop = Y - _yDelta;
					// A move is accepted only while the handle stays below the view's top and at
					// least thumbH above TBT: with TBT 470 and thumbH 40, newTop must be 1 to 429.
					// Out-of-range moves are dropped, not clamped.
					if ((newTop < TBT - thumbH) && (newTop > 0)) {
						FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view
								.getLayoutParams();
						TTT = newTop;
						layoutParams.topMargin = newTop;
						TTB = TTT - 20;
						view.setLayoutParams(layoutParams);
					}

					break;
			}

			return true;
		}
	};

	View.OnTouchListener bottomTouch = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			final int Y = (int) event.getRawY();
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					ivBottom.setBackgroundResource(R.drawable.line_down);
					FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) view
							.getLayoutParams();
					_yDelta = Y - lParams.topMargin;
					break;
				case MotionEvent.ACTION_UP:
					ivBottom.setBackgroundResource(R.drawable.line_down);
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					break;
				case MotionEvent.ACTION_POINTER_UP:
					break;
				case MotionEvent.ACTION_MOVE:
					int newTop = Y - _yDelta;
					// First clamps the handle to 70 px above the measured image height.
					if (newTop > imageHeight - 70) {
						newTop = imageHeight - 70;
					}

					// Then requires it to be more than thumbH below TTB and above bmpH: with TTB
					// 280 and thumbH 40, newTop must exceed 320.
					if ((newTop > TTB + thumbH) && (newTop < bmpH)) {
						FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view
								.getLayoutParams();
						TBT = newTop;
						layoutParams.topMargin = newTop;
						// TBT is stored 20 px past the margin, which the top handle's bound then
						// uses.
						TBT = TBT + 20;

						view.setLayoutParams(layoutParams);
					}
					break;
			}
			return true;
		}
	};

	@Override
	public void TouchUP() {
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
								  boolean fromUser) {
		// Adds progress/2 pixels to the band's height: progress 0..100 gives 0..50 extra rows, and
		// drawing into the taller rect stretches it vertically. There is no band before a split has
		// succeeded.
		if (bmCenter == null)
			return;
		RectF rectf = new RectF(0, 0, bmCenter.getWidth(),
				bmCenter.getHeight() + progress / 2);
		Bitmap empty = Bitmap.createBitmap((int) rectf.right,
				(int) rectf.bottom, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(empty);
		// bmpRect covers the whole band, so all of it maps onto the taller rect. Each change draws
		// from the original band into a new bitmap, so stretching is not cumulative: progress 40
		// always adds 20 rows.
		canvas.drawBitmap(bmCenter, bmpRect, rectf, null);
		ivCenter.setImageBitmap(empty);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void clickApply(View v) {
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onBackPressed() {
		// Outside edit mode this leaves the screen; inside, it zeroes the seek bar and restores
		// the handle-placement views, the same reset the back button performs.
		if (!isEditMode) {
			this.setResult(RESULT_OK);
			this.finish();
		} else {
			sb.setProgress(0);
			img_done.setVisibility(View.GONE);
			main.setVisibility(View.VISIBLE);
			touchflag = true;
			createflag = false;
			isEditMode = false;
			rlCropper.setVisibility(View.VISIBLE);
			flSlider.setVisibility(View.VISIBLE);
			llEditor.setVisibility(View.GONE);
			seek_rel.setVisibility(View.GONE);
		}
	}

	/**
	 * Fits an image larger than the screen on either axis into screen width by (screen height
	 * minus mar_pic), keeping its aspect ratio. The scale is the smaller of the two ratios:
	 * 2160x1920 on a 1080x1920 screen gives min(0.5, (1920 - mar_pic)/1920) = 0.5 when mar_pic is
	 * at most 960. Smaller images get an identity matrix and keep their size.
	 */
	Bitmap scaleDownLargeImageWithAspectRatio(Bitmap src) {
		Matrix m = new Matrix();
		if ((src.getHeight() > Keke_Utils.h) || src.getWidth() > Keke_Utils.w) {
			RectF A = new RectF(0, 0, src.getWidth(),
					src.getHeight());

			RectF B = new RectF(
					0,
					0,
					Keke_Utils.w,
					Keke_Utils.h - getResources().getDimension(R.dimen.mar_pic));
			m.setRectToRect(A, B, Matrix.ScaleToFit.CENTER);

		} else {
			RectF A = new RectF(0, 0, src.getWidth(),
					src.getHeight());

			RectF B = new RectF(0, 0, src.getWidth(),
					src.getHeight());
			m.setRectToRect(A, B, Matrix.ScaleToFit.CENTER);
		}

		// The true flag filters the pixels while scaling.
		return Bitmap.createBitmap(src, 0, 0, src.getWidth(),
				src.getHeight(), m, true);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_back:
				if (!isEditMode) {
					this.setResult(RESULT_OK);
					this.finish();
				} else {
					sb.setProgress(0);
					img_done.setVisibility(View.GONE);
					main.setVisibility(View.VISIBLE);
					touchflag = true;
					createflag = false;
					isEditMode = false;
					rlCropper.setVisibility(View.VISIBLE);
					flSlider.setVisibility(View.VISIBLE);
					llEditor.setVisibility(View.GONE);
					seek_rel.setVisibility(View.GONE);
				}

				break;
			case R.id.img_done:

				// createflag is set only after a split succeeds.
				if (createflag) {
					llEditor.setDrawingCacheEnabled(true);
					// The drawing cache holds the three editor strips as laid out, including the
					// stretched middle one.
					Bitmap bmFinal = llEditor.getDrawingCache();

					int width = bmFinal.getWidth();
					int width2 = width - shortLength / 2;

					// Drops shortLength/2 columns from the left, so the result is width -
					// shortLength/2 wide.
					bmFinal = Bitmap.createBitmap(bmFinal, shortLength / 2, 0,
							width2, bmFinal.getHeight());
					Keke_Utils.bits = bmFinal;
					llEditor.setDrawingCacheEnabled(false);
					setResult(RESULT_OK);
					finish();
				} else {
					setResult(RESULT_OK);
					finish();
				}
				break;
			case R.id.mainbtn:
				// Snapshots iv as drawn, so its pixel rows line up with the handle margins, which
				// are in view coordinates.
				iv.setDrawingCacheEnabled(true);
				Bitmap bi = Bitmap.createBitmap(iv.getDrawingCache());
				Keke_Utils.bits = bi;
				iv.setDrawingCacheEnabled(false);
				src = bi;
				try {

					main.setVisibility(View.GONE);
					img_done.setVisibility(View.VISIBLE);
					rlCropper.setVisibility(View.GONE);
					flSlider.setVisibility(View.GONE);
					llEditor.setVisibility(View.VISIBLE);

					// isEditMode is set before the split, so if the split throws, the
					// onBackPressed in the catch restores handle mode instead of finishing.
					isEditMode = true;
					seek_rel.setVisibility(View.VISIBLE);
					int cutTop = TTT;
					int cutBottom = TBT;
					// Gives the top strip at least one row, since createBitmap rejects a zero
					// height.
					if (cutTop < 1)
						cutTop = 1;
					if (cutBottom < 1)
						cutBottom = 1;

					// Splits src into rows [0,cutTop), [cutTop,cutBottom) and [cutBottom,height). If
					// cutBottom is not above cutTop, or lies past src's height, createBitmap throws
					// and the catch below runs.
					Bitmap bmTop = Bitmap.createBitmap(src, 0, 0,
							src.getWidth(), cutTop);
					bmCenter = Bitmap.createBitmap(src, 0, cutTop,
							src.getWidth(), cutBottom - cutTop);
					bmpRect = new Rect(0, 0, bmCenter.getWidth(),
							bmCenter.getHeight());
					Bitmap bmBottom = Bitmap.createBitmap(src, 0, cutBottom,
							src.getWidth(), src.getHeight() - cutBottom);

					// These locals are the editor's strip views; they hide the fields of the same
					// names, which hold the handle images.
					ImageView ivTop = findViewById(R.id.ivTop);
					ivCenter = findViewById(R.id.ivCenter);
					ImageView ivBottom = findViewById(R.id.ivBottom);

					ivTop.setImageBitmap(bmTop);
					ivCenter.setImageBitmap(bmCenter);
					ivBottom.setImageBitmap(bmBottom);

					touchflag = false;
					createflag = true;
				} catch (Exception e) {
					onBackPressed();
				}
				break;
			default:
				break;
		}

	}
	/**
	 * Returns a snapshot of iv as drawn, with its drawing cache enabled only for the read.
	 */
	public Bitmap getFrameBitmap() {
		iv.setDrawingCacheEnabled(true);
		Bitmap bmFinal = Bitmap.createBitmap(iv.getDrawingCache());
		iv.setDrawingCacheEnabled(false);
		return bmFinal;
	}

}
