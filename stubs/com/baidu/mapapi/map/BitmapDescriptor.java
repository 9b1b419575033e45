// Stand-in for Baidu map SDK's com.baidu.mapapi.map.BitmapDescriptor: a marker icon, by resource id.
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
