// Stand-in for Baidu Map SDK's MapStatusUpdate (com.baidu.mapapi.map), which no registry serves: a status change
// for BaiduMap.animateMapStatus.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
