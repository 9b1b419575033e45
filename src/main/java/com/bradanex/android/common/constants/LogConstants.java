/*
 * Holds the text codes written to behaviour logs: action names such as view or share,
 * share-channel names, and numeric-looking operation codes kept as strings. All are static final
 * strings, so Java inlines them into readers at compile time.
 */
package com.bradanex.android.common.constants;

/**
 * @描述：日志管理常量
 */
@SuppressWarnings("ALL")
public class LogConstants {
    //浏览操作，分享操作，点击操作，收藏操作，搜索点击操作，评论操作，取消收藏操作
    public static final String BHV_TYPE_VIEW = "view";
    public static final String BHV_TYPE_SHARE = "share";
    public static final String BHV_TYPE_CLICK = "click";
    public static final String BHV_TYPE_COLLECt = "collect";
    public static final String BHV_TYPE_SEARCH_CLICK = "search_click";
    public static final String BHV_TYPE_UNCOLLECT = "uncollect";
    public static final String BHV_TYPE_COMMENT = "comment";

    //微信好友，微信朋友圈，来往朋友，来往朋友圈
    public static final String MEDIA_TYPE_WECHAT_FRIEND = "wechat_friend";
    public static final String MEDIA_TYPE_WECHAT_CIRCLE = "wechat_circle";
    public static final String MEDIA_TYPE_LAIWANG_FRIEND = "laiwang_friend";
    public static final String MEDIA_TYPE_LAIWANG_CIRCLE = "laiwang_circle";
    public static final String MEDIA_TYPE_QQ_ZONE = "qq_zone";

    //用户行为类型 操作来源 前台跳转，工商链接跳转，个人信息查看跳转
    public static final String USER_OPERATE_TYPE = "10001";
    /**
     * OPERATE_SOURCE has the same text "10001" as USER_OPERATE_TYPE, so the two cannot be told
     * apart by value alone.
     */
    public static final String OPERATE_SOURCE = "10001";
    public static final String CLICK_COMPANY_TYPE = "10002";
    public static final String LOOK_CARD_TYPE = "10003";
    public static final String SEARCH_KEYWORD = "10004";

}
