package app.ads.listeners;

import android.util.Log;

import com.velrovan.lib.Activities.KEKE_InnerSplash;

import java.util.Objects;

import app.stats.DataManager;
import app.stats.DataTimer;
import app.stats.VpnManager;
import core.AppState;

/**
 * Runs one of three splash actions, chosen by type. 0 loads a random video, 1 starts the VPN and
 * shows the dialog, and any other value calls proceed().
 */
public final class InnerSplashTask implements Runnable {
    public final int type;
    public final KEKE_InnerSplash target;

    @Override
    public final void run() {
        switch (type) {
            case 0 -> {
                KEKE_InnerSplash inst = target;
                int i = KEKE_InnerSplash.STATE;
                // If target is null this throws NullPointerException before any video loading or
                // logging happens.
                Objects.requireNonNull(inst);
                DataManager.loadRandomVideo(inst);
                Log.i("VpnSplash", "getDataTime finish splash down : " + DataTimer.getTime());
            }
            case 1 -> {
                KEKE_InnerSplash inst1 = target;
                int i1 = KEKE_InnerSplash.STATE;
                Objects.requireNonNull(inst1);
                AppState.adLoading = false;
                VpnManager.startVpn(inst1, false);
                // The dialog is shown only while the activity is not finishing, because showing a
                // window on a finishing activity is rejected by Android.
                if (!inst1.isFinishing()) {
                    inst1.dialog.show();
                }
            }
            default -> {
                KEKE_InnerSplash inst2 = target;
                int i2 = KEKE_InnerSplash.STATE;
                inst2.proceed();
            }
        }
    }

    public InnerSplashTask(KEKE_InnerSplash keke_innerSplash, int i) {
        this.type = i;
        this.target = keke_innerSplash;
    }
}
