/*
 * Shows one company annual report as groups in an ExpandableListView. The "idx", "corp_key",
 * "title", "company_name" and "uuid" extras are read in initObj, which then starts loadData before
 * initView runs. The loadData callback appends the returned groups, expands the first one and
 * toggles the empty-state view. Taps on groups other than the first are handled by hand, so each
 * group's checked flag follows its expanded state. The adapter reports row taps back through
 * callInfo, which opens pages. Between onStart and the first usable fix, a location listener saves
 * coordinates and address into shared preferences.
 */
package com.bradanex.android.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.bradanex.android.R;
import com.bradanex.android.adapter.YearlyReportInfoAdapter;
import com.bradanex.android.app.MyApplicationTools;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.YearlyReportDetailListBean;
import com.bradanex.android.bean.ReportInfo;
import com.bradanex.android.common.ShareContentCustomizer;
import com.bradanex.android.common.data.CorpAnnualDetailJson;
import com.bradanex.android.common.data.DefaultJson;
import com.bradanex.android.common.logic.CorpAnnualReportsLogic;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.ShareConstants;
import com.bradanex.android.common.util.SharedPreferencesUtils;
import com.bradanex.android.common.util.ActionUtils;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.interf.ICallback;
import com.bradanex.android.location.LocationHelper;

import java.util.ArrayList;

public class YearlyReportInfoActivity extends BaseActivity implements ICallback {
    private RelativeLayout back_layout;// 返回按钮
    private TextView title_tv;// 标题
    private TextView text_top_name;
    private ExpandableListView expandableListView;
    private ArrayList<YearlyReportDetailListBean> mDataList;
    private YearlyReportInfoAdapter mAdapter;

    /**
     * Starts empty, but the assignment in initObj can make it null if the extra is missing.
     */
    protected String company_name = "";

    private LocationHelper locationService;
    /**
     * Report index from the intent, or -1 when the extra is absent. It is sent with the request
     * and added to the share link.
     */
    private int idx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_registe_info);
        initObj();
        initView();
        initData();
    }

    private void initObj() {
        if (getIntent() != null) {
            // title, corp_key and uuid are inherited fields, so these assignments overwrite
            // whatever the base class holds.
            idx = getIntent().getIntExtra("idx", -1);
            corp_key = getIntent().getStringExtra("corp_key");
            title = getIntent().getStringExtra("title");
            company_name = getIntent().getStringExtra("company_name");
            uuid = getIntent().getStringExtra("uuid");
        }
        mDataList = new ArrayList<YearlyReportDetailListBean>();
        // The adapter gets this activity as its callback, which is how row taps reach callInfo.
        mAdapter = new YearlyReportInfoAdapter(this, mDataList, this);
        // The request starts before initView. Its callback uses expandableListView and the empty
        // views that initView assigns, so it depends on the response arriving after onCreate has
        // finished.
        loadData();
    }

    private void initView() {
        title_tv = (TextView) findViewById(R.id.title_tv);
        // This default title is replaced in initData whenever a non-empty "title" extra was
        // passed.
        title_tv.setText("年报详情");
        text_top_name = (TextView) findViewById(R.id.text_top_name);
        text_top_name.setVisibility(View.GONE);
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        share_iv = (ImageView) findViewById(R.id.share_iv);
        share_iv.setImageResource(R.mipmap.fenxiang);
        share_iv.setOnClickListener(this);
        empty_layout = (LinearLayout) findViewById(R.id.empty_layout);
        empty_iv = (ImageView) findViewById(R.id.empty_iv);
        empty_tv = (TextView) findViewById(R.id.empty_tv);
        expandableListView = (ExpandableListView) findViewById(R.id.expand_listView);
        expandableListView.setAdapter(mAdapter);
        // The custom group-click listener takes over expand and collapse for every group, as
        // explained at onGroupClick.
        expandableListView.setOnGroupClickListener(onGroupClickListener);
        expandableListView.setOnGroupExpandListener(onGroupExpandListener);
    }

    private void initData() {
        if (!StringUtils.isEmpty(title)) {
            title_tv.setText(title);
        }
    }

    private void setExpandableListViewStyle() {
        // Only the first group is opened automatically, and only if at least one group was loaded.
        if (mDataList.size() > 0) {
            expandableListView.expandGroup(0);
        }
    }

    ExpandableListView.OnGroupClickListener onGroupClickListener = new ExpandableListView.OnGroupClickListener() {

        @Override public boolean onGroupClick(ExpandableListView expandableListView, View view,
            int whichgroup, long id) {
            // The listener returns true so the list view does not toggle the group itself. Because
            // of that, tapping group 0 does nothing at all, and it stays as
            // setExpandableListViewStyle left it.
            boolean result = true;
            if (whichgroup != 0) {// 不是第一组
                if (expandableListView == null) {
                    result = false;
                } else {
                    boolean expand = expandableListView.isGroupExpanded(whichgroup);// 判断当前组的展开状态
                    // The checked flag is set to the new state, not the old one. For example,
                    // tapping collapsed group 2 gives expand = false, so setIsChecked(true) is
                    // called and the group is then expanded.
                    mDataList.get(whichgroup).setIsChecked(!expand);
                    // The checkbox in the tapped header view is redrawn at once, without waiting
                    // for a full adapter refresh.
                    mAdapter.refreshCheckBox(view, mDataList.get(whichgroup));
                    if (expand) {// 已展开
                        expandableListView.collapseGroup(whichgroup);// 关闭展开
                    } else {// 未展开
                        // The second argument turns off the expand animation.
                        expandableListView.expandGroup(whichgroup, false);// 展开，不带动画
                    }
                }
            }

            return result;
        }
    };

    ExpandableListView.OnGroupExpandListener onGroupExpandListener =
        new ExpandableListView.OnGroupExpandListener() {
            @Override public void onGroupExpand(int groupPosition) {

            }
        };

    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:// 返回
                finish();
                break;
            case R.id.share_iv:
                String shareTitle = company_name;
                String shareContent = ShareConstants.getShareContent(3, company_name);
                // The report link is getShareUrl(base) followed by the uuid and the index; for
                // uuid "u1" and idx 3 it ends with "u1&idx=3". The image link uses the same prefix
                // and uuid but leaves out the index.
                String shareUrl =
                        getShareUrl("http://m3.report-host.example/H5/APP_H5/annualReport.html") + uuid + "&idx="
                                + idx;
                String https_img_url =
                        getShareUrl("http://m3.report-host.example/H5/APP_H5/annualReport.html") + uuid;

                // The share customizer gets the same content string, plus corp_key and the uuid,
                // which loadData may have updated.
                show_share(shareTitle, shareContent, shareUrl, https_img_url, false,
                        new ShareContentCustomizer(YearlyReportInfoActivity.this, shareContent, null,
                                corp_key, null, uuid));
                break;
        }

    }

    private void loadData() {
        showProgressDialog();
        // The request carries the detail parse type, corp_key and idx, so the callback gets a
        // parsed DefaultJson in msg.obj.
        CorpAnnualReportsLogic.getCorpAnnualRep(YearlyReportInfoActivity.this, CorpAnnualReportsLogic.CORP_ANNUAL_REP_DETAIL_PARSE_TYPE, corp_key, idx,
                "http://m3.report-host.example/corp/corp_AnnualReports", new Handler.Callback() {
                    @Override public boolean handleMessage(Message msg) {
                        if (msg != null) {
                            switch (msg.what) {
                                // 获取数据成功
                                case 0:
                                    ArrayList<YearlyReportDetailListBean> arrayList = null;
                                    DefaultJson json = (DefaultJson) msg.obj;
                                    // Only a CorpAnnualDetailJson result carries a group list. Any
                                    // other DefaultJson subtype only gets the uuid update below.
                                    if (json instanceof CorpAnnualDetailJson) {
                                        arrayList = ((CorpAnnualDetailJson) json).list;
                                    }
                                    // The server's uuid replaces the one from the intent only when
                                    // it is non-empty; it is then used in the share links.
                                    if (!TextUtils.isEmpty(json.uuid)) {
                                        uuid = json.uuid;
                                    }
                                    if (arrayList != null) {
                                        // 填充数据
                                        mDataList.addAll(arrayList);
                                        mAdapter.notifyDataSetChanged();
                                        setExpandableListViewStyle();
                                    }
                                    break;
                            }
                        }
                        // This runs on every delivered message, success or not, so an empty or
                        // failed load shows the empty-state view.
                        showListEmptyBg(mDataList);
                        cancleProgressDialog();
                        return false;
                    }
                });
    }

    private void setBaseInfoData(YearlyReportDetailListBean yearlyReportDetailListBean) {
        ArrayList<ReportInfo> reportInfoArrayList = new ArrayList<ReportInfo>();
        ReportInfo reportInfo = new ReportInfo();
        // Each row takes the group's type, and the adapter presumably uses that type to pick a
        // layout. The label comes from a string resource and the value is stored in the corpKey
        // field.
        reportInfo.setType(yearlyReportDetailListBean.getType());
        reportInfo.setCorpName(getString(R.string.regist_no));
        reportInfo.setCorpKey("330100400001557");
        reportInfoArrayList.add(reportInfo);
        reportInfo = new ReportInfo();
        reportInfo.setType(yearlyReportDetailListBean.getType());
        reportInfo.setCorpName(getString(R.string.company_name));
        reportInfo.setCorpKey("阿里巴巴网络有限公司");
        reportInfoArrayList.add(reportInfo);
        reportInfo = new ReportInfo();
        reportInfo.setType(yearlyReportDetailListBean.getType());
        reportInfo.setCorpName(getString(R.string.operating_state_year));
        reportInfo.setCorpKey("开业");
        reportInfoArrayList.add(reportInfo);
        reportInfo = new ReportInfo();
        reportInfo.setType(yearlyReportDetailListBean.getType());
        reportInfo.setCorpName(getString(R.string.worker_count));
        reportInfo.setCorpKey("企业选择不公开");
        reportInfoArrayList.add(reportInfo);
        reportInfo = new ReportInfo();
        reportInfo.setType(yearlyReportDetailListBean.getType());
        reportInfo.setCorpName(getString(R.string.rights_trange));
        reportInfo.setCorpKey("否");
        reportInfoArrayList.add(reportInfo);
        reportInfo = new ReportInfo();
        reportInfo.setType(yearlyReportDetailListBean.getType());
        reportInfo.setCorpName(getString(R.string.rights_add));
        reportInfo.setCorpKey("否");
        reportInfoArrayList.add(reportInfo);
        // Replaces whatever rows the bean held with these six.
        yearlyReportDetailListBean.setArrayList(reportInfoArrayList);
    }

    private void setConnectionData(YearlyReportDetailListBean yearlyReportDetailListBean) {
        ArrayList<ReportInfo> reportInfoArrayList = new ArrayList<ReportInfo>();
        // Builds three label and value rows for the contact section: phone, location and email.
        ReportInfo reportInfo = new ReportInfo();
        reportInfo.setType(yearlyReportDetailListBean.getType());
        reportInfo.setCorpName(getString(R.string.company_phone_no));
        reportInfo.setCorpKey("201568954");
        reportInfoArrayList.add(reportInfo);
        reportInfo = new ReportInfo();
        reportInfo.setType(yearlyReportDetailListBean.getType());
        reportInfo.setCorpName(getString(R.string.company_location));
        reportInfo.setCorpKey("杭州市滨江区网商路699号");
        reportInfoArrayList.add(reportInfo);
        reportInfo = new ReportInfo();
        reportInfo.setType(yearlyReportDetailListBean.getType());
        reportInfo.setCorpName(getString(R.string.company_email));
        reportInfo.setCorpKey("contact@company.example");
        reportInfoArrayList.add(reportInfo);
        yearlyReportDetailListBean.setArrayList(reportInfoArrayList);
    }

    /**
     * 股东信息
     * @param yearlyReportDetailListBean
     */
    private void setPartnerData(YearlyReportDetailListBean yearlyReportDetailListBean) {
        ArrayList<ReportInfo> reportInfoArrayList = new ArrayList<ReportInfo>();
        // Three identical rows. This section uses the title, subTitle, date, time, address and
        // phone fields instead of the corpName and corpKey pair.
        for (int k = 0; k < 3; k++) {
            ReportInfo reportInfo = new ReportInfo();
            reportInfo.setType(yearlyReportDetailListBean.getType());
            reportInfo.setTitle("企业法人");
            reportInfo.setSubTitle("Alibaba.com China Limited");
            reportInfo.setDate("59870万美元");
            reportInfo.setTime("59870万美元");
            reportInfo.setAddress("2015-06-30");
            reportInfo.setPhone("2015-06-30");
            reportInfoArrayList.add(reportInfo);

        }
        yearlyReportDetailListBean.setArrayList(reportInfoArrayList);
    }

    /**
     * 网页信息
     * @param yearlyReportDetailListBean
     */
    private void setWebData(YearlyReportDetailListBean yearlyReportDetailListBean) {
        ArrayList<ReportInfo> reportInfoArrayList = new ArrayList<ReportInfo>();
        // Two rows, each holding a label in corpName and an address in corpKey.
        for (int k = 0; k < 2; k++) {
            ReportInfo reportInfo = new ReportInfo();
            reportInfo.setType(yearlyReportDetailListBean.getType());
            reportInfo.setCorpName("企业法人");
            reportInfo.setCorpKey("http://www.baidu.com");
            reportInfoArrayList.add(reportInfo);
        }
        yearlyReportDetailListBean.setArrayList(reportInfoArrayList);
    }

    private void setInvestData(YearlyReportDetailListBean yearlyReportDetailListBean) {
        ArrayList<ReportInfo> reportInfoArrayList = new ArrayList<ReportInfo>();
        // Two identical rows, each holding a name and a registration number in the corpName and
        // corpKey pair.
        for (int k = 0; k < 2; k++) {
            ReportInfo reportInfo = new ReportInfo();
            reportInfo.setType(yearlyReportDetailListBean.getType());
            reportInfo.setCorpName("墨迹风云（北京）软件科技发展有限公司");
            reportInfo.setCorpKey("110108012698483");
            reportInfoArrayList.add(reportInfo);

        }
        yearlyReportDetailListBean.setArrayList(reportInfoArrayList);
    }

    private void setRevisionHistoryData(YearlyReportDetailListBean yearlyReportDetailListBean) {
    }

    /**
     * 资产状况信息
     * @param yearlyReportDetailListBean
     */
    private void setAccountStateInfoData(YearlyReportDetailListBean yearlyReportDetailListBean) {
        ArrayList<ReportInfo> reportInfoArrayList = new ArrayList<ReportInfo>();
        // Three rows for total assets, equity and income, all with the same fixed value.
        ReportInfo reportInfo = new ReportInfo();
        reportInfo.setType(yearlyReportDetailListBean.getType());
        reportInfo.setCorpName(getString(R.string.total_account));
        reportInfo.setCorpKey("企业选择不公示");
        reportInfoArrayList.add(reportInfo);
        reportInfo = new ReportInfo();
        reportInfo.setType(yearlyReportDetailListBean.getType());
        reportInfo.setCorpName(getString(R.string.total_rights));
        reportInfo.setCorpKey("企业选择不公示");
        reportInfoArrayList.add(reportInfo);
        reportInfo = new ReportInfo();
        reportInfo.setType(yearlyReportDetailListBean.getType());
        reportInfo.setCorpName(getString(R.string.total_income));
        reportInfo.setCorpKey("企业选择不公示");
        reportInfoArrayList.add(reportInfo);
        yearlyReportDetailListBean.setArrayList(reportInfoArrayList);
    }

    private void setGuaranteeInfoData(YearlyReportDetailListBean yearlyReportDetailListBean) {
        ArrayList<ReportInfo> reportInfoArrayList = new ArrayList<ReportInfo>();
        // Two rows that put their three values into the email, website and legalPerson fields. The
        // adapter has to read this section from those fields.
        for (int k = 0; k < 2; k++) {
            ReportInfo reportInfo = new ReportInfo();
            reportInfo.setType(yearlyReportDetailListBean.getType());
            reportInfo.setEmail("墨迹风云（北京）软件科技发展有限公司");
            reportInfo.setWebsite("5230万");
            reportInfo.setLegalPerson("1990-12-13");
            reportInfoArrayList.add(reportInfo);
        }
        yearlyReportDetailListBean.setArrayList(reportInfoArrayList);
    }

    private void setLicenseData(YearlyReportDetailListBean yearlyReportDetailListBean) {
    }

    @Override public void callInfo(int type, String info) {
        // An empty info string shows a toast whatever the type. Types other than 0, 1 and 2 are
        // ignored without any message.
        if (StringUtils.isEmpty(info)) {
            ToastUtil.show(YearlyReportInfoActivity.this, "暂无相信息！");
        } else {
            switch (type) {
                case 0:
                    // Casting to Context makes Java pick the openPage(Context, String) overload,
                    // while case 1 resolves against this activity's own type and so can reach a
                    // different overload.
                    ActionUtils.openPage((Context) this, info);
                    break;
                case 1:
                    ActionUtils.openPage(this, info);
                    break;
                case 2:
                    ActionUtils.openPageBack((Context) this, info);
                    break;
            }
        }
    }

    private BDLocationListener mListener = new BDLocationListener() {
        @Override public void onReceiveLocation(BDLocation location) {
            // A server, network or criteria error fix is ignored, and the listener stays
            // registered until a usable fix arrives.
            if (LocationHelper.isUsableFix(location)) {
                LogWrapper.e("latitude=====", location.getLatitude() + "");
                LogWrapper.e("lontitude=======", location.getLongitude() + "");
                LogWrapper.e("city========", location.getCity());
                LogWrapper.e("addr======", location.getAddrStr());
                LogWrapper.e("district===", location.getAddress().district);

                // Latitude and longitude are narrowed from double to float before saving, so they
                // lose some precision.
                SharedPreferencesUtils.saveFloat(YearlyReportInfoActivity.this, "latitude",
                        (float) location.getLatitude());
                SharedPreferencesUtils.saveFloat(YearlyReportInfoActivity.this, "lontitude",
                        (float) location.getLongitude());
                SharedPreferencesUtils.saveString(YearlyReportInfoActivity.this, "addr",
                        location.getAddrStr());
                SharedPreferencesUtils.saveString(YearlyReportInfoActivity.this, "city",
                        location.getCity());
                SharedPreferencesUtils.saveString(YearlyReportInfoActivity.this, "district",
                        location.getAddress().district);
                // Removing the listener after the first usable fix means only one fix is saved for
                // each onStart.
                locationService.removeLocationListener(mListener);
                locationService.stopLocation();
            }
        }
    };

    @Override protected void onStart() {
        super.onStart();
        // The location helper is shared at application level. The listener is added again on every
        // onStart, so location updates start again each time the activity returns to the
        // foreground.
        locationService = ((MyApplicationTools) getApplication()).locationService;
        locationService.addLocationListener(mListener);
        locationService.setLocationOption(locationService.getDefaultOption());
        locationService.startLocation();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Unregisters and stops location even if a fix already did so, which covers the case where
        // the activity closes before any usable fix arrives.
        if (locationService != null && mListener != null) {
            locationService.removeLocationListener(mListener);
            locationService.stopLocation();
        }
    }
}
