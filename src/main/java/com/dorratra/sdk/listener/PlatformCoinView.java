/*
 * Platform coin screen contract that receives the balance as a string.
 */
package com.dorratra.sdk.listener;

public interface PlatformCoinView extends BaseView {
    void setBalance(String balance);
}
