/*
 * Notice detail screen contract with a single hook to show the detail.
 */
package com.dorratra.sdk.listener;

public interface NoticeDetailView extends BaseView{
    public void showDetail();
}
