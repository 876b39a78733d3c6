/*
 * Cancels the owning MoreFragment's dialog on click; no rating value is read, stored or sent here.
 */
package app.network.tools;

import android.view.View;

public class CancelRatingListener implements  View.OnClickListener {
    private final MoreFragment owner;

    public CancelRatingListener(MoreFragment owner){
         this.owner= owner;
    }
    @Override
    public void onClick(View v) {
        owner.dialog.cancel();
    }
}
