/*
 * Lists a company's products and services, reloaded by corp_key through ProdServListLoader each
 * time the screen resumes, and opens a web detail page when a row is tapped. When the "from" extra
 * is non-empty the screen also edits. The save button and the empty-state image open
 * MyCommonEditActivity with type 1. A long press asks for confirmation, deletes the item through
 * editCommonDelete and removes it from the local list on success. mListData backs the adapter, so
 * each change to it is followed by notifyDataSetChanged.
 */
package com.bradanex.android.activity.menu.edit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.bradanex.android.R;
import com.bradanex.android.activity.web.MyWebViewActivity;
import com.bradanex.android.adapter.Service_ProductAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.CorpProduct;
import com.bradanex.android.common.logic.prodserv.ProdServListLoader;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑公司主页--服务与产品
 */
public class ServiceProductActivity extends BaseActivity {

    /**
     * Backing list handed to the adapter. It is changed in place (clear, addAll, remove) rather
     * than replaced, so the adapter keeps seeing the same instance.
     */
    private List<CorpProduct> mListData;
    private Service_ProductAdapter mAdapter;
    /**
     * A non-empty value turns on the editing features: the save button, long-press delete and the
     * add shortcut on an empty list.
     */
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initObj must run before initView, because initView binds the adapter that initObj
        // creates.
        setContentView(initLayout());
        initObj();
        initView();
    }

    private void initObj(){
        mListData = new ArrayList<>();
        mAdapter = new Service_ProductAdapter(this,mListData);
        corp_key = getIntent().getStringExtra("corp_key");
        from = getIntent().getStringExtra("from");
    }

    private void initView() {
        back_layout.setOnClickListener(this);
        title_tv.setText("");

        /**
         * 如果来自编辑公司
         */
        if (!StringUtils.isEmpty(from)) {
            save_tv.setText("");
            save_tv.setOnClickListener(this);
        }
        m_listview.setAdapter(mAdapter);
        m_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // idx must parse as an integer or parseInt throws. The activity's own intent is
                // reused, so its existing extras such as corp_key travel to the web page along
                // with the ones added here.
                CorpProduct corpProduct = mListData.get(position);
                if (corpProduct != null) {
                    int idx = Integer.parseInt(corpProduct.getIdx());
                    Intent intent = getIntent();
                    intent.setClass(ServiceProductActivity.this, MyWebViewActivity.class);
                    intent.putExtra("idx", idx);
                    intent.putExtra("url", "http://m3.example/H5/YQC_H5_V2.0/productDetail.html?idx=" + idx);
                    intent.putExtra("title", "");
                    intent.putExtra("publish_type", "2");
                    intent.putExtra("from", from);
                    intent.putExtra("companyName", corpProduct.getCorpName());
                    startActivity(intent);
                }
            }
        });

        if (!StringUtils.isEmpty(from)) {
            m_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(final AdapterView<?> parent, View view, final int position, long id) {
                    final CorpProduct corpProduct = mListData.get(position);
                    // Deletion runs only after the dialog is confirmed. "2" is the category passed
                    // through deleteItem to editCommonDelete.
                    DialogUtil.showDialog(ServiceProductActivity.this, "", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(corpProduct != null){
                                DialogUtil.cancleDialog();
                                deleteItem(corpProduct, "2");
                            }
                        }
                    });
                    // Returning true consumes the long press, so the normal item click does not
                    // also fire.
                    return true;
                }
            });
        }
    }


    private void deleteItem(final CorpProduct corpProduct, String type) {
        String idx = corpProduct.getIdx();
        corp_key = getIntent().getStringExtra("corp_key");
        showProgressDialog();
        // what 0 means the delete succeeded, and the item is removed locally without reloading the
        // list. what -1 shows a toast and leaves the list unchanged.
        editCommonDelete(idx, corp_key, type, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case 0:
                        cancleProgressDialog();
                        refreshView(corpProduct);
                        break;

                    case -1:
                        cancleProgressDialog();
                        ToastUtil.show(ServiceProductActivity.this, "");
                        break;
                }
                return false;
            }
        });
    }

    private void refreshView(CorpProduct corpProduct) {
        if (mListData != null && mListData.size() > 0) {
            // The instance passed in was read from mListData itself, so remove finds it even
            // without a custom equals.
            mListData.remove(corpProduct);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes the list reflect items added in the editor opened from
        // this screen.
        requestData(corp_key);
    }

    @Override
    public void loadMore() {
        // No further page is fetched. The swipe-refresh indicator is simply stopped two seconds
        // later through mHandler.
        mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.click_more_layout:
                loadMore();
                break;

            case R.id.save_tv:
                intentByType(MyCommonEditActivity.class, 1);
                break;
        }
    }

    private void intentByType(Class clss, int type) {
        // Reusing the current intent forwards corp_key and from to the target screen. Type 1 is
        // what both the save button and the empty-state image send.
        Intent intent = getIntent();
        intent.setClass(ServiceProductActivity.this, clss);
        intent.putExtra("title", "");
        intent.putExtra("type", type);
        intentToDestination(intent);
    }

    /**
     * Only REFRESH_COMPLETE is handled; other message codes are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_COMPLETE:
                    l_swipe_ly.setRefreshing(false);
                    break;
            }
        }
    };


    private void requestData(String corp_key) {
        // With an empty corp_key nothing is requested and no progress dialog appears.
        if (!StringUtils.isEmpty(corp_key)) {
            showProgressDialog();
            final ProdServListLoader prodServListLoader = new ProdServListLoader();
            prodServListLoader.request(this, new String[]{corp_key}, new Handler.Callback() {

                @Override
                public boolean handleMessage(Message message) {
                    switch (message.what) {
                        case 0:
                            List<CorpProduct> corpProducts = (List<CorpProduct>) message.obj;
                            // A non-empty result replaces the list contents entirely. A null or
                            // empty result clears the list and shows an empty layout whose image
                            // depends on whether editing is on.
                            if (corpProducts != null && corpProducts.size() > 0) {
                                mListData.clear();
                                mListData.addAll(corpProducts);
                                mAdapter.notifyDataSetChanged();
                            }else{
                                mListData.clear();
                                mAdapter.notifyDataSetChanged();
                                if(!StringUtils.isEmpty(from)) {
                                    showEmptyLayout(R.mipmap.morenxinzeng, "");

                                    // When editing, the empty image becomes a shortcut to the same
                                    // add screen as the save button.
                                    if(empty_iv != null){
                                        empty_iv.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                intentByType(MyCommonEditActivity.class,1);
                                            }
                                        });
                                    }
                                } else
                                    showEmptyLayout(R.mipmap.dingdanwu,"");
                            }
                            break;

                        case -1:
                            ToastUtil.show(ServiceProductActivity.this, "");
                            break;
                    }
                    // The progress dialog is dismissed after any message code, including codes not
                    // handled above.
                    cancleProgressDialog();
                    return false;
                }
            });
        }

    }
}
