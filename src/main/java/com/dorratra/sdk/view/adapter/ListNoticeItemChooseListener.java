package com.dorratra.sdk.view.adapter;

import com.dorratra.sdk.model.NoticeModel;

/**
 * Item click callback。
 * You can customize the parameters of different objects
 */
public interface ListNoticeItemChooseListener {
    /**
     * Reports the clicked notice row and its model.
     */
    void choosePosition(int position , NoticeModel model);
}
