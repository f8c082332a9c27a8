package com.brivonex.marriage.platform.webservices.json.wapper;

// Paging wrapper of a list result.
public class PageJson {
    private PagerJson pager;

    public PagerJson getPager() {
        return pager;
    }
}
