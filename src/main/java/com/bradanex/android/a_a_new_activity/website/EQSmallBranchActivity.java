/*
 * Lists the branch offices of one company, chosen by the corpKey and corpName extras of the
 * starting intent, and appends each fetched page to mList. onCreate calls getHttpData once.
 * Pull-to-refresh clears the list and resets requestJson to page 1, while load-more reuses
 * whatever page the last success left in requestJson. requestJson holds the shared paging state:
 * its corpKey is written again on every call, and its curPage advances only after a page that
 * carries data. Tapping a branch opens the company detail screen for that branch's key.
 */
package com.bradanex.android.a_a_new_activity.website;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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
import com.bradanex.android.a_a_new_adapter.EQSmallBranchAdapter;
import com.bradanex.android.a_a_new_adapter.bean.EQSmallBranchBean;
import com.bradanex.android.a_a_new_adapter.bean.request.SmallDetailListRequest;
import com.bradanex.android.a_a_new_base.YBaseActivity;
import com.bradanex.android.a_a_new_callback.OnEqcInterstedItemClickListener;
import com.bradanex.android.a_a_new_utils.GsonUtils;
import com.bradanex.android.a_a_new_utils.NetWorkUtils;
import com.bradanex.android.a_a_new_utils.BradaNexDialogUtil;
import com.bradanex.android.a_a_new_weight.PullToRefreshAndLoadMoreListView;
import com.bradanex.android.activity.DetailCompanyActivity;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分支机构
 */
public class EQSmallBranchActivity extends YBaseActivity implements OnEqcInterstedItemClickListener, PullToRefreshAndLoadMoreListView.OnLoadMoreListener, PullToRefreshAndLoadMoreListView.OnRefreshListener {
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
    @Bind(R.id.back_btn)
    RelativeLayout backBtn;
    EQSmallBranchAdapter mAdapter;
    ArrayList<EQSmallBranchBean.Data.DataBean> mList = new ArrayList<>();
    /**
     * onCreate replaces both values with the intent extras, which are null when the starting
     * intent does not carry them.
     */
    private String corpKeyStr = "", corpNameStr = "";
    private Gson gson = new Gson();
    /**
     * Paging state serialized into the request parameter. onCreate does not set curPage, so the
     * first request uses whatever value the request class starts with.
     */
    SmallDetailListRequest requestJson = new SmallDetailListRequest();
    Dialog dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.y_activity_eqsmall_branch);
        ButterKnife.bind(this);
        corpKeyStr = getIntent().getStringExtra("corpKey");
        corpNameStr = getIntent().getStringExtra("corpName");
        tvCompMane.setText(corpNameStr);
        centerTv.setText("分支机构");
        mAdapter = new EQSmallBranchAdapter(mList, getBaseContext(), this);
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
                break;
            case R.id.back_btn:
                finish();
                break;
        }
    }

    public void getHttpData() {
        // corpKey is copied in on every call, so each page request targets the same company.
        requestJson.setCorpKey(corpKeyStr);
        dialog = BradaNexDialogUtil.createLoadingDialog(this, "加载中");
        // With no connection no request is sent and onAfter will not run, so the refresh and
        // load-more indicators are reset here. curPage is left unchanged.
        if (!NetWorkUtils.isConnected(getBaseContext())) {
            ViewGroup view = (ViewGroup) this.
                    findViewById(android.R.id.content).getRootView();
            Toast.makeText(getBaseContext(), "请先连接网络！", Toast.LENGTH_SHORT).show();
            mListView.onRefreshComplete();
            mListView.onLoadMoreComplete();
            return;
        }
        // The cache mode is set on the shared OkGo instance, not on this single request.
        OkGo.getInstance().setCacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);
        // Tagging the request with this activity lets onDestroy cancel it through cancelTag(this).
        // The request object is sent as JSON in a single 'request' query parameter.
        OkGo.get("http://api.corpsearch.example/app/api/corp/companybranchs")
                .tag(this)
                .params("request", gson.toJson(requestJson), new boolean[0])
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.d("dev_eq_search", "变更记录" + s);//字符串信息 是请求到的数据
                        try {
                            JSONObject responseJSON = new JSONObject(s);
                            // A resultCode other than "200" only shows resultMessage; "200"
                            // with null data closes the screen.
                            if (!responseJSON.getString("resultCode").equals("200")) {
                                Toast.makeText(getBaseContext(), responseJSON.getString("resultMessage"), Toast.LENGTH_SHORT).show();
                            } else if (responseJSON.isNull("data")) {
                                finish();
                            } else {
                                // The body passes through GsonUtils.wipeNullStr before parsing,
                                // while the resultCode check above reads the unprocessed text.
                                EQSmallBranchBean smallBranchBean = gson.fromJson(GsonUtils.wipeNullStr(s), EQSmallBranchBean.class);
                                // A null or empty list, or a countPage of "0", appends nothing and
                                // leaves curPage as it is.
                                if (smallBranchBean.getData().getList() == null || smallBranchBean.getData().getList().isEmpty() ||
                                        smallBranchBean.getData().getCountPage().equals("0")) {
                                } else {
                                    mList.addAll(smallBranchBean.getData().getList());
                                    mAdapter.notifyDataSetChanged();
                                    // For example, with countPage "2", page 1 succeeds and curPage
                                    // becomes "2". Page 2 then matches countPage and load-more is
                                    // switched off, so curPage stays "2" until a refresh resets it
                                    // to "1".
                                    if (requestJson.getCurPage()
                                            .equals(smallBranchBean.getData().getCountPage())) {
                                        mListView.setCanLoadMore(false);
                                    } else {
                                        int curpage = Integer.parseInt(requestJson.getCurPage()) + 1;
                                        requestJson.setCurPage(curpage + "");
                                    }
                                }

                            }
                        } catch (JSONException e) {
                            // Malformed JSON, or a missing resultCode or resultMessage, closes the
                            // screen.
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
                        // onAfter runs after both success and error, so the refresh or load-more
                        // indicator that started the request is reset and the dialog is dismissed.
                        mListView.onRefreshComplete();
                        mListView.onLoadMoreComplete();
                        dialog.dismiss();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by this activity's tag drops a pending request before unbind sets to null the
        // views that its callbacks use.
        OkGo.getInstance().cancelTag(this);
        // dialog is still null if getHttpData never ran.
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
        // The list is emptied before the request. Load-more is re-enabled because reaching the
        // last page may have turned it off, and page 1 is requested next.
        if (!mList.isEmpty()) {
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }
        mListView.setCanLoadMore(true);
        requestJson.setCurPage("1");
        getHttpData();
    }

    @Override
    public void onItemClickCoprInfo(int position) {
        // Rows without a corpKey ignore taps. The detail screen gets the corpName extra this
        // screen was started with, not a name from the tapped row, together with the row's own
        // key.
        if (mList.get(position).getCorpKey() != null && !TextUtils.isEmpty(mList.get(position).getCorpKey())) {
            Intent intent = new Intent(EQSmallBranchActivity.this, DetailCompanyActivity.class);
            intent.putExtra("keyword", corpNameStr);
            intent.putExtra("corp_key", mList.get(position).getCorpKey());
            startActivity(intent);
        }
    }
}
