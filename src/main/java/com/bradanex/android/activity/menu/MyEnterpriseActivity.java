/*
 * Shows two fragment pages in a ViewPager under a pair of tab labels, with an indicator image that
 * slides beneath the labels. onCreate reads the intent extras, binds the views, builds the pager
 * and then sizes the indicator, which needs the page list to be filled first. The pager callbacks
 * move the indicator and recolour the selected label, and label clicks select the page, so both
 * paths stay in sync. onResume asks each fragment to load its data, and the two loaded flags are
 * kept here for other code to read and set through their accessors.
 */
package com.bradanex.android.activity.menu;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.adapter.MyFragmentAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.fragment.MyAuthorizedCompanyFragment;
import com.bradanex.android.fragment.MyEnterpriseFragment;

import java.util.ArrayList;
import java.util.List;

public class MyEnterpriseActivity extends BaseActivity {
    private ImageView mIndicator = null;
    private TextView business_card_tv, social_crad_tv, text_line;
    private ViewPager mPageVp;
    private List<Fragment> mFragments = new ArrayList<Fragment>();
    private MyEnterpriseFragment myEnterpriseFragment;
    private MyAuthorizedCompanyFragment mAuthorizedCompanyFragment;
    /**
     * Created while the activity is built, so it posts to the main thread; it only clears the
     * refreshing state of l_swipe_ly when REFRESH_COMPLETE arrives.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_COMPLETE:
                    l_swipe_ly.setRefreshing(false);
                    break;
            }
        }
    };
    /**
     * Last page index reported by onPageSelected.
     */
    private int mCurrentIndex;
    private MyFragmentAdapter mFragmentAdapter;
    private LinearLayout layout_tab;
    /**
     * Set as a side effect of getScreenWidth(); until initIndicator() runs it is 0, so
     * onPageScrolled would place the indicator using only the swipe offset.
     */
    private int mScreenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_enterprise_layout);
        // 先初始化对象
        initObj();
        // 初始化view控件
        initView();
        initViewPage();
        // 初始化滑动view
        initIndicator();
    }

    private void initObj() {
        // Missing extras leave title and corp_key null, and initView then keeps the default title.
        if (getIntent() != null) {
            title = getIntent().getStringExtra("title");
            corp_key = getIntent().getStringExtra("corp_key");
        }
    }

    /**
     * 初始化View
     */
    void initView() {
        // share_iv, title_tv, back_layout, back_iv, save_tv and the empty_* views are inherited
        // fields filled here; only back_layout, share_iv and the two tab labels get this activity
        // as their click listener.
        share_iv = (ImageView) findViewById(R.id.share_iv);
        share_iv.setOnClickListener(this);
        mIndicator = (ImageView) findViewById(R.id.head_indicator);
        business_card_tv = (TextView) findViewById(R.id.business_card_tv);
        social_crad_tv = (TextView) findViewById(R.id.social_card_tv);
        business_card_tv.setOnClickListener(this);
        social_crad_tv.setOnClickListener(this);

        mPageVp = (ViewPager) findViewById(R.id.m_viewpager);

        title_tv = (TextView) findViewById(R.id.title_tv);
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_iv = (ImageView) findViewById(R.id.back_iv);
        save_tv = (TextView) findViewById(R.id.save_tv);
        back_layout.setOnClickListener(this);
        layout_tab = (LinearLayout) findViewById(R.id.layout_tab);
        text_line = (TextView) findViewById(R.id.text_line);
        // 空页面提示
        empty_layout = (LinearLayout) findViewById(R.id.empty_layout);// 布局
        empty_iv = (ImageView) findViewById(R.id.empty_iv);// 图片
        empty_tv = (TextView) findViewById(R.id.empty_tv);// 文字


        // 设置控件动态数据
        title_tv.setText("我的企业");
        // The fixed title is set first so it shows whenever the "title" extra is absent or empty.
        if (!StringUtils.isEmpty(title)) {
            title_tv.setText(title);
        }
    }

    /**
     * 初始化 ViewPage
     */
    private void initViewPage() {
        // 将两个fragment装入展示的容器
        // 重建时复用已恢复的fragment
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            // After a re-creation the fragment manager already holds restored instances, and
            // reusing them avoids putting a second copy of each page beside the restored one.
            if (f instanceof MyEnterpriseFragment) {
                myEnterpriseFragment = (MyEnterpriseFragment) f;
            } else if (f instanceof MyAuthorizedCompanyFragment) {
                mAuthorizedCompanyFragment = (MyAuthorizedCompanyFragment) f;
            }
        }
        if (myEnterpriseFragment == null) {
            myEnterpriseFragment = new MyEnterpriseFragment();
        }
        // List order fixes page order: the enterprise fragment is page 0 and the authorized
        // company fragment is page 1, matching the label indices in onPageSelected and onClick.
        mFragments.add(myEnterpriseFragment);
        if (mAuthorizedCompanyFragment == null) {
            mAuthorizedCompanyFragment = new MyAuthorizedCompanyFragment();
        }
        mFragments.add(mAuthorizedCompanyFragment);
        // 设置适配器
        mFragmentAdapter = new MyFragmentAdapter(getSupportFragmentManager(), mFragments);
        mPageVp.setAdapter(mFragmentAdapter);
        mPageVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // 指示条跟随滑动移动
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mIndicator.getLayoutParams();
                // The indicator moves one tab width per page plus a fraction of the swipe; with
                // mScreenWidth 1080 and two pages, position 0 with 540 offset pixels gives 0 + 270
                // = 270, and position 1 with no offset gives 540.
                params.leftMargin = position * mScreenWidth / mFragments.size() + positionOffsetPixels / mFragments.size();
                mIndicator.setLayoutParams(params);
            }

            //表示当前显示的的fragment是几号fragment
            @Override
            public void onPageSelected(int position) {
                // Both labels go grey first, so only the label of the new page ends up blue.
                resetTextView();
                switch (position) {
                    case 0:
                        business_card_tv.setTextColor(getResources().getColor(R.color.t_blue));
                        break;
                    case 1:
                        social_crad_tv.setTextColor(getResources().getColor(R.color.t_blue));
                        break;
                }
                mCurrentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {


            }
        });
        //加上这条能保证两个界面同时在后台
        mPageVp.setOffscreenPageLimit(mFragments.size() - 1);
    }


    /**
     * 设置滑动条的宽度为屏幕宽度除以Tab的个数
     */
    public void initIndicator() {
        ViewGroup.LayoutParams lp = mIndicator.getLayoutParams();
        // Must run after initViewPage, because it divides by the page count; a 1080 px screen with
        // two pages gives a 540 px indicator.
        lp.width = getScreenWidth() / mFragments.size();
        mIndicator.setLayoutParams(lp);
    }

    private void resetTextView() {
        business_card_tv.setTextColor(getResources().getColor(R.color.q_gray));
        social_crad_tv.setTextColor(getResources().getColor(R.color.q_gray));
    }


    /**
     * @return 获取屏幕的宽度px
     */
    private int getScreenWidth() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay()
                .getMetrics(outMetrics);
        // Cached because onPageScrolled reuses the width on every scroll callback.
        mScreenWidth = outMetrics.widthPixels;
        return mScreenWidth;
    }

    @Override
    public void loadMore() {
        // 加载更多
        mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.back_layout:
                finish();

                break;
            case R.id.business_card_tv:
                // 设置当前显示的fragment
                mPageVp.setCurrentItem(0);
                break;
            case R.id.social_card_tv:
                // 设置当前显示的fragment
                mPageVp.setCurrentItem(1);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the screen, so both pages reload each time; the false argument
        // is passed through to the fragments' loadData.
        if (myEnterpriseFragment != null) {
            myEnterpriseFragment.loadData(false);
        }
        if (mAuthorizedCompanyFragment != null) {
            mAuthorizedCompanyFragment.loadData(false);
        }
    }

    /**
     * Both start false and change only through the setters below.
     */
    boolean mEnterpriseIsLoaded = false;
    boolean mAuthorizedCompanyIsLoaded = false;

    public boolean ismEnterpriseIsLoaded() {
        return mEnterpriseIsLoaded;
    }

    public void setmEnterpriseIsLoaded(boolean mEnterpriseIsLoaded) {
        this.mEnterpriseIsLoaded = mEnterpriseIsLoaded;
    }

    public boolean ismAuthorizedCompanyIsLoaded() {
        return mAuthorizedCompanyIsLoaded;
    }

    public void setmAuthorizedCompanyIsLoaded(boolean mAuthorizedCompanyIsLoaded) {
        this.mAuthorizedCompanyIsLoaded = mAuthorizedCompanyIsLoaded;
    }
}
