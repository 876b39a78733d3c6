/*
 * Dismisses the owner's popup menu and opens SpeedTestActivity. There is no null guard, so
 * owner.popupWindow must be set whenever this listener can fire.
 */
package app.network.tools;

import android.content.Intent;
import android.view.View;

import com.velrovan.bodyshape.activity.SpeedTestActivity;

public class SpeedTestMenuListener implements View.OnClickListener {

    private final ConnectionFragment owner;

    public SpeedTestMenuListener(ConnectionFragment owner) {
        this.owner= owner;
    }
    @Override
    public void onClick(View v) {
        // Start SpeedTestAct
        owner.popupWindow.dismiss();
        Intent startSpeedAct = new Intent(owner.y(), SpeedTestActivity.class);
        // SINGLE_TOP keeps repeated taps from stacking copies of the activity.
        startSpeedAct.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        owner.startActivity(startSpeedAct);
    }
}
