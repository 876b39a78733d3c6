/*
 * Stand-in for the legacy AdMob AdRequest (the ad service is not served here). It carries nothing:
 * no ad is ever requested or loaded.
 */
package com.google.android.gms.ads;

public class AdRequest {
}
