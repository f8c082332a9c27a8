package com.brivonex.marriage.platform.model;

// A user photo (element of User.image_list).
public class Album {
    private String img_url;

    public String getImg_url() {
        return img_url;
    }
}
