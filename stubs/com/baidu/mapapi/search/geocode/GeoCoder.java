// Stand-in for Baidu map SDK's com.baidu.mapapi.search.geocode.GeoCoder (an online service, not served):
// the app makes one and sets its listener.
package com.baidu.mapapi.search.geocode;

public class GeoCoder {

    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }
}
