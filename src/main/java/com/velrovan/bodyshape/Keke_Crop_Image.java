/*
 * Fits the image from Keke_MainActivity.imageBMP into a crop view, lets the user crop it, and
 * hands the cropped bitmap to Keke_EditorActivity through Keke_Utils.bits. The crop view's size is
 * unknown until layout, so onCreate shows a non-cancelable progress dialog and posts the resize
 * task 500 ms later. That task fits the bitmap, dismisses the dialog, resizes the crop view to the
 * bitmap's size and displays it. Both the back button and the system back key return to
 * Keke_MainActivity with CLEAR_TOP.
 */
package com.velrovan.bodyshape;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.theartofdev.edmodo.cropper.CropImageView;

public class Keke_Crop_Image extends AppCompatActivity {

    public static Bitmap croppedBMP = null;

    int ScreenHeight, ScreenWidth;
    DisplayMetrics metrics;
    CropImageView cropImageView;

    ImageView img_free, img_1_1, img_3_4, img_4_3, img_4_6, img_6_4, img_9_16, img_16_9, img_original;
    ImageView img_back, img_rotate_left, img_rotate_right, img_crop_done, img_flip;

    Bitmap rotateBmp, scaledBitmap;

    Handler h;
    PowerManager.WakeLock wl;
    boolean flip = false;

    ProgressDialog pd = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.keke_activity_crop_image);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        metrics = getResources().getDisplayMetrics();

        ScreenHeight = metrics.heightPixels;
        ScreenWidth = metrics.widthPixels;

        cropImageView = findViewById(R.id.CropImageView);

        img_back = findViewById(R.id.img_back);
        img_crop_done = findViewById(R.id.img_crop_done);


        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) img_back.getLayoutParams();
        // Uses the same 88 px on 1080x1920 scaling as the other screens, shared by both buttons
        // through one params object.
        param.width = (ScreenWidth * 88) / 1080;
        param.height = (ScreenHeight * 88) / 1920;
        param.gravity = Gravity.CENTER;
        img_back.setLayoutParams(param);
        img_crop_done.setLayoutParams(param);

        // Not cancelable, so the user cannot act until the resize task dismisses it.
        pd = new ProgressDialog(this);
        pd.setMessage("Please Wait");
        pd.setCancelable(false);
        pd.show();
        h = new Handler();
        // The resize is delayed so cropImageView has normally been laid out first. bitmapResize
        // reads the view's width and height, which are 0 before the first layout pass.
        h.postDelayed(new resize(), 500);


        img_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP removes the activities above Keke_MainActivity if it is already in the
                // task, instead of stacking a new copy on top.
                Intent i = new Intent(Keke_Crop_Image.this, Keke_MainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        });

        img_crop_done.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The crop is stored in the shared field before the editor starts, so the next
                // screen finds it there.
                Keke_Utils.bits = cropImageView.getCroppedImage();

                Intent i = new Intent(Keke_Crop_Image.this, Keke_EditorActivity.class);
                startActivity(i);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity; the main screen is then brought forward the
        // same way as with the back button.
        super.onBackPressed();
        Intent intent = new Intent(this, Keke_MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A resize still waiting must not run on a destroyed screen, nor leave its dialog behind.
        h.removeCallbacksAndMessages(null);
        pd.dismiss();
    }

    /**
     * Needs the view to be laid out, because a zero box size gives zero dimensions and
     * createScaledBitmap rejects them. For a landscape 4000x3000 image in a 1080x1400 box,
     * fitHeight = 810 fits, so the result is 1080x810. For a 2000x1900 image in a 1000x800 box,
     * fitHeight = 950 is too tall, so the width becomes 1000*800/950 = 842 and the result is
     * 842x800. For a portrait 3000x4000 image in a 1080x1400 box, fitWidth = 1050 fits, so the
     * result is 1050x1400.
     */
    public Bitmap bitmapResize(Bitmap imgSrc) {

        int boxWidth = cropImageView.getWidth();
        int boxHeight = cropImageView.getHeight();

        int Resizewidth = boxWidth;
        int Resizeheight = boxHeight;


        int imgWidth = imgSrc.getWidth();
        int imgHeight = imgSrc.getHeight();


        // Fit the bitmap inside the crop view while keeping its aspect ratio
        if (imgWidth >= imgHeight) {
            int fitHeight = imgHeight * boxWidth / imgWidth;
            if (fitHeight > boxHeight) {
                Resizewidth = boxWidth * boxHeight / fitHeight;
            } else {
                Resizeheight = fitHeight;
            }
        } else {
            int fitWidth = imgWidth * boxHeight / imgHeight;
            if (fitWidth > boxWidth) {
                Resizeheight = boxHeight * boxWidth / fitWidth;
            } else {
                Resizewidth = fitWidth;
            }
        }

        return Bitmap.createScaledBitmap(imgSrc, Resizewidth, Resizeheight, true);
    }

    // Scales the picked image to the crop view once the view has been laid out
    public class resize implements Runnable {
        @Override
        public void run() {
            // Reads the static bitmap set by Keke_MainActivity and replaces the reference with the
            // fitted copy.
            rotateBmp = Keke_MainActivity.imageBMP;
            rotateBmp = bitmapResize(rotateBmp);
            pd.dismiss();

            // The crop view is resized to the fitted bitmap and centred, so the crop frame matches
            // the image edges. The cast assumes the view's parent is a RelativeLayout.
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) cropImageView.getLayoutParams();
            param.width = rotateBmp.getWidth();
            param.height = rotateBmp.getHeight();
            param.addRule(RelativeLayout.CENTER_IN_PARENT);

            cropImageView.setLayoutParams(param);

            cropImageView.setImageBitmap(rotateBmp);
        }
    }
}
