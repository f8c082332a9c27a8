package com.brivonex.marriage.platform.webservices.json;

// Status part of every API response (200 = ok, 501 = show message); PduJson adds the result.
public class BaseResultJson {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
