package com.brivonex.marriage.platform.webservices.json;

import com.brivonex.marriage.platform.model.IdCertification;
import com.brivonex.marriage.platform.webservices.json.wapper.PduJson;

// The user's certification state (getUserAuthList).
public class CertificationJson extends PduJson<IdCertification> {
}
