/*
 * Signs in as a student and opens the push-by-course settings screen. Each course row is located
 * by its displayed name through switchOf, whose null result doubles as the not-yet-loaded signal
 * for the waits. After the Java course is switched off, the test checks the change in three
 * places: the server's enrollments row, rows rebuilt from the list's own model, and a freshly
 * built screen that reloads from the server.
 */
package org.alvalix.mooc.mobile.activity.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import org.alvalix.mooc.mobile.AppHost;
import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.activity.lecture.CourseHost;
import org.alvalix.mooc.mobile.customview.SimpleListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A student turns off the push notifications of one course. */
@RunWith(RobolectricTestRunner.class)
public class CoursePushSettingTest extends AppHost.WithServer {
    /** The switch of the row that shows the course name, or null. */
    private static Switch switchOf(Activity screen, String courseName) {
        // Only direct children of the list are scanned, and the first row whose name matches wins.
        ViewGroup list = screen.findViewById(R.id.my_course_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.course_name_text);
            // Rows without a course_name_text view are skipped. contentEquals compares against any
            // CharSequence, so styled text still matches.
            if (name != null && courseName.contentEquals(name.getText())) {
                return row.findViewById(R.id.course_push_notification_setting_switch);
            }
        }
        return null;
    }

    @Test
    public void aCoursesPushIsTurnedOffAndStaysOff() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CourseHost.signIn(context, "student@example.com", "learn1234");
        // The sign-in hands its session to the HTTP clients on the main thread.
        AppHost.settle(500);
        Activity screen = Robolectric.buildActivity(EdUserPushNotificationSettingByCourseActivity.class).setup().get();
        // The row appears only once the course list has loaded, so the later lookups cannot return
        // null.
        assertTrue("the courses came", AppHost.waitFor(() -> switchOf(screen, "Introduction to Java") != null, 10000));
        Switch java = switchOf(screen, "Introduction to Java");
        assertTrue(java.isChecked());
        // The two courses start in opposite states, so reading back the wrong row would fail one
        // of these checks.
        assertFalse(switchOf(screen, "Everyday English Conversation").isChecked());

        java.performClick();
        // Polls the enrollments row with id 1 until enabledPush turns false.
        assertTrue("the server kept it", AppHost.waitFor(
                () -> !CourseHost.row(server, "enrollments", "id", 1).get("enabledPush").getAsBoolean(), 10000));
        assertTrue(AppHost.waitFor(java::isEnabled, 10000));

        // Rows made again from the list's model keep the new state.
        ((SimpleListView) screen.findViewById(R.id.my_course_list)).setItemLimit(-1, true);
        // A false result here shows the click updated the list's model, not just the old row view.
        assertFalse(switchOf(screen, "Introduction to Java").isChecked());

        // Reopened, the screen shows what the server kept.
        Activity reopened = Robolectric.buildActivity(EdUserPushNotificationSettingByCourseActivity.class).setup().get();
        assertTrue(AppHost.waitFor(() -> switchOf(reopened, "Introduction to Java") != null, 10000));
        // Holds only if the server kept the change, since the new screen loads its state afresh.
        assertFalse(switchOf(reopened, "Introduction to Java").isChecked());
    }
}
