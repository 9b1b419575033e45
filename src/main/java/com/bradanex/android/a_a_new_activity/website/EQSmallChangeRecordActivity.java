/*
 * Shows a paged list of change records for the company given by the "corpKey" and "corpName"
 * intent extras. onCreate wires an adapter over mList, enables pull-to-refresh and load-more, and
 * loads the first request. getHttpData sends requestJson, which holds the key and the current
 * page, and appends each returned page to mList. On success it advances curPage, or turns
 * load-more off once curPage equals countPage. onRefresh clears the list and resets the page to
 * "1" before fetching. onAfter ends both list indicators.
 */
package com.bradanex.android.a_a_new_activity.website;

import android.app.Dialog;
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
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.bradanex.android.R;
import com.bradanex.android.a_a_new_adapter.EQSmallChangeRecordAdapter;
import com.bradanex.android.a_a_new_adapter.bean.EQSmallChangeRecordBean;
import com.bradanex.android.a_a_new_adapter.bean.request.SmallDetailListRequest;
import com.bradanex.android.a_a_new_base.YBaseActivity;
import com.bradanex.android.a_a_new_utils.GsonUtils;
import com.bradanex.android.a_a_new_utils.NetWorkUtils;
import com.bradanex.android.a_a_new_utils.BradaNexDialogUtil;
import com.bradanex.android.a_a_new_weight.PullToRefreshAndLoadMoreListView;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class EQSmallChangeRecordActivity extends YBaseActivity implements
        PullToRefreshAndLoadMoreListView.OnLoadMoreListener,
        PullToRefreshAndLoadMoreListView.OnRefreshListener {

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
    EQSmallChangeRecordAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter, so each change to it is followed by
     * notifyDataSetChanged.
     */
    ArrayList<EQSmallChangeRecordBean.Data.DataBean> mList = new ArrayList<>();

    private String corpKeyStr = "";
    private String corpNameStr = "";
    private Gson gson = new Gson();
    /**
     * Holds the paging state between calls; curPage is a string that success advances and
     * onRefresh resets.
     */
    SmallDetailListRequest requestJson = new SmallDetailListRequest();
    Dialog dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.y_activity_eqsmall_change_record);
        ButterKnife.bind(this);

        corpKeyStr = getIntent().getStringExtra("corpKey");
        corpNameStr = getIntent().getStringExtra("corpName");
        tvCompMane.setText(corpNameStr);
        centerTv.setText("变更记录");
        mAdapter = new EQSmallChangeRecordAdapter(mList, getBaseContext());
        mListView.setAdapter(mAdapter);
        mListView.setCanRefresh(true);
        mListView.setCanLoadMore(true);
        mListView.setOnLoadListener(this);
        mListView.setOnRefreshListener(this);
        getHttpData();
    }

    @OnClick(R.id.back_btn)
    public void onViewClicked() {
        this.finish();
    }

    /**
     * 变更记录
     */
    public void getHttpData() {
        // The key is set again on every call, so refresh and load-more both query the same
        // company.
        requestJson.setCorpKey(corpKeyStr);
        dialog = BradaNexDialogUtil.createLoadingDialog(this, "加载中");
        if (!NetWorkUtils.isConnected(getBaseContext())) {
            Toast.makeText(getBaseContext(), "请先连接网络！", Toast.LENGTH_SHORT).show();
            // Offline, no callback runs, so both list indicators are ended here.
            mListView.onRefreshComplete();
            mListView.onLoadMoreComplete();
        } else {
            OkGo.getInstance().setCacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);
            OkGo.get("http://api.corpinfo.example/app/api/corp/corpDevelopChange").tag(this)
                    .params("request", gson.toJson(requestJson))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Log.d("dev_eq_search", "变更记录" + s);
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // 请求成功
                                if (jsonObject.getString("resultCode").equals("200") && !jsonObject.isNull("data")) {
                                    EQSmallChangeRecordBean bean = gson.fromJson(GsonUtils.wipeNullStr(s), EQSmallChangeRecordBean.class);
                                    // A null or empty list, or a countPage of "0", adds nothing
                                    // and leaves curPage unchanged.
                                    if (bean.getData().getList() != null
                                            && !bean.getData().getList().isEmpty()
                                            && !bean.getData().getCountPage().equals("0")) {
                                        mList.addAll(bean.getData().getList());
                                        mAdapter.notifyDataSetChanged();
                                        // Page strings are compared as text. For example, with
                                        // curPage "2" and countPage "3", the page becomes "3"; the
                                        // next success then matches "3" and turns load-more off.
                                        if (requestJson.getCurPage().equals(bean.getData().getCountPage())) {
                                            mListView.setCanLoadMore(false);
                                        } else {
                                            int i = Integer.parseInt(requestJson.getCurPage()) + 1;
                                            requestJson.setCurPage("" + i);
                                        }
                                    }

                                } else {
                                    // A non-200 code shows the server's resultMessage as a toast.
                                    if (!jsonObject.getString("resultCode").equals("200")) {
                                        Toast.makeText(getBaseContext(),
                                                jsonObject.getString("resultMessage"),
                                                Toast.LENGTH_SHORT).show();
                                    } else {
                                        // Reached for a 200 code whose data is JSON null, which
                                        // getString returns as "null"; the screen then closes.
                                        if (jsonObject.getString("data").equals("null")) {
                                            finish();
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                // Malformed JSON or a missing key closes the screen.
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
                            // Runs after success or error, so the pull and load-more spinners stop
                            // whatever the outcome.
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
        OkGo.getInstance().cancelTag(this);
        // The dialog is dismissed only if one was created, then dropped after the tagged request
        // has been cancelled.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
        ButterKnife.unbind(this);
    }

    @Override
    public void onLoadMore() {
        getHttpData();
    }

    @Override
    public void onRefresh() {
        if (!mList.isEmpty()) {
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }
        mListView.setCanLoadMore(true);
        requestJson.setCurPage("1");
        getHttpData();
    }
}
