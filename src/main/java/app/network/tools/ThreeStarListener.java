/*
 * Records a three-star rating on the owning MoreFragment and redraws the star row in the binding.
 * Stars one to three get the pressed drawable and stars four and five the unpressed one, so moving
 * from a higher rating clears the upper stars.
 */
package app.network.tools;

import android.view.View;
import android.widget.ImageView;

import com.velrovan.bodyshape.R;

import databinding.PasswordDialogBinding;

public class ThreeStarListener implements  View.OnClickListener {

    private final MoreFragment owner;
    private final PasswordDialogBinding binding;

    public ThreeStarListener(MoreFragment owner, PasswordDialogBinding binding) {
       this.owner= owner;
       this.binding = binding;
    }
    @Override
    public void onClick(View v) {
        // SubmitRatingListener reads this value later, and a rating of 3 leads it to call
        // onFeedbackChoice(1), the same as 1 and 2.
        owner.rating = 3;
        ((ImageView) binding.star1).setImageResource(R.drawable.press_star);
        ((ImageView) binding.star2).setImageResource(R.drawable.press_star);
        ((ImageView) binding.star3).setImageResource(R.drawable.press_star);
        ((ImageView) binding.star4).setImageResource(R.drawable.unpress_star);
        binding.star5.setImageResource(R.drawable.unpress_star);
    }
}
