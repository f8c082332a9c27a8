package com.brivonex.marriage.platform.model;

import java.util.List;

// The privilege ids the session user holds (userPowerList).
public class UserPower {
    private List<Integer> powers;

    public List<Integer> getPowers() {
        return powers;
    }
}
