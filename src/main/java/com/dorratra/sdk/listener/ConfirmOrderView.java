/*
 * Order-confirm screen contract: return to main with a success flag, or go back to paying.
 */
package com.dorratra.sdk.listener;

public interface ConfirmOrderView extends BaseView {
    public void toMain(boolean isSuccess);
    public void backPay();
}
