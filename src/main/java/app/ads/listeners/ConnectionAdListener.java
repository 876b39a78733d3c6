/*
 * Ad listener made for a Night_ConnectionDetail screen. It keeps no reference to the screen and
 * does nothing when an ad fails to load.
 */
package app.ads.listeners;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.velrovan.lib.Activities.Night_ConnectionDetail;

public class ConnectionAdListener extends AdListener {

    public ConnectionAdListener(Night_ConnectionDetail connectionDetail) {}

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {}
}
