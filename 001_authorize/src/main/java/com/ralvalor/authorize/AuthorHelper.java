/*
 * Requests login credentials ("bill") for a package and reports them through an
 * AuthorizeLoginHandler. The constructor also stores the same handler in AuthorizeReceiver's
 * static field, so results delivered by broadcast reach it too. Each new helper replaces the
 * handler registered by the one before.
 */
package com.ralvalor.authorize;

import android.content.Context;
import android.text.TextUtils;

/**
 * 登录认证帮助类
 * 声明一个<tt>AuthorHelper </tt>
 * 确保AuthorizeLoginHandler 回调方法设计为同步状态
 *
 */
public class AuthorHelper {

    private final AuthorizeLoginHandler mauthorizeLoginHandler;
    private final Context mcontext;
    /**
     * 获取登录凭据帮助类接口
     *
     * @param context
     *            Context确保为应用的上下文
     * @param handler
     *            认证结果回调
     */
    public AuthorHelper(Context context,AuthorizeLoginHandler handler) {
        
        mcontext=context;
        mauthorizeLoginHandler=handler;
        AuthorizeReceiver.setHandle(handler);
    }

    /**
     *
     * @param packageName
     *            默认不能为空
     */
    public void author(String packageName) {
        author(packageName,"1");
    }
    /**
     *
     * @param packageName
     *            默认不能为空
     */
    public void author(String packageName,String needLoginPage) {
        String billInfoStr=AuthorizeLogin.getBill(mcontext,packageName,needLoginPage);
        // A null or empty bill string counts as failure, and the error code and message are read
        // from AuthorizeLogin after the call. With a null handler, nothing is reported.
        if(!TextUtils.isEmpty(billInfoStr) && mauthorizeLoginHandler!=null){
            mauthorizeLoginHandler.onAuthorizeOKHandle(billInfoStr);
        }else if(mauthorizeLoginHandler!=null){
            mauthorizeLoginHandler.onAuthorizeErrorHandle(AuthorizeLogin.getCode(),AuthorizeLogin.getMessage());
        }
    }
}
