/*
 * A SQLite table stores one row per download id; insert replaces any row with the same id, and
 * insert and update stamp last_modified_at with the current time, which is the order a() lists
 * rows in. insert first reads the existing row so a saved last play position survives a re-insert
 * that carries none. Headers are kept as text, a JSON object mapping each name to an array of
 * values, and are rebuilt from that text on read; malformed stored JSON makes reads throw
 * IllegalStateException. Every public method does nothing, or returns null or an empty list, when
 * no context was given.
 */
package com.downloader.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the downloader library's database of downloads (a fork of PRDownloader, not
 * served), reached as ComponentHolder.a().e(): one row per recorded download, kept after it
 * completes so the app can list it. Without a context (database disabled) it records nothing.
 */
public class DbHelper {
    private static final String TABLE = "downloads";
    private final SQLiteOpenHelper openHelper;

    public DbHelper(Context context) {
        this.openHelper = context == null ? null : new SQLiteOpenHelper(context.getApplicationContext(), "prdownloader.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, url TEXT, dir_path TEXT, file_name TEXT,"
                        + " total_bytes INTEGER, downloaded_bytes INTEGER, last_modified_at INTEGER, last_offset TEXT,"
                        + " course_title TEXT, duration TEXT, thumbnail TEXT, status TEXT, lecture_id TEXT, uri_path TEXT,"
                        + " content_title TEXT, has_video_slide INTEGER, headers TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** The recorded download with this id, or null. */
    public DownloadModel a(int id) {
        if (openHelper == null) {
            return null;
        }
        try (Cursor cursor = openHelper.getReadableDatabase().query(TABLE, null, "id = ?",
                new String[]{String.valueOf(id)}, null, null, null)) {
            return cursor.moveToFirst() ? read(cursor) : null;
        }
    }

    /** Every recorded download, the most recently active first. */
    public List<c> a() {
        List<c> models = new ArrayList<>();
        if (openHelper == null) {
            return models;
        }
        try (Cursor cursor = openHelper.getReadableDatabase().query(TABLE, null, null, null, null, null,
                "last_modified_at DESC")) {
            while (cursor.moveToNext()) {
                models.add(read(cursor));
            }
        }
        return models;
    }

    /** Forgets the download with this id. */
    public void b(int id) {
        if (openHelper != null) {
            openHelper.getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
        }
    }

    /** Saves the last play position of the download with this id. */
    public void a(int id, String lastOffset) {
        if (openHelper != null) {
            ContentValues values = new ContentValues();
            values.put("last_offset", lastOffset);
            openHelper.getWritableDatabase().update(TABLE, values, "id = ?", new String[]{String.valueOf(id)});
        }
    }

    /** Records a download; a last play position already saved for it is kept unless the model has one. */
    public void insert(DownloadModel model) {
        if (openHelper == null) {
            return;
        }
        DownloadModel existing = a(model.id);
        if (model.lastOffset == null && existing != null) {
            model.lastOffset = existing.lastOffset;
        }
        model.lastModifiedAt = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put("id", model.id);
        values.put("url", model.url);
        values.put("dir_path", model.dirPath);
        values.put("file_name", model.fileName);
        values.put("total_bytes", model.totalBytes);
        values.put("downloaded_bytes", model.downloadedBytes);
        values.put("last_modified_at", model.lastModifiedAt);
        values.put("last_offset", model.lastOffset);
        values.put("course_title", model.courseTitle);
        values.put("duration", model.duration);
        values.put("thumbnail", model.thumbnail);
        values.put("status", model.status);
        values.put("lecture_id", model.lectureId);
        values.put("uri_path", model.uriPath);
        values.put("content_title", model.contentTitle);
        values.put("has_video_slide", model.hasVideoSlide ? 1 : 0);
        values.put("headers", writeHeaders(model.headers));
        openHelper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Saves how far the download with this id has got. */
    public void update(int id, long downloadedBytes, long totalBytes, String status) {
        if (openHelper != null) {
            ContentValues values = new ContentValues();
            values.put("downloaded_bytes", downloadedBytes);
            values.put("total_bytes", totalBytes);
            values.put("status", status);
            values.put("last_modified_at", System.currentTimeMillis());
            openHelper.getWritableDatabase().update(TABLE, values, "id = ?", new String[]{String.valueOf(id)});
        }
    }

    private static c read(Cursor cursor) {
        c model = new c();
        model.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
        model.url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
        model.dirPath = cursor.getString(cursor.getColumnIndexOrThrow("dir_path"));
        model.fileName = cursor.getString(cursor.getColumnIndexOrThrow("file_name"));
        model.totalBytes = cursor.getLong(cursor.getColumnIndexOrThrow("total_bytes"));
        model.downloadedBytes = cursor.getLong(cursor.getColumnIndexOrThrow("downloaded_bytes"));
        model.lastModifiedAt = cursor.getLong(cursor.getColumnIndexOrThrow("last_modified_at"));
        model.lastOffset = cursor.getString(cursor.getColumnIndexOrThrow("last_offset"));
        model.courseTitle = cursor.getString(cursor.getColumnIndexOrThrow("course_title"));
        model.duration = cursor.getString(cursor.getColumnIndexOrThrow("duration"));
        model.thumbnail = cursor.getString(cursor.getColumnIndexOrThrow("thumbnail"));
        model.status = cursor.getString(cursor.getColumnIndexOrThrow("status"));
        model.lectureId = cursor.getString(cursor.getColumnIndexOrThrow("lecture_id"));
        model.uriPath = cursor.getString(cursor.getColumnIndexOrThrow("uri_path"));
        model.contentTitle = cursor.getString(cursor.getColumnIndexOrThrow("content_title"));
        model.hasVideoSlide = cursor.getInt(cursor.getColumnIndexOrThrow("has_video_slide")) != 0;
        model.headers = readHeaders(cursor.getString(cursor.getColumnIndexOrThrow("headers")));
        return model;
    }

    private static String writeHeaders(Map<String, List<String>> headers) {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                json.put(header.getKey(), new JSONArray(header.getValue()));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json.toString();
    }

    private static Map<String, List<String>> readHeaders(String text) {
        Map<String, List<String>> headers = new HashMap<>();
        if (text == null) {
            return headers;
        }
        try {
            JSONObject json = new JSONObject(text);
            for (Iterator<String> names = json.keys(); names.hasNext(); ) {
                String name = names.next();
                JSONArray array = json.getJSONArray(name);
                List<String> values = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    values.add(array.getString(i));
                }
                headers.put(name, values);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return headers;
    }
}
