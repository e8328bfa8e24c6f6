// Stand-in for Baidu Search SDK's PoiDetailResult (com.baidu.mapapi.search.poi), which no registry serves: a result type
// of a search this stand-in's PoiSearch does not make, so none is ever made.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
