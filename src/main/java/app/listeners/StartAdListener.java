/*
 * Listens for ad events on StartActivity, only logging a failed load; the activity given to the
 * constructor is not kept.
 */
package app.listeners;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.velrovan.bodyshape.activity.StartActivity;

public class StartAdListener extends AdListener {

    public StartAdListener(StartActivity activity) {}

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.i("TAG", "onAdFailedToLoad: ");
    }
}
