/*
 * Shows a paginated list of records for one company, identified by the corpKey and corpName intent
 * extras. onCreate binds the views, attaches the adapter over the shared mList and fetches the
 * first page. Pull-to-refresh and load-more both go through getHttpData, which sends requestJson
 * and, for a non-empty page, appends the rows and advances requestJson's page number. mList and
 * requestJson carry state between calls, so onRefresh resets both before fetching again. onDestroy
 * cancels this activity's tagged requests and closes the loading dialog.
 */
package com.bradanex.android.a_a_new_activity.website;

import android.app.Dialog;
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
import com.bradanex.android.R;
import com.bradanex.android.a_a_new_adapter.EQSmallExecutredAdapter;
import com.bradanex.android.a_a_new_adapter.bean.EQSmallExecutoredBean;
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

public class EQSmallExecutoredActivity extends YBaseActivity implements PullToRefreshAndLoadMoreListView.OnLoadMoreListener, PullToRefreshAndLoadMoreListView.OnRefreshListener {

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
     * These are the rows shown by mAdapter, which holds this same list, so each change here is
     * followed by notifyDataSetChanged.
     */
    ArrayList<EQSmallExecutoredBean.Data.DataBean> mList = new ArrayList<>();
    EQSmallExecutredAdapter mAdapter;
    private String corpKeyStr = "";
    private String corpNameStr = "";

    private Gson gson = new Gson();
    /**
     * Holds corpKey and the current page number between requests and is serialized into the
     * request parameter on each fetch.
     */
    SmallDetailListRequest requestJson = new SmallDetailListRequest();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.y_activity_eqsmall_executored);
        // Binding must come after setContentView and before any bound field, such as tvCompMane,
        // is used below.
        ButterKnife.bind(this);
        // Either extra may be absent, in which case the field becomes null.
        corpKeyStr = getIntent().getStringExtra("corpKey");
        corpNameStr = getIntent().getStringExtra("corpName");
        tvCompMane.setText(corpNameStr);
        centerTv.setText("被执行人");
        mAdapter = new EQSmallExecutredAdapter(mList, getBaseContext());
        mListView.setAdapter(mAdapter);
        mListView.setCanRefresh(true);
        mListView.setCanLoadMore(true);
        mListView.setOnLoadListener(this);
        mListView.setOnRefreshListener(this);
        // First load; the page number sent is whatever requestJson holds at this point.
        getHttpData();
    }

    @OnClick({R.id.back_btn, R.id.right_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Back closes this screen.
            case R.id.back_btn:
                finish();
                break;
        }
    }

    /**
     * A new loading dialog is created on every call and replaces the previous reference. When
     * offline a toast is shown and, since onAfter never runs, the list's refresh and load-more
     * indicators are completed here.
     */
    public void getHttpData() {
        // corpKey is set again on every call, so refreshes and later pages ask for the same
        // company.
        requestJson.setCorpKey(corpKeyStr);
        dialog = BradaNexDialogUtil.createLoadingDialog(this, "加载中");
        if (!NetWorkUtils.isConnected(getBaseContext())) {
            Toast.makeText(getBaseContext(), "请先连接网络！", Toast.LENGTH_SHORT).show();
            mListView.onRefreshComplete();
            mListView.onLoadMoreComplete();
        } else {
            // The cache mode is set on the shared OkGo instance before each request is built.
            OkGo.getInstance().setCacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);
            // Tagging the request with this activity lets onDestroy cancel it. The whole request
            // object is sent as one JSON string in the request query parameter.
            OkGo.get("http://api.company.example/yqcapp/api/corp/companyZhixinginfos").tag(this)
                    .params("request", gson.toJson(requestJson), new boolean[0])
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Log.d("dev_eq_search", "股东信息" + s);
                            try {
                                JSONObject object = new JSONObject(s);
                                // Rows are parsed only when resultCode is the string 200 and data
                                // is present and not JSON null.
                                if (object.getString("resultCode").equals("200") && !object.isNull("data")) {
                                    // wipeNullStr is applied to the raw body before Gson maps it
                                    // onto the bean.
                                    EQSmallExecutoredBean bean = gson.fromJson(GsonUtils.wipeNullStr(s), EQSmallExecutoredBean.class);
                                    // A missing or empty list, or a countPage of 0, leaves both
                                    // the rows and the page number unchanged.
                                    if (null != bean.getData().getList() && !bean.getData().getList().isEmpty() && !bean.getData().getCountPage().equals("0")) {
                                        mList.addAll(bean.getData().getList());
                                        mAdapter.notifyDataSetChanged();
                                        // Pages are compared as strings. With countPage 3, the
                                        // responses for pages 1 and 2 advance curPage to 2 and
                                        // then 3, and the response for page 3 matches and turns
                                        // load-more off.
                                        if (requestJson.getCurPage().equals(bean.getData().getCountPage())) {
                                            mListView.setCanLoadMore(false);
                                        } else {
                                            // curPage must hold a decimal integer string for
                                            // parseInt to accept it.
                                            int temp = Integer.parseInt(requestJson.getCurPage()) + 1;
                                            requestJson.setCurPage("" + temp);
                                        }
                                    }
                                } else if (!object.getString("resultCode").equals("200")) {
                                    Toast.makeText(getBaseContext(), object.getString("resultMessage"), Toast.LENGTH_SHORT).show();
                                } else if (object.getString("data").equals("null")) {
                                    finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                finish();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // Nothing extra is done on error; onAfter still ends the list
                            // indicators and dismisses the dialog.
                            super.onError(call, response, e);
                        }

                        @Override
                        public void onBefore(BaseRequest request) {
                            super.onBefore(request);
                            // Shows the dialog stored in the field just before the request goes
                            // out.
                            dialog.show();
                        }

                        @Override
                        public void onAfter(String s, Exception e) {
                            super.onAfter(s, e);
                            // Both indicators are completed whichever gesture started the request,
                            // because getHttpData does not record which one it was.
                            mListView.onRefreshComplete();
                            mListView.onLoadMoreComplete();
                            dialog.dismiss();
                        }
                    });
        }
    }

    /**
     * getHttpData sets this field, and the callbacks and onDestroy read it, so a callback acts on
     * the most recent dialog rather than the one from its own call.
     */
    Dialog dialog = null;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests that getHttpData tagged with this activity.
        OkGo.getInstance().cancelTag(this);
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
        // Unbinding comes last and nulls the view fields after the request cancel and the dialog
        // close.
        ButterKnife.unbind(this);
    }

    @Override
    public void onLoadMore() {
        // Fetches the page stored in requestJson, which the last non-empty response has already
        // advanced.
        getHttpData();
    }

    @Override
    public void onRefresh() {
        // Clearing first keeps page 1 from being appended onto the old rows.
        if (!mList.isEmpty()) {
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }
        // Re-enables load-more, which a final page may have turned off, and moves back to page 1
        // before fetching.
        mListView.setCanLoadMore(true);
        requestJson.setCurPage("1");
        getHttpData();
    }
}
