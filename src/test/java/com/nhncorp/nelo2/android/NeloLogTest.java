package com.nhncorp.nelo2.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.nhncorp.nelo2.android.queue.QueueFile;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A crash is kept in the project's QueueFile until the collector takes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NeloLogTest {

    @Test
    public void crashLogWaitsInTheQueueFileUntilTheCollectorTakesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        AtomicReference<Throwable> handedOn = new AtomicReference<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> handedOn.set(error));

        int deadPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            deadPort = socket.getLocalPort();
        }
        BlockingQueue<String> received = new LinkedBlockingQueue<>();
        HttpServer collector = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        collector.createContext("/nelo2", exchange -> {
            try (InputStream body = exchange.getRequestBody()) {
                received.add(new String(body.readAllBytes(), StandardCharsets.UTF_8));
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        collector.start();
        try {
            NeloLog.a(app, "127.0.0.1", deadPort, "project", "1.0");
            IllegalStateException crash = new IllegalStateException("lecture list crashed");
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertSame(crash, handedOn.get());

            File queueFile = new File(app.getFilesDir(), "nelo2.queue");
            assertEquals(1, queued(queueFile));

            NeloLog.a(app, "127.0.0.1", collector.getAddress().getPort(), "project", "1.0");
            String log = received.poll(10, TimeUnit.SECONDS);
            assertTrue(log, log.contains("lecture list crashed") && log.contains("\"projectVersion\":\"1.0\""));
            for (int i = 0; i < 50 && queued(queueFile) > 0; i++) {
                Thread.sleep(100);
            }
            assertEquals(0, queued(queueFile));
        } finally {
            collector.stop(0);
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    /** The queue's size once the reporter's writer has finished its header. */
    private static int queued(File queueFile) throws Exception {
        for (int i = 0; ; i++) {
            try {
                return new QueueFile(queueFile, false).size();
            } catch (java.io.IOException stillBeingWritten) {
                if (i == 50) {
                    throw stillBeingWritten;
                }
                Thread.sleep(100);
            }
        }
    }
}
