package com.franmontiel.persistentcookiejar.cache;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Cookie;

/**
 * Replacement for PersistentCookieJar's in-memory cookie cache (the library is not served): a set
 * of cookies in which a cookie replaces the one of the same name, domain, path, secure and
 * host-only flags.
 */
public class SetCookieCache implements Iterable<Cookie> {

    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    public void addAll(Collection<Cookie> newCookies) {
        for (Cookie cookie : newCookies) {
            cookies.put(identity(cookie), cookie);
        }
    }

    public void clear() {
        cookies.clear();
    }

    @Override
    public Iterator<Cookie> iterator() {
        return cookies.values().iterator();
    }

    /** The key under which a cookie replaces an older one, also used to save it. */
    public static String identity(Cookie cookie) {
        return (cookie.secure() ? "https" : "http") + "://" + (cookie.hostOnly() ? "" : ".") + cookie.domain()
                + cookie.path() + "|" + cookie.name();
    }
}
