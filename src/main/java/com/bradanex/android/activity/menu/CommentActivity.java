/*
 * Shows the current user's reviews. onCreate fetches them once through CommentLogic behind a
 * progress dialog, and the callback appends them to a list shared with the adapter. Tapping a row
 * opens a web page for that review's uuid, passing the company name, key and uuid as extras. The
 * Handler only ends the swipe refresh, and setData and initData build ten sample entries with page
 * bookkeeping.
 */
package com.bradanex.android.activity.menu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.bradanex.android.R;
import com.bradanex.android.activity.web.MyWebViewActivity;
import com.bradanex.android.adapter.CommentAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.ReportInfoBean;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.data.CommentListJson;
import com.bradanex.android.common.logic.CommentLogic;
import com.bradanex.android.common.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的评价
 *
 */
public class CommentActivity extends BaseActivity {


    private CommentAdapter m_commentAdapter = null;
    private List<ReportInfoBean> mLists = null;
    private int count = 20;    //总条数
    private int current_index = 0;//当前次数 默认从0开始
    private int pageSize = 10;//数目10
    private int count_page = 0;//总页数先设置为0

    /**
     * Created on the thread that builds the activity, so stop_refresh runs there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // loadMore sends this. It only stops the swipe
                // refresh and loads no more rows.
                case REFRESH_COMPLETE:
                    stop_refresh();
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initLayout());
        initView();
        // Runs once, in onCreate only, so the list starts empty and later appends cannot duplicate
        // rows.
        loadData();
    }

    private void initView() {
        back_iv.setOnClickListener(this);
        back_layout.setOnClickListener(this);
        title_tv.setText("我的评价");
        m_line.setVisibility(View.GONE);

        mLists = new ArrayList<ReportInfoBean>();
        m_commentAdapter = new CommentAdapter(this, mLists);
        m_listview.setAdapter(m_commentAdapter);
        m_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                ReportInfoBean bean = mLists.get(position);
                if (bean != null) {
                    // Builds the detail page address by appending the review's uuid as a query
                    // parameter.
                    intentByType2WebView("评论详情", "http://m3.app-host.example/H5/YQC_H5/" + "evaluateDetail.html?uuid=" + bean.getUuid(), bean);
                }
            }
        });
        click_more_layout.setOnClickListener(this);

    }

    /**
     * 按类跳webview
     */
    private void intentByType2WebView(String title, String url, ReportInfoBean bean) {
        Intent intent = new Intent();
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        // bean.getCorpName() is read before the null check below, so a null bean fails here.
        intent.putExtra("companyName", bean.getCorpName());
        // The corp key and uuid extras are added only when the corp key is non-empty. The web
        // screen then gets the title, address and company name alone.
        if (bean != null && !StringUtils.isEmpty(bean.getCorpKey())) {
            intent.putExtra("corp_key", bean.getCorpKey());
            intent.putExtra("uuid", bean.getUuid());
        }
        intent.setClass(this, MyWebViewActivity.class);
        // The navigation is handed to BaseActivity's intentToDestination rather than
        // startActivity.
        intentToDestination(intent);
    }

    private void loadData() {
        // Shown before the request. The cancel call after the switch closes it for every message,
        // including unexpected what values.
        showProgressDialog();
        CommentLogic.getCommentList(this, Constants.USER_KEY, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // A what of 0 means msg.obj is a CommentListJson. Rows are appended
                        // without clearing, which relies on this being the only load.
                        List<ReportInfoBean> commentInfos = ((CommentListJson) msg.obj).commentInfos;
                        if (commentInfos != null && commentInfos.size() > 0) {
                            mLists.addAll(commentInfos);
                            m_commentAdapter.notifyDataSetChanged();
                        } else {
                            showEmptyLayout(R.mipmap.pingjiawu, "暂无评价");
                        }
                        break;

                    case -1:
                        showEmptyLayout(R.mipmap.pingjiawu, "暂无评价");
                        break;
                }
                cancleProgressDialog();
                return false;

            }
        });
    }


    /**
     * Integer division gives the page total. With count 20 and pageSize 10, count_page is 2.
     */
    void setData() {
        count_page = count / pageSize;
        initData();
    }

    void initData() {
        // Each call adds pageSize (10) sample beans keyed by loop index.
        for (int i = 0; i < pageSize; i++) {
            ReportInfoBean bean = new ReportInfoBean();
            bean.setCommKey("" + i);
            bean.setCode("阿里巴巴技术有限公司" + i);
            bean.setContent("不错的公司，氛围特别好，不错的公司，氛围特别好，不错的公司，氛围特别好");
            new SimpleDateFormat("yyyy-MM-dd");
            bean.setCreateTime("202989");

            mLists.add(bean);
        }
        // Trace with count_page 2: the first call sets current_index to 1, and 1 < 2 keeps "more"
        // visible. The second call sets it to 2, which removes the footer and hides the control.
        current_index++;
        if (current_index < count_page) {
            click_more_layout.setVisibility(View.VISIBLE);
        } else {
            m_listview.removeFooterView(footView);
            click_more_layout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.back_iv:
            case R.id.back_layout:
                finish();
                break;
            case R.id.click_more_layout:
                loadMore();
                break;

        }
    }

    @Override
    public void loadMore() {
        // Posts REFRESH_COMPLETE to mHandler, whose only handled case stops the spinner.
        mHandler.sendEmptyMessage(REFRESH_COMPLETE);
    }


    void stop_refresh() {
        // Posting queues setRefreshing(false) on the layout's message queue instead of changing
        // the spinner during the current handler pass.
        l_swipe_ly.post(new Runnable() {
            @Override
            public void run() {
                l_swipe_ly.setRefreshing(false);
            }
        });
    }
}
