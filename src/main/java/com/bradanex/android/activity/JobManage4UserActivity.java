/*
 * Hosts a paged screen of recruitment postings for one company. onCreate reads the company_name,
 * from and corp_key extras, binds the views, builds one or two fragment pages for a ViewPager and
 * sizes a sliding indicator to one page's share of the screen width. Each onResume reloads the
 * postings for corp_key through PersonalRecruitListRequest, stores them in objs and passes them to
 * the registered RefreshCallback. Pages call back into the activity to open the add form, open a
 * posting's detail page or share. The add and detail launches reuse the activity's own Intent, so
 * its extras are sent along with them.
 */
package com.bradanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.menu.edit.MyCommonEditActivity;
import com.bradanex.android.activity.web.MyWebViewActivity;
import com.bradanex.android.adapter.MyFragmentAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.JobPosting;
import com.bradanex.android.common.ShareContentCustomizer;
import com.bradanex.android.common.logic.detail.PersonalRecruitListRequest;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.fragment.JobCardListFragment;
import com.bradanex.android.fragment.JobPublich4UserFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields such as title, corp_key, idx, title_tv, save_tv, the back views and the empty views are
 * not declared here and come from BaseActivity, as do showProgressDialog, cancleProgressDialog,
 * intentToDestination and show_share; onClick below handles clicks for every view wired with
 * setOnClickListener(this).
 */
public class JobManage4UserActivity extends BaseActivity {
    /**
     * tv
     */
    private TextView business_card_tv, social_crad_tv,text_line;
    /**
     * iv
     */
    private ImageView mIndicator = null;
    /**
     * ViewPager
     */
    private ViewPager mPageVp;
    /**
     * Fragment集合
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Adapter
     */
    private MyFragmentAdapter mFragmentAdapter;

    /**
     * Screen width in pixels, stored by getScreenWidth during initIndicator and read by
     * onPageScrolled to place the indicator.
     */
    private int mScreenWidth;
    /**
     * Launch extra that decides which pages exist and whether the add button is wired; it is also
     * forwarded to the publish page and to the detail screen.
     */
    private String from;
    private int mCurrentIndex;
    /**
     * Postings from the latest load; getData clears and refills this list, and refreshCallback
     * receives this same list.
     */
    private List<JobPosting> objs = new ArrayList<>();
    private JobPublich4UserFragment mJobPublichFragment;
    private JobCardListFragment mJobCardListFragment;
    private ImageView share_iv;
    private LinearLayout layout_tab;
    /**
     * Null until a page registers through setRefreshCallback; while null, a load only fills objs.
     */
    private RefreshCallback refreshCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_job_layout);
        // The order is required: initObj must set from before initView uses it to choose pages,
        // and initView must fill mFragments before initIndicator divides the screen width by their
        // count.
        initObj();
        findById();
        initView();
        initIndicator();
    }

    private void initObj() {
        // Missing extras leave title, from and corp_key null, and a null from leads to the
        // single-page layout in initView.
        if (getIntent() != null) {
            title = getIntent().getStringExtra("company_name");
            from = getIntent().getStringExtra("from");
            corp_key =getIntent().getStringExtra("corp_key");
        }
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    private void findById() {
        share_iv = (ImageView) findViewById(R.id.share_iv);
        share_iv.setOnClickListener(this);

        mIndicator = (ImageView) findViewById(R.id.head_indicator);
        business_card_tv = (TextView) findViewById(R.id.business_card_tv);
        social_crad_tv = (TextView) findViewById(R.id.social_card_tv);
        business_card_tv.setOnClickListener(this);
        social_crad_tv.setOnClickListener(this);

        mPageVp = (ViewPager) findViewById(R.id.m_viewpager);
        // These inherited views must be bound here, because initView sets their text and listeners
        // right after.
        title_tv = (TextView) findViewById(R.id.title_tv);
        back_layout=(RelativeLayout) findViewById(R.id.back_layout);
        back_iv = (ImageView) findViewById(R.id.back_iv);

        save_tv = (TextView) findViewById(R.id.save_tv);

        back_iv.setOnClickListener(this);
        back_layout.setOnClickListener(this);

        layout_tab = (LinearLayout) findViewById(R.id.layout_tab);
        text_line = (TextView) findViewById(R.id.text_line);

        empty_layout = (LinearLayout) findViewById(R.id.empty_layout);
        empty_iv = (ImageView) findViewById(R.id.empty_iv);
        empty_tv = (TextView) findViewById(R.id.empty_tv);
    }

    private void initView() {
        title_tv.setText("招聘信息");
        // The publish page is always page 0, so mFragments never has zero entries and the
        // divisions by its size in initIndicator and onPageScrolled never divide by zero.
        mJobPublichFragment = new JobPublich4UserFragment();
        //传值过去
        Bundle bundle = new Bundle();
        bundle.putString("from",from);
        mJobPublichFragment.setArguments(bundle);
        mFragments.add(mJobPublichFragment);

        // A non-empty from wires the add button, and any from other than "sb" also adds the card
        // list as page 1. Example: from null gives one page, "sb" gives one page, "abc" gives two.
        if (!StringUtils.isEmpty(from)){
            save_tv.setOnClickListener(this);
            save_tv.setText("新增");
            if (!from.equals("sb")){
                mJobCardListFragment = new JobCardListFragment();
                mFragments.add(mJobCardListFragment);
            }
            // The tab row and its divider are hidden in both branches, so on screen the pages
            // change only by swiping.
            layout_tab.setVisibility(View.GONE);
            text_line.setVisibility(View.GONE);
        }else {
            layout_tab.setVisibility(View.GONE);
            text_line.setVisibility(View.GONE);
        }

        // 初始化Adapter
        mFragmentAdapter = new MyFragmentAdapter(getSupportFragmentManager(),
                mFragments);
        mPageVp.setAdapter(mFragmentAdapter);

        mPageVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                // Both tabs are greyed first so only the selected one ends up blue.
                resetTextView();

                switch (position) {
                    case 0:
                        business_card_tv.setTextColor(getResources().getColor(R.color.t_blue));
                        hideAddBtn(false);
                        break;
                    // Page 1 exists only when from is non-empty and not "sb"; the add button is
                    // hidden while it shows.
                    case 1:
                        social_crad_tv.setTextColor(getResources().getColor(R.color.t_blue));
                        // 隐藏新增按钮
                        hideAddBtn(true);
                        break;
                    default:
                        hideAddBtn(false);
                        break;
                }
                // 记录当前选中位置
                mCurrentIndex = position;

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // The cast requires the indicator to sit inside a LinearLayout, since its params
                // must be LinearLayout.LayoutParams.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mIndicator
                        .getLayoutParams();

                // arg0 is the left page index and arg2 the drag offset in pixels; dividing both by
                // the page count moves the indicator one segment per page. Example with a
                // 1080-pixel screen and two pages: on page 0 dragged 270 pixels, leftMargin = 0 +
                // 135; resting on page 1 gives 540.
                lp.leftMargin = mScreenWidth * arg0 / mFragments.size()
                        + arg2 / mFragments.size();

                mIndicator.setLayoutParams(lp);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        // With two pages the limit is 1, so both fragments stay built and switching pages does not
        // recreate the other one.
        mPageVp.setOffscreenPageLimit(mFragments.size() - 1);
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space in the title bar, so nothing around it
     * moves.
     */
    private void hideAddBtn(boolean flag){
        if (flag){
            save_tv.setVisibility(View.INVISIBLE);
        }else {
            save_tv.setVisibility(View.VISIBLE);
        }
    }

    public void initIndicator() {
        ViewGroup.LayoutParams lp = mIndicator.getLayoutParams();
        // Integer division: a 1080-pixel screen with two pages gives a 540-pixel indicator, and
        // with one page it spans the full width; getScreenWidth also stores mScreenWidth for
        // onPageScrolled.
        lp.width = getScreenWidth() / mFragments.size();
        mIndicator.setLayoutParams(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
            case R.id.back_iv:
                finish();
                break;
            case R.id.social_card_tv:
                // The button is shown before switching; for page 1, onPageSelected then hides it
                // again when the page changes.
                save_tv.setVisibility(View.VISIBLE);
                mPageVp.setCurrentItem(1);
                break;
            case R.id.business_card_tv:
                save_tv.setVisibility(View.VISIBLE);
                mPageVp.setCurrentItem(0);
                break;
            case R.id.save_tv:
                // Reuses the launching Intent, so company_name, from and corp_key go to the edit
                // screen along with type 6 and an empty publish_key; intent2Add sends the same
                // Intent. The Intent now targets the edit screen but still holds corp_key for
                // getData.
                Intent intent = getIntent();
                intent.setClass(this, MyCommonEditActivity.class);
                intent.putExtra("type", 6);
                intent.putExtra("publish_key","");
                intentToDestination(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to this screen reloads the list, so changes made in screens launched from
        // here show up.
        getData();
    }

    private void resetTextView() {
        business_card_tv.setTextColor(getResources().getColor(R.color.q_gray));
        social_crad_tv.setTextColor(getResources().getColor(R.color.q_gray));
    }

    /**
     * 获取屏幕的宽度
     *
     * @return 宽度
     */
    private int getScreenWidth() {
        // Uses the default display's full pixel width, not the width of any view.
        DisplayMetrics outMetrics = new DisplayMetrics();
        this.getWindow().getWindowManager().getDefaultDisplay()
                .getMetrics(outMetrics);
        mScreenWidth = outMetrics.widthPixels;
        return mScreenWidth;
    }

    private void getData() {
        // Cleared first so repeated resumes do not add duplicates; until the reply arrives,
        // getObjs returns an empty list.
        objs.clear();
        showProgressDialog();
        // Re-read on each load; the launches from this activity add other extras to the same
        // Intent but leave corp_key unchanged.
        corp_key =getIntent().getStringExtra("corp_key");
        new PersonalRecruitListRequest().request(this, new String[]{corp_key}, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // what -1 shows a failure toast and 0 adds the result; any other what value
                // changes nothing, and the dialog is dismissed in every case, including a null
                // message.
                if (message != null) {
                    switch (message.what) {
                        case -1:
                            ToastUtil.showToast(JobManage4UserActivity.this, "数据加载失败！");
                            break;
                        case 0:
                            List<JobPosting> datas = (List<JobPosting>) message.obj;
                            if (datas != null && datas.size() != 0) {
                                objs.addAll(datas);
                            }
                            // The callback also runs when the result is empty or null, and it gets
                            // objs itself rather than a copy.
                            if (refreshCallback != null){
                                refreshCallback.refreshData(objs);
                            }
                            break;
                    }
                }
                cancleProgressDialog();
                return false;
            }
        });
    }

    /**
     * Entry point for the pages to open the add form; it sends the same Intent as the save_tv
     * click.
     */
    public void intent2Add() {
        Intent intent = getIntent();
        intent.setClass(this, MyCommonEditActivity.class);
        intent.putExtra("type", 6);
        intent.putExtra("publish_key","");
        intentToDestination(intent);
    }

    /**
     * Returns the live list that getData clears and refills in place.
     */
    public List<JobPosting> getObjs() {
        return objs;
    }

    /**
     * Replaces the list reference; later loads then clear and fill the list passed in.
     */
    public void setObjs(List<JobPosting> objs) {
        this.objs = objs;
    }

    public RefreshCallback getRefreshCallback() {
        return refreshCallback;
    }

    /**
     * Only one callback is kept; a later call replaces the earlier one.
     */
    public void setRefreshCallback(RefreshCallback refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    /**
     * Opens a posting's detail page in the web view screen. The posting's alternate publish key is
     * put both in the URL query and in publish_key, its idx is stored in the inherited idx field,
     * and from, type and the company name are also passed; the launching Intent is reused, so its
     * earlier extras go along.
     */
    public void intentByType(Class<?> cls, int type, JobPosting jobInfo) {
        idx = jobInfo.getIdx();
        Intent intent = getIntent();
        intent.setClass(this, MyWebViewActivity.class);
        intent.putExtra("idx", idx);
        intent.putExtra("url", "http://m3.example/H5/YQC_H5_V2.0/recruitmentDetail.html?publish_key="+jobInfo.getPublishKeyAlt());
        intent.putExtra("title", "招聘信息");
        intent.putExtra("publish_type", "7");
        intent.putExtra("from",from);
        intent.putExtra("companyName", jobInfo.getCorpName()); //企业名称
        intent.putExtra("type",type);
        intent.putExtra("publish_key",jobInfo.getPublishKeyAlt());
        startActivity(intent);
    }

    public String getCorpKey() {
        return corp_key;
    }

    /**
     * url serves as both the share image and the share link; title and content are fixed text with
     * company_name placed before the content, and corp_key goes to the share customizer.
     */
    public void share(String company_name, String url, int type) {
        String title = "易企查——随时更新的企业微官网";
        String content = company_name + "求职名片——传递独特优势，展现职业风采。";
        String imgUrl = url;
        show_share(title, content, imgUrl, url, false, new ShareContentCustomizer(this,null,null,corp_key,null));
    }

    /**
     * getData calls refreshData after each load that ends with what 0, passing the activity's own
     * objs list.
     */
    public interface RefreshCallback {
        void refreshData(List<JobPosting> objs);
    }
}
