package org.alvalix.mooc.mobile.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.webkit.CookieManager;

import com.loopj.android.http.PersistentCookieStore;

import cz.msebera.android.httpclient.cookie.Cookie;

import org.alvalix.mooc.mobile.AppHost;
import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.activity.main.SplashActivity;
import org.alvalix.mooc.mobile.enums.Preference;
import org.alvalix.mooc.mobile.extension.SharedPreferencesKt;
import org.alvalix.mooc.mobile.extension.ContextExtensions;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's language is switched to Japanese from the settings. */
@RunWith(RobolectricTestRunner.class)
public class LanguageSettingTest extends AppHost.WithServer {
    @Test
    public void theLanguageIsSavedAndSentWithTheCookies() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The host's part: the restart ends the process (System.exit), which a test JVM cannot
        // survive, so no launcher is found to restart and the app stays up.
        shadowOf(context.getPackageManager()).clearIntentFilterForActivity(new ComponentName(context, SplashActivity.class));

        Activity screen = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        // The device's language (English here) is shown until one is chosen.
        assertTrue(screen.findViewById(R.id.imageview_language_english).isSelected());
        screen.findViewById(R.id.imageview_language_japanese).performClick();
        assertEquals("ja", SharedPreferencesKt.getString(ContextExtensions.getPreferences(context), Preference.LANGUAGE));
        assertTrue(AppHost.dialogTexts().contains(context.getString(R.string.please_wait)));

        AppHost.settle(2500);
        assertTrue(screen.findViewById(R.id.imageview_language_japanese).isSelected());
        // Both HTTP clients send the language to the server's host, the web pages too.
        String host = Uri.parse(server.baseUrl()).getHost();
        boolean sent = false;
        for (Cookie cookie : new PersistentCookieStore(context).getCookies()) {
            sent |= "M_EDWITH_LOCALE".equals(cookie.getName()) && "ja_JP".equals(cookie.getValue()) && host.equals(cookie.getDomain());
        }
        assertTrue("the API client sends the language", sent);
        String cookies = CookieManager.getInstance().getCookie(server.baseUrl() + "/m/");
        assertTrue("the pages get the language: " + cookies, cookies != null && cookies.contains("M_EDWITH_LOCALE=ja_JP"));

        // Started again, the app shows the saved language.
        Activity again = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        assertTrue(again.findViewById(R.id.imageview_language_japanese).isSelected());
    }
}
