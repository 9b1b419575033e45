// Stand-in for Baidu map SDK's com.baidu.mapapi.search.geocode.GeoCoder (an online service, not served):
// the app makes one, sets its listener and asks for an address's point. The geocoding service can't be had: every
// address is answered with the point that system property stub.geocode gives ("lat,lng", default that of
// stub.location, else 31.2304,121.4737).
package com.baidu.mapapi.search.geocode;

public class GeoCoder {

    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        if (listener == null || option == null || option.address == null) {
            return false;
        }
        String[] latLng = System.getProperty("stub.geocode", System.getProperty("stub.location", "31.2304,121.4737")).split(",");
        // The listener is told at once, inside geocode(), unlike Baidu's, which answers later from
        // its service.
        listener.onGetGeoCodeResult(new GeoCodeResult(new com.baidu.mapapi.model.LatLng(
                Double.parseDouble(latLng[0].trim()), Double.parseDouble(latLng[1].trim()))));
        return true;
    }
}
