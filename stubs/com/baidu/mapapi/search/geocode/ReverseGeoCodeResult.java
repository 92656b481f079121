// Stand-in for the Baidu geocoder's reverse result (never produced: only forward geocoding is asked for).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
}
