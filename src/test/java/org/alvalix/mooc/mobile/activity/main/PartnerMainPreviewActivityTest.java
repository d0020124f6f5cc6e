/*
 * Opens PartnerMainPreviewActivity for partner 2 as the partners menu does, confirms making it the
 * main page, and checks the result in three places. These are the server's user row, the partner
 * id and code kept in SharedPreferenceManager, and the result the preview returns. Two dialogs
 * come in turn, the question and then the confirmation, and each is read as the latest dialog. The
 * second tap therefore only works after the server has answered and the confirmation has replaced
 * the question.
 */
package org.alvalix.mooc.mobile.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import org.alvalix.mooc.mobile.AppHost;
import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.activity.lecture.CourseHost;
import org.alvalix.mooc.mobile.data.SharedPreferenceManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A partner's home, previewed from the partners menu, becomes the user's main page. */
@RunWith(RobolectricTestRunner.class)
public class PartnerMainPreviewActivityTest extends AppHost.WithServer {
    @Test
    public void thePreviewedPartnerBecomesMyMainPage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CourseHost.signIn(context, "student@example.com", "learn1234");
        // as the partners menu opens it
        Activity preview = AppHost.launch(new Intent(context, PartnerMainPreviewActivity.class).putExtra("partnerId", 2)).get();
        // The partner's home is loaded from the server, so its texts are polled for up to 10 s.
        assertTrue("the partner's home shows", AppHost.waitFor(() -> AppHost.visibleTexts(preview).contains("Boost picks"), 10000));
        assertTrue(AppHost.visibleTexts(preview).contains("Boost Academy"));

        preview.findViewById(R.id.set_to_partner_home_layout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // User 1's row on the server must end up with partnerId 2.
        assertTrue("the server keeps the user's main page",
                AppHost.waitFor(() -> CourseHost.row(server, "users", "id", 1).get("partnerId").getAsInt() == 2, 10000));
        // The local copy is written after the server's answer, so it is polled as well; the code
        // is read only once the id has arrived.
        assertTrue(AppHost.waitFor(() -> SharedPreferenceManager.getMyPartnerId(context) == 2, 5000));
        assertEquals("BOOST", SharedPreferenceManager.getMyPartnerCode(context));

        // the confirmation's button goes back to the home screen
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting the confirmation finishes the preview with RESULT_OK and a STATUS of GO_HOME,
        // which the caller uses to go back to the home screen.
        assertTrue(AppHost.waitFor(preview::isFinishing, 5000));
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        assertEquals("GO_HOME", shadowOf(preview).getResultIntent().getStringExtra("STATUS"));
    }
}
