/*
 * Fills the activity's prepared NativeAdView when a native ad arrives, unless
 * activity.adLoader.a() returns true, in which case nothing is bound. It shows the container,
 * registers a VideoEndListener on the ad's video controller and copies three text assets into the
 * headline, body and call-to-action views. It then handles the optional icon, star rating and
 * advertiser assets, and calls setNativeAd last, after every view is filled.
 */
package app.ads;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.zzbju;
import com.google.android.gms.internal.ads.zzcau;
import com.google.android.gms.internal.ads.zzcav;

public class NativeAdBinder implements NativeAd.OnNativeAdLoadedListener {
    public final com.velrovan.bodyshape.notification.KEKEWebActivity activity;

    public NativeAdBinder(com.velrovan.bodyshape.notification.KEKEWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {

        if (!activity.adLoader.a()) {
            activity.nativeAdContainer.setVisibility(View.VISIBLE);

            NativeAdView adView = activity.nativeAdView;

            ((zzbju) nativeAd.f()).getVideoController().setVideoLifecycleCallbacks(new VideoEndListener(activity));

            ((TextView) adView.getHeadlineView()).setText(nativeAd.d());
            ((TextView) adView.getBodyView()).setText(nativeAd.b());
            ((Button) adView.getCallToActionView()).setText(nativeAd.c());

            // Optional assets are hidden when missing.
            zzcau icon = ((zzcav) nativeAd).c;

            // Missing assets use INVISIBLE rather than GONE, so the layout keeps their space; a
            // present asset sets VISIBLE again because the same activity view is reused for each
            // ad.
            if (icon == null) {
                adView.getIconView().setVisibility(View.INVISIBLE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(
                        icon.b);
                adView.getIconView().setVisibility(View.VISIBLE);
            }


            // The rating arrives as a boxed number, for example 4.5, and reaches the RatingBar
            // through floatValue().
            if (nativeAd.g() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView())
                        .setRating(nativeAd.g().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }


            if (nativeAd.a() == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.a());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }

            adView.setNativeAd(nativeAd);
        }
    }
}
