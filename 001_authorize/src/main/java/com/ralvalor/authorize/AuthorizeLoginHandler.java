/*
 * Callback pair that receives either a bill string or an error code and message.
 */
package com.ralvalor.authorize;

public interface AuthorizeLoginHandler {
    public void onAuthorizeOKHandle(String infostr);
    public void onAuthorizeErrorHandle(String errorcode,String errormsg);
}
