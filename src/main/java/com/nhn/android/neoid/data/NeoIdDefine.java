package com.nhn.android.neoid.data;

import java.util.regex.Pattern;

/**
 * SDK settings. NeoIdSdkManager.initialize(Context) fills them from the manifest meta-data
 * (com.nhn.android.neoid.*); the cookie names keep these defaults unless the meta-data names others.
 */
public class NeoIdDefine {
    public static String CLIENT_ID = null;
    public static String DEFAULT_HOST = null;

    /** Paths appended to the token host, with no separator added. */
    public static String URL_TOKEN_LOGIN = null;
    public static String URL_GET_PROFILE = null;
    public static String URL_CHECK_TOKEN = null;
    public static String URL_REVOKE_TOKEN = null;
    public static String URL_ID_LOGIN = null;
    public static String URL_GUEST_LOGIN = null;
    public static String URL_MAP_TOKEN_TO_GUEST = null;
    public static String URL_JOIN = null;
    public static String URL_TERMS = null;

    /** Fills the %s of each pattern below. */
    public static String HOST_PATTERN = null;
    /** URLs the in-app browser loads itself; others open outside the app. */
    public static Pattern WEBVIEW_PERMITTED_PATTERN = null;
    /** The login page's redirect, whose result the SDK fetches. */
    public static Pattern FINISH_PATTERN = null;
    /** URLs that close the in-app browser. */
    public static Pattern CLOSE_WEBVIEW_PATTERN = null;

    public static boolean USE_COOKIE_AUTH = false;
    public static String SESSION_COOKIE_NAME = "NEO_SES";
    public static String CHECK_COOKIE_NAME = "NEO_CHK";

    /** Debug logging, on when the DevLog meta-data reads "print". */
    public static boolean DEBUG = false;

    public static final String ENCODING = "UTF-8";

    /** When set, replaces error codes and descriptions by the NeoIdErrorCode constant name. */
    public static ErrorCodeWrapper errorCodeWrapper = null;

    public interface ErrorCodeWrapper {
        String getCode(String name);

        String getDesc(String name);
    }
}
