/*
 * Shows a paged list of shareholders for the company whose corpKey and corpName arrive as intent
 * extras. onCreate binds the views, puts mList into the adapter, registers the screen as the
 * list's refresh and load-more listener, and loads the first page. getHttpData sends requestJson,
 * which holds the company key and current page, as one JSON parameter; a successful reply appends
 * rows and either advances the page or turns load-more off. onRefresh empties the list and resets
 * the page to 1. A tap on a row's company name opens either a company detail screen or a search.
 */
package com.bradanex.android.a_a_new_activity.website;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.bradanex.android.R;
import com.bradanex.android.a_a_new_adapter.EQSmallShareholdersInfoAdapter;
import com.bradanex.android.a_a_new_adapter.bean.EQSmallShareholdersInfoBean;
import com.bradanex.android.a_a_new_adapter.bean.request.SmallDetailListRequest;
import com.bradanex.android.a_a_new_adapter.holder.EQSmallShareholdersInfoHolder;
import com.bradanex.android.a_a_new_base.YBaseActivity;
import com.bradanex.android.a_a_new_utils.GsonUtils;
import com.bradanex.android.a_a_new_utils.NetWorkUtils;
import com.bradanex.android.a_a_new_utils.ShareSDKUtils;
import com.bradanex.android.a_a_new_utils.BradaNexDialogUtil;
import com.bradanex.android.a_a_new_weight.PullToRefreshAndLoadMoreListView;
import com.bradanex.android.activity.DetailCompanyActivity;
import com.bradanex.android.activity.SearchActivity;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 股东信息1
 */

public class EQSmallShareholdersInfoActivity extends YBaseActivity implements EQSmallShareholdersInfoHolder.OnClickCompanyName, PullToRefreshAndLoadMoreListView.OnLoadMoreListener, PullToRefreshAndLoadMoreListView.OnRefreshListener {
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
    EQSmallShareholdersInfoAdapter mAdapter;
    /**
     * The adapter holds this same list, so rows are added or cleared here and then shown with
     * notifyDataSetChanged.
     */
    ArrayList<EQSmallShareholdersInfoBean.Data.DataBean> mList = new ArrayList<>();
    /**
     * Both are replaced in onCreate by getStringExtra, which returns null when the extra is
     * absent, so they can be null after that.
     */
    private String corpKeyStr = "";
    private String corpNameStr = "";
    private Gson gson = new Gson();
    /**
     * Carries the paging state between calls: curPage is kept as a string and parsed to an int
     * when it is advanced.
     */
    SmallDetailListRequest requestJson = new SmallDetailListRequest();
    /**
     * A new loading dialog is created on every getHttpData call, and this field keeps only the
     * latest one for onAfter and onDestroy.
     */
    Dialog dialog = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.y_activity_eqsmall_shareholders_info);
        //初始化组件依赖
        ButterKnife.bind(this);
        corpKeyStr = getIntent().getStringExtra("corpKey");
        corpNameStr = getIntent().getStringExtra("corpName");
        tvCompMane.setText(corpNameStr);
        //初始化页面数据 如:控件间跳转参数
        centerTv.setText("股东信息");
        rightIconImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.y_eq_send_head));
        rightIconImg.setVisibility(View.VISIBLE);
        // Passing this as the third argument makes row taps come back through clickCompanyName.
        mAdapter = new EQSmallShareholdersInfoAdapter(mList, getBaseContext(), this);
        mListView.setAdapter(mAdapter);
        mListView.setCanRefresh(true);
        mListView.setCanLoadMore(true);
        mListView.setOnLoadListener(this);
        mListView.setOnRefreshListener(this);
        getHttpData();
    }


    @OnClick({R.id.back_btn, R.id.right_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right_btn:
                // Sharing happens only when a company name arrived; otherwise the tap does
                // nothing. The shared link carries corpKey.
                if (!TextUtils.isEmpty(corpNameStr)) {
                    ShareSDKUtils.startShare(getBaseContext(), corpNameStr, corpNameStr + "各维度信息一览无余，包括工商，股东，投资，处罚，失信，诉讼，商标，专利…", "http://www.corpinfo.example/eqc-app/view/offWebsite.html?corpKey=" + corpKeyStr, "", new PlatformActionListener() {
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
            case R.id.back_btn:
                finish();
                break;
        }
    }

    @Override
    public void clickCompanyName(int postion) {

        // postion indexes mList, which backs the adapter. A row without a corp key is looked up by
        // the shareholder's name in search type 2; a row with one opens the company detail screen
        // for that key.
        if (mList.get(postion).getCorpKey() == null || TextUtils.isEmpty(mList.get(postion).getCorpKey())) {
            Intent intent = new Intent(this, SearchActivity.class);
            intent.putExtra("searchTypeName", "2");
            intent.putExtra("hint", "请输入法人股东名");
            intent.putExtra("person_name", mList.get(postion).getChName());
            intent.putExtra("search_type", 2);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, DetailCompanyActivity.class);
            intent.putExtra("keyword", corpNameStr);
            intent.putExtra("corp_key", mList.get(postion).getCorpKey());
            startActivity(intent);

        }
    }

    /**
     * 分页请求股东信息列表
     */
    public void getHttpData() {
        // The key is set again on every call, so each page request goes to the company this screen
        // was opened for.
        requestJson.setCorpKey(corpKeyStr);
        dialog = BradaNexDialogUtil.createLoadingDialog(this, "加载中");
        // With no network nothing is sent and onAfter never runs, so the list's refresh and
        // load-more indicators are reset here.
        if (!NetWorkUtils.isConnected(getBaseContext())) {
            Toast.makeText(getBaseContext(), "请先连接网络！", Toast.LENGTH_SHORT).show();
            mListView.onRefreshComplete();
            mListView.onLoadMoreComplete();
        } else {
            // The cache mode is set on the shared OkGo instance rather than on this one request.
            OkGo.getInstance().setCacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);
            // The tag lets onDestroy cancel this request by the same activity reference.
            OkGo.get("http://api.corpinfo.example/yqcapp/api/corp/developShareholder").tag(this)
                    .params("request",gson.toJson(requestJson))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            //解析赋值
                            Log.d("tim_eq_search", "股东信息" + s);
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // Rows are read only when resultCode is "200" and data is not JSON
                                // null; the two else branches handle the remaining cases.
                                if (jsonObject.getString("resultCode").equals("200") && !jsonObject.isNull("data")) {
                                    //Gson解析
                                    EQSmallShareholdersInfoBean sharePreBean = gson.fromJson(GsonUtils.wipeNullStr(s), EQSmallShareholdersInfoBean.class);
                                    // An empty list or a countPage of "0" adds nothing and leaves
                                    // the page number and load-more state as they were.
                                    if (sharePreBean.getData().getList() != null && !sharePreBean.getData().getList().isEmpty() && !sharePreBean.getData().getCountPage().equals("0")) {
                                        mList.addAll(sharePreBean.getData().getList());
                                        mAdapter.notifyDataSetChanged();
                                        // For example, with curPage "3" and countPage "3" the last
                                        // page has arrived and load-more is turned off; with
                                        // curPage "1" and countPage "3", curPage becomes "2" for
                                        // the next onLoadMore. The comparison is between strings.
                                        if (requestJson.getCurPage().equals(sharePreBean.getData().getCountPage())) {
                                            mListView.setCanLoadMore(false);
                                        } else {
                                            int curr = Integer.parseInt(requestJson.getCurPage()) +1;
                                            requestJson.setCurPage(curr +"");
                                        }
                                    }
                                } else if (!jsonObject.getString("resultCode").equals("200")) {
                                    // A reply other than 200 shows the server's resultMessage and
                                    // keeps the rows already loaded.
                                    Toast.makeText(getBaseContext(), jsonObject.getString("resultMessage"), Toast.LENGTH_SHORT).show();
                                } else if (jsonObject.getString("data").equals("null")) {
                                    // When resultCode is 200 but data is JSON null, getString
                                    // returns "null" and the screen closes.
                                    finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A reply that cannot be parsed as JSON also closes the screen.
                                finish();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                        }

                        @Override
                        public void onBefore(BaseRequest request) {
                            super.onBefore(request);
                            // The dialog is shown only once the request actually starts.
                            dialog.show();
                        }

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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests tagged with this activity are cancelled before the reference is cleared.
        OkGo.getInstance().cancelTag(this);
        // The check guards against a dialog that was never created because no request ran.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
        ButterKnife.unbind(this);
    }


    @Override
    public void onLoadMore() {
        // The next page number was already advanced by the previous successful reply, so this
        // fetches the page after the rows shown.
        getHttpData();
    }

    @Override
    public void onRefresh() {
        // The list is cleared before the request, so page 1 replaces the old rows instead of being
        // appended after them.
        if(!mList.isEmpty()) {
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }
        // Load-more is turned back on because reaching the last page earlier may have turned it
        // off.
        mListView.setCanLoadMore(true);
        requestJson.setCurPage("1");
        getHttpData();
    }
}
