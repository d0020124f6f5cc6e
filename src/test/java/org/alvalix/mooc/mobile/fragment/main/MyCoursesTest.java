package org.alvalix.mooc.mobile.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import org.alvalix.mooc.mobile.AppHost;
import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.activity.lecture.CourseHost;
import org.alvalix.mooc.mobile.activity.main.MainActivity;
import org.alvalix.mooc.mobile.customview.PagerSlidingTabStrip;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** The my-courses tab lists the courses the user joined, with their progress or status. */
@RunWith(RobolectricTestRunner.class)
public class MyCoursesTest {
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
    public void theJoinedCoursesAreListed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CourseHost.signIn(context, "student@example.com", "learn1234");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PagerSlidingTabStrip tabs = main.findViewById(R.id.tabs);
        assertTrue(AppHost.waitFor(() -> tabs.getChildCount() == 3, 10000));

        tabs.getChildAt(2).performClick();

        assertTrue("the joined courses are listed",
                AppHost.waitFor(() -> AppHost.visibleTexts(main).contains("20.0%"), 10000));
        List<String> texts = AppHost.visibleTexts(main);
        assertTrue(texts.toString(), texts.contains("Introduction to Java"));
        // one of the five lectures done, in one row however many loads answered
        assertEquals(texts.toString(), 1, Collections.frequency(texts, "20.0%"));
        // the request still waits for the professor
        assertTrue(texts.toString(), texts.contains("Web Basics"));
        assertTrue(texts.toString(), texts.contains(context.getString(R.string.status_wait)));
        assertTrue(texts.toString(), !texts.contains("Korean History"));
    }
}
