/*
 * Turns the edited social card sections into one JSON string shaped as {"data": {...}}. The
 * basic-info section adds the card's identity fields directly under data, and each recognised
 * section writes its fields into one shared content object. Work sections also add entries to the
 * company array, which is placed under data at the end. Most values are taken by row position
 * inside a section, so each section's row order is part of the format. Missing values are written
 * as empty strings instead of left out.
 */
package com.bradanex.android.common.logic.card;

import com.bradanex.android.bean.CradDetailBean;
import com.bradanex.android.bean.CradListBean;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.util.StringUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 名片json
 *
 */
public class SocialCardJsonBuilder {

	/**
	 * Created by the first my_work section and only ever appended to. It lives on the instance, so
	 * its entries stay for later toJson calls on the same builder.
	 */
	JSONArray company = null;

	/**
	 * The list must not be null. Null sections, and sections of types not handled below, such as
	 * project experience, are skipped. Any exception from JSON building is passed to the caller.
	 */
	public String toJson(List<CradListBean> cradListBeans) throws Exception {
		JSONObject result = new JSONObject();
		JSONObject data = new JSONObject();
		JSONObject content = new JSONObject();
		for (CradListBean cradListBean : cradListBeans) {
			if (cradListBean == null)
				continue;
			if (cradListBean.getType() == CradListBean.TYPE_PERSONAL_INFO) {
				// Sent as the strings "yes" and "no", not as a boolean.
				data.put("is_self", cradListBean.isSelf() ? "yes" : "no");
				String idx = cradListBean.getIdx();
				if (StringUtils.isEmpty(idx)) {
					idx = "";
				}
				data.put("idx", idx);
				String cardkey = cradListBean.getCard_key();
				if (StringUtils.isEmpty(cardkey)) {
					cardkey = "";
				}
				data.put("card_key", cardkey);
				// The string "2" for every card built here.
				data.put("card_type", String.valueOf(2));
				String userKey = Constants.USER_KEY;
				if (StringUtils.isEmpty(userKey)) {
					userKey = "";
				}
				data.put("usr_key", userKey);
				String host = cradListBean.getHost();
				if (StringUtils.isEmpty(host)) {
					host = "";
				}
				data.put("host", host);
				// The basic fields go into content, not data, even though the parameter is named
				// data.
				putBasicInfo(cradListBean, content);
			} else if (cradListBean.getType() == CradListBean.TYPE_CONTACT_INFORMATION) {
				putContactInfo(cradListBean, content);
			} else if (cradListBean.getType() == CradListBean.TYPE_PERSONAL_INTRODUCTION) {
				putIntroduction(cradListBean, content);
			} else if (cradListBean.getType() == CradListBean.TYPE_HOBBY) {
				putHobbies(cradListBean, content);
			} else if (cradListBean.getType() == CradListBean.TYPE_JOIN_ASSOCIATIONS_ORGANIZAtions) {
				putAssociations(cradListBean, content);
			} else if (cradListBean.getType() == CradListBean.TYPE_MY_HONOR) {
				putHonors(cradListBean, content);
			} else if (cradListBean.getType() == CradListBean.TYPE_MY_WORK) {
				putWork(cradListBean, content);
			} else if (cradListBean.getType() == CradListBean.TYPE_EDUCATINAL_BACKGROUND) {
				putEducations(cradListBean, content);
			}
		}
		// With no work section, company is still null, and org.json removes a key put with null,
		// so data then has no "company" entry.
		data.put("company", company);
		data.put("content", content);
		result.put("data", data);
		return result.toString();
	}

	/**
	 * 基本信息
	 * 
	 * @param cradListBean
	 * @param data
	 * @return
	 * @throws Exception
	 */
	private JSONObject putBasicInfo(CradListBean cradListBean, JSONObject data) throws Exception {
		// Rows are read by index: 0 avatar url, then name, English name, profession and address.
		// Later rows are ignored, and a null row leaves its key out.
		for (int detailIndex = 0; detailIndex < cradListBean.getCradDetailBeans().size(); detailIndex++) {
			CradDetailBean detailBean = cradListBean.getCradDetailBeans().get(detailIndex);
			if (detailBean == null)
				continue;
			switch (detailIndex) {
			case 0:
				// 头像
				String head = detailBean.getUrl();
				if (StringUtils.isEmpty(head)) {
					// An empty avatar falls back to Constants.USER_HEAD_URL, so this key is filled
					// whenever row 0 exists.
					head = Constants.USER_HEAD_URL;
				}
				data.put("avatar", head);
				break;
			case 1:
				// 姓名
				String name = detailBean.getContent();
				if (StringUtils.isEmpty(name)) {
					name = "";
				}
				data.put("full_name", name);
				break;
			case 2:
				// 英文
				String eng = detailBean.getContent();
				if (StringUtils.isEmpty(eng)) {
					eng = "";
				}
				data.put("english_name", eng);
				break;
			case 3:
				// 职位
				String pos = detailBean.getContent();
				if (StringUtils.isEmpty(pos)) {
					pos = "";
				}
				data.put("profession", pos);
				break;
			case 4:
				// 地址
				String address = detailBean.getContent();
				if (StringUtils.isEmpty(address)) {
					address = "";
				}
				data.put("family_address", address);
				break;
			default:
				break;
			}
		}
		return data;
	}

	/**
	 * 联系方式
	 * 
	 * @param cradListBean
	 * @param data
	 * @return
	 * @throws Exception
	 */
	private JSONObject putContactInfo(CradListBean cradListBean, JSONObject data) throws Exception {
		// Rows are read by index: mobile, wechat_num, qq_num, email. Rows after the fourth are
		// ignored.
		for (int detailIndex = 0; detailIndex < cradListBean.getCradDetailBeans().size(); detailIndex++) {
			CradDetailBean detailBean = cradListBean.getCradDetailBeans().get(detailIndex);
			if (detailBean == null)
				continue;
			switch (detailIndex) {
			case 0:
				// 电话
				String phone = detailBean.getContent();
				if (StringUtils.isEmpty(phone)) {
					phone = "";
				}
				data.put("mobile", phone);
				break;
			case 1:
				// 微信
				String wechat = detailBean.getContent();
				if (StringUtils.isEmpty(wechat)) {
					wechat = "";
				}
				data.put("wechat_num", wechat);
				break;
			case 2:
				// QQ
				String qq = detailBean.getContent();
				if (StringUtils.isEmpty(qq)) {
					qq = "";
				}
				data.put("qq_num", qq);
				break;
			case 3:
				String emailStr = detailBean.getContent();
				if (StringUtils.isEmpty(emailStr)) {
					emailStr = "";
				}
				data.put("email", emailStr);
				break;
			default:
				break;
			}
		}
		return data;
	}

	/**
	 * 个人简介
	 * 
	 * @param cradListBean
	 * @param data
	 * @return
	 * @throws Exception
	 */
	private JSONObject putIntroduction(CradListBean cradListBean, JSONObject data) throws Exception {
		// Only the first non-null row is used; the break skips any further rows.
		for (int detailIndex = 0; detailIndex < cradListBean.getCradDetailBeans().size(); detailIndex++) {
			CradDetailBean detailBean = cradListBean.getCradDetailBeans().get(detailIndex);
			if (detailBean == null)
				continue;
			String intro = detailBean.getContent();
			if (StringUtils.isEmpty(intro)) {
				intro = "";
			}
			data.put("personal_introduction", intro);
			break;
		}

		return data;
	}

	/**
	 * 学历背景
	 * 
	 * @param cradListBean
	 * @param data
	 * @return
	 * @throws Exception
	 */
	private JSONObject putEducations(CradListBean cradListBean, JSONObject data) throws Exception {
		// One object per non-null row, so a section of empty rows still sends objects, and an
		// empty section sends [].
		JSONArray jsonArray = new JSONArray();
		for (int detailIndex = 0; detailIndex < cradListBean.getCradDetailBeans().size(); detailIndex++) {
			final CradDetailBean detailBean = cradListBean.getCradDetailBeans().get(detailIndex);
			if (detailBean == null)
				continue;
			JSONObject educationObj = new JSONObject();
			// 学校名称
			String schoolName = detailBean.getName();
			if (StringUtils.isEmpty(schoolName)) {
				schoolName = "";
			}
			educationObj.put("university_name", schoolName);
			// 时间
			String time = detailBean.getDate();
			// A date without "-" gives empty start and end times. "2010-2014" gives start "2010"
			// and end "2014".
			if (StringUtils.isEmpty(time) || !time.contains("-")) {
				educationObj.put("start_time", "");
				educationObj.put("end_time", "");
			} else {
				String[] dateArr = time.split("-");
				// split drops trailing empty strings, so "2010-" gives one piece and lands in the
				// else branch with empty times. "-2014" gives start "" and end "2014".
				if (dateArr.length >= 2) {
					String split_one = dateArr[0];
					String split_two = dateArr[1];
					educationObj.put("start_time", split_one);
					educationObj.put("end_time", split_two);
				} else {
					educationObj.put("start_time", "");
					educationObj.put("end_time", "");
				}
			}
			// 专业
			String major = detailBean.getDescript();
			if (StringUtils.isEmpty(major)) {
				major = "";
			}
			educationObj.put("major", major);
			// 学历
			String type = detailBean.getOtherInfo();
			if (StringUtils.isEmpty(type)) {
				type = "";
			}
			educationObj.put("eduction_degree", type);

			jsonArray.put(educationObj);
		}
		data.put("educations_background", jsonArray);
		return data;
	}

	/**
	 * 工作信息
	 * 
	 * @param cradListBean
	 * @param data
	 * @return
	 * @throws Exception
	 */
	private JSONObject putWork(CradListBean cradListBean, JSONObject data) throws Exception {
		// Row 0 gives the company and row 1 the job. my_work is always written, as {} when both
		// rows are missing.
		JSONObject myWorkObj = new JSONObject();
		for (int detailIndex = 0; detailIndex < cradListBean.getCradDetailBeans().size(); detailIndex++) {
			CradDetailBean detailBean = cradListBean.getCradDetailBeans().get(detailIndex);
			if (detailBean == null)
				continue;
			switch (detailIndex) {
			case 0:
				// 公司名称
				String compName = detailBean.getContent();
				if (StringUtils.isEmpty(compName)) {
					compName = "";
				}
				{
					// 组织结构对象的 company对象
					JSONObject companyObj = new JSONObject();
					companyObj.put("corp_name", compName);
					String corpKey = detailBean.getCorp_key();
					if (StringUtils.isEmpty(corpKey)) {
						corpKey = "";
					}
					companyObj.put("corp_key", corpKey);
					String corpUUID = detailBean.getUuid();
					if (StringUtils.isEmpty(corpUUID)) {
						corpUUID = "";
					}
					companyObj.put("uuid", corpUUID);
					myWorkObj.put("company", companyObj);

					if (company == null) {
						company = new JSONArray();
					}
					JSONObject companyEx = new JSONObject();
					companyEx.put("corp_name", compName);
					companyEx.put("corp_key", corpKey);
					companyEx.put("uuid", corpUUID);
					String corpKeyEncrypt = detailBean.getCorp_key_encrypt();
					if (StringUtils.isEmpty(corpKeyEncrypt)) {
						corpKeyEncrypt = "";
					}
					companyEx.put("corp_key_encrypt", corpKeyEncrypt);
					companyEx.put("model_name", "my_work");
					company.put(companyEx);
				}
				break;
			case 1:
				// 职位
				String pos = detailBean.getContent();
				if (StringUtils.isEmpty(pos)) {
					pos = "";
				}
				myWorkObj.put("job", pos);
				break;
			default:
				break;
			}
		}
		data.put("my_work", myWorkObj);
		return data;
	}

	/**
	 * 兴趣爱好
	 * 
	 * @param cradListBean
	 * @param data
	 * @return
	 * @throws Exception
	 */
	private JSONObject putHobbies(CradListBean cradListBean, JSONObject data) throws Exception {
		// Each non-null row overwrites "hobbies", so the last one wins. An empty section writes
		// nothing.
		for (int detailIndex = 0; detailIndex < cradListBean.getCradDetailBeans().size(); detailIndex++) {
			CradDetailBean detailBean = cradListBean.getCradDetailBeans().get(detailIndex);
			if (detailBean == null)
				continue;
			String hobbies = detailBean.getContent();
			if (StringUtils.isEmpty(hobbies)) {
				hobbies = "";
			}
			data.put("hobbies", hobbies);
		}
		return data;
	}

	/**
	 * 业务/协会
	 * 
	 * @param cradListBean
	 * @param data
	 * @throws Exception
	 */
	private void putAssociations(CradListBean cradListBean, JSONObject data) throws Exception {
		// Names are joined with commas and rows with empty names are skipped, so names "A" and "B"
		// give "A,B".
		StringBuffer buffer = new StringBuffer();
		for (int detailIndex = 0; detailIndex < cradListBean.getCradDetailBeans().size(); detailIndex++) {
			CradDetailBean detailBean = cradListBean.getCradDetailBeans().get(detailIndex);
			if (detailBean == null)
				continue;
			String nameStr = detailBean.getName();
			if (StringUtils.isEmpty(nameStr))
				continue;
			buffer.append(nameStr);
			if (detailIndex < (cradListBean.getCradDetailBeans().size() - 1)) {
				buffer.append(",");
			}
		}
		// Always written, as "" when no row has a name.
		data.put("associations", buffer.toString());
	}

	/**
	 * 荣誉奖励
	 * 
	 * @param cradListBean
	 * @param data
	 * @throws Exception
	 */
	private void putHonors(CradListBean cradListBean, JSONObject data) throws Exception {
		// One entry per non-null row. Missing text or picture is sent as "", so the entries keep
		// the row order.
		JSONArray jsonArray = new JSONArray();
		for (int detailIndex = 0; detailIndex < cradListBean.getCradDetailBeans().size(); detailIndex++) {
			CradDetailBean detailBean = cradListBean.getCradDetailBeans().get(detailIndex);
			if (detailBean == null)
				continue;
			JSONObject tempObj = new JSONObject();
			// 描述内容
			String content = detailBean.getContent();
			if (StringUtils.isEmpty(content)) {
				content = "";
			}
			tempObj.put("honor_content", content);
			// 图片
			String url = detailBean.getUrl();
			if (StringUtils.isEmpty(url)) {
				url = "";
			}
			tempObj.put("honor_pic", url);

			jsonArray.put(tempObj);
		}
		data.put("honors", jsonArray);
	}
}
