/*
 * Callback that hands back any number of result strings when an asynchronous task succeeds; it has
 * no failure method.
 */
package com.drarorex.core.util.env.utils.callback;

public interface AsynchronousCallback {
    void onSuccess(String... strings);
}
