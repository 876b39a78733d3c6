/*
 * Handles the on-demand interstitial load that InterstitialShowRunnable starts while a blocking
 * progress dialog is up. On success it attaches an InterstitialShowCallback, raises
 * MyApplication.isShowingAd, shows the ad over the activity and dismisses the dialog. On failure
 * it clears the flag, dismisses the dialog, requests another interstitial through
 * AdFrequencyManager and opens the activity's pageLink.
 */
package app.ads;

import android.app.ProgressDialog;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.velrovan.bodyshape.activity.MyApplication;

import admanager.AdFrequencyManager;

public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final com.velrovan.bodyshape.notification.KEKEWebActivity activity;
    public final ProgressDialog dialog;

    public InterstitialLoadCallback(com.velrovan.bodyshape.notification.KEKEWebActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Handle the error
        MyApplication.isShowingAd = false;

        // InterstitialShowRunnable creates this dialog non-cancelable, so this dismissal is what
        // removes it on the failure path.
        if (dialog.isShowing())
            dialog.dismiss();

        AdFrequencyManager.loadInterstitial(activity.getApplicationContext(), com.velrovan.bodyshape.notification.KEKEWebActivity.interstitialAdUnitId);
        activity.loadWebPage(activity.pageLink);


    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {


        interstitialAd.setFullScreenContentCallback(new InterstitialShowCallback(InterstitialLoadCallback.this));

        MyApplication.isShowingAd = true;
        interstitialAd.show(activity);
        if (dialog.isShowing())
            dialog.dismiss();


    }
}
