/*
 * Checks the rating set by the star listeners and passes it to owner.onFeedbackChoice as a two-way
 * choice.
 */
package app.network.tools;

import android.view.View;
import android.widget.Toast;

public class SubmitRatingListener implements  View.OnClickListener {

    private final MoreFragment owner;

    public SubmitRatingListener(MoreFragment owner) {
        this.owner= owner;
    }
    @Override
    public void onClick(View v) {
        // A rating of 0 means no star was tapped, so a toast is shown and nothing is submitted.
        if (owner.rating == 0) {
            Toast.makeText(owner.y(), "Please at list select One star", Toast.LENGTH_SHORT).show();
            return;
        }

        // Ratings 1 to 3 map to choice 1, and 4 or 5 map to choice 0; for example, three stars
        // calls onFeedbackChoice(1). Any other value matches no case and does nothing.
        switch (owner.rating) {
            case 1:
            case 2:
            case 3:
                owner.onFeedbackChoice(1);
                return;
            case 4:
            case 5:
                owner.onFeedbackChoice(0);
                break;
        }
    }
}
