/*
 * Lets the user build a list of companies through a search screen and send the current
 * supply/demand posting to the ones they tick. The keys `usr_key`, `supply_demand_key` and
 * `corp_key` come from the launching Intent. Each company picked in `Search4CompanyActivity`
 * returns through `onActivityResult` and is appended to `list`, which is handed back to the
 * adapter. The adapter calls `setCheck` and `onClickCompany`, while `corpKeyList` mirrors the
 * ticked rows and drives both the select-all label and the send request. `sendHandler` posts
 * `corpKeyList` through `SupplyDemandApi` and closes the screen on success.
 */
package com.bradanex.android.activity.homebusiness;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.DetailCompanyActivity;
import com.bradanex.android.activity.menu.card.Search4CompanyActivity;
import com.bradanex.android.adapter.AddInterCompanyAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.ItemInfo;
import com.bradanex.android.common.logic.supplydemand.SupplyDemandApi;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;

import java.util.ArrayList;

/**
 * 发供需：添加感兴趣的企业
 */

public class InterestedCompaniesActivity extends BaseActivity implements AddInterCompanyAdapter.AddInterCompanyCallback{
    /**
     * Lets `onActivityResult` recognise the reply from the company search screen.
     */
    private static final int REQUEST_CODE= 2000;

    /**
     * Keys of the ticked rows, kept in step with each ItemInfo's checked flag by `setCheck` and
     * `setMultipleChoice`. Its size compared with the adapter count decides whether the button
     * offers select-all or deselect-all.
     */
    private ArrayList<String> corpKeyList;
    private AddInterCompanyAdapter mAdapter;
    private String usr_key="";//通用用户唯一标示
    private String supply_demand_key=""; //供需谱核心key(供需谱唯一标示)
    protected RelativeLayout empty_layout;
    /**
     * Every company added so far; the whole list is passed to the adapter again after each
     * addition.
     */
    public ArrayList<ItemInfo> list;

    private ImageView choose_iv;
    private ListView mListview;
    private LinearLayout check_layout;
    private TextView checkSendBtn,choose_tv,tips_tv,addCompanyBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interested_companies_layout);
        initView();
    }

    /**
     * Reads the three keys from the Intent before anything else, because `sendHandler` later sends
     * them with the request.
     */
    private void initView() {
        usr_key = getIntent().getStringExtra("usr_key");
        supply_demand_key = getIntent().getStringExtra("supply_demand_key");
        corp_key = getIntent().getStringExtra("corp_key");
        corpKeyList = new ArrayList<>();
        list = new ArrayList<>();
        choose_iv = (ImageView) findViewById(R.id.choose_iv);
        checkSendBtn = (TextView) findViewById(R.id.check_send);
        choose_tv = (TextView) findViewById(R.id.choose_tv);
        check_layout = (LinearLayout) findViewById(R.id.check_layout);
        checkSendBtn.setOnClickListener(this);
        check_layout.setOnClickListener(this);
        mAdapter = new AddInterCompanyAdapter(this,this);
        mListview = (ListView) findViewById(R.id.inter_company_listview);
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("发供需给感兴趣的企业");
        empty_layout = (RelativeLayout) findViewById(R.id.empty_layout);
        empty_iv = (ImageView) findViewById(R.id.empty_iv);
        empty_tv = (TextView) findViewById(R.id.empty_tv);
        tips_tv = (TextView) findViewById(R.id.tips_tv_empty);
        addCompanyBtn = (TextView) findViewById(R.id.tips_tv);
        tips_tv.setOnClickListener(this);
        addCompanyBtn.setOnClickListener(this);
        mListview.setAdapter(mAdapter);
        // The adapter has no rows yet at creation, so the empty state is set up here.
        // `setEmptyView` then lets the ListView show or hide that layout by itself as rows come
        // and go.
        if(mAdapter.getCount()==0) {
            empty_layout.setVisibility(View.VISIBLE);
            empty_iv.setImageResource(R.mipmap.dingdanwu);
            empty_tv.setText("暂未添加企业");
            if(mListview!=null){
                mListview.setEmptyView(empty_layout);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the empty-state prompt and the add button open the company search.
            case R.id.tips_tv:
            case R.id.tips_tv_empty:
                //添加企业
                addCompany();
                break;
            case R.id.back_layout:
                finish();
                break;
            case R.id.check_layout:
                setMultipleChoice();
                break;
            case R.id.check_send:
               sendHandler();
                break;
            default:
                break;
        }
    }

    /**
     * 添加企业
     */
    private void addCompany() {
        Intent intent = new Intent(this, Search4CompanyActivity.class);
        // The picked company comes back in `onActivityResult` under REQUEST_CODE.
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A search closed without a result Intent adds nothing. The result code is not checked, so
        // any returned Intent under this request code adds a row.
        if (data != null) {
            switch (requestCode) {
                case REQUEST_CODE:
                    String company = data.getStringExtra("corp_name");
                    String corp_key = data.getStringExtra("corp_key");
                    String corp_name ="";
                    if(!StringUtils.isEmpty(company)){
                        // Strips `<span>` markup from the returned name, e.g. "<span>Acme</span>
                        // Ltd" becomes "Acme Ltd". A null or empty name is stored as it came.
                        corp_name=company.replaceAll("<span>","").replaceAll("</span>","");
                    }else{
                        corp_name = company;
                    }
                    ItemInfo itemInfo = new ItemInfo();
                    itemInfo.setCorp_key(corp_key);
                    itemInfo.setCorp_name(corp_name);
                    // There is no duplicate check, so picking the same company twice adds two
                    // rows.
                    list.add(itemInfo);
                    mAdapter.setItems(list);
                    // The empty layout is hidden here explicitly, in addition to the ListView's
                    // own empty-view handling.
                    if (mAdapter.getCount()>0){
                        empty_layout.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    /**
     * 设置选中或未选中
     * @param position
     */
    @Override
    public void setCheck(int position) {
        // Toggles one row and adds or removes its key so `corpKeyList` matches the checked flags.
        // The label then compares the count with the rows: with 3 rows and 2 ticked it shows "全选";
        // ticking the third gives 3 = 3 and it shows "全不选".
        ItemInfo info= (ItemInfo) mAdapter.getItem(position);
        if(info.isChecked()) {
            info.setChecked(false);
            corpKeyList.remove(info.corp_key);
        } else {
            info.setChecked(true);
            corpKeyList.add(info.corp_key);
        }
        if (corpKeyList.size()<mAdapter.getCount()){
            choose_tv.setText("全选");
            choose_iv.setImageResource(R.mipmap.circlenoco);
        }else{
            choose_tv.setText("全不选");
            choose_iv.setImageResource(R.mipmap.circleco);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 设置多选
     */
    private void setMultipleChoice(){
        // If any row is unticked, the list is cleared and every key is re-added, so already ticked
        // rows are not counted twice. Otherwise every row is unticked and the key list is emptied.
        if (corpKeyList.size()<mAdapter.getCount()){
            choose_tv.setText("全不选");
            choose_iv.setImageResource(R.mipmap.circleco);
            corpKeyList.clear();
            for (ItemInfo info: mAdapter.getItemes()) {
                info.setChecked(true);
                corpKeyList.add(info.corp_key);
            }
        }else{
            choose_tv.setText("全选");
            choose_iv.setImageResource(R.mipmap.circlenoco);
            for (ItemInfo info: mAdapter.getItemes()) {
                info.setChecked(false);
            }
            corpKeyList.clear();
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     *发送按钮的点击事件
     */
    private void sendHandler(){
        // With nothing ticked, only a toast is shown and no request is made.
        if(corpKeyList.size()==0){
            ToastUtil.showToast((Context) this,"请选择要发送的企业！");
        } else{
            DialogUtil.showProgressDialog(InterestedCompaniesActivity.this,"正在发送……");
            // Sends the posting key, user key and company key from the launching Intent together
            // with every ticked company key.
            SupplyDemandApi.pushSupplyDemand(this, supply_demand_key, usr_key, corp_key, corpKeyList,new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    // On -1 the screen stays open so the user can retry, and on 0 it closes. The
                    // progress dialog is cancelled for every message, whatever its code.
                    switch (msg.what){
                        case -1:
                            ToastUtil.showToast((Context) InterestedCompaniesActivity.this,"发送失败，请稍后重试！");
                            break;
                        case 0:
                            ToastUtil.showToast((Context) InterestedCompaniesActivity.this,"发送成功！");
                            finish();
                            break;
                    }
                    DialogUtil.cancelProgressDialog();
                }
            });
        }
    }

    /**
     * 跳转到详情页
     * @param position
     */
    @Override
    public void onClickCompany(int position) {
        // Opens the company detail page for the tapped row without changing its ticked state.
        String corp_key=((ItemInfo)mAdapter.getItem(position)).getCorp_key();
        Intent intent=new Intent();
        intent.putExtra("corp_key",corp_key);
        start(this,intent,DetailCompanyActivity.class);
    }
}
