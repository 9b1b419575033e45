/*
 * Builds the home screen: a looping ad pager with dot indicators, a scrolling notice bar and entry
 * points to search types, web pages and module screens. Once the host activity is created,
 * getAdAndNotices sends one IndexRequest, and its callback passes the ads and the non-empty notice
 * texts to getData. getData refills mAdInfoList, rebuilds one dot per ad and starts auto scrolling
 * only when there are two or more ads. A page listener keeps the selected dot in step with the
 * pager, and onPause and onResume stop and restart scrolling. onClick routes each tap, logging
 * three of the search entries through OperationLogger before opening SearchActivity.
 */
package com.bradanex.android.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.activity.SearchActivity;
import com.bradanex.android.activity.home.model.BusinessRelationsActivity;
import com.bradanex.android.activity.home.model.ChamberofCommerceActivity;
import com.bradanex.android.activity.home.model.EnterpriseSupplyDemandActivity;
import com.bradanex.android.activity.home.model.JobMainRequestActivity;
import com.bradanex.android.activity.home.model.MyHomeCorpInfoActivity;
import com.bradanex.android.activity.web.MyWebViewHomeCorpInfoActivity;
import com.bradanex.android.adapter.ImagePagerAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.base.BaseFragment;
import com.bradanex.android.bean.index.AdInfo;
import com.bradanex.android.bean.index.IndexNoticeAndAd;
import com.bradanex.android.bean.index.NoticeIndex;
import com.bradanex.android.common.logic.OperationLogger;
import com.bradanex.android.common.logic.home.IndexRequest;
import com.bradanex.android.common.util.ScreenUtil;
import com.bradanex.android.common.util.SharedPreferencesUtils;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.TimeUtils;
import com.bradanex.android.view.AutoViewPage.AutoScrollViewPager;
import com.bradanex.android.view.ViewAnimatorWordComponent;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment{
    private ImagePagerAdapter mImagePagerAdapter;
    private AutoScrollViewPager view_page_ad;
    private TextView text_notify;
    private ImageView img_user_info;
    private LinearLayout search_layout, layout_supply, layout_job_request;
    private TextView text_type_corp, text_type_partner, text_type_r, text_type_area, text_corp_new, text_corp_point;
    private RelativeLayout layout_organization, layout_relations, layout_ad, layout_notify;
    private LinearLayout layout_page_index;
    private ViewAnimatorWordComponent viewAnimatorWordComponent;
    /**
     * Shared with mImagePagerAdapter and read by the page listener; getData clears and refills it
     * in place, so the adapter keeps the same list.
     */
    private List<AdInfo> mAdInfoList;
    /** 比例 */
    private float mRate = 1.0f;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.activity_home_layout, container, false);
        initObj();
        initView(view);
        return view;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request starts here rather than in onCreateView so that getActivity() is available
        // and every view getData touches already exists.
        getAdAndNotices();
    }

    private void initObj() {
        mAdInfoList = new ArrayList<AdInfo>();
        // The adapter is set to infinite-loop mode, which is why pager positions are large and are
        // mapped back to ad indexes with a modulo.
        mImagePagerAdapter = new ImagePagerAdapter(getActivity(), mAdInfoList).setInfiniteLoop(true);
        // Scale factor against a 1080-pixel-wide design, e.g. 720 / 1080 = 0.667 on a 720-pixel
        // screen; it sizes the indicator dots.
        mRate = ScreenUtil.getScreenWidth(getActivity()) / 1080f;
    }

    private void initView(View view) {
        layout_ad = (RelativeLayout) view.findViewById(R.id.layout_ad);
        // Must follow the lookup of layout_ad, which it resizes; the 1125:525 ratio matches
        // HomeAdFragment, so the container and each ad image get the same height.
        initAdViewHeight();
        view_page_ad = (AutoScrollViewPager) view.findViewById(R.id.view_page_ad);
        view_page_ad.setInterval(5000);
        layout_page_index = (LinearLayout) view.findViewById(R.id.layout_page_index);
        img_user_info = (ImageView) view.findViewById(R.id.img_user_info);
        search_layout = (LinearLayout) view.findViewById(R.id.search_layout);
        text_type_corp = (TextView) view.findViewById(R.id.text_type_corp);
        text_type_partner = (TextView) view.findViewById(R.id.text_type_partner);
        text_type_r = (TextView) view.findViewById(R.id.text_type_r);
        text_type_area = (TextView) view.findViewById(R.id.text_type_area);
        text_corp_new = (TextView) view.findViewById(R.id.text_corp_new);
        text_corp_point = (TextView) view.findViewById(R.id.text_corp_point);
        layout_supply = (LinearLayout) view.findViewById(R.id.layout_supply);
        layout_job_request = (LinearLayout) view.findViewById(R.id.layout_job_request);
        layout_organization = (RelativeLayout) view.findViewById(R.id.layout_organization);
        layout_relations = (RelativeLayout) view.findViewById(R.id.layout_relations);
        layout_notify = (RelativeLayout) view.findViewById(R.id.layout_notify);
        text_notify = (TextView) view.findViewById(R.id.text_notify);
        viewAnimatorWordComponent = (ViewAnimatorWordComponent) view.findViewById(R.id.wordAnimator);
        view_page_ad.setAdapter(mImagePagerAdapter);
        setListener();
    }

    private void initAdViewHeight(){
        int height = (int)(ScreenUtil.getScreenWidth(getActivity())/1125f *525);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        layout_ad.setLayoutParams(layoutParams);
    }

    private void setListener() {
        img_user_info.setOnClickListener(this);
        search_layout.setOnClickListener(this);
        text_type_corp.setOnClickListener(this);
        text_type_partner.setOnClickListener(this);
        text_type_r.setOnClickListener(this);
        text_type_area.setOnClickListener(this);
        text_corp_new.setOnClickListener(this);
        text_corp_point.setOnClickListener(this);
        layout_supply.setOnClickListener(this);
        layout_job_request.setOnClickListener(this);
        layout_organization.setOnClickListener(this);
        layout_relations.setOnClickListener(this);
        text_notify.setOnClickListener(this);
        view_page_ad.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                for(int i = 0; i < mAdInfoList.size(); i++){
                    // Maps the looping pager position to an ad index, e.g. position 500 with three
                    // ads selects dot 2; with no ads the loop body never runs, so there is no
                    // modulo by zero. The loop relies on layout_page_index holding one dot per ad,
                    // as getData builds it.
                    if(i == position % mAdInfoList.size()){
                        ((TextView)layout_page_index.getChildAt(i)).setSelected(true);
                    }else{
                        ((TextView)layout_page_index.getChildAt(i)).setSelected(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.search_layout://搜索
                intent.setClass(getActivity(), SearchActivity.class);
                intent.putExtra("searchTypeName", "0");
                startActivity(intent);
                break;
            case R.id.text_type_corp://查企业
                // Logs the tap with a formatted timestamp and the stored latitude and longitude,
                // read from the "latitude" and "lontitude" keys with 0.0 as the default, before
                // opening the search.
                OperationLogger.logOperation("10001", "查企业", TimeUtils.formatDateTime(System.currentTimeMillis()),
                        "10001", SharedPreferencesUtils.getFloat(getActivity(), "latitude", 0.00f)+","+SharedPreferencesUtils.getFloat(getActivity(), "lontitude", 0.00f), getActivity());
                intent.putExtra("searchTypeName", "1");
                intent.putExtra("hint", "请输入企业名");
                intent.putExtra("search_type", 1);
                intent.setClass(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.text_type_partner://查股东
                OperationLogger.logOperation("10001", "查股东", TimeUtils.formatDateTime(System.currentTimeMillis()),
                        "10001", SharedPreferencesUtils.getFloat(getActivity(), "latitude", 0.00f)+","+SharedPreferencesUtils.getFloat(getActivity(), "lontitude", 0.00f), getActivity());
                intent.putExtra("searchTypeName", "2");
                intent.putExtra("hint", "请输入企业股东姓名");
                intent.putExtra("search_type", 2);
                intent.setClass(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
            // Unlike the company, shareholder and address searches, the trademark search is not
            // logged.
            case R.id.text_type_r://商标品牌
                intent.putExtra("searchTypeName", "3");
                intent.putExtra("hint", "请输入商标品牌");
                intent.putExtra("search_type", 3);
                intent.setClass(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.text_type_area://地址反查
                OperationLogger.logOperation("10001", "地址反查", TimeUtils.formatDateTime(System.currentTimeMillis()),
                        "10001", SharedPreferencesUtils.getFloat(getActivity(), "latitude", 0.00f)+","+SharedPreferencesUtils.getFloat(getActivity(), "lontitude", 0.00f), getActivity());
                intent.putExtra("searchTypeName", "4");
                intent.putExtra("hint", "请输入企业地址");
                intent.putExtra("search_type", 4);
                intent.setClass(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.text_corp_new://新增企业
                // Both web entries pass a title and a page url, but they open different activity
                // classes.
                intent.putExtra("title", "新增企业");
                intent.putExtra("url", "http://m3.h5host.example/H5/YQC_H5_V2.0/newCorpList.html");
                intent2DetailActivity(intent, MyHomeCorpInfoActivity.class);
                break;
            case R.id.text_corp_point://企业报告
                intent.putExtra("title", "企业报告");
                intent.putExtra("url", "http://m3.h5host.example/H5/YQC_H5_V2.0/comReport.html");
                intent2DetailActivity(intent, MyWebViewHomeCorpInfoActivity.class);
                break;
            case R.id.layout_supply://供采关系
                intent2DetailActivity(intent, EnterpriseSupplyDemandActivity.class);
                break;
            case R.id.layout_job_request://招聘求职
                intent2DetailActivity(intent, JobMainRequestActivity.class);
                break;
            case R.id.layout_organization://商会组织
                intent2DetailActivity(intent, ChamberofCommerceActivity.class);
                break;
            case R.id.layout_relations://商务关系
                intent2DetailActivity(intent, BusinessRelationsActivity.class);
                break;
            case R.id.img_user_info:
                ((IndexActivity) getActivity()).menuToToggle();
                break;
            default:
                break;
        }
    }

    /**
     * intent跳转二级页面
     */
    private void intent2DetailActivity(Intent intent, Class pClass){
        BaseActivity.start(getActivity(), intent, pClass);
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Both lists must be non-null; in one pass this replaces the pager data, rebuilds the dots and
     * shows or hides the notice bar.
     */
    private void getData(List<AdInfo> pList, List<String> notices) {
        mAdInfoList.clear();
        mAdInfoList.addAll(pList);
        mImagePagerAdapter.notifyDataSetChanged();
        layout_page_index.removeAllViews();
        // Dot size scales with mRate, e.g. 30 * 0.667 = 20 pixels on a 720-pixel screen, while the
        // 10-pixel side margins below are not scaled.
        int pageIndexWidth = (int)(30  * mRate);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pageIndexWidth, pageIndexWidth);
        for(int i = 0; i < mAdInfoList.size(); i++){
            TextView textView = new TextView(getActivity());
            textView.setBackgroundResource(R.drawable.selector_dot_home);
            // Gives each dot a distinct non-zero id: 100, 200, 300 and so on.
            textView.setId((i + 1) * 100);
            params.setMargins(10, 0, 10, 0);
            textView.setLayoutParams(params);
            if(i == 0){
                textView.setSelected(true);
            }else{
                textView.setSelected(false);
            }
            layout_page_index.addView(textView);
        }
        // A single ad neither auto-scrolls nor moves; with two or more, the pager jumps to
        // position 500, which onPageSelected maps to ad index 500 % size.
        if (mAdInfoList.size() > 1) {
            view_page_ad.startAutoScroll();
            view_page_ad.setCurrentItem(500);
        }
        // getNotices has already dropped blank texts, so the bar is hidden when no notice came
        // back or every notice was blank.
        if (notices.size() > 0) {
            layout_notify.setVisibility(View.VISIBLE);
            viewAnimatorWordComponent.setStrings(notices);
        }else{
            layout_notify.setVisibility(View.GONE);
        }
    }

    private void getAdAndNotices() {
        // Sends no parameters; only what 0 is handled, so any other outcome leaves the screen
        // unchanged.
        new IndexRequest().request(getActivity(), new String[0], new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case 0:
                        IndexNoticeAndAd pInfo = (IndexNoticeAndAd) message.obj;
                        // Skips the update when the fragment is no longer attached by the time the
                        // response arrives, because getData creates views from the activity.
                        if(pInfo != null && getActivity() != null){
                            List<AdInfo> list = pInfo.getAdInfoList();
                            List<NoticeIndex> noticeList = pInfo.getNoticeIndexList();
                            List<String> notices = getNotices(noticeList);
                            getData(list, notices);
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    private List<String> getNotices(List<NoticeIndex> noticeIndexList) {
        List<String> strings = new ArrayList<String>();
        // noticeIndexList must be non-null for this loop; entries whose content
        // StringUtils.isEmpty rejects are dropped, so the word animator only gets text it can
        // display.
        for (NoticeIndex bean : noticeIndexList) {
            String content = bean.getContent();
            if (!StringUtils.isEmpty(content)) {
                strings.add(content);
            }
        }
        return strings;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops paging while the fragment is paused; onResume restarts it.
        view_page_ad.stopAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts whenever at least one ad is loaded, even a single ad, whereas getData starts
        // scrolling only for two or more.
        if(mAdInfoList.size() > 0){
            view_page_ad.startAutoScroll();
        }
    }
}
