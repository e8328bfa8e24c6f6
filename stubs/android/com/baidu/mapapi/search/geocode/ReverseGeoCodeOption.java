// Stand-in for Baidu Search SDK's ReverseGeoCodeOption (com.baidu.mapapi.search.geocode), which no registry
// serves: the point to reverse-geocode and the radius in metres for nearby places.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public final class ReverseGeoCodeOption {
    LatLng location;
    int radius = 1000;

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }

    public ReverseGeoCodeOption radius(int radius) {
        this.radius = radius;
        return this;
    }

    /** There is one result form: the nearby places always come with the address. */
    public ReverseGeoCodeOption newVersion(int version) {
        return this;
    }
}
