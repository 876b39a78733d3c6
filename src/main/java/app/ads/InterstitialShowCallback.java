/*
 * Full-screen callback attached to an interstitial loaded on demand; it reaches the activity
 * through the InterstitialLoadCallback that created it. A show failure and a() both clear
 * MyApplication.isShowingAd, request another interstitial via AdFrequencyManager and open the
 * activity's pageLink. c() does nothing, so unlike InterstitialDismissCallback it leaves
 * AdFrequencyManager.interstitialAd untouched.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.velrovan.bodyshape.activity.MyApplication;

import admanager.AdFrequencyManager;

public class InterstitialShowCallback extends FullScreenContentCallback {
    /**
     * Kept only to reach its activity field.
     */
    public final InterstitialLoadCallback loadCallback;

    public InterstitialShowCallback(InterstitialLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show.


        MyApplication.isShowingAd = false;
        AdFrequencyManager.loadInterstitial(loadCallback.activity.getApplicationContext(), com.velrovan.bodyshape.notification.KEKEWebActivity.interstitialAdUnitId);
        loadCallback.activity.loadWebPage(loadCallback.activity.pageLink);

    }

    @Override
    public void a() {
        MyApplication.isShowingAd = false;

        AdFrequencyManager.loadInterstitial(loadCallback.activity.getApplicationContext(), com.velrovan.bodyshape.notification.KEKEWebActivity.interstitialAdUnitId);
        loadCallback.activity.loadWebPage(loadCallback.activity.pageLink);

    }

    @Override
    public void c() {
    }
}
