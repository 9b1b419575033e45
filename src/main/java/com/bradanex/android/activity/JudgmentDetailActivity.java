/*
 * Shows one court judgment picked on the list screen. The JudgMentBean arrives as the info extra,
 * and its corp key and id drive a CourtJudgmentLoader request. setData then fills title, court and
 * file number from that passed bean, but takes the content from the response. Sharing appends uuid
 * and the judgment id to the share URL, so it depends on mCurrentBean and uuid, which getData
 * sets.
 */
package com.bradanex.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.JudgMentBean;
import com.bradanex.android.common.ShareContentCustomizer;
import com.bradanex.android.common.logic.CourtJudgmentLoader;
import com.bradanex.android.common.util.ShareConstants;
import com.bradanex.android.common.util.StringUtils;

/*
 * 法院判决详情
 * */
public class JudgmentDetailActivity extends BaseActivity{
    private TextView judgment_title,source_tv,year_tv,content_tv;
    /**
     * Set from the info extra in getData and read by setData and by the share branch.
     */
    JudgMentBean mCurrentBean = null;
    private ImageView share_iv;
    private RelativeLayout back_layout;

    private TextView line;
    /**
     * 标题
     */
    private TextView title_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses its own layout rather than initLayout, so each id looked up in initView must exist
        // in activity_judgment_detail.
        setContentView(R.layout.activity_judgment_detail);
        initView();
        // getData runs after initView because its callback writes into the views bound there.
        getData();
    }

    /*
    * 初始化控件
    * */
    void initView() {
        if (getIntent() != null) {
            title = getIntent().getStringExtra("title");
            uuid = getIntent().getStringExtra("uuid");
        }
        judgment_title = (TextView) findViewById(R.id.judgment_title);
        line = (TextView) findViewById(R.id.line);
        source_tv = (TextView) findViewById(R.id.source_tv);
        year_tv = (TextView) findViewById(R.id.year_tv);
        content_tv = (TextView) findViewById(R.id.content_tv);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("法院判决");
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        share_iv = (ImageView) findViewById(R.id.share_iv);
        share_iv.setImageResource(R.mipmap.fenxiang);
        share_iv.setOnClickListener(this);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.share_iv:
                String str = ShareConstants.getShareContent(5, title);
                // With uuid abc and id 7, the link is getShareUrl's result followed by abc&idx=7.
                show_share(title,str,
                        getShareUrl("http://m3.sharehost.example/H5/share_H5/judgementDetail.html")+uuid+"&idx="+mCurrentBean.getId(),
                        getShareUrl("http://m3.sharehost.example/H5/share_H5/judgementDetail.html")+uuid+"&idx="+mCurrentBean.getId(),
                        false,new ShareContentCustomizer(this,str,null,mCurrentBean.getCorp_Key(),null, uuid));
                break;
            default:
                break;
        }
    }
    /*
    * 数据获取处理
    * */
    private void getData() {
        showProgressDialog();
        CourtJudgmentLoader loader = new CourtJudgmentLoader(this);
        // The screen must be started with an info extra, as JudgMentActivity does, because its
        // corp key and id are read on the next line.
        mCurrentBean = (JudgMentBean) getIntent().getSerializableExtra("info");
        loader.requestCourtJudgment(mCurrentBean.getCorp_Key(), mCurrentBean.getId(), "", new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if(msg!=null) {
                    switch (msg.what) {
                        case 0:
                            JudgMentBean bean = (JudgMentBean) msg.obj;
                            // The response's uuid replaces the intent value and is the one sharing
                            // uses.
                            uuid = bean.getUuid();
                            setData(bean);
                            break;
                    }
                    // Closed only when a message arrives, whether or not its what is 0.
                    cancleProgressDialog();
                }
                return false;
            }
        });
    }
    /**
     * 设置数据
     */
    private void setData(JudgMentBean detail){
        // line stays hidden in both branches.
        if (detail == null) {
            line.setVisibility(View.GONE);
        }else{
            line.setVisibility(View.GONE);
            // Title, court and file number come from the bean passed in the intent, not from
            // detail. An empty value leaves that view's text as the layout set it.
            String title = mCurrentBean.getCj_title();
            if(!StringUtils.isEmpty(title)){
                judgment_title.setText(title);
            }
            String source = mCurrentBean.getCj_court();
            if(!StringUtils.isEmpty(source)){
                source_tv.setText(source);
            }
            String year = mCurrentBean.getCj_file_no();
            if(!StringUtils.isEmpty(year)){
                year_tv.setText(year);
            }
            String content = detail.getCj_content();
            if(!StringUtils.isEmpty(content)){
                // The content is parsed as HTML markup and shown as styled text.
                content_tv.setText(Html.fromHtml(content));
            }

        }
    }
}
