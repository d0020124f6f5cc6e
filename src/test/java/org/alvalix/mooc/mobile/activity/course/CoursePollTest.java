package org.alvalix.mooc.mobile.activity.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.JsonObject;

import org.alvalix.mooc.mobile.AppHost;
import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.activity.lecture.CourseHost;
import org.alvalix.mooc.mobile.activity.lecture.SurveyActivity;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** A student opens the course poll from the course page, answers it and sees the results. */
@RunWith(RobolectricTestRunner.class)
public class CoursePollTest {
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
    public void thePollOfTheCoursePageIsAnswered() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CourseHost.signIn(context, "student@example.com", "learn1234");
        Activity course = Robolectric.buildActivity(NewCourseActivity.class,
                NewCourseActivity.createIntent(context, "1", "intro-to-java")).setup().get();
        AppHost.settle(1000);

        NewCourseActivity.JsBridge page = CourseHost.bridge((WebView) course.findViewById(R.id.webview));
        CourseHost.call(() -> page.coursePoll("1"));
        Intent next = AppHost.nextStartedActivity(5000);
        assertNotNull("the poll opened", next);
        assertEquals(SurveyActivity.class.getName(), next.getComponent().getClassName());

        Activity poll = AppHost.launch(next).get();
        RadioGroup answers = poll.findViewById(R.id.radio_group);
        assertTrue("the answers came", AppHost.waitFor(() -> answers.getChildCount() == 3, 10000));
        for (int i = 0; i < answers.getChildCount(); i++) {
            RadioButton answer = (RadioButton) answers.getChildAt(i);
            if ("2 to 5 hours".contentEquals(answer.getText())) {
                answer.performClick();
            }
        }
        poll.findViewById(R.id.survey_submit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue("the server kept the vote", AppHost.waitFor(() -> CourseHost.row(server, "pollVotes", "userId", 1) != null, 10000));
        JsonObject vote = CourseHost.row(server, "pollVotes", "userId", 1);
        assertEquals(2, vote.get("detailId").getAsInt());
        // two of the two voters chose it
        String result = "2" + context.getString(R.string.survey_vote_desc) + " (100%)";
        assertTrue("the results show", AppHost.waitFor(() -> AppHost.visibleTexts(poll).contains(result), 10000));
    }
}
