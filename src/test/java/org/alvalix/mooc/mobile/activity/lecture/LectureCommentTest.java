package org.alvalix.mooc.mobile.activity.lecture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;

import org.alvalix.mooc.mobile.AppHost;
import org.alvalix.mooc.mobile.account.CourseManager;
import org.alvalix.mooc.mobile.databinding.ActivityLectureBinding;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** A student comments on a lecture and replies to the comment; the lecture page lists both. */
@RunWith(RobolectricTestRunner.class)
public class LectureCommentTest {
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
    public void aCommentAndItsReplyAreListedOnTheLecturePage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CourseHost.signIn(context, "student@example.com", "learn1234");
        Intent intent = LectureActivity.newLectureIntentSimple(context, "intro-to-java", "What is Java?", "101", "1",
                "lecture", "1", "11", 11, "LECTURE", true);
        LectureActivity activity = Robolectric.buildActivity(LectureActivity.class, intent).setup().get();
        ActivityLectureBinding binding = activity.getContentBinding();
        LectureActivity.WebBridge page = CourseHost.bridge(binding.lectureLayout.webView);
        // the screen has the user's role in the course before the page offers the editor
        assertTrue(AppHost.waitFor(() -> CourseManager.INSTANCE.getRolePriority().isHigherThanStudent(), 10000));

        CourseHost.call(() -> page.initCommentEditor("", "lecture", "101"));
        AppHost.settle(200);
        assertTrue("the editor opened", binding.getCommentViewModel().isEditorVisible().get());
        binding.commentLayout.commentEditor.commentEdit.setText("Runs everywhere, nice.");
        binding.commentLayout.commentEditor.sendButton.performClick();
        assertTrue("the server kept the comment", AppHost.waitFor(() -> comment("Runs everywhere, nice.") != null, 10000));
        AppHost.settle(300);
        assertTrue(CourseHost.lastScript(binding.lectureLayout.webView).contains("onCompleteCommentPost"));

        int commentId = comment("Runs everywhere, nice.").get("id").getAsInt();
        CourseHost.call(() -> page.initReplyEditor("", String.valueOf(commentId)));
        // a person takes a moment to write; the send button ignores taps closer than its window
        AppHost.settle(1200);
        binding.commentLayout.commentEditor.commentEdit.setText("Agreed!");
        binding.commentLayout.commentEditor.sendButton.performClick();
        assertTrue("the server kept the reply", AppHost.waitFor(() -> CourseHost.row(server, "replies", "commentId", commentId) != null, 10000));
        AppHost.settle(300);
        assertTrue(CourseHost.lastScript(binding.lectureLayout.webView).contains("onCompleteReplyPost"));

        String lecturePage = CourseHost.page("intro-to-java/lecture/101");
        int commentAt = lecturePage.indexOf("Runs everywhere, nice.");
        assertTrue("the page lists the comment", commentAt > 0);
        assertTrue("the page lists the reply under it", lecturePage.indexOf("Agreed!") > commentAt);
        assertEquals("not private", false, comment("Runs everywhere, nice.").get("isPrivate").getAsBoolean());
    }

    private static JsonObject comment(String content) {
        return CourseHost.row(server, "comments", "content", content);
    }
}
