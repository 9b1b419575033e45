/*
 * Shows a company's contact cards in three pager tabs. Each tab's fragment is built per tab enum
 * value, and loadData fills the tabs through three CardService requests on every resume. Each
 * request's callback routes its list and count through setFragmentData, which updates the tab's
 * badge or label and then the fragment's data. The radio group and the pager keep each other in
 * step, and current_position, set on page change, decides which badges stay visible and which list
 * delete and collect act on. Delete, collect and chat run only from checkVip's callback, and a
 * progress dialog is shown on the first load only, closing when the third callback arrives.
 */
package com.bradanex.android.activity.homebusiness;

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
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.openimui.sample.LoginSampleHelper;
import com.bradanex.android.R;
import com.bradanex.android.activity.JobManage4UserActivity;
import com.bradanex.android.activity.homebusiness.fragment.CommonJobFragment;
import com.bradanex.android.activity.homebusiness.model.BusinessJobFragmentTab;
import com.bradanex.android.activity.menu.edit.MyCommonEditActivity;
import com.bradanex.android.bean.PersonalInfo;
import com.bradanex.android.bean.JobPosting;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.data.JobActiveJson;
import com.bradanex.android.common.data.JobSearchJson;
import com.bradanex.android.common.logic.detail.CardService;
import com.bradanex.android.common.logic.vip.OrderParamBuilder;
import com.bradanex.android.common.logic.OperationLogger;
import com.bradanex.android.common.util.ChatLauncher;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.SharedPreferencesUtils;
import com.bradanex.android.common.util.ShareUtil;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.TimeUtils;
import com.bradanex.android.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Also serves as the FreshCollectCount listener for each fragment set up in initFragmentList, so
 * fragments can ask it to lower a tab's count.
 */
public class BusinessJobActivity extends BusinessBaseActivity implements BusinessBaseActivity.FreshCollectCount {

    /**
     * unread_count_left_3 is the badge for tab 0 and unread_count_center for tab 1; text_mask is
     * handed to checkVip, and publish_position shows recruit_num.
     */
    private TextView unread_count_left_3, unread_count_center, text_mask, add_publish, publish_position;
    private LinearLayout publish_layout;
    private RadioGroup radioGroup_3;
    private RadioButton rb3_0, rb3_1, rb3_2;
    /**
     * Index of the page last selected in the pager. It picks which fragment deleteItem and collect
     * refresh and which badges stay visible.
     */
    private int current_position = 0;
    /**
     * Per-tab counts from the last load: zd_count for tab 0, tj_count for tab 1 and sc_count for
     * tab 2, with recruit_num arriving in the tab 0 response. Local edits in freshCollectCount and
     * collect change them until the next load overwrites them.
     */
    private int zd_count, sc_count = 0, tj_count, recruit_num;
    /**
     * 记录是否首次进入该页面的标识
     */
    private int FIRST_START = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate. In the activity lifecycle onResume always follows onCreate, so
        // the first loadData sees FIRST_START as 1 and shows the progress dialog.
        FIRST_START = 1;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_contacts_base_layout);
        // The corp_key and company_name extras name the company that every request, fragment
        // bundle and launched screen here uses. They are also stored as the VIP corp so callSubmit
        // can read them back.
        corp_key = getIntent().getStringExtra("corp_key");
        company_name = getIntent().getStringExtra("company_name");

        setVip_corp_name(company_name);
        setVip_corp_key(corp_key);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen, including from the search, edit and job screens opened in
        // onClick, fetches all three lists again.
        loadData();
    }

    @Override
    public void initView() {
        title_tv.setText("");
        // Only the three-tab bar is used here; the two-tab bar is hidden.
        business_base_tab_bar_2.setVisibility(View.GONE);
        business_base_tab_bar_3.setVisibility(View.VISIBLE);

        radioGroup_3 = (RadioGroup) findViewById(R.id.rg3);
        rb3_0 = (RadioButton) findViewById(R.id.rb0_3);
        rb3_1 = (RadioButton) findViewById(R.id.rb1_3);
        rb3_2 = (RadioButton) findViewById(R.id.rb2_3);

        // delete_iv is reused as a search button. Its icon is swapped, and its clicks reach the
        // delete_iv case in onClick, which opens the search screen.
        delete_iv = (ImageView) findViewById(R.id.delete_iv);
        delete_iv.setImageResource(R.mipmap.sousuo);
        delete_iv.setOnClickListener(this);

        unread_count_left_3 = (TextView) findViewById(R.id.unread_count_left_3);
        unread_count_center = (TextView) findViewById(R.id.unread_count_center);
        // The badges show whatever counts are held when the view is built; the load callbacks
        // later rewrite them through initUnreadSub.
        unread_count_left_3.setText(zd_count + "");
        unread_count_center.setText(tj_count + "");

        text_mask = (TextView) findViewById(R.id.text_mask);
        publish_layout = (LinearLayout) findViewById(R.id.publish_layout);
        publish_layout.setVisibility(View.VISIBLE);
        add_publish = (TextView) findViewById(R.id.add_publish);
        add_publish.setOnClickListener(this);
        publish_position = (TextView) findViewById(R.id.publish_position);
        publish_position.setOnClickListener(this);
    }

    @Override
    public void setTabTitle() {
        // Labels come from the adapter for positions 0 to 2, so the pager is expected to hold
        // exactly three pages in the same order as the buttons.
        rb3_0.setText(pageAdapter.getPageTitle(0));
        rb3_1.setText(pageAdapter.getPageTitle(1));
        rb3_2.setText(pageAdapter.getPageTitle(2));
    }

    @Override
    public void setListener() {
        // Checking a button moves the pager and logs the tab change. The log carries code "10001",
        // the button label, the current time and a "latitude,lontitude" pair read from
        // preferences, each part 0 when unset.
        radioGroup_3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == rb3_0.getId()) {
                    viewPager.setCurrentItem(0);
                    OperationLogger.logOperation("10001", rb3_0.getText().toString(), TimeUtils.formatTime(System.currentTimeMillis()), "10001", SharedPreferencesUtils.getFloat(BusinessJobActivity.this, "latitude", 0) + "," + SharedPreferencesUtils.getFloat(BusinessJobActivity.this, "lontitude", 0), BusinessJobActivity.this);
                } else if (checkedId == rb3_1.getId()) {
                    viewPager.setCurrentItem(1);
                    OperationLogger.logOperation("10001", rb3_1.getText().toString(), TimeUtils.formatTime(System.currentTimeMillis()), "10001", SharedPreferencesUtils.getFloat(BusinessJobActivity.this, "latitude", 0) + "," + SharedPreferencesUtils.getFloat(BusinessJobActivity.this, "lontitude", 0), BusinessJobActivity.this);
                } else if (checkedId == rb3_2.getId()) {
                    viewPager.setCurrentItem(2);
                    OperationLogger.logOperation("10001", rb3_2.getText().toString(), TimeUtils.formatTime(System.currentTimeMillis()), "10001", SharedPreferencesUtils.getFloat(BusinessJobActivity.this, "latitude", 0) + "," + SharedPreferencesUtils.getFloat(BusinessJobActivity.this, "lontitude", 0), BusinessJobActivity.this);
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int position) {
                ((RadioButton) radioGroup_3.getChildAt(position)).setChecked(true);
                // The badge of the page being viewed is hidden and the other tab's badge goes to
                // setShowUnreadSub. On the collect page, index 2, both badges go there. The same
                // branch is repeated in initUnreadSub.
                if (position == 0) {
                    unread_count_left_3.setVisibility(View.GONE);
                    setShowUnreadSub(unread_count_center);
                } else if (position == 1) {
                    unread_count_center.setVisibility(View.GONE);
                    setShowUnreadSub(unread_count_left_3);
                } else {
                    setShowUnreadSub(unread_count_left_3, unread_count_center);
                }
                current_position = position;
            }

            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One Intent is built per click and filled only by the matching case; ids with no case
        // leave it unused.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.delete_iv:
                // The search screen gets the company, the caller's isMember extra (-1 when that
                // extra is absent) and type 3.
                intent.setClass(this, BussinessJobSeacherActivity.class);
                intent.putExtra("corp_key", corp_key);
                intent.putExtra("company_name", company_name);
                intent.putExtra("isMember", getIntent().getIntExtra("isMember", -1));
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
            case R.id.add_publish:
                // Opens the edit screen with type 6 and an empty publish_key, started through
                // intentToDestination rather than startActivity.
                intent.setClass(this, MyCommonEditActivity.class);
                intent.putExtra("type", 6);
                intent.putExtra("company_name", company_name);
                intent.putExtra("corp_key", corp_key);
                intent.putExtra("publish_key", "");
                intentToDestination(intent);
                break;
            case R.id.publish_position:
                intent.setClass(this, JobManage4UserActivity.class);
                intent.putExtra("company_name", company_name);
                intent.putExtra("corp_key", corp_key);
                intent.putExtra("from", "");
                startActivity(intent);
                break;
            case R.id.open_vip:
                beVip(corp_key, company_name);
                break;
        }
    }

    @Override
    public void initFragmentList(FragmentManager supportFragmentManager, List<Fragment> fragmentList) {
        // One fragment per tab enum value, in the enum's declaration order.
        for (BusinessJobFragmentTab tab : BusinessJobFragmentTab.values()) {
            try {
                CommonJobFragment fragment = null;
                // Fragments the FragmentManager already holds, as after the activity is recreated,
                // are reused by matching class. A new instance is made only when none of that
                // class exists.
                List<Fragment> fragments = supportFragmentManager.getFragments();
                if (fragments != null) {
                    for (Fragment f : fragments) {
                        if (f.getClass() == tab.clazz) {
                            fragment = (CommonJobFragment) f;
                            break;
                        }
                    }
                }
                // Reflective creation needs an accessible no-argument constructor on tab.clazz. If
                // it fails, the exception is printed and that tab is left out of the list.
                if (fragment == null) fragment = (CommonJobFragment) tab.clazz.newInstance();

                // Every fragment, reused or new, is given this activity as its count listener, its
                // tab index and a new bundle holding the current company.
                fragment.setFreshCollectCountListener(this);
                fragment.tabIndex = tab.tabIndex;
                Bundle bundle = new Bundle();
                bundle.putString("corp_key", corp_key);
                bundle.putString("company_name", company_name);
                fragment.setArguments(bundle);
                fragmentList.add(fragment);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public CharSequence getPageTitle(int index) {
        // Unknown indexes and tabs without a title resource give an empty title instead of
        // failing.
        BusinessJobFragmentTab tab = BusinessJobFragmentTab.fromTabIndex(index);
        int titleResId = tab != null ? tab.resId : 0;
        return titleResId != 0 ? getText(titleResId) : "";
    }

    /**
     * Writes a loaded count into its tab's indicator: tabs 0 and 1 use the badge text, tab 2 uses
     * the collect button label. For tab 2 a count of 0 gives the plain label and returns at once,
     * leaving badge visibility and publish_position untouched. A count of 5 gives the label
     * followed by "(5)".
     */
    private void initUnreadSub(int count, int tabIndex) {
        if (tabIndex == 0) {
            unread_count_left_3.setText(count + "");
        } else if (tabIndex == 1) {
            unread_count_center.setText(count + "");
        } else if (count == 0) {
            rb3_2.setText(getResources().getString(R.string.collect));
            return;
        } else {
            rb3_2.setText(getResources().getString(R.string.collect) + "(" + count + ")");
        }
        // Badge visibility is redone for the page on screen, since a load may finish while any
        // page is shown.
        if (current_position == 0) {
            unread_count_left_3.setVisibility(View.GONE);
            setShowUnreadSub(unread_count_center);
        } else if (current_position == 1) {
            unread_count_center.setVisibility(View.GONE);
            setShowUnreadSub(unread_count_left_3);

        } else {
            setShowUnreadSub(unread_count_left_3, unread_count_center);
        }

        // A recruit_num of 0 clears the text. Otherwise the number is shown followed by ")", so 4
        // shows "4)".
        if (recruit_num == 0) {
            publish_position.setText("");
        } else {
            publish_position.setText("" + recruit_num + ")");
        }
    }

    @Override
    public void loadData() {
        // FIRST_START is 1 only from onCreate until the third callback of that first round sets it
        // to 2, so later resumes load without a dialog.
        if (FIRST_START == 1) {
            DialogUtil.showProgressDialog(this, "");
        }

        LogWrapper.e("current_position", "" + current_position);
        // The three requests run independently and their callbacks may return in any order. Each
        // list is placed by its own tab index, so the order does not affect the tabs.
        getActiveList();
        getRecommendCard();
        getCollectList();
    }

    /**
     * 已完成的加载请求数，三个都完成后关闭首次加载的进度框
     */
    int loadThreadCount = 0;

    /**
     * 获取收藏名片数据
     */
    private void getCollectList() {
        CardService.getCardHolders(this, corp_key, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // A msg.what of 0 carries a JobActiveJson for the collect tab. Any other code, or
                // a response with no jobInfos, leaves tab 2 and sc_count as they were.
                switch (msg.what) {
                    case 0:
                        JobActiveJson datas = (JobActiveJson) msg.obj;
                        if (datas.jobInfos != null) {
                            ArrayList<JobPosting> jobPostings = datas.jobInfos;
                            sc_count = datas.sc_count;
                            setFragmentData(jobPostings, sc_count, 2);
                        }
                        break;
                }
                // Counted for every response, whatever msg.what is, so a failed request still lets
                // the first-start dialog close. loadThreadCount is never reset, so only the third
                // callback after creation can close the dialog; later rounds just raise the count.
                loadThreadCount++;
                if (loadThreadCount == 3 && FIRST_START == 1) {
                    DialogUtil.cancelProgressDialog();
                    FIRST_START = 2;
                }
                return false;
            }
        });
    }

    /**
     * 获取推荐名片
     */
    private void getRecommendCard() {
        // Loads tab 1 with request type 2 and the user's key; its count goes to tj_count and tab
        // 1's badge.
        CardService.recommendCards(2, corp_key, Constants.USER_KEY, this, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        JobSearchJson datas = (JobSearchJson) msg.obj;
                        if (datas.jobInfos != null) {
                            ArrayList<JobPosting> jobPostings = datas.jobInfos;
                            tj_count = datas.tj_count;
                            setFragmentData(jobPostings, tj_count, 1);
                        }
                        break;
                }
                loadThreadCount++;
                if (loadThreadCount == 3 && FIRST_START == 1) {
                    DialogUtil.cancelProgressDialog();
                    FIRST_START = 2;
                }
                return false;
            }
        });
    }

    /**
     * 获得活跃名片数据
     */
    private void getActiveList() {
        // Loads tab 0 with request type 3.
        CardService.getCorpCards(this, corp_key, 3, Constants.USER_KEY, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        JobActiveJson datas = (JobActiveJson) msg.obj;
                        if (datas.jobInfos != null) {
                            ArrayList<JobPosting> jobPostings = datas.jobInfos;
                            zd_count = datas.zd_count;
                            // recruit_num is stored before setFragmentData, so initUnreadSub
                            // writes the new value into publish_position.
                            recruit_num = datas.recruit_num;
                            setFragmentData(jobPostings, zd_count, 0);
                        }
                        break;
                }

                loadThreadCount++;
                if (loadThreadCount == 3 && FIRST_START == 1) {
                    DialogUtil.cancelProgressDialog();
                    FIRST_START = 2;
                }
                return false;
            }
        });
    }

    /**
     * 设置fragment数据
     *
     * @param jobPostings 数据
     * @param count       名片数量
     * @param currentItem 当前Tab项
     */
    void setFragmentData(ArrayList<JobPosting> jobPostings, int count, int currentItem) {
        // Looks up the fragment by tab index through pageAdapter and casts it, so each page there
        // must be a CommonJobFragment. The indicator is updated before the list is handed over.
        CommonJobFragment fragment = (CommonJobFragment) pageAdapter.getItem(currentItem);
        initUnreadSub(count, currentItem);
        fragment.setData(jobPostings);
    }

    @Override
    public void freshCollectCount(int tabIndex) {
        // Called by a fragment through the listener and by deleteItem after a delete. On tab 0 or
        // 1 it lowers that tab's count by one (zd_count 3 becomes 2 and the badge reads "2") and
        // hides that tab's badge as the viewed page. For any other index both badges go to
        // setShowUnreadSub with no count change.
        if (tabIndex == 0) {
            zd_count--;
            unread_count_left_3.setText(zd_count + "");
            unread_count_left_3.setVisibility(View.GONE);
            setShowUnreadSub(unread_count_center);
        } else if (tabIndex == 1) {
            tj_count--;
            unread_count_center.setText(tj_count + "");
            unread_count_center.setVisibility(View.GONE);
            setShowUnreadSub(unread_count_left_3);
        } else {
            setShowUnreadSub(unread_count_center, unread_count_left_3);
        }
    }

    @Override
    public void deleteItem(List<JobPosting> jobPostings, int position) {
        // The confirm dialog opens only from checkVip's callback, with title_tv and text_mask
        // passed along.
        checkVip(corp_key, title_tv, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                DialogUtil.showDialog(BusinessJobActivity.this, "您确定要删除该牛人吗？", new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // The item is read when the user confirms, and its idx, welfare and type 3
                        // go to the delete request. The dialog is dismissed right after the
                        // request is sent, not when the reply comes.
                        idx = jobPostings.get(position).getIdx();
                        CardService.deleteCard(BusinessJobActivity.this, idx, jobPostings.get(position).getWelfare(), 3, Constants.USER_KEY, new Handler.Callback() {
                            @Override
                            public boolean handleMessage(Message msg) {
                                switch (msg.what) {
                                    case -1: {
                                        Toast.makeText(BusinessJobActivity.this, "", Toast.LENGTH_SHORT).show();
                                    }
                                    break;
                                    case 0: {
                                        // applyStatus is checked before the item is removed, since
                                        // removal shifts the list and position would then point at
                                        // the next item. The count lowered and the fragment
                                        // refreshed are those of current_position, the page on
                                        // screen when the reply arrives.
                                        if (jobPostings.get(position).getApplyStatus() == 0) {
                                            freshCollectCount(current_position);
                                        }
                                        jobPostings.remove(position);
                                        ((CommonJobFragment) pageAdapter.getItem(current_position)).setData(jobPostings);
                                        Toast.makeText(BusinessJobActivity.this, "", Toast.LENGTH_SHORT).show();
                                    }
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
    public void share(String shareidx, String sharetype, String summary, int shareType, String welfare, String title) {
        // shareType is not passed on; the idx, type, summary, welfare and title go to ShareUtil.
        ShareUtil.getInstance(this).share(shareidx, sharetype, summary, welfare, title);
    }

    @Override
    public void collect(final String idx, final List<JobPosting> jobPostings, final int position) {
        checkVip(corp_key, title_tv, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // applyCount acts as the collected flag here, 0 for not collected and 1 for
                // collected. On tabs 0 and 1 a collected item only gets a toast, so only on tab 2
                // does a collected item reach the remove prompt.
                final int type = jobPostings.get(position).getApplyCount();
                if ((current_position == 0 || current_position == 1) && type == 1) {
                    ToastUtil.show(BusinessJobActivity.this, "");
                    return false;
                }
                // Maps the flag to the request's action. 0 asks to collect and sends act 1, 1 asks
                // to remove and sends act 0, and any other value sends act -1 with an empty
                // prompt.
                int act = 0;
                String message = "";
                if (type == 0) {
                    act = 1;
                    message = "您确定要收藏该联系人吗？";
                } else if (type == 1) {
                    act = 0;
                    message = "您确定要取消收藏该联系人吗？";
                } else {
                    act = -1;
                }
                final int actionType = act;
                DialogUtil.showDialog(BusinessJobActivity.this, message, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog is closed right after the request is sent; the list changes
                        // wait for the success reply.
                        CardService.changeCardHolder(idx, 3, corp_key, Constants.USER_KEY, actionType, BusinessJobActivity.this, new Handler.Callback() {
                            @Override
                            public boolean handleMessage(Message msg) {
                                switch (msg.what) {
                                    case 0: {
                                        String message = "";
                                        // On success the flag is flipped locally: 0 becomes 1 and
                                        // any other value becomes 0.
                                        if (jobPostings.get(position).getApplyCount() == 0) {
                                            jobPostings.get(position).setApplyCount(1);
                                            message = "";
                                        } else {
                                            jobPostings.get(position).setApplyCount(0);
                                            message = "";
                                        }
                                        // On the collect tab the item leaves the list and sc_count
                                        // drops, for example from 3 to 2 with a label ending
                                        // "(2)", and then tabs 0 and 1 are reloaded. From tabs 0
                                        // or 1 only the collect tab is reloaded. These reloads
                                        // also raise loadThreadCount.
                                        if (current_position == 2) {
                                            sc_count = sc_count - 1;
                                            jobPostings.remove(position);
                                            if (sc_count == 0) {
                                                rb3_2.setText(getResources().getString(R.string.collect));
                                            } else {
                                                rb3_2.setText(getResources().getString(R.string.collect) + "(" + sc_count + ")");
                                            }
                                            getRecommendCard();
                                            getActiveList();
                                        } else {
                                            getCollectList();
                                        }
                                        ((CommonJobFragment) pageAdapter.getItem(current_position)).setData(jobPostings);
                                        ToastUtil.show(BusinessJobActivity.this, message);
                                    }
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
    public void contact(final String er_id) {
        checkVip(corp_key, title_tv, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Chat opens only from checkVip's callback, using the contact id and the app key
                // from LoginSampleHelper.
                ChatLauncher.getInstance().openChat(BusinessJobActivity.this, er_id, LoginSampleHelper.APP_KEY);
                return false;
            }
        }, text_mask);
    }

    /**
     * Left empty, so this callback does nothing on this screen.
     */
    @Override
    public void callCorpSearch() {

    }

    @Override
    public void callSubmit(String phone, String job_name) {
        OrderParamBuilder builder = new OrderParamBuilder();
        // Reads the VIP corp stored in setContentView; these locals shadow the corp_key field.
        // With no company name the method returns before any order is built.
        String corp_key = getVip_corp_key();
        String corp_name = getVip_corp_name();
        if (StringUtils.isEmpty(corp_name)) {
            return;
        }
        // The stored user's phone goes in as the name argument of build, or an empty string when
        // no user info is saved; the phone parameter is passed separately.
        PersonalInfo info = CommonUtils.getUserInfo(this);
        String name;
        if (info != null) {
            name = info.getPhone();
        } else {
            name = "";
        }
        createOrder(builder, builder.build(corp_key, corp_name, job_name, name, phone));
    }

    @Override
    public void callDescription(int i) {
        super.callDescription(i);
    }
}
