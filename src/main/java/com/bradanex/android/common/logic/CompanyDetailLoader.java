/*
 * Fetches a company's full detail record and flattens it into a list of titled sections, each a
 * CompanyDetailInfoListBean holding CompanyDetailInfo rows tagged with a display type.
 * loadCompanyDetail posts corp_key and the shared Constants.USER_KEY, and the reply goes to
 * parseDetail. On code "200", parseDetail calls addBasicInfo, which builds the registration
 * section and then calls addPartners, addMembers and addBranches in that fixed order. All of them
 * append to the one sections field. The callback gets what 0 with sections as obj, or -1 on
 * transport failure, a non-200 code or any exception while parsing. The Context serves both the
 * request and the string resources used as section titles.
 */
package com.bradanex.android.common.logic;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bradanex.android.R;
import com.bradanex.android.bean.CompanyDetailInfo;
import com.bradanex.android.bean.CompanyDetailInfoListBean;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.XUtilsManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 公司
 */

public class CompanyDetailLoader {

	/**
	 * Used for the HTTP request and for resolving section titles through getString, so it must
	 * stay valid until the reply has been parsed.
	 */
	private Context context;

	/**
	 * Every successful parse appends here, and nothing in this class clears it. A second load on
	 * the same instance adds a second set of sections after the first. The same list object is
	 * placed in msg.obj, so the callback holds a live reference to it.
	 */
	ArrayList<CompanyDetailInfoListBean> sections = new ArrayList<>();

	public CompanyDetailLoader(Context context) {
		this.context = context;
	}

	/**
	 * The usr_key argument is overwritten with Constants.USER_KEY before use, so the value passed
	 * in is never sent.
	 */
	public void loadCompanyDetail(String company_key, String usr_key,
			final Handler.Callback callback) {

		try {
			// TextUtils.isEmpty is true for null or "", so the effect is to turn a null shared
			// user key into an empty string. That empty string is written back to the static field
			// for everyone else.
			if (TextUtils.isEmpty(Constants.USER_KEY)) {
				Constants.USER_KEY = "";
			}
			usr_key = Constants.USER_KEY;
			JSONObject json = new JSONObject();
			json.put("corp_key", company_key);
			json.put("usr_key", usr_key);
			LogWrapper.e("param==", json.toString());
			String method = "http://api.example/corp/corp_Detail";
			LogWrapper.e("method===", method);
			XUtilsManager.getInstance().requestUrlPost(context, method,
					json.toString(), new XUtilsManager.CallBack() {

						@Override
						public void failed() {

							Message msg = new Message();
							msg.what = -1;
							callback.handleMessage(msg);

						}

						@Override
						public void callBack(String sCallBack) {
							LogWrapper.e("result===", sCallBack);
							parseDetail(sCallBack,callback);

						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds exactly one result message per reply. Section building happens before the message is
	 * sent, so a failure midway is reported as -1 rather than as a partial success.
	 */
	private void parseDetail(String jsonString,final Handler.Callback callback) {
		try {
			LogWrapper.i(getClass().getName(), "jsonString: " + jsonString);
			JSONObject json = new JSONObject(jsonString);
            //判断返回状态码是否正常
			String code = null;
			// If the reply has no code field, code stays null. "200".equals(null) is false, so
			// such a reply is reported as -1.
			if (json.has("code")) {
				code = json.getString("code");
			}
			Message msg = new Message();
			if ("200".equals(code)) {
				// addBasicInfo appends to sections as it goes. If it throws after the registration
				// section was added, those entries stay in the list even though the callback is
				// told -1.
				addBasicInfo(json);
                msg.what = 0;
                msg.obj = sections;

			}else {
				msg.what = -1;
			}
			callback.handleMessage(msg);
		} catch (Exception e) {
            Message msg = new Message();
            msg.what = -1;
            callback.handleMessage(msg);
			e.printStackTrace();
		}
	}

	/**
	 * Adds sections only when the reply has a corp object. Without it, nothing is added and
	 * parseDetail still reports what 0 with whatever sections already holds. The partner, member
	 * and branch arrays are read from inside corp, not from the top level of the reply.
	 */
	private void addBasicInfo(JSONObject json) throws Exception {
		// 注册
		CompanyDetailInfoListBean bean = new CompanyDetailInfoListBean();
		bean.setType(CompanyDetailInfoListBean.TYPE_NOMAL);
		bean.setTitle(context.getString(R.string.register_info));
		if (json.has("corp")) {
			JSONObject branch = json.getJSONObject("corp");
			CompanyDetailInfo model = new CompanyDetailInfo();
			// Basic fields default to "" when the key is absent. A JSON null read through
			// getString arrives as the text "null", not as an empty value.
			String idx = "";
			if (branch.has("idx")) {
				idx = branch.getString("idx");// 编号
			}
			String Corp_Key = "";
			if (branch.has("corp_Key")) {
				Corp_Key = branch.getString("corp_Key");
			}
			// 组织机构代码
			String Corp_OrgNo = "";
			if (branch.has("corp_OrgNo")) {
				Corp_OrgNo = branch.getString("corp_OrgNo");
			}
			// 经营范围,
			String Corp_Scope = "";
			if (branch.has("corp_Scope")) {
				Corp_Scope = branch.getString("corp_Scope");
			}
			// '营业期限自,
			String Corp_TermStart = "";
			if (branch.has("corp_TermStart")) {
				Corp_TermStart = branch.getString("corp_TermStart");
			}
			// '营业期限至,
			String Corp_TeamEnd = "";
			if (branch.has("corp_TeamEnd")) {
				Corp_TeamEnd = branch.getString("corp_TeamEnd");
			}
			// '核准日期,
			String Corp_CheckDate = "";
			if (branch.has("corp_CheckDate")) {
				Corp_CheckDate = branch.getString("corp_CheckDate");
			}
			String Corp_Name = "";
			if (branch.has("corp_Name")) {
				// 名称,
				Corp_Name = branch.getString("corp_Name");
			}
			// 注册号,
			String Corp_RegNo = "";
			if (branch.has("corp_RegNo")) {
				Corp_RegNo = branch.getString("corp_RegNo");
			}
			// '登记机关,
			String Corp_BelongOrg = "";
			if (branch.has("corp_BelongOrg")) {
				Corp_BelongOrg = branch.getString("corp_BelongOrg");
			}
			// '法定代表人,
			String Corp_OperName = "";
			if (branch.has("corp_OperName")) {
				Corp_OperName = branch.getString("corp_OperName");
			}
			// '成立日期,
			String Corp_StartDate = "";
			if (branch.has("corp_StartDate")) {
				Corp_StartDate = branch.getString("corp_StartDate");
			}
			// '吊销日期,
			String Corp_EndDate = "";
			if (branch.has("corp_EndDate")) {
				Corp_EndDate = branch.getString("corp_EndDate");
			}
			// '企业状态,
			String Corp_Status = "";
			if (branch.has("corp_Status")) {
				Corp_Status = branch.getString("corp_Status");
			}
			// '同步时间
			String Corp_UpdatedDate = "";
			if (branch.has("corp_UpdatedDate")) {
				Corp_UpdatedDate = branch.getString("corp_UpdatedDate");
			}
			// 信用代码
			String Corp_CreditCode = "";
			if (branch.has("corp_CreditCode")) {
				Corp_CreditCode = branch.getString("corp_CreditCode");
			}
			// 注册资本
			String Corp_RegistCapi = "";
			if (branch.has("corp_RegistCapi")) {
				Corp_RegistCapi = branch.getString("corp_RegistCapi");
			}
			// 企业类型
			String Corp_EconKind = "";
			if (branch.has("corp_EconKind")) {
				Corp_EconKind = branch.getString("corp_EconKind");
			}
			// 住所
			String Corp_Address = "";
			if (branch.has("corp_Address")) {
				Corp_Address = branch.getString("corp_Address");
			}

			// The registration section always gets five rows in this order: capital, legal person,
			// start date and status; registration number, organization code, credit code and
			// company type; business scope; address; business period, approval date and
			// registering authority.
			ArrayList<CompanyDetailInfo> array1 = new ArrayList<CompanyDetailInfo>();
			CompanyDetailInfo model1_1 = new CompanyDetailInfo();
			model1_1.setRegistAccount(Corp_RegistCapi);
			model1_1.setType(CompanyDetailInfo.TYPE_8_TEXT);
			model1_1.setArtificialPerson(Corp_OperName);
			model1_1.setEstablishmentDate(Corp_StartDate);
			model1_1.setOperatingState(Corp_Status);
			array1.add(model1_1);
			CompanyDetailInfo model1_2 = new CompanyDetailInfo();
			model1_2.setRegisterNo(Corp_RegNo);
			model1_2.setType(CompanyDetailInfo.TYPE_8_TEXT);
			model1_2.setOrganizationCode(Corp_OrgNo);
			model1_2.setSocialCreditCode(Corp_CreditCode);
			model1_2.setCompanyType(Corp_EconKind);
			array1.add(model1_2);
			CompanyDetailInfo model2 = new CompanyDetailInfo();
			model2.setBusiness(Corp_Scope);
			model2.setType(CompanyDetailInfo.TYPE_2_V_TEXT);
			array1.add(model2);
			CompanyDetailInfo model3_5 = new CompanyDetailInfo();
			model3_5.setLocation(Corp_Address);
			model3_5.setType(CompanyDetailInfo.TYPE_2_V_TEXT);
			array1.add(model3_5);
			CompanyDetailInfo model3 = new CompanyDetailInfo();
			// Both ends are normalized to "" so the period can be built by simple concatenation.
			if (StringUtils.isEmpty(Corp_TermStart)) {
				Corp_TermStart = "";
			}
			if (StringUtils.isEmpty(Corp_TeamEnd)) {
				Corp_TeamEnd = "";
			}
			// Only when both ends are empty is the period left blank. Start "A" with an empty end
			// gives "A 至 ", and an empty start with end "B" gives " 至 B".
			if (StringUtils.isEmpty(Corp_TermStart)
					&& StringUtils.isEmpty(Corp_TeamEnd)) {
				model3.setBusinessPeriod("");
			} else {
				model3.setBusinessPeriod(Corp_TermStart + " 至 "
						+ Corp_TeamEnd);
			}
			model3.setType(CompanyDetailInfo.TYPE_8_TEXT);
			model3.setDevelopmentDate(Corp_CheckDate);
			model3.setRegisteOrganization(Corp_BelongOrg);
			array1.add(model3);
			bean.setArrayList(array1);
			// The registration section is added before the three sub-sections, which keeps it
			// first in the list.
			sections.add(bean);
			addPartners(branch);
			addMembers(branch);
			addBranches(branch);
		}
	}

	/**
	 * 股东,股东持股,股东信息列表
	 *
	 * @throws Exception
	 */
	private void addPartners(JSONObject json) throws Exception {
		// Builds the shareholder section, one TYPE_PARTNER row per entry of corp_Partners.
		CompanyDetailInfoListBean bean = new CompanyDetailInfoListBean();
		bean.setType(CompanyDetailInfoListBean.TYPE_LAN);
		bean.setTitle(context.getString(R.string.partner_info));

		ArrayList<CompanyDetailInfo> array1 = new ArrayList<CompanyDetailInfo>();
		// A missing corp_Partners key returns before anything is added, so the partner section is
		// left out entirely rather than shown empty.
		if (!json.has("corp_Partners")) {
			return;
		}
		// 字段为空时仍添加一个空列表的分组
		if (!StringUtils.isEmpty(json.get("corp_Partners").toString())) {
			// getJSONArray throws if the value is not an array, for example a plain string. That
			// exception makes parseDetail report -1.
			JSONArray array = json.getJSONArray("corp_Partners");
			for (int i = 0; i < array.length(); i++) {
				JSONObject branch = array.getJSONObject(i);
				// 编号
				String idx = null;
				if (branch.has("idx")) {
					idx = branch.getString("idx");
				}

				// 企业key值
				String Corp_Key = null;
				if (branch.has("corp_Key")) {
					Corp_Key = branch.getString("corp_Key");
				}
				// 所属公司key值
				String Owner_Corp_Key = null;
				if (branch.has("owner_corp_Key")) {
					Owner_Corp_Key = branch.getString("owner_corp_Key");
				}
				// 股东姓名或名称
				String Corp_StockName = null;
				if (branch.has("corp_StockName")) {
					Corp_StockName = branch.getString("corp_StockName");
				}
				// 股东类型
				String Corp_StockType = null;
				if (branch.has("corp_StockType")) {
					Corp_StockType = branch.getString("corp_StockType");
				}
				String Corp_ShoudDate = null;
				if (branch.has("corp_ShoudDate")) {
					Corp_ShoudDate = branch.getString("corp_ShoudDate");
				}
				// 投资方
				String Corp_InvestName = null;
				if (branch.has("corp_InvestName")) {
					Corp_InvestName = branch.getString("corp_InvestName");
				}
				// 应缴额
				String Corp_ShouldCapi = null;
				if (branch.has("corp_ShouldCapi")) {
					Corp_ShouldCapi = branch.getString("corp_ShouldCapi");
				}
				String Corp_IdentifyNo = null;
				if (branch.has("corp_IdentifyNo")) {
					Corp_IdentifyNo = branch.getString("corp_IdentifyNo");
				}
				// 占股比例
				String Corp_StockPercent = null;
				if (branch.has("corp_StockPercent")) {
					Corp_StockPercent = branch.getString("corp_StockPercent");
				}
				// 投资方类型
				String Corp_InvestType = null;
				if (branch.has("corp_InvestType")) {
					Corp_InvestType = branch.getString("corp_InvestType");
				}
				// 已缴金额
				String Corp_RealCapi = null;
				if (branch.has("corp_RealCapi")) {
					Corp_RealCapi = branch.getString("corp_RealCapi");
				}
				// 缴资时间
				String Corp_CapiDate = null;
				if (branch.has("corp_CapiDate")) {
					Corp_CapiDate = branch.getString("corp_CapiDate");
				}
				// 股东证件
				String Corp_IdentifyType = null;
				if (branch.has("corp_IdentifyType")) {
					Corp_IdentifyType = branch.getString("corp_IdentifyType");
				}
				// 股东地址
				String Corp_Address = null;
				if (branch.has("corp_Address")) {
					Corp_Address = branch.getString("corp_Address");
				}

				CompanyDetailInfo model = new CompanyDetailInfo();
				model.setCorpKey(Corp_Key);
				model.setOwnerCorpKey(Owner_Corp_Key);

				model.setId(idx);
				model.setPartnerScript(Corp_StockName);

				model.setCorp_ShoudDate(Corp_ShoudDate);
				model.setCorp_InvestName(Corp_InvestName);
				model.setCorp_ShouldCapi(Corp_ShouldCapi);
				model.setCorp_IdentifyNo(Corp_IdentifyNo);
				model.setCorp_StockPercent(Corp_StockPercent);
				model.setCorp_InvestType(Corp_InvestType);
				model.setCorp_RealCapi(Corp_RealCapi);
				model.setCorp_CapiDate(Corp_CapiDate);
				model.setCorp_IdentifyType(Corp_IdentifyType);
				model.setCorp_Address(Corp_Address);

				// A missing stock type, or the text "null" in any case, is treated as 自然人.
				// Shareholders without a type therefore display and classify as natural persons.
				if (Corp_StockType == null || "null".equalsIgnoreCase(Corp_StockType)) {
					Corp_StockType = "自然人";
				}
				model.setPartnerName(Corp_StockType);
				/**
				 * 自然人股东标记为类型91
				 */
				if (Corp_StockType != null && Corp_StockType.contains("自然人")) {
					model.setPartnerType(CompanyDetailInfo.PARTNER_TYPE_PERSON);
				}
				model.setType(CompanyDetailInfo.TYPE_PARTNER);
				array1.add(model);

			}
		}
		// Reached when the key exists, so the section is added even if its row list is empty.
		bean.setArrayList(array1);
		sections.add(bean);
	}

	/**
	 * 主要成员add
	 *
	 * @param json
	 * @throws Exception
	 */
	private void addMembers(JSONObject json) throws Exception {
		// Builds the main-members section, one TYPE_2_H_TEXT row per entry of corp_Employees,
		// carrying name and job.
		CompanyDetailInfoListBean bean = new CompanyDetailInfoListBean();
		bean.setType(CompanyDetailInfoListBean.TYPE_ZS);
		bean.setTitle(context.getString(R.string.main_member));

		ArrayList<CompanyDetailInfo> array1 = new ArrayList<CompanyDetailInfo>();
		// As with partners, a missing key drops the whole section, while an existing but empty
		// value yields a titled section with no rows.
		if (!json.has("corp_Employees")) {
			return;
		}
		if (!StringUtils.isEmpty(json.get("corp_Employees").toString())) {
			// Each array element must be a JSON object. getJSONObject throws otherwise, and that
			// failure becomes -1 in parseDetail.
			JSONArray array = json.getJSONArray("corp_Employees");
			for (int i = 0; i < array.length(); i++) {
				JSONObject branch = array.getJSONObject(i);
				String idx = null;
				if (branch.has("idx")) {
					idx = branch.getString("idx");// 编号
				}
				String Corp_Key = null;
				if (branch.has("corp_Key")) {
					Corp_Key = branch.getString("corp_Key");// 公司key值
				}
				String Emp_Name = null;
				if (branch.has("emp_Name")) {
					Emp_Name = branch.getString("emp_Name");// 姓名
				}
				String Emp_Job = null;
				if (branch.has("emp_Job")) {
					Emp_Job = branch.getString("emp_Job");// 职位
				}

				CompanyDetailInfo model = new CompanyDetailInfo();
				model.setId(idx);
				model.setMemberName(Emp_Name);
				model.setType(CompanyDetailInfo.TYPE_2_H_TEXT);
				model.setProfessional(Emp_Job);
				array1.add(model);
			}
		}
		bean.setArrayList(array1);
		sections.add(bean);
	}

	/**
	 * 分支机构add
	 *
	 * @param json
	 * @throws Exception
	 */
	private void addBranches(JSONObject json) throws Exception {
		// Builds the branch section, one TYPE_2_H_TEXT row per entry of corp_Branches. Each row
		// carries the branch's idx and name.
		CompanyDetailInfoListBean bean = new CompanyDetailInfoListBean();
		bean.setType(CompanyDetailInfoListBean.TYPE_CS);
		bean.setTitle(context.getString(R.string.branch));

		ArrayList<CompanyDetailInfo> array1 = new ArrayList<CompanyDetailInfo>();

		// A missing key omits the section. This is the last section appended, so it is always at
		// the end of the list when present.
		if (!json.has("corp_Branches")) {
			return;
		}
		if (!StringUtils.isEmpty(json.get("corp_Branches").toString())) {
			JSONArray array = json.getJSONArray("corp_Branches");
			for (int i = 0; i < array.length(); i++) {
				JSONObject branch = array.getJSONObject(i);
				String idx = null;
				if (branch.has("idx")) {
					idx = branch.getString("idx");// 编号
				}
				String Corp_Key = null;
				if (branch.has("corp_Key")) {
					Corp_Key = branch.getString("corp_Key");// 公司key值
				}
				String Owner_Corp_Key = null;
				if (branch.has("owner_corp_Key")) {
					Owner_Corp_Key = branch.getString("owner_corp_Key");// 归属key值
				}
				String Bra_Name = null;
				if (branch.has("bra_Name")) {
					Bra_Name = branch.getString("bra_Name");// 分支机构名称
				}

				// Each row carries only idx and the branch name. The keys read above are not
				// copied onto the model.
				CompanyDetailInfo model = new CompanyDetailInfo();
				model.setId(idx);
				model.setBranchName(Bra_Name);
				model.setType(CompanyDetailInfo.TYPE_2_H_TEXT);
				array1.add(model);
			}
		}
		bean.setArrayList(array1);
		sections.add(bean);
	}
}
