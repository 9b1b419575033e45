/*
 * Lists a user's job postings from data held by the host JobManage4UserActivity rather than
 * fetched here. initData registers this fragment as the activity's RefreshCallback, binds the
 * adapter over objs, copies whatever list the activity already has and wires the row tap, which
 * opens MyCommonEditActivity with code 6 through the activity. When the activity's from value is
 * non-empty, it also wires long-press deletion. Later lists arrive through refreshData, which
 * either replaces objs or clears it and shows an add prompt. Deletion goes through the activity's
 * editCommonDelete and removes the posting locally only on a success message.
 */
package com.bradanex.android.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bradanex.android.R;
import com.bradanex.android.activity.JobManage4UserActivity;
import com.bradanex.android.activity.menu.edit.MyCommonEditActivity;
import com.bradanex.android.adapter.JobPostingAdapter;
import com.bradanex.android.base.BaseFragment;
import com.bradanex.android.bean.JobPosting;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class JobPublich4UserFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, JobManage4UserActivity.RefreshCallback {
	protected ListView mlist;
	private View myView = null;
	private JobPostingAdapter mAdapter = null;
	/**
	 * Created with the fragment and never reassigned; every update clears and refills it in place
	 * so the adapter built over it stays current.
	 */
	private List<JobPosting> objs = new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		myView = initView();

		mlist = (ListView) myView.findViewById(R.id.m_orderlist);

		initData();

		return myView;
	}

	private void initData() {
		((JobManage4UserActivity) getActivity()).setRefreshCallback(this);

		if (mAdapter == null) {
			mAdapter = new JobPostingAdapter(getActivity(), objs);
		}
		mlist.setAdapter(mAdapter);

		mlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row position indexes objs directly.
				JobPosting mm = objs.get(position);
				if (null != mm) {
					((JobManage4UserActivity) getActivity()).intentByType(MyCommonEditActivity.class, 6, mm);
				}
			}
		});

		if (!StringUtils.isEmpty(((JobManage4UserActivity) getActivity()).getFrom())) {
			// from 不为空时才显示长按删除功能
			mlist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
					final JobPosting target = objs.get(position);
					DialogUtil.showDialog(getActivity(), "确定要删除该信息吗？", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The posting is taken at long-press, so a refresh before confirming
							// does not change which one is deleted.
							JobPosting mm = target;
							if (null != mm) {
								DialogUtil.cancleDialog();
								deleteItem(mm);
							}
						}
					});
					// Consuming the long press keeps the ordinary item click from firing as well.
					return true;
				}
			});
		}

		l_swipe_ly.setOnRefreshListener(this);

		// The empty layout is shown first and hidden again just below if the activity already
		// holds a list.
		if (objs.size() == 0) {
			showEmptyLayout(R.mipmap.morenxinzeng, "快去添加吧");
		}

		List<JobPosting> list = ((JobManage4UserActivity) getActivity()).getObjs();
		// Any non-null list, even an empty one, hides the empty layout and replaces objs.
		if (null != list && null != objs && null != mAdapter) {
			empty_layout.setVisibility(View.GONE);
			objs.clear();
			objs.addAll(list);
			mAdapter.notifyDataSetChanged();
		}
	}

	public void deleteItem(final JobPosting mm) {
		String ckey = ((JobManage4UserActivity) getActivity()).getCorpKey();
		// The posting's idx, the corp key and the literal code "7" are handed to the activity's
		// delete call.
		String idx = mm.getIdx();
		((JobManage4UserActivity) getActivity()).editCommonDelete(idx, ckey, "7", new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				// Only -1 (toast) and 0 (local removal) are acted on; other codes leave the list
				// unchanged.
				switch (msg.what) {
					case -1:
						ToastUtil.show(getActivity(), "抱歉，删除失败！");
						break;

					case 0:
						refreshView(mm);
						break;
				}
				return false;
			}
		});
	}

	private void refreshView(JobPosting mm) {
		if (null != objs && objs.size() > 0) {
			// List.remove(Object) matches by equals, so the posting captured at long-press is the
			// one removed.
			objs.remove(mm);
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onRefresh() {
		childHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);
	}

	@Override
	public void refreshData(List<JobPosting> objs) {
		// The parameter shadows the field, hence this.objs. A list of, say, 3 postings replaces
		// the contents; a null or empty list goes to the else branch.
		if (null != this.objs && null != objs && objs.size() > 0 && null != mAdapter) {
			empty_layout.setVisibility(View.GONE);
			this.objs.clear();
			this.objs.addAll(objs);
			mAdapter.notifyDataSetChanged();
		} else {
			if (null != JobPublich4UserFragment.this.objs) {
				JobPublich4UserFragment.this.objs.clear();
				mAdapter.notifyDataSetChanged();
			}

			String from = ((JobManage4UserActivity) getActivity()).getFrom();
			// The empty prompt and its add action appear only when from is non-empty and the empty
			// image view exists; otherwise the list is just cleared.
			if (!StringUtils.isEmpty(from) && null != JobPublich4UserFragment.this.empty_iv) {
				showEmptyLayout(R.mipmap.morenxinzeng, "快去添加吧");
				// Each call installs a new listener, replacing any earlier one on the image.
				empty_iv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						((JobManage4UserActivity) getActivity()).intent2Add();
					}
				});
			}
		}
	}
}
