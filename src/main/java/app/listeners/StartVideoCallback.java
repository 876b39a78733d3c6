/*
 * Video lifecycle callback for StartActivity whose only override, a(), does nothing; the activity
 * argument is not kept.
 */
package app.listeners;

import com.google.android.gms.ads.VideoController;
import com.velrovan.bodyshape.activity.StartActivity;

public class StartVideoCallback extends VideoController.VideoLifecycleCallbacks {
    public StartVideoCallback(StartActivity startActivity) {
    }

    @Override
    public void a() {
    }
}
