/*
 * Serializable message record with content, id, title, read flag, read count, create and update
 * times and a long timestamp; setReadCount is the only setter with a side effect.
 */
package com.dorratra.sdk.model;

import java.io.Serializable;
import java.sql.Timestamp;

public class MessageModel implements Serializable {
    private String content;
    private int id;
    private boolean isRead;
    private int readCount;
    /**
     * The java.sql.Timestamp objects are stored by reference exactly as passed to the setters and
     * returned as is.
     */
    private Timestamp updateTime;
    private Timestamp createTime;
    private String title;
    private long timestamp;

    public String getContent() {
        return content;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public int getReadCount() {
        return readCount;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public Timestamp getUpdateTime() {
        return updateTime;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
        // Derives isRead from the count, overwriting any earlier setRead: 3 gives true, 0 or a
        // negative count gives false. Calling setRead afterwards overrides it in turn, so call
        // order decides the final flag.
        isRead = readCount > 0;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(Timestamp updateTime) {
        this.updateTime = updateTime;
    }
}
