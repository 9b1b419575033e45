/*
 * Lists the court judgments of the company given by the corp_key extra. They are loaded once from
 * onCreate through CourtJudgmentListLoader into mLists, which the adapter shares. Tapping a row
 * opens JudgmentDetailActivity with that row's JudgMentBean plus title and uuid, and uuid is the
 * one from the response once it has arrived. Load more only ends the swipe refresh state after a
 * delay.
 */
package com.bradanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.bradanex.android.R;
import com.bradanex.android.adapter.JudgMentAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.JudgMentBean;
import com.bradanex.android.bean.JudgmentList;
import com.bradanex.android.common.ShareContentCustomizer;
import com.bradanex.android.common.logic.CourtJudgmentListLoader;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.ScreenUtil;
import com.bradanex.android.common.util.ShareConstants;
import com.bradanex.android.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class JudgMentActivity extends BaseActivity{
    private JudgMentAdapter m_Adapter = null;
    /**
     * Created in initView before the adapter that shares it, so getData must run after initView.
     */
    private List<JudgMentBean> mLists = null;
    private JudgmentList listBean;
    private String title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initLayout());
        initView();
        getData();
    }

    /*
    * 控件设置
    * */
    void initView() {
        if (getIntent() != null) {
            // uuid starts as the intent value and is replaced by the response's uuid once the list
            // loads.
            title = getIntent().getStringExtra("title");
            uuid = getIntent().getStringExtra("uuid");
        }

        share_iv =(ImageView) findViewById(R.id.share_iv);
        share_iv.setImageResource(R.mipmap.fenxiang);
        share_iv.setOnClickListener(this);
        back_iv.setOnClickListener(this);
        share_iv.setVisibility(View.GONE);
        back_layout.setOnClickListener(this);
        title_tv.setText("法院判决");
        // The divider is hidden but still gets a top margin of 10 dp, converted to pixels for this
        // screen.
        m_line.setVisibility(View.GONE);
        int dp = ScreenUtil.dip2px(this,10.0F);
        CommonUtils.setMargins(m_line,0,dp,0,0);

        mLists = new ArrayList<JudgMentBean>();
        m_Adapter = new JudgMentAdapter(this,mLists);
        if(!StringUtils.isEmpty(title)){
            text_name.setVisibility(View.VISIBLE);
            text_name.setText(title);
        }
        m_listview.setAdapter(m_Adapter);
        m_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               // No header view is added here, so position indexes mLists directly.
               JudgMentBean bean = mLists.get(position);
                if(bean != null){
                    Intent intent = new Intent(JudgMentActivity.this,JudgmentDetailActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("uuid",uuid);
                    // The bean travels as an extra, and JudgmentDetailActivity reads it back with
                    // getSerializableExtra under the key info.
                    intent.putExtra("info",bean);
                    startActivity(intent);
                }
            }
        });
        /**
         * 加载更多监听
         */
        click_more_layout.setOnClickListener(this);
    }

    private void initData() {
        String title = getIntent().getStringExtra("title");
        if(!StringUtils.isEmpty(title)){
            head_title_tv.setText(title);
        }
    }

    /*
    * 按钮点击事件
    * */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Either back view ends the screen.
            case R.id.back_layout:
            case R.id.back_iv:
                finish();
                break;
            case R.id.click_more_layout://加载更多
                loadMore();
                break;
            case R.id.share_iv:
                // Reads title from the intent again into a local that hides the field. Type 5 is
                // the same value the detail screen passes to getShareContent.
                String title = getIntent().getStringExtra("title");
                String str = ShareConstants.getShareContent(5,title);
                show_share(title,str,
                        getShareUrl("http://m3.sharehost.example/"),
                        getShareUrl("http://m3.sharehost.example/"),
                        false,new ShareContentCustomizer(this,str,null,corp_key,null, uuid));
                break;
            default:
                break;
        }
    }
    /*
    * 加载更多
    * */
    @Override
    public void loadMore() {
        // Fetches nothing: after 2000 ms mHandler gets REFRESH_COMPLETE and clears the refresh
        // indicator.
        mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);// 发送一个空消息到消息队列
    }

    /*
    * 获取数据
    * */
    private void getData() {
        //加载动画
        showProgressDialog();
        CourtJudgmentListLoader loader = new CourtJudgmentListLoader(this);
        corp_key = getIntent().getStringExtra("corp_key");
        // corp_key is read again from the intent and kept for the share branch. The result comes
        // back through the callback below.
        loader.requestCourtJudgmentList(corp_key, "",  new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                if(msg!=null) {
                    // Only what 0 carries a JudgmentList. Every path, handled or not, ends by
                    // closing the progress dialog.
                    switch (msg.what) {
                        case 0:
                            listBean = (JudgmentList) msg.obj;
                            if (listBean != null) {
                                if( listBean.getJudgments() != null) {
                                    // Appended without clearing mLists, which holds because
                                    // getData runs once, from onCreate.
                                    mLists.addAll(listBean.getJudgments());
                                    uuid =listBean.getUuid();
                                    m_Adapter.notifyDataSetChanged();
                                    head_title_tv.setVisibility(View.VISIBLE);
                                }
                                // Called with the current list whenever a JudgmentList arrived,
                                // even if its judgments were null.
                                showListEmptyBg(mLists);
                            }
                            break;

                    }
                }
                cancleProgressDialog();
                return false;
            }
        });
    }
    /*
    * 刷新事件
    * */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case REFRESH_COMPLETE:
                    l_swipe_ly.setRefreshing(false);// 去除刷新状态和标识
                    break;
            }
        }

        ;
    };
}
