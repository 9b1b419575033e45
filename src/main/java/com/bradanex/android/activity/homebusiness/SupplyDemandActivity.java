/*
 * Hosts four tab fragments in a view pager, built from the SupplyDemandFragmentTab constants, and
 * keeps the radio buttons and the pager on the same position. Each onResume calls loadData, which
 * fetches one list response and hands its four lists to the fragments, fills pushList, and stores
 * the two unread counts for the badges. The fragments call back into this activity to open the
 * interested-company and matching-company screens, lower an unread count, hide the recommendation
 * badge or reload everything. Search and push history are opened from the title bar.
 */
package com.bradanex.android.activity.homebusiness;

import android.content.Intent;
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
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.homebusiness.fragment.CollectSupplyFragment;
import com.bradanex.android.activity.homebusiness.fragment.SupplyDemandFragment;
import com.bradanex.android.activity.homebusiness.fragment.SystemRecommendFragment;
import com.bradanex.android.activity.homebusiness.model.SupplyDemandFragmentTab;
import com.bradanex.android.base.BaseFragment;
import com.bradanex.android.bean.SupplyDemandBean;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.data.SupplyDemandJson;
import com.bradanex.android.common.logic.supplydemand.SupplyDemandApi;
import com.bradanex.android.common.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 供需：我的供需、上门生意（推送给我的）、系统推荐和收藏四个页签，数据来自 /supply_demand/list。
 * From here a post is published, matched with companies, sent to chosen companies, and the
 * push history and the search are opened. pushList holds the keys of my posts in the order of the
 * first tab's list.
 */
public class SupplyDemandActivity extends BusinessBaseActivity implements
        SupplyDemandFragment.SupplyDemandCallback, BusinessBaseActivity.UpdateUnreadCount {

    /**
     * Static, so it outlives this screen and is shared with any code reading
     * SupplyDemandActivity.pushList; each successful load that includes my_list clears and refills
     * it.
     */
    public static ArrayList<String> pushList = new ArrayList<String>();

    private RadioGroup radioGroup;
    private RadioButton[] tabButtons;
    private TextView unread_count_push;
    private TextView unread_count_system;
    private TextView send_history_tv;
    /**
     * Unread counts from the last load; updateUnreadCount lowers them locally until the next load
     * replaces them.
     */
    private int push_unread;
    private int system_unread;
    /**
     * True until the first reply arrives; only that first load shows a progress dialog, later
     * loads on resume run without one.
     */
    private boolean firstLoad = true;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_contacts_base_layout);
        // Both values are passed on to the fragments and to every screen opened from here.
        corp_key = getIntent().getStringExtra("corp_key");
        company_name = getIntent().getStringExtra("company_name");
        setVip_corp_key(corp_key);
        setVip_corp_name(company_name);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    public void initView() {
        title_tv.setText("供需");
        business_base_tab_bar_2.setVisibility(View.GONE);
        business_base_tab_bar_4 = (LinearLayout) findViewById(R.id.business_base_tab_bar_4);
        business_base_tab_bar_4.setVisibility(View.VISIBLE);
        radioGroup = (RadioGroup) findViewById(R.id.rg4);
        // Array index equals pager position, so button i and page i stay paired in both listeners
        // in setListener.
        tabButtons = new RadioButton[]{(RadioButton) findViewById(R.id.rb0_4), (RadioButton) findViewById(R.id.rb1_4),
                (RadioButton) findViewById(R.id.rb2_4), (RadioButton) findViewById(R.id.rb3_4)};
        unread_count_push = (TextView) findViewById(R.id.unread_count_push);
        unread_count_system = (TextView) findViewById(R.id.unread_count_system);
        text_mask = (TextView) findViewById(R.id.text_mask);
        delete_iv = (ImageView) findViewById(R.id.delete_iv);
        // delete_iv is used here as a search button: it gets the search icon, and its click opens
        // SupplyDemandSeacherActivity.
        delete_iv.setImageResource(R.mipmap.sousuo);
        delete_iv.setOnClickListener(this);
        send_history_tv = (TextView) findViewById(R.id.send_history_tv);
        send_history_tv.setVisibility(View.VISIBLE);
        send_history_tv.setOnClickListener(this);
    }

    @Override
    public void setTabTitle() {
        for (int i = 0; i < tabButtons.length; i++) {
            // Titles come from the page adapter, which is expected to use getPageTitle below.
            tabButtons[i].setText(pageAdapter.getPageTitle(i));
        }
    }

    @Override
    public void setListener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Finds the index of the checked button and moves the pager to the same index.
                for (int i = 0; i < tabButtons.length; i++) {
                    if (tabButtons[i].getId() == checkedId) {
                        viewPager.setCurrentItem(i);
                    }
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The reverse direction: a swipe checks the matching button, which runs the group
                // listener above and asks for the page already shown.
                tabButtons[position].setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Built once and used only by the two cases that start a screen.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.open_vip:
                beVip(corp_key, company_name);
                break;
            case R.id.delete_iv:
                intent.setClass(this, SupplyDemandSeacherActivity.class);
                intent.putExtra("corp_key", corp_key);
                intent.putExtra("company_name", company_name);
                startActivity(intent);
                break;
            case R.id.send_history_tv:
                intent.setClass(this, SendHistoryListActivity.class);
                intent.putExtra("usr_key", Constants.USER_KEY);
                intent.putExtra("corp_key", corp_key);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void initFragmentList(FragmentManager fragmentManager, List<Fragment> fragmentList) {
        // One fragment per tab constant, in declaration order; ONSITESERVICE and RECOMMENDED both
        // get a SystemRecommendFragment, told apart by setTabIndex.
        for (SupplyDemandFragmentTab tab : SupplyDemandFragmentTab.values()) {
            try {
                BaseFragment fragment = tab.clazz.newInstance();
                if (fragment instanceof SupplyDemandFragment) {
                    SupplyDemandFragment f = (SupplyDemandFragment) fragment;
                    f.setUsrKey(Constants.USER_KEY);
                    f.setCorpKey(corp_key);
                    f.setCallback(this, this);
                } else if (fragment instanceof SystemRecommendFragment) {
                    SystemRecommendFragment f = (SystemRecommendFragment) fragment;
                    f.setUsrKey(Constants.USER_KEY);
                    f.setCorpKey(corp_key);
                    f.setTabIndex(tab.tabIndex);
                    f.setCallback(this);
                } else if (fragment instanceof CollectSupplyFragment) {
                    CollectSupplyFragment f = (CollectSupplyFragment) fragment;
                    f.setUsrKey(Constants.USER_KEY);
                    f.setCorpKey(corp_key);
                    f.setCallback(this);
                }
                fragmentList.add(fragment);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position with no matching tab gets an empty title.
        SupplyDemandFragmentTab tab = SupplyDemandFragmentTab.fromTabIndex(position);
        return tab != null ? getText(tab.resId) : "";
    }

    @Override
    public void loadData() {
        if (firstLoad) {
            DialogUtil.showProgressDialog(this, "");
        }
        SupplyDemandApi.listSupplyDemand(this, Constants.USER_KEY, corp_key, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (firstLoad) {
                    DialogUtil.cancelProgressDialog();
                    firstLoad = false;
                }
                // On a failed or empty reply nothing is changed, so every tab keeps the data it
                // already shows.
                if (msg.what == 0 && msg.obj != null) {
                    SupplyDemandJson json = (SupplyDemandJson) msg.obj;
                    // When my_list is null, pushList and the first tab keep their previous
                    // contents; the other three lists are passed on as received.
                    if (json.my_list != null) {
                        pushList.clear();
                        for (SupplyDemandBean bean : json.my_list) {
                            pushList.add(bean.getSupply_demand_key());
                        }
                        ((SupplyDemandFragment) pageAdapter.getItem(SupplyDemandFragmentTab.SUPPLY.tabIndex)).setData(json.my_list);
                    }
                    ((SystemRecommendFragment) pageAdapter.getItem(SupplyDemandFragmentTab.ONSITESERVICE.tabIndex)).setData(json.push_list);
                    ((SystemRecommendFragment) pageAdapter.getItem(SupplyDemandFragmentTab.RECOMMENDED.tabIndex)).setData(json.system_list);
                    ((CollectSupplyFragment) pageAdapter.getItem(SupplyDemandFragmentTab.COLLECT.tabIndex)).setData(json.favor_list);
                    // Stored before showUnread, which reads these fields to draw the badges.
                    push_unread = json.push_list_unread_num;
                    system_unread = json.system_list_unread_num;
                    showUnread();
                }
            }
        });
    }

    /**
     * Sets both badge numbers and hides both; setShowUnreadSub then decides which badges become
     * visible.
     */
    private void showUnread() {
        unread_count_push.setText(push_unread + "");
        unread_count_system.setText(system_unread + "");
        unread_count_push.setVisibility(View.GONE);
        unread_count_system.setVisibility(View.GONE);
        setShowUnreadSub(unread_count_push, unread_count_system);
    }

    @Override
    public void updateUnreadCount(int tabIndex) {
        // Lowers only the count of the tab passed in and never below zero; with push_unread 1, one
        // call gives 0 and further calls leave it at 0. Other tab indexes just redraw the badges.
        if (tabIndex == SupplyDemandFragmentTab.ONSITESERVICE.tabIndex && push_unread > 0) {
            push_unread--;
        } else if (tabIndex == SupplyDemandFragmentTab.RECOMMENDED.tabIndex && system_unread > 0) {
            system_unread--;
        }
        showUnread();
    }

    @Override
    public void refreshCollect() {
        // Reloads the whole response, so all four tabs and the badges are refreshed, not only the
        // favourites.
        loadData();
    }

    @Override
    public void hideRecommendCount() {
        // Only the view is hidden; system_unread is kept, and the next showUnread sets the badges
        // again from the counts.
        unread_count_system.setVisibility(View.GONE);
    }

    @Override
    public void sendInterestedCompanies(String supply_demand_key) {
        // Opens the interested-companies screen for one of my posts, identified by its
        // supply_demand_key.
        Intent intent = new Intent(this, InterestedCompaniesActivity.class);
        intent.putExtra("usr_key", Constants.USER_KEY);
        intent.putExtra("supply_demand_key", supply_demand_key);
        intent.putExtra("corp_key", corp_key);
        startActivity(intent);
    }

    @Override
    public void matchingCompanies(String supply_demand_key) {
        // Same keys as sendInterestedCompanies, plus the company name for the matching screen.
        Intent intent = new Intent(this, MatchingCompaniesActivity.class);
        intent.putExtra("usr_key", Constants.USER_KEY);
        intent.putExtra("supply_demand_key", supply_demand_key);
        intent.putExtra("corp_key", corp_key);
        intent.putExtra("company_name", company_name);
        startActivity(intent);
    }

    @Override
    public void callCorpSearch() {
    }

    @Override
    public void callSubmit(String month, String money) {
    }
}
