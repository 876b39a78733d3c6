/*
 * Closes the owner's popup and opens SignalTestActivity for the WifiNetwork given at construction,
 * passing its ssid and rssi as the SSID and RSSI extras. The network is fixed when the listener is
 * created, not read from the owner at click time as in QRCodeClickListener.
 */
package app.network.tools;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.velrovan.bodyshape.activity.SignalTestActivity;

import model.WifiNetwork;

public class SignalTestClickListener2 implements View.OnClickListener {

    private final ConnectionFragment owner;
    private final WifiNetwork network;

    public SignalTestClickListener2(ConnectionFragment owner, WifiNetwork network) {
        this.owner= owner;
        this.network = network;
    }
    @Override
    public void onClick(View v) {
        WindowManager wm = owner.windowManager;
        // Nothing happens once windowManager has been cleared by any popup listener, so the
        // activity starts at most once for each shown popup.
        if (wm != null) {
            wm.removeView(owner.popupView);
            owner.windowManager = null;
            Intent startSignalAct = new Intent(owner.y(), SignalTestActivity.class);
            startSignalAct.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startSignalAct.putExtra("SSID", network.ssid);
            startSignalAct.putExtra("RSSI", network.rssi);

            owner.startActivity(startSignalAct);
        }
    }
}
