package org.alvalix.mooc.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;

import org.alvalix.mooc.mobile.AppHost;
import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.activity.lecture.CourseHost;
import org.alvalix.mooc.mobile.activity.main.MainActivity;
import org.alvalix.mooc.mobile.customview.SimpleListView;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** A MANAGE link opens the approval screen once; the professor accepts a waiting student there. */
@RunWith(RobolectricTestRunner.class)
public class EdApprovalActivityTest {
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
    public void theCheckedStudentIsAccepted() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CourseHost.signIn(context, "prof@example.com", "teach1234");
        AppHost.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("edwith://open?type=MANAGE&courseId=3&typeId=0&courseName=web"), context, MainActivity.class));
        Intent opened = AppHost.nextStartedActivity(10000);
        assertEquals(EdApprovalActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("3", opened.getStringExtra("courseId"));
        assertNull("the link opens one screen", AppHost.nextStartedActivity(3000));
        Activity approval = AppHost.launch(opened).get();
        SimpleListView users = approval.findViewById(R.id.approval_user_answer_list);
        assertTrue("the waiting student is listed", AppHost.waitFor(() -> users.getChildCount() == 1, 10000));
        assertTrue(AppHost.visibleTexts(approval).contains("Mina (student@example.com)"));
        assertTrue(AppHost.visibleTexts(approval).contains("I build sites for my club."));

        ((CheckBox) users.getChildAt(0).findViewById(R.id.approval_user_checkbox)).setChecked(true);
        approval.findViewById(R.id.approval_ok_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue("the server accepted the request", AppHost.waitFor(
                () -> "NORMAL".equals(CourseHost.row(server, "enrollments", "id", 3).get("status").getAsString()), 10000));
        assertTrue("the server's answer is shown", AppHost.waitFor(() -> AppHost.dialogTexts().contains("1 approved"), 10000));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.waitFor(() -> users.getChildCount() == 0, 5000);
        assertEquals(0, users.getChildCount());
    }
}
