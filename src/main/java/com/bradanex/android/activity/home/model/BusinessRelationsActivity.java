/*
 * Business-contacts variant of the three-tab screen. On creation it fires three requests at once,
 * type 1 to 3, each for page 1. Each response list is routed to the tab at index type - 1.
 * Load-more requests from a fragment raise that tab's own page counter and reuse the same request
 * path.
 */
package com.bradanex.android.activity.home.model;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bradanex.android.R;
import com.bradanex.android.activity.home.model.fragment.BaseModelFragment;
import com.bradanex.android.activity.homebusiness.BussinessJobSeacherActivity;
import com.bradanex.android.activity.menu.card.cardmanage.activitys.SelectCardModelActivity;
import com.bradanex.android.bean.HomePageBaseBean;
import com.bradanex.android.common.data.NewHomePageJson;
import com.bradanex.android.common.logic.HomeAdLogic;
import com.bradanex.android.common.util.DialogUtil;

import java.util.ArrayList;

/**
 * 商务关系总控制类
 */
public class BusinessRelationsActivity extends BaseModelActivity {

    private int mCurrentTab = 0;

    /**
     * One page counter per tab: tab 0 uses type 1, tab 1 uses type 2, tab 2 uses type 3.
     */
    private int allPageNum = 1;
    private int newPageNum = 1;
    private int hostPageNum = 1;
    /**
     * Counts finished callbacks of any outcome. The initial dialog closes once all three have
     * returned; since the count is never reset, each later callback closes the dialog at once.
     */
    int loadThreadCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadData();
    }

    private void loadData() {
        DialogUtil.showProgressDialog(this,"加载中……");
        getAllData();
        getNewData();
        getHostData();
    }

    private void getAllData() {
        int type = 1;
        getData(type, allPageNum);
    }

    private void getNewData() {
        int type = 2;
        getData(type, newPageNum);
    }

    private void getHostData() {
        int type = 3;
        getData(type, hostPageNum);
    }

    private void getData(final int type, int pageNum) {
        HomeAdLogic.searchHomePage(this, BUSINESS_CONTACTS, type, pageNum, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        NewHomePageJson json = (NewHomePageJson) msg.obj;
                        ArrayList<HomePageBaseBean> list = json.list;
                        if (list != null) {
                            // Types 1 to 3 map to tab positions 0 to 2, e.g. type 3 fills the hot
                            // tab.
                            setData(list, type - 1);      //取 0-2
                        }
                        break;
                }
                loadThreadCount++;
                if(loadThreadCount>=3){
                    DialogUtil.cancelProgressDialog();
                }
                return false;
            }
        });
    }

    private void setData(ArrayList<HomePageBaseBean> list, int i) {
        // Reads the fragment at tab i from the adapter, the same instance created or reused in
        // initFragmentList.
        BaseModelFragment fragement = (BaseModelFragment) pageAdapter.getItem(i);
        fragement.setData(list);
    }


    @Override
    public void setCommonText() {
        common_tv_2.setText(getString(R.string.latest_contacts));
        common_tv_3.setText(getString(R.string.popular_contacts));
    }

    @Override
    public void switchPageSelected(int tabIndex) {
        this.mCurrentTab = tabIndex;
    }

    @Override
    public void intent2Serach() {
        Intent intent = new Intent(this, BussinessJobSeacherActivity.class);
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    @Override
    public int getFragmentType() {
        return BUSINESS_CONTACTS;
    }

    @Override
    public void setSearchHint() {
        search_title.setHint("人脉在手，财富无忧");
        edit_iv.setImageResource(R.mipmap.business_card_icon);
    }

    @Override
    public void intent2Edit() {
        Intent intent = new Intent();
        intent.putExtra("singal_model", "business");
        start(BusinessRelationsActivity.this, intent, SelectCardModelActivity.class);
    }

    @Override
    public void requestMore(int tabIndex) {
        // Any index other than 0 or 1 is treated as the hot tab; the counter is raised before the
        // request, e.g. a first load-more on tab 1 asks type 2, page 2.
        int type = (tabIndex + 1);
        int pageNo;
        if(tabIndex == 0){
            allPageNum++;
            pageNo = allPageNum;
        }else if(tabIndex ==1){
            newPageNum++;
            pageNo = newPageNum;
        }else{
            hostPageNum++;
            pageNo = hostPageNum;
        }
        requestLoadMore(type,pageNo);
    }

    private void requestLoadMore(int type,int pageNo) {
        DialogUtil.showProgressDialog(this,"加载中……");
        getData(type,pageNo);
    }

}
