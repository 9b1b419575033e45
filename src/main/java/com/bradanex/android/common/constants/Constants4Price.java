package com.bradanex.android.common.constants;

/**
 * @描述: 用于服务费价格
 */

public class Constants4Price {
    /**
     * 上传查询工商认证支付金额，单位为分
     */
    public static int AUTHORIZED_PRICE = 100;
    /**
     * 升级vip 基础版
     */
    public static int VIP_NORMAL = 1000;
    /**
     * 升级vip 高级版
     */
    public static int VIP_HIGH = 2000;
    /**
     * 升级vip 旗舰版，现在是3000
     */
    public static int VIP_SUPER = 3000;

    /**
     * 顾问升级包月
     */
    public static int UPGRADE_PRICE_NORMAL_MONTH = 99;
    /**
     * 顾问升级基础版
     */
    public static int UPGRADE_PRICE_NORMAL = 1000;
    /**
     * 顾问升级高级往
     */
    public static int UPGRADE_PRICE_HIGH = 3000;
    /**
     * 顾问升级旗舰版
     */
    public static int UPGRADE_PRICE_SUPER = 2098;
}
