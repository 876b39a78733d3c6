/*
 * Advances SafetyTestActivity's scan progress by one percent every 75 ms. At 100 it switches the
 * layout to the result view and starts CountdownRunnable. The activity's counter field is reused:
 * first as the percentage, then reset to 5 as the countdown seconds.
 */
package app.listeners;

import android.os.Handler;
import android.view.View;

import com.velrovan.bodyshape.activity.SafetyTestActivity;

//Runnable for progressbar running on SafetyTestActivity
public class ProgressRunnable implements Runnable {
  public final SafetyTestActivity activity;

  public ProgressRunnable(SafetyTestActivity safetyTestActivity) {
    this.activity = safetyTestActivity;
  }

  @Override
  public void run() {
    // Starting at 0, one hundred ticks of 75 ms take 7.5 s before this branch runs; the check
    // needs counter to hit exactly 100.
    if (activity.counter == 100) {
      activity.binding.progressText.setText("100 %");
      activity.binding.progressBar.setProgress(100);
      activity.binding.scanLayout.setVisibility(View.GONE);
      activity.binding.resultLayout.setVisibility(View.VISIBLE);
      activity.binding.statusImage.setVisibility(View.GONE);
      activity.binding.doneLayout.setVisibility(View.VISIBLE);
      activity.progressHandler.removeCallbacks(activity.progressRunnable);
      activity.binding.surfingText.setText("Happy Surfing(5s)");
      // The counter is rewritten to 5 before the countdown starts, because CountdownRunnable reads
      // the same field.
      activity.counter = 5;
      activity.countdownHandler = new Handler();
      activity.countdownRunnable = new CountdownRunnable(activity);
      activity.countdownHandler.postDelayed(activity.countdownRunnable, 0L);
      return;
    }
    activity.progressHandler.postDelayed(this, 75L);
    activity.counter++;
    activity.binding.progressText.setText(this.activity.counter + " %");
    activity.binding.progressBar.setProgress(activity.counter);
  }
}
