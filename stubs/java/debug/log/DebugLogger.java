package debug.log;

import timber.log.Timber;

/**
 * Stand-in for the debug logger that the app imports (from debug.log and five other packages) and
 * that no registry serves: it hands each message to Timber, which the app plants in debug builds.
 */
public final class DebugLogger {

    private DebugLogger() {
    }

    public static void log(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void log(Throwable throwable) {
        Timber.d(throwable);
    }

    public static void debug(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void logError(Throwable throwable) {
        Timber.e(throwable);
    }

    public static void logException(Throwable throwable) {
        Timber.e(throwable);
    }
}
