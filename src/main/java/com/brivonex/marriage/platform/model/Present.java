/*
 * Holds one present, either a mall item priced in gold and point or a received one with sender
 * fields. Only state can change after loading. Equality and hashing use id alone, so collections
 * treat a mall item and a received present with the same id as one entry.
 */
package com.brivonex.marriage.platform.model;

// A present: a mall item or a received one (state "1" = received); equal by id.
public class Present {
    private String id;
    private String present_name;
    private String img_url;
    private String gold;
    private String point;
    private String num;
    private String state;
    private String create_time;
    private String from_id;
    private String from_user_name;
    private String from_user_img;

    public String getId() {
        return id;
    }

    public String getPresent_name() {
        return present_name;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getGold() {
        return gold;
    }

    public String getPoint() {
        return point;
    }

    public String getNum() {
        return num;
    }

    public String getState() {
        return state;
    }

    /**
     * The only setter, so a caller can mark a present, for example by setting "1" once it is
     * received, without rebuilding it.
     */
    public void setState(String state) {
        this.state = state;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getFrom_id() {
        return from_id;
    }

    public String getFrom_user_name() {
        return from_user_name;
    }

    public String getFrom_user_img() {
        return from_user_img;
    }

    @Override
    public boolean equals(Object o) {
        // Compares only id, so differing state or num still count as equal. A present whose id is
        // null equals none.
        return o instanceof Present && id != null && id.equals(((Present) o).id);
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only id, and a null id hashes to 0.
        return id == null ? 0 : id.hashCode();
    }
}
