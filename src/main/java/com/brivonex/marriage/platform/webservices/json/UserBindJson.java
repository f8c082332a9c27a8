package com.brivonex.marriage.platform.webservices.json;

import com.brivonex.marriage.platform.model.UserBind;
import com.brivonex.marriage.platform.webservices.json.wapper.ListJson;
import com.brivonex.marriage.platform.webservices.json.wapper.PduJson;

// The session user's bindings: a list of one row.
public class UserBindJson extends PduJson<ListJson<UserBind>> {
}
