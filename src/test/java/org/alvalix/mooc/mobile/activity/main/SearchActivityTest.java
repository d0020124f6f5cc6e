package org.alvalix.mooc.mobile.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import org.alvalix.mooc.mobile.AppHost;
import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.customview.ObservableScrollview;
import org.alvalix.mooc.mobile.customview.SimpleListView;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * A search from the home screen's search button lists the server's matching courses, a page at a
 * time as the person scrolls to the end.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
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
    public void aSearchListsTheMatchingCourses() {
        Context context = RuntimeEnvironment.getApplication();
        Activity search = AppHost.launch(SearchActivity.createIntent(context, "")).get();
        SimpleListView list = search.findViewById(R.id.search_list);
        // An empty search lists the catalog's first page.
        assertTrue(AppHost.waitFor(() -> list.getChildCount() == 20, 10000));

        EditText query = search.findViewById(R.id.search_edit_text);
        query.setText("java");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        assertTrue(AppHost.waitFor(() -> list.getChildCount() == 2, 10000));
        List<String> texts = AppHost.visibleTexts(search);
        assertTrue(texts.toString(), texts.contains("Introduction to Java"));
        // "JavaScript" in its introduction
        assertTrue(texts.toString(), texts.contains("Web Basics"));
        assertFalse(texts.toString(), texts.contains("Korean History"));
        assertEquals("2", ((TextView) search.findViewById(R.id.list_count)).getText().toString());
    }

    @Test
    public void swipingAtTheEndOfTheListLoadsTheNextPage() {
        Activity search = AppHost.launch(SearchActivity.createIntent(RuntimeEnvironment.getApplication(), "")).get();
        SimpleListView list = search.findViewById(R.id.search_list);
        assertTrue(AppHost.waitFor(() -> list.getChildCount() == 20, 10000));
        assertEquals("24", ((TextView) search.findViewById(R.id.list_count)).getText().toString());

        ObservableScrollview scroll = search.findViewById(R.id.content_scrollview);
        scroll.scrollTo(0, scroll.getChildAt(0).getBottom() - scroll.getHeight());
        AppHost.settle(200);
        long now = SystemClock.uptimeMillis();
        scroll.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 100, 300, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 100, 200, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, 100, 200, 0));

        assertTrue("the rest of the results are added", AppHost.waitFor(() -> list.getChildCount() == 24, 10000));
    }
}
