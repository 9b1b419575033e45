/*
 * Lets the user pick a profile background from a list fetched from the server and hands the choice
 * back to the caller. onCreate reads the PersonalInfo from the "obj" extra and builds an adapter
 * over an empty list. It attaches the adapter to a vertical RecyclerView, then requests the list
 * through HomeAdLogic.loadBackgroundList while a progress dialog shows. The callback refills the
 * shared mDataList in place and notifies the adapter. When the adapter reports a tapped row, that
 * item's URL becomes the object's bg_image and the object is returned with result code 306.
 */
package com.bradanex.android.activity.menu.user_info;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.PersonalInfo;
import com.bradanex.android.bean.index.AdInfo;
import com.bradanex.android.common.logic.HomeAdLogic;
import com.bradanex.android.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ModifyPersonalBgActivity extends BaseActivity implements PersonImageBgAdapter.MyOnItemClickListener {
    private RecyclerView mRecycleView;
    private List<AdInfo> mDataList;
    private PersonImageBgAdapter mAdapter;
    private PersonalInfo mainPersonalInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.modify_personal_bg);

        initObj();
        initView();
        loadBanner();
    }

    /**
     * function:数据初始化
     */
    private void initObj() {
        mainPersonalInfo = (PersonalInfo) getIntent().getSerializableExtra("obj");
        // The same list instance goes to the adapter and is later refilled in place by loadBanner
        // before the adapter is notified.
        mDataList = new ArrayList<>();
        // The activity itself is passed as the item-click listener, so row taps arrive in
        // onItemClick.
        mAdapter = new PersonImageBgAdapter(this, mDataList, this);
    }

    /**
     * function:布局初始化
     */
    private void initView() {
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);

        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("修改背景图");

        mRecycleView = (RecyclerView) findViewById(R.id.recycle_images);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mRecycleView.addItemDecoration(new DividerItemDecoration(this, 0));
        mRecycleView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
        }
    }

    /**
     * function:加载banner
     */
    private void loadBanner() {
        showProgressDialog();
        // Code 0 carries a List<AdInfo> in msg.obj; -1 leaves the current rows as they are.
        HomeAdLogic.loadBackgroundList(this, 3, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        List<AdInfo> tempList = (List<AdInfo>) msg.obj;
                        // A null list on success keeps the current rows; otherwise the list is
                        // cleared before adding, so a repeated load does not duplicate rows.
                        if (tempList != null) {
                            mDataList.clear();
                            mDataList.addAll(tempList);
                            mAdapter.notifyDataSetChanged();
                        }
                        break;
                    case -1:
                        break;
                }
                // Closes the dialog for every result code, success or failure.
                ModifyPersonalBgActivity.this.cancleProgressDialog();
                return false;
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // Negative positions are ignored and leave the screen open.
        if (position >= 0) {
            AdInfo itemObj = mDataList.get(position);
            //刷新数据
            mainPersonalInfo.setBg_image(itemObj.getUrl());

            Intent intent = new Intent();
            intent.putExtra("obj", mainPersonalInfo);
            // The whole object comes back under "obj" with result code 306, and the screen closes
            // right after the first valid tap.
            ModifyPersonalBgActivity.this.setResult(306, intent);
            ModifyPersonalBgActivity.this.finish();
        }
    }
}
