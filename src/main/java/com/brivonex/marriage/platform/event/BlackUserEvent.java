package com.brivonex.marriage.platform.event;

// A user was added to (black) or removed from the blacklist.
public class BlackUserEvent {
    private boolean black;
    private String userId;

    public BlackUserEvent(boolean black, String userId) {
        this.black = black;
        this.userId = userId;
    }

    public boolean isBlack() {
        return black;
    }

    public String getUserId() {
        return userId;
    }
}
