package com.brivonex.marriage.platform.webservices.json;

import com.brivonex.marriage.platform.model.OString;
import com.brivonex.marriage.platform.webservices.json.wapper.PduJson;

// A response whose result is one value, result.success; the other getters read that same value.
public class StringJson extends PduJson<OString> {

    public OString getData() {
        return getResult();
    }

    public String getContent() {
        return getResult() == null ? null : getResult().getSuccess();
    }

    public String getExecuteResult() {
        return getContent();
    }
}
