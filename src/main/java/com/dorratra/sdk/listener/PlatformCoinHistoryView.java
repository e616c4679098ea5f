/*
 * Platform coin history screen contract that receives a PlatformCoinModel of balance history.
 */
package com.dorratra.sdk.listener;

import com.dorratra.sdk.model.PlatformCoinModel;

public interface PlatformCoinHistoryView extends BaseView {
    public void addHistoryList(PlatformCoinModel balanceHistory);
}
