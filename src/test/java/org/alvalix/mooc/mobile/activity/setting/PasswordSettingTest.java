/*
 * Checks the password change screen, which is opened with the initPwd extra set to true. The
 * current password is checked as the person types and leaves the field, and the warning text and
 * the update button swap visibility with the outcome of that check. A change that is submitted
 * must be saved on the server and confirmed in a dialog whose button closes the screen. The type
 * helper moves focus away after setting each field, so that the screen's handling of a field being
 * left runs as it would for a person.
 */
package org.alvalix.mooc.mobile.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.alvalix.mooc.mobile.AppHost;
import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.activity.lecture.CourseHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A member changes the e-mail login password; a wrong current password is refused. */
@RunWith(RobolectricTestRunner.class)
public class PasswordSettingTest extends AppHost.WithServer {
    /** Types into the field and leaves it, as a person moving to the next field does. */
    private static void type(EditText field, String text, EditText next) {
        // Focus goes to the field first so that moving it to next afterwards counts as leaving
        // this field.
        field.requestFocus();
        field.setText(text);
        next.requestFocus();
    }

    @Test
    public void thePasswordIsChangedOnlyWithTheRightCurrentOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CourseHost.signIn(context, "new@example.com", "hello1234");
        // The sign-in hands its session to the HTTP clients on the main thread.
        AppHost.settle(500);
        Intent intent = new Intent(context, EdUserEmailLoginPasswordSettingActivity.class).putExtra("initPwd", true);
        Activity screen = Robolectric.buildActivity(EdUserEmailLoginPasswordSettingActivity.class, intent).setup().get();
        EditText current = screen.findViewById(R.id.current_password);
        EditText newPassword = screen.findViewById(R.id.new_password);
        EditText confirm = screen.findViewById(R.id.confirm_new_password);
        View wrong = screen.findViewById(R.id.wrong_password_text);
        View update = screen.findViewById(R.id.password_update_button);

        // guess1234 is not the password used to sign in, so leaving the field must bring up the
        // warning and keep the update button hidden.
        type(current, "guess1234", newPassword);
        type(newPassword, "fresh5678", confirm);
        // The confirmation is set without moving focus, since no field follows it to take focus.
        confirm.setText("fresh5678");
        assertTrue("the wrong password is refused", AppHost.waitFor(() -> wrong.getVisibility() == View.VISIBLE, 10000));
        assertEquals("no change can be sent", View.GONE, update.getVisibility());

        // Typing the sign-in password into the same field and leaving it again runs the check a
        // second time, which now shows the button and hides the warning.
        type(current, "hello1234", newPassword);
        assertTrue("the right password is accepted", AppHost.waitFor(() -> update.getVisibility() == View.VISIBLE, 10000));
        assertEquals(View.GONE, wrong.getVisibility());
        update.performClick();

        // Row id 4 in the users table belongs to the member signed in above.
        assertTrue("the server kept the new password", AppHost.waitFor(
                () -> "fresh5678".equals(CourseHost.row(server, "users", "id", 4).get("password").getAsString()), 10000));
        // The expected message is read from the app's resources, so the check follows whatever
        // text the string resource holds.
        String success = context.getString(R.string.user_email_login_password_modification_success_message);
        assertTrue("the change is confirmed", AppHost.waitFor(() -> AppHost.dialogTexts().contains(success), 10000));
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the success dialog is what finishes the screen, as the following wait checks.
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.waitFor(screen::isFinishing, 5000));
    }
}
