/*
 * Shows one company's execution records in a list and lets the user share a link to that list. On
 * create it wires the inherited views, builds an adapter over mLists from the intent's title and
 * uuid, then requests records by corp_key. The request callback refills mLists, replaces uuid with
 * the first record's uuid, and shows the list or an empty layout. The share button builds its link
 * from whatever uuid holds at click time, so before the response arrives it uses the intent's
 * value.
 */
package com.bradanex.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.bradanex.android.R;
import com.bradanex.android.adapter.ExcutePersonAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.ExecutePersonBean;
import com.bradanex.android.common.ShareContentCustomizer;
import com.bradanex.android.common.logic.CorpExecutionRequest;
import com.bradanex.android.common.util.ShareConstants;
import com.bradanex.android.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 被执行人
 */
public class ExcutePersonActivity extends BaseActivity{

    /**
     * Backing list shared by reference with m_adpter, so clearing or adding here and then calling
     * notifyDataSetChanged is how the rows change.
     */
    private List<ExecutePersonBean> mLists = null;
    private ExcutePersonAdapter m_adpter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come first because setListener uses views from initLayout, and
        // setListener must run before getData because the request callback dereferences mLists and
        // m_adpter, which setListener creates.
        setContentView(initLayout());
        setListener();
        getData();
    }

    //设置页面监听和属性
    void setListener(){
        back_iv.setOnClickListener(this);
        //添加分享监听
        share_iv.setImageResource(R.mipmap.fenxiang);
        share_iv.setOnClickListener(this);

        back_layout.setOnClickListener(this);
        title_tv.setText("被执行人");
        mLists = new ArrayList<ExecutePersonBean>();
        // title and uuid are read into inherited fields here so that sharing works before any data
        // has loaded.
        if (getIntent() != null){
            title = getIntent().getStringExtra("title");
            text_name.setVisibility(View.VISIBLE);
            text_name.setText(title);
            uuid = getIntent().getStringExtra("uuid");
        }
        m_adpter = new ExcutePersonAdapter(this,mLists);
        m_listview.setAdapter(m_adpter);
        m_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        click_more_layout.setOnClickListener(this);
    }

    private void initData(){
        String title = getIntent().getStringExtra("title");
        if (!StringUtils.isEmpty(title)) {
            head_title_tv.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_layout:
            case R.id.back_iv:
                finish();
                break;
            case R.id.click_more_layout:
                //加载更多
                loadMore();
                break;
            case R.id.share_iv:
                //分享
                String title_share =  ShareConstants.getShareContent(7,title);
                // The link is the base address returned by getShareUrl with uuid appended; the
                // same string is also built on the next line and used as the plain URL.
                String url_title_share = getShareUrl("http://m3.sharehost.example/H5/YQC_H5/beExecuted.html")+uuid;
                String url_share = getShareUrl("http://m3.sharehost.example/H5/YQC_H5/beExecuted.html")+uuid;
                String share_img_url = null;
                boolean showImg = false;
                ShareContentCustomizer shareContentCustomizer = new ShareContentCustomizer(this,title_share,share_img_url,corp_key,null,uuid);
                show_share(title, title_share, url_title_share, url_share, showImg, shareContentCustomizer);
                break;
            default:
                break;
        }
    }

    /**
     * Created during construction on the main thread, so its messages are handled there; the only
     * message it acts on stops the swipe-refresh spinner.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case REFRESH_COMPLETE:
                    l_swipe_ly.setRefreshing(false);
                    break;
                default:break;
            }
        }
    };

    @Override
    public void loadMore() {
        // Nothing is fetched here: the spinner is simply stopped 2000 ms after the user pulls.
        mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE,2000);
    }

    private void getData(){
        // Stored in the inherited field so the share handler can pass it on to
        // ShareContentCustomizer.
        corp_key = getIntent().getStringExtra("corp_key");
        showProgressDialog();
        CorpExecutionRequest request = new CorpExecutionRequest();
        // The second request parameter is passed as an empty string.
        String[] sParams = {corp_key,""};
        request.request(this, sParams, new Handler.Callback() {
            @SuppressWarnings("unchecked")
            @Override
            public boolean handleMessage(Message msg) {
                if(null != msg){
                    // A what of 0 carries a List of records in obj; any other code only reaches
                    // the common steps after the switch.
                    switch (msg.what){
                        case 0:
                            List<ExecutePersonBean> list = null;
                            // Clearing first means a later response replaces the rows instead of
                            // appending to them.
                            mLists.clear();
                            list = (List<ExecutePersonBean>) msg.obj;
                            if (list != null && !list.isEmpty()){
                                mLists.addAll(list);
                                // Reads element 0 only when the list has at least one entry.
                                uuid = list.get(0).getUuid();
                                m_adpter.notifyDataSetChanged();
                                head_title_tv.setVisibility(View.VISIBLE);
                            }else{
                                showEmptyLayout(R.mipmap.dingdanwu,"暂无信息");
                            }
                            break;
                        default:
                            break;
                    }
                }
                // These two calls run on every path, so the progress dialog opened before the
                // request is always closed once the callback fires.
                showListEmptyBg(mLists);
                cancleProgressDialog();
                return false;
            }
        });
    }
}
