/*
 * Callback with one success signal that takes no arguments and has no failure path.
 */
package com.drarorex.core.util.env.utils.callback;

public interface RefreshCallback {
    void onSuccess();
}
