/*
 * Shows a list of cities with their new-registration counts and opens a per-city detail screen.
 * onCreate builds the views and adapter first, then loadData requests the list through
 * RegCorpLogic.getCityCountList. The callback hands a non-empty result to the adapter and closes
 * the progress dialog. Tapping a row sends its city to AddCorpInfoActivity unless the row's count
 * is zero or less.
 */
package com.bradanex.android.activity.home.model;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.adapter.NewAddCorpAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.RecordInfo;
import com.bradanex.android.common.data.AddNewCorpJson;
import com.bradanex.android.common.logic.RegCorpLogic;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.ToastUtil;

import java.util.ArrayList;

public class MyHomeCorpInfoActivity extends BaseActivity {
    private ListView mListview;
    private NewAddCorpAdapter mAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_corpinfo_layout);
        initView();
        // initView must run first so that mAdapter exists when the callback fills it.
        loadData();
    }

    private void loadData() {
        DialogUtil.showProgressDialog(this, "加载中…");
        RegCorpLogic.getCityCountList(this, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Code 0 fills the list only when it has entries and otherwise keeps the previous
                // items. -1 shows an error toast, and any other code only closes the dialog.
                switch (msg.what) {
                    case 0:
                        AddNewCorpJson corpJson= (AddNewCorpJson) msg.obj;
                        ArrayList<RecordInfo> cityRecordList=corpJson.list;
                        if(cityRecordList!=null&&cityRecordList.size()>0){
                            mAdapter.setItems(cityRecordList);
                        }
                        break;
                    case -1:
                        ToastUtil.showToast((Context) MyHomeCorpInfoActivity.this, "请求异常，请稍后再试！");
                        break;
                }
                // Runs for every result code, so the dialog never stays open after a response.
                DialogUtil.cancelProgressDialog();
                return false;
            }
        });
    }

    private void initView() {
        // title_tv and back_layout are inherited fields; back taps reach onClick below.
        title_tv= (TextView) findViewById(R.id.title_tv);
        title_tv.setText("新注册用户");
        back_layout= (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        mListview= (ListView) findViewById(R.id.m_listview);
        mAdapter=new NewAddCorpAdapter(this);
        mListview.setAdapter(mAdapter);
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header is added here, so the row position maps straight to the adapter item.
                RecordInfo recordInfo=(RecordInfo) mAdapter.getItem(position);
                int totalInt=recordInfo.getRegNum();
                // A count of zero or less shows a toast instead of opening an empty detail.
                // Otherwise only the city string is passed on.
                if(totalInt<=0){
                    ToastUtil.showToast((Context) MyHomeCorpInfoActivity.this, "暂无数据！");
                }else{
                    Intent intent=new Intent();
                    String city=recordInfo.getCity();
                    intent.putExtra("city", city);
                    BaseActivity.start(MyHomeCorpInfoActivity.this, intent, AddCorpInfoActivity.class);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_layout:
                finish();
                break;
        }
    }
}
