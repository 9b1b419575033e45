/*
 * Implements a search screen with a keyword box above a row of up to four filter tabs
 * (SelectionLayout) and a shared fragment container. Typing adds a keyword-results fragment and
 * forwards each keyword to iRefreshData. Tapping a tab opens or refreshes a selection fragment on
 * the back stack. Its choice comes back through tranData, is kept as one bean per type in
 * saveSelectedBeanList, is shown on the tab and is pushed to iRefreshData. The intent's type extra
 * (p_type) decides which tabs are wired and labelled, so it must be read before the tabs are set
 * up. The class also answers the base class's order callbacks by building an order from the stored
 * company key and name.
 */
package com.bradanex.android.activity.homebusiness;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.homebusiness.fragment.BussinessJobSearchFragment;
import com.bradanex.android.activity.homebusiness.fragment.BussinessJobSelectionFragment;
import com.bradanex.android.base.BaseVipActivity;
import com.bradanex.android.bean.CommonLabelBean;
import com.bradanex.android.bean.PersonalInfo;
import com.bradanex.android.common.logic.vip.OrderParamBuilder;
import com.bradanex.android.common.logic.OperationLogger;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.SharedPreferencesUtils;
import com.bradanex.android.common.util.TimeUtils;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.fragment.IRefreshData;
import com.bradanex.android.manager.CommonLabelManager;
import com.bradanex.android.view.SelectionLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 企业版招人页－－搜索条件选择
 */
public class BussinessJobSeacherActivity extends BaseVipActivity implements BussinessJobSelectionFragment.CallBackListener, SelectionLayout.ILayoutClick {

    private LinearLayout layout_operation;

    private RelativeLayout back_layout;
    private EditText search_et;
    private ImageView delete_iv;
    private SelectionLayout layout_indroduce, layout_eduction, layout_life, layout_salary;
    private TextView line_tv2, line_tv3;
    private ViewPager m_viewpager;
    /**
     * Built while the view fields are still null, so the array starts as four null slots that
     * initLayoutViewListener fills by view id; every later loop over it depends on that having run
     * first.
     */
    private SelectionLayout[] layoutList = new SelectionLayout[]{layout_indroduce, layout_eduction, layout_life, layout_salary};
    private FrameLayout fragmentContainer;
    /**
     * Screen mode from the intent's "type" extra, -1 when absent; only the values 1 and 3 are
     * handled by the branches below.
     */
    private int p_type;

    //用于保存用户选择的筛选条件
    public static String keyWords, industry_idx, education_idx, life_idx, salary;

    /**
     * Cleared to an empty string in initSelectCondition along with the other static filter fields.
     */
    public static String city_idx = "";

    //保存筛选的数据，为了回显
    private ArrayList<CommonLabelBean> saveSelectedBeanList = null;

    /**
     * Receiver of keyword and filter changes, set from outside through setiRefreshData and
     * null-checked before each use, since text can change before any receiver is set.
     */
    private IRefreshData iRefreshData = null;

    /**
     * Pushes the box's current text at once, so a receiver registered after typing starts in sync;
     * this needs initView to have run because it reads search_et.
     */
    public void setiRefreshData(IRefreshData iRefreshData) {
        this.iRefreshData = iRefreshData;
        iRefreshData.readKeyWord(search_et.getText().toString()); //把当前输入框中的关键字传递过去
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any non-empty text counts; initSelectionLayout checks the fragment tag, so repeated
            // keystrokes add the keyword fragment only once.
            if (s.length() >= 1) {
                delete_iv.setVisibility(View.VISIBLE);
                initSelectionLayout();

                // Logs each change with the text, the current formatted time and the stored
                // latitude and longitude joined as "lat,lon", each defaulting to 0.0 when not
                // saved; e.g. stored 31.2 and 121.5 give "31.2,121.5".
                OperationLogger.logOperation("10004", s.toString(),
                        TimeUtils.formatTime(System.currentTimeMillis()), "10001",
                        SharedPreferencesUtils.getFloat(BussinessJobSeacherActivity.this, "latitude", 0.0F) + "," + SharedPreferencesUtils.getFloat(BussinessJobSeacherActivity.this, "lontitude", 0.0F),
                        BussinessJobSeacherActivity.this);
            } else {
                delete_iv.setVisibility(View.GONE);
                // An emptied box removes the keyword fragment if it is attached.
                exitSearchListByKeyFragment();
            }
            // Every edit, in either branch, unhighlights all tabs and pops the back stack, closing
            // an open selection fragment before the keyword is forwarded.
            resetLayoutView(-1, true);
            setListState(0, true);
            if (iRefreshData != null) {
                iRefreshData.readKeyWord(s.toString());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bussiness_job_search);
        // Order matters: initView must run before getParamter, which sets the hint on search_et,
        // and getParamter must run before initLayoutViewListener, whose tab wiring depends on
        // p_type.
        initView();
        getParamter();
        initLayoutViewListener();
        // -1 matches no tab, so all tabs start unselected; setListState with isBack true only pops
        // the back stack, which is still empty here.
        resetLayoutView(-1, true);
        setListState(0, true);
        // The keyword fragment is added at launch even though the box is empty; it is removed only
        // when the text later becomes empty.
        initSelectionLayout();
        // The filter fields are static and outlive the activity, so they are cleared on each
        // creation.
        initSelectCondition();
    }

    private void initSelectCondition() {
        BussinessJobSeacherActivity.keyWords = "";
        BussinessJobSeacherActivity.industry_idx = "";
        BussinessJobSeacherActivity.education_idx = "";
        BussinessJobSeacherActivity.life_idx = "";
        BussinessJobSeacherActivity.salary = "";
        BussinessJobSeacherActivity.city_idx = "";
    }

    void initView() {
        text_mask = (TextView) this.findViewById(R.id.text_mask);
        layout_operation = (LinearLayout) findViewById(R.id.layout_operation);
        layout_operation.setVisibility(View.GONE);


        // Must exist before tranData or getBeanByType runs, since both iterate it.
        saveSelectedBeanList = new ArrayList<CommonLabelBean>();
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);

        search_et = (EditText) findViewById(R.id.search_et);
        search_et.addTextChangedListener(textWatcher);
        delete_iv = (ImageView) findViewById(R.id.delete_iv);
        delete_iv.setOnClickListener(this);

        m_viewpager = (ViewPager) findViewById(R.id.m_viewpager);
        fragmentContainer = (FrameLayout) findViewById(R.id.fragmentContainer);
    }


    public TextView getText_mask() {
        return text_mask;
    }

    /**
     * 初始化选择的布局控件及其点击监听
     */
    void initLayoutViewListener() {
        // p_type 3 wires all four tabs.
        if (p_type == 3) {
            layoutList[0] = (SelectionLayout) findViewById(R.id.layout_area);
            layoutList[1] = (SelectionLayout) findViewById(R.id.layout_profession);
            layoutList[2] = (SelectionLayout) findViewById(R.id.layout_year);
            layoutList[3] = (SelectionLayout) findViewById(R.id.layout_rank);
        } else if (p_type == 1) {
            layoutList[0] = (SelectionLayout) findViewById(R.id.layout_area);
            layoutList[1] = (SelectionLayout) findViewById(R.id.layout_profession);

            layoutList[2] = (SelectionLayout) findViewById(R.id.layout_year);
            layoutList[3] = (SelectionLayout) findViewById(R.id.layout_rank);

            layout_life = (SelectionLayout) findViewById(R.id.layout_year);
            layout_life.setVisibility(View.GONE);
            layout_salary = (SelectionLayout) findViewById(R.id.layout_rank);
            layout_salary.setVisibility(View.GONE);

            line_tv2 = (TextView) findViewById(R.id.line_tv2);
            line_tv2.setVisibility(View.GONE);
            line_tv3 = (TextView) findViewById(R.id.line_tv3);
            line_tv3.setVisibility(View.GONE);
        }
        for (int i = 0; i < layoutList.length; i++) {
            // Every wired tab reports taps to onLayoutClick.
            layoutList[i].setiLayoutClick(this);
        }
        initLayoutContent();
    }

    /**
     * 接收启动本页面时传递的参数
     */
    void getParamter() {
        corp_key = getIntent().getStringExtra("corp_key");
        company_name = getIntent().getStringExtra("company_name");
        // Both string extras may be null when the caller omits them; callSubmit later stops early
        // on an empty company name.
        p_type = getIntent().getIntExtra("type", -1);

        if (p_type == 1) {
            //输入框的默认提示语变为 请输入姓名/产品/服务/公司名
            search_et.setHint("请输入姓名/产品/服务/公司名");
        }
        // The values stored here are what callSubmit later reads back through getVip_corp_name and
        // getVip_corp_key.
        setVip_corp_name(company_name);
        setVip_corp_key(corp_key);

    }

    /**
     * 初始化SelectionLayout的布局
     */
    void initLayoutContent() {
        // Labels match the visible tabs: all four for p_type 3, and only the first two for p_type
        // 1, where the second gets the city label.
        if (p_type == 3) {
            if (layoutList != null && layoutList.length == 4) {

                layoutList[0].setTextContent(getString(R.string.search_indoruce), getResources().getDimension(R.dimen.px18));
                layoutList[1].setTextContent(getString(R.string.search_eduction), getResources().getDimension(R.dimen.px18));
                layoutList[2].setTextContent(getString(R.string.search_life), getResources().getDimension(R.dimen.px18));
                layoutList[3].setTextContent(getString(R.string.search_salary), getResources().getDimension(R.dimen.px18));
            }
        } else if (p_type == 1) {
            if (layoutList != null && layoutList.length == 4) {
                layoutList[0].setTextContent(getString(R.string.search_indoruce), getResources().getDimension(R.dimen.px18));
                layoutList[1].setTextContent(getString(R.string.search_city), getResources().getDimension(R.dimen.px18));
            }
        }
    }

    private void initSelectionLayout() {
        FragmentManager fragmentManager = getFragmentManager();
        // "keyFragement" is the lookup tag used here, in exitSearchListByKeyFragment and in
        // onActivityResult, so all three must keep the same spelling.
        if (fragmentManager.findFragmentByTag("keyFragement") == null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            BussinessJobSearchFragment fragment = new BussinessJobSearchFragment(corp_key);
            Bundle bundle = new Bundle();
            bundle.putInt("p_type", p_type);
            fragment.setArguments(bundle);

            // Added without addToBackStack, so popBackStack from the tabs never removes it; only
            // an empty search box does.
            ft.add(R.id.fragmentContainer, fragment, "keyFragement");
            ft.commit();
        }
    }

    private void exitSearchListByKeyFragment() {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction ft = null;
        ft = fragmentManager.beginTransaction();
        // The transaction is committed only when the tagged fragment exists; otherwise it is left
        // uncommitted.
        if (fragmentManager.findFragmentByTag("keyFragement") != null) {
            ft.remove(fragmentManager.findFragmentByTag("keyFragement"));
            ft.commit();
        }
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.delete_iv:
                // Setting empty text fires the watcher, which also hides the icon and removes the
                // keyword fragment.
                search_et.setText("");
                delete_iv.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Resets the shared label manager's data and finishes without calling super, so an open
        // selection fragment is not popped first and the whole screen closes.
        CommonLabelManager.getInstance(this).reSetData();
        finish();
    }

    @Override
    public void onLayoutClick(int id, boolean isBack) {
        // Maps the tapped tab to a selection type: profession 0, year 3, rank 2, and any other id,
        // i.e. the area tab, 1. For example, opening the rank tab (isBack false) shows the
        // selection fragment with type 2 and highlights that tab.
        int type = 1;
        switch (id) {
            case R.id.layout_profession:
                type = 0;
                break;
            case R.id.layout_year:
                type = 3;
                break;
            case R.id.layout_rank:
                type = 2;
                break;
            default:
                break;
        }
        setListState(type, isBack);
        resetLayoutView(id, isBack);
    }

    private void setListState(int type, boolean isBack) {
        // isBack false opens or refreshes the selection fragment; true closes it by popping the
        // back stack.
        if (!isBack) {
            initSelectionFragment(type);
        } else {
            exitToFrontFragment();
        }
    }

    /**
     * 重置布局View的样式
     *
     * @param selectId 被选中的一个布局View的id
     * @param isBack   是否是退出视图，隐藏层布局
     */
    private void resetLayoutView(int selectId, boolean isBack) {
        // Only the tab whose id equals selectId ends up selected with its arrow shown, and only
        // when isBack is false; ids such as -1 or 0 match no tab, so they clear every highlight.
        for (int i = 0; i < layoutList.length; i++) {
            if (layoutList[i].getId() == selectId) {
                if (isBack) {
                    layoutList[i].setIsSelected(false);
                    layoutList[i].setImgArrowBottomView(false);
                } else {
                    layoutList[i].setIsSelected(true);
                    layoutList[i].setImgArrowBottomView(true);
                }
            } else {
                layoutList[i].setIsSelected(false);
                layoutList[i].setImgArrowBottomView(false);
            }
        }
    }

    /**
     * 初始化Fragment的显示及数据传递
     */


    void initSelectionFragment(int type) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction ft = null;
        ft = fragmentManager.beginTransaction();
        // "selectionFragement" identifies the single selection fragment; reusing it keeps a second
        // panel from stacking when another tab is tapped.
        BussinessJobSelectionFragment fragment = (BussinessJobSelectionFragment) (fragmentManager.findFragmentByTag("selectionFragement"));
        if (fragment != null) {
            // Reuse path: the live fragment is switched to the new type and given the saved bean
            // for that type, which is null if nothing was chosen yet; no transaction is committed
            // here.
            fragment.setType(type, p_type);
            CommonLabelBean selectedBean = getBeanByType(type);
            fragment.testData(selectedBean);
        } else {
            BussinessJobSelectionFragment fragment1 = new BussinessJobSelectionFragment();
            // The activity registers itself so the fragment's choice comes back through tranData.
            fragment1.setCallBackListener(this);
            CommonLabelBean selectedBean = getBeanByType(type);
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            bundle.putInt("p_type", p_type);
            bundle.putSerializable("obj", selectedBean);
            fragment1.setArguments(bundle);
            ft.add(R.id.fragmentContainer, fragment1, "selectionFragement");
            // Put on the back stack so exitToFrontFragment's popBackStack removes it.
            ft.addToBackStack(null);
            ft.commit();
        }

    }

    /**
     * 弹出回退栈中最后加入的Fragment
     */
    private void exitToFrontFragment() {
        getFragmentManager().popBackStack();
    }

    /**
     * 根据传递过来的type类型，返回数据源的子对象
     */
    private CommonLabelBean getBeanByType(int type) {
        // Returns the first saved bean of the given type, or null; because tranData keeps one bean
        // per type, the first match is the only one.
        CommonLabelBean commonLabelBean = null;
        Iterator<CommonLabelBean> iterator = saveSelectedBeanList.iterator();
        while (iterator.hasNext()) {
            CommonLabelBean myCommonLabelBean = iterator.next();
            if (myCommonLabelBean.getType() == type) {
                commonLabelBean = myCommonLabelBean;
                break;
            }
        }
        return commonLabelBean;
    }

    @Override
    public void tranData(Object object) {
        // A null result is ignored entirely.
        if (object != null) {
            CommonLabelBean bean = (CommonLabelBean) object;
            // resetSelectionList has already swapped in the bean if its type was present, so only
            // new types are appended here.
            boolean isOldData = resetSelectionList(bean);
            if (!isOldData) {  //新数据加入容器，同时筛选
                saveSelectedBeanList.add((CommonLabelBean) object);
            }
            // Must run while the tapped tab is still selected, because resetLayoutViewContent
            // finds its target by isSelected; resetLayoutView(0, false) then clears every
            // highlight since no tab has id 0, while the selection fragment stays on the back
            // stack.
            resetLayoutViewContent(bean);
            resetLayoutView(0, false);
            sendSelections();


        }
    }

    /**
     * 更新筛选项数据集合
     *
     * @return 是否存在已有的筛选类型
     */
    private boolean resetSelectionList(CommonLabelBean bean) {
        // A replaced type moves to the end: the old bean is removed and the new one appended. E.g.
        // [type 0, type 2] plus a new type 0 bean gives [type 2, new type 0] and returns true.
        boolean oldData = false;
        Iterator<CommonLabelBean> iterator = saveSelectedBeanList.iterator();
        CommonLabelBean myCommonLabelBean = null;
        while (iterator.hasNext()) {
            myCommonLabelBean = iterator.next();
            if (bean.getType() == myCommonLabelBean.getType()) {
                oldData = true;
                break;
            }
        }
        if (oldData) {
            saveSelectedBeanList.remove(myCommonLabelBean);
            saveSelectedBeanList.add(bean);
        }
        return oldData;
    }

    /**
     * 设置当前被选中的布局View的内容
     */
    private void resetLayoutViewContent(CommonLabelBean bean) {
        for (int i = 0; i < layoutList.length; i++) {
            // Only tabs flagged as selected are updated, normally the one opened in onLayoutClick.
            if (layoutList[i].isSelected()) {
                if (bean != null) {
                    // The tab first shows the bean's label name, then each checked item other than
                    // "全部" overwrites it, so the last such item wins; e.g. checked "全部" and "B"
                    // leave the tab reading "B", and with only "全部" checked the label name stays.
                    layoutList[i].setTextContent(bean.getLabelName(), getResources().getDimension(R.dimen.px18));
                    if (bean.getmList() != null && bean.getmList().size() > 0) {
                        List<CommonLabelBean.LabelItemBean> mList = bean.getmList();
                        for (CommonLabelBean.LabelItemBean labelItemBean : mList) {
                            if (labelItemBean != null && labelItemBean.is_checked() && !"全部".equals(labelItemBean.getItemLabelName()))
                                layoutList[i].setTextContent(labelItemBean.getItemLabelName(), getResources().getDimension(R.dimen.px18));
                        }
                    }
                }
            }
        }
    }

    /**
     * 把已保存的筛选条件传递给刷新接口
     */
    void sendSelections() {
        // Sends the whole saved list, not just the latest change, and nothing is sent before a
        // receiver is set.
        if (iRefreshData != null) {
            iRefreshData.selectionTags(saveSelectedBeanList);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the keyword fragment only when it is attached.
        Fragment resumeFragment = getFragmentManager().findFragmentByTag("keyFragement");
        if (resumeFragment != null) {
            resumeFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void callCorpSearch() {

    }

    @Override
    public void callSubmit(String serviceInfoId, String moneyValue) {
        OrderParamBuilder orderBuilder = new OrderParamBuilder();

        // Stops before building an order when no company name is stored.
        if (StringUtils.isEmptyString(BussinessJobSeacherActivity.this.getVip_corp_name())) {
            return;
        }
        // The phone number falls back to an empty string when no user info is stored.
        PersonalInfo uInfo = CommonUtils.getUserInfo(BussinessJobSeacherActivity.this);
        String phone = "";
        if (uInfo != null) {
            phone = uInfo.getPhone();
        }
        // The builder returns the order as a string; both the builder and that string go to the
        // base class's createOrder.
        String mMap = orderBuilder.build(BussinessJobSeacherActivity.this.getVip_corp_key(), BussinessJobSeacherActivity.this.getVip_corp_name(), moneyValue, phone, serviceInfoId);
        BussinessJobSeacherActivity.this.createOrder(orderBuilder, mMap);
    }

    @Override
    public void callDescription(int infoId) {
        super.callDescription(infoId);
    }
}
