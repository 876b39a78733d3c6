/*
 * Sends a click on a ScanQRCodeActivity control to the activity's own back handling, so it acts
 * like the system back button.
 */
package app.listeners;

import android.view.View;

import com.velrovan.bodyshape.activity.ScanQRCodeActivity;

public class ScanQRBackListener implements View.OnClickListener {
    public final ScanQRCodeActivity activity;

    public ScanQRBackListener(ScanQRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
