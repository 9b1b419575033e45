/*
 * A business-contacts screen for one company with two tabs, each holding a CommonBusinessFragment.
 * Tab 0 is filled by CardService.getCorpCards and tab 1 by CardService.recommendBusinessCards.
 * Every onResume reloads both lists, and each Handler callback passes its list to the matching
 * fragment and sets that tab's unread badge. The fragments call back through FreshCollectCount and
 * SendCardIfac to delete, collect, contact or send a card, and each of these actions first passes
 * through checkVip with text_mask. The radio group and the pager keep each other in step, and
 * mCurrent records the visible page, which drives badge visibility and decides which fragment is
 * refreshed after a delete or a collect.
 */
package com.bradanex.android.activity.homebusiness;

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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.taobao.openimui.sample.LoginSampleHelper;
import com.bradanex.android.R;
import com.bradanex.android.activity.homebusiness.fragment.CommonBusinessFragment;
import com.bradanex.android.activity.homebusiness.model.BusinessContactsFragmentTab;
import com.bradanex.android.activity.menu.card.cardmanage.activitys.MyCardListActivity;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.JobPosting;
import com.bradanex.android.bean.PersonalInfo;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.data.BussinessCardJson;
import com.bradanex.android.common.data.JobActiveJson;
import com.bradanex.android.common.logic.detail.CardService;
import com.bradanex.android.common.logic.vip.OrderParamBuilder;
import com.bradanex.android.common.logic.OperationLogger;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.SharedPreferencesUtils;
import com.bradanex.android.common.util.ChatLauncher;
import com.bradanex.android.common.util.TimeUtils;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class BusinessContactsActivity extends BusinessBaseActivity implements BusinessBaseActivity.FreshCollectCount, CommonBusinessFragment.SendCardIfac {
    private TextView unread_count_left;
    private TextView unread_count_right;
    private RadioGroup radioGroup;
    private RadioButton rb0;
    private RadioButton rb1;
    /**
     * Card type passed to getCorpCards, deleteCard and changeCardHolder.
     */
    private int card_type = 1;
    private TextView text_mask;
    /**
     * Index of the visible page, updated in onPageSelected. The badge of this page is hidden, and
     * delete and collect refresh the fragment at this index.
     */
    private int mCurrent = 0;

    /**
     * Unread count for tab 1 (recommendations), set from tj_count and decremented by
     * freshCollectCount.
     */
    private int tj_unread = 0;
    /**
     * Unread count for tab 0 (company cards), set from zd_count and decremented by
     * freshCollectCount.
     */
    private int zd_unread;

    /**
     * Load phase: 1 once onCreate has run, and 2 after both first requests have answered. Only
     * phase 1 shows and dismisses the progress dialog.
     */
    private int FIRST_START = 0;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_contacts_base_layout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate already runs the whole template sequence, so the flag is set afterwards.
        // The first loadData then happens in onResume, while the flag is still 1.
        super.onCreate(savedInstanceState);
        FIRST_START = 1;

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both lists and badges are fetched again on every resume, including returns from the
        // search or card-list screens.
        loadData();
    }

    @Override
    public void initView() {
        title_tv.setText("");
        text_mask = (TextView) findViewById(R.id.text_mask);
        // The inherited delete icon is reused as a search button. Its clicks reach onClick as
        // R.id.delete_iv.
        delete_iv = (ImageView) findViewById(R.id.delete_iv);
        delete_iv.setImageResource(R.mipmap.sousuo);
        delete_iv.setOnClickListener(this);
        // Read here, before setupPager runs, so that initFragmentList can pass corp_key to the
        // fragments.
        corp_key = getIntent().getStringExtra("corp_key");
        company_name = getIntent().getStringExtra("company_name");
        unread_count_left = (TextView) findViewById(R.id.unread_count_left);
        unread_count_right = (TextView) findViewById(R.id.unread_count_right);
        radioGroup = (RadioGroup) findViewById(R.id.rg);
        rb0 = (RadioButton) findViewById(R.id.rb0);
        rb1 = (RadioButton) findViewById(R.id.rb1);
        // Stored for callSubmit, which reads them back through getVip_corp_name and
        // getVip_corp_key.
        setVip_corp_name(company_name);
        setVip_corp_key(corp_key);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.open_vip:
                beVip(corp_key, company_name);
                break;
            case R.id.back_layout:
                finish();
                break;
            case R.id.delete_iv:
                Intent intent = new Intent(BusinessContactsActivity.this, BussinessJobSeacherActivity.class);//跳转至搜索页面
                intent.putExtra("corp_key", corp_key);
                intent.putExtra("company_name", company_name);
                // Forwarded to the search screen, or -1 when this intent lacks it. Type 1 is
                // passed alongside.
                intent.putExtra("isMember", getIntent().getIntExtra("isMember", -1));
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
        }
    }


    @Override
    public void setTabTitle() {
        // Titles come through the adapter from getPageTitle below, so pageAdapter must already
        // exist.
        rb0.setText(pageAdapter.getPageTitle(0));
        rb1.setText(pageAdapter.getPageTitle(1));
    }

    @Override
    public void setListener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Checking a tab moves the pager and logs the operation with the tab text, the
                // current time and a "latitude,longitude" string from preferences. When no
                // location is stored, each float defaults to 0, giving "0.0,0.0".
                if (checkedId == rb0.getId()) {
                    viewPager.setCurrentItem(0);
                    OperationLogger.logOperation("10001", rb0.getText().toString(), TimeUtils.format(System.currentTimeMillis())
                            , "10001", SharedPreferencesUtils.getFloat(BusinessContactsActivity.this,
                                    "latitude", 0)
                                    + "" + "," + SharedPreferencesUtils.getFloat(BusinessContactsActivity.this,
                                    "lontitude", 0), BusinessContactsActivity.this);
                } else if (checkedId == rb1.getId()) {
                    viewPager.setCurrentItem(1);
                    OperationLogger.logOperation("10001", rb1.getText().toString(), TimeUtils.format(System.currentTimeMillis())
                            , "10001", SharedPreferencesUtils.getFloat(BusinessContactsActivity.this,
                                    "latitude", 0)
                                    + "" + "," + SharedPreferencesUtils.getFloat(BusinessContactsActivity.this,
                                    "lontitude", 0), BusinessContactsActivity.this);
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Assumes that the radio group's child order matches the page order. On a swipe,
                // setChecked fires the checked-change listener above, so the tab switch is also
                // logged.
                RadioButton radioButton = (RadioButton) radioGroup.getChildAt(position);
                radioButton.setChecked(true);
                // The badge of the page now shown is hidden, and setShowUnreadSub decides the
                // badge of the other tab.
                if (position == 0) {
                    unread_count_left.setVisibility(View.GONE);
                    setShowUnreadSub(unread_count_right);
                } else {
                    unread_count_right.setVisibility(View.GONE);
                    setShowUnreadSub(unread_count_left);
                }
                mCurrent = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void initFragmentList(FragmentManager fragmentManager, List<Fragment> fragmentList) {
        // For each tab, a fragment of exactly the tab's class already held by the FragmentManager,
        // as after recreation, is reused. Otherwise a new one is created by reflection.
        for (BusinessContactsFragmentTab tab : BusinessContactsFragmentTab.values()) {
            try {
                CommonBusinessFragment fragment = null;
                List<Fragment> fragments = fragmentManager.getFragments();
                if (fragments != null) {
                    for (Fragment itemFragment : fragments) {
                        if (itemFragment.getClass() == tab.clazz) {
                            fragment = (CommonBusinessFragment) itemFragment;
                            break;
                        }
                    }
                }

                if (fragment == null) {
                    fragment = (CommonBusinessFragment) tab.clazz.newInstance();
                }
                // Set on reused and new fragments alike, so that restored fragments call back into
                // this activity instance and use the current corp key.
                fragment.tabIndex = tab.tabIndex;
                fragment.mCorpKey = corp_key;
                fragment.setFreshCollectCountListener(this, this);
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
        // An unknown index or a tab without a resource yields an empty title.
        BusinessContactsFragmentTab tab = BusinessContactsFragmentTab.fromTabIndex(position);
        int resid = tab != null ? tab.resId : 0;
        return resid != 0 ? getText(resid) : "";
    }

    @Override
    public void loadData() {
        // The progress dialog appears only on the first load. Later resumes refresh silently.
        if (FIRST_START == 1) {
            DialogUtil.showProgressDialog(BusinessContactsActivity.this, "");
        }
        getActiveList();
        getRecommendCard();
    }

    /**
     * Counts answered requests from both loads. The dialog is closed when the count reaches 2
     * while FIRST_START is 1. Later loads keep counting with FIRST_START at 2, so only the first
     * pair matters.
     */
    int loadThreadCount = 0;

    private void getActiveList() {
        CardService.getCorpCards(BusinessContactsActivity.this, corp_key, card_type,
                Constants.USER_KEY, new Handler.Callback() {
                    @Override
                    public boolean handleMessage(final Message message) {
                        ArrayList<JobPosting> jobs;
                        switch (message.what) {
                            // A failure clears tab 0 with a null list and a zero badge. A success
                            // whose jobInfos is null leaves the tab unchanged.
                            case -1:
                                freshData(null, 0, 0);
                                break;
                            case 0:
                                JobActiveJson jobActiveJson = (JobActiveJson) message.obj;
                                jobs = jobActiveJson.jobInfos;
                                if (jobs != null) {
                                    zd_unread = jobActiveJson.zd_count;
                                    freshData(jobs, 0, (zd_unread));
                                }
                                break;
                        }
                        // Counted whatever the outcome, so a failed request still lets the
                        // first-load dialog close.
                        loadThreadCount++;
                        if (loadThreadCount == 2 && FIRST_START == 1) {
                            DialogUtil.cancelProgressDialog();
                            FIRST_START = 2;
                        }
                        return false;
                    }
                });
    }

    private void getRecommendCard() {
        CardService.recommendBusinessCards(4, corp_key,
                Constants.USER_KEY, BusinessContactsActivity.this, new Handler.Callback() {
                    @Override
                    public boolean handleMessage(final Message message) {
                        ArrayList<JobPosting> jobs;
                        switch (message.what) {
                            // Same handling as getActiveList, but for tab 1 and the tj_count
                            // badge.
                            case -1:
                                freshData(null, 1, 0);
                                break;
                            case 0:
                                BussinessCardJson bussinessCardJson = (BussinessCardJson) message.obj;
                                jobs = bussinessCardJson.jobInfos;
                                if (jobs != null) {
                                    tj_unread = bussinessCardJson.tj_count;
                                    freshData(jobs, 1, (tj_unread));
                                }
                                break;
                        }
                        loadThreadCount++;
                        if (loadThreadCount == 2 && FIRST_START == 1) {
                            DialogUtil.cancelProgressDialog();
                            FIRST_START = 2;
                        }
                        return false;
                    }
                });
    }


    /**
     * position is the tab index: 0 for the company cards, 1 for the recommendations. The list
     * replaces the fragment's data, and the count becomes that tab's badge text.
     */
    private void freshData(ArrayList<JobPosting> jobs, int position, int unread_count) {
        CommonBusinessFragment fragment = (CommonBusinessFragment) pageAdapter.getItem(position);
        fragment.setData(jobs);
        initUnreadSub(unread_count, position);
    }

    /**
     * Example: mCurrent is 0 and tab 1 receives 5. The right badge reads "5", the left badge is
     * hidden, and setShowUnreadSub decides whether the right badge shows.
     */
    private void initUnreadSub(int unread_count, int position) {
        if (position == 0) {
            unread_count_left.setText(unread_count + "");
        } else {
            unread_count_right.setText(unread_count + "");
        }
        //对另一个进行角标处理
        if (mCurrent == 0) {
            unread_count_left.setVisibility(View.GONE);
            setShowUnreadSub(unread_count_right);
        } else {
            unread_count_right.setVisibility(View.GONE);
            setShowUnreadSub(unread_count_left);
        }
    }

    @Override
    public void freshCollectCount(int position) {
        if (position == 0) {
            zd_unread--;
            unread_count_left.setText(zd_unread + "");
            unread_count_left.setVisibility(View.GONE);
            setShowUnreadSub(unread_count_right);
        } else {
            tj_unread--;
            unread_count_right.setText(tj_unread + "");
            unread_count_right.setVisibility(View.GONE);
            setShowUnreadSub(unread_count_left);
        }
    }

    @Override
    public void deleteItem(final List<JobPosting> list, final int position) {
        checkVip(corp_key, title_tv, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                DialogUtil.showDialog(BusinessContactsActivity.this, "您确定要删除该业务联系人吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // idx is an inherited field, overwritten on every confirmed delete.
                        idx = list.get(position).getIdx();
                        CardService.deleteCard(BusinessContactsActivity.this, idx, list.get(position).getWelfare(),
                                card_type, Constants.USER_KEY, new Handler.Callback() {
                                    @Override
                                    public boolean handleMessage(Message message) {
                                        switch (message.what) {
                                            case -1:
                                                ToastUtil.show((Context) BusinessContactsActivity.this, "");
                                                break;
                                            case 0:
                                                // Checked before the removal below, because removing
                                                // the item shifts the indexes. An applyStatus of 0
                                                // marks an unread item, whose removal also lowers
                                                // the current tab's badge.
                                                if (list.get(position).getApplyStatus() == 0) {
                                                    //说明是未读
                                                    freshCollectCount(mCurrent);
                                                }
                                                list.remove(position);
                                                // Uses mCurrent, on the assumption that the delete
                                                // came from the visible tab.
                                                CommonBusinessFragment fragment = (CommonBusinessFragment) pageAdapter.getItem(mCurrent);
                                                fragment.setData(list);
                                                ToastUtil.show((Context) BusinessContactsActivity.this, "");
                                                break;
                                        }
                                        return false;
                                    }
                                });
                        DialogUtil.cancleDialog();
                    }
                });
                return false;
            }
        }, text_mask);

    }

    @Override
    public void share(String companyName, String cardKey, String contact, int positon, String url, String time) {

    }

    @Override
    public void collect(final String cardKey, final List<JobPosting> list, final int position) {
        checkVip(corp_key, title_tv, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                String msg;
                final int opTypeFinal;
                int notOpen = -1;
                if (list.get(position).getApplyCount() == 0) {
                    opTypeFinal = 1;
                    msg = "";
                } else if (list.get(position).getApplyCount() == 1) {
                    opTypeFinal = 0;
                    msg = "";
                } else {
                    msg = "";
                    opTypeFinal = notOpen;
                }
                DialogUtil.showDialog(BusinessContactsActivity.this, msg, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CardService.changeCardHolder(cardKey, card_type, corp_key, Constants.USER_KEY, opTypeFinal, BusinessContactsActivity.this, new Handler.Callback() {
                            @Override
                            public boolean handleMessage(Message message) {
                                String msg;
                                switch (message.what) {
                                    case 0:
                                        // After success the flag is toggled locally. Example: 0
                                        // sent type 1 and becomes 1, while any other value becomes
                                        // 0. The visible fragment then gets the updated list.
                                        if (list.get(position).getApplyCount() == 0) {
                                            msg = "";
                                            list.get(position).setApplyCount(1);
                                        } else {
                                            msg = "";
                                            list.get(position).setApplyCount(0);
                                        }
                                        CommonBusinessFragment fragment = (CommonBusinessFragment) pageAdapter.getItem(mCurrent);
                                        fragment.setData(list);
                                        ToastUtil.show(BusinessContactsActivity.this, msg);
                                        break;
                                    case -1:
                                        break;
                                    default:
                                }
                                return false;
                            }
                        });
                        // Closes the confirmation dialog right after the request is sent. The
                        // reply arrives later in the callback above.
                        DialogUtil.cancleDialog();
                    }
                });
                return false;
            }
        }, text_mask);

    }

    @Override
    public void contact(final String contact) {
        checkVip(corp_key, title_tv, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                ChatLauncher.getInstance().openChat(BusinessContactsActivity.this, contact, LoginSampleHelper.APP_KEY);
                return false;
            }
        }, text_mask);

    }

    @Override
    public void sendCard(final String cardKey) {
        checkVip(corp_key, title_tv, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                Intent intent = new Intent();
                intent.putExtra("card_key", cardKey);
                intent.putExtra("from", "business_type");
                BaseActivity.start(BusinessContactsActivity.this, intent, MyCardListActivity.class);
                return false;
            }
        }, text_mask);
    }

    @Override
    public void callCorpSearch() {
    }

    @Override
    public void callSubmit(String intent_biz, String remark) {
        OrderParamBuilder builder = new OrderParamBuilder();
        String key = getVip_corp_key();
        String name = getVip_corp_name();
        if (!StringUtils.isEmpty(name)) {
            PersonalInfo info = CommonUtils.getUserInfo(this);
            String phone = "";
            if (info != null) {
                phone = info.getPhone();
            }
            String orderParam = builder.build(key, name, remark, phone, intent_biz);
            createOrder(builder, orderParam);
        }
    }

    @Override
    public void callDescription(int type) {
        super.callDescription(type);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
