/*
 * Holds a user's certification values as read-only fields: credit_level as a float and the pass
 * flags and info as ints, which default to 0.
 */
package com.brivonex.marriage.platform.model;

// Certification state; phone_pass/img_pass: 0 = not done, 2 = in review, else passed.
public class IdCertification {
    private float credit_level;
    private int phone_pass;
    private int img_pass;
    private int info;

    public float getCredit_level() {
        return credit_level;
    }

    public int getPhone_pass() {
        return phone_pass;
    }

    public int getImg_pass() {
        return img_pass;
    }

    public int getInfo() {
        return info;
    }
}
