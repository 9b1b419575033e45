/*
 * Shows the user's points: total score, rank, and two pages of entries, earned and spent, in a
 * ViewPager with a tab header and a sliding underline. initView loads the avatar from stored login
 * data, sizes the underline and wires the pager to two fragments. loadData requests the score
 * list, shows score and rank, and hands the entries to classify, which splits them by sign into
 * the two fragments. Tab clicks and page swipes both go through changeTabSelected, which recolours
 * the tabs, animates the underline and sets the pager page.
 */
package com.bradanex.android.activity.menu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradanex.android.R;
import com.bradanex.android.activity.web.MyWebViewActivity;
import com.bradanex.android.adapter.MainPageAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.CorpBrief;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.data.LoginInfoJson;
import com.bradanex.android.common.data.ScoreJson;
import com.bradanex.android.common.logic.PersonalInfoApi;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.fragment.GetIntegralFragment;
import com.bradanex.android.fragment.SpendIntegralFragment;
import com.bradanex.android.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的积分
 */
public class IntegralActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private TextView get_jf_tv;
    private TextView spend_jf_tv;
    private ImageView share_iv;
    private ImageView head_indicator;
    private RelativeLayout back_layout;
    private TextView title_tv;
    private TextView number_tv;
    private TextView jifen_tv;
    private CircleImageView my_head_iv;
    /**
     * The x position where the underline currently sits; each animation starts here, and it is
     * updated to the target tab's left afterwards.
     */
    public int currentIndicatorLeft = 0;

    private GetIntegralFragment getIntegralFragment;
    private SpendIntegralFragment spendIntegralFragment;

    /**
     * Filled by classify, which appends without clearing, so these lists accumulate across
     * responses.
     */
    private ArrayList<CorpBrief> getLists;
    private ArrayList<CorpBrief> spendLists;
    /*ViewPage*/
    private ViewPager m_viewpager = null;
    private MainPageAdapter pageAdapter = null;
    private List<Fragment> fragments = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_details);
        initView();
        loadData();
    }

    void initView() {
        getIntegralFragment = new GetIntegralFragment();
        spendIntegralFragment = new SpendIntegralFragment();
        getLists = new ArrayList<>();
        spendLists = new ArrayList<>();
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("我的积分");
        get_jf_tv = (TextView) findViewById(R.id.get_jf_tv);
        get_jf_tv.setOnClickListener(this);
        spend_jf_tv = (TextView) findViewById(R.id.spend_jf_tv);
        spend_jf_tv.setOnClickListener(this);
        share_iv = (ImageView) findViewById(R.id.share_iv);
        share_iv.setImageResource(R.mipmap.jieshiwenh);
        share_iv.setOnClickListener(this);
        number_tv = (TextView) findViewById(R.id.number_tv);
        jifen_tv = (TextView) findViewById(R.id.jifen_tv);
        head_indicator = (ImageView) findViewById(R.id.head_indicator);
        my_head_iv = (CircleImageView) findViewById(R.id.my_head_iv);
        // The avatar comes from the login data saved on the device; each level is null-checked, so
        // missing data leaves the default image.
        String loginInfo = CommonUtils.getDataInfo(IntegralActivity.this);
        if (!StringUtils.isEmpty(loginInfo)) {
            LoginInfoJson json = CommonUtils.parse(loginInfo, new LoginInfoJson());
            if (json != null) {
                if (json.personalInfo != null) {
                    if (json.personalInfo.getAvatar() != null) {
                        Glide.with(this).load(json.personalInfo.getAvatar()).into(my_head_iv);
                    }
                }
            }
        }
        // Sized before the pager is wired, so the underline has its final width before any tab
        // animation.
        initIndicator();
        m_viewpager = (ViewPager) findViewById(R.id.m_viewpager);
        fragments = new ArrayList<>();
        fragments.add(getIntegralFragment);
        fragments.add(spendIntegralFragment);
        pageAdapter = new MainPageAdapter(getSupportFragmentManager(), fragments);
        m_viewpager.setAdapter(pageAdapter);
        m_viewpager.setOnPageChangeListener(this);
    }

    private void loadData() {
        // Only what 0 is handled; score and rank are set only when present, otherwise the text
        // views keep their previous text.
        PersonalInfoApi.getScoreList(this, Constants.USER_KEY, new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        ScoreJson json = (ScoreJson) msg.obj;
                        if (json.score != null) {
                            jifen_tv.setText(json.score);
                        }
                        if (json.rank_num != null) {
                            number_tv.setText(json.rank_num);
                        }
                        classify(json.scoreInfos);

                        break;

                }
                return false;
            }
        });
    }

    /**
     * 列表分类
     */
    private void classify(List<CorpBrief> list) {
        // Each item's getNumber string is parsed as a signed amount. Positive values go to the
        // earned list; zero and negative values go to the spent list. A non-numeric value throws
        // NumberFormatException.
        for (CorpBrief bean : list) {
            if (Double.parseDouble(bean.getNumber()) > 0) {
                getLists.add(bean);
            } else {
                spendLists.add(bean);
            }
        }

        // A fragment is only updated when its category has entries, so an empty category leaves
        // that fragment untouched.
        if (getLists.size() > 0) {
            getIntegralFragment.setObjs(getLists);
            getIntegralFragment.notifityView();//刷新界面
        }
        if (spendLists.size() > 0) {
            spendIntegralFragment.setObjs(spendLists);
            spendIntegralFragment.notifityView();//刷新界面
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.get_jf_tv:
                changeTabSelected(0);
                break;
            case R.id.spend_jf_tv:
                changeTabSelected(1);
                break;
            // Opens a web page explaining how points are earned, passing its title and address as
            // extras.
            case R.id.share_iv://我如何获得积分-----点击红色问号
                Intent intent = new Intent(IntegralActivity.this, MyWebViewActivity.class);
                intent.putExtra("title", "积分详情");
                intent.putExtra("url", "http://h5.example/H5/YQC_H5/credits.html");
                startActivity(intent);
                break;
        }
    }


    /**
     * 修改指示线的宽度
     */
    public void initIndicator() {
        ViewGroup.LayoutParams lp = head_indicator.getLayoutParams();
        // The underline is one third of the screen width; on a 1080 px wide screen that is 360 px.
        lp.width = getScreenWidth() / 3;
        head_indicator.setLayoutParams(lp);
    }

    /**
     * 获取屏幕宽度
     */
    private int getScreenWidth() {
        WindowManager wm = this.getWindowManager();
        // Display.getWidth is deprecated, so the warning is suppressed for this read.
        @SuppressWarnings("deprecation")
        int width = wm.getDefaultDisplay().getWidth();
        return width;
    }


    /**
     * 指示线移动到选中项下方
     */
    public void underLineAnimation(View view) {
        // Animates from the stored position to the tab's left edge; fillAfter keeps the underline
        // drawn there, but its layout position does not change, which is why the start is tracked
        // in currentIndicatorLeft. Going from the first to the second tab on a 1080 px screen
        // might run from 0 to 540.
        TranslateAnimation animation = new TranslateAnimation(
                currentIndicatorLeft, view.getLeft(), 0, 0);
        animation.setDuration(100);
        animation.setFillAfter(true);
        head_indicator.startAnimation(animation);
        currentIndicatorLeft = view.getLeft();
    }

    /**
     * 选中状态发生变化
     *
     * @param state
     */
    void changeTabSelected(int state) {
        // The selected tab gets the dark colour and the other one grey; states other than 0 and 1
        // do nothing.
        switch (state) {
            case 0:
                get_jf_tv.setTextColor(0xFF283E53);
                spend_jf_tv.setTextColor(0xFF9AA5AE);
                underLineAnimation(get_jf_tv);
                // Changing the page fires onPageSelected, which calls back into this method with
                // the same state; that second pass animates from the already updated left, so the
                // underline stays put.
                m_viewpager.setCurrentItem(state);
                break;
            case 1:
                get_jf_tv.setTextColor(0xFF9AA5AE);
                spend_jf_tv.setTextColor(0xFF283E53);
                underLineAnimation(spend_jf_tv);
                m_viewpager.setCurrentItem(state);
                break;

        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        changeTabSelected(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
