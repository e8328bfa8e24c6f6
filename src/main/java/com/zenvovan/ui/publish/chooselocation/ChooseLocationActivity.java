/*
 * Lets the user pick a place from points of interest around them or matching a keyword. initView
 * starts a one-shot location request, and the fix centers the map and reverse geocodes that spot,
 * whose nearby POIs fill the list. The search button clears the list and runs a keyword search in
 * the city from the fix; its hits fill the list and the first hit is reverse geocoded. The
 * searchRequested flag, read by both listeners, decides whether a reverse geocode reply adds rows
 * or only rebuilds poiInfo.
 */
package com.zenvovan.ui.publish.chooselocation;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.base.BaseActivity;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.zenvovan.R;
import com.zenvovan.observer.MapObserver;
import com.zenvovan.view.BaseListView;

import common.util.CommonUtils;

import app.publish.location.MapStatusListener;
import app.publish.location.PoiSelectedAction;
import app.publish.location.PoiListAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ChooseLocationActivity extends BaseActivity {
    /**
     * False until the search button is first pressed and never reset, so once set, reverse geocode
     * replies stop adding nearby POIs and only rebuild poiInfo.
     */
    public boolean searchRequested;

    /**
     * Rebuilt on every successful reverse geocode; its area takes the country name.
     */
    public PoiInfo poiInfo;
    public PoiSearch poiSearch;
    public GeoCoder geoCoder;

    public LocationClient locationClient;

    /**
     * Stays empty until a fix reports a non-null city, so a search before that passes an empty
     * city, and cityLimit(false) lets hits come from outside the city.
     */
    public String city = "";
    /**
     * Null until the first fix arrives.
     */
    public LatLng currentLatLng = null;

    @Override
    public void initView() {
        getLifecycle().addObserver(new MapObserver((MapView) findViewById(R.id.bmapView)));

        locationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // The fix comes back as GCJ-02, and the LatLng built from it goes unchanged to the map and
        // geocoder.
        option.setCoorType("gcj02");
        // One request only, with address data, which is what lets the fix carry a city name.
        option.setOnceLocation(true);
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        LocationReceiver locationReceiver = new LocationReceiver();
        locationClient.registerLocationListener(locationReceiver);
        // Made before the fix starts, so a search or its hit's reverse geocode works without one.
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(poiSearchListener);
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(geoCoderListener);
        // Started last, after both listeners are set, because the fix handler reverse geocodes
        // through geoCoder.
        locationClient.start();
    }

    /**
     * Rows are PoiInfo items, and refresh and load-more are off, so the list holds only what the
     * listeners add; it starts in a loading state.
     */
    @Override
    public void onBindView(View view) {
        ((BaseListView) findViewById(R.id.baseListView))
                .getAdapter()
                .register(PoiInfo.class, new PoiListAdapter(this, new PoiSelectedAction(this)));
        ((BaseListView) findViewById(R.id.baseListView)).getRefreshLayout().setEnableRefresh(false);
        ((BaseListView) findViewById(R.id.baseListView)).getRefreshLayout().setEnableLoadMore(false);
        ((BaseListView) findViewById(R.id.baseListView)).getStatusView().showLoading();

        CommonUtils.setOnClick(
                (Button) findViewById(R.id.btn_search),
                new Function1<View, Unit>() {

                    // Each press empties the list and rewinds to page 0, so every search shows a
                    // fresh first page.
                    public final Unit invoke(View it) {
                        ((BaseListView) findViewById(R.id.baseListView)).getItems().clear();
                        ((BaseListView) findViewById(R.id.baseListView)).getAdapter().notifyDataSetChanged();
                        ((BaseListView) findViewById(R.id.baseListView)).setPage(0);
                        // Set before the keyword check, so even a press with an empty box stops
                        // later reverse geocode replies from adding nearby rows.
                        searchRequested = true;
                        if (TextUtils.isEmpty(((EditText) findViewById(R.id.edt_location)).getText().toString())) {
                            CommonUtils.showToast(getString(R.string.add_choose_input_key_word));
                        } else {
                            // Asks for page 0 of keyword hits; they arrive in poiSearchListener.
                            poiSearch.searchInCity(
                                    new PoiCitySearchOption()
                                            .city(city)
                                            .keyword(((EditText) findViewById(R.id.edt_location)).getText().toString())
                                            .cityLimit(false)
                                            .pageNum(((BaseListView) findViewById(R.id.baseListView)).getPage()));
                        }
                        return Unit.INSTANCE;
                    }
                });
    }

    // Centers the map on the first location fix, then sets up the POI search and reverse geocoder.
    public final class LocationReceiver extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Stopped first so only one fix is taken.
            locationClient.stop();
            currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            // A null city keeps the previous value, empty at first.
            if (location.getCity() != null) city = location.getCity();
            ((BaseListView) findViewById(R.id.baseListView)).setPage(0);
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(new LatLng(currentLatLng.latitude, currentLatLng.longitude)).zoom(16);
            ((MapView) findViewById(R.id.bmapView)).getMap().animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

            ((MapView) findViewById(R.id.bmapView)).getMap().setOnMapStatusChangeListener(new MapStatusListener(ChooseLocationActivity.this));
            // With no search yet, the reply's nearby POIs are appended to the list in
            // geoCoderListener.
            reverseGeocode(currentLatLng);
        }
    }

    /**
     * Asks for POIs within 1000 of the point.
     */
    public final void reverseGeocode(LatLng latLng) {
        // The reply reaches geoCoderListener asynchronously.
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng).newVersion(1).radius(1000));
    }

    public OnGetPoiSearchResultListener poiSearchListener =
            new OnGetPoiSearchResultListener() {

                @Override
                public void onGetPoiResult(PoiResult poiResult) {
                    // No hits shows the empty state and leaves the already cleared list empty.
                    if (poiResult.getAllPoi() == null || poiResult.getAllPoi().size() == 0) {
                        ((BaseListView) findViewById(R.id.baseListView)).getStatusView().showEmpty();
                        return;
                    }
                    ((BaseListView) findViewById(R.id.baseListView)).getStatusView().showContent();
                    ((BaseListView) findViewById(R.id.baseListView)).getItems().addAll(poiResult.getAllPoi());
                    ((BaseListView) findViewById(R.id.baseListView)).getAdapter().setItems(((BaseListView) findViewById(R.id.baseListView)).getItems());
                    ((BaseListView) findViewById(R.id.baseListView)).getAdapter().notifyDataSetChanged();
                    // Only after a search, the first hit with a location is reverse geocoded;
                    // since searchRequested is then true, that reply just refreshes poiInfo, for
                    // example with the top hit's city and province, and adds no rows.
                    if (searchRequested) {
                        if (poiResult.getAllPoi().get(0).location != null) {
                            reverseGeocode(poiResult.getAllPoi().get(0).location);
                        }
                    }
                }

                // Only searchInCity is called, so the detail and indoor callbacks do nothing.
                @Override
                public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
                }

                @Override
                public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
                }

                @Override
                public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
                }
            };

    public final OnGetGeoCoderResultListener geoCoderListener =
            new OnGetGeoCoderResultListener() {
                @Override
                public void onGetGeoCodeResult(GeoCodeResult result) {
                }

                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                    // The empty state is shown only before any search; after a search the list
                    // already shows the search outcome.
                    if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                        if (!searchRequested) {
                            ((BaseListView) findViewById(R.id.baseListView)).getStatusView().showEmpty();
                        }
                        return;
                    }
                    poiInfo = new PoiInfo();
                    poiInfo.city = result.getAddressDetail().city;
                    poiInfo.province = result.getAddressDetail().province;
                    poiInfo.area = result.getAddressDetail().countryName;

                    // Before any search a non-empty nearby list is appended; an empty one leaves
                    // the status view as it was, loading at first.
                    if (!searchRequested) {
                        if (result.getPoiList() != null && result.getPoiList().size() > 0) {
                            ((BaseListView) findViewById(R.id.baseListView)).getStatusView().showContent();
                            ((BaseListView) findViewById(R.id.baseListView)).getItems().addAll(result.getPoiList());
                            ((BaseListView) findViewById(R.id.baseListView)).getAdapter().setItems(((BaseListView) findViewById(R.id.baseListView)).getItems());
                            ((BaseListView) findViewById(R.id.baseListView)).getAdapter().notifyDataSetChanged();
                        }
                    }
                }
            };

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_location;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A fix still awaited is not taken for a screen already gone.
        locationClient.stop();
        // Both search objects were made in initView and are released here.
        if (poiSearch != null) poiSearch.destroy();
        if (geoCoder != null) geoCoder.destroy();
    }
}
