/*
 * Main login screen contract; it adds nothing to BaseLoginView.
 */
package com.dorratra.sdk.listener;

public interface MainLoginView extends BaseLoginView {
}
