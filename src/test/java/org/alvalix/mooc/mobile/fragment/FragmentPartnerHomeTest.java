package org.alvalix.mooc.mobile.fragment;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import org.alvalix.mooc.mobile.AppHost;
import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.activity.LoginActivity;
import org.alvalix.mooc.mobile.activity.main.CategoryPartnerActivity;
import org.alvalix.mooc.mobile.activity.main.MainActivity;
import org.alvalix.mooc.mobile.data.SharedPreferenceManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * With a partner's home as the main page, the home tab shows that partner and its sections, and
 * its menu button opens the categories menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h2400dp") // a screen tall enough for every section at once
public class FragmentPartnerHomeTest extends AppHost.WithServer {
    @Test
    public void theHomeTabShowsThePartnersSections() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferenceManager.setMyPartnerId(context, 2);
        // the login screen passed first starts the Facebook SDK, which adds extras to later intents
        Robolectric.buildActivity(LoginActivity.class).setup();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue("the partner's sections show " + AppHost.visibleTexts(main),
                AppHost.waitFor(() -> AppHost.visibleTexts(main).contains("Korean History"), 30000));
        List<String> texts = AppHost.visibleTexts(main);
        assertTrue(texts.toString(), texts.contains("Boost Academy"));
        // the partner's picks, then a section per category it has courses in
        assertTrue(texts.toString(), texts.contains("Boost picks"));
        assertTrue(texts.toString(), texts.contains("Computer Science"));
        assertTrue(texts.toString(), texts.contains("Web Basics"));
        assertTrue(texts.toString(), texts.contains("Korean History"));
        assertTrue(texts.toString(), !texts.contains("Introduction to Java"));
        // the first key visual, a notice the pager showed before its view was made, is filled in
        assertTrue(texts.toString(), texts.contains("Registration for Web Basics is open."));

        main.findViewById(R.id.home_top_menu).performClick();
        Intent next = AppHost.nextStartedActivity(5000);
        assertTrue(String.valueOf(next), next.getComponent().getClassName().equals(CategoryPartnerActivity.class.getName()));
        Activity menu = AppHost.launch(next).get();
        assertTrue("the menu opens on the categories",
                AppHost.waitFor(() -> AppHost.visibleTexts(menu).contains("Languages"), 10000));
    }
}
