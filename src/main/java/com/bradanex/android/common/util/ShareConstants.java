/*
 * Supplies the fixed title and body text used when sharing, plus a per-tab body built by inserting
 * the company name into a sentence chosen by the tab index.
 */
package com.bradanex.android.common.util;

public class ShareConstants {

	/**
	 * 分享标题
	 */
	public static final String SHARE_TITLE = "汇信宝，不仅仅是企业查询。";
	/**
	 * 分享内容
	 */
	public static final String SHARE_COMPANY_CONTENT = "您了解多少？工商、法院、商标、专利、资质、产品、业绩…还有开票信息哦！";
	
	/**
	 * 根据当前tab生成不同的分享内容，未知的tab返回空字符串
	 */
	public static String getShareContent(int currentTabIndex,String companyName)
	{
		// Starting from "" means an unmatched index returns an empty string rather than null; a
		// null companyName is concatenated as the text "null".
		String content = "";
		// Indices are matched exactly: index 3 with name "X" gives "X年度经营状况！你不想了解吗？", while an
		// index with no case, such as 16 or 24, leaves the initial empty string.
		switch (currentTabIndex) {
		case 0:content =  companyName + "什么时间成立？法人是谁？你知道吗？";break;
		case 1:content =  companyName + "从成立到现在，都经历了什么？";break;
		case 2:content =  "从战略视角，看" + companyName + "都投资了哪些企业？";break;
		case 3:content =  companyName + "年度经营状况！你不想了解吗？";break;
		case 4:content =  "法院公告，关于"+companyName+"的！发生了什么？";break;
		case 5:content =  "和"+companyName+"结下是非恩怨的有哪些企业？";break;
		case 6:content =  companyName + "失信了！你不想了解真相吗？";break;
		case 7:content = companyName + "被强制执行！这是真的吗？";break;
		case 8:content =  companyName+"提供的服务，哪些得到了认可？ ";break;
		case 9:content =  companyName+"为了更具实力，都申请了哪些专利？";break;
		case 10:content = "关于"+companyName+"的著作权，让我们一睹为快吧！";break;
		case 11:content = "关于"+companyName+"的商标，你认识多少？";break;
		case 12:content = "关于"+companyName+"的神奇图谱，你能从中看出什么？ ";break;
		case 13: content = companyName+"在成长过程中，都经历了什么？";break;
		case 14: content = "对"+companyName+"的评价！是你期望的那样吗？";break;
		case 15: content = "相关"+companyName+"流言蜚语，快去看看吧！";break;
		case 17: content = companyName+"出现经营异常！状况如何？";break;
		case 18: content = companyName+"涉及股权出质！数量有多少？";break;
		case 19: content = companyName+"发布了招投标信息！可否分杯羹？";break;
		case 20: content = "关于"+companyName+"的开庭公告！和谁发生了纠纷？";break;
		case 21: content = companyName+"欠税了！真相到底是什么？";break;
		case 22: content = "司法拍卖"+companyName+"的资产，有你想要的吗？";break;
		case 23: content = companyName+"涉及动产抵押，都抵押了些什么？";break;
		case 30: content = companyName+"发布了招聘职位，有没有适合你的？";break;
		default:
			break;
		}
		
		return content;
	}

}
