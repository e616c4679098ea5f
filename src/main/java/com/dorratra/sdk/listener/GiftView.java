/*
 * Gift screen contract that receives a list of GiftModel entries to add.
 */
package com.dorratra.sdk.listener;

import com.dorratra.sdk.model.GiftModel;

import java.util.List;

public interface GiftView  extends BaseView{
    public void addMessageList(List<GiftModel> messageList);

}
