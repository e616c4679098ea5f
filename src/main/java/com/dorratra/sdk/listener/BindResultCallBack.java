/*
 * Callback for the outcome of binding an email: the email on success, or a code and message on
 * failure.
 */
package com.dorratra.sdk.listener;

public interface BindResultCallBack {
    public void onSuccess(String email);
    public void onFail(int code, String msg);
}
