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

    static AuthorizeLoginHandler handle = null;

    public static void setHandle(AuthorizeLoginHandler _handle) {
        handle = _handle;
    };

    public void onReceive(Context context, Intent intent) {
        this.context = context;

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
        Cursor query = resolver.query(uri, null, null, null, null);
        if (query != null) {
            query.moveToFirst();
            if ("0".equals(query.getString(query.getColumnIndex(BillConifg.RESULT_CODE)))) {
                String billString;
                switch (type) {
                    case REQUEST_BILL:
                        if (handle != null) {
                            billString = BillOperation.getBillInfoByCurosr(query);
                            handle.onAuthorizeOKHandle(billString);
                        }
                        break;
                    default:
                        break;
                }
            } else {
                if (handle != null) {
                    handle.onAuthorizeErrorHandle(query.getString(query
                            .getColumnIndex(BillConifg.RESULT_CODE)), query
                            .getString(query
                                    .getColumnIndex(BillConifg.RESULT_MESSAGE)));
                }
            }
            query.close();
        }
    }
}
