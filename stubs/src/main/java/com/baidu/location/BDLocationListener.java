// Stand-in for the Baidu location SDK, which can't be had here.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
