/*
 * Passes the owner's resume, pause and destroy to the Baidu MapView. The observer does nothing
 * until a caller adds it to a lifecycle.
 */
package com.zenvovan.observer;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.mapapi.map.MapView;

/**
 * Passes the owner's resume, pause and destroy on to the map view.
 */
public final class MapObserver implements LifecycleEventObserver {

    private final MapView mapView;

    public MapObserver(MapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Create, start and stop events are ignored. After ON_DESTROY the map view must not be
        // used again.
        if (event == Lifecycle.Event.ON_RESUME) mapView.onResume();
        else if (event == Lifecycle.Event.ON_PAUSE) mapView.onPause();
        else if (event == Lifecycle.Event.ON_DESTROY) mapView.onDestroy();
    }
}
