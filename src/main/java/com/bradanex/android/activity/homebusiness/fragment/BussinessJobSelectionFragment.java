/*
 * A two-pane picker: the left pane lists parent labels, the right pane lists the children of one
 * parent, and both panes are backed by lists that are refilled in place before the adapters are
 * notified. onCreateView builds empty lists and adapters and binds them to the views. It then
 * reads the type and p_type arguments, which set the right pane's visibility, and a prior
 * selection. Finally it posts a fill for that type from the label cache, a fixed salary table or
 * cached address JSON. Taps hand a parent bean to CallBackListener and pop the back stack.
 * parendPosition and childPosition carry the highlighted rows between the fill methods, the click
 * handlers and notifyDataChange.
 */
package com.bradanex.android.activity.homebusiness.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bradanex.android.R;
import com.bradanex.android.adapter.BussinessJobChildAdapter;
import com.bradanex.android.adapter.BussinessJobSelectionAdapter;
import com.bradanex.android.bean.CityBean;
import com.bradanex.android.bean.CommonLabelBean;
import com.bradanex.android.bean.HistoryInfo;
import com.bradanex.android.bean.ProvinceBean;
import com.bradanex.android.common.data.AddressJson;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.db.CacheDatabase;
import com.bradanex.android.manager.CommonLabelManager;

import java.util.ArrayList;
import java.util.List;

public class BussinessJobSelectionFragment extends Fragment{

	/**
	 * 当前类型，取值见 TYPE_* 常量
	 */
	private int mType = 0;
	
	private ListView mLeftListView;
	private ListView mRightListView;
	private ArrayList<CommonLabelBean> mLeftListData;
	private ArrayList<CommonLabelBean.LabelItemBean> mRightListData;
	private BussinessJobSelectionAdapter mLeftAdapter;
	private BussinessJobChildAdapter mRightAdapter;
	/**
	 * Bundle keys read in initData: ARGUMENT_TYPE holds a TYPE_* value and ARGUMENT_OBJ holds a
	 * Serializable CommonLabelBean used as the prior selection; p_type is read under the literal
	 * key "p_type".
	 */
	public static final String ARGUMENT_TYPE = "type";
	public static final String ARGUMENT_OBJ = "obj";
	
	public static final int TYPE_EDUCATION = 0;
	public static final int TYPE_INDUSTRY = 1;
	public static final int TYPE_SALARY = 2 ;
	public static final int TYPE_LIFE = 3;

	/**
	 * Only matters for TYPE_EDUCATION: 3 shows a single list taken from cache key 4, and 1 shows
	 * the two-pane province and city list.
	 */
	private int p_type;
	/**
	 * Stays null until setCallBackListener is called, and goback then skips the callback but still
	 * pops the back stack.
	 */
	private CallBackListener callBackListener = null;

	
	/**
	 * Receives the chosen parent CommonLabelBean, typed as Object, just before the fragment pops
	 * itself.
	 */
	public interface CallBackListener{
		void tranData(Object object);
	}

	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// initObj must run before initView, which binds the adapters, and initData runs last
		// because setType changes mRightListView's visibility.
		View view =  inflater.inflate(R.layout.listview_selection, container,false);
		initObj();
		initView(view);
		initData();
		return view;
	}
	
	private void initView(View view) {
		mLeftListView = (ListView)view.findViewById(R.id.list_left);
		mLeftListView.setAdapter(mLeftAdapter);
		mRightListView = (ListView)view.findViewById(R.id.list_right);
		mRightListView.setAdapter(mRightAdapter);

		mLeftListView.setOnItemClickListener(onLeftItemClickListener);
		mRightListView.setOnItemClickListener(onRightItemClickListener);
	}
	
	private void initObj() {
		mLeftListData = new ArrayList<>();
		mLeftAdapter = new BussinessJobSelectionAdapter(getActivity(),mLeftListData,false);
		mRightListData = new ArrayList<>();
		mRightAdapter = new BussinessJobChildAdapter(getActivity(), mRightListData,true);
	}

	private void initData() {
		CommonLabelBean obj= null;
		if(getArguments()!=null){
			// Bundle.getInt returns 0 for a missing key, so absent arguments mean TYPE_EDUCATION
			// with p_type 0, which matches neither branch, so no list is loaded and the visibility
			// is left as it is.
			setType(getArguments().getInt(ARGUMENT_TYPE),getArguments().getInt("p_type"));
			obj= (CommonLabelBean) getArguments().getSerializable(ARGUMENT_OBJ);
		}
		testData(obj);
	}

	/**
	 * Needs initView to have run first, because setListViewType sets mRightListView's visibility.
	 */
	public void setType(int type,int p_type) {
		mType = type;
		this.p_type = p_type;
		setListViewType(type,p_type);

	}

	/**
	 * Right pane is shown for industry and for education with p_type 1, and hidden for salary,
	 * life and education with p_type 3, since those return a parent directly.
	 */
	private void setListViewType(int type, int p_type){
		switch (type){
		case TYPE_EDUCATION://教育

			if(p_type == 3){
				mRightListView.setVisibility(View.GONE);
			}else if(p_type == 1){
				mRightListView.setVisibility(View.VISIBLE);
			}
			
			break;
		case TYPE_INDUSTRY://行业
			mRightListView.setVisibility(View.VISIBLE);
			break;
		case TYPE_SALARY://薪资
			mRightListView.setVisibility(View.GONE);
			break;
		case TYPE_LIFE:
			mRightListView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	public void testData(final CommonLabelBean obj) {

		// Handler() binds to the current thread's looper, so the fill runs on a later pass of that
		// loop, after onCreateView has returned the view.
		new Handler().post(new Runnable() {
			@Override
			public void run() {

				ArrayList<CommonLabelBean> mData;
				switch (mType){
				case TYPE_EDUCATION://教育
					if(p_type == 3){

						// The cache map is keyed by int: 4 here, 3 for TYPE_LIFE and 1 for
						// industry.
						mData = CommonLabelManager.getInstance(getActivity()).getCacheHashMap().get(4);
						setTypeEducation(obj,mData);
					}else if(p_type == 1){
						setTypeCity(obj);
					}
					break;
				case TYPE_INDUSTRY://行业
					setTypeIndustry(obj);
					LogWrapper.e("left_list_size===",""+mLeftListData.size());
					break;
				case TYPE_SALARY://薪资
					setTypeSalary(obj);
					break;
				case TYPE_LIFE:
					mData = CommonLabelManager.getInstance(getActivity()).getCacheHashMap().get(3);
					setTypeEducation(obj,mData);//其实和教育一样,返回一个列表
					break;
				default:
					break;
				}
				// Runs after every branch, including default, so the panes always scroll to the
				// stored positions.
				notifyDataChange();
			}
		});


	}
	
	/**
	 * Both positions start at 0, so when nothing matched the prior selection each pane shows its
	 * first row.
	 */
	private void notifyDataChange() {
		if (mLeftAdapter != null) {
			mLeftAdapter.notifyDataSetChanged();
		}
		if (mRightAdapter != null) {
			mRightAdapter.notifyDataSetChanged();
		}
		if (mLeftListView != null) {
			mLeftListView.setSelection(parendPosition);
		}
		if (mRightListView != null) {
			mRightListView.setSelection(childPosition);
		}
	}
	
	public void setCallBackListener(CallBackListener callBackListener){
		this.callBackListener = callBackListener;
	}
	
	/**
	 * Clears is_checked on every cached parent and re-checks those whose idfather equals obj's, so
	 * parendPosition ends on the last match. If the cache gives null for key 1, the
	 * NullPointerException is caught and both lists stay empty.
	 */
	void setTypeIndustry(CommonLabelBean obj) {
		mLeftListData.clear();
		mRightListData.clear();
		try {
			ArrayList<CommonLabelBean> hisList = CommonLabelManager.getInstance(getActivity()).getCacheHashMap().get(1);
			if (obj != null) {
				for (int i = 0; i < hisList.size(); i++) {
					CommonLabelBean parent = hisList.get(i);
					parent.setIs_checked(false);
					if (obj.getIdfather() == parent.getIdfather()) {
						parent.setIs_checked(true);
						parendPosition = i;
					}
				}
			}
			// addAll stores the cached bean references, so the check flags set above live on the
			// cached objects.
			mLeftListData.addAll(hisList);
			
			// With no prior selection the right pane shows the first parent's children; otherwise
			// it shows obj's own child list.
			if (obj == null) {
				if (mLeftListData.size() > 0) {
					if (mLeftListData.get(0).getmList() != null) {
						mRightListData.addAll(mLeftListData.get(0).getmList());
					}
				}
			} else {
				if (obj.getmList() != null) {
					mRightListData.addAll(obj.getmList());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Only sets is_checked on matching parents and leaves other flags as they were; the right list
	 * stays empty because these types have no children.
	 */
	void setTypeEducation(CommonLabelBean obj, ArrayList<CommonLabelBean> mData) {
		mLeftListData.clear();
		mRightListData.clear();
		try {
			for (int i = 0; i < mData.size(); i++) {
				CommonLabelBean parent = mData.get(i);
				if (obj != null) {
					if (parent.getIdfather() == obj.getIdfather()) {
						parendPosition = i;
						parent.setIs_checked(true);
					}
				}
			}
			mLeftListData.addAll(mData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//薪资
	void setTypeSalary(CommonLabelBean obj) {
		mLeftListData.clear();
		mRightListData.clear();
		
		// Seven fixed rows of type 2 with no idfather, so a prior selection is matched by label
		// name: for "5K-10K", parendPosition becomes 3.
		String[] str = { "不限", "3K以下", "3K-5K", "5K-10K", "10K-20K", "20K-50K", "50K以上" };
		ArrayList<CommonLabelBean> mData = new ArrayList<>();
		for (int i = 0; i < str.length; i++) {
			CommonLabelBean label = new CommonLabelBean();
			label.setLabelName(str[i]);
			label.setType(2);
			mData.add(label);
		}
		for (int i = 0; i < mData.size(); i++) {
			CommonLabelBean parent = mData.get(i);
			if (obj != null) {
				if (parent.getLabelName().equals(obj.getLabelName())) {
					parendPosition = i;
					parent.setIs_checked(true);
				}
			}
		}
		mLeftListData.addAll(mData);
	}

	//地区
	void setTypeCity(CommonLabelBean obj) {
		mLeftListData.clear();
		mRightListData.clear();
		// 取到缓存数据
		HistoryInfo mhis = CacheDatabase.getInstance(getActivity()).getHistory(HistoryInfo.TYPE_JSON_SELECTION);
		if (mhis != null && !StringUtils.isEmpty(mhis.getContent())) {
			AddressJson mAddressJson = CommonUtils.parse(mhis.getContent(), new AddressJson(0));
			parseData(mAddressJson, obj);
		}
	}
	
	/**
	 * Converts provinces to parents and cities to children. A province with no cities is skipped
	 * and never added; parendPosition counts only the rows that are added.
	 */
	void parseData(AddressJson mAddressJson, CommonLabelBean obj) {
		try {
			ArrayList<CommonLabelBean> data = null;
			if (mAddressJson != null) {
				List<ProvinceBean> province = mAddressJson.provinceModels;
				if (province != null) {
					data = new ArrayList<CommonLabelBean>();
					for (int i = 0; i < province.size(); i++) {
						ProvinceBean mProvinceBean = province.get(i);
						CommonLabelBean parent = new CommonLabelBean();
						parent.setLabelName(mProvinceBean.getName());
						parent.setIdfather(mProvinceBean.getIndex());
						parent.setType(0);
						if (obj != null) {
							if (parent.getIdfather() == obj.getIdfather()) {
								// Uses data.size() before the add, which is the index the row will
								// take. Example: provinces A, B and C, where B has no cities and
								// obj matches C, give position 1. The check runs before the skip,
								// so a matching province without cities takes the index of the
								// next added row.
								parendPosition = data.size();
								parent.setIs_checked(true);
							}
						}
						List<CityBean> city = mProvinceBean.getCityList();
						ArrayList<CommonLabelBean.LabelItemBean> mList = null;
						if (city == null || city.size() == 0) {
							continue;
						}
						
						mList = new ArrayList<CommonLabelBean.LabelItemBean>();
						for (int j = 0; j < city.size(); j++) {
							CityBean mCityBean = city.get(j);
							if (mCityBean != null) {
								CommonLabelBean.LabelItemBean cell = new CommonLabelBean.LabelItemBean();
								cell.setItemLabelName(mCityBean.getName());
								cell.setIdx(mCityBean.getPosition());
								
								if (obj != null) {
									// Marks the city when its province matched and obj's child at
									// the same index j is checked, so obj's child list has to line
									// up with this city list. childPosition ends on the last such
									// j.
									if (parent.is_checked() && obj.getmList().get(j).is_checked()) {
										cell.setIs_checked(true);
										childPosition = j;
									}
								}
								mList.add(cell);
							}
						}
						parent.setmList(mList);
						data.add(parent);
					}
				}
			}
			// If mAddressJson or its provinceModels is null, data is still null, addAll throws,
			// and the catch leaves both lists empty.
			mLeftListData.addAll(data);
			
			if (obj == null) {
				if (mLeftListData.size() > 0) {
					if (mLeftListData.get(0).getmList() != null) {
						mRightListData.addAll(mLeftListData.get(0).getmList());
					}
				}
			} else {
				if (obj.getmList() != null) {
					mRightListData.addAll(obj.getmList());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Read by notifyDataChange to scroll the panes and by the right-click handler to find the
	 * parent; goback resets both to 0.
	 */
	int parendPosition = 0;
	int childPosition = 0;
	
	/**
	 * Calls itemClick first, which returns the tapped parent and pops for education with p_type 3,
	 * salary and life. For industry and education with p_type 1, the tap only drills down into the
	 * parent's children.
	 */
	AdapterView.OnItemClickListener onLeftItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			itemClick(mType,mLeftListData.get(position));
			parendPosition = position;
			mRightListData.clear();
			if (mLeftListData != null && mLeftListData.get(position) != null
					&& mLeftListData.get(position).getmList() != null) {
				mRightListData.addAll(mLeftListData.get(position).getmList());
			}
			mRightAdapter.notifyDataSetChanged();
			
			setLeftSelectionItem(position);
		}
	};
	
	AdapterView.OnItemClickListener onRightItemClickListener = new AdapterView.OnItemClickListener() {

		// Marks the tapped child, then returns the parent at parendPosition; the receiver finds
		// the chosen child by the is_checked flag in that parent's getmList().
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			setRightSelectionItem(parendPosition, position);
			childPosition = position;
			goback(mLeftListData.get(parendPosition));
		}
	};
	
	/**
	 * Leaves exactly one left row checked, the tapped one.
	 */
	private void setLeftSelectionItem(int position) {

		for (int i = 0; i < mLeftListData.size(); i++) {
			CommonLabelBean item = mLeftListData.get(i);
			item.setIs_checked(false);
			if (i == position) {
				item.setIs_checked(true);
			}
		}

		mLeftAdapter.notifyDataSetChanged();
	}
	
	/**
	 * First clears child flags under every parent. After a load with a prior selection, the right
	 * pane holds obj's children, which can be separate objects from the parent's own list, so the
	 * loop checks the row in both.
	 */
	private void setRightSelectionItem(int parentPosition, int position) {
		// 重置所有check的为false
		for (CommonLabelBean mCommonLabelBean : mLeftListData) {
			ArrayList<CommonLabelBean.LabelItemBean> childList = mCommonLabelBean.getmList();
			if (childList == null) {
				continue;
			}
			for (CommonLabelBean.LabelItemBean childInfo : childList) {
				childInfo.setIs_checked(false);
			}
		}

		for (int i = 0; i < mRightListData.size(); i++) {
			CommonLabelBean.LabelItemBean obj = mRightListData.get(i);
			obj.setIs_checked(false);
			if (i == position) {
				obj.setIs_checked(true);
				CommonLabelBean parent = mLeftListData.get(parentPosition);
				if(parent!=null){
					CommonLabelBean.LabelItemBean pObj = parent.getmList().get(i);
					pObj.setIs_checked(true);
				}
			}
		}
		mLeftAdapter.notifyDataSetChanged();
		mRightAdapter.notifyDataSetChanged();
	}

	private void itemClick(int position,Object obj){
		switch (mType) {
			case TYPE_EDUCATION:
				if(p_type == 3){
					goback(obj);
				}
				break;
			case TYPE_INDUSTRY:
				break;
			case TYPE_SALARY:
				goback(obj);
				break;
			case TYPE_LIFE:
				goback(obj);
				break;

		}
	}

	/**
	 * Calls back before popping, then resets both positions so the next fill starts from row 0
	 * unless a match sets them.
	 */
	private void goback(Object obj){

		if (callBackListener != null) {
			callBackListener.tranData(obj);
		}
		getFragmentManager().popBackStack();

		parendPosition = 0;
		childPosition = 0;

	}
}
