/*
 * Stand-in for the unified authorization client (com.ralvalor.unifyauthorize),
 * a sign-in service that can't be had here: it keeps one bill per package name,
 * the last path segment of the uri. insert stands for a user logging in there.
 */
package com.ralvalor.unifyauthorize;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class BillProvider extends ContentProvider {
    private final Map<String, String> bills = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        bills.put(uri.getLastPathSegment(), values.getAsString("billStr"));
        return uri;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] {"resultCode", "message", "billStr"});
        String bill = bills.get(uri.getLastPathSegment());
        if (bill != null) {
            cursor.addRow(new Object[] {"0", "", bill});
        } else {
            cursor.addRow(new Object[] {"-1", "bill is empty", null});
        }
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return bills.remove(uri.getLastPathSegment()) != null ? 1 : 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
