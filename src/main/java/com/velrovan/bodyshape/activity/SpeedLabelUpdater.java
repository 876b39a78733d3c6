/*
 * A Runnable that formats speedBytes with SpeedTestActivity.formatSpeed. It sets the result,
 * appended to c_2.a(""), as the text of the activity's speedLabel, cast to TextView.
 */
package com.velrovan.bodyshape.activity;

import android.widget.TextView;

public class SpeedLabelUpdater implements Runnable { public final SpeedTestActivity.SpeedTestUpdateHost host; public final double speedBytes; public SpeedLabelUpdater(SpeedTestActivity.SpeedTestUpdateHost host, double speedBytes) { this.host = host; this.speedBytes = speedBytes; } @Override public void run() { String formatSpeed = SpeedTestActivity.formatSpeed(this.speedBytes); ((TextView) host.activity.binding.speedLabel).setText(android.support.v4.media.c_2.a("").append(formatSpeed).toString()); } }
