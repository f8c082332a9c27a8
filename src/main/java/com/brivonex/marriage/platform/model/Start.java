package com.brivonex.marriage.platform.model;

import org.litepal.crud.DataSupport;

// A splash image (persisted by LitePal).
public class Start extends DataSupport {
    private String img;

    public String getImg() {
        return img;
    }
}
