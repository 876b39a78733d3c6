/*
 * Shows one saved image file and lets the user share it, delete it or go back to the creations
 * list. The file's path arrives as the "imageID" extra. onCreate first starts the banner and
 * interstitial ad loads, then sizes the three buttons to the screen and wires their click
 * handlers. Share, delete and the system back key check whether the interstitial has loaded; if
 * so, the action is deferred into the ad's onAdClosed callback, otherwise it runs at once. The
 * path field is read by the decoding, sharing and deleting code, so all three act on the same
 * file.
 */
package com.velrovan.bodyshape;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class Keke_ShareImageActivity extends AppCompatActivity
{

    DisplayMetrics metrics;
    /**
     * Captured once in onCreate and read later by the delete dialog's click handler, so sizes
     * reflect the screen at creation time.
     */
    int screenheight,screenwidth;
    ImageView img_main,img_back,img_share,img_delete;
    FrameLayout fl;
    Bitmap b,bmp;
    String path;

    /**
     * Created in loadInterstitial before any click handler is attached, so the handlers can call
     * isLoaded without a null check. Each handler sets its own listener just before show,
     * replacing whichever listener was set before.
     */
    InterstitialAd interstitialAd;
    AdView adView;

    public static GridView grid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keke_activity_share_image);

        // Both loads need setContentView done first, because loadBanner looks up the banner view
        // in the inflated layout.
        loadBanner();
        loadInterstitial();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        metrics = getResources().getDisplayMetrics();
        screenheight = metrics.heightPixels;
        screenwidth = metrics.widthPixels;

        Bundle bundle = getIntent().getExtras();
        // The starting intent must carry an "imageID" extra holding a file path; it is later
        // decoded, shared and deleted.
        path = bundle.getString("imageID");

        fl = findViewById(R.id.frame);
        img_main = findViewById(R.id.img_main);
        img_back = findViewById(R.id.img_back);
        img_share = findViewById(R.id.img_share);
        img_delete = findViewById(R.id.img_delete);

        LinearLayout.LayoutParams back=(LinearLayout.LayoutParams)img_back.getLayoutParams();
        // Sizes are scaled from an 88 px button on a 1080x1920 reference screen. For example, a
        // 720x1280 screen gives 720*88/1080 = 58 and 1280*88/1920 = 58 after integer truncation.
        back.width=screenwidth*88/1080;
        back.height=screenheight*88/1920;
        back.gravity=Gravity.CENTER;
        img_back.setLayoutParams(back);

        LinearLayout.LayoutParams share=(LinearLayout.LayoutParams)img_share.getLayoutParams();
        share.width=screenwidth*88/1080;
        share.height=screenheight*88/1920;
        share.gravity=Gravity.CENTER;
        img_share.setLayoutParams(share);

        LinearLayout.LayoutParams delete=(LinearLayout.LayoutParams)img_delete.getLayoutParams();
        delete.width=screenwidth*88/1080;
        delete.height=screenheight*88/1920;
        delete.gravity=Gravity.CENTER;
        img_delete.setLayoutParams(delete);

        // The image is decoded at full size. A path that cannot be decoded gives null, which leaves
        // the view empty.
        Bitmap bMap=BitmapFactory.decodeFile(path);
        img_main.setImageBitmap(bMap);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back to the creations list and finishes this screen, with no ad on this
                // path.
                Intent back_to = new Intent(getApplicationContext(),Keke_MyCreationActivity.class);
                back_to.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(back_to);
                finish();
            }
        });

        img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // When an ad is ready, the share chooser only opens after the user closes the ad;
                // otherwise the else branch builds the same intent immediately.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        public void onAdClosed() {
                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                            File f = new File(path);
                            // The authority is the package name plus ".provider". It must match a
                            // FileProvider declared for this app, and the file must lie under its
                            // configured paths, or getUriForFile throws IllegalArgumentException.
                            Uri uri = FileProvider.getUriForFile(Keke_ShareImageActivity.this, getPackageName() + ".provider", f);
                            sharingIntent.setType("image/*");
                            sharingIntent.putExtra(Intent.EXTRA_STREAM,uri);
                            // The text joins three strings with tabs, and the package name is
                            // appended directly to share_app_link.
                            sharingIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.download) + "\t" + getResources().getString(R.string.app_name) + "\t" + getResources().getString(R.string.share_app_link) + getPackageName());
                            startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share_image)));
                        }
                    });
                    interstitialAd.show();
                } else {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    File f = new File(path);
                    Uri uri = FileProvider.getUriForFile(Keke_ShareImageActivity.this, getPackageName() + ".provider", f);
                    sharingIntent.setType("image/*");
                    sharingIntent.putExtra(Intent.EXTRA_STREAM,uri);
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.download) + "\t" + getResources().getString(R.string.app_name) + "\t" + getResources().getString(R.string.share_app_link) + getPackageName());
                    startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share_image)));

                }

            }
        });

        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                // A new dialog is built on every tap, so its listeners always close over the
                // current path.
                final Dialog d_delete=new Dialog(Keke_ShareImageActivity.this);
                d_delete.requestWindowFeature(Window.FEATURE_NO_TITLE);
                d_delete.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
                d_delete.setContentView(R.layout.keke_dialog_delete);

                LinearLayout main_delete= d_delete.findViewById(R.id.main_delete);
                ImageView img_yes= d_delete.findViewById(R.id.img_yes);
                ImageView img_no= d_delete.findViewById(R.id.img_no);

                LinearLayout.LayoutParams main_ = (LinearLayout.LayoutParams)main_delete.getLayoutParams();
                // The panel is scaled from 930x417 on the reference screen, so a 1080x1920 display
                // gets exactly 930x417.
                main_.width=screenwidth*930/1080;
                main_.height=screenheight * 417/1920;
                main_.gravity= Gravity.CENTER;
                main_delete.setLayoutParams(main_);

                LinearLayout.LayoutParams lp_btn = (LinearLayout.LayoutParams)img_yes.getLayoutParams();
                lp_btn.width=screenwidth * 198/1080;
                lp_btn.height=screenheight * 84/1920;
                lp_btn.gravity=Gravity.CENTER;
                img_yes.setLayoutParams(lp_btn);
                // Both buttons share one params object and therefore always get the same size.
                img_no.setLayoutParams(lp_btn);

                img_yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        File file=new File(path);
                        // delete returns false if the file is missing or cannot be removed. Only
                        // success shows the toast; the return to the creations list happens either
                        // way.
                        if (file.delete())
                        {
                            Toast.makeText(Keke_ShareImageActivity.this,getResources().getString(R.string.delete), 100).show();
                        }
                        Intent back = new Intent(Keke_ShareImageActivity.this,Keke_MyCreationActivity.class);
                        back.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(back);
                        finish();
                        d_delete.dismiss();
                    }
                });

                img_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        d_delete.dismiss();
                    }
                });

                // The confirmation dialog appears only after the ad is closed, so the user sees
                // the ad before choosing yes or no.
                if(interstitialAd.isLoaded())
                {
                    interstitialAd.setAdListener(new AdListener()
                    {
                        public void onAdClosed()
                        {
                            d_delete.show();
                        }
                    });
                    interstitialAd.show();
                }
                else
                {
                    d_delete.show();
                }
            }
        });

    }

    /**
     * super is not called, so the default back behaviour is replaced by an explicit return to the
     * creations list.
     */
    @Override
    public void onBackPressed()
    {
        if(interstitialAd.isLoaded()) {
            interstitialAd.setAdListener(new AdListener()
            {
                public void onAdClosed()
                {
                    Intent back_to = new Intent(getApplicationContext(),Keke_MyCreationActivity.class);
                    back_to.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(back_to);
                    finish();
                }
            });
            // Navigation waits for onAdClosed, so the screen stays open while the ad is showing.
            interstitialAd.show();

        }
        else
        {
            Intent back_to = new Intent(getApplicationContext(),Keke_MyCreationActivity.class);
            back_to.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(back_to);
            finish();

        }
    }

    private void loadBanner() {

        adView = findViewById(R.id.adView);
        // The request is built by ConsentSDK for this activity rather than with a plain AdRequest
        // builder.
        AdRequest adRequest = ConsentSDK.getAdRequest(this);
        adView.loadAd(adRequest);


    }
    /**
     * Loading is asynchronous: isLoaded stays false until the request finishes, so taps before
     * then skip the ad. No new request is made here after an ad is shown.
     */
    private void loadInterstitial() {

        interstitialAd = new InterstitialAd(Keke_ShareImageActivity.this);
        interstitialAd.setAdUnitId(getString(R.string.fullscreen_id));
        AdRequest adRequest = ConsentSDK.getAdRequest(this);

        interstitialAd.loadAd(adRequest);

    }
}
