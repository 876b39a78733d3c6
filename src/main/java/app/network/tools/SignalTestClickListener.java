/*
 * Closes the ConnectionFragment popup and opens SignalTestActivity for the WifiNetwork given at
 * construction, passing its ssid and rssi as the SSID and RSSI extras that MoreFragment's signal
 * button also sends.
 */
package app.network.tools;

import android.content.Intent;
import android.view.View;

import com.velrovan.bodyshape.activity.SignalTestActivity;

import model.WifiNetwork;

public class SignalTestClickListener implements View.OnClickListener 
{
    public final WifiNetwork status;
    public final ConnectionFragment owner;
    
    public SignalTestClickListener(ConnectionFragment owner,WifiNetwork status) 
    {
        this.status = status;
        this.owner=owner;
    }

    @Override
    public void onClick(View v) 
    {
        if (owner.windowManager != null) 
        {
            owner.windowManager.removeView(owner.popupView);
            owner.windowManager = null;

            Intent intent = new Intent(owner.y(), SignalTestActivity.class);
            // SINGLE_TOP reuses a SignalTestActivity already on top instead of stacking a second
            // one.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("SSID", status.ssid);
            intent.putExtra("RSSI", status.rssi);
            owner.startActivity(intent);
        }
    }
}
