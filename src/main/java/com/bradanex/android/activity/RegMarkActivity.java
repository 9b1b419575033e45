/*
 * Shows the registered trademarks of one company and opens a detail screen when a row is tapped.
 * initView reads title and uuid from the intent and binds the adapter to objs. getData then reads
 * corp_key, requests the list through TrademarkListTask and appends the result to objs. The share
 * link is the base URL plus uuid, and the first loaded trademark overwrites that uuid. The
 * load-more area only stops the swipe-refresh indicator after two seconds.
 */
package com.bradanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.bradanex.android.R;
import com.bradanex.android.adapter.RegMarkAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.TrademarkInfo;
import com.bradanex.android.common.ShareContentCustomizer;
import com.bradanex.android.common.logic.TrademarkListTask;
import com.bradanex.android.common.util.ShareConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业--注册商标
 */
public class RegMarkActivity extends BaseActivity {

    private RegMarkAdapter mAdapter=null;
    /**
     * The adapter is built on this list, and rows are appended to it in place.
     */
    private List<TrademarkInfo> objs=new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initLayout());
        initView();
        getData();
    }


    void initView() {
        back_layout.setOnClickListener(this);
        title_tv.setText("注册商标");
        text_name.setVisibility(View.VISIBLE);
        if (getIntent() != null) {
            title=getIntent().getStringExtra("title");
            uuid=getIntent().getStringExtra("uuid");
            text_name.setText(title);
        }
        share_iv.setImageResource(R.mipmap.fenxiang);
        share_iv.setOnClickListener(this);
        mAdapter=new RegMarkAdapter(this,objs);
        m_listview.setAdapter(mAdapter);
        click_more_layout.setOnClickListener(this);
        m_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Rows map one-to-one onto objs, so the list position indexes it directly.
                TrademarkInfo info=objs.get(i);
                if (info!=null) {
                    Intent intent = new Intent(RegMarkActivity.this, TrademarkDetailActivity.class);
                    intent.putExtra("corp_key",info.getCorpKey());
                    intent.putExtra("idx",info.getIdx());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_layout:
                finish();
                break;
            case R.id.share_iv:
                // The share text comes from ShareConstants, keyed by 11 and the company title.
                // uuid is appended to both links, so a share made before the load finishes uses
                // the uuid from the intent.
                String share_content = ShareConstants.getShareContent(11, title);
                String share_title = title;
                String url= "http://m3.company.example/H5/YQC_H5/trademarkInfo.html";
                show_share(share_title, share_content, getShareUrl(url) + uuid, getShareUrl(url) + uuid, false , new ShareContentCustomizer(RegMarkActivity.this,share_content,null,corp_key,null,uuid));
                break;
            case R.id.click_more_layout:
                loadMore();
                break;
        }
    }

    @Override
    public void loadMore() {
        // Loads nothing. REFRESH_COMPLETE reaches mHandler after 2000 ms and only ends the refresh
        // animation.
        mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE,2000);
    }
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the activity.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case REFRESH_COMPLETE:
                    l_swipe_ly.setRefreshing(false);
                    break;
            }
        }
    };


    private void getData(){
        showProgressDialog();
        // corp_key is read here, before the request that needs it and before the share action,
        // which passes it to the customizer.
        corp_key=getIntent().getStringExtra("corp_key");
        new TrademarkListTask().request(this, new String[]{corp_key, ""}, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null) {
                    switch (msg.what){
                        case 0:
                            List<TrademarkInfo> list= (List<TrademarkInfo>) msg.obj;
                            if (list!=null&&list.size()!=0){
                                // The first trademark's uuid replaces the one from the intent, and
                                // later shares append this value.
                                uuid=list.get(0).getUuid();
                                objs.addAll(list);
                                mAdapter.notifyDataSetChanged();
                            }else{
                                // A null or empty result hides the header and shows the
                                // empty-state layout in place of the list.
                                head_title_tv.setVisibility(View.GONE);
                                showEmptyLayout(R.mipmap.xiaoxiwu, "暂无相关记录");
                            }
                            break;
                    }
                }
                // Reached for a null message and for any kind of message, so the dialog always
                // closes.
                cancleProgressDialog();
                return false;
            }
        });

    }
}
