/*
 * Lets the user choose a default company from their company list and returns the choice to the
 * caller. The list is reloaded in onResume, so it is fetched when the screen first appears and
 * again each time the user comes back, for example after adding a company. Tapping a row sends a
 * set-default request, and only on success does the screen return the name, key and optional idx
 * with result code 1000 and then finish. The add button, the right header area and the empty
 * layout all open the company search screen.
 */
package com.bradanex.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.bradanex.android.R;
import com.bradanex.android.activity.menu.card.Search4CompanyActivity;
import com.bradanex.android.adapter.IndexMyCorpsManageAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.CorpCardBean;
import com.bradanex.android.common.logic.MyCorpListTask;
import com.bradanex.android.common.logic.SetDefaultCorpRequest;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换公司页面
 */
public class IndexPersonCompanySelectActivity extends BaseActivity {

    private List<CorpCardBean> mList;
    private IndexMyCorpsManageAdapter mAdapter;
    /**
     * Request code used when opening the search screen; the result itself is not read here, since
     * the list is refreshed in onResume anyway.
     */
    private static final int REQUEST_CODE = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initLayout());
        initObj();
        initView();
    }

    private void initObj(){
        // The adapter wraps this same list instance, so later clear and addAll calls followed by
        // notifyDataSetChanged update the rows.
        mList = new ArrayList<>();
        mAdapter = new IndexMyCorpsManageAdapter(this,mList);
    }

    private void initView(){
        back_layout.setOnClickListener(this);
        title_tv.setText("我的公司");
        save_tv.setText("新增");
        save_tv.setOnClickListener(this);
        // The whole right header area is made clickable too, along with the text inside it.
        save_layout = (RelativeLayout) findViewById(R.id.layout_right);
        save_layout.setOnClickListener(this);
        // Makes the empty-state layout open the add-company screen as well.
        empty_layout.setOnClickListener(this);
        m_line.setVisibility(View.GONE);
        m_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CorpCardBean bean = mList.get(position);
                // Rows with no bean or an empty corp key are ignored, so no request is sent for
                // them.
                if (bean == null || StringUtils.isEmpty(bean.getCorpKey())){
                    return;
                }
                setDefaultCorp(bean);
            }
        });

        click_more_layout.setOnClickListener(this);
        m_listview.setAdapter(mAdapter);
    }

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case REFRESH_COMPLETE:
                    stop_refresh();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void loadMore() {
        // Sends the stop message at once; pulling to refresh does not reload the list.
        mHandler.sendEmptyMessage(REFRESH_COMPLETE);
    }

    void stop_refresh(){
        // setRefreshing is posted to the layout's queue, so it runs on the UI thread after work
        // that is already queued.
        l_swipe_ly.post(new Runnable() {
            @Override
            public void run() {
                l_swipe_ly.setRefreshing(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_layout:
                finish();
                break;
            case R.id.save_tv:
            case R.id.layout_right:
            case R.id.empty_layout:
                //新增公司
                Intent intent = new Intent(this, Search4CompanyActivity.class);
                // Passes the flag isAddByIndex with the value 2 to the search screen.
                intent.putExtra("isAddByIndex",2);
                startActivityForResult(intent, REQUEST_CODE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate on the first show and again on each return, so the list is fetched
        // every time the screen becomes visible.
        initData();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initData(){
        showProgressDialog();
        MyCorpListTask task = new MyCorpListTask();
        task.request(this, null, new Handler.Callback() {
            @SuppressWarnings("unchecked")
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what){
                    case 0:
                        // A null list leaves the current rows as they are; a non-null one replaces
                        // them, and an empty one also shows the add-company prompt.
                        List<CorpCardBean> corpCardBeansList = (List<CorpCardBean>) msg.obj;
                        if (corpCardBeansList != null) {
                            mList.clear();
                            mList.addAll(corpCardBeansList);
                            mAdapter.notifyDataSetChanged();
                            if (mList.size() <= 0){
                                showEmptyLayout(R.mipmap.morenxinzeng,"去添加企业");
                            }
                        }
                        break;
                    case -1:
                        showEmptyLayout(R.mipmap.morenxinzeng,"去添加企业");
                        break;
                    default:
                        break;
                }
                // The progress dialog is closed on every path, including unknown message codes.
                cancleProgressDialog();
                return false;
            }
        });
    }

    /**
     * 请求网络，设置首选企业
     */
    private void setDefaultCorp(final CorpCardBean corpCard){
        showProgressDialog();
        SetDefaultCorpRequest request = new SetDefaultCorpRequest();
        // The request is sent with a single parameter: the chosen company's key.
        String[] params = new String[]{corpCard.getCorpKey()};
        request.request(this, params, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what){
                    case 0:
                        //返回企业名称和企业key
                        setResultData(corpCard.getCorpName(), corpCard.getCorpKey(), corpCard.getIdx());
                        break;
                    case -1:
                        ToastUtil.showToast((Context) IndexPersonCompanySelectActivity.this,"设置默认公司失败！");
                        break;
                    default:
                        break;
                }
                cancleProgressDialog();
                return false;
            }
        });
    }



    /**
     * idx is added only when it is non-empty, so the caller will find that extra missing
     * otherwise; result code 1000 is fixed and finish follows at once.
     */
    private void setResultData(String corpName, String corpKey, String idx){
        Intent intent = new Intent();
        intent.putExtra("corp_name", corpName);
        intent.putExtra("corp_key", corpKey);
        if (!StringUtils.isEmpty(idx)) {
            intent.putExtra("idx", idx);
        }
        setResult(1000, intent);
        finish();
    }
}
