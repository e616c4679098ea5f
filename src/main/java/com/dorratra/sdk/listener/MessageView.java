/*
 * Message screen contract that receives a list of MessageModel entries to add.
 */
package com.dorratra.sdk.listener;

import com.dorratra.sdk.model.MessageModel;

import java.util.List;

public interface MessageView extends BaseView{
    public void addMessageList(List<MessageModel> messageList);

}
