/*
 * Checks both halves of the push flow in MyCustomGCM: the registration request that MainActivity's
 * start sends, and the notification shown when a push arrives. setUp goes offline first so the
 * activity starts without waiting on the image list.
 */
package com.selletix.makupphoto.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GcmTest {
    Application app;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshApp();
        AppTestSupport.goOffline(); // push registration needs no image list
        app = RuntimeEnvironment.getApplication();
        // setup runs onCreate, where the GCM registration is started; the first test reads that
        // request back.
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void startRegistersWithGcmUnderTheSenderId() {
        // Robolectric records started services instead of running them, so the REGISTER intent can
        // be inspected here.
        Intent register = shadowOf(app).getNextStartedService();
        assertEquals("com.google.android.c2dm.intent.REGISTER", register.getAction());
        assertEquals("com.google.android.gsf", register.getPackage());
        assertEquals("YOUR_GCM_APP_ID", register.getStringExtra("sender"));
        // The "app" extra is the PendingIntent that myGCM attaches to identify the application.
        assertNotNull(register.getParcelableExtra("app"));
    }

    @Test
    public void pushMessageShowsANotificationTitledWithTheAppName() {
        // The package name is added as the category, as GCM pushes carry it, so the broadcast
        // reaches MyCustomGCM's receiver.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .addCategory(app.getPackageName()).putExtra("message", "New hairstyles are in");
        app.sendBroadcast(push);
        // Idling the main looper delivers the broadcast, which runs onReceive.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        // The title is the appName that myGCM stored in preferences during setUp;
        // R.string.app_name is used only when no appName was stored.
        assertEquals("Makup Photo Editor (Demo)", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New hairstyles are in", notification.extras.getString(Notification.EXTRA_TEXT));
    }
}
