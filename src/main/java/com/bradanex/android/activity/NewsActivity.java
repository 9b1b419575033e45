/*
 * Shows one company's list of published entries, with the kind of list chosen by the publish_type
 * extra, and opens each entry in a web view or, for type 8 in edit mode, in the edit screen.
 * Intent extras are read once in onCreate, and each onResume reloads the list through
 * CommonListLogic, whose callback swaps in the server's list and rebuilds the adapter. When from
 * equals commonEdit the screen is in edit mode: a 新增 button and the empty-list prompt open the
 * edit screen, and a long press deletes an item after confirmation. The first item is flagged as
 * top after each load, and a pin request from the adapter moves the chosen item to the front.
 */
package com.bradanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.bradanex.android.R;
import com.bradanex.android.activity.menu.edit.MyCommonEditActivity;
import com.bradanex.android.activity.web.MyWebViewActivity;
import com.bradanex.android.adapter.CommonListAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.common.data.CommonListShowJson;
import com.bradanex.android.common.logic.UpdateXwTopLogic;
import com.bradanex.android.common.logic.company.CommonListLogic;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 文案及新闻、员工风采、网店入口、业绩案例列表
 */
public class NewsActivity extends BaseActivity implements CommonListAdapter.MyCallback {

    /**
     * setData replaces this on each non-empty load, so code that calls notifyDataSetChanged must
     * go through this field rather than a saved reference.
     */
    private CommonListAdapter mAdapter = null;
    /**
     * Shared by the adapter, the click handlers, deletion and pinning; setData points it at the
     * server's list object, so its identity changes on each non-empty load.
     */
    private List<CommonListShowJson.CommonListItem> mLists = new ArrayList<>();
    /**
     * getParamter overwrites this with the intent extra, which is null when the extra is absent,
     * hence the emptiness checks before equals.
     */
    private String from = "";
    /**
     * Selects the title, the detail page and whether pinning applies; the equals calls on it need
     * the extra to be present.
     */
    private String publish_type;
    /**
     * Edit-screen type forwarded by the 新增 button and the empty-list prompt; -1 when the intent
     * lacks it.
     */
    private int type = -1;
    private String corp_key;
    private String companyName;
    /**
     * True only when from is commonEdit; handed to each adapter built here.
     */
    private boolean isEdit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initLayout());
        // Extras must be read before initView, which uses publish_type and from to set the title,
        // buttons and listeners; loading itself waits for onResume.
        getParamter();
        initView();
    }

    private void initView() {
        back_iv.setOnClickListener(this);
        back_layout.setOnClickListener(this);

        // Titles for the four handled types; any other value leaves the layout's title untouched.
        if (publish_type.equals("6")) {
            title_tv.setText("文案及新闻");
        } else if (publish_type.equals("9")) {
            title_tv.setText("员工风采");
        } else if (publish_type.equals("8")) {
            title_tv.setText("网店入口");
        } else if (publish_type.equals("3")) {
            title_tv.setText("业绩案例");
        }
        // Edit mode adds the 新增 action and turns on isEdit before the adapter is built, so the
        // adapter sees the right flag.
        if (!StringUtils.isEmpty(from) && from.equals("commonEdit")) {
            save_tv.setText("新增");
            save_tv.setOnClickListener(this);
            isEdit = true;
        }

        // The first adapter wraps the still-empty list; rows appear once loadData's callback runs.
        mAdapter = new CommonListAdapter(NewsActivity.this, mLists, publish_type, this, isEdit);
        m_listview.setAdapter(mAdapter);
        m_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the adapter, so it matches the row that was tapped.
                CommonListShowJson.CommonListItem item = (CommonListShowJson.CommonListItem) parent.getItemAtPosition(position);
                if (publish_type.equals("3")) {
                    // Types 3, 6 and 9 open a hosted detail page with the item's idx as the query
                    // value.
                    String url = "http://m3.h5-host.example/H5/YQC_H5_V2.0/achievementDetail.html?idx=" + item.getIdx();
                    goToWebview(item, "3", url, "业绩案例详情");
                } else if (publish_type.equals("6")) {
                    String url = "http://m3.h5-host.example/H5/YQC_H5_V2.0/companyNewsDetail.html?idx=" + item.getIdx();
                    goToWebview(item, "6", url, "文案及新闻详情");
                } else if (publish_type.equals("9")) {
                    String url = "http://m3.h5-host.example/H5/YQC_H5_V2.0/staffStyleDetail.html?idx=" + item.getIdx();
                    goToWebview(item, publish_type, url, "员工风采详情");
                } else if (publish_type.equals("8")) {
                    // For type 8 the item's intro is used as the address to open; in edit mode the
                    // tap opens the edit form for that shop entry instead.
                    String intro = item.getIntro();
                    if (!StringUtils.isEmpty(from) && from.equals("commonEdit")) {
                        goToCommonEdit(item, 8);
                    } else {
                        goToWebview(item, "8", intro, "网店详情");
                    }
                }
            }
        });

        // Long-press deletion is wired only in edit mode.
        if (!StringUtils.isEmpty(from) && from.equals("commonEdit")) {
            m_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                    // The item is taken at long-press, so a reload before confirming does not
                    // change which one is deleted.
                    final CommonListShowJson.CommonListItem item = mLists.get(position);
                    DialogUtil.showDialog(NewsActivity.this, "确定要删除该信息吗？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item != null) {
                                DialogUtil.cancleDialog();
                                deleteItem(item, publish_type);
                            }
                        }
                    });
                    // Returning true consumes the long press so the normal item click does not
                    // also fire.
                    return true;
                }
            });
        }
        l_swipe_ly.setOnRefreshListener(listener);
        click_more_layout.setOnClickListener(this);
    }

    /**
     * 删除指定项
     */
    private void deleteItem(final CommonListShowJson.CommonListItem item, String publish_type) {
        // Deletion is keyed by the item's idx and the corp_key re-read from the launching intent.
        String idx = String.valueOf(item.getIdx());
        corp_key = getIntent().getStringExtra("corp_key");
        showProgressDialog();
        editCommonDelete(idx, corp_key, publish_type, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        cancleProgressDialog();
                        // On success the item is dropped locally instead of reloading the whole
                        // list from the server.
                        refreshView(item);
                        break;
                    case -1:
                        cancleProgressDialog();
                        ToastUtil.showToast(NewsActivity.this, "抱歉，删除失败！");
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 删除后刷新列表
     */
    private void refreshView(CommonListShowJson.CommonListItem item) {
        // Removes the same object that was captured at long-press time.
        if (mLists != null && mLists.size() > 0) {
            mLists.remove(item);
        }
        // A single remaining item is flagged as top; with two or more left, the flags stay as they
        // were.
        if (mLists != null && mLists.size() == 1) {
            mLists.get(0).setTop(1);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the detail page with sharing data; type 8 shares the claim key as its content and
     * other types the intro, and from is forwarded only in edit mode.
     */
    void goToWebview(CommonListShowJson.CommonListItem item, String type, String url, String title) {
        Intent intent = new Intent(NewsActivity.this, MyWebViewActivity.class);
        intent.putExtra("idx", item.getIdx());
        intent.putExtra("publish_type", type);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("share_img_url", item.getPicUrl());
        intent.putExtra("share_title", item.getTitle());
        if (type.equals("8")) {
            intent.putExtra("share_content", item.getClaimKey());
        } else {
            intent.putExtra("share_content", item.getIntro());
        }
        if (!StringUtils.isEmpty(from) && from.equals("commonEdit")) {
            intent.putExtra("from", from);
        }
        intent.putExtra("companyName", companyName);
        startActivity(intent);
    }

    /**
     * Opens the edit screen for an existing item, passing its idx with operate_type 1 and this
     * list's publish_type and corp_key.
     */
    void goToCommonEdit(CommonListShowJson.CommonListItem item, int type) {
        Intent intent = new Intent(NewsActivity.this, MyCommonEditActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("corp_key", corp_key);
        intent.putExtra("operate_type", 1);
        intent.putExtra("idx", item.getIdx());
        intent.putExtra("publish_type", publish_type);
        intent.putExtra("companyName", companyName);
        startActivity(intent);
    }

    /**
     * Each string extra stays null and type stays -1 when the intent lacks it.
     */
    void getParamter() {
        if (this.getIntent() != null) {
            publish_type = getIntent().getStringExtra("publish_type");
            corp_key = getIntent().getStringExtra("corp_key");
            from = getIntent().getStringExtra("from");
            type = getIntent().getIntExtra("type", -1);
            companyName = getIntent().getStringExtra("companyName");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume shows entries added, edited or removed on screens opened from
        // here.
        loadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
            case R.id.back_iv:
                finish();
                break;
            case R.id.save_tv:
                // The 新增 button opens the edit screen carrying this screen's extras.
                intentByType(MyCommonEditActivity.class, type);
                break;
        }
    }

    private void intentByType(Class _class, int type) {
        // Reuses this activity's own intent, so every launch extra such as corp_key and
        // publish_type goes along; title and type are added or overwritten.
        Intent intent = getIntent();
        intent.setClass(this, _class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intentToDestination(intent);
    }

    void loadData() {
        DialogUtil.showProgressDialog(this, "加载中...");
        CommonListLogic.requestList(this, publish_type, corp_key, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case -1:
                        DialogUtil.cancelProgressDialog();
                        ToastUtil.showToast(NewsActivity.this, "数据加载失败！");
                        break;
                    case 0:
                        DialogUtil.cancelProgressDialog();
                        CommonListShowJson listJson = (CommonListShowJson) msg.obj;
                        // setData ignores an empty item list, so the empty case is handled by the
                        // else branch below.
                        if (listJson.commonList != null) {
                            setData(listJson.commonList);
                        }
                        if (listJson.commonList != null && listJson.commonList.getItemList() != null && listJson.commonList.getItemList().size() > 0) {

                        } else {
                            // Clears stale rows left from an earlier load before showing the empty
                            // layout.
                            mLists.clear();
                            mAdapter.notifyDataSetChanged();
                            // Any non-empty from, not only commonEdit, shows an add prompt whose
                            // image opens the edit screen; otherwise a plain no-information image.
                            if (!StringUtils.isEmpty(from)) {
                                showEmptyLayout(R.mipmap.morenxinzeng, "快去添加吧");
                                if (empty_iv != null) {
                                    empty_iv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            intentByType(MyCommonEditActivity.class, type);
                                        }
                                    });
                                }

                            } else {
                                showEmptyLayout(R.mipmap.dingdanwu, "暂无信息");
                            }
                        }
                        break;
                }
                return false;
            }
        });
    }

    private void setData(CommonListShowJson.CommonList commonList) {
        // An empty or null item list leaves mLists and the adapter unchanged.
        if (commonList.getItemList() == null || commonList.getItemList().size() == 0) {

        } else {
            if (mLists != null) {
                // The old list is cleared before the field switches to the new one, and a fresh
                // adapter is then built around it.
                mLists.clear();
            }
            mLists = commonList.getItemList();
            if (mLists != null && mLists.size() > 0) {
                // The first item is marked top so the adapter can show the pinned entry.
                mLists.get(0).setTop(1);
            }
            mAdapter = new CommonListAdapter(NewsActivity.this, mLists, publish_type, this, isEdit);
            m_listview.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void control(Object obj, int position) {
        // Called back by the adapter; only type 6 entries with a non-empty publish key can be
        // pinned.
        if (publish_type.equals("6")) {
            String publishKey = ((CommonListShowJson.CommonListItem) obj).getPublishKey();
            if (!StringUtils.isEmpty(publishKey)) {
                toTop(publishKey, "6", corp_key, position);
            }
        }
    }

    /**
     * Sends publish key, type and corp key to the server; the progress dialog closes for any
     * result code, and the list is reordered only on 0.
     */
    private void toTop(String publish_key, String publish_type, String corp_key, final int position) {
        showProgressDialog();
        new UpdateXwTopLogic().request(this, new String[]{publish_key, publish_type, corp_key}, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case -1:
                        ToastUtil.showToast(NewsActivity.this, "置顶失败！");
                        break;
                    case 0:
                        toTopLogic(position);
                        break;
                }
                cancleProgressDialog();
                return false;
            }
        });
    }

    /**
     * 置顶逻辑
     */
    private void toTopLogic(int position) {
        // Example: pinning position 2 in [A,B,C,D] unflags A, flags C, and gives [C,A,B,D]; a
        // position at or past the list size is ignored.
        if (mLists.size() > position) {
            mLists.get(0).setTop(0);
            mLists.get(position).setTop(1);
            CommonListShowJson.CommonListItem currentItem = mLists.get(position);
            mLists.remove(position);
            mLists.add(0, currentItem);
            mAdapter.notifyDataSetChanged();
        }
    }

    SwipeRefreshLayout.OnRefreshListener listener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A swipe only stops the spinner after 2000 ms; it does not reload the list.
            childHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);
        }
    };

    /**
     * Receives the delayed REFRESH_COMPLETE message on the main thread and hides the refresh
     * spinner.
     */
    public Handler childHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_COMPLETE:
                    l_swipe_ly.setRefreshing(false);
                    break;
            }
        }
    };
}
