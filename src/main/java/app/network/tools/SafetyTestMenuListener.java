/*
 * Dismisses the owner's popup menu and opens SafetyTestActivity. Unlike the window-manager popup
 * listeners there is no null guard, so owner.popupWindow must be set whenever this listener can
 * fire.
 */
package app.network.tools;

import android.content.Intent;
import android.view.View;

import com.velrovan.bodyshape.activity.SafetyTestActivity;

public class SafetyTestMenuListener implements View.OnClickListener {

    private final ConnectionFragment owner;

    public SafetyTestMenuListener(ConnectionFragment owner) {
        this.owner= owner;
    }
    @Override
    public void onClick(View v) {
        // Start SafetyTestAct
        owner.popupWindow.dismiss();
        Intent startSafetyAct = new Intent(owner.y(), SafetyTestActivity.class);
        // SINGLE_TOP keeps repeated taps from stacking copies of the activity.
        startSafetyAct.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        owner.startActivity(startSafetyAct);
    }
}
