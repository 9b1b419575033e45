/*
 * Shows a company's job-seeker cards in a list, loaded from the corp key supplied by the hosting
 * JobManageActivity. onCreateView builds the view and binds the ListView, then initData attaches
 * the adapter and listeners, and only then does requestData start the load, whose callback refills
 * the shared mList in place. Tapping a row opens the card's share URL in MyWebViewActivity. When
 * the activity's from value is non-empty, a long press asks for confirmation and deleteItem sends
 * a delete request, dropping the card locally only on a success message. onRefresh only posts
 * REFRESH_COMPLETE after two seconds and starts no request here.
 */
package com.bradanex.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bradanex.android.R;
import com.bradanex.android.activity.JobManageActivity;
import com.bradanex.android.activity.web.MyWebViewActivity;
import com.bradanex.android.adapter.MyCard4JobAdapter;
import com.bradanex.android.base.BaseFragment;
import com.bradanex.android.bean.MyCardBean;
import com.bradanex.android.common.logic.company.PublishDelLogic;
import com.bradanex.android.common.logic.detail.CorpCardListRequest;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.ShareUtil;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class JobCardListFragment extends BaseFragment implements MyCard4JobAdapter.ShareInfo {
	protected ListView mJobCardlist;
	private View myView = null;
	private MyCard4JobAdapter mCardAdapter = null;
	/**
	 * Passed to the adapter at construction and afterwards only changed in place (clear, addAll,
	 * remove), each change followed by notifyDataSetChanged.
	 */
	private List<MyCardBean> mList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		myView = initView();

		mJobCardlist = (ListView) myView.findViewById(R.id.m_orderlist);

		initData();

		// The cast requires the fragment to be hosted by JobManageActivity; any other host throws
		// ClassCastException here.
		String ckey = ((JobManageActivity) getActivity()).getCorpKey();
		// Started after initData, so the adapter already exists when the callback calls
		// notifyDataSetChanged.
		requestData(ckey);

		return myView;
	}

	private void initData() {
		// The null guards let a recreated view reuse the same list and adapter, reattaching them
		// to the new ListView instead of losing loaded cards.
		if (mList == null) {
			mList = new ArrayList<MyCardBean>();
		}

		if (mCardAdapter == null) {
			mCardAdapter = new MyCard4JobAdapter(getActivity(), mList, this);
		}
		mJobCardlist.setAdapter(mCardAdapter);

		mJobCardlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row position is used directly as the index into mList.
				MyCardBean mm = mList.get(position);
				if (null != mm) {
					String url = ShareUtil.getInstance(getActivity()).getCardUrl(mm.getCard_key());
					intentByType2WebView(url, mm.getLocal_id());
				}
			}
		});

		if (!StringUtils.isEmpty(((JobManageActivity) getActivity()).getFrom())) {
			// from 不为空时才显示长按删除功能
			mJobCardlist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
					// The card is taken at long-press, so a reload before confirming does not
					// change which one is deleted.
					final MyCardBean mm = mList.get(position);
					DialogUtil.showDialog(getActivity(), "确定要删除该名片吗？", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (null != mm) {
								DialogUtil.cancleDialog();
								// The literal type code "13" goes to the delete request together
								// with the card's idx and the corp key.
								deleteItem(mm, "13");
							}
						}
					});

					// Returning true consumes the long press, so no ordinary item click follows
					// it.
					return true;
				}
			});
		}

		l_swipe_ly.setOnRefreshListener(this);

		// On first creation this always holds, since requestData's answer cannot have arrived yet.
		if (mList.size() == 0) {
			showEmptyLayout(R.mipmap.dingdanwu, "暂无求职名片");
		}
	}

	private void deleteItem(final MyCardBean mb, String type) {
		// idx is turned into a string because the request takes its arguments as a String array,
		// in the order idx, type, corp key.
		String idx = String.valueOf(mb.getIdx());
		String ckey = ((JobManageActivity) getActivity()).getCorpKey();

		// 删除名片
		PublishDelLogic dl = new PublishDelLogic();
		dl.request(getActivity(), new String[] { idx, type, ckey }, new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				// Only -1 (toast) and 0 (local removal) are handled; any other code changes
				// nothing.
				switch (msg.what) {
					case -1:
						ToastUtil.show(getActivity(), "抱歉，删除失败！");
						break;

					case 0:
						// Removal is by List.remove(Object), so the instance captured at
						// long-press is matched through equals.
						refreshData(mb);
						break;
				}
				return false;
			}
		});
	}

	private void intentByType2WebView(String url, String localId) {
		Intent intent = new Intent();
		intent.putExtra("title", "我的求职名片");
		intent.putExtra("url", url);
		intent.putExtra("card_type", 3);
		intent.putExtra("localId", localId);
		if (null != getArguments()) {
			intent.putExtra("from", getArguments().getString("from"));
		}
		intent.putExtra("isEdit", false);
		intent.setClass(getActivity(), MyWebViewActivity.class);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onRefresh() {
		childHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);
	}

	private void refreshData(MyCardBean mb) {
		if (null != mList && mList.size() > 0) {
			mList.remove(mb);
		}
		// The adapter is notified even when nothing was removed.
		mCardAdapter.notifyDataSetChanged();
	}

	private void requestData(String ckey) {
		CorpCardListRequest cc = new CorpCardListRequest();
		// The request takes a one-element array holding just the corp key.
		cc.request(getActivity(), new String[] { ckey }, new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
					case 0:
						@SuppressWarnings("unchecked")
						List<MyCardBean> objs = (List<MyCardBean>) msg.obj;
						// A null result still clears the list, so old cards disappear; a non-zero
						// code leaves the list as it was.
						if (null != objs) {
							mList.clear();
							mList.addAll(objs);
							mCardAdapter.notifyDataSetChanged();
						} else {
							mList.clear();
							mCardAdapter.notifyDataSetChanged();
						}
						break;
				}
				return false;
			}
		});
	}

	/**
	 * Called by the adapter through ShareInfo; the hosting activity does the actual sharing.
	 */
	@Override
	public void share(String title, String desc, int resId) {
		((JobManageActivity) getActivity()).share(title, desc, resId);
	}
}
