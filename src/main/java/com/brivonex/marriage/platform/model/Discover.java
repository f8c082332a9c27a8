package com.brivonex.marriage.platform.model;

// A row of the discover tab; type "1" = adventure, "2" = personals.
public class Discover {
    private String type;
    private String img;
    private String title;

    public String getType() {
        return type;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }
}
