/*
 * Wraps a single Baidu LocationClient. The constructor creates the client with a default option
 * set, listeners are registered on it and removed from it, and start and stop calls reach it only
 * when it is not already in that state. The default option is built once and cached.
 * setLocationOption stops any running session before applying a new option, so startLocation must
 * be called again to resume. isUsableFix lets listeners skip fixes that carry an error type.
 */
package com.bradanex.android.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Description: 用于获取、管理位置请求操作，开始/停止等接口操作。
 */
public class LocationHelper {

    //定位请求类
    private LocationClient locationClient = null;
    //客户定制配置
    private LocationClientOption customOption;
    //默认配置
    private LocationClientOption defaultOption;
    //同步锁
    private Object lock = new Object();


    /**
     * 位置请求帮助类
     *
     * @param context
     */
    public LocationHelper(Context context) {
        // The lock is a per-instance object and locationClient starts null, so this check always
        // creates a client; helpers never share one.
        synchronized (lock) {
            if (locationClient == null) {
                locationClient = new LocationClient(context);
                // getDefaultOption builds the option on first use and caches it.
                locationClient.setLocOption(getDefaultOption());
            }
        }
    }

    /**
     * Description: 为定位客户端添加一个定位监听
     *
     * @param locationListener
     * @return boolean 成功/失败
     */
    public boolean addLocationListener(BDLocationListener locationListener) {
        boolean flag = false;
        // A null listener is refused and reported as false.
        if (locationListener != null) {
            locationClient.registerLocationListener(locationListener);
            flag = true;
        }
        return flag;
    }

    /**
     * Description: 移除一个定位监听
     *
     * @param locationListener
     */
    public void removeLocationListener(BDLocationListener locationListener) {
        if (locationListener != null) {
            locationClient.unRegisterLocationListener(locationListener);
        }
    }

    /**
     * Description: 定位参数修改
     * 会先停止正在进行的定位，再设置新的参数。
     *
     * @param locationOption
     * @return boolean
     */
    public boolean setLocationOption(LocationClientOption locationOption) {
        boolean flag = false;
        if (locationOption != null) {
            //需要先停止定位服务
            if (locationClient.isStarted()) {
                locationClient.stop();
            }
            // Later getDefaultOption calls still return the defaults, not this option.
            this.customOption = locationOption;
            locationClient.setLocOption(locationOption);
            flag = true;
        }
        return flag;
    }

    /**
     * Description: 获取默认option
     *
     * @return com.baidu.location.LocationClientOption
     */
    public LocationClientOption getDefaultOption() {
        if (defaultOption == null) {
            defaultOption = new LocationClientOption();
            defaultOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式：高精度

            defaultOption.setCoorType("bd09ll");//设置返回经纬度坐标类型：百度经纬度坐标

            defaultOption.setScanSpan(3000);//设置发起定位请求的间隔，单位ms

            defaultOption.setIsNeedAddress(true);//设置是否需要地址信息

            defaultOption.setIsNeedLocationDescribe(true);//设置是否需要地址描述

            defaultOption.setNeedDeviceDirect(false);//设置是否需要设备方向结果

            defaultOption.setLocationNotify(false);//设置是否当gps有效时按照1S1次频率输出GPS结果

            defaultOption.setIgnoreKillProcess(true);//设置是否在stop的时候杀死定位进程

            defaultOption.setIsNeedLocationDescribe(true);//设置是否需要位置语义化结果

            defaultOption.setIsNeedLocationPoiList(true);//设置是否需要POI结果

            defaultOption.SetIgnoreCacheException(false);//设置是否收集CRASH信息
        }
        return defaultOption;
    }

    /**
     * Description: 开始定位
     */
    public void startLocation() {
        synchronized (lock) {
            // Start and stop hold the same lock and check isStarted, so a repeated start or stop
            // does nothing.
            if (locationClient != null && !locationClient.isStarted()) {
                locationClient.start();
            }
        }
    }

    /**
     * Description: 停止定位
     */
    public void stopLocation() {
        synchronized (lock) {
            if (locationClient != null && locationClient.isStarted()) {
                locationClient.stop();
            }
        }
    }

    /**
     * Whether a fix holds a place: a server, network or criteria error gives placeholder
     * coordinates instead, and the listeners wait for the next fix.
     */
    public static boolean isUsableFix(BDLocation location) {
        // A null location counts as unusable; every other type outside these three errors, the
        // success types included, counts as usable.
        return location != null && location.getLocType() != BDLocation.TypeServerError
                && location.getLocType() != BDLocation.TypeNetWorkException
                && location.getLocType() != BDLocation.TypeCriteriaException;
    }
}
