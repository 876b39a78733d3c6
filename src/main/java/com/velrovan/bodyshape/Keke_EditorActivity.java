/*
 * Shows the shared working bitmap held in Keke_Utils.bits inside a frame, hands a snapshot of that
 * frame to one of four editing activities, and saves it as a JPEG when the user finishes. On
 * start, setLayout posts a resize task that waits until the image view has a size, scales the
 * bitmap to fit it and sizes the frame to match. Each tool button captures the frame into
 * Keke_Utils.bits before launching its activity, and onActivityResult redisplays Keke_Utils.bits
 * unscaled. Saving and leaving go through an interstitial ad when one has loaded, otherwise
 * straight on.
 */
package com.velrovan.bodyshape;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;

public class Keke_EditorActivity extends Activity {

    public static final int RETURN_FROM_SLIM = 1;
    /**
     * Static, so the bitmap last shown here is reachable from other classes and outlives this
     * instance; setLayout, resize and setLayout1 each reassign it.
     */
    public static Bitmap Finalbit;
    public static final int RETURN_FROM_TALL = 2;
    public static final int RETURN_FROM_SHAPE = 3;
    public static final int RETURN_FROM_FACE = 4;
    /**
     * Filled from the display metrics in onCreate and used to scale button sizes against a
     * 1080x1920 reference screen.
     */
    public static int screenheight, screenwidth;
    ImageView img_slim, img_breast, img_shape, img_tall;
    ImageView img_back, img_done;
    /**
     * Created when the activity is constructed on the main thread, so the resize runnables posted
     * from SetBitmap's background thread run on the UI thread.
     */
    Handler handler = new Handler();
    public static int bHeight, bWidth;
    private RelativeLayout rel;
    private LinearLayout footer;
    private FrameLayout frame;
    private ImageView img;
    private DisplayMetrics metrics;

    String path;
    File GalleryFolder;
    Bitmap bmp;
    String applicationName;
    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keke_activity_editor_new);

        // Requested before the UI is set up so the ad has the whole editing session to load; the
        // done and back handlers only show it once isLoaded reports true.
        loadInterstitial();

        this.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        metrics = getResources().getDisplayMetrics();
        screenheight = metrics.heightPixels;
        screenwidth = metrics.widthPixels;

        frame = findViewById(R.id.frame);
        img = findViewById(R.id.img);

        img_slim = findViewById(R.id.img_slim);
        img_tall = findViewById(R.id.img_tall);
        img_shape = findViewById(R.id.img_shape);
        img_breast = findViewById(R.id.img_breast);
        img_back=findViewById(R.id.img_back);
        img_done=findViewById(R.id.img_done);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) img_back.getLayoutParams();
        // Scales the 88-pixel reference size: on a 720x1280 screen the width is 720*88/1080 = 58
        // and the height 1280*88/1920 = 58 after integer division.
        params.width = screenwidth * 88 / 1080;
        params.height = screenheight * 88 / 1920;
        params.gravity = Gravity.CENTER;
        img_back .setLayoutParams(params);
        // img_back and img_done share one LayoutParams object, so a later change to either one's
        // params changes both.
        img_done .setLayoutParams(params);


        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) img_slim.getLayoutParams();
        params3.width = screenwidth * 200 / 1080;
        params3.height = screenheight * 180 / 1920;
        params3.gravity = Gravity.CENTER;
        img_slim.setLayoutParams(params3);
        // All four tool buttons share params3, so they stay the same size.
        img_tall.setLayoutParams(params3);
        img_shape.setLayoutParams(params3);
        img_breast.setLayoutParams(params3);


        setLayout();

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Keke_EditorActivity.this, Keke_MainActivity.class);
                startActivity(intent);
                finish();
            }
        });


        img_slim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The slim tool receives a snapshot of what the frame currently draws, not
                // Finalbit itself.
                Keke_Utils.bits = getFrameBitmap();
                Intent i2 = new Intent(Keke_EditorActivity.this, Keke_SlimTrimActivity.class);
                startActivityForResult(i2, RETURN_FROM_SLIM);
            }
        });

        img_tall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Keke_Utils.bits = getFrameBitmap();
                Intent i = new Intent(Keke_EditorActivity.this, Keke_MakeTallActivity.class);
                startActivityForResult(i, RETURN_FROM_TALL);
            }
        });

        img_shape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Keke_Utils.bits = getFrameBitmap();
                Intent i1 = new Intent(Keke_EditorActivity.this, Keke_BodyShapeActivity.class);
                startActivityForResult(i1, RETURN_FROM_SHAPE);
            }
        });

        img_breast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Keke_Utils.bits = getFrameBitmap();
                Intent i2 = new Intent(Keke_EditorActivity.this, Keke_FaceShapeActivity.class);
                startActivityForResult(i2, RETURN_FROM_FACE);
            }
        });

        img_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                applicationName = getResources().getString(R.string.app_name);
                // The folder and bmp must be set before saveImage, which reads GalleryFolder
                // through getOutPutPath and writes bmp.
                GalleryFolder = createFolder();
                Keke_Utils.bits = getFrameBitmap();
                bmp = Keke_Utils.bits;

                // When saving fails nothing happens: the user stays on this screen with no
                // message.
                if (saveImage()) {
                    if (interstitialAd.isLoaded()) {
                        // Navigation waits for the ad to close; the listener is attached just
                        // before showing.
                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                Intent intent = new Intent(Keke_EditorActivity.this, Keke_Edit_Image.class);
                                // Prefixing with an empty string passes the absolute JPEG path as
                                // a String extra.
                                intent.putExtra("imageID", "" + path);
                                startActivity(intent);
                                finish();
                            }
                        });
                        interstitialAd.show();

                    } else {
                        Intent intent = new Intent(Keke_EditorActivity.this, Keke_Edit_Image.class);
                        intent.putExtra("imageID", "" + path);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });


    }

    public void setLayout1() {
        // Shows the bitmap at its own pixel size without fitting it to the view, unlike resize;
        // Keke_Utils.bits must be non-null here.
        Finalbit = Keke_Utils.bits;
        bHeight = Finalbit.getHeight();
        bWidth = Finalbit.getWidth();

        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) frame.getLayoutParams();
        params2.width = Finalbit.getWidth();
        params2.height = Finalbit.getHeight();
        params2.addRule(RelativeLayout.CENTER_IN_PARENT,
                RelativeLayout.TRUE);
        frame.setLayoutParams(params2);
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) img.getLayoutParams();
        param.width = Finalbit.getWidth();
        param.height = Finalbit.getHeight();
        param.gravity = Gravity.CENTER;
        img.setLayoutParams(param);
        img.setImageBitmap(Finalbit);
        Keke_Utils.bits = Finalbit;
    }

    public void setLayout() {
        // With no bitmap handed in, nothing is shown and no progress dialog appears.
        if (Keke_Utils.bits != null) {
            Finalbit = Keke_Utils.bits;
            new SetBitmap().execute();
            // This runs before the posted resize, so Keke_Utils.bits holds the unscaled bitmap
            // until resize replaces it.
            Keke_Utils.bits = Finalbit;
        }
    }

    public class SetBitmap extends AsyncTask<Void, Void, Void> {

        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(Keke_EditorActivity.this);
            pd.setMessage("Please Wait");
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Only queues the resize 500 ms later and returns at once, so onPostExecute dismisses
            // the dialog as soon as the post is queued, not after resizing finishes.
            handler.postDelayed(new resize(), 500);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pd.isShowing())
                pd.dismiss();
        }
    }

    public class resize implements Runnable {
        @Override
        public void run() {
            // Not laid out yet: try again a little later.
            if (img.getWidth() == 0 || img.getHeight() == 0) {
                // A finishing activity ends the retry chain; otherwise the same runnable re-posts
                // itself.
                if (!isFinishing())
                    handler.postDelayed(this, 500);
                return;
            }
            // The scaling reads img's current size, which is why this step waits for layout.
            Finalbit = bitmapResize(Finalbit);

            bHeight = Finalbit.getHeight();
            bWidth = Finalbit.getWidth();

            // The frame is sized to the scaled bitmap and centred so it wraps the image exactly.
            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) frame.getLayoutParams();
            params2.width = Finalbit.getWidth();
            params2.height = Finalbit.getHeight();
            params2.addRule(RelativeLayout.CENTER_IN_PARENT,
                    RelativeLayout.TRUE);
            frame.setLayoutParams(params2);

            FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) img.getLayoutParams();
            param.width = Finalbit.getWidth();
            param.height = Finalbit.getHeight();
            param.gravity = Gravity.CENTER;
            img.setLayoutParams(param);
            img.setImageBitmap(Finalbit);

            Keke_Utils.bits = Finalbit;
        }

    }

    /**
     * Fits the bitmap inside img's current box keeping its aspect ratio, scaling to the box along
     * the longer side first and then by the other side if it still overflows. For a 1080x800 box
     * and a 1200x1000 bitmap, height becomes 1000*1080/1200 = 900 with width 1080; 900 exceeds
     * 800, so width becomes 1080*800/900 = 960 and height 800. Integer division truncates, and a
     * bitmap smaller than the box is scaled up.
     */
    public Bitmap bitmapResize(Bitmap bitmap) {

        int boxwidth = img.getWidth();
        int boxheight = img.getHeight();

        int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();

        if (bmpWidth >= bmpHeight) {
            bmpHeight = bmpHeight * boxwidth / bmpWidth;
            bmpWidth = boxwidth;

            if (bmpHeight > boxheight) {
                bmpWidth = bmpWidth * boxheight / bmpHeight;
                bmpHeight = boxheight;
            }
        } else {
            bmpWidth = bmpWidth * boxheight / bmpHeight;
            bmpHeight = boxheight;

            if (bmpWidth > boxwidth) {
                bmpHeight = bmpHeight * boxwidth / bmpWidth;
                bmpWidth = boxwidth;
            }
        }

        return Bitmap.createScaledBitmap(bitmap, bmpWidth, bmpHeight, true);
    }

    /**
     * Renders whatever the frame draws through its drawing cache and returns a bitmap made from
     * that cache before the cache is destroyed and disabled again.
     */
    public Bitmap getFrameBitmap() {
        frame.postInvalidate();
        frame.setDrawingCacheEnabled(true);
        frame.buildDrawingCache();
        Bitmap b1 = Bitmap.createBitmap(frame.getDrawingCache());
        frame.destroyDrawingCache();
        frame.setDrawingCacheEnabled(false);
        return b1;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, and any unknown request code, leaves the display as it
        // was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // All four tools are handled alike: setLayout1 shows whatever Keke_Utils.bits
                // holds once the tool returns.
                case RETURN_FROM_SLIM:
                    setLayout1();
                    break;
                case RETURN_FROM_TALL:
                    setLayout1();
                    break;
                case RETURN_FROM_SHAPE:
                    setLayout1();
                    break;
                case RETURN_FROM_FACE:
                    setLayout1();
                    break;
                default:
                    break;
            }

        }
    }

    private File createFolder() {
        // A folder named after the app under the external storage root; the same File is returned
        // whether it had to be created or already existed.
        File f = Environment.getExternalStorageDirectory();
        File file = new File(f, applicationName);
        if (!file.exists()) {
            file.mkdirs();
            return file;
        } else {

            return file;
        }
    }

    private boolean saveImage() {

        // The timestamp in the name keeps each save separate; a file already at that path is
        // deleted and replaced.
        path = getOutPutPath();

        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        try {

            Uri dataUri = Uri.parse("file://" + file.getPath());
            try (FileOutputStream outputStream = new FileOutputStream(file)) {
                // JPEG at quality 80; the try-with-resources closes the stream even when compress
                // or flush throws.
                bmp.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
                outputStream.flush();
            }
            // Both the scanner connection and the broadcast in refreshGallery announce the new
            // file so gallery apps can find it.
            MediaScannerConnection.scanFile(this,
                    new String[]{file.getAbsolutePath()}, new String[]{"image/jpg"}, null);
            refreshGallery(file);

        } catch (Exception e) {
            // Any failure, from opening or writing the file onward, is printed and reported as
            // false so the done handler does not move on.
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private void refreshGallery(File file) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }

    public String getOutPutPath() {
        // Requires GalleryFolder to be set, which in this class happens only in the done handler
        // just before saveImage.
        return GalleryFolder.getAbsolutePath() + "/img_" + System.currentTimeMillis() + ".jpg";
    }

    @Override
    public void onBackPressed() {
        // As with saving, leaving waits for the ad to close if one is ready; in both branches the
        // main activity is started and this one finishes.
        if (interstitialAd.isLoaded()) {
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {

                    Intent intent = new Intent(Keke_EditorActivity.this, Keke_MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
            interstitialAd.show();
        } else {
            super.onBackPressed();
            Intent intent = new Intent(Keke_EditorActivity.this, Keke_MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private void loadInterstitial() {
        // Called once from onCreate, so the ad loaded here is the only one either handler can
        // show.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.fullscreen_id));
        interstitialAd.loadAd(ConsentSDK.getAdRequest(this));
    }
}
