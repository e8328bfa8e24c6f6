// Stand-in for Baidu Search SDK's GeoCoder (com.baidu.mapapi.search.geocode), which no registry serves: reverse
// geocoding from the place data. The answer (on the main thread) holds the nearest place's city, province and
// country and the places within the radius, nearest first; RESULT_NOT_FOUND when no place is within the radius.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.Places;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.List;

public final class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public void reverseGeoCode(ReverseGeoCodeOption option) {
        ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        List<String[]> places = Places.byDistance(option.location);
        for (String[] place : places) {
            if (DistanceUtil.getDistance(option.location, Places.position(place)) > option.radius) break;
            result.poiList.add(Places.poi(place));
        }
        // Baidu still returns the address when no place is nearby; here that yields
        // RESULT_NOT_FOUND and a null city.
        if (result.poiList.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.addressDetail.city = places.get(0)[2];
            result.addressDetail.province = places.get(0)[3];
            result.addressDetail.countryName = places.get(0)[4];
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onGetReverseGeoCodeResult(result);
        });
    }

    /** No answer is delivered after this. */
    public void destroy() {
        listener = null;
    }
}
