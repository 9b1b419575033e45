/*
 * Shows one paged list of records about a company, with the kind of record chosen by a type key
 * such as "4_2" from the launching intent, and opens a detail page for each row in
 * CommonWebViewActivity. onCreate reads the intent extras and sets up the list, and it closes the
 * screen when the key is not one of the twelve known values. Otherwise getHttpData maps the key to
 * an endpoint and sends requestJson as a GET parameter. Each successful response appends rows to
 * mList and then either moves requestJson to the next page or turns off load-more on the last
 * page. Pull-to-refresh clears the list and starts again at page "1", and load-more repeats the
 * request for the page already stored.
 */
package com.bradanex.android.a_a_new_activity.website;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.GetRequest;
import com.bradanex.android.R;
import com.bradanex.android.a_a_new_activity.CommonWebViewActivity;
import com.bradanex.android.a_a_new_adapter.EQSmallCommentListAdapter;
import com.bradanex.android.a_a_new_adapter.bean.EQSmallListCommentBean;
import com.bradanex.android.a_a_new_adapter.bean.request.SmallDetailListRequest;
import com.bradanex.android.a_a_new_adapter.holder.EQSmallCommentListHolder;
import com.bradanex.android.a_a_new_base.YBaseActivity;
import com.bradanex.android.a_a_new_utils.ContentKey;
import com.bradanex.android.a_a_new_utils.GsonUtils;
import com.bradanex.android.a_a_new_utils.NetWorkUtils;
import com.bradanex.android.a_a_new_utils.BradaNexDialogUtil;
import com.bradanex.android.a_a_new_weight.PullToRefreshAndLoadMoreListView;

import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class EQSmallOtherListTypeActivity extends YBaseActivity implements EQSmallCommentListHolder.OnListItemClickListener, PullToRefreshAndLoadMoreListView.OnLoadMoreListener, PullToRefreshAndLoadMoreListView.OnRefreshListener {

    @Bind(R.id.back_btn)
    RelativeLayout backBtn;
    @Bind(R.id.center_tv)
    TextView centerTv;
    @Bind(R.id.right_icon_img)
    ImageView rightIconImg;
    @Bind(R.id.right_icon_tv)
    TextView rightIconTv;
    @Bind(R.id.right_btn)
    RelativeLayout rightBtn;
    @Bind(R.id.tv_comp_mane)
    TextView tvCompMane;
    @Bind(R.id.m_list_view)
    PullToRefreshAndLoadMoreListView mListView;

    /**
     * Built in initPage over mList and given this activity, which implements the row click
     * listener that leads to onListItemClick.
     */
    EQSmallCommentListAdapter mAdapter;

    /**
     * Each instance keeps its own type key, so another instance of this screen cannot change it.
     */
    public String pageType = "";
    /**
     * pageName is shown as the title and logged with each response. companyName fills the header
     * and becomes the share title and text for detail pages.
     */
    String pageName = "";
    String companyName = "";

    /**
     * Copied into requestJson on every request and passed on to the detail page under the
     * "corpKey" extra.
     */
    private String corpKeyStr = "";//公司key

    private com.google.gson.Gson gson = new com.google.gson.Gson();
    //判断 typekey是否是我们需要的值
    String[] pageTypeArray = {"3_1", "4_1", "4_2", "4_3", "4_4", "4_5", "5_1", "5_2", "5_3", "6_1", "6_2", "6_3"};


    /**
     * Collects rows across pages; each successful page is appended to it. It is handed to the
     * adapter, and the code calls notifyDataSetChanged after every change to it.
     */
    ArrayList<EQSmallListCommentBean.Data.DataBean> mList = new ArrayList<>();

    //请求 json类
    SmallDetailListRequest requestJson = new SmallDetailListRequest();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.y_activity_eqsmall_other_list_type);
        // Binding has to happen before initPage, which writes to centerTv, tvCompMane and
        // mListView.
        ButterKnife.bind(this);
        initPage();
        // isFinishing is true here when initPage rejected the type key, so no request is sent.
        if (isFinishing()) {
            return;
        }
        getHttpData();
    }

    @OnClick({R.id.back_btn, R.id.right_btn})
    public void onViewClicked(View view) {
        // Both bound buttons are routed here by view id; the back button closes the screen.
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.right_btn:
                break;
        }
    }


    //初始化界面
    private void initPage() {
        // getStringExtra gives null for an absent extra. A null pageType is not found in the
        // array, so that case also finishes the screen.
        corpKeyStr = getIntent().getStringExtra("corpKey");
        pageType = getIntent().getStringExtra(ContentKey.ENTERPRISE_DETAIL_TYPE_KEY);
        pageName = getIntent().getStringExtra(ContentKey.ENTERPRISE_DETAIL_TYPE_NAME);
        companyName = getIntent().getStringExtra(ContentKey.ENTERPRISE_DETAIL_TYPE_COMPANY_NAME);
        centerTv.setText(pageName);
        tvCompMane.setText(companyName);
        // finish() does not return from this method: setup continues, and onCreate then returns
        // without calling getHttpData.
        if (!Arrays.asList(pageTypeArray).contains(pageType)) {
            finish();
        }
        mAdapter = new EQSmallCommentListAdapter(mList, getBaseContext(), this);
        mListView.setAdapter(mAdapter);
        // Both gestures start enabled. A response for the last page turns load-more off, and
        // onRefresh turns it back on.
        mListView.setCanRefresh(true);
        mListView.setCanLoadMore(true);
        mListView.setOnLoadListener(this);
        mListView.setOnRefreshListener(this);
    }

    //请求 Http
    public void getHttpData() {
        // A key that matches no branch returns before any dialog is created or any request is
        // sent.
        String requesUrl = "";
        // corpKey is set again on each call, so refresh and load-more always send the key read
        // from the intent.
        requestJson.setCorpKey(corpKeyStr);
        if (pageType.equals("3_1")) {
            //[1]年度报告列表接口 (类型3-1) 年度报告（重点指标列表）
            requesUrl = "http://api.corpinfo.example/mobileapp/api/corp/companyReports";

        } else if (pageType.equals("4_1")) {
            //[2]经营异常列表接口 (类型4-1) 经营异常列表
            requesUrl = "http://api.corpinfo.example/mobileapp/api/corp/companyAbnormalInfo";

        } else if (pageType.equals("4_2")) {
            //[4]行政处罚列表接口 (类型4-2) 行政处罚
            requesUrl = "http://api.corpinfo.example/mobileapp/api/corp/companyPunishmentInfos";

        } else if (pageType.equals("4_3")) {
            //[6]违法记录列表接口 (类型4-3) 违法记录(含招投标信息)
            requesUrl = "http://api.corpinfo.example/mobileapp/api/corp/companyIllegalInfos";

        } else if (pageType.equals("4_4")) {
            //[8]动产抵押列表接口 (类型4-4) 动产抵押
            requesUrl = "http://api.corpinfo.example/mobileapp/api/corp/companyMortgageInfos";

        } else if (pageType.equals("4_5")) {
            //[10]股权出质列表接口 (类型4-5) 股权出质
            requesUrl = "http://api.corpinfo.example/mobileapp/api/corp/companyEquityInfos";

        } else if (pageType.equals("5_1")) {
            //[3]法院公告列表接口 (类型5-1) 法院公告
            requesUrl = "http://api.corpinfo.example/mobileapp/api/corp/companyAnnouncements";

        } else if (pageType.equals("5_2")) {
            //[5]法院诉讼列表接口 (类型5-2) 法院诉讼
            requesUrl = "http://api.corpinfo.example/mobileapp/api/corp/companyLawsuits";

        } else if (pageType.equals("5_3")) {
            //[7]失信信息列表接口 (类型5-3) 失信信息
            requesUrl = "http://api.corpinfo.example/mobileapp/api/corp/companyDishonestinfos";
        } else if (pageType.equals("6_1")) {
            //[9]商标列表接口 (类型6-1) 商标
            requesUrl = "http://api.corpinfo.example/mobileapp/api/corp/companyTrademarks";

        } else if (pageType.equals("6_2")) {
            //[11]专利列表接口 (类型6-2) 专利
            requesUrl = "http://api.corpinfo.example/mobileapp/api/corp/companyPatent";

        } else if (pageType.equals("6_3")) {
            //[12]软件著作权列表接口 (类型6-3) 软件著作权
            requesUrl = "http://api.corpinfo.example/mobileapp/api/corp/companyRights";

        } else {
            return;
        }

        // A new loading dialog is created on every call. onBefore shows it and onAfter dismisses
        // it. When offline it is created but never shown.
        dialog = BradaNexDialogUtil.createLoadingDialog(this, "加载中");

        // When offline, only a toast appears; no request runs, so the list view's refresh and
        // load-more states are completed here.
        if (!NetWorkUtils.isConnected(getBaseContext())) {
            Toast.makeText(getBaseContext(), "请先连接网络！", Toast.LENGTH_SHORT).show();
            mListView.onRefreshComplete();
            mListView.onLoadMoreComplete();
        } else {
            // Sets the cache mode on the shared OkGo instance before each request rather than on
            // this request alone.
            OkGo.getInstance().setCacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);
            // tag(this) lets onDestroy cancel this request. The whole requestJson, including
            // corpKey and curPage, is serialized into the single "request" parameter.
            OkGo.get(requesUrl)
                    .tag(this)
                    .params("request", gson.toJson(requestJson), new boolean[0])
                    .execute(new StringCallback() {

                        @Override
                        public void onSuccess(String s, Call call, Response response) {

                            Log.d("dev_eq_search", "列表类型+" + pageName + s);

                            try {
                                JSONObject obj = new JSONObject(s);
                                // Only "200" with data counts as success; any other code shows
                                // resultMessage, and "200" with null data closes the screen.
                                if (obj.getString("resultCode").equals("200") && !obj.isNull("data")) {
                                    EQSmallListCommentBean cBean = gson.fromJson(GsonUtils.wipeNullStr(s), EQSmallListCommentBean.class);
                                    // A null or empty list, or a page count of "0", adds no rows
                                    // and keeps the page number, so the next load-more asks for
                                    // the same page again.
                                    if (cBean.getData().getList() == null || cBean.getData().getList().isEmpty() || cBean.getData().getCountPage().equals("0")) {

                                    } else {
                                        mList.addAll(cBean.getData().getList());
                                        mAdapter.notifyDataSetChanged();
                                        // Example: with countPage "3", the response for page "1"
                                        // appends rows and stores "2", and the one for page "2"
                                        // stores "3". The response for page "3" matches countPage,
                                        // so load-more is switched off.
                                        if (requestJson.getCurPage().equals(cBean.getData().getCountPage())) {
                                            mListView.setCanLoadMore(false);
                                        } else {
                                            int pp = Integer.parseInt(requestJson.getCurPage()) + 1;
                                            requestJson.setCurPage(pp + "");
                                        }
                                    }
                                } else {
                                    if (!obj.getString("resultCode").equals("200")) {
                                        Toast.makeText(getBaseContext(), obj.getString("resultMessage"), Toast.LENGTH_SHORT).show();
                                    } else {
                                        if (obj.getString("data").equals("null")) {
                                            finish();
                                        }
                                    }
                                }

                            } catch (JSONException e) {
                                // Any parse failure closes the screen. This includes a body that
                                // is not JSON and a body that lacks resultCode.
                                e.printStackTrace();
                                finish();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // Errors only reach the library default. onAfter still completes the
                            // list states and closes the dialog.
                            super.onError(call, response, e);
                        }

                        @Override
                        public void onBefore(BaseRequest request) {
                            super.onBefore(request);
                            dialog.show();
                        }

                        // OkGo calls this after either success or error, so the refresh and
                        // load-more indicators are always reset once a request ends.
                        @Override
                        public void onAfter(String s, Exception e) {
                            super.onAfter(s, e);
                            mListView.onRefreshComplete();
                            mListView.onLoadMoreComplete();
                            dialog.dismiss();
                        }
                    });
        }
    }

    /**
     * Stays null until getHttpData gets past its key check; it is replaced on every later call.
     */
    Dialog dialog = null;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still running under this activity's tag before the views are unbound
        // below.
        OkGo.getInstance().cancelTag(this);
        // The check is needed because dialog is still null when no request was ever attempted, for
        // example when the key was rejected.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
        // Clears this instance's type key.
        pageType = "";
        pageName = "";
        ButterKnife.unbind(this);
    }

    @Override
    public void onLoadMore() {
        // The page number was already advanced by the last successful response, so this asks for
        // the next page.
        getHttpData();
    }

    @Override
    public void onRefresh() {
        // Clears the old rows first so the page-1 response replaces them instead of being appended
        // to them.
        if (!mList.isEmpty()) {
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }
        mListView.setCanLoadMore(true);
        // Together with re-enabling load-more, this resets paging that the last-page check may
        // have stopped.
        requestJson.setCurPage("1");
        getHttpData();
    }

    @Override
    public void onListItemClick(int position) {

        // These extras are the same for every type: share title, company key, share text and an
        // empty share image.
        Intent intent = new Intent();
        intent.setClass(this, CommonWebViewActivity.class);
        intent.putExtra(ContentKey.WEB_VIEW_SHARE_TITLE, companyName);
        intent.putExtra("corpKey", corpKeyStr);
        intent.putExtra(ContentKey.WEB_VIEW_SHARE_CONTENT, companyName + "各维度信息一览无余，包括工商，股东，投资，处罚，失信，诉讼，商标，专利…");
        intent.putExtra(ContentKey.WEB_VIEW_SHARE_IMAGE, "");


        // Branches on the same type keys as getHttpData. position is used directly as an index
        // into mList to build the page title and the detail URL.
        if (pageType.equals("3_1")) {
            //[1]年度报告
            intent.putExtra(ContentKey.WEB_VIEW_HEAD_NAME, mList.get(position).getReportYear() + "年度报告");
            intent.putExtra(ContentKey.WEB_VIEW_URL, "http://www.corpinfo.example/web-app/view/annualReport.html?id=" + mList.get(position).getId());
        } else if (pageType.equals("4_1")) {
            //[2]经营异常
            intent.putExtra(ContentKey.WEB_VIEW_HEAD_NAME, "经营异常详情");
            intent.putExtra(ContentKey.WEB_VIEW_URL, "http://www.corpinfo.example/web-app/view/operatAbnorm.html?id=" + mList.get(position).getId());
        } else if (pageType.equals("4_2")) {
            //[4]行政处罚详情
            intent.putExtra(ContentKey.WEB_VIEW_HEAD_NAME, "行政处罚详情");
            intent.putExtra(ContentKey.WEB_VIEW_URL, "http://www.corpinfo.example/web-app/view/adminiPenal.html?id=" + mList.get(position).getId());
        } else if (pageType.equals("4_3")) {
            //[6]严重违法详情
            intent.putExtra(ContentKey.WEB_VIEW_HEAD_NAME, "严重违法详情");
            intent.putExtra(ContentKey.WEB_VIEW_URL, "http://www.corpinfo.example/web-app/view/seriousOffen.html?id=" + mList.get(position).getId());
        } else if (pageType.equals("4_4")) {
            //[8]动产抵押详情
            intent.putExtra(ContentKey.WEB_VIEW_HEAD_NAME, "动产抵押详情");
            intent.putExtra(ContentKey.WEB_VIEW_URL, "http://www.corpinfo.example/web-app/view/chattelMort.html?id=" + mList.get(position).getId());
        } else if (pageType.equals("4_5")) {
            //[10]股东出质详情
            intent.putExtra(ContentKey.WEB_VIEW_HEAD_NAME, "股东出质详情");
            intent.putExtra(ContentKey.WEB_VIEW_URL, "http://www.corpinfo.example/web-app/view/shareholdArePle.html?id=" + mList.get(position).getId());
        } else if (pageType.equals("5_1")) {
            //[3]法院公告详情
            intent.putExtra(ContentKey.WEB_VIEW_HEAD_NAME, "法院公告详情");
            intent.putExtra(ContentKey.WEB_VIEW_URL, "http://www.corpinfo.example/web-app/view/courtAnnoun.html?id=" + mList.get(position).getId());
        } else if (pageType.equals("5_2")) {
            //[5]法院诉讼详情
            intent.putExtra(ContentKey.WEB_VIEW_HEAD_NAME, "法院诉讼详情");
            intent.putExtra(ContentKey.WEB_VIEW_URL, "http://www.corpinfo.example/web-app/view/courtJudgment.html?id=" + mList.get(position).getId());
        } else if (pageType.equals("5_3")) {
            //[7]失信信息详情
            intent.putExtra(ContentKey.WEB_VIEW_HEAD_NAME, "失信信息详情");
            intent.putExtra(ContentKey.WEB_VIEW_URL, "http://www.corpinfo.example/web-app/view/disbeliefInfo.html?id=" + mList.get(position).getId());
        } else if (pageType.equals("6_1")) {
            //[9]商标详情
            intent.putExtra(ContentKey.WEB_VIEW_HEAD_NAME, "商标详情");
            // Trademark rows take their URL id from getIdx; every other type uses getId.
            intent.putExtra(ContentKey.WEB_VIEW_URL, "http://www.corpinfo.example/web-app/view/trademark.html?id=" + mList.get(position).getIdx());
            Log.d("dev_h5_", "http://www.corpinfo.example/web-app/view/trademark.html?id=" + mList.get(position).getIdx());
        } else if (pageType.equals("6_2")) {
            //[11]专利详情
            intent.putExtra(ContentKey.WEB_VIEW_HEAD_NAME, "专利详情");
            intent.putExtra(ContentKey.WEB_VIEW_URL, "http://www.corpinfo.example/web-app/view/patent.html?id=" + mList.get(position).getId());
        } else if (pageType.equals("6_3")) {
            //[12]著作权详情
            intent.putExtra(ContentKey.WEB_VIEW_HEAD_NAME, "著作权详情");
            intent.putExtra(ContentKey.WEB_VIEW_URL, "http://www.corpinfo.example/web-app/view/copyright.html?id=" + mList.get(position).getId());
        } else {
            // No detail page is opened for an unrecognised type key.
            return;
        }
        startActivity(intent);
    }
}
