/*
 * Starts SplashActivity alone, as the launcher would, and follows where it goes next. It goes to
 * WelcomeActivity on a first run, to MainActivity once the welcome flag is stored, and to a
 * network error view when no server answers. The tests mostly read the next started intent, and
 * launch its target only when that screen must be checked. The last test stops the shared server,
 * so in finally it starts a new one on the same port and clears MainActivity's static
 * downloadNotiPending.
 */
package org.alvalix.mooc.mobile.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.google.gson.JsonNull;

import org.alvalix.mooc.mobile.AppHost;
import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.data.ResponseData;
import org.alvalix.mooc.mobile.data.SharedPreferenceManager;
import org.alvalix.mooc.mobile.fragment.main.CourseFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** The app starts from its launcher against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppHost.WithServer {
    @Test
    public void firstRunGoesFromTheSplashToTheWelcomePages() {
        Robolectric.buildActivity(SplashActivity.class).setup();

        // Waits up to 10 s for the splash to start another activity, since it moves on only after
        // its own server calls; null means it never did.
        Intent next = AppHost.nextStartedActivity(10000);
        assertNotNull("the splash went on", next);
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aFailedAnswerForTheUsersPartnerStillGoesOnFromTheSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The answer for the user's partner is a failure; read before the looper runs again, so
        // the splash's own calls to the server cannot be what goes on.
        new PartnerHandler(splash).handlePartnerResponse(new ResponseData(500, "fail", "server error", JsonNull.INSTANCE));

        // Read at once, before the looper runs again, so the started intent can only come from the
        // failed-partner handling above.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the splash went on", next);
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself when it hands over.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterRunGoesFromTheSplashToTheMainScreenWithTheServersHome() {
        // With the welcome flag stored, the splash skips the welcome pages.
        SharedPreferenceManager.setWelcomeViewFlag(RuntimeEnvironment.getApplication(), true);
        Robolectric.buildActivity(SplashActivity.class).setup();

        Intent next = AppHost.nextStartedActivity(10000);
        assertNotNull("the splash went on", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        Activity main = AppHost.launch(next).get();
        // Any text at all means the main screen drew the home the server sent.
        assertTrue(AppHost.waitFor(() -> !AppHost.visibleTexts(main).isEmpty(), 10000));
    }

    @Test
    public void withNoServerTheSplashShowsTheNetworkErrorWhoseButtonOpensTheDownloads() throws Exception {
        // The app has already read this address, so the server is restarted on the same port in
        // finally.
        int port = server.port();
        server.stop();
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            View error = splash.binding.networkErrorBinding.getRoot();
            // With nothing listening, the splash's request fails and it shows its network error
            // view.
            assertTrue("the error view shows", AppHost.waitFor(error::isShown, 10000));
            assertTrue(AppHost.visibleTexts(splash).contains(splash.getString(R.string.go_download)));

            splash.binding.networkErrorBinding.goDownloadButton.performClick();
            Intent next = AppHost.nextStartedActivity(1000);
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(splash.isFinishing());
            MainActivity main = (MainActivity) AppHost.launch(next).get();
            AppHost.settle(1000);
            CourseFragment courses = null;
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // Keeps the last CourseFragment found among the main screen's fragments.
                courses = f instanceof CourseFragment ? (CourseFragment) f : courses;
            }
            // Page index 2 of my courses is the download page.
            assertEquals("my courses' download page", 2, courses.getCurrentPage());
        } finally {
            // The flag is static and outlives this test, so it is reset here.
            MainActivity.downloadNotiPending = false;
            server = StandInServer.start(port);
        }
    }
}
