// Stand-in for Baidu location SDK's com.baidu.location.LocationClientOption: the options the app sets
// (kept; the stand-in LocationClient reads only the scan span).
package com.baidu.location;

/**
 * Every setting is only stored. Unlike Baidu's SDK, where they choose locating mode, coordinate
 * type and extras, none of them shapes a fix in this stub.
 */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    private LocationMode locationMode;
    private String coorType;
    private int scanSpan;
    private boolean isNeedAddress;
    private boolean isNeedLocationDescribe;
    private boolean needDeviceDirect;
    private boolean locationNotify;
    private boolean ignoreKillProcess;
    private boolean isNeedLocationPoiList;
    private boolean ignoreCacheException;

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public int getScanSpan() {
        return scanSpan;
    }

    public void setIsNeedAddress(boolean need) {
        this.isNeedAddress = need;
    }

    public void setIsNeedLocationDescribe(boolean need) {
        this.isNeedLocationDescribe = need;
    }

    public void setNeedDeviceDirect(boolean need) {
        this.needDeviceDirect = need;
    }

    public void setLocationNotify(boolean notify) {
        this.locationNotify = notify;
    }

    public void setIgnoreKillProcess(boolean ignore) {
        this.ignoreKillProcess = ignore;
    }

    public void setIsNeedLocationPoiList(boolean need) {
        this.isNeedLocationPoiList = need;
    }

    public void SetIgnoreCacheException(boolean ignore) {
        this.ignoreCacheException = ignore;
    }
}
