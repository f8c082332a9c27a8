package com.brivonex.marriage.platform.webservices.json.wapper;

import com.brivonex.marriage.platform.webservices.json.BaseResultJson;

// Envelope of every API response: code and message (from BaseResultJson) plus the payload.
public class PduJson<T> extends BaseResultJson {
    private T result;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
