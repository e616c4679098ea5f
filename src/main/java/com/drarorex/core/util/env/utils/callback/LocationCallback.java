/*
 * Two-outcome callback in which both the success path and the failure path hand back a single
 * message string.
 */
package com.drarorex.core.util.env.utils.callback;

public interface LocationCallback {
    void onFailed(String msg);

    void onSuccess(String msg);
}
