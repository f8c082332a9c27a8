package com.brivonex.marriage.platform.model;

// A one-value result: the token, count or flag in success.
public class OString {
    private String success;

    public String getSuccess() {
        return success;
    }

    // Read as data.msg by setUserVisit's caller: the same value.
    public String getMsg() {
        return success;
    }
}
