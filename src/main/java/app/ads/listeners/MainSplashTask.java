/*
 * Runnable that acts on a KEKE_mainSplash screen according to the type given at construction. Type
 * 0 loads a random video through DataManager and logs DataTimer's time. Type 1 clears
 * AppState.adLoading and starts the VPN without showing any dialog. Every other value calls the
 * screen's proceed.
 */
package app.ads.listeners;

import android.util.Log;

import com.velrovan.lib.Activities.KEKE_mainSplash;

import java.util.Objects;

import app.stats.DataManager;
import app.stats.DataTimer;
import app.stats.VpnManager;
import core.AppState;

public final class MainSplashTask implements Runnable {
    public final int type;
    public final KEKE_mainSplash target;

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
            }
            // Values other than 0 and 1, e.g. 2, all take this branch.
            default -> {
                target.proceed();
            }
        }
    }

    public MainSplashTask(KEKE_mainSplash target, int type) {
        this.type = type;
        this.target = target;
    }
}
