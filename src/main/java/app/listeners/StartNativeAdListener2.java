/*
 * Fills StartActivity's native ad view when an ad loads, unless its ad settings report ad-free. It
 * shows the container and attaches a StartVideoCallback to the video controller. It copies text
 * into the headline, body and call-to-action views and colors them from SplashScreenActivity's
 * static strings. Icon, star rating and advertiser are each shown or hidden by whether a value
 * exists, and the ad is bound to the view last.
 */
package app.listeners;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.zzbju;
import com.google.android.gms.internal.ads.zzcau;
import com.google.android.gms.internal.ads.zzcav;
import com.velrovan.bodyshape.activity.SplashScreenActivity;
import com.velrovan.bodyshape.activity.StartActivity;

public class StartNativeAdListener2 implements NativeAd.OnNativeAdLoadedListener {
    public final StartActivity activity;

    public StartNativeAdListener2(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // Returning first leaves the container and ad view untouched when ads are turned off.
        if (activity.adSettings.isAdFree()) {
            return;
        }

        activity.adContainer.setVisibility(View.VISIBLE);
        NativeAdView nativeAdView = activity.nativeAdView;

        // The result of f() is cast to zzbju to reach a video controller; any other type throws
        // ClassCastException here.
        VideoController vc = ((zzbju) nativeAd.f()).getVideoController();
        vc.a(new StartVideoCallback(activity));
        ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.d());

        TextView bodyView = (TextView) nativeAdView.getBodyView();
        bodyView.setText(nativeAd.b());

        Button callToActionView = (Button) nativeAdView.getCallToActionView();
        callToActionView.setText(nativeAd.c());

        ((TextView) nativeAdView.getHeadlineView()).setTextColor(Color.parseColor(SplashScreenActivity.adTextColor));
        ((TextView) nativeAdView.getBodyView()).setTextColor(Color.parseColor(SplashScreenActivity.adTextColor));
        // Like the text colors above, Color.parseColor throws IllegalArgumentException on a
        // malformed string, so adTextColor and adButtonColor must hold valid values such as
        // "#FFFFFF" before an ad loads.
        nativeAdView.getCallToActionView().setBackgroundColor(Color.parseColor(SplashScreenActivity.adButtonColor));

        // The ad is cast to zzcav to read its c field; null hides the icon slot, otherwise the b
        // drawable of c is shown.
        zzcau concat = ((zzcav) nativeAd).c;
        if (concat == null) {
            nativeAdView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) nativeAdView.getIconView()).setImageDrawable(concat.b);
            nativeAdView.getIconView().setVisibility(View.VISIBLE);
        }

        // g() is null-checked, then read again and unboxed, so a value of 4.5 sets the rating bar
        // to 4.5.
        if (nativeAd.g() == null) {
            nativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) nativeAdView.getStarRatingView()).setRating(nativeAd.g().floatValue());
            nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // INVISIBLE rather than GONE keeps the ad layout the same size when an optional part is
        // absent.
        if (nativeAd.a() == null) {
            nativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) nativeAdView.getAdvertiserView()).setText(nativeAd.a());
            nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Binding comes after the asset views are filled, so the SDK registers the ad against the
        // populated view.
        nativeAdView.setNativeAd(nativeAd);
    }
}
