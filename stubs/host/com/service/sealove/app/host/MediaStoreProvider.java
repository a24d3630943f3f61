/*
 * Stand-in for the device's media store (the "media" content provider), which Robolectric lacks:
 * images and their thumbnails in SQLite, queried as a device's provider does it (the selection is
 * wrapped in parentheses). Registered with Robolectric.setupContentProvider(MediaStoreProvider.class,
 * "media"); rows are added with ContentResolver.insert for real image files.
 */
package com.service.sealove.app.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class MediaStoreProvider extends ContentProvider {

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                + " bucket_id TEXT, bucket_display_name TEXT, date_added INTEGER)");
        db.execSQL("CREATE TABLE thumbnails (_id INTEGER PRIMARY KEY AUTOINCREMENT, image_id INTEGER, _data TEXT, kind INTEGER)");
        return true;
    }

    private static String table(Uri uri) {
        return uri.getPath().endsWith("/thumbnails") ? "thumbnails" : "images";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(table(uri), projection, selection == null ? null : "(" + selection + ")", selectionArgs,
                null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    @Override
    public String getType(Uri uri) {
        // The device's media store gives a MIME type, but this stub gives null.
        return null;
    }

    /**
     * Rows stay as they are here; the device's store deletes and updates them.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
