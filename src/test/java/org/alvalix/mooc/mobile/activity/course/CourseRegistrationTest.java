/*
 * Runs the sign-up path for a course that asks a question before enrollment. A new user opens the
 * course screen, waits for the title, taps register and answers the question in the dialog. The
 * test then checks that the server stored the request with status REQUEST and the answer, and that
 * a dialog says the request waits for approval.
 */
package org.alvalix.mooc.mobile.activity.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.alvalix.mooc.mobile.AppHost;
import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.activity.lecture.CourseHost;
import org.alvalix.mooc.mobile.customview.RegisterCoursesDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A new user registers for a course that asks a question and needs the professor's approval. */
@RunWith(RobolectricTestRunner.class)
public class CourseRegistrationTest extends AppHost.WithServer {
    @Test
    public void theAnsweredRequestWaitsForApproval() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // This user must not be enrolled yet, or the register button would not be shown.
        CourseHost.signIn(context, "new@example.com", "hello1234");
        Activity course = Robolectric.buildActivity(NewCourseActivity.class,
                NewCourseActivity.createIntent(context, "3", "web-basics")).setup().get();
        TextView title = course.findViewById(R.id.new_course_top_title_text);
        // The course details load in the background, so the test waits up to 10 s for the title
        // rather than reading it right away.
        assertTrue("the course came", AppHost.waitFor(() -> "Web Basics".contentEquals(title.getText()), 10000));
        View register = course.findViewById(R.id.constraintlayout_course_intro_register);
        // isShown() is true only if the view and all its parents are visible, so a hidden layout
        // around the button would fail here.
        assertTrue("the register button shows", register.isShown());

        // The question dialog opens in the background, so the test waits until the latest dialog
        // is a RegisterCoursesDialog.
        register.performClick();
        assertTrue("the course's question is asked",
                AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof RegisterCoursesDialog, 5000));
        Dialog question = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.dialogTexts().contains("Why do you want to take this course?"));
        ((EditText) question.findViewById(R.id.register_answer)).setText("To build my own homepage.");
        question.findViewById(R.id.btn_register).performClick();

        // CourseHost.row compares values as text and returns the last matching row, so the user id
        // 4 matches a numeric or a string field.
        assertTrue("the server kept the request", AppHost.waitFor(() -> CourseHost.row(server, "enrollments", "userId", 4) != null, 10000));
        JsonObject request = CourseHost.row(server, "enrollments", "userId", 4);
        assertEquals(3, request.get("courseId").getAsInt());
        // The status is REQUEST and not a completed enrollment, because this course needs
        // approval.
        assertEquals("REQUEST", request.get("status").getAsString());
        assertEquals("To build my own homepage.", request.get("answer").getAsString());
        String waiting = context.getString(R.string.course_register_result_request_msg);
        // The approval notice appears in a dialog, not in the course layout, so the test looks
        // through the dialog texts.
        assertTrue("the course says it waits for approval", AppHost.waitFor(() -> AppHost.dialogTexts().contains(waiting), 10000));
    }
}
