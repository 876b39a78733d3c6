/*
 * A Runnable that moves the speedometer to speedBytes divided by 1024 twice, as a float, and shows
 * formatSpeed(speedBytes) in speedValue. For example, 3145728 puts the dial at 3.0.
 */
package com.velrovan.bodyshape.activity;

import com.github.anastr.speedviewlib.ImageSpeedometer;

public class SpeedometerUpdater implements Runnable { public final SpeedTestActivity.SpeedTestUpdateHost host; public final double speedBytes; public SpeedometerUpdater(SpeedTestActivity.SpeedTestUpdateHost host, double speedBytes) { this.host = host; this.speedBytes = speedBytes; } @Override public void run() { ((ImageSpeedometer) host.activity.binding.speedometer).setSpeedAt((float) ((this.speedBytes / 1024.0d) / 1024.0d)); String formatSpeed = SpeedTestActivity.formatSpeed(this.speedBytes); host.activity.binding.speedValue.setText(android.support.v4.media.c_2.a("").append(formatSpeed).toString()); } }
