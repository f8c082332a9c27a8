package com.brivonex.marriage.platform.webservices.json;

import com.brivonex.marriage.platform.model.Personals;
import com.brivonex.marriage.platform.webservices.json.wapper.ListJson;

// A page of personals notices.
public class NewPersonalsDataListJson extends ListJson<Personals> {
}
