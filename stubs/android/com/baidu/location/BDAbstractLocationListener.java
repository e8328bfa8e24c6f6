// Stand-in for Baidu Location SDK's BDAbstractLocationListener (com.baidu.location), which no registry serves:
// receives the fix a LocationClient takes, on the main thread.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
