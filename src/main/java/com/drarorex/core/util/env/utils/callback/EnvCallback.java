/*
 * Callback with one success signal that carries no data and has no failure path.
 */
package com.drarorex.core.util.env.utils.callback;

/**
 * Told once the device environment has been collected.
 */
public interface EnvCallback {
    void onSuccess();
}
