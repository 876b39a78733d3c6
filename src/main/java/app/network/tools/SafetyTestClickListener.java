/*
 * Closes the owning ConnectionFragment's popup and opens SafetyTestActivity, passing no extras.
 */
package app.network.tools;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.velrovan.bodyshape.activity.SafetyTestActivity;

public class SafetyTestClickListener implements View.OnClickListener {


  private final ConnectionFragment owner;

  public SafetyTestClickListener(ConnectionFragment owner){
     this.owner = owner;
  }
  @Override
  public void onClick(View view) {
    WindowManager wm = owner.windowManager;
    // Nothing happens once windowManager has been cleared, so the activity starts at most once for
    // each shown popup.
    if (wm != null) {
      wm.removeView(owner.popupView);
      owner.windowManager = null;
      Intent startSafetyAct = new Intent(owner.y(), SafetyTestActivity.class);
      // SINGLE_TOP reuses an instance already at the top of the task.
      startSafetyAct.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

      owner.startActivity(startSafetyAct);
    }
  }
}
