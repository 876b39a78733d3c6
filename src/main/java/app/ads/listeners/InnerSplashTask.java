/*
 * Runnable that performs one of three actions on a KEKE_InnerSplash screen, chosen by the type
 * fixed at construction. Type 0 loads a random video through DataManager and logs DataTimer's
 * time. Type 1 clears AppState.adLoading, starts the VPN and shows the screen's dialog unless the
 * activity is finishing. Any other type calls proceed on the screen.
 */
package app.ads.listeners;

import android.util.Log;

import com.velrovan.lib.Activities.KEKE_InnerSplash;

import java.util.Objects;

import app.stats.DataManager;
import app.stats.DataTimer;
import app.stats.VpnManager;
import core.AppState;

public final class InnerSplashTask implements Runnable {
    public final int type;
    public final KEKE_InnerSplash target;

    @Override
    public final void run() {
        switch (type) {
            case 0 -> {
                Objects.requireNonNull(target);
                DataManager.loadRandomVideo(target);
                Log.i("VpnSplash", "getDataTime finish splash down : " + DataTimer.getTime());
            }
            case 1 -> {
                Objects.requireNonNull(target);
                AppState.adLoading = false;
                VpnManager.startVpn(target, false);
                // The dialog is shown only while the activity is still alive, not once it has
                // begun finishing.
                if (!target.isFinishing()) {
                    target.dialog.show();
                }
            }
            // Every type other than 0 and 1, e.g. 2 or -1, ends here.
            default -> {
                target.proceed();
            }
        }
    }

    public InnerSplashTask(KEKE_InnerSplash target, int type) {
        this.type = type;
        this.target = target;
    }
}
