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
 * The device's media index for the tests ("media" authority): files a test writes under the shadow
 * storage, kept as rows of one SQLite table and queried with the caller's own columns, selection
 * and order; the images, audio and video URIs see the rows of their media type.
 */
public class MediaFiles extends ContentProvider {
    /**
     * Static, so the provider instance Robolectric creates and the static helpers share one
     * database. install() replaces it, so each test starts with an empty index.
     */
    static SQLiteDatabase db;

    public static void install() {
        // A null path gives an in-memory database.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, mime_type TEXT,"
                + " title TEXT, _display_name TEXT, _size INTEGER, date_modified INTEGER, date_added INTEGER,"
                + " bucket_id TEXT, bucket_display_name TEXT, datetaken INTEGER, duration INTEGER,"
                + " album TEXT, artist TEXT, media_type INTEGER)");
        Robolectric.setupContentProvider(MediaFiles.class, "media");
        // A 4 GB storage, half of it free.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        // The data partition gets the same figures.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        // index() looks mime types up here. An extension not listed gets a null mime_type and
        // media_type 0.
        String[][] types = {{"pdf", "application/pdf"}, {"doc", "application/msword"},
                {"xls", "application/vnd.ms-excel"}, {"ppt", "application/vnd.ms-powerpoint"}, {"txt", "text/plain"},
                {"jpg", "image/jpeg"}, {"png", "image/png"}, {"mp3", "audio/mpeg"}, {"mp4", "video/mp4"}};
        for (String[] type : types) {
            shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping(type[0], type[1]);
        }
    }

    /** Writes a file of the given size under external storage and indexes it. */
    public static File add(String relativePath, int bytes, long modifiedMillis) throws IOException {
        return index(make(relativePath, bytes, modifiedMillis));
    }

    /** Writes a file of the given size under external storage, not indexed. */
    public static File make(String relativePath, int bytes, long modifiedMillis) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), relativePath);
        // Missing parent folders are created, so relativePath may name new directories.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        // Set after the write, which would otherwise leave the time at now.
        file.setLastModified(modifiedMillis);
        return file;
    }

    /** Indexes a file (one that is gone keeps its row, as in a stale index). */
    public static File index(File file) {
        String name = file.getName();
        // Names must contain a dot. Without one, the title substring below throws, since
        // lastIndexOf returns -1.
        String ext = name.substring(name.lastIndexOf('.') + 1);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        ContentValues row = new ContentValues();
        row.put("_data", file.getAbsolutePath());
        row.put("mime_type", mime);
        row.put("title", name.substring(0, name.lastIndexOf('.')));
        row.put("_display_name", name);
        row.put("_size", file.length());
        // date_modified and date_added are in seconds, datetaken in milliseconds: 1700000000123 ms
        // is stored as 1700000000.
        row.put("date_modified", file.lastModified() / 1000);
        row.put("date_added", file.lastModified() / 1000);
        row.put("datetaken", file.lastModified());
        row.put("bucket_id", file.getParent());
        row.put("bucket_display_name", file.getParentFile().getName());
        // Codes 1 image, 2 audio, 3 video, 0 anything else, the same codes query() filters by.
        row.put("media_type", mime == null ? 0 : mime.startsWith("image/") ? 1 : mime.startsWith("audio/") ? 2 : mime.startsWith("video/") ? 3 : 0);
        db.insert("files", null, row);
        return file;
    }

    /** Runs the main looper until the condition holds (background tasks post back to it). */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 300 rounds with 20 ms sleeps, about 6 s plus looper work. Returns false on
        // timeout instead of throwing, so callers assert on the result.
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
        // The images, audio and video tables hold the rows of their media type; the file table holds all.
        String path = uri.getPath();
        // Any other path, such as the files URI, gets no type filter.
        int type = path.contains("/images/") ? 1 : path.contains("/audio/") ? 2 : path.contains("/video/") ? 3 : 0;
        if (type != 0) {
            // The caller's selection is wrapped in parentheses so an OR inside it cannot widen the
            // type filter. Its args still bind in order, since the added filter has no
            // placeholders.
            selection = "media_type = " + type + (selection == null ? "" : " AND (" + selection + ")");
        }
        return db.query("files", projection, selection, args, null, null, sort);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Rows are added only through index(), never through the provider.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // Every URI deletes from the one shared table, so a row deleted through the audio URI also
        // leaves the files view.
        return db.delete("files", selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
