package com.naver.videoslide;

import android.os.Build;

/**
 * The module's settings. The service id, the host app's version and the debug flag are set once
 * at start-up through VideoSlideModule. The hosts are the production ones unless the system property
 * "mooc.server" names a server base URL (e.g. http://127.0.0.1:8080), in which case each API is
 * reached under its prefix there: {base}/videoslide/, /audio/, /dict/ and /ace/. The HMAC key that
 * signs requests is read from the system property "mooc.videoslide.hmacKey"; it has no default,
 * and without it requests go out unsigned.
 */
public class VideoSlideConfig {

    static final String SERVER_SETTING = "mooc.server";

    static final String HMAC_KEY_SETTING = "mooc.videoslide.hmacKey";

    private static String appName = "";

    private static String version = "";

    private static boolean debug = false;

    static void setAppName(String appName) {
        VideoSlideConfig.appName = appName;
    }

    static void setVersion(String version) {
        VideoSlideConfig.version = version;
    }

    static void setDebug(boolean debug) {
        VideoSlideConfig.debug = debug;
    }

    /**
     * The service id the host app registered with, sent with every statistics event.
     */
    public static String getAppName() {
        return appName;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static String getVideoSlideBaseUrl() {
        return baseUrl("videoslide/", "https://videoslide.api.example/");
    }

    public static String getAudioPlatformBaseUrl() {
        return baseUrl("audio/", "https://audio.api.example/");
    }

    public static String getDictionaryBaseUrl2() {
        return baseUrl("dict/", "https://dict.api.example/");
    }

    public static String getAceBaseUrl() {
        return baseUrl("ace/", "https://ace.videoslide.example/");
    }

    public static String getHmacKey() {
        return System.getProperty(HMAC_KEY_SETTING, "");
    }

    /**
     * Sent as X-Videoslide-Version: the module's name and the host app's version.
     */
    public static String getSdkIdentifier() {
        return "VideoSlide_Android/" + version;
    }

    /**
     * e.g. "VideoSlide_Android/1.5.0 (YOUR_VIDEOSLIDE_SERVICE_ID; Android 9; Pixel 3)".
     */
    public static String getUserAgent() {
        return getSdkIdentifier() + " (" + appName + "; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    /**
     * The statistics client names only the platform and the host app.
     */
    public static String getAceUserAgent() {
        return "VideoSlide_Android (" + appName + "; Android " + Build.VERSION.RELEASE + ")";
    }

    /**
     * Disk cache of the media client (HLS playlists and segments), in bytes.
     */
    public static long getMaxCacheSize() {
        return 50L * 1024 * 1024;
    }

    private static String baseUrl(String prefix, String production) {
        String server = System.getProperty(SERVER_SETTING, "");
        return server.isEmpty() ? production : server + "/" + prefix;
    }
}
