/*
 * Collects the app's shared codes in one holder class: screen and edit types, status values, order
 * and payment types, activity request codes, key names and publish types, grouped under banner
 * comments. Most fields are static final primitives or strings with constant initializers, so Java
 * inlines them into each class that reads them, and a changed value takes effect only in callers
 * that are recompiled. The few non-final static fields are not constants but process-wide state
 * that any code can reassign. Numbers repeat across groups, so a value has meaning only together
 * with the group it came from.
 */
package com.bradanex.android.common.constants;

/**
 * 常量文件
 */
public class Constants {
    public static final int CARD_SHOW = 7;
    /******************************** 信箱界面Type ********************************/
    public final static int TYPE_CARD_INBOX_UNREAD = 0;//未读信箱
    public final static int TYPE_CARD_INBOX_READ = 1;//已读信箱
    public final static int TYPE_CARD_INBOX_COLLECT = 2;//收藏信箱
    public final static int TYPE_CARD_INBOX_CLEAR = 3;//清除信箱
    /**
     * Delete jumps to 9 after clear at 3, so the inbox types are not a contiguous range and should
     * not be used as array or list indexes.
     */
    public final static int TYPE_CARD_INBOX_DELETE = 9;//删除信箱
    /******************************** 企业性质 ********************************/
    public final static int TYPE_SHANG_HUI = 1;//商会
    public final static int TYPE_XIE_HUI = 2;//协会
    public final static int TYPE_SHE_TUAN = 3;//社团

    /******************************** 服务管理 TYPE ********************************/
    public static final int TYPE_SUPPLY_DEMAND_EDIT = 1;//供需-添加_修改
    /**
     * Add is 2 and edit is 1, the same numbers as SUPPLY_TYPE and DEMAND_TYPE below, so a
     * supply-demand screen must keep the mode and the kind in separate values.
     */
    public static final int TYPE_SUPPLY_DEMAND_ADD = 2;//供需-添加_添加
    public static final int SUPPLY_TYPE = 1;//供应
    public static final int DEMAND_TYPE = 2;//需求
    public final static int TYPE_INDUSTRY = 1;//行业跳转
    public final static int TYPE_SCOPE = 2;//业务范围跳转
    public final static int TYPE_PRODUCT = 4;//主营产品/服务跳转
    public static final int TYPE_SUPPLY_DEMAND_FRAGMENT = 10;
    /****************************** 编辑名片 TYPE ********************************/
    public final static int TYPE_CLAIM = 102;//认领
    /**
     * Claim and partner edit types sit at 101 and 102, well above the small numbers the other
     * screen types use, so they stay distinct from them.
     */
    public final static int TYPE_PARTNER = 101;//入驻合作

    /***************************************************************
     * 主营业务
     ****************************************************************/
    public final static int TYPE_SELECT_INDUStRY = 48;          // 选择行业
    /**
     * TYPE_AREA is 3, the same as TYPE_SHE_TUAN and TYPE_EDIT_INDUCTION; within this group the
     * codes are unique but not in order.
     */
    public final static int TYPE_AREA = 3;                      // 地区选择
    public static final int TYPE_FOUNDER = 6;                   // 校友..
    public static final int TYPE_HONOR = 7;                     // 荣誉资质
    public static final int TYPE_SERVICE = 5;                   // 主营服务
    public static final int TYPE_HOME_BUSINESS_FRAGMENT = 11;   // 选择查封失信接口
    public static final int TYPE_GOSSIP = 8;                    // GOSSIP
    public static final int TYPE_ADD_TEXT = 17;
    public static final int TYPE_PROVINCE_CITY = 18;            // 省市选择
    public static final int TYPE_SELECT_JOBTYPE = 19;
    public static final int TYPE_SELECT_JOB_TYPE = 20;
    public static final int TYPE_ADD_WOND_MOMTEXT = 21;
    /***************************************************************
     * 名片夹
     ****************************************************************/
    public static final int TYPE_COLLECT_FRAGMENT = 12;
    /**
     * DEFAULT_CARD is the string "1" while BUSINESS_CARD_TYPE is the int 1, so comparing them
     * needs a conversion; equals between a String and an Integer is always false.
     */
    public static final String DEFAULT_CARD = "1";//默认  1基础名片 2私人名片 3旗舰名片

    /****************************** 编辑公司简介 ********************************/
    public static final int TYPE_EDIT_PRODUCE = 1;//编辑主营产品
    public static final int TYPE_EDIT_FOUNDER = 2;//编辑名人校友
    public static final int TYPE_EDIT_INDUCTION = 3;//编辑会徽
    public static final int TYPE_EDIT_HONOR = 4;//编辑荣誉/资质
    public static final int TYPE_EDIT_NEWS = 5;//编辑社群
    public static final int TYPE_EDIT_STAFF = 6;//公司核心成员
    public static final int TYPE_EDIT_CASE = 7;//公司案例
    public static final int TYPE_EDIT_WEB = 8;//公司网站
    public static final int TYPE_EDIT_EMPLOEE = 9;//公司法人
    public static final int TYPE_EDIT_MY_CUSTOM = 10;//编辑意向客户
    public static final int TYPE_EDIT_MY_PARTNER = 11;//编辑意向合作伙伴
    /**
     * The edit types from TYPE_EDIT_PRODUCE down to this one run 1 to 12 without gaps.
     */
    public static final int TYPE_EDIT_ACCOUNT = 12;//编辑开户行
    /***************************************************************
     * 其它常量
     ****************************************************************/
    public static final int CLAIM_DEFAULT = 0;
    public static final int CLAIM_CORP = 1;
    public static final int CLAIM_PERSONAL = 2;
    public static final int GET_WAY_ONLINE = 1;
    public static final int GET_WAY_EMAIL = 2;
    public static final int GRIL = 0;
    public static final int BOY = 1;
    public static final int SUCCESS = 0;
    public static final int FAILED = -1;
    public static final int LOAD_IMG_SUC = 2;
    /**
     * Send and login outcomes use 111, 222, 333 and 444, distinct from each other and from the
     * other codes in this class.
     */
    public static final int SEND_SUCCESS = 111;
    public static final int SEND_FAIL = 222;
    public static final int LOGIN_SUCCESS = 333;
    public static final int LOGIN_FAIL = 444;
    /**
     * Non-final, so it holds whatever status was last assigned; its initial 0 equals
     * PARTNER_STATUS_NOT_CLAIMER, so until something assigns it the user reads as a non-partner.
     */
    public static int PARTNER_STATUS = 0;/** 默认0:非合伙人 1:合伙人 2:待审核 3:未查询到 9：审核未通过*/
    public static final int PARTNER_STATUS_NOT_CLAIMER = 0;
    public static final int PARTNER_STATUS_IS_CLAIMER = 1;
    public static final int PARTNER_STATUS_REVIEWING = 2;
    public static final int PARTNER_STATUS_NOT_FOUND = 3;
    public static final int PARTNER_STATUS_NO_PASS = 9;
    /**
     * Payment flags reuse 0 and 1 from the partner status values above, so a 0 or 1 means paid
     * state or claimer state only according to the field it was read from.
     */
    public static final int PARTNER_STATUS_UNPAID = 0;//未支付
    public static final int PARTNER_STATUS_PAID = 1;//已支付
    public static int IS_CLAIMER = 0;/** 是否认领 **/
    /**
     * SCORE_LEVEL is non-final and starts at 0, below SCORE_LEVEL_IRON, so before an assignment it
     * matches none of the five medal levels 1 to 5.
     */
    public static int SCORE_LEVEL = 0;
    public static final int SCORE_LEVEL_IRON = 1;                               // 铁牌
    public static final int SCORE_LEVEL_COPPER = 2;                             // 铜牌
    public static final int SCORE_LEVEL_SILVER = 3;                             // 银牌
    public static final int SCORE_LEVEL_GOLD = 4;                               // 金牌
    public static final int SCORE_LEVEL_DIAMOND = 5;                            // 钻石
    public static final int IS_CREATE = 0;//新建
    public static final int IS_UPDATE = 1;//修改
    /**
     * This and CLOSE_PAGE are dotted action-style strings; code that matches on them compares the
     * exact text, so a changed value has to change on every side at once.
     */
    public static final String WX_PAY_STATUS = "com.yacha.android.paystatus";
    /**
     * JUMP_TYPE_FALSE is 0, which is also the value of an int field that was never set.
     */
    public static final int JUMP_TYPE_FALSE = 0;//结果比对失败
    public static final int JUMP_TYPE_DEFAULT = 1;//结果比对一般信息
    public static final int JUMP_TYPE_VIP = 2;//结果比对vip
    public static final int JUMP_TYPE_CORP = 3;//结果比对本企业
    public static final int BUSINESS_CARD_TYPE = 1;//默认名片
    public static final int SOCIAL_CARD_TYPE = 2;//社交名片
    public static final int JOB_CARD_TYPE = 3;//招聘名片
    public static final int CARD_FOLD_TYPE = 4;//名片夹
    public static final int CARD_FOLD_COLLENT_TYPE = 5;//名片夹收藏
    public static final int CARD_RECEIVER = 6;//名片夹接收
    public static final String APP_ID = "WECHAT_APP_ID_PLACEHOLDER";
    /**
     * Order results are 0 failed, 1 success and 9 cancelled, so values 2 to 8 match none of them.
     */
    public static final int ORDER_FAILE = 0;
    public static final int ORDER_SUCCESS = 1;
    public static final int ORDER_CANCEL = 9;

    public static final int PAY_TYPE_ZHIFUBAO = 1;
    public static final int PAY_TYPE_WEIXIN = 2;
    public static final int PAY_TYPE_JIFEN = 3;

    public static final int ORDER_TYPE_REPORT = 1;
    public static final int ORDER_TYPE_EQC_PARTNER = 2;
    public static final int ORDER_TYPE_CLAIM = 3;
    public static final int ORDER_TYPE_AUTHORIZED = 4;
    public static final int ORDER_TYPE_RECHARGE = 5;
    public static final int ORDER_TYPE_VIP_UPGRADE_HIGH = 6;
    public static final int ORDER_TYPE_VIP_UPGRADE_SUPER = 7;
    public static final int ORDER_TYPE_VIP_PERSONAL = 8;

    /**
     * Invoice state is held as the strings "0" and "1", not ints, so compare with equals.
     */
    public static final String ISSUED_INVOICE_NOT = "0";//未开发票
    public static final String ISSUED_INVOICE_DONE = "1";//已开发票

    /**
     * Absolute storage path ending in a slash, so a file name can be appended directly.
     */
    public static final String CUT_IMAGE_DIR = "/sdcard/cut_img/";
    public static final int REQUEST_CODE_ASK_CALL_PHONE = 123;
    /**
     * 0xa0 to 0xa5 are 160 to 165 in decimal; they stay within the lower 16 bits that request
     * codes passed through a FragmentActivity must fit.
     */
    public static final int CODE_GALLERY_REQUEST = 0xa0;
    public static final int CODE_CAMERA_REQUEST = 0xa1;
    public static final int CODE_RESULT_REQUEST = 0xa2;
    public static final int CODE_IMGLIST_CAMERA_REQ = 0xa3;
    public static final int CODE_IMGLIST_RESULT_REQ = 0xa4;
    public static final int CODE_ENTERPRISE_LABEL = 0xa5;

    public static final int SCANNIN_GREQUEST_CODE = 0xa6;
    /**
     * 0xa7 is 167, the same number as CODE_INDUSTRY_LABEL, and differs from the platform's
     * Activity.RESULT_OK, which is -1; a result check must use the same constant the sender set.
     */
    public static final int RESULT_OK = 0xa7;
    public static final int CODE_INDUSTRY_LABEL = 167;

    public static final String IMG_JPG = "image/jpg";
    public static final String IMG_JPEG = "image/jpeg";
    public static final String IMG_PNG = "image/png";
    public static final String IMG_GIF = "image/gif";
    public static final String APPNAME = "易企查——随时更新的企业微官网";
    public static final String SHARE_CONTENT = "查询工商注册、对外投资、企业年报、法院判决等，便于您多视角透视、了解企业并有效决策。";//分享内容
    public static final String SHARE_CONTENT_H5 = "一张神奇的链图，多角度解读";//分享内容
    public static final String CRAD_SHARE = "http://m3.share-site.example/H5/YQC_H5_V2.0/";
    public static final String IMAGE_URL = "http://pic.to8to.com/attch/day_160218/20160218_d968438a2434b62ba59dH7q5KEzTS6OH.png";
    public static final String CLOSE_PAGE = "android.yacha.eqcpartner.page.close";




    /********************************** 供需接口、名片接口公用Name **********************************/
    public static final String INVITE_KEY = "invite_key";

    /**
     * The values are the literal key text, so changing one changes the key for every user of both
     * the supply-demand and card requests.
     */
    public static final String CORP_KEY = "corp_key";
    public static final String ORG_KEY = "org_key";
    public static final String MEMBER_KEY = "member_key";
    public static final String CORP_NAME = "corp_name";
    public static final String ORG_NAME = "org_name";
    public static final String MEMBER_NAME = "member_name";
    public static final String MEMBER_TITLE = "member_title";
    public static final String MEMBER_PHONE = "member_phone";
    public static final String MEMBER_TYPE = "member_type";
    public static final String OFFICIAL_TITLE = "official_title";
    public static final String IS_ADMIN = "is_admin";
    public static final String DUES_STATUS = "dues_status";

    /**
     * Claim plans are the strings "0" to "3", where "0" is the monthly plan and "1" to "3" rise
     * from base to super.
     */
    public static final String CLAIM_TYPE_MONTH = "0";
    public static final String CLAIM_TYPE_BASE = "1";
    public static final String CLAIM_TYPE_HIGH = "2";
    public static final String CLAIM_TYPE_SUPER = "3";

    public static final String LOGO_IMG = "logo.jpg";
    public static final String DEFAULT_IMG = "default_heard.jpg";

    //发布类型
    public static final String PUBLISH_TYPE_CORP_INTRODUCE = "1";// 企业介绍
    public static final String PUBLISH_TYPE_PRODUCT = "2";// 专营产品
    public static final String PUBLISH_TYPE_CASE = "3";// 经典案例
    public static final String PUBLISH_TYPE_HONOR = "4";// 荣誉资质
    public static final String PUBLISH_TYPE_FOUNDER = "5";// 创始项
    public static final String PUBLISH_TYPE_NEWS = "6";// 行业新闻
    public static final String PUBLISH_TYPE_JOB = "7";// 人才招聘
    public static final String PUBLISH_TYPE_WEB_INTO = "8";// 网站介绍
    public static final String PUBLISH_TYPE_FENXC = "9";
    public static final String PUBLISH_TYPE_MY_CUSTOM = "10";// 意向客户
    public static final String PUBLISH_TYPE_PATNER = "11";// 合作伙伴
    public static final String PUBLISH_TYPE_BANK = "12";// 开户行
    public static final String PUBLISH_TYPE_JOB_CARD = "13";// 招聘名片
    public static final String PUBLISH_TYPE_YEAR_REPORT_INTO = "15";// 年报简介更新

    /**
     * Claim statuses are the strings "0" to "9" with no "5"; only "1" marks a successful claim.
     */
    public static final String ENTERPRISE_CLAIM_UN_CLAIM_STATUS = "0";//未认领状态
    public static final String ENTERPRISE_CLAIM_SUCESS_STATUS = "1";//认领成功状态
    public static final String ENTERPRISE_CLAIM_CHECK_STATUS = "2";//待审核状态
    public static final String ENTERPRISE_CLAIM_PAY_STATUS = "3";//待支付状态
    public static final String ENTERPRISE_CLAIM_OVERRULE_STATUS = "4";//认领审核不通过
    public static final String ENTERPRISE_CLAIM_BE_CLAIMED_STATUS = "6";//被认领
    public static final String ENTERPRISE_CLAIM_TEMP_CLAIM_STATUS = "7";//暂时不认领
    public static final String ENTERPRISE_CLAIM_CANCEL_STATUS = "8";//取消认领
    public static final String ENTERPRISE_CLAIM_DELETE_CANCEL_STATUS = "9";//删除取消

    public static final String IMAGE_DEFAULT = "default_img";
    public final static int REPORT_VERSION_FREE = 1;//免费报告
    public final static int REPORT_VERSION_PAY = 2;//付费报告

    /***************************************************************
     * 人才招聘
     ****************************************************************/
    public static final String PERSON_NORMAL = "1";
    public static final String PERSON_MANAGER = "2";
    public static final String PERSON_SUPER_MANAGER = "3";
    /**
     * USER_KEY, USER_PHONE and PERSON_NAME, like the other non-final fields down to IS_SHOW_TAG,
     * are shared per-process state for user details and image settings; reads see only the last
     * assignment made in this process.
     */
    public static String USER_KEY = "";
    public static String USER_PHONE = "";
    public static String PERSON_NAME = "";
    /**
     * output_X and output_Y default to 480 each, a square size, and can be reassigned at run time.
     */
    public static int output_X = 480;
    public static int output_Y = 480;
    /**
     * Base address ending in a slash, so a relative path can be appended without adding one.
     */
    public static String host = "http://oss-bucket.example/";
    public static String COMMON_IMG_HOST = "";
    public static String USER_HEAD_URL = "";
    public static String USER_NAME = "";
    public static String CREATE_TIME = "";
    /**
     * Defaults to true, so the tag stays shown until some code sets it to false.
     */
    public static boolean IS_SHOW_TAG = true;// 主界面是否显示标签
    /**
     * The slashes on both sides let it sit between a base path and a file name as a folder
     * segment.
     */
    public static final String YQC_CARD_IMAGE = "/card_qr/";

}
