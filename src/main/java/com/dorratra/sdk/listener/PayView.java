/*
 * Payment screen contract: go to confirmation with an order id, and report whether balance is
 * selected.
 */
package com.dorratra.sdk.listener;

public interface PayView extends BaseView {
    public void goConfirmView(String orderId);
    public boolean isSelectBalance();
}
