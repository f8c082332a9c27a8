/*
 * Holds one personals notice as read-only Strings, including counts such as view_num and like_num.
 * Because it implements Serializable, a whole notice can be passed where Java serialization is
 * used. Nothing here converts the numeric Strings, so callers must parse them.
 */
package com.brivonex.marriage.platform.model;

import java.io.Serializable;

// A personals notice; number is its rank (null = none).
public class Personals implements Serializable {
    private String id;
    private String user_name;
    private String img;
    private String age;
    private String height;
    private String addr;
    private String user_content;
    private String my_advantage;
    private String like_friend;
    /**
     * Kept as a String, so callers must test it for null before parsing a rank.
     */
    private String number;
    private String view_num;
    /**
     * Like view_num, a count held as a String that callers parse.
     */
    private String like_num;
    // the notice owner's sex, "1" male, "0" female (ranking pages split by it)
    private String sex;

    public String getId() {
        return id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getImg() {
        return img;
    }

    public String getAge() {
        return age;
    }

    public String getHeight() {
        return height;
    }

    public String getAddr() {
        return addr;
    }

    public String getUser_content() {
        return user_content;
    }

    public String getMy_advantage() {
        return my_advantage;
    }

    public String getLike_friend() {
        return like_friend;
    }

    public String getNumber() {
        return number;
    }

    public String getView_num() {
        return view_num;
    }

    public String getLike_num() {
        return like_num;
    }

    public String getSex() {
        return sex;
    }
}
