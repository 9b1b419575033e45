/*
 * Shows a list of qualification certificates that the caller passes in the intent, and opens a
 * detail screen when a row is tapped. onCreate builds the views, then loadData copies the
 * serialized list into mLists, which is the list the adapter wraps, and refreshes it. Tapping the
 * load-more area loads nothing; it only stops the swipe-refresh indicator two seconds later
 * through mHandler. The callback field handles a response message of kind 111 by rebinding the
 * adapter, and every message it receives ends with the empty background being updated and the
 * progress dialog being closed.
 */
package com.bradanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.bradanex.android.R;
import com.bradanex.android.adapter.QualificationsListAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.QualificationsBean;
import com.bradanex.android.common.ShareContentCustomizer;
import com.bradanex.android.common.data.QualificationsMoreJson;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class QualificationsListActivity extends BaseActivity {
    private static final String TAG = QualificationsListActivity.class.getName();
    private QualificationsListAdapter m_Adapter = null;
    private String cert_kind; //资质分类
    /**
     * The adapter is built on this list. Rows are added to it in place, so the adapter sees them
     * without being rebuilt.
     */
    private List<QualificationsBean> mLists = null;
    Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 111:
                    QualificationsMoreJson qualificationsMoreJson = (QualificationsMoreJson) message.obj;
                    // Only a code of "200" counts as success. Any other code shows the server's
                    // message as a toast.
                    if (qualificationsMoreJson.code.equals("200")) {
                        LogWrapper.e(TAG, "请求数据解析返回成功");
                        if (qualificationsMoreJson.qualificationListList != null && qualificationsMoreJson.qualificationListList.size() != 0) {

                            // Binds a fresh adapter over mLists. It also keeps the response uuid,
                            // which the share action later passes to ShareContentCustomizer.
                            m_Adapter = new QualificationsListAdapter(QualificationsListActivity.this, mLists);
                            m_listview.setAdapter(m_Adapter);
                            uuid = qualificationsMoreJson.uuid;
                            m_Adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showToast(QualificationsListActivity.this, "暂无资质证书信息");
                        }
                    } else {
                        ToastUtil.showToast(QualificationsListActivity.this, qualificationsMoreJson.message);
                        LogWrapper.e(TAG, "请求数据解析返回失败");
                    }
                    break;

            }
            // Runs for every message, whatever its kind or outcome, so the empty background
            // matches mLists and the progress dialog is closed.
            showListEmptyBg(mLists);
            DialogUtil.cancelProgressDialog();
            return false;
        }
    };
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_COMPLETE:
                    // Ends the swipe-refresh animation. Nothing else is loaded here.
                    l_swipe_ly.setRefreshing(false);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initLayout());
        initView();
        loadData();
    }

    void initView() {
        back_iv.setOnClickListener(this);
        share_iv.setImageResource(R.mipmap.fenxiang);
        share_iv.setOnClickListener(this);
        // The share button is given its icon and listener but starts hidden.
        share_iv.setVisibility(View.GONE);

        back_layout.setOnClickListener(this);
        title_tv.setText("资质证书");
        mLists = new ArrayList<>();
        m_Adapter = new QualificationsListAdapter(this, mLists);
        m_listview.setAdapter(m_Adapter);
        // The whole list arrives with the intent, so no load-more footer is shown.
        m_listview.removeFooterView(footView);
        m_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(QualificationsListActivity.this, QualificationsDetailActivity.class);
                // position indexes mLists directly, because the adapter wraps that same list. Both
                // extras come from the tapped bean.
                i.putExtra("idx", mLists.get(position).getIdx());
                i.putExtra("corp_key", mLists.get(position).getCorp_Key());
                startActivity(i);


            }
        });
        click_more_layout.setOnClickListener(this);
    }

    void readIntentParams() {
        idx = getIntent().getStringExtra("idx");
        cert_kind = getIntent().getStringExtra("cert_kind");
        corp_key = getIntent().getStringExtra("corp_key");
    }

    void loadData() {
        // Requires the launching intent to carry a serialized list under "QualificationsList". If
        // the intent has no extras or the list is null, this line or addAll throws.
        List<QualificationsBean> list = (ArrayList<QualificationsBean>) getIntent().getExtras().getSerializable("QualificationsList");
        mLists.addAll(list);
        // The refresh is posted to the current thread's looper, so it runs after onCreate has
        // returned.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                m_Adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
            case R.id.back_layout:
                finish();
                break;
            case R.id.share_iv:
                String share_content = "查询工商注册、对外投资、企业年报、法院判决等，便于您多视角透视、了解企业并有效决策。";
                String share_title = "易企查——随时更新的企业微官网";
                String url = "http://m3.company.example/";
                // Both share links are built from the same base URL. corp_key and the uuid stored
                // by the callback are passed to the customizer.
                show_share(share_title, share_content, getShareUrl(url), getShareUrl(url), false, new ShareContentCustomizer(QualificationsListActivity.this, share_content, null, corp_key, null, uuid));
                break;
            case R.id.click_more_layout:
                loadMore();
                break;
        }
    }

    @Override
    public void loadMore() {
        // After 2000 ms mHandler receives REFRESH_COMPLETE, and that only stops the swipe-refresh
        // indicator.
        mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);

    }


}
