package com.bradanex.android.common.constants;

/**
 * 打包配置文件
 *
 */
public class BuildConfig {
    public static final boolean DEBUG = true;

    public static final int SDK_PAY_FLAG = 999;
}
