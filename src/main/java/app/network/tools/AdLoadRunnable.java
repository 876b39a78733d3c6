/*
 * Shows the interstitial already stored in AppUtils.interstitialAd, under a per-minute cap kept in
 * the AppUtils fields lastAdTime, adCount and maxAdCount. The full-screen callback is set before
 * any show; its a() and failed-show handlers clear MyApplication.isShowingAd and call
 * owner.disconnectSafely().
 */
package app.network.tools;

import android.os.SystemClock;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.velrovan.bodyshape.activity.MyApplication;

import utils.AppUtils;

public class AdLoadRunnable implements Runnable
{
    public final VpnFragment owner;
    
    public AdLoadRunnable(VpnFragment owner) 
    {
        this.owner = owner;
    }
    
    @Override
    public void run() 
    {
        // AppUtils.interstitialAd must be non-null when run starts, since it is used here without
        // a check.
        AppUtils.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() 
        {
            @Override
            public void a() 
            {
                MyApplication.isShowingAd = false;
                owner.disconnectSafely();
            }
            
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) 
            {
                MyApplication.isShowingAd = false;
                owner.disconnectSafely();
            }
            
            @Override
            public void c() 
            {
                // Drops the shared ad reference, so a later run needs a new ad stored there first.
                AppUtils.interstitialAd = null;
            }
        });
            // within one minute, the ad is skipped once the count has reached the limit
            if (SystemClock.elapsedRealtime() - AppUtils.lastAdTime < 60000) 
            {
                if (AppUtils.adCount >= AppUtils.maxAdCount) 
                {
                    owner.disconnectSafely();
                    return;
                }
            } 
            else 
            {
                AppUtils.adCount = 0;
                AppUtils.lastAdTime = SystemClock.elapsedRealtime();
            }
            AppUtils.interstitialAd.show(owner.u());
    }
}
