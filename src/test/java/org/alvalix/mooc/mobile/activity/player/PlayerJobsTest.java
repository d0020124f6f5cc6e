/*
 * Exercises PlayerActivity end to end from where a person reaches it. Those entry points are the
 * lecture page's bridge, the course intro, the script panel, the more menus, an offline download
 * and the background audio service. The class runs its own StandInServer. pickServerAddress takes
 * a free port once, because the app reads the address when its process starts. startServer gives
 * every test a fresh server on that port, and stopServer stops it and ends the app process.
 * playFromPage replays the page's initVideoPlayer call and returns the started intent. play and
 * startPlaying bring the video to playing, and watch moves the main looper's clock on in whole
 * seconds.
 */
package org.alvalix.mooc.mobile.activity.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.alvalix.mooc.mobile.AppHost;
import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.activity.course.NewCourseActivity;
import org.alvalix.mooc.mobile.activity.lecture.CourseHost;
import org.alvalix.mooc.mobile.activity.lecture.LectureActivity;
import org.alvalix.mooc.mobile.activity.main.MainActivity;
import org.alvalix.mooc.mobile.context.EdwithApp;
import org.alvalix.mooc.mobile.customview.PagerSlidingTabStrip;
import org.alvalix.mooc.mobile.customview.SimpleListView;
import org.alvalix.mooc.mobile.data.DownloadInfo;
import org.alvalix.mooc.mobile.databinding.ActivityLectureBinding;
import org.alvalix.mooc.mobile.databinding.ActivityPlayerBinding;
import org.alvalix.mooc.mobile.databinding.LayoutMoreMenu2LandscapeBinding;
import org.alvalix.mooc.mobile.databinding.LayoutPlayerControllerBinding;
import org.alvalix.mooc.mobile.databinding.LayoutSubtitleBinding;
import org.alvalix.mooc.mobile.databinding.MultiScriptListItemBinding;
import org.alvalix.mooc.mobile.network.CourseDownloader;
import org.alvalix.mooc.mobile.notification.player.AudioService;
import org.alvalix.mooc.mobile.player.PlayerManager;
import org.alvalix.mooc.mobile.util.StorageUtils;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/** The player's jobs, each from where a person starts it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class PlayerJobsTest {
    /**
     * Static so that every test's fresh server reuses the one address the app learned.
     */
    private static int port;
    private StandInServer server;

    /**
     * The app reads the server's address when it starts, before each test's own set-up; an app
     * of an earlier test class may have left its process-wide state behind.
     */
    @BeforeClass
    public static void pickServerAddress() throws Exception {
        // Clears process-wide state an earlier class's app left behind before this class picks its
        // address.
        AppHost.endProcess();
        // Port 0 lets the system choose a free port; that server is stopped at once and only its
        // port is kept.
        StandInServer first = AppHost.startServer(0);
        port = first.port();
        first.stop();
    }

    @AfterClass
    public static void forgetServerAddress() {
        // Clears the property holding this class's server address so a later class does not pick
        // it up.
        System.clearProperty("mooc.server");
    }

    /** Each test has a fresh server (its first data), at the same address. */
    @Before
    public void startServer() throws Exception {
        // A new server starts with its first data, so rows written by one test are not seen by the
        // next.
        server = StandInServer.start(port);
    }

    @After
    public void stopServer() {
        server.stop();
        // Ends the app process after every test so the next test's app starts anew against the new
        // server.
        AppHost.endProcess();
    }

    @Test
    public void aLecturePlaysFromTheLecturePageAndReturnsItsPosition() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CourseHost.signIn(context, "student@example.com", "learn1234");
        LectureActivity lecture = openLecture(context);
        ActivityLectureBinding lectureBinding = lecture.getContentBinding();

        // Replays the page's play button and returns the intent the lecture started for a result.
        ShadowActivity.IntentForResult started = playFromPage(lecture);
        // The lecture starts the player with request code 1002; receiveResult below answers this
        // same intent.
        assertEquals(1002, started.requestCode);
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, started.intent).setup();
        PlayerActivity player = controller.get();
        startPlaying(player);
        // This lecture has no slides: its slide button, or a group holding it, is hidden.
        LayoutPlayerControllerBinding controls = ((ActivityPlayerBinding) player.getContentBinding()).playerControllerBinding;
        boolean slidesShown = true;
        // Walks from buttonQuality up to, but not including, the controller's root, ANDing each
        // view's visibility; any view on the way that is not VISIBLE makes slidesShown false.
        for (View v = controls.buttonQuality; v != controls.getRoot(); v = (View) v.getParent()) {
            slidesShown &= v.getVisibility() == View.VISIBLE;
        }
        assertFalse("no slide button", slidesShown);
        // The position in whole seconds before the clock moves, so the expected result is that
        // plus 6 (0 becomes 6).
        long start = PlayerManager.getInstance().getCurrentPosition() / 1000;
        watch(6);

        // Back closes the player, which sets its result and posts its logs.
        player.onBackPressed();
        assertTrue("the player closed", AppHost.waitFor(player::isFinishing, 10000));
        ShadowActivity shadowPlayer = shadowOf(player);
        assertEquals(Activity.RESULT_OK, shadowPlayer.getResultCode());
        Intent result = shadowPlayer.getResultIntent();
        // currentTime comes back as a String of whole seconds.
        int seconds = Integer.parseInt(result.getStringExtra("currentTime"));
        assertEquals("the position after six seconds of play", start + 6, seconds);
        assertEquals("V-101", result.getStringExtra("postKey"));
        // Closing posts a play log for post 1001, whose runtime is the 6 seconds played.
        assertTrue("the play log was posted", AppHost.waitFor(() -> CourseHost.row(server, "playLogs", "postId", 1001) != null, 10000));
        JsonObject log = CourseHost.row(server, "playLogs", "postId", 1001);
        assertEquals("the seconds played", 6, log.get("runtime").getAsInt());
        assertTrue("the position is kept on a first play", AppHost.waitFor(() -> CourseHost.row(server, "videoRecords", "postId", 1001) != null, 10000));
        // On a first play the server keeps the returned position as the video record's startTime.
        assertEquals(seconds, CourseHost.row(server, "videoRecords", "postId", 1001).get("startTime").getAsInt());

        // Handing the result back makes the lecture tell the page through onClosedVideoPlayer,
        // with the seconds quoted as a string.
        shadowOf(lecture).receiveResult(started.intent, Activity.RESULT_OK, result);
        String script = CourseHost.lastScript(lectureBinding.lectureLayout.webView);
        assertTrue(script, script.contains("onClosedVideoPlayer") && script.contains("'" + seconds + "'"));
    }

    @Test
    public void captionsFromAVttAndATtmlFileShowTheLineOfTheTime() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CourseHost.signIn(context, "student@example.com", "learn1234");
        LectureActivity lecture = openLecture(context);

        // the page's captions are WebVTT files
        PlayerActivity player = play(playFromPage(lecture, null));
        watch(6);
        // After 6 s of play the second cue shows, in both languages.
        assertEquals(Arrays.asList("자바 프로그램은 가상 머신에서 실행됩니다.", "Java programs run on a virtual machine."), subtitles(player));
        watch(6);
        // After 12 s the third cue shows.
        assertEquals(Arrays.asList("그래서 한 번 작성하면 어디서나 실행됩니다.", "So you write once, run anywhere."), subtitles(player));
        player.onBackPressed();
        AppHost.waitFor(player::isFinishing, 10000);

        // the same captions as TTML files (what a download keeps)
        player = play(playFromPage(lecture, src -> src.replace(".vtt", ".ttml")));
        watch(3);
        // After 3 s the first cue shows, so both formats give the same lines at the same times.
        assertEquals(Arrays.asList("자바에 오신 것을 환영합니다.", "Welcome to Java."), subtitles(player));
        watch(9);
        assertEquals(Arrays.asList("그래서 한 번 작성하면 어디서나 실행됩니다.", "So you write once, run anywhere."), subtitles(player));
    }

    @Test
    public void aBookmarkAndAnABLoopAreSavedToTheServerAndReadBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CourseHost.signIn(context, "student@example.com", "learn1234");
        CourseHost.fetchRole(1);
        LectureActivity lecture = openLecture(context);
        PlayerActivity player = play(playFromPage(lecture));
        ActivityPlayerBinding binding = player.getContentBinding();

        // the script: one row a caption line
        binding.scriptControllerBinding.chkboxScript.performClick();
        // The script lists one row for each of the three caption lines.
        assertTrue("the script shows", AppHost.waitFor(() -> binding.scriptBinding.scriptList.getChildCount() == 3, 5000));

        // a bookmark on the second line
        scriptRow(binding, 1).scriptBookmarkCheckBox.performClick();
        // bookMarkIndex is the zero-based row, so 1 is the second line.
        assertTrue("the server kept the bookmark", AppHost.waitFor(() -> CourseHost.row(server, "bookmarks", "bookMarkIndex", 1) != null, 10000));
        assertEquals("VIDEO", CourseHost.row(server, "bookmarks", "bookMarkIndex", 1).get("postType").getAsString());

        // an A-B loop from the first line to the third
        scriptRow(binding, 0).scriptSectionAddCheckBox.performClick();
        // The start mark is left to settle before the end mark, which only closes a loop once a
        // start exists.
        AppHost.settle(300);
        scriptRow(binding, 2).scriptSectionAddCheckBox.performClick();
        assertTrue("the server kept the loop", AppHost.waitFor(() -> CourseHost.row(server, "loops", "loopStartIndex", 0) != null, 10000));
        JsonObject loop = CourseHost.row(server, "loops", "loopStartIndex", 0);
        // Start and end are kept as row indices, 0 and 2.
        assertEquals(2, loop.get("loopEndIndex").getAsInt());

        player.onBackPressed();
        AppHost.waitFor(player::isFinishing, 10000);

        // the next time the lecture plays, the player reads them back
        PlayerActivity again = play(playFromPage(lecture));
        ActivityPlayerBinding againBinding = again.getContentBinding();
        againBinding.scriptControllerBinding.chkboxScript.performClick();
        assertTrue("the script shows", AppHost.waitFor(() -> againBinding.scriptBinding.scriptList.getChildCount() == 3, 5000));
        // Bookmarks are read back from the server after the script shows, so the checked state is
        // polled.
        assertTrue("the bookmark is read back", AppHost.waitFor(() -> scriptRow(againBinding, 1).scriptBookmarkCheckBox.isChecked(), 5000));
        assertTrue("no other bookmark", !scriptRow(againBinding, 0).scriptBookmarkCheckBox.isChecked() && !scriptRow(againBinding, 2).scriptBookmarkCheckBox.isChecked());
        // The loop's first row shows its clear mark.
        assertEquals("the loop is read back", View.VISIBLE, scriptRow(againBinding, 0).scriptSectionClearCheckBox.getVisibility());
        // A row inside the loop hides its add mark.
        assertEquals("inside the loop", View.GONE, scriptRow(againBinding, 1).scriptSectionAddCheckBox.getVisibility());
    }

    @Test
    public void steppingBackALineWithNoBookmarksLeavesThePlayerAsItWas() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CourseHost.signIn(context, "student@example.com", "learn1234");
        CourseHost.fetchRole(1);
        LectureActivity lecture = openLecture(context);
        PlayerActivity player = play(playFromPage(lecture));
        ActivityPlayerBinding binding = player.getContentBinding();

        // the script, then its bookmarks (the person has made none), in manual playback
        binding.scriptControllerBinding.chkboxScript.performClick();
        assertTrue("the script shows", AppHost.waitFor(() -> binding.scriptBinding.scriptList.getChildCount() == 3, 5000));
        // Manual playback is chosen from the portrait more menu.
        binding.moreMenu2Binding.portraitMenu.layoutManualPlaybackSelect.performClick();
        AppHost.settle(600);
        assertTrue("manual playback", binding.getPlayerControllerViewModel().isManualPlayBackMode().get());
        // Switches the script to its bookmarks with none made, so there is no bookmark line to
        // step to.
        binding.scriptControllerBinding.chkboxBoomark.performClick();
        AppHost.settle(300);
        // Kept to compare with the state after the step.
        boolean playing = PlayerManager.getInstance().isPlaying();

        // the controller's step back a line: there is no bookmark line to go to (the tap runs on a
        // thread of its own, so that a step that never returns fails the test instead of hanging it)
        Thread tap = new Thread(binding.playerControllerBinding.buttonRate::performClick);
        tap.setDaemon(true);
        tap.start();
        tap.join(10000);
        // A thread still alive after the join means the click had not returned within 10 s.
        assertFalse("the step returned", tap.isAlive());
        AppHost.settle(300);
        assertEquals("the player goes on as it was", playing, PlayerManager.getInstance().isPlaying());
    }

    @Test
    public void theScreenTurnsTheMoreMenuOptionsApplyShadowingAndChaptersPlay() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CourseHost.signIn(context, "student@example.com", "learn1234");
        LectureActivity lecture = openLecture(context);
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, playFromPage(lecture).intent).setup();
        PlayerActivity player = controller.get();
        startPlaying(player);
        ActivityPlayerBinding binding = player.getContentBinding();

        // shadowing a line of the script (a long press on its repeat mark)
        binding.scriptControllerBinding.chkboxScript.performClick();
        assertTrue("the script shows", AppHost.waitFor(() -> binding.scriptBinding.scriptList.getChildCount() == 3, 5000));
        // A long press on a line's repeat mark starts shadowing that line.
        scriptRow(binding, 1).scriptRepeatCheckBox.performLongClick();
        assertTrue("shadowing", AppHost.waitFor(() -> PlayerManager.getInstance().isRepeatOrShadowing(), 5000));
        watch(12);

        // the person turns the phone; each option of the landscape more menu takes effect
        controller.configurationChange(turned(player, Configuration.ORIENTATION_LANDSCAPE));
        assertTrue("the same player", controller.get() == player && !player.isDestroyed());
        AppHost.settle(300);
        LayoutMoreMenu2LandscapeBinding menu = binding.moreMenu2Binding.landscapeMenu;
        for (View option : new View[]{menu.layoutSubtitleTextBig, menu.layoutScriptTextBigger, menu.layoutScriptFlowDown,
                menu.layoutTenTimes, menu.layoutManualPlaybackSelect}) {
            // The click is followed by 600 ms to settle, after which the option's first child must
            // be selected.
            option.performClick();
            AppHost.settle(600);
            assertTrue("chosen: " + ((TextView) ((ViewGroup) option).getChildAt(0)).getText(), ((ViewGroup) option).getChildAt(0).isSelected());
        }
        // The last option in the loop turned on manual playback, so the view model must show it.
        assertTrue("manual playback", binding.getPlayerControllerViewModel().isManualPlayBackMode().get());
        menu.layoutManualPlaybackDeSelect.performClick();
        AppHost.settle(600);
        // Turning back to portrait must carry the ten-times choice over to the portrait menu.
        controller.configurationChange(turned(player, Configuration.ORIENTATION_PORTRAIT));
        AppHost.settle(300);
        assertTrue("the portrait menu shows the same choice", binding.moreMenu2Binding.portraitMenu.txtviewTenTimes.isSelected());

        // the chapters: the third one plays from its start
        binding.playerControllerBinding.buttonSubtitle.performClick();
        AppHost.settle(500);
        ListView chapters = binding.videoListBinding.listVideoList;
        assertEquals("the chapters after a layout pass", 3, chapters.getAdapter().getCount());
        // the list has no size on this screen yet: its row is tapped as the adapter makes it
        chapters.getAdapter().getView(2, null, chapters).performClick();
        // The third chapter starts at 10 s: a position of 10000 to 10999 ms divided by 1000 gives
        // 10.
        assertTrue("the chapter plays from 00:10", AppHost.waitFor(() -> PlayerManager.getInstance().getCurrentPosition() / 1000 == 10, 5000));
    }

    @Test
    public void theCourseIntroAndAYouTubeLectureOpenInThePlayer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CourseHost.signIn(context, "student@example.com", "learn1234");

        // the course page's intro button: the intro plays in the player
        NewCourseActivity course = Robolectric.buildActivity(NewCourseActivity.class,
                NewCourseActivity.createIntent(context, "1", "Introduction to Java")).setup().get();
        AppHost.settle(1000);
        String page = CourseHost.page("intro-to-java");
        // Takes the JSON from the intro-info script tag and, below, the three single-quoted
        // arguments of its initVideoPlayer call; [^']* stops each argument at the next quote, so
        // quotes inside come HTML-escaped and are unescaped.
        Matcher data = Pattern.compile("<script type=\"application/json\" id=\"intro-info\">(.*?)</script>").matcher(page);
        Matcher call = Pattern.compile("initVideoPlayer\\(document.getElementById\\('intro-info'\\).textContent, '([^']*)', '([^']*)', '([^']*)'\\)").matcher(page);
        assertTrue("the page has the intro", data.find() && call.find());
        NewCourseActivity.JsBridge bridge = CourseHost.bridge(AppHost.findWebView(course.getWindow().getDecorView()));
        // Copies to locals that are never reassigned, since the lambda cannot use data and call,
        // which are reassigned further down.
        Matcher info = data, args = call;
        CourseHost.call(() -> bridge.initVideoPlayer(info.group(1), unescape(args.group(1)), unescape(args.group(2)), unescape(args.group(3))));
        PlayerActivity intro = play(shadowOf(course).getNextStartedActivityForResult());
        // The intro is known to be 20000 ms long, which tells it apart from the lecture videos.
        assertEquals("the intro video", 20000, PlayerManager.getInstance().getDuration());
        intro.finish();

        // a YouTube lecture plays in the YouTube player
        Intent intent = LectureActivity.newLectureIntentSimple(context, "english-talk", "Everyday English Conversation", "202", "2",
                "lecture", "3", "21", 21, "LECTURE", true);
        LectureActivity lecture = Robolectric.buildActivity(LectureActivity.class, intent).setup().get();
        AppHost.settle(1000);
        page = CourseHost.page("english-talk/lecture/202");
        data = Pattern.compile("<script type=\"application/json\" id=\"player-info\">(.*?)</script>").matcher(page);
        call = Pattern.compile("initVideoPlayer\\(document.getElementById\\('player-info'\\).textContent, '([^']*)', '([^']*)', '([^']*)'\\)").matcher(page);
        assertTrue("the page has a video", data.find() && call.find());
        ActivityLectureBinding lectureBinding = lecture.getContentBinding();
        LectureActivity.WebBridge lectureBridge = CourseHost.bridge(lectureBinding.lectureLayout.webView);
        Matcher lectureInfo = data, lectureArgs = call;
        CourseHost.call(() -> lectureBridge.initVideoPlayer(lectureInfo.group(1), unescape(lectureArgs.group(1)), unescape(lectureArgs.group(2)), unescape(lectureArgs.group(3))));
        // The lecture started the player for a result; its intent is built into a PlayerActivity.
        PlayerActivity youTube = Robolectric.buildActivity(PlayerActivity.class, shadowOf(lecture).getNextStartedActivityForResult().intent).setup().get();
        AppHost.settle(500);
        ActivityPlayerBinding youTubeBinding = youTube.getContentBinding();
        // For this lecture the player shows its YouTube view.
        assertEquals("the YouTube player shows", View.VISIBLE, youTubeBinding.youTubePlayer.getVisibility());
    }

    @Test
    public void aDownloadCompletesAndPlaysOffline() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Both storage permissions are granted up front, so the download and the offline play are
        // not held by a request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CourseHost.signIn(context, "student@example.com", "learn1234");
        LectureActivity lecture = openLecture(context);
        PlayerActivity player = play(playFromPage(lecture));
        ActivityPlayerBinding binding = player.getContentBinding();

        binding.scriptControllerBinding.chkboxDownload.performClick();
        // downloaded is false while the download runs or the video is missing, and true only once
        // both caption languages are stored; it is polled for up to 20 s.
        assertTrue("the download completed", AppHost.waitFor(() -> downloaded(context, "1001"), 20000));
        assertTrue("the completion dialog", AppHost.waitFor(() -> AppHost.dialogTexts().contains(context.getString(R.string.download_completed)), 5000));
        DownloadInfo download = CourseDownloader.getInstance().getDownloadInfo(context, "1001");
        assertEquals("Introduction to Java", download.getCourseTitle());
        assertEquals("What is Java?", download.getLectureTitle());
        // Sorted so the check does not depend on the order getLanguages returns.
        assertEquals(Arrays.asList("en", "ko_KR"), sorted(download.getLanguages()));
        player.onBackPressed();
        AppHost.waitFor(player::isFinishing, 10000);

        // no network and no server: the downloaded video and its captions
        server.stop();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the app sees no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // the app starts offline: my courses, its download page lists the lecture, a tap plays it
        Intent play = playFirstDownload();
        PlayerActivity offline = Robolectric.buildActivity(PlayerActivity.class, play).setup().get();
        startPlaying(offline);
        watch(6);
        // The captions now come from the downloaded files, with the same line at 6 s as online.
        assertEquals(Arrays.asList("자바 프로그램은 가상 머신에서 실행됩니다.", "Java programs run on a virtual machine."), subtitles(offline));
    }

    /** The main screen's my courses, its download page listing the lecture: a tap on it asks for the player. */
    private static Intent playFirstDownload() {
        // Builds MainActivity as an offline start would and waits for its three tabs.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PagerSlidingTabStrip tabs = main.findViewById(R.id.tabs);
        assertTrue(AppHost.waitFor(() -> tabs.getChildCount() == 3, 10000));
        // The third tab is my courses.
        tabs.getChildAt(2).performClick();
        AppHost.settle(500);
        // Opens my courses' download page.
        main.findViewById(R.id.constraintlayout_course_download).performClick();
        // Downloads are listed by file name, the lecture title plus ".mp4".
        assertTrue("the download is listed", AppHost.waitFor(() -> AppHost.visibleTexts(main).contains("What is Java?.mp4"), 5000));
        SimpleListView list = main.findViewById(R.id.download_list);
        // Drains the intents started so far, so the next one read is the one the tap starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the activities started before
        }
        list.getChildAt(0).performClick();
        // The tap on the first download row must start PlayerActivity within 5 s.
        Intent play = AppHost.nextStartedActivity(5000);
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        return play;
    }

    @Test
    public void aDownloadWhoseFilesAreGoneClosesThePlayerWithAMessage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CourseHost.signIn(context, "student@example.com", "learn1234");
        LectureActivity lecture = openLecture(context);
        PlayerActivity player = play(playFromPage(lecture));
        ActivityPlayerBinding binding = player.getContentBinding();
        binding.scriptControllerBinding.chkboxDownload.performClick();
        assertTrue("the download completed", AppHost.waitFor(() -> downloaded(context, "1001"), 20000));
        player.onBackPressed();
        AppHost.waitFor(player::isFinishing, 10000);

        // the downloaded files are gone (the storage was cleaned); the download page still lists the lecture
        File folder = new File(StorageUtils.getStoragePath(context), "1001");
        // Deletes each file, then the folder itself, which must be empty for delete to succeed;
        // the download page still lists the lecture.
        for (File file : folder.listFiles()) {
            assertTrue(file.delete());
        }
        assertTrue(folder.delete());
        Intent play = playFirstDownload();

        // as a device runs it: an activity that finishes in onCreate is destroyed without being started or resumed
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, play).create();
        if (!controller.get().isFinishing()) {
            controller.start().postCreate(null).resume().visible();
        }
        assertTrue("the player closed", controller.get().isFinishing());
        // The player closes and explains that the download's content is gone.
        assertEquals(context.getString(R.string.download_content_information_does_not_exist), ShadowToast.getTextOfLatestToast());
        // Destroys the activity, which was never started or resumed.
        controller.destroy();
    }

    @Test
    public void switchingToBackgroundAudioKeepsThePosition() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Bound before anything plays, so the service is in place when the player hands over its
        // sound.
        AudioService audio = boundAudioService();
        CourseHost.signIn(context, "student@example.com", "learn1234");
        LectureActivity lecture = openLecture(context);
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, playFromPage(lecture).intent).setup();
        startPlaying(controller.get());
        watch(5);
        long before = PlayerManager.getInstance().getCurrentPosition();

        // the person leaves the app: the sound goes on from where the picture was
        controller.pause().stop();
        // Runs the handover the player posts on leaving.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the audio service plays", audio.isPlaying());
        // Allowed 500 ms either way, since the handover may not land on the same millisecond.
        assertEquals("the audio starts where the video was", before, PlayerManager.getInstance().getCurrentPosition(), 500);
        watch(4);
        long inBackground = PlayerManager.getInstance().getCurrentPosition();
        // Four seconds of looper time: for example 5000 becomes about 9000.
        assertEquals("four seconds more in the background", before + 4000, inBackground, 500);

        // and taps the notification: the running player comes forward, the picture goes on from where the sound was
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the activities started before
        }
        // The notification's LAUNCH_PLAYER action is delivered directly to onStartCommand, with
        // flags 0 and start id 1.
        audio.onStartCommand(new Intent(context, AudioService.class).setAction("LAUNCH_PLAYER"), 0, 1);
        Intent forward = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), forward.getComponent().getClassName());
        // REORDER_TO_FRONT brings the existing player forward instead of starting another.
        assertTrue("the running player, not a new one", (forward.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        // Restart, start and resume bring the stopped player back, as when it returns to the
        // front.
        controller.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the audio service stopped", !audio.isPlaying());
        assertTrue("the video plays again", PlayerManager.getInstance().isPlaying());
        // The video resumes from where the background audio had got to, within 500 ms.
        assertEquals("the video goes on from there", inBackground, PlayerManager.getInstance().getCurrentPosition(), 500);
    }

    /** The activity's configuration after the phone is turned to the orientation (the player handles the change itself). */
    static Configuration turned(Activity activity, int orientation) {
        // Works on a copy, so the activity's own configuration is not changed.
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        // Width and height are swapped only when the orientation changes: the class's
        // w411dp-h891dp in portrait becomes 891 by 411 in landscape, and asking for the current
        // orientation returns the copy unchanged.
        if (config.orientation != orientation) {
            config.orientation = orientation;
            int width = config.screenWidthDp;
            config.screenWidthDp = config.screenHeightDp;
            config.screenHeightDp = width;
        }
        return config;
    }

    /** The lecture page of "What is Java?" (course "Introduction to Java"), as the course page opens it. */
    static LectureActivity openLecture(Context context) {
        // The intent as the course page makes it for lecture 101 of course 1.
        Intent intent = LectureActivity.newLectureIntentSimple(context, "intro-to-java", "Introduction to Java", "101", "1",
                "lecture", "1", "11", 11, "LECTURE", true);
        LectureActivity lecture = Robolectric.buildActivity(LectureActivity.class, intent).setup().get();
        // Gives the page a second to load before its bridge is used.
        AppHost.settle(1000);
        return lecture;
    }

    /**
     * A person taps the page's play button: the page hands its player data to the app's bridge,
     * which starts the player for a result.
     */
    static ShadowActivity.IntentForResult playFromPage(LectureActivity lecture) throws Exception {
        // Null keeps the captions' addresses as the page has them.
        return playFromPage(lecture, null);
    }

    /** As above, the captions' addresses as the function gives them (null: as the page has them). */
    static ShadowActivity.IntentForResult playFromPage(LectureActivity lecture, UnaryOperator<String> captionSource) throws Exception {
        // The HTML the server sends for the lecture page, from which the play data is taken.
        String page = CourseHost.page("intro-to-java/lecture/101");
        Matcher data = Pattern.compile("<script type=\"application/json\" id=\"player-info\">(.*?)</script>").matcher(page);
        Matcher call = Pattern.compile("initVideoPlayer\\(document.getElementById\\('player-info'\\).textContent, '([^']*)', '([^']*)', '([^']*)'\\)").matcher(page);
        assertTrue("the page has a video", data.find() && call.find());
        ActivityLectureBinding binding = lecture.getContentBinding();
        LectureActivity.WebBridge bridge = CourseHost.bridge(binding.lectureLayout.webView);
        // The JSON from the player-info script tag, passed to the bridge as text.
        String playerData = data.group(1);
        if (captionSource != null) {
            // Parses the JSON, replaces each captions[].src with the function's result, and writes
            // it back out, so "x.vtt" can become "x.ttml".
            JsonObject info = new JsonParser().parse(playerData).getAsJsonObject();
            for (JsonElement caption : info.getAsJsonArray("captions")) {
                JsonObject c = caption.getAsJsonObject();
                c.addProperty("src", captionSource.apply(c.get("src").getAsString()));
            }
            playerData = info.toString();
        }
        // A copy that is never reassigned, for the lambda to use.
        String info = playerData;
        // The three quoted arguments arrive HTML-escaped in the page and are unescaped before the
        // call, as the browser would decode them.
        CourseHost.call(() -> bridge.initVideoPlayer(info, unescape(call.group(1)), unescape(call.group(2)), unescape(call.group(3))));
        // The bridge starts the player for a result; this reads the intent it started.
        ShadowActivity.IntentForResult started = shadowOf(lecture).getNextStartedActivityForResult();
        assertNotNull("the player was started", started);
        return started;
    }

    /** A person watches for the given seconds (the device's clock runs on). */
    static void watch(int seconds) {
        // Moves the main looper's clock on by the seconds and runs whatever falls due, so a
        // watch(6) after a watch(6) reaches 12 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The lecture's video and both caption files are on the device, no download running. */
    static boolean downloaded(Context context, String postId) {
        CourseDownloader downloader = CourseDownloader.getInstance();
        // False while the download runs or while any video file is missing.
        if (downloader.isRunning(postId) || !downloader.hasVideoFiles(context, postId)) {
            return false;
        }
        DownloadInfo info = downloader.getDownloadInfo(context, postId);
        // Both caption languages must be stored; the test lecture has two.
        return info.getLanguages() != null && info.getLanguages().length == 2;
    }

    private static List<String> sorted(String[] values) {
        // Copies first because Arrays.asList writes through to the array, and sorting it would
        // reorder the caller's array.
        List<String> list = new ArrayList<>(Arrays.asList(values));
        Collections.sort(list);
        return list;
    }

    /**
     * The audio service the app's connector is bound to (the host binds the app's own services for
     * real, see pom.xml). Media files play as the stand-in server makes them, 30 seconds long.
     */
    static AudioService boundAudioService() {
        // Every media source reports 30000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        // Lets the binding to the service complete on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // The service is held in the notification manager's private service field and read by
        // reflection.
        return ReflectionHelpers.getField(((EdwithApp) RuntimeEnvironment.getApplication()).getPlayerNotificationManager(), "service");
    }

    /** Starts the player the page asked for and waits until its video plays. */
    static PlayerActivity play(ShadowActivity.IntentForResult started) {
        // setup runs create through resume before waiting for playback.
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, started.intent).setup().get();
        startPlaying(player);
        return player;
    }

    /**
     * The caption lines the player shows over the video, once it has had a moment to draw them
     * (its caption thread looks at the position every 300 ms; the device's clock stands still).
     */
    static List<String> subtitles(PlayerActivity player) {
        // The caption thread runs in real time every 300 ms, so the main looper is idled every 50
        // ms for 800 ms of wall clock: about 16 rounds, enough for at least two checks.
        long until = System.currentTimeMillis() + 800;
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // One last idle so a caption posted at the end of the wait is drawn too.
        shadowOf(Looper.getMainLooper()).idle();
        ActivityPlayerBinding binding = player.getContentBinding();
        LayoutSubtitleBinding subtitles = binding.subtitleBinding;
        List<String> lines = new ArrayList<>();
        // Collects the three caption views in order and drops hidden ones, so an empty list means
        // no caption shows.
        for (TextView line : new TextView[]{subtitles.textSubtitle1, subtitles.textSubtitle2, subtitles.textSubtitle3}) {
            if (line.getVisibility() == View.VISIBLE) {
                lines.add(line.getText().toString());
            }
        }
        return lines;
    }

    /** The script's row of the caption line (its list shows all three lines). */
    static MultiScriptListItemBinding scriptRow(ActivityPlayerBinding binding, int line) {
        // Only rows the list has laid out are searched; the script's three lines all fit.
        ListView list = binding.scriptBinding.scriptList;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Integer.valueOf(line).equals also handles a row with no caption_position tag, which
            // is null and never matches.
            if (Integer.valueOf(line).equals(row.getTag(R.id.caption_position))) {
                return DataBindingUtil.getBinding(row);
            }
        }
        // A line with no row fails the test here.
        throw new AssertionError("no row for line " + line);
    }

    /** Waits for the video to be ready; a person closes the player's help on a first play. */
    static void startPlaying(PlayerActivity player) {
        // A duration above zero means the media player has prepared the video.
        assertTrue("the video was prepared", AppHost.waitFor(() -> PlayerManager.getInstance().getDuration() > 0, 10000));
        ActivityPlayerBinding binding = player.getContentBinding();
        // On a first play the help overlay covers the player, and it must be closed before
        // playback goes on.
        if (player.isCoachMarkVisible()) {
            binding.playerHelpBinding.layoutPlayerHelpClose.performClick();
        }
        // The message reports whether help or a menu is still over the player if playback does not
        // start within 5 s.
        assertTrue("the video plays (no help or menu left over it: " + player.isCoachMarkVisible() + ", " + player.isAnyMenuVisible() + ")",
                AppHost.waitFor(() -> PlayerManager.getInstance().isPlaying(), 5000));
    }

    private static String unescape(String html) {
        // &amp; is replaced last, so "&amp;lt;" becomes "&lt;" and is not turned into "<" twice.
        return html.replace("&#39;", "'").replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }
}
