/*
 * Stores each loaded native ad in the static StartActivity.nativeAd, replacing any earlier one;
 * StartAdFailedListener sets it back to null on failure.
 */
package app.listeners;

import android.util.Log;

import com.google.android.gms.ads.nativead.NativeAd;
import com.velrovan.bodyshape.activity.StartActivity;

public class StartNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public StartNativeAdListener(StartActivity startActivity) {
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        Log.d("===exit", "Native loaded");
        StartActivity.nativeAd = nativeAd;
    }
}
