/*
 * Holds one app version row, with its code, number, download path and intro, as read-only Strings.
 * Callers compare upgrade as a String against "1".
 */
package com.brivonex.marriage.platform.model;

// An app version row; upgrade "1" = forced.
public class Update {
    private String versioncode;
    private String number;
    private String path;
    private String intro;
    private String upgrade;

    public String getVersioncode() {
        return versioncode;
    }

    public String getNumber() {
        return number;
    }

    public String getPath() {
        return path;
    }

    public String getIntro() {
        return intro;
    }

    public String getUpgrade() {
        return upgrade;
    }
}
