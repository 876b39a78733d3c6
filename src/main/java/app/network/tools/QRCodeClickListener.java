/*
 * Closes the owning ConnectionFragment's popup and opens QRCodeGenerateActivity for
 * owner.selectedNetwork, passing the network's ssid and type as the SSID and TYPE extras.
 */
package app.network.tools;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.velrovan.bodyshape.activity.QRCodeGenerateActivity;

public class QRCodeClickListener implements View.OnClickListener {

    private final ConnectionFragment owner;

    public QRCodeClickListener(ConnectionFragment owner){
        this.owner= owner;
    }
    @Override
    public void onClick(View v) {
        WindowManager wm = owner.windowManager;
        // The work runs only while the popup is still attached; once any popup listener has
        // cleared windowManager, later clicks are ignored and removeView is not called twice.
        if (wm != null) {
            wm.removeView(owner.popupView);
            owner.windowManager = null;
            Intent startQRCodeAct = new Intent(owner.y(), QRCodeGenerateActivity.class);
            // FLAG_ACTIVITY_SINGLE_TOP reuses an instance already at the top of the task instead
            // of stacking a second copy.
            startQRCodeAct.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startQRCodeAct.putExtra("SSID", owner.selectedNetwork.ssid);
            startQRCodeAct.putExtra("TYPE", owner.selectedNetwork.type);

            owner.startActivity(startQRCodeAct);
        }
    }
}
