/*
 * When run, this launches KEKE_InnerSplash through the SplashScreenActivity's launcher, using the
 * branch number given at construction.
 */
package app.listeners;

import android.content.Intent;

import com.velrovan.bodyshape.activity.SplashScreenActivity;
import com.velrovan.lib.Activities.KEKE_InnerSplash;

public final class SplashNavigationTask implements Runnable {
    public final int branch;
    public final SplashScreenActivity activity;

    @Override
    public final void run() {
        // Case 0 and every other value build the same Intent, so the branch number does not change
        // what is launched.
        switch (this.branch) {
            case 0:
                {
                    // Passing null as the second argument launches with default options.
                    activity.launcher.launch(new Intent(activity, KEKE_InnerSplash.class), null);
                    return;
                }
            default:
                {
                    activity.launcher.launch(new Intent(activity, KEKE_InnerSplash.class), null);
                    return;
                }
        }
    }

    public SplashNavigationTask(SplashScreenActivity activity, int i) {
        this.branch = i;
        this.activity = activity;
    }
}
