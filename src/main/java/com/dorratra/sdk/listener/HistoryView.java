/*
 * Login-flow history screen contract with one hook to refresh its history view.
 */
package com.dorratra.sdk.listener;

public interface HistoryView extends BaseLoginView {
    public void refreshHistoryFragmenView();
}
