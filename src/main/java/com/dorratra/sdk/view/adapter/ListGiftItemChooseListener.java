package com.dorratra.sdk.view.adapter;

import com.dorratra.sdk.model.GiftModel;

/**
 * Item click callback。
 * You can customize the parameters of different objects
 */
public interface  ListGiftItemChooseListener {
    /**
     * Reports the clicked gift row and its model.
     */
    void choosePosition(int position ,GiftModel model);
}
