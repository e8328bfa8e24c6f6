// Stand-in for Baidu Search SDK's OnGetGeoCoderResultListener (com.baidu.mapapi.search.geocode), which no
// registry serves: receives GeoCoder results on the main thread.
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
