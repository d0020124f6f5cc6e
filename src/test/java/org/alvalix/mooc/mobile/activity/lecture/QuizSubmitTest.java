package org.alvalix.mooc.mobile.activity.lecture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.alvalix.mooc.mobile.AppHost;
import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.constant.Const;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A student answers every question of a test quiz, submits it and sees the score the server gave. */
@RunWith(RobolectricTestRunner.class)
public class QuizSubmitTest extends AppHost.WithServer {
    @Test
    public void aSubmittedQuizShowsTheServersScore() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CourseHost.signIn(context, "student@example.com", "learn1234");
        CourseHost.fetchRole(1);
        // The first open can race the new session into the loopj client; a person opens it again.
        QuizActivity activity = openQuiz(context);
        if (activity == null) {
            activity = openQuiz(context);
        }
        assertTrue("the quiz came", activity != null);
        ViewGroup pager = activity.findViewById(R.id.pager_quiz);

        choose(pager.getChildAt(1), "class");
        choose(pager.getChildAt(2), "int");
        choose(pager.getChildAt(2), "boolean");
        ((EditText) pager.getChildAt(3).findViewById(R.id.answer_submit)).setText("java virtual machine");
        ((EditText) pager.getChildAt(4).findViewById(R.id.answer_submit)).setText("Bytecode runs on any JVM.");

        pager.getChildAt(5).findViewById(R.id.btn_final_submit).performClick();
        assertTrue("the server scored it", AppHost.waitFor(() -> CourseHost.row(server, "quizSubmissions", "quizId", 1) != null, 10000));
        JsonObject submission = CourseHost.row(server, "quizSubmissions", "quizId", 1);
        int score = submission.get("score").getAsInt();
        int total = submission.get("totalScore").getAsInt();
        // single, multiple and short answer right; the essay waits for the staff
        assertEquals(30, score);
        assertEquals(50, total);

        String expected = Const.QuizResources.getScoreSpan(activity, false, false, total, score).toString();
        assertTrue("the result page shows the server's score",
                AppHost.waitFor(() -> expected.equals(statusText(pager)), 10000));
    }

    private static void choose(View page, String text) {
        ViewGroup group = (ViewGroup) page;
        CompoundButton button = find(group, text);
        assertNotNull("no choice " + text, button);
        button.performClick();
    }

    private static CompoundButton find(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof CompoundButton && text.contentEquals(((CompoundButton) child).getText())) {
                return (CompoundButton) child;
            }
            if (child instanceof ViewGroup) {
                CompoundButton found = find((ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String statusText(ViewGroup pager) {
        for (int i = pager.getChildCount() - 1; i >= 0; i--) {
            TextView status = pager.getChildAt(i).findViewById(R.id.status);
            if (status != null && status.getText().length() > 0) {
                return status.getText().toString();
            }
        }
        return null;
    }

    /** Opens the quiz; null when its intro, four questions and review page did not come. */
    private static QuizActivity openQuiz(Context context) {
        QuizActivity activity = Robolectric.buildActivity(QuizActivity.class,
                QuizActivity.createIntent(context, "intro-to-java", "1", "102", "1", "11", 11, "QUIZ", true, false)).setup().get();
        ViewGroup pager = activity.findViewById(R.id.pager_quiz);
        return AppHost.waitFor(() -> pager != null && pager.getChildCount() == 6, 10000) ? activity : null;
    }
}
