/*
 * Asks the authorization client's content provider, at CONTENT_URI plus the package name, for that
 * package's bill and returns it only when the result code is "0". The code and message of the
 * latest call stay in static fields, which getCode and getMessage read afterwards.
 */
package com.ralvalor.authorize;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * 从统一认证客户端获取登录凭据
 */
public class AuthorizeLogin {
    private static String code;
    private static String message;

    /**
     * @param needLoginPage
     *            由客户端决定是否显示登录页面
     * @return 凭据, 失败时为null
     */
    public static String getBill(Context context, String packageName, String needLoginPage) {
        BillConifg.PAGE_NAME = packageName;
        Uri mUri = Uri.parse(BillConifg.CONTENT_URI + "/" + packageName);
        // needLoginPage travels as the query's selection argument, so the provider decides from it
        // whether to show a login page.
        Cursor cursor = context.getContentResolver().query(mUri, null, needLoginPage, null, null);
        if (null == cursor) { // 统一认证客户端未安装
            code = "-99";
            message = "unified authorization client is not installed";
            return null;
        }
        String bill = null;
        cursor.moveToFirst();
        code = cursor.getString(cursor.getColumnIndex(BillConifg.RESULT_CODE));
        message = cursor.getString(cursor.getColumnIndex(BillConifg.RESULT_MESSAGE));
        // Any other code, for example "-1" with message "bill is empty", leaves bill null.
        if ("0".equals(code)) {
            bill = BillOperation.getBillInfoByCurosr(cursor);
        }
        cursor.close();
        return bill;
    }

    public static String getCode() {
        return code;
    }

    public static String getMessage() {
        return message;
    }
}
