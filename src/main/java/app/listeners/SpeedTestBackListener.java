/*
 * Routes a click on a SpeedTestActivity control to the activity's back handling, matching the
 * system back button.
 */
package app.listeners;

import android.view.View;

import com.velrovan.bodyshape.activity.SpeedTestActivity;

public class SpeedTestBackListener implements View.OnClickListener {
    public final SpeedTestActivity activity;

    public SpeedTestBackListener(SpeedTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
