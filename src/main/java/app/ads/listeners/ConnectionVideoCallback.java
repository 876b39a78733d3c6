/*
 * Video lifecycle callback registered on each native ad loaded for the connection screen. It holds
 * no state and its override does nothing.
 */
package app.ads.listeners;

import com.google.android.gms.ads.VideoController;
import com.velrovan.lib.Activities.Night_ConnectionDetail;

public class ConnectionVideoCallback extends VideoController.VideoLifecycleCallbacks {

    public ConnectionVideoCallback(Night_ConnectionDetail connectionDetail) {}

    @Override
    public void a() {}
}
