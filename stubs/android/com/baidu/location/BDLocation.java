// Stand-in for Baidu Location SDK's BDLocation (com.baidu.location), which no registry serves: one fix with its
// city (null when no address was asked for).
package com.baidu.location;

public final class BDLocation {
    private final double latitude;
    private final double longitude;
    private final String city;

    BDLocation(double latitude, double longitude, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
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
}
