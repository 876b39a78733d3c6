/*
 * Creates the service, checks the ongoing foreground notification it posts with its layout, and
 * sends the broadcast that notification uses. It then expects the app's system settings page to
 * open and no receiver to remain once the service is destroyed.
 */
package com.velrovan.bodyshape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.velrovan.bodyshape.service.WifiMasterService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

/** Runs the service as the host does; its notification's broadcast opens this app's settings page. */
@RunWith(RobolectricTestRunner.class)
public class WifiMasterServiceTest {

    @Test
    public void ongoingNotificationAndItsBroadcastOpenAppSettings() {
        // create() alone is enough: the foreground notification and the receiver must already
        // exist after onCreate.
        ServiceController<WifiMasterService> controller = Robolectric.buildService(WifiMasterService.class).create();
        WifiMasterService service = controller.get();

        assertEquals(1235, shadowOf(service).getLastForegroundNotificationId());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // The ongoing flag keeps the user from swiping the notification away.
        assertNotEquals(0, notification.flags & Notification.FLAG_ONGOING_EVENT);
        assertEquals(R.layout.wifi_master_service_layout, notification.contentView.getLayoutId());

        // This action is the one the service's receiver listens for.
        service.sendBroadcast(new Intent("CALL_SETTING_MASTER"));
        // Broadcasts reach the receiver through the main looper, so it must run before the started
        // activity can be read.
        ShadowLooper.idleMainLooper();
        // The settings page is started from the application, so the application shadow records it.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.getAction());
        assertEquals(Uri.parse("package:com.velrovan.bodyshape"), opened.getData());

        // Stopped, the service leaves no receiver behind.
        controller.destroy();
        // Destroying must unregister the receiver; a leftover one would still appear in this list.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().isEmpty());
    }
}
