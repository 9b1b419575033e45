/*
 * Shows a company's court announcements, fetched once in onCreate through CompanyApi for the
 * corp_key extra. initView fills the header and share button from the title and uuid extras and
 * attaches an adapter over an empty list. The callback replaces the list and adapter only when the
 * response code is 200 with non-null data. The share button builds its link by appending uuid to a
 * hosted announcement page.
 */
package com.bradanex.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.bradanex.android.R;
import com.bradanex.android.adapter.NoticeAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.ContactInfo;
import com.bradanex.android.common.ShareContentCustomizer;
import com.bradanex.android.common.data.CourtAnnouncementJson;
import com.bradanex.android.common.logic.CompanyApi;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.ShareConstants;
import com.bradanex.android.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 法院公告
 */
public class NoticeActivity extends BaseActivity {

    private static final String TAG = NoticeActivity.class.getName();

    /**
     * Replaced outright by the server's list in the callback, not appended to.
     */
    private List<ContactInfo> mLists = new ArrayList<>();//法院公告列表
    private NoticeAdapter mAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initLayout());
        initView();
        loadData();
    }

    void initView() {
        // title and uuid go into inherited fields that the share button reads later.
        if (getIntent() != null) {
            title = getIntent().getStringExtra("title");
            text_name.setVisibility(View.VISIBLE);
            text_name.setText(title);
            uuid = getIntent().getStringExtra("uuid");
        }

        share_iv = (ImageView) findViewById(R.id.share_iv);
        share_iv.setImageResource(R.mipmap.fenxiang);
        share_iv.setOnClickListener(this);

        back_iv.setOnClickListener(this);
        back_layout.setOnClickListener(this);
        title_tv.setText("法院公告");
        // Starts empty so the list view has an adapter before the request returns.
        mLists = new ArrayList<>();
        mAdapter = new NoticeAdapter(this, mLists);
        m_listview.setAdapter(mAdapter);
        m_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        click_more_layout.setOnClickListener(this);
        // The footer is removed, so this list offers no load-more row.
        m_listview.removeFooterView(footView);

    }

    void loadData() {
        //请求数据
        DialogUtil.showProgressDialog(this, "加载中...");
        // The response arrives in callback, which also closes this progress dialog.
        CompanyApi.getCourtAnnouncements(this, getIntent().getStringExtra("corp_key"), callback);
    }


    private void initData() {
        String title = getIntent().getStringExtra("title");
        if (!StringUtils.isEmpty(title)) {
            head_title_tv.setText(title);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
            case R.id.back_layout:
                finish();
                break;
            case R.id.click_more_layout:
                loadMore();
                break;
            case R.id.share_iv:
                // Share text is built from template 4 and the title; the same uuid-suffixed link
                // is passed for both link arguments.
                String shareContent = ShareConstants.getShareContent(4, title);
                show_share(title, shareContent, getShareUrl("http://m3.h5-host.example/H5/YQC_H5/courtAnnouncement.html") + uuid,
                        getShareUrl("http://m3.h5-host.example/H5/YQC_H5/courtAnnouncement.html") + uuid, false, new ShareContentCustomizer(this, shareContent, null, corp_key, null, uuid));
                break;
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_COMPLETE:
                    l_swipe_ly.setRefreshing(false);
                    break;
            }
        }
    };


    @Override
    public void loadMore() {
        // Only stops the refresh spinner after 2000 ms; no further data is requested.
        mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);

    }

    Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Only message 111 is handled; any other what value falls through to closing the
                // dialog.
                case 111:
                    CourtAnnouncementJson datas = (CourtAnnouncementJson) msg.obj;
                    // The response code is compared as the string 200.
                    if (datas.code.equals("200")) {
                        LogWrapper.e(TAG, "数据解析返回成功");
                        if (datas.infos != null) {
                            LogWrapper.e(TAG, datas.infos.size() + "");
                            // A new adapter is built around the server's list rather than updating
                            // the old one.
                            mLists = datas.infos;
                            mAdapter = new NoticeAdapter(NoticeActivity.this, mLists);
                            m_listview.setAdapter(mAdapter);
                            mAdapter.notifyDataSetChanged();
                            // The header row is shown only once data has arrived.
                            head_title_tv.setVisibility(View.VISIBLE);
                        } else {
                            LogWrapper.e(TAG, "返回数据为空");
                        }
                    } else {
                        LogWrapper.e(TAG, "数据解析返回失败");

                    }
                    break;
            }
            // Runs for every message, so the dialog closes on failure too, and the empty
            // background reflects whatever mLists holds, which is still the previous list after a
            // failed response.
            DialogUtil.cancelProgressDialog();
            showListEmptyBg(mLists);
            return false;
        }
    };

}
