/*
 * Loads three tabs of list data (all, latest, popular) through HomeAdLogic.searchHomePage with
 * category 3. Each result list goes to the pageAdapter fragment at index type - 1. onCreate fires
 * all three requests at once behind one progress dialog, which closes once three callbacks have
 * been counted. requestMore takes a tab index from 0 to 2, advances that tab's page counter and
 * fetches the next page the same way.
 */
package com.bradanex.android.activity.home.model;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.bradanex.android.R;
import com.bradanex.android.activity.LoginCompanySelectActivity;
import com.bradanex.android.activity.home.model.fragment.BaseModelFragment;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.HomePageBaseBean;
import com.bradanex.android.common.data.NewHomePageJson;
import com.bradanex.android.common.logic.HomeAdLogic;
import com.bradanex.android.common.util.DialogUtil;

import java.util.ArrayList;

/**
 *  商会页面
 */
public class ChamberofCommerceActivity extends BaseModelActivity{
    private int mCurrentTab = 0;

    /**
     * Next page to request for each tab; each starts at 1 and is only ever increased.
     */
    private int allPageNum = 1;
    private int newPageNum = 1;
    private int hostPageNum = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取首页数据
        loadData();
    }

    private void loadData(){
        DialogUtil.showProgressDialog(ChamberofCommerceActivity.this, "加载中……");
        getAllData();
        getNewData();
        getHostData();
    }

    //加载所有页面数据
    private void getAllData(){
        getData(1, allPageNum);
    }

    //加载最新页面数据
    private void getNewData(){
        getData(2, newPageNum);
    }

    //加载最热页面数据
    private void getHostData(){
        getData(3, hostPageNum);
    }

    /**
     * Counts every callback, successful or not. It is never reset, so after the first three
     * responses each later load-more response also cancels the dialog.
     */
    int loadThreadCount = 0;
    /**
     * 获取数据
     * @param type tab类型 : 1 : 所有  2:最新   3:最热
     * @param pageNum 页数
     */
    private void getData(final int type, int pageNum){
        HomeAdLogic.searchHomePage(this, 3, type, pageNum, new Handler.Callback(){

            @Override
            public boolean handleMessage(Message msg) {
                switch(msg.what){
                    // Only what 0 is read as a NewHomePageJson; any other value falls through to
                    // the counter. A null list leaves the tab unchanged, and request type 1 to 3
                    // becomes fragment index 0 to 2.
                    case 0:
                        NewHomePageJson homePageJson = (NewHomePageJson)msg.obj;
                        final ArrayList<HomePageBaseBean> list = homePageJson.list;
                        if(list != null) {
                            setData(list, type - 1);
                        }
                        break;
                    default:
                        break;
                }
                loadThreadCount ++;
                if(loadThreadCount >= 3) {
                    DialogUtil.cancelProgressDialog();
                }
                return false;
            }
        });
    }

    private void setData(final ArrayList<HomePageBaseBean> list , int index){
        BaseModelFragment fragment = (BaseModelFragment)pageAdapter.getItem(index);
        fragment.setData(list);
    }

    @Override
    public void setCommonText() {
        common_tv_2.setText(getString(R.string.latest_cc));
        common_tv_3.setText(getString(R.string.popular_cc));
    }

    @Override
    public void switchPageSelected(int index) {
        mCurrentTab = index;
    }

    @Override
    public void intent2Serach() {
        Intent intent = new Intent();
        intent.putExtra("type", 1);
        BaseActivity.start(this, intent, ChamberCSeacherActivity.class);
    }

    @Override
    public int getFragmentType() {
        // Returns 3, the same category this activity passes to searchHomePage.
        return 3;
    }

    @Override
    public void setSearchHint() {
        search_title.setHint("输入商会名称");
        edit_iv.setImageResource(R.mipmap.chamberc_icon);
    }

    @Override
    public void intent2Edit() {
        Intent intent = new Intent();
        intent.putExtra("type", 3);
        BaseActivity.start(this, intent, LoginCompanySelectActivity.class);
    }

    @Override
    public void requestMore(int type) {
        // Tab index and request type differ by one. For example, requestMore(1) raises newPageNum
        // from 1 to 2 and calls getData(2, 2), whose list lands in fragment index 1. Any type
        // other than 0 or 1 advances hostPageNum. The counter stays advanced whatever the
        // response.
        int tmp_type = type + 1;
        int pageNum ;
        if(type == 0){
            allPageNum ++;
            pageNum = allPageNum;
        }else if(type == 1){
            newPageNum ++;
            pageNum = newPageNum;
        }else{
            hostPageNum ++;
            pageNum = hostPageNum;
        }

        requestLoadMore(tmp_type,  pageNum);
    }

    private void requestLoadMore(int type, int pageNum){
        DialogUtil.showProgressDialog(ChamberofCommerceActivity.this, "加载中……");
        getData(type, pageNum);
    }

}
