/*
 * Counts down the seconds on SafetyTestActivity's surfing text and, at zero, finishes the
 * activity, first trying to show an interstitial ad. While the counter is nonzero, each run
 * reposts itself one second later on the activity's countdownHandler, shows the counter and
 * decrements it. ProgressRunnable sets the counter to 5 and posts the first run. At zero it runs
 * the same flow as SafetyTestClickListener. The static clickCount decides whether to try an ad,
 * and AdFrequencyManager's 60-second window caps how many are shown. Every path ends in finish.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.os.SystemClock;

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

public class CountdownRunnable implements Runnable {
  public final SafetyTestActivity activity;

  public CountdownRunnable(SafetyTestActivity safetyTestActivity) {
    this.activity = safetyTestActivity;
  }

  @Override
  public void run() {
    // With the counter at 5 and a first post at 0 ms, the runs at 0 to 4 s show 5 down to 1, and
    // the run at 5 s lands here.
    if (activity.counter == 0) {
      // Drops any still-queued post of the activity's countdown runnable, so the countdown cannot
      // fire again once the activity starts finishing.
      activity.countdownHandler.removeCallbacks(activity.countdownRunnable);
      // With adSetting "0", clickCount is reset every time, so the parity test below always passes
      // and every run tries an ad.
      if (SafetyTestActivity.adSetting.equalsIgnoreCase("0")) {
        SafetyTestActivity.clickCount = 0;
      }
      // Even counts try an ad and odd counts finish at once: clickCount 0 tries an ad, 1 finishes,
      // 2 tries again.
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
                AdFrequencyManager.interstitialAd = null;
              }
            });
            // Inside 60000 ms from lastResetTime, shows are capped at maxShows. For example,
            // lastResetTime 10000 and now 50000 give 40000, which is inside the window, so with
            // showCount 3 and maxShows 3 the activity finishes without an ad.
            if (SystemClock.elapsedRealtime() - AdFrequencyManager.lastResetTime < 60000L) {
              if (AdFrequencyManager.showCount < AdFrequencyManager.maxShows) {
                AdFrequencyManager.interstitialAd.show(activity);
              } else {
                MyApplication.isAdShowing = false;
                activity.finish();
              }
            } else {
              // The window has passed: for example, now 75000 against 10000 gives 65000, so the
              // count restarts at 0, the window restarts now, and the ad is shown.
              AdFrequencyManager.showCount = 0;
              AdFrequencyManager.lastResetTime = SystemClock.elapsedRealtime();
              AdFrequencyManager.interstitialAd.show(activity);
            }
          } else if (!SplashScreenActivity.interstitialId.equalsIgnoreCase("11") && SplashScreenActivity.interstitialEnabled.equalsIgnoreCase("1")) {
            final ProgressDialog progressDialog = new ProgressDialog(activity);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Showing Ads...");
            if (SystemClock.elapsedRealtime() - AdFrequencyManager.lastResetTime >= 60000L || AdFrequencyManager.showCount < AdFrequencyManager.maxShows) {
              progressDialog.show();
            }
            InterstitialAd.load(activity,
                    SplashScreenActivity.interstitialId, AdRequestFactory.create(activity),
                    new InterstitialAdLoadCallback() {
                      @Override
                      public void onAdLoaded(InterstitialAd interstitialAd) {
                        interstitialAd.setFullScreenContentCallback(new InterstitialCloseCallback(CountdownRunnable.this));
                        MyApplication.isAdShowing = true;
                        // The window is checked again here because time passes during the load, so
                        // the result can differ from the check made before the dialog.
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
      // The count moves on right after the branch, before any ad result arrives, so the next
      // attempt alternates even while this ad is loading.
      SafetyTestActivity.clickCount++;
      return;
    }
    activity.countdownHandler.postDelayed(this, 1000L);
    this.activity.binding.surfingText.setText("Happy Surfing(" + this.activity.counter + "s)");
    activity.counter--;
  }
}
