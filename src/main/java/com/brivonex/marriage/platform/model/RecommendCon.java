/*
 * Holds one banner's id, title, image and link target as read-only Strings.
 */
package com.brivonex.marriage.platform.model;

// A home banner ad.
public class RecommendCon {
    private String cid;
    private String title;
    private String img;
    private String url;

    public String getCid() {
        return cid;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
