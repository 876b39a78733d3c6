/*
 * Banner ad listener whose constructor discards the activity it receives and whose load-failure
 * handler does nothing.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class BannerLoadListener extends AdListener {
    public BannerLoadListener(com.velrovan.bodyshape.notification.KEKEWebActivity activity) {

    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
