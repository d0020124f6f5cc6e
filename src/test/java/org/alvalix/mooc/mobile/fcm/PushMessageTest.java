package org.alvalix.mooc.mobile.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;

import java.util.List;

import org.alvalix.mooc.mobile.AppHost;
import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.activity.main.MainActivity;
import org.alvalix.mooc.mobile.data.DevicePushSettingPreferenceManager;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** A push message, delivered as the push service does, reaches the person as a notification. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppHost.startServer(0);
    }

    @AfterClass
    public static void stopServer() {
        AppHost.stopServer(server);
    }

    @After
    public void endProcess() {
        AppHost.endProcess();
    }

    @Test
    public void deliveredMessagePostsANotificationThatOpensTheNotificationTab() {
        Context app = RuntimeEnvironment.getApplication();
        // The push service delivers to the service the manifest declares for its action.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(message, 0);
        assertEquals(1, services.size());
        assertEquals(MyFirebaseMessagingService.class.getName(), services.get(0).serviceInfo.name);
        message.putExtra("title", "New notice");
        message.putExtra("content", "Week 2 is open");
        message.putExtra("type", "NEWS");
        message.putExtra("badge", "3");
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue("a notification was posted", AppHost.waitFor(() -> shadowOf(manager).size() == 1, 10000));
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New notice", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Week 2 is open", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue("the launcher's badge count was updated", AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication())
                .getBroadcastIntents().stream().anyMatch(i -> "android.intent.action.BADGE_COUNT_UPDATE".equals(i.getAction())
                        && i.getIntExtra("badge_count", 0) == 3), 5000));

        // The person opens the notification.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        Activity main = AppHost.launch(open).get();
        ViewPager pager = main.findViewById(R.id.pager);
        assertTrue("the notification tab is shown", AppHost.waitFor(() -> pager.getCurrentItem() == 1, 5000));
    }

    @Test
    public void aNewTokenIsSavedAndRegisteredWithTheServer() {
        Intent newToken = new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "push-token-renewed");
        Robolectric.buildService(MyFirebaseMessagingService.class, newToken).create().startCommand(0, 1);

        assertTrue("the token reached the server", AppHost.waitFor(() -> server.store().rows("devices").stream()
                .anyMatch(d -> "push-token-renewed".equals(d.get("deviceToken").getAsString())), 10000));
        assertEquals("push-token-renewed", DevicePushSettingPreferenceManager.getGCMRegistrationId(RuntimeEnvironment.getApplication()));
    }
}
