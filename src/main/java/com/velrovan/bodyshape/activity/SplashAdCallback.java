/*
 * Ad callback for the splash screen. a() clears adShowing, increments showCount, sets
 * StartActivity.splashAdResult to 1 and opens the next screen. b(AdError) only clears adShowing
 * and opens it, and c() does nothing. Unlike the other callbacks, nothing is saved to
 * AdFrequencyManager.
 */
package com.velrovan.bodyshape.activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import ads.AdFrequencyManager;

public class SplashAdCallback extends FullScreenContentCallback { public final SplashScreenActivity.SplashAdHost host; public SplashAdCallback(SplashScreenActivity.SplashAdHost host) { this.host = host; } @Override public void a() { MyApplication.adShowing = false; AdFrequencyManager.showCount += 1; StartActivity.splashAdResult = 1; host.activity.openNextScreen(); } @Override public void c() { } @Override public void b(AdError adError) { MyApplication.adShowing = false; host.activity.openNextScreen(); } }
