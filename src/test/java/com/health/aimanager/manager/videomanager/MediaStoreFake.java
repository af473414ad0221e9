package com.health.aimanager.manager.videomanager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/** Test media store ("media" authority): rows per table (audio, video, images) set by the test. */
public class MediaStoreFake extends ContentProvider {
    public static final Map<String, MatrixCursor> TABLES = new HashMap<>();
    public static final String[] COLUMNS = {"_id", "_display_name", "_data", "album", "artist", "duration", "_size", "date_modified", "title"};

    public static void install() {
        TABLES.clear();
        Robolectric.setupContentProvider(MediaStoreFake.class, "media");
    }

    /** Adds a file row to the table ("audio", "video" or "images"). */
    public static void add(String table, File file) {
        MatrixCursor cursor = TABLES.get(table);
        if (cursor == null) {
            cursor = new MatrixCursor(COLUMNS);
            TABLES.put(table, cursor);
        }
        cursor.addRow(new Object[]{cursor.getCount() + 1, file.getName(), file.getAbsolutePath(), "", "", 1000,
                file.length(), file.lastModified() / 1000, file.getName()});
    }

    public static File make(String path, int size, long time) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        f.setLastModified(time);
        return f;
    }

    public static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        for (Map.Entry<String, MatrixCursor> e : TABLES.entrySet()) {
            if (uri.getPath().contains("/" + e.getKey() + "/")) {
                String[] columns = projection != null ? projection : COLUMNS;
                MatrixCursor copy = new MatrixCursor(columns);
                MatrixCursor c = e.getValue();
                for (c.moveToPosition(-1); c.moveToNext(); ) {
                    Object[] row = new Object[columns.length];
                    for (int i = 0; i < row.length; i++) {
                        row[i] = c.getString(c.getColumnIndexOrThrow(columns[i]));
                    }
                    copy.addRow(row);
                }
                return copy;
            }
        }
        return new MatrixCursor(COLUMNS);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
