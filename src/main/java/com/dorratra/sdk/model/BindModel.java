/*
 * Serializable holder for one binding entry: an int imageResouce, three strings and a bindState
 * flag, with no behaviour beyond getters and setters.
 */
package com.dorratra.sdk.model;

import java.io.Serializable;

public class BindModel implements Serializable {
    private int imageResouce;
    /**
     * The string fields start as "" and bindState as false, and imageResouce as 0, so a freshly
     * built instance reads as an empty, unbound entry until its setters run.
     */
    private String bindType = "";
    private String bindNickName = "";
    private String bindThirdName = "";
    private boolean bindState;

    public String getBindNickName() {
        return bindNickName;
    }

    public String getBindThirdName() {
        return bindThirdName;
    }

    public String getBindType() {
        return bindType;
    }

    public int getImageResouce() {
        return imageResouce;
    }

    public boolean isBindState() {
        return bindState;
    }

    public void setBindNickName(String bindNickName) {
        this.bindNickName = bindNickName;
    }

    public void setBindState(boolean bindState) {
        this.bindState = bindState;
    }

    public void setBindThirdName(String bindThirdName) {
        this.bindThirdName = bindThirdName;
    }

    public void setBindType(String bindType) {
        this.bindType = bindType;
    }

    public void setImageResouce(int imageResouce) {
        this.imageResouce = imageResouce;
    }
}
