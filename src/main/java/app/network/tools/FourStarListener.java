/*
 * Records a four-star rating on the owning MoreFragment and redraws the star row in the binding.
 * Stars one to four get the pressed drawable and star five the unpressed one, so lowering a rating
 * from five to four also clears the fifth star.
 */
package app.network.tools;

import android.view.View;
import android.widget.ImageView;

import com.velrovan.bodyshape.R;

import databinding.PasswordDialogBinding;

public class FourStarListener implements View.OnClickListener {
    private final MoreFragment owner;
    private final PasswordDialogBinding binding;

    public FourStarListener(MoreFragment owner,PasswordDialogBinding binding ){
        this.owner = owner;
        this.binding = binding;
    }

    @Override
    public void onClick(View v) {
        // SubmitRatingListener reads this value later, and a rating of 4 leads it to call
        // onFeedbackChoice(0), the same as 5.
        owner.rating = 4;
        ((ImageView) binding.star1).setImageResource(R.drawable.press_star);
        ((ImageView) binding.star2).setImageResource(R.drawable.press_star);
        ((ImageView) binding.star3).setImageResource(R.drawable.press_star);
        ((ImageView) binding.star4).setImageResource(R.drawable.press_star);
        binding.star5.setImageResource(R.drawable.unpress_star);
    }
}
