/*
 * Reacts to full-screen ad events for the activity of a CountdownRunnable. After a() or a failed
 * show, it clears MyApplication.isAdShowing, saves AdFrequencyManager state and finishes the
 * activity, so the screen closes either way.
 */
package app.listeners;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.velrovan.bodyshape.activity.MyApplication;
import app.ads.AdFrequencyManager;

public class InterstitialCloseCallback extends FullScreenContentCallback {
    public final CountdownRunnable owner;

    public InterstitialCloseCallback(CountdownRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        MyApplication.isAdShowing = false;
        AdFrequencyManager.save(owner.activity.getApplicationContext());
        // Only a() raises the shared count; a failed show saves without counting.
        AdFrequencyManager.count = AdFrequencyManager.count + 1;
        owner.activity.finish();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        MyApplication.isAdShowing = false;
        AdFrequencyManager.save(owner.activity.getApplicationContext());
        owner.activity.finish();
    }

    @Override
    public void c() {
    }
}
