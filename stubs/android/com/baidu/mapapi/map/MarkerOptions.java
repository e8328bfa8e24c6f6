// Stand-in for Baidu Map SDK's MarkerOptions (com.baidu.mapapi.map), which no registry serves: where a marker
// goes, its image and its z-index (which the app also uses to carry an id).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions {
    public enum MarkerAnimateType { grow }

    LatLng position;
    BitmapDescriptor icon;
    int zIndex;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    /** Markers appear at once; this stand-in does not animate them. */
    public MarkerOptions animateType(MarkerAnimateType type) {
        return this;
    }
}
