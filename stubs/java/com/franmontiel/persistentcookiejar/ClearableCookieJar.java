package com.franmontiel.persistentcookiejar;

import okhttp3.CookieJar;

/**
 * Replacement for PersistentCookieJar's ClearableCookieJar (the library is not served): a cookie jar
 * that can drop its session state or all of its cookies.
 */
public interface ClearableCookieJar extends CookieJar {

    /** Drops the cookies held in memory and reloads the saved ones. */
    void clearSession();

    /** Drops every cookie, saved ones included. */
    void clear();
}
