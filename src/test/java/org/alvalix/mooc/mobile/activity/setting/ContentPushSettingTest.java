/*
 * Signs in against the test server, first as a student and then as a manager, and opens the
 * push-by-content settings screen for each. The helper open performs the sign-in, a pause and the
 * screen build in that order, and it blocks until the screen's settings have arrived. The student
 * screen must hide both the grading-period switch and the course-admission switch. The manager
 * screen must show both of them. Each click by the manager is confirmed by polling the server's
 * users row until the matching pushContents flag reads false.
 */
package org.alvalix.mooc.mobile.activity.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.Switch;

import org.alvalix.mooc.mobile.AppHost;
import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.activity.lecture.CourseHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The push switches by content type: the two manager-only ones show and save for a manager alone. */
@RunWith(RobolectricTestRunner.class)
public class ContentPushSettingTest extends AppHost.WithServer {
    /**
     * Returns only after the today switch reads checked, so a caller can inspect or click the
     * other switches without racing the settings load.
     */
    private static Activity open(String email, String password) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CourseHost.signIn(context, email, password);
        // The sign-in hands its session to the HTTP clients on the main thread.
        AppHost.settle(500);
        Activity screen = Robolectric.buildActivity(EdUserPushNotificationSettingByContentActivity.class).setup().get();
        Switch today = screen.findViewById(R.id.today_push_notification_setting_switch);
        // The today switch serves as the sign that loading is done, so this wait ends only if the
        // signed-in account has that push turned on.
        assertTrue("the settings came", AppHost.waitFor(today::isChecked, 10000));
        return screen;
    }

    @Test
    public void managerSwitchesShowAndSaveForAManagerOnly() throws Exception {
        Activity student = open("student@example.com", "learn1234");
        assertFalse(student.findViewById(R.id.course_register_request_push_notification_setting_switch).isShown());
        assertFalse(student.findViewById(R.id.grading_period_push_notification_setting_switch).isShown());

        // This second sign-in comes after the student's screen was built, and the manager's screen
        // is built under the new session.
        Activity manager = open("prof@example.com", "teach1234");
        Switch grading = manager.findViewById(R.id.grading_period_push_notification_setting_switch);
        Switch admission = manager.findViewById(R.id.course_register_request_push_notification_setting_switch);
        assertTrue(grading.isShown() && admission.isShown());
        grading.performClick();
        assertTrue("the server kept it", AppHost.waitFor(() -> !CourseHost.row(server, "users", "id", 2)
                .getAsJsonObject("pushContents").get("enabledEvaluationPeriod").getAsBoolean(), 10000));
        // Admission is clicked only once the grading switch is enabled again.
        assertTrue(AppHost.waitFor(grading::isEnabled, 10000));
        admission.performClick();
        assertTrue("the server kept it", AppHost.waitFor(() -> !CourseHost.row(server, "users", "id", 2)
                .getAsJsonObject("pushContents").get("enabledCourseAdmissionRequest").getAsBoolean(), 10000));
    }
}
