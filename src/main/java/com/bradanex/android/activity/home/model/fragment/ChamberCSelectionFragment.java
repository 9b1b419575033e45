/*
 * Shows a picker with a left list of parent labels and, for some types, a right list of the chosen
 * parent's child items. When the user picks an entry, it is passed to a listener and the fragment
 * pops itself off the back stack. onCreateView builds the lists and adapters, binds them to the
 * views, then reads the type and any earlier selection from the arguments. Loading is posted to a
 * Handler, and the chosen loader refills mLeftListData and mRightListData in place and sets
 * parendPosition and childPosition. notifyDataChange uses those positions to scroll both lists,
 * clicks update them along with the checked flags, and goback resets them to 0.
 */
package com.bradanex.android.activity.home.model.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.bradanex.android.R;
import com.bradanex.android.adapter.BussinessJobChildAdapter;
import com.bradanex.android.adapter.BussinessJobSelectionAdapter;
import com.bradanex.android.bean.CommonLabelBean;
import com.bradanex.android.bean.CommonLabelBean.LabelItemBean;
import com.bradanex.android.bean.ProvinceBean;
import com.bradanex.android.bean.CityBean;
import com.bradanex.android.common.data.AddressJson;
import com.bradanex.android.common.logic.card.AreaDictRequest;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.FileUtils;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.manager.CommonLabelManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChamberCSelectionFragment extends Fragment {
	/**
	 * Bundle key for one of the TYPE_ constants; it is read with getInt, so a missing key gives 0,
	 * which is TYPE_EDUCATION.
	 */
	public final static String ARGUMENT_TYPE = "type";
	/**
	 * Bundle key for a Serializable CommonLabelBean holding an earlier selection; when it is
	 * absent, nothing is preselected.
	 */
	public static final String ARGUMENT_OBJ = "obj";

	public static final int TYPE_EDUCATION = 0;
	public static final int TYPE_INDUSTRY = 1;
	public static final int TYPE_SALARY = 2;
	public static final int TYPE_LIFE = 3;
	public static final int TYPE_SCALE = 4;// 公司规模
	/**
	 * Chooses the loader in testData, whether the right list is shown, and whether a left click
	 * ends the selection.
	 */
	private int mType = 0;

	private ArrayList<CommonLabelBean> mLeftListData;// 左边listdata
	private BussinessJobSelectionAdapter mLeftAdapter;

	private ArrayList<LabelItemBean> mRightListData;
	private BussinessJobChildAdapter mRightAdapter;

	private ListView mLeftListView;
	private ListView mRightListView;

	/**
	 * Optional; when it is null, goback still pops the fragment but hands nothing on.
	 */
	private CallBackListener callBackListener = null;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.listview_selection, container, false);
		// Order matters: initObj creates the adapters that initView attaches, and initView must
		// run before initData because setType touches mRightListView.
		initObj();
		initView(contentView);
		initData();
		return contentView;
	}

	private void initView(View rootView) {
		mLeftListView = (ListView) rootView.findViewById(R.id.list_left);
		mLeftListView.setAdapter(mLeftAdapter);

		mRightListView = (ListView) rootView.findViewById(R.id.list_right);
		mRightListView.setAdapter(mRightAdapter);

		mLeftListView.setOnItemClickListener(onLeftItemClickListener);
		mRightListView.setOnItemClickListener(onRightItemClickListener);
	}

	private void initObj() {
		mLeftListData = new ArrayList<CommonLabelBean>();
		mLeftAdapter = new BussinessJobSelectionAdapter(getActivity(), mLeftListData, false);

		mRightListData = new ArrayList<LabelItemBean>();
		mRightAdapter = new BussinessJobChildAdapter(getActivity(), mRightListData, true);
	}

	private void initData() {
		Bundle args = getArguments();
		CommonLabelBean mLabelBean = null;
		if (args != null) {
			int mt = args.getInt(ARGUMENT_TYPE);
			setType(mt);
			mLabelBean = (CommonLabelBean) args.getSerializable(ARGUMENT_OBJ);
		}
		// Runs even without arguments, which loads type 0 with no selection.
		testData(mLabelBean);
	}

	public void setType(int type) {
		this.mType = type;
		// Public, but it needs mRightListView, so it only works after onCreateView has run.
		setListViewType(this.mType);
	}

	/**
	 * Types 0 and 1 show the right list, while types 2 to 4 use only the left one. Any other value
	 * leaves visibility unchanged.
	 */
	private void setListViewType(int type) {
		switch (type) {
		case TYPE_EDUCATION:
			mRightListView.setVisibility(View.VISIBLE);
			break;
		case TYPE_INDUSTRY:
			mRightListView.setVisibility(View.VISIBLE);
			break;
		case TYPE_SALARY:
		case TYPE_LIFE:
		case TYPE_SCALE:
			mRightListView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	public void testData(final CommonLabelBean commonLabelBean) {
		// Posting defers loading to a later pass of the current thread's looper, so onCreateView
		// returns first; a Handler built this way needs a Looper on the calling thread.
		new Handler().post(new Runnable() {

			@Override
			public void run() {
				switch (mType) {
				case TYPE_EDUCATION:
					setTypeCity(commonLabelBean);
					break;
				case TYPE_INDUSTRY:
					setTypeIndustry(commonLabelBean);
					LogWrapper.e("left_list_size===", "" + mLeftListData.size());
					break;
				case TYPE_SALARY:
					setTypeSalary(commonLabelBean);
					break;
				case TYPE_LIFE:
					// Key 3 of the label cache feeds the TYPE_LIFE list through setTypeEducation.
					ArrayList<CommonLabelBean> tempList = CommonLabelManager.getInstance(getActivity()).getCacheHashMap().get(3);
					setTypeEducation(commonLabelBean, tempList);
					break;
				case TYPE_SCALE:
					setTypeScale(commonLabelBean);
					break;
				default:
					break;
				}
				// For TYPE_EDUCATION without the local file the data arrives later, so this call
				// may see empty lists; the request callback calls it again.
				notifyDataChange();
			}
		});
	}

	/**
	 * Refreshes both adapters, then scrolls each list to the stored position; for example,
	 * parendPosition 3 brings the fourth left row into view.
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

	public void setCallBackListener(CallBackListener callBackListener) {
		this.callBackListener = callBackListener;
	}

	/**
	 * Receives either the clicked left CommonLabelBean for single-level types or, for types 0 and
	 * 1, the parent bean whose child list holds the checked item.
	 */
	public interface CallBackListener {
		public void tranData(Object data);
	}

	void setTypeIndustry(CommonLabelBean commonLabelBean) {
		try {
			mLeftListData.clear();
			mRightListData.clear();
			// ArrayList.addAll copies references, so the cached beans themselves go into
			// mLeftListData, and checked flags set here or by clicks stay on the cached objects.
			ArrayList<CommonLabelBean> tempList = CommonLabelManager.getInstance(getActivity()).getCacheHashMap().get(1);
			// Flags are reset only when an earlier selection exists; matching is by idfather, and
			// the last match sets parendPosition.
			if (commonLabelBean != null) {
				for (int i = 0; i < tempList.size(); i++) {
					CommonLabelBean item = tempList.get(i);
					item.setIs_checked(false);
					if (commonLabelBean.getIdfather() == item.getIdfather()) {
						item.setIs_checked(true);
						parendPosition = i;
					}
				}
			}
			// 左边一个 添加进去
			mLeftListData.addAll(tempList);
			// With no selection, the right list shows the first parent's children; otherwise it
			// shows the children carried by the passed bean itself.
			if (commonLabelBean == null) {
				if ((mLeftListData.size() > 0) && (mLeftListData.get(0).getmList() != null)) {
					// 右边第一个添加进去
					mRightListData.addAll(mLeftListData.get(0).getmList());
				}
			} else {
				if (commonLabelBean.getmList() != null) {
					// 右边添加进去
					mRightListData.addAll(commonLabelBean.getmList());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void setTypeEducation(CommonLabelBean commonLabelBean, ArrayList<CommonLabelBean> tempList) {
		try {
			mLeftListData.clear();
			mRightListData.clear();
			// 学历
			for (int i = 0; i < tempList.size(); i++) {
				CommonLabelBean item = tempList.get(i);
				if (commonLabelBean != null) {
					if (item.getIdfather() == commonLabelBean.getIdfather()) {
						parendPosition = i;
						item.setIs_checked(true);
					}
				}
			}
			// 左边添加进去
			mLeftListData.addAll(tempList);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	void setTypeSalary(CommonLabelBean commonLabelBean) {
		mLeftListData.clear();
		mRightListData.clear();
		// These labels are rebuilt on every load, so no flags carry over. The earlier selection is
		// matched by label text; for example, "5K-10K" gives parendPosition 3.
		String[] labels = { "不限", "3K以下", "3K-5K", "5K-10K", "10K-20K", "20K-50K", "50K以上" };
		List<CommonLabelBean> list = new ArrayList<CommonLabelBean>();
		for (int i = 0; i < labels.length; i++) {
			CommonLabelBean item = new CommonLabelBean();
			item.setLabelName(labels[i]);
			item.setType(2);
			list.add(item);
		}
		for (int i = 0; i < list.size(); i++) {
			CommonLabelBean item = list.get(i);
			if (commonLabelBean != null) {
				if (item.getLabelName().equals(commonLabelBean.getLabelName())) {
					parendPosition = i;
					item.setIs_checked(true);
				}
			}
		}
		mLeftListData.addAll(list);
	}

	void setTypeScale(CommonLabelBean commonLabelBean) {
		mLeftListData.clear();
		mRightListData.clear();
		// Built and matched like the salary labels; for example, "100-500" gives parendPosition 2.
		String[] labels = { "不限规模", "100以下", "100-500", "500-1000", "1000以上" };
		List<CommonLabelBean> list = new ArrayList<CommonLabelBean>();
		for (int i = 0; i < labels.length; i++) {
			CommonLabelBean item = new CommonLabelBean();
			item.setLabelName(labels[i]);
			item.setType(4);
			list.add(item);
		}
		for (int i = 0; i < list.size(); i++) {
			CommonLabelBean item = list.get(i);
			if (commonLabelBean != null) {
				if (item.getLabelName().equals(commonLabelBean.getLabelName())) {
					parendPosition = i;
					item.setIs_checked(true);
				}
			}
		}
		mLeftListData.addAll(list);
	}

	/**
	 * Shared by the loaders, both click listeners and notifyDataChange; both start at 0, and
	 * goback resets them.
	 */
	int parendPosition = 0;
	int childPosition = 0;

	void setTypeCity(final CommonLabelBean commonLabelBean) {
		mLeftListData.clear();
		mRightListData.clear();

		// When the cached file yields non-empty text, it is parsed at once; otherwise the area
		// dictionary is requested and parsed in the callback.
		if (!StringUtils.isEmpty(FileUtils.getJsonStr("/sdcard/mldndata/Cityjson.txt"))) {
			AddressJson arg = CommonUtils.parse(FileUtils.getJsonStr("/sdcard/mldndata/Cityjson.txt"), new AddressJson(0));
			parseData(arg, commonLabelBean);
		} else {
			AreaDictRequest.requestAreaDict(getActivity(), 0, new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					// Only what 0, carrying an AddressJson in obj, is handled; this path must
					// refresh the lists itself because testData's refresh has already run.
					switch (msg.what) {
					case 0:
						AddressJson arg = (AddressJson) msg.obj;
						parseData(arg, commonLabelBean);
						notifyDataChange();
						break;
					default:
						break;
					}

					return false;
				}
			});
		}

	}

	/**
	 * Turns provinces into parent labels and their cities into child items. A province with no
	 * cities is left out of tempList, so parendPosition is taken from tempList's size rather
	 * than from i.
	 */
	void parseData(AddressJson arg, CommonLabelBean commonLabelBean) {
		try {
			ArrayList<CommonLabelBean> tempList = null;
			if (arg != null) {
				List<ProvinceBean> list = arg.provinceModels;
				if (list != null) {
					tempList = new ArrayList<CommonLabelBean>();
					// 转换成bean
					for (int i = 0; i < list.size(); i++) {
						ProvinceBean bean = list.get(i);
						CommonLabelBean commonLabel = new CommonLabelBean();
						commonLabel.setLabelName(bean.getName());
						commonLabel.setIdfather(bean.getIndex());
						commonLabel.setType(0);
						if (commonLabelBean != null) {
							if (commonLabel.getIdfather() == commonLabelBean.getIdfather()) {
								// For example, if the first province has no cities and the second
								// is selected, i is 1 but parendPosition becomes 0.
								parendPosition = tempList.size();
								commonLabel.setIs_checked(true);
							}
						}
						List<CityBean> list1 = bean.getCityList();

						if (list1 != null && list1.size() != 0) {
							ArrayList<LabelItemBean> listItem = new ArrayList<LabelItemBean>();
							for (int j = 0; j < list1.size(); j++) {// 一级地区中每项子分类
								CityBean cityBean = list1.get(j);

								if (cityBean != null) {
									LabelItemBean item = new LabelItemBean();
									item.setItemLabelName(cityBean.getName());
									item.setIdx(cityBean.getPosition());
									// A child of the selected province takes its flag from the
									// same index j in the passed bean's child list, so both lists
									// must match in order and length; childPosition ends at the
									// last checked index.
									if (commonLabelBean != null && commonLabel.is_checked()) {
										if (commonLabelBean.getmList().get(j).is_checked()) {
											item.setIs_checked(true);
											childPosition = j;
										}
									}
									listItem.add(item);
								}
							}
							commonLabel.setmList(listItem);
							tempList.add(commonLabel);
						}
					}
				}
			}
			// The right list is filled in the same way as in setTypeIndustry, using the passed
			// bean's own children rather than the items just built.
			mLeftListData.addAll(tempList);
			if (commonLabelBean == null) {
				if ((mLeftListData.size() > 0) && (mLeftListData.get(0).getmList() != null)) {
					// 右边第一个添加进去
					mRightListData.addAll(mLeftListData.get(0).getmList());
				}
			} else {
				if (commonLabelBean.getmList() != null) {
					// 右边添加进去
					mRightListData.addAll(commonLabelBean.getmList());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	OnItemClickListener onLeftItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int postion, long i) {
			// For single-level types itemClick has already returned the item and popped the
			// fragment; for types 0 and 1 the click only swaps the right list to this parent's
			// children.
			itemClick(mLeftListData.get(postion));
			parendPosition = postion;
			mRightListData.clear();
			if ((mLeftListData != null) && (mLeftListData.get(postion) != null) && (mLeftListData.get(postion).getmList() != null)) {
				mRightListData.addAll(mLeftListData.get(postion).getmList());
				mRightAdapter.notifyDataSetChanged();
			}

			setLeftSelectionItem(postion);
		}
	};
	OnItemClickListener onRightItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int postion, long i) {
			// Picking a child ends the selection: the parent at parendPosition is returned with
			// that child checked.
			setRightSelectionItem(parendPosition, postion);
			childPosition = postion;

			goback(mLeftListData.get(parendPosition));
		}
	};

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

	private void setRightSelectionItem(int parentPosition, int position) {
		// Clears every child flag under every parent, so at most one child stays checked across
		// all parents; each parent here must have a non-null child list.
		Iterator<CommonLabelBean> iter = mLeftListData.iterator();
		while (iter.hasNext()) {
			CommonLabelBean item = iter.next();
			Iterator<LabelItemBean> iterator = item.getmList().iterator();
			while (iterator.hasNext()) {
				LabelItemBean labelItemBean = iterator.next();
				labelItemBean.setIs_checked(false);
			}
		}

		for (int i = 0; i < mRightListData.size(); i++) {
			LabelItemBean item = mRightListData.get(i);
			item.setIs_checked(false);
			if (i == position) {
				item.setIs_checked(true);
				CommonLabelBean commonLabelBean = mLeftListData.get(parentPosition);
				if (commonLabelBean != null) {
					// Also marks index i in the parent's own child list, which is the list goback
					// hands on.
					commonLabelBean.getmList().get(i).setIs_checked(true);
				}
			}
		}
		mLeftAdapter.notifyDataSetChanged();
		mRightAdapter.notifyDataSetChanged();
	}

	private void itemClick(Object tag) {
		// Types 0 and 1 wait for a right-list click, while the single-level types return the left
		// item immediately.
		switch (mType) {
		case TYPE_EDUCATION:
			break;
		case TYPE_INDUSTRY:
			break;
		case TYPE_SALARY:
		case TYPE_LIFE:
		case TYPE_SCALE:
			goback(tag);
			break;
		default:
			break;
		}

	}

	private void goback(Object tag) {
		if (callBackListener != null) {
			callBackListener.tranData(tag);
		}
		getFragmentManager().popBackStack();
		// The reset happens after popping, so the next load starts with both positions at 0 unless
		// a loader sets them.
		parendPosition = 0;
		childPosition = 0;
	}

}
