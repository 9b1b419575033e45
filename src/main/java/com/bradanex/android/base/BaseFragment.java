/*
 * Shared base for fragments that show a pull-to-refresh list. initView inflates one list layout
 * and stores its empty-state views, list, refresh layout and footer in protected fields, which
 * showEmptyLayout, showEmptyView and childHandler then use, so initView must run before them. The
 * class is abstract and implements neither listener method, so subclasses handle refresh gestures
 * and the clicks it routes to itself. changeFragment swaps the fragment shown in the activity's
 * container, and isEnterDetailActivity gates opening a card detail on its cached upload state.
 */
package com.bradanex.android.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.adapter.GridViewAdapter;
import com.bradanex.android.bean.GridItem;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.data.CardCacheInfo;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.db.CacheDatabase;

import java.util.List;

/**
 * 各模块Fragment的基类
 */
public abstract class BaseFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener{

	/*用于修改EmptyView的 提示语和图片--真正来源是界面原始EmptyView*/
	protected LinearLayout empty_layout=null;
	protected ImageView empty_iv=null;
	protected ImageView enterprise_empty_iv = null;
	protected TextView empty_tv=null;
	/**
	 * 空提示视图中的提示语
	 */
	public TextView empty_tv1, empty_tv2, empty_tv3, empty_tv4;
	public GridViewAdapter mAdapter;
	public List<GridItem> mDataList;
	/**
	 * 空提示视图中的操作按钮
	 */
	public TextView send_action;
	/**
	 * 提示view
	 */
	public LinearLayout empty_view;
	/**
	 * 网格视图
	 */
	public GridView mGridView;
	/**
	 * 公司名录公司的个数
	 */
	public final static int COMPANY_ITEM_COUNT = 8;
	/*下拉列表*/
	protected ListView m_orderlist = null;
	/*下拉刷新界面*/
	protected SwipeRefreshLayout l_swipe_ly=null;
	/*下拉刷新---- 刷新完毕*/
	protected static final int REFRESH_COMPLETE = 17;
	/*点击列表底部---查询更多显示条目*/
	protected LinearLayout click_more_layout=null;
	/*自定义底部foot*/
	protected View footView = null;

	/**
	 * Adds nothing to the inherited behaviour, so the list layout from initView appears only if a
	 * subclass returns it from its own onCreateView.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	/**
	 * 切换fragment
	 * @param mFragment 要切换的fragment
	 * @param bundle 传入的参数
	 */
	protected void changeFragment(Fragment mFragment,Bundle bundle) {
		// Arguments are set only when a bundle is given, so a fragment passed with null keeps any
		// arguments it already had.
		if (bundle!=null) {
			mFragment.setArguments(bundle);
		}
		// Needs the fragment to be attached, because getActivity() supplies the fragment manager;
		// replace removes whatever fragment currently sits in the m_viewpager container.
		FragmentManager fm = getActivity().getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.replace(com.bradanex.android.R.id.m_viewpager, mFragment);
		transaction.commit();
	}
	
	/**
	 * Root view inflated by initView; showEmptyView looks up its empty-state widgets inside it, so
	 * it is null until initView has run.
	 */
	protected View myView=null;
	
	protected View initView(){
		// Inflated with a null parent, so the caller decides where the returned view is attached.
		myView=getActivity().getLayoutInflater().inflate(R.layout.fragment_order_list, null);
		/*空布局*/
		empty_layout=(LinearLayout)myView.findViewById(R.id.empty_layout);
		empty_iv=(ImageView)myView.findViewById(R.id.empty_iv);
		empty_tv=(TextView)myView.findViewById(R.id.empty_tv);
		enterprise_empty_iv =(ImageView)myView.findViewById(R.id.enterprise_empty_iv);
		/*中部布局*/
		m_orderlist=(ListView)myView.findViewById(R.id.m_orderlist);
		/*下拉刷新*/
		l_swipe_ly=(SwipeRefreshLayout)myView.findViewById(R.id.l_swipe_ly);
		// The refresh spinner cycles through these four colours while refreshing.
		l_swipe_ly .setColorSchemeResources(R.color.refresh_blue_color, R.color.refresh_green_color, R.color.refresh_orange_color, R.color.refresh_red_color);
		/*底部布局*/
		footView = getActivity().getLayoutInflater().inflate(R.layout.common_foot, null);
		click_more_layout=(LinearLayout)footView.findViewById(R.id.click_more_layout);
		// Footer taps reach this fragment's onClick, which a concrete subclass must supply.
		click_more_layout.setOnClickListener(this);
		return myView;
	}

	/**
	 * 刷新视图，子类按需重写
	 */
	public void notifityView() {

	}

	/**
	 * 是否允许进入详情
	 * 
	 * @return boolean
	 * */
	public boolean isEnterDetailActivity(int module, String cardKey) {
		// Three outcomes: no cached card gives false silently, a card tagged "true" gives true,
		// and any other tag gives false after a toast.
		boolean enterDetailActivity = false;

		// The lookup is scoped to the current user through Constants.USER_KEY.
		CardCacheInfo cacheInfo = CacheDatabase.getInstance(getActivity())
				.getCard(module, cardKey, Constants.USER_KEY);
		if (cacheInfo != null) {
			if ("true".equals(cacheInfo.getTag())) {
				enterDetailActivity = true;
			} else {
				ToastUtil.show(getActivity(), "名片上传未完成，无法正常显示！");
			}
		}
		return enterDetailActivity;
	}

	/**
	 *
	 * @param id 错误图片id
	 * @param message 错误提示信息
	 */
	protected void showEmptyLayout(int id, String message){
		empty_layout.setVisibility(View.VISIBLE);
		empty_iv.setImageResource(id);
		empty_tv.setText(message);
		// Registering it as the list's empty view lets the ListView hide it again once the adapter
		// has items.
		m_orderlist.setEmptyView(empty_layout);
	}

	protected void showEmptyView(){
		// Uses a second empty layout with four text lines and an action button; the views are
		// looked up again on every call, and the action button's clicks go to this fragment's
		// onClick.
		empty_view= (LinearLayout)
				myView.findViewById(R.id.contacts_base_empty_layout);
		empty_view.setVisibility(View.VISIBLE);
		m_orderlist.setEmptyView(empty_view);
		empty_tv1 = (TextView) myView.findViewById(R.id.empty_tv1);
		empty_tv2 = (TextView) myView.findViewById(R.id.empty_tv2);
		empty_tv3 = (TextView) myView.findViewById(R.id.empty_tv3);
		empty_tv4 = (TextView) myView.findViewById(R.id.empty_tv4);
		send_action = (TextView) myView.findViewById(R.id.send_action);
		send_action.setOnClickListener(this);
	}

	/**
	 * Bound to the looper of the thread that constructs the fragment; subclasses send
	 * REFRESH_COMPLETE to stop the refresh spinner, and any other message code is ignored.
	 */
	public Handler childHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case REFRESH_COMPLETE:
				l_swipe_ly.setRefreshing(false);
				break;
			}

		}
	};

}
