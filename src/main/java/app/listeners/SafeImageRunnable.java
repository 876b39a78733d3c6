/*
 * Loads R.drawable.safe into SafetyTestActivity's status image through the Glide request chain
 * each time it runs.
 */
package app.listeners;

import com.velrovan.bodyshape.R;
import com.velrovan.bodyshape.activity.SafetyTestActivity;

public class SafeImageRunnable implements Runnable {
  public final SafetyTestActivity activity;
  public SafeImageRunnable(SafetyTestActivity safetyTestActivity) {
    this.activity = safetyTestActivity;
  }
  @Override
  public void run() {
    com.bumptech.glide.b_2.d(activity).l(R.drawable.safe).z(activity.binding.statusImage);
  }
}
