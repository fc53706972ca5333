/*
 * Shared constants: column names and the base URI of the credentials provider, plus a broadcast
 * action.
 */
package com.ralvalor.authorize;

public class BillConifg {
    /**
     * pagename;
     */
    public static String PAGE_NAME;
    /**
     * 应用间配置数据操作
     */
    public static final String PKG_UNIFYAUTHORIZE = "com.ralvalor.unifyauthorize";
    public final static String RESULT_MESSAGE = "message";
    public final static String RESULT_CODE ="resultCode";
    public final static String BILLSTR = "billStr";

    /**
     * 客户端provider
     */
    public final static String CONTENT_URI = "content://com.ralvalor.app.pj";
    /**
     * 统一认证系统广播通知
     */
    public final static String LOGOUT_SYSTEM = "com.ralvalor.unifyauthorize.ACTION_LOGOUT";
}
