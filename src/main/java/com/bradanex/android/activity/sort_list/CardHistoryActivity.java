/*
 * Shows the companies a card was sent to, loaded for the card key passed in the launching intent.
 * From that list the user can open a company, delete one entry with a long press, clear all
 * entries, select entries and resend the card to them. Selection is held in two places that are
 * kept in step: each CorpSendBean's selected flag and corpKeyList, which holds the selected corp
 * keys. Each request shows a progress dialog. Its callback treats message what 0 as success, then
 * updates the rows, the bottom bar and the empty background before dismissing the dialog.
 */
package com.bradanex.android.activity.sort_list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.DetailCompanyActivity;
import com.bradanex.android.adapter.CardHistoryAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.CorpSendBean;
import com.bradanex.android.common.logic.card.fetch.CardSendHisListRequest;
import com.bradanex.android.common.logic.card.fetch.DelCardSendHisRequest;
import com.bradanex.android.common.logic.card.fetch.EmptyCardSendHisRequest;
import com.bradanex.android.common.logic.card2.SendCard;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CardHistoryActivity extends BaseActivity implements CardHistoryAdapter.CheckHistoryInfoCallback {
    private static final int REQUEST_CODE = 2000;
    private List<CorpSendBean> mList;
    private CardHistoryAdapter mAdapter;
    /**
     * Stays -1 when the intent has no "card_type". It is passed to the adapter and the list
     * request, and type 3 leaves the bottom bar's visibility untouched.
     */
    private int mCardType = -1;
    private LinearLayout layout_operation;
    private ImageView choose_iv;
    private TextView choose_tv;
    /**
     * Corp keys of the selected rows. Its size is compared with the adapter count to decide
     * whether the select-all control reads "全选" or "全不选".
     */
    private ArrayList<String> corpKeyList;
    private LinearLayout layout_check;
    private TextView resend;
    /**
     * Comes from the intent's "card_key" and is sent with every request. When it is empty, nothing
     * is loaded, deleted or cleared.
     */
    private String cardKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_history_layout);
        initView();
        // Must run after initView, which reads cardKey from the intent and creates the list and
        // adapter that the load callback fills.
        initData(cardKey);
    }

    /**
     * The intent extras are read first because the adapter constructor needs mCardType. Click
     * events from the check, resend, clear and back views all go to onClick.
     */
    private void initView() {
        if (getIntent() != null) {
            mCardType = getIntent().getIntExtra("card_type", -1);
            cardKey = getIntent().getStringExtra("card_key");
        }
        mList = new ArrayList<>();
        mAdapter = new CardHistoryAdapter(CardHistoryActivity.this, mList, this, mCardType);
        empty_layout = (LinearLayout) findViewById(R.id.empty_layout);
        empty_iv = (ImageView) findViewById(R.id.empty_iv);
        empty_tv = (TextView) findViewById(R.id.empty_tv);
        layout_operation = (LinearLayout) findViewById(R.id.layout_operation);
        choose_iv = (ImageView) findViewById(R.id.choose_iv);
        choose_tv = (TextView) findViewById(R.id.choose_tv);
        corpKeyList = new ArrayList<>();
        resend = (TextView) findViewById(R.id.resend);
        layout_check = (LinearLayout) findViewById(R.id.layout_check);
        layout_check.setOnClickListener(this);
        resend.setOnClickListener(this);

        save_layout = (RelativeLayout) findViewById(R.id.layout_right);
        save_layout.setOnClickListener(this);
        save_tv = (TextView) findViewById(R.id.save_tv);
        // The right-hand title button is relabelled as "clear", and its clicks reach clearView
        // through the layout_right case.
        save_tv.setText("清空");
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("已发送名片历史");
        m_line = (TextView) findViewById(R.id.m_line);
        m_line.setVisibility(View.GONE);
        m_listview = (ListView) findViewById(R.id.m_listview);
        m_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CorpSendBean corpSend = mList.get(position);
                // Rows without a corp key ignore taps. Otherwise the company detail screen opens
                // with that key.
                if (corpSend != null && !StringUtils.isEmpty(corpSend.getCorpKey())) {
                    Intent intent = new Intent(CardHistoryActivity.this, DetailCompanyActivity.class);
                    intent.putExtra("corp_key", corpSend.getCorpKey());
                    startActivity(intent);
                }
            }
        });
        m_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                final CorpSendBean corpSend = mList.get(position);
                DialogUtil.showDialog(CardHistoryActivity.this, "您确定要删除该信息吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog stays open when the row has no corp key, because deletion and
                        // dismissal happen only inside this check.
                        if (corpSend != null && !StringUtils.isEmpty(corpSend.getCorpKey())) {
                            // The position is the one captured at long-press time. It is used
                            // again when the server replies, so the rows must not be reordered in
                            // between.
                            deleteData(cardKey,corpSend.getCorpKey(),position);
                            DialogUtil.cancleDialog();
                        }
                    }
                });
                // Returning true consumes the long press, so the item-click listener does not also
                // open the company.
                return true;
            }
        });
        m_listview.setAdapter(mAdapter);
        l_swipe_ly = (SwipeRefreshLayout) findViewById(R.id.l_swipe_ly);
        l_swipe_ly.setColorSchemeResources(R.color.refresh_blue_color, R.color.refresh_green_color, R.color.refresh_orange_color, R.color.refresh_red_color);
        l_swipe_ly.setOnRefreshListener(this);
    }

    @Override
    public void loadMore() {
        // The data is not reloaded here. The method only posts REFRESH_COMPLETE so that the swipe
        // spinner stops.
        mHandler.sendEmptyMessage(REFRESH_COMPLETE);
    }

    void stop_refresh() {
        // Posting to the layout queues setRefreshing(false) on the UI thread, after any pending
        // layout work.
        l_swipe_ly.post(new Runnable() {
            @Override
            public void run() {
                l_swipe_ly.setRefreshing(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.layout_check:
                setMultipleChoice();
                break;
            case R.id.resend:
                resendCard(cardKey);
                break;
            case R.id.layout_right:
                clearView(cardKey);
                break;
        }
    }

    /**
     * Created during construction on the main thread, so messages are handled on the main looper,
     * where touching views is allowed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_COMPLETE:
                    stop_refresh();
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initData(String cardKey) {
        if (StringUtils.isEmpty(cardKey)) {
            return;
        }
        showProgressDialog();
        // The request gets the card type in its constructor and the card key as its only string
        // argument.
        new CardSendHisListRequest(mCardType).request(this, new String[]{cardKey}, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        List<CorpSendBean> list = (List<CorpSendBean>) msg.obj;
                        // The contents are replaced in place, with clear followed by addAll,
                        // because the adapter was built around this same mList object. A null
                        // result, or any non-zero what, leaves the old rows.
                        if (list != null) {
                            mList.clear();
                            mList.addAll(list);
                            mAdapter.notifyDataSetChanged();
                        }
                        break;
                }
                // Runs on every reply, whether it succeeds or fails, so the bottom bar, the empty
                // background and the progress dialog always match the current rows.
                setBottomLayoutVisible();
                showListEmptyBg(mList);
                cancleProgressDialog();
                return false;
            }
        });
    }

    private void setBottomLayoutVisible() {
        // For card type 3 the bar's visibility never changes here. For any other type the bar is
        // shown only while the adapter has rows.
        if (3 != mCardType) {
            if (mAdapter.getCount() == 0) {
                layout_operation.setVisibility(View.GONE);
            } else {
                layout_operation.setVisibility(View.VISIBLE);
            }
        }
    }

    private void deleteData(String cardKey, String corpKey, final int position) {
        if (StringUtils.isEmpty(cardKey)) {
            return;
        }
        showProgressDialog();
        // The server call removes one company, identified by corpKey, from this card's send
        // history.
        new DelCardSendHisRequest().request(this, new String[]{cardKey,corpKey}, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // The size check skips the local removal if the list has shrunk below the
                        // captured position. The success toast still shows in that case.
                        if (mList.size() > position && mList != null && mAdapter != null) {
                            // A selected row's key must leave corpKeyList too, or the selected
                            // count would overstate the rows. Example: 3 rows, all selected,
                            // delete row 2 → 2 keys for 2 rows, so the label stays "全不选".
                            if (mList.get(position).isSelected()) {
                                corpKeyList.remove(mList.get(position).getCorpKey());
                            }
                            mList.remove(position);
                            refreshChooseAll();
                            mAdapter.notifyDataSetChanged();
                        }
                        ToastUtil.showToast((Context) CardHistoryActivity.this, "删除成功！");
                        break;
                    case -1:
                        ToastUtil.showToast((Context) CardHistoryActivity.this, "删除失败！");
                        break;
                }
                setBottomLayoutVisible();
                showListEmptyBg(mList);
                cancleProgressDialog();
                return false;
            }
        });
    }

    private void clearView(final String cardKey) {
        // The confirm dialog appears only when the list has rows, so clearing an empty history
        // does nothing.
        if (mList == null || mList.size() > 0) {
            DialogUtil.showDialog(this, "您确定要清空发送历史吗？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!StringUtils.isEmpty(cardKey)) {
                        clearData(cardKey);
                        DialogUtil.cancleDialog();
                    }
                }
            });
        }
    }

    private void clearData(String cardKey) {
        if (StringUtils.isEmpty(cardKey)) {
            return;
        }
        showProgressDialog();
        new EmptyCardSendHisRequest().request(this, new String[]{cardKey}, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // On success every row is removed locally, so no reload is needed to show
                        // the empty state.
                        if (mList != null && mAdapter != null) {
                            mList.clear();
                            mAdapter.notifyDataSetChanged();
                        }
                        ToastUtil.showToast((Context) CardHistoryActivity.this, "清空成功！");
                        break;
                    case -1:
                        ToastUtil.showToast((Context) CardHistoryActivity.this, "清空失败！");
                        break;
                }
                setBottomLayoutVisible();
                showListEmptyBg(mList);
                cancleProgressDialog();
                return false;
            }
        });
    }

    private void setMultipleChoice() {
        // When fewer keys than rows are held, every row is selected. corpKeyList is cleared first
        // and rebuilt, so it holds no duplicates. Example: 5 rows with 2 selected → 5 keys and
        // "全不选". When every row is already selected, all rows are deselected instead.
        if (corpKeyList.size() < mAdapter.getCount()) {
            choose_tv.setText("全不选");
            choose_iv.setImageResource(R.mipmap.xuanzhong);
            corpKeyList.clear();
            for (CorpSendBean item : mAdapter.getItemes()) {
                item.setSelected(true);
                corpKeyList.add(item.getCorpKey());
            }
        } else {
            choose_tv.setText("全选");
            choose_iv.setImageResource(R.mipmap.weixuan);
            for (CorpSendBean item : mAdapter.getItemes()) {
                item.setSelected(false);
            }
            corpKeyList.clear();
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Resends the card to every selected company in one request. With nothing selected, only a
     * toast is shown and no request is made.
     */
    private void resendCard(String cardKey) {
        LogWrapper.e(getClass().getName(), "mCurrentCardKey = " + cardKey);
        String corpKeys = getSelectCorpKeys();
        if (StringUtils.isEmpty(corpKeys)) {
            ToastUtil.showToast((Context) this, "请选择要发送的企业！");
        } else {
            showProgressDialog();
            // The arguments are the comma-joined corp keys, the card key and the fixed value "1".
            // On success the selection is reset, but the rows stay.
            new SendCard().request(this, new String[]{corpKeys, cardKey, String.valueOf(1)}, new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        case 0:
                            resetAllData();
                            ToastUtil.showToast((Context) CardHistoryActivity.this, "发送成功！");
                            break;
                        case -1:
                            ToastUtil.showToast((Context) CardHistoryActivity.this, "发送失败！");
                            break;
                    }
                    cancleProgressDialog();
                    return false;
                }
            });
        }
    }

    /**
     * Joins the non-empty selected keys with commas, for example ["a","b"] → "a,b". A comma is
     * added after every key except the last index in corpKeyList.
     */
    private String getSelectCorpKeys() {
        StringBuffer strb = new StringBuffer();
        for (int i = 0; i < corpKeyList.size(); i++) {
            String s = corpKeyList.get(i);
            if (!StringUtils.isEmpty(s)) {
                strb.append(s);
                if (i < corpKeyList.size() - 1) {
                    strb.append(",");
                }
            }
        }
        return strb.toString();
    }

    /**
     * Clears every row's flag and corpKeyList together and restores the "全选" label, so both
     * records of the selection agree again.
     */
    private void resetAllData() {
        choose_tv.setText("全选");
        choose_iv.setImageResource(R.mipmap.weixuan);
        for (CorpSendBean item : mAdapter.getItemes()) {
            item.setSelected(false);
        }
        corpKeyList.clear();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setCheck(int position) {
        CorpSendBean item = (CorpSendBean) mAdapter.getItem(position);
        if (item.isSelected()) {
            item.setSelected(false);
            corpKeyList.remove(item.getCorpKey());
        } else {
            item.setSelected(true);
            corpKeyList.add(item.getCorpKey());
        }

        refreshChooseAll();

        mAdapter.notifyDataSetChanged();
    }

    /** The select-all label reads "全不选" once every row is selected, else "全选". */
    private void refreshChooseAll() {
        // Example: 4 rows with 3 keys shows "全选", while 4 rows with 4 keys shows "全不选".
        if (corpKeyList.size() < mAdapter.getCount()) {
            choose_tv.setText("全选");
            choose_iv.setImageResource(R.mipmap.weixuan);
        } else {
            choose_tv.setText("全不选");
            choose_iv.setImageResource(R.mipmap.xuanzhong);
        }
    }

    @Override
    public void onClickCompany(int position) {
    }
}
