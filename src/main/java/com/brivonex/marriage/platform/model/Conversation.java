/*
 * Holds one chat-list row that LitePal stores locally through DataSupport, so callers fill it with
 * setters and save or load it with LitePal's inherited methods. Every field except id and
 * recommend has a setter, and me_user_id can be written but is never read back through this class.
 */
package com.brivonex.marriage.platform.model;

import org.litepal.crud.DataSupport;

// A chat list row (persisted by LitePal); notice 1 = the notices placeholder.
public class Conversation extends DataSupport {
    /**
     * Has no setter, so its value comes only from rows LitePal loads or saves; a row built in code
     * reads 0 until then.
     */
    private int id;
    private String user_id;
    /**
     * Write-only here, but LitePal stores it as a column, so queries can filter rows by it.
     */
    private String me_user_id;
    private String user_name;
    private String img;
    private String is_vip;
    private String content;
    private String media;
    private String time;
    /**
     * An int, so a new row starts at 0 unread until setUnread_count changes it.
     */
    private int unread_count;
    private int notice;
    /**
     * Only a getter exists, so it stays 0 unless loaded data fills it.
     */
    private int recommend;

    public int getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setMe_user_id(String me_user_id) {
        this.me_user_id = me_user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMedia() {
        return media;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getUnread_count() {
        return unread_count;
    }

    public void setUnread_count(int unread_count) {
        this.unread_count = unread_count;
    }

    public int getNotice() {
        return notice;
    }

    public void setNotice(int notice) {
        this.notice = notice;
    }

    public int getRecommend() {
        return recommend;
    }
}
