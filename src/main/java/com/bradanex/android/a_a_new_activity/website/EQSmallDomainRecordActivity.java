/*
 * Shows a company's domain registration records in a paged list that grows with pull-up loading
 * and starts over with pull-down refresh. onCreate reads the company key and name from the intent,
 * builds the adapter over mList and calls getHttpData. getHttpData sends the key and current page
 * as one JSON request parameter. A successful reply appends its rows to mList and either advances
 * the page stored in requestJson or, on the last page, turns load-more off; onRefresh empties the
 * list and resets the page to 1 before fetching. Requests are tagged with the activity so that
 * onDestroy can cancel them before the views are unbound.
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
import com.bradanex.android.a_a_new_adapter.EQSmallDomainRecordAdapter;
import com.bradanex.android.a_a_new_adapter.bean.EQSmallDomainRecordBean;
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

/**
 * 域名备案
 */
public class EQSmallDomainRecordActivity extends YBaseActivity implements PullToRefreshAndLoadMoreListView.OnLoadMoreListener, PullToRefreshAndLoadMoreListView.OnRefreshListener {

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
     * The adapter reads mList directly, so every change to mList must be followed by
     * notifyDataSetChanged.
     */
    EQSmallDomainRecordAdapter mAdapter;
    ArrayList<EQSmallDomainRecordBean.Data.DataBean> mList = new ArrayList<>();
    /**
     * Both strings are overwritten in onCreate with the intent extras, which are null if the
     * caller did not supply them.
     */
    private String corpKeyStr = "", corpNameStr = "";
    private Gson gson = new Gson();
    /**
     * requestJson carries the paging state between calls: its current page advances after each
     * successful load and is reset to 1 on refresh.
     */
    SmallDetailListRequest requestJson = new SmallDetailListRequest(); //请求参数类;
    /**
     * A new loading dialog replaces this on every getHttpData call; the callbacks show and dismiss
     * whichever dialog the field holds at that moment.
     */
    Dialog dialog=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.y_activity_eqsmall_domain_record);
        // Binding has to follow setContentView, because the binder looks the views up in the
        // layout that was just set.
        ButterKnife.bind(this);

        /**
         * 1、初始化数据
         */
        corpKeyStr = getIntent().getStringExtra("corpKey");
        corpNameStr = getIntent().getStringExtra("corpName");

        tvCompMane.setText(corpNameStr);
        centerTv.setText("域名信息");

        // The adapter receives the same list instance that the success callback appends to.
        mAdapter =new EQSmallDomainRecordAdapter(mList, getBaseContext());
        mListView.setAdapter(mAdapter);
        mListView.setCanRefresh(true);//下拉刷新
        mListView.setCanLoadMore(true);//上拉加载
        mListView.setOnLoadListener(this);//上拉加载的监听
        mListView.setOnRefreshListener(this);//下拉刷新的监听

        /**
         * 2、网络请求
         */
        getHttpData();
    }

    /**
     * right_btn is routed here as well, but only back_btn has a case, so tapping the right button
     * does nothing.
     */
    @OnClick({R.id.back_btn, R.id.right_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }

    //网络请求
    public void getHttpData() {
        //初始化请求参数
        requestJson.setCorpKey(corpKeyStr);
        /**
         * 显示加载中……
         */
        dialog = BradaNexDialogUtil.createLoadingDialog(this,"加载中");

        //判断网络
        if (!NetWorkUtils.isConnected(getBaseContext())) {
            // No request is made without a connection, so both pull indicators are completed here;
            // otherwise the gesture would stay in its loading state.
            Toast.makeText(getBaseContext(), "请先连接网络！", Toast.LENGTH_SHORT).show();
            mListView.onRefreshComplete();
            mListView.onLoadMoreComplete();
        } else {//执行网络请求操作
            //设置缓存格式
            OkGo.getInstance().setCacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);
            //联网
            OkGo.get("http://api.corpdata.example/app/api/corp/companyIcp")
                    .tag(this)
                    .params("request", gson.toJson(requestJson))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Log.d("tim_eq_search", "域名备案 " + s);
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // A reply is parsed into the bean only when the code is 200 and
                                // data is non-null; GsonUtils.wipeNullStr is applied to the raw
                                // text before Gson reads it.
                                if (jsonObject.getString("resultCode").equals("200") && !jsonObject.isNull("data")) {
                                    EQSmallDomainRecordBean bean = gson.fromJson(GsonUtils.wipeNullStr(s), EQSmallDomainRecordBean.class);
                                    // A missing or empty list, or a page count of "0", leaves
                                    // mList, the page number and load-more unchanged.
                                    if (bean.getData().getList() == null || bean.getData().getList().isEmpty() || bean.getData().getCountPage().equals("0")) {
                                    } else {
                                        mList.addAll(bean.getData().getList());
                                        mAdapter.notifyDataSetChanged();
                                        // Pages are compared as strings. With curPage "1" and
                                        // countPage "3", the first two successes move curPage to
                                        // "2" and then "3"; the third success arrives with "3",
                                        // matches, and turns load-more off without advancing.
                                        if (requestJson.getCurPage().equals(bean.getData().getCountPage())) {
                                            mListView.setCanLoadMore(false);
                                        } else {
                                            int curPages = Integer.parseInt(requestJson.getCurPage());
                                            curPages++;
                                            requestJson.setCurPage(curPages + "");
                                        }
                                    }
                                } else if (!jsonObject.getString("resultCode").equals("200")) {
                                    // A non-200 code shows the server's resultMessage and keeps
                                    // the rows already loaded.
                                    Toast.makeText(getBaseContext(), jsonObject.getString("resultMessage"), Toast.LENGTH_SHORT).show();
                                } else if (jsonObject.getString("data").equals("null")) {
                                    // This is reached only with code 200 and a null or absent data
                                    // field; an absent field makes getString throw, and the catch
                                    // below also closes the screen.
                                    finish();
                                }
                            } catch (JSONException e) {
                                // Any reply that fails to parse as JSON closes the activity.
                                e.printStackTrace();
                                finish();
                            }
                        }

                        /**
                         * 联网失败
                         */
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // Nothing extra happens on failure; onAfter still completes both
                            // indicators and dismisses the dialog.
                            super.onError(call, response, e);
                        }

                        @Override
                        public void onBefore(BaseRequest request) {
                            super.onBefore(request);
                            // onBefore runs just before the request goes out, so the dialog
                            // appears only on the connected path.
                            dialog.show();
                        }

                        @Override
                        public void onAfter(String s, Exception e) {
                            super.onAfter(s, e);
                            // OkGo calls onAfter after both success and error, so the refresh and
                            // load-more indicators are released here in either case.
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
        // Cancelling by the activity tag stops pending callbacks from touching views that unbind
        // is about to null.
        OkGo.getInstance().cancelTag(this);
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog=null;
        ButterKnife.unbind(this);
    }

    /**
     * 上拉加载接口
     */
    @Override
    public void onLoadMore() {
        // Load-more requests whatever page requestJson currently holds, which the previous success
        // has already advanced.
        getHttpData();
    }

    /**
     * 下拉刷新接口
     */
    @Override
    public void onRefresh() {
        // Clearing first means page 1 arrives into an empty list instead of being appended after
        // the old rows.
        if (!mList.isEmpty()) {
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }
        // Load-more is re-enabled because the last-page check may have switched it off.
        mListView.setCanLoadMore(true);
        requestJson.setCurPage("1");
        getHttpData();
    }
}
