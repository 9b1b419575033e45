/*
 * Shows a read-only list of a corporation's organizations grouped as 商会, 协会 and 社团, with every
 * group kept expanded. onCreate reads corp_key, creates the three child lists and builds the
 * adapter over them. It then fires one OrganizeApi.getByCorpKey request per type. Each reply
 * appends to the matching list, which is the same object placed in childData, and counts toward
 * loadCount. The adapter is notified once three replies have arrived, whether or not they
 * succeeded.
 */
package com.bradanex.android.activity.organization;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.adapter.OrganizationAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.OrganizationBean;
import com.bradanex.android.common.data.OrganizationJson;
import com.bradanex.android.common.logic.orgmember.OrganizeApi;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.view.MyExpandListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示商会/协会/社团界面
 */
public class MyOrganizationListShowActivity extends BaseActivity {
    private MyExpandListView expandableListView;
    private TextView text_top_name;
    private List<String> groupData;
    private List<ArrayList<OrganizationBean>> childData;
    private OrganizationAdapter mAdapter;
    /**
     * These three lists are the same objects put into childData, so filling them changes the data
     * handed to the adapter.
     */
    private ArrayList<OrganizationBean> shangHuiList;
    private ArrayList<OrganizationBean> xieHuiList;
    private ArrayList<OrganizationBean> sheTuanHuiList;
    /**
     * Number of replies received, failures included; refreshView runs only when it reaches exactly
     * 3.
     */
    private int loadCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_show_organization_info);
        initConfig();
        // initView must precede initDate, which puts the lists created there into childData;
        // loadData comes last so replies never find a null list.
        initView();
        initDate();
        loadData();
    }

    private void initConfig() {
        corp_key = getIntent().getStringExtra("corp_key");
    }

    /**
     * 加载所有组织信息
     */
    private void loadData() {
        loadData(1);
        loadData(2);
        loadData(3);
    }
    public void loadData(final  int type){
        OrganizeApi.getByCorpKey(MyOrganizationListShowActivity.this, type, corp_key, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Counted before msg.what is checked, so an error reply still moves the count
                // toward 3 while adding nothing.
                loadCount++;
                switch (msg.what) {
                    case 0:
                        OrganizationJson entity=((OrganizationJson)msg.obj);
                        // Any type other than 1 or 2 falls into the third list.
                        if(type==1){
                            shangHuiList.addAll(entity.listBean);
                        }else if(type==2){
                            xieHuiList.addAll(entity.listBean);
                        }else {
                            sheTuanHuiList.addAll(entity.listBean);
                        }

                        break;
                }
                LogWrapper.v("result","loadCount = "+loadCount);
                //所有组织信息加载都已经完成
                if(loadCount==3){
                    refreshView();
                }
                return false;
            }
        });
    }

    private void refreshView() {
        LogWrapper.v("result","refreshView");
        mAdapter.notifyDataSetChanged();
    }

    private void initView() {
        shangHuiList=new ArrayList<OrganizationBean>();
        xieHuiList=new ArrayList<OrganizationBean>();
        sheTuanHuiList=new ArrayList<OrganizationBean>();
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("商会/协会/社团");
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        text_top_name= (TextView) findViewById(R.id.text_top_name);
        String title=getIntent().getStringExtra("title");
        if(!StringUtils.isEmpty(title)){
            text_top_name.setText(title);
        }
        empty_layout = (LinearLayout) findViewById(R.id.empty_layout);
        empty_iv = (ImageView) findViewById(R.id.empty_iv);
        empty_tv = (TextView) findViewById(R.id.empty_tv);
        expandableListView = (MyExpandListView) findViewById(R.id.expand_listView);
    }

    private void initDate(){
        groupData = new ArrayList<String>();
        childData = new ArrayList<ArrayList<OrganizationBean>>();
        groupData.add("商会");
        groupData.add("协会");
        groupData.add("社团");
        childData.add(shangHuiList);
        childData.add(xieHuiList);
        childData.add(sheTuanHuiList);
        mAdapter = new OrganizationAdapter(this, groupData, childData);
        expandableListView.setAdapter(mAdapter);
        //全部展开
        int count = expandableListView.getCount();
        // Right after setAdapter, with every group collapsed, getCount equals the number of
        // groups, three here, so each group gets expanded.
        for (int i = 0; i < count; i++) {
            expandableListView.expandGroup(i);
        }

        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return true; //拦截分组点击，使分组保持展开
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
        }
    }

}
