/*
 * Message detail screen contract with a single hook to show the detail.
 */
package com.dorratra.sdk.listener;

public interface MessageDetailView extends BaseView{
    public void showDetail();

}
