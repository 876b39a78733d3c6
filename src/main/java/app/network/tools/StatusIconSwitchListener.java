/*
 * Persists the Status_Icon switch through owner.preferencesEditor and starts or stops
 * WifiStateService to match it. Each branch checks MoreFragment.isServiceRunning first, so
 * switching on while the service runs, or off while it is stopped, only writes the preference.
 */
package app.network.tools;

import android.content.Intent;
import android.widget.CompoundButton;

import com.velrovan.bodyshape.service.WifiStateService;

public class StatusIconSwitchListener implements CompoundButton.OnCheckedChangeListener {

    private final MoreFragment owner;

    public StatusIconSwitchListener(MoreFragment owner){
       this.owner= owner;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (isChecked) {
            owner.preferencesEditor.putBoolean("Status_Icon", true);
            // commit() writes synchronously, so the preference is stored before the service is
            // started.
            owner.preferencesEditor.commit();
            // Starting only when the service is not running avoids sending a second start to a
            // live service.
            if (!MoreFragment.isServiceRunning(owner, WifiStateService.class)) {
                Intent wifiStateIntent = new Intent(owner.y(), WifiStateService.class);
                owner.y().startService(wifiStateIntent);
            }
        } else {
            owner.preferencesEditor.putBoolean("Status_Icon", false);
            owner.preferencesEditor.commit();
            // Stopping only when the service is running avoids a stop request for a service that
            // is not there.
            if (MoreFragment.isServiceRunning(owner, WifiStateService.class)) {
                Intent wifiStateIntent = new Intent(owner.y(), WifiStateService.class);
                owner.y().stopService(wifiStateIntent);
            }
        }
    }
}
