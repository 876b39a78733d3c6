/*
 * Makes the safety test screen's back control behave like the system back button by calling the
 * activity's onBackPressed.
 */
package app.listeners;

import android.view.View;

import com.velrovan.bodyshape.activity.SafetyTestActivity;

//Listener for back button
public class SafetyBackClickListener implements View.OnClickListener {
    public final SafetyTestActivity activity;

    public SafetyBackClickListener(SafetyTestActivity safetyTestActivity) {
        this.activity = safetyTestActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
