package app.speedtest;

import android.app.Activity;
import android.os.AsyncTask;

import core.Checks;

import transfer.TransferClient;

/**
 * Runs one speed test on background tasks: start creates a fresh ProgressModel and launches a
 * DownloadTask, and the DownloadListener starts an UploadTask once the download ends or fails. url
 * and listener have to be set before start, since the tasks and listeners read them through checks
 * that throw when they are null.
 */
public final class SpeedTestRunner {

    public Activity activity;
    public Listener listener;
    /**
     * rounds is set to 3 here, while round is what the listeners put in their log tags.
     */
    public int rounds;
    public int round;
    public String url;

    public interface Listener {
    }

    /**
     * Throws when no listener has been set; the throw after throwUninitialized ensures the method
     * never returns normally.
     */
    public final Listener getListener() {
        Listener current = this.listener;
        if (current != null) {
            return current;
        }
        Checks.throwUninitialized("javaListener");
        throw null;
    }

    public SpeedTestRunner(Activity activity) {
        this.activity = activity;
        this.rounds = 3;
    }

    public final class DownloadTask extends AsyncTask {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] params) {
            Checks.checkNotNullParameter((Void[]) params, "params");
            TransferClient client = new TransferClient();
            client.listeners.add(new DownloadListener(this));
            String url = SpeedTestRunner.this.url;
            if (url != null) {
                client.start(url);
                return null;
            }
            Checks.throwUninitialized("url");
            throw null;
        }

        /** The runner that started this task. */
        SpeedTestRunner runner() {
            return SpeedTestRunner.this;
        }
    }

    public final class UploadTask extends AsyncTask {
        @Override
        public Object doInBackground(Object[] params) {
            Checks.checkNotNullParameter((Void[]) params, "params");
            TransferClient client = new TransferClient();
            client.listeners.add(new UploadListener(this));
            String url = SpeedTestRunner.this.url;
            if (url != null) {
                client.start(url);
                return null;
            }
            Checks.throwUninitialized("url");
            throw null;
        }
    }

    /**
     * Every listener access goes through here, so using the model before start throws.
     */
    public static final ProgressModel requireProgressModel(SpeedTestRunner speedTestRunner) {
        ProgressModel progressModel = speedTestRunner.progressModel;
        if (progressModel == null) {
            Checks.throwUninitialized("progressModel");
            throw null;
        }

        return progressModel;
    }

    public ProgressModel progressModel;

    public final void start() {
        // A new model on every start resets all progress and rates to zero.
        this.progressModel = new ProgressModel(0.0f, 0.0f, 0.0f, null, null, 31);
        new DownloadTask().execute(new Void[0]);
    }

}
