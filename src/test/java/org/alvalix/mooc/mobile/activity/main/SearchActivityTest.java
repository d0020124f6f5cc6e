package org.alvalix.mooc.mobile.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import org.alvalix.mooc.mobile.AppHost;
import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.customview.SimpleListView;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** A search from the home screen's search button lists the server's matching courses. */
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
        // An empty search lists every course of the catalog.
        assertTrue(AppHost.waitFor(() -> list.getChildCount() == 4, 10000));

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
}
