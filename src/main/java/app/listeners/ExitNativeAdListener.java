/*
 * Shows a loaded native ad on ExitActivity unless the activity's adController reports ads as
 * disabled.
 */
package app.listeners;

import android.view.View;

import com.google.android.gms.ads.nativead.NativeAd;
import com.velrovan.bodyshape.activity.ExitActivity;

//Listener for exit native ads
public class ExitNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final ExitActivity activity;

    public ExitNativeAdListener(ExitActivity exitActivity) {
        this.activity = exitActivity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // When ads are disabled, the ad is dropped and adContainer keeps its current visibility;
        // otherwise the container is shown before showNativeAd fills nativeAdView.
        if (!this.activity.adController.isDisabled()) {
            this.activity.adContainer.setVisibility(View.VISIBLE);
            ExitActivity exitActivity = this.activity;
            exitActivity.showNativeAd(nativeAd, exitActivity.nativeAdView);
        }
    }
}
