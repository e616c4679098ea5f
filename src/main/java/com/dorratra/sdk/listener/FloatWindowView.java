/*
 * Floating-window screen contract that receives the platform coin balance as a string.
 */
package com.dorratra.sdk.listener;

public interface FloatWindowView  extends BaseView{
    void setBalance(String platformCoinBalance);
}
