package org.alvalix.mooc.mobile.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Wraps the private HIDDEN_SETTINGS file that holds the server mode and the proxy address.
 */
public class HiddenPreferences {

    /**
     * These ints are what gets saved, so renumbering them changes the meaning of stored modes.
     */
    public static final int SERVER_MODE_QA = 0;
    public static final int SERVER_MODE_DEV = 1;
    public static final int SERVER_MODE_REAL = 2;
    public static final int SERVER_MODE_QA2 = 3;
    public static final int SERVER_MODE_DEV2 = 4;
    public static final int SERVER_MODE_STAGE = 5;
    public static final int SERVER_MODE_STAGE2 = 6;
    public static final boolean SERVER_ALWAYS_REAL = false;

    /**
     * One editor is reused for every write.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences prefs;

    public HiddenPreferences(Context context) {
        prefs = context.getSharedPreferences("HIDDEN_SETTINGS", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public SharedPreferences getPreferences() {
        return prefs;
    }

    public void setServerMode(int serverMode) {
        editor.putInt("server", serverMode);
        // apply writes asynchronously.
        editor.apply();
    }

    public int getServerMode() {
        // Falls back to REAL when nothing has been stored.
        return prefs.getInt("server", SERVER_MODE_REAL);
    }

    public void setProxyAddress(String proxyAddress) {
        editor.putString("proxy_address", proxyAddress);
        editor.apply();
    }

    public String getProxyAddress() {
        return prefs.getString("proxy_address", "");
    }

    /**
     * The base URL of a local server standing in for every host of the app (the system property
     * mooc.server, e.g. http://127.0.0.1:8080), or "" when unset and the hosts above apply.
     */
    public static String getLocalServer() {
        return System.getProperty("mooc.server", "");
    }

    /**
     * The local server's host when one is set, else the given production cookie domain.
     */
    public static String cookieDomain(String productionDomain) {
        return getLocalServer().isEmpty() ? productionDomain : Uri.parse(getLocalServer()).getHost();
    }
}
