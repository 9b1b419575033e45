/*
 * Lets the user search companies by keyword and hand the chosen company back to the screen that
 * opened it, or add it to the user's list on the server first. Each edit in the search box runs a
 * server search, and a reply is only shown if it is for the text still in the box. The int extra
 * under ADD_TYPE_NAME chooses what a tapped result does. Every path that ends with a choice goes
 * through setResultData, which sets result code 1000 and finishes. Behaviour logs are written on
 * typing, on each search result and on each click.
 */
package com.bradanex.android.activity.menu.card;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.adapter.CardSearchAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.CompanyInfoBean;
import com.bradanex.android.bean.CompanyListBean;
import com.bradanex.android.bean.CorpCardBean;
import com.bradanex.android.common.logic.AddCorpsLogic;
import com.bradanex.android.common.logic.CompanyApi;
import com.bradanex.android.common.logic.CorpSearchTask;
import com.bradanex.android.common.logic.OperationLogger;
import com.bradanex.android.common.logic.card2.AddInterestCorp;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.SharedPreferencesUtils;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.TimeUtils;
import com.bradanex.android.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class Search4CompanyActivity extends BaseActivity {
    /**
     * The adapter wraps this same list object, so clearing or filling it and then calling
     * notifyDataSetChanged updates the screen, and a clicked position indexes straight into it.
     */
    private List<CompanyInfoBean> mListData;
    private CardSearchAdapter mAdapter;

    private RelativeLayout layoutBack;
    private EditText edtContent;
    private ImageView imgDelete;
    private ListView listView;
    private RelativeLayout layout_no_result;
    private LinearLayout layout_no_info;
    private TextView textSure;
    /**
     * Zero means no view period has started yet; insertLog sets it and resets it.
     */
    private long perset_time;//记录开始时间或停留时间

    /**
     * Intent extra key for the int that picks the branch on item click; a missing extra reads as
     * 0, which falls into the plain-return branch.
     */
    public static final String ADD_TYPE_NAME = "isAddByIndex";
    //首页点击【添加企业】 添加企业
    public static final int ADD_TYPE_INDEX_ENTERPRISE = 1;
    //我的名片页面点击【添加】 添加我的企业
    public static final int ADD_TYPE_INDEX_MY_CORP = 2;
    //添加关注企业 添加关注企业
    public static final int ADD_TYPE_INDEX_INTERESTED_CORP = 3;
    //添加高级企业
    public static final int ADD_TYPE_VIP_CORP = 4;
    /**
     * Intent extra key for the int type sent by addInterestedCorps; it reads -1 when absent.
     */
    public static final String ADD_TYPE_INTERESTED = "addInterestedType";
    /**
     * Intent extra key for a card key that addInterestedCorps passes on to the server.
     */
    public static final String CARD_KEY = "card_key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_for_card);
        // Must run before initView, because initView binds mAdapter to the list view.
        initObj();
        initView();
    }

    private void initObj() {
        mListData = new ArrayList<CompanyInfoBean>();
        mAdapter = new CardSearchAdapter(this, mListData);
    }

    private void initView() {
        layoutBack = (RelativeLayout) findViewById(R.id.back_layout);
        //设置中间标题
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("企业查询");
        layout_no_result = (RelativeLayout) findViewById(R.id.layout_no_result);
        layout_no_info = (LinearLayout) findViewById(R.id.layout_no_info);
        //确定按钮
        textSure = (TextView) findViewById(R.id.text_sure);
        // The activity itself is the click listener for the confirm, delete and back views; see
        // onClick.
        textSure.setOnClickListener(this);
        //搜索框
        edtContent = (EditText) findViewById(R.id.search_et);
        //删除按钮
        imgDelete = (ImageView) findViewById(R.id.delete_iv);
        //listView状态
        listView = (ListView) findViewById(R.id.listview);
        listView.setAdapter(mAdapter);
        //文本框输入监听
        edtContent.addTextChangedListener(watcher);
        imgDelete.setOnClickListener(this);
        layoutBack.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Hides the keyboard first; the real work is posted to run 200 ms later on the
                // main thread.
                CommonUtils.closeInputView(Search4CompanyActivity.this, listView);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CompanyInfoBean info = mListData.get(position);
                        if (info != null) {
                            String cardKey = info.getCorpKey();
                            // Types 1 and 2 add the company on the server through uploadList. Type
                            // 3 returns it at once with idx "0". Any other value, including 4 or a
                            // missing extra, returns it with no idx.
                            int result = getIntent().getIntExtra(ADD_TYPE_NAME, 0);
                            // add in first page
                            if (result == ADD_TYPE_INDEX_ENTERPRISE) {
                                uploadList(info);
                            } else if (result == ADD_TYPE_INDEX_INTERESTED_CORP) {
                                setResultData(info.getCorpName(), info.getCorpKey(), "0");
                            } else if (result == ADD_TYPE_INDEX_MY_CORP) {
                                uploadList(info);
                            } else {
                                setResultData(info.getCorpName(), info.getCorpKey(), "");
                            }
                            // Closes the current view period before the click itself is logged.
                            insertLog(mListData);
                            OperationLogger.logBehavior(info.getCorpKey(), "click", 0, 1, System.currentTimeMillis(), null, null, null, Search4CompanyActivity.this);
                        }
                    }
                }, 200);

            }
        });
    }

    /**
     * Strips literal <span> and </span> tags from the name, puts name and key in the result and
     * closes the screen. An empty idx is left out of the intent, so receivers only see "idx" when
     * one was given.
     */
    private void setResultData(String corpName, String corpKey, String idx) {
        if (!StringUtils.isEmpty(corpName))
            corpName = corpName.replaceAll("<span>", "").replaceAll("</span>", "");
        Intent intent = new Intent();
        intent.putExtra("corp_name", corpName);
        intent.putExtra("corp_key", corpKey);
        if (!StringUtils.isEmpty(idx)) {
            intent.putExtra("idx", idx);
        }
        // Result code 1000 is what the opening screen receives for every choice made here.
        setResult(1000, intent);
        finish();
    }

    //----------------------- event ---------------------------------
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete_iv:
                // Clearing the text fires the watcher, which calls requestData with an empty
                // string and so empties the list.
                edtContent.setText("");
                break;
            case R.id.back_layout:
                CommonUtils.closeInputView(this, layoutBack);
                // Delay so the keyboard close is requested before the screen finishes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 200);
                break;
            case R.id.text_sure:
                String corpName = edtContent.getText().toString();
                if (!StringUtils.isEmpty(corpName)) {
                    // Returns the typed free text as the name with an empty key, for a company not
                    // picked from the list.
                    setResultData(corpName, "", "");
                } else {
                    // With an empty box the screen closes without setting a result.
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CommonUtils.closeInputView(this, layoutBack);
    }

    //---------------------- 文本输入监听 ---------------------------------
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // A non-empty edit shows the delete icon and logs the text with coordinates read from
            // preferences. Missing coordinates read as 0f, giving "0.0,0.0".
            if (s.length() >= 1) {
                imgDelete.setVisibility(View.VISIBLE);
                OperationLogger.logOperation("10004", s.toString(), TimeUtils.formatTime(System.currentTimeMillis()), "10001", SharedPreferencesUtils.getFloat(Search4CompanyActivity.this, "latitude", 0f) + "," + SharedPreferencesUtils.getFloat(Search4CompanyActivity.this, "lontitude", 0f), Search4CompanyActivity.this);
            } else {
                imgDelete.setVisibility(View.GONE);
            }
            // Runs on every change, including the empty text left after a delete.
            requestData(s.toString());
        }
    };

    //----------------------- request server network ---------------------------------
    private void requestData(final String keyStr) {
        // Empty text needs no request: the list is just cleared.
        if (StringUtils.isEmpty(keyStr)) {
            mListData.clear();
            mAdapter.notifyDataSetChanged();
        } else {
            // Gives the keyword to the adapter before the reply arrives.
            mAdapter.setSearchWord(keyStr);
            //请求数据
            CorpSearchTask task = new CorpSearchTask();
            // The keyword must stay first in this array; the other values are passed to the search
            // task unchanged.
            String[] params = new String[]{keyStr, "9", "", "", "", "", ""};
            task.request(Search4CompanyActivity.this, params, new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    // Drops replies for an old keyword. If "ab" is typed and then "abc", a late
                    // reply for "ab" fails this test and is ignored.
                    if (msg != null && keyStr.equals(edtContent.getText().toString())) {
                        switch (msg.what) {
                            // What 0 is a successful search; the list is replaced by the returned
                            // companies, and an empty result shows the no-result layout instead of
                            // the list.
                            case 0:
                                CompanyListBean bean = (CompanyListBean) msg.obj;
                                mListData.clear();
                                if (bean != null) {
                                    mListData.addAll(bean.getCompanies());
                                    insertLog(mListData);//记录日志
                                    if (mListData.size() > 0) {
                                        if (layout_no_result != null) {
                                            layout_no_result.setVisibility(View.GONE);
                                            listView.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        if (layout_no_result != null) {
                                            layout_no_result.setVisibility(View.VISIBLE);
                                            listView.setVisibility(View.GONE);
                                        }
                                    }
                                    mAdapter.notifyDataSetChanged();
                                }
                                break;
                            // On failure the list content is kept but hidden behind the no-result
                            // layout.
                            case -1:
                                if (layout_no_result != null) {
                                    layout_no_result.setVisibility(View.VISIBLE);
                                    listView.setVisibility(View.GONE);
                                }
                                break;
                        }
                    }
                    // Returning false tells the handler the message was not consumed.
                    return false;
                }
            });
        }
    }

    /**
     * Logs how long the previous result list was on screen. The first call only starts the clock.
     * Later calls log the time since the last call and restart it. Example: first call at 1000 ms,
     * next at 4000 ms logs a stay of 3000 with the corps from the given list.
     */
    void insertLog(List<CompanyInfoBean> list) {
        if (perset_time == 0) {
            perset_time = System.currentTimeMillis();
        } else {
            long stay = System.currentTimeMillis() - perset_time;
            perset_time = System.currentTimeMillis();
            String corps = CommonUtils.mosaic(list);
            OperationLogger.logBehavior("", "view", stay, 1, perset_time, null, "", corps, this);
        }
    }

    /**
     * Asks the server whether the company is already claimed. A status of "1" only shows a notice
     * and keeps the screen open. Any other status adds it through uploadList when the type is 1,
     * and otherwise returns it at once. An empty corp key does nothing.
     */
    private void checkClaimStatus(final CompanyInfoBean info) {
        String corpKey = info.getCorpKey();
        if (!StringUtils.isEmpty(corpKey)) {
            showProgressDialog();
            CompanyApi.getClaimStatus(this, corpKey, new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    cancleProgressDialog();
                    String claimStatus = (String) msg.obj;
                    if ("1".equals(claimStatus)) {
                        ToastUtil.show(Search4CompanyActivity.this, "该企业已被开通，如需添加到您的企业列表，请申诉~~");
                    } else {
                        int result = getIntent().getIntExtra(ADD_TYPE_NAME, 0);
                        // add in first page
                        if (result == ADD_TYPE_INDEX_ENTERPRISE) {
                            uploadList(info);
                        } else {
                            setResultData(info.getCorpName(), info.getCorpKey(), "");
                        }
                    }
                    return false;
                }
            });
        }

    }

    /**
     * Adds one company to the user's list on the server, then returns it to the caller. An empty
     * corp key sends nothing and shows no feedback.
     */
    private void uploadList(final CompanyInfoBean info) {
        String corpKey = info.getCorpKey();
        if (!StringUtils.isEmpty(corpKey)) {
            showProgressDialog();
            AddCorpsLogic logic = new AddCorpsLogic();
            logic.request(this, new String[]{corpKey}, new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        case 0:
                            // On success the name and key are returned with result 1000 and the
                            // screen closes.
                            ToastUtil.show(Search4CompanyActivity.this, "企业添加成功！");
                            setResultData(info.getCorpName(), info.getCorpKey(), "");
                            finish();
                            break;
                        case -1:
                            String errMsg = (String) msg.obj;
                            // The server's error text is shown when it has one; otherwise a
                            // generic network failure notice.
                            if (StringUtils.isEmpty(errMsg)) {
                                ToastUtil.show(Search4CompanyActivity.this, "添加失败，请检查网络！");
                            } else {
                                ToastUtil.show(Search4CompanyActivity.this, errMsg);
                            }
                            break;
                    }
                    // The progress dialog is closed for every message code, not only 0 and -1.
                    cancleProgressDialog();
                    return false;
                }
            });
        }
    }

    /**
     * Adds the company as an interested corp on the server, using the type from
     * ADD_TYPE_INTERESTED and the card key from CARD_KEY. It returns the server's card, not the
     * search item. A negative or missing type shows a failure notice and sends no request.
     */
    private void addInterestedCorps(CompanyInfoBean bean) {
        String corp_name = bean.getCorpName();
        String corp_key = bean.getCorpKey();
        String card_key = getIntent().getStringExtra(CARD_KEY);
        if (!StringUtils.isEmpty(corp_name)) {
            corp_name = corp_name.replaceAll("<span>", "").replaceAll("</span>", "");
        }
        int type = getIntent().getIntExtra(ADD_TYPE_INTERESTED, -1);
        if (type < 0) {
            ToastUtil.show(this, "添加失败！");
        } else {
            showProgressDialog();
            // Parameter order is name, type, corp key, card key.
            new AddInterestCorp().request(this, new String[]{corp_name, String.valueOf(type), corp_key, card_key}, new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        case 0:
                            CorpCardBean bean = (CorpCardBean) msg.obj;
                            // The returned card key goes into the "corp_key" result slot, together
                            // with the card's own idx.
                            setResultData(bean.getCorpName(), bean.getCardKey(), bean.getIdx());
                            break;
                        case -1:
                            ToastUtil.show(Search4CompanyActivity.this, "添加失败！");
                            break;
                    }
                    cancleProgressDialog();
                    return false;
                }
            });
        }
    }
}
