/*
 * Stand-in for the Baidu map SDK's SearchResult (the SDK is served by no registry here).
 * Written from CinemaMapActivity, which reads the error of a route result.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {

    /** Outcome of a search. */
    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND
    }

    public ERRORNO error;

    public SearchResult(ERRORNO error) {
        this.error = error;
    }
}
