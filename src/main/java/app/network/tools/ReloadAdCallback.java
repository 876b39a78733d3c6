/*
 * Full-screen callback for the ad shown by AdLoadRetryCallback. Only a() adds one to
 * AdStats.shownCount, the counter behind the four-per-minute cap. Both a() and a failed show call
 * the VpnFragment's disconnectSafely().
 */
package app.network.tools;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import stats.AdStats;

public class ReloadAdCallback extends FullScreenContentCallback
{
    public final AdLoadRetryCallback owner;
    
    public ReloadAdCallback(AdLoadRetryCallback owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void a()
    {
        AdStats.shownCount += 1;
        owner.owner.disconnectSafely();
    }
    
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError)
    {
        owner.owner.disconnectSafely();
    }
    
    @Override
    public void c()
    {
        
    }
}
