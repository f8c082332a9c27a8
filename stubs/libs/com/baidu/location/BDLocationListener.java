// Stand-in for Baidu location's com.baidu.location.BDLocationListener, written from the app's callers.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
