/*
 * Shows a paginated list of a company's investment entries for the company passed in the corpKey
 * and corpName extras. The user can open a detail screen for a listed entry, and the header's
 * right button shares the company. onCreate binds the views, sets the title and share icon, and
 * loads the first page. Refresh and load-more both call getHttpData, which appends each non-empty
 * page to mList and moves requestJson to the next page. The adapter calls back into
 * clickCompanyName with a row position, and onDestroy cancels tagged requests and dismisses the
 * loading dialog.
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
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.BaseRequest;
import com.bradanex.android.R;
import com.bradanex.android.a_a_new_adapter.EQSmallForeignInverstmentAdapter;
import com.bradanex.android.a_a_new_adapter.bean.EQSmallForeignInvestmentBean;
import com.bradanex.android.a_a_new_adapter.bean.request.SmallDetailListRequest;
import com.bradanex.android.a_a_new_adapter.holder.EQSmallForeignInverstmentHolder;
import com.bradanex.android.a_a_new_base.YBaseActivity;
import com.bradanex.android.a_a_new_utils.GsonUtils;
import com.bradanex.android.a_a_new_utils.NetWorkUtils;
import com.bradanex.android.a_a_new_utils.ShareSDKUtils;
import com.bradanex.android.a_a_new_utils.BradaNexDialogUtil;
import com.bradanex.android.a_a_new_weight.PullToRefreshAndLoadMoreListView;
import com.bradanex.android.activity.DetailCompanyActivity;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对外投资
 */
public class EQSmallForeignInvestmentActivity extends YBaseActivity implements EQSmallForeignInverstmentHolder.OnClickCompanyName, PullToRefreshAndLoadMoreListView.OnLoadMoreListener, PullToRefreshAndLoadMoreListView.OnRefreshListener {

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
     * This is the same list instance the adapter holds, and clickCompanyName indexes into it with
     * the adapter's position.
     */
    ArrayList<EQSmallForeignInvestmentBean.Data.DataBean> mList = new ArrayList<>();
    EQSmallForeignInverstmentAdapter mAdapter;
    private String corpKeyStr = "";
    private String corpNameStr = "";

    private Gson gson = new Gson();
    /**
     * Carries corpKey and the page number across calls and is serialized to JSON for each request.
     */
    SmallDetailListRequest requestJson = new SmallDetailListRequest();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.y_activity_eqsmall_foreign_investment);
        ButterKnife.bind(this);
        corpKeyStr = getIntent().getStringExtra("corpKey");
        corpNameStr = getIntent().getStringExtra("corpName");
        tvCompMane.setText(corpNameStr);
        centerTv.setText("对外投资");
        // Shows the share icon in the header; its tap is handled by the right_btn case of
        // onViewClicked.
        rightIconImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.y_eq_send_head));
        rightIconImg.setVisibility(View.VISIBLE);

        // Passing this as the third argument makes the activity receive clickCompanyName callbacks
        // from the rows.
        mAdapter = new EQSmallForeignInverstmentAdapter(mList, getBaseContext(), this);
        mListView.setAdapter(mAdapter);
        mListView.setCanRefresh(true);
        mListView.setCanLoadMore(true);
        mListView.setOnLoadListener(this);
        mListView.setOnRefreshListener(this);

        // Loads whatever page requestJson holds at creation.
        getHttpData();
    }

    @OnClick({R.id.back_btn, R.id.right_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.right_btn:
                // Sharing is skipped when no company name came with the intent. Otherwise the
                // share uses the name as its title, a fixed description built from the name, and a
                // page address ending in corpKey.
                if (!TextUtils.isEmpty(corpNameStr)) {
                    ShareSDKUtils.startShare(getBaseContext(), corpNameStr, corpNameStr + "各维度信息一览无余，包括工商，股东，投资，处罚，失信，诉讼，商标，专利…", "http://www.company.example/eqc-app/view/offWebsite.html?corpKey=" + corpKeyStr, "", new PlatformActionListener() {
                        // All three share outcome callbacks are empty, so completion, error and
                        // cancel give no feedback.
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
        }
    }

    /**
     * Each call replaces the dialog reference with a new one. Offline, only a toast appears and
     * the list indicators are ended directly, since onAfter never runs.
     */
    public void getHttpData() {
        // The key is set on every call, so every page is requested for the same company.
        requestJson.setCorpKey(corpKeyStr);
        dialog = BradaNexDialogUtil.createLoadingDialog(this, "加载中");
        if (!NetWorkUtils.isConnected(getBaseContext())) {
            Toast.makeText(getBaseContext(), "请先连接网络！", Toast.LENGTH_SHORT).show();
            mListView.onRefreshComplete();
            mListView.onLoadMoreComplete();
        } else {
            // The cache mode is applied to the shared OkGo instance each time before the request
            // is built.
            OkGo.getInstance().setCacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);
            // The request is tagged with this activity so onDestroy can cancel it, and the whole
            // request object is sent as one JSON string parameter named request.
            OkGo.get("http://api.company.example/yqcapp/api/corp/developInverst").tag(this)
                    .params("request", gson.toJson(requestJson), new boolean[0])
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Log.d("dev_eq_search", "对外投资" + s);
                            try {
                                JSONObject object = new JSONObject(s);
                                // Rows are parsed only for a resultCode of 200 together with a
                                // data value that exists and is not JSON null.
                                if (object.getString("resultCode").equals("200") && !object.isNull("data")) {
                                    EQSmallForeignInvestmentBean bean = gson.fromJson(GsonUtils.wipeNullStr(s), EQSmallForeignInvestmentBean.class);
                                    // A null or empty list, or a countPage of 0, adds no rows and
                                    // keeps the page number as it was.
                                    if (null != bean.getData().getList() && !bean.getData().getList().isEmpty() && !bean.getData().getCountPage().equals("0")) {
                                        mList.addAll(bean.getData().getList());
                                        mAdapter.notifyDataSetChanged();
                                        // A string comparison of the pages: with countPage 2, the
                                        // page 1 response moves curPage to 2, and the page 2
                                        // response matches and disables load-more.
                                        if (requestJson.getCurPage().equals(bean.getData().getCountPage())) {
                                            mListView.setCanLoadMore(false);
                                        } else {
                                            // Requires curPage to be a decimal integer string.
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
                            // Nothing is added on error; onAfter still runs the cleanup.
                            super.onError(call, response, e);
                        }

                        @Override
                        public void onBefore(BaseRequest request) {
                            super.onBefore(request);
                            // Shows the dialog currently held in the field right before sending.
                            dialog.show();
                        }

                        @Override
                        public void onAfter(String s, Exception e) {
                            super.onAfter(s, e);
                            // Ends both indicators, since either gesture may have started this
                            // request.
                            mListView.onRefreshComplete();
                            mListView.onLoadMoreComplete();
                            dialog.dismiss();
                        }
                    });
        }
    }

    /**
     * getHttpData reassigns this field, and both the callbacks and onDestroy read it.
     */
    Dialog dialog = null;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request that getHttpData tagged with this activity.
        OkGo.getInstance().cancelTag(this);
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
        // Unbinding comes after the cancel and the dismiss, as the last step.
        ButterKnife.unbind(this);
    }

    @Override
    public void clickCompanyName(int pos) {
        // Does nothing when the list is empty or the row's corpKey is the empty string; pos must
        // be a valid index into mList.
        if (!mList.isEmpty() && !mList.get(pos).getCorpKey().equals("")){
            Intent intent = new Intent(this, DetailCompanyActivity.class);
            // The detail screen receives this screen's company name as keyword and the clicked
            // row's key as corp_key.
            intent.putExtra("keyword", corpNameStr);
            intent.putExtra("corp_key", mList.get(pos).getCorpKey());
            startActivity(intent);
        }
    }

    @Override
    public void onLoadMore() {
        // Requests the page that the last non-empty response moved requestJson to.
        getHttpData();
    }

    @Override
    public void onRefresh() {
        // Old rows are dropped first so the fresh page 1 is not appended after them.
        if (!mList.isEmpty()) {
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }
        // Load-more may have been turned off by a final page, so it is re-enabled, and the page is
        // reset to 1 before the fetch.
        mListView.setCanLoadMore(true);
        requestJson.setCurPage("1");
        getHttpData();
    }
}
