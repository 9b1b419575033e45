/*
 * Shows a paged list of companies loaded from a search-history endpoint, appends each page to
 * mList and opens a company detail screen when an item is tapped. onCreate sets page 1 and calls
 * getHttpData. Pull-to-refresh clears the list and goes back to page 1, while load-more calls
 * getHttpData again with whatever page the last success left in interRequest. interRequest
 * therefore carries the paging state between calls, and its curPage advances only after a page
 * arrives with data.
 */
package com.bradanex.android.a_a_new_activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.bradanex.android.R;
import com.bradanex.android.a_a_new_adapter.EQCInterstedAdapter;
import com.bradanex.android.a_a_new_adapter.bean.EQCInterestedListBean;
import com.bradanex.android.a_a_new_adapter.bean.EQCInterestedRequest;
import com.bradanex.android.a_a_new_base.YBaseActivity;
import com.bradanex.android.a_a_new_callback.OnEqcInterstedItemClickListener;
import com.bradanex.android.a_a_new_utils.SystemContentUtil;
import com.bradanex.android.a_a_new_utils.BradaNexDialogUtil;
import com.bradanex.android.a_a_new_weight.PullToRefreshAndLoadMoreListView;
import com.bradanex.android.activity.DetailCompanyActivity;
import com.bradanex.android.common.util.NetworkUtil;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class EQCInterstedActivity extends YBaseActivity implements OnEqcInterstedItemClickListener, PullToRefreshAndLoadMoreListView.OnLoadMoreListener, PullToRefreshAndLoadMoreListView.OnRefreshListener {

    @Bind(R.id.center_tv)
    TextView centerTv;
    @Bind(R.id.right_icon_img)
    ImageView rightIconImg;
    @Bind(R.id.right_icon_tv)
    TextView rightIconTv;
    @Bind(R.id.right_btn)
    RelativeLayout rightBtn;
    @Bind(R.id.back_btn)
    RelativeLayout backBtn;
    @Bind(R.id.m_list_view)
    PullToRefreshAndLoadMoreListView mListView;
    EQCInterstedAdapter mAdapter;
    /**
     * mList is handed to the adapter in onCreate. It is only changed in place, by addAll and
     * clear, and each change is followed by notifyDataSetChanged.
     */
    ArrayList<EQCInterestedListBean.DataBean.ListBean> mList = new ArrayList<>();
    private Gson gson = new Gson();
    Dialog dialog = null;
    /**
     * Holds the paging state, with curPage as a decimal string, and is serialized as the request
     * parameter on every call.
     */
    private EQCInterestedRequest interRequest = new EQCInterestedRequest();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.y_activity_eqcinter_activitysted);
        ButterKnife.bind(this);
        centerTv.setText("可能感兴趣的企业");
        mAdapter = new EQCInterstedAdapter(mList, getBaseContext(), this);
        mListView.setAdapter(mAdapter);
        mListView.setCanRefresh(true);
        mListView.setCanLoadMore(true);
        mListView.setOnLoadListener(this);
        mListView.setOnRefreshListener(this);
        interRequest.setCurPage("1");
        getHttpData();
    }

    @OnClick(R.id.back_btn)
    public void onViewClicked() {
        finish();
    }

    public void getHttpData() {
        // The page size and uuid are set again on every call; only curPage differs between
        // requests.
        interRequest.setPageSize("30");
        interRequest.setUuid(SystemContentUtil.getMyUUID(getBaseContext()));
        // A new loading dialog is created on each call and replaces the previous reference. It is
        // shown in onBefore and hidden in onAfter.
        dialog = BradaNexDialogUtil.createLoadingDialog(this, "加载中");
        // With no connection the method returns before any request is sent, so no callbacks run
        // and curPage stays as it was.
        if (!NetworkUtil.isConnected(getBaseContext())) {
            Toast.makeText(getBaseContext(), "请先连接网络", Toast.LENGTH_LONG).show();
            return;
        }
        // The cache mode is set on the shared OkGo instance, not on this single request.
        OkGo.getInstance().setCacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);
        // The request is tagged with this activity, and the whole interRequest object is sent as
        // JSON in a single 'request' query parameter.
        OkGo.get("http://api.corpsearch.example/app/api/corp/searchHistory")
                .tag(this)
                .params("request", gson.toJson(interRequest), new boolean[0])
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.i("dev_eq_search", "变更记录" + s);//字符串信息 是请求到的数据
                        try {
                            JSONObject responseJSON = new JSONObject(s);
                            // Any resultCode other than "200" shows the server's resultMessage;
                            // "200" with null data closes the screen.
                            if (!responseJSON.getString("resultCode").equals("200")) {
                                Toast.makeText(getBaseContext(), responseJSON.getString("resultMessage"), Toast.LENGTH_LONG).show();
                            } else if (responseJSON.isNull("data")) {
                                finish();
                            } else {
                                EQCInterestedListBean interestedListBean = gson.fromJson(s, EQCInterestedListBean.class);
                                // A null or empty list, or a countPage of "0", leaves both mList
                                // and curPage untouched, so a later load-more asks for the same
                                // page again.
                                if (interestedListBean.getData().getList() == null || interestedListBean.getData().getList().isEmpty() ||
                                        interestedListBean.getData().getCountPage().equals("0")) {
                                } else {
                                    mList.addAll(interestedListBean.getData().getList());
                                    mAdapter.notifyDataSetChanged();
                                    // For example, with countPage "3", successes on pages 1 and 2
                                    // move curPage to "2" and then "3". The success on page 3
                                    // matches countPage and turns load-more off instead. The two
                                    // values are compared as strings, so both must use the same
                                    // decimal format.
                                    if (interRequest.getCurPage()
                                            .equals(interestedListBean.getData().getCountPage())) {
                                        mListView.setCanLoadMore(false);
                                    } else {
                                        int curpage = Integer.parseInt(interRequest.getCurPage()) + 1;
                                        interRequest.setCurPage(curpage + "");
                                    }
                                }

                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON, or that lacks resultCode or
                            // resultMessage, ends up here and closes the screen.
                            e.printStackTrace();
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
                        dialog.show();
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        // onAfter runs after both success and error, so whichever of refresh or
                        // load-more started the request gets its indicator reset.
                        mListView.onRefreshComplete();
                        mListView.onLoadMoreComplete();
                        dialog.hide();
                    }
                });
    }

    @Override
    public void onItemClickCoprInfo(int position) {
        Intent intent = new Intent(EQCInterstedActivity.this, DetailCompanyActivity.class);
        intent.putExtra("keyword", mList.get(position).getCorpName());
        intent.putExtra("corp_key", mList.get(position).getCorpKey());
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dialog = null;
        ButterKnife.unbind(this);
    }

    @Override
    public void onLoadMore() {
        getHttpData();
    }

    @Override
    public void onRefresh() {
        // The list is emptied before the request, so the screen shows nothing until page 1
        // arrives. Load-more is switched back on because reaching the last page may have turned it
        // off.
        if (!mList.isEmpty()) {
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }
        mListView.setCanLoadMore(true);
        interRequest.setCurPage("1");
        getHttpData();
    }
}
