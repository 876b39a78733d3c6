/*
 * Load callback for an interstitial owned by a VpnFragment. A failed load calls disconnectSafely()
 * at once. A loaded ad gets a ReloadAdCallback and is shown unless AdStats already holds four
 * shows in the current one-minute window.
 */
package app.network.tools;

import android.os.SystemClock;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import stats.AdStats;

public class AdLoadRetryCallback extends InterstitialAdLoadCallback
{
    public final VpnFragment owner;
    
    public AdLoadRetryCallback(VpnFragment owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError)
    {
        owner.disconnectSafely(); 
    }
    
    @Override
    public void onAdLoaded(InterstitialAd interstitialAd)
    {
        interstitialAd.setFullScreenContentCallback(new ReloadAdCallback(this));
        // within one minute, the ad is skipped once the count has reached four
        if (SystemClock.elapsedRealtime() - AdStats.windowStart < 60000) 
        {
            if (AdStats.shownCount >= 4) 
            {
                owner.disconnectSafely(); 
                return;
            }
        } 
        else
        {
            // At least 60000 ms have passed since windowStart, so a new window opens now with zero
            // shows; for example, 75000 ms elapsed resets the count before this ad is shown.
            AdStats.shownCount = 0;
            AdStats.windowStart = SystemClock.elapsedRealtime();
        }
        interstitialAd.show(owner.u());
    }
}
