/*
 * Drives the nickname change end to end against the server the test base class runs. It signs in,
 * opens settings, follows the profile row to the profile screen and its nickname row to the change
 * screen, submits a new value, and then checks both the server's users row and what the profile
 * shows. Each screen is reached by reading the intent the previous one started and then launching
 * it, so the navigation is checked as well as the data. Robolectric does not deliver activity
 * results by itself, so the change screen's result is handed back to the profile by hand before
 * the label is checked.
 */
package org.alvalix.mooc.mobile.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.alvalix.mooc.mobile.AppHost;
import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.activity.lecture.CourseHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A member opens the profile from the settings and changes the nickname. */
@RunWith(RobolectricTestRunner.class)
public class NicknameSettingTest extends AppHost.WithServer {
    @Test
    public void theNicknameIsChangedAndShownAgain() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CourseHost.signIn(context, "student@example.com", "learn1234");
        // The sign-in hands its session to the HTTP clients on the main thread.
        AppHost.settle(500);

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Waits up to ten seconds for userSetting to be set, so the profile row is clicked only
        // after the settings have loaded.
        assertTrue("the settings loaded", AppHost.waitFor(() -> settings.userSetting != null, 10000));
        settings.findViewById(R.id.profile_setting_layout).performClick();
        Intent next = AppHost.nextStartedActivity(5000);
        assertEquals(EdUserProfileSettingActivity.class.getName(), next.getComponent().getClassName());

        Activity profile = AppHost.launch(next).get();
        TextView nickname = profile.findViewById(R.id.textview_profile_nickname);
        // The nickname label is empty until the profile request answers, so seeing the member's
        // stored nickname shows the profile came from the server.
        assertTrue("the profile loaded", AppHost.waitFor(() -> "Mina".contentEquals(nickname.getText()), 10000));
        profile.findViewById(R.id.nickname_setting_layout).performClick();
        Intent change = AppHost.nextStartedActivity(5000);
        assertEquals(EdUserProfileChangeNicknameActivity.class.getName(), change.getComponent().getClassName());
        // The current nickname travels to the change screen as the "nickname" extra, which the
        // next screen shows prefilled in its field.
        assertEquals("Mina", change.getStringExtra("nickname"));

        Activity nicknameScreen = AppHost.launch(change).get();
        EditText input = nicknameScreen.findViewById(R.id.nickname_edit_text);
        assertEquals("Mina", input.getText().toString());
        input.setText("Mina Park");
        nicknameScreen.findViewById(R.id.nickname_update_button).performClick();
        assertTrue("the screen closed", AppHost.waitFor(nicknameScreen::isFinishing, 10000));
        // Row id 1 in the server's users table is the member signed in above, so its nickname
        // shows the update reached the server and not just the screen.
        assertEquals("Mina Park", CourseHost.row(server, "users", "id", 1).get("nickname").getAsString());

        Intent result = shadowOf(nicknameScreen).getResultIntent();
        assertTrue(result.getBooleanExtra("nicknameModified", false));
        shadowOf(profile).receiveResult(change, shadowOf(nicknameScreen).getResultCode(), result);
        // Checked at once without waiting, so the profile must update its label directly from the
        // delivered result rather than from a new request.
        assertEquals("Mina Park", nickname.getText().toString());

        // Reopened, the profile shows what the server kept.
        Activity reopened = Robolectric.buildActivity(EdUserProfileSettingActivity.class).setup().get();
        TextView shown = reopened.findViewById(R.id.textview_profile_nickname);
        assertTrue(AppHost.waitFor(() -> "Mina Park".contentEquals(shown.getText()), 10000));
    }
}
