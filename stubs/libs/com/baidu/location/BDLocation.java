// Stand-in for Baidu location's com.baidu.location.BDLocation, written from the app's callers:
// a position and, when it could be resolved, its city and province.
package com.baidu.location;

import android.text.TextUtils;

public class BDLocation {

    private final double latitude;
    private final double longitude;
    private final String city;
    private final String province;

    BDLocation(double latitude, double longitude, String city, String province) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.province = province;
    }

    /** True when a city or province is known. */
    public boolean hasAddr() {
        return !TextUtils.isEmpty(city) || !TextUtils.isEmpty(province);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }
}
