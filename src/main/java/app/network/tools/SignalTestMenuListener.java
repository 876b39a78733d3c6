/*
 * Dismisses the owner's popup menu and opens SignalTestActivity with the SSID and RSSI of the
 * current connection, read from owner.wifiManager at click time.
 */
package app.network.tools;

import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.view.View;

import com.velrovan.bodyshape.activity.SignalTestActivity;

public class SignalTestMenuListener implements  View.OnClickListener {

    private final ConnectionFragment owner;

    public SignalTestMenuListener(ConnectionFragment owner){
         this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        // Start SignalTestAct
        owner.popupWindow.dismiss();
        WifiInfo connectedInfo = owner.wifiManager.getConnectionInfo();
        Intent startSignalAct = new Intent(owner.y(), SignalTestActivity.class);
        startSignalAct.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // WifiInfo.getSSID() returns the name wrapped in double quotes when it decodes as UTF-8,
        // so the receiving activity gets it in that form.
        startSignalAct.putExtra("SSID", connectedInfo.getSSID());
        startSignalAct.putExtra("RSSI", connectedInfo.getRssi());

        owner.startActivity(startSignalAct);
    }
}
