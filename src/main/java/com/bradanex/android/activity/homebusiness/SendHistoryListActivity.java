/*
 * Shows the history of supply/demand posts that were pushed for the user and company passed in the
 * intent. onCreate binds the list and shows the empty placeholder, then loadData fetches the log
 * asynchronously. On success a non-empty list goes to the adapter and the placeholder is hidden.
 * The progress dialog closes after any reply.
 */
package com.bradanex.android.activity.homebusiness;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.adapter.SendHistoryAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.SupplyDemandBean;
import com.bradanex.android.common.data.MatchSupplyDemandJson;
import com.bradanex.android.common.logic.supplydemand.SupplyDemandApi;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.ToastUtil;

import java.util.ArrayList;

/**
 * 功能：供需信息发送历史列表
 */

public class SendHistoryListActivity extends BaseActivity {

    private SendHistoryAdapter mAdapter;
    private String usr_key = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_history_layout);
        initView();
        loadData();
    }

    /**
     * empty_layout, empty_iv, empty_tv, m_listview and corp_key are inherited fields. The
     * placeholder is shown before loading so that it stays visible unless records arrive.
     */
    private void initView() {
        empty_layout = (LinearLayout) findViewById(R.id.empty_layout);
        empty_iv = (ImageView) findViewById(R.id.empty_iv);
        empty_tv = (TextView) findViewById(R.id.empty_tv);
        m_listview = (ListView) findViewById(R.id.listView);
        mAdapter = new SendHistoryAdapter(this);

        usr_key = getIntent().getStringExtra("usr_key");
        corp_key = getIntent().getStringExtra("corp_key");
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("发送历史");
        m_listview.setAdapter(mAdapter);

        showEmptyLayout(R.mipmap.dingdanwu,"暂无记录");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
        }
    }

    private void loadData() {
        DialogUtil.showProgressDialog(this, "加载中……");
        // what -1 shows an error toast and what 0 carries a MatchSupplyDemandJson; any other code
        // only closes the dialog.
        SupplyDemandApi.loadPushLog(SendHistoryListActivity.this, usr_key, corp_key, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case -1:
                        ToastUtil.showToast((Context) SendHistoryListActivity.this, "请求异常，请稍后重试！");
                        break;
                    case 0:
                        MatchSupplyDemandJson matchJson = (MatchSupplyDemandJson) msg.obj;
                        ArrayList<SupplyDemandBean> list = matchJson.sendHistoryList;
                        refreshView(list);
                        break;
                }
                DialogUtil.cancelProgressDialog();
            }
        });
    }

    /**
     * A null or empty list changes nothing, so the placeholder and any earlier items stay as they
     * are.
     */
    private void refreshView(ArrayList<SupplyDemandBean> list) {
        if (list != null && list.size() > 0) {
            if (mAdapter != null) {
                mAdapter.setItems(list);
                goneEmptyLayout();
            }
        }
    }
}
