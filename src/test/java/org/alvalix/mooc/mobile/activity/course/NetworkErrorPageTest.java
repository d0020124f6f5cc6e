/*
 * Tests how the course WebView's client handles load errors. In the first test the server is
 * stopped, so the page load fails. The client then shows the bundled error page, and the bridge's
 * doRetry loads the course address again once the server runs on the same port. In the second test
 * an image that fails to load, which is not for the main frame, must leave the course page as it
 * is. The screen's WebViewClient gets its errors from the test, which plays the WebView's part.
 */
package org.alvalix.mooc.mobile.activity.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import org.alvalix.mooc.mobile.AppHost;
import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.activity.lecture.CourseHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** The course page fails to load while the network is down; its error page's retry loads it again. */
@RunWith(RobolectricTestRunner.class)
public class NetworkErrorPageTest extends AppHost.WithServer {
    @Test
    public void theErrorPageRetriesTheCoursePage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Activity course = Robolectric.buildActivity(NewCourseActivity.class,
                NewCourseActivity.createIntent(context, "1", "intro-to-java")).setup().get();
        WebView webView = course.findViewById(R.id.webview);
        // The first address the screen loaded is kept, so the retry can be checked against it
        // later.
        String courseUrl = shadowOf(webView).getLastLoadedUrl();

        // The network goes down: the WebView reports the failed page to its client.
        int port = server.port();
        server.stop();
        try {
            // With the server stopped, fetching the page has to throw IOException. The catch block
            // then reports it through the older four-argument onReceivedError with a connect
            // error.
            AppHost.loadPage(webView);
            fail("the page loaded without a network");
        } catch (IOException e) {
            webView.getWebViewClient().onReceivedError(webView, WebViewClient.ERROR_CONNECT, e.toString(), courseUrl);
        }
        assertEquals("file:///android_asset/network_connection_error.html", shadowOf(webView).getLastLoadedUrl());
        String errorPage;
        // The asset itself is read to prove that its retry button calls edWithJs.doRetry, the same
        // bridge name CourseHost.bridge looks up.
        try (InputStream in = context.getAssets().open("network_connection_error.html")) {
            errorPage = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue("the error page offers a retry", errorPage.contains("onclick=\"edWithJs.doRetry()\""));

        // The network is back; a person taps the retry button.
        server = StandInServer.start(port);
        NewCourseActivity.JsBridge page = CourseHost.bridge(webView);
        // doRetry runs on the JavaBridge thread, so any reload it asks for has to reach the
        // WebView through the main looper, and the test waits for that.
        CourseHost.call(page::doRetry);
        assertTrue("the course page loads again", AppHost.waitFor(() -> courseUrl.equals(shadowOf(webView).getLastLoadedUrl()), 5000));
        // Finding the last loaded URL is not enough, so the page is fetched for real to prove the
        // restarted server serves the course again.
        AppHost.loadPage(webView);
        assertTrue(AppHost.pageText(webView).startsWith("Introduction to Java"));
    }

    @Test
    public void aFailedImageKeepsTheCoursePage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Activity course = Robolectric.buildActivity(NewCourseActivity.class,
                NewCourseActivity.createIntent(context, "1", "intro-to-java")).setup().get();
        WebView webView = course.findViewById(R.id.webview);
        String courseUrl = shadowOf(webView).getLastLoadedUrl();
        // The page is loaded first so that its text is there to compare after the error is
        // reported.
        AppHost.loadPage(webView);

        // An image of the page fails to load: the WebView reports it as not for the main frame.
        WebResourceRequest image = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(server.baseUrl() + "/files/images/missing.png"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        WebResourceError error = new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_CONNECT; }
            public CharSequence getDescription() { return "net::ERR_CONNECTION_REFUSED"; }
        };
        // This call uses the newer three-argument overload, which carries the request and can tell
        // a main-frame error apart.
        webView.getWebViewClient().onReceivedError(webView, image, error);
        // The last loaded URL is unchanged, so the client did not switch to the error page.
        assertEquals(courseUrl, shadowOf(webView).getLastLoadedUrl());
        assertTrue(AppHost.pageText(webView).startsWith("Introduction to Java"));
    }
}
