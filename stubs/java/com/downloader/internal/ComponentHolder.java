package com.downloader.internal;

import android.content.Context;

import com.downloader.database.DbHelper;
import com.downloader.h;

/**
 * Stands in for the downloader library's holder of shared parts (a fork of PRDownloader, not
 * served; also called as com.downloader.c.a_2): a() is the instance, e() the download database.
 */
public class ComponentHolder {
    private static final ComponentHolder INSTANCE = new ComponentHolder();
    private static DbHelper dbHelper;

    protected ComponentHolder() {
    }

    public static ComponentHolder a() {
        return INSTANCE;
    }

    public synchronized void init(Context context, h config) {
        dbHelper = new DbHelper(config.isDatabaseEnabled() ? context : null);
    }

    /** The download database; one that records nothing until init has run. */
    public synchronized DbHelper e() {
        if (dbHelper == null) {
            dbHelper = new DbHelper(null);
        }
        return dbHelper;
    }
}
