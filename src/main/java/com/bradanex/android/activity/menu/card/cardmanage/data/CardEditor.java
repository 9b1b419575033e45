/*
 * Keeps the fields of one card being edited in a single shared object and, on save, uploads the
 * card's moment images before sending the card to the server. Screens fill the fields through the
 * setters. save() shows a progress dialog and uploads the image paths. On success it swaps in the
 * uploaded paths and builds one of three JSON payloads: favorites, edit or create. It then hands
 * that payload to a submitter, whose callback previews the card, finishes the activity and drops
 * the shared instance. setActivity must come before save or showLabelPicker, because dialogs,
 * toasts, requests and the picker all use that activity.
 */
package com.bradanex.android.activity.menu.card.cardmanage.data;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bradanex.android.activity.web.NewCardWebView;
import com.bradanex.android.app.MyApplicationTools;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.CommonLabelBean;
import com.bradanex.android.bean.CradDetailBean;
import com.bradanex.android.bean.CradListBean;
import com.bradanex.android.bean.WondmomBean;
import com.bradanex.android.bean.KeyValue;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.card.FavoriteSubmitter;
import com.bradanex.android.common.logic.card.CardSubmitter;
import com.bradanex.android.common.logic.company.ImageUploader;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.ShareUtil;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.manager.CommonLabelManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardEditor {

	/**
	 * Shared editor returned by getInstance; clearInstance drops it after a successful submit, so
	 * the next getInstance starts from default field values.
	 */
	private static CardEditor instance;
	/**
	 * Context for dialogs, toasts, upload and submit requests, the picker and the preview launch;
	 * supplied through setActivity.
	 */
	private Activity activity;
	/**
	 * When true, the upload callback always builds buildFavoriteJson and sends it through
	 * FavoriteSubmitter, whatever cardType is.
	 */
	private boolean saveToFavorites;
	/**
	 * Written as card_type in every payload; when not saving to favorites, value 1 selects
	 * buildEditJson and any other value selects buildCreateJson.
	 */
	private int cardType;

	// 通用个人信息
	private CradDetailBean myCorp;
	/**
	 * Each entry with a non-empty name becomes one invest_corp item in the company array.
	 */
	private CradListBean investCorps;
	/**
	 * Names are joined into the "partners" value only when the partners string is empty.
	 */
	private CradListBean partnerCorps;
	/**
	 * When its content is non-empty, it replaces introduction as enterprise_introduction.
	 */
	private CradDetailBean companyIntro;
	private String fullName = "";
	private String mobile = "";
	private String wechatNum = "";
	private String qqNum = "";
	private String email = "";
	private int gender = 1; // 性别
	private int cardLayout;
	private int phoneShow = 0; // 是否显示手机号
	/**
	 * Sent only in the favorites payload.
	 */
	private String otherCreateNum = "";
	private String title = "";
	private String companyName = "";
	private String phone = ""; // 电话号码
	private String fax = ""; // 传真号码
	private String address = ""; // 地址
	private String personalStyle = ""; // 个人风格
	private String introduction = ""; // 简介
	/**
	 * When non-empty, it is sent as-is and partnerCorps is ignored.
	 */
	private String partners = "";
	private String avatar = ""; // 头像
	/**
	 * Image URLs here are collected for upload and then overwritten in place with the uploaded
	 * paths; entries without an image take no part in the upload.
	 */
	private ArrayList<WondmomBean> wonderfulMoments; // 精彩瞬间
	private String templateCode = "";
	/**
	 * Added as card_key only when non-empty, in all three payloads.
	 */
	private String cardKey;
	private String memo = "";

	// 简历
	private ArrayList<KeyValue> expectedIndustries; // 期望从事行业
	/**
	 * Its key is sent as "name" and its value as "idx" under highest_eduction_degree.
	 */
	private KeyValue education; // 学历学位
	private String expectedSalary = ""; // 期望薪资
	private String jobName = "";
	private String major = "";
	private String workingLife = ""; // 工作年限
	private String jobStatus = ""; // 求职状态
	private String workCity = ""; // 期望工作城市
	private String advantage = ""; // 自我评价
	private String university = ""; // 学习院校
	private KeyValue jobType;

	/**
	 * Each date is split on '-' into start_time and end_time; getOtherInfo becomes project_role.
	 */
	private ArrayList<CradDetailBean> projectExperiences; // 项目经历
	/**
	 * Each entry becomes one work_experiences object with a nested job_company holding name and
	 * corp_key.
	 */
	private ArrayList<CradDetailBean> workExperiences; // 工作经历

	// 取下拉框标签
	List<Integer> labelParentIds = new ArrayList<Integer>();
	ArrayList<String> labelNames = new ArrayList<String>();
	/**
	 * Second picker column for typeID 1, with one inner list per cached label; loadLabelItems
	 * appends to it.
	 */
	private ArrayList<ArrayList<String>> labelItems = new ArrayList<ArrayList<String>>();
	/**
	 * Created on demand and set to null on dismiss, so the next showLabelPicker builds a new
	 * picker.
	 */
	private OptionsPickerView picker;

	public String getJobName() {
		return jobName;
	}

	public void setOtherCreateNum(String otherCreateNum) {
		this.otherCreateNum = otherCreateNum;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public ArrayList<KeyValue> getExpectedIndustries() {
		return expectedIndustries;
	}

	public void setExpectedIndustries(ArrayList<KeyValue> expectedIndustries) {
		this.expectedIndustries = expectedIndustries;
	}

	public String getExpectedSalary() {
		return expectedSalary;
	}

	public void setExpectedSalary(String expectedSalary) {
		this.expectedSalary = expectedSalary;
	}

	public CradDetailBean getCompanyIntro() {
		return companyIntro;
	}

	public void setCompanyIntro(CradDetailBean companyIntro) {
		this.companyIntro = companyIntro;
	}

	public int getCardLayout() {
		return cardLayout;
	}

	public void setCardLayout(int cardLayout) {
		this.cardLayout = cardLayout;
	}

	public CradListBean getPartnerCorps() {
		return partnerCorps;
	}

	public void setPartnerCorps(CradListBean partnerCorps) {
		this.partnerCorps = partnerCorps;
	}

	public CradListBean getInvestCorps() {
		return investCorps;
	}

	public void setInvestCorps(CradListBean investCorps) {
		this.investCorps = investCorps;
	}

	public CradDetailBean getMyCorp() {
		return myCorp;
	}

	public void setMyCorp(CradDetailBean myCorp) {
		this.myCorp = myCorp;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public int getPhoneShow() {
		return phoneShow;
	}

	public void setPhoneShow(int phoneShow) {
		this.phoneShow = phoneShow;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getWechatNum() {
		return wechatNum;
	}

	public void setWechatNum(String wechatNum) {
		this.wechatNum = wechatNum;
	}

	public String getQqNum() {
		return qqNum;
	}

	public void setQqNum(String qqNum) {
		this.qqNum = qqNum;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPersonalStyle() {
		return personalStyle;
	}

	public void setPersonalStyle(String personalStyle) {
		this.personalStyle = personalStyle;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public ArrayList<WondmomBean> getWonderfulMoments() {
		return wonderfulMoments;
	}

	public void setWonderfulMoments(ArrayList<WondmomBean> wonderfulMoments) {
		this.wonderfulMoments = wonderfulMoments;
	}

	public void setTemplateCode(String templateCode) {
		this.templateCode = templateCode;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setCardType(int cardType) {
		this.cardType = cardType;
	}

	public void setSaveToFavorites(boolean saveToFavorites) {
		this.saveToFavorites = saveToFavorites;
	}

	public void setCardKey(String cardKey) {
		this.cardKey = cardKey;
	}

	public String getPartners() {
		return partners;
	}

	public void setPartners(String partners) {
		this.partners = partners;
	}

	// 学历学位获取和设置方法
	public KeyValue getEducation() {
		return education;
	}

	public void setEducation(KeyValue education) {
		this.education = education;
	}

	public String getMajor() {
		return major;
	}

	public void setMajor(String major) {
		this.major = major;
	}

	public String getWorkingLife() {
		return workingLife;
	}

	public void setWorkingLife(String workingLife) {
		this.workingLife = workingLife;
	}

	public String getJobStatus() {
		return jobStatus;
	}

	public void setJobStatus(String jobStatus) {
		this.jobStatus = jobStatus;
	}

	public String getWorkCity() {
		return workCity;
	}

	public void setWorkCity(String workCity) {
		this.workCity = workCity;
	}

	public ArrayList<CradDetailBean> getProjectExperiences() {
		return projectExperiences;
	}

	public void setProjectExperiences(
			ArrayList<CradDetailBean> projectExperiences) {
		this.projectExperiences = projectExperiences;
	}

	public ArrayList<CradDetailBean> getWorkExperiences() {
		return workExperiences;
	}

	public void setWorkExperiences(ArrayList<CradDetailBean> workExperiences) {
		this.workExperiences = workExperiences;
	}

	public String getAdvantage() {
		return advantage;
	}

	public void setAdvantage(String advantage) {
		this.advantage = advantage;
	}

	public String getUniversity() {
		return university;
	}

	public void setUniversity(String university) {
		this.university = university;
	}

	public KeyValue getJobType() {
		return jobType;
	}

	public void setJobType(KeyValue jobType) {
		this.jobType = jobType;
	}

	/**
	 * Synchronized lazy creation: callers get the same object until clearInstance drops the static
	 * reference.
	 */
	public static synchronized CardEditor getInstance() {
		if (instance == null) {
			instance = new CardEditor();
		}
		return instance;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Drops only the static reference and leaves this object's fields alone; code that still holds
	 * this object keeps seeing the old state.
	 */
	public void clearInstance() {
		if (instance != null) {
			instance = null;
		}
	}

	// 保存数据
	public void save() {
		// Returns at once. The outcome arrives later through toasts and the uploader and submitter
		// callbacks.
		uploadImagesThenSave();
	}

	/**
	 * The boolean result is always false, and save ignores it.
	 */
	private boolean uploadImagesThenSave() {

		// Only non-empty image URLs, in wonderfulMoments order; the uploader is called even when
		// the list is empty.
		List<String> paths = collectImagePaths();
		String msg = "正在保存，请稍后！";
		// The dialog stays up until the upload fails or a submitter callback cancels it.
		DialogUtil.showProgressDialog(activity,msg);
		ImageUploader uploader = new ImageUploader();
		uploader.uploadImages(activity, paths, new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				// -1 means the upload failed. 0 means success, with msg.obj holding the uploaded
				// paths.
				switch (msg.what) {
				case -1:
					ToastUtil.show(activity, "图片上传失败，请稍后再试！");
					DialogUtil.cancelProgressDialog();
					break;
				case 0:
					if (msg.obj != null) {
						// Any "?" suffix is removed from each uploaded path before it is stored.
						List<String> localPaths = toLocalPaths((List<String>) msg.obj);
						// i carries over between uploaded paths, so each path goes to the next
						// moment that has an image. This relies on the uploader returning paths in
						// the order they were submitted. Example: moments A(img), B(none), C(img)
						// with paths p1, p2: A gets p1 and i becomes 1; B is skipped; C gets p2.
						int i = 0;
						for (int j = 0; j < localPaths.size(); j++) {
							String imgPath = localPaths.get(j);
							for (; i < wonderfulMoments.size(); i++) {
								WondmomBean wm = wonderfulMoments.get(i);
								if (!StringUtils.isEmpty(wm.getImageUrl())) {
									wm.setImageUrl(imgPath);
									// The break skips the for-loop increment, so this increment
									// moves i past the moment just filled.
									i++;
									break;
								}
							}
						}
					}
					// 保存
					if (saveToFavorites) {
						String favoriteJson = buildFavoriteJson();
						if (!StringUtils.isEmpty(favoriteJson)) {
							uploadToFavorites(favoriteJson);
						}
					} else {
						String cardJson;
						if (cardType == 1) {
							cardJson = buildEditJson();
						} else {
							cardJson = buildCreateJson();
						}
						if (!StringUtils.isEmpty(cardJson)) {
							submitCardData(cardJson);
						}
					}
					break;
				default:
					break;
				}
				return false;
			}
		});
		return false;
	}

	/**
	 * localPath holds the JSON payload string built by one of the build methods.
	 */
	private void submitCardData(String localPath) {
		CardSubmitter submitter = new CardSubmitter();
		submitter.request(activity, new String[] { localPath },
				new Handler.Callback() {
					@Override
					public boolean handleMessage(Message msg) {
						// Every branch, including unknown codes, falls through to
						// cancelProgressDialog below.
						switch (msg.what) {
						case -1:
							ToastUtil.show(activity, "上传失败，请稍后再试！");
							break;
						case 0:
							ToastUtil.show(activity, "保存成功!");
							String card_key = (String) msg.obj;
							if (!StringUtils.isEmpty(card_key)) {
							    // Closes any open NewCardWebView before previewCard opens a new
							    // one for the returned key.
							    MyApplicationTools.getApplication().destorySpecifyActivity("NewCardWebView");
								previewCard(card_key);
							}
							MyApplicationTools.getApplication().destorySpecifyActivity("SelectCardModelActivity");
							// Finishes the editing screen whether or not a card key came back.
							activity.finish();
							// Resets the shared editor; this object is still running, so it still
							// holds its fields and activity until the callback returns.
							CardEditor.getInstance().clearInstance();
							break;
						default:
							break;
						}
						DialogUtil.cancelProgressDialog();
						return false;
					}
				});
	}

	/**
	 * Matches submitCardData, except that it does not close an open NewCardWebView before
	 * previewing.
	 */
	private void uploadToFavorites(String data) {
		FavoriteSubmitter submitter = new FavoriteSubmitter();
		submitter.request(activity, new String[] { data }, new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case -1:
					ToastUtil.show(activity, "上传失败，请稍后再试！");
					break;
				case 0:
					ToastUtil.show(activity, "保存成功，请在名片收藏夹中查看！");
					String card_key = (String) msg.obj;
					if (!StringUtils.isEmpty(card_key)) {
						previewCard(card_key);
					}
					MyApplicationTools.getApplication().destorySpecifyActivity("SelectCardModelActivity");
					activity.finish();
					CardEditor.getInstance().clearInstance();
					break;
				default:
					break;
				}
				DialogUtil.cancelProgressDialog();
				return false;
			}
		});
	}

	private void previewCard(String card_key) {
		// open new webview, load card preview url
		ShareUtil shareUtil = ShareUtil.getInstance(activity);
		// The preview URL comes from ShareUtil for the given key, and the key is also passed on to
		// the web view.
		openPreview(shareUtil.getCardUrl(card_key), card_key);
	}

	private void openPreview(String url, String card_key) {
		Intent i = new Intent();
		i.putExtra("title", "名片预览");
		i.putExtra("url", url);
		i.putExtra("card_key", card_key);
		// Tells NewCardWebView to open in preview mode, under the title set above.
		i.putExtra("isShowPreview", true);
		BaseActivity.start(activity,i, NewCardWebView.class);
	}

	/**
	 * The order of this list is the order the upload callback later relies on to assign the
	 * uploaded paths.
	 */
	private List<String> collectImagePaths() {
		List<String> list = new ArrayList<String>();
		if (wonderfulMoments != null) {
			for (WondmomBean wm : wonderfulMoments) {
				if (!StringUtils.isEmpty(wm.getImageUrl())) {
					list.add(wm.getImageUrl());
				}
			}
		}
		return list;
	}

	/**
	 * Builds {"data":{card_type, card_layout, other_create_num, self_usr_key, card_key?,
	 * company:[my_corp, invest_corp...], content:{personal fields}}}. If an exception is thrown
	 * before "data" is set, the result is "{}".
	 */
	private String buildFavoriteJson() {

		JSONObject dataJson = new JSONObject(); // "data"节点
		JSONObject cardJson = new JSONObject(); // "data"节点下
		JSONArray companyJson = new JSONArray(); // "company"数组节点
		JSONObject content = new JSONObject(); // "content"节点

		try { // "data"节点下
			cardJson.put("card_type", cardType);
			cardJson.put("card_layout", cardLayout);
			cardJson.put("other_create_num", otherCreateNum); // 标识
			cardJson.put("self_usr_key", Constants.USER_KEY);
			if (!StringUtils.isEmpty(cardKey)) {
				cardJson.put("card_key", cardKey);
			}
			addMyCorpEntry(companyJson);
			addInvestCorpEntries(companyJson);
			cardJson.put("company", companyJson); // company

			// "data"节点下的"content"节点
			putPersonalFields(content);
			cardJson.put("content", content);

			dataJson.put("data", cardJson);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataJson.toString();
	}

	/**
	 * Same shape as buildFavoriteJson, but with usr_key in place of self_usr_key and no
	 * other_create_num.
	 */
	private String buildEditJson() {
		JSONObject dataJson = new JSONObject(); // "data"节点
		JSONObject cardJson = new JSONObject(); // "data"节点下
		JSONArray companyJson = new JSONArray(); // "company"数组节点
		JSONObject content = new JSONObject(); // "content"节点
		try { // "data"节点下
			cardJson.put("card_type", cardType);
			cardJson.put("card_layout", cardLayout);
			cardJson.put("usr_key", Constants.USER_KEY);
			if (!StringUtils.isEmpty(cardKey)) {
				cardJson.put("card_key", cardKey);
			}
			addMyCorpEntry(companyJson);
			addInvestCorpEntries(companyJson);
			cardJson.put("company", companyJson); // company
			// "data"节点下的"content"节点
			putPersonalFields(content);
			cardJson.put("content", content);
			dataJson.put("data", cardJson);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataJson.toString();
	}

	/**
	 * Builds a "data" object with card_type, optional card_key, usr_key, card_layout and resume
	 * content, and no company array. If an exception is thrown before "data" is set, the result is
	 * "{}".
	 */
	private String buildCreateJson() {
		JSONObject dataJson = new JSONObject(); // "data"节点
		JSONObject cardJson = new JSONObject(); // "data"节点下
		JSONObject content = new JSONObject(); // "content"节点
		try { // "data"节点下
			cardJson.put("card_type", cardType);
			if (!StringUtils.isEmpty(cardKey)) {
				cardJson.put("card_key", cardKey);
			}
			cardJson.put("usr_key", Constants.USER_KEY);
			cardJson.put("card_layout", cardLayout);
			// "content"
			putResumeFields(content);
			cardJson.put("content", content);
			dataJson.put("data", cardJson);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataJson.toString();
	}

	/**
	 * 将图片路径集合中每个路径"?"之后的部分去掉
	 */
	public List<String> toLocalPaths(List<String> list) {

		ArrayList<String> newPaths = new ArrayList<String>();
		for (String path : list) {
			String newPath;
			Log.v("result", "path = " + path);
			String token = "?";
			if (path.contains(token)) {
				newPath = path.substring(0, path.indexOf(token));
			} else {
				newPath = path;
			}
			Log.v("result", "newPath = " + newPath);
			newPaths.add(newPath);
		}
		return newPaths;
	}

	// 增加"my_corp"字段到企业信息字段中
	private void addMyCorpEntry(JSONArray jsArray) throws Exception {

		JSONObject entry = new JSONObject();
		if (myCorp != null) {
			String my_corpName = myCorp.getContent();
			// Each missing value is written as "" so the key is always present.
			entry.put("corp_name",
					StringUtils.isEmpty(my_corpName) ? "" : my_corpName);
			String my_corpKey = myCorp.getCorp_key();
			entry.put("corp_key", StringUtils.isEmpty(my_corpKey) ? "" : my_corpKey);
			String uuid = myCorp.getUuid();
			entry.put("uuid", StringUtils.isEmpty(uuid) ? "" : uuid);
			String encryptKey = myCorp.getCorp_key_encrypt();
			entry.put("corp_key_encrypt",
					StringUtils.isEmpty(encryptKey) ? "" : encryptKey);

		}
		entry.put("model_name", "my_corp");
		jsArray.put(entry);

	}

	// "invest_corp"字段到企业信息字段中
	private void addInvestCorpEntries(JSONArray jsArray) throws Exception {

		// A null investCorps adds nothing; otherwise the list from getCradDetailBeans is iterated
		// directly.
		if (investCorps != null) {
			List<CradDetailBean> list = investCorps.getCradDetailBeans();

			for (CradDetailBean corp : list) {
				JSONObject entry = new JSONObject();
				String corpName = corp.getName();
				// Entries with an empty name are skipped completely, so the array may have fewer
				// items than the list.
				if (!StringUtils.isEmpty(corpName)) {
					entry.put("corp_name", corpName);
					String key = corp.getCorp_key();
					entry.put("corp_key", StringUtils.isEmpty(key) ? ""
							: key);
					String uuid = corp.getUuid();
					entry.put("uuid", StringUtils.isEmpty(uuid) ? "" : uuid);
					String encryptKey = corp.getCorp_key_encrypt();
					entry.put("corp_key_encrypt",
							StringUtils.isEmpty(encryptKey) ? "" : encryptKey);
					entry.put("model_name", "invest_corp");
					jsArray.put(entry);
				}
			}
		}
	}

	/**
	 * Fills the content of the favorites and edit payloads; buildPartnersString and
	 * buildMomentsArray supply the derived fields.
	 */
	private void putPersonalFields(JSONObject content) throws Exception {

		content.put("gender", gender); // 性别
		content.put("template_code", templateCode);
		content.put("wechat_num", wechatNum);
		content.put("qq_num", qqNum);
		content.put("phone_show", phoneShow);
		content.put("address", address);
		content.put("mobile", mobile);
		content.put("personal_style", personalStyle);
		if (companyIntro != null && !StringUtils.isEmpty(companyIntro.getContent())) {
			content.put("enterprise_introduction",
					companyIntro.getContent());
		} else {
			content.put("enterprise_introduction", introduction);
		}
		content.put("avatar", avatar);
		content.put("title", title);
		content.put("full_name", fullName);
		content.put("phone", phone);
		content.put("partners", buildPartnersString());
		content.put("wonderful_moments", buildMomentsArray());
		content.put("fax", fax);
		content.put("email", email);
	}

	/**
	 * Uses partners when it is non-empty. Otherwise it joins the partnerCorps names. Example:
	 * partners "" with corps X and Y gives "X,Y"; with no corps it gives "".
	 */
	private String buildPartnersString() {
		List<String> partnerList = new ArrayList<>();
		String partnersStr;
		if (!StringUtils.isEmpty(partners)) {
			partnersStr = partners;
		} else {
			if (partnerCorps != null && partnerCorps.getCradDetailBeans() != null
					&& partnerCorps.getCradDetailBeans().size() > 0) {
				List<CradDetailBean> pcs = partnerCorps.getCradDetailBeans();
				for (CradDetailBean partner : pcs) {
					partnerList.add(partner.getName());
				}
			}
			partnersStr = joinWithComma(partnerList);
		}
		return partnersStr;
	}

	/**
	 * Each moment gives one object, even an empty {} when it has neither text nor image, so array
	 * positions match wonderfulMoments.
	 */
	private JSONArray buildMomentsArray() throws Exception {
		JSONArray momArray = new JSONArray();
		if (wonderfulMoments != null) {
			for (WondmomBean wm : wonderfulMoments) {
				JSONObject moment = new JSONObject();
				if (!StringUtils.isEmpty(wm.getTextContent())) {
					moment.put("moment_content", wm.getTextContent());
				}
				if (!StringUtils.isEmpty(wm.getImageUrl())) {
					moment.put("monent_pic", wm.getImageUrl());
				}
				momArray.put(moment);
			}
		}
		return momArray;
	}

	/**
	 * Puts a comma between items, with none at the end. Example: ["a","b","c"] gives "a,b,c"; a
	 * null or empty list gives "".
	 */
	public String joinWithComma(List<String> list) {
		StringBuilder sb = new StringBuilder();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				if (i < list.size() - 1) {
					sb.append(list.get(i) + ",");
				} else {
					sb.append(list.get(i));
				}
			}
		}
		return sb.toString();
	}

	public List<Integer> getLabelParentIds() {
		return labelParentIds;
	}

	public ArrayList<ArrayList<String>> getLabelItems() {
		return labelItems;
	}

	public ArrayList<String> getLabelNames() {
		return labelNames;
	}

	/**
	 * Refills labelNames and labelParentIds from pickerLabel. type_id becomes the picker title.
	 * typeID 1 adds a second column from the cached label items. The listener gets the selection.
	 */
	public void showLabelPicker(boolean showSubLabel, ArrayList<CommonLabelBean> pickerLabel,
			String type_id, int typeID,
			OptionsPickerView.OnOptionsSelectListener listener) {
		if (picker == null) {
			picker = new OptionsPickerView<String>(activity);
		}

		if (labelNames != null && labelNames.size() != 0) {
			labelNames.clear();
		}

		if (labelParentIds != null) {
			labelParentIds.clear();
		}

		for (int i = 0; i < pickerLabel.size(); i++) {
			labelNames.add(pickerLabel.get(i).getLabelName());
			labelParentIds.add(Integer.valueOf(pickerLabel.get(i).getIdfather()));
		}

		// Removes "以上" from each name in place, keeping positions aligned with labelParentIds.
		// Example: "10年以上" becomes "10年".
		if (showSubLabel) {
			for (int i = 0; i < labelNames.size(); i++) {
				String string = labelNames.get(i);
				if (string.contains("以上")) {
					String newString = string.replace("以上", "");
					labelNames.remove(i);
					labelNames.add(i, newString);
				}
			}
		}

		// loadLabelItems runs only in the two-column case; other types show one column.
		if (typeID == 1) {
			loadLabelItems();
		}

		picker.setTitle(type_id);
		if (typeID == 1) {
			picker.setPicker(labelNames, labelItems, true);
		} else {
			picker.setPicker(labelNames, null, true);
		}
		picker.show();
		picker.setCyclic(false, true, true);
		// Preselects option index 1 in each column, and the last two columns are set to cycle.
		picker.setSelectOptions(1, 1, 1);
		picker.setOnoptionsSelectListener(listener);
		picker.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(Object o) {

				// Drops the picker when it is dismissed, so the next call builds a new one from
				// the current activity.
				picker.dismiss();
				picker = null;
			}
		});
	}

	/**
	 * Reads the cached label group stored under key 6 and appends one list of item names per
	 * label, matching the label order. Nothing is added when that group is missing.
	 */
	void loadLabelItems() {
		ArrayList<CommonLabelBean> labels = CommonLabelManager.getInstance(
				activity).getCacheHashMap().get(6);

		if (labels != null) {
			for (int i = 0; i < labels.size(); i++) {
				List<CommonLabelBean.LabelItemBean> itemBeans = labels.get(i).getmList();
				ArrayList<String> items = new ArrayList<String>();
				for (int j = 0; j < itemBeans.size(); j++) {
					items.add(itemBeans.get(j).getItemLabelName());
				}
				labelItems.add(items);
			}
		}
	}

	/**
	 * Fills the content of the create payload with resume fields. Education and job type become
	 * {name, idx} objects, left empty when unset.
	 */
	private void putResumeFields(JSONObject content) throws Exception {

		content.put("gender", gender); // 性别
		content.put("template_code", templateCode);
		content.put("wechat_num", wechatNum);
		content.put("qq_num", qqNum);
		content.put("phone_show", phoneShow);
		// 最高学历
		JSONObject eduJson = new JSONObject();
		if (education != null) {
			eduJson.put("name", education.getKey());
			eduJson.put("idx", education.getValue());
		}
		content.put("highest_eduction_degree", eduJson);
		// 期望职位标签
		JSONObject typeJson = new JSONObject();
		if (jobType != null) {
			typeJson.put("name", jobType.getKey());
			typeJson.put("idx", jobType.getValue());
		}
		content.put("job_type", typeJson);
		content.put("work_city", workCity);
		content.put("expected_salary", expectedSalary);
		content.put("advantage", advantage);
		content.put("mobile", mobile);
		content.put("avatar", avatar);
		// 教育背景
		JSONArray eduArray = new JSONArray();
		JSONObject eduObj = new JSONObject();
		eduObj.put("major", major);
		eduObj.put("university_name", university);
		eduArray.put(eduObj);
		content.put("educations_background", eduArray);
		content.put("working_life", workingLife);
		content.put("job_status", jobStatus);
		content.put("avatar", avatar);

		// Each of the helpers below writes its array under its own key, and each writes an empty
		// array when its list is null.
		putWorkExperiences(content);
		content.put("full_name", fullName);
		content.put("major", major);
		content.put("job_name", jobName);
		putExpectedIndustries(content);
		putProjectExperiences(content);
		content.put("wonderful_moments", buildMomentsArray());
		content.put("email", email);
	}

	/**
	 * Example date "2015.3-2018.6" gives start_time "2015.3" and end_time "2018.6". A date without
	 * '-' gives no time fields, and beyond the second part, further parts are ignored.
	 */
	private void putWorkExperiences(JSONObject content) throws Exception {
		JSONArray workExperArray = new JSONArray();
		if (workExperiences != null) {
			for (CradDetailBean cd : workExperiences) {
				JSONObject strObj = new JSONObject();
				if (!StringUtils.isEmpty(cd.getDate()) && cd.getDate().contains("-")) {
					String[] split = cd.getDate().split("-");
					if (split.length >= 2) {
						strObj.put("start_time", split[0]);
						strObj.put("end_time", split[1]);
					}
				}
				strObj.put("job_responsibility", cd.getDescript());
				strObj.put("job_title", cd.getTitle());

				JSONObject corpObj = new JSONObject();
				corpObj.put("corp_name", cd.getName());
				corpObj.put("corp_key", cd.getCorp_key());
				strObj.put("job_company", corpObj);
				workExperArray.put(strObj);
			}
		}
		content.put("work_experiences", workExperArray);
	}

	/**
	 * Each KeyValue becomes {name: key, idx: value}, in list order.
	 */
	private void putExpectedIndustries(JSONObject content) throws Exception {
		JSONArray eIndustryArray = new JSONArray();
		if (expectedIndustries != null) {
			for (KeyValue kv : expectedIndustries) {
				JSONObject kvObj = new JSONObject();
				kvObj.put("name", kv.getKey());
				kvObj.put("idx", kv.getValue());
				eIndustryArray.put(kvObj);
			}
		}
		content.put("expected_industry", eIndustryArray);
	}

	/**
	 * Dates split the same way as in putWorkExperiences. The title becomes project_name and the
	 * description becomes project_descreption.
	 */
	private void putProjectExperiences(JSONObject content) throws Exception {
		JSONArray projExperArray = new JSONArray();
		if (projectExperiences != null) {
			for (CradDetailBean cd : projectExperiences) {
				JSONObject strObj = new JSONObject();
				if (!StringUtils.isEmpty(cd.getDate()) && cd.getDate().contains("-")) {
					String[] split = cd.getDate().split("-");
					if (split.length >= 2) {
						strObj.put("start_time", split[0]);
						strObj.put("end_time", split[1]);
					}
				}
				strObj.put("project_role", cd.getOtherInfo());
				strObj.put("project_descreption", cd.getDescript());
				strObj.put("project_name", cd.getTitle());
				projExperArray.put(strObj);
			}
		}
		content.put("project_experiences", projExperArray);
	}
}
