/*
 * Lists a company's key people in a paged list with pull-up loading and pull-down refresh, and
 * opens a search for a person when one is tapped. onCreate takes the company key and name from the
 * intent, builds the adapter over mList with the activity as its person-click listener, and calls
 * getHttpData. Each successful reply appends rows to mList and either advances the page in
 * requestJson or disables load-more on the last page. onRefresh clears the list and resets the
 * page to 1 before fetching again. onEqcClickPersonListener reads the tapped person's name out of
 * mList by position and starts SearchActivity with it.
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
import com.bradanex.android.R;
import com.bradanex.android.a_a_new_adapter.EQSmallExecutivesInfoAdapter;
import com.bradanex.android.a_a_new_adapter.bean.EQSmallExecutivesInfoBean;
import com.bradanex.android.a_a_new_adapter.bean.request.SmallDetailListRequest;
import com.bradanex.android.a_a_new_base.YBaseActivity;
import com.bradanex.android.a_a_new_callback.OnEqcClickPersonListener;
import com.bradanex.android.a_a_new_utils.GsonUtils;
import com.bradanex.android.a_a_new_utils.NetWorkUtils;
import com.bradanex.android.a_a_new_utils.BradaNexDialogUtil;
import com.bradanex.android.a_a_new_weight.PullToRefreshAndLoadMoreListView;
import com.bradanex.android.activity.SearchActivity;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主要人员
 */
public class EQSmallExecutivesInfoActivity extends YBaseActivity implements OnEqcClickPersonListener ,PullToRefreshAndLoadMoreListView.OnLoadMoreListener,PullToRefreshAndLoadMoreListView.OnRefreshListener {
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
     * The adapter shares mList with the callbacks, so each change to the list needs
     * notifyDataSetChanged.
     */
    EQSmallExecutivesInfoAdapter mAdapter;
    /**
     * The adapter displays this list, and the person-click handler also indexes into it by
     * position.
     */
    ArrayList<EQSmallExecutivesInfoBean.DataBean.ListBean> mList = new ArrayList<>();
    private String corpKeyStr = "", corpNameStr = "";
    private Gson gson = new Gson();
    /**
     * requestJson keeps the page number between calls: each successful load advances it and a
     * refresh puts it back to 1.
     */
    SmallDetailListRequest requestJson = new SmallDetailListRequest(); //请求参数类;
    Dialog dialog=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.y_activity_eqsmall_executives_info);

        // The binder looks views up in the layout set just above, so binding must come after
        // setContentView.
        ButterKnife.bind(this);
        /**
         * 1、初始化数据
         */
        corpKeyStr = getIntent().getStringExtra("corpKey");
        corpNameStr = getIntent().getStringExtra("corpName");

        tvCompMane.setText(corpNameStr);
        centerTv.setText("主要人员");

        // Passing this as the third argument makes the activity the receiver of person clicks from
        // list rows.
        mAdapter =new EQSmallExecutivesInfoAdapter(mList, getBaseContext(),this);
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
     * right_btn also arrives here, but the switch handles only back_btn, so the right button has
     * no effect.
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
            // Without a connection nothing is sent, so both pull indicators are finished here
            // directly.
            Toast.makeText(getBaseContext(), "请先连接网络！", Toast.LENGTH_SHORT).show();
            mListView.onRefreshComplete();
            mListView.onLoadMoreComplete();
        } else {//执行网络请求操作
            //设置缓存格式
            OkGo.getInstance().setCacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);
            //联网
            OkGo.get("http://api.corpdata.example/app/api/corp/companyStaff")
                    .tag(this)
                    .params("request", gson.toJson(requestJson))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Log.d("tim_eq_search", "变更记录" + s);
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // A reply becomes a bean only when the code is 200 and data is
                                // non-null; wipeNullStr is applied to the text first.
                                if (jsonObject.getString("resultCode").equals("200") && !jsonObject.isNull("data")) {
                                    EQSmallExecutivesInfoBean bean = gson.fromJson(GsonUtils.wipeNullStr(s), EQSmallExecutivesInfoBean.class);
                                    // Emptiness is judged by countSize here, while the last-page
                                    // check below uses pageCount; an empty result changes neither
                                    // the list nor the paging state.
                                    if (bean.getData().getList() == null || bean.getData().getList().isEmpty() || bean.getData().getCountSize().equals("0")) {
                                    } else {
                                        mList.addAll(bean.getData().getList());
                                        mAdapter.notifyDataSetChanged();
                                        // String comparison of page numbers: with curPage "2" and
                                        // pageCount "2", load-more is turned off; with pageCount
                                        // "5", curPage becomes "3".
                                        if (requestJson.getCurPage().equals(bean.getData().getPageCount())) {
                                            mListView.setCanLoadMore(false);
                                        } else {
                                            int curPages = Integer.parseInt(requestJson.getCurPage());
                                            curPages++;
                                            requestJson.setCurPage(curPages + "");
                                        }
                                    }
                                } else if (!jsonObject.getString("resultCode").equals("200")) {
                                    // A non-200 code shows resultMessage and leaves the current
                                    // rows in place.
                                    Toast.makeText(getBaseContext(), jsonObject.getString("resultMessage"), Toast.LENGTH_SHORT).show();
                                } else if (jsonObject.getString("data").equals("null")) {
                                    // This needs code 200 with a null or absent data field; an
                                    // absent field throws from getString and closes the screen
                                    // through the catch instead.
                                    finish();
                                }
                            } catch (JSONException e) {
                                // A reply that fails to parse as JSON finishes the activity.
                                e.printStackTrace();
                                finish();
                            }
                        }

                        // No special handling on failure; onAfter still runs and cleans up.
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                        }

                        @Override
                        public void onBefore(BaseRequest request) {
                            super.onBefore(request);
                            // The dialog is shown only once the request is actually about to be
                            // sent.
                            dialog.show();
                        }

                        @Override
                        public void onAfter(String s, Exception e) {
                            super.onAfter(s, e);
                            // onAfter follows success and error alike, so both indicators are
                            // stopped and the dialog is dismissed here.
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
        // Cancelling by tag keeps late callbacks away from views that unbind is about to clear.
        OkGo.getInstance().cancelTag(this);
        if (dialog != null) {
            dialog.dismiss();
        }
        // The dialog is dismissed before the field is cleared, so no dialog outlives the window.
        dialog=null;
        ButterKnife.unbind(this);
    }

    /**
     * 上拉加载接口
     */
    @Override
    public void onLoadMore() {
        // Load-more fetches the page already advanced by the previous success.
        getHttpData();
    }

    /**
     * 下拉刷新接口
     */
    @Override
    public void onRefresh() {
        // The list is cleared before fetching so that page 1 is not appended after old rows.
        if (!mList.isEmpty()) {
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }
        mListView.setCanLoadMore(true);
        // Resetting to page 1 and re-enabling load-more undoes any last-page state from earlier
        // loads.
        requestJson.setCurPage("1");
        getHttpData();
    }

    /**
     * Called by the adapter with a row position, which is used directly as an index into mList,
     * the list the adapter shows.
     */
    @Override
    public void onEqcClickPersonListener(int position) {
        //全局搜索
        Intent intent = new Intent(this, SearchActivity.class);
        // The search type is sent twice, as the string "2" under searchTypeName and as the int 2
        // under search_type.
        intent.putExtra("searchTypeName", "2");
        intent.putExtra("hint", "请输入法人股东名");
        // Only the tapped person's name is passed on; SearchActivity receives it under
        // person_name.
        intent.putExtra("person_name", mList.get(position).getName());
        intent.putExtra("search_type", 2);
        startActivity(intent);
    }
}
