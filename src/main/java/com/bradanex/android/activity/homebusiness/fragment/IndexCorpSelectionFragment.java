/*
 * Shows a two-pane filter picker for company search: the left list holds top-level choices, the
 * right list holds the children of the chosen one, and the picked bean is handed to a registered
 * listener before the fragment pops itself off the back stack. The "type" argument sets the filter
 * kind: area and industry lists are built from JSON cached in CacheDatabase, while founding-year
 * and sort-order lists are fixed, use only the left pane and return on the first left tap. A
 * previously chosen SelectionBean passed as the "obj" argument is re-marked and scrolled to. List
 * building is posted to a Handler so it runs after the view exists, and the lists, adapters and
 * two position fields are state shared by the builders, the click listeners and notifyDataChange.
 */
package com.bradanex.android.activity.homebusiness.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bradanex.android.R;
import com.bradanex.android.adapter.SelectionAdapter;
import com.bradanex.android.adapter.SelectionChildAdapter;
import com.bradanex.android.bean.HistoryInfo;
import com.bradanex.android.bean.SelectionBean;
import com.bradanex.android.bean.SelectionChildBean;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.db.CacheDatabase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 企业筛选
 */
public class IndexCorpSelectionFragment extends Fragment {

	/**
	 * These values serve both as mType and as the typeId stamped on every built bean, so the
	 * receiver can tell which filter a returned bean belongs to.
	 */
	public static final int TYPE_AREA = 0;//地区
	public static final int TYPE_PROFE = 1;//行业
	public static final int TYPE_YEAR = 2;//年限
	public static final int TYPE_RANK= 3;//排序

	/**
	 * ARGUMENT_TYPE selects the filter kind; ARGUMENT_OBJ carries the previously chosen
	 * SelectionBean, read back as a Serializable.
	 */
	public static final String ARGUMENT_OBJ = "obj";// 对象
	public static final String ARGUMENT_TYPE = "type";// 类型

	private static final String PROVINCE_NAME = "province_name";
	private static final String CITY_NAME = "city_name";
	private static final String PARENT_ID = "parent_id";
	private static final String CHILD_NAME = "name";
	private static final String CHILD_ID = "child_id";
	/**
	 * Industry JSON keys: INDUSTYR_NO is parsed as the parent id and INDUSTYR_NAME names both
	 * parents and children.
	 */
	private static final String INDUSTYR_NAME = "name";
	private static final String INDUSTYR_NO = "idfather";
	private static final String IDCHILD = "idx";

	/**
	 * Area JSON keys: "id" is parsed as the parent id and "name" names both parents and children.
	 */
	private static final String NEW_PROVINCE_NAME = "name";
	private static final String NEW_CITY_NAME = "name";
	private static final String NEW_PARENT_ID = "id";

	/**
	 * mLeftListData holds the parents; mRightListData holds the children currently shown and is
	 * refilled on each left tap.
	 */
	private ArrayList<SelectionBean> mLeftListData;
	private ArrayList<SelectionChildBean> mRightListData;

	private ListView mLeftListView;
	private ListView mRightListView;

	private SelectionAdapter mLeftAdapter;
	private SelectionChildAdapter mRightAdapter;

	private IndexJobSelectionFragment.CallBackListener callBackListener;
	private int mType = TYPE_AREA;

	/**
	 * Without a listener, goback only pops the fragment and the choice is not delivered.
	 */
	public void setCallBackListener(IndexJobSelectionFragment.CallBackListener callBackListener) {
		this.callBackListener = callBackListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.listview_selection, container, false);
		// Order matters: the adapters must exist before initView attaches them, and initView must
		// run before initData because setType touches mRightListView.
		initObj();
		initView(view);
		initData();
		return view;
	}

	private void initView(View view) {
		mLeftListView = (ListView) view.findViewById(R.id.list_left);
		mLeftListView.setAdapter(mLeftAdapter);

		mRightListView = (ListView) view.findViewById(R.id.list_right);
		mRightListView.setAdapter(mRightAdapter);

		mLeftListView.setOnItemClickListener(onLeftItemClickListener);
		mRightListView.setOnItemClickListener(onRightItemClickListener);
	}

	private void initObj() {
		mLeftListData = new ArrayList<SelectionBean>();
		mLeftAdapter = new SelectionAdapter(getActivity(), mLeftListData, false);

		mRightListData = new ArrayList<SelectionChildBean>();
		mRightAdapter = new SelectionChildAdapter(getActivity(), mRightListData, true);
	}

	private void initData() {
		SelectionBean bean = null;
		if (getArguments() != null) {
			// setType also shows or hides the right list; without arguments mType stays TYPE_AREA
			// and the right list keeps the visibility the layout gives it.
			setType(getArguments().getInt(ARGUMENT_TYPE));
			// A null bean means nothing was chosen before, so the builders select the first entry
			// instead.
			bean = (SelectionBean) getArguments().getSerializable(ARGUMENT_OBJ);
		}
		testData(bean);
	}

	public int getType() {
		return mType;
	}

	/**
	 * Public, but it depends on the view: calling it before onCreateView dereferences a null
	 * mRightListView.
	 */
	public void setType(int type) {
		this.mType = type;
		setListViewType(type);
	}

	/**
	 * Area and industry have children and need the right pane; year and rank are flat lists, so
	 * the pane is hidden. Unknown types leave visibility unchanged.
	 */
	private void setListViewType(int type){
		switch (type) {
			case TYPE_AREA:
				mRightListView.setVisibility(View.VISIBLE);
				break;
			case TYPE_PROFE:
				mRightListView.setVisibility(View.VISIBLE);
				break;
			case TYPE_YEAR:
				mRightListView.setVisibility(View.GONE);
				break;
			case TYPE_RANK:
				mRightListView.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}

	/**
	 * The switch reads mType and ignores the type argument. Only the flat types return on a left
	 * tap; for area and industry the tap only opens the children.
	 */
	private void itemClick(int type, Object o){
		switch (mType) {
			case TYPE_AREA:

				break;
			case TYPE_PROFE:

				break;
			case TYPE_YEAR:
				goback(o);
				break;
			case TYPE_RANK:
				goback(o);
				break;
			default:
				break;
		}
	}

	// 返回
	private void goback(Object o) {
		if (callBackListener != null) {
			callBackListener.tranData(o);
		}
		// Popping closes the picker; resetting both positions to 0 makes the next build scroll to
		// the top unless it finds a match.
		getFragmentManager().popBackStack();
		parendPosition = 0;
		childPosition = 0;
	}

	/**
	 * 通知数据改变
	 */
	private void notifyDataChange() {
		if (mLeftAdapter != null) {
			mLeftAdapter.notifyDataSetChanged();
		}
		if (mRightAdapter != null) {
			mRightAdapter.notifyDataSetChanged();
		}

		// setSelection scrolls each list to the stored index, which the JSON builders set to the
		// matched parent row and child row.
		if (mLeftListView != null) {
			mLeftListView.setSelection(parendPosition);
		}
		if (mRightListView != null) {
			mRightListView.setSelection(childPosition);
		}
	}

	public  void testData(final  SelectionBean bean) {
		// new Handler() binds to the calling thread's looper, the UI thread here, so building runs
		// on a later pass of its message queue after onCreateView has returned.
		new Handler().post(new Runnable() {

			@Override
			public void run() {
				switch (mType) {
					case TYPE_AREA:
						testAreaData(bean);
						break;
					case TYPE_PROFE:
						testPrefoData(bean);
						break;
					case TYPE_YEAR:
						testYearData(bean);
						break;
					case TYPE_RANK:
						testRankData(bean);
						break;
					default:
						break;
				}

				notifyDataChange();
			}
		});
	}

	/**
	 * Index of the selected left row, shared by the builders, the click handlers and
	 * notifyDataChange; childPosition is the right-row counterpart.
	 */
	int parendPosition = 0;
	int childPosition = 0;
	/**
	 * Expects an object whose "area" array holds parents, each with a "son" array of children.
	 * parentKey names the id field (parsed from its string form), childKey the parent name and
	 * AchildKey the child name. Both lists are cleared first; any exception is logged and stops
	 * the build, leaving the entries added so far and no "unlimited" row.
	 */
	private void jsonString(String json, SelectionBean bean,String parentKey,String childKey,String AarendKey,String AchildKey,int type) {
		try {
			mLeftListData.clear();
			mRightListData.clear();
			JSONObject obj = new JSONObject(json);
			JSONArray areaArray = obj.getJSONArray("area");
			for (int j = 0; j < areaArray.length(); j++) {
				SelectionBean bean2 = new SelectionBean();
				JSONObject obj2 = areaArray.getJSONObject(j);
				// Parents missing either the id or the name are skipped.
				if (!obj2.has(parentKey) || !obj2.has(childKey)) {
					continue;
				}
				String cityName = obj2.getString(childKey);
				int cityId = Integer.parseInt(obj2.getString(parentKey));
				bean2.setContent(cityName);
				bean2.setParentId(cityId);
				bean2.setTypeId(type);
				// Matches on parent id; j+1 allows for the "unlimited" row inserted at index 0
				// after the loop, e.g. a match at j=2 ends up as row 3.
				if(null!=bean&&bean2.getParentId()==bean.getParentId()) {
					bean2.setIsSelected(true);
					parendPosition =j+1;
				}

				JSONArray secondArray = obj2.getJSONArray("son");
				for (int k = 0; k < secondArray.length(); k++) {
					SelectionChildBean bean3 = new SelectionChildBean();
					JSONObject obj3 = secondArray.getJSONObject(k);
					if (!obj3.has(AchildKey)) {
						continue;
					}
					String ptName2 = obj3.getString(AchildKey);
					// Parsed children get their parent's id but no child id; only the "unlimited"
					// child sets one (-1).
					bean3.setContent(ptName2);
					bean3.setParentId(cityId);
					bean3.setTypeId(type);
					// The child's flag is copied by index k from the passed bean's own child list,
					// so this assumes the cached children keep the same order; an index past that
					// list throws and ends the build through the catch.
					if(null!=bean&&bean2.isSelected()
							&& bean.getArrayList().get(k).isSelected()) {
						bean3.setIsSelected(true);
						childPosition =k;
					}
					bean2.getArrayList().add(bean3);
				}
				mLeftListData.add(bean2);
			}

			// 不限
			SelectionBean bean2 = new SelectionBean();
			// Sentinel row with id -1 means no area restriction; its single child, also -1, gives
			// the right pane something to tap.
			bean2.setContent("不限区域");
			bean2.setParentId(-1);
			bean2.setTypeId(type);
			SelectionChildBean bean3 = new SelectionChildBean();
			bean3.setContent("不限区域");
			bean3.setParentId(-1);
			bean3.setChildId(-1);
			bean3.setTypeId(type);
			bean2.getArrayList().add(bean3);
			mLeftListData.add(0, bean2);
			// With no prior choice, the sentinel and its child are selected and shown; the size
			// check always passes because the sentinel was just added.
			if(null==bean) {
				if( mLeftListData.size()>0 && mLeftListData.get(0).getArrayList()!=null) {
					mLeftListData.get(0).setIsSelected(true);
					mLeftListData.get(0).getArrayList().get(0).setIsSelected(true);
					mRightListData.addAll(mLeftListData.get(0).getArrayList());
				}
			}else {
				// With a prior choice, the right pane shows the passed bean's children with their
				// old flags, not the freshly parsed copies; a prior id of -1 re-selects the
				// sentinel.
				if (null != bean.getArrayList()) {
					if (bean.getParentId() == -1) {
						mLeftListData.get(0).setIsSelected(true);
						mLeftListData.get(0).getArrayList().get(0).setIsSelected(true);
					}
					mRightListData.addAll(bean.getArrayList());
				}
			}
		} catch (Exception e) {
			Log.e("Exception", "e=="+e.getMessage());
		}
	}

	/**
	 * Same build as jsonString for industries, except the root is a bare JSON array, children sit
	 * under "contentson" and the sentinel reads "不限行业".
	 */
	private void jsonStringPrefo(String json, SelectionBean bean,String parentKey,String childKey,String AarendKey,String AchildKey,int type) {
		try {
			mLeftListData.clear();
			mRightListData.clear();
			JSONArray areaArray = new JSONArray(json);
			for (int j = 0; j < areaArray.length(); j++) {
				SelectionBean bean2 = new SelectionBean();
				JSONObject obj2 = areaArray.getJSONObject(j);
				if (!obj2.has(parentKey) || !obj2.has(childKey)) {
					continue;
				}
				String cityName = obj2.getString(childKey);
				int cityId = Integer.parseInt(obj2.getString(parentKey));
				bean2.setContent(cityName);
				bean2.setParentId(cityId);
				bean2.setTypeId(type);
				if(null!=bean&&bean2.getParentId()==bean.getParentId()) {
					bean2.setIsSelected(true);
					parendPosition =j+1;
				}

				JSONArray secondArray = obj2.getJSONArray("contentson");
				for (int k = 0; k < secondArray.length(); k++) {
					SelectionChildBean bean3 = new SelectionChildBean();
					JSONObject obj3 = secondArray.getJSONObject(k);
					if (!obj3.has(AchildKey)) {
						continue;
					}
					String ptName2 = obj3.getString(AchildKey);
					bean3.setContent(ptName2);
					bean3.setParentId(cityId);
					bean3.setTypeId(type);
					if(null!=bean&&bean2.isSelected()
							&& bean.getArrayList().get(k).isSelected()) {
						bean3.setIsSelected(true);
						childPosition =k;
					}
					bean2.getArrayList().add(bean3);
				}
				mLeftListData.add(bean2);
			}

			// 不限
			SelectionBean bean2 = new SelectionBean();
			bean2.setContent("不限行业");
			bean2.setParentId(-1);
			bean2.setTypeId(type);
			SelectionChildBean bean3 = new SelectionChildBean();
			bean3.setContent("不限行业");
			bean3.setParentId(-1);
			bean3.setChildId(-1);
			bean3.setTypeId(type);
			bean2.getArrayList().add(bean3);
			mLeftListData.add(0, bean2);
			if(null==bean) {
				if( mLeftListData.size()>0 && mLeftListData.get(0).getArrayList()!=null) {
					mLeftListData.get(0).setIsSelected(true);
					mLeftListData.get(0).getArrayList().get(0).setIsSelected(true);
					mRightListData.addAll(mLeftListData.get(0).getArrayList());
				}
			}else {
				if (null != bean.getArrayList()) {
					if (bean.getParentId() == -1) {
						mLeftListData.get(0).setIsSelected(true);
						mLeftListData.get(0).getArrayList().get(0).setIsSelected(true);
					}
					mRightListData.addAll(bean.getArrayList());
				}
			}
		} catch (Exception e) {
			Log.e("Exception", "e=="+e.getMessage());
		}
	}


	/**
	 * 试图点击事件。
	 */
	AdapterView.OnItemClickListener onLeftItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
			// For year and rank this call already delivers the bean and pops, and the lines after
			// it still run. For area and industry it records the row, swaps the right pane to that
			// parent's children and marks only this row.
			itemClick(mType,mLeftListData.get(position));
			parendPosition =position;
			mRightListData.clear();
			mRightListData.addAll(mLeftListData.get(position).getArrayList());
			mRightAdapter.notifyDataSetChanged();
			setLeftSelectionItem(position);
		}
	};

	/**
	 * 试图点击事件。
	 */
	AdapterView.OnItemClickListener onRightItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
			// Marks the tapped child in the right pane and, by the same index, in the parent's own
			// children, since the parent bean is what gets returned; typeId is stamped so the
			// receiver knows which filter it holds.
			setRightSelectionItem(parendPosition,position);
			childPosition =position;
			SelectionBean bean =mLeftListData.get(parendPosition);
			bean.setTypeId(mType);
			goback(bean);
		}
	};

	/**
	 * 测试地区数据
	 */
	private void testAreaData(SelectionBean bean) {
		// Only cached JSON is used; with no cached content the lists stay as they were and the
		// picker shows no rows.
		HistoryInfo history = CacheDatabase.getInstance(getActivity()).getHistory(HistoryInfo.TYPE_JSON_SELECTION);
		if (history != null && !StringUtils.isEmpty(history.getContent())) {
			jsonString(history.getContent(),bean ,NEW_PARENT_ID, NEW_PROVINCE_NAME, NEW_PARENT_ID, NEW_CITY_NAME, TYPE_AREA);
		}
	}

	/**
	 * 测试行业数据
	 */
	private void testPrefoData(SelectionBean bean) {
		HistoryInfo history = CacheDatabase.getInstance(getActivity()).getHistory(HistoryInfo.TYPE_JSON_LABEL);
		if (history != null && !StringUtils.isEmpty(history.getContent())) {
			// The cached label JSON is first reduced by parse to the industry array text.
			jsonStringPrefo(parse(history.getContent()),bean, INDUSTYR_NO, INDUSTYR_NAME, IDCHILD, INDUSTYR_NAME, TYPE_PROFE);
		}
	}

	/**
	 * Returns, as text, the "content" array of the "data" element whose type is 1; a later type-1
	 * element overrides an earlier one. Empty input or no match yields ""; a parse error returns
	 * whatever was found before it. jsonStringPrefo then fails on "" and logs.
	 */
	public String parse(String request){
		String allData = "";
		if(StringUtils.isEmpty(request))
			return allData;
		try {
			JSONObject json = new JSONObject(request);
			JSONArray data = json.optJSONArray("data");
			if(null!=data&&data.length()>0){
				for(int i =0;i<data.length();i++){
					JSONObject obj = data.optJSONObject(i);
					JSONArray content = obj.optJSONArray("content");
					int type = obj.optInt("type");
						if(type==1) {
						allData = content.toString();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return allData;
	}

	/**
	 * 测试年限数据
	 */
	private void testYearData(SelectionBean bean) {
		mLeftListData.clear();

		for (int i = 0; i < 6; i++) {
			SelectionBean bean2 = new SelectionBean();

			if (i == 0) {
				bean2.setContent("不限年限");
			} else if (i == 1) {
				bean2.setContent("成立1年内");
			} else if (i == 2) {
				bean2.setContent("1-2年");
			} else if (i == 3) {
				bean2.setContent("3-5年");
			} else if (i == 4) {
				bean2.setContent("5-10年");
			} else if (i == 5) {
				bean2.setContent("10年以上");
			}
			// Ids 60–65 identify the six ranges; e.g. a prior bean with parentId 63 re-selects
			// "3-5年", and no prior bean selects "不限年限". parendPosition is not updated here, so the
			// list is not scrolled to the match.
			bean2.setParentId(60 + i);
			if(null!=bean) {
				if (bean2.getParentId() == bean.getParentId())
					bean2.setIsSelected(true);
			}else{
				if( i == 0)
					bean2.setIsSelected(true);
			}
			bean2.setTypeId(TYPE_YEAR);
			mLeftListData.add(bean2);
		}
	}

	/**
	 * 测试排序数据
	 */
	private void testRankData(SelectionBean bean) {
		// Sort options use ids 90–94; with no prior bean only "默认排序" (90) is selected, otherwise
		// only the option whose id equals the prior bean's.
		mLeftListData.clear();

			SelectionBean bean2 = new SelectionBean();
			bean2.setContent("默认排序");
			bean2.setParentId(90);
		if(null!=bean) {
			if (bean2.getParentId() == bean.getParentId())
				bean2.setIsSelected(true);
		}else{
				bean2.setIsSelected(true);
		}
			bean2.setTypeId(TYPE_RANK);
			mLeftListData.add(bean2);

			bean2 = new SelectionBean();
			bean2.setContent("注册资金降序");
			bean2.setParentId(91);
		if(null!=bean) {
			if (bean2.getParentId() == bean.getParentId())
				bean2.setIsSelected(true);
		}
			bean2.setTypeId(TYPE_RANK);
			mLeftListData.add(bean2);

			bean2 = new SelectionBean();
			bean2.setContent("注册资金升序");
			bean2.setParentId(92);
		if(null!=bean) {
			if (bean2.getParentId() == bean.getParentId())
				bean2.setIsSelected(true);
		}
			bean2.setTypeId(TYPE_RANK);
			mLeftListData.add(bean2);

			bean2 = new SelectionBean();
			bean2.setContent("成立日期降序");
			bean2.setParentId(93);
		if(null!=bean) {
			if (bean2.getParentId() == bean.getParentId())
				bean2.setIsSelected(true);
		}
			bean2.setTypeId(TYPE_RANK);
			mLeftListData.add(bean2);

			bean2 = new SelectionBean();
			bean2.setContent("成立日期升序");
			bean2.setParentId(94);
		if(null!=bean) {
			if (bean2.getParentId() == bean.getParentId())
				bean2.setIsSelected(true);
		}
			bean2.setTypeId(TYPE_RANK);
			mLeftListData.add(bean2);
	}

	/**
	 * Single selection: only the row at position is flagged, and every other row is cleared.
	 */
	private void setLeftSelectionItem(int position) {
		for (int i = 0; i < mLeftListData.size(); i++) {
			SelectionBean product = mLeftListData.get(i);
			if (i == position) {
				product.setIsSelected(true);
			} else {
				product.setIsSelected(false);
			}
		}
		mLeftAdapter.notifyDataSetChanged();
	}

	private void setRightSelectionItem(int leftPosition,int position) {
		for (int i = 0; i < mRightListData.size(); i++) {
			SelectionChildBean product = mRightListData.get(i);
			if (i == position) {
				product.setIsSelected(true);
				// The size check covers a right pane holding more children than the parent, which
				// can happen when it shows the passed-in bean's list.
				if (i < mLeftListData.get(leftPosition).getArrayList().size()) {
					mLeftListData.get(leftPosition).getArrayList().get(i).setIsSelected(true);
				}
			} else {
				product.setIsSelected(false);
				if (i < mLeftListData.get(leftPosition).getArrayList().size()) {
					mLeftListData.get(leftPosition).getArrayList().get(i).setIsSelected(false);
				}
			}
		}
		mLeftAdapter.notifyDataSetChanged();
		mRightAdapter.notifyDataSetChanged();
	}
}
