/*
 * Turns an ordered list of enterprise card sections into the JSON request string {"data": {...}}.
 * buildJson walks the beans once and, by each bean's type, has a put method copy its detail beans
 * into one shared content object, while the basic-info bean also fills the top-level data fields.
 * Inside a section, a detail bean's position in the list decides which field it fills, so callers
 * must keep that order. Company entries from the basic-info and invest sections gather in the
 * companies field during the walk and are placed under data only after every bean has been read.
 * Most missing text values are sent as empty strings rather than left out.
 */
package com.bradanex.android.common.logic.card;

import com.bradanex.android.bean.CradDetailBean;
import com.bradanex.android.bean.CradListBean;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.util.StringUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EnterpriseCardJsonBuilder {
	
	/**
	 * Collects company objects for the "company" key, shared by putBasicInfo and putInvestCorps;
	 * it stays null until one of them adds an entry.
	 */
	JSONArray companies = null;
	
	/**
	 * Null beans and beans of an unmatched type are skipped, and if two beans share a type, keys
	 * they both write keep the later bean's values. A null list throws NullPointerException at the
	 * loop. When no company entry was added, companies is null and org.json's put leaves the
	 * "company" key out of data instead of writing null.
	 */
	public String buildJson(List<CradListBean> array) throws Exception{
		
		JSONObject ret = new JSONObject();
		JSONObject data = new JSONObject();
		JSONObject content = new JSONObject();
		
		for(CradListBean bean : array){
			
			if(bean == null) continue;
			
			if(bean.getType() == CradListBean.TYPE_PERSONAL_INFO){//基本信息
				
				//data
				data.put("is_self", (bean.isSelf()?"yes":"no"));
				String idx = bean.getIdx();
				data.put("idx", (StringUtils.isEmpty(idx)?"":idx));
				String card_key = bean.getCard_key();
				data.put("card_key", (StringUtils.isEmpty(card_key)?"":card_key));
				// Enterprise cards are sent with card_type "1", while ResumeCardJsonBuilder sends
				// "3".
				data.put("card_type", String.valueOf(1));
				// The user key comes from a shared constant, not from the bean.
				String usr_key = Constants.USER_KEY;
				data.put("usr_key", (StringUtils.isEmpty(usr_key)?"":usr_key));
				String host = bean.getHost();
				data.put("host", (StringUtils.isEmpty(host)?"":host));
				
				//content
				putBasicInfo(bean,content);
			}else if(bean.getType() == CradListBean.TYPE_PERSONAL_ADD_INFO){//头部
				
				//content
				putHeaderInfo(bean,content,data);
				
			}else if(bean.getType() == CradListBean.TYPE_CONTACT_INFORMATION){//联系方式
				
				//content
				putContactInfo(bean,content);
			}else if(bean.getType() == CradListBean.TYPE_PERSONAL_COLOR){//个性风格
				
				//content
				putPersonalStyle(bean,content);
			}else if(bean.getType() == CradListBean.TYPE_ENTERPRISE_INTRODUCTION){//企业简介
				
				//content
				putEnterpriseIntroduction(bean,content);
				
			}else if(bean.getType() == CradListBean.TYPE_MY_PARTNER){//合伙人
				
				//content
				putPartners(bean,content);
			}else if(bean.getType() == CradListBean.TYPE_WONDERFULMOMENT){//精彩瞬间
				
				//content
				putWonderfulMoments(bean,content);
			}else if(bean.getType() == CradListBean.TYPE_INVESTMENTENTERPRISES){//投资企业
				
				//content
				putInvestCorps(bean);
			}
			
		}
		// Set after all beans, so the my_corp entry from basic info is sent with or without an
		// invest bean, whatever the order of the beans.
		data.put("company", companies);
		data.put("content", content);
		ret.put("data", data);
		
		return ret.toString();
	}
	
	/**
	 * 头部信息
	 * 
	 * @param bean
	 * @param content
	 * @param data
	 * @throws Exception
	 */
	private JSONObject putHeaderInfo(CradListBean bean,JSONObject content,JSONObject data) throws Exception{
		
		// Detail position decides the field: 0 (motto) and 1 (cover) go into content, 2 goes into
		// data as join_card_show, and positions past 2 are ignored. The returned object is the
		// content passed in.
		for(int i = 0; i < bean.getCradDetailBeans().size(); i++){
			
			CradDetailBean detailBean = bean.getCradDetailBeans().get(i);
			if(detailBean == null) continue;
			
			switch (i) {
			case 0://座右铭
				String motto = detailBean.getContent();
				content.put("motto", (StringUtils.isEmpty(motto)?"":motto));
				break;
			case 1://企业封面
				String cover = detailBean.getUrl();
				content.put("cover", (StringUtils.isEmpty(cover)?"":cover));
				break;
			case 2://加入名片接口
				String joinCard = detailBean.getContent();
				// The value must be an integer string: empty gives 0, "1" gives 1, and non-numeric
				// text throws NumberFormatException out of buildJson.
				data.put("join_card_show", (StringUtils.isEmpty(joinCard)?0:Integer.parseInt(joinCard)));
				break;
			default:
				break;
			}
		}
		
		return content;
	}
	
	/**
	 * 基本信息
	 * 
	 * @param bean
	 * @param content
	 * @throws Exception
	 */
	private JSONObject putBasicInfo(CradListBean bean,JSONObject content) throws Exception{
		
		// Positions 0 to 3 fill avatar, full_name, english_name and title. Position 4 becomes a
		// company entry instead of a content field, and later positions are ignored.
		for(int i = 0; i < bean.getCradDetailBeans().size(); i++){
			
			CradDetailBean detailBean = bean.getCradDetailBeans().get(i);
			if(detailBean == null) continue;
			
			switch (i) {
			case 0://头像
				String url = detailBean.getUrl();
				// An empty avatar URL falls back to the default head image constant rather than an
				// empty string.
				content.put("avatar", (StringUtils.isEmpty(url)?Constants.USER_HEAD_URL:url));
				break;
			case 1://姓名
				String name = detailBean.getContent();
				content.put("full_name", (StringUtils.isEmpty(name)?"":name));
				break;
			case 2://英文名字
				String english_name = detailBean.getContent();
				content.put("english_name", (StringUtils.isEmpty(english_name)?"":english_name));
				break;
			
			case 3://职位
				String title = detailBean.getContent();
				content.put("title", (StringUtils.isEmpty(title)?"":title));
				break;
			case 4://工作的公司
				// Created lazily so that "company" is omitted entirely when no section adds an
				// entry.
				if(companies == null){
					companies = new JSONArray();
				}
				JSONObject companyObj = new JSONObject();
				
				String corp_name = detailBean.getContent();
				companyObj.put("corp_name", (StringUtils.isEmpty(corp_name)?"":corp_name));
				
				String corp_key = detailBean.getCorp_key();
				companyObj.put("corp_key", (StringUtils.isEmpty(corp_key)?"":corp_key));
				
				String uuid = detailBean.getUuid();
				companyObj.put("uuid", (StringUtils.isEmpty(uuid)?"":uuid));
				
				String corp_key_encrypt = detailBean.getCorp_key_encrypt();
				companyObj.put("corp_key_encrypt", (StringUtils.isEmpty(corp_key_encrypt)?"":corp_key_encrypt));
				
				// model_name marks this entry as the user's own company, as distinct from
				// "invest_corp" entries in the same array.
				companyObj.put("model_name", "my_corp");
				
				companies.put(companyObj);
				break;
				
			default:
				break;
			}
		}
		
		return content;
	}
	
	/**
	 * 联系方式
	 * 
	 * @param bean
	 * @param content
	 * @throws Exception
	 */
	private JSONObject putContactInfo(CradListBean bean,JSONObject content) throws Exception{
		
		// Positions 0 to 5 map to mobile, phone_show, phone, fax, email and address, and any
		// others are ignored.
		for(int i = 0; i < bean.getCradDetailBeans().size(); i++){
			
			CradDetailBean detailBean = bean.getCradDetailBeans().get(i);
			if(detailBean == null) continue;
			
			switch (i) {
			case 0://手机
				String mobile = detailBean.getContent();
				content.put("mobile", (StringUtils.isEmpty(mobile)?"":mobile));
				break;
			case 1://接收企业电话
				String receiveCompanyPhone = detailBean.getContent();
				// phone_show is sent as a number: empty gives 0, and non-numeric text throws
				// NumberFormatException.
				content.put("phone_show", (StringUtils.isEmpty(receiveCompanyPhone)?0:Integer.parseInt(receiveCompanyPhone)));
				break;
			case 2://企业电话
				String phone = detailBean.getContent();
				content.put("phone", (StringUtils.isEmpty(phone)?"":phone));
				break;
			case 3://传真号码
				String fax = detailBean.getContent();
				content.put("fax", (StringUtils.isEmpty(fax)?"":fax));
				break;
			case 4://电子邮箱
				String email = detailBean.getContent();
				content.put("email", (StringUtils.isEmpty(email)?"":email));
				break;
			case 5://所在地
				String address = detailBean.getContent();
				content.put("address", (StringUtils.isEmpty(address)?"":address));
				break;
			default:
				break;
			}
		}
		
		return content;
	}
	
	/**
	 * 个性风格
	 * 
	 * @param bean
	 * @param content
	 * @throws Exception
	 */
	private JSONObject putPersonalStyle(CradListBean bean,JSONObject content) throws Exception{
		
		// Only the first non-null detail is used, because the break ends the loop after it; with
		// [null, A, B] the style is A.
		for(int i = 0; i < bean.getCradDetailBeans().size(); i++){
			
			CradDetailBean detailBean = bean.getCradDetailBeans().get(i);
			if(detailBean == null) continue;
			
			String personal_style = detailBean.getContent();
			content.put("personal_style", (StringUtils.isEmpty(personal_style)?"":personal_style));
			break;
		}
		
		return content;
	}
	
	/**
	 * 企业简介
	 * 
	 * @param bean
	 * @param content
	 * @throws Exception
	 */
	private JSONObject putEnterpriseIntroduction(CradListBean bean,JSONObject content) throws Exception{
		
		// There is no break here, so each non-null detail overwrites the key and the last one
		// wins: details A then B send B.
		for(int i = 0; i < bean.getCradDetailBeans().size(); i++){
			
			CradDetailBean detailBean = bean.getCradDetailBeans().get(i);
			if(detailBean == null) continue;
			
			String enterprise_introduction = detailBean.getContent();
			content.put("enterprise_introduction", (StringUtils.isEmpty(enterprise_introduction)?"":enterprise_introduction));
		}
		
		return content;
	}
	
	/**
	 * 投资企业
	 * 
	 * @param bean
	 * @throws Exception
	 */
	private void putInvestCorps(CradListBean bean) throws Exception{
		
		// Each non-null detail with a non-empty name adds one "invest_corp" entry to companies.
		// The name is read from getName, not from getContent as for the basic-info company.
		for(int i = 0; i < bean.getCradDetailBeans().size(); i++){
			
			CradDetailBean detailBean = bean.getCradDetailBeans().get(i);
			if(detailBean == null) continue;
			
			JSONObject investCorpObj = new JSONObject();
			
			String corp_name = detailBean.getName();
			if(StringUtils.isEmpty(corp_name))continue;
			investCorpObj.put("corp_name", corp_name);
			
			String corp_key = detailBean.getCorp_key();
			investCorpObj.put("corp_key", (StringUtils.isEmpty(corp_key)?"":corp_key));
			
			String uuid = detailBean.getUuid();
			investCorpObj.put("uuid", (StringUtils.isEmpty(uuid)?"":uuid));
			
			String corp_key_encrypt = detailBean.getCorp_key_encrypt();
			investCorpObj.put("corp_key_encrypt", (StringUtils.isEmpty(corp_key_encrypt)?"":corp_key_encrypt));
			
			investCorpObj.put("model_name", "invest_corp");
			
			if(companies == null){
				companies = new JSONArray();
			}
			companies.put(investCorpObj);
		}
	}
		
	/**
	 * 合伙人
	 * 
	 * @param bean
	 * @param content
	 * @throws Exception
	 */
	private void putPartners(CradListBean bean,JSONObject content) throws Exception{
		
		// Non-empty names are joined with commas in list order, so names A and B give "A,B". The
		// comma is added whenever the detail is not the last one in the list.
		StringBuffer partner = new StringBuffer();
		
		for(int i = 0; i < bean.getCradDetailBeans().size(); i++){
			
			CradDetailBean detailBean = bean.getCradDetailBeans().get(i);
			if(detailBean == null) continue;
			
			String name = detailBean.getName();
			if(StringUtils.isEmpty(name))continue;
			partner.append(name);
			if(i < bean.getCradDetailBeans().size()-1){
				partner.append(",");
			}
		}
		
		// The key is always written, as "" when no name qualifies.
		content.put("partners", partner.toString());
	}
	
	/**
	 * 精彩瞬间
	 * 
	 * @param bean
	 * @param content
	 * @throws Exception
	 */
	private void putWonderfulMoments(CradListBean bean,JSONObject content) throws Exception{
		
		// The array is put even when empty, so "wonderful_moments" is [] for a bean with no
		// non-null details.
		JSONArray wonderfulMomentsArray = new JSONArray();
		
		for(int i = 0; i < bean.getCradDetailBeans().size(); i++){
			
			CradDetailBean detailBean = bean.getCradDetailBeans().get(i);
			if(detailBean == null) continue;
			
			JSONObject wonderfulMomentsObj = new JSONObject();
			
			String moment_content = detailBean.getContent();
			wonderfulMomentsObj.put("moment_content", (StringUtils.isEmpty(moment_content)?"":moment_content));
			
			String monent_pic = detailBean.getUrl();
			wonderfulMomentsObj.put("monent_pic", (StringUtils.isEmpty(monent_pic)?"":monent_pic));
			
			wonderfulMomentsArray.put(wonderfulMomentsObj);
		}
		
		content.put("wonderful_moments", wonderfulMomentsArray);
	}
	
}
