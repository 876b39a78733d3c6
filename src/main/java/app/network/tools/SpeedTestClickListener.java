/*
 * Closes the owning ConnectionFragment's popup and opens SpeedTestActivity, passing no extras.
 */
package app.network.tools;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.velrovan.bodyshape.activity.SpeedTestActivity;

public class SpeedTestClickListener implements View.OnClickListener {
    private final ConnectionFragment owner;
    public SpeedTestClickListener(ConnectionFragment owner){
        this.owner=owner;
    }
    @Override
    public void onClick(View v) {
        WindowManager wm = owner.windowManager;
        // Nothing happens once windowManager has been cleared, so the activity starts at most once
        // for each shown popup.
        if (wm != null) {
            wm.removeView(owner.popupView);
            owner.windowManager = null;
            Intent startSpeedAct = new Intent(owner.y(), SpeedTestActivity.class);
            // SINGLE_TOP reuses an instance already at the top of the task instead of stacking a
            // new one.
            startSpeedAct.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            owner.startActivity(startSpeedAct);
        }
    }
}
