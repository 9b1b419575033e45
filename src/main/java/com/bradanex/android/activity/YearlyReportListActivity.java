/*
 * Shows a company's list of annual reports and opens a report's details when a row is tapped.
 * loadData sends one request keyed by the corp_key from the launching intent. Its callback fills
 * the shared mDataList that YearlyReportAdapter renders, and it stores the uuid that the share
 * action later uses. The intent's title extra is shown as the company name and is passed on with
 * each tapped row.
 */
package com.bradanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.adapter.YearlyReportAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.ExtendedBean;
import com.bradanex.android.common.ShareContentCustomizer;
import com.bradanex.android.common.data.CorpAnnualRepListsJson;
import com.bradanex.android.common.data.DefaultJson;
import com.bradanex.android.common.logic.CorpAnnualReportsLogic;
import com.bradanex.android.common.util.StringUtils;

import java.util.ArrayList;

/**
 * 年报列表
 */

public class YearlyReportListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{

    private ImageView imgShare;
    private RelativeLayout back_layout;
    private ListView mListView;
    private TextView title_tv,text_top_name;
    /**
     * Backing list shared with mAdapter; loadData changes it in place and then notifies the
     * adapter, so assigning a new list here would leave the adapter showing the old one.
     */
    private ArrayList<ExtendedBean> mDataList;
    private YearlyReportAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listview_has_divide);
        // initObj runs first, so the adapter is built and the request is sent before any view is
        // looked up; the adapter is attached to the ListView later, in initView.
        initObj();
        initView();
    }

    private void initObj(){
        mDataList = new ArrayList<>();
        mAdapter = new YearlyReportAdapter(this,mDataList);
        loadData();
    }

    private void initView(){
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("企业年报");
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        imgShare = (ImageView) findViewById(R.id.share_iv);
        imgShare.setOnClickListener(this);
        // The share icon starts hidden, although onClick still handles it.
        imgShare.setVisibility(View.GONE);
        empty_layout = (LinearLayout) findViewById(R.id.empty_layout);
        empty_iv = (ImageView) findViewById(R.id.empty_iv);
        empty_tv = (TextView) findViewById(R.id.empty_tv);
        text_top_name = (TextView) findViewById(R.id.text_top_name);

        l_swipe_ly = (SwipeRefreshLayout) findViewById(R.id.l_swipe_ly);
        // The refresh spinner cycles through these four colors.
        l_swipe_ly.setColorScheme(R.color.refresh_blue_color, R.color.refresh_green_color, R.color.refresh_orange_color, R.color.refresh_red_color);
        l_swipe_ly.setOnRefreshListener(this);
        // The title extra is optional; when it is null or empty the header keeps the text from the
        // layout.
        String name = getIntent().getStringExtra("title");
        if(!StringUtils.isEmpty(name)){
            text_top_name.setText(name);
        }
        mListView = (ListView) findViewById(R.id.m_listview);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mOnItemClickListener);
    }

    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(YearlyReportListActivity.this,YearlyReportInfoActivity.class);
            // The company name comes from this screen's intent, while the report's title, index
            // and key come from the tapped row's name, count and remark.
            intent.putExtra("company_name",getIntent().getStringExtra("title"));
            intent.putExtra("title",mDataList.get(position).getName());
            intent.putExtra("idx",mDataList.get(position).getCount());
            intent.putExtra("corp_key",mDataList.get(position).getRemark());
            startActivity(intent);
        }
    };

    private void initData(){
        String title = getIntent().getStringExtra("title");
        if(!StringUtils.isEmpty(title)){
            title_tv.setText(title);
        }
    }

    @Override
    public void loadMore() {
        // Nothing is fetched here; REFRESH_COMPLETE reaches mHandler after 2000 ms, and that only
        // clears the spinner.
        mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE,2000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_layout:
                finish();
                break;
            case R.id.share_iv:
                // The share content uses the corp_key and uuid that loadData stored in inherited
                // fields.
                show_share("易企查——随时更新的企业微官网","查询工商注册、对外投资、企业年报、法院判决等，便于您多视角透视、了解企业并有效决策。",
                        getShareUrl("http://m3.corp-query.example/"),getShareUrl("http://m3.corp-query.example/"),false,
                        new ShareContentCustomizer(this,
                                "查询工商注册、对外投资、企业年报、法院判决等，便于您多视角透视、了解企业并有效决策。",null,corp_key,null,uuid));
                break;
        }
    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the activity.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case REFRESH_COMPLETE://下拉刷新
                    l_swipe_ly.setRefreshing(false);
                    break;
            }
        }
    };

    private void loadData(){
        // Kept in the inherited corp_key field so that the share action can reuse it.
        corp_key = getIntent().getStringExtra("corp_key");
        showProgressDialog();
        CorpAnnualReportsLogic.getCorpAnnualRep(this, CorpAnnualReportsLogic.CORP_ANNUAL_REP_LIST_PARSE_TYPE, corp_key, -1, "http://m3.corp-query.example/corp/corp_AnnualList", new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if(msg != null){
                    switch (msg.what){
                        // A what of 0 carries the parsed response in obj; -1 signals a failure.
                        case 0:
                            DefaultJson corpAnnualRepJson = (DefaultJson)msg.obj;
                            ArrayList<ExtendedBean> items = null;
                            // Any other DefaultJson type leaves items null, so the list is left as
                            // it was, but uuid is still read.
                            if(corpAnnualRepJson instanceof CorpAnnualRepListsJson){
                                items = (ArrayList<ExtendedBean>) ((CorpAnnualRepListsJson)corpAnnualRepJson).list;
                            }
                            uuid = corpAnnualRepJson.uuid;
                            if(items != null){
                                // New rows are appended. If the response holds an empty list, for
                                // example 0 items after 3 already shown, the whole list is cleared
                                // and ends with 0 rows.
                                mDataList.addAll(items);
                                if(items.size() <= 0){
                                    mDataList.clear();
                                }

                                mAdapter.notifyDataSetChanged();
                            }

                            // The empty-state decision gets the raw items, which may be null when
                            // the response type did not match.
                            showListEmptyBg(items);
                            break;

                        case -1:
                            showObjectEmptyBg(null);
                            break;
                    }
                }
                // The dialog is dismissed for every callback, including a null message or an
                // unknown code, and the method returns false.
                cancleProgressDialog();
                return false;
            }
        });
    }
}
