package com.brivonex.marriage.platform.webservices.json.wapper;

import java.util.ArrayList;

// One page of a list: the rows and the paging info.
public class ListJson<T> {
    private ArrayList<T> data;
    private PageJson page;

    public ArrayList<T> getData() {
        return data;
    }

    public PageJson getPage() {
        return page;
    }
}
