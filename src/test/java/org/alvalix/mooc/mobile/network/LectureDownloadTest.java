/*
 * Serves a fixed 300 KiB body from a local HttpServer and records each request's Cookie header.
 * The downloader is initialized in setUp, then download() builds the download model, queues it
 * through CourseDownloader.resumeDownload and pumps the main looper until a callback sets the
 * shared Result. The test then checks the saved bytes, the cookie sent, the library's status and
 * stored model, and what CourseDownloader reports for the post id.
 */
package org.alvalix.mooc.mobile.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.PRDownloader;
import com.downloader.Status;
import com.downloader.c_2;
import com.downloader.database.c;
import com.downloader.internal.ComponentHolder;
import com.downloader.request.DownloadRequest;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.alvalix.mooc.mobile.data.DownloadInfo;
import org.alvalix.mooc.mobile.util.StorageUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A lecture video downloaded through CourseDownloader as PlayerActivity's startDownload asks for
 * it (a model with the lecture's details and the session cookie, the post id as id and tag),
 * against a local HTTP server, and then found by CourseDownloader as the download list and the
 * player look for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // a plain Application: only the downloader is needed, set up below as EdwithApp does
public class LectureDownloadTest {
    /**
     * The post id is the model's id, is handed to the request, and names the folder the file is
     * saved in.
     */
    private static final int POST_ID = 1234;

    /**
     * 300 * 1024 = 307200 bytes of body.
     */
    private final byte[] video = new byte[300 * 1024];
    /**
     * Synchronized because the server's handler adds entries on its own thread while the test
     * reads them on the test thread.
     */
    private final List<String> cookies = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer server;
    private String url;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The fixed seed gives the same bytes on every run; the check compares against this array
        // in any case.
        new Random(7).nextBytes(video);
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/video/Intro.mp4", exchange -> {
            // getFirst gives null when the request has no Cookie header, and that null is recorded
            // too.
            cookies.add(exchange.getRequestHeaders().getFirst("Cookie"));
            // The fixed length 307200 is sent as Content-Length before the body is written.
            exchange.sendResponseHeaders(200, video.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(video);
            }
        });
        server.start();
        // The URL uses the port actually bound, which is known only after the server is created.
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/video/Intro.mp4";
        app = RuntimeEnvironment.getApplication();
        // Runs before each test, so the downloader is set up for this application before
        // download() queues anything.
        com.downloader.g.a(app, com.downloader.h.f().a(true).a());
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once, without waiting for exchanges still open.
        server.stop(0);
    }

    @Test
    public void lectureDownloadCompletesIntoThePostFolderAndIsListed() throws Exception {
        Result result = download();

        // completed is set only by the success callback; a failure leaves it false, with the cause
        // in result.error.
        assertTrue(result.completed);
        // Expected path: the storage path, then the folder 1234, then Intro.mp4.
        File file = new File(StorageUtils.getStoragePath(app), POST_ID + File.separator + "Intro.mp4");
        assertArrayEquals(video, Files.readAllBytes(file.toPath()));
        // The first request must carry the cookie exactly as put into the model's headers, quotes
        // included.
        assertEquals("NEO_SES=\"session\"", cookies.get(0));
        assertEquals(Status.COMPLETED, PRDownloader.b(POST_ID));
        List<c> listed = ComponentHolder.a().e().a();
        // Exactly one stored model, which hands back the file name, course title and "75" set in
        // download().
        assertEquals(1, listed.size());
        assertEquals("Intro.mp4", listed.get(0).e());
        assertEquals("Course", listed.get(0).j());
        assertEquals("75", listed.get(0).k());

        CourseDownloader downloader = CourseDownloader.getInstance();
        // Once finished, the post no longer counts as running, yet its video file is found.
        assertFalse(downloader.isRunning(String.valueOf(POST_ID)));
        assertTrue(downloader.hasVideoFiles(app, String.valueOf(POST_ID)));
        DownloadInfo info = downloader.getDownloadInfo(app, String.valueOf(POST_ID));
        assertEquals("Course", info.getCourseTitle());
        assertEquals("55", info.getLectureId());
        // The string "75" given to the model comes back as the play time 75.0.
        assertEquals(75.0, info.getPlayTime(), 0);
        assertEquals(1, info.getMovieFiles().length);
        // The one movie file is the same path the bytes were read from.
        assertEquals(file, info.getMovieFiles()[0]);
    }

    /** What PlayerActivity.startDownload hands CourseDownloader for a lecture. */
    private Result download() throws InterruptedException {
        // Each setter stores one detail read back in the test: id 1234, the URL, the file name,
        // "Course", "75", the QUEUED status name and "55".
        c model = new c();
        model.a(POST_ID);
        model.a(url);
        model.d("Intro.mp4");
        model.f("Course");
        model.g("75");
        model.i(Status.QUEUED.name());
        model.j("55");
        HashMap<String, List<String>> headers = new HashMap<>();
        // The header map takes a list of values per name; here the single session cookie.
        headers.put("Cookie", Collections.singletonList("NEO_SES=\"session\""));
        model.a(headers);

        // Final so the anonymous callback can write to it. The fields are read on this thread only
        // after the looper has run the callback.
        final Result result = new Result();
        CourseDownloader downloader = CourseDownloader.getInstance();
        // init is called before resumeDownload, on the same singleton.
        downloader.init(app);
        DownloadRequest request = downloader.resumeDownload(app, model, new c_2() {
            @Override
            public void a() {
                result.completed = true;
                result.done = true;
            }

            @Override
            public void a(Error error) {
                result.error = error;
                result.done = true;
            }
        });
        // resumeDownload returns null when nothing was queued, which fails the test here instead
        // of in the wait below.
        assertNotNull("the download was queued", request);
        // The request also gets the post id, as the class comment describes for PlayerActivity.
        request.b(POST_ID);

        // The deadline is 10 seconds of wall time. Idling the main looper each round runs
        // callbacks posted to it, and the 10 ms sleep leaves room for the download threads.
        long deadline = System.currentTimeMillis() + 10000;
        while (!result.done && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // If neither callback runs before the deadline, the test fails here.
        assertTrue("download did not finish", result.done);
        return result;
    }

    private static class Result {
        /**
         * done is set by either callback; completed only by success; error only by failure.
         */
        boolean done;
        boolean completed;
        Error error;
    }
}
