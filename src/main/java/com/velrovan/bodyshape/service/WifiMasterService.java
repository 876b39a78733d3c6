/*
 * Foreground service that keeps an ongoing notification with a custom layout, which the user
 * cannot swipe away. Tapping the notification sends a "CALL_SETTING_MASTER" broadcast. The
 * service's own receiver handles it by collapsing the system dialogs and opening this app's
 * details page in system settings. onCreate builds the channel, notification and PendingIntent,
 * calls startForeground with id 1235, and then registers the receiver; onDestroy unregisters it.
 * The notification manager and builder are kept in static fields.
 */
package com.velrovan.bodyshape.service;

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
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.widget.RemoteViews;

import com.velrovan.bodyshape.R;

public class WifiMasterService extends Service {

    public static NotificationManager notificationManager;
    public static Notification.Builder notificationBuilder;
    public RemoteViews remoteViews;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        /* Access Your Layout Using REmoteViews since Its not directly accessible
         */
        remoteViews = new RemoteViews(getPackageName(), R.layout.wifi_master_service_layout);

        /*
        Click on the notification opens the app's settings page
         */
        Intent action = new Intent("CALL_SETTING_MASTER");
        action.putExtra("toastMessage", "close_service");
        // Request code 0 with FLAG_UPDATE_CURRENT means a later request with an equal intent
        // reuses the existing PendingIntent and replaces its extras.
        PendingIntent pendingAction = PendingIntent.getBroadcast(this, 0, action, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.main_ll, pendingAction);

        /*Notification channel for Android O and above*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // IMPORTANCE_NONE and no badge keep the channel silent. WifiStateService uses the same
            // "channelid", so both notifications share this channel's settings.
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
        this.startForeground(1235,
                notificationBuilder.build());

        // The runtime receiver listens only for the action the notification sends, so taps are
        // handled only while this service is alive.
        IntentFilter f = new IntentFilter();
        f.addAction("CALL_SETTING_MASTER");
        registerReceiver(closeReceiver, f);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(closeReceiver);
    }

    public final BroadcastReceiver closeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Only the filter's one action opens settings; anything else just logs.
            if (intent.getAction().equals("CALL_SETTING_MASTER")) {
                // click from the notification's pending intent
                Intent it = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                sendBroadcast(it);
                Intent myIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // NEW_TASK is needed because a service context has no task of its own to start an
                // activity in.
                myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // A "package" scheme URI carrying this app's package name selects whose details
                // page opens.
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                myIntent.setData(uri);
                startActivity(myIntent);

            } else {
                Log.d("TAG", "onReceive:  No Action");
            }

        }

    };
}
