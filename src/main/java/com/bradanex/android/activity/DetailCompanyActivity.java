/*
 * Shows one company's detail page: a header with registration facts, expandable contact rows, a
 * grid of twelve publishing categories with counts, a three-page fragment pager and an ad pager.
 * Several asynchronous sources fill it independently: CompanyApi detail fills bean and uuid, the
 * companyDetailCount call fills settingBean for the header and fragments, a news-count call feeds
 * the second fragment, the publishing-count callback sets grid counts and claim status, and ads
 * load only after a successful detail. Claim status decides whether grid taps and publishing
 * navigate or open the membership dialog. Card-creation data is built in serializableListBean and
 * mCardBean and handed to the card template screen.
 */
package com.bradanex.android.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.bradanex.android.R;
import com.bradanex.android.a_a_new_adapter.bean.EQSmallSiteDetailBean;
import com.bradanex.android.a_a_new_utils.GsonUtils;
import com.bradanex.android.a_a_new_utils.ShareSDKUtils;
import com.bradanex.android.a_a_new_utils.SystemContentUtil;
import com.bradanex.android.activity.menu.advertise.AdFragment;
import com.bradanex.android.activity.menu.card.cardmanage.activitys.SelectCardModelActivity;
import com.bradanex.android.activity.menu.edit.BankAccountFrontActivity;
import com.bradanex.android.activity.menu.edit.MyCustomActivity;
import com.bradanex.android.activity.menu.edit.ServiceProductActivity;
import com.bradanex.android.activity.menu.partner.ApplyJoinActivity;
import com.bradanex.android.activity.organization.MyOrganizationListShowActivity;
import com.bradanex.android.activity.web.MyWebViewActivity;
import com.bradanex.android.adapter.GridViewAdapter;
import com.bradanex.android.adapter.MyFragmentAdapter;
import com.bradanex.android.app.MyApplicationTools;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.base.BaseVipActivity;
import com.bradanex.android.bean.CradDetailBean;
import com.bradanex.android.bean.CradListBean;
import com.bradanex.android.bean.CompanyInfo;
import com.bradanex.android.bean.GridItem;
import com.bradanex.android.bean.HistoryInfo;
import com.bradanex.android.bean.PagingBean;
import com.bradanex.android.bean.PersonalInfo;
import com.bradanex.android.bean.SearchConfigBean;
import com.bradanex.android.bean.SerializableListBean;
import com.bradanex.android.bean.ad.AdShowInfo;
import com.bradanex.android.bean.card.BaseCardBean;
import com.bradanex.android.bean.card.CompanyBean;
import com.bradanex.android.bean.card.EducationBean;
import com.bradanex.android.bean.userinfo.PersonInfoItem;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.data.DetailCompanyJson;
import com.bradanex.android.common.data.EnterprisePublishJson;
import com.bradanex.android.common.logic.AttentionLogic;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.bradanex.android.common.logic.CardSearchTask;
import com.bradanex.android.common.logic.CompanyApi;
import com.bradanex.android.common.logic.OperationLogger;
import com.bradanex.android.common.logic.request.AdLogsLogic;
import com.bradanex.android.common.logic.request.AdShowLogic;
import com.bradanex.android.common.util.ActionUtils;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.NetworkUtil;
import com.bradanex.android.common.util.ScreenUtil;
import com.bradanex.android.common.util.SharedPreferencesUtils;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.TimeUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.db.CacheDatabase;
import com.bradanex.android.fragment.DetailCompanyFragment_1_New;
import com.bradanex.android.fragment.DetailCompanyFragment_2_New;
import com.bradanex.android.fragment.DetailCompanyFragment_3_New;
import com.bradanex.android.view.MarqueeTextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Grid item clicks and geocoder results come back to this instance. Views registered with
 * setOnClickListener(this) reach onClick below, which overrides a base-class method, as do
 * callSubmit, callCorpSearch and callDescription.
 */
public class DetailCompanyActivity extends BaseVipActivity implements
        AdapterView.OnItemClickListener, OnGetGeoCoderResultListener {
    /**
     * Matches the twelve cases 0 to 11 in initItem; a larger value would add grid items whose
     * name, icon and type are never set, because initItem's default branch does nothing.
     */
    public static final int COMPANY_ITEM_COUNT = 12;
    private static final String TAG = DetailCompanyActivity.class.getName();
    private List<Fragment> mFragments = new ArrayList<Fragment>();
    private List<Fragment> mAdFragments = new ArrayList<Fragment>();
    private RadioGroup mRadioGroup;
    private MyFragmentAdapter mFragmentAdapter;
    private ViewPager mViewPage;
    private ViewPager mViewPageAd;
    private MyFragmentAdapter myAdFragmentAdapter;
    private GridView gridview;
    private ImageView mask;
    private GeoCoder mSearch = null;
    private Animation operatingAnim;
    /**
     * Start of the interval reported by insertLogs; reset in onResume and after every logged
     * follow or unfollow.
     */
    private long perset_time;
    /**
     * Company detail from CompanyApi. It stays null until the first response, and a failed first
     * load replaces null with an empty SearchConfigBean so later getCorpName calls have an object
     * to read.
     */
    private SearchConfigBean bean;
    /**
     * Extra info from the publishing-count response; while it is null, a tap on the publish bar
     * does nothing.
     */
    private CompanyInfo myEnterpriseBean;
    /**
     * Claim status from the publishing-count response; onItemClick uses it in preference to bean's
     * own claim status when it is not empty.
     */
    private String mCurrentPersonalClaimStatus;
    private ScrollView layout_scroll;
    /**
     * Holds the eight card sections built by setCardData. initCardData, paseCompanyDetail and
     * pasePartners reach into it by fixed position (1 personal info, 2 contact, 4 introduction, 6
     * partners), so the build order must not change.
     */
    private SerializableListBean serializableListBean;
    private ImageView shuaxin_iv = null;
    private ImageView open_close_iv = null;
    private Toast mToast = null;
    private TextView dizhi_tv = null;


    private TextView dianhua_tv = null;
    private TextView youxiang_tv = null;
    private TextView organiztion_list;

    public GridViewAdapter mAdapter;
    public List<GridItem> mDataList;
    private TextView default_organiztion;
    private RelativeLayout organiztion_r;
    private MarqueeTextView company_tv = null;
    private TextView title_tv = null;
    private LinearLayout refresh_layout = null;
    private LinearLayout in_visuble_layout = null;
    private LinearLayout dizhi_layout = null;
    private LinearLayout dianhua_layout = null;
    private LinearLayout youxiang_layout = null;
    private RelativeLayout layout_shade;
    private RelativeLayout pj_layout = null;
    private RelativeLayout guanz_layout = null;
    private TextView guanz_tx;
    private RelativeLayout xybg_layout = null;
    private RelativeLayout jc_layout = null;
    private RelativeLayout layout_public;
    private RelativeLayout public_layout_invisible;
    private RelativeLayout home_layout;
    private RelativeLayout appeal_layout;
    private LinearLayout layout_top_info;
    private DetailCompanyFragment_1_New fragment_1;
    private DetailCompanyFragment_2_New fragment_2;
    private DetailCompanyFragment_3_New fragment_3;
    private TextView c_date_tv;
    private TextView c_money_tv;
    private TextView c_name_tv;
    private ImageView company_logo;
    private TextView refresh_date_tv;
    private TextView text_invisible;

    /**
     * Number of automatic refreshes scheduled by forcedRefresh; freshData(false) only issues a
     * request while this is below 2.
     */
    private int forceFreshCount = 0;
    /**
     * Publish-view flag from the publishing-count response, passed to setAcceptTextViewState.
     */
    private int view_publish_enable = 1;
    private RelativeLayout layout_center;
    private TextView text_mask;
    private TextView text_accept;
    private TextView card_create;
    private TextView text_other_type;
    /**
     * Starts as an empty object so freshFragment and the share check have something to read before
     * the companyDetailCount response replaces it.
     */
    EQSmallSiteDetailBean settingBean = new EQSmallSiteDetailBean();
    Gson gson = new Gson();
    /**
     * News count as text; "0" until the news request returns a value.
     */
    private String newsListCount = "0";

    /**
     * Set by setBarContent from the publishing-count response and read by gotoCorpEditPlate to
     * choose between opening the editor and the no-authority dialog.
     */
    boolean isHasPublishAuthority = false;

    /**
     * Card draft rebuilt on each newCreateCard and passed to the card template screen by
     * requestSubInfo.
     */
    private BaseCardBean mCardBean;
    /**
     * Card kind chosen in the dialog: 4 by default, 1 for a personal card;
     * showCardTypeChooseDialog resets it to 4 each time it opens.
     */
    private int cardType = 4;

    /**
     * Tracks whether the mask image is currently shown, so showMaskImage can toggle it.
     */
    private boolean isShowMask = false;


    /**
     * initView must run before initDataList because it creates mDataList and mAdapter that the
     * list is filled into. The geocoder is created before initData so that the companyDetailCount
     * response, which geocodes the address, finds mSearch ready.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_detail);

        initView();
        initDataList(COMPANY_ITEM_COUNT);

        // Forward geocode results arrive in onGetGeoCodeResult on this activity.
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);

        initData();
    }

    /**
     * Binds every view, wires click listeners to this activity, sets up the grid adapter, both
     * pagers and the page indicator, then starts the detail and publishing-count requests and
     * sizes the pagers.
     */
    private void initView() {
        initImageHome();
        mask = (ImageView) findViewById(R.id.mask);
        mask.setVisibility(View.GONE);
        default_organiztion = (TextView) findViewById(R.id.default_organiztion);
        organiztion_list = (TextView) findViewById(R.id.organiztion_list);
        organiztion_list.setOnClickListener(this);
        default_organiztion.setOnClickListener(this);
        organiztion_r = (RelativeLayout) findViewById(R.id.organiztion_r);
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate);
        company_logo = (ImageView) findViewById(R.id.company_logo);
        company_logo.setVisibility(View.GONE);
        layout_top_info = (LinearLayout) findViewById(R.id.layout_top_info);

        layout_scroll = (ScrollView) findViewById(R.id.layout_scroll);

        serializableListBean = new SerializableListBean();

        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        back_iv = (ImageView) findViewById(R.id.back_iv);
        back_iv.setOnClickListener(this);
        share_iv = (ImageView) findViewById(R.id.share_iv);
        share_iv.setImageResource(R.mipmap.fenxiang);
        share_iv.setOnClickListener(this);

        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("企业微官网");

        title_tv.setVisibility(View.VISIBLE);
        company_tv = (MarqueeTextView) findViewById(R.id.company_tv);
        refresh_date_tv = (TextView) findViewById(R.id.refresh_date_tv);
        text_mask = (TextView) findViewById(R.id.text_mask);

        open_close_iv = (ImageView) findViewById(R.id.open_close_iv);
        open_close_iv.setOnClickListener(this);
        text_other_type = (TextView) findViewById(R.id.text_other_type);
        text_other_type.setOnClickListener(this);

        dizhi_tv = (TextView) findViewById(R.id.dizhi_tv);

        dianhua_tv = (TextView) findViewById(R.id.dianhua_tv);
        youxiang_tv = (TextView) findViewById(R.id.youxiang_tv);
        in_visuble_layout = (LinearLayout) findViewById(R.id.in_visuble_layout);
        in_visuble_layout.setOnClickListener(this);
        dizhi_layout = (LinearLayout) findViewById(R.id.dizhi_layout);
        dizhi_layout.setOnClickListener(this);
        dianhua_layout = (LinearLayout) findViewById(R.id.dianhua_layout);
        dianhua_layout.setOnClickListener(this);
        youxiang_layout = (LinearLayout) findViewById(R.id.youxiang_layout);
        youxiang_layout.setOnClickListener(this);
        layout_shade = (RelativeLayout) findViewById(R.id.layout_shade);
        layout_shade.setOnClickListener(this);
        // The "first_in" preference defaults to true, so the guide shade shows on the very first
        // visit; tapping the shade stores false and it stays hidden from then on.
        boolean isFlag = SharedPreferencesUtils.getBoolean(DetailCompanyActivity.this, "first_in", true);
        if (!isFlag) {
            layout_shade.setVisibility(View.GONE);
        } else {
            layout_shade.setVisibility(View.VISIBLE);
        }
        c_name_tv = (TextView) findViewById(R.id.c_name_tv);
        c_money_tv = (TextView) findViewById(R.id.c_money_tv);
        text_invisible = (TextView) findViewById(R.id.text_invisible);
        c_date_tv = (TextView) findViewById(R.id.c_date_tv);
        pj_layout = (RelativeLayout) findViewById(R.id.pj_layout);
        pj_layout.setOnClickListener(this);
        guanz_layout = (RelativeLayout) findViewById(R.id.guanz_layout);
        guanz_layout.setOnClickListener(this);
        guanz_tx = (TextView) findViewById(R.id.guanz_tx);
        xybg_layout = (RelativeLayout) findViewById(R.id.xybg_layout);
        xybg_layout.setOnClickListener(this);
        jc_layout = (RelativeLayout) findViewById(R.id.jc_layout);
        jc_layout.setOnClickListener(this);
        layout_public = (RelativeLayout) findViewById(R.id.layout_public);
        public_layout_invisible = (RelativeLayout) findViewById(R.id.public_layout_invisible);
        home_layout = (RelativeLayout) findViewById(R.id.home_layout);
        appeal_layout = (RelativeLayout) findViewById(R.id.appeal_layout);

        layout_public.setOnClickListener(this);
        home_layout.setOnClickListener(this);
        appeal_layout.setOnClickListener(this);

        layout_center = (RelativeLayout) findViewById(R.id.layout_center);

        shuaxin_iv = (ImageView) findViewById(R.id.shuaxin_iv);
        refresh_layout = (LinearLayout) findViewById(R.id.refresh_layout);
        refresh_layout.setOnClickListener(this);
        text_accept = (TextView) findViewById(R.id.text_accept);
        // The claim button starts hidden; the status setters in this class only ever hide it
        // again.
        text_accept.setVisibility(View.GONE);
        text_accept.setOnClickListener(this);
        card_create = (TextView) findViewById(R.id.card_create);
        card_create.setOnClickListener(this);

        mViewPage = (ViewPager) findViewById(R.id.viewpager);
        mViewPageAd = (ViewPager) findViewById(R.id.viewpager_ad);

        gridview = (GridView) findViewById(R.id.gridview);

        mDataList = new ArrayList<GridItem>();
        mAdapter = new GridViewAdapter(this, mDataList);
        gridview.setAdapter(mAdapter);

        // The order of adding sets the page positions 0 to 2, which the indicator buttons use as
        // their ids and tags.
        fragment_1 = new DetailCompanyFragment_1_New();
        fragment_2 = new DetailCompanyFragment_2_New();
        fragment_3 = new DetailCompanyFragment_3_New();
        mFragments.add(fragment_1);
        mFragments.add(fragment_2);
        mFragments.add(fragment_3);

        // Both adapters share the activity's fragment manager. mAdFragments starts empty and is
        // filled later by initAdFragment, which then notifies this adapter.
        mFragmentAdapter = new MyFragmentAdapter(getSupportFragmentManager(),
                mFragments);
        myAdFragmentAdapter = new MyFragmentAdapter(getSupportFragmentManager(),
                mAdFragments);
        mViewPage.setAdapter(mFragmentAdapter);
        mViewPageAd.setAdapter(myAdFragmentAdapter);

        // A limit of 3 is more than the two neighbours a three-page pager needs, so no page is
        // destroyed when it scrolls out of view.
        mViewPage.setOffscreenPageLimit(3);

        // 设置指示器指向
        setViewPageOnListener();

        gridview.setOnItemClickListener(this);

        mRadioGroup = (RadioGroup) findViewById(R.id.page_indicator);
        // 添加指示器
        addPageindicator(mFragments.size());

        // Requests start at the end of view setup; loadData shows a progress dialog only when a
        // corp_key extra is present.
        loadData();
        getPublishingCount();
        setViewPageHeight();
    }

    /**
     * Selects the publish bar only for a claimed company (status "1" or "6") that lacks publish
     * authority; for example code "6" with no authority gives selected, while code "2" is never
     * selected whatever the authority.
     */
    private void setBarContent(boolean isAuthority, String companyCode) {
        isHasPublishAuthority = isAuthority;
        if ("1".equals(companyCode) || "6".equals(companyCode)) {
            if (isAuthority) {
                layout_public.setSelected(false);
            } else {
                layout_public.setSelected(true);
            }

        } else {
            layout_public.setSelected(false);
        }
    }

    /**
     * 动态修改页面高度
     */
    private void setViewPageHeight() {
        // Gives the fragment pager a 2:1 shape using integer division before the multiply, so
        // width 1080 gives 1080/4*2 = 540 and width 1083 also gives 540.
        int w = ScreenUtil.getScreenWidth(this);
        int h = w / 4 * 2;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h);
        mViewPage.setLayoutParams(params);


        // The ad pager keeps a 1125:180 ratio in float arithmetic truncated to int, so width 1080
        // gives 1080/1125*180 = 172.8, stored as 172.
        int w2 = ScreenUtil.getScreenWidth(this);
        int h2 = (int) ((float) w2 / 1125f * 180f);

        RelativeLayout.LayoutParams paramsAd = new RelativeLayout.LayoutParams(w2, h2);
        paramsAd.addRule(RelativeLayout.BELOW, R.id.layout_dot);
        mViewPageAd.setLayoutParams(paramsAd);

    }

    /**
     * 添加指示器
     *
     * @param mCount
     */
    private void addPageindicator(int mCount) {
        // Adds one radio button per page, using the page index as both id and tag, so the
        // indicator at child index n always belongs to page n. With a count of zero no buttons are
        // added.
        mRadioGroup = (RadioGroup) findViewById(R.id.page_indicator);

        if (mCount > 0) {
            for (int i = 0; i < mCount; i++) {
                final RadioButton rb = new RadioButton(this);
                rb.setId(i);
                rb.setLayoutParams(new RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.WRAP_CONTENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT));
                rb.setPadding(0, 0, 10, 0);
                rb.setButtonDrawable(R.drawable.ring_folder_dot_bg);
                rb.setTag(i);
                rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton view, boolean flag) {
                        // Only the button that becomes checked moves the pager; the button being
                        // unchecked receives false and does nothing.
                        if (flag) {
                            mViewPage.setCurrentItem((Integer) rb.getTag());
                        }
                    }
                });
                mRadioGroup.addView(rb);
                mRadioGroup.check(0);
            }
        }

    }

    /**
     * ViewPage滑动监听
     */
    private void setViewPageOnListener() {
        // Keeps the indicator in step when the user swipes: the radio button at the selected index
        // is checked, which together with the checked listener above links both directions.
        mViewPage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                ((RadioButton) mRadioGroup.getChildAt(arg0)).setChecked(true);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * 获取各个状态下的实时统计数据
     */

    private void initData() {
        // Reads the search keyword and corp_key extras, records the keyword in history when
        // present, then starts the companyDetailCount and news-count requests. The news request
        // here uses whatever company_name holds before any detail arrives; loadData's success path
        // requests it again with the company's real name.
        String keyword = getIntent().getStringExtra("keyword");
        corp_key = getIntent().getStringExtra("corp_key");
        Log.i("tim_log", keyword + "\n==22==" + corp_key);
        if (!StringUtils.isEmpty(corp_key)) {
            LogWrapper.e("detail_corp_key", corp_key);
        }

        if (!StringUtils.isEmpty(keyword)) {
            saveInfo(keyword, corp_key);
        }

        getHttpData();
        getNewsCountHttpData(company_name);
        // Posting defers building the card sections until the main thread handles the message,
        // after onCreate has returned.
        new Handler().post(new Runnable() {
            @Override
            public void run() {

                setCardData();

            }
        });
    }

    public String getCorpKey() {
        return corp_key;
    }

    /**
     * Stores a keyword-type history entry tied to the corp key; an empty keyword stores nothing.
     */
    private void saveInfo(String keyword, String corpKey) {
        if (!StringUtils.isEmpty(keyword)) {
            HistoryInfo info = new HistoryInfo();
            info.setType(HistoryInfo.TYPE_KEY);
            info.setContent(keyword);
            info.setKey(corpKey);
            CacheDatabase.getInstance(this).saveHistory(info);
        }
    }

    /**
     * 功能: 获取企业详情信息
     */
    private void loadData() {
        // With an empty corp_key no request is made, so there is no progress dialog, no ad request
        // and no automatic refresh.
        corp_key = getIntent().getStringExtra("corp_key");
        if (!StringUtils.isEmpty(corp_key)) {
            showProgressDialog();
            CompanyApi.getCompanyDetail(this, corp_key, new Handler.Callback() {

                @Override
                public boolean handleMessage(Message msg) {
                    // The progress dialog is dismissed first, whatever the outcome.
                    cancleProgressDialog();

                    switch (msg.what) {
                        case 0:
                            DetailCompanyJson obj = (DetailCompanyJson) msg.obj;

                            // Replacing bean and uuid before freshView matters because freshView,
                            // the ad request and the grid's H5 links all read these fields.
                            bean = obj.bean;
                            uuid = obj.uuid;

                            freshView();

                            mAdapter.notifyDataSetChanged();

                            // 收起头部
                            topLayoutDismiss();

                            // 请求广告
                            requestAdData();

                            // The company name from the detail now feeds a second news-count
                            // request, which corrects the first one sent with the earlier name.
                            company_name = bean.getCorpName();
                            getNewsCountHttpData(company_name);

                            break;
                        case -1:
                            // On failure an existing bean is kept; only a missing one is replaced
                            // with an empty object.
                            if (bean == null) {
                                bean = new SearchConfigBean();
                            }
                            break;
                        default:
                            break;
                    }

                    // Runs after every outcome, so the automatic refresh check also happens after
                    // a failed load.
                    forcedRefreshLogic();

                    return false;
                }
            });

        }
    }

    /**
     * 获取自己企业发布的各个统计数量
     */
    private void getPublishingCount() {
        // Uses the inherited overload that takes a callback. Only a what of 0 is handled: it
        // stores the extra info and publish flag, updates the grid counts and publish bar, then
        // records the claim status used by onItemClick. Other results leave the previous state
        // untouched.
        getPublishingCount(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        EnterprisePublishJson obj = (EnterprisePublishJson) msg.obj;
                        myEnterpriseBean = obj.bean.getExtraInfo();
                        view_publish_enable = obj.bean.getViewPublishEnable();
                        refreshEnterprisePublishView(obj.bean);
                        setAcceptTextViewState(myEnterpriseBean.getClaimStatus(), view_publish_enable);
                        break;

                }
                return false;
            }
        });
    }

    /**
     * 刷新我的企业实体数据
     *
     * @param bean
     */
    private void refreshEnterprisePublishView(PagingBean bean) {
        // 设置每个item显示的数量
        refreshItem(bean);
        mAdapter.notifyDataSetChanged();

    }

    /**
     * Two seconds after the detail arrives, the header is clicked programmatically and the scroll
     * view moves down by the header's height read after that click.
     */
    private void topLayoutDismiss() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                layout_top_info.performClick();
                int h = layout_top_info.getHeight();
                scrollWithTopInfoDismiss(h);
            }
        }, 2000);
    }

    /**
     * 功能:头部公司信息隐藏时使scroll有Y方向偏移
     */
    private void scrollWithTopInfoDismiss(final int h) {
        // Scrolls only when the view is still at the top, so a user who has already scrolled is
        // not moved.
        int scrollY = layout_scroll.getScrollY();
        if (scrollY <= 0) {

            layout_scroll.smoothScrollTo(0, h);
        }
    }

    /**
     * Does nothing while bean is null; otherwise pushes data to the fragments and refreshes the
     * focus icon, organization row and claim button.
     */
    private void freshView() {
        if (bean != null) {
            freshFragment();
            freshCompanyInfo();
        }
    }

    private void freshFragment() {
        // The fragments receive settingBean's data, not bean, so before the companyDetailCount
        // response they get whatever the empty EQSmallSiteDetailBean returns.
        fragment_1.setDetailCompanyBean(settingBean.getData());
        fragment_2.setDetailCompanyBean(settingBean.getData());
        fragment_3.setDetailCompanyBean(settingBean.getData());
    }

    /**
     * Builds the request parameter by hand; JSONObject.quote adds the quotes and escapes, and
     * String.valueOf turns a null key or uuid into the text null. For corp key abc and uuid u1 the
     * parameter is {"corpKey":"abc","uuid":"u1"}.
     */
    public void getHttpData() {
        Log.d("tim_eq_detail", "企业详情corpKey1-" + corp_key);

        OkGo.<String>get("http://api.vendor.example/yqcapp/api/corp/companyDetailCount")
                .tag(this)
                .params("request", "{\"corpKey\":" + JSONObject.quote(String.valueOf(corp_key)) + ",\"uuid\":" + JSONObject.quote(String.valueOf(SystemContentUtil.getMyUUID(getBaseContext()))) + "}", new boolean[0])
                .execute(new StringCallback() {

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response r) {
                        Log.d("tim_eq_detail", "企业详情数据-" + s);


                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String resultCode = jsonObject.getString("resultCode");
                            // Only resultCode "200" with a data value whose text is not null is
                            // applied. A missing key makes getString throw, which the catch below
                            // only prints.
                            if (resultCode.equals("200") && !jsonObject.getString("data").equals("null")) {

                                // The raw body passes through GsonUtils.wipeNullStr before Gson
                                // maps it onto EQSmallSiteDetailBean.
                                settingBean = gson.fromJson(GsonUtils.wipeNullStr(s), EQSmallSiteDetailBean.class);

                                //设置数据
                                freshCompanyInfo_New(settingBean.getData());

                                //设置碎片数据
                                freshFragment();

                            } else if (resultCode.equals("200") && jsonObject.getString("data").equals("null")) {
                            }

                        } catch (JSONException e) {
                            // A parse failure leaves settingBean and every view as they were.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                    }
                });

    }

    /**
     * Posts the company name with type "2"; a successful response's newsCount goes to the second
     * fragment. Failures and non-200 results change nothing, so the fragment keeps its last count.
     */
    public void getNewsCountHttpData(String companyName) {
        OkGo.<String>post("http://api.vendor.example/yqcapp/api/corp/companyNews")
                .tag(this)
                .params("request", "{\"corpName\":" + JSONObject.quote(String.valueOf(companyName)) + ",\"type\":\"2\"}", new boolean[0])
                .execute(new StringCallback() {

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response r) {
                        Log.d("tim_eq_detail", "企业详情-新闻数量" + s);


                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String resultCode = jsonObject.getString("resultCode");
                            if (resultCode.equals("200") && !jsonObject.getString("data").equals("null")) {


                                newsListCount = jsonObject.getJSONObject("data").getString("newsCount");


                                // An empty count text is shown as "0" instead.
                                if (newsListCount == null || TextUtils.isEmpty(newsListCount)) {
                                    newsListCount = "0";
                                }

                                fragment_2.setNewsCount(newsListCount);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                    }
                });

    }


    /**
     * 功能:设置公司信息
     */
    private void freshCompanyInfo_New(EQSmallSiteDetailBean.DataBean bean) {
        // Fills the header from companyDetail. Phone, address and email show their value unless it
        // is empty or "无", in which case "未公示" is shown; isPublished treats that text as absent,
        // so tapping the row shows a toast instead of calling, mapping or mailing.
        company_tv.setText(bean.getCompanyDetail().getCorpName());

        c_name_tv.setText(bean.getCompanyDetail().getLegalPersonName());
        c_money_tv.setText(bean.getCompanyDetail().getRegCapital());
        c_date_tv.setText(bean.getCompanyDetail().getEstiblishTime());


        if (TextUtils.equals(bean.getCompanyDetail().getPhoneNumber(), "无") || TextUtils.isEmpty(bean.getCompanyDetail().getPhoneNumber())) {
            dianhua_tv.setText("未公示");
        } else {
            dianhua_tv.setText(bean.getCompanyDetail().getPhoneNumber());
        }

        if (TextUtils.equals(bean.getCompanyDetail().getPostalAddress(), "无") || TextUtils.isEmpty(bean.getCompanyDetail().getPostalAddress())) {
            dizhi_tv.setText("未公示");
        } else {
            dizhi_tv.setText(bean.getCompanyDetail().getPostalAddress());
            // The result (onGetGeoCodeResult) stores end_lat/end_lng for MapActivity; the address
            // names its own city.
            mSearch.geocode(new GeoCodeOption().city(bean.getCompanyDetail().getPostalAddress())
                    .address(bean.getCompanyDetail().getPostalAddress()));
        }

        if (TextUtils.equals(bean.getCompanyDetail().getEmail(), "无") || TextUtils.isEmpty(bean.getCompanyDetail().getEmail())) {
            youxiang_tv.setText("未公示");
        } else {
            youxiang_tv.setText(bean.getCompanyDetail().getEmail());
        }
    }


    /**
     * 功能:设置公司信息
     */
    private void freshCompanyInfo() {
        // setCompoundDrawables draws nothing unless the drawable has bounds, so bounds are set
        // from its minimum size before attaching it above the text.
        Drawable drawable = null;
        if (bean.hasFocus()) {
            drawable = getResources().getDrawable(R.mipmap.focus_on);
        } else {
            drawable = getResources().getDrawable(R.mipmap.focus_u);
        }

        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        guanz_tx.setCompoundDrawables(null, drawable, null, null);
        guanz_tx.setCompoundDrawablePadding(10);

        // 默认组织
        setDefaultOrganizationInfo();
        // Runs after the focus icon so the organization row and claim button reflect the same
        // bean.
        setViewStatus();

    }

    /**
     * 设置认领按钮显示状态
     */
    private void setViewStatus() {
        // Either status leaves the claim button hidden; a status of "1" is also logged.
        if (bean != null && "1".equals(bean.getClaimStatus())) {
            LogWrapper.e(getClass().getName(), "company claim status is : " + bean.getClaimStatus());
            text_accept.setVisibility(View.GONE);
        } else {
            text_accept.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the organization row with the bean's organization name; nothing here hides it again,
     * so once shown it stays visible after later refreshes.
     */
    private void setDefaultOrganizationInfo() {
        if (bean != null && bean.hasOrganize()) {
            organiztion_r.setVisibility(View.VISIBLE);
            String name = bean.getOrganizeName();
            default_organiztion.setText(name);

        }
    }

    /**
     * Records the claim status for onItemClick before any visibility change. Every branch here
     * leaves the claim button and mask hidden, status "4" touches neither, and the enable flag
     * affects only the mask, which is hidden in both cases.
     */
    private void setAcceptTextViewState(String claimStatus, int enable) {
        mCurrentPersonalClaimStatus = claimStatus;
        LogWrapper.e(this.getClass().getName(), "claimStatus : " + claimStatus);
        if (!StringUtils.isEmpty(claimStatus)) {
            if (claimStatus.equals("1")) {
                text_accept.setVisibility(View.GONE);
                mask.setVisibility(View.GONE);//默认都不显示

            } else if (claimStatus.equals("3")) {
                mask.setVisibility(View.GONE);//默认都不显示

            } else if (claimStatus.equals("2")) {
                mask.setVisibility(View.GONE);//默认都不显示
            } else if (claimStatus.equals("4")) {
            } else if (claimStatus.equals("7")) {
                text_accept.setVisibility(View.GONE);
                mask.setVisibility(View.GONE);//默认都不显示
            } else if (claimStatus.equals("6")) {
                text_accept.setVisibility(View.GONE);
                mask.setVisibility(View.GONE);//默认都不显示
            } else {
                text_accept.setVisibility(View.GONE);
                mask.setVisibility(View.GONE);//默认都不显示
            }
        }

        if (enable == 0) {

            mask.setVisibility(View.GONE);//默认都不显示
        } else {
            mask.setVisibility(View.GONE);//默认都不显示
        }

    }

    /**
     * 初始化数据列表
     *
     * @param mItemCount 列表个数
     */
    private void initDataList(int mItemCount) {
        // Creates mItemCount items through initItem and appends them to the list the adapter
        // already holds, so a single notify shows them all.
        for (int index = 0; index < mItemCount; index++) {
            GridItem mSetItem = new GridItem();
            initItem(index, mSetItem);
            mDataList.add(mSetItem);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Each item starts with a count of 0 and its icon stored as the resource id turned into text.
     * Until the publishing counts arrive, a claimed company's grid taps all end at the "no info"
     * toast in onItemClick.
     */
    private void initItem(int index, GridItem mItem) {
        switch (index) {
            case 0:
                mItem.setCount(0);
                mItem.setIconUrl(String.valueOf(R.drawable.selector_qiyejs));
                mItem.setName("企业介绍");
                mItem.setType(GridItem.TYPE_COMPANY_INTRODUCTION);
                break;
            case 1:
                mItem.setCount(0);
                mItem.setIconUrl(String.valueOf(R.drawable.selector_chanpinfw));
                mItem.setName("产品与服务");
                mItem.setType(GridItem.TYPE_PRODUCT_SERVICE);
                break;
            case 2:
                mItem.setCount(0);
                mItem.setIconUrl(String.valueOf(R.drawable.selector_yejial));
                mItem.setName("业绩案例");
                mItem.setType(GridItem.TYPE_CASE_RESULTS);
                break;
            case 3:
                mItem.setCount(0);
                mItem.setIconUrl(String.valueOf(R.drawable.selector_zhiziry));
                mItem.setName("资质荣誉");
                mItem.setType(GridItem.TYPE_HONOR);
                // Only the honor item asks the adapter for its top icon.
                mItem.setNeedShowTopIcon(true);
                break;
            case 4:
                mItem.setCount(0);
                mItem.setIconUrl(String.valueOf(R.drawable.selector_chuangsr));
                mItem.setName("创始人");
                mItem.setType(GridItem.TYPE_FOUNDER);
                break;
            case 5:
                mItem.setCount(0);
                mItem.setIconUrl(String.valueOf(R.drawable.selector_qiyexw));
                mItem.setName("文案及新闻");
                mItem.setType(GridItem.TYPE_CORPORATE_NEWS);
                break;
            case 6:
                mItem.setCount(0);
                mItem.setIconUrl(String.valueOf(R.drawable.selector_zhaoping));
                mItem.setName("招聘信息");
                mItem.setType(GridItem.TYPE_ZHAOPING);
                break;
            case 7:
                mItem.setCount(0);
                mItem.setIconUrl(String.valueOf(R.drawable.selector_wangdianrk));
                mItem.setName("网店入口");
                mItem.setType(GridItem.TYPE_SHOP_ENTRANCE);
                break;
            case 8:
                mItem.setCount(0);
                mItem.setIconUrl(String.valueOf(R.drawable.selector_yuangongfc));
                mItem.setName("员工风采");
                mItem.setType(GridItem.TYPE_OUR_STAFF);
                break;
            case 9:
                mItem.setCount(0);
                mItem.setIconUrl(String.valueOf(R.drawable.selector_wodekh));
                mItem.setName("我的客户");
                mItem.setType(GridItem.TYPE_MY_CLIENT);
                break;
            case 10:
                mItem.setCount(0);
                mItem.setIconUrl(String.valueOf(R.drawable.selector_hezuohb));
                mItem.setName("我的供应商");
                mItem.setType(GridItem.TYPE_PARTNER);
                break;
            case 11:
                mItem.setCount(0);
                mItem.setIconUrl(String.valueOf(R.drawable.selector_fapiaozh));
                mItem.setName("发票及帐号");
                mItem.setType(GridItem.TYPE_INVOICES_AND_ACCOUNT);
                break;
            default:
                break;
        }
    }

    /**
     * 刷新item
     *
     * @param item
     */
    private void refreshItem(PagingBean item) {

        // Marks every item as a publish-view item and copies the matching count from the paging
        // bean by item type; a type without a case keeps its previous count. Afterwards the
        // publish bar is updated from the same response's authority and claim status.
        for (GridItem gridItem : mDataList) {
            gridItem.setIsEnterprisePublishView(true);
            switch (gridItem.getType()) {
                case GridItem.TYPE_COMPANY_INTRODUCTION:
                    gridItem.setCount(item.getIntroductionCount());
                    break;
                case GridItem.TYPE_INVOICES_AND_ACCOUNT:
                    gridItem.setCount(item.getInvoiceAccountCount());
                    break;
                case GridItem.TYPE_PARTNER:
                    gridItem.setCount(item.getPartnerCount());
                    break;
                case GridItem.TYPE_PRODUCT_SERVICE:
                    gridItem.setCount(item.getProductServiceCount());
                    break;
                case GridItem.TYPE_HONOR:
                    gridItem.setCount(item.getHonorCount());
                    break;
                case GridItem.TYPE_FOUNDER:
                    gridItem.setCount(item.getFounderCount());
                    break;
                case GridItem.TYPE_CORPORATE_NEWS:
                    gridItem.setCount(item.getNewsCount());
                    break;
                case GridItem.TYPE_ZHAOPING:
                    gridItem.setCount(item.getRecruitmentCount());
                    break;
                case GridItem.TYPE_CASE_RESULTS:
                    gridItem.setCount(item.getCaseResultsCount());
                    break;
                case GridItem.TYPE_SHOP_ENTRANCE:
                    gridItem.setCount(item.getShopEntranceCount());
                    break;
                case GridItem.TYPE_OUR_STAFF:
                    gridItem.setCount(item.getStaffCount());
                    break;
                case GridItem.TYPE_MY_CLIENT:
                    gridItem.setCount(item.getClientCount());
                    break;
            }
        }
        // 刷新认领状态
        setBarContent(item.hasPublishAuthority(), item.getExtraInfo().getClaimStatus());
    }


    /**
     * Most actions first require login and otherwise open LoginActivity and stop. Back, home,
     * mask, publish bar, guide shade and the two not-yet-built entries skip that check, and the
     * credit report logs its operation before checking.
     */
    @Override
    public void onClick(final View v) {
        Intent intent = new Intent();

        boolean isLogin = this.isLogin();
        switch (v.getId()) {
            case R.id.back_layout:
            case R.id.back_iv:
                finish();
                break;
            case R.id.refresh_layout:
                //刷新
                if (!isLogin) {
                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    break;
                }

                // The refresh icon spins until freshData clears it one second later; passing true
                // bypasses the automatic-refresh limit and stops the chain of further automatic
                // refreshes.
                LinearInterpolator lin = new LinearInterpolator();
                operatingAnim.setInterpolator(lin);
                operatingAnim.setRepeatCount(Animation.INFINITE);
                shuaxin_iv.startAnimation(operatingAnim);
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        freshData(true);
                        getPublishingCount();
                    }
                }, 1000);
                break;
            case R.id.dianhua_layout:
                //点击拨打电话
                if (!isLogin) {
                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    break;
                }
                // The number is read from the shown text, so the "未公示" placeholder set when no
                // phone is published leads to the toast.
                final String phone_number = dianhua_tv.getText().toString();

                if (isPublished(phone_number)) {
                    ActionUtils.callPhone((Context) this, phone_number);
                } else {
                    ToastUtil.show((Context) this, "暂无该企业联系方式！");
                }
                break;
            case R.id.text_other_type:
            case R.id.open_close_iv:
                if (!isLogin) {
                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    break;
                }
                //联系方式显隐
                if (in_visuble_layout.getVisibility() == View.GONE) {
                    open_close_iv.setImageResource(R.mipmap.jianhao);
                    in_visuble_layout.setVisibility(View.VISIBLE);
                } else {
                    open_close_iv.setImageResource(R.mipmap.jiaohap);
                    in_visuble_layout.setVisibility(View.GONE);
                }

                break;
            case R.id.dizhi_layout:
                //点击导航
                if (!isLogin) {
                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    break;
                }
                // Only the address text is passed; MapActivity gets coordinates from the end_lat
                // and end_lng preferences written by the geocoder callback.
                String add = dizhi_tv.getText().toString();
                if (isPublished(add)) {
                    intent.putExtra("end_location", add);
                    intent.setClass(this, MapActivity.class);
                    intentToDestination(intent);
                } else {
                    ToastUtil.show((Context) this, "该企业地址不详！");
                }

                break;
            case R.id.youxiang_layout:
                //点击邮箱
                if (CommonUtils.isFastClick()) {
                    break;
                }
                if (!isLogin) {
                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    break;
                }
                String emailUrl = youxiang_tv.getText().toString();
                if (isPublished(emailUrl)) {
                    ActionUtils.sendEmail((Context) this, emailUrl);
                } else {
                    ToastUtil.show((Context) this, "暂无相关信息！");
                }
                break;
            case R.id.card_create:
                if (!isLogin) {
                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    break;
                }
                showCardTypeChooseDialog();
                break;
            case R.id.default_organiztion:
            case R.id.organiztion_list:
                /* 组织列表 */
                if (!isLogin) {
                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    break;
                }
                // The activity is registered in the application's destroy list under
                // "DetailCompanyActivity" before opening the organization list, with the company
                // name shown as its title.
                intent.setClass(this, MyOrganizationListShowActivity.class);
                intent.putExtra("title", company_tv.getText().toString());
                intent.putExtra("corp_key", corp_key);
                MyApplicationTools.getApplication().addDestoryActivity(this,
                        "DetailCompanyActivity");
                intentToDestination(intent);
                break;
            case R.id.mask:
                showMaskImage();
                break;
            case R.id.home_layout:
                backToHome();
                break;
            case R.id.pj_layout:
                if (!isLogin) {
                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    break;
                }
                // The fast-click guard sits inside the login check; the company name extra is
                // added only when bean exists.
                if (!CommonUtils.isFastClick()) {
                    intent = new Intent(this, CompanyCommentActivity.class);
                    intent.putExtra("corp_key", corp_key);
                    intent.putExtra("type", "create");
                    if (bean != null) {
                        intent.putExtra("corpName", bean.getCorpName());
                    }
                    intentToDestination(intent);
                    // Location comes from stored floats defaulting to 0, so with nothing stored
                    // the text logged is "0.0,0.0".
                    OperationLogger.logOperation("10001", "企业评价", TimeUtils.formatTime(System.currentTimeMillis()), "10001",
                            SharedPreferencesUtils.getFloat(this, "latitude", 0f) + "," + SharedPreferencesUtils.getFloat(this, "lontitude", 0f), this);
                }
                break;
            case R.id.jc_layout:
            case R.id.appeal_layout:
                ToastUtil.show((Context) this, "待开发...");
                break;
            case R.id.guanz_layout:
                //关注或取消关注
                if (!isLogin) {
                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    break;
                }
                // The request direction follows bean's current focus flag; the operation is logged
                // even when bean is null and nothing is sent.
                if (bean != null) {
                    setAttentionComp(bean.hasFocus());
                }
                OperationLogger.logOperation("10001", "关注", TimeUtils.formatTime(System.currentTimeMillis()), "10001",
                        SharedPreferencesUtils.getFloat(this, "latitude", 0f) + "," + SharedPreferencesUtils.getFloat(this, "lontitude", 0f), this);
                break;
            // This entry logs before the login check, so a logged-out tap is also recorded.
            case R.id.xybg_layout:
                OperationLogger.logOperation("10001", "信用报告", TimeUtils.formatTime(System.currentTimeMillis()), "10001",
                        SharedPreferencesUtils.getFloat(this, "latitude", 0f) + "," + SharedPreferencesUtils.getFloat(this, "lontitude", 0f), this);
                if (!isLogin) {
                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    break;
                }
                intent = new Intent(this, DecisionReportActivity.class);
                intent.putExtra("corp_key", corp_key);
                intent.putExtra("uuid", uuid);
                intentToDestination(intent);

                break;
            // The publish bar needs no login; the outcome is decided by the claim status in
            // myEnterpriseBean inside gotoCorpEditPlate.
            case R.id.layout_public:
                //进入发布页面
                gotoCorpEditPlate(myEnterpriseBean);
                OperationLogger.logOperation("10001", "发布", TimeUtils.formatTime(System.currentTimeMillis()), "10001",
                        SharedPreferencesUtils.getFloat(this, "latitude", 0f) + "," + SharedPreferencesUtils.getFloat(this, "lontitude", 0f), this);
                break;
            case R.id.layout_shade:
                // Persisting false means the guide shade is not shown on later visits.
                SharedPreferencesUtils.saveBoolean(DetailCompanyActivity.this, "first_in", false);
                layout_shade.setVisibility(View.GONE);

                break;
            case R.id.share_iv:
                if (CommonUtils.isFastClick()) {
                    break;
                }

                if (!isLogin) {
                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    break;
                }
                // Sharing only starts once the companyDetailCount response has filled
                // settingBean's data; the shared link carries corp_key, and the platform callbacks
                // do nothing.
                if (settingBean != null && settingBean.getData() != null) {
                    ShareSDKUtils.startShare(getBaseContext(),settingBean.getData().getCompanyDetail().getCorpName(),settingBean.getData().getCompanyDetail().getCorpName()+"各维度信息一览无余，包括工商，股东，投资，处罚，失信，诉讼，商标，专利…","http://www.vendor.example/eqc-app/view/offWebsite.html?corpKey="+corp_key, "",new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(Platform platform, int i) {

                        }
                    });
                }

                break;
            default:
                break;
        }
    }

    /**
     * 跳转到发布页面
     *
     * @param bean
     */
    private void gotoCorpEditPlate(CompanyInfo bean) {
        // A claimed company (status "1" or "6") opens the editor with the company's registration
        // extras when publish authority was granted, or the no-authority dialog otherwise. Any
        // other or empty status opens the membership dialog with the name from the field bean, not
        // the parameter. A null parameter does nothing.
        if (bean != null) {
            if (!StringUtils.isEmpty(bean.getClaimStatus())) {
                if ("1".equals(bean.getClaimStatus())
                        || "6".equals(bean.getClaimStatus())) {
                    if (isHasPublishAuthority) {
                        Intent i = new Intent(this, CompanyEditActivity.class);
                        i.putExtra("company_name",
                                bean.getCorpName());
                        i.putExtra("corp_name", bean.getCorpName());
                        i.putExtra("claim_key", bean.getClaimKey());
                        i.putExtra("corp_key",
                                bean.getCorpKey());
                        LogWrapper.e("corp_name",
                                bean.getCorpName());
                        LogWrapper.e("corp_key",
                                bean.getCorpKey());
                        i.putExtra("corp_OperName",
                                bean.getLegalPerson());
                        i.putExtra("corp_RegistCapi",
                                bean.getRegisteredCapital());
                        i.putExtra("corp_StartDate",
                                bean.getEstablishDate());
                        i.putExtra("uuid", bean.getUuid());
                        i.putExtra("corp_Address",
                                bean.getAddress());
                        startActivity(i);
                    } else {
                        // The dialog shows the extra note from myEnterpriseBean, the same object
                        // passed in here.
                        showNoAuthor(myEnterpriseBean.getExtraNote());
                    }
                } else {
                    checkVip(corp_key, this.bean.getCorpName());

                }
            } else {
                checkVip(corp_key, this.bean.getCorpName());
            }
        }
    }

    /**
     * Resets the card kind to 4, then lets the dialog report 0 for a company card (4) or 1 for a
     * personal card (1); confirming builds the card draft and closes the dialog.
     */
    private void showCardTypeChooseDialog() {
        cardType = 4;
        DialogUtil.showDialog_check(this, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                newCreateCard();
                DialogUtil.cancleDialog();
            }
        }, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        cardType = 4;
                        break;
                    case 1:
                        cardType = 1;
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 新建一个个人名片
     */
    public void initUserInfo() {
        // Copies the signed-in user's profile into mCardBean only when a user key exists, marking
        // it card type "3". mCardBean must already exist, which newCreateCard ensures by creating
        // it first. Null education entries are skipped; each other entry is appended as an
        // EducationBean.
        PersonalInfo myUserInfo = CommonUtils.getUserInfo_4(this);
        if (myUserInfo != null && !StringUtils.isEmpty(myUserInfo.getUsr_key())) {
            mCardBean.setUsr_key(myUserInfo.getUsr_key());
            mCardBean.setCard_type("3");
            mCardBean.setAvatar(myUserInfo.getAvatar());
            mCardBean.setFull_name(myUserInfo.getNickname());
            mCardBean.setEnglish_name(myUserInfo.getEnglishName());
            mCardBean.setMobile(myUserInfo.getPhone());
            mCardBean.setSex(myUserInfo.getSex());
            mCardBean.setBirthday(myUserInfo.getBirthday());
            mCardBean.setHometown(myUserInfo.getHome());
            mCardBean.setWork_city(myUserInfo.getLocation());
            mCardBean.setAdvantage(myUserInfo.getAboutMe());
            mCardBean.setWechat_num(myUserInfo.getWx());
            mCardBean.setQq_num(myUserInfo.getQq());
            mCardBean.setHomephone(myUserInfo.getHomePhone());
            // Both home phone and phone take the profile's home phone; newCreateCard later
            // overwrites phone with the company phone when one exists.
            mCardBean.setPhone(myUserInfo.getHomePhone());
            mCardBean.setFax(myUserInfo.getFax());
            mCardBean.setEmail(myUserInfo.getEmail());
            List<PersonInfoItem> myEducationList = myUserInfo.getMyEducationList();
            for (int i = 0; i < myEducationList.size(); i++) {
                PersonInfoItem item = myEducationList.get(i);
                EducationBean itemEducationBean = new EducationBean();
                if (item != null) {
                    itemEducationBean.setEduction_degree(item.getLittleTitle());
                    itemEducationBean.setMajor(item.getJob_name());
                    itemEducationBean.setUniversity_name(item.getTitle());
                    itemEducationBean.setStart_time(item.getStart_time());
                    itemEducationBean.setEnd_time(item.getEnd_time());
                    mCardBean.getEducationList().add(itemEducationBean);
                }
            }

        }
    }


    /**
     * Builds a fresh draft each time. For a personal card the user profile is copied first, then
     * non-empty company organization name, phone, address and email overwrite it; for example a
     * nickname "X" with organization "Y" ends as full name "Y". Nothing happens while bean is
     * null.
     */
    private void newCreateCard() {
        mCardBean = new BaseCardBean();
        if (bean != null) {
            String corp_key = this.corp_key;
            String full_name = bean.getOrganizeName();
            String name = bean.getCorpName();
            String phone = bean.getPhone();
            String address = bean.getAddress();
            String email = bean.getEmail();
            if (cardType == 1) {
                // 创建个人名片
                initUserInfo();
            }

            mCardBean.setType(cardType);

            if (!StringUtils.isEmpty(full_name)) {
                mCardBean.setFull_name(full_name);
            }
            if (!StringUtils.isEmpty(phone)) {
                mCardBean.setPhone(phone);
            }
            if (!StringUtils.isEmpty(address)) {
                mCardBean.setAddress(address);
            }
            if (!StringUtils.isEmpty(email)) {
                mCardBean.setEmail(email);
            }

            getCompanyAssociationInfo();

        }
    }

    /**
     * 获取其他数据
     */
    private void getCompanyAssociationInfo() {
        // Fetches partner, investment and introduction data for the current corp key using the
        // card kind chosen in the dialog.
        String corpKey = this.corp_key;
        requestSubInfo(corpKey, cardType);
    }

    /**
     * Fills fixed positions in the card sections: in section 1, item 0 is the avatar, item 1 the
     * name and the last item the company; in section 2, item 0 is the mobile, item 2 the phone,
     * item 4 the email and the last item the address. The positions come from setBaseInfo2 and
     * setContactInfo2 and need setCardData to have run. A company card clears the avatar and
     * mobile instead of using the user's.
     */
    private void initCardData() {
        if (bean != null) {
            String corp_key = this.corp_key;
            String full_name = bean.getOrganizeName();
            String name = bean.getCorpName();
            String phone = bean.getPhone();
            String address = bean.getAddress();
            String email = bean.getEmail();
            if (serializableListBean.getCradListBeans() != null) {
                if (cardType == 1) {
                    // 创建个人名片
                    PersonalInfo myUserInfo = CommonUtils
                            .getUserInfo(this);
                    if (myUserInfo != null) {
                        String avatar = myUserInfo.getAvatar();
                        full_name = myUserInfo.getNickname();
                        String userPhone = myUserInfo.getPhone();
                        email = myUserInfo.getEmail();
                        // An empty avatar becomes "default_img", so the check below always sets a
                        // value.
                        if (StringUtils.isEmpty(avatar)) {
                            avatar = "default_img";
                        }
                        if (!StringUtils.isEmpty(avatar)) {
                            serializableListBean.getCradListBeans()
                                    .get(1).getCradDetailBeans()
                                    .get(0).setUrl(avatar);
                        }
                        if (!StringUtils.isEmpty(userPhone)) {
                            serializableListBean.getCradListBeans()
                                    .get(2).getCradDetailBeans()
                                    .get(0).setContent(userPhone);

                            serializableListBean.getCradListBeans()
                                    .get(2).getCradDetailBeans()
                                    .get(0).setName(userPhone);
                        }
                    }

                } else {
                    serializableListBean.getCradListBeans().get(1)
                            .getCradDetailBeans().get(0).setUrl("");
                    serializableListBean.getCradListBeans().get(2)
                            .getCradDetailBeans().get(0).setContent("");
                    serializableListBean.getCradListBeans().get(2)
                            .getCradDetailBeans().get(0).setName("");
                }

                serializableListBean.getCradListBeans().get(1)
                        .setSelf_usr_key(Constants.USER_KEY);
                // The placeholders "无" and "暂无数据" are not copied into the name.
                if (!StringUtils.isEmpty(full_name) && !"无".equals(full_name)
                        && !"暂无数据".equals(full_name)) {
                    serializableListBean.getCradListBeans().get(1)
                            .getCradDetailBeans().get(1).setContent(full_name);
                    serializableListBean.getCradListBeans().get(1)
                            .getCradDetailBeans().get(1).setName(full_name);
                }
                if (!StringUtils.isEmpty(name) && !StringUtils.isEmpty(corp_key)) {
                    // The last item of section 1 is the company entry; it gets name, key and uuid
                    // only when both the name and the corp key are present.
                    serializableListBean
                            .getCradListBeans()
                            .get(1)
                            .getCradDetailBeans()
                            .get(serializableListBean.getCradListBeans()
                                    .get(1).getCradDetailBeans().size() - 1)
                            .setContent(name);
                    serializableListBean
                            .getCradListBeans()
                            .get(1)
                            .getCradDetailBeans()
                            .get(serializableListBean.getCradListBeans()
                                    .get(1).getCradDetailBeans().size() - 1)
                            .setName(name);
                    serializableListBean
                            .getCradListBeans()
                            .get(1)
                            .getCradDetailBeans()
                            .get(serializableListBean.getCradListBeans()
                                    .get(1).getCradDetailBeans().size() - 1)
                            .setCorp_key(corp_key);
                    serializableListBean
                            .getCradListBeans()
                            .get(1)
                            .getCradDetailBeans()
                            .get(serializableListBean.getCradListBeans()
                                    .get(1).getCradDetailBeans().size() - 1)
                            .setUuid(uuid);
                }

                // The phone is also stored on section 1 as other_create_num, skipping the "无" and
                // "暂无相关信息" placeholders.
                if (!StringUtils.isEmpty(phone) && !"无".equals(phone)
                        && !"暂无相关信息".equals(phone)) {
                    serializableListBean.getCradListBeans().get(1)
                            .setOther_create_num(phone);
                    serializableListBean.getCradListBeans().get(2)
                            .getCradDetailBeans().get(2).setContent(phone);
                    serializableListBean.getCradListBeans().get(2)
                            .getCradDetailBeans().get(2).setName(phone);
                }
                if (!StringUtils.isEmpty(address)) {
                    serializableListBean
                            .getCradListBeans()
                            .get(2)
                            .getCradDetailBeans()
                            .get(serializableListBean.getCradListBeans()
                                    .get(2).getCradDetailBeans().size() - 1)
                            .setContent(address);
                    serializableListBean
                            .getCradListBeans()
                            .get(2)
                            .getCradDetailBeans()
                            .get(serializableListBean.getCradListBeans()
                                    .get(2).getCradDetailBeans().size() - 1)
                            .setName(address);
                }
                if (!StringUtils.isEmpty(email) && !"无".equals(email)
                        && !"暂无相关信息".equals(email)) {
                    serializableListBean.getCradListBeans().get(2)
                            .getCradDetailBeans().get(4).setContent(email);
                    serializableListBean.getCradListBeans().get(2)
                            .getCradDetailBeans().get(4).setName(email);
                }
            }
        }

    }

    private void requestSubInfo(final String corpKey, final int type) {
        // On success the response is parsed into mCardBean and the card template screen opens with
        // the draft; a company card (4) also sends isCreateOtherCard. The progress dialog is
        // closed after any result.
        showProgressDialog();
        new CardSearchTask().request(DetailCompanyActivity.this, new String[]{corpKey}, new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        paseData(msg.obj);
                        Intent intent = new Intent();
                        intent.putExtra("from", "DetailCompanyActivity");
                        if (type == 4) {
                            intent.putExtra("isCreateOtherCard", true);
                        }
                        intent.putExtra("obj", mCardBean);
                        BaseActivity.start(DetailCompanyActivity.this, intent, SelectCardModelActivity.class);
                        break;
                    default:
                        break;
                }
                cancleProgressDialog();
                return false;
            }
        });
    }

    /**
     * Any exception stops parsing where it occurs, so later sections stay empty, and the caller
     * still opens the card screen with what was parsed.
     */
    private void paseData(Object object) {
        try {
            JSONObject json = (JSONObject) object;
            JSONObject myCompany = json.optJSONObject("corpInfo");
            paseMyCompanyInfo(myCompany);
            JSONArray pasterArray = json.optJSONArray("corpPartners");
            pasePartnersInfo(pasterArray);
            JSONArray investArray = json.optJSONArray("invests");
            paseInvests(investArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The company's own entry is tagged "my_corp" and its corp_info becomes the card's enterprise
     * introduction.
     */
    private void paseMyCompanyInfo(JSONObject myCompany) {
        CompanyBean bean = new CompanyBean();
        bean.setCorp_name(myCompany.optString("corp_Name"));
        bean.setCorp_key(myCompany.optString("corp_Key"));
        bean.setUuid(myCompany.optString("uuid"));
        bean.setModel_name("my_corp");
        mCardBean.getCompanyBeanList().add(bean);
        mCardBean.setEnterprise_introduction(myCompany.optString("corp_info"));
    }

    /**
     * Joins partner names with commas, rewriting the partners field after each item so the final
     * value holds the whole list; names A, B and C give "A,B,C". A null or empty array leaves
     * partners unchanged.
     */
    private void pasePartnersInfo(JSONArray pasterArray) throws Exception {
        StringBuffer sb = new StringBuffer();
        if (pasterArray != null && pasterArray.length() > 0) {
            for (int i = 0; i < pasterArray.length(); i++) {
                JSONObject item = pasterArray.getJSONObject(i);
                String name = item.optString("name");
                sb.append(name);
                if (i != pasterArray.length() - 1) {
                    sb.append(",");
                }
                mCardBean.setPartners(sb.toString());
            }
        }
    }

    /**
     * Each invested company is appended as a CompanyBean tagged "invest_corp" after the company's
     * own entry.
     */
    private void paseInvests(JSONArray array) throws Exception {
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                CompanyBean bean = new CompanyBean();
                bean.setModel_name("invest_corp");
                bean.setCorp_name(item.optString("corp_Name"));
                bean.setCorp_key(item.optString("corp_Key"));
                bean.setUuid(item.optString("uuid"));
                mCardBean.getCompanyBeanList().add(bean);
            }
        }
    }

    /**
     * 设置卡片相关初语数据
     */
    void setCardData() {
        // Appends eight sections in a fixed order; every reader of serializableListBean relies on
        // these positions, and calling this twice would append a second set.
        CradListBean listBean;
        for (int i = 0; i < 8; i++) {
            listBean = new CradListBean();
            if (i == 0) {
                listBean.setType(CradListBean.TYPE_PERSONAL_ADD_INFO);
                listBean.setTitle("基本信息");
                setBaseTopInfo2(listBean);
            }

            if (i == 1) {

                listBean.setType(CradListBean.TYPE_PERSONAL_INFO);
                listBean.setTitle("基本信息");
                setBaseInfo2(listBean);
            }
            if (i == 2) {

                listBean.setType(CradListBean.TYPE_CONTACT_INFORMATION);
                listBean.setTitle("联系方式");
                setContactInfo2(listBean);
            }
            if (i == 3) {
                listBean.setType(CradListBean.TYPE_PERSONAL_COLOR);
                listBean.setTitle("个人风采");
                setPersonalColor(listBean);
            }

            if (i == 4) {
                listBean.setType(CradListBean.TYPE_ENTERPRISE_INTRODUCTION);
                listBean.setTitle("企业介绍");
                setCompanyIntroduce(listBean);
            }
            if (i == 5) {
                listBean.setType(CradListBean.TYPE_INVESTMENTENTERPRISES);
                listBean.setTitle("投资企业");
                setTouziInfo(listBean);
            }
            if (i == 6) {
                listBean.setType(CradListBean.TYPE_MY_PARTNER);
                listBean.setTitle("我的合伙人");
                setPatenrInfo(listBean);
            }
            if (i == 7) {
                listBean.setType(CradListBean.TYPE_WONDERFULMOMENT);
                listBean.setTitle("精彩瞬间");
                setWonderFul(listBean);
            }

            serializableListBean.getCradListBeans().add(listBean);
        }
    }

    /**
     * Three items: motto, cover and the show-on-card-wall toggle.
     */
    void setBaseTopInfo2(CradListBean listBean) {
        ArrayList<CradDetailBean> list = new ArrayList<CradDetailBean>();
        CradDetailBean detailBean = new CradDetailBean();

        detailBean.setType(CradListBean.TYPE_PERSONAL_ADD_INFO);
        detailBean.setTitle("座右铭");
        list.add(detailBean);

        detailBean = new CradDetailBean();
        detailBean.setType(CradListBean.TYPE_PERSONAL_ADD_INFO);
        detailBean.setTitle("封面");
        detailBean.setContent("");
        list.add(detailBean);

        detailBean = new CradDetailBean();
        detailBean.setType(CradListBean.TYPE_CARD_SHOW);
        detailBean.setTitle("显示到名片秀");
        detailBean.setContent("");
        list.add(detailBean);

        listBean.setCradDetailBeans(list);
    }

    /**
     * Five items in a fixed order; the avatar starts as "default_img" and the last item, the
     * company, receives the corp name, key and uuid in initCardData.
     */
    void setBaseInfo2(CradListBean listBean) {
        ArrayList<CradDetailBean> list = new ArrayList<CradDetailBean>();
        CradDetailBean detailBean = new CradDetailBean();

        detailBean.setType(CradListBean.TYPE_PERSONAL_INFO);
        detailBean.setTitle("头像");
        detailBean.setUrl("default_img");
        detailBean.setContent("");
        list.add(detailBean);

        detailBean = new CradDetailBean();
        detailBean.setType(CradListBean.TYPE_PERSONAL_INFO);
        detailBean.setTitle("姓名");
        list.add(detailBean);

        detailBean = new CradDetailBean();
        detailBean.setType(CradListBean.TYPE_PERSONAL_INFO);
        detailBean.setTitle("English Name");
        list.add(detailBean);

        detailBean = new CradDetailBean();
        detailBean.setType(CradListBean.TYPE_PERSONAL_INFO);
        detailBean.setTitle("职位");
        list.add(detailBean);

        detailBean = new CradDetailBean();
        detailBean.setType(CradListBean.TYPE_PERSONAL_INFO);
        detailBean.setTitle("公司");
        list.add(detailBean);

        listBean.setCradDetailBeans(list);
    }

    /**
     * Six items in a fixed order: mobile, hide-mobile toggle, phone, fax, email and address;
     * initCardData writes to indexes 0, 2, 4 and the last.
     */
    void setContactInfo2(CradListBean listBean) {
        ArrayList<CradDetailBean> list = new ArrayList<CradDetailBean>();
        CradDetailBean detailBean = new CradDetailBean();

        detailBean.setTitle("手机");
        detailBean.setType(CradListBean.TYPE_CONTACT_INFORMATION);
        list.add(detailBean);

        detailBean = new CradDetailBean();
        detailBean.setTitle("隐藏手机号");
        detailBean.setType(CradListBean.TYPE_SHOW_GONE_PHONE);
        list.add(detailBean);

        detailBean = new CradDetailBean();
        detailBean.setTitle("电话");
        detailBean.setType(CradListBean.TYPE_CONTACT_INFORMATION);
        list.add(detailBean);

        detailBean = new CradDetailBean();
        detailBean.setTitle("传真");
        detailBean.setType(CradListBean.TYPE_CONTACT_INFORMATION);
        list.add(detailBean);

        detailBean = new CradDetailBean();
        detailBean.setTitle("邮箱");
        detailBean.setType(CradListBean.TYPE_CONTACT_INFORMATION);
        list.add(detailBean);

        detailBean = new CradDetailBean();
        detailBean.setTitle("地址");
        detailBean.setType(CradListBean.TYPE_CONTACT_INFORMATION);
        list.add(detailBean);

        listBean.setCradDetailBeans(list);
    }

    /**
     * A single empty item per section keeps each list non-empty until data replaces it.
     */
    void setPersonalColor(CradListBean listBean) {
        ArrayList<CradDetailBean> list = new ArrayList<CradDetailBean>();
        CradDetailBean detailBean = new CradDetailBean();

        detailBean.setType(CradListBean.TYPE_PERSONAL_COLOR);
        list.add(detailBean);

        listBean.setCradDetailBeans(list);
    }

    void setCompanyIntroduce(CradListBean listBean) {
        ArrayList<CradDetailBean> list = new ArrayList<CradDetailBean>();
        CradDetailBean detailBean = new CradDetailBean();

        detailBean.setType(CradListBean.TYPE_ENTERPRISE_INTRODUCTION);
        list.add(detailBean);

        listBean.setCradDetailBeans(list);
    }

    void setTouziInfo(CradListBean listBean) {
        ArrayList<CradDetailBean> list = new ArrayList<CradDetailBean>();
        CradDetailBean detailBean = new CradDetailBean();

        detailBean.setType(CradListBean.TYPE_INVESTMENTENTERPRISES);
        detailBean.setName("");
        list.add(detailBean);

        listBean.setCradDetailBeans(list);
    }

    /**
     * The single placeholder is replaced by pasePartners when a partner list arrives.
     */
    void setPatenrInfo(CradListBean listBean) {
        ArrayList<CradDetailBean> list = new ArrayList<CradDetailBean>();
        CradDetailBean detailBean = new CradDetailBean();

        detailBean.setType(CradListBean.TYPE_MY_PARTNER);
        list.add(detailBean);

        listBean.setCradDetailBeans(list);
    }

    private void setWonderFul(CradListBean listBean) {
        ArrayList<CradDetailBean> list = new ArrayList<CradDetailBean>();
        CradDetailBean detailBean = new CradDetailBean();
        detailBean.setName("精彩瞬间");
        detailBean.setType(CradListBean.TYPE_WONDERFULMOMENT);
        detailBean.setUrl("default_img");
        list.add(detailBean);

        listBean.setCradDetailBeans(list);
    }


    /**
     * 功能:关注与取消关注
     */
    private void setAttentionComp(final boolean isFocused) {
        // Sends operator 0 to cancel an existing follow and 1 to follow. On success the focus flag
        // flips, the icon and toast follow, and a "collect" or "uncollect" behaviour log is sent;
        // a what of -1 only shows the failure toast. bean must be non-null, which the click
        // handler checks.
        int operator = isFocused ? 0 : 1;

        AttentionLogic.setAttention(this, Constants.USER_KEY, corp_key,
                bean.getCorpName(),
                operator, new Handler.Callback() {

                    @Override
                    public boolean handleMessage(Message msg) {
                        switch (msg.what) {
                            case 0:
                                Drawable drawable = null;

                                if (!isFocused) {
                                    drawable = getResources().getDrawable(R.mipmap.focus_on);
                                    ToastUtil.show((Context) DetailCompanyActivity.this, "已关注");
                                    bean.setHasFocus(true);
                                    insertLogs(corp_key, "collect");
                                } else {
                                    drawable = getResources().getDrawable(R.mipmap.focus_u);
                                    ToastUtil.show((Context) DetailCompanyActivity.this, "取消关注");
                                    bean.setHasFocus(false);
                                    insertLogs(corp_key, "uncollect");
                                }
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                        drawable.getMinimumHeight());
                                guanz_tx.setCompoundDrawables(null, drawable, null, null);
                                guanz_tx.setCompoundDrawablePadding(10);

                                break;

                            case -1:
                                ToastUtil.show((Context) DetailCompanyActivity.this, "操作失败");
                                break;
                        }

                        return false;
                    }
                });
    }

    /**
     * Stops the spinner, then reloads the detail while the automatic count is under 2 or the
     * refresh was manual. For example the initial load schedules refresh 1, whose reload may
     * schedule refresh 2; that one finds the count at 2 and sends no request, so at most one
     * automatic reload happens.
     */
    private void freshData(final boolean flag) {
        shuaxin_iv.clearAnimation();

        if (forceFreshCount < 2 || flag) {

            CompanyApi.getCompanyDetail(this, corp_key, new Handler.Callback() {

                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        case 0:
                            DetailCompanyJson obj = (DetailCompanyJson) msg.obj;
                            bean = obj.bean;
                            uuid = obj.uuid;
                            freshView();
                            mAdapter.notifyDataSetChanged();
                            break;
                    }

                    // Only automatic reloads check the refresh date again, so a manual refresh
                    // never starts a chain.
                    if (!flag) {
                        forcedRefreshLogic();
                    }

                    return false;
                }
            });
        }

    }

    /**
     * 功能: 解析企业基本资料
     */
    private void paseCompanyDetail(JSONObject data) throws Exception {
        // Puts the company's corp_info into the introduction section at position 4; null data
        // changes nothing.
        if (data != null) {
            CradListBean listBean = serializableListBean.getCradListBeans()
                    .get(4);
            listBean.getCradDetailBeans().get(0)
                    .setType(CradListBean.TYPE_ENTERPRISE_INTRODUCTION);
            listBean.getCradDetailBeans().get(0)
                    .setContent(data.optString("corp_info"));
        }
    }

    /**
     * 功能: 解析合伙人资料
     */
    private void pasePartners(JSONArray array) throws Exception {
        // Replaces the partner section's items with one item per partner, using the name as both
        // content and name; a null or empty array keeps the placeholder.
        if (array != null && array.length() != 0) {
            serializableListBean.getCradListBeans().get(6).getCradDetailBeans()
                    .clear();
            JSONObject item = null;
            for (int i = 0; i < array.length(); i++) {
                item = array.getJSONObject(i);
                CradDetailBean itemBean = new CradDetailBean();
                itemBean.setType(CradListBean.TYPE_MY_PARTNER);
                itemBean.setContent(item.optString("name"));
                itemBean.setName(item.optString("name"));
                serializableListBean.getCradListBeans().get(6)
                        .getCradDetailBeans().add(itemBean);
            }
        }
    }

    /**
     * 百度地图搜索监听
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // A null result or location leaves the stored coordinates unchanged, so values saved for
        // an earlier address remain; otherwise latitude and longitude are stored as floats.
        if (result == null || result.getLocation() == null) {
        } else {
            String strInfo = String.format("纬度：%f 经度：%f",
                    result.getLocation().latitude, result.getLocation().longitude);
            LogWrapper.e("纬度===", result.getLocation().latitude + ",经度===" + result.getLocation().longitude);
            SharedPreferencesUtils.saveFloat(DetailCompanyActivity.this, "end_lat", (float) result.getLocation().latitude);
            SharedPreferencesUtils.saveFloat(DetailCompanyActivity.this, "end_lng", (float) result.getLocation().longitude);
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult arg0) {
    }

    /**
     * The claim status from the publishing counts decides first: "1", "7", "6" or "8" allow
     * navigation only when the item's count is above 0, and any other non-empty status opens the
     * membership dialog. When it is empty, bean's status decides: "1" with a positive count
     * proceeds, any other status opens the dialog, and a null bean does nothing. For example
     * status "2" always opens the dialog.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long arg3) {

        // 判断点击的位置
        GridItem item = (GridItem) parent.getItemAtPosition(position);
        int count = item.getCount();

        String companyCode = mCurrentPersonalClaimStatus;

        if (!StringUtils.isEmpty(companyCode)) {
            if (companyCode.equals("1")
                    || companyCode.equals("7") || companyCode.equals("6")
                    || companyCode.equals("8")) {
                // 没有数据就不跳转
                if (count <= 0) {
                    ToastUtil.show((Context) this, "暂无相关信息！");
                    return;
                }
            } else {
                checkVip(corp_key, bean.getCorpName());
                return;
            }
        } else {// 如果是空
            if (bean == null) {
                return;
            }
            if (!"1".equals(bean.getClaimStatus())) {
                checkVip(corp_key, bean.getCorpName());
                return;
            } else {
                if (count <= 0) {
                    ToastUtil.show((Context) this, "暂无相关信息！");
                    return;
                }
            }
        }
        switch (item.getType()) {
            case GridItem.TYPE_COMPANY_INTRODUCTION:// 企业基本信息
                // The H5 pages are keyed by uuid from the detail response; before that arrives the
                // concatenation yields the text null.
                String url = "http://m3.h5site.example/H5/YQC_H5_V2.0/corpInfo.html?uuid="
                        + uuid;
                goToH5Detail(url, "企业介绍详情", "1");
                break;
            // Each target gets its own publish type code: "2" for products and jobs, "3" cases,
            // "6" news, "8" shop, "9" staff, "12" invoices, and int 10 or 11 for clients and
            // suppliers.
            case GridItem.TYPE_PRODUCT_SERVICE:
                gotoCommonActivity("2", corp_key, ServiceProductActivity.class);
                break;
            case GridItem.TYPE_CASE_RESULTS:
                goToCommonListActivity("3", corp_key);
                break;
            case GridItem.TYPE_HONOR:
                String url2 = "http://m3.h5site.example/H5/YQC_H5_V2.0/enterpriseHonor.html?uuid="
                        + uuid;
                goToH5Detail(url2, "资质荣誉详情", "4");
                break;
            case GridItem.TYPE_FOUNDER:
                String url3 = "http://m3.h5site.example/H5/YQC_H5_V2.0/founderDetail.html?uuid="
                        + uuid;
                goToH5Detail(url3, "创始人详情", "5");
                break;
            case GridItem.TYPE_CORPORATE_NEWS:
                goToCommonListActivity("6", corp_key);
                break;
            case GridItem.TYPE_ZHAOPING:
                gotoCommonActivity("2", corp_key, JobManageActivity.class);
                break;
            case GridItem.TYPE_OUR_STAFF:
                goToCommonListActivity("9", corp_key);
                break;
            case GridItem.TYPE_SHOP_ENTRANCE:
                goToCommonListActivity("8", corp_key);
                break;
            case GridItem.TYPE_MY_CLIENT:
                gotoMyCustomActivity(10, corp_key, MyCustomActivity.class);
                break;
            case GridItem.TYPE_PARTNER:
                gotoMyCustomActivity(11, corp_key, MyCustomActivity.class);
                break;
            case GridItem.TYPE_INVOICES_AND_ACCOUNT:
                gotoCommonActivity("12", corp_key, BankAccountFrontActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Alternates between clearing the mask image and showing it, tracked by isShowMask.
     */
    private void showMaskImage() {
        if(isShowMask){
            mask.setImageDrawable(null);
            isShowMask = false;
        }else{
            mask.setImageResource(R.mipmap.mask);

            isShowMask = true;
        }
    }

    /**
     * The company name is read from the header text, so it is empty until a response sets it; this
     * target receives it both as title and as corp_name.
     */
    void gotoMyCustomActivity(int type, String companyKey, Class classConstants) {
        Intent intent = new Intent(this, classConstants);
        intent.putExtra("type", type);
        intent.putExtra("title", company_tv.getText().toString());
        intent.putExtra("corp_key", companyKey);
        intent.putExtra("corp_name", company_tv.getText().toString());
        startActivity(intent);
    }

    /**
     * This target receives the name under the key "company_name", unlike the list and web targets,
     * which use "companyName".
     */
    void gotoCommonActivity(String publishType, String companyKey, Class classConstants) {
        Intent intent = new Intent(this, classConstants);
        intent.putExtra("publish_type", publishType);
        intent.putExtra("corp_key", companyKey);
        intent.putExtra("company_name", company_tv.getText().toString());
        startActivity(intent);
    }

    void goToCommonListActivity(String type, String companyKey) {
        Intent intent = new Intent(this, NewsActivity.class);
        intent.putExtra("publish_type", type);
        intent.putExtra("corp_key", companyKey);
        intent.putExtra("companyName", company_tv.getText().toString());
        startActivity(intent);
    }

    /**
     * Opens the web view with the page's title and publish type plus the current corp key and
     * header name.
     */
    void goToH5Detail(String url, String title, String type) {
        Intent intent = new Intent(this, MyWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("publish_type", type);
        intent.putExtra("companyName", company_tv.getText().toString());
        intent.putExtra("corp_key", corp_key);
        startActivity(intent);
    }

    /**
     * 功能: 智能刷新逻辑
     */
    private void forcedRefreshLogic() {
        // Runs only with a network connection. It reads the refresh date text and schedules a
        // forced refresh when that text is "暂无更新时间" or a date on or before the fixed cutoff; a
        // date one day after the cutoff does nothing, and text that does not parse only prints the
        // exception.
        if (NetworkUtil.isNetworkAvailable(this)) {
            // 刷新
            String date = refresh_date_tv.getText().toString();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date Startdate = sdf.parse("2016-05-01");
                if (date.equals("暂无更新时间")) {
                    forcedRefresh();
                } else {
                    Date compaynydate = sdf.parse(date);
                    if (compaynydate.before(Startdate)
                            || compaynydate.equals(Startdate)) {
                        forcedRefresh();
                    }
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 功能: 智能强迫更新
     */
    private void forcedRefresh() {
        // The count rises immediately, before the delay, so freshData sees the new value. After 5
        // seconds the icon spins and one second later the detail and publishing counts reload,
        // about 6 seconds in total.
        forceFreshCount++;

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                LinearInterpolator lin = new LinearInterpolator();
                operatingAnim.setInterpolator(lin);
                operatingAnim.setRepeatCount(Animation.INFINITE);
                shuaxin_iv.startAnimation(operatingAnim);
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        freshData(false);
                        getPublishingCount();
                    }
                }, 1000);
            }
        }, 5000);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen restarts the interval measured by insertLogs.
        perset_time = System.currentTimeMillis();
    }

    /**
     * 插入日志
     *
     * @param corpKey
     */
    void insertLogs(String corpKey, String logType) {
        // The first call with no baseline only records the time. Later calls send the elapsed
        // milliseconds and restart the baseline; resumed at time t and followed at t plus 12000 ms
        // sends 12000.
        if (perset_time == 0) {
            perset_time = System.currentTimeMillis();
        } else {
            long starttime = System.currentTimeMillis() - perset_time;
            perset_time = System.currentTimeMillis();
            OperationLogger.logBehavior(corpKey, logType,
                    starttime, 1, perset_time, null, "", null, this);
        }
    }

    /**
     * 功能: 请求广告数据
     */
    private void requestAdData() {

        // A null ad list is ignored, and any other result leaves the ad pager hidden.
        new AdShowLogic().request(this, new String[]{corp_key},
                new Handler.Callback() {

                    @Override
                    public boolean handleMessage(Message msg) {
                        switch (msg.what) {
                            case 0:
                                List<AdShowInfo> list = (List<AdShowInfo>) msg.obj;
                                if (list != null) {
                                    initAdFragment(list);
                                }
                                break;
                            default:
                                break;
                        }
                        return false;
                    }

                });

    }

    /**
     * 加载广告页面
     */
    private void initAdFragment(List<AdShowInfo> list) {
        // A non-empty list moves the center block below the ad pager and shows it. Each entry
        // inside every ad info gets its own fragment: the shared info is pointed at that entry,
        // then deep-copied, so one info with three entries yields three fragments. When the source
        // extra is 0, the default, one ad log is sent per fragment.
        int source = getIntent().getIntExtra("source",
                0);
        if (list.size() > 0) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.BELOW, R.id.viewpager_ad);
            layout_center.setLayoutParams(params);
            mViewPageAd.setVisibility(View.VISIBLE);
        }

        for (int index = 0; index < list.size(); index++) {
            AdShowInfo adShowInfo = list.get(index);
            if (adShowInfo != null) {
                for (int i = 0; i < adShowInfo.getList().size(); i++) {
                    adShowInfo.setCorpInfo(adShowInfo.getList().get(i));
                    AdFragment adFragment = new AdFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("obj", copyAdShowInfo(adShowInfo));
                    adFragment.setArguments(bundle);
                    mAdFragments.add(adFragment);
                    if (source == 0) {// 如果是搜索界面
                        adLogs("", corp_key, source);
                    }
                }
            }
        }
        // Fragments are appended, so a second call adds to the pages already shown.
        myAdFragmentAdapter.notifyDataSetChanged();
    }

    /** Whether a contact field shows a value, not empty, "暂无相关信息" or the "未公示" placeholder. */
    private static boolean isPublished(String text) {
        return !StringUtils.isEmpty(text) && !"暂无相关信息".equals(text) && !"未公示".equals(text);
    }

    /**
     * Copies the ad info through a serialization round trip so later setCorpInfo calls don't
     * change fragments already created. On any failure the same object is returned, and those
     * fragments then share it.
     */
    private AdShowInfo copyAdShowInfo(AdShowInfo info) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(info);
            oos.close();
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bos.toByteArray()));
            return (AdShowInfo) ois.readObject();
        } catch (Exception e) {
            return info;
        }
    }

    /**
     * Sends type, corp key and source as text; the response is ignored.
     */
    public void adLogs(String type, String corpKey, int adSource) {
        AdLogsLogic adLogsLogic = new AdLogsLogic();
        adLogsLogic.request(this, new String[]{type, corpKey, String.valueOf(adSource)},
                new Handler.Callback() {

                    @Override
                    public boolean handleMessage(Message msg) {
                        return false;
                    }
                });
    }


    /**
     * Fills the inherited title and name views, then asks for confirmation. Confirming shows the
     * text mask, stores the corp key and name for the membership flow and opens the popup anchored
     * on the center block; dismissing the popup hides the mask.
     */
    private void showVipDialog(final String corpName, final int from) {
        text_title.setText("企业会员");
        if (!StringUtils.isEmpty(corpName)) {
            text_corp_name.setText(corpName);
        }
        String text = "亲爱的用户，您还没有开通企业会员。您确定要开通企业会员功能吗？";
        DialogUtil.showDialog(this, text, new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                text_mask.setVisibility(View.VISIBLE);
                setVip_corp_key(corp_key);
                setVip_corp_name(corpName);
                callVipPopWithCorp(layout_center, corpName, corp_key, from,
                        new PopupWindow.OnDismissListener() {

                            @Override
                            public void onDismiss() {
                                text_mask.setVisibility(View.GONE);
                            }
                        });
                DialogUtil.cancleDialog();
            }
        });
    }

    /**
     * Always opens the membership dialog with source 3 and the given name.
     */
    private void checkVip(final String corpKey, final String corpName) {
        showVipDialog(corpName, 3);

    }

    /**
     * Shows an information dialog naming the given company, closed by its button.
     */
    private void showNoAuthor(String companyName) {
        String content = "亲爱的用户，该企业已被" + companyName + "开通企业会员。如有疑问请拨打客服热线 " + "000-00000000" + "咨询.";
        DialogUtil.showDialog2(this, content, new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                DialogUtil.cancleDialog();
            }
        }, null, false);
    }

    @Override
    public void callCorpSearch() {
    }

    /**
     * Logged-out users go to login. Otherwise ApplyJoinActivity opens with buy type "2" and type
     * 102; item travels under "value" and editText under "item".
     */
    @Override
    public void callSubmit(String item, String editText) {
        boolean isLogin = this.isLogin();
        Intent intent = new Intent();
        if (!isLogin) {
            intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            if (bean != null) {
                intent.putExtra("company_name", bean.getCorpName());
            }
            intent.putExtra("corp_key", corp_key);
            intent.setClass(this, ApplyJoinActivity.class);
            intent.putExtra("buy_type", "2");
            intent.putExtra("value", item);
            intent.putExtra("item", editText);
            intent.putExtra("type", 102);
            intentToDestination(intent);
        }

    }

    @Override
    public void callDescription(int tag) {
        super.callDescription(tag);
    }

    /**
     * Every routed navigation in this class ends here as a plain startActivity.
     */
    @Override
    public void intentToDestination(Intent intent) {
        startActivity(intent);
    }
}
