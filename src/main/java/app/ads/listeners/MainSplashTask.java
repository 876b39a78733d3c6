package app.ads.listeners;

import android.util.Log;

import com.velrovan.lib.Activities.KEKE_mainSplash;

import java.util.Objects;

import app.stats.DataManager;
import app.stats.DataTimer;
import app.stats.VpnManager;
import core.AppState;

/**
 * Uses the same type dispatch as InnerSplashTask, but for KEKE_mainSplash. In case 1 no dialog
 * follows the VPN start.
 */
public final class MainSplashTask implements Runnable {
    public final int type;
    public final KEKE_mainSplash target;

    @Override
    public final void run() {
        switch (type) {
            case 0 -> {
                KEKE_mainSplash inst = target;
                int i = KEKE_mainSplash.STATE;
                Objects.requireNonNull(inst);
                DataManager.loadRandomVideo(inst);
                Log.i("VpnSplash", "getDataTime finish splash down : " + DataTimer.getTime());
            }
            case 1 -> {
                KEKE_mainSplash inst1 = target;
                int i1 = KEKE_mainSplash.STATE;
                // A null target fails here, before the ad-loading flag is cleared or the VPN is
                // started.
                Objects.requireNonNull(inst1);
                AppState.adLoading = false;
                VpnManager.startVpn(inst1, false);
            }
            default -> {
                KEKE_mainSplash inst2 = target;
                int i2 = KEKE_mainSplash.STATE;
                inst2.proceed();
            }
        }
    }

    public MainSplashTask(KEKE_mainSplash keke_mainSplash, int i) {
        this.type = i;
        this.target = keke_mainSplash;
    }
}
