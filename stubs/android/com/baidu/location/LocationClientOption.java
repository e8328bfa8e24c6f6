// Stand-in for Baidu Location SDK's LocationClientOption (com.baidu.location), which no registry serves: the
// options LocationClient reads (GPS allowed, address wanted); a client gives one fix per start whatever the rest say.
package com.baidu.location;

public final class LocationClientOption {
    boolean openGps;
    boolean needAddress;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    /** Coordinates are passed on as the device gives them. */
    public void setCoorType(String coorType) {
    }

    /** Every start gives at most one fix. */
    public void setOnceLocation(boolean once) {
    }
}
