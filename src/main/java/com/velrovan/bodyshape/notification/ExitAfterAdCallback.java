/*
 * Fullscreen ad callback for an interstitial that KEKEWebActivity loads and shows on a back press.
 * The overridden a() and onAdFailedToShowFullScreenContent run the same steps: clear
 * MyApplication.isAdShowing, ask AdFrequencyManager to preload the next interstitial with the
 * activity's current static unit id, then open ExitActivity.
 */
package com.velrovan.bodyshape.notification;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.velrovan.bodyshape.activity.ExitActivity;
import com.velrovan.bodyshape.activity.MyApplication;

import admanager.AdFrequencyManager;

public class ExitAfterAdCallback extends FullScreenContentCallback {

    public final KEKEWebActivity activity;

    public ExitAfterAdCallback(KEKEWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        MyApplication.isAdShowing = false;
        AdFrequencyManager.loadInterstitial(activity.getApplicationContext(), KEKEWebActivity.interstitialAdUnitId);
        Intent intent = new Intent(activity, ExitActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError e) {
        MyApplication.isAdShowing = false;
        AdFrequencyManager.loadInterstitial(activity.getApplicationContext(), KEKEWebActivity.interstitialAdUnitId);
        Intent intent = new Intent(activity, ExitActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Left empty, so unlike the inline callback in onBackPressed this one never sets
     * AdFrequencyManager.interstitialAd to null.
     */
    @Override
    public void c() {

    }
}
