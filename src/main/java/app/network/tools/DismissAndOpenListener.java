/*
 * Closes the ConnectionFragment popup and then opens its password dialog for the WifiNetwork given
 * at construction.
 */
package app.network.tools;

import android.view.View;

import model.WifiNetwork;

public class DismissAndOpenListener implements View.OnClickListener
{         
    public final WifiNetwork status;
    public final ConnectionFragment owner;
    
    public DismissAndOpenListener(ConnectionFragment owner,WifiNetwork status) 
    {
        this.status = status;
        this.owner=owner;
    }

    @Override
    public void onClick(View v) 
    {
        if (owner.windowManager != null) 
        {
            owner.windowManager.removeView(owner.popupView);
            // Nulling windowManager makes a repeat click skip both the removal and the dialog.
            owner.windowManager = null;
            owner.showPasswordDialog(status);
        }
    }
}
