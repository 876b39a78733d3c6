/*
 * Counts down the splash screen and decides when to leave it, either through MyApplication's
 * adManager.showAd or straight to openNextScreen. While activity.secondsLeft is at or above
 * thresholdSeconds, ticks only wait. Each way out clears MyApplication.adShowing before
 * openNextScreen, either directly or in the onDone callback.
 */
package com.velrovan.bodyshape.activity;

import android.app.Application;
import android.os.CountDownTimer;

public class SplashCountDownTimer extends CountDownTimer {
    public final SplashScreenActivity activity;
    /**
     * The seconds-left mark below which a tick may leave the splash; it is compared with
     * secondsLeft on every tick.
     */
    public final long thresholdSeconds;

    public SplashCountDownTimer(SplashScreenActivity splashScreenActivity, long millisInFuture, long countDownInterval, long thresholdSeconds) {
        super(millisInFuture, countDownInterval);
        this.activity = splashScreenActivity;
        this.thresholdSeconds = thresholdSeconds;
    }

    @Override
    public void onFinish() {
        SplashScreenActivity splashScreenActivity = this.activity;
        splashScreenActivity.secondsLeft = 0L;
        Application application = splashScreenActivity.getApplication();
        if (!(application instanceof MyApplication)) {
            MyApplication.adShowing = false;
            this.activity.openNextScreen();
        } else {
            ((MyApplication) application).adManager.showAd(this.activity, new MyApplication.AdReadyCallback() {
                @Override
                public void onDone() {
                    MyApplication.adShowing = false;
                    SplashCountDownTimer.this.activity.openNextScreen();
                }
            });
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        SplashScreenActivity splashScreenActivity = this.activity;
        // Truncated whole seconds plus one: 5200 ms gives 6, 1800 ms gives 2, and exactly 3000 ms
        // gives 4.
        splashScreenActivity.secondsLeft = (millisUntilFinished / 1000) + 1;
        // Trace with thresholdSeconds 3. At 6 seconds left the tick returns and waits. At 2 with
        // canSkipSplash false, it falls to the bottom, opens the next screen and cancels. At 2
        // with canSkipSplash true, it shows the ad and cancels if the ad is ready, and otherwise
        // returns to wait.
        if (splashScreenActivity.secondsLeft >= this.thresholdSeconds || SplashScreenActivity.canSkipSplash(splashScreenActivity)) {
            SplashScreenActivity splashScreenActivity2 = this.activity;
            // The cast here assumes the application is a MyApplication.
            if (splashScreenActivity2.secondsLeft >= this.thresholdSeconds || !((MyApplication) splashScreenActivity2.getApplication()).adManager.isReady()) {
                return;
            }
            Application application = this.activity.getApplication();
            if (application instanceof MyApplication) {
                ((MyApplication) application).adManager.showAd(this.activity, new MyApplication.AdReadyCallback() {
                    @Override
                    public void onDone() {
                        MyApplication.adShowing = false;
                        SplashCountDownTimer.this.activity.openNextScreen();
                    }
                });
                cancel();
                return;
            }
        }
        MyApplication.adShowing = false;
        this.activity.openNextScreen();
        cancel();
    }
}
