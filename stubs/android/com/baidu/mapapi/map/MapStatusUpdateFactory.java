// Stand-in for Baidu Map SDK's MapStatusUpdateFactory (com.baidu.mapapi.map), which no registry serves.
package com.baidu.mapapi.map;

public final class MapStatusUpdateFactory {
    private MapStatusUpdateFactory() {
    }

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status);
    }
}
