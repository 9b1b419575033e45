/*
 * Lists job postings for the company managed by the host JobManageActivity, showing data that the
 * activity holds instead of fetching it. initData registers this fragment as the activity's
 * RefreshCallback, builds the adapter over objs, copies the activity's current list and wires a
 * row tap that asks the activity to open MyCommonEditActivity with code 6. When from is non-empty,
 * it adds long-press deletion behind a confirmation dialog. refreshData, called by the activity,
 * replaces the list or empties it and shows a tappable add prompt. Deletion runs through
 * editCommonDelete and updates the list only on a success code.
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
import com.bradanex.android.activity.JobManageActivity;
import com.bradanex.android.activity.menu.edit.MyCommonEditActivity;
import com.bradanex.android.adapter.JobPostingAdapter;
import com.bradanex.android.base.BaseFragment;
import com.bradanex.android.bean.JobPosting;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class JobPublichFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, JobManageActivity.RefreshCallback {
	protected ListView mlist;
	private View myView = null;
	private JobPostingAdapter mAdapter = null;
	/**
	 * Never reassigned; it is cleared and refilled in place so the adapter keeps showing it.
	 */
	private List<JobPosting> objs = new ArrayList<JobPosting>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		myView = initView();

		mlist = (ListView) myView.findViewById(R.id.m_orderlist);

		initData();

		return myView;
	}

	private void initData() {
		((JobManageActivity) getActivity()).setRefreshCallback(this);

		if (mAdapter == null) {
			mAdapter = new JobPostingAdapter(getActivity(), objs);
		}
		mlist.setAdapter(mAdapter);

		mlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position is used as a direct index into objs.
				JobPosting mm = objs.get(position);
				if (null != mm) {
					((JobManageActivity) getActivity()).intentByType(MyCommonEditActivity.class, 6, mm);
				}
			}
		});

		if (!StringUtils.isEmpty(((JobManageActivity) getActivity()).getFrom())) {
			// from 不为空时才显示长按删除功能
			mlist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
					final JobPosting pressed = objs.get(position);
					DialogUtil.showDialog(getActivity(), "确定要删除该信息吗？", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The posting was captured at long-press, so data reloaded before
							// confirmation does not change which posting is deleted.
							JobPosting mm = pressed;
							if (null != mm) {
								DialogUtil.cancleDialog();
								deleteItem(mm);
							}
						}
					});
					// Returning true marks the long press as handled so no item click follows.
					return true;
				}
			});
		}

		l_swipe_ly.setOnRefreshListener(this);

		if (objs.size() == 0) {
			showEmptyLayout(R.mipmap.morenxinzeng, "快去添加吧");
		}

		List<JobPosting> list = ((JobManageActivity) getActivity()).getObjs();
		// A non-null list from the activity, even an empty one, hides the empty layout that was
		// just shown and becomes the contents.
		if (null != list && null != objs && null != mAdapter) {
			empty_layout.setVisibility(View.GONE);
			objs.clear();
			objs.addAll(list);
			mAdapter.notifyDataSetChanged();
		}
	}

	public void deleteItem(final JobPosting mm) {
		String ckey = ((JobManageActivity) getActivity()).getCorpKey();
		// idx, the corp key and the literal code "7" form the delete call's arguments.
		String idx = mm.getIdx();
		((JobManageActivity) getActivity()).editCommonDelete(idx, ckey, "7", new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				// Code -1 shows a failure toast and 0 removes the posting; any other code does
				// nothing.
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
			// Removal by equals on the instance captured at long-press; the adapter is notified
			// either way.
			objs.remove(mm);
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onRefresh() {
		// Only schedules REFRESH_COMPLETE two seconds later; no data is requested here.
		childHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);
	}

	@Override
	public void refreshData(List<JobPosting> objs) {
		// this.objs is the field, shadowed by the parameter. Only a non-null, non-empty list is
		// copied; null or empty falls to the else branch.
		if (null != this.objs && null != objs && objs.size() > 0 && null != mAdapter) {
			empty_layout.setVisibility(View.GONE);
			this.objs.clear();
			this.objs.addAll(objs);
			mAdapter.notifyDataSetChanged();
		} else {
			if (null != JobPublichFragment.this.objs) {
				JobPublichFragment.this.objs.clear();
				mAdapter.notifyDataSetChanged();
			}

			String from = ((JobManageActivity) getActivity()).getFrom();
			// Without a non-empty from value or an empty image view, the list is only cleared and
			// no prompt appears.
			if (!StringUtils.isEmpty(from) && null != JobPublichFragment.this.empty_iv) {
				showEmptyLayout(R.mipmap.morenxinzeng, "快去添加吧");
				empty_iv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						((JobManageActivity) getActivity()).intent2Add();
					}
				});
			}
		}
	}
}
