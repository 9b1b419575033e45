/*
 * Shows the stored keyword search history in a list and, inside SearchActivity, copies a tapped
 * entry into the activity. onCreateView builds the view and registers the fragment with the
 * activity as its IRefreshData (only when the host is SearchActivity). setData then binds an
 * adapter over a new objs list and posts a task that loads history from CacheDatabase. Reloads
 * come from pull-to-refresh, from the activity's refreshData call and from readKeyWord with an
 * empty keyword, each refilling objs in place. mHandler ends the swipe spinner one second after
 * refreshData.
 */
package com.bradanex.android.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.bradanex.android.activity.SearchActivity;
import com.bradanex.android.adapter.HistoryAdapter;
import com.bradanex.android.base.BaseFragment;
import com.bradanex.android.bean.CommonLabelBean;
import com.bradanex.android.bean.HistoryInfo;
import com.bradanex.android.bean.SelectionBean;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.db.CacheDatabase;

import java.util.ArrayList;
import java.util.List;

public class KeyHistoryFragment extends BaseFragment implements IRefreshData {
    private HistoryAdapter mHistoryAdapter = null;
    private List<HistoryInfo> objs = null;
    /**
     * Acts only on REFRESH_COMPLETE, which stops the swipe spinner; other messages are ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_COMPLETE:
                    l_swipe_ly.setRefreshing(false);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View myView = initView();
        // The footer is removed and the divider height set to zero before the adapter is attached.
        m_orderlist.removeFooterView(footView);
        m_orderlist.setDividerHeight(0);

        initIRefresh();
        setData();

        return myView;
    }

    /**
     * 设置数据
     */
    void setData() {
        // A fresh list and adapter are made each time setData runs, so a recreated view starts
        // with new ones.
        objs = new ArrayList<HistoryInfo>();
        mHistoryAdapter = new HistoryAdapter(getActivity(), objs);
        m_orderlist.setAdapter(mHistoryAdapter);
        m_orderlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Taps do nothing unless the host is SearchActivity; the entry's content is passed
                // to it.
                if (getActivity() instanceof SearchActivity) {
                    ((SearchActivity) getActivity()).setKeytextContent(objs.get(position).getContent());
                }
            }
        });

        // 设置历史记录
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Posted to the main-thread handler, so the database read runs after onCreateView
                // has returned the view.
                setListData();
                mHistoryAdapter.notifyDataSetChanged();
            }
        });

        //设置监听刷新
        l_swipe_ly.setOnRefreshListener(this);
    }

    /**
     * 初始化 监听刷新接口
     */
    private void initIRefresh() {
        if (getActivity() instanceof SearchActivity) {
            ((SearchActivity) getActivity()).setIRefreshData2(this);
            LogWrapper.i(KeyHistoryFragment.class.getName(), "SearchActivity setIRefreshData");
        }
    }

    /**
     * 获取历史记录列表并设置
     */
    private void setListData() {
        List<HistoryInfo> list = getHistoryList();
        // A null result from the cache leaves the current entries in place.
        if (null != list && null != objs) {
            objs.clear();
            objs.addAll(list);
        }
    }

    /**
     * 从数据库读取历史记录列表
     */
    private List<HistoryInfo> getHistoryList() {
        CacheDatabase cd = CacheDatabase.getInstance(getActivity());
        // The type argument selects which history list the cache returns; this fragment always asks
        // for that one.
        return cd.getHistoryList(HistoryInfo.TYPE_KEY);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void refreshData() {
        setListData();
        mHistoryAdapter.notifyDataSetChanged();
        // The data is reloaded synchronously; only the spinner's end is delayed by one second.
        mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 1000);
    }

    @Override
    public void readKeyWord(String keyWord) {
        // 显示历史记录
        if (StringUtils.isEmpty(keyWord)) {
            // Only an empty or null keyword, as StringUtils.isEmpty judges it, reloads the
            // history; a non-empty one changes nothing.
            setListData();
            // Guards a call arriving before setData has created the adapter; objs is then null
            // too, so setListData copies nothing.
            if (null != mHistoryAdapter) {
                mHistoryAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void selectionName(ArrayList<SelectionBean> list) {
        Log.d("TAH", "selectionName: ");
    }

    @Override
    public void selectionTags(ArrayList<CommonLabelBean> list) {
    }

    @Override
    public void deepSearch(String title) {

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh goes through refreshData, which both reloads and schedules the spinner's
        // end.
        refreshData();
    }
}
