/*
 * Reads the bill string from a provider cursor row and deletes this app's stored bill.
 */
package com.ralvalor.authorize;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class BillOperation {
    public static String getBillInfoByCurosr(Cursor cursor) {

        return cursor.getString(cursor.getColumnIndex(BillConifg.BILLSTR));
    }


    public static void deleteAuthorizeBill(Context context) {

        ContentResolver mContentResolver = context.getContentResolver();
        Uri mUri = Uri
                .parse(BillConifg.CONTENT_URI + "/" + context.getPackageName());
        // The delete URI uses this app's own package name as its path segment, whereas the
        // receiver's query uses PAGE_NAME.
        mContentResolver.delete(mUri, null, null);
    }


}
