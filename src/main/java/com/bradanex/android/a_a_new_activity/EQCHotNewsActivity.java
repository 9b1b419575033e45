/*
 * Shows a paged list of hot news. Each getHttpData call fetches the page number held in
 * requestBean, appends its items to mList, and then either moves to the next page or turns
 * load-more off once the last page has arrived. onCreate sets up the list and loads the first
 * page, onLoadMore fetches the next page, and onRefresh clears the list, resets to page 1 and
 * fetches again. Tapping an item opens CommonWebViewActivity with that item's detail page, title
 * and share data, and each request's start and end callbacks drive the loading dialog and the list
 * indicators.
 */
package com.bradanex.android.a_a_new_activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.bradanex.android.a_a_new_adapter.MainNewsAdapter;
import com.bradanex.android.a_a_new_adapter.bean.HotNewsRequest;
import com.bradanex.android.a_a_new_adapter.bean.NewsListBean;
import com.bradanex.android.a_a_new_adapter.holder.MainNewsHolder;
import com.bradanex.android.a_a_new_base.YBaseActivity;
import com.bradanex.android.a_a_new_utils.ContentKey;
import com.bradanex.android.a_a_new_utils.GsonUtils;
import com.bradanex.android.a_a_new_utils.BradaNexDialogUtil;
import com.bradanex.android.a_a_new_weight.PullToRefreshAndLoadMoreListView;
import com.bradanex.android.common.util.NetworkUtil;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class EQCHotNewsActivity extends YBaseActivity implements MainNewsHolder.OnClickNewsItemListener,
        PullToRefreshAndLoadMoreListView.OnLoadMoreListener,
        PullToRefreshAndLoadMoreListView.OnRefreshListener {

    @Bind(R.id.center_tv)
    TextView centerTv;
    @Bind(R.id.m_list_view)
    PullToRefreshAndLoadMoreListView mListView;
    private Gson gson = new Gson();
    MainNewsAdapter mAdapter;
    /**
     * Shared with the adapter by reference, so every change is followed by notifyDataSetChanged.
     */
    ArrayList<NewsListBean.DataBean.ListBean> mList = new ArrayList<>();
    Dialog dialog = null;
    /**
     * Holds the page to fetch next; it is sent as JSON in the request parameter on each fetch.
     */
    HotNewsRequest requestBean = new HotNewsRequest();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.y_activity_eqc_hot_news);
        ButterKnife.bind(this);
        centerTv.setText("热点新闻");
        mListView.setCanLoadMore(true);
        mListView.setCanRefresh(true);
        mListView.setOnLoadListener(this);
        mListView.setOnRefreshListener(this);
        mAdapter = new MainNewsAdapter(mList, getBaseContext(), this);
        mListView.setAdapter(mAdapter);
        getHttpData();
    }

    public void getHttpData() {
        // A new loading dialog is made on each call and the field points at the latest one;
        // onBefore and onAfter show and hide whichever dialog the field holds when they run.
        dialog = BradaNexDialogUtil.createLoadingDialog(this, "加载中");

        // Without a network only a toast appears: no request is made and none of the callbacks
        // below run.
        if (NetworkUtil.isNetworkAvailable(getBaseContext()) == false) {
            Toast.makeText(getBaseContext(), "请先连接网络", Toast.LENGTH_LONG).show();
        } else {
            // The cache mode is set on the shared OkGo instance, so it also applies to other
            // requests made through it.
            OkGo.getInstance().setCacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);
            OkGo.get("http://api.corpinfo.example/app/new/newsList").tag(this)
                    .params("request", gson.toJson(requestBean),new boolean[0])
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Log.i("hot_news", "新闻列表" + s);
                            JSONObject jObject = null;
                            try {
                                jObject = new JSONObject(s);
                                // Items are read only when resultCode is 200 and data is present
                                // and not JSON null.
                                if (jObject.getString("resultCode").equals("200") && !jObject.isNull("data")) {
                                    NewsListBean newsListBean = gson.fromJson(GsonUtils.wipeNullStr(s), NewsListBean.class);
                                    // A page with no items, or with countSize 0, adds nothing and
                                    // leaves the page number and the load-more state as they were.
                                    if (newsListBean.getData().getList() != null && !newsListBean.getData().getList().isEmpty() && newsListBean.getData().getCountSize() != 0) {
                                        mList.addAll(newsListBean.getData().getList());
                                        mAdapter.notifyDataSetChanged();
                                        //加载更多
                                        if (requestBean.getCurPage() == newsListBean.getData().getCountPage()) {
                                            // Example: with countPage 3, the fetches of pages 1
                                            // and 2 advance curPage to 2 and then 3; the fetch of
                                            // page 3 matches countPage and turns load-more off,
                                            // leaving curPage at 3.
                                            mListView.setCanLoadMore(false);
                                        } else {
                                            int curPage = requestBean.getCurPage() + 1;
                                            requestBean.setCurPage(curPage);
                                        }

                                    }

                                } else if (!jObject.getString("resultCode").equals("200")) {
                                    // A non-200 code shows the server's resultMessage and keeps
                                    // the screen open.
                                    Toast.makeText(getBaseContext(), jObject.getString("resultMessage"), Toast.LENGTH_LONG).show();

                                } else if (jObject.getString("data").equals("null")) {
                                    //没有消息时关闭页面
                                    finish();

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Text that is not JSON, or that lacks resultCode, closes the
                                // screen.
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
                            // Both indicators are completed whichever action started the fetch,
                            // after success and failure alike.
                            mListView.onRefreshComplete();
                            mListView.onLoadMoreComplete();
                            dialog.hide();
                        }

                    });
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        dialog = null;
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.back_btn})
    public void onViewClicked() {
        finish();
    }


    @Override
    public void onLoadMore() {
        getHttpData();
    }

    @Override
    public void onRefresh() {
        // Clearing first and resetting to page 1 makes the first page replace the old items
        // instead of being appended to them.
        if (!mList.isEmpty()) {
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }
        mListView.setCanLoadMore(true);
        requestBean.setCurPage(1);
        getHttpData();
    }


    @Override
    public void onClickNewsItem(int position) {
        // Every extra comes from the tapped item: the detail URL carries its id, and the share
        // image is its imgUrl behind a fixed file-server path.
        Intent intent = new Intent(this, CommonWebViewActivity.class);

        intent.putExtra(ContentKey.WEB_VIEW_HEAD_NAME, mList.get(position).getTitle());
        intent.putExtra(ContentKey.WEB_VIEW_URL, "http://www.corpinfo.example/app/view/newsDetail.html?id=" + mList.get(position).getId());
        intent.putExtra(ContentKey.WEB_VIEW_SHARE_TITLE, mList.get(position).getTitle());
        intent.putExtra(ContentKey.WEB_VIEW_SHARE_CONTENT, mList.get(position).getShareDesc());
        intent.putExtra(ContentKey.WEB_VIEW_SHARE_IMAGE, "http://file.corpinfo.example/group1/" + mList.get(position).getImgUrl());

        startActivity(intent);

    }
}
