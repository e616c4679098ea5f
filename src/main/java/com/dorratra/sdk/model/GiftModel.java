/*
 * Serializable holder for one gift entry's content, code, read flag, status ints, limitTime, id,
 * groupLink and title, with no logic beyond getters and setters.
 */
package com.dorratra.sdk.model;

import java.io.Serializable;

/**
 * 礼包的类
 */
public class GiftModel implements Serializable {
    private String content;
    private String code;
    /**
     * Exposed through isRead() and setRead(boolean), so JavaBeans-style accessor naming sees a
     * property called read while the field itself is named isRead.
     */
    private boolean isRead;
    /**
     * condStatus and giftType are plain ints with no checks or named constants in this class.
     */
    private int condStatus;
    private int giftType;
    /**
     * Stored as the long passed to setLimitTime; no unit conversion or range check is applied
     * here.
     */
    private long limitTime;
    private int giftId;
    private String groupLink;
    private String title;

    public String getCode() {
        return code;
    }

    public int getCondStatus() {
        return condStatus;
    }

    public String getContent() {
        return content;
    }

    public int getGiftId() {
        return giftId;
    }

    public int getGiftType() {
        return giftType;
    }

    public String getGroupLink() {
        return groupLink;
    }

    public long getLimitTime() {
        return limitTime;
    }

    public String getTitle() {
        return title;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCondStatus(int condStatus) {
        this.condStatus = condStatus;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public void setGroupLink(String groupLink) {
        this.groupLink = groupLink;
    }

    public void setLimitTime(long limitTime) {
        this.limitTime = limitTime;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private long timestamp;

}
