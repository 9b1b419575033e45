/*
 * Hosts three paged tabs of home-page job or talent entries and fills each tab's
 * BaseModelFragment; the integer "type" extra chooses which kind is shown. onCreate reads the type
 * and starts one HomeAdLogic.searchHomePage request per tab, all under one shared progress dialog.
 * Each callback appends its list to the fragment at index tab minus one. Load-more taps come back
 * through requestMore, which advances that tab's own page counter and requests the next page
 * through the same callback path.
 */
package com.bradanex.android.activity.home.model;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bradanex.android.R;
import com.bradanex.android.activity.LoginCompanySelectActivity;
import com.bradanex.android.activity.home.model.fragment.BaseModelFragment;
import com.bradanex.android.activity.homebusiness.BussinessJobSeacherActivity;
import com.bradanex.android.activity.homebusiness.IndexJobSeacherActivity;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.HomePageBaseBean;
import com.bradanex.android.common.data.NewHomePageJson;
import com.bradanex.android.common.logic.HomeAdLogic;
import com.bradanex.android.common.util.DialogUtil;

import java.util.ArrayList;

public class JobRequestActivity extends BaseModelActivity {
    private int mCurrentTab = 0;
    /**
     * Next page for each tab, each starting at 1. requestMore pre-increments, so the first
     * load-more asks for page 2.
     */
    private int allPageNum = 1, newPageNum = 1, hostPageNum = 1;
    /**
     * Value of the "type" extra, or -1 when the intent lacks it. 2 selects the job texts, the
     * hidden edit button and the job search; any other value selects the talent variant.
     */
    private int mType;
    /**
     * Counts finished requests whatever their result code. The dialog closes once three have
     * arrived, and since the count is not reset, every later load-more response also closes it.
     */
    int loadThreadCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads the type before super.onCreate, so mType is already set if the base setup calls
        // getFragmentType or setCommonText.
        getConfig();
        super.onCreate(savedInstanceState);
        loadData();
        showEditBtnVisible();
    }

    private void showEditBtnVisible() {
        if (mType == 2) {
            edit_layout.setVisibility(View.GONE);
        } else {
            edit_layout.setVisibility(View.VISIBLE);
        }
    }

    private void getConfig() {
        if (getIntent() != null) {
            mType = getIntent().getIntExtra("type", -1);
        }
    }

    private void loadData() {
        DialogUtil.showProgressDialog(this, "加载中……");
        // The three requests run at the same time and share one dialog; loadThreadCount closes it
        // only after all three report back.
        getAllData();
        getNewData();
        getHostData();
    }

    private void getAllData() {
        getData(1, allPageNum);
    }

    private void getNewData() {
        getData(2, newPageNum);
    }

    private void getHostData() {
        getData(3, hostPageNum);
    }

    /**
     * tab is 1, 2 or 3 and maps to fragment index tab - 1, so tab 3 fills the third fragment.
     */
    private void getData(final int tab, int PageNum) {
        HomeAdLogic.searchHomePage(JobRequestActivity.this, mType, tab,
                PageNum, new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        // Only code 0 carries data. -11, -1 and any other code skip to the counter
                        // without touching the lists.
                        switch (msg.what) {
                            case 0:
                                NewHomePageJson obj = (NewHomePageJson) msg.obj;
                                ArrayList<HomePageBaseBean> list = obj.list;
                                if (list != null) {
                                    setData(list, tab - 1);
                                }
                                break;
                            case -11:
                            case -1:
                                break;
                        }
                        loadThreadCount++;
                        if (loadThreadCount >= 3) {
                            DialogUtil.cancelProgressDialog();
                        }
                        return false;
                    }
                });
    }

    /**
     * Casts the page adapter's item to BaseModelFragment. A null list never reaches here; an empty
     * one makes the fragment report the end of the data.
     */
    private void setData(ArrayList<HomePageBaseBean> list, int index) {
        BaseModelFragment cardSelectFragment = (BaseModelFragment) pageAdapter
                .getItem(index);
        cardSelectFragment.setData(list);
    }

    @Override
    public void setCommonText() {
        if (mType == 2) {
            common_tv_2.setText(getString(R.string.latest_job));
            common_tv_3.setText(getString(R.string.popular_job));
        } else {
            common_tv_2.setText(getString(R.string.latest_talent));
            common_tv_3.setText(getString(R.string.popular_talent));
        }
    }

    @Override
    public void switchPageSelected(int index) {
        mCurrentTab = index;
    }

    @Override
    public void intent2Serach() {
        Intent intent = new Intent();
        // Type 2 opens the job search; every other type opens the business search and passes it
        // type 3.
        if (mType == 2) {
            //职位搜索模块
            intent.setClass(JobRequestActivity.this,
                    IndexJobSeacherActivity.class);
            startActivity(intent);
        } else {
            //发布搜索模块
            intent.setClass(JobRequestActivity.this,
                    BussinessJobSeacherActivity.class);
            intent.putExtra("type", 3);
            startActivity(intent);
        }

    }


    @Override
    public int getFragmentType() {
        return mType;
    }

    @Override
    public void setSearchHint() {
        search_title.setHint("输入行业、职位找人才");
        edit_iv.setImageResource(R.mipmap.job_card_icon);
    }

    @Override
    public void intent2Edit() {
        Intent intent = new Intent();
        intent.putExtra("type", 5);
        BaseActivity.start(JobRequestActivity.this,
                intent, LoginCompanySelectActivity.class);
    }

    @Override
    public void requestMore(int tabIndex) {
        // Converts the fragment's zero-based tabIndex to the 1-based tab that getData expects. For
        // example, tabIndex 1 raises newPageNum from 1 to 2 and requests tab 2, page 2. Any index
        // above 1 uses the third counter.
        int index = tabIndex + 1;
        int page;
        if (tabIndex == 0) {
            page = ++allPageNum;
        } else if (tabIndex == 1) {
            page = ++newPageNum;
        } else {
            page = ++hostPageNum;
        }
        requestLoadMore(index, page);
    }

    /**
     * 加载更多
     */
    private void requestLoadMore(int type, int pageNum) {
        DialogUtil.showProgressDialog(this, "加载中……");
        getData(type, pageNum);
    }


}
