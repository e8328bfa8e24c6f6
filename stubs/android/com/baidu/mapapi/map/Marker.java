// Stand-in for Baidu Map SDK's Marker (com.baidu.mapapi.map), which no registry serves: a marker on the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker {
    final LatLng position;
    final BitmapDescriptor icon;
    private final int zIndex;

    Marker(MarkerOptions options) {
        position = options.position;
        icon = options.icon;
        zIndex = options.zIndex;
    }

    public int getZIndex() {
        return zIndex;
    }
}
