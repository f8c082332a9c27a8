package com.brivonex.marriage.platform.model;

// The partner found by an adventure (truth-or-dare) search.
public class AdventureUser {
    private String user_id;
    private String userName;
    private String userImg;

    public String getUser_id() {
        return user_id;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImg() {
        return userImg;
    }
}
