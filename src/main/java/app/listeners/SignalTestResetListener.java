/*
 * On click, hides the SignalTestActivity's result view and starts the signal test again.
 */
package app.listeners;

import android.view.View;

import com.velrovan.bodyshape.activity.SignalTestActivity;

public class SignalTestResetListener implements View.OnClickListener {
    public final SignalTestActivity activity;

    public SignalTestResetListener(SignalTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // INVISIBLE keeps the result view's space in the layout, so nothing shifts while the new
        // test runs.
        activity.binding.resultView.setVisibility(View.INVISIBLE);
        activity.startTest();
    }
}
