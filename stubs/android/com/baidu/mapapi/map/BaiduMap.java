// Stand-in for Baidu Map SDK's BaiduMap (com.baidu.mapapi.map), which no registry serves: the state of one
// MapView (status and markers) and its listeners. animateMapStatus moves at once and reports start (reason 3,
// not a gesture), change and finish; a drag on the view reports start (reason 1) from the status it leaves,
// a change for each move and finish where it ends.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class BaiduMap {
    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView view;
    final List<Marker> markers = new ArrayList<>();
    MapStatus status = new MapStatus(new LatLng(23.1291, 113.2644), 12);
    private OnMapStatusChangeListener statusListener;
    OnMarkerClickListener markerListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void clear() {
        markers.clear();
        view.invalidate();
    }

    public Marker addOverlay(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerListener = listener;
    }

    /**
     * Unlike Baidu's map, this neither animates nor clamps zoom to a level range: all three
     * callbacks run before this call returns.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        MapStatus to = update.status;
        start(3);
        move(new MapStatus(to.target != null ? to.target : status.target, Float.isNaN(to.zoom) ? status.zoom : to.zoom));
        finish();
    }

    void start(int reason) {
        if (statusListener != null) statusListener.onMapStatusChangeStart(status, reason);
    }

    void move(MapStatus to) {
        status = to;
        view.invalidate();
        if (statusListener != null) statusListener.onMapStatusChange(status);
    }

    void finish() {
        if (statusListener != null) statusListener.onMapStatusChangeFinish(status);
    }
}
