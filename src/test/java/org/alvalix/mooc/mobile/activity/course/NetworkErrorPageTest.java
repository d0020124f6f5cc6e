package org.alvalix.mooc.mobile.activity.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.alvalix.mooc.mobile.AppHost;
import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.activity.lecture.CourseHost;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** The course page fails to load while the network is down; its error page's retry loads it again. */
@RunWith(RobolectricTestRunner.class)
public class NetworkErrorPageTest {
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
    public void theErrorPageRetriesTheCoursePage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Activity course = Robolectric.buildActivity(NewCourseActivity.class,
                NewCourseActivity.createIntent(context, "1", "intro-to-java")).setup().get();
        WebView webView = course.findViewById(R.id.webview);
        String courseUrl = shadowOf(webView).getLastLoadedUrl();

        // The network goes down: the WebView reports the failed page to its client.
        int port = server.port();
        server.stop();
        try {
            AppHost.loadPage(webView);
            fail("the page loaded without a network");
        } catch (IOException e) {
            webView.getWebViewClient().onReceivedError(webView, WebViewClient.ERROR_CONNECT, e.toString(), courseUrl);
        }
        assertEquals("file:///android_asset/network_connection_error.html", shadowOf(webView).getLastLoadedUrl());
        String errorPage;
        try (InputStream in = context.getAssets().open("network_connection_error.html")) {
            errorPage = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue("the error page offers a retry", errorPage.contains("onclick=\"edWithJs.doRetry()\""));

        // The network is back; a person taps the retry button.
        server = StandInServer.start(port);
        NewCourseActivity.JsBridge page = CourseHost.bridge(webView);
        CourseHost.call(page::doRetry);
        assertTrue("the course page loads again", AppHost.waitFor(() -> courseUrl.equals(shadowOf(webView).getLastLoadedUrl()), 5000));
        AppHost.loadPage(webView);
        assertTrue(AppHost.pageText(webView).startsWith("Introduction to Java"));
    }
}
