/*
 * Lists the companies the current user follows. Each time the screen resumes, it asks
 * AttentionLogic for the list by user key, and the callback puts the result into a list shared
 * with the adapter. Tapping a row opens the company detail screen with that row's corp key. The
 * "more" control and loadMore both refetch the whole list instead of paging.
 */
package com.bradanex.android.activity.menu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.bradanex.android.R;
import com.bradanex.android.activity.DetailCompanyActivity;
import com.bradanex.android.adapter.AttendAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.LinkInfo;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.data.AttendJson;
import com.bradanex.android.common.logic.AttentionLogic;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注
 *
 */
public class AttendActivity extends BaseActivity {

    private AttendAdapter m_attendAdapter = null;
    private List<LinkInfo> mLists = null;

    private int count = 20;    //总条数
    private int current_index = 0;//当前次数 默认从0开始
    private int pageSize = 10;//数目10
    private int count_page = 0;//总页数先设置为0


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inherited list and title views must exist before initView touches them, so
        // initLayout runs first.
        setContentView(initLayout());
        initView();
    }

    private void initView() {
        back_iv.setOnClickListener(this);
        back_layout.setOnClickListener(this);
        title_tv.setText("我的关注");

        // The adapter keeps this same list instance. Later updates change it in place and then
        // call notifyDataSetChanged.
        mLists = new ArrayList<LinkInfo>();
        m_attendAdapter = new AttendAdapter(this, mLists);
        m_listview.setAdapter(m_attendAdapter);
        m_listview
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        Intent intent = new Intent(AttendActivity.this,
                                DetailCompanyActivity.class);
                        // The click position is used directly as an index into mLists, so the rows
                        // must stay in step with the list.
                        intent.putExtra("corp_key", mLists.get(position).getCorpKey());
                        startActivity(intent);

                    }
                });
        click_more_layout.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here instead of in onCreate refetches the list every time the screen comes to
        // the foreground, including on return from the detail screen.
        loadDate();
    }

    private void loadDate() {
        AttentionLogic.getAttentionList(this, Constants.USER_KEY, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // A result of 0 carries an AttendJson in msg.obj. The swipe spinner is stopped
                    // first, whatever the result holds.
                    case 0:
                        if (l_swipe_ly != null) {
                            l_swipe_ly.setRefreshing(false);
                        }
                        // Clearing before adding makes each load replace the rows rather than
                        // append to them. Two loads of 5 entries leave 5 rows, not 10.
                        mLists.clear();
                        List<LinkInfo> attendInfos = ((AttendJson) msg.obj).attendInfos;
                        if (attendInfos != null && attendInfos.size() > 0) {
                            mLists.addAll(attendInfos);
                            m_attendAdapter.notifyDataSetChanged();
                        } else {
                            // The adapter is still notified when the result is empty, so rows from
                            // an earlier load disappear before the empty layout shows.
                            m_attendAdapter.notifyDataSetChanged();
                            showEmptyLayout(R.mipmap.guanzhuwu, "暂无关注企业");
                        }
                        break;

                    // A result of -1 shows the same empty layout as an empty success.
                    case -1:
                        showEmptyLayout(R.mipmap.guanzhuwu, "暂无关注企业");
                        break;
                }

                return false;
            }
        });

    }


    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.back_iv:
            case R.id.back_layout:
                finish();
                break;
            case R.id.click_more_layout:
                loadMore();
                break;

        }
    }

    @Override
    public void loadMore() {
        // Refetches the full list rather than a next page, because loadDate always clears and
        // refills.
        loadDate();
    }
}
