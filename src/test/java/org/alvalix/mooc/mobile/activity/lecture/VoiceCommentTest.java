package org.alvalix.mooc.mobile.activity.lecture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;

import java.io.InputStream;
import java.net.URL;

import org.alvalix.mooc.mobile.AppHost;
import org.alvalix.mooc.mobile.R;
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
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** A student records a voice comment on a lecture; the server keeps the comment and its MP3. */
@RunWith(RobolectricTestRunner.class)
public class VoiceCommentTest {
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
        ShadowAudioRecord.clearSource();
        AppHost.endProcess();
    }

    @Test
    public void aRecordedVoiceCommentIsUploadedAsMp3() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CourseHost.signIn(context, "student@example.com", "learn1234");
        // The device: the permissions the person grants, and a microphone hearing a 440 Hz tone in real time.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private long sample;

            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++, sample++) {
                    data[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * sample / 8000));
                }
                try {
                    Thread.sleep(size / 8);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
        // Frames are drawn as time passes, as on a device: left to itself Robolectric's Choreographer moves the clock
        // on with each frame, and the recorder's amplitude animation would run it to the three-minute limit at once.
        ShadowChoreographer.setPaused(true);
        Intent intent = LectureActivity.newLectureIntentSimple(context, "intro-to-java", "What is Java?", "101", "1",
                "lecture", "1", "11", 11, "LECTURE", true);
        LectureActivity activity = Robolectric.buildActivity(LectureActivity.class, intent).setup().get();
        ActivityLectureBinding binding = activity.getContentBinding();
        LectureActivity.WebBridge page = CourseHost.bridge(binding.lectureLayout.webView);
        assertTrue(AppHost.waitFor(() -> CourseManager.INSTANCE.getRolePriority().isHigherThanStudent(), 10000));
        CourseHost.call(() -> page.initCommentEditor("", "lecture", "101"));
        AppHost.settle(200);

        // the editor's more menu: "voice comment"
        binding.commentLayout.commentEditor.moreButton.performClick();
        AppHost.settle(200);
        ViewGroup menu = ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_listview);
        menu.getChildAt(0).performClick();
        AppHost.settle(200);
        assertEquals("the recorder shows", View.VISIBLE, binding.voiceRecordingView.getVisibility());
        View record = binding.voiceRecordingView.findViewById(R.id.progressbarRecording);
        record.performClick();
        assertTrue("recording", AppHost.waitFor(() -> binding.voiceRecordingView.isRecording(), 5000));
        AppHost.settle(1500);
        assertTrue("recording until the person stops it", binding.voiceRecordingView.isRecording());
        record.performClick();
        // a person takes a moment before sending
        AppHost.settle(1000);
        binding.commentLayout.commentEditor.sendButton.performClick();

        assertTrue("the server kept the voice comment", AppHost.waitFor(() -> voiceComment() != null, 10000));
        AppHost.settle(300);
        assertTrue(CourseHost.lastScript(binding.lectureLayout.webView).contains("onCompleteCommentPost"));
        JsonObject file = voiceComment().getAsJsonArray("aMaterials").get(0).getAsJsonObject();
        assertTrue("the page lists the voice comment's file",
                CourseHost.page("intro-to-java/lecture/101").contains(file.get("filename").getAsString()));
        byte[] mp3;
        try (InputStream in = new URL(server.baseUrl() + "/files/attachments/" + file.get("attachmentId").getAsInt() + "/"
                + file.get("filename").getAsString()).openStream()) {
            mp3 = in.readAllBytes();
        }
        assertTrue("an MP3 frame or an ID3 header", (mp3[0] & 0xff) == 0xff && (mp3[1] & 0xe0) == 0xe0
                || mp3[0] == 'I' && mp3[1] == 'D' && mp3[2] == '3');
    }

    /** The lecture's comment with a file, or null. */
    private static JsonObject voiceComment() {
        JsonObject comment = CourseHost.row(server, "comments", "typeId", 101);
        return comment != null && comment.getAsJsonArray("aMaterials").size() > 0 ? comment : null;
    }
}
