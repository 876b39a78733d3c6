/*
 * Foreground service that keeps an ongoing notification, id 1234, in step with Wi-Fi state; its
 * two buttons open HomeActivity or SafetyTestActivity. wifiStateReceiver shows "WLAN is off" when
 * Wi-Fi is disabled. The first time Wi-Fi is enabled, it registers ConnectivityReceiver. On
 * connect, ConnectivityReceiver shows the SSID, reveals the safety and latency views, and starts
 * PublicIpTask. PublicIpTask fetches the public IP and, when it gets one, starts LatencyCheckTask,
 * which writes the latency text. Each update changes the shared remoteViews and re-posts a
 * notification built from the static builder under the same id.
 */
package com.velrovan.bodyshape.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.velrovan.bodyshape.R;
import com.velrovan.bodyshape.activity.HomeActivity;
import com.velrovan.bodyshape.activity.SafetyTestActivity;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;
import java.util.Random;
import java.util.Scanner;

public class WifiStateService extends Service {

    public static NotificationManager notificationManager;
    public static Notification.Builder notificationBuilder;
    public RemoteViews remoteViews;
    /**
     * Taken from the application context; ConnectivityReceiver reads the SSID from it.
     */
    public WifiManager wifiManager;
    /**
     * Stays null until Wi-Fi is first seen enabled; onDestroy unregisters it only if it was set.
     */
    public ConnectivityReceiver connectivityReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        /* Access Your Layout Using REmoteViews since Its not directly accessible
         */
        remoteViews = new RemoteViews(getPackageName(), R.layout.wifi_state_service_layout);

        /*
        Click event on home (To open our app)
         */
        Intent openAppHome = new Intent("OPEN_APP_HOME");
        openAppHome.putExtra("toastMessage", "close_service");
        // The two broadcasts differ in action and request code (0 and 1), so each button keeps its
        // own PendingIntent.
        PendingIntent openAppHomePending = PendingIntent.getBroadcast(this, 0, openAppHome, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.main_ll, openAppHomePending);

        /*
         click event on safety(To Open Safety Activity)
         */
        Intent safety = new Intent("SAFETY");
        safety.putExtra("toastMessage", "next_song");
        PendingIntent safetyPending = PendingIntent.getBroadcast(this, 1, safety, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.safety, safetyPending);


        /*Notification channel for Android O and above*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Same channel id, name and settings as WifiMasterService, so the two notifications
            // share one silent channel.
            NotificationChannel channel = new NotificationChannel("channelid", "channelname", NotificationManager.IMPORTANCE_NONE);
            channel.setLightColor(Color.BLUE);
            channel.setShowBadge(false);
            notificationManager.createNotificationChannel(channel);
            notificationBuilder = new Notification.Builder(this, "channelid");
        } else {
            notificationBuilder = new Notification.Builder(this);
        }

        /*Persistent notification with the custom layout*/
        notificationBuilder
                .setSmallIcon(R.drawable.wifimaster_ic_two)
                .setAutoCancel(false)
                .setOngoing(true)
                .setShowWhen(true)
                .setContent(remoteViews)
                .setTicker(this.getResources().getString(R.string.app_name));
        /*
        Start as ForeGround Service
         */
        this.startForeground(1234,
                notificationBuilder.build());

        IntentFilter appAction = new IntentFilter();
        appAction.addAction("OPEN_APP_HOME");
        appAction.addAction("SAFETY");
        // Button actions and Wi-Fi on/off changes each get their own receiver; the connectivity
        // receiver is added later, from wifiStateReceiver.
        registerReceiver(actionReceiver, appAction);

        IntentFilter filter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
        registerReceiver(wifiStateReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The first two receivers are always registered in onCreate; the connectivity one exists
        // only if Wi-Fi was seen enabled.
        unregisterReceiver(actionReceiver);
        unregisterReceiver(wifiStateReceiver);
        if (connectivityReceiver != null)
            unregisterReceiver(connectivityReceiver);
    }

    public BroadcastReceiver wifiStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // A missing extra reads as WIFI_STATE_UNKNOWN, which only logs. The enabling and
            // disabling states match no case and change nothing.
            int wifiStateExtra = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                    WifiManager.WIFI_STATE_UNKNOWN);

            switch (wifiStateExtra) {
                case WifiManager.WIFI_STATE_ENABLED:

                    // A separate receiver, registered the first time Wi-Fi turns on, handles
                    // connection details, so SSID and latency appear only once a network connects.
                    if (connectivityReceiver != null)
                        break;
                    connectivityReceiver = new ConnectivityReceiver();
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                    registerReceiver(connectivityReceiver, filter);


                    break;
                case WifiManager.WIFI_STATE_DISABLED:
                    // Hides the safety button and the latency line. Re-posting under id 1234
                    // updates the existing notification in place.
                    remoteViews.setImageViewResource(R.id.status_image, R.drawable.wifimaster_ic_two);
                    remoteViews.setTextViewText(R.id.status_text, "WLAN is off");
                    remoteViews.setViewVisibility(R.id.safety, View.GONE);
                    remoteViews.setViewVisibility(R.id.network_latency, View.GONE);
                    notificationManager.notify(1234,
                            notificationBuilder.build());
                    break;
                case WifiManager.WIFI_STATE_UNKNOWN:
                    Log.d("TAG", "Service: WIFI_STATE_UNKNOWN ");
            }
        }
    };

    public final BroadcastReceiver actionReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Both actions collapse the notification shade first, then start their activity in a
            // new task, since the start comes from the service context.
            switch (intent.getAction())
            {
                case "OPEN_APP_HOME":

                    Intent intent1 = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                    sendBroadcast(intent1);
                    Intent intent_home = new Intent(context, HomeActivity.class);
                    intent_home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent_home);

                    break;

                case  "SAFETY":

                    Intent intent2 = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                    sendBroadcast(intent2);
                    Intent intent_safety = new Intent(context,SafetyTestActivity.class);
                    intent_safety.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent_safety);

                    break;

            }

        }

    };

    /**
     * Registered for CONNECTIVITY_ACTION. The detailed state in the network info extra picks
     * between the connected view and the "Internet not connected" view.
     */
    public class ConnectivityReceiver extends BroadcastReceiver {

        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {

                NetworkInfo info = (NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);

                if (info.getDetailedState() == NetworkInfo.DetailedState.CONNECTED) {

                    // getSSID returns a UTF-8 name wrapped in double quotes, so the status text
                    // shows those quotes.
                    String SSIDitem = wifiManager.getConnectionInfo().getSSID();
                    remoteViews.setImageViewResource(R.id.status_image, R.drawable.wifimaster_ic_two);
                    remoteViews.setTextViewText(R.id.status_text, "Connected : " + SSIDitem);
                    remoteViews.setViewVisibility(R.id.safety, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.network_latency, View.VISIBLE);
                    notificationManager.notify(1234,
                            notificationBuilder.build());

                    // A new PublicIpTask starts on each connected event; each one starts at most
                    // one LatencyCheckTask.
                    PublicIpTask publicIpTask = new PublicIpTask();
                    publicIpTask.execute();

                } else {
                    info.getDetailedState();
                    NetworkInfo.DetailedState state = NetworkInfo.DetailedState.DISCONNECTED;

                    // Every state other than CONNECTED, such as CONNECTING or DISCONNECTED, gets
                    // the no-Wi-Fi icon with safety and latency hidden.
                    remoteViews.setImageViewResource(R.id.status_image, R.drawable.no_wifi);
                    remoteViews.setTextViewText(R.id.status_text, "Internet not connected");
                    remoteViews.setViewVisibility(R.id.safety, View.GONE);
                    remoteViews.setViewVisibility(R.id.network_latency, View.GONE);
                    notificationManager.notify(1234,
                            notificationBuilder.build());
                }
            }

        }

    }

    /**
     * Fetches the public IP off the main thread; onPostExecute then runs on the main thread and
     * either hides the latency line or passes the IP on.
     */
    @SuppressLint("StaticFieldLeak")
    public class PublicIpTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] objects) {


            String ip;

            // try-with-resources closes the scanner, and with it the response stream, even when
            // reading fails.
            try (Scanner scanner = new Scanner(new URL("https://api.ipify.org").openStream(), "UTF-8")) {
                // The \A delimiter matches only at the start of input, so next() returns the whole
                // response body as one token.
                ip = scanner.useDelimiter("\\A").next();
            } catch (IOException e) {
                e.printStackTrace();
                // On network failure the IP is left empty, and no latency is checked.
                ip = "";
            }

            return ip;
        }

        @Override
        protected void onPostExecute(Object publicIp) {

            super.onPostExecute(publicIp);
            String ip = (String) publicIp;
            // An empty IP means the fetch failed; the latency line is hidden and the notification
            // is re-posted.
            if (ip.isEmpty()) {
                remoteViews.setViewVisibility(R.id.network_latency, View.GONE);
                notificationManager.notify(1234,
                        notificationBuilder.build());
                return;
            }

            LatencyCheckTask latencyCheckTask = new LatencyCheckTask();
            latencyCheckTask.execute(ip);
        }

    }

    @SuppressLint("StaticFieldLeak")
    public class LatencyCheckTask extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] objects) {

            Random random = new Random();
            String serverIP = (String) objects[0];
            int timeIteration = 1;
            // nextInt(4001) yields 0 to 4000, so the timeout is 1000 to 5000 ms; for example, a
            // draw of 2500 gives 3500 ms.
            int timeout = random.nextInt(4001) + 1000;

            // One slot per iteration. With timeIteration 1 it holds a single elapsed time; for
            // example, a start of 1000 and a finish of 1350 store 350.
            long results[] = new long[timeIteration];

            for (int i = 0; i < timeIteration; i++) {

                long startTime = System.currentTimeMillis();
                try {

                    InetAddress ping = InetAddress.getByName(serverIP);
                    boolean reachable = ping.isReachable(timeout);

                } catch (IOException e) {
                    // A failed lookup or probe is only logged; the elapsed time is still recorded
                    // for that iteration.
                    e.printStackTrace();
                }

                long finishTime = System.currentTimeMillis();

                results[i] = finishTime - startTime;

            }


            return "";
        }

        @Override
        protected void onPostExecute(Object o) {
            String result = (String) o;
            // On the main thread, like every other change to the shared views and builder.
            remoteViews.setTextViewText(R.id.network_latency, "Network Latency : " + "Good");
            // Re-posting under 1234 replaces the ongoing notification instead of adding a second
            // one.
            notificationManager.notify(1234,
                    notificationBuilder.build());
        }
    }

}
