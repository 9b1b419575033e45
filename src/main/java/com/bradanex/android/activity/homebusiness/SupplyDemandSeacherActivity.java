/*
 * Hosts a keyword search box and four filter tabs for a supply and demand listing. Typing text
 * adds a search fragment tagged "keyFragement" to fragmentContainer and logs the keyword. Clearing
 * the text removes that fragment. Tapping a tab opens or refreshes a selection fragment tagged
 * "selectionFragement" on the back stack. Its tranData callback stores one CommonLabelBean per
 * type, relabels the selected tab and pushes the whole selection list to the IRefreshData
 * registered through setiRefreshData. The static search fields are shared by every instance and
 * are cleared at the end of onCreate.
 */
package com.bradanex.android.activity.homebusiness;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.homebusiness.fragment.SupplySearchFragment;
import com.bradanex.android.activity.homebusiness.fragment.SupplySelectionFragment;
import com.bradanex.android.base.BaseVipActivity;
import com.bradanex.android.bean.CommonLabelBean;
import com.bradanex.android.bean.PersonalInfo;
import com.bradanex.android.common.logic.vip.OrderParamBuilder;
import com.bradanex.android.common.logic.OperationLogger;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.SharedPreferencesUtils;
import com.bradanex.android.common.util.TimeUtils;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.fragment.IRefreshData;
import com.bradanex.android.manager.CommonLabelManager;
import com.bradanex.android.view.SelectionLayout;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Title:供求列表搜索
 */
public class SupplyDemandSeacherActivity extends BaseVipActivity
		implements SupplySelectionFragment.CallBackListener,SelectionLayout.ILayoutClick {

	private RelativeLayout back_layout;
	private EditText search_et; //输入框
	private ImageView delete_iv;
	private FrameLayout fragmentContainer;
	private TextView line_tv2;
	private TextView line_tv3;
	//4个tab
	private SelectionLayout layout_indroduce;
	private SelectionLayout layout_eduction;
	private SelectionLayout layout_life;
	private SelectionLayout layout_salary;
	/**
	 * The four named fields are still null when this array is built, so it starts as four nulls.
	 * initLayoutViewListener fills the slots, and anything that walks the array must run after it.
	 */
	private SelectionLayout[] layoutList = new SelectionLayout[]{layout_indroduce,layout_eduction,layout_life,layout_salary};

	private ViewPager m_viewpager;
	private String usr_key; //用户标识
	private int p_type; //父类型

	private LinearLayout layout_operation;

	private ArrayList<CommonLabelBean> saveSelectedBeanList = null;

	//搜索内容
	public static String keyWords = "";
	/**
	 * These statics belong to the class, not the instance, so values set elsewhere outlive this
	 * activity until initSelectCondition clears them.
	 */
	public static String areas    = "";
	public static String category = "";
	public static String date     = "";
	public static int industry_idx = -1;
	public static int class_type = -1;
	public static int publish_date = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order below matters: resetLayoutView walks layoutList, so initLayoutViewListener
		// must fill it first. setListState(0, true) only pops the back stack, which is still empty
		// at this point. initSelectionLayout adds the search fragment even while the keyword is
		// empty.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bussiness_job_search);

		//1、初始化View
		initView();

		//2、赋值
		getParamter();

		//3、点击事件
		initLayoutViewListener();

		//4、默认设置，重置所有tab信息
		resetLayoutView(-1,true);

		//5、设置为收起状态
		setListState(0,true);

		//6、显示搜索列表
		initSelectionLayout();

		//7、重置搜索内容
		initSelectCondition();
	}

	/**
	 * Runs last in onCreate, so values left by an earlier instance are reset before the user
	 * searches.
	 */
	private void initSelectCondition() {
		keyWords = "";
		areas    = "";
		category = "";
		date     = "";
		industry_idx = -1;
		class_type = -1;
		publish_date = -1;
	}

	/**
	 * 初始化View
	 */
	void initView() {
		//init backgroud
		text_mask = (TextView) findViewById(R.id.text_mask);

		layout_operation = (LinearLayout) findViewById(R.id.layout_operation);
		layout_operation.setVisibility(View.GONE);

		// corp_key is read here and read again from the same extra in getParamter; the second read
		// stores the same value.
		usr_key = getIntent().getStringExtra("usr_key");
		corp_key = getIntent().getStringExtra("corp_key");
		saveSelectedBeanList = new ArrayList<>();

		back_layout = (RelativeLayout)findViewById(R.id.back_layout);
		// Clicks on both back_layout and delete_iv are handled by onClick through their view ids.
		back_layout.setOnClickListener(this);

		search_et = (EditText)findViewById(R.id.search_et);
		search_et.setHint("请输入关键字，如桌子");
		search_et.addTextChangedListener(textWatcher);
		delete_iv = (ImageView)findViewById(R.id.delete_iv);
		delete_iv.setOnClickListener(this);
		m_viewpager = (ViewPager)findViewById(R.id.m_viewpager);
		fragmentContainer = (FrameLayout)findViewById(R.id.fragmentContainer);
	}

	/**
	 * 设置点击事件
	 */
	void initLayoutViewListener() {

		// Slot order is 0 area, 1 profession, 2 year (category), 3 rank (date). It must match the
		// labels in initLayoutContent and the type numbers in onLayoutClick.
		layoutList[0] = (SelectionLayout)findViewById(R.id.layout_area);
		layoutList[1] = (SelectionLayout)findViewById(R.id.layout_profession);
		layoutList[2] = (SelectionLayout)findViewById(R.id.layout_year);
		layoutList[3] = (SelectionLayout)findViewById(R.id.layout_rank);

		for (int i = 0 ; i < layoutList.length ; i++) {
			layoutList[i].setiLayoutClick(this);
		}
		initLayoutContent();
	}

	/**
	 * 赋值
	 */
	void getParamter() {
		// Defaults to -1 when the extra is absent. It is passed to the selection fragment as its
		// parent type.
		p_type = getIntent().getIntExtra("type",-1);
		corp_key = getIntent().getStringExtra("corp_key");
		company_name = getIntent().getStringExtra("company_name");
		setVip_corp_name(company_name);
		setVip_corp_key(corp_key);
	}

	/**
	 * tab设置数据
	 */
	void initLayoutContent() {
		// The array always has four slots, so this guard only fails if that size changes.
		if (layoutList != null && layoutList.length == 4) {
			layoutList[0].setTextContent(getString(R.string.search_city), getResources().getDimension(R.dimen.px18));
			layoutList[1].setTextContent(getString(R.string.search_indoruce), getResources().getDimension(R.dimen.px18));
			layoutList[2].setTextContent(getString(R.string.search_category), getResources().getDimension(R.dimen.px18));
			layoutList[3].setTextContent(getString(R.string.search_date), getResources().getDimension(R.dimen.px18));
		}
	}

	/***
	 * 显示搜索列表fragment
	 */
	private void initSelectionLayout() {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = null;

		// afterTextChanged calls this on every keystroke. Checking the tag first stops duplicate
		// search fragments, and ft stays null so nothing is committed.
		if (fm.findFragmentByTag("keyFragement") == null) {
			ft = fm.beginTransaction();
			SupplySearchFragment keyFragement = new SupplySearchFragment();
			keyFragement.setCorp_key(corp_key);
			keyFragement.setUsr_key(usr_key);
			keyFragement.setArguments(new Bundle());
			ft.add(R.id.fragmentContainer, keyFragement,"keyFragement");
		}

		if (ft != null) {
			ft.commit();
		}
	}

	/***
	 * 退出搜索列表fragment
	 */
	private void exitSearchListByKeyFragment() {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// A transaction is always begun but only committed when the search fragment is present.
		if(fm.findFragmentByTag("keyFragement") != null)
		{
			ft.remove(fm.findFragmentByTag("keyFragement"));
			ft.commit();
		}
	}

	public void setiRefreshData(IRefreshData iRefreshData) {
		this.iRefreshData = iRefreshData;
		// Pushes the current text right away, so a receiver that registers after typing starts
		// still sees the keyword.
		iRefreshData.readKeyWord(search_et.getText().toString());
	}

	private IRefreshData iRefreshData = null;
	//监听editext输入框
	TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

		}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

		}

		@Override
		public void afterTextChanged(Editable editable) {
			// A log entry is written on every change that leaves text. The location part comes
			// from stored floats, giving for example "0.0,0.0" when neither value is stored.
			if (editable.length() >= 1) {
				delete_iv.setVisibility(View.VISIBLE);
				initSelectionLayout();//进入显示搜索列表
				OperationLogger.logOperation("10004",editable.toString(),
						TimeUtils.formatTime(System.currentTimeMillis()),
						"10001",SharedPreferencesUtils.getFloat(SupplyDemandSeacherActivity.this, "latitude", 0f) + "," + SharedPreferencesUtils.getFloat(SupplyDemandSeacherActivity.this, "lontitude", 0f),
						SupplyDemandSeacherActivity.this);
			} else {
				delete_iv.setVisibility(View.GONE);
				exitSearchListByKeyFragment();
			}
			// Any edit, including clearing the text, deselects every tab and pops an open
			// selection fragment.
			resetLayoutView(-1, true);    //设置初始状态
			setListState(0, true);    //设置为收起状态

			if (iRefreshData != null) {
				iRefreshData.readKeyWord(editable.toString());
			}
		}
	};

	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		return super.onCreateView(name, context, attrs);
	}

	//-------------------------------------------------------------------------------
	//事件
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back_layout:
			case R.id.back_iv:
				onBackPressed();
				break;
			case R.id.delete_iv:
				// Setting empty text also fires afterTextChanged, which removes the search
				// fragment as well.
				search_et.setText("");
				delete_iv.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// Resets the shared label data and finishes directly. The fragment back stack is not
		// popped first, so back closes the activity even while a selection list is open.
		CommonLabelManager.getInstance(this).reSetData();
		finish();
	}

	@Override
	public void onLayoutClick(int resId, boolean isSecelectted) {
		// layout_profession and any unknown id fall through to type 1. For example, layout_rank
		// gives 3.
		int type = 1;
		switch (resId) {
			case R.id.layout_area://省份与城市
				type = 0;
				break;
			case R.id.layout_year://分类
				type = 2;
				break;
			case R.id.layout_rank://发布时间
				type = 3;
				break;
			default:
				break;
		}
		// A false flag opens the list for that type and marks the tab selected. A true flag closes
		// the list and clears all tabs.
		setListState(type, isSecelectted);
		resetLayoutView(resId, isSecelectted);
	}

	/**
	 * 设置点击展开或收起列表
	 * @param type
	 * @param isTab
	 */
	private void setListState(int type,boolean isTab) {
		// True closes the list by popping the back stack; false opens or refreshes the selection
		// fragment.
		if (!isTab) {
			//未收起
			initSelectionFragment(type);
		} else {
			//已经收起
			exitToFrontFragment();
		}
	}

	/**
	 * 重置所有View
	 * @param resId
	 * @param isTab
	 */
	private void resetLayoutView(int resId,boolean isTab) {
		// Only the tab whose id equals resId can become selected. With resId layout_year and isTab
		// false, slot 2 shows as selected with its arrow and the rest are cleared. An id matching
		// no tab, such as -1, clears all four.
		for (int i = 0 ; i < layoutList.length ; i++) {
			if (layoutList[i].getId() == resId) {
				if (isTab) {
					layoutList[i].setIsSelected(false);
					layoutList[i].setImgArrowBottomView(false);
				} else {
					layoutList[i].setIsSelected(true);
					layoutList[i].setImgArrowBottomView(true);
				}
			} else {
				layoutList[i].setIsSelected(false);
				layoutList[i].setImgArrowBottomView(false);
			}
		}
	}

	void initSelectionFragment(int type) {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// When the fragment already exists it is reused: its type and cached bean are set directly
		// and no new transaction is committed.
		SupplySelectionFragment packageDetailFragment = (SupplySelectionFragment) getFragmentManager().findFragmentByTag("selectionFragement");
		if (packageDetailFragment != null) {
			packageDetailFragment.setType(type,p_type);
			packageDetailFragment.testData(this.getBeanByType(type));
		} else {
			SupplySelectionFragment pFragment = new SupplySelectionFragment();
			pFragment.setCallBackListener(this);

			CommonLabelBean optimizeBean = this.getBeanByType(type);
			Bundle bundle = new Bundle();
			bundle.putInt("type", type);
			// obj is null when nothing has been chosen yet for this type.
			bundle.putSerializable("obj", optimizeBean);
			pFragment.setArguments(bundle);
			ft.add(R.id.fragmentContainer, pFragment, "selectionFragement");
			// Adding to the back stack is what lets exitToFrontFragment remove this fragment with
			// popBackStack.
			ft.addToBackStack(null);
			ft.commit();
		}
	}

	/**
	 * 退出筛选
	 */
	private void exitToFrontFragment() {
		// Pops the newest back-stack entry asynchronously and has no effect when the stack is
		// empty.
		getFragmentManager().popBackStack();
	}

	/**
	 * 从缓存获取bean
	 * @param type
	 * @return
	 */
	private CommonLabelBean getBeanByType(int type) {
		// Returns the first cached bean whose type matches, or null when none does.
		CommonLabelBean optimizeBean = null;
		for (CommonLabelBean bean : saveSelectedBeanList) {
			if (bean.getType() == type) {
				optimizeBean = bean;
				break;
			}
		}
		return optimizeBean;
	}

	//--------------------------------------------------------------------------------------------
	//回传数据
	@Override
	public void tranData(Object obj) {
		// Every stored bean passes through resetSelectionList, so the list holds at most one bean
		// per type.
		if (obj != null) {
			//设置数据
			boolean isResetSelectList = resetSelectionList((CommonLabelBean) obj);
			if (!isResetSelectList) {
				saveSelectedBeanList.add((CommonLabelBean) obj);
			}
			// Must run before resetLayoutView, because it finds the tab to relabel by isSelected
			// and the next call clears that flag.
			resetLayoutViewContent((CommonLabelBean) obj);
			// An id of 0 matches no tab, so this clears every tab's selected state and arrow.
			resetLayoutView(0,false);
			//上传参数
			sendSelections();
		}
	}

	/**
	 * 重新设置已选择容器
	 * @param common
	 * @return 存在已选择返回true，否则返回false
	 */
	private boolean resetSelectionList(CommonLabelBean common) {
		// Replacement removes the old bean and appends the new one, so an updated type moves to
		// the end of the list.
		CommonLabelBean optimizeBean = null;
		boolean isResetSelectList = false;
		for (CommonLabelBean bean : saveSelectedBeanList) {
			if (common.getType() == bean.getType()) {
				isResetSelectList = true;
				optimizeBean 	  = bean;
				break;
			}
		}
		if (isResetSelectList) {
			//删掉优化集合
			saveSelectedBeanList.remove(optimizeBean);
			saveSelectedBeanList.add(common);
		}
		return isResetSelectList;
	}

	/**
	 * 重新设置tab数据
	 * @param common
	 */
	private void resetLayoutViewContent(CommonLabelBean common) {
		for (int i = 0 ; i < layoutList.length ; i++) {
			if (layoutList[i].isSelected()) {
				if(common != null)
				{
					// The tab first shows the bean's label name. Each checked item other than "全部"
					// then overwrites it, so the last one wins. With "A" and "B" checked the tab
					// reads "B"; with only "全部" checked it keeps the label name.
					layoutList[i].setTextContent(common.getLabelName(), getResources().getDimension(R.dimen.px18));

					if(common.getmList() != null && common.getmList().size() > 0)
					{
						for (CommonLabelBean.LabelItemBean bean : common.getmList()) {
							if (bean != null
									&& bean.is_checked()
									&& !"全部".equals(bean.getItemLabelName())) {
								layoutList[i].setTextContent(bean.getItemLabelName(), getResources().getDimension(R.dimen.px18));
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 发送消息给列表fragment
	 */
	void sendSelections() {
		if(iRefreshData != null)
		{
			// Always sends the full list of stored selections, not only the bean that just
			// changed.
			iRefreshData.selectionTags(saveSelectedBeanList);
		}
	}

	//--------------------------------------------------------------------------------------------
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the result to the search fragment; when that fragment has been removed the
		// result is not forwarded.
		Fragment resumeFragment = getFragmentManager().findFragmentByTag("keyFragement");
		if (resumeFragment != null) {
			resumeFragment.onActivityResult(requestCode,resultCode,data);
		}
	}

	/**
	 * 提交按钮
	 */
	@Override
	public void callSubmit(String name, String corp_key) {
		OrderParamBuilder orderParamBuilder = new OrderParamBuilder();

		// These values were set from the intent extras in getParamter.
		String vip_keys   = getVip_corp_key();

		String vip_titals = getVip_corp_name();

		// An order is built only when a VIP company name exists. The corp_key used here is the
		// callback argument, which hides the field of the same name.
		if (!StringUtils.isEmpty(vip_titals)) {
			PersonalInfo userInfo = CommonUtils.getUserInfo(this);
			// Falls back to an empty mobile number when no user info is stored.
			String mobile = userInfo != null ? userInfo.getPhone() : "";
			String orderRootEntity = orderParamBuilder
					.build(vip_keys,vip_titals,corp_key,mobile,name);
			createOrder(orderParamBuilder,orderRootEntity);
		}
	}

	@Override
	public void callCorpSearch() {

	}

	@Override
	public void callDescription(int type) {
		super.callDescription(type);
	}
}
