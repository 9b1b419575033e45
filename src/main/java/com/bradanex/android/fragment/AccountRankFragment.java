/*
 * Shows a ranked list of HotBean entries taken from the cached main index JSON, and opens a tapped
 * entry in a web view. onCreateView builds the list, then loadData shows a progress dialog, fills
 * the list from the local cache, and starts IndexLogic.main with the shared callback. When that
 * callback gets message 111, it reads the cache again, so the list is redrawn with whatever the
 * request stored. Each fill through setData also works out the list's full pixel height, which
 * getListViewHeight returns.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.activity.web.MyWebViewActivity;
import com.bradanex.android.adapter.HotAdapter;
import com.bradanex.android.base.BaseFragment;
import com.bradanex.android.bean.HistoryInfo;
import com.bradanex.android.bean.HotBean;
import com.bradanex.android.common.data.IndexJson;
import com.bradanex.android.common.logic.IndexLogic;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.db.CacheDatabase;
import com.bradanex.android.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class AccountRankFragment extends BaseFragment {

    /**
     * Backing list handed to HotAdapter; setData clears and refills this same instance so the
     * adapter sees each change.
     */
    private List<HotBean> objs = null;
    private HotAdapter mAdapter = null;
    private ListViewForScrollView m_listView; // 列表
    /**
     * Stays 0 until setData runs; then it is either the fixed 500 used when empty or the summed
     * row heights.
     */
    private int listViewHeight = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_rank_list, null);
        initChildView(view);
        loadData();
        return view;
    }

    private void initChildView(View view) {
        empty_layout = (LinearLayout) view.findViewById(R.id.empty_layout);
        empty_iv = (ImageView) view.findViewById(R.id.empty_iv);
        empty_tv = (TextView) view.findViewById(R.id.empty_tv);

        m_listView = (ListViewForScrollView) view.findViewById(R.id.m_listview);

        objs = new ArrayList<HotBean>();
        mAdapter = new HotAdapter(getActivity(), objs);
        m_listView.setAdapter(mAdapter);

        m_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // objs is the adapter's own list, so the clicked position indexes it directly.
                HotBean bean = objs.get(position);
                Intent intent = new Intent();
                intent.putExtra("title", bean.getTop_title());
                intent.putExtra("url", bean.getTop_uri());
                intent.putExtra("type", "rank");
                // The host activity must be an IndexActivity, because the intent is passed to its
                // intentToDestination rather than started here.
                intent.setClass(getActivity(), MyWebViewActivity.class);
                ((IndexActivity) getActivity()).intentToDestination(intent);
            }
        });
    }

    /**
     * 加载数据
     */
    void loadData() {
        CommonUtils.parseJson(getActivity());

        DialogUtil.showProgressDialog(getActivity(),"加载中...");
        // Cached data is shown first so the list fills before the network reply arrives; the later
        // reload replaces it.
        loadDataFromDB();
        IndexLogic.main(getActivity(), callback);

    }

    private void setData(IndexJson json) {
        // An empty or missing wealthBeans shows the empty layout and sets the height to 500
        // without touching objs, so rows from an earlier fill stay in the list.
        if (json.wealthBeans == null || json.wealthBeans.size() == 0) {
            empty_layout.setVisibility(View.VISIBLE);
            empty_tv.setText("暂无数据");
            listViewHeight = 500;
        } else {
            // objs is created in initChildView, so this check only matters if setData ran before
            // the view was built.
            if (objs != null)
                objs.clear();

            objs.addAll(json.wealthBeans);
            mAdapter.notifyDataSetChanged();

            // Measured after notifyDataSetChanged so the new rows are counted.
            listViewHeight = getTotalHeightofListView(m_listView);
        }
    }

    public int getListViewHeight() {
        return listViewHeight;
    }

    Handler.Callback callback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Shows msg.obj as a toast when it is a non-null string; the list is left
                // unchanged.
                case 222:
                    DialogUtil.cancelProgressDialog();
                    String error = (String) msg.obj;
                    if (error != null)
                        ToastUtil.show(getActivity(), error);
                    break;
                case 111:
                    DialogUtil.cancelProgressDialog();
                    loadDataFromDB();
                    break;
                default:
                    break;
            }
            // Returning false lets a Handler built with this callback also run its own
            // handleMessage.
            return false;
        }
    };

    /**
     * Inflates and measures every row with UNSPECIFIED specs and sums the heights; divider heights
     * and list padding are not added. For example, three rows measuring 120, 120 and 90 px give
     * 330.
     */
    public int getTotalHeightofListView(ListView listView) {
        ListAdapter mAdapter = listView.getAdapter();
        int totalHeight = 0;
        if (mAdapter == null) {
            return totalHeight;
        }
        for (int i = 0, len = mAdapter.getCount(); i < len; i++) {
            View listViewItem = mAdapter.getView(i, null, listView);
            listViewItem.measure(View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED));
            totalHeight += listViewItem.getMeasuredHeight();
        }
        return totalHeight;
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRefresh() {

    }

    /**
     * 从DB上获取数据
     */
    private void loadDataFromDB() {
        // When there is no cached entry or it does not parse, nothing changes.
        HistoryInfo his = CacheDatabase.getInstance(getActivity()).getHistory(HistoryInfo.TYPE_JSON_MAIN);
        if (his == null)
            return;
        IndexJson json = CommonUtils.parse(his.getContent(), new IndexJson());

        if (json == null)
            return;
        setData(json);
    }
}
