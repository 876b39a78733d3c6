/*
 * Full-screen callback for an interstitial already cached in AdFrequencyManager and shown from
 * KEKEWebActivity. On a show failure or on a(), it clears the shared MyApplication.isShowingAd
 * flag, asks AdFrequencyManager to load another interstitial, then opens the activity's pageLink.
 * c() clears the cached AdFrequencyManager.interstitialAd.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.velrovan.bodyshape.activity.MyApplication;
import com.velrovan.bodyshape.notification.KEKEWebActivity;

import admanager.AdFrequencyManager;

public class InterstitialDismissCallback extends FullScreenContentCallback {
    public final com.velrovan.bodyshape.notification.KEKEWebActivity activity;

    public InterstitialDismissCallback(com.velrovan.bodyshape.notification.KEKEWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show.


        MyApplication.isShowingAd = false;
        AdFrequencyManager.loadInterstitial(activity.getApplicationContext(), KEKEWebActivity.interstitialAdUnitId);
        activity.loadWebPage(activity.pageLink);


    }

    @Override
    public void a() {
        MyApplication.isShowingAd = false;

        AdFrequencyManager.loadInterstitial(activity.getApplicationContext(), KEKEWebActivity.interstitialAdUnitId);
        activity.loadWebPage(activity.pageLink);


    }

    @Override
    public void c() {
        // With this cleared, the next InterstitialShowRunnable run takes the load-on-demand branch
        // unless a new ad has been stored meanwhile.
        AdFrequencyManager.interstitialAd = null;
    }
}
