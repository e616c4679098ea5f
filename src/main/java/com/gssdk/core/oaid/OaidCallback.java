/*
 * Result contract that both OAID helpers report to; each passes an empty string for any id that
 * came back null.
 */
package com.gssdk.core.oaid;

/**
 * Answer of an OAID lookup: the OAID, VAID and AAID, or a failure.
 */
public interface OaidCallback {
    void onSuccess(String oaid, String vaid, String aaid);

    void onFailed();
}
