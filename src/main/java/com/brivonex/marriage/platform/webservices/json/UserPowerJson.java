package com.brivonex.marriage.platform.webservices.json;

import com.brivonex.marriage.platform.model.UserPower;
import com.brivonex.marriage.platform.webservices.json.wapper.PduJson;

// The session user's privileges (userPowerList).
public class UserPowerJson extends PduJson<UserPower> {
}
