/*
 * Web screen opened with "link" and "type" extras; it also shows ads and decides what back does.
 * onCreate reads both ad unit ids from the "bdcPref" preferences into static fields, which
 * ExitAfterAdCallback also reads. It then either posts f1_2 after 100 ms or calls loadNativeAd.
 * loadNativeAd schedules InterstitialShowRunnable after three seconds and starts a native ad load.
 * loadWebPage needs webView and loadingScreen, which onCreate sets, so it must run after onCreate.
 * onBackPressed uses preference flags to choose between a preloaded interstitial, loading one on
 * demand, going straight to ExitActivity, or closing the task.
 */
package com.velrovan.bodyshape.notification;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.f1_2;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.velrovan.bodyshape.R;
import com.velrovan.bodyshape.activity.ExitActivity;
import com.velrovan.bodyshape.activity.HomeActivity;
import com.velrovan.bodyshape.activity.MyApplication;

import base.BaseActivity;
import contract.StartForResultContract;

import java.util.ArrayList;

import app.ads.BannerLoadListener;
import app.ads.InterstitialShowRunnable;
import app.ads.NativeAdBinder;
import admanager.AdFrequencyManager;
import adrequest.AdRequestFactory;

public class KEKEWebActivity extends BaseActivity {
    /**
     * Both are copied from the launching intent's extras in onCreate; pageType is compared with
     * "3" there.
     */
    public String pageLink,pageType;
    public WebView webView;
    public RelativeLayout loadingScreen;
    /**
     * These are static, so ExitAfterAdCallback sees whatever value onCreate last stored. The
     * initial "0" and "1" are overwritten from preferences, where a missing key gives "11".
     * onBackPressed treats "11" as the value for which no interstitial is shown.
     */
    public static String interstitialAdUnitId="0",nativeAdUnitId="1";
    public SharedPreferences prefs;
    public ProgressDialog progressDialog;
    public AdLoader adLoader;
    public NativeAdView nativeAdView;
    public FrameLayout nativeAdContainer;

    /**
     * Registered while the activity is being constructed, as the activity result API requires. A
     * result counts only when it is RESULT_OK and carries data. In that case HomeActivity opens
     * with empty "type" and "link" extras, and this screen finishes.
     */
    public final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new StartForResultContract(), result -> {

        if (result.getResultCode() == Activity.RESULT_OK) {

            Intent data = result.getData();

            if (data != null) {
                Intent intent = new Intent(KEKEWebActivity.this, HomeActivity.class);
                intent.putExtra("type", "");
                intent.putExtra("link", "");
                startActivity(intent);
                finish();
            }
        }
    });

    public KEKEWebActivity() {
        new ArrayList<>();
    }

    /**
     * The progress dialog is configured but not shown here. The Handler is created on the calling
     * thread, which is the main thread when called from onCreate, so InterstitialShowRunnable runs
     * there three seconds later. The native load uses nativeAdUnitId as set by onCreate.
     */
    public void loadNativeAd(){
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Showing Ads");
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        new Handler().postDelayed(new InterstitialShowRunnable(this),3000);
        // Each asset view is registered on nativeAdView before the load starts, so they are all in
        // place by the time a loaded ad is bound to the view.
        nativeAdView = findViewById(R.id.ad_view);
        nativeAdView.setMediaView(nativeAdView.findViewById(R.id.ad_media));
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_icon));
        nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
        nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));

        // Video in native ads starts with sound on.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();

        NativeAdOptions nativeAdOptions =
                new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        AdLoader.Builder builder =
                new AdLoader.Builder(this,nativeAdUnitId);
        builder.c(new BannerLoadListener(this));
        builder.withNativeAdOptions(nativeAdOptions);
        builder.b(new NativeAdBinder(this));

        adLoader = builder.build();
        adLoader.loadAd(AdRequestFactory.create(this));
    }

    /**
     * Back has three outcomes. With "wifiintonexitnotifi" set to "1", it tries to show an
     * interstitial before ExitActivity. Otherwise, with "wifiexitinnotifi" set to "1", it opens
     * ExitActivity directly. Otherwise finishAffinity finishes this activity and those below it in
     * the task that share its affinity.
     */
    @Override
    public void onBackPressed() {
        if (prefs.getString("wifiintonexitnotifi","0").equalsIgnoreCase("1")){
            try {
                // A preloaded interstitial is shown only when the unit id is not "11"
                // (case-insensitive). isAdShowing is set to true before the callback and show, so
                // it stays true while the ad is up.
                if (AdFrequencyManager.interstitialAd!=null && !interstitialAdUnitId.equalsIgnoreCase("11")) {
                    MyApplication.isAdShowing = true;
                    // The two hooks match ExitAfterAdCallback. c() also clears the shared
                    // preloaded ad, after which the null check sends a later back press to the
                    // else branch.
                    AdFrequencyManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void a() {
                            MyApplication.isAdShowing = false;
                            AdFrequencyManager.loadInterstitial(getApplicationContext(),interstitialAdUnitId);
                            Intent intent = new Intent(KEKEWebActivity.this, ExitActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError e) {
                            MyApplication.isAdShowing = false;
                            AdFrequencyManager.loadInterstitial(getApplicationContext(),interstitialAdUnitId);
                            Intent intent = new Intent(KEKEWebActivity.this, ExitActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void c() {
                            AdFrequencyManager.interstitialAd = null;
                        }
                    });
                    AdFrequencyManager.interstitialAd.show(this);
                } else {
                    if (!interstitialAdUnitId.equalsIgnoreCase("11"))
                    {
                        // On-demand path, taken only when "ads_loading_flg_activity" is "1". A
                        // non-cancelable dialog covers the wait for InterstitialAd.load. Otherwise
                        // a preload is requested and ExitActivity opens at once.
                        if (prefs.getString("ads_loading_flg_activity","0").equalsIgnoreCase("1"))
                        {
                            ProgressDialog adDialog = new ProgressDialog(this);
                            adDialog.setCancelable(false);
                            adDialog.setMessage("Showing Ads...");
                            adDialog.show();

                            InterstitialAd.load(
                                    this,
                                    interstitialAdUnitId,
                                    AdRequestFactory.create(this),
                                    new InterstitialAdLoadCallback() {
                                        @Override
                                        public void onAdLoaded(InterstitialAd interstitialAd) {
                                            // The callback is attached before show so it receives
                                            // the dismiss or failure that follows. This freshly
                                            // loaded ad is kept only in this local and is never
                                            // stored in AdFrequencyManager.interstitialAd.
                                            interstitialAd.setFullScreenContentCallback(new ExitAfterAdCallback(KEKEWebActivity.this));

                                            MyApplication.isAdShowing = true;
                                            interstitialAd.show(KEKEWebActivity.this);

                                            // The wait dialog is dismissed only after show has
                                            // been called.
                                            if (adDialog.isShowing()) {
                                                adDialog.dismiss();
                                            }
                                        }

                                        @Override
                                        public void onAdFailedToLoad(LoadAdError error) {
                                            // On a load failure the user still reaches
                                            // ExitActivity, after one more preload is requested.
                                            if (adDialog.isShowing()) {
                                                adDialog.dismiss();
                                            }

                                            AdFrequencyManager.loadInterstitial(getApplicationContext(),interstitialAdUnitId);
                                            Intent intent = new Intent(KEKEWebActivity.this, ExitActivity.class);
                                            startActivity(intent);
                                        }
                                    }
                            );
                        }
                        else
                        {
                            AdFrequencyManager.loadInterstitial(getApplicationContext(),interstitialAdUnitId);
                            Intent intent = new Intent(this, ExitActivity.class);
                            startActivity(intent);
                        }
                    }
                    else
                    {
                        // With unit id "11" nothing is loaded or shown here; the preload call is
                        // still made with that id.
                        AdFrequencyManager.loadInterstitial(getApplicationContext(),interstitialAdUnitId);
                        Intent intent = new Intent(this, ExitActivity.class);
                        startActivity(intent);
                    }

                }
            }catch (Exception ex)
            {
                // Any exception thrown in the ad path, whether by show, load or the dialog, still
                // ends on ExitActivity after a preload request.
                AdFrequencyManager.loadInterstitial(getApplicationContext(),interstitialAdUnitId);
                Intent intent = new Intent(this, ExitActivity.class);
                startActivity(intent);
            }
        }
        else if (prefs.getString("wifiexitinnotifi","0").equalsIgnoreCase("1"))
        {
            // Goes straight to the exit screen, with no ad and no preload request.
            Intent intent = new Intent(this, ExitActivity.class);
            startActivity(intent);
        }else
        {
            finishAffinity();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keke_activity_web);

        Log.e("getmetype","web ");
        // Keeps the screen on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Log.e("getmetype","next ");

        Intent intent = getIntent();
        if (intent != null) {
            pageLink = intent.getStringExtra("link");
            pageType = getIntent().getStringExtra("type");
        }

        // Marks an ad as showing from the moment this screen opens; the ad callbacks in
        // onBackPressed and ExitAfterAdCallback set it back to false.
        MyApplication.isAdShowing=true;

        webView = findViewById(R.id.webView1);
        // Overview mode together with a wide viewport scales pages down to fit the screen width.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        // The overlay stays visible until loadWebPage hides it.
        loadingScreen=findViewById(R.id.rl_loadingscreen);
        loadingScreen.setVisibility(View.VISIBLE);

        prefs=getSharedPreferences("bdcPref", MODE_PRIVATE);
        prefs.edit();
        // These overwrite the static defaults, so every later read, including
        // ExitAfterAdCallback's, uses the stored ids or "11".
        interstitialAdUnitId=prefs.getString("wifiintnotiWeb","11");
        nativeAdUnitId=prefs.getString("wifiwebnotificationnat","11");
        nativeAdContainer=findViewById(R.id.flNativeAds);
        // INVISIBLE hides the native ad container but keeps its layout space.
        nativeAdContainer.setVisibility(View.INVISIBLE);

        // When "hasMatch" is true and type is "3" (case-insensitive), the native ad load is
        // skipped and f1_2 is posted after 100 ms instead. Every other case calls loadNativeAd.
        if (prefs.getBoolean("hasMatch",false)&&pageType.equalsIgnoreCase("3")){

            new Handler().postDelayed(new f1_2(this),100);
        }else {
            loadNativeAd();
        }


    }

    /**
     * Hides the loading overlay and installs a client that shows a "Loading..." dialog and keeps
     * links inside this view. It then enables JavaScript and loads url.
     */
    public final void loadWebPage(String url) {

            loadingScreen.setVisibility(View.GONE);

        webView.setWebViewClient(new WebViewClient() {

            // The dialog is created and shown on the first resource load only; it is never reset
            // to null, so once dismissed it is not shown again for later pages.
            private ProgressDialog loadingDialog;

            public void onLoadResource(WebView view, String url) {
                if (loadingDialog == null) {
                    loadingDialog = new ProgressDialog(KEKEWebActivity.this);
                    loadingDialog.setMessage("Loading...");
                    loadingDialog.setCancelable(true);
                    loadingDialog.show();
                }
            }

            public void onPageFinished(WebView view, String url) {
                loadingDialog.dismiss();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

        });
        // JavaScript is enabled before loadUrl, so the first page already runs with scripts on.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);

    }
}
