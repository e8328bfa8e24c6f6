/*
 * Shows a Baidu map centred on the device's one-shot location fix and fills it with photo markers
 * for the points around the map's centre. setData asks for location permissions; when every one is
 * granted, location() takes one fix, stores the city, moves the camera to zoom 14 and calls
 * getData. Each time a map move finishes, getData runs again for the new centre. A successful
 * response clears the map, re-adds the location icon and starts one image load per point through
 * setMarker; markerRound and centerLatLng are the state these steps share.
 */
package com.zenvovan.ui.map;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import app.image.ImageLoadListener;
import app.viewmodel.HomeViewModel;
import app.viewmodel.MapPointFetcher;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.mmkv.MMKV;
import com.zenvovan.R;
import com.zenvovan.base.BaseFragment;
import com.zenvovan.model.BaseResp;
import com.zenvovan.model.MapModel;
import com.zenvovan.model.Photo;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelKt;

import common.util.CommonUtils;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.permissionx.guolindev.request.PermissionBuilder;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public final class MapFragment extends BaseFragment {
    /**
     * Holds this fragment's HomeViewModel, created on first read from the fragment's own
     * ViewModelStore, so each MapFragment instance gets its own view model.
     */
    private final Lazy homeViewModelLazy;

    /**
     * Requests the map points around (lat, lng) at an integer zoom and, on a usable answer,
     * replaces every marker on the map. location() calls it with zoom 14; the map-move listener
     * calls it with the truncated float zoom.
     */
    final void getData(double lat, double lng, int zoom) {
        HomeViewModel homeViewModel = getHomeViewModel();
        Function1<BaseResp<List<MapModel>>, Unit> callBack = new Function1<BaseResp<List<MapModel>>, Unit>() {
            @Override
            public Unit invoke(BaseResp<List<MapModel>> it) {
                // A failed response leaves the markers already on the map in place. Only a
                // successful response with non-null data, for a view not yet destroyed, clears and
                // redraws them.
                if (CommonUtils.isSuccess(it)) {
                    List<MapModel> data = it.getData();
                    if (data != null && MapFragment.this.getView() != null) {
                        ((TextureMapView) MapFragment.this.getView().findViewById(R.id.mapView)).getMap().clear();
                        // Clearing also removed the location icon, so it is added back next.
                        // Raising markerRound first means photo loads still pending from the
                        // previous set add nothing.
                        markerRound++;
                        MapFragment.this.setLocationIcon();
                        for (MapModel mapModel : data) {
                            // Only the first photo of each point is placed. A point is skipped
                            // when that photo has no latitude text, or when the text is exactly
                            // "0.0".
                            if (mapModel.getPhotos() != null
                                    && !mapModel.getPhotos().isEmpty()
                                    && !TextUtils.isEmpty(mapModel.getPhotos().get(0).getLatitude())
                                    && !Intrinsics.areEqual(mapModel.getPhotos().get(0).getLatitude(), "0.0")
                            ) {
                                MapFragment.this.setMarker(mapModel.getPhotos().get(0), mapModel.getId());
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        };
        // Loads the map points around the given position in the view model's scope
        BuildersKt.launch(ViewModelKt.getViewModelScope(homeViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MapPointFetcher(homeViewModel, callBack, lat, lng, zoom));
    }

    /**
     * Device position from the latest location fix. It is null until a fix arrives, and while it
     * is null there are no distance labels, no location icon and no recentring.
     */
    LatLng centerLatLng;

    /** Counts the cleared marker sets; a photo that loads after a newer set began adds no marker. */
    private int markerRound;

    /**
     * Builds a marker view for one photo, labels it with the distance from the device when that is
     * known, and then starts loading the photo into it. The map marker is added only from the load
     * callback, never directly here.
     */
    private void setMarker(final Photo photo, final int id) {
        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        View markerView = inflater.inflate(R.layout.map_marker_item, null);
        ImageView imageView = markerView.findViewById(R.id.markerIv);
        TextView distanceTv = markerView.findViewById(R.id.distanceTv);
        // Captures the current marker set. For example, a load started in round 3 whose callback
        // runs after a newer response raised the count to 4 adds no marker.
        final int round = markerRound;
        if (centerLatLng != null) {
            // Latitude and longitude arrive as text and are parsed here.
            LatLng photoLatLng = new LatLng(Double.parseDouble(photo.getLatitude()), Double.parseDouble(photo.getLongitude()));
            int distance = (int) DistanceUtil.getDistance(photoLatLng, centerLatLng);
            // The distance in metres is truncated to an int. Below 1000 it is shown in metres,
            // otherwise in whole kilometres by integer division: 850.7 gives "850m", 2345 gives
            // "2km".
            distanceTv.setText(distance < 1000 ? distance + "m" : distance / 1000 + "km");
        } else {
            // Without a fix the label is hidden rather than showing a distance.
            distanceTv.setVisibility(View.GONE);
        }
        // Adds the marker once the photo has been loaded into the marker view;
        // the z-index carries the model id for the marker click listener
        Function0<Unit> markerCallback = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // A different round means the map was cleared after this load began, so this
                // marker would belong to a replaced set.
                if (round != markerRound) return Unit.INSTANCE;
                LatLng latLng = new LatLng(Double.parseDouble(photo.getLatitude()), Double.parseDouble(photo.getLongitude()));
                ((TextureMapView) MapFragment.this.getView().findViewById(R.id.mapView)).getMap()
                        .addOverlay(new MarkerOptions().position(latLng)
                                .animateType(MarkerOptions.MarkerAnimateType.grow)
                                .icon(BitmapDescriptorFactory.fromView(markerView))
                                .zIndex(id));
                return Unit.INSTANCE;
            }
        };
        // The photo is centre-cropped and given 25-pixel rounded corners. The original downloaded
        // data is kept in Glide's disk cache.
        RequestOptions options = new RequestOptions()
                .placeholder(0)
                .error(0)
                .fallback(0)
                .transforms(new CenterCrop(), new RoundedCorners(25))
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        RequestBuilder<Drawable> requestBuilder = Glide.with(imageView).load(photo.getImg());
        requestBuilder.apply(options);
        // The listener is attached before into() starts the request, so the marker callback is
        // tied to this load.
        requestBuilder.addListener(new ImageLoadListener(imageView, markerCallback));
        requestBuilder.into(imageView);
    }

    /**
     * Wires three listeners. A finished map move reloads points for the new centre. A marker tap
     * opens MapDetailActivity with the marker's z-index as the "id" extra. The location button
     * recentres the map on the last fix.
     */
    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        ((TextureMapView) getView().findViewById(R.id.mapView)).getMap().setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                if (mapStatus != null) {
                    // The float zoom is truncated, so a finished zoom of 15.6 requests points at
                    // level 15. A null status loads nothing.
                    getData(mapStatus.target.latitude, mapStatus.target.longitude, (int) mapStatus.zoom);
                }
            }
        });
        ((TextureMapView) getView().findViewById(R.id.mapView)).getMap().setOnMarkerClickListener(marker -> {
            Intent intent = new Intent(getActivity(), MapDetailActivity.class);
            // setMarker stored the model id as the z-index, so it is read back here as the detail
            // id.
            intent.putExtra("id", marker.getZIndex());
            startActivity(intent);
            return false;
        });
        CommonUtils.setOnClick(getView().findViewById(R.id.locationIv), new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                // Before the first fix this button does nothing. After it, the button moves the
                // map to the stored centre.
                if (centerLatLng != null) {
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(centerLatLng);
                    ((TextureMapView) MapFragment.this.getView().findViewById(R.id.mapView)).getMap().animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                }
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Puts the location icon at the device position. getData calls this right after clearing the
     * map; before the first fix it adds nothing.
     */
    private void setLocationIcon() {
        if (centerLatLng != null) {
            ((TextureMapView) MapFragment.this.getView().findViewById(R.id.mapView)).getMap()
                    .addOverlay(new MarkerOptions().position(centerLatLng)
                            .animateType(MarkerOptions.MarkerAnimateType.grow)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_location)));
        }
    }

    /**
     * Requests coarse and fine location through PermissionX and starts a single location fix only
     * when every requested permission is granted. After any denial, location() is not started.
     */
    @Override
    public void setData() {
        String[] permissions = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
        ArrayList<String> permissionList = new ArrayList<>(Arrays.asList(permissions));
        HashSet<String> normalPermissions = new HashSet<>(permissionList);
        HashSet<String> permissionsWontRequest = new HashSet<>();
        boolean requireBackgroundLocation;
        // Background location is handled apart from the other permissions
        if (normalPermissions.contains("android.permission.ACCESS_BACKGROUND_LOCATION")) {
            int sdkInt = Build.VERSION.SDK_INT;
            int targetSdkVersion = (getContext() != null ? getContext().getApplicationInfo()
                    : ((Activity) null).getApplicationInfo()).targetSdkVersion;
            if (sdkInt >= 30 && targetSdkVersion >= 30) {
                normalPermissions.remove("android.permission.ACCESS_BACKGROUND_LOCATION");
                requireBackgroundLocation = true;
            } else {
                if (sdkInt < 29) {
                    normalPermissions.remove("android.permission.ACCESS_BACKGROUND_LOCATION");
                    permissionsWontRequest.add("android.permission.ACCESS_BACKGROUND_LOCATION");
                }
                requireBackgroundLocation = false;
            }
        } else {
            requireBackgroundLocation = false;
        }
        // Background location, when it is asked for, is requested on its own as a special permission.
        PermissionBuilder permissionBuilder = new PermissionBuilder(null, this, normalPermissions, requireBackgroundLocation ? new HashSet<>(Arrays.asList("android.permission.ACCESS_BACKGROUND_LOCATION")) : new HashSet<>());
        permissionBuilder.permissionsWontRequest.addAll(permissionsWontRequest);
        permissionBuilder.request((allGranted, grantedPermissions, deniedPermissions) -> {
            if (allGranted) {
                location();
            }
        });
    }

    @Override
    public int onInflaterViewId() {
        return R.layout.fragment_map;
    }

    /**
     * Reading the lazy creates or fetches the view model. This needs the fragment to be attached
     * so it can reach its ViewModelStore.
     */
    private HomeViewModel getHomeViewModel() {
        return (HomeViewModel) homeViewModelLazy.getValue();
    }

    public MapFragment() {
        Function0<Fragment> fragmentProvider = new Function0<Fragment>() {
            @Override
            public Fragment invoke() {
                return MapFragment.this;
            }
        };
        this.homeViewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(HomeViewModel.class), new Function0<ViewModelStore>() {
            @Override
            public ViewModelStore invoke() {
                ViewModelStore viewModelStore = ((ViewModelStoreOwner) fragmentProvider.invoke()).getViewModelStore();
                return viewModelStore;
            }
        }, null);
    }

    /**
     * Starts a one-shot Baidu location request in gcj02 coordinates, with GPS and address lookup
     * turned on; the address gives the city name checked below.
     */
    private void location() {
        LocationClient client = new LocationClient(getActivity());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("gcj02");
        option.setOnceLocation(true);
        option.setIsNeedAddress(true);
        client.setLocOption(option);
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Stops the client on the first callback, so each location() call handles at most
                // one fix.
                client.stop();
                // A fix without a city name is ignored entirely: nothing is stored and the map
                // does not move.
                if (location.getCity() != null) {
                    String city = location.getCity();
                    MMKV mmkv = MMKV.defaultMMKV();
                    if (mmkv != null) {
                        // The city is stored under "city" before the view check, so it is saved
                        // even when the map view is already gone.
                        mmkv.encode("city", city);
                    }
                    // A fix for a view already destroyed moves no map.
                    if (MapFragment.this.getView() == null) return;
                    MapStatus.Builder builder = new MapStatus.Builder();
                    // centerLatLng is set only for a live view, and before getData is called, so
                    // the new markers get distance labels and the location icon.
                    centerLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                    builder.target(centerLatLng).zoom(14);
                    ((TextureMapView) MapFragment.this.getView().findViewById(R.id.mapView)).getMap().animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                    getData(location.getLatitude(), location.getLongitude(), 14);
                }
            }
        });
        client.start();
    }
}
