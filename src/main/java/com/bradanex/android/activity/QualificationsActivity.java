/*
 * Lists a company's qualification certificates in the list layout inherited from BaseActivity.
 * initView sets the header text, builds an adapter over an empty list and removes the footer view.
 * loadData then calls QualificationsApi.getCertList with the Intent's corp_key. callback shows the
 * returned certificates, an empty background or a toast, and closes the progress dialog. As in the
 * patent list, the "more" control only stops the refresh indicator after a delay.
 */
package com.bradanex.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.bradanex.android.R;
import com.bradanex.android.adapter.QualificationsAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.QualificationList;
import com.bradanex.android.common.data.QualificationsJson;
import com.bradanex.android.common.logic.QualificationsApi;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 资质证书
 */
public class QualificationsActivity extends BaseActivity {

    private static final String TAG = QualificationsActivity.class.getName();
    /**
     * Starts as an adapter over the empty mLists. callback replaces it with a new adapter over the
     * server's list, so mLists itself is never filled.
     */
    private QualificationsAdapter m_Adapter = null;
    private List<QualificationList> mLists = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this.initLayout());
        initView();
        loadData();
    }

    void initView() {
        back_iv.setOnClickListener(this);
        share_iv.setOnClickListener(this);
        back_layout.setOnClickListener(this);
        title_tv.setText("资质证书");
        mLists = new ArrayList<QualificationList>();
        String title = getIntent().getStringExtra("title");
        // text_name is made visible only when a non-empty title was passed.
        if (!StringUtils.isEmpty(title)) {
            text_name.setVisibility(View.VISIBLE);
            text_name.setText(title);
        }
        m_Adapter = new QualificationsAdapter(this, mLists);
        m_listview.setAdapter(m_Adapter);
        // Removes the inherited footView from the list.
        m_listview.removeFooterView(footView);
        click_more_layout.setOnClickListener(this);
    }

    private void initData() {
        String title = getIntent().getStringExtra("title");
        if (!StringUtils.isEmpty(title)) {
            head_title_tv.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        // Only back and "more" are handled. A share_iv click matches no case and does nothing.
        switch (v.getId()) {
            case R.id.back_iv:
            case R.id.back_layout:
                QualificationsActivity.this.finish();
                break;
            case R.id.click_more_layout:
                loadMore();
                break;
        }
    }

    @Override
    public void loadMore() {
        mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);
    }

    void loadData() {
        String corp_key = getIntent().getStringExtra("corp_key");
        DialogUtil.showProgressDialog(QualificationsActivity.this, "加载中...");
        QualificationsApi.getCertList(QualificationsActivity.this, corp_key, callback);
    }

    Handler.Callback callback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Code -1 is reported to the user as a parse failure.
                case -1:
                    ToastUtil.show(QualificationsActivity.this, "请求数据解析返回失败");
                    break;
                case 0:
                    QualificationsJson mQualificationsJson = (QualificationsJson) msg.obj;
                    // Success requires a non-null response whose code is the string "200".
                    if (mQualificationsJson != null && mQualificationsJson.code.equals("200")) {
                        LogWrapper.e(TAG, "请求数据解析返回成功");
                        if (mQualificationsJson.corp_CertListBean != null && mQualificationsJson.corp_CertListBean.size() > 0) {
                            // Rather than refilling mLists, a fresh adapter is built on the
                            // returned list and set on the list view.
                            m_Adapter = new QualificationsAdapter(QualificationsActivity.this, mQualificationsJson.corp_CertListBean);
                            m_listview.setAdapter(m_Adapter);
                            m_Adapter.notifyDataSetChanged();
                        }else{
                            // A null or empty certificate list goes to showListEmptyBg instead.
                            showListEmptyBg(mQualificationsJson.corp_CertListBean);
                        }
                    } else {
                        // The server's message is preferred. Null or empty falls back to the fixed
                        // failure text.
                        String msgTemp = mQualificationsJson != null ? mQualificationsJson.message : null;
                        if (TextUtils.isEmpty(msgTemp)) {
                            msgTemp = "请求数据解析返回失败";
                        }
                        ToastUtil.show(QualificationsActivity.this, msgTemp);
                    }
                    break;
                default:
                    break;
            }
            // Runs after every branch, including unknown codes, so the dialog always closes.
            DialogUtil.cancelProgressDialog();
            return false;
        }
    };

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
