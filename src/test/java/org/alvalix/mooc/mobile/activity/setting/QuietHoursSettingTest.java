/*
 * Covers the quiet hours on the push time screen: the switch, its mutual exclusion with the daily
 * push, and the start and end rows. Each row opens a dialog with three NumberPickers, for half of
 * the day, hour and half-hour step. Every change is checked in the pushTime object of the member's
 * users row on the server, where times are stored as four-digit 24-hour text, and then read back
 * by a freshly built screen. The second test repeats a pick with the language set to Arabic and
 * checks that the stored time still uses ASCII digits.
 */
package org.alvalix.mooc.mobile.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.Locale;

import org.alvalix.mooc.mobile.AppHost;
import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.activity.lecture.CourseHost;
import org.alvalix.mooc.mobile.enums.Preference;
import org.alvalix.mooc.mobile.extension.ContextExtensions;
import org.alvalix.mooc.mobile.extension.SharedPreferencesKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A member turns quiet hours on and sets them from noon to half past midnight. */
@RunWith(RobolectricTestRunner.class)
public class QuietHoursSettingTest extends AppHost.WithServer {
    /**
     * Reads pushTime from row id 4, the member the first test signs in as; the second test reads
     * row 1 directly instead.
     */
    private static JsonObject pushTime() {
        return CourseHost.row(server, "users", "id", 4).getAsJsonObject("pushTime");
    }

    /** Picks the time in the dialog the row opened and confirms it. */
    private static void pick(boolean morning, int hour, int halfHours) {
        // Takes the latest dialog, so this must be called right after the row click that opened
        // it. On half_day, 0 is morning and 1 is afternoon; on minute, 0 means :00 and 1 means
        // :30, as the expected values below show.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.half_day)).setValue(morning ? 0 : 1);
        ((NumberPicker) dialog.findViewById(R.id.hour)).setValue(hour);
        ((NumberPicker) dialog.findViewById(R.id.minute)).setValue(halfHours);
        dialog.findViewById(R.id.pbutton).performClick();
    }

    @Test
    public void quietHoursAreKeptAndShownAgain() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CourseHost.signIn(context, "new@example.com", "hello1234");
        // The sign-in hands its session to the HTTP clients on the main thread.
        AppHost.settle(500);
        Activity screen = Robolectric.buildActivity(EdUserPushNotificationTimeSettingActivity.class).setup().get();
        Switch quiet = screen.findViewById(R.id.etiquette_time_setting_switch);
        Switch daily = screen.findViewById(R.id.once_a_day_notification_setting_switch);
        TextView start = screen.findViewById(R.id.etiquette_start_time_setting_text);
        // The start time text stays empty until the settings arrive, so non-empty text marks the
        // load.
        assertTrue("the settings came", AppHost.waitFor(() -> start.getText().length() > 0, 10000));
        // This member starts with quiet hours off and the daily push on, which the switch flow
        // below reverses.
        assertFalse(quiet.isChecked());
        assertTrue(daily.isChecked());

        // Quiet hours and the daily push exclude each other: the app asks first.
        quiet.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits on the server rather than on the switch, so the change is known to be stored
        // before the daily flag is read.
        assertTrue("the server kept it", AppHost.waitFor(() -> pushTime().get("enabledEtiqMode").getAsBoolean(), 10000));
        assertFalse(pushTime().get("enabledDailyPushNotf").getAsBoolean());
        assertFalse(daily.isChecked());

        screen.findViewById(R.id.etiquette_start_time_setting_layout).performClick();
        // Afternoon, hour 12, step 0 is 12 PM, which is noon and is stored as 1200.
        pick(false, 12, 0);
        assertTrue("noon is 1200", AppHost.waitFor(() -> "1200".equals(pushTime().get("startTime").getAsString()), 10000));
        screen.findViewById(R.id.etiquette_end_time_setting_layout).performClick();
        // Morning, hour 12, step 1 is 12 AM plus thirty minutes; hour 12 in the morning becomes
        // 00, so it is stored as 0030.
        pick(true, 12, 1);
        assertTrue("half past midnight is 0030", AppHost.waitFor(() -> "0030".equals(pushTime().get("endTime").getAsString()), 10000));

        // Reopened, the screen shows the kept hours, and a row's dialog opens on its time.
        Activity reopened = Robolectric.buildActivity(EdUserPushNotificationTimeSettingActivity.class).setup().get();
        TextView shownStart = reopened.findViewById(R.id.etiquette_start_time_setting_text);
        TextView shownEnd = reopened.findViewById(R.id.etiquette_end_time_setting_text);
        assertTrue(AppHost.waitFor(() -> shownStart.getText().length() > 0, 10000));
        // Shown times put the AM or PM marker first, then the 12-hour clock: 1200 shows as PM
        // 12:00 and 0030 as AM 12:30.
        assertEquals("PM 12:00", shownStart.getText().toString());
        assertEquals("AM 12:30", shownEnd.getText().toString());
        assertTrue(((Switch) reopened.findViewById(R.id.etiquette_time_setting_switch)).isChecked());

        reopened.findViewById(R.id.etiquette_end_time_setting_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog maps the stored 0030 back to morning, hour 12, step 1, the same values that
        // were picked above.
        assertEquals(0, ((NumberPicker) dialog.findViewById(R.id.half_day)).getValue());
        assertEquals(12, ((NumberPicker) dialog.findViewById(R.id.hour)).getValue());
        assertEquals(1, ((NumberPicker) dialog.findViewById(R.id.minute)).getValue());
    }

    @Test
    public void aTimePickedInArabicIsKept() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Arabic writes its own digits; the screen makes it the process's language.
        Locale before = Locale.getDefault();
        // The language is committed to preferences before any screen is built, so the screen reads
        // it when it starts.
        SharedPreferencesKt.commit(ContextExtensions.getPreferences(context), Preference.LANGUAGE, "ar");
        try {
            // Quiet hours are on for this member.
            CourseHost.signIn(context, "student@example.com", "learn1234");
            AppHost.settle(500);
            Activity screen = Robolectric.buildActivity(EdUserPushNotificationTimeSettingActivity.class).setup().get();
            TextView start = screen.findViewById(R.id.etiquette_start_time_setting_text);
            assertTrue("the settings came", AppHost.waitFor(() -> start.getText().length() > 0, 10000));

            screen.findViewById(R.id.etiquette_start_time_setting_layout).performClick();
            // Afternoon, hour 3, step 1 is 3 PM plus thirty minutes, stored as 1530.
            pick(false, 3, 1);
            assertTrue("half past three in the afternoon is 1530",
                    AppHost.waitFor(() -> "1530".equals(CourseHost.row(server, "users", "id", 1).getAsJsonObject("pushTime").get("startTime").getAsString()), 10000));
        } finally {
            Locale.setDefault(before);
        }
    }
}
