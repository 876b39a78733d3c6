/*
 * Ad listener made for a Night_Disconnected screen. It keeps no reference to the screen and
 * ignores failed ad loads.
 */
package app.ads.listeners;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.velrovan.lib.Activities.Night_Disconnected;

public class DisconnectedAdListener extends AdListener {

    public DisconnectedAdListener(Night_Disconnected disconnected) {}

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {}
}
