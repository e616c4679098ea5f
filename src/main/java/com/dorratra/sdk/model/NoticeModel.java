/*
 * Serializable notice record with content, id, read flag and count, type and subType, a long
 * timestamp and title; setReadCount can also change the read flag.
 */
package com.dorratra.sdk.model;

import java.io.Serializable;
import java.sql.Timestamp;

public class NoticeModel implements Serializable {
    private String content;
    private Timestamp createTime;
    private int id;
    private boolean isRead;
    private int readCount;
    private int subType;
    private long timestamp;
    private String title;
    /**
     * type and subType are plain ints with no validation here.
     */
    private int type;
    private Timestamp updateTime;

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public int getReadCount() {
        return readCount;
    }

    public int getSubType() {
        return subType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Can clear the flag even after setReadCount has raised it.
     */
    public void setRead(boolean read) {
        isRead = read;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
        // Only raises isRead: a positive count sets it true, but 0 or a negative count leaves
        // whatever setRead stored, unlike MessageModel, which also clears it.
        if (readCount > 0) {
            isRead = true;
        }
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
