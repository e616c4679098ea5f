package com.dorratra.sdk.view.adapter;

/**
 * Item Click Callback。
 * You can customize the parameters of different objects
 */
public interface ListItemChooseListener {
    /**
     * Reports only the position of the clicked row.
     */
    void choosePosition(int position);
}
