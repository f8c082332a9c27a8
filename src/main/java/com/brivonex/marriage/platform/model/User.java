/*
 * Holds one user's full profile as Strings, plus photo and present lists, and is stored through
 * LitePal's DataSupport. Only id, audio_url, video_url, jpush_id and basic_info_status can be set
 * after loading, and basic_info_status has no getter. Equality, hashing and checkUserInfo all use
 * id alone, so two copies of one user with different profile fields count as the same user.
 */
package com.brivonex.marriage.platform.model;

import org.litepal.crud.DataSupport;

import java.util.List;

// A user profile; id is the server's user id (persisted by LitePal as a plain column).
public class User extends DataSupport {
    /**
     * The only field that equals and hashCode read.
     */
    private String id;
    private String user_name;
    private String sex;
    private String age;
    private String height;
    private String weight;
    private String addr;
    private String income;
    private String edu;
    private String job;
    private String marriage;
    private String house;
    private String car;
    private String sign;
    private String nation;
    private String user_blood_type;
    private String body;
    private String far_love;
    private String friend_char;
    private String intimacy;
    private String parents_live;
    private String want_child;
    private String smoking;
    private String drink;
    private String friend_addr;
    private String friend_age;
    private String friend_height;
    private String friend_edu;
    private String friend_income;
    private String img;
    private String img_p;
    private String img_pass;
    private String phone_pass;
    private String is_idcard_audit;
    private String is_vip;
    private String vip_time;
    private String msg;
    private String msg_time;
    private String currency;
    private String point;
    private String wechat;
    private String audio_url;
    private String video_url;
    private String login_time;
    private String jpush_id;
    private String basic_info_status;
    /**
     * Has no setter; the getter returns the held list itself, or null when loaded data had none.
     */
    private List<Album> image_list;
    /**
     * Like image_list, it has no setter and hands out the held list itself, which may be null.
     */
    private List<Present> present_list;

    public String getId() {
        return id;
    }

    /**
     * Changing id changes equals and hashCode, so don't change it while the user is in a HashSet
     * or is a HashMap key, or lookups will miss it.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getAddr() {
        return addr;
    }

    public String getIncome() {
        return income;
    }

    public String getEdu() {
        return edu;
    }

    public String getJob() {
        return job;
    }

    public String getMarriage() {
        return marriage;
    }

    public String getHouse() {
        return house;
    }

    public String getCar() {
        return car;
    }

    public String getSign() {
        return sign;
    }

    public String getNation() {
        return nation;
    }

    public String getUser_blood_type() {
        return user_blood_type;
    }

    public String getBody() {
        return body;
    }

    public String getFar_love() {
        return far_love;
    }

    public String getFriend_char() {
        return friend_char;
    }

    public String getIntimacy() {
        return intimacy;
    }

    public String getParents_live() {
        return parents_live;
    }

    public String getWant_child() {
        return want_child;
    }

    public String getSmoking() {
        return smoking;
    }

    public String getDrink() {
        return drink;
    }

    public String getFriend_addr() {
        return friend_addr;
    }

    public String getFriend_age() {
        return friend_age;
    }

    public String getFriend_height() {
        return friend_height;
    }

    public String getFriend_edu() {
        return friend_edu;
    }

    public String getFriend_income() {
        return friend_income;
    }

    public String getImg() {
        return img;
    }

    public String getImg_p() {
        return img_p;
    }

    public String getImg_pass() {
        return img_pass;
    }

    public String getPhone_pass() {
        return phone_pass;
    }

    public String getIs_idcard_audit() {
        return is_idcard_audit;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public String getVip_time() {
        return vip_time;
    }

    public String getMsg() {
        return msg;
    }

    public String getMsg_time() {
        return msg_time;
    }

    public String getCurrency() {
        return currency;
    }

    public String getPoint() {
        return point;
    }

    public String getWechat() {
        return wechat;
    }

    public String getAudio_url() {
        return audio_url;
    }

    /**
     * Together with video_url, jpush_id and basic_info_status, one of the few profile fields
     * callers can change after loading.
     */
    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getLogin_time() {
        return login_time;
    }

    public String getJpush_id() {
        return jpush_id;
    }

    public void setJpush_id(String jpush_id) {
        this.jpush_id = jpush_id;
    }

    /**
     * Write-only here: nothing in this class reads it back.
     */
    public void setBasic_info_status(String basic_info_status) {
        this.basic_info_status = basic_info_status;
    }

    public List<Album> getImage_list() {
        return image_list;
    }

    public List<Present> getPresent_list() {
        return present_list;
    }

    // True when other is the same user.
    public boolean checkUserInfo(User other) {
        // Delegates to equals, so only ids are compared. A user with the same id but changed
        // profile fields still returns true, while a null other or a null id returns false.
        return equals(other);
    }

    @Override
    public boolean equals(Object o) {
        // Compares ids only, and a user whose id is null equals no user.
        return o instanceof User && id != null && id.equals(((User) o).id);
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only id; a null id hashes to 0.
        return id == null ? 0 : id.hashCode();
    }
}
