/*
 * Notice list screen contract that receives NoticeModel entries and reports its unread count.
 */
package com.dorratra.sdk.listener;

import com.dorratra.sdk.model.NoticeModel;

import java.util.List;

public interface NoticeListView extends BaseView{
    public void addMessageList(List<NoticeModel> messageList);
    public int getUnreadCount();
}
