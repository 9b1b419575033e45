/*
 * Turns a company annual-report response into an ordered list of display sections, each a
 * YearlyReportDetailListBean with a type, a localized title and a list of ReportInfo rows. parse
 * checks for code "200", reads the corp_AnnualReports object and, for each known key present,
 * builds a section by calling one private add method that fills that bean's row list. The Context
 * passed to the constructor supplies every localized label, so it must be set before parse runs. A
 * JSONException ends the current step, and sections and rows already added stay in place.
 */
package com.bradanex.android.common.data;

import android.content.Context;

import com.bradanex.android.R;
import com.bradanex.android.bean.ReportInfo;
import com.bradanex.android.bean.YearlyReportDetailListBean;
import com.bradanex.android.common.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业年报详情，按 文档接口分类获取相应的字段
 */
public class CorpAnnualDetailJson extends DefaultJson {

	/**
	 * Used only for getString lookups of section titles and row labels; the constructor is the
	 * only place that sets it.
	 */
	private Context context;
	/*存放不同类型的json数组*/
	public ArrayList<YearlyReportDetailListBean> list;
	
	public CorpAnnualDetailJson(Context context) {
		this.context = context;
	}
	
	/**
	 * Array input is ignored; this response is handled only as an object.
	 */
	@Override
	public void parse(JSONArray array) {
	}

	@Override
	public void parse(JSONObject object) {
		// A fresh list on every call means a non-200 response or a missing corp_AnnualReports
		// gives an empty, non-null list, not the result of an earlier parse.
		list = new ArrayList<YearlyReportDetailListBean>();
		try {
			// Header fields are read before the code check, so code, message and uuid are set even
			// when no section is built.
			code = object.optString("code");
			message = object.optString("message");
			uuid = object.optString("uuid");
			if ("200".equals(code)) {
				/*获取整个数据字段*/
				if (object.has("corp_AnnualReports")) {
					/*获取共计7个分类的数据字段*/
					JSONObject subObject = object.getJSONObject("corp_AnnualReports");
					/*1.基本信息*/
					if (subObject.has("ar_info")) {
						// The ar_info object feeds two sections, basic information here and
						// contact information just below, both read from the same JSON object.
						YearlyReportDetailListBean baseBean = new YearlyReportDetailListBean();
						baseBean.setType(YearlyReportDetailListBean.TYPE_BASE_INFO);
						baseBean.setTitle(context.getString(R.string.base_info));
						// getJSONObject throws if ar_info is not an object; the outer catch then
						// ends parse before this section is added, so no later section is built
						// either.
						addBaseInfo(baseBean, subObject.getJSONObject("ar_info"));
						list.add(baseBean);
						
						YearlyReportDetailListBean connectBean = new YearlyReportDetailListBean();
						connectBean.setType(YearlyReportDetailListBean.TYPE_CONNECT_INFO);
						connectBean.setTitle(context.getString(R.string.connect_info));
						addConnectInfo(connectBean, subObject.getJSONObject("ar_info"));
						list.add(connectBean);
					}
					/*2.股东及出资信息*/
					if (subObject.has("ar_stockHolder")) {
						YearlyReportDetailListBean stockBean = new YearlyReportDetailListBean();
						stockBean.setType(YearlyReportDetailListBean.TYPE_PARTNER_INFO);
						stockBean.setTitle(context.getString(R.string.partner_info));
						// Only an empty string value skips the row fill, and the section is still
						// added with its title but no rows set by this class. Any other non-array
						// value makes getJSONArray throw and ends the whole parse. The web,
						// invest, warranty and modify sections repeat this check.
						if (!StringUtils.isEmpty(subObject.get("ar_stockHolder").toString()))
							addStockHolders(stockBean, subObject.getJSONArray("ar_stockHolder"));
						list.add(stockBean);
					}
					/*3.网站*/
					if (subObject.has("ar_web")) {
						YearlyReportDetailListBean webBean = new YearlyReportDetailListBean();
						webBean.setType(YearlyReportDetailListBean.TYPE_WEB_INFO);
						webBean.setTitle(context.getString(R.string.web_info));
						if (!StringUtils.isEmpty(subObject.get("ar_web").toString()))
							addWebsites(webBean, subObject.getJSONArray("ar_web"));
						list.add(webBean);
					}
					/*4.投资信息*/
					if (subObject.has("ar_invest")) {
						YearlyReportDetailListBean investBean = new YearlyReportDetailListBean();
						investBean.setType(YearlyReportDetailListBean.TYPE_INVESTMENT_INFO);
						investBean.setTitle(context.getString(R.string.investment_info));
						if (!StringUtils.isEmpty(subObject.get("ar_invest").toString()))
							addInvestments(investBean, subObject.getJSONArray("ar_invest"));
						list.add(investBean);
					}
					/*5.企业资产状况信息*/
					if (subObject.has("ar_asset")) {
						YearlyReportDetailListBean assetBean = new YearlyReportDetailListBean();
						assetBean.setType(YearlyReportDetailListBean.TYPE_COMPANY_ACCOUNT_INFO);
						assetBean.setTitle(context.getString(R.string.company_account_info));
						// ar_asset is read as an object, not an array, and its rows are fixed
						// label/value pairs rather than one row per array element.
						if (!StringUtils.isEmpty(subObject.get("ar_asset").toString()))
							addAssets(assetBean, subObject.getJSONObject("ar_asset"));
						list.add(assetBean);
					}
					/*6.对外担保信息*/
					if (subObject.has("ar_warranty")) {
						YearlyReportDetailListBean warrantyBean = new YearlyReportDetailListBean();
						warrantyBean.setType(YearlyReportDetailListBean.TYPE_GUARANTEE_INFO);
						warrantyBean.setTitle(context.getString(R.string.guarantee_info));
						if (!StringUtils.isEmpty(subObject.get("ar_warranty").toString()))
							addWarranties(warrantyBean, subObject.getJSONArray("ar_warranty"));
						list.add(warrantyBean);
					}
					/*7.工商变更信息*/
					if (subObject.has("ar_modify")) {
						YearlyReportDetailListBean modifyBean = new YearlyReportDetailListBean();
						modifyBean.setType(YearlyReportDetailListBean.TYPE_REVISION_HISTORY);
						modifyBean.setTitle(context.getString(R.string.rights_change));
						if (!StringUtils.isEmpty(subObject.get("ar_modify").toString()))	
							addModifications(modifyBean, subObject.getJSONArray("ar_modify"));
						list.add(modifyBean);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 添加基本信息
	 * @param bean
	 * @param baseObject
	 */
	private void addBaseInfo(YearlyReportDetailListBean bean, JSONObject baseObject) {
		// Each row pairs a localized label in corpName with the raw string value in corpKey and
		// copies the section type. getString throws when a key is missing; the catch keeps the
		// rows built so far, so a response lacking corp_Status yields only the first two rows.
		ArrayList<ReportInfo> arrayList = new ArrayList<ReportInfo>();
		try {
			ReportInfo reportInfo = new ReportInfo();
			reportInfo.setType(bean.getType());
			reportInfo.setCorpName(context.getString(R.string.regist_no));
			reportInfo.setCorpKey(baseObject.getString("corp_RegNo"));
			arrayList.add(reportInfo);
			
			reportInfo = new ReportInfo();
			reportInfo.setType(bean.getType());
			reportInfo.setCorpName(context.getString(R.string.company_name));
			reportInfo.setCorpKey(baseObject.getString("corp_Name"));
			arrayList.add(reportInfo);
			
			reportInfo = new ReportInfo();
			reportInfo.setType(bean.getType());
			reportInfo.setCorpName(context.getString(R.string.operating_state_year));
			reportInfo.setCorpKey(baseObject.getString("corp_Status"));
			arrayList.add(reportInfo);
			
			reportInfo = new ReportInfo();
			reportInfo.setType(bean.getType());
			reportInfo.setCorpName(context.getString(R.string.worker_count));
			reportInfo.setCorpKey(baseObject.getString("corp_Employees"));
			arrayList.add(reportInfo);
			
			reportInfo = new ReportInfo();
			reportInfo.setType(bean.getType());
			reportInfo.setCorpName(context.getString(R.string.rights_trange));
			reportInfo.setCorpKey(baseObject.getString("corp_sh_change"));
			arrayList.add(reportInfo);
			
			reportInfo = new ReportInfo();
			reportInfo.setType(bean.getType());
			reportInfo.setCorpName(context.getString(R.string.rights_add));
			reportInfo.setCorpKey(baseObject.getString("corp_sh_invest"));
			arrayList.add(reportInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Set after the try so the bean always gets a list, which may be empty or partial.
		bean.setArrayList(arrayList);
	}
	
	/**
	 * 添加联系信息
	 * @param bean
	 * @param connectObject
	 */
	private void addConnectInfo(YearlyReportDetailListBean bean, JSONObject connectObject) {
		// Same label/value layout as addBaseInfo, reading phone, address and email; the first
		// missing key ends the list there.
		ArrayList<ReportInfo> arrayList = new ArrayList<ReportInfo>();
		try {
			ReportInfo reportInfo = new ReportInfo();
			reportInfo.setType(bean.getType());
			reportInfo.setCorpName(context.getString(R.string.company_phone_no));
			reportInfo.setCorpKey(connectObject.getString("corp_PhoneNumber"));
			arrayList.add(reportInfo);
			
			reportInfo = new ReportInfo();
			reportInfo.setType(bean.getType());
			reportInfo.setCorpName(context.getString(R.string.company_location));
			reportInfo.setCorpKey(connectObject.getString("corp_Address"));
			arrayList.add(reportInfo);
			
			reportInfo = new ReportInfo();
			reportInfo.setType(bean.getType());
			reportInfo.setCorpName(context.getString(R.string.company_email));
			reportInfo.setCorpKey(connectObject.getString("corp_Email"));
			arrayList.add(reportInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		bean.setArrayList(arrayList);
	}
	
	/**
	 * 添加股东及出资信息
	 * @param bean
	 * @param stockArray
	 */
	private void addStockHolders(YearlyReportDetailListBean bean, JSONArray stockArray) {
		ArrayList<ReportInfo> arrayList = new ArrayList<ReportInfo>();
		try {
			// One row per holder object, in array order. A missing required key throws and ends
			// the loop, keeping earlier holders and dropping the rest.
			for (int i = 0; i < stockArray.length(); i++) {
				JSONObject holder = (JSONObject)stockArray.get(i);
				ReportInfo reportInfo = new ReportInfo();
				reportInfo.setType(bean.getType());
				// Every holder row gets the same fixed title string, whatever the holder data.
				reportInfo.setTitle("\u4f01\u4e1a\u6cd5\u4eba");
				reportInfo.setSubTitle(holder.getString("corp_StockName"));
				// The values sit in general-purpose ReportInfo slots: corp_ShouldCapi in date,
				// corp_RealCapi in time, corp_ShoudDate in address and corp_CapiDate in phone, so
				// code reading these rows must use those getters.
				reportInfo.setDate(holder.getString("corp_ShouldCapi"));
				reportInfo.setTime(holder.getString("corp_RealCapi"));
				reportInfo.setAddress(holder.getString("corp_ShoudDate"));
				reportInfo.setPhone(holder.getString("corp_CapiDate"));
				// optString, so a missing corp_key leaves remark empty instead of ending the loop
				// as a missing field above would.
				reportInfo.setRemark(holder.optString("corp_key"));
				arrayList.add(reportInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		bean.setArrayList(arrayList);
	}
	
	/**
	 * 添加网站信息
	 * @param bean
	 * @param webArray
	 */
	private void addWebsites(YearlyReportDetailListBean bean, JSONArray webArray) {
		ArrayList<ReportInfo> arrayList = new ArrayList<ReportInfo>();
		try {
			for (int i = 0; i < webArray.length(); i++) {
				JSONObject webObject = (JSONObject)webArray.get(i);
				ReportInfo reportInfo = new ReportInfo();
				reportInfo.setType(bean.getType());
				reportInfo.setCorpName(webObject.getString("corp_WebName"));
				String url = webObject.getString("corp_WebSite");
				if (!url.contains("http://") && !url.contains("https://"))
					url = "http://" + url;
				reportInfo.setCorpKey(url);
				arrayList.add(reportInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		bean.setArrayList(arrayList);
	}
	
	/**
	 * 添加投资信息
	 * @param bean
	 * @param investArray
	 */
	private void addInvestments(YearlyReportDetailListBean bean, JSONArray investArray) {
		ArrayList<ReportInfo> arrayList = new ArrayList<ReportInfo>();
		try {
			for (int i = 0; i < investArray.length(); i++) {
				// Rows hold the invested company's corp_name in corpName and its corp_RegNo in
				// corpKey; remark uses optString, so a missing corp_key does not end the loop.
				JSONObject investObject = (JSONObject) investArray.get(i);
				ReportInfo reportInfo = new ReportInfo();
				reportInfo.setType(bean.getType());
				reportInfo.setCorpName(investObject.getString("corp_name"));
				reportInfo.setCorpKey(investObject.getString("corp_RegNo"));
				reportInfo.setRemark(investObject.optString("corp_key"));
				arrayList.add(reportInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		bean.setArrayList(arrayList);
	}
		
	
	/**
	 * 添加企业资产状况信息
	 * @param bean
	 * @param jsonObject
	 */
	private void addAssets(YearlyReportDetailListBean bean, JSONObject jsonObject) {
		// Three fixed rows in order: total assets, ownership interest, sales amount; a missing key
		// drops that row and every row after it.
		ArrayList<ReportInfo> arrayList = new ArrayList<ReportInfo>();
		try {
			ReportInfo reportInfo = new ReportInfo();
			reportInfo.setType(bean.getType());
			reportInfo.setCorpName(context.getString(R.string.total_account));
			reportInfo.setCorpKey(jsonObject.getString("corp_total_assets"));
			arrayList.add(reportInfo);
			
			reportInfo = new ReportInfo();
			reportInfo.setType(bean.getType());
			reportInfo.setCorpName(context.getString(R.string.total_rights));
			reportInfo.setCorpKey(jsonObject.getString("corp_ownership_inerest"));
			arrayList.add(reportInfo);
			
			reportInfo = new ReportInfo();
			reportInfo.setType(bean.getType());
			reportInfo.setCorpName(context.getString(R.string.total_income));
			reportInfo.setCorpKey(jsonObject.getString("corp_sales_amount"));
			arrayList.add(reportInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		bean.setArrayList(arrayList);
	}
	
	/**
	 * 添加对外担保信息
	 * @param bean
	 * @param warrantyArray
	 */
	private void addWarranties(YearlyReportDetailListBean bean, JSONArray warrantyArray) {
		ArrayList<ReportInfo> arrayList = new ArrayList<ReportInfo>();
		try {
			for (int i = 0; i < warrantyArray.length(); i++) {
				JSONObject warrantyObject = (JSONObject) warrantyArray.get(i);
				ReportInfo reportInfo = new ReportInfo();
				reportInfo.setType(bean.getType());
				// Warranty fields reuse ReportInfo slots: corp_debtor goes in email,
				// principal_debt_amount in website and warranty_period in legalPerson.
				reportInfo.setEmail(warrantyObject.getString("corp_debtor"));
				reportInfo.setWebsite(warrantyObject.getString("principal_debt_amount"));
				// The escaped two-character sequence is replaced with "--" and each underscore
				// with "-", e.g. "a_b" becomes "a-b"; replaceAll reads its first argument as a
				// regex, and neither pattern here contains special characters.
				reportInfo.setLegalPerson(warrantyObject.getString("warranty_period").replaceAll("\u2014\u2014", "--").replaceAll("_", "-"));
				arrayList.add(reportInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		bean.setArrayList(arrayList);
	}
	
	/**
	 * 添加工商变更信息
	 * @param bean
	 * @param changeArray
	 */
	private void addModifications(YearlyReportDetailListBean bean, JSONArray changeArray) {
		ArrayList<ReportInfo> arrayList = new ArrayList<ReportInfo>();
		try {
			for (int i = 0; i < changeArray.length(); i++) {
				// All four fields use optString, so a missing key gives an empty value instead of
				// ending the loop as in the other array readers.
				JSONObject changeObject = (JSONObject)changeArray.get(i);
				ReportInfo reportInfo = new ReportInfo();
				reportInfo.setType(bean.getType());
				
				//item 用fax来存储
				reportInfo.setFax(changeObject.optString("modify_item"));
				//date 用Province来存储
				reportInfo.setProvince(changeObject.optString("modify_date"));
				//before 用zipCode来存储
				reportInfo.setZipCode(changeObject.optString("modify_before"));
				//after 用city来存储 
				reportInfo.setCity(changeObject.optString("modify_after"));
				arrayList.add(reportInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		bean.setArrayList(arrayList);
	}
}
