/*
 * Decides whether an interstitial comes before loading the activity's pageLink. It hides the
 * activity's progress dialog, then reads the "wifiintatnotific" preference; only "1" (ignoring
 * case) enables ads. With ads on, a cached AdFrequencyManager ad is shown with
 * InterstitialDismissCallback; otherwise one is loaded on demand behind a new dialog with
 * InterstitialLoadCallback. Both callbacks open the page when the ad path ends.
 */
package app.ads;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.velrovan.bodyshape.activity.MyApplication;

import admanager.AdFrequencyManager;
import adrequest.AdRequestFactory;

public class InterstitialShowRunnable implements Runnable {
    public final com.velrovan.bodyshape.notification.KEKEWebActivity activity;

    public InterstitialShowRunnable(com.velrovan.bodyshape.notification.KEKEWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressDialog.hide();

        SharedPreferences prefs = activity.prefs;
        // Defaults to "0" when the key is absent, which takes the no-ad branch.
        String InterstitialStatus = prefs.getString("wifiintatnotific", "0");


        if (InterstitialStatus.equalsIgnoreCase("1")) {
            try {
                // A unit id of "11" (ignoring case) skips even a cached ad and reaches the final
                // else.
                if (AdFrequencyManager.interstitialAd != null && !com.velrovan.bodyshape.notification.KEKEWebActivity.interstitialAdUnitId.equalsIgnoreCase("11")) {

                    MyApplication.isShowingAd = true;
                    AdFrequencyManager.interstitialAd.b(new InterstitialDismissCallback(activity));
                    AdFrequencyManager.interstitialAd.d(activity);

                } else if (!com.velrovan.bodyshape.notification.KEKEWebActivity.interstitialAdUnitId.equalsIgnoreCase("11")) {

                    MyApplication.isShowingAd = true;

                    // Non-cancelable, so it stays up until InterstitialLoadCallback dismisses it
                    // on load success or failure.
                    final ProgressDialog dialog = new ProgressDialog(activity);
                    dialog.setCancelable(false);
                    dialog.setMessage("Showing Ads...");
                    dialog.show();

                    InterstitialAd.load(activity, com.velrovan.bodyshape.notification.KEKEWebActivity.interstitialAdUnitId, AdRequestFactory.create(activity),
                            new InterstitialLoadCallback(activity, dialog));
                } else {
                    AdFrequencyManager.loadInterstitial(activity.getApplicationContext(), com.velrovan.bodyshape.notification.KEKEWebActivity.interstitialAdUnitId);
                    activity.loadWebPage(activity.pageLink);


                }

            } catch (Exception e) {
                // Any exception while starting the ad falls back to requesting another ad and
                // opening the page directly.
                AdFrequencyManager.loadInterstitial(activity.getApplicationContext(), com.velrovan.bodyshape.notification.KEKEWebActivity.interstitialAdUnitId);
                //Loading the request without interstitial ad
                activity.loadWebPage(activity.pageLink);


            }
        } else {
            activity.loadWebPage(activity.pageLink);
        }
        // Logged on every run, whichever branch was taken.
        Log.d("TAG", "The interstitial ad wasn't ready yet.");
    }
}
