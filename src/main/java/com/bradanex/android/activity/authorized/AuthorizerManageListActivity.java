/*
 * Shows the authorized editors of one company, whose key arrives as the "corp_key" intent extra,
 * and fetches them through GetAuthoEditList on every onResume and on load-more. Fetched rows go
 * into mList, which AuthorizedAdapter shares, and the header label shows the current count over
 * the allowed total. The adapter reports delete taps back through callInfo, which asks for
 * confirmation and then calls deleteData to remove the editor on the server and then from the
 * local list.
 */
package com.bradanex.android.activity.authorized;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.adapter.AuthorizedAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.AuthorizationBean;
import com.bradanex.android.common.logic.authoedit.DelAuthoEdit;
import com.bradanex.android.common.logic.authoedit.GetAuthoEditList;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.SharedPreferencesUtils;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.interf.ICallback;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description : 授权编辑人管理
 */
public class AuthorizerManageListActivity extends BaseActivity implements ICallback {

    /**
     * Backing list handed to AuthorizedAdapter in initObj; it is cleared and refilled in place,
     * never replaced, so the adapter always sees the same instance.
     */
    private List<AuthorizationBean> mList;
    private AuthorizedAdapter mAdapter;
    private TextView text_add, text_count, text_add_count;
    /**
     * Request callbacks post REFRESH_COMPLETE here to stop the pull-to-refresh spinner once a load
     * returns.
     */
    private Handler mHandler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case REFRESH_COMPLETE://加载完成
                    l_swipe_ly.setRefreshing(false);
                    break;
            }
        };
    };
    /**
     * Number of editor slots the company may use, taken from arg1 of a successful list response;
     * it stays 0 until then, so the add button shows a prompt instead of opening the add screen.
     */
    private int totalCount = 0;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_authorized);
        // initObj must run first because initView passes mAdapter to setAdapter, and mAdapter
        // would still be null otherwise.
        initObj();
        initView();
        initData();
    }

    private void initView() {
        empty_layout = (LinearLayout) findViewById(R.id.empty_layout);
        empty_iv = (ImageView) findViewById(R.id.empty_iv);
        enterprise_empty_iv = (ImageView) findViewById(R.id.enterprise_empty_iv);
        empty_tv = (TextView) findViewById(R.id.empty_tv);
        back_iv = (ImageView) findViewById(R.id.back_iv);
        share_iv = (ImageView) findViewById(R.id.share_iv);
        delete_iv = (ImageView) findViewById(R.id.delete_iv);
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv);
        save_tv = (TextView) findViewById(R.id.save_tv);
        save_tv.setOnClickListener(this);
        text_name = (TextView) findViewById(R.id.text_top_name);
        m_line = (TextView) findViewById(R.id.m_line);

        m_listview = (ListView) findViewById(R.id.m_listview);
        l_swipe_ly = (SwipeRefreshLayout) findViewById(R.id.l_swipe_ly);
        l_swipe_ly.setColorScheme(R.color.refresh_blue_color,
                R.color.refresh_green_color, R.color.refresh_orange_color,
                R.color.refresh_red_color);
        l_swipe_ly.setOnRefreshListener(this);
        footView = getLayoutInflater().inflate(R.layout.common_foot, null);
        click_more_layout = (LinearLayout)footView.findViewById(R.id.click_more_layout);
        title_tv.setText("授权编辑人管理");
        text_add = (TextView) findViewById(R.id.text_add);
        text_add.setOnClickListener(this);
        View headView = LayoutInflater.from(this).inflate(R.layout.authorizer_manage_heard, null);
        text_count = (TextView) headView.findViewById(R.id.text_count);
        text_count.setText("授权编辑人（0/0）");
        text_add_count = (TextView) headView.findViewById(R.id.text_add_count);
        text_add_count.setOnClickListener(this);
        m_listview.addHeaderView(headView);
        m_listview.setAdapter(mAdapter);
    }

    private void initObj() {
        mList = new ArrayList<AuthorizationBean>();
        mAdapter = new AuthorizedAdapter(this, mList,this);
    }

    private void initData() {
        String corpName = getIntent().getStringExtra("corp_name");
        if (!StringUtils.isEmpty(corpName)) {
            text_name.setVisibility(View.VISIBLE);
            text_name.setText(corpName);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        String id = getIntent().getStringExtra("corp_key");
        // Reloads on every return to the foreground, so changes made in the add or detail screens
        // appear without a result callback.
        getListData(id,false);
    }

    @Override
    public void onClick(View v) {
        // Reuses the launching intent, so its extras, including corp_key and corp_name, are
        // forwarded to whichever screen is opened below.
        Intent intent  = getIntent();
        switch (v.getId()) {
        case R.id.text_add://添加
            // Example: with totalCount 5, three rows open AuthorizedAddActivity and five rows show
            // the upper-limit toast; with totalCount 0 only the prompt toast appears.
            if (totalCount > 0) {//添加之前先判断是否开通授权编辑人
                if (mList != null) {
                    if (mList.size() < totalCount) {
                        intent.setClass(this, AuthorizedAddActivity.class);
                        startActivity(intent);
                    } else {
                        ToastUtil.show(this,"授权编辑人已到上限，请扩展数量!");
                    }
                }
            } else {
                ToastUtil.show(this,"请添加授权编辑人!");
            }
            break;
        case R.id.back_layout:
            finish();
            break;
        case R.id.text_add_count://添加授权编辑人
            // The preference defaults to true, so the description screen opens until the flag is
            // stored as false.
            if(SharedPreferencesUtils.getBoolean(this, "authorized_first_in", true)){
                intent.setClass(this, AuthorizedDescriptActivity.class);
            }else{
                intent.setClass(this, AuthorizedDetailActivity.class);
            }
            startActivity(intent);
            break;
        default:
            break;
        }
    }

    /**
     * position must index mList, because on success that entry is removed locally instead of the
     * list being fetched again.
     */
    private void deleteData(final int position, String userKey) {
        showProgressDialog();
        new DelAuthoEdit().request(this, new String[]{userKey}, new Handler.Callback() {
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        mList.remove(position);
                        mAdapter.notifyDataSetChanged();
                        // The counter uses the local size after removal, e.g. 3/5 becomes 2/5, not
                        // a count returned by the server.
                        text_count.setText("授权编辑人（" + mList.size() + "/" + totalCount + "）");
                        break;
                    case -1:
                        if (msg != null) {
                            String message = (String)msg.obj;
                            if (!StringUtils.isEmpty(message)) {
                                ToastUtil.show(AuthorizerManageListActivity.this, message);
                            }
                        }
                        break;
                }
                // Runs after both success and failure, so the progress dialog opened at the start
                // is closed either way.
                cancleProgressDialog();
                return false;
            }
        });
    }

    /**
     * isLoadMore only decides whether the progress dialog is shown; the same corpKey is sent
     * either way and the result replaces the rows rather than appending.
     */
    private void getListData(String corpKey, final boolean isLoadMore){
        if(!isLoadMore){
            showProgressDialog();
        }
        new GetAuthoEditList().request(this, new String[]{corpKey}, new Handler.Callback(){
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        List<AuthorizationBean> list = (List<AuthorizationBean>)msg.obj;
                        // arg1 carries the allowed total and arg2 the current count reported with
                        // the list; both feed the header label.
                        totalCount = msg.arg1;
                        int mCurrentCount = msg.arg2;
                        // Rows are replaced only when the response holds at least one entry; the
                        // header label below is updated either way.
                        if (null != list && list.size() > 0) {
                            mList.clear();
                            mList.addAll(list);
                            mAdapter.notifyDataSetChanged();
                        }
                        text_count.setText("授权编辑人（" + mCurrentCount + "/" + totalCount + "）");
                        break;
                    case -1:
                        if (msg != null) {
                            String message = (String)msg.obj;
                            if (!StringUtils.isEmpty(message)) {
                                ToastUtil.show(AuthorizerManageListActivity.this, message);
                            }
                        }
                        break;
                }
                // Sent on every outcome, so the spinner stops once the request returns.
                mHandler.sendEmptyMessage(REFRESH_COMPLETE);
                if(!isLoadMore){
                    cancleProgressDialog();
                }
                return false;
            }
        });
    }

    /**
     * 列表删除回调
     */
    @Override
    public void callInfo(final int position, final String userKey) {
        //弹出自定义对话框，点了确定就执行删除
        DialogUtil.showDialog(AuthorizerManageListActivity.this, "确定要删除该授权编辑人吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion starts only from the dialog's confirm button; the dialog is dismissed
                // right after the request is sent, not when it finishes.
                deleteData(position, userKey);
                DialogUtil.cancleDialog();
            }
        });
    }

    @Override
    public void loadMore() {
        // Issues the same request as onResume with isLoadMore true, reloading the whole list
        // without a progress dialog.
        String operId = getIntent().getStringExtra("corp_key");
        getListData(operId,true);
    }

}
