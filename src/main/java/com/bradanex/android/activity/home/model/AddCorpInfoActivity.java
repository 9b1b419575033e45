/*
 * Shows a paged list of newly registered companies, optionally for the city passed in the
 * launching intent. onCreate builds the views and then requests page 1. Each tap on the footer
 * raises pageNume and requests the next page. Each result is appended to mList and passed to the
 * adapter. The footer is attached only after the first page returns items.
 */
package com.bradanex.android.activity.home.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.adapter.NewAddCorpInfoAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.LabelInfo;
import com.bradanex.android.common.data.AddNewCorpInfoJson;
import com.bradanex.android.common.logic.RegCorpLogic;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;

import java.util.ArrayList;

/**
 * @describe 新添加企业名录
 */
public class AddCorpInfoActivity extends BaseActivity {


    private ListView mListview;
    private NewAddCorpInfoAdapter mAdapter;
    private ArrayList<LabelInfo> mList;
    private String city = "";
    /**
     * Page number sent with the next request. It starts at 1 and rises once per tap on the footer,
     * and it is rolled back when a load-more request fails.
     */
    private int pageNume=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_corp_info_layout);
        initView();
        loadData(true);
    }

    /**
     * isFirstLoad decides footer handling: only the first load attaches the footer, and only later
     * loads treat an empty page as the end of the list.
     */
    private void loadData(final boolean isFirstLoad) {
        DialogUtil.showProgressDialog(this,"加载中…");
        RegCorpLogic.getCorpList(this, city, pageNume,new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what){
                    case 0:
                        AddNewCorpInfoJson json = (AddNewCorpInfoJson) msg.obj;
                        ArrayList<LabelInfo> result = json.list;
                        // A null or empty list on the first load leaves the footer detached, so
                        // the user has no way to request more.
                        if (result != null && result.size() > 0) {
                            mList.addAll(result);
                            // The whole accumulated list is handed to the adapter each time, not
                            // just the new page.
                            mAdapter.setItems(mList);
                            if(isFirstLoad){
                                mListview.addFooterView(footView);
                            }
                        }else{
                            if(!isFirstLoad){
                                mListview.removeFooterView(click_more_layout);
                                ToastUtil.show((Context) AddCorpInfoActivity.this,"已全部加载！");
                            }
                        }
                        break;
                    // Only a load-more has raised the page number, so only that case rolls it
                    // back; e.g. page 2 fails, pageNume returns to 1, and the next tap asks for
                    // page 2 again.
                    case -1:
                        if(!isFirstLoad){
                            pageNume--;
                        }
                        ToastUtil.show((Context) AddCorpInfoActivity.this,"请求异常，请稍后再试！");
                        break;
                }
                // The dialog is closed for every message code, including codes not handled above.
                DialogUtil.cancelProgressDialog();
                return false;
            }
        });
    }

    private void initView() {
        mList = new ArrayList<LabelInfo>();
        city = getIntent().getStringExtra("city");
        title_tv = (TextView) findViewById(R.id.title_tv);
        if(!StringUtils.isEmpty(city)){
            title_tv.setText(city + "新注册企业名录");
        }else{
            title_tv.setText("新注册企业名录");
        }

        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);

        mListview = (ListView) findViewById(R.id.m_listview);
        // The footer is inflated here but attached by loadData, so it stays hidden until the first
        // page has returned items.
        footView=getLayoutInflater().inflate(R.layout.common_foot,null);
        click_more_layout = (LinearLayout)footView.findViewById(R.id.click_more_layout);
        click_more_layout.setOnClickListener(this);

        mAdapter = new NewAddCorpInfoAdapter(this);
        mListview.setAdapter(mAdapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.click_more_layout:
                // The page number is raised before the request, and loadData reads it when it
                // builds the request.
                pageNume++;
                loadData(false);
                break;
        }
    }
}
