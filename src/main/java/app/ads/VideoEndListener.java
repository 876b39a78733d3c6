/*
 * Video lifecycle callback that ignores the activity passed in and whose a() override does
 * nothing.
 */
package app.ads;

import com.google.android.gms.ads.VideoController;

public class VideoEndListener extends VideoController.VideoLifecycleCallbacks {
    public VideoEndListener(com.velrovan.bodyshape.notification.KEKEWebActivity activity) {

    }

    @Override
    public void a() {
    }
}
