/*
 * Ad callback for StartActivity in which a() and b(AdError) act alike. Each clears adShowing,
 * resets AdFrequencyManager with the application context, increments showCount, calls openHome and
 * starts HomeActivity with FLAG_ACTIVITY_SINGLE_TOP. c() does nothing.
 */
package com.velrovan.bodyshape.activity;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import ads.AdFrequencyManager;

public class StartAdCallback extends FullScreenContentCallback {
    public final StartActivity.StartAdHost host;

    public StartAdCallback(StartActivity.StartAdHost startAdHost) {
        this.host = startAdHost;
    }

    @Override
    public void a() {
        StartActivity startActivity = this.host.activity;
        MyApplication.adShowing = false;
        // Calls reset where the signal and speed test callbacks call save.
        AdFrequencyManager.reset(startActivity.getApplicationContext());
        AdFrequencyManager.showCount += 1;
        this.host.activity.openHome();
        // With FLAG_ACTIVITY_SINGLE_TOP an existing HomeActivity on top is reused rather than
        // stacked again.
        this.host.activity.startActivity(new Intent(this.host.activity, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    @Override
    public void c() {
    }

    /**
     * Identical to a(), including the showCount increment. In the signal and speed test callbacks,
     * b does not increment showCount.
     */
    @Override
    public void b(AdError adError) {
        StartActivity startActivity = this.host.activity;
        MyApplication.adShowing = false;
        AdFrequencyManager.reset(startActivity.getApplicationContext());
        AdFrequencyManager.showCount += 1;
        this.host.activity.openHome();
        this.host.activity.startActivity(new Intent(this.host.activity, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
