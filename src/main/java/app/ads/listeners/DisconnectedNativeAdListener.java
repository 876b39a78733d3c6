/*
 * Fills the native ad slot of a Night_Disconnected screen when an ad arrives. The screen's fields
 * are shared state: adState decides whether to act at all, nativeAdView receives the headline,
 * body, button, icon, rating and advertiser, textColor and buttonColor style it, and the binding's
 * shimmer placeholder and adLayout are swapped at the end. The steps run in a fixed order: content
 * and colours, then visibility of optional assets, then binding the ad to its view, then revealing
 * the layout.
 */
package app.ads.listeners;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.zzbju;
import com.google.android.gms.internal.ads.zzcau;
import com.google.android.gms.internal.ads.zzcav;
import com.velrovan.lib.Activities.Night_Disconnected;

public class DisconnectedNativeAdListener implements NativeAd.OnNativeAdLoadedListener {

    public final Night_Disconnected disconnected;

    public DisconnectedNativeAdListener(Night_Disconnected disconnected) {
        this.disconnected = disconnected;
    }

    @Override
    public void onNativeAdLoaded(final NativeAd nativeAd) {
        // A disabled adState skips everything, so neither the container nor the placeholder
        // changes.
        if (!this.disconnected.adState.isDisabled()) {
            this.disconnected.adContainer.setVisibility(View.VISIBLE);

            Night_Disconnected disconnected = this.disconnected;
            final NativeAdView adView = disconnected.nativeAdView;
            VideoController mVideoController = ((zzbju) nativeAd.getMediaContent()).getVideoController();
            // Each loaded ad gets its own DisconnectedVideoCallback on its video controller.
            mVideoController.setVideoLifecycleCallbacks(new DisconnectedVideoCallback(disconnected));
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            ((TextView) adView.getHeadlineView()).setTextColor(Color.parseColor(disconnected.textColor));
            ((TextView) adView.getBodyView()).setTextColor(Color.parseColor(disconnected.textColor));
            // Both colour fields go through Color.parseColor, so they must hold a form like
            // "#RRGGBB" or "#AARRGGBB". An unparsable string throws IllegalArgumentException after
            // the text views are already filled.
            adView.getCallToActionView().setBackgroundColor(Color.parseColor(disconnected.buttonColor));
            zzcau image = ((zzcav) nativeAd).c;
            // Absent optional assets become INVISIBLE rather than GONE, so the slot keeps its size
            // whether or not the ad has an icon.
            if (image == null) {
                adView.getIconView().setVisibility(View.INVISIBLE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(image.b);
                adView.getIconView().setVisibility(View.VISIBLE);
            }
            // A null star rating hides the bar; otherwise the Double becomes a float, e.g. 3.0
            // fills three stars.
            if (nativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }
            // The advertiser view shows the name only when the ad supplies one.
            if (nativeAd.getAdvertiser() == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }

            // The ad is attached to the view only once all of its asset views are set.
            adView.setNativeAd(nativeAd);
            ((ShimmerFrameLayout) this.disconnected.binding.shimmer).b();
            ((ShimmerFrameLayout) this.disconnected.binding.shimmer).setVisibility(View.GONE);
            // The ad layout is revealed last, after the placeholder is hidden, so the user never
            // sees both at once.
            this.disconnected.binding.adLayout.setVisibility(View.VISIBLE);
        }
    }
}
