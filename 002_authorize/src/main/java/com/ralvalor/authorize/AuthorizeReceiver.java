/*
 * Handles two broadcasts. An action equal to PAGE_NAME makes it query the content provider and
 * pass the first row to the static handler, as a bill string on success or as a code and message
 * on error. The logout action from another package kills that package's background processes and
 * exits.
 */
package com.ralvalor.authorize;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

public class AuthorizeReceiver extends BroadcastReceiver {

    Context context;
    private final int REQUEST_BILL = 0;

    /**
     * Static, so a handler set once through setHandle reaches whichever receiver instance gets the
     * broadcast; while it is null, query results are dropped.
     */
    static AuthorizeLoginHandler handle = null;

    public static void setHandle(AuthorizeLoginHandler _handle) {
        handle = _handle;
    }

    public void onReceive(Context context, Intent intent) {
        this.context = context;

        // PAGE_NAME doubles as the result action, so it must be assigned before a broadcast can
        // match.
        if (intent.getAction().equals(BillConifg.PAGE_NAME)) {
            getData(REQUEST_BILL);

        } else if (intent.getAction().equals(BillConifg.LOGOUT_SYSTEM)) {
            String packageName = intent.getStringExtra("packageName");
            // A logout issued by another package shuts this app down
            if (packageName.equals(BillConifg.PAGE_NAME)) {
                return;
            }
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            am.killBackgroundProcesses(BillConifg.PAGE_NAME);
            System.exit(0);
        } 
    }

    private void getData(int type) {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = Uri.parse(BillConifg.CONTENT_URI + "/" + BillConifg.PAGE_NAME);
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            // Only the first row is read. The result code "0" means success; any other code,
            // including null, goes to the error callback with the message column.
            if ("0".equals(cursor.getString(cursor.getColumnIndex(BillConifg.RESULT_CODE)))) {
                switch (type) {
                    case REQUEST_BILL:
                        if (handle != null) {
                            String billString = BillOperation.getBillInfoByCurosr(cursor);
                            handle.onAuthorizeOKHandle(billString);
                        }
                        break;
                    default:
                        break;
                }
            } else {
                if (handle != null) {
                    handle.onAuthorizeErrorHandle(cursor.getString(cursor
                            .getColumnIndex(BillConifg.RESULT_CODE)), cursor
                            .getString(cursor
                                    .getColumnIndex(BillConifg.RESULT_MESSAGE)));
                }
            }
            // The cursor is closed only after a callback has read its columns.
            cursor.close();
        }
    }
}
