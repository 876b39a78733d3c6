/*
 * Stand-in for the legacy AdMob AdListener (the ad service is not served here). Since no ad ever
 * loads or shows, its callbacks are never called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
