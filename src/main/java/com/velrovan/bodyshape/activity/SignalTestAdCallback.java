/*
 * Ad callback for SignalTestActivity. a() and b(AdError) both clear MyApplication.adShowing, save
 * AdFrequencyManager state with the application context and finish the activity. Only a() also
 * increments showCount, and c() does nothing.
 */
package com.velrovan.bodyshape.activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import ads.AdFrequencyManager;

public class SignalTestAdCallback extends FullScreenContentCallback { public final SignalTestActivity.SignalTestAdHost host; public SignalTestAdCallback(SignalTestActivity.SignalTestAdHost host) { this.host = host; } @Override public void a() { SignalTestActivity activity = host.activity; MyApplication.adShowing = false; AdFrequencyManager.save(activity.getApplicationContext()); AdFrequencyManager.showCount += 1; host.activity.finish(); } @Override public void c() { } @Override public void b(AdError adError) { SignalTestActivity activity = host.activity; MyApplication.adShowing = false; AdFrequencyManager.save(activity.getApplicationContext()); host.activity.finish(); } }
