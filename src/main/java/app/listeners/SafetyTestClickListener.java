/*
 * Handles a click on SafetyTestActivity by stopping the countdown and running the same
 * ad-then-finish flow that CountdownRunnable runs at zero. The parity of clickCount decides
 * whether to try an interstitial. AdFrequencyManager's 60-second window and maxShows cap decide
 * whether one is shown. Every path ends in finish, either at once or from an ad callback. A
 * preloaded ad gets an anonymous callback, and a freshly loaded one gets
 * InterstitialFullScreenCallback.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.os.SystemClock;
import android.view.View;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.velrovan.bodyshape.activity.MyApplication;
import com.velrovan.bodyshape.activity.SafetyTestActivity;
import com.velrovan.bodyshape.activity.SplashScreenActivity;

import ads.AdRequestFactory;
import helpers.AdFrequencyManager;

//ClickListener on SafetyTestActivity, shows an interstitial ad on every other click before finishing
public class SafetyTestClickListener implements View.OnClickListener {
  public final SafetyTestActivity activity;

  public SafetyTestClickListener(SafetyTestActivity safetyTestActivity) {
    this.activity = safetyTestActivity;
  }

  @Override
  public void onClick(View view) {
    // Removing the pending countdown first keeps CountdownRunnable from also reaching zero and
    // running this flow a second time.
    activity.countdownHandler.removeCallbacks(activity.countdownRunnable);
    // An adSetting of "0" pins clickCount at 0 before the parity test, so every click tries an ad.
    if (SafetyTestActivity.adSetting.equalsIgnoreCase("0")) {
      SafetyTestActivity.clickCount = 0;
    }
    // Otherwise clicks alternate: clickCount 0 tries an ad, 1 finishes directly, and 2 tries
    // again.
    if (SafetyTestActivity.clickCount % 2 == 0) {
      try {
        if (AdFrequencyManager.interstitialAd != null && !SplashScreenActivity.interstitialId.equalsIgnoreCase("11")) {
          // The flag is set before show. Each callback clears it again, and so does a finish
          // without a show.
          MyApplication.isAdShowing = true;
          AdFrequencyManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void a() {
              MyApplication.isAdShowing = false;
              AdFrequencyManager.loadAd(activity.getApplicationContext());
              AdFrequencyManager.showCount++;
              activity.finish();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
              MyApplication.isAdShowing = false;
              AdFrequencyManager.loadAd(activity.getApplicationContext());
              activity.finish();
            }

            @Override
            public void c() {
              // c() clears the shared preloaded ad, so the first branch will not reuse it until
              // loadAd supplies another.
              AdFrequencyManager.interstitialAd = null;
            }
          });
          // For example, with lastResetTime 20000 and now 70000, the gap of 50000 is under 60000,
          // so a show needs showCount below maxShows. At now 90000 the gap of 70000 resets the
          // count and the window, and the ad is shown.
          if (SystemClock.elapsedRealtime() - AdFrequencyManager.lastResetTime < 60000L) {
            if (AdFrequencyManager.showCount < AdFrequencyManager.maxShows) {
              AdFrequencyManager.interstitialAd.show(activity);
            } else {
              MyApplication.isAdShowing = false;
              activity.finish();
            }
          } else {
            AdFrequencyManager.showCount = 0;
            AdFrequencyManager.lastResetTime = SystemClock.elapsedRealtime();
            AdFrequencyManager.interstitialAd.show(activity);
          }
        } else if (!SplashScreenActivity.interstitialId.equalsIgnoreCase("11") && SplashScreenActivity.interstitialEnabled.equalsIgnoreCase("1")) {
          final ProgressDialog progressDialog = new ProgressDialog(activity);
          progressDialog.setCancelable(false);
          progressDialog.setMessage("Showing Ads...");
          // The dialog shows only when the window check passes at click time; onAdLoaded checks
          // again because time passes during the load.
          if (SystemClock.elapsedRealtime() - AdFrequencyManager.lastResetTime >= 60000L || AdFrequencyManager.showCount < AdFrequencyManager.maxShows) {
            progressDialog.show();
          }
          InterstitialAd.load(activity,
                  SplashScreenActivity.interstitialId, AdRequestFactory.create(activity),
                  new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                      // This ad stays in a local variable and gets InterstitialFullScreenCallback,
                      // whose c() leaves AdFrequencyManager.interstitialAd alone.
                      interstitialAd.setFullScreenContentCallback(new InterstitialFullScreenCallback(SafetyTestClickListener.this));
                      MyApplication.isAdShowing = true;
                      if (SystemClock.elapsedRealtime() - AdFrequencyManager.lastResetTime < 60000L) {
                        if (AdFrequencyManager.showCount < AdFrequencyManager.maxShows) {
                          interstitialAd.show(activity);
                        } else {
                          MyApplication.isAdShowing = false;
                          activity.finish();
                        }
                      } else {
                        AdFrequencyManager.showCount = 0;
                        AdFrequencyManager.lastResetTime = SystemClock.elapsedRealtime();
                        interstitialAd.show(activity);
                      }
                      // The isShowing check covers the case where the dialog was never shown.
                      if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                      }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                      if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                      }
                      AdFrequencyManager.loadAd(activity.getApplicationContext());
                      activity.finish();
                    }
                  });
        } else {
          AdFrequencyManager.loadAd(activity.getApplicationContext());
          activity.finish();
        }
      } catch (Exception unused) {
        AdFrequencyManager.loadAd(activity.getApplicationContext());
        activity.finish();
      }
    } else {
      activity.finish();
    }
    // The increment runs on every click, before any ad result arrives, so the parity alternates
    // whatever the outcome.
    SafetyTestActivity.clickCount++;
  }
}
