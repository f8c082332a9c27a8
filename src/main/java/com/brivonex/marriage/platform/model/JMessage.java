package com.brivonex.marriage.platform.model;

// A push notice shown as a banner (EventBus payload).
public class JMessage {
    private String content;

    public JMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
