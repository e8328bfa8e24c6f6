// Stand-in for Baidu Search SDK's PoiInfo (com.baidu.mapapi.search.core), which no registry serves: one place,
// Parcelable so it can travel in an Intent.
package com.baidu.mapapi.search.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;

/**
 * Holds one place; its Parcel form is five strings, then a 0/1 flag saying whether latitude and
 * longitude follow, and CREATOR reads them back in that same order.
 */
public class PoiInfo implements Parcelable {
    public String name;
    public String address;
    public String city;
    public String province;
    public String area;
    public LatLng location;

    public static final Creator<PoiInfo> CREATOR = new Creator<PoiInfo>() {
        @Override
        public PoiInfo createFromParcel(Parcel in) {
            PoiInfo poi = new PoiInfo();
            poi.name = in.readString();
            poi.address = in.readString();
            poi.city = in.readString();
            poi.province = in.readString();
            poi.area = in.readString();
            if (in.readInt() == 1) poi.location = new LatLng(in.readDouble(), in.readDouble());
            return poi;
        }

        @Override
        public PoiInfo[] newArray(int size) {
            return new PoiInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeString(address);
        out.writeString(city);
        out.writeString(province);
        out.writeString(area);
        out.writeInt(location == null ? 0 : 1);
        if (location != null) {
            out.writeDouble(location.latitude);
            out.writeDouble(location.longitude);
        }
    }
}
