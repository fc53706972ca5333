/*
 * Handles two broadcasts. One whose action equals BillConifg.PAGE_NAME triggers a query to the
 * credentials content provider, and LOGOUT_SYSTEM may end this process. Query results go to the
 * static handler that AuthorHelper registers, which all receiver instances share.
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
    /**
     * Static so that the handler set through setHandle outlives any single receiver instance.
     */
    static AuthorizeLoginHandler handle;
    private final int REQUEST_BILL = 0;

    public static void setHandle(AuthorizeLoginHandler _handle) {
        handle = _handle;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        if (intent.getAction().equals(BillConifg.PAGE_NAME)) { // 用户态认证
            getData(REQUEST_BILL);
        } else if (intent.getAction().equals(BillConifg.LOGOUT_SYSTEM)) {
            String pkg = intent.getStringExtra("packageName");
            // A logout that names another package makes this process kill PAGE_NAME's background
            // processes and then exit. A logout that names PAGE_NAME itself is ignored.
            if (!pkg.equals(BillConifg.PAGE_NAME)) {
                ActivityManager am = (ActivityManager) context
                        .getSystemService(Context.ACTIVITY_SERVICE);
                am.killBackgroundProcesses(BillConifg.PAGE_NAME);
                System.exit(0);
            }
        }
    }

    private void getData(int type) {
        ContentResolver mContentResolver = context.getContentResolver();
        Uri mUri = Uri.parse(BillConifg.CONTENT_URI + "/"
                + BillConifg.PAGE_NAME);
        Cursor cursor = mContentResolver.query(mUri, null, null, null, null);
        if (null != cursor) {
            cursor.moveToFirst();
            // Only the first row is read. A resultCode of "0" means success, and the billStr
            // column is passed on. Any other code goes to the error callback together with the
            // message column.
            if ("0".equals(cursor.getString(cursor
                    .getColumnIndex(BillConifg.RESULT_CODE)))) {
                switch (type) {
                    case REQUEST_BILL:
                        if (handle != null) {
                            String billString = BillOperation.getBillInfoByCurosr(cursor);
                            handle.onAuthorizeOKHandle(billString);
                        }

                        break;
                }
            } else if (handle != null) {
                handle.onAuthorizeErrorHandle(cursor.getString(cursor
                        .getColumnIndex(BillConifg.RESULT_CODE)), cursor.getString(cursor
                        .getColumnIndex(BillConifg.RESULT_MESSAGE)));
            }
            cursor.close();
        }
    }


}
