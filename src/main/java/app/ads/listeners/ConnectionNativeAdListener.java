/*
 * Fills the native ad slot of a Night_ConnectionDetail screen once an ad arrives. The screen
 * supplies the state used here: the adState gate, the ad container, the NativeAdView whose child
 * views are written, the text and button colour strings, and a binding that holds the shimmer
 * placeholder and the ad layout. The order is fixed: text and colours are set first, then optional
 * assets are shown or hidden, then the ad is attached to the view. Only after that is the
 * placeholder swapped for the ad layout.
 */
package app.ads.listeners;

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
import com.velrovan.lib.Activities.Night_ConnectionDetail;

public class ConnectionNativeAdListener implements NativeAd.OnNativeAdLoadedListener {

    public final Night_ConnectionDetail detail;

    public ConnectionNativeAdListener(Night_ConnectionDetail connectionDetail) {
        this.detail = connectionDetail;
    }

    @Override
    public void onNativeAdLoaded(final NativeAd nativeAd) {
        // When ads are disabled nothing is touched, so the container, placeholder and layout keep
        // the state they had.
        if (!this.detail.adState.isDisabled()) {
            this.detail.adContainer.setVisibility(View.VISIBLE);

            Night_ConnectionDetail connectionDetail = this.detail;
            final NativeAdView adView = connectionDetail.nativeAdView;
            // A fresh ConnectionVideoCallback is registered on the media's video controller each
            // time an ad loads.
            VideoController mVideoController = ((zzbju) nativeAd.getMediaContent()).getVideoController();
            mVideoController.setVideoLifecycleCallbacks(new ConnectionVideoCallback(connectionDetail));
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            ((TextView) adView.getHeadlineView()).setTextColor(Color.parseColor(connectionDetail.textColor));
            ((TextView) adView.getBodyView()).setTextColor(Color.parseColor(connectionDetail.textColor));
            // textColor and buttonColor must be strings that Color.parseColor accepts, such as
            // "#FFFFFF" or "#80FF0000". A bad value throws IllegalArgumentException partway
            // through, after the headline, body and button text are already set.
            adView.getCallToActionView().setBackgroundColor(Color.parseColor(connectionDetail.buttonColor));
            zzcau image = ((zzcav) nativeAd).c;
            // A missing asset is set to INVISIBLE, not GONE, so its slot keeps its space and the
            // layout does not shift from one ad to the next.
            if (image == null) {
                adView.getIconView().setVisibility(View.INVISIBLE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(image.b);
                adView.getIconView().setVisibility(View.VISIBLE);
            }
            // The rating is boxed: null means the ad has no rating, otherwise its float value
            // fills the bar, e.g. 4.5 gives four and a half stars.
            if (nativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }
            if (nativeAd.getAdvertiser() == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }

            // The ad is bound only after every asset view holds its content.
            adView.setNativeAd(nativeAd);
            // The ad layout becomes visible last, so a half-filled ad is never shown in place of
            // the placeholder.
            connectionDetail.binding.shimmer.b();
            connectionDetail.binding.shimmer.setVisibility(View.GONE);
            connectionDetail.binding.adLayout.setVisibility(View.VISIBLE);
        }
    }
}
