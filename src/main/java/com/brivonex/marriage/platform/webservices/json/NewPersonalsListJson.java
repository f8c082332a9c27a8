package com.brivonex.marriage.platform.webservices.json;

import com.brivonex.marriage.platform.webservices.json.wapper.PduJson;

// The personals notice list (getNoticeList).
public class NewPersonalsListJson extends PduJson<NewPersonalsDataListJson> {
}
