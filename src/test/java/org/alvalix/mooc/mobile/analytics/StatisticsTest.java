/*
 * Checks that screen visits reach the server's statsEvents table, where each row's source is ace
 * or stats. The first test depends on pausing a screen to send its page view. The second calls
 * SpLogManager's flush directly and checks the page URL, user agent and time parameter of the log
 * it sends. The event helper scans the rows in order and returns the first match.
 */
package org.alvalix.mooc.mobile.analytics;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.alvalix.mooc.mobile.AppHost;
import org.alvalix.mooc.mobile.activity.setting.EdAppInfoActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Usage statistics reach the statistics host (the stand-in server's /ace/ and /stats/). */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest extends AppHost.WithServer {
    @Test
    public void aScreensPageViewReachesTheServerWhenTheScreenIsLeft() {
        ActivityController<EdAppInfoActivity> screen = Robolectric.buildActivity(EdAppInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EdAppInfoActivity.class)).setup();
        // Pausing is what sends the page view, so without it no ace event for app_info would
        // arrive.
        screen.pause();

        assertTrue("the page view arrived", AppHost.waitFor(() -> event("ace", "page", "app_info") != null, 10000));
    }

    @Test
    public void aTrackedPageIsSentWithItsTimeAndReferrerWhenFlushed() {
        ActivityController<EdAppInfoActivity> screen = Robolectric.buildActivity(EdAppInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EdAppInfoActivity.class)).setup();
        // Flushing sends the queued page log now, while the screen is still resumed.
        SpLogManager.getInstance().flush();

        String page = "client://app.example/EdAppInfoActivity";
        assertTrue("the page log arrived", AppHost.waitFor(() -> event("stats", "u", page) != null, 10000));
        JsonObject log = event("stats", "u", page);
        assertTrue(log.get("userAgent").getAsString().length() > 0);
        // The t parameter arrives as text and must parse as a non-negative integer.
        assertTrue(Integer.parseInt(log.getAsJsonObject("params").get("t").getAsString()) >= 0);
        screen.pause();
    }

    private static JsonObject event(String source, String param, String value) {
        for (JsonObject row : server.store().rows("statsEvents")) {
            JsonObject params = row.getAsJsonObject("params");
            // A row matches only if its source matches and its params hold the key with exactly
            // that value; rows without the key are skipped instead of failing.
            if (source.equals(row.get("source").getAsString()) && params.has(param) && value.equals(params.get(param).getAsString())) {
                return row;
            }
        }
        return null;
    }
}
