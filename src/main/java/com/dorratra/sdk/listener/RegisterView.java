/*
 * Registration screen contract, told when a code send succeeds.
 */
package com.dorratra.sdk.listener;

public interface RegisterView extends BaseLoginView{
    public void sendCodeSuccess();
}
