/*
 * Central list of server endpoints and web page addresses, each built by appending a relative path
 * to one of three base addresses. Callers take a field and make the request or load the page
 * themselves; nothing here does network work. The static final fields are compile-time constants,
 * so their values are copied into calling classes at compile time and a change needs those classes
 * rebuilt. The non-final static fields are instead read at run time once this class initializes.
 */
package com.bradanex.android.a_a_new_utils;

public class ServiceAPI {

    /**
     * Declared before BASE_URL but still correct: the qualified name ServiceAPI.BASE_URL permits
     * the forward reference, and as a compile-time constant its value is already set. BASE_URL
     * ends with a slash and this path starts with one, so the result holds a double slash before
     * usr. EQCHA_PATH_MAIN_PAGER_ME reaches the same usrDetail path with a single slash.
     */
    public static final String me_fragemnt_api = ServiceAPI.BASE_URL + "/usr/usrDetail"; //主页-我的
    /**
     * URL
     */
    public static final String BASE_URL = "http://api.corp-info.example/yqcapp/";//BASE
    /**
     * Each base ends with a slash, so the relative paths appended to them start without one.
     * BASE_WEB_URL prefixes the .html page addresses, BASE_URL the API paths.
     */
    public static final String BASE_WEB_URL = "http://www.corp-info.example/";//BASE_WEB
    /**
     * No field in this class is derived from this base.
     */
    public static final String BASE_IMG_URL = "http://file.corp-info.example/group1/";//BASE_IMAGE
    /**
     * Each API address is BASE_URL plus a relative path such as api/corp/..., usr/... or
     * order/...; this one resolves to BASE_URL followed by api/corp/searchList.
     */
    public static final String CoprSearchList = BASE_URL + "api/corp/searchList";//搜索列表
    public static final String CoprCompanyDetailCount = BASE_URL + "api/corp/companyDetailCount";//公司详情-信息总数
    public static final String interistingCorpList = BASE_URL + "api/corp/searchHistory";
    public static final String mainNewsList = BASE_URL + "new/newsList";//新闻
    public static final String meVersionUpdata = BASE_URL + "api/dictionary/update";//版本更新
    public static final String developShareholder = BASE_URL + "api/corp/developShareholder";//股东
    public static final String developInverst = BASE_URL + "api/corp/developInverst";
    public static final String meRecharge = BASE_URL + "usr/recharge";//充值
    public static final String meRechargeList = BASE_URL + "order/rechargeList";//充值记录
    public static final String companyDetail = BASE_URL + "api/corp/companyDetail";// 企业信息详情接口
    public static final String companyStatus = BASE_URL + "api/corp/companyStatus";// 企业信息详情接口-状态
    public static final String corpSearchEmployee = BASE_URL + "api/usrCompany/searchEmployee";//搜索员工
    public static final String corpCompanyContacts = BASE_URL + "api/usrCompany/companyContacts";//查看同事
    public static final String corpUpdateAuthStatus = BASE_URL + "api/usrCompany/updateAuthStatus";//更新员工认证
    public static final String corpStaffAdministration = BASE_URL + "api/usrCompany/staffAdministration";//员工管理
    public static final String corpInsertEmployee = BASE_URL + "api/usrCompany/insertEmployee";//添加员工
    public static final String corpDevelopChange = BASE_URL + "api/corp/corpDevelopChange";
    public static final String companyMortgageInfos = BASE_URL + "api/corp/companyMortgageInfos";//动产抵押
    public static final String companyIcp = BASE_URL + "api/corp/companyIcp";//网站备案信息
    public static final String companyPatent = BASE_URL + "api/corp/companyPatent";//专利信息
    public static final String companyTrademarks = BASE_URL + "api/corp/companyTrademarks";//商标信息
    public static final String DataDic = BASE_URL + "api/dictionary/cache";//应用数据字典
    public static final String corpMeEnterBackManage = BASE_URL + "api/usrCompany/adminBackstage";//企业管理后台
    public static final String corpSendCardToEQ = BASE_URL + "api/card/send";//从企查获取名片信息存入服务器
    public static final String corpMeUserFollowList = BASE_URL + "usr/userFollow";//关注用户
    public static final String corpMeUsrFollowCorp = BASE_URL + "usr/followCorp";//关注企业
    public static final String corpMeUsrClaim = BASE_URL + "claim/usrClaim";//认领企业
    public static final String corpMeUsrClaimList = BASE_URL + "usr/usrClaim";//公司认领列表
    //查询接口
    public static final String companyAbnormalInfo = BASE_URL + "api/corp/companyAbnormalInfo";//经营异常
    public static final String companybranchs = BASE_URL + "api/corp/companybranchs";//分支机构
    public static final String companyStaff = BASE_URL + "api/corp/companyStaff";//主要人员
    public static final String companyDishonestinfos = BASE_URL + "api/corp/companyDishonestinfos";//失信信息
    public static final String companyIllegalInfos = BASE_URL + "api/corp/companyIllegalInfos";//严重违法信息
    public static final String companyZhixinginfos = BASE_URL + "api/corp/companyZhixinginfos";//被执行人信息
    public static final String companyPunishmentInfos = BASE_URL + "api/corp/companyPunishmentInfos";//行政处罚信息
    public static final String companyRights = BASE_URL + "api/corp/companyRights";
    public static final String companyNewsCount = BASE_URL + "api/corp/companyNews";//新闻资讯
    public static final String companyReports = BASE_URL + "api/corp/companyReports";//年报信息
    public static final String companyEquityInfos = BASE_URL + "api/corp/companyEquityInfos";//股权出质信息
    public static final String companyAnnouncements = BASE_URL + "api/corp/companyAnnouncements";//法院公告
    public static final String companyLawsuits = BASE_URL + "api/corp/companyLawsuits";//司法案件

    /**
     * These h5 page addresses carry no query string, so any added parameters start with '?'.
     */
    public static final String h5_url_financInfo = BASE_WEB_URL + "eqc-app/view/financInfo.html";//融资信息
    public static final String h5_url_prodList = BASE_WEB_URL + "eqc-app/view/prodList.html";//产品列表
    public static final String h5_url_operatAbnorm = BASE_WEB_URL + "eqc-app/view/operatAbnorm.html";//经营异常
    public static final String h5_url_chattelMort = BASE_WEB_URL + "eqc-app/view/chattelMort.html";//动产抵押
    public static final String h5_url_disbeliefInfo = BASE_WEB_URL + "eqc-app/view/disbeliefInfo.html";//失信信息
    public static final String h5_url_competiInfo = BASE_WEB_URL + "eqc-app/view/competiInfo.html";//被执行信息
    public static final String h5_url_seriousOffen = BASE_WEB_URL + "eqc-app/view/seriousOffen.html";//严重违法信息
    public static final String h5_url_adminiPenal = BASE_WEB_URL + "eqc-app/view/adminiPenal.html";//行政处罚
    public static final String h5_url_shareholdArePle = BASE_WEB_URL + "eqc-app/view/shareholdArePle.html";//股权出质
    public static final String h5_url_patent = BASE_WEB_URL + "eqc-app/view/patent.html";//专利
    public static final String h5_url_trademark = BASE_WEB_URL + "eqc-app/view/trademark.html";//商标
    public static final String h5_url_copyright = BASE_WEB_URL + "eqc-app/view/copyright.html";//著作权
    public static final String h5_url_courtAnnoun = BASE_WEB_URL + "eqc-app/view/courtAnnoun.html";//法院公告详情
    public static final String h5_url_courtJudgment = BASE_WEB_URL + "eqc-app/view/courtJudgment.html";//法院判决详情
    public static final String h5_url_annualReport = BASE_WEB_URL + "eqc-app/view/annualReport.html";//年报
    public static final String h5_url_order_detail = BASE_WEB_URL + "eqc-app/view/orderDetail.html";//订单详情
    public static final String h5_url_recruitmentList = BASE_WEB_URL + "eqc-app/view/recruitmentList.html";//招聘列表
    public static final String h5_url_newsList = BASE_WEB_URL + "eqc-app/view/newsList.html";//新闻列表
    public static final String h5_url_offWebsite = BASE_WEB_URL + "eqc-app/view/offWebsite.html";//官网地址
    /**
     * Both explain.html addresses point to one page and differ only in type=1 versus type=2. Since
     * they already carry a query string, further parameters must be joined with '&'.
     */
    public static final String h5_url_vip_intro = BASE_WEB_URL + "eqc-app/view/explain.html?type=1";//VIP
    public static final String h5_url_claim_intro = BASE_WEB_URL + "eqc-app/view/explain.html?type=2";//认领

    /**
     * The h5_rul_ fields are built the same way as the h5_url_ ones, under the same eqc-app/view/
     * folder.
     */
    public static final String h5_rul_serviceAgree = BASE_WEB_URL + "eqc-app/view/serviceAgree.html";//用户协议
    public static final String h5_rul_enterFilingAgree = BASE_WEB_URL + "eqc-app/view/enterFilingAgree.html";//入驻协议
    public static final String h5_rul_newsDetail = BASE_WEB_URL + "eqc-app/view/newsDetail.html";//新闻资讯详情


    /**
     * H5支付专用
     */
    // 充值生成订单--确认（支付宝）
    public static final String payAliParmUrl = ServiceAPI.BASE_URL + "api/pay/sign/alipay";
    // 充值生成订单（微信）
    public static final String payWechatParmUrl = ServiceAPI.BASE_URL + "api/pay/sign/wx";
    // 充值生成订单--确认（余额）
    public static final String payBlanceParmUrl = ServiceAPI.BASE_URL + "api/pay/sign/account";


    /**
     * 易企查专用
     */
    //默认企业LOGO
    public static String EQC_DETAULT_LOGO_URL = "http://www.corp-info.example/ic_launcher.png";

    // 名片服务
    public static final String EQCHA_PATH_CARD_SEARCH = BASE_URL + "api/card/cardSearch";//名片搜索

    /**
     * Like EQC_DETAULT_LOGO_URL above, this field and those after it are static but not final, so
     * they are not compile-time constants. Their values are assigned in textual order when the
     * class initializes, and any code may reassign them at run time.
     */
    public static String EQCHA_PATH_CARD_CONTACT = BASE_URL + "api/card/holder";//名片夹通讯录

    // 登录
    public static String EQCHA_PATH_LOGIN_VERCODE = BASE_URL + "login/sendSmsCode";
    /**
     * Sending the SMS code, logging in and logging out each use a separate path under login/.
     */
    public static String EQCHA_PATH_LOGIN = BASE_URL + "login/usrLogin";
    public static String EQCHA_PATH_EXIT_LOGIN = BASE_URL + "login/outLogin";
    /**
     * In this block card endpoints sit under api/card/, user endpoints under usr/, order endpoints
     * under order/ and message and feedback endpoints under opinion/.
     */
    public static String EQCHA_PATH_DELETE_CARD = BASE_URL + "api/card/deleteBus";
    public static String EQCHA_PATH_SEARCH_CONTACT = BASE_URL + "api/card/searchContact";
    public static String EQCHA_PATH_CARD_HISTORY = BASE_URL + "api/card/cardHistory";
    public static String EQCHA_PATH_DELETE_CARD_HISTORY = BASE_URL + "api/card/deleteCardHistory";
    public static String EQCHA_PATH_CREAT_CONTACT_CARD = BASE_URL + "api/card/addCardByContact";
    public static String EQCHA_PATH_CREAT_OWN_CARD = BASE_URL + "api/card/saveOrUpdateBus";
    public static String EQCHA_PATH_SEARCH_COMPANY = BASE_URL + "api/corp/searchNameList";
    public static String EQCHA_PATH_GET_USER_INFO = BASE_URL + "usr/usrInfo";
    public static String EQCHA_PATH_POST_FEEDBACK = BASE_URL + "opinion/saveOpinion";
    public static String EQCHA_PATH_EDIT_USER_INFO = BASE_URL + "usr/editUsrInfo";
    public static String EQCHA_PATH_GET_CARD_INFO = BASE_URL + "api/card/searchBus";
    public static String EQCHA_PATH_DELECT_COLLECT = BASE_URL + "api/card/delCollect";
    public static String EQCHA_PATH_INSERT_COLLECT = BASE_URL + "api/card/collect";
    /**
     * Same path as me_fragemnt_api, but built without the extra slash.
     */
    public static String EQCHA_PATH_MAIN_PAGER_ME = BASE_URL + "usr/usrDetail";
    public static String EQCHA_PATH_GET_RONGIM_USERINFO_LIST = BASE_URL + "usr/usrListByRongKeys";
    public static String EQCHA_PATH_GET_MESSAGE_LIST = BASE_URL + "opinion/messageList";
    public static String EQCHA_PATH_GET_PAYINFO_LIST = BASE_URL + "order/orderRecordList";
    public static String EQCHA_PATH_GET_ORDER_LIST = BASE_URL + "order/orderRecords";
    public static String EQCHA_PATH_DELETE_MESSAGE_LIST = BASE_URL + "opinion/delMessageList";
    public static String EQCHA_PATH_SEARCH_PRICE_GETVIP = BASE_URL + "api/vip/priceSearch";
    public static String EQCHA_PATH_CREAT_ORDER_VIP = BASE_URL + "api/vip/addOrder";
    /**
     * appSearchBus here and searchBus in EQCHA_PATH_GET_CARD_INFO are two separate card endpoints
     * whose names differ only by the app prefix.
     */
    public static String EQCHA_PATH_GET_CARD_DETAILS = BASE_URL + "api/card/appSearchBus";
    public static String EQCHA_PATH_GET_COMPANY_REPORT = BASE_URL + "report/reportList";
    /**
     * Report listing and report ordering share the report/ path prefix and differ only in the
     * final segment.
     */
    public static String EQCHA_PATH_GET_COMPANY_REPORT_ORDER = BASE_URL + "report/addReportOrder";

    //分享名片H5
    public static String EQCHA_PATH_H5_CARD_DETAIL = BASE_WEB_URL + "eqc-app/view/cardDetail.html";


}
