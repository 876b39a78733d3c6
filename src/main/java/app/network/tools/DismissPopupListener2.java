/*
 * Removes the owning ConnectionFragment's popup view from its window manager on click, then clears
 * owner.windowManager so that a repeated click finds null and does nothing.
 */
package app.network.tools;

import android.view.View;
import android.view.WindowManager;

public class DismissPopupListener2 implements View.OnClickListener {
    private final ConnectionFragment owner;
    public DismissPopupListener2(ConnectionFragment owner){
        this.owner=owner;
    }
    @Override
    public void onClick(View view) {
        WindowManager wm = owner.windowManager;
        if (wm != null) {
            wm.removeView(owner.popupView);
            owner.windowManager = null;
        }
    }
}
