/*
 * Lists a company's patents using the list layout inherited from BaseActivity. initView hides the
 * share button and divider, shows the incoming title, and wires row taps to open
 * PatentDetailActivity with that row's corp_key and idx. getData then fetches the list through
 * CorpPatentListRequest and refills mLists, which the adapter was built on. The "more" control
 * fetches nothing: loadMore only schedules the swipe-refresh indicator to stop after two seconds.
 */
package com.bradanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.bradanex.android.R;
import com.bradanex.android.adapter.PatentInformationAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.PatentInfo;
import com.bradanex.android.common.ShareContentCustomizer;
import com.bradanex.android.common.logic.CorpPatentListRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * *
 * 专利信息
 */
public class PatentInformationActivity extends BaseActivity {

    /**
     * Filled in place and followed by notifyDataSetChanged. The item click reads rows from this
     * same list by position.
     */
    private List<PatentInfo> mLists = null;
    private PatentInformationAdapter m_adpter = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this.initLayout());
        initView();
        getData();
    }

    void initView() {
        back_iv.setOnClickListener(this);
        share_iv.setImageResource(R.mipmap.fenxiang);
        share_iv.setOnClickListener(this);
        // The listener is attached, but the button is hidden, so the share case in onClick cannot
        // fire while it stays GONE.
        share_iv.setVisibility(View.GONE);
        back_layout.setOnClickListener(this);
        mLists = new ArrayList<PatentInfo>();
        m_adpter = new PatentInformationAdapter(PatentInformationActivity.this, mLists);
        m_line.setVisibility(View.GONE);
        if (this.getIntent() != null) {
            title = this.getIntent().getStringExtra("title");
            text_name.setVisibility(View.VISIBLE);
            text_name.setText(title);
            uuid = this.getIntent().getStringExtra("uuid");

        }
        title_tv.setText("专利信息");
        m_listview.setAdapter(m_adpter);
        m_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row supplies corp_key and idx, which identify the record. title and
                // uuid come from this screen's own fields.
                PatentInfo info = mLists.get(position);
                if (info != null) {
                    Intent intent = new Intent(PatentInformationActivity.this,
                            PatentDetailActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("corp_key", info.getCorpKey());
                    intent.putExtra("idx", info.getIdx());
                    intent.putExtra("uuid", uuid);
                    startActivity(intent);
                }
            }
        });
        click_more_layout.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
            case R.id.back_iv: {
                PatentInformationActivity.this.finish();
                break;
            }
            case R.id.share_iv: {
                // Shares fixed promotional text and the site root link, not a link to a particular
                // patent.
                show_share("易企查——随时更新的企业微官网",
                        "查询工商注册、对外投资、企业年报、法院判决等，便于您多视角透视、了解企业并有效决策。",
                        getShareUrl("http://m3.share-host.example/"), getShareUrl("http://m3.share-host.example/"), false,
                        new ShareContentCustomizer(this,"查询工商注册、对外投资、企业年报、法院判决等，便于您多视角透视、了解企业并有效决策。",null, corp_key, null, uuid));
                break;
            }
            case R.id.click_more_layout:
                loadMore();
                break;
        }
    }

    @Override
    public void loadMore() {
        // After 2000 ms REFRESH_COMPLETE reaches mHandler, which only turns off the swipe-refresh
        // spinner.
        mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);
    }

    private void getData() {
        showProgressDialog();
        // corp_key is read here rather than in initView, just before the request that sends it.
        corp_key = getIntent().getStringExtra("corp_key");
        new CorpPatentListRequest().request(this, new String[]{corp_key, ""}, new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null) {
                    // The dialog is closed for any non-null message, before the code is inspected.
                    cancleProgressDialog();
                    switch (msg.what) {
                        // Code -1 shows the empty-record placeholder.
                        case -1: {
                            showEmptyLayout(R.mipmap.xiaoxiwu, "暂无相关记录");
                            break;
                        }
                        case 0: {
                            // Clearing first means a repeated load replaces the rows instead of
                            // appending.
                            mLists.clear();
                            List<PatentInfo> list = (List<PatentInfo>) msg.obj;
                            if (list != null) {
                                mLists.addAll(list);
                                // uuid is taken from the first row and is later forwarded to the
                                // detail screen and used by the share customizer.
                                PatentInfo info = list.get(0);
                                uuid = info.getUuid();
                                m_adpter.notifyDataSetChanged();
                            } else {
                                showEmptyLayout(R.mipmap.xiaoxiwu, "暂无相关记录");
                            }
                            break;
                        }
                    }
                }
                return false;
            }
        });
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_COMPLETE: {
                    //加载更多
                    l_swipe_ly.setRefreshing(false);
                    break;
                }
            }
        }
    };
}
