/*
 * An abstract template activity for business screens that show fragment tabs in a ViewPager.
 * onCreate runs a fixed sequence: the subclass inflates its layout, the claim status is read from
 * the launching intent, the shared header, mask and tab views are bound, the pager adapter is
 * built, and then the subclass sets the tab titles and listeners. The adapter is given this
 * activity as its GetFragmentCallback, so the subclass supplies the fragments and page titles. The
 * nested interfaces are the callbacks that list fragments use to report clicks and count changes
 * back to their host.
 */
package com.bradanex.android.activity.homebusiness;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.menu.claim.ClaimAcceptStartActivity;
import com.bradanex.android.adapter.MyFragmentAdapter;
import com.bradanex.android.base.BaseVipActivity;
import com.bradanex.android.bean.JobPosting;
import com.bradanex.android.common.util.StringUtils;

import java.util.List;

public abstract class BusinessBaseActivity extends BaseVipActivity implements
        MyFragmentAdapter.GetFragmentCallback {

    /**
     * Callbacks a list fragment invokes on its host: badge decrement for a tab, item deletion,
     * sharing, toggling the collected state, and opening a contact.
     */
    public interface FreshCollectCount {
        void freshCollectCount(int position);

        void deleteItem(List<JobPosting> list, int position);

        void share(String title, String jobIdx, String description, int type, String contact, String userKey);

        void collect(String contact, List<JobPosting> list, int position);

        void contact(String contact);
    }

    public interface UpdateUnreadCount {
        void updateUnreadCount(int tabIndex);

        void refreshCollect();

        void hideRecommendCount();
    }

    public interface SupplyDemandIfac {
        void collect(int position);

        void contact(String contact);

        void deleteItem(int position);
    }

    public ViewPager viewPager;
    public MyFragmentAdapter pageAdapter;
    /**
     * Null when the launching intent has no "claim_status" extra.
     */
    public String claimStatus;
    public LinearLayout mask_layout;

    public LinearLayout business_base_tab_bar_2;
    public LinearLayout business_base_tab_bar_3;
    public LinearLayout business_base_tab_bar_4;

    public TextView open_vip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. The layout must exist before any findViewById, so setContentView runs
        // first. Shared views are bound before initView so subclasses can use title_tv. setupPager
        // comes before setTabTitle because the titles are read from pageAdapter. setListener runs
        // last because it uses the pager and the subclass's views.
        super.onCreate(savedInstanceState);
        setContentView();
        getConfig();
        initBaseLayout();
        initView();
        setupPager();
        setTabTitle();
        setListener();
    }

    private void getConfig() {
        claimStatus = getIntent().getStringExtra("claim_status");
    }

    /**
     * The layout must contain open_vip and back_layout, or setOnClickListener fails on null.
     * Clicks on both views go to this activity's onClick.
     */
    public void initBaseLayout() {
        mask_layout = (LinearLayout) findViewById(R.id.mask_layout);
        open_vip = (TextView) findViewById(R.id.open_vip);
        open_vip.setOnClickListener(this);

        business_base_tab_bar_2 = (LinearLayout) findViewById(R.id.business_base_tab_bar_2);
        business_base_tab_bar_3 = (LinearLayout) findViewById(R.id.business_base_tab_bar_3);
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv);
        viewPager = (ViewPager) findViewById(R.id.m_viewpager);
    }

    public void setupPager() {
        pageAdapter = new MyFragmentAdapter(getSupportFragmentManager(), this);
        // The off-screen limit equals the page count, so every tab fragment stays alive while the
        // user switches tabs. With two tabs the limit is 2.
        viewPager.setOffscreenPageLimit(pageAdapter.getCount());
        viewPager.setAdapter(pageAdapter);
    }

    /**
     * Navigates only when both the key and the name are non-empty. Otherwise the call does nothing
     * and shows no message.
     */
    public void beVip(String corp_key, String corp_name) {
        Intent intent = new Intent();
        if (!StringUtils.isEmpty(corp_key) && !StringUtils.isEmpty(corp_name)) {
            intent.putExtra("company_name", corp_name);
            intent.putExtra("corp_key", corp_key);
            intent.setClass(BusinessBaseActivity.this, ClaimAcceptStartActivity.class);
            startActivity(intent);
        }
    }


    /**
     * These hooks are called by onCreate in this order: setContentView, initView, setTabTitle,
     * setListener. loadData is never called here, so each subclass decides when to load.
     */
    public abstract void setContentView();

    public abstract void initView();

    public abstract void setTabTitle();

    public abstract void setListener();

    public abstract void loadData();


}
