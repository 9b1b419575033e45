/*
 * Shows the user's own cards in a selection fragment and sends the chosen one, either as a
 * business card to a card key or phone, or as a job card to one or several job posts. Intent
 * extras read in getConfig decide the mode, and the from extra picks which card types are shown.
 * Each onResume reloads the list through IndexLogic. setFragmentData then fills the fragment and
 * decides whether the bottom button sends a card or opens card creation. onClick routes through
 * setNextStep and the sendCard overloads to one of three request paths.
 */
package com.bradanex.android.activity.menu.card.cardmanage.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.homebusiness.BusinessBaseActivity;
import com.bradanex.android.activity.homebusiness.model.CardSelectFragmentTab;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.JobSearchResultInfoBean;
import com.bradanex.android.bean.MyCardBean;
import com.bradanex.android.common.logic.IndexLogic;
import com.bradanex.android.common.logic.card.CardEnterCorpRequest;
import com.bradanex.android.common.logic.detail.CardService;
import com.bradanex.android.common.logic.detail.SendJobCardRequest;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.fragment.CardSelectFragment;

import java.util.ArrayList;
import java.util.List;

public class MyCardListActivity extends com.bradanex.android.activity.homebusiness.BusinessBaseActivity{

    private RadioGroup radioGroup;
    private RadioButton rb0, rb1;
    private TextView next_step;

    private int mCurrentPosition = 0;
    private ArrayList<MyCardBean> businessCardList = new ArrayList<>();
    private ArrayList<MyCardBean> jobCardList = new ArrayList<>();
    private ArrayList<JobSearchResultInfoBean> publish_corp_keys;
    /**
     * These default to empty, but getConfig overwrites them with whatever the Intent holds, which
     * may be null. sendCard turns a null or empty phone_no or card_key back into an empty string.
     */
    private String publish_key="",from="",card_key="",phone_no="";
    /** 是否是要创建名片 */
    private boolean isIntent2CreateCard = false;
    /**
     * Values of the from extra. BUSINESS_TYPE selects business cards, and JOB_TYPE selects the
     * job-post sending paths. A missing or other value is treated as job cards for display and
     * creation, but as a business send in sendCard.
     */
    public static final String BUSINESS_TYPE = "business_type";
    public static final String JOB_TYPE = "job_type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate so they are in place if the base class invokes
        // overridden setup during its own onCreate, such as initFragmentList, which reads from.
        getConfig();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list when the user comes back from card creation
        // started by next_step.
        loadData();
    }
    private void  getConfig(){
        if(getIntent()!=null){
            publish_corp_keys= (ArrayList<JobSearchResultInfoBean>) getIntent().getExtras().getSerializable("publish_corp_keys");
            from =getIntent().getStringExtra("from");
            corp_key=getIntent().getStringExtra("corp_key");
            card_key=getIntent().getStringExtra("card_key");
            publish_key=getIntent().getStringExtra("publish_key");
            phone_no=getIntent().getStringExtra("phone");
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_my_card_list_select_layout);
    }

    @Override
    public void initBaseLayout() {
        business_base_tab_bar_2 = (LinearLayout) findViewById(R.id.business_base_tab_bar_2);
        //back
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv);
        viewPager = (ViewPager) findViewById(R.id.m_viewpager);
    }

    @Override
    public void loadData() {
        DialogUtil.showProgressDialog(MyCardListActivity.this,"加载中……");
        IndexLogic.getPersonalCardList(this, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The progress dialog is dismissed and next_step enabled for every message code,
                // not just 0. Only code 0 updates the fragment, and an empty list is passed on as
                // null.
                switch (msg.what){
                    case 0:
                        ArrayList<MyCardBean> list= (ArrayList<MyCardBean>) msg.obj;
                        if(list!=null&&list.size()>0){
                            setFragmentData(list);
                        }else{
                            setFragmentData(null);
                        }
                        break;
                }
                DialogUtil.cancelProgressDialog();
                next_step.setEnabled(true);//可以发送
                return false;
            }
        });

    }

    private void setFragmentData(ArrayList<MyCardBean> list) {
        // Reads the page at index 0; initFragmentList adds a single fragment.
        CardSelectFragment fragment = (CardSelectFragment) pageAdapter.getItem(0);
        if (null == list || list.size() == 0) {
            fragment.setData(list);
            next_step.setText("添加名片");
            isIntent2CreateCard = true;
        } else {
            businessCardList.clear();
            jobCardList.clear();
            // Cards with card_type 1 count as business and every other type as job. Example: types
            // 1, 2 and 1 with from set to BUSINESS_TYPE give two business cards, so the fragment
            // shows them and next_step becomes a send button.
            for (MyCardBean card : list) {
                if (card.getCard_type() == 1) {
                    businessCardList.add(card);
                } else {
                    jobCardList.add(card);
                }
            }
            if (!StringUtils.isEmpty(from)&&from.equals(BUSINESS_TYPE)) {//商务名片
                // When the filtered list is empty, the fragment is not given new data and the
                // button switches to card creation.
                if (businessCardList.size() == 0) {
                    next_step.setText("添加名片");
                    isIntent2CreateCard = true;
                } else {
                    fragment.setData(businessCardList);
                    next_step.setText("发送名片");
                    isIntent2CreateCard = false;
                }
            } else {//求职名片
                if (jobCardList.size() == 0) {
                    next_step.setText("添加名片");
                    isIntent2CreateCard = true;
                } else {
                    fragment.setData(jobCardList);
                    next_step.setText("发送名片");
                    isIntent2CreateCard = false;
                }
            }
        }
    }


    @Override
    public void setTabTitle() {
        rb0.setText("商务名片");
        rb1.setText("求职名片");
    }

    @Override
    public void initView() {
        title_tv.setText("请选择名片");
        delete_iv = (ImageView) findViewById(R.id.delete_iv);
        radioGroup = (RadioGroup) findViewById(R.id.rg);
        rb0 = (RadioButton) findViewById(R.id.rb0);
        rb1 = (RadioButton) findViewById(R.id.rb1);
        next_step= (TextView) findViewById(R.id.next_step);
        next_step.setOnClickListener(this);
        // Stays disabled until the first list load reports back in loadData.
        next_step.setEnabled(false);
    }

    @Override
    public void setListener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Checked radio ids map to pager pages 0 and 1.
                if (i == rb0.getId()) {
                    viewPager.setCurrentItem(0);
                } else if (i == rb1.getId()) {
                    viewPager.setCurrentItem(1);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_layout:
                finish();
                break;
            case R.id.next_step:
                // With no usable card, next_step opens SelectCardModelActivity with singal_model
                // set to business or job according to from. It then returns before any send.
                if (isIntent2CreateCard) {//检查是否需要创建新名片
                    Intent intent = new Intent();
                    if (!StringUtils.isEmpty(from)&&from.equals(BUSINESS_TYPE)) {//商务
                        intent.putExtra("singal_model", "business");
                    } else {
                        intent.putExtra("singal_model", "job");
                    }
                    BaseActivity.start(this, intent, SelectCardModelActivity.class);
                    return;
                }
                // Takes the fragment's selected card. Nothing happens if there is none, and
                // setNextStep also requires the card to be checked.
                CardSelectFragment fragment = (CardSelectFragment) pageAdapter.getItem(mCurrentPosition);
                MyCardBean model = fragment.getSelectModel();
                if (null != model) {
                    setNextStep(model);
                }
                break;
        }

    }
    private void setNextStep(MyCardBean model){
        if (model.isChecked()) {
            sendCard(model);
        } else {
            ToastUtil.show((Context) this, "请选择要发送的名片");
        }
    }
    private void sendCard(MyCardBean model){
        // In job mode, a non-empty publish_corp_keys list sends to every entry in one batch
        // request. Otherwise a single post, identified by corp_key and publish_key, receives the
        // card.
        if (!StringUtils.isEmpty(from)&&from.equals(JOB_TYPE)) {
            if(publish_corp_keys!=null&&publish_corp_keys.size()>0){
                batchSendingJobCard(model.getCard_key());
            }else{
                setJobCard(model.getCard_key());
            }
        }else{
            String card = model.getCard_key();
            // Any other mode sends a business card with type 1, passing card_key as the sender key
            // and the chosen card as the card to send.
            if(StringUtils.isEmpty(phone_no))
                phone_no="";
            if(StringUtils.isEmpty(card_key))
                card_key="";
            sendCard(card_key,phone_no,card, 1);
        }
    }
    public void sendCard(final String fromCardKey, final String phone,final String cardKey, final int type) {
        // Nothing is sent until the user confirms. The confirmation dialog is closed right after
        // the request starts, before its result arrives. Code 0 shows a toast and finishes; -1
        // shows msg.obj if present, or a default text otherwise.
        DialogUtil.showDialog(this, "您确定要发送该名片吗？",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CardService.sendCard(MyCardListActivity.this, fromCardKey, phone, cardKey,type,
                                new Handler.Callback() {
                            @Override
                            public boolean handleMessage(Message msg) {
                                switch (msg.what) {
                                    case 0:
                                        ToastUtil.show((Context) MyCardListActivity.this, "发送成功!");
                                        finish();
                                        break;
                                    case -1:
                                        String error = "发送失败!";
                                        if (msg.obj != null)
                                            error = (String) msg.obj;
                                        ToastUtil.show((Context) MyCardListActivity.this, error);
                                        break;
                                }
                                return false;
                            }
                        });
                        DialogUtil.cancleDialog();
                    }
                });
    }

    private void setJobCard(String cardKey){
        // Uses corp_key, publish_key and request type 3. On success, a true detail extra keeps the
        // screen open behind a notice dialog that finishes it; otherwise the screen finishes at
        // once. A failure shows msg.obj or a default text.
        CardEnterCorpRequest.addEnterCorp(this, corp_key, publish_key, cardKey, 3, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what){
                    case 0:
                        ToastUtil.show(MyCardListActivity.this,"发送成功，请耐心等待！");
                        //投递情况的UI更新
                        if(getIntent().getBooleanExtra("detail",false))
                            showDialogByType();
                        else{
                            finish();
                        }
                        break;
                    case -1:
                        String error = (String) msg.obj;
                        if(!StringUtils.isEmpty(error))
                            ToastUtil.show(MyCardListActivity.this, error);
                        else
                         ToastUtil.show(MyCardListActivity.this, "发送失败~~");
                        break;
                }
                return false;
            }
        });
    }
    private void batchSendingJobCard(String cardKey){
        SendJobCardRequest request = new SendJobCardRequest();
        if(publish_corp_keys!=null&&publish_corp_keys.size()>0){
            // The request body is built from publish_corp_keys and the card key, and an empty body
            // sends nothing.
            final String str = request.buildBody(publish_corp_keys,cardKey );
            showProgressDialog();
            if(!StringUtils.isEmpty(str)){
                request.request(this, new String[]{str}, new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        switch (msg.what) {
                            case 0:
                                ToastUtil.show((Context) MyCardListActivity.this, "发送成功，请耐心等待!");
                                // Result code 1000 reports the batch success to the calling
                                // activity. The progress dialog is closed for every message code.
                                setResult(1000);
                                finish();
                                break;
                            case -1:
                                ToastUtil.show((Context) MyCardListActivity.this, "发送失败！");
                                break;
                        }
                        cancleProgressDialog();
                        return false;
                    }
                });
            }
        }

    }


    private void showDialogByType(){
        // Both the dialog's button and its callback finish the activity.
        DialogUtil.showDialog2(this,"您的求职名片已发送成功，请到\"名片\"中查看发送历史，并体验更多服务。",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogUtil.cancleDialog();
                        finish();
                    }
                }, new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message message) {
                        finish();
                        return false;
                    }
                },false);
    }

    @Override
    public void initFragmentList(FragmentManager mFragmentManager, List<Fragment> mFragmentList) {
        CardSelectFragment fragment = new CardSelectFragment();
        // The single fragment gets tabIndex 1 in business mode and 3 otherwise.
        if (!StringUtils.isEmpty(from)&&from.equals(BUSINESS_TYPE)) {
            fragment.tabIndex = 1;
        } else {
            fragment.tabIndex = 3;
        }
        mFragmentList.add(fragment);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Maps the page position to a tab entry. An unknown position or a zero resId yields an
        // empty title.
        CardSelectFragmentTab tab = CardSelectFragmentTab.fromTabIndex(position);
        int resId = tab != null ? tab.resId : 0;
        return resId != 0 ? getText(resId) : "";
    }

    @Override
    public void callCorpSearch(){
    }

    @Override
    public void callSubmit(String propertyNo, String company_name) {

    }

    @Override
    public void callDescription(int order) {
        super.callDescription(order);
    }
}
