/*
 * Dismisses the owner's popup menu and turns Wi-Fi on if it is off. On Android 10 and later it
 * opens the system Wi-Fi panel so the user can switch it on; on earlier versions it calls
 * setWifiEnabled(true) directly. When Wi-Fi is already on, only the popup closes.
 */
package app.network.tools;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

public class WifiEnableListener implements View.OnClickListener {

    private final ConnectionFragment owner;

    public WifiEnableListener(ConnectionFragment owner){
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        owner.popupWindow.dismiss();
        // Taken from the application context so the WifiManager is not tied to the fragment's
        // host; there is no null guard on popupWindow above.
        WifiManager wm = (WifiManager) owner.y().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (!wm.isWifiEnabled()) {
            // From Android 10 on, apps may not toggle Wi-Fi themselves
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Intent panelIntent = new Intent(Settings.Panel.ACTION_WIFI);
                // Started for a result under code 545, the same code WifiDisableListener uses, so
                // the owner cannot tell the two requests apart by code alone.
                owner.startActivityForResult(panelIntent, 545);
            } else {
                wm.setWifiEnabled(true);
            }
        }
    }
}
