/*
 * Maps one stored push message to a LitePal row: LitePalSupport gives each instance its own save,
 * update and delete, and each private field below becomes a column, so renaming or retyping a
 * field changes the table layout. Every field is a plain String with a getter and setter and no
 * checks.
 */
package com.chinaums.dysmk.model.dbmodel;

import org.litepal.crud.LitePalSupport;

/**
 * A received push message kept in the LitePal table "historymessage"; isRead is "0" until read,
 * userId the user it was received for.
 */
public class HistoryMessage extends LitePalSupport {
    private String title;
    private String content;
    private String url;
    private String time;
    /**
     * A String flag, not a boolean, so compare it with equals.
     */
    private String isRead;
    private String userId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
