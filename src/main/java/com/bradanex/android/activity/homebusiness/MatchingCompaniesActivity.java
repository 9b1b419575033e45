/*
 * Shows one supply/demand posting's header and the list of postings matched to it, fetched by
 * `SupplyDemandApi.matchSupplyDemand` as soon as the screen opens. The posting, user and company
 * keys come from the launching Intent and are reused for every later request. Tapping a row stores
 * its position in `mClickPosition` and opens the detail page. When that page returns,
 * `onActivityResult` copies its favorite state back onto the same row. The adapter calls back
 * `collect` and `contact` through `SupplyDemandIfac`.
 */
package com.bradanex.android.activity.homebusiness;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.openimui.sample.LoginSampleHelper;
import com.bradanex.android.R;
import com.bradanex.android.adapter.MatchingCompanyAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.SupplyDemandBean;
import com.bradanex.android.common.data.MatchSupplyDemandJson;
import com.bradanex.android.common.logic.supplydemand.SupplyDemandApi;
import com.bradanex.android.common.util.ChatLauncher;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;

import java.util.ArrayList;

/**
 * 匹配的企业信息
 */
public class MatchingCompaniesActivity extends BaseActivity implements BusinessBaseActivity.SupplyDemandIfac {

    private ListView  matching_listView;
    private ImageView image_ico;
    private TextView title,deploy_time,deploy_name,supply_type,supply_count;
    private String supply_demand_key="";//供需谱核心key(供需谱唯一标示)
    private String usr_key="";
    /**
     * Rows are the matched postings delivered by `loadData`; favorite flags on them are changed in
     * place by `collect` and `onActivityResult`.
     */
    private MatchingCompanyAdapter mAdapter;
    /**
     * 点击的Item位置：从详情页返回时用于更新该Item的收藏状态
     */
    private int mClickPosition=-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matching_supply_layout);
        initView();
        loadData();
    }

    private void initView() {
        image_ico = (ImageView) findViewById(R.id.image_icon);
        title = (TextView) findViewById(R.id.title);
        deploy_time = (TextView) findViewById(R.id.deploy_time);
        deploy_name = (TextView) findViewById(R.id.deploy_name);
        supply_type = (TextView) findViewById(R.id.supply_type);
        supply_count = (TextView) findViewById(R.id.supply_count);
        usr_key = getIntent().getStringExtra("usr_key");
        supply_demand_key = getIntent().getStringExtra("supply_demand_key");
        corp_key = getIntent().getStringExtra("corp_key");
        company_name = getIntent().getStringExtra("company_name");
        matching_listView = (ListView) findViewById(R.id.matching_listView);
        mAdapter = new MatchingCompanyAdapter(this,this);
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("匹配的企业信息");
        matching_listView.setAdapter(mAdapter);
        matching_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is stored before leaving, so the row can be found again when the
                // detail page returns its favorite state.
                mClickPosition=position; //定义一个标志
                SupplyDemandBean info= (SupplyDemandBean) mAdapter.getItem(position);
                // Passes the row's favorite flag, key and phone, a page title, the fixed value 11,
                // and the three keys from the launching Intent.
                intent2DetailWebView(info.getIsfavor(),info.getSupply_demand_key(),"供需详情",info.getPhone(),11,corp_key,usr_key,company_name);
            }
        });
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
        // Code 0 carries a MatchSupplyDemandJson holding the header bean and the match list. Code
        // -1 only shows a toast, and the list stays empty.
        SupplyDemandApi.matchSupplyDemand(this, supply_demand_key, usr_key, corp_key, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        MatchSupplyDemandJson info= (MatchSupplyDemandJson) msg.obj;
                        refreshHeadView(info.bean);
                        refreshListView(info.matchList);
                        break;
                    case -1:
                        ToastUtil.showToast((Context) MatchingCompaniesActivity.this, "请求异常！");
                        break;
                }
            }
        });
    }

    /**
     * An empty heading, time or name leaves the layout's existing text in place. Type 2 gets the
     * demand icon and the label "供应方信息"; any other type gets the supply icon and "需求方信息". The
     * count is shown in brackets, e.g. 5 becomes "(5)".
     */
    private void refreshHeadView(SupplyDemandBean mInfo) {
        if(!StringUtils.isEmpty(mInfo.getHeading())){
            title.setText(mInfo.getHeading());
        }
        if(!StringUtils.isEmpty(mInfo.getDeploy_time())){
            deploy_time.setText(mInfo.getDeploy_time());
        }
        if (!StringUtils.isEmpty(mInfo.getDeploy_name())) {
            deploy_name.setText(mInfo.getDeploy_name());
        }
        if (mInfo.getType() == 2) {
            image_ico.setImageResource(R.mipmap.demand_icon);
            supply_type.setText("供应方信息");
        } else {
            image_ico.setImageResource(R.mipmap.supply_icon);
            supply_type.setText("需求方信息");
        }
        supply_count.setText("(" + mInfo.getRecommend_count() + ")");
    }

    private void refreshListView(ArrayList<SupplyDemandBean> infoList) {
        mAdapter.setItems(infoList);
    }

    @Override
    public void deleteItem(int position) {
        //这个没用到
    }

    /**
     * 收藏的接口
     * @param position
     */
    @Override
    public void collect(final int position) {
        SupplyDemandBean info= (SupplyDemandBean) mAdapter.getItem(position);
        // This path only ever adds a favorite: a row already at 1 just gets a hint to use the
        // favorites list. Otherwise 0 maps to 1 and any other value to -1. For example, isfavor 0
        // sends 1, and on success the row's flag becomes 1.
        if(info.getIsfavor() == 1){
            ToastUtil.showToast((Context) this,"可以在收藏列表中取消收藏！");
        }else{
            int favorValue=-1;
            if (info.getIsfavor()==0){
                favorValue=1;
            }else{
                favorValue=-1;
            }
            final int finalFavorValue = favorValue;
            SupplyDemandApi.favorSupplyDemand(MatchingCompaniesActivity.this, info.getSupply_demand_key(), usr_key, corp_key, finalFavorValue, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        // Only reply code 2 updates the row; any other code is ignored without a
                        // message. The item is looked up again by the captured position.
                        case 2:
                            ((SupplyDemandBean) mAdapter.getItem(position)).setIsfavor(finalFavorValue);
                            mAdapter.notifyDataSetChanged();
                            ToastUtil.showToast((Context) MatchingCompaniesActivity.this,"收藏成功！");
                            break;
                    }
                }
            });
        }
    }

    @Override
    public void contact(String userId) {
        // Opens a chat with the given user through ChatLauncher, using the app key held by
        // LoginSampleHelper.
        ChatLauncher.getInstance().openChat(this, userId, LoginSampleHelper.APP_KEY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (requestCode) {
                case 1:
                    // Only result code 2 under request 1 carries the flag. A missing extra gives
                    // -1, which, like any value other than 0 or 1, leaves the row unchanged. The
                    // row is found through `mClickPosition` from the last tap.
                    if(resultCode == 2){
                        int result = data.getIntExtra("is_collect_action",-1); // 收藏:1 未收藏:0
                        Log.e("result","result = " + result);
                        SupplyDemandBean info = (SupplyDemandBean) mAdapter.getItem(mClickPosition);//获取点击的Item的情况
                        if (result == 1 || result == 0){
                            info.setIsfavor(result);
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    break;
            }
        }
    }
}
