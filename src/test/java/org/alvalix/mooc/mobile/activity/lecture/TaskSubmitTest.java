/*
 * Drives the task editor as a signed-in student against the test server, then reads the server's
 * rows to see what was kept. openTask builds TaskActivity for lecture 103, and the test presses
 * its buttons and answers the gallery pick as the system would. The first test polls the posts,
 * attachments and completions tables, because sending finishes later on other threads. The second
 * test edits the lecture row held in the server's own store. It puts the old end time back in
 * finally so the shared row is left as it was found.
 */
package org.alvalix.mooc.mobile.activity.lecture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.alvalix.mooc.mobile.AppHost;
import org.alvalix.mooc.mobile.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** A student submits a task with a photo from the gallery; the server keeps both, or a refusal is reported. */
@RunWith(RobolectricTestRunner.class)
public class TaskSubmitTest extends AppHost.WithServer {
    @Test
    public void aTaskIsSubmittedWithItsAttachment() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CourseHost.signIn(context, "student@example.com", "learn1234");
        CourseHost.fetchRole(1);
        // Granted before the activity starts, so the gallery path finds write access already held
        // and no permission request comes between the tap and the pick.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Activity activity = openTask(context);

        // The gallery (the host's part) answers the pick with a photo file.
        activity.findViewById(R.id.task_editor_gallery_btn).performClick();
        // The click only records an intent for a result; taking it here lets receiveResult answer
        // that same intent, which carries the request code back to the activity.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = new File(context.getCacheDir(), "dog.png");
        // A real 40x30 PNG is written into the cache directory, so whatever reads the picked file
        // for upload finds an actual image there.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("file://" + photo.getAbsolutePath())));

        ((EditText) activity.findViewById(R.id.task_editor)).setText("class Dog {\nvoid bark() {}\n}");
        activity.findViewById(R.id.editor_send_btn).performClick();

        // Polls for up to 10 s; row returns null until a post with lectureId 103 exists, and the
        // upload and post happen off the test thread.
        assertTrue("the server kept the submission", AppHost.waitFor(() -> CourseHost.row(server, "posts", "lectureId", 103) != null, 10000));
        JsonObject task = CourseHost.row(server, "posts", "lectureId", 103);
        assertEquals("TASK", task.get("type").getAsString());
        assertEquals(1, task.get("userId").getAsInt());
        // The editor's newlines are stored as <br>, so the check looks for the converted text;
        // contains leaves room for markup around it.
        assertTrue(task.get("content").getAsString().contains("class Dog {<br>void bark() {}<br>}"));
        assertEquals(1, task.getAsJsonArray("aMaterials").size());
        String downloadPath = task.getAsJsonArray("aMaterials").get(0).getAsJsonObject().get("downloadPath").getAsString();
        // The attachment id is whatever follows the first '=' in downloadPath; a path ending in
        // "=57" gives "57".
        String attachmentId = downloadPath.substring(downloadPath.indexOf('=') + 1);
        JsonObject attachment = CourseHost.row(server, "attachments", "id", attachmentId);
        assertNotNull("the photo was uploaded", attachment);
        assertTrue(attachment.get("commonYn").getAsBoolean());
        // Gives the main looper time to show the completion dialog that follows the server's
        // answer.
        AppHost.settle(300);
        assertTrue(AppHost.dialogTexts().contains(context.getString(R.string.task_complete_submit)));
        // A successful task submission also records lecture 103 as completed for this user.
        assertTrue("the lecture is done", CourseHost.row(server, "completions", "lectureId", 103) != null);
    }

    @Test
    public void aSubmissionTheServerRefusesIsReported() throws Exception {
        // The task's period has ended (the server's own row: CourseHost.row gives a copy).
        JsonObject lecture = ReflectionHelpers.callInstanceMethod(server.store(), "byId",
                ReflectionHelpers.ClassParameter.from(String.class, "lectures"), ReflectionHelpers.ClassParameter.from(Object.class, 103));
        // Kept so that finally can restore the row, which later tests read through the same store.
        String end = lecture.get("endYmdt").getAsString();
        // An end time in the past makes the server refuse the submission.
        lecture.addProperty("endYmdt", "2020-01-01 00:00:00");
        try {
            Context context = RuntimeEnvironment.getApplication();
            CourseHost.signIn(context, "student@example.com", "learn1234");
            CourseHost.fetchRole(1);
            Activity activity = openTask(context);

            ((EditText) activity.findViewById(R.id.task_editor)).setText("class Dog {}");
            activity.findViewById(R.id.editor_send_btn).performClick();

            // The refusal reaches the person only as the generic request-failure toast; it is
            // polled because the toast appears once the response is handled on the main looper.
            assertTrue("the user is told it was not saved", AppHost.waitFor(
                    () -> context.getString(R.string.exception_req_fail).equals(ShadowToast.getTextOfLatestToast()), 10000));
        } finally {
            lecture.addProperty("endYmdt", end);
        }
    }

    /**
     * Builds TaskActivity with the extras it reads, all ids passed as Strings and editorIsModify
     * false. setup() runs the lifecycle through resume so findViewById works at once.
     */
    private static Activity openTask(Context context) {
        Intent intent = new Intent(context, TaskActivity.class);
        intent.putExtra("lectureId", "103");
        intent.putExtra("editorIsModify", false);
        intent.putExtra("courseId", "1");
        intent.putExtra("courseName", "intro-to-java");
        intent.putExtra("menuId", "11");
        return Robolectric.buildActivity(TaskActivity.class, intent).setup().get();
    }
}
