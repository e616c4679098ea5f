package com.dorratra.sdk.view.adapter;

import com.dorratra.sdk.model.MessageModel;

/**
 * Item click callback。
 * You can customize the parameters of different objects
 */
public interface ListMessageItemChooseListener {
    /**
     * Reports the clicked message row and its model.
     */
    void choosePosition(int position , MessageModel model);
}
