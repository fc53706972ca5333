/*
 * Holds the provider column names, the provider base URI and the logout action. PAGE_NAME is the
 * only mutable value and must be set before use.
 */
package com.ralvalor.authorize;

public class BillConifg {
    public static String PAGE_NAME;
    public static final String PKG_UNIFYAUTHORIZE = "com.ralvalor.unifyauthorize";
    public static final String RESULT_CODE = "resultCode";
    public static final String RESULT_MESSAGE = "message";
    public static final String BILLSTR = "billStr";
    public static final String CONTENT_URI = "content://rzjwt.com.xdja.app.pj";
    public static final String LOGOUT_SYSTEM = "com.ralvalor.unifyauthorize.ACTION_LOGOUT";

}
