/*
 * Holds one request code per permission group, 1 to 8 with no repeats, so a permission-result
 * callback can tell which request answered by its code alone.
 */
package com.bradanex.android.common.constants;

/**
 * @描述：权限申请常量
 */

public class ConstantsPermission {
    /**
     * 请求权限code
     **/
    public static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * 定位权限
     **/
    public static final int ACCESS_COARSE_LOCATION = 2;
    public static final int ACCESS_FINE_LOCATION = 3;
    /**
     * 全局修改权限
     **/
    public static final int WRITE_SETTINGS = 4;
    /**
     * 存储权限
     **/
    public static final int WRITE_EXTERNAL_STORAGE = 5;
    public static final int MOUNT_UNMOUNT_FILESYSTEMS = 6;

    /**
     * 电话权限
     **/
    public static final int CALL_PHONE = 7;
    /**
     * 相机权限
     **/
    public static final int CAMERA = 8;
}
