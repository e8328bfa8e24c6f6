// Stand-in for Baidu Search SDK's SearchResult (com.baidu.mapapi.search.core), which no registry serves: the
// outcome every search result carries.
package com.baidu.mapapi.search.core;

public class SearchResult {
    /**
     * Baidu's ERRORNO has more codes, such as NETWORK_ERROR; this stub only ever sets these two.
     */
    public enum ERRORNO { NO_ERROR, RESULT_NOT_FOUND }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
