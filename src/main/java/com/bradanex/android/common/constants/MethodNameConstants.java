package com.bradanex.android.common.constants;

/**
 * 接口url
 */

public class MethodNameConstants {
    // 首页 TAB菜单接口
    public static final String INDEX_METHOD = "/usr/main.do";
    // 企业详情页
    public static final String COMPANY_DETAIL = "/corp/corp_main.do";
}
