/*
 * Shows company search results for a keyword and lets the hosting SearchActivity drive it through
 * the IRefreshData callbacks. The search type (typeName) and the filter values (areaName,
 * profoName, year, rank) are kept in fields. requestData sends them with the keyword to
 * CorpSearchTask, and its callback clears and refills mListData in place. mListData is the same
 * list the adapter was built with, so the adapter is then notified and the empty view toggled.
 * Tapping a row saves it to history, opens DetailCompanyActivity and logs the click, while the
 * deep-search paths use CompanyDataUpdateTask and ExactUpdateTask.
 */
package com.bradanex.android.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.DetailCompanyActivity;
import com.bradanex.android.activity.SearchActivity;
import com.bradanex.android.adapter.SearchResultListByKeyAdapter;
import com.bradanex.android.bean.CommonLabelBean;
import com.bradanex.android.bean.CompanyInfoBean;
import com.bradanex.android.bean.CompanyListBean;
import com.bradanex.android.bean.HistoryInfo;
import com.bradanex.android.bean.SelectionBean;
import com.bradanex.android.bean.SelectionChildBean;
import com.bradanex.android.common.logic.CompanyDataUpdateTask;
import com.bradanex.android.common.logic.CorpSearchTask;
import com.bradanex.android.common.logic.ExactUpdateTask;
import com.bradanex.android.common.logic.OperationLogger;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.SharedPreferencesUtils;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.TimeUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.common.util.XUtilsManager;
import com.bradanex.android.db.CacheDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements IRefreshData so SearchActivity can push the keyword, the filter selections,
 * deep-search requests and redraws into this fragment.
 */
public class SearchListByKeyFragment extends Fragment implements IRefreshData{

	private String TAG = "SearchListByKeyFragment";
	private ProgressBar progressBar;
	private ImageView imgE;
	private ListView mListView;
	/**
	 * This same instance is handed to the adapter in initObj, so results must be cleared and
	 * refilled in place; assigning a new list would leave the adapter showing the old one.
	 */
	private ArrayList<CompanyInfoBean> mListData;
	private TextView text_key;
	private TextView text_count;
	private RelativeLayout layoutEmpty;
	private ImageView img_no_icon;
	private TextView textNoResult;
	private LinearLayout layout_try;
	private LinearLayout search_qiye_layout;
	private LinearLayout search_faren_layout;
	private LinearLayout search_jf_layout;
	private LinearLayout search_dz_layout;
	/**
	 * Passed as the timeout argument of the CompanyDataUpdateTask and ExactUpdateTask paged
	 * requests; CorpSearchTask gets no timeout here.
	 */
	private static final int TIMEOUT = 60000000;
	private SearchResultListByKeyAdapter mAdapter;
	/**
	 * The row position indexes mListData directly, so rows must stay in list order. The tap saves
	 * the company as a scan-history entry, opens the detail screen with the current keyword and
	 * corp key, logs the operation, logs the viewing time through insertLog and logs a click
	 * behavior.
	 */
	AdapterView.OnItemClickListener onItemclickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			CompanyInfoBean mCompanyInfoBean = mListData.get(position);
			if(mCompanyInfoBean != null){
				String key = mCompanyInfoBean.getCorpKey();
				saveInfo(mCompanyInfoBean);
				Intent mIntent = new Intent(getActivity(), DetailCompanyActivity.class);
				mIntent.putExtra("keyword", text_key.getText().toString());
				mIntent.putExtra("corp_key", key);
				startActivity(mIntent);
				// The location argument joins the stored latitude and "lontitude" floats with a
				// comma, for example "0.0,0.0" when neither is stored.
				OperationLogger.logOperation("10002",key,TimeUtils.formatTime(System.currentTimeMillis()),"10001",SharedPreferencesUtils.getFloat(getActivity(),"latitude",0.0F)+","+SharedPreferencesUtils.getFloat(getActivity(),"lontitude",0.0F),getActivity());
				insertLog(mListData);
				OperationLogger.logBehavior(key,"click",0L,1,System.currentTimeMillis(),null,null,null,getActivity());
			}
		}
	};
	/**
	 * Type codes sent as the second search parameter. TYPE_OVERALL is the fallback, and filter
	 * clicks set codes 1 to 4; the other codes are not assigned in this class.
	 */
	public static final String TYPE_OVERALL = "0";
	public static final String TYPE_COMPANY = "1";
	public static final String TYPE_PARTER = "2";
	public static final String TYPE_CIRCLE = "3";
	public static final String TYPE_ADDRESS = "4";
	public static final String TYPE_DIANHUA = "7";
	public static final String TYPE_WEBSITE = "9";
	public static final String TYPE_ZHUANLI = "10";
	public static final String TYPE_ZHUZUOQUAN = "12";

	/**
	 * Filter strings in the form "content#child". Each buffer is emptied and rebuilt on every
	 * selection, and left empty when that filter must send nothing.
	 */
	private StringBuffer areaName = new StringBuffer();
	private StringBuffer profoName = new StringBuffer();
	/**
	 * Hold "" or a small code: "1".."5" for year and "1".."4" for rank, as mapped in
	 * selectionName.
	 */
	private String year = "";
	private String rank = "";

	/**
	 * Current search type. getData and notifyDataChange overwrite it from
	 * SearchActivity.searchTypeName, and FilterClickListener overwrites it when a type layout is
	 * tapped.
	 */
	String typeName = TYPE_OVERALL;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// initObj must run before initView, because initView attaches mAdapter to the list view
		// and would otherwise attach null.
		View view = inflater.inflate(R.layout.search_list, container, false);
		initObj();
		initView(view);
		// Registers with the activity last, so that callbacks such as readKeyWord find text_key
		// and the other views already bound.
		initIRefresh();
		return view;
	}

	private SearchActivity activity = null;

	/**
	 * Binds the views. A FilterClickListener goes on each of the four type layouts and on the
	 * empty-state icon, and the shared adapter and row listener go on the list.
	 */
	private void initView(View view) {
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		imgE = (ImageView) view.findViewById(R.id.img_e);
		layout_try = (LinearLayout) view.findViewById(R.id.layout_try);
		layoutEmpty = (RelativeLayout) view.findViewById(R.id.layout_no_result);
		img_no_icon = (ImageView) view.findViewById(R.id.img_no_icon);
		img_no_icon.setOnClickListener(new FilterClickListener());
		search_qiye_layout = (LinearLayout) view.findViewById(R.id.search_qiye_layout);
		search_faren_layout = (LinearLayout) view.findViewById(R.id.search_faren_layout);
		search_jf_layout = (LinearLayout) view.findViewById(R.id.search_jf_layout);
		search_dz_layout = (LinearLayout) view.findViewById(R.id.search_dz_layout);
		search_qiye_layout.setOnClickListener(new FilterClickListener());
		search_faren_layout.setOnClickListener(new FilterClickListener());
		search_jf_layout.setOnClickListener(new FilterClickListener());
		search_dz_layout.setOnClickListener(new FilterClickListener());
		text_key = (TextView) view.findViewById(R.id.text_key_word);
		text_count = (TextView) view.findViewById(R.id.text_count);
		textNoResult = (TextView) view.findViewById(R.id.text_no_result);

		mListView = (ListView) view.findViewById(R.id.listview_search_by_key);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(onItemclickListener);
	}

	private void initObj() {
		mListData = new ArrayList<CompanyInfoBean>();
		mAdapter = new SearchResultListByKeyAdapter(getActivity(), mListData);
	}

	/**
	 * Registers this fragment as the refresh target of the hosting SearchActivity.
	 */
	private void initIRefresh(){
		// Only a SearchActivity host receives this fragment; under any other host no keyword or
		// filter callbacks arrive.
		if(getActivity() instanceof SearchActivity){
			((SearchActivity)getActivity()).setIRefreshData(this);
			LogWrapper.i(TAG,"SearchActivity setIRefreshData");
		}
	}

	/** Set once a deep search has returned results. */
	boolean isDeepSearch = false;
	/**
	 * Corp key of the last deep search that returned data, set together with isDeepSearch.
	 */
	String deepSearchArea = "";


	/**
	 * Records a typed keyword as a TYPE_KEY history entry. Nothing is saved for an empty key or
	 * while the fragment is detached. Filter clicks pass "-1" as the corp key.
	 */
	private void saveInfo(String key, String corpkey) {
		if (!StringUtils.isEmpty(key)) {
			HistoryInfo info = new HistoryInfo();
			info.setType(HistoryInfo.TYPE_KEY);
			info.setContent(key);
			info.setKey(corpkey);
			if (getActivity() != null) {
				CacheDatabase.getInstance(getActivity()).saveHistory(info);
			}
		}
	}

	/**
	 * Records a tapped company as a TYPE_SCAN entry, with span tags stripped from its name; for
	 * example "<span>Acme</span> Ltd" is stored as "Acme Ltd".
	 */
	private void saveInfo(CompanyInfoBean companyInfoBean) {
		HistoryInfo info = new HistoryInfo();
		info.setType(HistoryInfo.TYPE_SCAN);

		String name = companyInfoBean.getCorpName();
		if(!TextUtils.isEmpty(name))
			name = name.replaceAll("<span>", "").replaceAll("</span>", "");
		info.setContent(name);
		info.setKey(companyInfoBean.getCorpKey());
		CacheDatabase.getInstance(getActivity()).saveHistory(info);
	}

	@Override
	public void refreshData() {
		notifyDataChange(text_key.getText().toString());
	}

	@Override
	public void readKeyWord(String mKey) {
		text_key.setText(mKey);
		if(!TextUtils.isEmpty(mKey)) {
			getData();
		}
		refreshData();
	}

	@Override
	public void selectionName(ArrayList<SelectionBean> mArrSelectionBeen) {
		if (mArrSelectionBeen != null && mArrSelectionBeen.size() > 0) {
			for (SelectionBean selectionBean : mArrSelectionBeen) {
				switch (selectionBean.getTypeId()) {
					// Built as content plus "#" plus the selected child name; for example content
					// "A" with child "B" gives "A#B". It is cleared when empty or equal to the
					// fixed literal, so an empty area is sent then.
					case 0:
						if (areaName.length() > 0)
							areaName.delete(0, areaName.length());
						areaName.append(selectionBean.getContent());
						areaName.append("#").append(getSelectChildName(selectionBean));
						if (TextUtils.isEmpty(areaName.toString()) || "\u4e0d\u9650\u533a\u57df#".equals(areaName.toString())) {
							areaName.delete(0, areaName.length());
						}
						LogWrapper.i(TAG, "areaName:" + areaName);
						break;
					case 1:
						if (profoName.length() > 0)
							profoName.delete(0, profoName.length());
						profoName.append(selectionBean.getContent());
						// Uses getSelectChildId, so with no child selected the value is for
						// example "A#-1". A value equal to the fixed literal is cleared.
						profoName.append("#").append(getSelectChildId(selectionBean));
						if (TextUtils.isEmpty(profoName.toString()) || "\u4e0d\u9650\u884c\u4e1a#\u4e0d\u9650\u884c\u4e1a".equals(profoName.toString())) {
							profoName.delete(0, profoName.length());
						}
						LogWrapper.i(TAG, "profoName:" + profoName);
						break;
					case 2:
						// Parent ids 61 to 65 map to "1" to "5"; for example parentId 63 gives
						// "3". Id 60 and any other id give "".
						String parentId = String.valueOf(selectionBean.getParentId());
						if ("60".equals(parentId)) {
							year = "";
						} else if ("61".equals(parentId)) {
							year = "1";
						} else if ("62".equals(parentId)) {
							year = "2";
						} else if ("63".equals(parentId)) {
							year = "3";
						} else if ("64".equals(parentId)) {
							year = "4";
						} else if ("65".equals(parentId)) {
							year = "5";
						} else {
							year = "";
						}
						break;
					case 3:
						// Parent ids 91 to 94 map to "1" to "4"; id 90 and any other id give "".
						String parentRank = String.valueOf(selectionBean.getParentId());
						if ("90".equals(parentRank)) {
							rank = "";
						} else if ("91".equals(parentRank)) {
							rank = "1";
						} else if ("92".equals(parentRank)) {
							rank = "2";
						} else if ("93".equals(parentRank)) {
							rank = "3";
						} else if ("94".equals(parentRank)) {
							rank = "4";
						} else {
							rank = "";
						}
						break;
				}
			}
		}
		// Runs through getData, so the search type is re-read from the activity before the
		// request.
		getData();
	}

	@Override
	public void selectionTags(ArrayList<CommonLabelBean> mList) {
	}

	@Override
	public void deepSearch(String corpKey) {
		requestData(-1,corpKey);
	}

	/**
	 * Returns the content of the first selected child, or "" when the bean or its list is null or
	 * nothing is selected. If that content equals one of three fixed literals, the result instead
	 * depends on the parent content: one parent literal yields a fixed combined string, four
	 * others are returned as they are, and anything else gives "".
	 */
	private String getSelectChildName(SelectionBean selectionBean) {
		if (selectionBean != null && selectionBean.getArrayList() != null) {
			for (SelectionChildBean childBean : selectionBean.getArrayList()) {
				if (childBean.isSelected()) {
					String areaName = childBean.getContent();
					if ("\u6240\u6709\u57ce\u5e02".equals(areaName) || "\u4e0d\u9650\u533a\u57df".equals(areaName) || "\u4e0d\u9650\u884c\u4e1a".equals(areaName)) {
						String typeName = selectionBean.getContent();
						if ("\u76f4\u8f96\u5e02".equals(typeName))
							return "\u5317\u4eac\u5929\u6d25\u4e0a\u6d77\u91cd\u5e86";
						if ("\u5317\u4eac".equals(typeName) || "\u4e0a\u6d77".equals(typeName) || "\u5929\u6d25".equals(typeName) || "\u91cd\u5e86".equals(typeName))
							return typeName;
						return "";
					}
					return childBean.getContent();
				}
			}
		}
		return "";
	}

	/**
	 * Returns the content of the first selected child, the same field getSelectChildName reads, or
	 * "-1" when none is selected.
	 */
	private String getSelectChildId(SelectionBean selectionBean) {
		if (selectionBean != null && selectionBean.getArrayList() != null) {
			for (SelectionChildBean childBean : selectionBean.getArrayList()) {
				if (childBean.isSelected()) {
					return childBean.getContent();
				}
			}
		}
		return "-1";
	}

	/**
	 * Syncs typeName from the hosting SearchActivity when there is one, then hands the type and
	 * keyword to the adapter.
	 */
	private void notifyDataChange(String key) {
		if (getActivity() instanceof SearchActivity) {
			SearchActivity parentActivity = (SearchActivity) getActivity();
			typeName = parentActivity.searchTypeName;
			LogWrapper.i(TAG, "parentActivity.searchTypeName==" + parentActivity.searchTypeName);
		}
		mAdapter.notifyChange(typeName, key);
	}

	/**
	 * Posts to the current thread's looper and appends 20 sample rows whose capital is i*200 (row
	 * 3 gets "600"). It then updates the count, the empty view and the adapter.
	 */
	private void testData() {
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < 20; i++) {
					CompanyInfoBean mCompanyInfoBean = new CompanyInfoBean();
					mCompanyInfoBean.setCorpName("\u6d59\u6c5f\u963f\u91cc\u5df4\u5df4\u7f51\u7edc\u6709\u9650\u516c\u53f8\u7b2c:" + i + "\u5b50\u516c\u53f8");
					mCompanyInfoBean.setOperName("\u9a6c\u4e91");
					mCompanyInfoBean.setStatus("\u5b58\u7eed");
					mCompanyInfoBean.setRegistCapi(i * 200 + "");
					mCompanyInfoBean.setTag("\u4e07\u7f8e\u5143");
					mCompanyInfoBean.setStartDate("2008-08-12");
					mListData.add(mCompanyInfoBean);
				}
				text_count.setText(String.valueOf(mListData.size()));
				String mKey = "";
				if (text_key != null) {
					mKey = text_key.getText().toString();
				}
				if (mListData != null && mListData.size() <= 0) {
					initEmptyView(true, "\u672a\u641c\u7d22\u5230\u76f8\u5173\u8d44\u6599");
				} else {
					initEmptyView(false, "\u641c\u7d22\u5230\u76f8\u5173\u8d44\u6599");
				}
				notifyDataChange(mKey);
			}
		});
	}


	private void requestData(final int flag) {
		// Asks XUtilsManager to cancel its request before the new search starts.
		XUtilsManager.getInstance().cancelRequest();
		if (progressBar != null && imgE != null) {
			progressBar.setVisibility(View.VISIBLE);
			imgE.setVisibility(View.VISIBLE);
		}
		CorpSearchTask mSearchTask = new CorpSearchTask();
		String key;
		if (text_key != null)
			key = text_key.getText().toString();
		else
			key = "";
		if (StringUtils.isEmpty(typeName))
			typeName = TYPE_OVERALL;
		// The parameter order is keyword, type, area, industry, year, rank and a trailing empty
		// string. A null text_key gives an empty keyword, and an empty type falls back to
		// TYPE_OVERALL.
		mSearchTask.request(getActivity(), new String[] { key, typeName, areaName.toString(), profoName.toString(), year, rank, "" },
				new Handler.Callback() {
					@Override
					public boolean handleMessage(android.os.Message msg) {
						if (msg != null) {
							switch (msg.what) {
								// Success replaces the list contents. Flag 0, used by filter
								// clicks, notifies the adapter with the locally chosen typeName.
								// Other flags go through refreshData, which would replace that
								// type with the activity's searchTypeName.
								case 0:
									CompanyListBean cb = (CompanyListBean) msg.obj;
									text_count.setText(cb.getCorpCount());
									mListData.clear();
									if (cb != null) {
										mListData.addAll(cb.getCompanies());
										insertLog(mListData);
										if (flag == 0) {
											mAdapter.notifyChange(typeName, text_key.getText().toString());
										} else {
											refreshData();
										}
									}
									if (mListData != null && mListData.size() <= 0) {
										initEmptyView(true, "\u672a\u641c\u7d22\u5230\u76f8\u5173\u8d44\u6599");
									} else {
										initEmptyView(false, "\u641c\u7d22\u5230\u76f8\u5173\u8d44\u6599");
									}
									break;
								// On failure the old rows are kept, and the empty view reflects
								// whatever the list already holds.
								case -1:
									if (mListData != null && mListData.size() <= 0) {
										initEmptyView(true, "\u672a\u641c\u7d22\u5230\u76f8\u5173\u8d44\u6599");
									} else {
										initEmptyView(false, "\u641c\u7d22\u5230\u76f8\u5173\u8d44\u6599");
									}
									break;
							}
						}
						// The progress views are hidden after every message, including a null one
						// or a what other than 0 and -1.
						if (progressBar != null && imgE != null) {
							progressBar.setVisibility(View.GONE);
							imgE.setVisibility(View.GONE);
						}
						return false;
					}
				});
	}

	/**
	 * Time of the previous insertLog call; 0 until the first call.
	 */
	private long perset_time;

	/**
	 * The first call only stamps the time. Each later call logs a "view" behavior with the
	 * milliseconds since the previous call and an id string that CommonUtils.mosaic builds from
	 * the list. For example, calls at 1000 and 4500 log 3500.
	 */
	void insertLog(List<CompanyInfoBean> mCompanyInfoBeen){
		if(perset_time==0){
			perset_time=System.currentTimeMillis();
		}else{
			long syncTime=System.currentTimeMillis()-perset_time;
			perset_time=System.currentTimeMillis();
			String id= CommonUtils.mosaic(mCompanyInfoBeen);
			OperationLogger.logBehavior("","view",syncTime,1,perset_time,null,"",id,getActivity());
		}
	}

	/**
	 * Deep search through CompanyDataUpdateTask with corp key, keyword and "". Success also sets
	 * isDeepSearch and deepSearchArea, and failure adds a toast. Any non-null message closes the
	 * activity's deep-search progress.
	 */
	private void requestData(final int flag, final String corpKey) {
		String key;
		if (text_key != null)
			key = text_key.getText().toString();
		else
			key = "";
		new CompanyDataUpdateTask().requestPaged(getActivity(), new String[] {corpKey, key, ""}, TIMEOUT, new Handler.Callback() {
			@Override
			public boolean handleMessage(android.os.Message msg) {
				if (msg != null) {
					switch (msg.what) {
						case 0:
							CompanyListBean cb = (CompanyListBean) msg.obj;
							text_count.setText(cb.getCorpCount());
							mListData.clear();
							if (cb != null) {
								mListData.addAll(cb.getCompanies());
								insertLog(mListData);
								if (flag == 0) {
									mAdapter.notifyChange(typeName, text_key.getText().toString());
								} else {
									refreshData();
								}
								isDeepSearch = true;
								deepSearchArea = corpKey;
							}
							if (mListData != null && mListData.size() <= 0) {
								initEmptyView(true, "\u672a\u641c\u7d22\u5230\u76f8\u5173\u8d44\u6599");
							} else {
								initEmptyView(false, "\u672a\u641c\u7d22\u5230\u76f8\u5173\u8d44\u6599");
							}
							break;
						case -1:
							if (mListData != null && mListData.size() <= 0) {
								initEmptyView(true, "\u672a\u641c\u7d22\u5230\u76f8\u5173\u8d44\u6599");
							} else {
								initEmptyView(false, "\u672a\u641c\u7d22\u5230\u76f8\u5173\u8d44\u6599");
							}
							ToastUtil.show(getActivity(), "\u6570\u636e\u5bfc\u5165\u4e2d\u6216\u672a\u641c\u7d22\u5230\uff0c\u8bf7\u8fc7\u51e0\u5206\u949f\u540e\u518d\u8bd5\uff01");
							break;
					}
					if(getActivity() instanceof SearchActivity){
						((SearchActivity)getActivity()).cancelDeepProgress();
					}
				}
				return false;
			}
		});
	}

	/**
	 * Shows the deep-search progress first, then sends corp key, keyword, area and "" to
	 * ExactUpdateTask. It opens the detail screen when a non-empty key comes back, and shows a
	 * toast when the key is empty or the request fails.
	 */
	private void requestData(final int flag, final String corpKey, final String area){
		if(getActivity() instanceof SearchActivity){
			((SearchActivity)getActivity()).showDeepProgress();
		}
		String key;
		if (text_key != null)
			key = text_key.getText().toString();
		else
			key = "";
		new ExactUpdateTask().requestPaged(getActivity(), new String[] {corpKey, key, area, ""}, TIMEOUT, new Handler.Callback() {
			@Override
			public boolean handleMessage(android.os.Message msg) {
				if (msg != null) {
					switch (msg.what) {
						case 0:
							// On success msg.obj carries the corp key of the company to open.
							String key = (String) msg.obj;
							if(!StringUtils.isEmpty(key)){
								Intent intent = new Intent(getActivity(), DetailCompanyActivity.class);
								intent.putExtra("keyword", SearchListByKeyFragment.this.text_key.getText().toString());
								intent.putExtra("corp_key", key);
								SearchListByKeyFragment.this.startActivity(intent);
							}else{
								ToastUtil.show(getActivity(), "\u66f4\u65b0\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
							}
							break;
						case -1:
							ToastUtil.show(getActivity(), "\u66f4\u65b0\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
							break;
					}
					if(getActivity() instanceof SearchActivity){
						((SearchActivity)getActivity()).cancelDeepProgress();
					}
				}
				return false;
			}
		});
	}

	/**
	 * Copies the activity's searchTypeName into typeName before the request, so keyword and filter
	 * searches use the activity's type.
	 */
	private void getData() {
		if (getActivity() instanceof SearchActivity) {
			SearchActivity parentActivity = (SearchActivity) getActivity();
			typeName = parentActivity.searchTypeName;
			LogWrapper.i(TAG, "parentActivity.searchTypeName==" + parentActivity.searchTypeName);
		}
		requestData(-1);
	}

	/**
	 * The empty layout and the retry layout are always shown or hidden together.
	 */
	private void initEmptyView(boolean show, String msg) {
		if (!show) {
			layoutEmpty.setVisibility(View.GONE);
			layout_try.setVisibility(View.GONE);
		} else {
			layoutEmpty.setVisibility(View.VISIBLE);
			layout_try.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * One listener serves the four type layouts and the empty-state icon. The icon hands over to
	 * the activity's deep search and returns early, skipping the history save and the request.
	 */
	class FilterClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.search_qiye_layout:
					typeName = SearchListByKeyFragment.TYPE_COMPANY;
					break;
				case R.id.search_faren_layout:
					typeName = SearchListByKeyFragment.TYPE_PARTER;
					break;
				case R.id.search_jf_layout:
					typeName = SearchListByKeyFragment.TYPE_CIRCLE;
					break;
				case R.id.search_dz_layout:
					typeName = SearchListByKeyFragment.TYPE_ADDRESS;
					break;
				case R.id.img_no_icon:
					((SearchActivity)getActivity()).intent2DeepSearch();
					return;
			}
			// A type click saves the keyword with corp key "-1", then requests with flag 0 so the
			// adapter is drawn with the chosen type.
			saveInfo(text_key.getText().toString(), "-1");
			requestData(0);
		}
	}

}
