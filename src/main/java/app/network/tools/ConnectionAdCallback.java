/*
 * Full-screen callback for the ad loaded by ConnectionAdLoadCallback. Both a() and a failed show
 * record the show through AppUtils.recordAdShown, open Night_ConnectionDetail from the VpnFragment
 * and call onAdFlowFinished. Only a() adds one to AdStats.shownCount, which feeds the loader's
 * four-per-minute cap.
 */
package app.network.tools;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.velrovan.bodyshape.activity.HomeActivity;
import com.velrovan.lib.Activities.Night_ConnectionDetail;

import stats.AdStats;
import utils.AppUtils;

public class ConnectionAdCallback extends FullScreenContentCallback
{
    public final ConnectionAdLoadCallback owner;
    
    public ConnectionAdCallback(ConnectionAdLoadCallback owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void a()
    {
        AdStats.shownCount += 1;
        AppUtils.recordAdShown(owner.owner.u());
        // owner.owner is the VpnFragment held by the load callback that created this object.
        owner.owner.startActivity(new Intent(owner.owner.u(), Night_ConnectionDetail.class));
        ((HomeActivity) owner.owner.u()).onAdFlowFinished();
    }
    
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError)
    {
        AppUtils.recordAdShown(owner.owner.u());
        owner.owner.startActivity(new Intent(owner.owner.u(), Night_ConnectionDetail.class));
        ((HomeActivity) owner.owner.u()).onAdFlowFinished();
    }
    
    @Override
    public void c()
    {
        
    }
}
