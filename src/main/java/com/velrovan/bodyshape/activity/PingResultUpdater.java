/*
 * A Runnable that sets the host activity's ping value text to the first element of pingTimes
 * followed by "ms", starting from c_2.a(""). The array element is read when run() executes, not
 * when the Runnable is built.
 */
package com.velrovan.bodyshape.activity;

public class PingResultUpdater implements Runnable { public final SpeedTestActivity.PingTestTask host; public final long[] pingTimes; public PingResultUpdater(SpeedTestActivity.PingTestTask host, long[] pingTimes) { this.host = host; this.pingTimes = pingTimes; } @Override public void run() { host.activity.binding.pingValue.setText(android.support.v4.media.c_2.a("").append(pingTimes[0]).append("ms").toString()); } }
