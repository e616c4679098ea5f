/*
 * Screen contract for binding an email with a password, told when a code send succeeds.
 */
package com.dorratra.sdk.listener;

public interface BindEmailWithPwdView extends BaseView{
    public void sendCodeSuccess();
}
