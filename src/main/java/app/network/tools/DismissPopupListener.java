/*
 * Closes the ConnectionFragment popup on click; a click after it is closed has no effect.
 */
package app.network.tools;

import android.view.View;

public class DismissPopupListener implements View.OnClickListener 
{
    public final ConnectionFragment owner;
    
    public DismissPopupListener(ConnectionFragment owner) 
    {
        this.owner = owner;
    }
    
    @Override
    public void onClick(View view) 
    {
        if (owner.windowManager != null) 
        {
            owner.windowManager.removeView(owner.popupView);
            // Clearing the field is what the null check tests, so removeView is not repeated for
            // this view.
            owner.windowManager = null;
        }
    }
}
