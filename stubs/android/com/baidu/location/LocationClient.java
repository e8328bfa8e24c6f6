// Stand-in for Baidu Location SDK's LocationClient (com.baidu.location), which no registry serves: start() gives
// one fix from the platform LocationManager's last known location (GPS when allowed, else network), with the
// city of the nearest place in the place data when an address is asked for; no fix (or no permission), no
// callback. The fix is delivered on the main thread unless stop() comes first.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.Places;

import java.util.ArrayList;
import java.util.List;

public final class LocationClient {
    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        started = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            // Baidu's client takes a fresh fix; this only reuses the platform's last known
            // location, so a device with none never answers.
            Location fix = started ? lastKnown() : null;
            if (fix == null) return;
            String city = option.needAddress
                    ? Places.byDistance(new LatLng(fix.getLatitude(), fix.getLongitude())).get(0)[2] : null;
            BDLocation location = new BDLocation(fix.getLatitude(), fix.getLongitude(), city);
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) listener.onReceiveLocation(location);
        });
    }

    public void stop() {
        started = false;
    }

    private Location lastKnown() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location gps = option.openGps ? manager.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
            return gps != null ? gps : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException e) {
            return null;
        }
    }
}
