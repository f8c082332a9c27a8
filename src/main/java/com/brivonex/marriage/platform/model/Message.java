/*
 * Carries one chat message as both an IM frame and a LitePal row, with most values kept as Strings
 * even where they are numeric. message_id, type, token, online_msg, duration, local_message,
 * local_audio_size, present_name, present_img, rating and alt have only setters, so they are
 * filled for sending or storing but never read through this class. The int and long fields default
 * to 0 until set.
 */
package com.brivonex.marriage.platform.model;

import org.litepal.crud.DataSupport;

// A chat message: IM frame fields, local_* client state, read flag (persisted by LitePal).
public class Message extends DataSupport {
    /**
     * Unlike Conversation, this id has a public setter, so callers can assign the row key
     * themselves as well as read it.
     */
    private int id;
    private String message_id;
    private String type;
    private String from_client_id;
    private String to_client_id;
    private String content;
    private String time;
    /**
     * Set before sending or storing but never read back through this class; LitePal still stores
     * it as a column.
     */
    private String token;
    private String online_msg;
    private String media;
    private String guid;
    private String options;
    private String img;
    private String user_name;
    private String code;
    private String alert;
    private String is_vip;
    private String duration;
    /**
     * An int, so a new message reads 0 until setLocal_status records its client-side state.
     */
    private int local_status;
    private int local_message;
    private String local_img;
    private String local_audio;
    /**
     * A long holding the local audio size; it reads 0 until set and has no getter here.
     */
    private long local_audio_size;
    /**
     * An int that reads 0 until setLocal_show_time changes it.
     */
    private int local_show_time;
    /**
     * Of the present fields, only present_upid can be read back; present_name and present_img have
     * setters only.
     */
    private String present_upid;
    private String present_name;
    private String present_img;
    private String rating;
    private String alt;
    /**
     * Has neither a getter nor a setter, so only reflection-based code such as LitePal can fill or
     * read it; otherwise it stays 0.
     */
    private int read;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFrom_client_id() {
        return from_client_id;
    }

    public void setFrom_client_id(String from_client_id) {
        this.from_client_id = from_client_id;
    }

    public String getTo_client_id() {
        return to_client_id;
    }

    public void setTo_client_id(String to_client_id) {
        this.to_client_id = to_client_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setOnline_msg(String online_msg) {
        this.online_msg = online_msg;
    }

    public String getMedia() {
        return media;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getLocal_status() {
        return local_status;
    }

    public void setLocal_status(int local_status) {
        this.local_status = local_status;
    }

    public void setLocal_message(int local_message) {
        this.local_message = local_message;
    }

    public String getLocal_img() {
        return local_img;
    }

    public void setLocal_img(String local_img) {
        this.local_img = local_img;
    }

    public String getLocal_audio() {
        return local_audio;
    }

    public void setLocal_audio(String local_audio) {
        this.local_audio = local_audio;
    }

    public void setLocal_audio_size(long local_audio_size) {
        this.local_audio_size = local_audio_size;
    }

    public int getLocal_show_time() {
        return local_show_time;
    }

    public void setLocal_show_time(int local_show_time) {
        this.local_show_time = local_show_time;
    }

    public String getPresent_upid() {
        return present_upid;
    }

    public void setPresent_upid(String present_upid) {
        this.present_upid = present_upid;
    }

    public void setPresent_name(String present_name) {
        this.present_name = present_name;
    }

    public void setPresent_img(String present_img) {
        this.present_img = present_img;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setAlt(String alt) {
        this.alt = alt;
    }
}
