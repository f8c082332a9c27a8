package com.brivonex.marriage.platform.event;

// A message to userId was refused because of a blacklist; content says why.
public class BlackToastEvent {
    private String userId;
    private String content;

    public BlackToastEvent(String userId, String content) {
        this.userId = userId;
        this.content = content;
    }

    public String getUserId() {
        return userId;
    }

    public String getContent() {
        return content;
    }
}
