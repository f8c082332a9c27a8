package com.brivonex.marriage.platform.webservices.json;

import com.brivonex.marriage.platform.model.Present;
import com.brivonex.marriage.platform.webservices.json.wapper.ListJson;
import com.brivonex.marriage.platform.webservices.json.wapper.PduJson;

// A page of presents (mall or received).
public class PresentListJson extends PduJson<ListJson<Present>> {
}
