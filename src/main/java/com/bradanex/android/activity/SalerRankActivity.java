/*
 * Shows the partner performance ranking. onCreate builds the list view bound to mList, then
 * loadData asks PartnerStatsApi for the ranking. A message of kind 0 passes its rankBeanList to
 * freshView, which refills mList in place and refreshes the adapter. Other kinds of message change
 * nothing, and no progress dialog is shown.
 */
package com.bradanex.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.bradanex.android.R;
import com.bradanex.android.adapter.SalerRankAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.PartnerAchievementBean;
import com.bradanex.android.common.data.EQCPartnerJson;
import com.bradanex.android.common.logic.PartnerStatsApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 销售员业绩排行榜
 */
public class SalerRankActivity extends BaseActivity {

    /**
     * This is the same instance mAdapter wraps, so refilling it in place keeps the adapter in
     * step.
     */
    private List<PartnerAchievementBean> mList;
    private SalerRankAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initLayout());
        initView();
        loadData();
    }

    private void loadData() {
        PartnerStatsApi.getPerformanceRank(this, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        EQCPartnerJson json = (EQCPartnerJson) msg.obj;
                        // freshView needs a non-null rankBeanList, because addAll rejects null.
                        freshView(json.rankBeanList);
                        break;
                }
                return false;
            }
        });
    }

    private void freshView(ArrayList<PartnerAchievementBean> rankBeanList) {
        // Clearing the old rows first makes a second load replace the list rather than add to it.
        if (mList != null && mList.size() > 0) {
            mList.clear();
        }else if (mList == null){
            // Creates the list only if it is still null. initView normally creates it before any
            // response arrives.
            mList = new ArrayList<>();
        }
        mList.addAll(rankBeanList);
        mAdapter.notifyDataSetChanged();
    }

    private void initView() {
        back_iv.setOnClickListener(this);
        back_layout.setOnClickListener(this);
        title_tv.setText("业绩排行榜");
        mList = new ArrayList<>();
        mAdapter = new SalerRankAdapter(this, mList);
        m_listview.setAdapter(mAdapter);
        m_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        click_more_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
            case R.id.back_iv:
                finish();
                break;
        }
    }

    @Override
    public void loadMore() {
    }
}
