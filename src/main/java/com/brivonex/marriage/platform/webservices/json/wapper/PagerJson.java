package com.brivonex.marriage.platform.webservices.json.wapper;

// Paging info: the number of the last page.
public class PagerJson {
    private int pageLastNum;

    public int getPageLastNum() {
        return pageLastNum;
    }
}
