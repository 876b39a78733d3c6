/*
 * On click, resets the ping, speed value and speed label texts to "---". It then runs a new
 * SpeedTestTask with an empty argument array and calls startPingTest, so one tap starts both.
 */
package com.velrovan.bodyshape.activity;

import android.view.View;
import android.widget.TextView;

public class SpeedTestButtonListener implements View.OnClickListener { public final SpeedTestActivity activity; public SpeedTestButtonListener(SpeedTestActivity activity) { this.activity = activity; } @Override public void onClick(View view) { activity.binding.pingValue.setText("---"); activity.binding.speedValue.setText("---"); ((TextView) activity.binding.speedLabel).setText("---"); activity.new SpeedTestTask().execute(new String[0]); activity.startPingTest(); } }
