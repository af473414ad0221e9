package com.health.aimanager.manager.filemanager;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.webkit.MimeTypeMap;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * The device's media index for the file tests: files a test writes under the shadow storage, kept
 * as rows of one SQLite table and queried with the caller's own columns, selection and order.
 */
public class MediaFiles extends ContentProvider {
    static SQLiteDatabase db;

    public static void install() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, mime_type TEXT,"
                + " title TEXT, _display_name TEXT, _size INTEGER, date_modified INTEGER, date_added INTEGER,"
                + " bucket_id TEXT, bucket_display_name TEXT, datetaken INTEGER, duration INTEGER,"
                + " album TEXT, artist TEXT, media_type INTEGER)");
        Robolectric.setupContentProvider(MediaFiles.class, "media");
        // A 4 GB storage, half of it free.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        String[][] types = {{"pdf", "application/pdf"}, {"doc", "application/msword"},
                {"xls", "application/vnd.ms-excel"}, {"ppt", "application/vnd.ms-powerpoint"}, {"txt", "text/plain"}};
        for (String[] type : types) {
            shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping(type[0], type[1]);
        }
    }

    /** Writes a file of the given size under external storage and indexes it. */
    public static File add(String relativePath, int bytes, long modifiedMillis) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), relativePath);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        file.setLastModified(modifiedMillis);
        String name = file.getName();
        String ext = name.substring(name.lastIndexOf('.') + 1);
        ContentValues row = new ContentValues();
        row.put("_data", file.getAbsolutePath());
        row.put("mime_type", MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext));
        row.put("title", name.substring(0, name.lastIndexOf('.')));
        row.put("_display_name", name);
        row.put("_size", bytes);
        row.put("date_modified", modifiedMillis / 1000);
        row.put("date_added", modifiedMillis / 1000);
        row.put("datetaken", modifiedMillis);
        row.put("bucket_id", file.getParent());
        row.put("bucket_display_name", file.getParentFile().getName());
        db.insert("files", null, row);
        return file;
    }

    /** Runs the main looper until the condition holds (background tasks post back to it). */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        return db.query("files", projection, selection, args, null, null, sort);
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
        return db.delete("files", selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
