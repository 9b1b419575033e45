/*
 * Drives a combined job/company search screen: typing in the search box fires a network search for
 * the current mode, and results fill a checkable list from which cards can be sent. Four
 * SelectionLayout filter tabs open a selection fragment in the shared container; the fragment
 * calls back through tranData, which stores the chosen bean, relabels the tab and re-runs the
 * search. Job and company mode keep separate saved-selection lists and request builders, and
 * switchType clears all of that shared state when the mode changes. layoutList must be filled by
 * initLayoutViewListener before any method that walks it runs.
 */
package com.bradanex.android.activity.homebusiness;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.homebusiness.fragment.IndexCorpSelectionFragment;
import com.bradanex.android.activity.homebusiness.fragment.IndexJobSelectionFragment;
import com.bradanex.android.activity.menu.card.cardmanage.activitys.MyCardListActivity;
import com.bradanex.android.adapter.JobSearchAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.CommonLabelBean;
import com.bradanex.android.bean.JobSearchResultInfoBean;
import com.bradanex.android.bean.SelectionBean;
import com.bradanex.android.bean.SelectionChildBean;
import com.bradanex.android.common.logic.CorpSearchListTask;
import com.bradanex.android.common.logic.OperationLogger;
import com.bradanex.android.common.logic.detail.JobSearchRequest;
import com.bradanex.android.common.logic.detail.SendJobCardRequest;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.SharedPreferencesUtils;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.TimeUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.common.util.XUtilsManager;
import com.bradanex.android.fragment.IRefreshData;
import com.bradanex.android.manager.CommonLabelManager;
import com.bradanex.android.view.PopupHelper;
import com.bradanex.android.view.SelectionLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

/**
 * 招聘搜索界面
 */
public class IndexJobSeacherActivity extends BaseActivity implements
		IndexJobSelectionFragment.CallBackListener, SelectionLayout.ILayoutClick {
	/**
	 * Result code that MyCardListActivity is expected to return; onActivityResult only clears the
	 * selection when this exact value comes back for REQUEST_CODE.
	 */
	public static final int RESULT_CODE = 1000;// startActivityForResult预定义int
												// 响应码
	private static final int REQUEST_CODE = 1;// 请求码
	/**
	 * The two request types select which branch every mode-dependent method takes: job uses
	 * CommonLabelBean lists and JobSearchRequest, company uses SelectionBean lists and
	 * CorpSearchListTask.
	 */
	private static final int REQUEST_TYPE_JOB = 0;// 请求 数据类型------》社招
	private static final int REQUEST_TYPE_CORP = 1;// 请求 数据类型------》企业
	private RelativeLayout layout_progress;// progress布局
	private ListView m_listview;// 结果展示列表

	private ImageView checkBox;// 全选按钮
	private LinearLayout layout_check;// checkbox布局
	private TextView text_send, text_type_select;
	private TextView text_line;
	private RelativeLayout back_layout;// 返回按钮
	private EditText search_et;
	private ImageView delete_iv;//
	private FrameLayout fragmentContainer;// tag fragment布局
	private SelectionLayout layout_indroduce;// tag itemlayout
	private SelectionLayout layout_eduction;// tag itemlayout
	private SelectionLayout layout_life;// tag itemlayout
	private SelectionLayout layout_salary;// tag itemlayout
	/**
	 * At construction the four fields are still null, so this array starts as four nulls;
	 * initLayoutViewListener overwrites each slot with the inflated view, and the named fields
	 * themselves stay null.
	 */
	private SelectionLayout[] layoutList = { layout_indroduce, layout_eduction,
			layout_life, layout_salary };

	/**
	 * Holds at most one bean per label type, because resetSelectionList replaces an entry with the
	 * same type instead of adding a second one.
	 */
	private ArrayList<CommonLabelBean> saveSelectedBeanList = null;// 选择的项目集合
	/**
	 * Company-mode counterpart, keyed by getTypeId; an existing entry is updated in place through
	 * copyObj rather than replaced.
	 */
	private ArrayList<SelectionBean> saveSelectedBeanList_Corp = null;

	private IRefreshData iRefreshData = null;// 刷新接口
	/**
	 * Starts in job mode; only switchType changes it, and each change wipes the list, the saved
	 * selections and the company parameters.
	 */
	private int mCurrentRequestType = REQUEST_TYPE_JOB;// 选择搜索的类型

	private PopupWindow popupWindow;
	/**
	 * Last company filter bean delivered to tranData; requestCorpData reads its type id to decide
	 * which one of the four company parameters to rebuild.
	 */
	private SelectionBean mCurrentSelectedBean;

	/**
	 * Company filter parameters passed to CorpSearchListTask; each keeps its value across searches
	 * until its own filter type is chosen again or switchType sets all four back to null.
	 */
	String StrName, StrProfoName, StrYear, StrRank;

	/**
	 * Stores the listener and at once hands it the current keyword, so search_et must already
	 * exist (initView has run) when this is called.
	 */
	public void setiRefreshData(IRefreshData iRefreshData) {
		this.iRefreshData = iRefreshData;
		// 读取搜索关键字
		this.iRefreshData.readKeyWord(search_et.getText().toString());
	}

	/**
	 * Reacts only after the edit is applied; the other two callbacks are left empty.
	 */
	TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Any non-empty text starts a new search for the current mode on every keystroke, so
			// typing "abc" sends three requests.
			if (s.length() >= 1) {
				delete_iv.setVisibility(View.VISIBLE);

				if (mCurrentRequestType == REQUEST_TYPE_JOB) {
					// 请求列表数据
					requestData();
				} else {
					requestCorpData();
				}
				// Logs the keyword together with the stored latitude and longitude joined by a
				// comma, each read with a default of 0 when nothing has been stored.
				OperationLogger.logOperation("10004",s.toString(), TimeUtils.format(System.currentTimeMillis()), "10001", SharedPreferencesUtils.getFloat(IndexJobSeacherActivity.this, "latitude", 0)+","+SharedPreferencesUtils.getFloat(IndexJobSeacherActivity.this, "lontitude", 0), IndexJobSeacherActivity.this);
			} else {
				// Clearing the box empties the results and removes any fragment tagged
				// "keyFragement" instead of searching.
				delete_iv.setVisibility(View.GONE);
				mListData.clear();
				mAdapter.notifyDataSetChanged();
				exitSearchListByKeyFragment();
			}
			// 重置选项 -------》重置始终只调用一次
			resetLayoutView(-1, true);
			// 关闭展示列表---》只调用一次
			setListState(0, true);
			// Runs on both branches, so the listener sees every keyword change including the empty
			// one.
			if (null != iRefreshData) {
				iRefreshData.readKeyWord(s.toString());
			}
		}
	};

	/**
	 * Rebuilt from scratch by setRequestParams before each job search, so it never carries entries
	 * from an earlier request.
	 */
	private List<String> requestParams = new ArrayList<>();
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters below: initObj must create the adapter before initView attaches it, and
		// initLayoutViewListener must fill layoutList before resetLayoutView walks it.
		setContentView(R.layout.activity_bussiness_job_search);
		// 完成对象初始化
		initObj();
		// 完成布局初始化
		initView();
		// 初始化点击事件
		initLayoutViewListener();

		// 设置搜索过滤文字显示状态
		resetLayoutView(-1, true);
		// 关闭列表
		setListState(0, true);
		// 延时弹出类型选择
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Half a second after creation the type selector is clicked programmatically,
				// which opens the job/company popup through onClick and initPop.
				text_type_select.performClick();
			}
		}, 500);
	}

	/**
	 * The list and adapter share one ArrayList, so every later clear/addAll followed by
	 * notifyDataSetChanged updates the ListView without a new adapter.
	 */
	private void initObj() {
		mListData = new ArrayList<JobSearchResultInfoBean>();
		mAdapter = new JobSearchAdapter(this, mListData);
	}

	// 结果展示
	private JobSearchAdapter mAdapter;

	/**
	 * Looks up the views, wires their click handlers to this activity's onClick, and creates both
	 * saved-selection lists that tranData and the getBeanByType methods rely on.
	 */
	void initView() {
		empty_layout = (LinearLayout) findViewById(R.id.empty_layout);
		empty_iv = (ImageView) findViewById(R.id.empty_iv);
		empty_tv = (TextView) findViewById(R.id.empty_tv);
		layout_progress = (RelativeLayout) findViewById(R.id.layout_progress);
		// 创建集合 -----》保存所有选项
		saveSelectedBeanList = new ArrayList<CommonLabelBean>();
		saveSelectedBeanList_Corp = new ArrayList<SelectionBean>();

		back_layout = (RelativeLayout) findViewById(R.id.back_layout);// 返回按钮
		back_layout.setOnClickListener(this);

		search_et = (EditText) findViewById(R.id.search_et);// 搜索输入框

		// Installed once here; setText("") in the delete branch of onClick therefore also goes
		// through afterTextChanged and clears the results.
		search_et.addTextChangedListener(textWatcher);

		delete_iv = (ImageView) findViewById(R.id.delete_iv);
		delete_iv.setOnClickListener(this);

		fragmentContainer = (FrameLayout) findViewById(R.id.fragmentContainer);

		// 搜索展示数据
		m_listview = (ListView) findViewById(R.id.m_listview);
		m_listview.setAdapter(mAdapter);

		// 全选布局
		layout_check = (LinearLayout) findViewById(R.id.layout_check);
		layout_check.setOnClickListener(this);
		// 全选按钮
		checkBox = (ImageView) findViewById(R.id.check_box);
		// 发名片
		text_send = (TextView) findViewById(R.id.text_send);

		text_type_select = (TextView) findViewById(R.id.text_type_select);
		text_line = (TextView) findViewById(R.id.line);
		text_line.setVisibility(View.VISIBLE);
		// 设置显示
		text_type_select.setVisibility(View.VISIBLE);
		text_type_select.setOnClickListener(this);

		// A row tap toggles that result's checked flag, then recomputes whether the select-all box
		// should show as selected.
		m_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// 点击事件
						JobSearchResultInfoBean mResultBean = mListData
								.get(position);
						if (mResultBean != null) {
							mResultBean.setIsChecked(!(mResultBean.isChecked()));
							mAdapter.notifyDataSetChanged();
						}
						// 判断是否全选
						isListDataAllSelected();

						// Only in company mode does a tap also write a view log for the whole list
						// and a click log for the tapped row's corp key.
						if (mCurrentRequestType == REQUEST_TYPE_CORP) {
							// 插入日志
							insertLog(mListData);
							// 插入点点击日志
							OperationLogger.logBehavior(mResultBean.getCorp_key(), "click",0,1,System.currentTimeMillis(),null,null,null,IndexJobSeacherActivity.this);
						}

					}

				});
		text_send.setOnClickListener(this);
	}

	/**
	 * @Description: 设置点击后的列表数据
	 */
	private void setListData(boolean checked) {
		// Forces every non-null result to the same checked state and refreshes the list once after
		// the loop.
		for (int i = 0; i < mListData.size(); i++) {
			JobSearchResultInfoBean mResultBean = mListData.get(i);
			if (mResultBean != null) {
				mResultBean.setIsChecked(checked);
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * @Description: 是否全部选中
	 */
	private void isListDataAllSelected() {
		// Starts true and drops to false at the first unchecked non-null item; null items are
		// skipped, and an empty list leaves the box selected.
		boolean isAllSelected = true;
		for (int i = 0; i < mListData.size(); i++) {
			JobSearchResultInfoBean mResultBean = mListData.get(i);
			if (mResultBean != null) {
				if (!mResultBean.isChecked()) {
					isAllSelected = false;
					break;
				}
			}
		}
		checkBox.setSelected(isAllSelected);
	}

	/**
	 * 初始化点击事件
	 */
	void initLayoutViewListener() {
		// Fills the array by view id in a fixed order (area, profession, year, rank);
		// onLayoutClick and requestCorpData depend on indexes 0 and 1 being area and profession.
		layoutList[0] = (SelectionLayout) findViewById(R.id.layout_area);
		layoutList[1] = (SelectionLayout) findViewById(R.id.layout_profession);
		layoutList[2] = (SelectionLayout) findViewById(R.id.layout_year);
		layoutList[3] = (SelectionLayout) findViewById(R.id.layout_rank);

		for (int i = 0; i < layoutList.length; i++) {
			layoutList[i].setiLayoutClick(this);
		}

		initLayoutContent();
	}

	/**
	 * 初始化四个筛选条件的文字内容
	 */
	void initLayoutContent() {
		// Guards against a missing array or one whose length differs from the four slots used
		// below.
		if (layoutList == null || layoutList.length != 4) {
			return;
		}

		// The same four tabs show job labels in job mode and company labels in company mode;
		// switchType calls this again after each mode change.
		if (mCurrentRequestType == REQUEST_TYPE_JOB) {
			layoutList[0].setTextContent(
					getString(R.string.search_job_indoruce), getResources()
							.getDimension(R.dimen.px18));
			layoutList[1].setTextContent(
					getString(R.string.search_job_eduction), getResources()
							.getDimension(R.dimen.px18));
			layoutList[2].setTextContent(getString(R.string.search_job_salary),
					getResources().getDimension(R.dimen.px18));
			layoutList[3].setTextContent(getString(R.string.search_job_city),
					getResources().getDimension(R.dimen.px18));
		} else {
			layoutList[0].setTextContent(getString(R.string.search_area),
					getResources().getDimension(R.dimen.px18));
			layoutList[1].setTextContent(getString(R.string.search_profession),
					getResources().getDimension(R.dimen.px18));
			layoutList[2].setTextContent(getString(R.string.search_year),
					getResources().getDimension(R.dimen.px18));
			layoutList[3].setTextContent(getString(R.string.search_rank),
					getResources().getDimension(R.dimen.px18));
		}
	}

	/**
	 * 初始化动态加载fragment
	 */
	private void initSelectionLayout() {
		// Adds an IndexJobSelectionFragment under the tag "keyFragement" only when none is
		// present, so repeated calls never stack duplicates.
		FragmentManager fm = getFragmentManager();
		Fragment fragment = fm.findFragmentByTag("keyFragement");
		if (fragment == null) {
			FragmentTransaction ft = fm.beginTransaction();
			fragment = new IndexJobSelectionFragment();
			ft.add(R.id.fragmentContainer, fragment, "keyFragement");
			ft.commit();
		}
	}

	/**
	 * 删除搜索列表
	 */
	private void exitSearchListByKeyFragment() {
		// Removes the fragment tagged "keyFragement" if present; with none present the transaction
		// is begun but never committed.
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		Fragment fragment = fm.findFragmentByTag("keyFragement");
		if (fragment != null) {
			ft.remove(fm.findFragmentByTag("keyFragement"));
			ft.commit();
		}
	}

	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {

		return super.onCreateView(name, context, attrs);
	}

	@Override
	public void onClick(View v) {
		// The clicks from this screen's header and from the popup's two entries all arrive here,
		// routed by view id.
		switch (v.getId()) {
		case R.id.back_layout:
		case R.id.back_iv:// 关闭页面
			CommonUtils.closeInputView(IndexJobSeacherActivity.this,
					back_layout);
			// The keyboard is closed first and the finish is delayed 200 ms after that.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					IndexJobSeacherActivity.this.finish();
				}
			}, 200);
			break;
		// text_company and text_job live in the popup view built by initPop, which sets this
		// activity as their click listener.
		case R.id.text_type_select:// 选择类型
			initPop(text_type_select);
			break;
		case R.id.delete_iv:// 删除搜索框
			search_et.setText("");
			delete_iv.setVisibility(View.GONE);
			break;
		case R.id.layout_check:// 全选按钮
			setCheckBoxState();
			break;
		case R.id.text_send:// 给所选企业发送名片
			sendCardToCorps();
			break;
		// Dismisses the popup, switches mode (which does nothing if the mode is already company),
		// then relabels the selector.
		case R.id.text_company:// 公司
			setPopupWindow();
			switchType(REQUEST_TYPE_CORP);
			text_type_select.setText("公司");
			break;
		case R.id.text_job:// 职位
			setPopupWindow();
			switchType(REQUEST_TYPE_JOB);
			text_type_select.setText("职位");
			break;
		}
	}

	/**
	 * @Description: 点击全选按钮的状态
	 */
	private void setCheckBoxState() {
		// Flips the box first and then pushes its new state to every row, so the rows always end
		// up matching the box.
		checkBox.setSelected(!checkBox.isSelected());
		setListData(checkBox.isSelected());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 如果有弹出键盘 关闭掉
		CommonUtils.closeInputView(IndexJobSeacherActivity.this, back_layout);
		// Clears the shared label manager's data when the screen goes away, as switchType also
		// does when entering company mode.
		CommonLabelManager.getInstance(this).reSetData();
	}

	// *********************************************************************************
	/**
	 * 筛选项点击：打开或关闭对应的选择列表，并重置点击后的布局显示
	 */
	@Override
	public void onLayoutClick(int currentLayoutId, boolean isOpen) {
		// 设置list状态
		int type = 1;
		// Maps the tapped tab to the selection type the fragment should show; for example the
		// profession tab gives 4 in job mode and 1 in company mode, and an unmatched id keeps the
		// default 1.
		switch (currentLayoutId) {// 不同的筛选项对应打开不同的列表
		case R.id.layout_area:
			type = mCurrentRequestType == REQUEST_TYPE_JOB ? 1 : 0;
			break;
		case R.id.layout_profession:
			type = mCurrentRequestType == REQUEST_TYPE_JOB ? 4 : 1;
			break;
		case R.id.layout_year:
			type = mCurrentRequestType == REQUEST_TYPE_JOB ? 2 : 2;
			break;
		case R.id.layout_rank:
			type = mCurrentRequestType == REQUEST_TYPE_JOB ? 0 : 3;
			break;
		}
		// Here isOpen false means the list should be opened and true means closed, and both
		// setListState and resetLayoutView follow that same convention.
		setListState(type, isOpen);
		// 重置点击后的布局显示
		resetLayoutView(currentLayoutId, isOpen);
	}

	/**
	 * 选择布局打开和关闭
	 */
	private void setListState(int type, boolean isOpen) {
		// Opening goes to the job or company fragment depending on mode; closing pops the back
		// stack, which removes a selection fragment added with addToBackStack.
		if (!isOpen) {// 打开列表
			if (mCurrentRequestType == REQUEST_TYPE_JOB) {
				initSelectionFragment(type);
			} else {
				initSelectionFragment_Company(type);
			}
		} else {// 移除列表
			exitToFrontFragment();
		}
	}

	/**
	 * 重置点击后的布局显示：被点击的布局按打开状态设置选中和箭头，其余布局复位
	 */
	private void resetLayoutView(int currentLayoutId, boolean isOpen) {
		// 重置四个布局的显示状态
		for (int i = 0; i < layoutList.length; i++) {
			// Only the tab whose id matches is marked selected with its arrow set, and only when
			// isOpen is false; every other tab is reset, so passing -1 or 0 (no tab has those ids)
			// resets all four.
			if (layoutList[i].getId() == currentLayoutId) {
				if (isOpen) {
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

	// -------------------------------------------------------------------------------------------------------
	// ----------------------------------→FragMent切换处理↓-------------------------------------
	/**
	 * 弹出列表
	 */
	void initSelectionFragment(int currentLayoutId) {
		// 添加入列表
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		// Reuses an existing selection fragment found by tag: it is given the new type and the
		// saved bean for that type instead of being recreated.
		IndexJobSelectionFragment fragment = (IndexJobSelectionFragment) getFragmentManager()
				.findFragmentByTag("selectionFragement");
		if (null != fragment) {
			// 点击后的布局有可能改变
			fragment.setType(currentLayoutId);
			fragment.testData(getBeanByType(currentLayoutId));
		} else {
			// A new fragment receives the type and the previously saved bean (null when that type
			// has no saved selection) as arguments, and this activity as its callback for
			// tranData.
			fragment = new IndexJobSelectionFragment();
			fragment.setCallBackListener(this);
			CommonLabelBean mCommonLabelBean = getBeanByType(currentLayoutId);

			Bundle bundle = new Bundle();
			bundle.putInt("type", currentLayoutId);
			bundle.putSerializable("obj", mCommonLabelBean);
			fragment.setArguments(bundle);
			ft.add(R.id.fragmentContainer, fragment, "selectionFragement");
			// Added to the back stack so that exitToFrontFragment's popBackStack can remove it
			// again.
			ft.addToBackStack(null);
			ft.commit();
		}
	}

	/**
	 * 公司标签选择列表
	 * 
	 * @param currentLayoutId
	 */
	private void initSelectionFragment_Company(int currentLayoutId) {
		// 添加入列表
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		// Same reuse-or-create flow as initSelectionFragment, but with IndexCorpSelectionFragment
		// and a SelectionBean looked up by type id.
		IndexCorpSelectionFragment fragment = (IndexCorpSelectionFragment) getFragmentManager()
				.findFragmentByTag("selectionFragement");
		if (null != fragment) {
			// 点击后的布局有可能改变
			fragment.setType(currentLayoutId);
			fragment.testData(getBeanByType_Company(currentLayoutId));
			LogWrapper.i("keyFragement", "SearchListByKeyFragment create");
		} else {
			LogWrapper.i("selectionFragement",
					"IndexCorpSelectionFragment create");
			fragment = new IndexCorpSelectionFragment();
			fragment.setCallBackListener(this);
			SelectionBean mCommonLabelBean = getBeanByType_Company(currentLayoutId);
			Bundle bundle = new Bundle();
			bundle.putInt("type", currentLayoutId);
			bundle.putSerializable("obj", mCommonLabelBean);
			fragment.setArguments(bundle);
			ft.add(R.id.fragmentContainer, fragment, "selectionFragement");
			ft.addToBackStack(null);
			ft.commit();
		}
	}

	/**
	 * 退回到前一个fragment布局
	 */
	private void exitToFrontFragment() {
		// Pops only the top back-stack entry; fragments added without addToBackStack, such as the
		// "keyFragement" one, are not affected.
		getFragmentManager().popBackStack();
	}

	/**
	 * @Description: 根据layouttype查找bean类
	 */
	private CommonLabelBean getBeanByType(int selectionId) {
		// Returns the first saved job bean whose getType equals the given type, or null when none
		// was saved yet.
		Iterator<CommonLabelBean> iterator = saveSelectedBeanList.iterator();
		while (iterator.hasNext()) {
			CommonLabelBean mCommonLabelBean = iterator.next();
			if (mCommonLabelBean.getType() == selectionId) {
				return mCommonLabelBean;
			} else {
				continue;
			}
		}
		return null;
	}

	/**
	 * Company-mode lookup by getTypeId, returning null when no bean of that type has been saved.
	 */
	private SelectionBean getBeanByType_Company(int selectionId) {
		for (Iterator<SelectionBean> iterator = saveSelectedBeanList_Corp.iterator(); iterator
				.hasNext();) {
			SelectionBean selectionBean_Corp = iterator.next();
			if (selectionBean_Corp.getTypeId() == selectionId) {
				return selectionBean_Corp;
			}
		}
		return null;
	}

	/**
	 * @Description: 转换数据
	 */
	@Override
	public void tranData(Object tag) {
		// Called by the selection fragment with the chosen bean; a null tag is ignored and nothing
		// is searched.
		if (tag == null) {
			return;
		}
		// The tag's class must match the current mode, since it is cast to CommonLabelBean in job
		// mode and to SelectionBean otherwise.
		if (mCurrentRequestType == REQUEST_TYPE_JOB) {
			CommonLabelBean mCommonLabelBean = (CommonLabelBean) tag;
			// 重新设置tag选择过滤列表内容↓↓↓◇
			boolean isAlreadyExit = resetSelectionList((CommonLabelBean) tag);
			// 保存选择的对象
			if (!isAlreadyExit) {
				// 保存选择状态的集合
				saveSelectedBeanList.add((CommonLabelBean) tag);
			}
			// 初始化四个布局的内容↓↓↓◇
			resetLayoutViewContent(mCommonLabelBean);
			// 重置点击后的布局
			resetLayoutView(0, false);
			// 发送选择改变的列表

			sendSelections();

			// 发送改变请求列表↓↓↓◆◇
			requestData();
		} else {
			// Remembered so that requestCorpData can read which filter type changed.
			mCurrentSelectedBean = (SelectionBean) tag;
			boolean isAlreadyExit = resetSelectionList(mCurrentSelectedBean);
			// 保存选择的对象
			if (!isAlreadyExit) {
				// 保存选择状态的集合
				saveSelectedBeanList_Corp.add(mCurrentSelectedBean);
			}
			// 初始化四个布局的内容↓↓↓◇
			resetLayoutViewContent_Corp(mCurrentSelectedBean);
			// 重置点击后的布局
			resetLayoutView(0, false);
			// 发送选择改变的列表

			sendSelections();

			// 发送改变请求列表↓↓↓◆◇
			requestCorpData();
		}
	}

	/**
	 * @Description: 重新设置菜单列表
	 */
	private boolean resetSelectionList(CommonLabelBean mCommonLabelBean) {
		// 查找集合中查找是否存在
		boolean isAlreadyExit = false;
		// Scans for a saved bean of the same type and stops at the first match; a match is removed
		// and the new bean appended, so the list keeps one bean per type and the caller appends
		// only when this returns false.
		CommonLabelBean oldBean = null;
		Iterator<CommonLabelBean> iterator = saveSelectedBeanList.iterator();
		while (iterator.hasNext()) {
			oldBean = iterator.next();
			if (mCommonLabelBean.getType() == oldBean.getType()) {
				isAlreadyExit = true;
				break;
			} else {
				continue;
			}
		}
		// When isAlreadyExit is false, oldBean may hold the last bean scanned, so it must not be
		// removed in that case.
		if (isAlreadyExit) {
			// 删除旧的
			saveSelectedBeanList.remove(oldBean);
			// 保存新的tag菜单
			saveSelectedBeanList.add(mCommonLabelBean);
		}
		return isAlreadyExit;
	}

	/**
	 * 重新设置菜单列表
	 */
	private boolean resetSelectionList(SelectionBean mCommonLabelBean_Corp) {
		// 查找集合中查找是否存在
		boolean isAlreadyExit = false;
		// Copies the new values into every saved bean with the same type id instead of swapping
		// objects, so references held elsewhere see the update.
		for (SelectionBean selectionBean : saveSelectedBeanList_Corp) {
			if (selectionBean.getTypeId() == mCommonLabelBean_Corp.getTypeId()) {
				selectionBean.copyObj(mCommonLabelBean_Corp);
				isAlreadyExit = true;
			}
		}
		return isAlreadyExit;
	}

	/**
	 * @Description: 用选择的内容更新当前选中布局的文字
	 */
	private void resetLayoutViewContent(CommonLabelBean seleletedBean) {
		// Relies on the tapped tab still being marked selected; tranData calls this before
		// resetLayoutView clears the selection.
		for (int i = 0; i < layoutList.length; i++) {
			// 只修改选择的layout选项
			if (layoutList[i].isSelected() && seleletedBean != null) {
				// 修改文字内容
				layoutList[i].setTextContent(seleletedBean.getLabelName(),
						getResources().getDimension(R.dimen.px18));
				// The tab first shows the bean's label name, then each checked child that is not
				// the "全部" entry overwrites it, so with several checked children the last one
				// wins.
				if (seleletedBean.getmList() != null
						&& seleletedBean.getmList().size() > 0) {
					for (Iterator<CommonLabelBean.LabelItemBean> iterator = seleletedBean.getmList().iterator(); iterator
							.hasNext();) {
						CommonLabelBean.LabelItemBean labelItemBean = iterator
								.next();
						if (labelItemBean != null
								&& labelItemBean.is_checked()) {
							// Keeps the parent label when "全部" is the checked child.
							if (!"全部".equals(labelItemBean.getItemLabelName())) {
								layoutList[i].setTextContent(labelItemBean
										.getItemLabelName(), getResources()
										.getDimension(R.dimen.px18));
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 用选择的内容更新当前选中布局的文字
	 */
	private void resetLayoutViewContent_Corp(SelectionBean seleletedBean) {
		// Same relabeling as resetLayoutViewContent, using the SelectionBean content and its
		// selected children.
		for (int i = 0; i < layoutList.length; i++) {
			// 只修改选择的layout选项
			if (layoutList[i].isSelected() && seleletedBean != null) {
				// 修改文字内容
				layoutList[i].setTextContent(seleletedBean.getContent(),
						getResources().getDimension(R.dimen.px18));
				if (seleletedBean.getArrayList() != null
						&& seleletedBean.getArrayList().size() > 0) {
					for (Iterator<SelectionChildBean> iterator = seleletedBean.getArrayList()
							.iterator(); iterator.hasNext();) {
						SelectionChildBean labelItemBean = iterator
								.next();
						if (labelItemBean != null && labelItemBean.isSelected()) {
							if (!"全部".equals(labelItemBean.getContent())) {
								layoutList[i].setTextContent(labelItemBean
										.getContent(), getResources()
										.getDimension(R.dimen.px18));
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 发送选择列表
	 */
	void sendSelections() {
		// Does nothing until setiRefreshData has supplied a listener; then it passes the saved
		// list for the current mode.
		if (null != iRefreshData) {
			if (mCurrentRequestType == REQUEST_TYPE_JOB) {
				iRefreshData.selectionTags(saveSelectedBeanList);
			} else {
				iRefreshData.selectionName(saveSelectedBeanList_Corp);
			}
		}
	}

	// ----------------------------------→FragMent切换处理↑-------------------------------------

	// ----------------------------------→参数↓-------------------------------------
	private String mCurrentValue1;// 行业--》
	/**
	 * Together with mCurrentValue1 these feed setRequestParams, and an empty or null value leaves
	 * its entry out of the job request.
	 */
	private String mCurrentValue2;// 学历
	private String mCurrentValue3;// 薪资
	private String mCurrentValue4;// 地区

	public String getCurrentValue1() {
		return mCurrentValue1;
	}

	public void setCurrentValue1(String mCurrentValue1) {
		this.mCurrentValue1 = mCurrentValue1;
	}

	public void setCurrentValue2(String mCurrentValue2) {
		this.mCurrentValue2 = mCurrentValue2;
	}

	public void setCurrentValue3(String mCurrentValue3) {
		this.mCurrentValue3 = mCurrentValue3;
	}

	public void setCurrentValue4(String mCurrentValue4) {
		this.mCurrentValue4 = mCurrentValue4;
	}

	// ----------------------------------→参数标签集合↑↓-------------------------------------
	/**
	 * @Description: 设置请求参数
	 */
	private void setRequestParams() {
		// Each non-empty value becomes one "prefix,value" string; for example a value "x" in
		// mCurrentValue1 and keyword "abc" give ["1,x", "5,abc"].
		requestParams.clear();
		if (!StringUtils.isEmpty(mCurrentValue1)) {
			requestParams.add("1," + mCurrentValue1);
		}
		if (!StringUtils.isEmpty(mCurrentValue2)) {
			requestParams.add("2," + mCurrentValue2);
		}
		if (!StringUtils.isEmpty(mCurrentValue3)) {
			// mCurrentValue3 is sent with prefix 4 and mCurrentValue4 with prefix 6, which differ
			// from the field numbers.
			requestParams.add("4," + mCurrentValue3);
		}
		if (!StringUtils.isEmpty(mCurrentValue4)) {
			requestParams.add("6," + mCurrentValue4);
		}
		// 关键字
		String keywords = search_et.getText().toString();
		// The keyword is read straight from the box at request time rather than from a stored
		// field.
		if (!StringUtils.isEmpty(keywords)) {
			requestParams.add("5," + keywords);
		}
	}

	/** 请求列表数据 */
	private List<JobSearchResultInfoBean> mListData;

	/**
	 * @Description: 请求网络数据
	 */
	private void requestData() {
		// No request is built while the keyword is empty; a null search_et skips this check.
		if (search_et != null) {
			// 搜索关键字为空时不搜索
			if (StringUtils.isEmpty(search_et.getText().toString())) {
				return;
			}
		}
		setRequestParams();
		JobSearchRequest request = new JobSearchRequest();
		// A null body from buildBody is turned into an empty string before sending.
		String params = request.buildBody(requestParams);
		if (StringUtils.isEmpty(params)) {
			params = "";
		}
		// Hides the empty layout and shows the progress view; the callback hides the progress view
		// again for any message.
		showProgressView();
		request.request(this, new String[] { params },
				new Handler.Callback() {
					@SuppressWarnings("unchecked")
					@Override
					public boolean handleMessage(Message msg) {
						// On failure (-1) the previous results stay in mListData and only the
						// empty layout is shown; other message codes just hide the progress view.
						switch (msg.what) {
						case 0:// 成功
							// 获得结果数据
							List<JobSearchResultInfoBean> mAddList = (List<JobSearchResultInfoBean>) msg.obj;
							// An empty or null result clears the data and notifies the
							// adapter; the empty layout is shown instead.
							if (mAddList == null || mAddList.size() <= 0) {
								mListData.clear();
								mAdapter.notifyDataSetChanged();
								showEmptyLayout(R.mipmap.pingjiawu, "抱歉，没有找到对应信息");
							} else {
								mListData.clear();
								mListData.addAll(mAddList);
								mAdapter.notifyDataSetChanged();
								if (mCurrentRequestType == REQUEST_TYPE_CORP) {
									// 插入日志
									insertLog(mListData);
								}
							}
							break;
						// The same empty-state image and text are used as for an empty result.
						case -1:// 失败
							showEmptyLayout(R.mipmap.pingjiawu, "抱歉，没有找到对应信息");
							break;
						}
						cancelProgressView();
						return false;
					}
				});
	}

	/**
	 * Zero means no view has been logged yet; insertLog uses it as the start of the next interval.
	 */
	private long perset_time;

	/**
	 * The first call only records the time; each later call logs the time since the previous call
	 * with the current list's keys, e.g. calls at 1000 ms and 4000 ms log a duration of 3000.
	 */
	void insertLog(List<JobSearchResultInfoBean> mListData) {
		if(0 == perset_time){
			perset_time = System.currentTimeMillis();
		}else{
			long duration = System.currentTimeMillis() - perset_time;
			perset_time = System.currentTimeMillis();
			String param = mosaic(mListData);
			OperationLogger.logBehavior("", "view", duration , 1,perset_time,null,"",param,this);
		}
	}

	/**
	 * Serializes the corp keys of every result, in list order, into a JSON array string such as
	 * ["a","b"].
	 */
	String mosaic(List<JobSearchResultInfoBean> mListData){
		List<String> corpKeys = new ArrayList<>();
		for(int i = 0;i < mListData.size();i++){
			corpKeys.add(mListData.get(i).getCorp_key());
		}
		JSONArray array = new JSONArray();
		for(int j = 0;j < corpKeys.size();j++){
			array.put(corpKeys.get(j));
		}
		return array.toString();
	}

	/***
	 * 公司搜索接口 请求列表数据
	 */
	private void requestCorpData() {
		// Cancels the pending request in the shared XUtilsManager before starting a new one.
		XUtilsManager.getInstance().cancelRequest();
		// The current texts of the area and profession tabs are used as the district and industry
		// values in the branches below.
		String strDistrictName = layoutList[0].getTextContent();
		String strindustry = layoutList[1].getTextContent();
		layoutList[2].getTextContent();
		layoutList[3].getTextContent();

		// 完善区域 行业 年限 规模参数
		if (mCurrentSelectedBean != null) {
			// Only the parameter for the type of the last chosen filter is rebuilt; the other
			// three keep their earlier values.
			switch (mCurrentSelectedBean.getTypeId()) {
			case 0:
				if (StringUtils.isEmpty(strDistrictName)
						|| "不限区域".equals(strDistrictName)) {
					StrName = "";
				} else {
					StrName = mCurrentSelectedBean.getContent().toString()
							+ "#" + strDistrictName;
				}
				break;
			case 1:
				if (StringUtils.isEmpty(strindustry)
						|| "不限行业".equals(strindustry)) {
					StrProfoName = "";
				} else {
					StrProfoName = mCurrentSelectedBean.getContent().toString()
							+ "#" + strindustry;
				}
				break;
			// The year parameter comes from the bean's parent id: for example 62 gives "2", while
			// 60 or any unlisted id gives an empty string.
			case 2:
				String childId = String.valueOf(mCurrentSelectedBean
						.getParentId());
				// The id is compared as text after String.valueOf, so the numeric parent id must
				// match these strings exactly.
				if ("60".equals(childId)) {
					StrYear = "";
				} else if ("61".equals(childId)) {
					StrYear = "1";
				} else if ("62".equals(childId)) {
					StrYear = "2";
				} else if ("63".equals(childId)) {
					StrYear = "3";
				} else if ("64".equals(childId)) {
					StrYear = "4";
				} else if ("65".equals(childId)) {
					StrYear = "5";
				} else {
					StrYear = "";
				}
				break;
			case 3:
				String childId2 = String.valueOf(mCurrentSelectedBean
						.getParentId());
				// Same scheme for the rank parameter: 92 gives "2", while 90 or any unlisted id
				// gives an empty string.
				if ("90".equals(childId2)) {
					StrRank = "";
				} else if ("91".equals(childId2)) {
					StrRank = "1";
				} else if ("92".equals(childId2)) {
					StrRank = "2";
				} else if ("93".equals(childId2)) {
					StrRank = "3";
				} else if ("94".equals(childId2)) {
					StrRank = "4";
				} else {
					StrRank = "";
				}
				break;
			}
		}

		// 加载关键字搜索条件
		String keywords = "";
		// The filter fields above are updated even when this returns early, so they still apply to
		// the next search once a keyword is entered.
		if (search_et != null) {
			keywords = search_et.getText().toString();
			if (StringUtils.isEmpty(keywords)) {
				return;
			}
		}
		showProgressView();
		CorpSearchListTask corpSearchListTask = new CorpSearchListTask();
		// Parameters that were never set are passed as null entries in this array until their
		// filter type is chosen.
		corpSearchListTask.request(this, new String[] { keywords, "1", StrName,
				StrProfoName, StrYear, StrRank, "" },
				new Handler.Callback() {

					@SuppressWarnings("unchecked")
					@Override
					public boolean handleMessage(Message msg) {
						// The results are handled the same way as in requestData except that no
						// view log is written here.
						if (msg != null) {
							switch (msg.what) {
							case 0:// 成功
								// 获得结果数据
								List<JobSearchResultInfoBean> mAddList = (List<JobSearchResultInfoBean>) msg.obj;
								if (mAddList == null || mAddList.size() <= 0) {
									mListData.clear();
									mAdapter.notifyDataSetChanged();
									showEmptyLayout(R.mipmap.pingjiawu,
											"抱歉，没有找到对应信息");
								} else {
									mListData.clear();
									mListData.addAll(mAddList);
									mAdapter.notifyDataSetChanged();
								}
								break;
							case -1:
								// 错误
								showEmptyLayout(R.mipmap.pingjiawu,
										"抱歉，没有找到对应信息");
								break;
							}
						}
						cancelProgressView();
						return false;
					}
				});
	}

	/**
	 * Returns the child id of the first selected child as a string, or "-1" when the bean is null,
	 * has no child list or has no selected child.
	 */
	private String getSelectChildId(SelectionBean mCurrentSelectedBean2) {
		if (mCurrentSelectedBean2 != null) {
			if (mCurrentSelectedBean2.getArrayList() != null) {
				for (SelectionChildBean selectionChildBean : mCurrentSelectedBean2
						.getArrayList()) {
					// 判断是否选择
					if (selectionChildBean.isSelected()) {
						return String.valueOf(selectionChildBean.getChildId());
					}
				}
			}
		}
		return "-1";
	}

	// ----------------------------------→参数标签集合↑-------------------------------------

	// ----------------------------------→发送名片↓-------------------------------------
	/**
	 * @Description: 发送名片
	 */
	private void sendCardToCorps() {
		// getSelectList never returns null, so with nothing checked the first branch is taken and
		// nothing is sent.
		SendJobCardRequest request = new SendJobCardRequest();
		ArrayList<JobSearchResultInfoBean> corpKeyList = getSelectList();
		if (corpKeyList != null && corpKeyList.size() <= 0) {
			// 没有选择时不发送
		} else {
			// 获取名片id
			String card_key = getIntent().getStringExtra("card_key");

			// 无名片状态，则添加到选择名片列表发送
			if (StringUtils.isEmpty(card_key)) {
				// Without a card_key extra the checked results are passed to MyCardListActivity;
				// when it returns RESULT_CODE, onActivityResult clears the checks.
				Intent intent = new Intent();
				intent.putExtra("publish_corp_keys", corpKeyList);
				intent.putExtra("from", "job_type");
				intent.setClass(this, MyCardListActivity.class);
				startActivityForResult(intent, REQUEST_CODE);
			} else {
				// 请求参数转换
				String params = request.buildBody(corpKeyList, card_key);
				// The progress dialog is shown before the empty-body check below.
				showProgressDialog();
				if (StringUtils.isEmpty(params)) {
					return;
				}
				// 请求网络
				request.request(this, new String[] { params },
						new Handler.Callback() {
							@Override
							public boolean handleMessage(Message msg) {
								// On success all checks and the select-all box are cleared; on
								// failure the selection is kept so it can be sent again.
								switch (msg.what) {
								case 0:// 成功
									setListData(false);
									checkBox.setSelected(false);
									ToastUtil.show(IndexJobSeacherActivity.this,
											"发送成功，请耐心等待!");
									break;
								case -1:// 失败
									ToastUtil.show(IndexJobSeacherActivity.this,
											"发送失败！");
									break;
								}
								cancleProgressDialog();
								return false;
							}
						});
			}
		}
	}

	/**
	 * @Description: 获取当前选择的数据
	 */
	private ArrayList<JobSearchResultInfoBean> getSelectList() {
		// Collects the checked non-null results in list order; an empty list yields an empty, not
		// null, result.
		ArrayList<JobSearchResultInfoBean> mList = new ArrayList<JobSearchResultInfoBean>();
		for (JobSearchResultInfoBean mResultBean : mListData) {
			if (mResultBean != null) {
				if (mResultBean.isChecked()) {
					mList.add(mResultBean);
				}
			}
		}
		return mList;
	}

	// ----------------------------------→发送名片↑-------------------------------------
	// ----------------------------------------------pop↓--------------------------------------------------

	/**
	 * @Description: 弹出popupwindow
	 */
	private void initPop(TextView v) {
		// 按屏幕宽度缩放
		float density1 = getResources().getDisplayMetrics().widthPixels / 1080f;
		// The popup and its content view are built once and reused on later clicks.
		if (null == popupWindow) {
			LayoutInflater layoutInflater = LayoutInflater.from(this);
			View mview = layoutInflater.inflate(
					R.layout.index_job_search_pop_layout, null);
			TextView text_company = (TextView) mview
					.findViewById(R.id.text_company);
			TextView text_jiangli = (TextView) mview
					.findViewById(R.id.text_job);
			text_company.setOnClickListener(this);
			text_jiangli.setOnClickListener(this);
			// Sizes scale with screen width over 1080; on a 720 px wide screen the factor is about
			// 0.667, giving a 166 by 173 px popup.
			popupWindow = PopupHelper.createSizedPopup(this, mview,
					getResources().getDrawable(R.drawable.trans),
					(int) (250 * density1), (int) (260 * density1));
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
				}
			});
		}
		// The cast truncates toward zero, so on that 720 px screen -33.3 becomes an offset of -33
		// px to the left of the anchor.
		int xoff = (int) (-50 * density1);
		popupWindow.showAsDropDown(v, xoff, 0);
	}

	/**
	 * @Description: 关闭弹窗
	 */
	private void setPopupWindow() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	/**
	 * 切换显示为职位 or 公司
	 * 
	 * @param Type
	 */
	private void switchType(int Type) {
		// Choosing the mode that is already active does nothing, so the list and selections
		// survive re-picking it.
		if (mCurrentRequestType != Type) {
			mCurrentRequestType = Type;
			// 清除列表
			mListData.clear();
			mAdapter.notifyDataSetChanged();
			// 删除搜索列表
			exitSearchListByKeyFragment();

			// 重置四个布局的显示状态
			resetLayoutView(-1, true);
			// 初始化四个布局的内容
			initLayoutContent();
			// 关闭展示列表-------》显示list 移除fragment显示
			setListState(0, true);
			// 清除搜索集合中的选项
			saveSelectedBeanList.clear();
			// Both saved lists and the company parameters are cleared so filters from one mode
			// never leak into the other's requests.
			saveSelectedBeanList_Corp.clear();
			mCurrentSelectedBean = null;
			StrName = null;
			StrProfoName = null;
			StrYear = null;
			StrRank = null;

			// 重新请求数据
			if (mCurrentRequestType == REQUEST_TYPE_JOB) {
				// 搜索职位
				search_et.setHint("请输入关键字，如人事助理");
				// 请求列表数据
				requestData();
			} else {
				// 清除本地tag集合
				CommonLabelManager.getInstance(this).reSetData();
				// 搜索公司
				search_et.setHint("请输入公司名");
				// This search returns early unless a keyword is already typed, as does requestData
				// in the job branch.
				requestCorpData();
			}
		}
	}

	/**
	 * @Description: 显示progress布局
	 */
	private void showProgressView() {
		// Hides the empty layout first, so the progress view never shows on top of it.
		goneEmptyLayout();
		if (layout_progress != null) {
			layout_progress.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * @Description: 隐藏progress布局
	 */
	private void cancelProgressView() {
		// Null-checked like showProgressView; both are called from the request callbacks.
		if (layout_progress != null) {
			layout_progress.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only REQUEST_CODE together with RESULT_CODE resets the selection; any other result
		// leaves the checks as they are.
		switch (requestCode) {
		case REQUEST_CODE:
			if (resultCode == RESULT_CODE) {
				setListData(false);
				checkBox.setSelected(false);
			}
			break;
		}
	}
}
