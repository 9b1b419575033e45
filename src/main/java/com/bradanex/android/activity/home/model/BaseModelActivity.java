/*
 * Base screen with three swipeable tabs hosted in a ViewPager above a sliding underline indicator,
 * plus back, search and edit buttons. onCreate wires the views, lets the subclass set tab labels,
 * creates the fragment adapter, then sizes the indicator and attaches the page listener, in that
 * order. The adapter calls back into initFragmentList to obtain one BaseModelFragment per
 * BaseModelFragmentTab entry. Each fragment is registered with this activity as its LoadMore
 * listener. Subclasses supply texts, the fragment type, navigation targets and a hook that runs on
 * each page selection.
 */
package com.bradanex.android.activity.home.model;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.LoginActivity;
import com.bradanex.android.activity.home.model.fragment.BaseModelFragment;
import com.bradanex.android.adapter.MyFragmentAdapter;
import com.bradanex.android.base.BaseActivity;

import java.util.List;

public abstract class BaseModelActivity extends BaseActivity implements BaseModelFragment.LoadMore, MyFragmentAdapter.GetFragmentCallback {
    /**
     * Category codes: getFragmentType returns one of them, and it is copied into every fragment's
     * type.
     */
    public static final int SUPPLY_DEMAND = 1;
    public static final int QIU_ZHI = 2;
    public static final int CHAMBER_OF_COMMERCE = 3;
    public static final int BUSINESS_CONTACTS = 4;
    public static final int ZHAO_PIN = 5;

    public ImageView edit_iv;

    //输入搜索框
    public TextView search_title;
    public RelativeLayout edit_layout;
    //分类标题
    public TextView common_tv_1;
    public TextView common_tv_2;
    public TextView common_tv_3;
    public TextView common_tv_4;
    public ViewPager mViewPager;

    private ImageView mIndicator = null;

    public MyFragmentAdapter pageAdapter;

    private LinearLayout filter_ly;

    /**
     * Filled only by getScreenWidth; onPageScrolled reads it, so initIndicator must run before any
     * scroll.
     */
    private int mScreenWidth;

    /**
     * The order matters: views must exist before subclass hooks set text, and pageAdapter must
     * exist before initIndicator and the listener divide by its count.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_model_layout);
        initBaseLayout();
        setCommonText();
        setupPager();
        initIndicator();
        setPagerListener();
        setSearchHint();
    }

    private void initBaseLayout() {
        edit_iv = (ImageView) findViewById(R.id.edit_iv);
        search_title = (TextView) findViewById(R.id.search_title);
        search_title.setOnClickListener(this);
        mIndicator = (ImageView)findViewById(R.id.head_indicator);
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        edit_layout = (RelativeLayout) findViewById(R.id.edit_layout);
        edit_layout.setOnClickListener(this);
        common_tv_1 = (TextView) findViewById(R.id.common_tv_1);
        common_tv_2 = (TextView) findViewById(R.id.common_tv_2);
        common_tv_3 = (TextView) findViewById(R.id.common_tv_3);
        mViewPager = (ViewPager) findViewById(R.id.m_viewpager);
        common_tv_1.setOnClickListener(this);
        common_tv_2.setOnClickListener(this);
        common_tv_3.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.edit_layout:
                // Editing requires a logged-in user; otherwise the login screen opens and this
                // screen stays underneath.
                if (isLogin()) {
                    intent2Edit();
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.search_title:
                intent2Serach();
                break;
            case R.id.common_tv_1:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.common_tv_2:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.common_tv_3:
                mViewPager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

    public void setupPager() {
        pageAdapter = new MyFragmentAdapter(getSupportFragmentManager(), this);
        // setPagerListener later replaces this limit with count - 1; with three tabs that is 2,
        // which still keeps every page alive.
        mViewPager.setOffscreenPageLimit(pageAdapter.getCount());
        mViewPager.setAdapter(pageAdapter);
    }

    private void setPagerListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //position:当前第几个item,offset:item移动长度,offsetPx:item移动距离
            @Override
            public void onPageScrolled(int position, float offset, int offsetPx) {
                //滑动时，改变底部横线的位置
                LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) mIndicator.getLayoutParams();
                // The indicator slides one tab width per page, e.g. screen 1080 and 3 tabs:
                // position 1 with offsetPx 540 gives 360 + 180 = 540.
                mParams.leftMargin = mScreenWidth * position / pageAdapter.getCount()
                        + offsetPx / pageAdapter.getCount();
                mIndicator.setLayoutParams(mParams);
            }

            @Override
            public void onPageSelected(int position) {
                // The subclass hook runs first; then all labels turn gray and only the selected
                // one turns black.
                switchPageSelected(position);
                resetTextView();
                switch (position) {
                    case 0:
                        common_tv_1.setTextColor(getResources().getColor(R.color.black));
                        break;
                    case 1:
                        common_tv_2.setTextColor(getResources().getColor(R.color.black));
                        break;
                    case 2:
                        common_tv_3.setTextColor(getResources().getColor(R.color.black));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        mViewPager.setOffscreenPageLimit(pageAdapter.getCount() - 1);
    }

    public void initIndicator() {

        ViewGroup.LayoutParams mParams = mIndicator.getLayoutParams();
        // The indicator is one tab wide, e.g. 1080 / 3 = 360 px, matching the step used in
        // onPageScrolled.
        mParams.width = getScreenWidth() / pageAdapter.getCount();
        mIndicator.setLayoutParams(mParams);
    }

    private void resetTextView() {
        common_tv_1.setTextColor(getResources().getColor(R.color.gray_color));
        common_tv_2.setTextColor(getResources().getColor(R.color.gray_color));
        common_tv_3.setTextColor(getResources().getColor(R.color.gray_color));
    }

    private int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        return mScreenWidth;
    }

    @Override
    public void initFragmentList(FragmentManager fm, List<Fragment> fragmentList) {
        // Fragments the FragmentManager has already restored are reused, matched by class, so that
        // duplicates are not created after recreation. All three tabs share the BaseModelFragment
        // class, so each tab picks up the first matching instance not yet taken by an earlier tab.
        for (BaseModelFragmentTab tab : BaseModelFragmentTab.values()) {
            try {
                BaseModelFragment fragment = null;
                List<Fragment> fragments = fm.getFragments();
                if (fragments != null) {
                    for (Fragment f : fragments) {
                        if (f != null && f.getClass() == tab.clazz && !fragmentList.contains(f)) {
                            fragment = (BaseModelFragment) f;
                            break;
                        }
                    }
                }
                // Creation uses reflection, so the class needs an accessible no-argument
                // constructor; if creation fails, the trace is printed and that tab is left out of
                // fragmentList.
                if (fragment == null) {
                    fragment = (BaseModelFragment) tab.clazz.newInstance();
                }
                // Fields are set on reused and new fragments alike, so restored fragments get this
                // activity's type and listener again.
                fragment.tabIndex = tab.tabIndex;
                fragment.type = getFragmentType();
                fragmentList.add(fragment);
                fragment.setRequestListener(this);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // No titles are returned; tab labels come from the common_tv views instead.
        return null;
    }

    /**
     * Called from onCreate after the views are found and before the pager exists.
     */
    public abstract void setCommonText();

    /**
     * Called on every page selection, before label colours change.
     */
    public abstract void switchPageSelected(int tabIndex);

    public abstract int getFragmentType();

    public abstract void intent2Serach();

    public abstract void intent2Edit();

    public abstract void setSearchHint();
}
