package com.brivonex.marriage.platform.model;

// A personals tag (element of the tag dictionary).
public class Tag {
    private String title;

    public String getTitle() {
        return title;
    }
}
