/*
 * Click listener that calls onBackPressed on the Night_ConnectionDetail activity it was built
 * with. A tap on the view therefore acts like the system back key.
 */
package app.ads.listeners;

import android.view.View;

import androidx.activity.ComponentActivity;

import com.velrovan.lib.Activities.Night_ConnectionDetail;

public final class BackPressListener implements View.OnClickListener {
    public final Night_ConnectionDetail activity;
    @Override
    public final void onClick(View view) {
        ComponentActivity activity = this.activity;
        int i = Night_ConnectionDetail.STATE;
        activity.onBackPressed();
    }
    public BackPressListener(Night_ConnectionDetail activity) {
        this.activity = activity;
    }
}
