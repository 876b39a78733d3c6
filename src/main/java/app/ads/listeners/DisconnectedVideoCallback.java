/*
 * Video lifecycle callback created for each native ad on the disconnected screen. It stores
 * nothing and its override is empty.
 */
package app.ads.listeners;

import com.google.android.gms.ads.VideoController;
import com.velrovan.lib.Activities.Night_Disconnected;

public class DisconnectedVideoCallback extends VideoController.VideoLifecycleCallbacks {

    public DisconnectedVideoCallback(Night_Disconnected disconnected) {}

    @Override
    public void a() {}
}
