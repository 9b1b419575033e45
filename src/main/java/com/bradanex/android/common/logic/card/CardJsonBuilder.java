/*
 * Serializes a list of card section beans into one JSON request string shaped as {"data": {...,
 * "content": {...}, "company": [...]}}. buildCardJson walks the sections and hands each one to a
 * builder chosen by its type. Most builders write into the single shared content object, and they
 * read detail beans by position, so a detail's index decides which JSON key it fills. The
 * corpArray and otherCreateNum fields carry values from those helpers back to buildCardJson, which
 * writes them into the data object only after the loop.
 */
package com.bradanex.android.common.logic.card;

import com.bradanex.android.bean.CradDetailBean;
import com.bradanex.android.bean.CradListBean;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.util.StringUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardJsonBuilder
{
	/**
	 * Lazily created by buildProfile (own company) or buildInvestCorps (invested companies), and
	 * both append to this same array; it stays null until one of them runs.
	 */
	JSONArray corpArray = null;
	/**
	 * Set only by buildContact from the first contact detail, then written as other_create_num
	 * once every section has been processed.
	 */
	String otherCreateNum = "";

	/**
	 * Each section's details are written into the shared content object, and identity fields go
	 * straight into the data object. Null sections are skipped, as are sections whose type matches
	 * no branch. JSON errors propagate through the throws clause.
	 */
	public String buildCardJson(List<CradListBean> cradListBeans) throws Exception
	{
		JSONObject returnObject = new JSONObject();
		JSONObject dataObject = new JSONObject();
		JSONObject contentObject = new JSONObject();

		for (CradListBean listBean : cradListBeans)
		{
			if (listBean != null)
			{
				// The personal-info section supplies the identity fields of the data object as
				// well as the profile fields of content; each empty value is sent as "" rather
				// than omitted.
				if (listBean.getType() == CradListBean.TYPE_PERSONAL_INFO)
				{
					dataObject.put("is_self", listBean.isSelf() ? "yes" : "no");

					String idx = listBean.getIdx();
					idx = StringUtils.isEmpty(idx) ? "" : idx;
					dataObject.put("idx", idx);

					String card_key = listBean.getCard_key();
					card_key = StringUtils.isEmpty(card_key) ? "" : card_key;
					dataObject.put("card_key", card_key);

					String other_create_num = listBean.getOther_create_num();
					other_create_num = StringUtils.isEmpty(other_create_num) ? "" : other_create_num;
					dataObject.put("other_create_num", other_create_num);

					String self_usr_key = listBean.getSelf_usr_key();
					self_usr_key = StringUtils.isEmpty(self_usr_key) ? "" : self_usr_key;
					dataObject.put("self_usr_key", self_usr_key);

					// The card type is a fixed value here, not read from the bean, so it is always
					// the string "4".
					dataObject.put("card_type", String.valueOf(4));

					if (StringUtils.isEmpty(Constants.USER_KEY))
					{
					}
					// The usr_key value comes from the global Constants.USER_KEY, not from the
					// bean; an empty key is sent as "".
					dataObject.put("usr_key", StringUtils.isEmpty(Constants.USER_KEY) ? "" : Constants.USER_KEY);

					String host = listBean.getHost();
					host = StringUtils.isEmpty(host) ? "" : host;
					dataObject.put("host", host);

					// buildProfile also adds the own-company entry to corpArray when the section
					// has a fifth detail.
					buildProfile(listBean, contentObject);
				}
				else if (listBean.getType() == CradListBean.TYPE_PERSONAL_ADD_INFO)
				{
					buildMottoAndCover(listBean, contentObject);
				}
				else if (listBean.getType() == CradListBean.TYPE_CONTACT_INFORMATION)
				{
					buildContact(listBean, contentObject);
				}
				else if (listBean.getType() == CradListBean.TYPE_PERSONAL_COLOR)
				{
					buildPersonalStyle(listBean, contentObject);
				}
				else if (listBean.getType() == CradListBean.TYPE_ENTERPRISE_INTRODUCTION)
				{
					buildEnterpriseIntro(listBean, contentObject);
				}
				else if (listBean.getType() == CradListBean.TYPE_MY_PARTNER)
				{
					buildPartners(listBean, contentObject);
				}
				else if (listBean.getType() == CradListBean.TYPE_WONDERFULMOMENT)
				{
					buildMoments(listBean, contentObject);
				}
				else if (listBean.getType() == CradListBean.TYPE_INVESTMENTENTERPRISES)
				{
					// Invested companies are appended to the same corpArray that buildProfile may
					// already have started, so the company list holds both kinds, told apart by
					// model_name.
					buildInvestCorps(listBean);
					dataObject.put("company", corpArray);
				}
			}
		}

		// This replaces the other_create_num written from the personal-info bean, because
		// JSONObject.put overwrites the key. If a contact section gave mobile "138", the output is
		// "138"; if no contact section exists, it is "" whatever the bean held.
		dataObject.put("other_create_num", otherCreateNum);
		// With no company entries corpArray is still null, and Android's JSONObject.put with a
		// null value removes the key, so "company" is left out.
		dataObject.put("company", corpArray);
		dataObject.put("content", contentObject);
		returnObject.put("data", dataObject);
		return returnObject.toString();
	}

	/**
	 * Positional mapping: detail 0's content becomes motto and detail 1's url becomes cover. A
	 * null detail skips its key, and any details after index 1 are ignored.
	 */
	private JSONObject buildMottoAndCover(CradListBean listBean, JSONObject parentObject) throws Exception
	{
		JSONObject jsonObject = parentObject;
		for (int i = 0; i < listBean.getCradDetailBeans().size(); i++)
		{
			CradDetailBean cradDetailBean = listBean.getCradDetailBeans().get(i);
			if (cradDetailBean != null)
			{
				switch (i)
				{
				case 0:
					String motto = cradDetailBean.getContent();
					motto = StringUtils.isEmpty(motto) ? "" : motto;
					jsonObject.put("motto", motto);
					break;

				case 1:
					String cover = cradDetailBean.getUrl();
					cover = StringUtils.isEmpty(cover) ? "" : cover;
					jsonObject.put("cover", cover);
					break;
				}
			}
		}
		return jsonObject;
	}

	/**
	 * Positional mapping over the personal-info details: 0 avatar url, 1 full_name, 2
	 * english_name, 3 title, 4 own company. Any index beyond 4 is ignored.
	 */
	private JSONObject buildProfile(CradListBean listBean, JSONObject parentObject) throws Exception
	{
		JSONObject jsonObject = parentObject;
		for (int i = 0; i < listBean.getCradDetailBeans().size(); i++)
		{
			CradDetailBean cradDetailBean = listBean.getCradDetailBeans().get(i);
			if (cradDetailBean != null)
			{
				switch (i)
				{
				case 0:
					String headImg = cradDetailBean.getUrl();
					// Unlike every other field, an empty avatar falls back to
					// Constants.USER_HEAD_URL instead of "".
					headImg = StringUtils.isEmpty(headImg) ? Constants.USER_HEAD_URL : headImg;
					jsonObject.put("avatar", headImg);
					break;

				case 1:
					String chinaName = cradDetailBean.getContent();
					chinaName = StringUtils.isEmpty(chinaName) ? "" : chinaName;
					jsonObject.put("full_name", chinaName);
					break;

				case 2:
					String enlishName = cradDetailBean.getContent();
					enlishName = StringUtils.isEmpty(enlishName) ? "" : enlishName;
					jsonObject.put("english_name", enlishName);
					break;

				case 3:
					String title = cradDetailBean.getContent();
					title = StringUtils.isEmpty(title) ? "" : title;
					jsonObject.put("title", title);
					break;

				case 4:
					// Created on first use so that a card with no company details leaves corpArray
					// null.
					if (corpArray == null)
					{
						corpArray = new JSONArray();
					}
					JSONObject corpObject = new JSONObject();
					String companyName = cradDetailBean.getContent();
					companyName = StringUtils.isEmpty(companyName) ? "" : companyName;
					corpObject.put("corp_name", companyName);
					String corp_key = cradDetailBean.getCorp_key();
					corp_key = StringUtils.isEmpty(corp_key) ? "" : corp_key;
					corpObject.put("corp_key", corp_key);
					String uuid = cradDetailBean.getUuid();
					uuid = StringUtils.isEmpty(uuid) ? "" : uuid;
					corpObject.put("uuid", uuid);
					String corp_key_encrypt = cradDetailBean.getCorp_key_encrypt();
					corp_key_encrypt = StringUtils.isEmpty(corp_key_encrypt) ? "" : corp_key_encrypt;
					corpObject.put("corp_key_encrypt", corp_key_encrypt);
					// The "my_corp" tag marks this as the user's own company, as opposed to the
					// "invest_corp" entries added by buildInvestCorps.
					corpObject.put("model_name", "my_corp");
					corpArray.put(corpObject);
					break;
				}
			}
		}

		return jsonObject;
	}

	/**
	 * Positional mapping: 0 mobile, 1 phone, 2 fax, 3 email, 4 address. Any index beyond 4 is
	 * ignored.
	 */
	private JSONObject buildContact(CradListBean listBean, JSONObject parentObject) throws Exception
	{
		JSONObject jsonObject = parentObject;

		for (int i = 0; i < listBean.getCradDetailBeans().size(); i++)
		{
			CradDetailBean cradDetailBean = listBean.getCradDetailBeans().get(i);
			if (cradDetailBean != null)
			{
				switch (i)
				{
				case 0:
					String mobile = cradDetailBean.getContent();
					mobile = StringUtils.isEmpty(mobile) ? "" : mobile;
					// The mobile is also kept in otherCreateNum, which buildCardJson writes out as
					// other_create_num after the loop.
					otherCreateNum = mobile;
					jsonObject.put("mobile", mobile);
					break;
				case 1:
					String phone = cradDetailBean.getContent();
					phone = StringUtils.isEmpty(phone) ? "" : phone;
					jsonObject.put("phone", phone);
					break;
				case 2:
					String fax = cradDetailBean.getContent();
					fax = StringUtils.isEmpty(fax) ? "" : fax;
					jsonObject.put("fax", fax);
					break;
				case 3:
					String email = cradDetailBean.getContent();
					email = StringUtils.isEmpty(email) ? "" : email;
					jsonObject.put("email", email);
					break;
				case 4:
					String address = cradDetailBean.getContent();
					address = StringUtils.isEmpty(address) ? "" : address;
					jsonObject.put("address", address);
					break;
				}
			}
		}
		return jsonObject;
	}

	/**
	 * Only the first non-null detail is used, because of the break; later details never change
	 * personal_style.
	 */
	private JSONObject buildPersonalStyle(CradListBean listBean, JSONObject parentObject) throws Exception
	{
		JSONObject jsonObject = parentObject;

		for (int i = 0; i < listBean.getCradDetailBeans().size(); i++)
		{
			CradDetailBean cradDetailBean = listBean.getCradDetailBeans().get(i);
			if (cradDetailBean != null)
			{
				String personalStyle = cradDetailBean.getContent();
				personalStyle = StringUtils.isEmpty(personalStyle) ? "" : personalStyle;
				jsonObject.put("personal_style", personalStyle);
				break;
			}
		}
		return jsonObject;
	}

	/**
	 * Has no break, so each non-null detail overwrites the last and the final non-null detail's
	 * content wins.
	 */
	private JSONObject buildEnterpriseIntro(CradListBean listBean, JSONObject parentObject) throws Exception
	{
		JSONObject jsonObject = parentObject;

		for (int i = 0; i < listBean.getCradDetailBeans().size(); i++)
		{
			CradDetailBean cradDetailBean = listBean.getCradDetailBeans().get(i);
			if (cradDetailBean != null)
			{
				String enterpriseIntro = cradDetailBean.getContent();
				enterpriseIntro = StringUtils.isEmpty(enterpriseIntro) ? "" : enterpriseIntro;
				jsonObject.put("enterprise_introduction", enterpriseIntro);
			}
		}
		return jsonObject;
	}

	/**
	 * Builds one company entry per non-null detail and appends it to corpArray. The name comes
	 * from getName, not getContent as in buildProfile.
	 */
	private void buildInvestCorps(CradListBean listBean) throws Exception
	{
		for (int i = 0; i < listBean.getCradDetailBeans().size(); i++)
		{
			CradDetailBean cradDetailBean = listBean.getCradDetailBeans().get(i);
			if (cradDetailBean != null)
			{
				JSONObject corpObject = new JSONObject();
				String investedCorpName = cradDetailBean.getName();
				investedCorpName = StringUtils.isEmpty(investedCorpName) ? "" : investedCorpName;
				corpObject.put("corp_name", investedCorpName);
				String corp_key = cradDetailBean.getCorp_key();
				corp_key = StringUtils.isEmpty(corp_key) ? "" : corp_key;
				corpObject.put("corp_key", corp_key);
				String uuid = cradDetailBean.getUuid();
				uuid = StringUtils.isEmpty(uuid) ? "" : uuid;
				corpObject.put("uuid", uuid);
				String corp_key_encrypt = cradDetailBean.getCorp_key_encrypt();
				corp_key_encrypt = StringUtils.isEmpty(corp_key_encrypt) ? "" : corp_key_encrypt;
				corpObject.put("corp_key_encrypt", corp_key_encrypt);
				corpObject.put("model_name", "invest_corp");
				
				if (corpArray == null)
				{
					corpArray = new JSONArray();
				}
				corpArray.put(corpObject);
			}
		}
	}

	/**
	 * Joins the non-empty partner names into a single comma-separated string; for names "A" and
	 * "B" the result is "A,B". With no names it writes "".
	 */
	private void buildPartners(CradListBean listBean, JSONObject parentObject) throws Exception
	{
		JSONObject jsonObject = parentObject;
		StringBuffer stringBuffer = new StringBuffer();
		for (int i = 0; i < listBean.getCradDetailBeans().size(); i++)
		{
			CradDetailBean cradDetailBean = listBean.getCradDetailBeans().get(i);
			if (cradDetailBean != null)
			{
				String partner = cradDetailBean.getName();
				boolean isNull = StringUtils.isEmpty(partner) ? true : false;
				if (!isNull)
				{
					stringBuffer.append(partner);
					// The separator test compares the list index with the list size, not with the
					// count of non-empty names.
					if (i < listBean.getCradDetailBeans().size() - 1)
					{
						stringBuffer.append(",");
					}
				}

			}
		}

		jsonObject.put("partners", stringBuffer.toString());
	}

	/**
	 * Each non-null detail becomes one object holding its content and picture url, kept in list
	 * order.
	 */
	private void buildMoments(CradListBean listBean, JSONObject parentObject) throws Exception
	{
		JSONArray momentsArray = new JSONArray();
		for (int i = 0; i < listBean.getCradDetailBeans().size(); i++)
		{
			CradDetailBean cradDetailBean = listBean.getCradDetailBeans().get(i);
			if (cradDetailBean != null)
			{
				JSONObject momentsObject = new JSONObject();
				String content = cradDetailBean.getContent();
				content = StringUtils.isEmpty(content) ? "" : content;
				momentsObject.put("moment_content", content);
				String url = cradDetailBean.getUrl();
				url = StringUtils.isEmpty(url) ? "" : url;
				momentsObject.put("monent_pic", url);

				momentsArray.put(momentsObject);
			}
		}

		// The array is always written, so a section with no usable details still sends
		// "wonderful_moments" as an empty array.
		parentObject.put("wonderful_moments", momentsArray);
	}
}
