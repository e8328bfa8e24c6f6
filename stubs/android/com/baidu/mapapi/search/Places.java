// Stand-in for the place server behind Baidu's search and location SDKs (com.baidu.mapapi.search,
// com.baidu.location), which no registry serves: reads the place data file places.tsv next to this class
// (one place a line: name, address, city, province, country, latitude, longitude, tab-separated).
package com.baidu.mapapi.search;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class Places {
    private Places() {
    }

    /** Every place, in file order, as its seven fields. */
    public static List<String[]> all() {
        List<String[]> places = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                Places.class.getResourceAsStream("places.tsv"), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (!line.isEmpty()) places.add(line.split("\t"));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return places;
    }

    /** Every place, nearest to the given position first. */
    public static List<String[]> byDistance(LatLng from) {
        List<String[]> places = all();
        places.sort(Comparator.comparingDouble(place -> DistanceUtil.getDistance(from, position(place))));
        return places;
    }

    public static LatLng position(String[] place) {
        return new LatLng(Double.parseDouble(place[5]), Double.parseDouble(place[6]));
    }

    public static PoiInfo poi(String[] place) {
        PoiInfo poi = new PoiInfo();
        poi.name = place[0];
        poi.address = place[1];
        poi.city = place[2];
        poi.province = place[3];
        poi.location = position(place);
        return poi;
    }
}
