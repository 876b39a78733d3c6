/*
 * Ad listener for ExitActivity whose load-failure override is empty, so a failed load changes
 * nothing.
 */
package app.listeners;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.velrovan.bodyshape.activity.ExitActivity;

public class ExitAdListener extends AdListener {
    public ExitAdListener(ExitActivity exitActivity) {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {

    }
}
