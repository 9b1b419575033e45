/*
 * Runs a seven-page card editor in one of two modes chosen by intent extras: a step-by-step wizard
 * for a new card, or a tabbed editor for an existing card that is first loaded by its key. The
 * card type selects one of two fixed sets of fragments. Many methods fetch fragments by list index
 * and cast them, so the order built in addBusinessFragment and addJobFragment is a contract. Edits
 * are collected in the shared CardEditor singleton, which this activity registers with, configures
 * from the intent, saves through and clears on exit. Each page's judgeEmpty check decides whether
 * the user may move forward or save.
 */
package com.bradanex.android.activity.menu.card.cardmanage.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.menu.card.cardmanage.data.CardEditor;
import com.bradanex.android.activity.menu.card.cardmanage.fragments.BaseAppFragment;
import com.bradanex.android.activity.menu.card.cardmanage.fragments.EditCardBaseInfoFragment;
import com.bradanex.android.activity.menu.card.cardmanage.fragments.EditCardBusinessAffCompPartnersFragment;
import com.bradanex.android.activity.menu.card.cardmanage.fragments.EditCardBusinessConnectInfoFragment;
import com.bradanex.android.activity.menu.card.cardmanage.fragments.EditCardBusinessIntroWondMomFragment;
import com.bradanex.android.activity.menu.card.cardmanage.fragments.EditCardBusinessJobInfoFragment;
import com.bradanex.android.activity.menu.card.cardmanage.fragments.EditCardEducationInfoFragment;
import com.bradanex.android.activity.menu.card.cardmanage.fragments.EditCardExpectedJobInfoFragment;
import com.bradanex.android.activity.menu.card.cardmanage.fragments.EditCardExperienceInfoFragment;
import com.bradanex.android.activity.menu.card.cardmanage.fragments.EditCardJobStatusInfoFragment;
import com.bradanex.android.activity.menu.card.cardmanage.fragments.EditCardSelfEvaluationFragment;
import com.bradanex.android.activity.menu.card.cardmanage.fragments.EditCardSelfIntroductionFragment;
import com.bradanex.android.activity.menu.card.cardmanage.fragments.EditCardSocialConnectInfoFragment;
import com.bradanex.android.adapter.MyFragmentAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.common.logic.card.CardListRequest;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.view.viewpager.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the callback used by the business job page to make pages 2 to 6 reload through
 * refresh(). That page receives this activity in its constructor.
 */
public class CardEditActivity extends BaseActivity implements EditCardBusinessJobInfoFragment.RefreshOtherFragmentData {

    /*--------------------------------------头部----------------------------------*/
    private TextView chooseStyle; //更换卡片样式

    /*--------------------------------------中间部分----------------------------*/
    private CustomViewPager mViewPager;
    /**
     * Holds the seven pages in display order. setBaseInfoData, refresh, refreshJobInfo and the
     * save helpers all rely on these index positions, so adding or reordering a page means
     * updating every cast that uses its index.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private MyFragmentAdapter mFragmentAdapter;

    /*--------------------------------------底部按钮----------------------------*/
    private TextView text_next;

    /*------------------------------- 底部tab---------------------------------*/
    LinearLayout select_layout;
    /**
     * Two alternative tab bars exist. In edit mode only the one matching the card type stays
     * visible, and the wizard uses neither.
     */
    LinearLayout card_business_tab_layout;
    LinearLayout card_job_tab_layout;

    /*-----------------------------------公共---------------------------------*/
    private int mCardType = 1; // 当前卡片类型
    /**
     * Decides the whole flow. True gives the tabbed editor that loads an existing card; false
     * gives the wizard that walks through the pages one at a time.
     */
    private boolean isCommonEdit = false; // 是编辑与否
    /**
     * Index of the page currently shown. Every navigation path keeps it in step with the pager,
     * and in edit mode it is also the tab index, so it must stay within 0..6.
     */
    private int mCurrentPosition = 0; // 当前位置
    private String mCardKey = ""; // 卡片唯一标识
    private String from = ""; // 哪个页面跳过来
    private boolean isCreateOtherCard; // 是否是创建另一张名片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The calls below depend on their order. initView reads the intent and finds the views
        // that initBtnView, addFragment and initTabView use, and loadData needs the fragments
        // already in the list.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_edit_activity);
        CardEditor.getInstance().setActivity(this);
        initView();
        initBtnView();
        addFragment();//添加Fragment
        initTabView(); //初始化Tab视图
        loadData();
    }

    private void loadData() {
        // Only edit mode fetches data. The request is keyed by mCardKey and typed by mCardType,
        // and the new-card wizard skips it entirely.
        if (isCommonEdit) {
            CardListRequest request = new CardListRequest();
            request.setCardType(mCardType);
            request.request(this, new String[]{mCardKey}, new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        // A message with what 0 and a non-null obj counts as success. Page 0 is
                        // filled for both types, then either the business pages (page 1 through
                        // setBusinessJobInfo, pages 2 to 6 through refresh) or job pages 1 to 6.
                        case 0:
                            if (msg.obj != null) {
                                setBaseInfoData();
                                if (mCardType == 1) {
                                    setBusinessJobInfo();
                                    refresh();
                                } else {
                                    refreshJobInfo();
                                }
                            }
                            break;
                    }
                    // Runs for every message, so the progress dialog closes after a failed request
                    // as well as a successful one.
                    cancleProgressDialog();
                    return false;
                }
            });
        }
    }

    private void initView() {
        if (getIntent() != null) {
            // With no extras, the screen falls back to card type 1 (business pages) and new-card
            // mode. getStringExtra gives null for card_key and from when they were not passed.
            mCardType = getIntent().getIntExtra("card_type", 1);
            isCommonEdit = getIntent().getBooleanExtra("is_edit", false);
            mCardKey = getIntent().getStringExtra("card_key");
            from = getIntent().getStringExtra("from");
            isCreateOtherCard = getIntent().getBooleanExtra("isCreateOtherCard", false);
            // The same intent values are pushed into the CardEditor singleton that later performs
            // the save.
            CardEditor.getInstance().setSaveToFavorites(isCreateOtherCard);
            CardEditor.getInstance().setCardType(mCardType);
            CardEditor.getInstance().setCardKey(mCardKey);
        }

        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("编辑信息");
        chooseStyle = (TextView) findViewById(R.id.choose_style);
        chooseStyle.setOnClickListener(this);

        mViewPager = (CustomViewPager) findViewById(R.id.viewpager);
        // Swiping is turned off, so pages change only through the next/back buttons or the tabs.
        // This keeps mCurrentPosition in step with the pager.
        mViewPager.setNoScroll(true);

        select_layout = (LinearLayout) findViewById(R.id.select_layout);
        card_business_tab_layout = (LinearLayout) findViewById(R.id.card_business_tab_layout);
        card_job_tab_layout = (LinearLayout) findViewById(R.id.card_job_tab_layout);

        // Edit mode shows the tab bar and hides the set for the other card type. The wizard has no
        // tab bar, so the pager gets a 45-pixel bottom margin instead.
        if (isCommonEdit) {
            select_layout.setVisibility(View.VISIBLE);
            if (mCardType == 1) {
                card_job_tab_layout.setVisibility(View.GONE);
            } else {
                card_business_tab_layout.setVisibility(View.GONE);
            }
        } else {
            RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
            params.bottomMargin = 45;
            mViewPager.setLayoutParams(params);
        }

        text_next = (TextView) findViewById(R.id.text_next);
        text_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Tab ids select_layout1..7 map to pages 0..6. Those views get this listener only in edit
        // mode, through setCommonViewListener.
        switch (v.getId()) {
            case R.id.back_layout:
                onBackPressed();
                break;
            case R.id.text_next:  //下一步
                nextSetp();
                break;
            case R.id.select_layout1:
                mCurrentPosition = 0;
                setSelectLayoutStatus();
                break;
            case R.id.select_layout2:
                mCurrentPosition = 1;
                setSelectLayoutStatus();
                break;
            case R.id.select_layout3:
                mCurrentPosition = 2;
                setSelectLayoutStatus();
                break;
            case R.id.select_layout4:
                mCurrentPosition = 3;
                setSelectLayoutStatus();
                break;
            case R.id.select_layout5:
                mCurrentPosition = 4;
                setSelectLayoutStatus();
                break;
            case R.id.select_layout6:
                mCurrentPosition = 5;
                setSelectLayoutStatus();
                break;
            case R.id.select_layout7:
                mCurrentPosition = 6;
                setSelectLayoutStatus();
                break;
            case R.id.choose_style: // 更换卡片样式
                intent2ChooseStyle();
                break;
        }
    }

    private void intent2ChooseStyle() {
        start(this, new Intent(), ChooseCardStyleActivity.class);
    }


    /**
     * In edit mode every page is checked and the card is saved at once. In the wizard, the last
     * page saves, and any other page must pass judgeEmpty before advancing. Example with all seven
     * pages attached: from position 5, a passing check moves to 6, which equals 7 - 1, so the
     * button becomes 完 成 and the next tap calls addNewSave.
     */
    private void nextSetp() {
        if (isCommonEdit) {
            editSave();
        } else {
            if (mCurrentPosition >= mViewPager.getChildCount() - 1) { //最后一个才保存。否则进入下一个
                addNewSave();
            } else {
                BaseAppFragment fragment = (BaseAppFragment) mFragmentAdapter.getItem(mCurrentPosition);
                boolean can = fragment.judgeEmpty();
                if (can) {
                    mCurrentPosition += 1;
                    mViewPager.setCurrentItem(mCurrentPosition);
                    if (mCurrentPosition == mViewPager.getChildCount() - 1) {
                        text_next.setText("完 成");
                    }
                }
            }
        }
    }

    /**
     * Validates the pages in order and stops at the first one that fails, switching the pager and
     * tab highlight to it. CardEditor.save runs only when all seven pages pass.
     */
    private void editSave() {
        boolean can;
        for (int i = 0; i < mFragments.size(); i++) {
            BaseAppFragment fragment = (BaseAppFragment) mFragments.get(i);
            can = fragment.judgeEmpty();
            if (!can) {
                mCurrentPosition = i;
                setSelectLayoutStatus();
                return;
            }
        }
        CardEditor.getInstance().save();
    }

    /**
     * Reached only from the wizard's last page. Before saving, data held on page 6 is pushed into
     * CardEditor: the partner string for business cards, or the self-evaluation's two parts for
     * job cards.
     */
    private void addNewSave() {
        if (mCardType == 1) {
            setNewPartner();
        } else {
            saveMyAdvantage();
            saveJobWondMom();
        }
        CardEditor.getInstance().save();
    }

    @Override
    public void onBackPressed() {
        backToFront();
    }

    /**
     * Leaving the screen always clears the CardEditor singleton first. In the wizard, back on any
     * page except the first only steps one page back and restores the 下一步 label.
     */
    private void backToFront() {
        if (isCommonEdit) {
            CardEditor.getInstance().clearInstance();
            finish();
        } else {
            if (mCurrentPosition == 0) {
                CardEditor.getInstance().clearInstance();
                finish();
            } else {
                mCurrentPosition -= 1;
                mViewPager.setCurrentItem(mCurrentPosition);
                if (mCurrentPosition < mViewPager.getChildCount() - 1) {
                    text_next.setText("下一步");
                }
            }

        }
    }

    /**
     * Edit mode can save from any page, so its button reads 完 成 from the start; the wizard starts
     * with 下一步.
     */
    private void initBtnView() {
        if (isCommonEdit)
            text_next.setText("完 成");
        else
            text_next.setText("下一步");
    }

    private void addFragment() {
        // Card type 1 gives the business page set, and any other value gives the job page set.
        if (mCardType == 1) {
            addBusinessFragment();
        } else {
            addJobFragment();
        }
        setAdaptet();
    }

    private void setAdaptet() {
        mFragmentAdapter = new MyFragmentAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mFragmentAdapter);
        // An offscreen limit of size - 1 (6 here) keeps every page alive on either side of the
        // current one. That lets all seven fragments be filled before the user visits them.
        mViewPager.setOffscreenPageLimit(mFragments.size() - 1);
        // The first fill is posted 500 ms later on this thread's looper instead of running inline
        // right after the adapter is set. Coming from DetailCompanyActivity, the base, company and
        // remaining business pages are filled, and those casts assume a business card. Otherwise a
        // new card gets default base info, while edit mode leaves the filling to loadData.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EditCardBaseInfoFragment baseFragment = (EditCardBaseInfoFragment) mFragments.get(0);
                if (!StringUtils.isEmpty(from) && from.equals("DetailCompanyActivity") ){
                    baseFragment.setData();
                    setBusinessJobInfo(); //设置公司信息
                    refresh();
                }else if (!isCommonEdit) { //新增
                    baseFragment.initBaseInfo();
                }
            }
        }, 500);

    }

    /**
     * Builds the business pages in the order the index casts expect: 0 base, 1 business job, 2
     * social, 3 business connect, 4 self introduction, 5 intro, 6 partners. The job page receives
     * this activity for the refresh callback. The list is cleared first so a repeat call does not
     * duplicate pages.
     */
    private void addBusinessFragment() {
        mFragments.clear();
        EditCardBaseInfoFragment editCardBaseInfoFragment = new EditCardBaseInfoFragment(mCardType);
        EditCardBusinessJobInfoFragment editCardBusinessJobInfoFragment = new EditCardBusinessJobInfoFragment(this);
        EditCardSocialConnectInfoFragment editCardSocialConnectInfoFragment = new EditCardSocialConnectInfoFragment(mCardType);
        EditCardBusinessConnectInfoFragment editCardBusinessConnectInfoFragment = new EditCardBusinessConnectInfoFragment();
        EditCardSelfIntroductionFragment editCardSelfIntroductionFragment = new EditCardSelfIntroductionFragment();
        EditCardBusinessIntroWondMomFragment editCardBusinessIntroWondMomFragment = new EditCardBusinessIntroWondMomFragment();
        EditCardBusinessAffCompPartnersFragment editCardBusinessAffCompPartnersFragment = new EditCardBusinessAffCompPartnersFragment();

        mFragments.add(editCardBaseInfoFragment);
        mFragments.add(editCardBusinessJobInfoFragment);
        mFragments.add(editCardSocialConnectInfoFragment);
        mFragments.add(editCardBusinessConnectInfoFragment);
        mFragments.add(editCardSelfIntroductionFragment);
        mFragments.add(editCardBusinessIntroWondMomFragment);
        mFragments.add(editCardBusinessAffCompPartnersFragment);
    }

    /**
     * Builds the job pages in the order the index casts expect: 0 base, 1 expected job, 2 social,
     * 3 education, 4 job status, 5 experience, 6 self evaluation.
     */
    private void addJobFragment() {
        mFragments.clear();
        EditCardBaseInfoFragment editCardBaseInfoFragment = new EditCardBaseInfoFragment(mCardType);
        EditCardExpectedJobInfoFragment editCardExpectedJobInfoFragment = new EditCardExpectedJobInfoFragment();
        EditCardSocialConnectInfoFragment editCardSocialConnectInfoFragment = new EditCardSocialConnectInfoFragment(mCardType);
        EditCardEducationInfoFragment editCardEducationInfoFragment = new EditCardEducationInfoFragment();
        EditCardJobStatusInfoFragment editCardJobStatusInfoFragment = new EditCardJobStatusInfoFragment();
        EditCardExperienceInfoFragment editCardExperienceInfoFragment = new EditCardExperienceInfoFragment();
        EditCardSelfEvaluationFragment editCardSelfEvaluationFragment = new EditCardSelfEvaluationFragment();

        mFragments.add(editCardBaseInfoFragment);
        mFragments.add(editCardExpectedJobInfoFragment);
        mFragments.add(editCardSocialConnectInfoFragment);
        mFragments.add(editCardEducationInfoFragment);
        mFragments.add(editCardJobStatusInfoFragment);
        mFragments.add(editCardExperienceInfoFragment);
        mFragments.add(editCardSelfEvaluationFragment);
    }

    /*----------------------------------------------Tab部分---------------------------------------*/
    private RelativeLayout select_layout1;
    private RelativeLayout select_layout2;
    private RelativeLayout select_layout3;
    private RelativeLayout select_layout4;
    private RelativeLayout select_layout5;
    private RelativeLayout select_layout6;
    private RelativeLayout select_layout7;
    private ImageView tab_iv_1, tab_iv_2, tab_iv_3, tab_iv_4, tab_iv_5, tab_iv_6, tab_iv_7; //底部图标
    private TextView tab_tv1, tab_tv2, tab_tv3, tab_tv4, tab_tv5, tab_tv6, tab_tv7; //底部文字

    /**
     * Tab icons and labels kept in tab order, so index i matches page i in setSelectLayoutStatus.
     */
    private ArrayList<ImageView> list_iv = new ArrayList<>();
    private ArrayList<TextView> list_tv = new ArrayList<>();

    /**
     * Only edit mode has tabs. In the wizard these lists stay empty and the select_layout fields
     * stay null.
     */
    private void initTabView() {
        if (isCommonEdit) {
            if (mCardType == 1)
                initBusinessTab();
            else
                initJobTab();
        }
    }

    private void initBusinessTab() {
        initCommonView(card_business_tab_layout);
        setCommonViewListener();
    }

    private void initJobTab() {
        initCommonView(card_job_tab_layout);
        setCommonViewListener();
    }

    /**
     * Both tab bars use the same child ids, so every lookup is scoped to the given container; an
     * activity-wide findViewById would return the first match. The lists are cleared first so each
     * ends with exactly seven entries in tab order.
     */
    private void initCommonView(View view) {
        list_iv.clear();
        list_tv.clear();
        select_layout1 = (RelativeLayout) view.findViewById(R.id.select_layout1);
        select_layout2 = (RelativeLayout) view.findViewById(R.id.select_layout2);
        select_layout3 = (RelativeLayout) view.findViewById(R.id.select_layout3);
        select_layout4 = (RelativeLayout) view.findViewById(R.id.select_layout4);
        select_layout5 = (RelativeLayout) view.findViewById(R.id.select_layout5);
        select_layout6 = (RelativeLayout) view.findViewById(R.id.select_layout6);
        select_layout7 = (RelativeLayout) view.findViewById(R.id.select_layout7);


        tab_iv_1 = (ImageView) view.findViewById(R.id.tab_iv_1);
        tab_iv_2 = (ImageView) view.findViewById(R.id.tab_iv_2);
        tab_iv_3 = (ImageView) view.findViewById(R.id.tab_iv_3);
        tab_iv_4 = (ImageView) view.findViewById(R.id.tab_iv_4);
        tab_iv_5 = (ImageView) view.findViewById(R.id.tab_iv_5);
        tab_iv_6 = (ImageView) view.findViewById(R.id.tab_iv_6);
        tab_iv_7 = (ImageView) view.findViewById(R.id.tab_iv_7);

        list_iv.add(tab_iv_1);
        list_iv.add(tab_iv_2);
        list_iv.add(tab_iv_3);
        list_iv.add(tab_iv_4);
        list_iv.add(tab_iv_5);
        list_iv.add(tab_iv_6);
        list_iv.add(tab_iv_7);


        tab_tv1 = (TextView) view.findViewById(R.id.tab_tv1);
        tab_tv2 = (TextView) view.findViewById(R.id.tab_tv2);
        tab_tv3 = (TextView) view.findViewById(R.id.tab_tv3);
        tab_tv4 = (TextView) view.findViewById(R.id.tab_tv4);
        tab_tv5 = (TextView) view.findViewById(R.id.tab_tv5);
        tab_tv6 = (TextView) view.findViewById(R.id.tab_tv6);
        tab_tv7 = (TextView) view.findViewById(R.id.tab_tv7);

        list_tv.add(tab_tv1);
        list_tv.add(tab_tv2);
        list_tv.add(tab_tv3);
        list_tv.add(tab_tv4);
        list_tv.add(tab_tv5);
        list_tv.add(tab_tv6);
        list_tv.add(tab_tv7);
    }

    private void setCommonViewListener() {
        select_layout1.setOnClickListener(this);
        select_layout2.setOnClickListener(this);
        select_layout3.setOnClickListener(this);
        select_layout4.setOnClickListener(this);
        select_layout5.setOnClickListener(this);
        select_layout6.setOnClickListener(this);
        select_layout7.setOnClickListener(this);
    }

    /**
     * Moves the pager first. Then every icon is reset to unselected and every label to black
     * before the current tab is marked selected and red. This needs the lists filled by
     * initCommonView and mCurrentPosition within 0..6, or get throws.
     */
    private void setSelectLayoutStatus() {
        mViewPager.setCurrentItem(mCurrentPosition);
        for (ImageView iv : list_iv) {
            iv.setImageResource(R.mipmap.card_edit_tab_unselect);
        }
        list_iv.get(mCurrentPosition).setImageResource(R.mipmap.card_edit_tab_select);

        for (TextView tv : list_tv) {
            tv.setTextColor(getResources().getColor(R.color.black));
        }
        list_tv.get(mCurrentPosition).setTextColor(getResources().getColor(R.color.red));
    }

    /*-------------------------------------设置数据------------------------------*/
    private void setBaseInfoData() {
        // Page 0 is the base info page for both card types.
        EditCardBaseInfoFragment fragment = (EditCardBaseInfoFragment) mFragments.get(0);
        fragment.setData();
    }

    private void setBusinessJobInfo() {
        // Only valid for business cards, where page 1 is the business job page.
        EditCardBusinessJobInfoFragment fragment = (EditCardBusinessJobInfoFragment) mFragments.get(1);
        fragment.setData();
    }

    /**
     * Called back by the business job page and also after loading. It reloads pages 2 to 6 of the
     * business set, so it only fits card type 1.
     */
    @Override
    public void refresh() {
        EditCardSocialConnectInfoFragment fragment = (EditCardSocialConnectInfoFragment) mFragments.get(2);
        fragment.setData();

        EditCardBusinessConnectInfoFragment fragment1 = (EditCardBusinessConnectInfoFragment) mFragments.get(3);
        fragment1.setData();

        EditCardSelfIntroductionFragment fragment4 = (EditCardSelfIntroductionFragment) mFragments.get(4);
        fragment4.setData();

        EditCardBusinessIntroWondMomFragment fragment5 = (EditCardBusinessIntroWondMomFragment) mFragments.get(5);
        fragment5.setData();

        EditCardBusinessAffCompPartnersFragment fragment6 = (EditCardBusinessAffCompPartnersFragment) mFragments.get(6);
        fragment6.setData();
    }

    private void refreshJobInfo() {
        // Job-card counterpart of refresh, filling pages 1 to 6 of the job set.
        EditCardExpectedJobInfoFragment fragment1 = (EditCardExpectedJobInfoFragment) mFragments.get(1);
        fragment1.setData();

        EditCardSocialConnectInfoFragment fragment = (EditCardSocialConnectInfoFragment) mFragments.get(2);
        fragment.setData();

        EditCardEducationInfoFragment fragment2 = (EditCardEducationInfoFragment) mFragments.get(3);
        fragment2.setData();

        EditCardJobStatusInfoFragment fragment3 = (EditCardJobStatusInfoFragment) mFragments.get(4);
        fragment3.setData();

        EditCardExperienceInfoFragment fragment4 = (EditCardExperienceInfoFragment) mFragments.get(5);
        fragment4.setData();

        EditCardSelfEvaluationFragment fragment5 = (EditCardSelfEvaluationFragment) mFragments.get(6);
        fragment5.setData();
    }


    private void setNewPartner() {
        // Reads the partners entered on page 6 as one string and stores it in CardEditor ahead of
        // the save.
        EditCardBusinessAffCompPartnersFragment editCardBusinessAffCompPartnersFragment = (EditCardBusinessAffCompPartnersFragment) mFragments.get(6);
        String personal = editCardBusinessAffCompPartnersFragment.getPartnerString();
        CardEditor.getInstance().setPartners(personal);
    }

    private void saveMyAdvantage() {
        // For job cards, page 6 is the self-evaluation page, which stores its own data before the
        // save.
        EditCardSelfEvaluationFragment fragment = (EditCardSelfEvaluationFragment) mFragments.get(6);
        fragment.saveMyAdvantage();
    }

    private void saveJobWondMom() {
        EditCardSelfEvaluationFragment fragment = (EditCardSelfEvaluationFragment) mFragments.get(6);
        fragment.saveJobWondMom();
    }

}
