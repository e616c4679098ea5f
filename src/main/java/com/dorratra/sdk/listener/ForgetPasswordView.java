/*
 * Forgot-password login screen contract, told when a code send succeeds.
 */
package com.dorratra.sdk.listener;

public interface ForgetPasswordView extends BaseLoginView {
    public void sendCodeSuccess();
}
