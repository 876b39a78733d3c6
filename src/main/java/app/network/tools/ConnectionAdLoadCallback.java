/*
 * Load callback for the interstitial that comes before Night_ConnectionDetail. A failed load and a
 * capped ad both go straight to recording the show, ending the HomeActivity ad flow and starting
 * the detail screen. Otherwise ConnectionAdCallback is attached and the ad is shown, and that
 * callback does those steps instead.
 */
package app.network.tools;

import android.content.Intent;
import android.os.SystemClock;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.velrovan.bodyshape.activity.HomeActivity;
import com.velrovan.lib.Activities.Night_ConnectionDetail;

import stats.AdStats;
import utils.AppUtils;

public class ConnectionAdLoadCallback extends InterstitialAdLoadCallback
{
    public final VpnFragment owner;
    
    public ConnectionAdLoadCallback(VpnFragment owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError)
    {
        AppUtils.recordAdShown(owner.u());
        ((HomeActivity) owner.u()).onAdFlowFinished();
        owner.startActivity(new Intent(owner.u(), Night_ConnectionDetail.class));
    }
    
    @Override
    public void onAdLoaded(InterstitialAd interstitialAd)
    {
        interstitialAd.setFullScreenContentCallback(new ConnectionAdCallback(this));
        // within one minute, the ad is skipped once the count has reached four
        if (SystemClock.elapsedRealtime() - AdStats.windowStart < 60000) 
        {
            // Example: windowStart 10000 ms and now 50000 ms give 40000 < 60000, so with
            // shownCount at 4 the ad is dropped here.
            if (AdStats.shownCount >= 4) 
            {
                AppUtils.recordAdShown(owner.u());
                ((HomeActivity) owner.u()).onAdFlowFinished();
                owner.startActivity(new Intent(owner.u(), Night_ConnectionDetail.class));
                return;
            }
        } 
        else
        {
            // A minute or more has passed, so the window restarts with zero shows.
            AdStats.shownCount = 0;
            AdStats.windowStart = SystemClock.elapsedRealtime();
        }
        interstitialAd.show(owner.u());
    }
}
