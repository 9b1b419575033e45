/*
 * Builds and edits one contact card as a two-level list in which each group is a CradListBean and
 * each row is a CradDetailBean. The "type" extra picks the layout: 1 and 4 are business cards, 2
 * is social and 3 is job-seeking. When a local id is given, the card is reloaded from the server
 * instead. Taps and adapter callbacks open editor, picker, search, contact, camera, gallery and
 * crop screens, and onActivityResult writes each result back into mDataList by group and child
 * index. Save validates the card, uploads it, then either returns a card key or opens a web
 * preview.
 */
package com.bradanex.android.activity.menu.card;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bradanex.android.R;
import com.bradanex.android.activity.AddTextActivity;
import com.bradanex.android.activity.menu.edit.CommonLabelActivity;
import com.bradanex.android.activity.sort_list.PhoneSortListActivity;
import com.bradanex.android.activity.web.MyWebViewActivity;
import com.bradanex.android.adapter.CommonCradAdapter;
import com.bradanex.android.app.MyApplicationTools;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.CommonLabelBean;
import com.bradanex.android.bean.CradDetailBean;
import com.bradanex.android.bean.CradListBean;
import com.bradanex.android.bean.PersonalInfo;
import com.bradanex.android.bean.SerializableListBean;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.card.CardCacheUploader;
import com.bradanex.android.common.logic.card.CardDeleter;
import com.bradanex.android.common.logic.card.CardListLoader;
import com.bradanex.android.common.logic.card.CardParser;
import com.bradanex.android.common.logic.card.CardSaveLogic;
import com.bradanex.android.common.logic.card.UserKeyLoader;
import com.bradanex.android.common.util.BitmapUtil2;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.NetworkUtil;
import com.bradanex.android.common.util.ShareUtil;
import com.bradanex.android.common.util.StorageUtil;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.interf.IImageCallback;
import com.bradanex.android.interf.IPermissionCallback;
import com.bradanex.android.manager.CommonLabelManager;
import com.bradanex.android.view.ChooseItemDialog;
import com.bradanex.android.view.Crop.CropActivity;
import com.bradanex.android.view.MyExpandListView;
import com.bradanex.android.view.CommonDialog;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Receives the card adapter's callbacks (add, modify, select, addText, selectPhoneNum,
 * showSelectImagePopwindow) and IImageCallback.onResult for multi-image picks. The group order
 * built by setData, setData2 and setData3 is relied on by fixed indexes in addAddBt4*,
 * onActivityResult, init and compressImage.
 */
public class MySocialityCardActivity extends BaseActivity implements CommonCradAdapter.AddClick, IImageCallback {
	/**
	 * One fixed file on external storage receives each camera capture and is read back under the
	 * same name in onActivityResult, so each new photo overwrites the previous one.
	 */
	private final static String IMAGE_FILE_NAME = "bradanex_social_image.jpg";
	private TextView title_tv;
	private RelativeLayout back_layout;
	private TextView text_top_name;
	private MyExpandListView expandableListView;
	private CommonCradAdapter mAdapter = null;
	private ArrayList<CradListBean> mDataList;
	private ChooseItemDialog chooseItemDialog = null;// 选择图片对话框
	/**
	 * Request code for PhoneSortListActivity. Its "phoneNum" result is written into group 1, child
	 * 0.
	 */
	public static final int CONTACT_REQUEST_CODE = 11000;
	/**
	 * 修改成功是否返回请求码的标识加变量
	 */
	private boolean is_update = false;
	/**
	 * Records whether the photo sent to cropping came from the camera or the gallery.
	 */
	private int reqCode = 0;
	/**
	 * Uri of the last camera or gallery image. The CODE_IMGLIST_RESULT_REQ branch reads whatever
	 * value is stored here at the time.
	 */
	private Uri uri;
	/**
	 * Card kind from the launching intent: 1 business, 2 social, 3 job-seeking, 4 create business.
	 * It picks the template, title, adapter constructor, validation rules and upload type.
	 */
	private int type = -1;
	private int childType = -1;
	/**
	 * Forwarded unchanged to SelectImageListActivity in modify().
	 */
	private int operationType = -1;
	private ArrayList<CradListBean> pageList = null;
	private TextView mDeleteBt;
	/**
	 * Server id of an existing card. When it is non-empty, onCreate reloads the card and save
	 * passes it to the uploader. Both save and exit return it as "card_key" in preference to a
	 * newly generated key.
	 */
	private String localId;
	/**
	 * Key returned by a successful upload. It is attached to group 0 before any later save, and it
	 * is returned to the caller when localId is empty.
	 */
	private String card_key;
	private CommonDialog exitDialog = null;

	/**
	 * Target group and child for results of request 19 and CODE_INDUSTRY_LABEL. select() stores
	 * them before launching those screens because their results carry no position.
	 */
	private int my_pId = -1;
	private int my_cId = -1;
	// 当前用户信息
	PersonalInfo info = null;

	/**
	 * Child index in the last group that newly chosen images are inserted after, or whose image is
	 * replaced.
	 */
	private int mCurrentChildPosition = -1;
	// 选择图片的子项类型
	private int mCurrentImageChooseType = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_registe_info);
		// Read before any template is built, because setData/setData2/setData3 and initView all
		// branch on it.
		type = getIntent().getIntExtra("type", -1);
		childType = getIntent().getIntExtra("childType", -1);
		operationType = getIntent().getIntExtra("operationType", -1);
		mDataList = new ArrayList<CradListBean>();

		localId = getIntent().getStringExtra("local_id");

		// Must run before the templates are built, because setBaseInfo, setContactInfo and the
		// other builders prefill avatar, nickname and phone from info.
		getUserAvatar();

		// Type 2 gets the eight-group social template and type 3 the eight-group job template.
		// Types 1 and 4 prefer a list passed in "obj_company_create".
		if (type == 2) {
			this.setData();
		} else if (type == 3) {
			this.setData2();
		} else if (type == 1) {
			// Type 1 falls back to the blank seven-group business template when nothing is passed.
			// Type 4 has no fallback, so mDataList stays empty when the extra is absent.
			SerializableListBean sb = (SerializableListBean) getIntent().getSerializableExtra("obj_company_create");
			if (sb != null) {
				if (mDataList != null) {
					mDataList.clear();
					mDataList.addAll(sb.getCradListBeans());
				}
			} else {
				this.setData3();
			}
		} else if (type == 4) {
			SerializableListBean sb = (SerializableListBean) getIntent().getSerializableExtra("obj_company_create");
			if (sb != null) {
				if (mDataList != null) {
					mDataList.clear();
					mDataList.addAll(sb.getCradListBeans());
				}
			}
		}
		// Runs after mDataList is filled, because the adapter is built on this list and initView
		// expands groups by the count at that moment.
		this.initView();
		if (!StringUtils.isEmpty(localId)) {
			MyApplicationTools.isUploading = true;
			// 更新服务器数据
			updateDataByType(type, localId);
		}
		// Registers this activity as the application-wide image callback so that multi-image picks
		// reach onResult. onDestroy clears it again.
		MyApplicationTools application = (MyApplicationTools) getApplication();
		application.iImageCallback = this;
		exitDialog = new CommonDialog(this);
		// Created here, then set to null when the picker is dismissed. showSelectPopWindow
		// recreates it when needed.
		pvOptions = new OptionsPickerView<CommonLabelBean>(this);
	}

	private void getUserAvatar() {
		info = CommonUtils.getUserInfo(this);
	}

	@Override
	protected void onRestart() {

		super.onRestart();
	}

	private void updateDataByType(int cardType, String localCardId) {
		// Maps card type to the loader count: types 1 and 4 give 7, types 2 and 3 give 8, any
		// other type gives -1. The initial value 8 is overwritten in every branch.
		int listType = 8;
		switch (cardType) {
		case 1:
		case 4: // 商务名片列表
			listType = 7;
			break;
		case 2: // 社交名片列表
		case 3: // 求职名片列表
			listType = 8;
			break;
		default:
			listType = -1;
			break;
		}
		requestData(cardType, listType, localCardId);
	}

	/**
	 * Shows progress, asks CardListLoader for this one card id, and merges the result on the
	 * Handler callback. A what value of 0 with a non-null list replaces the page data. Any other
	 * outcome only dismisses the progress dialog.
	 */
	private void requestData(final int cardType, int listType, String localCardId) {
		showProgressDialog();

		CardListLoader loader = new CardListLoader();
		loader.setCount(listType);
		loader.setType(cardType);
		loader.request(this, new String[] { localCardId }, new Handler.Callback() {

			@SuppressWarnings("unchecked")
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					if (msg.obj != null) {
						List<CradListBean> tmp = (List<CradListBean>) msg.obj;
						// Placeholder children are added before the copy so that the adapter sees
						// them on this refresh.
						addAddButton(tmp, cardType);
						// The list is cleared and refilled rather than reassigned, which keeps the
						// same object that the adapter was built with so that refresh() shows the
						// new data.
						mDataList.clear();
						mDataList.addAll(tmp);
						mAdapter.refresh();
					}
					break;
				default:
					break;
				}
				cancleProgressDialog();
				return false;
			}
		});
	}

	/**
	 * Types 1 and 4 share the business layout. Any type outside 1 to 4 gets no placeholders.
	 */
	private void addAddButton(List<CradListBean> tmp, int cardType) {
		switch (cardType) {
		case 1: // 商务名片
		case 4: // 商务名片
			addAddBt4Business(tmp);
			break;
		case 2: // 社交名片
			addAddBt4Social(tmp);
			break;
		case 3: // 求职名片
			addAddBt4Job(tmp);
			break;
		default:
			break;
		}
	}

	/**
	 * 给商务名片详情添加add子项
	 * 
	 * @param tmp
	 */
	private void addAddBt4Business(List<CradListBean> tmp) {
		CradListBean cacheBean;
		List<CradDetailBean> cradDetailBeans;

		// The size check guards get(6). Groups 4, 5 and 6 follow the setData3 order: related
		// companies, partners and highlight moments. An empty group is rebuilt by the same setter
		// that makes the blank template, which installs one new detail list containing a single
		// template child.
		if (tmp.size() > 6) {

			// 向投资机构中添加 带add的 CradDetailBean
			cacheBean = tmp.get(4);
			cradDetailBeans = cacheBean.getCradDetailBeans();
			if (cradDetailBeans.size() <= 0) // 如果为空，则添加一个
				setTouziInfo(cacheBean);

			// 向合伙人中添加 带add的 CradDetailBean
			cacheBean = tmp.get(5);
			cradDetailBeans = cacheBean.getCradDetailBeans();
			if (cradDetailBeans.size() <= 0) // 如果为空，则添加一个
				setPatenrInfo(cacheBean);

			// 精彩瞬间
			cacheBean = tmp.get(6);
			cradDetailBeans = cacheBean.getCradDetailBeans();
			if (cradDetailBeans.size() <= 0) // 如果为空，则添加一个
				setWonderFul(cacheBean);
		}
	}

	/**
	 * 给社交名片详情添加add子项
	 * 
	 * @param tmp
	 */
	private void addAddBt4Social(List<CradListBean> tmp) {
		// Groups 6 and 7 are organisations and honours, as in setData. The hobby group (5) and
		// groups 0 to 2 are left as loaded. The size > 7 check guards get(7).
		CradListBean cacheBean;
		List<CradDetailBean> cradDetailBeans;

		// In the social layout, indexes 3, 4, 6 and 7 are reached. As in setData, index 3 is the
		// school group and index 4 the work group.
		if (tmp.size() > 7) {

			// 向学校中添加 带add的 CradDetailBean
			cacheBean = tmp.get(3);
			cradDetailBeans = cacheBean.getCradDetailBeans();
			if (cradDetailBeans.size() <= 0) { // 如果为空，则添加一个
				setEducationBackGround(cacheBean);
			}

			// 向工作中添加 带add的 CradDetailBean
			cacheBean = tmp.get(4);
			cradDetailBeans = cacheBean.getCradDetailBeans();
			if (cradDetailBeans.size() <= 0) { // 如果为空，则添加一个
				setMyWork(cacheBean);
			}

			// 向组织中添加 带add的 CradDetailBean
			cacheBean = tmp.get(6);
			cradDetailBeans = cacheBean.getCradDetailBeans();
			if (cradDetailBeans.size() <= 0) { // 如果为空，则添加一个
				setOrignalInfo(cacheBean);
			}

			// 向荣誉中添加 带add的 CradDetailBean
			cacheBean = tmp.get(7);
			cradDetailBeans = cacheBean.getCradDetailBeans();
			if (cradDetailBeans.size() <= 0) { // 如果为空，则添加一个
				setMyHonor(cacheBean);
			}

		}
	}

	/**
	 * 给求职名片详情添加add子项
	 * 
	 * @param tmp
	 */
	private void addAddBt4Job(List<CradListBean> tmp) {
		CradListBean cacheBean;
		List<CradDetailBean> cradDetailBeans;

		// Indexes follow setData2: 3 work, 4 projects, 5 education and 7 highlight moments. The
		// advantages group at index 6 is not given a placeholder.
		if (tmp.size() > 7) {

			// 向工作中添加 带add的 CradDetailBean
			cacheBean = tmp.get(3);
			cradDetailBeans = cacheBean.getCradDetailBeans();
			if (cradDetailBeans.size() <= 0) {// 如果为空，则添加一个
				setMyWorkExperance(cacheBean);
			}

			// 向项目中添加 带add的 CradDetailBean
			cacheBean = tmp.get(4);
			cradDetailBeans = cacheBean.getCradDetailBeans();
			if (cradDetailBeans.size() <= 0) {// 如果为空，则添加一个
				setProjectExperance(cacheBean);
			}

			// 向教育中添加 带add的 CradDetailBean
			cacheBean = tmp.get(5);
			cradDetailBeans = cacheBean.getCradDetailBeans();
			if (cradDetailBeans.size() <= 0) { // 如果为空，则添加一个
				setEducationBackGround(cacheBean);
			}

			// 精彩瞬间
			cacheBean = tmp.get(7);
			cradDetailBeans = cacheBean.getCradDetailBeans();
			if (cradDetailBeans.size() <= 0) { // 如果为空，则添加一个
				setWonderFul(cacheBean);
			}
		}
	}

	/**
	 * 判断 当前的 小 List 是否包含 名称和内容都为空的object ，如果有则返回true;反之返回false
	 * 
	 * @param cradDetailBeans
	 * @return
	 */
	private boolean jugmentEmptyObj(List<CradDetailBean> cradDetailBeans) {

		// Scans the whole list without stopping early and returns true if any child has both an
		// empty name and empty content. An empty list returns false.
		CradDetailBean bean;
		boolean flag = false;
		for (int i = 0; i < cradDetailBeans.size(); i++) {
			bean = cradDetailBeans.get(i);
			if (StringUtils.isEmpty(bean.getName()) && StringUtils.isEmpty(bean.getContent())) {
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * 1 : 设置数据 (社交名片)
	 */
	void setData() {
		// Builds the eight social groups in a fixed order. Each pass sets one branch and then
		// appends the bean, so bean i lands at index i, which addAddBt4Social and onActivityResult
		// rely on.
		if (mDataList == null)
			mDataList = new ArrayList<CradListBean>();
		for (int i = 0; i < 8; i++) {
			CradListBean bean = new CradListBean();
			if (i == 0) {
				bean.setType(CradListBean.TYPE_PERSONAL_INFO);
				bean.setTitle("基本信息");
				setBaseInfo(bean);
			}
			if (i == 1) {
				bean.setType(CradListBean.TYPE_CONTACT_INFORMATION);
				bean.setTitle("联系方式");
				setContactInfo(bean);
			}
			if (i == 2) {
				bean.setType(CradListBean.TYPE_PERSONAL_INTRODUCTION);
				bean.setTitle("个人介绍");
				setPersonalIntroduceInfo(bean);
			}
			if (i == 3) {
				bean.setType(CradListBean.TYPE_EDUCATINAL_BACKGROUND);
				bean.setTitle("我的学校");
				setEducationBackGround(bean);
			}
			if (i == 4) {
				bean.setType(CradListBean.TYPE_MY_WORK);
				bean.setTitle("我的工作");
				setMyWork(bean);
			}
			if (i == 5) {
				bean.setType(CradListBean.TYPE_HOBBY);
				bean.setTitle("兴趣爱好");
				setLikeInfo(bean);
			}
			if (i == 6) {
				bean.setType(CradListBean.TYPE_JOIN_ASSOCIATIONS_ORGANIZAtions);
				bean.setTitle("加入的社团及组织");
				setOrignalInfo(bean);
			}
			if (i == 7) {
				bean.setType(CradListBean.TYPE_MY_HONOR);
				bean.setTitle("我的荣誉");
				setMyHonor(bean);
			}
			mDataList.add(bean);
		}
	}

	/**
	 * Sets the title for types 1 to 4, wires the back and save buttons to onClick, and attaches
	 * the adapter to the expandable list.
	 */
	void initView() {
		title_tv = (TextView) findViewById(R.id.title_tv);
		if (type == 2)
			title_tv.setText("我的社交名片");
		else if (type == 3)
			title_tv.setText("我的求职名片");
		else if (type == 1)
			title_tv.setText("我的商务名片");
		else if (type == 4)
			title_tv.setText("创建商务名片");
		back_layout = (RelativeLayout) findViewById(R.id.back_layout);
		back_layout.setOnClickListener(this);

		empty_layout = (LinearLayout) findViewById(R.id.empty_layout);
		empty_iv = (ImageView) findViewById(R.id.empty_iv);
		empty_tv = (TextView) findViewById(R.id.empty_tv);

		save_layout = (RelativeLayout) findViewById(R.id.layout_right);
		save_tv = (TextView) findViewById(R.id.save_tv);
		save_tv.setText("保存");
		save_tv.setVisibility(View.VISIBLE);
		save_layout.setOnClickListener(this);

		text_top_name = (TextView) findViewById(R.id.text_top_name);
		text_top_name.setVisibility(View.GONE);
		expandableListView = (MyExpandListView) findViewById(R.id.expand_listView);
		// Type 4 uses the adapter constructor with the extra true argument. The other types use
		// the three-argument form.
		if (type == 4) {
			mAdapter = new CommonCradAdapter(this, mDataList, this, true);
		} else {
			mAdapter = new CommonCradAdapter(this, mDataList, this);
		}
		expandableListView.setAdapter(mAdapter);
		// Groups are expanded once here. onGroupClick consumes group taps, so groups stay
		// expanded.
		for (int i = 0; i < mAdapter.getGroupCount(); i++) {
			expandableListView.expandGroup(i);
		}
		expandableListView.setOnGroupClickListener(onGroupClickListener);
		expandableListView.setOnChildClickListener(onChildClickListener);
		// The delete button is made visible and gets its listener, but ends up hidden by the final
		// call, so the delete branch of onClick is not reachable from the screen as set up here.
		mDeleteBt = (TextView) findViewById(R.id.delete);
		mDeleteBt.setVisibility(View.VISIBLE);
		mDeleteBt.setOnClickListener(this);
		// 隐藏删除按钮
		mDeleteBt.setVisibility(View.GONE);
	}

	/**
	 * 1: 设置基本信息 (社交名片)
	 * 
	 * @param bean
	 */
	void setBaseInfo(CradListBean bean) {
		// Five rows: avatar (url from the profile if present, content ""), name prefilled with the
		// nickname, English name, occupation and hometown. The avatar must stay at child 0 because
		// editBaseInfo acts only on child 0.
		ArrayList<CradDetailBean> craDetailBeans = new ArrayList<CradDetailBean>();
		CradDetailBean cdb = new CradDetailBean();
		cdb.setTitle("头像");
		if (info != null && !StringUtils.isEmpty(info.getAvatar()))
			cdb.setUrl(info.getAvatar());
		cdb.setType(CradListBean.TYPE_PERSONAL_INFO);
		cdb.setContent("");
		craDetailBeans.add(cdb);

		cdb = new CradDetailBean();
		cdb.setTitle("姓名");
		cdb.setType(CradListBean.TYPE_PERSONAL_INFO);
		if (info != null && !StringUtils.isEmpty(info.getNickname()))
			cdb.setContent(info.getNickname());
		craDetailBeans.add(cdb);

		cdb = new CradDetailBean();
		cdb.setTitle("English Name");
		cdb.setType(CradListBean.TYPE_PERSONAL_INFO);
		craDetailBeans.add(cdb);

		cdb = new CradDetailBean();
		cdb.setTitle("职业");
		cdb.setType(CradListBean.TYPE_PERSONAL_INFO);
		craDetailBeans.add(cdb);

		cdb = new CradDetailBean();
		cdb.setTitle("我的家乡");
		cdb.setType(CradListBean.TYPE_PERSONAL_INFO);
		craDetailBeans.add(cdb);

		bean.setCradDetailBeans(craDetailBeans);
		LogWrapper.e("craDetailBeans.size()===", craDetailBeans.size() + "");
	}

	/**
	 * 2 ：设置联系方式
	 * 
	 * @param bean
	 */
	void setContactInfo(CradListBean bean) {
		// Four rows with the phone at child 0, which is where the contact-picker result is
		// written. editContractInfo maps children 0 to 3 to request codes 1003 to 1006.
		ArrayList<CradDetailBean> craDetailBeans = new ArrayList<CradDetailBean>();
		CradDetailBean cdb = new CradDetailBean();
		cdb.setTitle("个人手机");
		if (info != null && !StringUtils.isEmpty(info.getPhone()))
			cdb.setContent(info.getPhone());
		cdb.setType(CradListBean.TYPE_CONTACT_INFORMATION);
		craDetailBeans.add(cdb);

		cdb = new CradDetailBean();
		cdb.setTitle("微信");
		cdb.setType(CradListBean.TYPE_CONTACT_INFORMATION);
		craDetailBeans.add(cdb);

		cdb = new CradDetailBean();
		cdb.setTitle("QQ");
		cdb.setType(CradListBean.TYPE_CONTACT_INFORMATION);
		craDetailBeans.add(cdb);

		cdb = new CradDetailBean();
		cdb.setTitle("邮箱");
		cdb.setType(CradListBean.TYPE_CONTACT_INFORMATION);
		craDetailBeans.add(cdb);

		bean.setCradDetailBeans(craDetailBeans);
	}

	/**
	 * 3 ：设置个人介绍 （社交名片）
	 * 
	 * @param bean
	 */
	private void setPersonalIntroduceInfo(CradListBean bean) {
		// A single untitled row typed with the group type, used as the group's one editable entry.
		ArrayList<CradDetailBean> craDetailBeans = new ArrayList<CradDetailBean>();
		CradDetailBean cdb = new CradDetailBean();
		cdb.setType(CradListBean.TYPE_PERSONAL_INTRODUCTION);
		craDetailBeans.add(cdb);
		bean.setCradDetailBeans(craDetailBeans);
	}

	/**
	 * 4 ：设置兴趣爱好 （社交名片）
	 * 
	 * @param bean
	 */
	private void setLikeInfo(CradListBean bean) {
		ArrayList<CradDetailBean> craDetailBeans = new ArrayList<CradDetailBean>();
		CradDetailBean cdb = new CradDetailBean();
		cdb.setType(CradListBean.TYPE_HOBBY);
		craDetailBeans.add(cdb);
		bean.setCradDetailBeans(craDetailBeans);
	}

	/**
	 * 5 ：设置我的工作 (社交名片)
	 * 
	 * @param bean
	 */
	private void setMyWork(CradListBean bean) {
		// Two rows, company then position. A TYPE_MY_WORK result from Search4CardActivity is
		// inserted at index 0 of this group with its title forced to "公司".
		ArrayList<CradDetailBean> craDetailBeans = new ArrayList<CradDetailBean>();

		CradDetailBean cdb2 = new CradDetailBean();
		cdb2.setType(CradListBean.TYPE_MY_WORK);
		cdb2.setTitle("公司");
		craDetailBeans.add(cdb2);

		cdb2 = new CradDetailBean();
		cdb2.setType(CradListBean.TYPE_MY_WORK);
		cdb2.setTitle("职务");
		craDetailBeans.add(cdb2);

		bean.setCradDetailBeans(craDetailBeans);
	}

	/**
	 * 6 ：设置组织类型 （社交名片）
	 * 
	 * @param bean
	 */
	private void setOrignalInfo(CradListBean bean) {
		// A single row typed with the group type. addAddBt4Social reuses this setter to refill an
		// empty organisations group.
		ArrayList<CradDetailBean> craDetailBeans = new ArrayList<CradDetailBean>();
		CradDetailBean cdb = new CradDetailBean();
		cdb.setType(CradListBean.TYPE_JOIN_ASSOCIATIONS_ORGANIZAtions);
		craDetailBeans.add(cdb);
		bean.setCradDetailBeans(craDetailBeans);
	}

	/**
	 * 7 ：设置我的荣誉 （社交名片）
	 * 
	 * @param bean
	 */
	private void setMyHonor(CradListBean bean) {
		ArrayList<CradDetailBean> craDetailBeans = new ArrayList<CradDetailBean>();
		CradDetailBean cdb = new CradDetailBean();
		cdb.setType(CradListBean.TYPE_MY_HONOR);
		// The "default_img" url marks a placeholder image. getIntentArrayList filters such urls
		// out, and init does not count a placeholder first child.
		cdb.setUrl("default_img");
		craDetailBeans.add(cdb);
		bean.setCradDetailBeans(craDetailBeans);
	}

	/**
	 * 2 : 设置数据(求职名片)
	 */
	void setData2() {
		// Builds the eight job-seeking groups. The indexes 3, 4, 5 and 7 used by addAddBt4Job come
		// from this order.
		if (mDataList == null)
			mDataList = new ArrayList<CradListBean>();
		for (int i = 0; i < 8; i++) {
			CradListBean bean = new CradListBean();
			if (i == 0) {
				bean.setType(CradListBean.TYPE_PERSONAL_INFO);
				bean.setTitle("基本信息");
				setPersonalBaseInfo(bean);
			}
			if (i == 1) {
				bean.setType(CradListBean.TYPE_JOB_INTENTION);
				bean.setTitle("求职意向");
				setJobIntention(bean);
			}
			if (i == 2) {
				bean.setType(CradListBean.TYPE_CONTACT_INFORMATION);
				bean.setTitle("联系方式");
				setContactInfo3(bean);
			}
			if (i == 3) {
				bean.setType(CradListBean.TYPE_WORK_EXPERIENCE);
				bean.setTitle("工作经历");
				setMyWorkExperance(bean);
			}
			if (i == 4) {
				bean.setType(CradListBean.TYPR_PROJECT_EXPERIENCE);
				bean.setTitle("项目经历");
				setProjectExperance(bean);
			}
			if (i == 5) {
				bean.setType(CradListBean.TYPE_EDUCATINAL_BACKGROUND);
				bean.setTitle("教育背景");
				setEducationBackGround(bean);
			}
			if (i == 6) {
				bean.setType(CradListBean.TYPE_MY_ADVANTAGE);
				bean.setTitle("我的优势");
				setMyAdvantage(bean);
			}
			if (i == 7) {
				bean.setType(CradListBean.TYPE_WONDERFULMOMENT);
				bean.setTitle("精彩瞬间");
				setWonderFul(bean);
			}
			mDataList.add(bean);
		}
	}

	/**
	 * 1 ：设置基本信息(名片)
	 * 
	 * @param bean
	 */
	void setPersonalBaseInfo(CradListBean bean) {
		// Six rows. Children 3 (highest education) and 5 (years of work) are typed 1012 and 1013
		// rather than the group type, and select() branches on those values to open the education
		// and work-years pickers.
		ArrayList<CradDetailBean> craDetailBeans = new ArrayList<CradDetailBean>();
		CradDetailBean cdb_tmp = new CradDetailBean();
		cdb_tmp.setType(CradListBean.TYPE_PERSONAL_INFO);
		cdb_tmp.setTitle("头像");
		if (info != null && !StringUtils.isEmpty(info.getAvatar()))
			cdb_tmp.setUrl(info.getAvatar());
		cdb_tmp.setContent("");
		craDetailBeans.add(cdb_tmp);

		cdb_tmp = new CradDetailBean();
		cdb_tmp.setType(CradListBean.TYPE_PERSONAL_INFO);
		cdb_tmp.setTitle("姓名");
		if (info != null && !StringUtils.isEmpty(info.getNickname()))
			cdb_tmp.setContent(info.getNickname());
		craDetailBeans.add(cdb_tmp);

		cdb_tmp = new CradDetailBean();
		cdb_tmp.setType(CradListBean.TYPE_PERSONAL_INFO);
		cdb_tmp.setTitle("English Name");
		craDetailBeans.add(cdb_tmp);

		cdb_tmp = new CradDetailBean();
		// check_validation requires this row's content to be non-empty for type 3.
		cdb_tmp.setType(1012);
		cdb_tmp.setTitle("最高学历");
		craDetailBeans.add(cdb_tmp);

		cdb_tmp = new CradDetailBean();
		cdb_tmp.setType(CradListBean.TYPE_PERSONAL_INFO);
		cdb_tmp.setTitle("专业");
		craDetailBeans.add(cdb_tmp);

		cdb_tmp = new CradDetailBean();
		cdb_tmp.setType(1013);
		cdb_tmp.setTitle("工作年限");
		craDetailBeans.add(cdb_tmp);

		bean.setCradDetailBeans(craDetailBeans);
	}

	/**
	 * 2 （1）：设置求职意向（求职名片）
	 * 
	 * @param bean
	 */
	void setJobIntention(CradListBean bean) {
		// Child 0 keeps the group type. The other five rows carry the codes that select() switches
		// on: 1008 job type (request 19), 1009 industry labels, 1007 city (request 18), 1010
		// salary picker and 1011 job-status picker.
		ArrayList<CradDetailBean> craDetailBeans = new ArrayList<CradDetailBean>();
		CradDetailBean cdb = new CradDetailBean();
		cdb.setType(CradListBean.TYPE_JOB_INTENTION);
		cdb.setTitle("期望职位");
		craDetailBeans.add(cdb);

		cdb = new CradDetailBean();
		cdb.setType(1008);
		cdb.setTitle("职位类型");
		craDetailBeans.add(cdb);

		cdb = new CradDetailBean();
		cdb.setType(1009);
		cdb.setTitle("期望行业");
		craDetailBeans.add(cdb);

		cdb = new CradDetailBean();
		cdb.setType(1007);
		cdb.setTitle("工作城市");
		craDetailBeans.add(cdb);

		cdb = new CradDetailBean();
		cdb.setType(1010);
		cdb.setTitle("期望薪资");
		craDetailBeans.add(cdb);

		cdb = new CradDetailBean();
		cdb.setType(1011);
		cdb.setTitle("求职状态");
		craDetailBeans.add(cdb);

		bean.setCradDetailBeans(craDetailBeans);
	}

	/**
	 * 3 ：设置联系方式 (求职名片)
	 * 
	 * @param bean
	 */
	void setContactInfo3(CradListBean bean) {
		// Same four rows as setContactInfo plus an address row, giving five. Phone stays at child
		// 0.
		ArrayList<CradDetailBean> craDetailBeans = new ArrayList<CradDetailBean>();
		CradDetailBean cdb = new CradDetailBean();
		cdb.setTitle("个人手机");
		if (info != null && !StringUtils.isEmpty(info.getPhone()))
			cdb.setContent(info.getPhone());
		cdb.setType(CradListBean.TYPE_CONTACT_INFORMATION);
		craDetailBeans.add(cdb);

		cdb = new CradDetailBean();
		cdb.setTitle("微信");
		cdb.setType(CradListBean.TYPE_CONTACT_INFORMATION);
		craDetailBeans.add(cdb);

		cdb = new CradDetailBean();
		cdb.setTitle("QQ");
		cdb.setType(CradListBean.TYPE_CONTACT_INFORMATION);
		craDetailBeans.add(cdb);

		cdb = new CradDetailBean();
		cdb.setTitle("邮箱");
		cdb.setType(CradListBean.TYPE_CONTACT_INFORMATION);
		craDetailBeans.add(cdb);

		cdb = new CradDetailBean();
		cdb.setTitle("地址");
		cdb.setType(CradListBean.TYPE_CONTACT_INFORMATION);
		craDetailBeans.add(cdb);

		bean.setCradDetailBeans(craDetailBeans);
	}

	/**
	 * 8 ：设置我的优势 （求职名片）
	 * 
	 * @param bean
	 */
	void setMyAdvantage(CradListBean bean) {
		ArrayList<CradDetailBean> craDetailBeans = new ArrayList<CradDetailBean>();
		CradDetailBean cdb = new CradDetailBean();
		cdb.setType(CradListBean.TYPE_MY_ADVANTAGE);
		craDetailBeans.add(cdb);
		bean.setCradDetailBeans(craDetailBeans);
	}

	/**
	 * 4 ：设置工作经历 （名片）
	 * 
	 * @param bean
	 */
	void setMyWorkExperance(CradListBean bean) {
		// One empty template row. check_validation counts work rows only when content or name is
		// non-empty, so this row does not count.
		ArrayList<CradDetailBean> craDetailBeans = new ArrayList<CradDetailBean>();
		CradDetailBean cdb = new CradDetailBean();
		cdb.setType(CradListBean.TYPE_WORK_EXPERIENCE);
		cdb.setName("");
		cdb.setDate("");
		craDetailBeans.add(cdb);

		bean.setCradDetailBeans(craDetailBeans);
	}

	/**
	 * 5 ：设置项目经历 (求职名片)
	 * 
	 * @param bean
	 */
	void setProjectExperance(CradListBean bean) {
		// One empty template row of the project type. addAddBt4Job reuses it when the project
		// group comes back empty.
		ArrayList<CradDetailBean> craDetailBeans = new ArrayList<CradDetailBean>();
		CradDetailBean cdb = new CradDetailBean();
		cdb.setType(CradListBean.TYPR_PROJECT_EXPERIENCE);
		cdb.setName("");
		cdb.setDate("");
		craDetailBeans.add(cdb);

		bean.setCradDetailBeans(craDetailBeans);
	}

	/**
	 * 6 : 设置教育背景 (名片)
	 * 
	 * @param bean
	 */
	void setEducationBackGround(CradListBean bean) {
		// Shared by the social (group 3) and job (group 5) layouts, and used by addAddBt4Social
		// and addAddBt4Job to refill an empty education group.
		ArrayList<CradDetailBean> craDetailBeans = new ArrayList<CradDetailBean>();
		CradDetailBean cdb = new CradDetailBean();
		cdb.setType(CradListBean.TYPE_EDUCATINAL_BACKGROUND);
		craDetailBeans.add(cdb);
		bean.setCradDetailBeans(craDetailBeans);
	}

	/**
	 * 3:商务名片填写
	 */
	void setData3() {
		// Builds the seven business groups. Fixed indexes elsewhere depend on this order: 3 is the
		// company introduction, 4 related companies, 5 partners and 6 highlight moments.
		if (mDataList == null)
			mDataList = new ArrayList<CradListBean>();
		for (int i = 0; i < 7; i++) {
			CradListBean bean = new CradListBean();
			if (i == 0) {
				bean.setType(CradListBean.TYPE_PERSONAL_INFO);
				bean.setTitle("基本信息");
				setBaseInfo2(bean);
			}
			if (i == 1) {
				bean.setType(CradListBean.TYPE_CONTACT_INFORMATION);
				bean.setTitle("联系方式");
				setContactInfo2(bean);
			}
			if (i == 2) {
				bean.setType(CradListBean.TYPE_PERSONAL_COLOR);
				bean.setTitle("个人风采");
				setPersonalColor(bean);
			}
			if (i == 3) {
				bean.setType(CradListBean.TYPE_ENTERPRISE_INTRODUCTION);
				bean.setTitle("企业介绍");
				setCompanyIntroduce(bean);
			}
			if (i == 4) {
				bean.setType(CradListBean.TYPE_INVESTMENTENTERPRISES);
				bean.setTitle("关联企业");
				setTouziInfo(bean);
			}
			if (i == 5) {
				bean.setType(CradListBean.TYPE_MY_PARTNER);
				bean.setTitle("我的合伙人");
				setPatenrInfo(bean);
			}
			if (i == 6) {
				bean.setType(CradListBean.TYPE_WONDERFULMOMENT);
				bean.setTitle("精彩瞬间");
				setWonderFul(bean);
			}
			mDataList.add(bean);
		}
	}

	/**
	 * 1:设置基本信息(商务名片)
	 * 
	 * @param bean
	 */
	void setBaseInfo2(CradListBean bean) {
		// Five rows, ending with position and company. For types 1 and 4, check_validation rejects
		// either of them when empty, matching the titles "职位" and "公司".
		ArrayList<CradDetailBean> craDetailBeans = new ArrayList<CradDetailBean>();
		CradDetailBean cdb_tmp = new CradDetailBean();
		cdb_tmp.setType(CradListBean.TYPE_PERSONAL_INFO);
		cdb_tmp.setTitle("头像");
		if (info != null && !StringUtils.isEmpty(info.getAvatar()))
			cdb_tmp.setUrl(info.getAvatar());
		cdb_tmp.setContent("");
		craDetailBeans.add(cdb_tmp);

		cdb_tmp = new CradDetailBean();
		cdb_tmp.setType(CradListBean.TYPE_PERSONAL_INFO);
		cdb_tmp.setTitle("姓名");
		if (info != null && !StringUtils.isEmpty(info.getNickname()))
			cdb_tmp.setContent(info.getNickname());
		craDetailBeans.add(cdb_tmp);

		cdb_tmp = new CradDetailBean();
		cdb_tmp.setType(CradListBean.TYPE_PERSONAL_INFO);
		cdb_tmp.setTitle("English Name");
		craDetailBeans.add(cdb_tmp);

		cdb_tmp = new CradDetailBean();
		cdb_tmp.setType(CradListBean.TYPE_PERSONAL_INFO);
		cdb_tmp.setTitle("职位");
		craDetailBeans.add(cdb_tmp);

		cdb_tmp = new CradDetailBean();
		cdb_tmp.setType(CradListBean.TYPE_PERSONAL_INFO);
		cdb_tmp.setTitle("公司");
		craDetailBeans.add(cdb_tmp);
		bean.setCradDetailBeans(craDetailBeans);
	}

	/**
	 * 2:设置联系方式
	 * 
	 * @param bean
	 */
	void setContactInfo2(CradListBean bean) {
		// Six rows: 手机 at 0, a hide-phone toggle typed TYPE_SHOW_GONE_PHONE at 1, then 电话 at 2, 传真
		// at 3, 邮箱 at 4 and 地址 at 5. The company copy in onActivityResult writes children 2, 4 and
		// 5, which are the phone, email and address rows here.
		ArrayList<CradDetailBean> craDetailBeans = new ArrayList<CradDetailBean>();
		CradDetailBean cdb = new CradDetailBean();
		cdb.setTitle("手机");

		if (info != null && !StringUtils.isEmpty(info.getPhone()))
			cdb.setContent(info.getPhone());
		cdb.setType(CradListBean.TYPE_CONTACT_INFORMATION);
		craDetailBeans.add(cdb);

		cdb = new CradDetailBean();
		cdb.setTitle("隐藏手机号");
		// Typed differently from its siblings so it can be told apart from the contact-information
		// rows.
		cdb.setType(CradListBean.TYPE_SHOW_GONE_PHONE);
		craDetailBeans.add(cdb);

		cdb = new CradDetailBean();
		cdb.setTitle("电话");
		cdb.setType(CradListBean.TYPE_CONTACT_INFORMATION);
		craDetailBeans.add(cdb);

		cdb = new CradDetailBean();
		cdb.setTitle("传真");
		cdb.setType(CradListBean.TYPE_CONTACT_INFORMATION);
		craDetailBeans.add(cdb);

		cdb = new CradDetailBean();
		cdb.setTitle("邮箱");
		cdb.setType(CradListBean.TYPE_CONTACT_INFORMATION);
		craDetailBeans.add(cdb);

		cdb = new CradDetailBean();
		cdb.setTitle("地址");
		cdb.setType(CradListBean.TYPE_CONTACT_INFORMATION);
		craDetailBeans.add(cdb);

		bean.setCradDetailBeans(craDetailBeans);
	}

	/**
	 * 3:个人风采
	 * 
	 * @param bean
	 */
	void setPersonalColor(CradListBean bean) {
		ArrayList<CradDetailBean> craDetailBeans = new ArrayList<CradDetailBean>();
		CradDetailBean cdb = new CradDetailBean();
		cdb.setType(CradListBean.TYPE_PERSONAL_COLOR);
		craDetailBeans.add(cdb);
		bean.setCradDetailBeans(craDetailBeans);
	}

	/**
	 * 4:企业介绍
	 * 
	 * @param bean
	 */
	void setCompanyIntroduce(CradListBean bean) {
		ArrayList<CradDetailBean> craDetailBeans = new ArrayList<CradDetailBean>();
		CradDetailBean cdb = new CradDetailBean();
		cdb.setType(CradListBean.TYPE_ENTERPRISE_INTRODUCTION);
		craDetailBeans.add(cdb);
		bean.setCradDetailBeans(craDetailBeans);
	}

	/**
	 * 5： 投资关系/关联企业(商务名片/创建商务名片)
	 * 
	 * @param bean
	 */
	void setTouziInfo(CradListBean bean) {
		// One row with an empty name. For types 1 and 4, check_validation counts related companies
		// only when the name is non-empty, so this placeholder is not counted.
		ArrayList<CradDetailBean> craDetailBeans = new ArrayList<CradDetailBean>();
		CradDetailBean cdb = new CradDetailBean();
		cdb.setType(CradListBean.TYPE_INVESTMENTENTERPRISES);
		cdb.setName("");
		craDetailBeans.add(cdb);
		bean.setCradDetailBeans(craDetailBeans);
	}

	/**
	 * 6：我的合伙人
	 * 
	 * @param bean
	 */
	void setPatenrInfo(CradListBean bean) {
		ArrayList<CradDetailBean> craDetailBeans = new ArrayList<CradDetailBean>();
		CradDetailBean cdb = new CradDetailBean();
		cdb.setType(CradListBean.TYPE_MY_PARTNER);
		craDetailBeans.add(cdb);
		bean.setCradDetailBeans(craDetailBeans);
	}

	/**
	 * 7：精彩瞬间
	 * 
	 * @param bean
	 */
	private void setWonderFul(CradListBean bean) {
		// The group built here is the last group in the job and business layouts. init,
		// setImagePath and the image results all write to the last group.
		ArrayList<CradDetailBean> craDetailBeans = new ArrayList<CradDetailBean>();
		CradDetailBean cdb = new CradDetailBean();
		cdb.setName("精彩瞬间");
		cdb.setType(CradListBean.TYPE_WONDERFULMOMENT);
		cdb.setUrl("default_img");
		craDetailBeans.add(cdb);
		bean.setCradDetailBeans(craDetailBeans);
	}

	/**
	 * 给基本信息中的信息添加点击事件
	 * 
	 * @param bean
	 * @param parentPosition
	 * @param childPosition
	 */
	private void editBaseInfo(final CradListBean bean, final int parentPosition, final int childPosition) {
		// Only child 0 (the avatar) does anything here. It records the positions that Go_CropPhoto
		// sends to the crop screen and opens the chooser in mode 0, so the photo goes through
		// cropping.
		CradDetailBean detail = bean.getCradDetailBeans().get(childPosition);
		if (detail != null) {
			switch (childPosition) {
			case 0: // 头像
				parent_position = parentPosition;
				child_position = childPosition;
				changePhoto(0, -1, -1, -1);
				break;
			}
		}
	}

	/**
	 * 点击子项响应
	 * 
	 * @param bean
	 * @param parentPosition
	 * @param childPosition
	 */
	private void onclickByType(CradListBean bean, int parentPosition, int childPosition) {
		// Dispatches on the group type. Personal info goes to the avatar path, contact information
		// to EditCardActivity, and other types are ignored.
		if (bean != null) {
			int cardType = bean.getType();
			LogWrapper.i(this.getClass().getName(), "cardlist child_type == " + cardType);
			switch (cardType) {
			case CradListBean.TYPE_PERSONAL_INFO: // 基本信息
				editBaseInfo(bean, parentPosition, childPosition);
				break;
			case CradListBean.TYPE_CONTACT_INFORMATION: // 联系方式
				editContractInfo(bean, parentPosition, childPosition);
				break;
			}
		}
	}

	/**
	 * Sends the whole group plus the tapped row's title and content to EditCardActivity. A result
	 * with a code from 1000 to 1006 replaces the whole group at parentPosition.
	 */
	void goEditBasePage(CradListBean bean, int parentPosition, int childPosition,
			CradDetailBean detail, int requestCode) {
		Intent intent = new Intent(this, EditCardActivity.class);
		intent.putExtra("obj", bean);
		intent.putExtra("parentPosition", parentPosition);
		intent.putExtra("childPosition", childPosition);
		intent.putExtra("title", detail.getTitle());
		intent.putExtra("content", detail.getContent());
		intentToEditView(intent, requestCode);
	}

	/**
	 * 编辑联系方式
	 * 
	 * @param bean
	 * @param parentPosition
	 * @param childPosition
	 */
	private void editContractInfo(CradListBean bean, int parentPosition, int childPosition) {
		// 获取点击的是哪个子项
		CradDetailBean detail = bean.getCradDetailBeans().get(childPosition);
		if (detail != null) {
			// Children 0 to 3 map to 1003 to 1006, which onActivityResult handles by replacing the
			// whole group with the returned "obj". Any other child index leaves the code at 0.
			int requestCode = 0;
			// 根据点击项设置requestCode
			switch (childPosition) {
			case 0: // 个人手机
				requestCode = 1003;
				break;
			case 1: // 微信
				requestCode = 1004;
				break;
			case 2: // QQ
				requestCode = 1005;
				break;
			case 3: // 邮箱
				requestCode = 1006;
				break;
			}

			Intent intent = new Intent(this, EditCardActivity.class);
			intent.putExtra("obj", bean);
			intent.putExtra("parentPosition", parentPosition);
			intent.putExtra("childPosition", childPosition);
			intent.putExtra("title", detail.getTitle());
			intent.putExtra("content", detail.getContent());
			intentToEditView(intent, requestCode);
		}
	}

	/**
	 * 修改组织信息
	 */
	private void editOrganizationInfo() {
	}

	/**
	 * 跳转到编辑
	 * 
	 * @param intent
	 * @param requestCode
	 */
	private void intentToEditView(Intent intent, int requestCode) {
		// Funnels every edit launch through startActivityForResult so that the returned data
		// reaches onActivityResult.
		startActivityForResult(intent, requestCode);
	}

	@Override
	public void onClick(View v) {
		// Back asks through exit(). Save validates, checks the network, disables itself and
		// uploads. Delete confirms first and then calls deleteCardInfo.
		switch (v.getId()) {
		case R.id.back_layout:
			exit();
			break;
		case R.id.layout_right:
			// A true result means a rule failed, and notice_str holds the message to show.
			if (check_validation(mDataList)) {
				ToastUtil.show(this, notice_str);
				return;
			} else {
				// 判断网络是否连接
				if (!NetworkUtil.isNetworkAvailable(this)) {
					// Returns before the button is disabled, so the user can try again.
					ToastUtil.show(this, "网络连接异常，请稍候再试！");
					return;
				}
				// 防止重复保存
				save_layout.setEnabled(false);
				showProgressDialog();
				// 获取服务器存储的名片的key
				if (!StringUtils.isEmpty(card_key))
					mDataList.get(0).setCard_key(card_key);

				// Uploads the whole list with the card type and localId. A key from an earlier
				// successful save is attached to group 0 beforehand. The callback's what value is
				// 0 on success with the key in obj, and -1 on failure.
				CardSaveLogic logic = new CardSaveLogic(this);
				logic.uploadCards(this, mDataList, type, localId, new Handler.Callback() {

					@Override
					public boolean handleMessage(Message msg) {
						switch (msg.what) {
						case 0:
							if (type == 4) { // 创建商务名片 这里直接跳转到相关页面
								card_key = (String) msg.obj;
								String card_name = "";
								String head_portrait = "";
								// The name and avatar are taken from group 0 children 1 and 0,
								// matching the positions in setBaseInfo2. The checks guard against
								// an empty list or a short detail list.
								if (mDataList != null && mDataList.size() > 0
										&& mDataList.get(0).getCradDetailBeans() != null
										&& mDataList.get(0).getCradDetailBeans().size() > 1) {
									card_name = mDataList.get(0).getCradDetailBeans().get(1).getContent();
									head_portrait = mDataList.get(0).getCradDetailBeans().get(0).getUrl();
								}
								loadServerData(card_key, card_name, head_portrait);
							} else { // 名片信息修改 则直接返回
								card_key = (String) msg.obj;
								// 获取后台存储的服务器id
								Intent intent = new Intent();
								// Result code 1000 carries localId first, or else the new key.
								// With neither, the activity finishes without setting a result,
								// and the break leaves the switch before cancleProgressDialog
								// runs.
								if (!StringUtils.isEmpty(localId)) { // 如果是修改的本地名片，则直接返回原id
									intent.putExtra("card_key", localId);
								} else { // 如果是新存的名片，则返回生成的card-key
									if (!StringUtils.isEmpty(card_key)) {
										intent.putExtra("card_key", card_key);
									} else {
										finish();
										break;
									}
								}
								setResult(1000, intent);
								finish();
								cancleProgressDialog();
							}
							break;
						// Failure re-enables save, which was disabled before the upload.
						case -1:
							cancleProgressDialog();
							ToastUtil.show(MySocialityCardActivity.this, "上传服务器失败！");
							save_layout.setEnabled(true);
							break;
						}
						return false;
					}
				});
			}
			break;
		case R.id.delete:
			DialogUtil.showDialog(this, "确定要删除该名片吗？", new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					DialogUtil.cancleDialog();
					// 网络操作 删除名片
					deleteCardInfo();
				}
			});
			break;
		}
	}

	private void card4OthersOperation(String card_key, String card_name, String head_portrait) {
		LogWrapper.e(this.getClass().getName(), "card key is : " + card_key);
		if (StringUtils.isEmpty(card_key)) {
			ToastUtil.show(this, "数据上传失败！");
		}
		// Builds the card's share URL from the key through ShareUtil and opens it in the web view.
		String url = ShareUtil.getInstance(this).getCardUrl(card_key);
		intentByType2WebView(url, card_name, head_portrait);
	}
	
	private void intentByType2WebView(String url, String card_name, String head_portrait) {
		// Opens MyWebViewActivity as a business card (card_type 4) and passes the name and avatar
		// for display. It also registers this activity by name with the application's
		// addDestoryActivity list.
		Intent intent = new Intent();
		intent.putExtra("title", "我的商务名片");
		intent.putExtra("url", url);
		intent.putExtra("card_type", 4);
		intent.putExtra("card_name", card_name);
		intent.putExtra("heardImage", head_portrait);
		intent.setClass(this, MyWebViewActivity.class);
		startActivity(intent);
		((MyApplicationTools)getApplication()).addDestoryActivity(this, "MySocialityCardActivity");
		// Re-enables save now that the upload chain has ended.
		save_layout.setEnabled(true);
	}
	
	private void loadServerData(final String card_key, final String card_name, final String head_portrait) {
		// Runs after a type 4 upload. It refetches the user's card list with Constants.USER_KEY,
		// stores it locally through CardParser, and only then opens the preview. The progress
		// dialog opened by onClick is dismissed here in both outcomes.
		UserKeyLoader.fetchCardList(this, Constants.USER_KEY, new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 0: // 请求服务器成功
					String result = (String) msg.obj;
					// 保存本地名片数据
					CardParser.saveCardHolders(MySocialityCardActivity.this, result);
					// 结束此页面
					card4OthersOperation(card_key, card_name, head_portrait);
					break;
				case -1: // 请求服务器失败
					// On failure save becomes usable again and no preview opens.
					save_layout.setEnabled(true);
					break;
				}
				cancleProgressDialog();
				return false;
			}
		});		
	}

	/**
	 * Message from the most recent failed validation, shown by onClick.
	 */
	String notice_str = "";
	/**
	 * Counters updated by check_validation. Because they are fields, their values carry over from
	 * one call to the next.
	 */
	int touzi_count = 0;
	int patner_count = 0;
	int work_count = 0;
	int project_count = 0;
	int education_count = 0;

	/**
	 * 检验输入是否合法有效
	 * 
	 * @param tmpList
	 * @return
	 */
	private boolean check_validation(ArrayList<CradListBean> tmpList) {
		// Rows are matched by title string, so the titles written by the template builders must
		// equal these literals exactly. Each case walks every row of every group, and the first
		// failing rule sets notice_str and breaks out of the labelled loop, so only one message is
		// reported.
		boolean result = false;
		switch (type) {
		case 1: // 商务名片
		case 4: // 创建商务名片
			// Types 1 and 4 require an avatar, position, company and a valid mobile, limit the
			// name, and check the email only when it is filled in.
			Loop1: for (int i = 0; i < tmpList.size(); i++) {
				CradListBean bean = tmpList.get(i);
				List<CradDetailBean> list = bean.getCradDetailBeans();
				for (int j = 0; j < list.size(); j++) {
					CradDetailBean cadBean = list.get(j);
					// This rule tests the content field, while the builders and the crop result
					// store the avatar in the url field.
					if (cadBean.getTitle().equals("头像")) {
						if (StringUtils.isEmpty(cadBean.getContent())) {
							notice_str = "头像不能为空！";
							result = true;
							break Loop1;
						}
					}
					// An empty name passes. A 13-character name fails the length rule because 13 >
					// 12. A name with emoji fails the second rule.
					if (cadBean.getTitle().equals("姓名")) {
						if (!StringUtils.isEmpty(cadBean.getContent())) {
							if (cadBean.getContent().length() > 12) {
								notice_str = "用户名长度限制为12位！";
								result = true;
								break Loop1;
							}
							else if (CommonUtils.containsEmoji(cadBean.getContent())) {
								notice_str = "用户名不能包含Emoji表情符！";
								result = true;
								break Loop1;
							}
						}
					}
					if (cadBean.getTitle().equals("职位")) {
						if (StringUtils.isEmpty(cadBean.getContent())) {
							notice_str = "职位不能为空！";
							result = true;
							break Loop1;
						}
					}
					if (cadBean.getTitle().equals("公司")) {
						if (StringUtils.isEmpty(cadBean.getContent())) {
							notice_str = "公司不能为空！";
							result = true;
							break Loop1;
						}
					}
					// The business layout titles its mobile "手机", while the social and job layouts
					// use "个人手机". Each title is checked only in its own case.
					if (cadBean.getTitle().equals("手机")) {
						if (StringUtils.isEmpty(cadBean.getContent())) {
							notice_str = "手机号不能为空！";
							result = true;
							break Loop1;
						} else if (!StringUtils.isEmpty(cadBean.getContent())) {
							if (!CommonUtils.checkMobile(cadBean.getContent())) {
								notice_str = "手机号码格式错误！";
								result = true;
								break Loop1;
							}
						}
					}
					if (cadBean.getTitle().equals("邮箱")) {
						if (!StringUtils.isEmpty(cadBean.getContent())) {
							if (!CommonUtils.checkEmail(cadBean.getContent())) {
								notice_str = "邮箱格式错误！";
								result = true;
								break Loop1;
							}
						}
					}
					// Counts rows with a non-empty name in the related-company and partner groups.
					if (bean.getType() == CradListBean.TYPE_INVESTMENTENTERPRISES) {
						if (!StringUtils.isEmpty(cadBean.getName())) {
							touzi_count++;
						}
					}
					if (bean.getType() == CradListBean.TYPE_MY_PARTNER) {
						if (!StringUtils.isEmpty(cadBean.getName())) {
							patner_count++;
						}
					}
				}
			}
			break;
		// Social cards check only the name, the personal phone (required and well-formed) and the
		// email format.
		case 2: // 社交名片
			//nickname email phone
			Loop2: for (int i = 0; i < tmpList.size(); i++) {
				CradListBean bean = tmpList.get(i);
				List<CradDetailBean> list = bean.getCradDetailBeans();
				for (int j = 0; j < list.size(); j++) {
					CradDetailBean cadBean = list.get(j);
					if (cadBean.getTitle().equals("姓名")) {
						if (!StringUtils.isEmpty(cadBean.getContent())) {
							if (cadBean.getContent().length() > 12) {
								notice_str = "用户名长度限制为12位！";
								result = true;
								break Loop2;
							}
							else if (CommonUtils.containsEmoji(cadBean.getContent())) {
								notice_str = "用户名不能包含Emoji表情符！";
								result = true;
								break Loop2;
							}
						}
					}
					// The phone is required here, so a social card whose profile has no phone
					// cannot be saved until one is entered.
					if (cadBean.getTitle().equals("个人手机")) {
						if (StringUtils.isEmpty(cadBean.getContent())) {
							notice_str = "手机号不能为空！";
							result = true;
							break Loop2;
						} else if (!StringUtils.isEmpty(cadBean.getContent())) {
							if (!CommonUtils.checkMobile(cadBean.getContent())) {
								notice_str = "手机号码格式错误！";
								result = true;
								break Loop2;
							}
						}
					}
					if (cadBean.getTitle().equals("邮箱")) {
						if (!StringUtils.isEmpty(cadBean.getContent())) {
							if (!CommonUtils.checkEmail(cadBean.getContent())) {
								notice_str = "邮箱格式错误！";
								result = true;
								break Loop2;
							}
						}
					}
				}
			}
			break;
		case 3: // 求职名片
			// Job cards also require the education, work-years and all five job-intention fields,
			// which are filled in through the pickers opened by select().
			Loop3: for (int i = 0; i < tmpList.size(); i++) {
				CradListBean bean = tmpList.get(i);
				List<CradDetailBean> list = bean.getCradDetailBeans();
				for (int j = 0; j < list.size(); j++) {
					CradDetailBean cadBean = list.get(j);
					if (cadBean.getTitle().equals("姓名")) {
						if (!StringUtils.isEmpty(cadBean.getContent())) {
							if (cadBean.getContent().length() > 12) {
								notice_str = "用户名长度限制为12位！";
								result = true;
								break Loop3;
							}
							else if (CommonUtils.containsEmoji(cadBean.getContent())) {
								notice_str = "用户名不能包含Emoji表情符！";
								result = true;
								break Loop3;
							}
						}
					}
					// Checks content, which is what showSelectPopWindow writes when an option is
					// picked.
					if (cadBean.getTitle().equals("最高学历")) {
						if (StringUtils.isEmpty(cadBean.getContent())) {
							notice_str = "最高学历不能为空！";
							result = true;
							break Loop3;
						}
					}
					if (cadBean.getTitle().equals("工作年限")) {
						if (StringUtils.isEmpty(cadBean.getContent())) {
							notice_str = "工作年限不能为空！";
							result = true;
							break Loop3;
						}
					}
					if (cadBean.getTitle().equals("期望职位")) {
						if (StringUtils.isEmpty(cadBean.getContent())) {
							notice_str = "期望职位不能为空！";
							result = true;
							break Loop3;
						}
					}
					if (cadBean.getTitle().equals("期望行业")) {
						if (StringUtils.isEmpty(cadBean.getContent())) {
							notice_str = "行业不能为空！";
							result = true;
							break Loop3;
						}
					}
					if (cadBean.getTitle().equals("工作城市")) {
						if (StringUtils.isEmpty(cadBean.getContent())) {
							notice_str = "工作城市不能为空！";
							result = true;
							break Loop3;
						}
					}
					if (cadBean.getTitle().equals("期望薪资")) {
						if (StringUtils.isEmpty(cadBean.getContent())) {
							notice_str = "期望薪资不能为空！";
							result = true;
							break Loop3;
						}
					}
					if (cadBean.getTitle().equals("求职状态")) {
						if (StringUtils.isEmpty(cadBean.getContent())) {
							notice_str = "求职状态不能为空！";
							result = true;
							break Loop3;
						}
					}
					if (cadBean.getTitle().equals("个人手机")) {
						if (StringUtils.isEmpty(cadBean.getContent())) {
							notice_str = "手机号不能为空！";
							result = true;
							break Loop3;
						} else if (!StringUtils.isEmpty(cadBean.getContent())) {
							if (!CommonUtils.checkMobile(cadBean.getContent())) {
								notice_str = "手机号码格式错误！";
								result = true;
								break Loop3;
							}
						}
					}
					if (cadBean.getTitle().equals("邮箱")) {
						if (!StringUtils.isEmpty(cadBean.getContent())) {
							if (!CommonUtils.checkEmail(cadBean.getContent())) {
								notice_str = "邮箱格式错误！";
								result = true;
								break Loop3;
							}
						}
					}
					if (cadBean.getTitle().equals("地址")) {
					}
					// The == 0 guard caps each of these counters at 1. With three filled work
					// rows, work_count goes from 0 to 1 on the first and stays at 1.
					if (bean.getType() == CradListBean.TYPE_WORK_EXPERIENCE) {
						if (work_count == 0) {
							if ((!StringUtils.isEmpty(cadBean.getContent())) || (!StringUtils.isEmpty(cadBean.getName()))) {
								work_count++;
							}
						}
					}
					if (bean.getType() == CradListBean.TYPR_PROJECT_EXPERIENCE) {
						if (project_count == 0) {
							if ((!StringUtils.isEmpty(cadBean.getContent())) || (!StringUtils.isEmpty(cadBean.getName()))) {
								project_count++;
							}
						}
					}
					if (bean.getType() == CradListBean.TYPE_EDUCATINAL_BACKGROUND) {
						if (education_count == 0) {
							if ((!StringUtils.isEmpty(cadBean.getContent())) || (!StringUtils.isEmpty(cadBean.getName()))) {
								education_count++;
							}
						}
					}
				}
			}
			break;
		}
		return result;
	}

	/**
	 * 删除网络 名片信息
	 */
	private void deleteCardInfo() {
		showProgressDialog();

		// Both outcomes close the web-view activity registered as "MyWebViewActivity" and finish
		// this screen. Only the toast differs.
		CardDeleter.deleteCard(this, type, localId, new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					ToastUtil.show(MySocialityCardActivity.this, "删除成功！");
					MyApplicationTools.getApplication().destoryActivity("MyWebViewActivity");
					finish();
					break;
				case -1:
					ToastUtil.show(MySocialityCardActivity.this, "删除失败，请稍后再试！");
					MyApplicationTools.getApplication().destoryActivity("MyWebViewActivity");
					finish();
					break;
				}
				cancleProgressDialog();
				return false;
			}
		});
	}

	/**
	 * 可伸缩列表组事件响应
	 */
	ExpandableListView.OnGroupClickListener onGroupClickListener = new ExpandableListView.OnGroupClickListener() {

		// Consuming the click stops the list from collapsing groups that initView expanded.
		@Override
		public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

			return true;
		}
	};
	/**
	 * 可伸缩列表子项事件响应
	 */
	ExpandableListView.OnChildClickListener onChildClickListener = new ExpandableListView.OnChildClickListener() {

		@Override
		public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
				long id) {
			// Only related-company and personal-info groups react to a plain row tap. The other
			// groups are edited through the adapter callbacks.
			CradListBean bean = mDataList.get(groupPosition);
			if (bean != null) {
				if (bean.getType() == CradListBean.TYPE_INVESTMENTENTERPRISES || bean.getType() == CradListBean.TYPE_PERSONAL_INFO) {
					onclickByType(bean, groupPosition, childPosition);
				}
			}
			return false;
		}
	};

	/**
	 * 选择头像
	 * 
	 * @param mode
	 *            用户选择：0代表头像，1代表多个图片
	 * 
	 */
	private void changePhoto(final int mode, final int parentPosition, final int childPosition,
			final int imageType) {
		// Mode 0 is the avatar path, where the camera or gallery result is cropped. Any other mode
		// is the image-list path for the last group. A new dialog is created on each call and
		// dismissed again by onActivityResult.
		chooseItemDialog = new ChooseItemDialog(this);
		chooseItemDialog.show();
		// 点击拍照进入相机
		chooseItemDialog.setOnClickoftakephoto(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The two request codes lead to different branches: CODE_CAMERA_REQUEST goes to
				// cropping, CODE_IMGLIST_CAMERA_REQ goes straight to compression.
				if (mode == 0)// 点击拍照
					choseHeadImageFromCameraCapture(Constants.CODE_CAMERA_REQUEST);
				else {// 添加多图
					mCurrentChildPosition = childPosition;
					choseHeadImageFromCameraCapture(Constants.CODE_IMGLIST_CAMERA_REQ);
				}
			}
		});
		// 点击选择跳转到系统相册
		chooseItemDialog.setOnClickofchoosephoto(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Adding to the image list hands off to modify() with the add type. Replacing an
				// image, or the avatar, opens the single-image gallery pick, whose result goes to
				// cropping.
				if (mode != 0 && imageType == CradListBean.TYPE_IMAGE_LIST_ADD) {
					mCurrentChildPosition = childPosition;
					modify(parentPosition, childPosition, imageType);
				} else {
					mCurrentChildPosition = childPosition;
					choseHeadImageFromGallery();
				}
			}

		});
		chooseItemDialog.setOnClickofcancel(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				chooseItemDialog.dismiss();
			}
		});
	}

	/*
	 * 从相机获取
	 */
	private void choseHeadImageFromCameraCapture(int requestCode) {
		// Without external storage no EXTRA_OUTPUT is set, and the camera result branches then
		// show "没有SDCard!" instead of reading the fixed file.
		Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 判断存储卡是否可以用
		if (StorageUtil.hasSdcard()) {
			// The capture is written to IMAGE_FILE_NAME so the result branches can rebuild the
			// same Uri, since they do not rely on data returned in the intent.
			intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME)));
			intentFromCapture.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		}
		startActivityForResult(intentFromCapture, requestCode);
	}

	/*
	 * 从相册获取
	 */
	private void choseHeadImageFromGallery() {
		// The result returns as CODE_GALLERY_REQUEST and is resolved to a file path before
		// cropping.
		Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
		intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		intentFromGallery.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivityForResult(intentFromGallery, Constants.CODE_GALLERY_REQUEST);
	}

	/**
	 * Path of the image most recently sent to or returned from cropping.
	 */
	String path = "";

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The chooser dialog is dismissed first so it does not stay on screen over the updated
		// list.
		super.onActivityResult(requestCode, resultCode, data);
		LogWrapper.e(this.getClass().getName(), "request code is :" + requestCode);
		if (chooseItemDialog != null)
			chooseItemDialog.dismiss();
		// Android's RESULT_CANCELED is 0, so a cancelled screen returns here and no branch below
		// runs. Requests 19 and CODE_INDUSTRY_LABEL additionally require RESULT_OK.
		if (resultCode == 0) {
			is_update = false;
			return;
		} else {
			is_update = true;
		}

		switch (requestCode) {
		case CONTACT_REQUEST_CODE:
			/**
			 * 选择联系人回调 将手机号码显示到手机号码那个地方
			 */
			String phoneNum = data.getStringExtra("phoneNum");
			if (!StringUtils.isEmpty(phoneNum)) {
				// Spaces are removed, so "138 0000 0000" becomes "13800000000". The size checks
				// guard group 1 and its child 0.
				String phone = phoneNum.replaceAll(" ", "");
				if (mDataList != null && mDataList.size() > 1 && mDataList.get(1).getCradDetailBeans() != null
						&& mDataList.get(1).getCradDetailBeans().size() > 0) {
					mDataList.get(1).getCradDetailBeans().get(0).setContent(phone);
					mAdapter.refresh();
				}
			}
			break;
		case 17:
			// Result of addText. The whole edited page list replaces mDataList in place, keeping
			// the adapter's list object.
			ArrayList<CradListBean> pages = (ArrayList<CradListBean>) data.getExtras().getSerializable("pageList");
			if (mDataList != null)
				mDataList.clear();
			mDataList.addAll(pages);
			mAdapter.refresh();
			break;
		case 18:
			/**
			 * 工作城市
			 */
			Bundle bundle = data.getExtras();
			// SelectCitysActivity echoes the parent and child ids that select() sent for code
			// 1007, so the city is written back to that row.
			int pId = bundle.getInt("parentId");
			int cId = bundle.getInt("childId");
			String cityName = bundle.getString("cityName");
			mDataList.get(pId).getCradDetailBeans().get(cId).setContent(cityName);
			mAdapter.refresh();
			break;
		case 19:
			if (resultCode == RESULT_OK) {
				// Result of the job-type screen (request 19). It is written to my_pId/my_cId,
				// stored when select() handled code 1008.
				ArrayList<CommonLabelBean.LabelItemBean> list = (ArrayList<CommonLabelBean.LabelItemBean>) data
						.getSerializableExtra("industry_label");
				LogWrapper.v("result", "list = " + list);
				StringBuffer sbf = new StringBuffer();
				StringBuffer sbfIdx = new StringBuffer();
				// Names and idx values are joined with commas and no trailing comma. For example,
				// labels A (idx 3) and B (idx 7) give content "A,B" and idx "3,7".
				for (int i = 0; i < list.size(); i++) {
					CommonLabelBean.LabelItemBean itemBean = list.get(i);
					String labelName = itemBean.getItemLabelName();

					if (i == list.size() - 1) {
						sbf.append(labelName);
						sbfIdx.append(itemBean.getIdx());
					} else {
						sbf.append(labelName + ",");
						sbfIdx.append(itemBean.getIdx()+",");
					}
				}
				// 修改记录
				mDataList.get(my_pId).getCradDetailBeans().get(my_cId).setContent(sbf.toString());
				mDataList.get(my_pId).getCradDetailBeans().get(my_cId).setIdx(sbfIdx.toString());
				mAdapter.refresh();
			}
			break;
		case CradListBean.TYPE_WORK_EXPERIENCE:
		case CradListBean.TYPR_PROJECT_EXPERIENCE:
		case CradListBean.TYPE_EDUCATINAL_BACKGROUND: {
			if (data != null) {
				// The request code is the group type from add() or modify(), so the returned
				// detail is retyped to match the group it joins.
				CradDetailBean detail = (CradDetailBean) data.getSerializableExtra("obj_4");
				detail.setType(requestCode);
				int parentIndex = data.getIntExtra("parentId", -1);
				int childIndex = data.getIntExtra("childId", -1);
				// A negative parentId or childId comes from add(), which sends none, and appends
				// the row. Otherwise modify() sent real positions and the row is replaced in
				// place.
				if (parentIndex < 0 || childIndex < 0) { // 添加下标小于0 二级列表添加
															// 反之修改
					addChildList(requestCode, detail);
				} else {
					modifyChildList(parentIndex, childIndex, detail); // 修改工作经历、项目经历和教育背景
				}
				LogWrapper.e(this.getClass().getName(), "request code is TYPE_EDUCATINAL_BACKGROUND data change");
				mAdapter.refresh();
			}
			break;
		}
		case 1000:
		case 1001:
		case 1002:
		case 1003:
		case 1004:
		case 1005:
		case 1006:
		{
			if (data != null) {
				// Results of EditCardActivity, which returns the whole edited group.
				CradListBean listBean = (CradListBean) data.getSerializableExtra("obj");
				int parentPosition = data.getIntExtra("parentPosition", -1);
				// The group at parentPosition is removed and the returned bean inserted at the
				// same index, so group order is kept.
				if (listBean != null && parentPosition >= 0) {
					mDataList.remove(parentPosition);
					mDataList.add(parentPosition, listBean);
					LogWrapper.e(this.getClass().getName(), "request code is QUOTE_EDIT_CODE data change");
					mAdapter.refresh();
				}
			}

			break;
		}
		case CradListBean.TYPE_PERSONAL_INFO:
		case CradListBean.TYPE_MY_WORK: // 编辑多记录
		{
			if (data != null) {
				// Results of Search4CardActivity. Besides the chosen row in "obj", it may return
				// partner and related-company lists and a detail whose content fills the company
				// introduction.
				CradDetailBean bean = (CradDetailBean) data.getSerializableExtra("obj");
				CradListBean testBean = (CradListBean) data.getSerializableExtra("obj_partners");
				CradListBean testBean2 = (CradListBean) data.getSerializableExtra("obj_invests");
				CradDetailBean cdbean = (CradDetailBean) data.getSerializableExtra("obj_detail");
				// For business types only, and only while group 3 child 0 (the company
				// introduction in setData3) is still empty.
				if (cdbean != null) {
					if ((type == 1) || (type == 4)) {
						if (StringUtils.isEmpty(mDataList.get(3).getCradDetailBeans().get(0).getContent())) {
							String content = cdbean.getContent();
							mDataList.get(3).getCradDetailBeans().get(0).setContent(content);
						}
					}
				}
				// Group 5 holds partners and group 4 related companies in the business layout.
				// Their children are replaced wholesale.
				if (testBean != null) {
					if ((type == 1) || (type == 4)) {
						mDataList.get(5).getCradDetailBeans().clear();
						mDataList.get(5).getCradDetailBeans().addAll(testBean.getCradDetailBeans());
					}
				}

				if (testBean2 != null) {
					if ((type == 1) || (type == 4)) {
						mDataList.get(4).getCradDetailBeans().clear();
						mDataList.get(4).getCradDetailBeans().addAll(testBean2.getCradDetailBeans());
					}
				}

				int parentPosition = data.getIntExtra("parentPosition", -1);
				int childPosition = data.getIntExtra("childPosition", -1);
				// Removes the row at the returned position and inserts the returned bean with its
				// title forced to "公司".
				if (bean != null && parentPosition >= 0 && childPosition >= 0) {
					mDataList.get(parentPosition).getCradDetailBeans().remove(childPosition);
					bean.setTitle("公司");
					String content = bean.getContent();
					String name = bean.getName();
					// Strips span tags from name and content. For example, "<span>Acme</span> Ltd"
					// becomes "Acme Ltd". Both strings must be non-null, since replaceAll is
					// called on them directly.
					String after_content = content.replaceAll("<span>", "");
					String after_name = name.replaceAll("<span>", "");
					String after_after_content = after_content.replaceAll("</span>", "");
					String after_after_name = after_name.replaceAll("</span>", "");
					bean.setName(after_after_name);
					bean.setContent(after_after_content);
					// A work row goes back to index 0, where setMyWork puts the company. Other
					// rows are appended to the end of the group.
					if (requestCode == CradListBean.TYPE_MY_WORK) {
						mDataList.get(parentPosition).getCradDetailBeans().add(0, bean);
					} else {
						mDataList.get(parentPosition).getCradDetailBeans().add(bean);
					}
					// For the business card (type 1), this copies the company's phone, email and
					// address into contact children 2, 4 and 5 when they are present. The size > 5
					// check guards index 5.
					if ((type == 1) && (mDataList != null && mDataList.size() > 1)
							&& (mDataList.get(1).getCradDetailBeans() != null
									&& mDataList.get(1).getCradDetailBeans().size() > 5)) {
						String phone = bean.getPhoneNO();
						if (!StringUtils.isEmpty(phone))
							mDataList.get(1).getCradDetailBeans().get(2).setContent(phone);
						String email = bean.getEmail();
						if (!StringUtils.isEmpty(email))
							mDataList.get(1).getCradDetailBeans().get(4).setContent(email);
						String address = bean.getAddress();
						if (!StringUtils.isEmpty(address))
							mDataList.get(1).getCradDetailBeans().get(5).setContent(address);
					}

				}
				LogWrapper.e(this.getClass().getName(), "request code is TYPE_PERSONAL_INFO data change");
				mAdapter.refresh();
			}
			break;
		}
		case CradListBean.TYPE_INVESTMENTENTERPRISES: // 关联企业
			if (data != null) {
				CradDetailBean bean = (CradDetailBean) data.getSerializableExtra("obj");
				int parentPosition = data.getIntExtra("parentPosition", -1);
				if (bean != null && parentPosition >= 0) {
					// Same span stripping as above, then the company is appended. No existing row
					// is removed, so a placeholder row stays in the group.
					String content = bean.getContent();
					String name = bean.getName();
					String after_content = content.replaceAll("<span>", "");
					String after_name = name.replaceAll("<span>", "");
					String after_after_content = after_content.replaceAll("</span>", "");
					String after_after_name = after_name.replaceAll("</span>", "");
					bean.setName(after_after_name);
					bean.setContent(after_after_content);
					// The bean is appended to the group at the position that add() passed to
					// Search4CardActivity.
					mDataList.get(parentPosition).getCradDetailBeans().add(bean);
					LogWrapper.e(this.getClass().getName(), "request code is TYPE_INVESTMENTENTERPRISES data change");
					mAdapter.refresh();
				}
			}
			break;
		case Constants.CODE_IMGLIST_RESULT_REQ:
			if (uri != null) {
				// Reads the Uri stored by an earlier branch and drops the leading slash, so
				// "/sdcard/x.jpg" becomes "sdcard/x.jpg", the form stored in row urls throughout.
				String imgPath = uri.getPath();
				LogWrapper.e("path===", imgPath + "");
				ArrayList<String> list = new ArrayList<String>();
				if (imgPath.startsWith("/")) {
					imgPath = imgPath.substring(1);
				}
				list.add(imgPath);
				LogWrapper.e(this.getClass().getName(), "request code is CODE_IMGLIST_RESULT_REQ data change");
				// The add type inserts new rows after mCurrentChildPosition and compresses them.
				// Any other type replaces the image at that position with the last path.
				if (mCurrentImageChooseType == CradListBean.TYPE_IMAGE_LIST_ADD) {
					init(list, mDataList.get(mDataList.size() - 1).getType(), mCurrentChildPosition);
					// 保存多图片路径字符串
					CompressAndSaveImage(list, false, mCurrentChildPosition);
					mAdapter.refresh();
				} else
					compressAndModify(list.get(list.size() - 1), mCurrentChildPosition);
			}
			break;
		// 展示相机拍照完成后的结果
		case Constants.CODE_IMGLIST_CAMERA_REQ: {
			if (StorageUtil.hasSdcard()) {
				// The camera wrote to the fixed file, so the same Uri is rebuilt here rather than
				// read from the returned intent.
				uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME));
				ArrayList<String> tmp = new ArrayList<String>();
				String ph = uri.getPath();
				if (ph.startsWith("/"))
					ph = ph.substring(1);
				tmp.add(ph);
				// Same add-or-replace split as the CODE_IMGLIST_RESULT_REQ branch.
				if (mCurrentImageChooseType == CradListBean.TYPE_IMAGE_LIST_ADD) {
					init(tmp, mDataList.get(mDataList.size() - 1).getType(), mCurrentChildPosition);
					// 保存图片文件到缓存目录中
					CompressAndSaveImage(tmp, false, mCurrentChildPosition);
					mAdapter.refresh();
				} else {
					compressAndModify(tmp.get(tmp.size() - 1), mCurrentChildPosition);
				}

			} else {
				ToastUtil.show(MySocialityCardActivity.this, "没有SDCard!");
			}
			break;
		}
		// 相机拍摄回调
		case Constants.CODE_CAMERA_REQUEST:
			if (StorageUtil.hasSdcard()) {
				// 请求码为拍照的头像
				reqCode = Constants.CODE_CAMERA_REQUEST;
				// The avatar photo from the camera goes to cropping, and the crop result arrives
				// as CODE_RESULT_REQUEST.
				uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME));
				path = uri.getPath();
				Go_CropPhoto(path);
			} else {
				ToastUtil.show(MySocialityCardActivity.this, "没有SDCard!");
			}
			break;
		// 相册回调操作
		case Constants.CODE_GALLERY_REQUEST:
			reqCode = Constants.CODE_GALLERY_REQUEST;
			// 请求码为相册的预览图片
			uri = data.getData();
			// Resolves the picked content Uri to a file path for the crop screen.
			path = StorageUtil.getPathFromUri(this, uri);
			Go_CropPhoto(path);
			break;

		// 裁剪结果返回
		case Constants.CODE_RESULT_REQUEST:
			// The crop screen echoes the positions that Go_CropPhoto sent. Missing extras default
			// to 0, which is the avatar row of group 0.
			path = data.getStringExtra("path");
			child_position = data.getIntExtra("child_position", 0);
			parent_position = data.getIntExtra("parent_position", 0);
			LogWrapper.e(this.getClass().getName(), "img path == " + path);
			// The size checks cover group 0 and the detail list of the target group, but
			// child_position itself is not range-checked.
			if (mDataList != null && mDataList.size() > 0 && mDataList.get(parent_position).getCradDetailBeans() != null
					&& mDataList.get(parent_position).getCradDetailBeans().size() > 0) {
				if (path.startsWith("/")) {
					path = path.substring(1);
				}
				mDataList.get(parent_position).getCradDetailBeans().get(child_position).setUrl(path);
				LogWrapper.e(this.getClass().getName(), "request code is CODE_RESULT_REQUEST data change");

				mAdapter.refresh();
				ArrayList<String> cache_list = new ArrayList<String>();
				cache_list.add(path);
				// Group 0 means the avatar, which is compressed with is_head true and then
				// uploaded. Other groups replace an image in the last group at
				// mCurrentChildPosition.
				if (parent_position == 0)
					CompressAndSaveImage(cache_list, true, child_position);
				else {
					compressAndModify(path, mCurrentChildPosition);
				}
			}
			break;
		// 获取标签管理返回的数据（行业标签）
		case Constants.CODE_INDUSTRY_LABEL:

			if (resultCode == RESULT_OK) {
				// Same comma-joined content and idx format as request 19, written to the row that
				// select() stored for code 1009.
				ArrayList<CommonLabelBean.LabelItemBean> list_label = (ArrayList<CommonLabelBean.LabelItemBean>) data
						.getSerializableExtra("industry_label");
				LogWrapper.v("result", "list = " + list_label);
				StringBuffer sbf_label = new StringBuffer();
				StringBuffer sbfIdx = new StringBuffer();
				for (int i = 0; i < list_label.size(); i++) {
					CommonLabelBean.LabelItemBean itemBean = list_label.get(i);
					String labelName = itemBean.getItemLabelName();

					if (i == list_label.size() - 1) {
						sbf_label.append(labelName);
						sbfIdx.append(itemBean.getIdx());
					} else {
						sbf_label.append(labelName + ",");
						sbfIdx.append(itemBean.getIdx()+",");
					}
				}
				// 修改记录
				mDataList.get(my_pId).getCradDetailBeans().get(my_cId).setContent(sbf_label.toString());
				mDataList.get(my_pId).getCradDetailBeans().get(my_cId).setIdx(sbfIdx.toString());
				mAdapter.refresh();
			}
			break;
		}
	}

	void Go_CropPhoto(String path) {
		// The crop screen is given the avatar positions so they come back in its result.
		Intent intent = new Intent(MySocialityCardActivity.this, CropActivity.class);

		LogWrapper.e("url===", path);
		intent.putExtra("url", path);
		intent.putExtra("from", "card_info");
		intent.putExtra("file_name", "card_head");
		intent.putExtra("child_position", child_position);
		intent.putExtra("parent_position", parent_position);
		startActivityForResult(intent, Constants.CODE_RESULT_REQUEST);
	}

	/**
	 * 添加新的子节点
	 */
	private void addChildList(int type, CradDetailBean cdb) {
		// Appends the row to every group whose type equals the request code. In the shown layouts
		// each of these types occurs in one group only.
		for (int i = 0; i < mDataList.size(); i++) {
			CradListBean clb = mDataList.get(i);
			if (type == clb.getType()) {
				clb.getCradDetailBeans().add(cdb);
			}
		}
	}

	// 修改二级列表节点
	private void modifyChildList(int parentId, int childId, CradDetailBean bean) {
		// Removing and re-inserting at the same index replaces the row while keeping its place.
		mDataList.get(parentId).getCradDetailBeans().remove(childId);
		mDataList.get(parentId).getCradDetailBeans().add(childId, bean);
	}

	/**
	 * 添加方法
	 */
	@Override
	public void add(String title, int type, int parentPosition, int childPosition) {
		Intent intent = new Intent();

		// Work, project and education go to CardEditManageActivity. The group type is used as the
		// request code so the result reaches the matching branch of onActivityResult.
		if (type == CradListBean.TYPE_WORK_EXPERIENCE) { // 添加工作经历
			intent.setClass(this, CardEditManageActivity.class);
			intent.putExtra("type", CardEditManageActivity.TYPE_WORK);
		} else if (type == CradListBean.TYPR_PROJECT_EXPERIENCE) { // 添加项目经历
			intent.setClass(this, CardEditManageActivity.class);
			intent.putExtra("type", CardEditManageActivity.TYPE_PROGRAM);
		} else if (type == CradListBean.TYPE_EDUCATINAL_BACKGROUND) { // 添加教育经历
			intent.setClass(this, CardEditManageActivity.class);
			intent.putExtra("type", CardEditManageActivity.TYPE_STUDY);
		} else if (type == CradListBean.TYPE_INVESTMENTENTERPRISES || type == CradListBean.TYPE_PERSONAL_INFO || type == CradListBean.TYPE_MY_WORK) {
			// Related companies, personal info and work go to Search4CardActivity with an empty
			// row of that type and the tapped positions. Any other type returns without launching
			// anything.
			intent.putExtra("type", type);
			CradDetailBean bean = new CradDetailBean();
			bean.setType(type);
			intent.setClass(this, Search4CardActivity.class);
			intent.putExtra("obj", bean);
			intent.putExtra("parentPosition", parentPosition);
			intent.putExtra("childPosition", childPosition);
			// 选择 投资关系/关联企业
			startActivityForResult(intent, type);
			return;
		} else {
			return;
		}
		// Only the CardEditManageActivity path reaches this point, because the search branch and
		// the unsupported types have already returned.
		intent.putExtra("title", title);
		startActivityForResult(intent, type);
	}

	/**
	 * 修改
	 * 
	 * @param parent_position
	 *            父节点的下标
	 * @param child_position
	 *            子节点的下标
	 * @param itemType
	 *            子节点的类型
	 */
	@Override
	public void modify(int parent_position, int child_position, int itemType) {
		// The positions are kept in fields so that later crop or picker results can find the row.
		this.parent_position = parent_position;
		this.child_position = child_position;
		switch (itemType) {
		// 修改工作经历/教育经历/项目经历
		case CradListBean.TYPE_WORK_EXPERIENCE:
		case CradListBean.TYPE_EDUCATINAL_BACKGROUND:
		case CradListBean.TYPR_PROJECT_EXPERIENCE:
			// Sends the existing row and its positions, so the result branch replaces that row
			// instead of appending.
			Intent intent = new Intent();
			intent.putExtra("parentId", parent_position);
			intent.putExtra("title", "工作经历");
			intent.putExtra("childId", child_position);
			int type = 0;
			switch (itemType) {
			case CradListBean.TYPE_WORK_EXPERIENCE:
				type = CardEditManageActivity.TYPE_WORK;
				break;
			case CradListBean.TYPR_PROJECT_EXPERIENCE:
				type = CardEditManageActivity.TYPE_PROGRAM;
				break;
			case CradListBean.TYPE_EDUCATINAL_BACKGROUND:
				type = CardEditManageActivity.TYPE_STUDY;
				break;
			}
			intent.putExtra("type", type);
			intent.putExtra("obj", (Serializable) mDataList.get(parent_position).getCradDetailBeans().get(child_position));
			intent.setClass(this, CardEditManageActivity.class);
			// The item type is used as the request code, so the result handler sets the detail
			// type to the kind of record that was edited.
			startActivityForResult(intent, itemType);
			break;
		default:
			// Personal info opens the avatar chooser. Other types open SelectImageListActivity
			// with the whole list, the card type, the row type as "childType" and request code 0.
			if (itemType == CradListBean.TYPE_PERSONAL_INFO) {
				changePhoto(0, -1, -1, -1);
			} else {
				Intent intent_modify = new Intent(this, SelectImageListActivity.class);
				intent_modify.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				Bundle b_modify = new Bundle();
				b_modify.putSerializable("pageList", mDataList);
				intent_modify.putExtras(b_modify);
				intent_modify.putExtra("local_id", localId);
				intent_modify.putExtra("type", this.type);
				intent_modify.putExtra("childType", itemType);
				intent_modify.putExtra("operationType", operationType);
				// 获取返回的数据
				startActivityForResult(intent_modify, 0);
			}
			break;
		}
	}

	/**
	 * 选择联系方式
	 */
	@Override
	public void selectPhoneNum(int parentPosition, int childPosition, int itemType) {
		// The contact list opens only after permission is granted. A refusal does nothing.
		checkContactPermission(new IPermissionCallback() {

			@Override
			public void success() {
				// 跳转到选择联系人界面
				Intent intent = new Intent(MySocialityCardActivity.this, PhoneSortListActivity.class);
				startActivityForResult(intent, CONTACT_REQUEST_CODE);
			}

			@Override
			public void fail() {

			}
		});
	}

	/**
	 * 多行文本编辑
	 */
	@Override
	public void addText(String title, String content, int type, int parent_position, int child_position) {
		// Passes the whole page list and the positions. The edited list comes back as request 17
		// and replaces mDataList.
		Intent intent = new Intent(MySocialityCardActivity.this, AddTextActivity.class);
		intent.putExtra("content", content);
		intent.putExtra("title_str", title);

		Bundle b = new Bundle();
		b.putSerializable("pageList", mDataList);
		intent.putExtras(b);
		intent.putExtra("child_position", child_position);
		intent.putExtra("parent_position", parent_position);
		intent.putExtra("from", "card");
		startActivityForResult(intent, 17);
	}

	/**
	 * Second-column entries for the salary picker: one inner list per first-level salary label.
	 */
	private ArrayList<ArrayList<String>> options2Items = new ArrayList<ArrayList<String>>();

	/**
	 * 初始化共通标签——薪资范围 仅在期望薪资中使用
	 */

	void getSalarays() {
		// Reads cache key 6, the same key select() uses for salary, and adds one list of item
		// names per label. It appends and never clears, so each call adds another set of lists.
		ArrayList<CommonLabelBean> list_labels = CommonLabelManager
				.getInstance(this).getCacheHashMap().get(6);
		if (list_labels != null) {
			for (int i = 0; i < list_labels.size(); i++) {
				List<CommonLabelBean.LabelItemBean> labels_salary = list_labels.get(i).getmList();
				ArrayList<String> temp_salary = new ArrayList<String>();
				for (int j = 0; j < labels_salary.size(); j++) {
					String name = labels_salary.get(j).getItemLabelName();
					temp_salary.add(name);
				}
				options2Items.add(temp_salary);
			}
		}
	}

	/***
	 * 点击的编辑子列表响应
	 */
	@Override
	public void select(String title, int type, int my_pId, int my_cId) {
		// Branches on the row-type codes set by setJobIntention and setPersonalBaseInfo. Codes
		// 1008 and 1009 store the target row in fields because their screens return no positions.
		Intent intent = new Intent();
		switch (type) {
		case 1007:
			intent.setClass(this, SelectCitysActivity.class);
			intent.putExtra("title", "选择工作城市");
			intent.putExtra("type", type);
			intent.putExtra("parentId", my_pId);
			intent.putExtra("childId", my_cId);
			startActivityForResult(intent, 18);
			break;
		case 1008:
			this.my_pId = my_pId;
			this.my_cId = my_cId;
			intent.setClass(this, SelectJobTypeActivity.class);
			startActivityForResult(intent, 19);
			break;
		case 1010: {// 期望薪资
			// Only when cached salary labels exist. levels 1 makes a two-column picker.
			ArrayList<CommonLabelBean> list_labels = CommonLabelManager
					.getInstance(this).getCacheHashMap().get(6);
			if (list_labels != null) {
				showSelectPopWindow(false, list_labels, "薪资范围", my_pId, my_cId, 1);
			}
		}
			break;
		case 1011: {// 求职状态
			ArrayList<CommonLabelBean> list_labels = CommonLabelManager
					.getInstance(this).getCacheHashMap().get(5);
			if (list_labels != null) {
				showSelectPopWindow(false, list_labels, "求职状态", my_pId, my_cId, 0);
			}

		}
			break;
		case 1012: {// 最高学历
			// Copies cache key 4 so that removing the first entry does not change the cached list.
			// The first entry is dropped only when its idfather is 1072 and its name is "不限". flag
			// true strips "以上" from names.
			ArrayList<CommonLabelBean> list_labels_temp = new ArrayList<CommonLabelBean>();
			Collection<CommonLabelBean> cached_labels = (Collection<CommonLabelBean>) CommonLabelManager
					.getInstance(this).getCacheHashMap().get(4);
			if (cached_labels != null)
				list_labels_temp.addAll(cached_labels);
			if (!list_labels_temp.isEmpty()) {
				CommonLabelBean temp = list_labels_temp.get(0);
				// Only the first label is checked. A matching entry at any other position stays in
				// the list.
				if (temp.getIdfather() == 1072)// 去掉不限
				{
					if (temp.getLabelName().equals("不限")) {
						list_labels_temp.remove(temp);
					}
				}
				showSelectPopWindow(true, list_labels_temp, "最高学历", my_pId, my_cId, 0);
			}
		}
			break;
		case 1013: {// 工作年限
			// Same pattern for work years with cache key 3, dropping a first "不限经验" entry whose
			// idfather is 0. Names keep their "以上" suffix.
			ArrayList<CommonLabelBean> list_labels_temp = new ArrayList<CommonLabelBean>();
			Collection<CommonLabelBean> cached_labels = (Collection<CommonLabelBean>) CommonLabelManager
					.getInstance(this).getCacheHashMap().get(3);
			if (cached_labels != null)
				list_labels_temp.addAll(cached_labels);
			if (!list_labels_temp.isEmpty()) {
				CommonLabelBean temp = list_labels_temp.get(0);
				if (temp.getIdfather() == 0) { // 去掉不限经验
					if (temp.getLabelName().equals("不限经验")) {
						list_labels_temp.remove(temp);
					}
				}
				showSelectPopWindow(false, list_labels_temp, "工作年限", my_pId, my_cId, 0);
			}
		}
			break;
		case 1009:
			this.my_pId = my_pId;
			this.my_cId = my_cId;
			intent.putExtra("isMultipleChoice", true);
			intent.putExtra("label_type", 1);
			intent.putExtra("title", "行业标签");
			intent.putExtra("max_checked_labels", 3);
			intent.setClass(this, CommonLabelActivity.class);
			startActivityForResult(intent, Constants.CODE_INDUSTRY_LABEL);
			break;
		}

	}

	/**
	 * Parallel lists for the picker: names[i] is shown, and Idxs[i] is the idfather saved as idx
	 * when option i is chosen.
	 */
	List<Integer> Idxs = new ArrayList<Integer>();
	ArrayList<String> names = new ArrayList<String>();

	private OptionsPickerView pvOptions;
	/**
	 * Shared by the avatar, crop and modify flows to remember which row an image result belongs
	 * to.
	 */
	int parent_position = -1;
	int child_position = -1;

	void showSelectPopWindow(boolean flag, ArrayList<CommonLabelBean> list_labels, String title,
			final int parentPos, final int childPos, final int levels) {
		// Recreates the picker if a previous dismiss set it to null.
		if (pvOptions == null) {
			pvOptions = new OptionsPickerView<CommonLabelBean>(this);
		}
		// Both lists are rebuilt on each call so that option indexes line up with the labels
		// passed in.
		if (names != null && names.size() != 0)
			names.clear();
		if (Idxs != null)
			Idxs.clear();
		for (int i = 0; i < list_labels.size(); i++) {
			names.add(list_labels.get(i).getLabelName());
			Idxs.add(list_labels.get(i).getIdfather());
		}
		// For example, "本科以上" becomes "本科". Only the displayed name changes; Idxs is left as it
		// is.
		if (flag) { // 去掉后缀带以上的
			for (int i = 0; i < names.size(); i++) {
				String str = names.get(i);
				if (str.contains("以上")) {
					String temp = str.replace("以上", "");
					names.remove(i);
					names.add(i, temp);
				}
			}
		}
		// Salary is the only two-level picker, with its second column built from options2Items.
		if (levels == 1) {
			getSalarays();
		}
		pvOptions.setTitle(title);

		if (levels == 1)
			pvOptions.setPicker(names, options2Items, true);
		else
			pvOptions.setPicker(names, null, true);
		pvOptions.show();
		pvOptions.setCyclic(false, true, true);
		// Starts with index 1 selected in each column rather than index 0.
		pvOptions.setSelectOptions(1, 1, 1);

		pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int option1, int option2, int option3) {
				// Content is the first-column name, plus "-" and the second-column item for
				// two-level pickers. Picking "A" and then "B" stores "A-B".
				StringBuffer sbf = new StringBuffer();
				sbf.append(names.get(option1));
				if (levels != 0) {
					if (options2Items.size() != 0) {
						sbf.append("-").append(options2Items.get(option1).get(option2));
					}

				}
				mDataList.get(parentPos).getCradDetailBeans().get(childPos).setContent(sbf.toString());
				// Stores the idfather of the chosen first-column label, taken from the parallel
				// Idxs list.
				mDataList.get(parentPos).getCradDetailBeans().get(childPos).setIdx(String.valueOf(Idxs.get(option1)));
				mAdapter.refresh();
			}
		});
		// Nulling the picker on dismiss makes the next showSelectPopWindow call create a new one.
		pvOptions.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(Object arg0) {
				pvOptions.dismiss();
				pvOptions = null;
			}
		});
	}

	@Override
	public void showSelectImagePopwindow(int parent_position, int child_position, int type) {
		// Records the image row type and positions, then opens the chooser in mode 1 (image list).
		child_type = this.type;
		this.mCurrentImageChooseType = type;
		this.parent_position = parent_position;
		this.child_position = child_position;
		changePhoto(1, parent_position, child_position, type);
	}

	int child_type;

	/**
	 * 过滤掉默认图片
	 */

	private ArrayList<String> getIntentArrayList(ArrayList<String> list) {
		// Drops urls containing "default_img". A null or empty input gives an empty list.
		ArrayList<String> tempList = new ArrayList<String>();
		if (list != null && list.size() > 0) {
			for (String s : list) {
				if (!s.contains("default_img")) {
					tempList.add(s);
				}
			}
		}
		return tempList;
	}

	/**
	 * 存储多图片路径数据
	 * 
	 * @param list
	 * @param mType
	 * @param position
	 */
	private void init(List<String> list, int mType, int position) {
		
		// Counts the last group's rows, minus 1 when the first row is an empty placeholder (no
		// content, no title, and a null or "default_img" url).
		CradDetailBean mCradDetailBean = null;
		//实际的图片数量（自动减去addbt）
		int realDetailItemNum = mDataList.get(mDataList.size() - 1).getCradDetailBeans().size();
		mCradDetailBean = mDataList.get(mDataList.size() - 1).getCradDetailBeans().get(0);
		if (mCradDetailBean != null && StringUtils.isEmpty(mCradDetailBean.getContent())
				&& StringUtils.isEmpty(mCradDetailBean.getTitle())
				&& (mCradDetailBean.getUrl() == null || mCradDetailBean.getUrl().contains("default_img"))) {
			realDetailItemNum--;
		}
		// The total is capped at 20. With 18 real rows and 4 new images, 22 ≥ 20, so 4 − (20 − 18)
		// = 2 images are removed, leaving 20.
		int selectListImgNumTmp = list.size();
		//判断现在图片数量+新增的图片数量超过使用20张
		if (realDetailItemNum + selectListImgNumTmp >= 20) {
			// Images are trimmed from the end of the new list and a toast reports the limit.
			removeMoreImage(list,selectListImgNumTmp - (20 - realDetailItemNum));
			ToastUtil.show(this, getResources().getString(R.string.item_most_count));
		}
		LogWrapper.e("mType===", "" + mType);
		// 将新选择的List图片，逐个添加进Detail结构表内。
		for (int i = 0; i < list.size(); i++) {
			// Each path becomes a row of the last group's type, inserted at position + i + 1, so
			// the images keep their order right after the tapped row.
			mCradDetailBean = new CradDetailBean();
			mCradDetailBean.setType(mType);
			String path = list.get(i);
			if (path.startsWith("/"))
				path = path.substring(1);
			mCradDetailBean.setUrl(path);
			mDataList.get(mDataList.size() - 1).getCradDetailBeans().add(position+i+1, mCradDetailBean);
		}
	}

	int size = -1;

	/**
	 * Built on the main thread's looper, so posts from worker threads run here. It clears the
	 * adapter state for the group index in obj, then refreshes.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int index = (Integer) msg.obj;
			mAdapter.clearState(index);
			mAdapter.refresh();
		}
	};

	/**
	 * Refresh-only handler used after background compression finishes.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mAdapter.refresh();
		}
	};

	/**
	 * 压缩图片
	 */
	private void CompressAndSaveImage(final List<String> paths, final boolean flag, final int position) {
		// For list images with a negative position nothing happens. Otherwise the adapter state of
		// the last group is cleared first, then a worker compresses each path.
		if (!flag) {
			if (position < 0) {
				return;
			}
			Message msg = new Message();
			msg.obj = mDataList.size() - 1;
			msg.what = 0;
			mHandler.sendMessage(msg);
		}
		if (paths == null || paths.size() == 0) {
			return;
		}
		// Stores the number of paths queued for compression.
		size = paths.size();
		new Thread() {
			@Override
			public void run() {
				super.run();
				// Index position + 1 + i matches where init inserted image i, so each compressed
				// file replaces the url of its own row.
				for (int i = 0; i < paths.size(); i++) {
					compressImage(paths.get(i), position + 1 + i, flag);
				}
				handler.sendEmptyMessage(0);
			}
		}.start();
	}

	/**
	 * 修改数据
	 */
	private void compressAndModify(final String path, final int position) {

		// A negative position means no target row, so nothing is compressed.
		if (position < 0) {
			return;
		}

		new Thread() {
			@Override
			public void run() {
				// Compresses and replaces the url at the given index in the last group, then asks
				// the main thread to clear that group's state and refresh.
				compressImage(path, position, false);
				Message msg = new Message();
				msg.obj = mDataList.size() - 1;
				msg.what = 0;
				mHandler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * 将图片压缩并保存到本地
	 * 
	 * @param path
	 * @param position
	 * @param is_head
	 */

	private void compressImage(String path, int position, boolean is_head) {
		// Decodes, compresses and rotates by the file's recorded orientation, then saves. A file
		// that cannot be decoded is skipped without changing any row.
		Bitmap bm = BitmapUtil2.getBitmap(path);
		if (bm != null) {
			Bitmap resizeBitmap = BitmapUtil2.compressBitmap(bm);
			int degree = BitmapUtil2.readPictureDegree(path);
			// Only a positive angle triggers rotation, so an image with no recorded rotation is
			// kept as it is.
			if (degree > 0) {
				resizeBitmap = BitmapUtil2.rotateBitmap(degree, resizeBitmap);
			}

			// Integer plus long is a numeric sum, not text joining. Position 2 with a millisecond
			// clock of 1000 gives the name "1002".
			String tempName = position + System.currentTimeMillis() + "";
			String url = BitmapUtil2.saveBitmap(tempName, resizeBitmap);

			if (url.startsWith("/")) {
				url = url.substring(1);
			}
			// The avatar is written to group 0, child 0, the screen is refreshed, and that row is
			// uploaded. Any other image goes to the last group.
			if (is_head) {
				mDataList.get(0).getCradDetailBeans().get(0).setUrl(url);
				handler.sendEmptyMessage(0);
				CardCacheUploader.uploadDetailImage(this, mDataList.get(0).getCradDetailBeans().get(0));
			} else
				setImagePath(position, url);
		}
	}

	private void setImagePath(int position, String xlarge_url) {
		// Writes into the last group, where every list image lives.
		mDataList.get(mDataList.size() - 1).getCradDetailBeans().get(position).setUrl(xlarge_url);
	}

	/**
	 * 多选图片回调
	 */
	@Override
	public void onResult(List<String> list) {
		// Multi-image picks delivered through the application's image callback, handled the same
		// way as a camera result.
		if (mCurrentImageChooseType == CradListBean.TYPE_IMAGE_LIST_ADD) {
			init(list, mDataList.get(mDataList.size() - 1).getType(), mCurrentChildPosition);
			// 保存图片文件到缓存目录中
			CompressAndSaveImage(list, false, mCurrentChildPosition);
			mAdapter.refresh();
		} else {
			String path = list.get(list.size() - 1);
			if (path.startsWith("/")) {
				path = path.substring(1);
			}
			compressAndModify(path, mCurrentChildPosition);
		}
	}
	
	private void removeMoreImage(List<String> list,int value){
		// Removes value items from the end only when the list is longer than value. Size 4 with
		// value 2 keeps the first 2. A value of 0 or below removes nothing.
		if(list.size() > value){
			for (int i = 0; i < value; i++) {
				list.remove(list.size()-1);
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The application-wide callback is cleared so that later picks no longer reach this
		// destroyed screen.
		MyApplicationTools application = (MyApplicationTools) getApplication();
		if (application.iImageCallback != null) {
			application = (MyApplicationTools) getApplication();
			application.iImageCallback = null;
		}
		// Sets the shared IS_SHOW_TAG flag to true each time this screen is destroyed.
		Constants.IS_SHOW_TAG = true;
		System.gc();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always asks through exitDialog. The key is consumed so the dialog decides.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	void exit() {
		// On confirm, returns result code 1000 with localId, or else the saved card_key. With
		// neither, the activity finishes without setting a result. The rule matches the
		// save-success path in onClick.
		exitDialog.showDialog("", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				exitDialog.dismiss();
				Intent intent = new Intent();
				// 获取后台存储的服务器id
				if (!StringUtils.isEmpty(localId)) { // 如果是修改的本地名片，则直接返回原id
					intent.putExtra("card_key", localId);
				} else { // 如果是新存的名片，则返回生成的card-key
					if (!StringUtils.isEmpty(card_key)) {
						intent.putExtra("card_key", card_key);
					} else {
						finish();
						return;
					}
				}
				setResult(1000, intent);
				finish();
			}
		});
	}
}
