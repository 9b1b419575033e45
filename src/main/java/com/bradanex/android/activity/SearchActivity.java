/*
 * Drives a search screen where the length of the typed text decides whether a two-page history
 * ViewPager or the SearchListByKeyFragment is shown. Four filter buttons open and close a dropdown
 * selection fragment. A countdown overlay covers a deep search whose content comes back from
 * SortListActivity. Typed text, chosen filters and deep-search content reach the result fragments
 * through up to three IRefreshData listeners, which register through the setters. Selections
 * return through tranData, are merged by type id into saveSelectedBeanList and are then resent as
 * a whole list.
 */
package com.bradanex.android.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.menu.card.MySocialityCardActivity;
import com.bradanex.android.activity.homebusiness.fragment.IndexCorpSelectionFragment;
import com.bradanex.android.activity.homebusiness.fragment.IndexJobSelectionFragment;
import com.bradanex.android.activity.sort_list.SortListActivity;
import com.bradanex.android.adapter.MainPageAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.SelectionBean;
import com.bradanex.android.bean.SelectionChildBean;
import com.bradanex.android.common.logic.OperationLogger;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.SharedPreferencesUtils;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.TimeUtils;
import com.bradanex.android.common.util.XUtilsManager;
import com.bradanex.android.fragment.IRefreshData;
import com.bradanex.android.fragment.KeyHistoryFragment;
import com.bradanex.android.fragment.LookHistoryFragment;
import com.bradanex.android.fragment.SearchListByKeyFragment;
import com.bradanex.android.view.SelectionLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the click listener for its own views, the page listener for the ViewPager, the data
 * callback for the selection fragment it creates, and the click receiver for the four
 * SelectionLayout buttons.
 */
public class SearchActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        IndexJobSelectionFragment.CallBackListener, SelectionLayout.ILayoutClick
{
    private String TAG = "SearchActivity";
    private ImageView back_iv = null;
    private ImageView delete_iv = null;
    private ImageView filter_iv = null;
    private ImageView head_indicator = null;
    private EditText search_et = null;
    private TextView ll_tv = null;
    private TextView gjz_tv = null;
    private ListView m_listview = null;
    /**
     * X offset where the tab underline currently rests; underLineAnimation uses it as the start of
     * the next slide and then updates it.
     */
    public int currentIndicatorLeft = 0;
    private ViewPager m_viewpager = null;
    private MainPageAdapter pageAdapter = null;
    /**
     * Holds the two ViewPager pages in tab order: index 0 is LookHistoryFragment and index 1 is
     * KeyHistoryFragment, matching the indexes used by changeTabSelected.
     */
    private List<Fragment> fragments = null;
    private LinearLayout layout_selections = null;

    private SelectionLayout areaLayout, profoLayout, yearLayout, rankLayout;
    /**
     * At construction this array holds four nulls, because the four fields are still unset;
     * initLayoutViewListener later fills each slot with a view found by id, so the array must not
     * be used before initView.
     */
    private SelectionLayout[] layoutList = new SelectionLayout[]
            {areaLayout, profoLayout, yearLayout, rankLayout};

    // 保存已选条件
    private ArrayList<SelectionBean> saveSelectedBeanList = null;

    /**
     * Read from the intent in initData; it is -1 when the extra is absent.
     */
    public int search_type;
    private RelativeLayout back_layout;
    /**
     * Listeners are filled by the fragments through the three setters; keyword changes go to every
     * non-null one, but sendSelections and onActivityResult use only some of them.
     */
    private IRefreshData iRefreshData;
    private IRefreshData iRefreshData2;
    private IRefreshData iRefreshData3;

    /**
     * Pushes the current search text to the new listener at once, so a fragment that registers
     * late still sees text typed before it attached; this needs initView to have set search_et
     * first.
     */
    public void setIRefreshData(IRefreshData iRefreshData)
    {
        this.iRefreshData = iRefreshData;
        iRefreshData.readKeyWord(search_et.getText().toString());
    }

    public void setIRefreshData2(IRefreshData iRefreshData2)
    {
        this.iRefreshData2 = iRefreshData2;
    }

    public void setIRefreshData3(IRefreshData iRefreshData3)
    {
        this.iRefreshData3 = iRefreshData3;
    }

    public String searchTypeName;
    /**
     * Each of these defaults to -1 when the intent lacks the extra; type 104 changes where the
     * back button goes.
     */
    public int type, cradType, operationType;


    /**
     * The init steps run in this order because initData and initIndicator read views that initView
     * finds, and setting person_name last triggers the TextWatcher with all views ready.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        initObj();
        initView();
        initData();
        initIndicator();

        //查询人列表--> 跳转到查询页面
        String person_name = getIntent().getStringExtra("person_name");
        // Setting the text fires afterTextChanged, so a name of two or more characters opens the
        // keyword result list straight away.
        if (person_name != null && !TextUtils.isEmpty(person_name)) {
            search_et.setText(person_name);
        }
    }

    /*
     * 初始化对象
     */
    private void initObj()
    {
        saveSelectedBeanList = new ArrayList<>();

        searchTypeName = getIntent().getStringExtra("searchTypeName");
        type = getIntent().getIntExtra("type", -1);
        cradType = getIntent().getIntExtra("cradType", -1);
        operationType = getIntent().getIntExtra("operationType", -1);
    }

    /**
     * Registers this activity as listener on the back, clear, filter and tab views, builds the
     * ViewPager with its two history pages, and wires the progress overlay that showDeepProgress
     * later shows.
     */
    void initView()
    {
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);

        back_iv = (ImageView) findViewById(R.id.back_iv);
        back_iv.setOnClickListener(this);

        delete_iv = (ImageView) findViewById(R.id.delete_iv);
        delete_iv.setOnClickListener(this);

        filter_iv = (ImageView) findViewById(R.id.filter_iv);
        filter_iv.setOnClickListener(this);

        head_indicator = (ImageView) findViewById(R.id.head_indicator);

        search_et = (EditText) findViewById(R.id.search_et);
        search_et.addTextChangedListener(watcher);

        ll_tv = (TextView) findViewById(R.id.ll_tv);
        ll_tv.setOnClickListener(this);

        gjz_tv = (TextView) findViewById(R.id.gjz_tv);
        gjz_tv.setOnClickListener(this);

        layout_selections = (LinearLayout) findViewById(R.id.layout_selections);
        initLayoutViewListener();

        // The pager uses the support FragmentManager, while the keyword and selection fragments
        // are added through the platform manager in the methods below.
        m_viewpager = (ViewPager) findViewById(R.id.m_viewpager);
        fragments = new ArrayList<>();
        fragments.add(new LookHistoryFragment());
        fragments.add(new KeyHistoryFragment());
        pageAdapter = new MainPageAdapter(getSupportFragmentManager(), fragments);
        m_viewpager.setAdapter(pageAdapter);
        m_viewpager.setOnPageChangeListener(this);

        /** 进度圈+聊天气泡 **/
        progress_layout = (LinearLayout) findViewById(R.id.progress_layout);
        progress_layout.setOnClickListener(this);

        imgProgress = (ImageView) findViewById(R.id.img_icon);
        imgSure = (ImageView) findViewById(R.id.img_sure);
        imgCancelProgress = (ImageView) findViewById(R.id.img_cancel);
        textTime = (TextView) findViewById(R.id.text_time);
        textContent = (TextView) findViewById(R.id.text_content);

        // time starts at 60 and the first hint comes from getPosition, so the overlay shows a
        // valid state before any countdown message runs.
        textTime.setText(time + "S");
        textContent.setText(progressContents[getPosition()]);
        imgCancelProgress.setOnClickListener(this);
        imgSure.setOnClickListener(this);
    }

    /** 初始化数据 **/
    private void initData()
    {
        // A preset key is put into the box and the cursor moved to its end; like person_name, a
        // key of two or more characters opens the keyword list through the watcher.
        String key = getIntent().getStringExtra("searchKey");
        search_type = getIntent().getIntExtra("search_type", -1);
        if (!StringUtils.isEmpty(key))
        {
            search_et.setText(key);
            Editable etext = search_et.getText();
            Selection.setSelection(etext, etext.length());
        }
        String hint = getIntent().getStringExtra("hint");
        if (!StringUtils.isEmpty(hint))
        {
            search_et.setHint(hint);
        }
    }

    /**
     * Replaces the search text and puts the cursor at the end; the text change also runs the
     * watcher, so other listeners receive the new keyword.
     */
    public void setKeytextContent(String content)
    {
        if (search_et != null)
        {
            search_et.setText(content);
            Editable etext = search_et.getText();
            Selection.setSelection(etext, etext.length());
        }
    }

    //*************************** 4个选择按钮 start *******************************//
    // 初始化layout监听器
    private void initLayoutViewListener()
    {
        // The slot order fixes the meaning of each index: 0 area, 1 profession, 2 year, 3 rank,
        // which matches the type numbers chosen in onLayoutClick.
        layoutList[0] = (SelectionLayout) findViewById(R.id.layout_area);
        layoutList[1] = (SelectionLayout) findViewById(R.id.layout_profession);
        layoutList[2] = (SelectionLayout) findViewById(R.id.layout_year);
        layoutList[3] = (SelectionLayout) findViewById(R.id.layout_rank);

        for (int i = 0; i < layoutList.length; i ++)
        {
            layoutList[i].setiLayoutClick(this);
        }

        initLayoutContent();
    }

    // 初始化layout 内容
    private void initLayoutContent()
    {
        // Labels are set only when exactly four layouts exist, since each of the four lines below
        // indexes a fixed slot.
        if (layoutList == null || layoutList.length != 4)
        {
            return;
        }

        layoutList[0].setTextContent(getString(R.string.search_area), getResources().getDimension(R.dimen.px18));
        layoutList[1].setTextContent(getString(R.string.search_profession), getResources().getDimension(R.dimen.px18));
        layoutList[2].setTextContent(getString(R.string.search_year), getResources().getDimension(R.dimen.px18));
        layoutList[3].setTextContent(getString(R.string.search_rank), getResources().getDimension(R.dimen.px18));
    }
    //*************************** 4个选择按钮 end *******************************//

    //*************************** 二级查询列表  start *******************************//

    /**
     * 查询人Fragment
     */
    private void initSelectionLayout()
    {
        // Adds the keyword result fragment only once, found by its tag; it is not put on the back
        // stack, so exitSearchListByKeyFragment must remove it explicitly.
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager.findFragmentByTag("keyFragement") == null)
        {
            LogWrapper.i("keyFragement", "SearchListByKeyFragment create");
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.fragmentContainer, new SearchListByKeyFragment(), "keyFragement");
            fragmentTransaction.commit();
            // The filter bar is shown only when the fragment is first created;
            // exitSearchListByKeyFragment hides it again.
            layout_selections.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.back_layout:
            case R.id.back_iv:
                // Only type 104 returns to MySocialityCardActivity, passing back the card and
                // operation types read in initObj; every other case just closes the screen.
                if (type != -1 && type == 104) {
                    Intent intent = new Intent(SearchActivity.this, MySocialityCardActivity.class);
                    intent.putExtra("type", cradType);
                    intent.putExtra("operationType", operationType);
                    startActivity(intent);
                    finish();
                }else {
                    finish();
                }
                break;
            case R.id.delete_iv:
                // Clearing the text also runs the watcher, which sees length 0 and brings back the
                // history pager.
                search_et.setText("");
                delete_iv.setVisibility(View.GONE);
                break;
            case R.id.ll_tv:
                changeTabSelected(0);
                break;
            case R.id.gjz_tv:
                changeTabSelected(1);
                break;
            case R.id.img_cancel:
                cancelDeepProgress();
                break;
            case R.id.img_sure:
                continueProgress();
                break;
        }
    }

    // 第二层列表页面
    private void initSelectionFragment(int type)
    {
        // One dropdown fragment is reused per screen: if the tagged fragment exists, its type and
        // saved bean are swapped in place; otherwise a new one is created with them as arguments.
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        IndexCorpSelectionFragment selectionFragment = (IndexCorpSelectionFragment) getFragmentManager().findFragmentByTag("selectionFragement");
        if (selectionFragment != null)  // 已存在
        {
            selectionFragment.setType(type);
            selectionFragment.testData(getBeanByType(type));
            LogWrapper.i("keyFragement", "SearchListByKeyFragment create");
        } else
        {
            LogWrapper.i("selectionFragement", "SelectionFragment create");
            IndexCorpSelectionFragment fragment = new IndexCorpSelectionFragment();
            fragment.setCallBackListener(this);

            // getBeanByType returns null when nothing has been chosen yet for this type, so the
            // fragment may receive a null "obj".
            SelectionBean originBean = getBeanByType(type);
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            bundle.putSerializable("obj", originBean);
            fragment.setArguments(bundle);

            fragmentTransaction.add(R.id.fragmentContainer, fragment, "selectionFragement");
            // Being on the back stack is what lets exitToFrontFragment close this dropdown with
            // popBackStack.
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
    }
    //*************************** 二级查询列表 end *******************************//

    //*************************** 指示器  start *******************************//
    public void initIndicator()
    {
        // Makes the underline one third of the screen width.
        ViewGroup.LayoutParams para = head_indicator.getLayoutParams();
        para.width = getScreenWidth() / 3;
        head_indicator.setLayoutParams(para);
    }

    private int getScreenWidth()
    {
        return getWindowManager().getDefaultDisplay().getWidth();
    }

    public void underLineAnimation(View view)
    {
        // The slide runs from the last stored left edge to the tapped tab's left edge in 100 ms,
        // and fillAfter keeps the underline at the end point instead of snapping back.
        TranslateAnimation animation = new TranslateAnimation(currentIndicatorLeft, view.getLeft(), 0, 0);
        animation.setDuration(100);
        animation.setFillAfter(true);
        head_indicator.startAnimation(animation);
        currentIndicatorLeft = view.getLeft();
    }

    /**
     * Colours the chosen tab gold and the other white, slides the underline, and moves the pager.
     * Any index other than 0 or 1 does nothing. onPageSelected also calls this method, so a swipe
     * and a tab tap end in the same state.
     */
    void changeTabSelected(int index)
    {
        switch (index)
        {
            case 0:// 浏览历史
                ll_tv.setTextColor(0xffE5B951);
                gjz_tv.setTextColor(0xffffffff);
                underLineAnimation(ll_tv);
                m_viewpager.setCurrentItem(index);
                break;
            case 1:// 关键字
                ll_tv.setTextColor(0xffffffff);
                gjz_tv.setTextColor(0xffE5B951);
                underLineAnimation(gjz_tv);
                m_viewpager.setCurrentItem(index);
                break;
        }
    }
    //*************************** 指示器 end *******************************//

    //*************************** 四个选择按钮状态设置 start *******************************//
    private void resetLayoutView(int id, boolean isSelected)
    {
        // Toggles the layout whose id matches and clears all others. With a matching id,
        // isSelected true turns it off and false turns it on. An id that matches no layout, such
        // as 0 or -1 as passed elsewhere here, clears all four.
        for (int i = 0; i < layoutList.length; i ++)
        {
           SelectionLayout layout = layoutList[i];
            if (layout.getId() == id)
            {
                if (isSelected)
                {
                    layout.setIsSelected(false);
                    layout.setImgArrowBottomView(false);
                } else
                {
                    layout.setIsSelected(true);
                    layout.setImgArrowBottomView(true);
                }
            } else
            {
                layout.setIsSelected(false);
                layout.setImgArrowBottomView(false);
            }

        }
    }
    //*************************** 四个选择按钮状态设置 end *******************************//

    //*************************** 四个选择按钮 内容 start *******************************//
    private void resetLayoutViewContent(SelectionBean beanObj)
    {
        // Finds the layout that is still selected and labels it. This must run before
        // resetLayoutView clears the selection flags, or no layout would match.
        for (int i = 0; i < layoutList.length; i ++)
        {
            SelectionLayout layout = layoutList[i];
            if (layout.isSelected() && beanObj != null)
            {
                LogWrapper.e("content", beanObj.getContent());
                layout.setTextContent(beanObj.getContent(), getResources().getDimension(R.dimen.px18));

                // Each selected child other than "全部" overwrites the label in turn, so the last
                // such child wins. For example, children A (selected), 全部 (selected) and B
                // (selected) leave the label as B. With none selected, the parent content stays.
                if (beanObj.getArrayList() != null && beanObj.getArrayList().size() > 0)
                {
                    ArrayList<SelectionChildBean> childs = beanObj.getArrayList();
                    for (SelectionChildBean child : childs)
                    {
                        if (child != null && child.isSelected() && !"全部".equals(child.getContent()))
                        {
                            layout.setTextContent(child.getContent(), getResources().getDimension(R.dimen.px18));
                        }
                    }
                }
            }
        }
    }

    /**
     * 重置已选列表
     *
     * @param bean
     */
    private boolean resetSelectionList(SelectionBean bean)
    {
        // Merges by type id: every saved bean with the same typeId takes on the new bean's values
        // through copyObj, and the return value tells tranData whether an add is still needed.
        boolean adjust = false;
        for (SelectionBean beans : saveSelectedBeanList)
        {
            if (beans.getTypeId() == bean.getTypeId())
            {
                beans.copyObj(bean);
                adjust = true;
            }
        }

        return adjust;
    }

    /**
     * 回调子类数据数据
     *
     * @param obj
     */
    @Override
    public void tranData(Object obj)
    {
        LogWrapper.i(TAG, "已选:" + obj);
        if (obj != null)
        {
            // Called by the selection fragment with its chosen bean; a null result is ignored and
            // leaves the list and buttons unchanged.
            SelectionBean beanObj = (SelectionBean) obj;

            // A new type id is appended, while a known one was updated in place, so the list keeps
            // at most one entry per type added here.
            if (!resetSelectionList(beanObj))
                saveSelectedBeanList.add((SelectionBean) obj);

            resetLayoutViewContent(beanObj);
            // Passing 0 clears every button's selected state, which closes the visual dropdown
            // state after a choice.
            resetLayoutView(0, false);

            sendSelections();
        }
    }

    /**
     * Sends the whole saved list to only the first non-null listener, checked in the order
     * iRefreshData, iRefreshData2, iRefreshData3.
     */
    private void sendSelections()
    {
        if (iRefreshData != null)
        {
            iRefreshData.selectionName(saveSelectedBeanList);
        } else if (iRefreshData2 != null)
        {
            iRefreshData2.selectionName(saveSelectedBeanList);
        } else if (iRefreshData3 != null)
        {
            iRefreshData3.selectionName(saveSelectedBeanList);
        }
    }
    //*************************** 四个选择按钮 内容 end *******************************//


    @Override
    public void onLayoutClick(int layoutId, boolean isSelected)
    {
        // Maps the tapped layout to a type number: area 0, year 2, rank 3, and anything else,
        // including profession, stays 1.
        int type = 1;
        switch (layoutId)
        {
            case R.id.layout_area:
                type = 0;
                break;
            case R.id.layout_year:
                type = 2;
                break;
            case R.id.layout_rank:
                type = 3;
                break;
        }
        // The layout reports its state from before the tap: if it was not selected, the dropdown
        // opens; if it was, the dropdown is popped. resetLayoutView then flips the layout's state.
        setListState(type, isSelected);
        resetLayoutView(layoutId, isSelected);
    }

    /**
     * canExit true pops the top back-stack entry; false opens or refreshes the dropdown for the
     * given type.
     */
    private void setListState(int type, boolean canExit)
    {
        if (!canExit)
            initSelectionFragment(type);
        else
        {
            exitToFrontFragment();
        }
    }


    /**
     * 根据type获取对应的Bean
     */
    private SelectionBean getBeanByType(int type)
    {
        // Returns the first saved bean whose typeId equals type, or null when none matches or the
        // list is empty.
        SelectionBean beanObj = null;
        Iterator<SelectionBean> iterator = saveSelectedBeanList.iterator();
        while (iterator.hasNext())
        {
            SelectionBean bean = iterator.next();
            if (bean.getTypeId() == type)
            {
                beanObj = bean;
                break;
            }
        }

        return beanObj;
    }

    private void exitSearchListByKeyFragment()
    {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // The lookup guards against a null remove when the fragment was never added or was already
        // removed.
        if (fragmentManager.findFragmentByTag("keyFragement") != null)
        {
            fragmentTransaction.remove(fragmentManager.findFragmentByTag("keyFragement"));
            fragmentTransaction.commit();
        }

        // Hides the filter bar even when no fragment was found.
        layout_selections.setVisibility(View.GONE);
    }

    private void exitToFrontFragment()
    {
        // Pops the most recent entry of the platform back stack, which here is the dropdown added
        // by initSelectionFragment; with an empty stack nothing is removed.
        getFragmentManager().popBackStack();// 返回上一界面
    }

    private TextWatcher watcher = new TextWatcher()
    {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void afterTextChanged(Editable s)
        {
            // Two characters is the threshold: "a" keeps the history pager, while "ab" hides it,
            // shows the clear icon, opens the keyword list and logs the query.
            if (s.length() >= 2)
            {
                delete_iv.setVisibility(View.VISIBLE);

                m_viewpager.setVisibility(View.GONE);
                // 显示关键字查询列表
                initSelectionLayout();

                // Logs the query text, current time, and a "latitude,longitude" pair from stored
                // preferences, falling back to 0.0 for each part that is missing.
                OperationLogger.logOperation("10004",
                        s.toString(),
                        TimeUtils.formatTime(System.currentTimeMillis()),
                        "10001",
                        SharedPreferencesUtils.getFloat(SearchActivity.this, "latitude", 0.0F)
                                + "," + SharedPreferencesUtils.getFloat(SearchActivity.this, "lontitude", 0.0F),
                        SearchActivity.this);

            } else
            {
                delete_iv.setVisibility(View.GONE);
                m_viewpager.setVisibility(View.VISIBLE);
                // 显示历史记录
                exitSearchListByKeyFragment();

            }

            // Any text change closes an open dropdown: all buttons are cleared and the back stack
            // is popped.
            resetLayoutView(-1, true);
            setListState(0, true);

            // Unlike sendSelections, this path passes the keyword to every registered listener.
            if (iRefreshData != null)
                iRefreshData.readKeyWord(s.toString());
            if (iRefreshData2 != null)
                iRefreshData2.readKeyWord(s.toString());
            if (iRefreshData3 != null)
                iRefreshData3.readKeyWord(s.toString());
        }
    };


    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Drops pending countdown and hint messages so they cannot touch views after the activity
        // is gone.
        mHandler.removeCallbacksAndMessages(null);

        // The list is nulled here, so no selection callback may arrive after destruction.
        saveSelectedBeanList.clear();
        saveSelectedBeanList = null;
        System.gc();
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2)
    {

    }

    @Override
    public void onPageSelected(int position)
    {
        // Keeps tab colours and underline in step when the user swipes the pager.
        changeTabSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int arg0)
    {

    }


    //*********************** 查询进度 圈 v  start **********************************//
    private LinearLayout progress_layout;
    private TextView textTime, textContent;
    private ImageView imgProgress, imgCancelProgress, imgSure;

    /**
     * Seconds left in the countdown; it starts equal to TIMEOUT, and cancelDeepProgress and
     * continueProgress reset it to that value.
     */
    private int time = 60;
    private String[] progressContents = new String[]
            {
                    "成功的路上并不拥挤",
                    "因为坚持的人不多",
                    "时间在哪里，爱就在哪里",
                    "心在哪里，成就就在哪里",
                    "你的执着，也许不会有人读懂",
                    "只要功夫深，铁杵磨成针",
                    "上帝做的最公平的事",
                    "就是给我们每人每天24小时"
            };

    private final static int TIME_HANDLE = 0x00;
    private final static int CONTENT_HANDLE = 0x01;
    private final static int TIMEOUT = 60;      // 60 s默认超时

    /**
     * This initializer can read progressContents because that field is declared and set earlier in
     * the class. With 8 hints, Math.random() * 7 truncates to 0 through 6.
     */
    private int position = (int) (Math.random() * (progressContents.length - 1));

    // 处理进度提示
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            switch (msg.what)
            {
                case TIME_HANDLE:
                    // Counts down once per second: from 60 the label shows 59 down to 0, and when
                    // time reaches -1 the confirm icon and question appear and the countdown
                    // stops.
                    time--;
                    if (time < 0)
                    {
                        imgSure.setVisibility(View.VISIBLE);
                        textTime.setText("是否继续等待？");
                        mHandler.removeMessages(TIME_HANDLE);
                    } else
                    {
                        textTime.setText(time + " S");
                        mHandler.sendEmptyMessageDelayed(TIME_HANDLE, 1000);
                    }
                    break;

                case CONTENT_HANDLE:
                    // Moves to the next hint, wrapping with modulo: position 7 gives index 7, and
                    // position 8 wraps back to 0.
                    position++;
                    int index = position % progressContents.length;
                    textContent.setText(progressContents[index]);

                    // The content rotation re-queues itself every 2 s until cancelDeepProgress or
                    // onDestroy removes CONTENT_HANDLE. Reaching the timeout does not stop it.
                    mHandler.sendEmptyMessageDelayed(CONTENT_HANDLE, 2000);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 搜索专辑
     */
    public void intent2DeepSearch()
    {
        // A user who is not logged in is sent to login; otherwise the list screen is opened with
        // request code 100, which onActivityResult checks.
        if (!isLogin())
            startActivity(new Intent(this, LoginActivity.class));
        else
        {
            startActivityForResult(new Intent(SearchActivity.this, SortListActivity.class), 100);
        }
    }

    public void showDeepProgress()
    {
        // Picks a new random starting hint, then shows the overlay and starts its loading
        // animation.
        position = getPosition();
        progress_layout.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.loading_anim);
        imgProgress.startAnimation(animation);

        // Starts both loops: the countdown ticks after 1 s and the hint rotation after 2 s, and
        // each message then re-queues itself.
        mHandler.sendEmptyMessageDelayed(TIME_HANDLE, 1000);
        mHandler.sendEmptyMessageDelayed(CONTENT_HANDLE, 2000);
    }

    public void continueProgress()
    {
        imgSure.setVisibility(View.GONE);

        // Restarts a full countdown after the user chooses to keep waiting; hint rotation was
        // never stopped, so only the timer needs restarting.
        time = TIMEOUT;
        mHandler.sendEmptyMessageDelayed(TIME_HANDLE, 1000);
    }

    public void cancelDeepProgress()
    {
        // Cancels the pending network request through XUtilsManager before hiding the overlay.
        XUtilsManager.getInstance().cancelRequest();
        progress_layout.setVisibility(View.GONE);
        imgProgress.clearAnimation();

        // Resets the hint, timer and label so the next showDeepProgress starts fresh, then removes
        // both message loops.
        position = getPosition();
        time = TIMEOUT;
        textTime.setText(time + " S");

        if (mHandler != null)
        {
            mHandler.removeMessages(TIME_HANDLE);
            mHandler.removeMessages(CONTENT_HANDLE);
        }
    }

    /**
     * Returns a random index from 0 to length minus 2, so the last hint is never chosen as the
     * start, though rotation can still reach it.
     */
    private int getPosition()
    {
        return (int) (Math.random() * (progressContents.length - 1));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 100 with a non-empty "content" and a registered first listener starts a
        // deep search. Any other result is logged or ignored and does not show the overlay.
        if (data != null)
        {
            if (requestCode == 100)
            {
                String content = data.getStringExtra("content");
                if (!StringUtils.isEmpty(content))
                {
                    if (iRefreshData != null)       // 搜索专辑
                    {
                        iRefreshData.deepSearch(content);
                        showDeepProgress();
                    }
                }
                LogWrapper.i(getClass().getName(), "content == " + content);
            }
        }
    }

    //*********************** 查询进度 圈 end ***********************************//
}
