package com.brivonex.marriage.platform.webservices.json;

// The debug update file (not an API envelope): latest version code, name, apk url and change log.
public class DebugUpdateJson {
    private int vercode;
    private String vername;
    private String download;
    private String log;

    public int getVercode() {
        return vercode;
    }

    public String getVername() {
        return vername;
    }

    public String getDownload() {
        return download;
    }

    public String getLog() {
        return log;
    }
}
