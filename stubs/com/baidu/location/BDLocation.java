// Stand-in for Baidu location SDK's com.baidu.location.BDLocation: one location fix.
package com.baidu.location;

public class BDLocation {

    /** The fix type of a failed fix (the callers skip fixes of this type). */
    public static final int TypeServerError = 167;
    /** The fix type of a fix that failed for want of a network (the callers skip it too). */
    public static final int TypeNetWorkException = 63;
    /** The fix type of a fix that failed because no location source could be used (skipped too). */
    public static final int TypeCriteriaException = 62;
    /** The fix type of a network fix. */
    public static final int TypeNetWorkLocation = 161;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final Address address;

    /**
     * This class takes the fix type, coordinates and address once, in its constructor, and has no
     * setters. The Baidu SDK's BDLocation is filled through setters such as setLocType and
     * setLatitude.
     */
    public BDLocation(int locType, double latitude, double longitude, Address address) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return address.city;
    }

    public String getAddrStr() {
        return address.address;
    }

    public Address getAddress() {
        return address;
    }
}
