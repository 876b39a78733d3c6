/*
 * Reacts to the events of one download transfer. Each progress report is logged under a tag
 * carrying the runner's round, copied into the runner's shared ProgressModel and then shown on the
 * UI thread through the activity's update host. Completion and error both start an UploadTask on
 * the same runner, so the test moves on to upload either way.
 */
package app.speedtest;

import android.util.Log;

import com.velrovan.bodyshape.activity.SpeedTestActivity;
import com.velrovan.bodyshape.activity.SpeedometerUpdater;

import core.Checks;

import errors.TransferError;

import java.math.BigDecimal;

import listeners.TransferListener;

import transfer.TransferReport;

public final class DownloadListener implements TransferListener {
    public final SpeedTestRunner.DownloadTask task;

    @Override
    public void onProgress(float progress, TransferReport report) {
        String string = "speedtest Download" + this.task.runner().round;
        Log.v(string, "[PROGRESS] progress : " + progress + "%");
        Log.v("speedtest Download" + this.task.runner().round, "[PROGRESS] rate in octet/s : " + report.transferRateOctet);
        Log.v("speedtest Download" + this.task.runner().round, "[PROGRESS] rate in bit/s   : " + report.transferRateBit);
        // Download is counted as the first half of the whole test, so 60% download gives a total
        // of 30.
        SpeedTestRunner.requireProgressModel(this.task.runner()).progressTotal = progress / 2;
        SpeedTestRunner.requireProgressModel(this.task.runner()).progressDownload = progress;
        ProgressModel progressModel = SpeedTestRunner.requireProgressModel(this.task.runner());
        BigDecimal b = report.transferRateBit;
        // A null rate throws here, before any model field gets it.
        Checks.checkNotNullValue(b, "report.transferRateBit");
        progressModel.downloadSpeed = b;
        // Model writes happen on the caller's thread, while the views are touched only inside this
        // Runnable on the UI thread.
        this.task.runner().activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                SpeedTestRunner.Listener listener = task.runner().getListener();
                SpeedTestRunner runner = task.runner();
                int round = runner.round;
                ProgressModel model = SpeedTestRunner.requireProgressModel(runner);
                // The listener must be a SpeedTestUpdateHost, or this cast throws.
                SpeedTestActivity.SpeedTestUpdateHost host = (SpeedTestActivity.SpeedTestUpdateHost) listener;
                // Download rate in megabits per second
                float megabits = new BigDecimal("" + model.downloadSpeed).longValue() / 1000000L;
                double doubleValue = model.downloadSpeed.doubleValue();
                SpeedTestActivity.currentSpeed = host.this$0.convertSpeed(megabits);
                // The speedometer gets the full rate in bits per second, not the rounded megabits.
                host.this$0.runOnUiThread(new SpeedometerUpdater(host, doubleValue));
                int speed = SpeedTestActivity.currentSpeed;
                int speedAgain = SpeedTestActivity.currentSpeed;
                // The runner and model are read again for updateProgress, which gets the model
                // after its download fields were set.
                SpeedTestRunner.Listener nextListener = task.runner().getListener();
                SpeedTestRunner nextRunner = task.runner();
                int nextRound = nextRunner.round;
                ProgressModel nextModel = SpeedTestRunner.requireProgressModel(nextRunner);
                ((SpeedTestActivity.SpeedTestUpdateHost) nextListener).updateProgress(nextRound, nextModel);
            }
        });
    }

    @Override
    public void onCompletion(TransferReport report) {
        String string = "speedtest Download" + this.task.runner().round;
        Log.v(string, "[COMPLETED] rate in octet/s : " + report.transferRateOctet);
        Log.v("speedtest Download" + this.task.runner().round, "[COMPLETED] rate in bit/s   : " + report.transferRateBit);
        SpeedTestRunner speedTestRunner = this.task.runner();
        // Completion chains straight into the upload phase.
        speedTestRunner.new UploadTask().execute(new Void[0]);
    }

    public DownloadListener(SpeedTestRunner.DownloadTask task) {
        this.task = task;
    }

    @Override
    public void onError(TransferError speedTestError, String errorMessage) {
        Checks.checkNotNullParameter(speedTestError, "speedTestError");
        Checks.checkNotNullParameter(errorMessage, "errorMessage");
        Log.e("speedtest Download" + this.task.runner().round, "[ERROR] " + speedTestError + " : " + errorMessage);
        // The test goes on to the upload, as after a completed download, rather than stalling.
        this.task.runner().new UploadTask().execute(new Void[0]);
    }
}
