/*
 * Shows the details of one trademark, read from the "corp_key" and "idx" intent extras. onCreate
 * runs three steps in order. inintObj builds three empty lists and their adapters, and initView
 * binds the views and attaches those adapters. getData then sends a TrademarkTask request whose
 * callback fills the header text views through setData. The three lists are filled separately, by
 * a runnable posted from initView that appends fixed rows and refreshes each adapter. Blank fields
 * leave the layout's default text in place.
 */
package com.bradanex.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradanex.android.R;
import com.bradanex.android.adapter.OneTextAdapter;
import com.bradanex.android.adapter.ProgressAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.ValueBean;
import com.bradanex.android.bean.ProgressItem;
import com.bradanex.android.bean.TrademarkInfo;
import com.bradanex.android.common.ShareContentCustomizer;
import com.bradanex.android.common.logic.TrademarkTask;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.view.ListViewForScrollView;

import java.util.ArrayList;

/**
 * 商标信息详情
 */
public class TrademarkDetailActivity extends BaseActivity {

    /**返回按钮*/
    private RelativeLayout backLayout;
    /**标题*/
    private TextView textTitle;
    /**分享*/
    private ImageView imgShare;
    /**商标图标*/
    private ImageView imgIcon;
    /**商标名称*/
    private TextView textMarkName;
    /**商标类型*/
    private TextView textMarkType;
    /**注册号*/
    private TextView textRegistNo;
    /**状态*/
    private TextView textState;
    /**申请日*/
    private TextView textRegistDate;
    /**服务期*/
    private TextView textServiceTime;
    /**进度*/
    private TextView textProcess;
    /**项目*/
    private TextView textProgram;
    /**代理*/
    private TextView textAgency;
    /**商标流程布局*/
    private LinearLayout layoutProgress;
    /**项目布局*/
    private LinearLayout layoutProgram;
    /**代理布局*/
    private LinearLayout layoutAgency;
    /**进度列表*/
    private ListViewForScrollView mListProgress;
    /**项目列表*/
    private ListViewForScrollView mListProgram;
    /**代理列表*/
    private ListViewForScrollView mListAgency;
    /**进度列表*/
    private ProgressAdapter mProgressAdapter;
    /**进度数据列表*/
    private ArrayList<ProgressItem> mProgressDataList;

    /**项目列表*/
    private OneTextAdapter mProgramAdapter;
    /**项目数据列表*/
    private ArrayList<ValueBean> mProgramDataList;
    /**代理列表*/
    private OneTextAdapter mAgencyAdapter;
    /**代理数据列表*/
    private ArrayList<ValueBean> mAgencyDataList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trademark_detail);
        // The adapters must exist before initView, because initView attaches them to the list
        // views.
        inintObj();
        initView();
        getData();
    }

    /**
     * Each adapter keeps a reference to its list, so later appends to these lists show up after
     * notifyDataSetChanged and the lists must never be reassigned.
     */
    private void inintObj() {
        mProgressDataList = new ArrayList<ProgressItem>();
        mProgramDataList = new ArrayList<ValueBean>();
        mAgencyDataList = new ArrayList<ValueBean>();
        mProgressAdapter = new ProgressAdapter(this, mProgressDataList);
        mProgramAdapter = new OneTextAdapter(this, mProgramDataList);
        mAgencyAdapter = new OneTextAdapter(this, mAgencyDataList);
    }

    private void initView() {
        backLayout = (RelativeLayout) findViewById(R.id.back_layout);
        //title
        textTitle = (TextView) findViewById(R.id.title_tv);
        //share
        imgShare = (ImageView) findViewById(R.id.share_iv);
        // The share icon is hidden here, so the share_iv branch in onClick only runs if some other
        // code makes the icon visible again.
        imgShare.setVisibility(View.GONE);
        textTitle.setText(getString(R.string.trademark_detail));
        //icon
        imgIcon = (ImageView) findViewById(R.id.img_icon);
        //名称
        textMarkName = (TextView) findViewById(R.id.text_trademark_name);
        //类型
        textMarkType = (TextView) findViewById(R.id.text_trademark_type);
        //注册号
        textRegistNo = (TextView) findViewById(R.id.text_trademark_regist_no);
        //状态
        textState = (TextView) findViewById(R.id.text_trademark_state);
        //申请日
        textRegistDate = (TextView) findViewById(R.id.text_trademark_regist_date);
        //服务期
        textServiceTime = (TextView) findViewById(R.id.text_trademark_service_time);
        textProcess = (TextView) findViewById(R.id.text_process);
        textProgram = (TextView) findViewById(R.id.text_program);
        textAgency = (TextView) findViewById(R.id.text_agency);
        layoutProgress = (LinearLayout) findViewById(R.id.layout_progress);
        layoutProgram =  (LinearLayout) findViewById(R.id.layout_program);
        layoutAgency = (LinearLayout) findViewById(R.id.layout_agency);
        mListProgress = (ListViewForScrollView) findViewById(R.id.listview_progress);
        mListProgram = (ListViewForScrollView) findViewById(R.id.listview_program);
        mListAgency = (ListViewForScrollView) findViewById(R.id.listview_agency);

        mListProgress.setAdapter(mProgressAdapter);
        mListProgram.setAdapter(mProgramAdapter);
        mListAgency.setAdapter(mAgencyAdapter);

        backLayout.setOnClickListener(this);
        imgShare.setOnClickListener(this);

        // The Handler is bound to the main looper, so the runnable runs after onCreate returns,
        // which is after getData has already sent its request.
        new Handler().post(new Runnable() {
            public void run() {
                setTestData();
                // All three adapters are notified because setTestData appends to all three backing
                // lists.
                mProgressAdapter.notifyDataSetChanged();
                mProgramAdapter.notifyDataSetChanged();
                mAgencyAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.share_iv:
                String shareTitle = "云鉴——随时更新的企业微官网";
                String shareContent = "查询工商注册、对外投资、企业年报、法院判决等，便于您多视角透视、了解企业并有效决策。";
                // The share link and the image link come from the same base address passed through
                // getShareUrl; corp_key and uuid are inherited fields set in getData and setData.
                String shareUrl = getShareUrl("http://m3.report-host.example/");
                String https_img_url = getShareUrl("http://m3.report-host.example/");
                show_share(shareTitle, shareContent, shareUrl, https_img_url, false,
                        new ShareContentCustomizer(TrademarkDetailActivity.this, shareContent,
                                null, corp_key, null, uuid));
                break;

            default:
                break;
        }
    }

    /**假数据*/
    private void setTestData() {
        // Each loop adds five identical rows, so each list shows five entries on every call.
        for (int i = 0; i < 5; i++) {
            ProgressItem bean = new ProgressItem();
            bean.setKey("2015-02-16");
            bean.setValue("商标注册申请受理通知文书");
            mProgressDataList.add(bean);
        }

        for (int i = 0; i < 5; i++) {
            ValueBean bean = new ValueBean();
            bean.setValue("计算机软件设计（4220）");
            mProgramDataList.add(bean);
        }

        for (int i = 0; i < 5; i++) {
            ValueBean bean = new ValueBean();
            bean.setValue("北京亿邦知识产权代理有限公司");
            mAgencyDataList.add(bean);
        }
    }

    private void getData() {
        // corp_key is an inherited field and is stored before the request, so the share handler
        // can use it later.
        showProgressDialog();
        // 获取对象
        corp_key = getIntent().getStringExtra("corp_key");
        String idx = getIntent().getStringExtra("idx");
        TrademarkTask task = new TrademarkTask();
        task.request(this, new String[] {
                corp_key, idx
        }, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Only what == 0 with a non-null TrademarkInfo reaches setData; any other code
                // still falls through to close the dialog.
                if (msg != null) {
                    switch (msg.what) {
                        // 获取数据成功
                        case 0:
                            TrademarkInfo data = (TrademarkInfo) msg.obj;
                            if (data != null) {
                                setData(data);
                            }
                            break;
                    }
                }
                // The dialog is closed for every delivered message, whether or not it succeeded,
                // so a failed load does not leave the spinner showing.
                cancleProgressDialog();
                return false;
            }
        });
    }

    private void setData(TrademarkInfo data) {
        // uuid is kept on the inherited field for later use by the share customizer.
        uuid = data.getUuid();
        //名称
        String markName = data.getTmName();
        if (!StringUtils.isEmpty(markName)) {
            textMarkName.setText(markName);
        }
        //类型
        String markType = data.getTmClass();
        if (!StringUtils.isEmpty(markType)) {
            textMarkType.setText(markType);
        }
        //注册号
        String registNo = data.getTmRegNo();
        if (!StringUtils.isEmpty(registNo)) {
            textRegistNo.setText(registNo);
        }
        //状态
        String state = data.getTmStatus();
        if (!StringUtils.isEmpty(state)) {
            textState.setText(state);
        }
        //申请日
        String registDate = data.getTmApplyDate();
        if (!StringUtils.isEmpty(registDate)) {
            textRegistDate.setText(registDate);
        }
        //服务期
        String startTime = data.getTmStart();
        String endTime = data.getTmEnd();
        // The service period is set only when both ends are non-empty; for a start of "A" and an
        // end of "B" the text becomes "A至B".
        if (!StringUtils.isEmpty(startTime) && !StringUtils.isEmpty(endTime)) {
            textServiceTime.setText(startTime + "至" + endTime);
        }
        //商标图标
        String iconUrl = data.getTmPic();
        if (!StringUtils.isEmpty(iconUrl)) {
            // Glide loads the picture into imgIcon without blocking; with an empty URL the icon
            // keeps its layout drawable.
            Glide.with(this).load(iconUrl).into(imgIcon);
        }

        //文书
        String process = data.getTmProcess();
        if (!StringUtils.isEmpty(process)) {
            textProcess.setText(process);
        }

        //项目
        String program = data.getTmItem();
        if (!StringUtils.isEmpty(program)) {
            textProgram.setText(program);
        }

        //代理
        String agency = data.getTmProxy();
        if (!StringUtils.isEmpty(agency)) {
            textAgency.setText(agency);
        }

    }

}
