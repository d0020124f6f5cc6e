/*
 * Opens the video-slide screen under Robolectric as the player would, then drives it through its
 * overlay buttons and checks what the subtitle line shows. Each test first calls open, which waits
 * for the first page text to arrive from the server. The looper helpers idle and waitFor run
 * posted work. waitFor also lets background answers land between rounds. findFirst, texts and
 * itemWithText search the view tree for the fragments and rows that a step shows.
 */
package com.naver.videoslide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TextView;

import com.naver.videoslide.android.minibrowser.MiniWebBrowser;
import com.naver.videoslide.databinding.VideoSlideActivityBinding;
import com.naver.videoslide.databinding.VideoslideMoreMenuBinding;
import com.naver.videoslide.databinding.VideoslideOverlayBinding;
import com.naver.videoslide.dictionary.DictionaryResultDialog;
import com.naver.videoslide.more.MoreMenuFragment;
import com.naver.videoslide.preference.AppPreferences;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.alvalix.mooc.mobile.AppHost;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The slides of video V-201 (three pages: "Hello! How are you?", "I'm fine, thanks. And you?",
 * "Let's talk about the weather."; chapters "Hello" at page 1 and "Small talk" at page 3), opened
 * as the player opens them, against the stand-in server, with requests signed.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoSlideActivityTest extends AppHost.WithServer {

    /**
     * Set by open; each test works on the activity that its own open call built.
     */
    private VideoSlideActivity activity;

    /**
     * The player's overlay binding, where the subtitle text and the control buttons live.
     */
    private VideoslideOverlayBinding overlay;

    @BeforeClass
    public static void setSigningKey() {
        // Set before any activity starts, so the screen's requests are signed with this key;
        // cleared after the class so later classes start without it.
        System.setProperty("mooc.videoslide.hmacKey", "test-slides-key");
    }

    @AfterClass
    public static void clearSigningKey() {
        System.clearProperty("mooc.videoslide.hmacKey");
    }

    @Before
    public void startModule() {
        // The host's part: no media to decode.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(600, 0));
        // The media player reports a 600 ms duration with no preparation delay, and the tutorial
        // counts as already seen, so each test begins on the bare overlay.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setTutorialShown(true);
    }

    @Test
    public void thePlayerOpensTheSlidesAtItsPositionAndGetsTheShownPagesStartBack() throws Exception {
        // At 5000 ms the second page is showing, so back returns that page's start, 4000 ms, under
        // "seek" rather than the position the screen was opened at.
        open(5000L);
        assertEquals("I'm fine, thanks. And you?", overlay.subtitleText.getText().toString());

        activity.onBackPressed();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(4000L, shadowOf(activity).getResultIntent().getLongExtra("seek", -1));
    }

    @Test
    public void nextPageAndChapterJumpChangeTheShownPage() throws Exception {
        open(0L);
        assertEquals("Hello! How are you?", overlay.subtitleText.getText().toString());

        // The arrow bound to the next-page callbacks, shown while a next page exists.
        assertEquals(View.VISIBLE, overlay.playPreviousButton.getVisibility());
        overlay.playPreviousButton.performClick();
        idle();
        assertEquals("I'm fine, thanks. And you?", overlay.subtitleText.getText().toString());

        // Picking a chapter both moves to its page and pops the list, so the back stack is empty
        // again.
        overlay.closeButton.performClick(); // the chapter list
        idle();
        RecyclerView chapters = findFirst(activity.findViewById(R.id.fragment_holder), RecyclerView.class);
        View smallTalk = itemWithText(chapters, "Small talk");
        smallTalk.performClick();
        idle();
        assertEquals("Let's talk about the weather.", overlay.subtitleText.getText().toString());
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void searchFindsThePageWithTheText() throws Exception {
        open(0L);

        overlay.subtitleButton.performClick(); // the search
        idle();
        View holder = activity.findViewById(R.id.fragment_holder);
        // The search fragment's field. The helper takes the first EditText in depth-first order.
        EditText input = findFirst(holder, EditText.class);
        // As a keyboard does: it types into the field's input connection and offers the action
        // the field asks for.
        EditorInfo keyboard = new EditorInfo();
        InputConnection connection = input.onCreateInputConnection(keyboard);
        connection.commitText("WEATHER", 1);
        // The field must be single-line and ask for the search action, or a keyboard would offer
        // Enter instead of search.
        assertEquals(EditorInfo.IME_ACTION_SEARCH, keyboard.imeOptions & EditorInfo.IME_MASK_ACTION);
        assertEquals(0, keyboard.inputType & InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        connection.performEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        RecyclerView results = findFirst(holder, RecyclerView.class);
        // The query is upper-case but still matches the lower-case "weather", so matching ignores
        // case here.
        assertEquals(2, results.getAdapter().getItemCount()); // the header and one page
        View found = itemWithText(results, "Let's talk about the weather.");

        found.performClick();
        // The jump finishes asynchronously, so the test waits for the search fragment to leave the
        // back stack before reading the subtitle.
        waitFor(() -> activity.getSupportFragmentManager().getBackStackEntryCount() == 0);
        assertEquals("Let's talk about the weather.", overlay.subtitleText.getText().toString());
    }

    @Test
    public void eachMoreMenuHeaderOpensItsOwnList() throws Exception {
        open(0L);

        overlay.lockButton.performClick(); // the more menu
        idle();
        View menu = activity.getSupportFragmentManager().findFragmentByTag(MoreMenuFragment.class.getCanonicalName()).getView();
        VideoslideMoreMenuBinding binding = DataBindingUtil.getBinding(menu);
        // The headers have no ids of their own, so each is reached as the parent of its icon.
        View subtitleHeader = (View) menu.findViewById(R.id.subtitle_image_view).getParent();
        View sizeHeader = (View) menu.findViewById(R.id.subtitle_size_image_view).getParent();

        subtitleHeader.performClick();
        assertEquals(View.VISIBLE, binding.subtitleList.getVisibility());
        assertEquals(View.GONE, binding.subtitleSizeList.getVisibility());
        // Opening the subtitle list keeps the size list closed but leaves its header reachable.
        assertEquals(View.VISIBLE, sizeHeader.getVisibility());

        sizeHeader.performClick();
        assertEquals(View.VISIBLE, binding.subtitleSizeList.getVisibility());
    }

    @Test
    public void theDictionaryShowsTheServersEntryForALongPressedWord() throws Exception {
        open(0L);
        assertEquals("Hello! How are you?", overlay.subtitleText.getText().toString());

        // A long press on the first word of the English subtitle.
        long down = SystemClock.uptimeMillis();
        // A down event at (2, 2) lands on the first word. Idling the looper a full second lets the
        // long-press timeout fire without an up event.
        overlay.subtitleText.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 2, 2, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String tag = DictionaryResultDialog.class.getCanonicalName();
        // The dictionary entry comes from the server off the main thread, so the dialog is polled
        // for instead of found right away.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);

        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        List<String> texts = texts(dialog.getDialog().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Hello"));
        assertTrue(texts.toString(), texts.contains("interjection[ [həˈloʊ]] "));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("안녕하세요") && t.contains("여보세요")));

        // "More" opens the entry's page in the mini browser.
        ((View) dialog.getDialog().findViewById(R.id.dictionary_more).getParent()).performClick();
        Intent more = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MiniWebBrowser.class.getName(), more.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/dict/detail/hello", more.getDataString());
    }

    private void open(long seekMs) throws InterruptedException {
        // As PlayerActivity does: the video id, landscape, the position in milliseconds.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoSlideActivity.class)
                .putExtra("vid", "V-201")
                .putExtra("orientation", 2)
                .putExtra("seek", seekMs);
        activity = Robolectric.buildActivity(VideoSlideActivity.class, intent).setup().get();
        VideoSlideActivityBinding binding = DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        overlay = binding.player.overlay;
        // The first page's text comes from the server, so open returns only once the subtitle is
        // non-empty.
        waitFor(() -> overlay.subtitleText.getText().length() > 0);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; the server answers on other threads. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Ten seconds in all. Each round first runs the posted main-looper work, then checks the
        // condition, then sleeps 20 ms so server threads can answer; past the deadline it fails
        // the test.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    private static <T extends View> T findFirst(View root, Class<T> type) {
        // Pre-order search, so the root itself can match, and the first match in child order wins;
        // null when the tree has none.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = findFirst(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        // Visibility is tested on each TextView alone; children of a group are visited whatever
        // the group's visibility.
        if (root instanceof TextView && root.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }

    private static View itemWithText(RecyclerView list, String text) {
        // Only rows the RecyclerView has laid out as children are searched, not every adapter
        // position.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no item with " + text);
    }

}
