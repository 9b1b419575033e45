/*
 * Runs a search screen with a keyword box and a row of filter layouts. Non-empty text attaches a
 * keyword fragment to fragmentContainer, logs the keyword and passes it to the registered
 * IRefreshData; clearing the text removes that fragment. Tapping a filter layout opens or reuses a
 * selection fragment on the back stack. The CommonLabelBean chosen there comes back through
 * tranData, is kept one per type in saveSelectedBeanList, is shown as the layout's label and is
 * pushed to IRefreshData. The filter strings are static, so every instance shares them, and each
 * onCreate clears them.
 */
package com.bradanex.android.activity.home.model;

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
import com.bradanex.android.activity.home.model.fragment.ChamberCSearchFragment;
import com.bradanex.android.activity.home.model.fragment.ChamberCSelectionFragment;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.CommonLabelBean;
import com.bradanex.android.common.logic.OperationLogger;
import com.bradanex.android.common.util.SharedPreferencesUtils;
import com.bradanex.android.common.util.TimeUtils;
import com.bradanex.android.fragment.IRefreshData;
import com.bradanex.android.manager.CommonLabelManager;
import com.bradanex.android.view.SelectionLayout;

import java.util.ArrayList;
import java.util.Iterator;

public class ChamberCSeacherActivity extends BaseActivity implements ChamberCSelectionFragment.CallBackListener,SelectionLayout.ILayoutClick {

    private LinearLayout layout_operation;

    private ViewPager m_viewpager;
    private FrameLayout fragmentContainer;

    private SelectionLayout layout_indroduce,layout_eduction,layout_life,layout_salary;
    /**
     * The array is built while the four fields are still null, so it starts as four null slots.
     * initLayoutViewListener fills them, and every loop over layoutList depends on that having run
     * first.
     */
    private SelectionLayout[] layoutList = new SelectionLayout[]{layout_indroduce, layout_eduction, layout_life, layout_salary};

    /**
     * Static, so these values outlive the activity and are shared with any other instance;
     * initSelectCondition sets most of them back to empty on each onCreate.
     */
    public static String keyWords;// 关键字
    public static String industry_idx;// 行业
    public static String education_idx;
    public static String life_idx;// 存续时间
    public static String salary;
    public static String city_idx = "";// 工作地点
    public static String scale;

    private RelativeLayout back_layout;
    private EditText search_et;
    private ImageView delete_iv;
    private TextView line_tv2,line_tv3;

    /**
     * Holds at most one bean per filter type, because tranData replaces a bean of the same type
     * instead of adding a second one.
     */
    private ArrayList<CommonLabelBean> saveSelectedBeanList = null;

    private IRefreshData iRefreshData = null;

    /**
     * Pushes the current keyword to the new listener at once. search_et must already be set by
     * initView before this is called, or the getText call fails.
     */
    public void setiRefreshData(IRefreshData iRefreshData) {
        this.iRefreshData = iRefreshData;
        this.iRefreshData.readKeyWord(search_et.getText().toString());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bussiness_job_search);

        // Order matters: initView sets up search_et and its watcher, and initLayoutViewListener
        // fills layoutList; only then can resetLayoutView loop over it. Passing -1 matches no
        // layout id, so every filter starts deselected. setListState(0, true) pops the back stack,
        // and initSelectionLayout attaches the keyword fragment.
        initView();
        initLayoutViewListener();
        resetLayoutView(-1, true);
        setListState(0, true);
        initSelectionLayout();
        initSelectCondition();
    }

    private void initSelectCondition() {
        keyWords = "";// 关键字
        industry_idx = "";// 行业
        education_idx = "";
        life_idx = "";// 存续时间
        salary = "";
        city_idx = "";// 工作地点
    }

    void initView() {
        layout_operation = (LinearLayout) findViewById(R.id.layout_operation);
        layout_operation.setVisibility(View.GONE);
        saveSelectedBeanList = new ArrayList<CommonLabelBean>();
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        search_et = (EditText) findViewById(R.id.search_et);
        search_et.addTextChangedListener(textWatcher);
        search_et.setHint("请输入搜索关键字");
        delete_iv = (ImageView) findViewById(R.id.delete_iv);
        delete_iv.setOnClickListener(this);
        m_viewpager = (ViewPager) findViewById(R.id.m_viewpager);
        fragmentContainer = (FrameLayout) findViewById(R.id.fragmentContainer);
    }

    void initLayoutViewListener() {
        layoutList[0] = (SelectionLayout) findViewById(R.id.layout_area);
        layoutList[1] = (SelectionLayout) findViewById(R.id.layout_profession);
        layoutList[2] = (SelectionLayout) findViewById(R.id.layout_year);
        layoutList[3] = (SelectionLayout) findViewById(R.id.layout_rank);

        // These two lookups return the same views as slots 2 and 3. Hiding them leaves only the
        // area and profession filters visible, while all four slots still get the click listener
        // below.
        layout_life = (SelectionLayout) findViewById(R.id.layout_year);
        layout_life.setVisibility(View.GONE);
        layout_salary = (SelectionLayout) findViewById(R.id.layout_rank);
        layout_salary.setVisibility(View.GONE);

        line_tv2 = (TextView) findViewById(R.id.line_tv2);
        line_tv2.setVisibility(View.GONE);
        line_tv3 = (TextView) findViewById(R.id.line_tv3);
        line_tv3.setVisibility(View.GONE);

        for (int i = 0; i < layoutList.length; i++) {
            layoutList[i].setiLayoutClick(this);
        }
        initLayoutContent();
    }

    /**
     * 初始化布局内容
     */
    void initLayoutContent() {
        if (layoutList != null) {
            // Only the first two slots get a default label, matching the two layouts left visible.
            layoutList[0].setTextContent(getString(R.string.search_city), getResources().getDimension(R.dimen.px18));
            layoutList[1].setTextContent(getString(R.string.search_scale), getResources().getDimension(R.dimen.px18));
        }
    }

    /**
     * 初始化selectionlayout
     */
    private void initSelectionLayout(){
        FragmentManager fm = getFragmentManager();
        // Checking the tag first keeps repeated calls from afterTextChanged from stacking several
        // keyword fragments. The add is not put on the back stack, so popBackStack in
        // exitToFrontFragment leaves it in place; only exitSearchListByKeyFragment removes it.
        Fragment fragKey = fm.findFragmentByTag("keyFragement");
        if(fragKey == null){
            FragmentTransaction ft = fm.beginTransaction();
            ChamberCSearchFragment beginFragment = new ChamberCSearchFragment();
            Bundle args = new Bundle();
            beginFragment.setArguments(args);
            ft.add(R.id.fragmentContainer, beginFragment, "keyFragement");
            ft.commit();
        }
    }

    private void exitSearchListByKeyFragment(){
        FragmentManager fm =  getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragKey = fm.findFragmentByTag("keyFragement");
        // The transaction is committed only when a keyword fragment is attached, so a call with
        // none attached does nothing.
        if(fragKey != null){
            ft.remove(fm.findFragmentByTag("keyFragement"));
            ft.commit();
        }
    }

    // 输入框搜索
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Any non-empty text counts. Each change that leaves text behind re-checks the keyword
            // fragment and logs one operation with the full current text, the formatted time and a
            // "latitude,lontitude" string from shared preferences, using 0.0 for a missing value.
            if(editable.length() >= 1){
                delete_iv.setVisibility(View.VISIBLE);
                //显示搜索列表
                initSelectionLayout();

                //动态日志采集
                OperationLogger.logOperation(
                        "10004",
                        editable.toString(),
                        TimeUtils.formatTime(System.currentTimeMillis()),
                        "10001",
                        SharedPreferencesUtils.getFloat(ChamberCSeacherActivity.this, "latitude", 0.0F)
                                + ","
                                + SharedPreferencesUtils.getFloat(ChamberCSeacherActivity.this, "lontitude", 0.0F),
                        ChamberCSeacherActivity.this);
            }else{
                delete_iv.setVisibility(View.GONE);
                //退出搜索列表
                exitSearchListByKeyFragment();
            }
            //退出筛选控件和筛选控件列表
            resetLayoutView(-1, true);
            setListState(0, true);
            // Reached on both branches, so clearing the box still sends an empty keyword to the
            // listener.
            if (iRefreshData != null) {
                iRefreshData.readKeyWord(editable.toString());
            }
        }
    };

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.delete_iv:
            // Setting empty text fires the empty branch of afterTextChanged, which also hides
            // delete_iv and removes the keyword fragment.
            search_et.setText("");
            delete_iv.setVisibility(View.GONE);
            break;
        case R.id.back_layout:
        case R.id.back_iv:
            onBackPressed();
            break;
        }
    }

    @Override
    public void onBackPressed() {
        //清除所有筛选数据
        CommonLabelManager.getInstance(this).reSetData();
        // super.onBackPressed is not called, so back always finishes the activity, even while a
        // selection fragment is on the back stack.
        finish();
    }

    //点击筛选布局list显示隐藏
    @Override
    public void onLayoutClick(int id, boolean isSelected) {
        // Maps each filter layout to the type that the selection fragment and saved beans use:
        // area 0, profession 4, rank 2, year 3, and any other id 1. For example, tapping the
        // unselected area layout calls setListState(0, false), which opens the list for type 0.
        // resetLayoutView then marks area selected with its arrow and clears the other three.
        int type = 0;
        switch (id) {
            case R.id.layout_area:
                type = 0;
                break;
            case R.id.layout_profession:
                type = 4;
                break;
            case R.id.layout_rank:
                type = 2;
                break;
            case R.id.layout_year:
                type = 3;
                break;
            default:
                type = 1;
                break;
        }
        //显示隐藏筛选列表fragment
        setListState(type, isSelected);
        resetLayoutView(id, isSelected);
    }

    private void setListState(int type, boolean isSelected){
        // A false isSelected opens the list for that type; true means the list was open, so the
        // selection fragment is popped.
        if(!isSelected){
            initSelectionFragment(type);
        }else{
            exitToFrontFragment();
        }
    }

    //重绘筛选控件
    private void resetLayoutView(int id, boolean isSelected) {
        // Only the layout whose id matches takes the opposite of isSelected, and every other
        // layout is cleared, so at most one stays selected. An id that matches none, such as -1,
        // deselects all four.
        for (int i = 0; i < layoutList.length; i++) {
            if (layoutList[i].getId() == id) {
                if (isSelected) {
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

    //显示列表Fragment
    void initSelectionFragment(int type) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // A selection fragment that is already attached is reused. It gets the new type and the
        // saved bean for it, which is null when nothing of that type has been chosen yet.
        ChamberCSelectionFragment fragment = (ChamberCSelectionFragment) getFragmentManager().findFragmentByTag("selectionFragement");
        if (fragment != null) {
            fragment.setType(type);
            fragment.testData(getBeanByType(type));
        } else {
            ChamberCSelectionFragment beginFragment = new ChamberCSelectionFragment();
            beginFragment.setCallBackListener(this);
            CommonLabelBean obj = getBeanByType(type);
            Bundle args = new Bundle();
            args.putInt("type", type);
            args.putSerializable("obj", obj);
            beginFragment.setArguments(args);
            // Added to the back stack so that popBackStack in exitToFrontFragment removes it
            // again.
            ft.add(R.id.fragmentContainer, beginFragment, "selectionFragement");
            ft.addToBackStack(null);
            ft.commit();
        }
    }
    //退出SelectionFragment
    private void exitToFrontFragment() {
        getFragmentManager().popBackStack();
    }

    private CommonLabelBean getBeanByType(int type) {
        // Returns the bean whose type matches, or null when none does. Because tranData keeps one
        // bean per type, the first match is the only one.
        for (CommonLabelBean mSelectBean : saveSelectedBeanList) {
            if (mSelectBean.getType() == type) {
                return mSelectBean;
            }
        }
        return null;
    }

    //选中标签数据
    @Override
    public void tranData(Object obj) {
        if (obj != null) {
            // resetSelectionList has already swapped in the bean when its type was saved, so only
            // a new type is appended here.
            if (resetSelectionList((CommonLabelBean) obj)) {
            } else {
                saveSelectedBeanList.add((CommonLabelBean) obj);
            }
            // The label must be updated before resetLayoutView. resetLayoutViewContent finds the
            // layout to relabel through isSelected(), and resetLayoutView(0, false) then deselects
            // every layout, because 0 matches none of their resource ids.
            resetLayoutViewContent((CommonLabelBean) obj);
            resetLayoutView(0, false);

            sendSelections();
        }
    }

    private boolean resetSelectionList(final CommonLabelBean obj) {
        boolean hasType = false;
        CommonLabelBean temp = null;
        for (CommonLabelBean mSelectBean : saveSelectedBeanList) {
            if (obj.getType() == mSelectBean.getType()) {
                temp = mSelectBean;
                hasType = true;
                break;
            }
        }
        if (hasType) {
            // The old bean is removed and the new one appended, so a replaced type moves to the
            // end of the list.
            saveSelectedBeanList.remove(temp);
            saveSelectedBeanList.add(obj);
        }
        return hasType;
    }

    private void resetLayoutViewContent(CommonLabelBean obj) {
        for (int i = 0; i < layoutList.length; i++) {
            // Each selected layout first shows the bean's label name; then every checked item
            // other than "全部" overwrites it, so the last such item wins. For example, with "全部"
            // and one other item checked, the layout shows that other item; with only "全部"
            // checked, it keeps the label name.
            if (layoutList[i].isSelected() && obj != null) {
                layoutList[i].setTextContent(obj.getLabelName(), getResources().getDimension(R.dimen.px18));
                if (obj.getmList() != null && obj.getmList().size() > 0) {
                    for (CommonLabelBean.LabelItemBean mLabelItemBean : obj.getmList()) {
                        if (mLabelItemBean != null && mLabelItemBean.is_checked()) {
                            if (!"全部".equals(mLabelItemBean.getItemLabelName())) {
                                layoutList[i].setTextContent(mLabelItemBean
                                        .getItemLabelName(),
                                        getResources().getDimension(R.dimen.px18));
                            }
                        }
                    }
                }
            }
        }
    }

    void sendSelections(){
        // Hands over saveSelectedBeanList itself, so the listener sees the same list that this
        // activity goes on changing.
        if(iRefreshData != null)
            iRefreshData.selectionTags(saveSelectedBeanList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the keyword fragment found by its tag, when it is attached.
        Fragment resumeFragment = getFragmentManager().findFragmentByTag("keyFragement");
        if (resumeFragment != null) {
            resumeFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
