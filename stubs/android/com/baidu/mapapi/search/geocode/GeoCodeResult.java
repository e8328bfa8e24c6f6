// Stand-in for Baidu Search SDK's GeoCodeResult (com.baidu.mapapi.search.geocode), which no registry serves: the
// forward geocoding result type; this stand-in's GeoCoder only reverse-geocodes, so none is ever made.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
