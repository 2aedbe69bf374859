// Stand-in for the Baidu map SDK, which can't be had here.
package com.baidu.mapapi.search.core;

public class SearchResult {
    /**
     * Only NO_ERROR exists here, so failure is never reported; the SDK's enum also has failure
     * codes.
     */
    public ERRORNO error = ERRORNO.NO_ERROR;

    public enum ERRORNO {
        NO_ERROR
    }
}
