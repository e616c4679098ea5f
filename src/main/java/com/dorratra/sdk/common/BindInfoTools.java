/*
 * Keeps one process-wide bind-information string that any caller can read and replace. It starts
 * as "", so a read before any set yields empty text rather than null.
 */
package com.dorratra.sdk.common;

/**
 * The current account's bind information, as getAccountInfo() hands it to the game.
 */
public class BindInfoTools {

    private static final BindInfoTools INSTANCE = new BindInfoTools();
    private String bindInfo = "";

    private BindInfoTools() {
    }

    public static BindInfoTools getInstance() {
        return INSTANCE;
    }

    public String getBindInfo() {
        return bindInfo;
    }

    public void setBindInfo(String bindInfo) {
        this.bindInfo = bindInfo;
    }
}
