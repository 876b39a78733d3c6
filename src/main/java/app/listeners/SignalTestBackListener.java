/*
 * Forwards a click to SignalTestActivity's back handling, so the control behaves exactly like
 * pressing the back button.
 */
package app.listeners;

import android.view.View;

import com.velrovan.bodyshape.activity.SignalTestActivity;

public class SignalTestBackListener implements View.OnClickListener {
    public final SignalTestActivity activity;

    public SignalTestBackListener(SignalTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
