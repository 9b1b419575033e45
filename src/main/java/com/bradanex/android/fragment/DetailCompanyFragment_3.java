/*
 * Shows a grid of eight fixed entries for a company and reacts to taps on them. onCreateView
 * inflates the layout, and initGridView fills mDataList, binds it to a GridViewAdapter and
 * registers the click listener. A tap passes the item to intentByType, whose switch checks the
 * item's count through allowIntent. Only the type-30 path opens a screen, JobPostingsActivity, and
 * it does so through the hosting DetailCompanyActivity. setDetailCompanyBean stores the
 * SearchConfigBean that supplies the extras for that screen and the count for type-30 items.
 */
package com.bradanex.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.bradanex.android.R;
import com.bradanex.android.activity.DetailCompanyActivity;
import com.bradanex.android.activity.JobPostingsActivity;
import com.bradanex.android.adapter.GridViewAdapter;
import com.bradanex.android.base.BaseFragment;
import com.bradanex.android.bean.GridItem;
import com.bradanex.android.bean.SearchConfigBean;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.view.GridViewForScrollView;

import java.util.ArrayList;

public class DetailCompanyFragment_3 extends BaseFragment {

	/**
	 * Set only by setDetailCompanyBean. While it is null, freshGridItem does nothing and
	 * intentByType(Class) starts the target with no extras.
	 */
	private SearchConfigBean bean;

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.activity_detail_company_fragment, null);
		initGridView(view);
		return view;
	}

	private void initGridView(View view) {
		mDataList = new ArrayList<>();
		mAdapter = new GridViewAdapter(getActivity(), mDataList);
		mGridView = (GridViewForScrollView) view.findViewById(R.id.gridview);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(onItemClickListener);
		// Eight entries match cases 0 through 7 of initItem. A larger number would add items that
		// initItem leaves without a name, icon or type.
		initDataList(8);
	}

	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			GridItem item = mDataList.get(position);
			// Nothing happens for a null entry or when CommonUtils.isFastClick() returns true.
			if (item != null && !CommonUtils.isFastClick()) {
				intentByType(item);
			}
		}
	};

	private void intentByType(GridItem item) {

		int type = item.getType();
		int data = item.getCount();
		// 各分支没有 break，无数据时会依次落入后续分支的检查
		switch (type) {
		// Trace: a type-17 item with count 0 calls allowIntent for cases 17, 18, 19, 20, 21, 22,
		// 23 and 30, which is eight calls, before it stops at the break. With count 5 it returns
		// at case 17 and opens nothing.
		case 17:
			if (allowIntent(data)) {
				return;
			}
		case 18:
			if (allowIntent(data)) {
				return;
			}
		case 19:
			if (allowIntent(data)) {
				return;
			}
		case 20:
			if (allowIntent(data)) {
				return;
			}
		case 21:
			if (allowIntent(data)) {
				return;
			}
		case 22:
			if (allowIntent(data)) {
				return;
			}
		case 23:
			if (allowIntent(data)) {
				return;
			}
		// Only a type-30 item with a positive count gets through to JobPostingsActivity.
		// Fall-through from the cases above arrives here only when the count is not positive, so
		// allowIntent fails again.
		case 30:
			if (allowIntent(data)) {
				intentByType(JobPostingsActivity.class);
			}
			break;
		// Types 37 to 41 form a second chain that ends at the break under case 41. A type-37 item
		// with count 0 calls allowIntent five times.
		case 37:
			if (allowIntent(data)) {
				return;
			}
		case 38:
			if (allowIntent(data)) {
				return;
			}
		case 39:
			if (allowIntent(data)) {
				return;
			}
		case 40:
			if (allowIntent(data)) {
				return;
			}
		case 41:
			if (allowIntent(data)) {
				return;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 有数据时返回 true 可跳转，否则提示暂无信息
	 *
	 */
	private boolean allowIntent(int data) {
		if (data > 0) {
			/** true 可跳转 */
			return true;
		}
		ToastUtil.show(getActivity(), "暂无相关信息！");
		/** false 禁止跳转 */
		return false;
	}

	private void intentByType(Class act) {
		Intent intent = new Intent(getActivity(), act);
		// Extras are added only when a bean with a non-empty corp key is present; otherwise the
		// target screen is started with no extras.
		if (bean != null && !StringUtils.isEmpty(bean.getCorpKey())) {
			intent.putExtra("title", bean.getCorpName());
			intent.putExtra("corp_key", bean.getCorpKey());
			intent.putExtra("uuid", bean.uuid);
		}
		DetailCompanyActivity activity;
		// The host must be a DetailCompanyActivity, or this cast throws ClassCastException.
		// Navigation goes through its intentToDestination rather than startActivity.
		activity = (DetailCompanyActivity) getActivity();
		activity.intentToDestination(intent);
	}

	private void freshGridItem() {
		// Returns early when no bean is stored or the list is null; the bean is still kept for
		// later use.
		if (bean == null || mDataList == null) {
			return;
		}
		for (int i = 0; i < mDataList.size(); i++) {
			GridItem item = mDataList.get(i);
			// Only type-30 items take a count from the bean, via getHrCount. Every other item
			// keeps the count set in initItem.
			switch (item.getType()) {
			case 30:
				if (bean != null)
					item.setCount(bean.getHrCount());
				else
					return;
				break;
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	public void setDetailCompanyBean(SearchConfigBean bean) {
		this.bean = bean;
		freshGridItem();
	}

	private void initDataList(int num) {
		for (int i = 0; i < num; i++) {
			GridItem item = new GridItem();
			initItem(i, item);
			mDataList.add(item);
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Maps position i (0–7) to a fixed name, icon and type, with count 0. allowIntent therefore
	 * rejects every tap until a count is set. The icon is stored as the decimal string of a
	 * drawable resource id.
	 */
	private void initItem(int i, GridItem item) {
		switch (i) {
		case 0:
			item.setCount(0);
			item.setIconUrl(String.valueOf(R.drawable.selector_jingyinyc));
			item.setName("经营异常");
			item.setType(17);
			break;
		case 1:
			item.setCount(0);
			item.setIconUrl(String.valueOf(R.drawable.selector_xinzchufa));
			item.setName("行政处罚");
			item.setType(37);
			break;
		case 2:
			item.setCount(0);
			item.setIconUrl(String.valueOf(R.drawable.selector_guquandongjie));
			item.setName("股权冻结");
			item.setType(38);
			break;
		case 3:
			item.setCount(0);
			item.setIconUrl(String.valueOf(R.drawable.selector_yanzhongweifa));
			item.setName("严重违法");
			item.setType(39);
			break;
		case 4:
			item.setCount(0);
			item.setIconUrl(String.valueOf(R.drawable.selector_dongchedy));
			item.setName("动产抵押");
			item.setType(23);
			break;
		case 5:
			item.setCount(0);
			item.setIconUrl(String.valueOf(R.drawable.selector_chanquanchuzhi));
			item.setName("产权出质");
			item.setType(40);
			break;
		case 6:
			item.setCount(0);
			item.setIconUrl(String.valueOf(R.drawable.selector_gqcz));
			item.setName("股东出质");
			item.setType(18);
			break;
		case 7:
			item.setCount(0);
			item.setIconUrl(String.valueOf(R.drawable.selector_rongzijilu));
			item.setName("融资记录");
			item.setType(41);
			break;
		default:
			break;
		}
	}

}
