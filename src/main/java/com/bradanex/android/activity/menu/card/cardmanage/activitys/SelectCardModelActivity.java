/*
 * Lets the user pick a card template from a paged list and then opens the business or job card
 * editor with the chosen template code. The intent extras read in getConfig choose between single
 * mode and normal mode. Single mode has one fragment and a hidden tab bar; normal mode has two tab
 * fragments, card type 1 in the first and type 3 in the second. loadData fetches the first page
 * and splits it across the fragments. A fragment asks for more through requestMore, which pages
 * from the idx of its last item and sends the reply back to the fragment recorded in
 * fragmentTabIndex. mCurrentPosition follows the visible page and decides which fragment the Next
 * button reads.
 */
package com.bradanex.android.activity.menu.card.cardmanage.activitys;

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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.homebusiness.BusinessBaseActivity;
import com.bradanex.android.activity.homebusiness.model.CardModelSelectFragmentTab;
import com.bradanex.android.app.MyApplicationTools;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.CardModeBean;
import com.bradanex.android.common.data.CardModelsJson;
import com.bradanex.android.common.logic.IndexLogic;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.fragment.CardModelSelectFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SelectCardModelActivity extends BusinessBaseActivity implements CardModelSelectFragment.RequestMore {
    /**
     * The page size, used for the first load and for every load-more request.
     */
    public static final int REQUEST_MAX = 5;
    private ArrayList<CardModeBean> list = new ArrayList<CardModeBean>(); // 存放名片模板数据
    /**
     * Updated only by onPageSelected; onClick and setNextStep use it to pick the fragment and the
     * toast text.
     */
    private int mCurrentPosition = 0;
    private RadioGroup radioGroup;
    private RadioButton rb0, rb1;
    private TextView next_step;
    private String from = "";

    private String SINGAL_MODEL = ""; // 非空时隐藏 tab 栏，只显示一个模板页面
    private boolean isCreateOtherCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so from and SINGAL_MODEL are already set for
        // any override the base class runs during that call.
        getConfig();
        super.onCreate(savedInstanceState);
        loadData();
    }

    private void getConfig(){
        if (getIntent() != null) {
            // getStringExtra returns null when the extra is absent, so from and SINGAL_MODEL can
            // become null despite their "" defaults; each later use tests them with
            // StringUtils.isEmpty before equals.
            from = getIntent().getStringExtra("from");
            SINGAL_MODEL = getIntent().getStringExtra("singal_model"); // 区分企业从哪儿进入制作名片
            isCreateOtherCard = getIntent().getBooleanExtra("isCreateOtherCard", false);
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_card_model_select_layout);
    }

    @Override
    public void initBaseLayout() {
        business_base_tab_bar_2 = (LinearLayout) findViewById(R.id.business_base_tab_bar_2);
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv);
        viewPager= (ViewPager) findViewById(R.id.m_viewpager);
        // && binds tighter than ||, so the bar hides when from is DetailCompanyActivity or
        // SINGAL_MODEL is non-empty. The same test appears in setFragmentData and initFragmentList
        // and must stay identical there, since single mode builds only one fragment.
        if(!StringUtils.isEmpty(from) && from.equals("DetailCompanyActivity")
                || !StringUtils.isEmpty(SINGAL_MODEL)){
            business_base_tab_bar_2.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadData() {
        DialogUtil.showProgressDialog(this, "加载中……");
        // The first page passes -99 in the request code and idx positions, where requestLoadMore
        // passes a card type and the last item's idx.
        IndexLogic.getCardModels(this, -99, -99, REQUEST_MAX
                , new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        // Only what == 0 fills the fragments; any other result leaves them as they
                        // are, but the dialog below is still cancelled.
                        switch (msg.what) {
                            case 0: {
                                // Clearing first makes a repeated load replace the stored
                                // templates instead of appending to them.
                                if(list.size() > 0) {
                                    list.clear();
                                }

                                CardModelsJson json = (CardModelsJson) msg.obj;
                                if(json != null && json.list != null) {
                                    list.addAll(json.list);
                                }
                                // Runs even when the response has no list, so the fragments still
                                // receive an empty list or null.
                                setFragmentData(list);
                            }
                            break;
                        }

                        DialogUtil.cancelProgressDialog();
                        // Returning false lets the Handler's own handleMessage run after this
                        // callback.
                        return false;
                    }
                });
    }

    public void requestLoadMore(int requestCode, int idx, int nowRequestMax) {
        DialogUtil.showProgressDialog(this, "加载中……");
        IndexLogic.getCardModels(this, requestCode, idx, nowRequestMax
                , new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        switch (msg.what) {
                            case 0: {
                                // Stays null when the response carries no list, and that null is
                                // passed on to responseMoreData.
                                ArrayList<CardModeBean> cardModeBeans = null;
                                CardModelsJson json = (CardModelsJson) msg.obj;
                                if(json != null && json.list != null) {
                                    cardModeBeans = json.list;
                                }
                                refreshMoreModel(cardModeBeans);
                            }
                            break;
                        }

                        DialogUtil.cancelProgressDialog();
                        return false;
                    }
                });
    }

    /**
     * 用查询模板集合返回的数据，填充两个Fragment
     * 兼容从其他页面进入时的名片模板分类
     * @param list
     */
    private void setFragmentData(ArrayList<CardModeBean> list) {
        // In single mode only one fragment exists, so only getItem(0) may be used here. Business
        // (card type 1) is shown when SINGAL_MODEL is "business" or from is DetailCompanyActivity; otherwise
        // the job list (type 3) is shown.
        if(!StringUtils.isEmpty(from) && from.equals("DetailCompanyActivity")
                || !StringUtils.isEmpty(SINGAL_MODEL)) { // 专属模式需隐藏tab 页面及其请求更多
            // An empty list skips the split and goes to the single fragment as the same empty
            // list, not null.
            if(list != null && list.size() != 0) {
                ArrayList<CardModeBean> list1 = new ArrayList<>();
                ArrayList<CardModeBean> list2 = new ArrayList<>();
                // Example: types [1, 3, 1, 2] give list1 two beans and list2 one; any type other
                // than 1 or 3 is dropped.
                for (CardModeBean bean : list) {
                    if (bean.getCardType() == 1) {
                        list1.add(bean);
                    } else if (bean.getCardType() == 3) {
                        list2.add(bean);
                    }
                }
                if((!StringUtils.isEmpty(SINGAL_MODEL) && SINGAL_MODEL.equals("business"))
                        || (!StringUtils.isEmpty(from) && from.equals("DetailCompanyActivity"))){
                    ((CardModelSelectFragment)pageAdapter.getItem(0)).setData(list1);
                }else {
                    ((CardModelSelectFragment)pageAdapter.getItem(0)).setData(list2);
                }
            }else {
               ((CardModelSelectFragment)pageAdapter.getItem(0)).setData(list);
            }

        } else { // 普通模式 显示两个 tab 页面 并支持更多
            // Normal mode always fills both fragments; when there is no data, both receive null.
            if (list != null && list.size() != 0) {
                ArrayList<CardModeBean> list1 = new ArrayList<>();
                ArrayList<CardModeBean> list2 = new ArrayList<>();
                for (CardModeBean bean : list) {
                    if (bean.getCardType() == 1) {
                        list1.add(bean);
                    } else if (bean.getCardType() == 3) {
                        list2.add(bean);
                    }
                }
                ((CardModelSelectFragment)pageAdapter.getItem(0)).setData(list1);

                ((CardModelSelectFragment)pageAdapter.getItem(1)).setData(list2);
            } else {
                ((CardModelSelectFragment)pageAdapter.getItem(0)).setData(null);
                ((CardModelSelectFragment)pageAdapter.getItem(1)).setData(null);
            }
        }
    }

    /**
     * 刷新，两个Fragment需要更新的数据
     * @param list 分页请求下来的新数据
     */
    private void refreshMoreModel(ArrayList<CardModeBean> list) {
        // fragmentTabIndex is 0 until requestMore first runs, and -1 is treated like 0, so both go
        // to the first fragment; any other value goes to the second.
        if(fragmentTabIndex == -1 || fragmentTabIndex == 0) {
            ((CardModelSelectFragment) pageAdapter.getItem(0)).responseMoreData(list);
        } else {
            ((CardModelSelectFragment) pageAdapter.getItem(1)).responseMoreData(list);
        }
    }

    @Override
    public void setTabTitle() {
        // Reads rb0 and rb1, which are assigned in initView, so initView must have run first.
        rb0.setText(pageAdapter.getPageTitle(0));
        rb1.setText(pageAdapter.getPageTitle(1));
    }

    @Override
    public void initView() {
        title_tv.setText("选择名片模板");

        delete_iv = (ImageView) findViewById(R.id.delete_iv);

        radioGroup = (RadioGroup) findViewById(R.id.rg);
        rb0 = (RadioButton) findViewById(R.id.rb0);
        rb1 = (RadioButton) findViewById(R.id.rb1);
        next_step = (TextView) findViewById(R.id.next_step);
        next_step.setOnClickListener(this);
    }

    @Override
    public void setListener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Radio button rb0 maps to page 0 and rb1 to page 1; the page listener below keeps
                // the buttons in step when the user swipes.
                if(checkedId == rb0.getId()){
                    viewPager.setCurrentItem(0);
                }else if(checkedId == rb1.getId()){
                    viewPager.setCurrentItem(1);
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Assumes the radio group's child order matches the page order; checking the
                // button also fires the group listener above, which sets the same page again.
                mCurrentPosition = position;
                ((RadioButton) radioGroup.getChildAt(position)).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                onBackPressed();
                break;
            case R.id.next_step:
                // A null selection from the fragment makes Next do nothing.
                CardModeBean model = ((CardModelSelectFragment)pageAdapter.getItem(mCurrentPosition)).getSelectModel();
                if(model != null) {
                    setNextStep(model);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void setNextStep(CardModeBean bean) {
        // A selection that is not checked only shows a toast; its text depends on whether the
        // business page (0) or another page is showing.
        if(!bean.isChecked()){
            if(mCurrentPosition == 0){
                ToastUtil.show((Context) this,"请选择一个商务模板");
            }else{
                ToastUtil.show((Context) this,"请选择一个求职模板");
            }
        }else{
            // Reusing the incoming intent passes its extras on to the editor, with template_code
            // added.
            Intent intent = getIntent();
            intent.putExtra("template_code", bean.getTemplate_code());
            MyApplicationTools.getApplication().addDestoryActivity(SelectCardModelActivity.this, "SelectCardModelActivity");
            // Type 1 opens the business editor; every other type, including 3, opens the job
            // editor.
            if (bean.getCardType() == 1) {
                BaseActivity.start(SelectCardModelActivity.this, intent, Card4BusinessEditActivity.class);
            }else{
                BaseActivity.start(SelectCardModelActivity.this, intent, Card4JobEditActivity.class);
            }
        }
    }

    @Override
    public void initFragmentList(FragmentManager fm, List<Fragment> fragmentList) {
        // Single mode adds one fragment and does not set its tabIndex.
        if(!StringUtils.isEmpty(from) && from.equals("DetailCompanyActivity")
                || !StringUtils.isEmpty(SINGAL_MODEL)) {
            CardModelSelectFragment fragment = new CardModelSelectFragment();
            fragment.setRequestListener(this);
            fragmentList.add(fragment);
        } else {
            for (CardModelSelectFragmentTab c : CardModelSelectFragmentTab.values()) {
                try {
                    // 优先复用 FragmentManager 中已存在的同类 Fragment
                    List<Fragment> fragments = fm.getFragments();
                    CardModelSelectFragment fragment = null;
                    if (fragments != null) {
                        Iterator<Fragment> iterator = fragments.iterator();
                        while (iterator.hasNext()) {
                            Fragment f = iterator.next();
                            // Matches on the exact class, and the first match wins.
                            if (f.getClass() == c.clazz) {
                                fragment = (CardModelSelectFragment) f;
                                break;
                            }
                        }
                    }
                    if (fragment == null) {
                        fragment = (CardModelSelectFragment) c.clazz.newInstance();
                    }

                    // Set on reused fragments as well as new ones, so every tab fragment has its
                    // tab's index.
                    fragment.tabIndex = c.tabIndex;
                    fragment.setRequestListener(this);
                    fragmentList.add(fragment);
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int id = 0;
        // Returns "" when no tab matches the position or the tab's resId is 0.
        CardModelSelectFragmentTab tab = CardModelSelectFragmentTab.fromTabIndex(position);
        if (tab != null) {
            id = tab.resId;
        }

        if (id != 0) {
            return getText(id);
        } else {
            return "";
        }
    }

    private int loadMoreType;
    private int fragmentTabIndex;
    @Override
    public void requestMore(int fragmentTabIndex) {
        // Stored so refreshMoreModel can route the reply to the fragment that asked.
        this.fragmentTabIndex = fragmentTabIndex;

        // The card type requested defaults to 1 and becomes 3 only for tab 1. Example: tab 1 whose
        // last item has idx 42 calls requestLoadMore(3, 42, 5).
        loadMoreType = 1;
        List<CardModeBean> dataAsList;
        if (fragmentTabIndex == -1) {
            dataAsList = ((CardModelSelectFragment) pageAdapter.getItem(0)).getList();
        } else {
            dataAsList = ((CardModelSelectFragment) pageAdapter.getItem(fragmentTabIndex)).getList();
            if (fragmentTabIndex == 1) {
                loadMoreType = 3;
            }
        }

        // The asking fragment's list must be non-empty here, because its last item supplies the
        // idx for the next page.
        int last = dataAsList.get(dataAsList.size() - 1).getIdx(); // 以最后一项的 idx 做分页标识
        requestLoadMore(loadMoreType, last, REQUEST_MAX);
    }

    /**
     * These callbacks come from the supertype and do nothing on this screen.
     */
    @Override public void callCorpSearch() {}
    @Override public void callSubmit(String companyId, String companyName) {}

    @Override
    public void callDescription(int location) {
        super.callDescription(location);
    }
}
