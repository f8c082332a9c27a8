package com.brivonex.marriage.platform.model;

// A blacklist row: the id of the blocked user.
public class Black {
    private String black_id;

    public String getBlack_id() {
        return black_id;
    }
}
