/*
 * Opens the test quiz as a signed-in student and drives its pager. In the first test each question
 * page is answered, the last page's final submit is tapped, and the stored score is compared with
 * the status line on screen, which is built by the app's own score formatter. In the second test
 * the server's quiz row is edited before the quiz opens, and the test checks that a question with
 * "%" and "#" reaches its WebView without damage. Both tests share openQuizAsStudent, which opens
 * the quiz a second time if the first try shows no pages.
 */
package org.alvalix.mooc.mobile.activity.lecture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

import org.alvalix.mooc.mobile.AppHost;
import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.constant.Const;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/** A student answers every question of a test quiz, submits it and sees the score the server gave; questions reach their pages whole. */
@RunWith(RobolectricTestRunner.class)
public class QuizSubmitTest extends AppHost.WithServer {
    @Test
    public void aSubmittedQuizShowsTheServersScore() throws Exception {
        QuizActivity activity = openQuizAsStudent();
        // The pager has six pages: an intro at 0, four questions at 1 to 4, and the review page at
        // 5, which holds the final submit button.
        ViewGroup pager = activity.findViewById(R.id.pager_quiz);

        choose(pager.getChildAt(1), "class");
        choose(pager.getChildAt(2), "int");
        // Page 2 accepts more than one choice, so two clicks select two answers.
        choose(pager.getChildAt(2), "boolean");
        ((EditText) pager.getChildAt(3).findViewById(R.id.answer_submit)).setText("java virtual machine");
        ((EditText) pager.getChildAt(4).findViewById(R.id.answer_submit)).setText("Bytecode runs on any JVM.");

        // Submitting is only possible from the review page, which needs no extra confirm before
        // the server scores the quiz.
        pager.getChildAt(5).findViewById(R.id.btn_final_submit).performClick();
        assertTrue("the server scored it", AppHost.waitFor(() -> CourseHost.row(server, "quizSubmissions", "quizId", 1) != null, 10000));
        JsonObject submission = CourseHost.row(server, "quizSubmissions", "quizId", 1);
        int score = submission.get("score").getAsInt();
        int total = submission.get("totalScore").getAsInt();
        // single, multiple and short answer right; the essay waits for the staff
        assertEquals(30, score);
        assertEquals(50, total);

        // The expected text comes from the same formatter the app uses, so the test follows its
        // wording.
        String expected = Const.QuizResources.getScoreSpan(activity, false, false, total, score).toString();
        // The score appears later, so the test polls the pages' status views until the text
        // matches.
        assertTrue("the result page shows the server's score",
                AppHost.waitFor(() -> expected.equals(statusText(pager)), 10000));
    }

    @Test
    public void aQuestionWithPercentAndHashReachesItsPageWhole() throws Exception {
        // The server's own quiz row (CourseHost.row gives a copy).
        JsonObject quiz = ReflectionHelpers.callInstanceMethod(server.store(), "byId",
                ReflectionHelpers.ClassParameter.from(String.class, "quizzes"), ReflectionHelpers.ClassParameter.from(Object.class, 1));
        // This text has "%", which URL decoding would read as an escape, and "#", which would cut
        // the rest off, e.g. leaving "...in Java and in C".
        String question = "<p>What is 7 % 3 in Java and in C#?</p>";
        quiz.getAsJsonArray("questions").get(0).getAsJsonObject().addProperty("content", question);
        ViewGroup pager = openQuizAsStudent().findViewById(R.id.pager_quiz);

        // The test reads the last loadData call on the first question page's WebView, so it checks
        // what the app sent, not what was rendered.
        ShadowWebView.LoadData load = shadowOf((WebView) pager.getChildAt(1).findViewById(R.id.web_q)).getLastLoadData();
        // A WebView reads data as base64, or else as a URL: %xx escapes decoded, cut at '#'.
        String page = "base64".equals(load.encoding) ? new String(Base64.decode(load.data, Base64.DEFAULT), StandardCharsets.UTF_8)
                : Uri.decode(load.data.split("#", 2)[0]);
        // The failure message is the decoded page, so a failing run shows how the question was
        // damaged.
        assertTrue(page, page.contains(question));
    }

    /**
     * Clicks the button with this text anywhere under the page, and fails if there is none.
     */
    private static void choose(View page, String text) {
        ViewGroup group = (ViewGroup) page;
        CompoundButton button = find(group, text);
        assertNotNull("no choice " + text, button);
        button.performClick();
    }

    /**
     * Searches depth first in child order and returns the first CompoundButton whose text matches,
     * or null if there is none.
     */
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

    /**
     * Looks from the last page back and returns the first non-empty status text. While no score is
     * shown it returns null, which equals() treats as "not yet".
     */
    private static String statusText(ViewGroup pager) {
        for (int i = pager.getChildCount() - 1; i >= 0; i--) {
            TextView status = pager.getChildAt(i).findViewById(R.id.status);
            if (status != null && status.getText().length() > 0) {
                return status.getText().toString();
            }
        }
        return null;
    }

    /** Signs the student in and opens the quiz; the first open can race the new session into the loopj client, and a person opens it again. */
    private static QuizActivity openQuizAsStudent() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CourseHost.signIn(context, "student@example.com", "learn1234");
        CourseHost.fetchRole(1);
        // A null result means the six pages did not come within 10 s, and only one more try is
        // made.
        QuizActivity activity = openQuiz(context);
        if (activity == null) {
            activity = openQuiz(context);
        }
        assertTrue("the quiz came", activity != null);
        return activity;
    }

    /** Opens the quiz; null when its intro, four questions and review page did not come. */
    private static QuizActivity openQuiz(Context context) {
        QuizActivity activity = Robolectric.buildActivity(QuizActivity.class,
                QuizActivity.createIntent(context, "intro-to-java", "1", "102", "1", "11", 11, "QUIZ", true, false)).setup().get();
        ViewGroup pager = activity.findViewById(R.id.pager_quiz);
        // The null check stays inside the lambda because findViewById may return null, and 6 is
        // the intro, four questions and the review page.
        return AppHost.waitFor(() -> pager != null && pager.getChildCount() == 6, 10000) ? activity : null;
    }
}
