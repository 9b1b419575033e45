/*
 * Two-tab screen showing a company's shareholders and its outward investments, each in its own
 * fragment inside a ViewPager that is kept in step with a RadioGroup. One request fetches the
 * company's investment info; its counts go into the tab labels, and its two record lists are
 * appended to lists held here and then pushed into both fragments by refreshData. Fragments can
 * also read those lists through the getters and replace the share uuid through setUUID. Unlike the
 * sibling screens, it sets its own layout and looks up the inherited views it uses itself.
 */
package com.bradanex.android.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.adapter.MyFragmentAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.CorpInvestInfo;
import com.bradanex.android.bean.CorpStockInfo;
import com.bradanex.android.bean.InvestRecord;
import com.bradanex.android.common.ShareContentCustomizer;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.InvestRecordsRequest;
import com.bradanex.android.common.logic.OperationLogger;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.ShareConstants;
import com.bradanex.android.common.util.SharedPreferencesUtils;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.TimeUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.fragment.FdiFragment;
import com.bradanex.android.fragment.PartnerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @category对外投资
 */
public class FdiActivity extends BaseActivity{

    private ViewPager viewPager;
    private List<Fragment> fragments;
    private RadioGroup radioGroup;
    private RadioButton rb0,rb1;
    private MyFragmentAdapter pageAdapter;
    private PartnerFragment mPartnerFragment;
    private FdiFragment mFdiFragment;
    /**
     * Lists owned by the activity: each success response appends to them, and the fragments are
     * handed the same instances.
     */
    private List<InvestRecord> mFdiInfoList;
    private List<CorpStockInfo> mPartnerInfoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initObj creates the fragments and lists that setData adds to the pager,
        // setListener needs the radio group and pager that setData finds, and getData runs last
        // because its callback writes into all of them.
        setContentView(R.layout.activity_fdi_layout);
        initObj();
        setData();
        setListener();
        getData();
    }

    private void initObj(){
        fragments = new ArrayList<Fragment>();
        mFdiInfoList = new ArrayList<InvestRecord>();
        mPartnerInfoList = new ArrayList<CorpStockInfo>();
        mPartnerFragment = new PartnerFragment();
        mFdiFragment = new FdiFragment();
    }

    //设置页面属性
    void setData(){
        // Looked up by hand because this screen does not go through initLayout, so the inherited
        // fields would otherwise not point at these views.
        back_layout = (RelativeLayout)findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        //添加标题信息
        title_tv = (TextView)findViewById(R.id.title_tv);
        String companyName = getIntent().getStringExtra("title");
        if (!StringUtils.isEmpty(companyName)){
            title_tv.setText(companyName);
        }
        //添加分享监听
        share_iv = (ImageView)findViewById(R.id.share_iv);
        share_iv.setVisibility(View.VISIBLE);
        share_iv.setImageResource(R.mipmap.fenxiang);
        share_iv.setOnClickListener(this);

        //Tab栏
        radioGroup = (RadioGroup) findViewById(R.id.rg);
        rb0 = (RadioButton) findViewById(R.id.rb0);
        rb1 = (RadioButton) findViewById(R.id.rb1);
        rb0.setText("股东信息");
        rb1.setText("对外投资");

        //viewPager
        viewPager = (ViewPager)findViewById(R.id.m_viewpager);
        // The order of this list fixes the page indexes: 0 is shareholders and 1 is investments,
        // matching rb0 and rb1 and the child index used in onPageSelected.
        fragments.add(mPartnerFragment);       //股东
        fragments.add(mFdiFragment);  //对外投资
        pageAdapter = new MyFragmentAdapter(getSupportFragmentManager(),fragments);
        // The offscreen limit equals the page count of two, so both fragments stay attached and
        // refreshData can update the page that is not showing.
        viewPager.setOffscreenPageLimit(pageAdapter.getCount());
        viewPager.setAdapter(pageAdapter);
    }

    //设置监听
    public void setListener(){
        // Each tab change moves the pager and then logs an operation with code 10001, the tab's
        // label, the formatted current time and a "latitude,longitude" pair read from preferences;
        // with no saved location, the pair is "0.0,0.0".
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == rb0.getId()){
                    viewPager.setCurrentItem(0);
                    //股东信息
                    OperationLogger.logOperation("10001", rb0.getText().toString(),
                            TimeUtils.formatTime(System.currentTimeMillis()), "10001",
                            SharedPreferencesUtils.getFloat(FdiActivity.this, "latitude", 0f)
                                    + "," + SharedPreferencesUtils.getFloat(FdiActivity.this, "lontitude", 0f),
                            FdiActivity.this);
                }else if(checkedId == rb1.getId()){
                    viewPager.setCurrentItem(1);
                    //对外投资
                    OperationLogger.logOperation("10001", rb1.getText().toString(),
                            TimeUtils.formatTime(System.currentTimeMillis()), "10001",
                            SharedPreferencesUtils.getFloat(FdiActivity.this, "latitude", 0f)
                                    + "," + SharedPreferencesUtils.getFloat(FdiActivity.this, "lontitude", 0f),
                            FdiActivity.this);
                }
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            // Swiping checks the radio button at the same index, which fires the checked-change
            // listener above, so a swipe also logs an operation; this relies on the group's child
            // order matching the page order.
            @Override
            public void onPageSelected(int index) {
                ((RadioButton)radioGroup.getChildAt(index)).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_layout:
                finish();
                break;
            case R.id.share_iv:
                //分享
                String title_share = getIntent().getStringExtra("title");
                String title_url_share = ShareConstants.getShareContent(2,title_share);
                // uuid here is the corp uuid from the response, unless a fragment has since
                // replaced it through setUUID.
                String url_share = getShareUrl("http://m3.sharehost.example/H5/YQC_H5/foreignInvestment.html") + uuid;
                String share_img_url = null;
                boolean showImg = false;
                ShareContentCustomizer shareContentCustomizer = new ShareContentCustomizer(this,title_url_share,share_img_url,corp_key,uuid);
                show_share(title_share, title_url_share, url_share, url_share, showImg, shareContentCustomizer);
                break;
            default:
                break;
        }
    }



    /**
     * Public so that a fragment can change the uuid used when building the share link.
     */
    public void setUUID(String uuid){
        this.uuid = uuid;
    }

    public List<InvestRecord> getFdiInfoList() {
        return mFdiInfoList;
    }

    public List<CorpStockInfo> getPartnerInfoList() {
        return mPartnerInfoList;
    }

    private void getData(){
        // Uses DialogUtil rather than the inherited progress dialog; it is closed by the matching
        // cancel call at the end of the callback.
        DialogUtil.showProgressDialog(this,"");
        InvestRecordsRequest request = new InvestRecordsRequest();
        String corpKey = getIntent().getStringExtra("corp_key");
        String userKey = Constants.USER_KEY;
        request.request(this, new String[]{corpKey,userKey}, new Handler.Callback() {
            @SuppressWarnings("unchecked")
            @Override
            public boolean handleMessage(Message msg) {
                if (null != msg){
                    switch (msg.what){
                        case 0:
                            CorpInvestInfo investInfo = null ;
                            investInfo = (CorpInvestInfo) msg.obj;
                            if (investInfo != null){
                                // Sets the share uuid from the response, replacing any value set
                                // earlier.
                                uuid = investInfo.getCorpUuid();
                                int fdiCount = investInfo.getInvestCount();
                                int partnerCount = investInfo.getPartnerCount();
                                // For example, partnerCount 3 and fdiCount 5 give the labels
                                // "股东信息(3)" and "对外投资(5)".
                                rb0.setText("股东信息("+partnerCount+")");
                                rb1.setText("对外投资("+fdiCount+")");
                                // Both lists are appended, not cleared first, and refreshData must
                                // follow so that the fragments see the new entries.
                                mFdiInfoList.addAll(investInfo.getInvestRecords());
                                mPartnerInfoList.addAll(investInfo.getPartners());
                                refreshData();
                            }else{
                                showEmptyLayout(R.mipmap.dingdanwu,"暂无信息");
                            }
                            break;
                        // A failure shows the empty layout and also a toast, unlike a null result,
                        // which shows only the empty layout.
                        case -1:
                            showEmptyLayout(R.mipmap.dingdanwu,"暂无信息");
                            ToastUtil.showToast((Context) FdiActivity.this,"获取信息失败！");
                            break;
                        default:
                            break;
                    }
                }
                DialogUtil.cancelProgressDialog();
                return false;
            }
        });
    }

    private void refreshData(){
        // Both fragments are created in initObj before any request, and each one receives the
        // activity's own list instance.
        if (mFdiFragment != null){
            mFdiFragment.refreshData(mFdiInfoList);
        }
        if (mPartnerFragment != null){
            mPartnerFragment.refreshData(mPartnerInfoList);
        }
    }
}
