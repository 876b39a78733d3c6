/*
 * Full-screen callback for the interstitials that SafetyTestClickListener loads on demand. Each
 * outcome clears MyApplication.isAdShowing, calls AdFrequencyManager.loadAd and finishes the
 * listener's activity.
 */
package app.listeners;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.velrovan.bodyshape.activity.MyApplication;

import helpers.AdFrequencyManager;

public class InterstitialFullScreenCallback extends FullScreenContentCallback {
    public final SafetyTestClickListener outerCallback;

    public InterstitialFullScreenCallback(SafetyTestClickListener outerCallback) {
        this.outerCallback = outerCallback;
    }

    @Override
    public void a() {
        MyApplication.isAdShowing = false;
        AdFrequencyManager.loadAd(outerCallback.activity.getApplicationContext());
        // Only a() adds to showCount, so a failed show does not use up the cap.
        AdFrequencyManager.showCount++;
        outerCallback.activity.finish();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        MyApplication.isAdShowing = false;
        AdFrequencyManager.loadAd(outerCallback.activity.getApplicationContext());
        outerCallback.activity.finish();
    }

    /**
     * c() is empty because the ad this callback is attached to in SafetyTestClickListener is never
     * stored in AdFrequencyManager.interstitialAd, so there is no shared reference to clear.
     */
    @Override
    public void c() {
    }
}
