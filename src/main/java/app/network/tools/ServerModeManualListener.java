/*
 * Sets the app-wide skipAppOpenAd flag from SplashScreenActivity.manualModeAdFlag, then closes the
 * owner's popup and calls showForgetDialog(1).
 */
package app.network.tools;

import android.view.View;
import android.view.WindowManager;

import com.velrovan.bodyshape.activity.MyApplication;
import com.velrovan.bodyshape.activity.SplashScreenActivity;

public class ServerModeManualListener implements View.OnClickListener {
    private final ConnectionFragment owner;

    public ServerModeManualListener(ConnectionFragment owner){

        this.owner= owner;
    }
    @Override
    public void onClick(View v) {
        // A flag value of "1", in either letter case, leaves app-open ads enabled, and any other
        // value skips them. The flag is updated even when the popup is already gone.
        if (SplashScreenActivity.manualModeAdFlag.equalsIgnoreCase("1")) {
            MyApplication.skipAppOpenAd =false;
        }else{
            MyApplication.skipAppOpenAd =true;
        }
        WindowManager wm = owner.windowManager;
        if (wm != null) {
            wm.removeView(owner.popupView);
            owner.windowManager = null;

            // ServerModeAutoListener passes 2 to the same method.
            owner.showForgetDialog(1);
        }
    }
}
