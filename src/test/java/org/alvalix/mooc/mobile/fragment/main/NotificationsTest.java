/*
 * Three Robolectric tests drive the notifications tab (index 1) of MainActivity against the test
 * server. The first opens the news list and checks the server's confirmed and isRead flags. The
 * second edits the server's own news row before signing in, then checks that tapping it starts
 * EdApprovalActivity. The third puts enrollments on hold, refreshes after restoring them, and
 * checks that the no-to-do message goes away. Helpers reach the server's store by reflection, find
 * the to-do fragment in nested fragment managers, and find list rows by their exact text.
 */
package org.alvalix.mooc.mobile.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.alvalix.mooc.mobile.AppHost;
import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.activity.EdApprovalActivity;
import org.alvalix.mooc.mobile.activity.lecture.CourseHost;
import org.alvalix.mooc.mobile.activity.main.MainActivity;
import org.alvalix.mooc.mobile.customview.PagerSlidingTabStrip;
import org.alvalix.mooc.mobile.customview.SimpleListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The news tab of the notifications lists the user's news; opening it and tapping one marks them read. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest extends AppHost.WithServer {
    @Test
    public void theNewsAreConfirmedAndATappedOneIsRead() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CourseHost.signIn(context, "student@example.com", "learn1234");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PagerSlidingTabStrip tabs = main.findViewById(R.id.tabs);
        assertTrue(AppHost.waitFor(() -> tabs.getChildCount() == 3, 10000));

        tabs.getChildAt(1).performClick();
        assertTrue("the notification tabs show",
                AppHost.waitFor(() -> isShown(main.findViewById(R.id.constraintlayout_notification_news)), 10000));
        // This tap opens the news list inside the notifications tab.
        main.findViewById(R.id.constraintlayout_notification_news).performClick();

        // The list is looked up inside the lambda on every poll because it may not exist yet; null
        // counts as not ready, and the poll succeeds only at exactly two rows.
        assertTrue("the server's news are listed", AppHost.waitFor(() -> {
            SimpleListView list = main.findViewById(R.id.notification_list);
            return list != null && list.getChildCount() == 2;
        }, 10000));
        assertTrue(AppHost.visibleTexts(main).contains("Welcome to Introduction to Java"));
        // Only opening the list happened here, so both confirmed flags must turn true on the
        // server; they are polled because they change after the app's request.
        assertTrue("opening the list confirms the news",
                AppHost.waitFor(() -> confirmed(1) && confirmed(2), 10000));
        // News 2 is confirmed but still unread, so confirming and reading are separate flags on
        // the row.
        assertFalse(CourseHost.row(server, "news", "id", 2).get("isRead").getAsBoolean());

        // rowWithText throws an AssertionError naming the text when no row shows it, so a missing
        // title fails here.
        rowWithText(main.findViewById(R.id.notification_list), "How do I install the JDK?").performClick();
        assertTrue("the tapped news is read",
                AppHost.waitFor(() -> CourseHost.row(server, "news", "id", 2).get("isRead").getAsBoolean(), 10000));
        // Only the tapped news is marked read, and news 1 stays unread.
        assertFalse(CourseHost.row(server, "news", "id", 1).get("isRead").getAsBoolean());
    }

    @Test
    public void aNewsWhoseLinkHasAnEmptyValueOpens() throws Exception {
        // The join request's link ends with a parameter without a value (the server's own row:
        // CourseHost.row gives a copy).
        JsonObject news = ReflectionHelpers.callInstanceMethod(server.store(), "byId",
                ReflectionHelpers.ClassParameter.from(String.class, "news"), ReflectionHelpers.ClassParameter.from(Object.class, 3));
        // The link ends in publicType= with nothing after it. The edit is made before sign-in so
        // that the professor's first load of the list already carries it.
        news.addProperty("targetViewUrl", "type=MANAGE&courseId=3&typeId=3&courseUri=web-basics&publicType=");
        Context context = RuntimeEnvironment.getApplication();
        CourseHost.signIn(context, "prof@example.com", "teach1234");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PagerSlidingTabStrip tabs = main.findViewById(R.id.tabs);
        assertTrue(AppHost.waitFor(() -> tabs.getChildCount() == 3, 10000));
        tabs.getChildAt(1).performClick();
        assertTrue(AppHost.waitFor(() -> isShown(main.findViewById(R.id.constraintlayout_notification_news)), 10000));
        main.findViewById(R.id.constraintlayout_notification_news).performClick();
        assertTrue(AppHost.waitFor(() -> {
            SimpleListView list = main.findViewById(R.id.notification_list);
            // The professor's list holds this single news row.
            return list != null && list.getChildCount() == 1;
        }, 10000));

        rowWithText(main.findViewById(R.id.notification_list), "Mina asked to join Web Basics").performClick();
        Intent opened = AppHost.nextStartedActivity(5000);
        // The tap must start EdApprovalActivity with the courseId "3" read from the link, despite
        // the empty trailing parameter.
        assertEquals(EdApprovalActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("3", opened.getStringExtra("courseId"));
    }

    @Test
    public void theNoToDoMessageGoesWhenALaterRefreshBringsToDos() throws Exception {
        // the student's courses on hold (the server's own rows): nothing to do
        for (int id : new int[] {1, 2}) {
            enrollment(id).addProperty("status", "HOLD");
        }
        CourseHost.signIn(RuntimeEnvironment.getApplication(), "student@example.com", "learn1234");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PagerSlidingTabStrip tabs = main.findViewById(R.id.tabs);
        assertTrue(AppHost.waitFor(() -> tabs.getChildCount() == 3, 10000));
        tabs.getChildAt(1).performClick();
        // With both enrollments on HOLD, the page must end up showing the no-to-do message.
        assertTrue("no to-dos", AppHost.waitFor(() -> isShown(main.findViewById(R.id.no_to_do_info)), 10000));

        for (int id : new int[] {1, 2}) {
            // These edits reach only the server; the page already shown keeps its empty state
            // until it loads again.
            enrollment(id).addProperty("status", "NORMAL");
        }
        toDoPage(main.getSupportFragmentManager()).onTopReached();
        // Rows in either list count, so the to-dos may land in the today list or the d-day list.
        assertTrue("the to-dos are listed", AppHost.waitFor(() -> ((ViewGroup) main.findViewById(R.id.today_to_do_list)).getChildCount()
                + ((ViewGroup) main.findViewById(R.id.d_day_to_do_list)).getChildCount() > 0, 10000));
        // Once to-dos arrive, the no-to-do message must be hidden again.
        assertFalse(isShown(main.findViewById(R.id.no_to_do_info)));
    }

    /**
     * Calls the store's byId by reflection for the given id in "enrollments" and returns the
     * server's own row, so property changes alter what the server answers next.
     */
    private static JsonObject enrollment(int id) {
        return ReflectionHelpers.callInstanceMethod(server.store(), "byId",
                ReflectionHelpers.ClassParameter.from(String.class, "enrollments"), ReflectionHelpers.ClassParameter.from(Object.class, id));
    }

    /**
     * Searches depth-first: a NotificationToDoFragment is returned as soon as it is found, and any
     * other fragment's child manager is searched only while that fragment is added. The result is
     * null when none is found.
     */
    private static NotificationToDoFragment toDoPage(FragmentManager manager) {
        for (Fragment f : manager.getFragments()) {
            NotificationToDoFragment page = f instanceof NotificationToDoFragment ? (NotificationToDoFragment) f
                    : f.isAdded() ? toDoPage(f.getChildFragmentManager()) : null;
            if (page != null) {
                return page;
            }
        }
        return null;
    }

    private static boolean confirmed(int newsId) {
        // Reads the row through CourseHost.row on each call, so every poll sees the server's
        // current flag.
        return CourseHost.row(server, "news", "id", newsId).get("confirmed").getAsBoolean();
    }

    private static boolean isShown(View view) {
        // findViewById gives null before the layout is inflated, hence the null check. isShown
        // also requires every ancestor to be visible, so a view in a hidden page counts as not
        // shown.
        return view != null && view.isShown();
    }

    private static View rowWithText(ViewGroup list, String text) {
        // Only direct children of the list are returned; hasText searches each child's whole
        // subtree.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static boolean hasText(View view, String text) {
        // contentEquals compares the whole CharSequence, so a substring does not match; for
        // example, "Mina asked" alone would not find the row.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
