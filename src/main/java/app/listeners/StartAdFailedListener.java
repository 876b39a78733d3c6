/*
 * When StartActivity's ad fails to load, shows the large logo in place of the small one and clears
 * the static StartActivity.nativeAd, which StartNativeAdListener fills on success.
 */
package app.listeners;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.velrovan.bodyshape.R;
import com.velrovan.bodyshape.activity.StartActivity;

public class StartAdFailedListener extends AdListener {
    public final StartActivity activity;

    public StartAdFailedListener(StartActivity appCompatActivity) {
        this.activity = appCompatActivity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        activity.findViewById(R.id.logo).setVisibility(View.VISIBLE);
        // INVISIBLE keeps the small logo's layout space.
        activity.findViewById(R.id.small_logo).setVisibility(View.INVISIBLE);
        StartActivity.nativeAd = null;
        Log.d("===exit", "Native failed loaded");
    }
}
