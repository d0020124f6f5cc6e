/*
 * Drives MyFirebaseMessagingService the way the push service does. It first confirms that the
 * service is the one the manifest declares for the messaging action, then hands it message and
 * new-token intents directly through Robolectric's service controller. For messages it checks the
 * posted notification's title and text, the launcher badge broadcast, and that opening the
 * notification lands on MainActivity's notification tab with the right inner list. For tokens it
 * checks that the token is stored locally and, when the server is up, registered there; the last
 * test stops the server and shows the token is kept even when registration fails.
 */
package org.alvalix.mooc.mobile.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import org.alvalix.mooc.mobile.fragment.main.NotificationFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** A push message, delivered as the push service does, reaches the person as a notification. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest extends AppHost.WithServer {
    @Test
    public void deliveredMessagesPostNotificationsThatOpenTheirListInTheNotificationTab() {
        Context app = RuntimeEnvironment.getApplication();
        // The push service delivers to the service the manifest declares for its action.
        Intent delivery = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(delivery, 0);
        // Exactly one service in the package may answer the action, and it must be this class, so
        // pushes reach the code under test.
        assertEquals(1, services.size());
        assertEquals(MyFirebaseMessagingService.class.getName(), services.get(0).serviceInfo.name);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // A news push opens the news list (page 1), a to-do push the to-do list (page 0).
        String[][] pushes = {{"NEWS", "New notice", "Week 2 is open"}, {"TODO", "Task due", "Submit task 1 by Friday"}};
        for (int i = 0; i < pushes.length; i++) {
            String type = pushes[i][0];
            String title = pushes[i][1];
            // Each message copies the delivery intent, keeping its action and package, and adds
            // the payload as extras.
            Intent message = new Intent(delivery);
            message.putExtra("title", title);
            message.putExtra("content", pushes[i][2]);
            message.putExtra("type", type);
            // The badge is sent as the text "3"; the broadcast checked below carries it as the
            // integer 3.
            message.putExtra("badge", "3");
            Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);

            // Notifications add up across the loop, so after push i the manager holds i + 1;
            // posted is a final copy the lambda can capture.
            int posted = i + 1;
            assertTrue("a notification was posted", AppHost.waitFor(() -> shadowOf(manager).size() == posted, 10000));
            // The notification is found by title, since notifications from earlier pushes remain
            // posted.
            Notification notification = shadowOf(manager).getAllNotifications().stream()
                    .filter(n -> title.equals(n.extras.getCharSequence(Notification.EXTRA_TITLE).toString())).findFirst().get();
            assertEquals(pushes[i][2], notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            assertTrue("the launcher's badge count was updated", AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication())
                    .getBroadcastIntents().stream().anyMatch(b -> "android.intent.action.BADGE_COUNT_UPDATE".equals(b.getAction())
                            && b.getIntExtra("badge_count", 0) == 3), 5000));

            // The person opens the notification.
            Intent open = shadowOf(notification.contentIntent).getSavedIntent();
            // The intent saved in the notification's PendingIntent must target MainActivity.
            assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
            MainActivity main = (MainActivity) AppHost.launch(open).get();
            ViewPager pager = main.findViewById(R.id.pager);
            // Page 1 of the main pager is the notification tab.
            assertTrue("the notification tab is shown", AppHost.waitFor(() -> pager.getCurrentItem() == 1, 5000));
            NotificationFragment tab = (NotificationFragment) main.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof NotificationFragment).findFirst().get();
            int list = "TODO".equals(type) ? 0 : 1;
            assertTrue(type + " opens its list", AppHost.waitFor(() -> tab.getCurrentPage() == list, 5000));
        }
    }

    @Test
    public void aNewTokenIsSavedAndRegisteredWithTheServer() {
        Intent newToken = new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "push-token-renewed");
        Robolectric.buildService(MyFirebaseMessagingService.class, newToken).create().startCommand(0, 1);

        assertTrue("the token reached the server", AppHost.waitFor(() -> server.store().rows("devices").stream()
                .anyMatch(d -> "push-token-renewed".equals(d.get("deviceToken").getAsString())), 10000));
        // Read after the server row exists, so both the server and the local store show the
        // renewed token.
        assertEquals("push-token-renewed", DevicePushSettingPreferenceManager.getGCMRegistrationId(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void aNewTokenWhileTheServerIsUnreachableIsSavedForLater() throws Exception {
        // The port is kept so the server can be restarted at the same address the app already
        // uses.
        int port = server.port();
        server.stop();
        try {
            Intent newToken = new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "push-token-offline");
            Robolectric.buildService(MyFirebaseMessagingService.class, newToken).create().startCommand(0, 1);

            // The failed registration's answer comes back on the main looper.
            AppHost.settle(3000);
            // Even though the request failed, the token is saved locally for a later registration.
            assertEquals("push-token-offline", DevicePushSettingPreferenceManager.getGCMRegistrationId(RuntimeEnvironment.getApplication()));
        } finally {
            // Restarting in finally reassigns the shared static server, so tests after this one
            // run against a live server even if an assertion failed.
            server = StandInServer.start(port);
        }
    }
}
