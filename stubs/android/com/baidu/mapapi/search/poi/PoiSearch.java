// Stand-in for Baidu Search SDK's PoiSearch (com.baidu.mapapi.search.poi), which no registry serves: keyword
// search in the place data. Places whose name or address holds the keyword: those in the city first, then
// (unless cityLimit is true) the others, each group in file order; page pageNum of 10, answered on the main
// thread, RESULT_NOT_FOUND for an empty page.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.Places;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public final class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public void searchInCity(PoiCitySearchOption option) {
        List<PoiInfo> hits = new ArrayList<>();
        List<PoiInfo> elsewhere = new ArrayList<>();
        for (String[] place : Places.all()) {
            // Only an exact substring of name or address matches, with no ranking, unlike Baidu's
            // search service.
            if (!place[0].contains(option.keyword) && !place[1].contains(option.keyword)) continue;
            if (place[2].contains(option.city)) hits.add(Places.poi(place));
            else if (!option.cityLimit) elsewhere.add(Places.poi(place));
        }
        hits.addAll(elsewhere);
        PoiResult result = new PoiResult();
        int from = option.pageNum * 10;
        if (from < hits.size()) result.pois = new ArrayList<>(hits.subList(from, Math.min(hits.size(), from + 10)));
        else result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onGetPoiResult(result);
        });
    }

    /** No answer is delivered after this. */
    public void destroy() {
        listener = null;
    }
}
