/*
 * Describes one tile of a feature grid: its name, a type code, two icon URLs, a count and two
 * display flags. The constants from 1 to 41 identify the features, and 0 marks a feature without
 * its own type. The negative constants from -3 to -6 are kept apart from the type codes. Beyond
 * these constants the class only has getters and setters.
 */
package com.bradanex.android.bean;

/**
 * 新版功能显示对象
 */
public class GridItem
{
	/**
	 * Every type code must stay unique, because code that switches on type can only tell features
	 * apart by value. For example, 4 and 20 carry the same label but are still two separate items.
	 */
	public static final int TYPE_BIANG_RECORD = 1; // 变更记录
	public static final int TYPE_TOUZI_INFO = 2; // 投资信息
	public static final int TYPE_YEAR_REPORT = 3; // 年报信息
	public static final int TYPE_FAYUAN_NOTICE = 4; // 法院公告
	public static final int TYPE_FAYUAN_JUDGEMENT = 5; // 法院判决
	public static final int TYPE_SHIXIN_INFO = 6; // 失信被执行人信息
	public static final int TYPE_BZHIXING = 7; // 被执行人信息
	public static final int TYPE_ZZZHENGSHU = 8; // 资质证书
	public static final int TYPE_ZHUANLI_INFO = 9; // 专利信息
	public static final int TYPE_ZZQUAN = 10; // 著作权信息
	public static final int TYPE_SHANGBIAO_INFO = 11; // 商标信息
	public static final int TYPE_TUPU = 12; // 企业图谱
	public static final int TYPE_LICHENG = 13; // 企业历程
	public static final int TYPE_LEIDA = 14; // 企业雷达
	public static final int TYPE_NEWS = 15; // 新闻动态
	public static final int TYPE_CARD_CREATE = 16; // 制作名片
	public static final int TYPE_OPERATING_CONDITIONS = 17; // 经营状况
	public static final int TYPE_EQUITY_CONTRIBUTION = 18; // 股权出质
	public static final int TYPE_BIDDING = 19; // 招投标信息
	public static final int TYPE_COURT_ANNOUNCEMENT = 20; // 法院公告
	public static final int TYPE_INFORMATION_TAXES = 21; // 行政处罚
	public static final int TYPE_JUDICIAL_AUCTION = 22; // 司法拍卖
	public static final int TYPE_CHATTEL_MORTGAGE = 23; // 动产抵押
	public static final int TYPE_COMPANY_INTRODUCTION = 24; // 公司介绍
	public static final int TYPE_PRODUCT_SERVICE = 25; // 产品服务
	public static final int TYPE_CASE_RESULTS = 26;
	public static final int TYPE_HONOR = 27;
	public static final int TYPE_FOUNDER = 28;
	public static final int TYPE_CORPORATE_NEWS = 29;
	public static final int TYPE_ZHAOPING = 30;
	public static final int TYPE_SHOP_ENTRANCE = 31;
	public static final int TYPE_OUR_STAFF = 32;
	public static final int TYPE_MY_CLIENT = 33;
	public static final int TYPE_PARTNER = 34;
	public static final int TYPE_INVOICES_AND_ACCOUNT = 35;
	public static final int TYPE_AREA_INFO = 36;
	public static final int TYPE_PUNISHMENT = 37;
	public static final int TYPE_EQUITY_FREEZE = 38;
	public static final int TYPE_SERIOUS_OFFENCE = 39;
	public static final int TYPE_PROPERTY_RIGHTS = 40;
	/**
	 * 41 is the highest type code. A new feature needs a value that none of the constants above
	 * already uses.
	 */
	public static final int TYPE_FINANCING_RECORD = 41;  //企业引力

	/**
	 * 没有type的功能项
	 */
	public static final int TYPE_GONGS_INFO = 0; // 工商信息
	/**
	 * These markers are negative, so they fall outside both the 0 to 41 type range and any real
	 * count, which is never below 0.
	 */
	public static final int GONGSHANG_COUNT = -3; // 工商信息展示的数量
	public static final int TUPU_COUNT = -4; // 企业图谱展示的数量
	public static final int LICHENG_COUNT = -5; // 企业历程的展示的数量
	public static final int LEIDA_COUNT = -6; // 企业雷达的展示的数量

	private String name; // 功能名称
	private int type; // 类型
	private String iconUrl; // 图标路径
	private String iconTopUrl; // 图标路径
	/**
	 * count reads 0 until it is set.
	 */
	private int count; // 展示的数量
	
	/**
	 * This field is public and also has a getter and setter; a direct write and
	 * setIsEnterprisePublishView change the same value.
	 */
	public boolean isEnterprisePublishView = false; //是否是企业发布里的表格
	/**
	 * Starts as false, so iconTopUrl is not flagged for display unless a caller turns this on.
	 */
	private boolean needShowTopIcon = false;

	public boolean isEnterprisePublishView() {
		return isEnterprisePublishView;
	}

	public void setIsEnterprisePublishView(boolean isEnterprisePublishView) {
		this.isEnterprisePublishView = isEnterprisePublishView;
	}

	public int getCount()
	{
		return count;
	}

	public void setCount(int count)
	{
		this.count = count;
	}

	public String getIconTopUrl()
	{
		return iconTopUrl;
	}

	public void setIconTopUrl(String iconTopUrl)
	{
		this.iconTopUrl = iconTopUrl;
	}

	public String getIconUrl()
	{
		return iconUrl;
	}

	public void setIconUrl(String iconUrl)
	{
		this.iconUrl = iconUrl;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public boolean isNeedShowTopIcon() {
		return needShowTopIcon;
	}

	public void setNeedShowTopIcon(boolean needShowTopIcon) {
		this.needShowTopIcon = needShowTopIcon;
	}
}
