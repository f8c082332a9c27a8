package com.brivonex.marriage.platform.model;

// The account bindings of the session user: bound phone and user name.
public class UserBind {
    private String phone;
    private String user_name;

    public String getPhone() {
        return phone;
    }

    public String getUser_name() {
        return user_name;
    }
}
