// Stand-in for Baidu map SDK's com.baidu.mapapi.search.geocode.ReverseGeoCodeResult (the app reads none of it).
package com.baidu.mapapi.search.geocode;

public class ReverseGeoCodeResult {
}
