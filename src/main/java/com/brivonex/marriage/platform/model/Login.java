package com.brivonex.marriage.platform.model;

// Result of userLogin: the session token and the logged-in user.
public class Login {
    private String token;
    private User user;

    public String getToken() {
        return token;
    }

    public User getUser() {
        return user;
    }
}
