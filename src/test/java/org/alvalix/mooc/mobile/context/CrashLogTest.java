/*
 * Throws from a thread that nothing catches, then waits up to ten seconds for a crashReports row
 * on the server whose text holds that error's message.
 */
package org.alvalix.mooc.mobile.context;

import static org.junit.Assert.assertTrue;

import org.alvalix.mooc.mobile.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** EdwithApp sets up the crash reporter: an uncaught error reaches the server's crash collector. */
@RunWith(RobolectricTestRunner.class)
public class CrashLogTest extends AppHost.WithServer {
    @Test
    public void anUncaughtErrorReachesTheCrashCollector() throws Exception {
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("lecture list crashed");
        });
        worker.start();
        // Joining ensures the exception has left the thread before the wait begins.
        worker.join();

        assertTrue("the crash log arrived", AppHost.waitFor(() -> server.store().rows("crashReports").stream()
                .anyMatch(log -> log.get("text").getAsString().contains("lecture list crashed")), 10000));
    }
}
