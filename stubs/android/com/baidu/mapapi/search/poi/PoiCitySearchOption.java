// Stand-in for Baidu Search SDK's PoiCitySearchOption (com.baidu.mapapi.search.poi), which no registry serves:
// keyword, city (kept to only when cityLimit is true) and the 0-based page of 10.
package com.baidu.mapapi.search.poi;

public final class PoiCitySearchOption {
    String city = "";
    String keyword = "";
    boolean cityLimit = true;
    int pageNum;

    public PoiCitySearchOption city(String city) {
        this.city = city;
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public PoiCitySearchOption cityLimit(boolean cityLimit) {
        this.cityLimit = cityLimit;
        return this;
    }

    public PoiCitySearchOption pageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }
}
