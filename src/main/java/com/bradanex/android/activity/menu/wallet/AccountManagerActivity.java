/*
 * Lists the user's bound payout accounts in one of two modes, chosen by the boolean "tag" extra.
 * In management mode (false), a long press offers deletion and "新增" opens BindAccountActivity. In
 * selection mode (true), tapping a row marks it as the only chosen one and returns it. Rows come
 * from a non-empty "accountList" extra when present, otherwise from AccountApi.getUsrBindAccount
 * for Constants.USER_KEY. Loading runs in onResume, so the list is rebuilt whenever the screen
 * returns to the front. mList is shared with the inner adapter and refilled in place by freshView.
 * loadMore fetches nothing and only ends the swipe spinner about two seconds later.
 */
package com.bradanex.android.activity.menu.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.AccountBean;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.data.MyWalletAccountDetailJson;
import com.bradanex.android.common.logic.AccountApi;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AccountManagerActivity extends BaseActivity {

    private ArrayList<AccountBean> mList;
    private AccountManagerAdapter mAdapter;
    private boolean tag = false;//false 查询和管理绑定帐号；true 选择帐号并返回

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView calls setText on title_tv and save_tv and uses m_listview, so these must
        // already point at views once the layout step finishes.
        setContentView(initLayout());
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show and again after returning from another screen, such as the
        // add-account screen.
        loadData();
    }

    private void initView() {
        title_tv.setText("绑定帐号");
        save_tv.setText("新增");
        mList = new ArrayList<>();
        mAdapter = new AccountManagerAdapter(this, mList);
        m_listview.setAdapter(mAdapter);
        // Listeners read this field when they fire, so it only has to be set before the first
        // touch.
        tag = getIntent().getBooleanExtra("tag", false);
        m_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (tag == true) {
                    // Gives bind_status 1 to the tapped row and 2 to every other row. With three
                    // accounts and a tap on position 1, the statuses become [2, 1, 2].
                    for (int i = 0; i < mList.size(); i++) {
                        if (i == position) {
                            mList.get(i).setBind_status(1);
                        } else {
                            mList.get(i).setBind_status(2);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    AccountBean chooseBean = mList.get(position);
                    Intent backData = new Intent();
                    backData.putExtra("chooseBean", chooseBean);
                    // Sends the whole updated list as well as the chosen bean, so the caller can
                    // keep the new choice flags. Both are returned with result code 2.
                    backData.putExtra("AccountBeanList", mList);
                    setResult(2, backData);
                    finish();
                }
            }
        });
        m_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                //仅在管理模式下可删除
                if (tag == false) {
                    // The delete request is sent only when the confirm button is pressed.
                    DialogUtil.showDialog(AccountManagerActivity.this, "您确定删除该帐号吗？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Uses the position captured at the long press and reads the row only
                            // when confirm is tapped.
                            AccountBean accountBean = (AccountBean) mAdapter.getItem(position);
                            if (accountBean != null) {
                                String bind_key = accountBean.getBind_key();
                                deleteBindAccount(bind_key, position);
                            }
                            // Closes the dialog even when no row was found at that position.
                            DialogUtil.cancleDialog();
                        }
                    });
                }
                // The press is not reported as consumed, so the list may also deliver a click; in
                // management mode onItemClick does nothing.
                return false;
            }
        });
    }

    private void loadData() {
        // A non-empty "accountList" extra turns the screen into a chooser: the title changes, the
        // add button is hidden, and the server is not called. A missing or empty list falls
        // through to the server request below.
        if (getIntent() != null && getIntent().getExtras() != null) {
            @SuppressWarnings("unchecked")
            ArrayList<AccountBean> chooseAccountBeanList = (ArrayList<AccountBean>) getIntent().getExtras().getSerializable("accountList");
            if (chooseAccountBeanList != null && chooseAccountBeanList.size() > 0) {
                title_tv.setText("选择帐号");
                save_tv.setVisibility(View.GONE);
                freshView(chooseAccountBeanList);
                // Returns before the progress dialog is shown, so no dialog needs closing on this
                // path.
                return;
            }
        }
        //未传入帐号列表时从服务器获取
        DialogUtil.showProgressDialog(AccountManagerActivity.this, "");
        AccountApi.getUsrBindAccount(AccountManagerActivity.this, Constants.USER_KEY, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // what 0 carries a MyWalletAccountDetailJson whose mList holds the accounts;
                    // other codes change nothing except closing the dialog.
                    case 0:
                        //获取账户信息
                        MyWalletAccountDetailJson dataJson = (MyWalletAccountDetailJson) msg.obj;
                        freshView(dataJson.mList);
                        break;
                    default:
                        break;
                }
                // Closes the progress dialog for every message, so a failed request does not leave
                // it open.
                DialogUtil.cancelProgressDialog();
                return false;
            }
        });
    }

    private void deleteBindAccount(String bindKey, final int position) {
        // An empty bind key sends nothing and shows no message.
        if (!StringUtils.isEmpty(bindKey)) {
            AccountApi.deleteBindAccount(AccountManagerActivity.this, bindKey, new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        // -1 means the delete failed and only shows a toast. 0 reloads the whole
                        // list through loadData instead of removing the row locally.
                        case -1:
                            ToastUtil.show((Context) AccountManagerActivity.this, "删除失败，请稍后再试！");
                            break;
                        case 0:
                            ToastUtil.show((Context) AccountManagerActivity.this, "删除成功！");
                            loadData();
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Replaces the shared list's contents with the given accounts. A null or empty input leaves
     * the list cleared and shows the empty-state image and text.
     */
    private void freshView(ArrayList<AccountBean> chooseAccountBeanList) {
        if (chooseAccountBeanList != null) {
            if (mList.size() > 0) {
                mList.clear();
            }
            if (chooseAccountBeanList.size() > 0) {
                mList.addAll(chooseAccountBeanList);
            } else {
                showEmptyLayout(R.mipmap.dingdanwu, "还没绑定帐号，快去添加一个吧！");
            }
        } else {
            showEmptyLayout(R.mipmap.dingdanwu, "还没绑定帐号，快去添加一个吧！");
        }
        // Called on every path, so clearing the list also clears the rows on screen.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.save_tv:
                addAccount();
                break;
        }
    }

    /**
     * Opening BindAccountActivity leaves this screen, and onResume reloads the list on return.
     */
    private void addAccount() {
        Intent intent = new Intent();
        intent.setClass(this, BindAccountActivity.class);
        intentToDestination(intent);
    }

    public static class AccountItemHolder {
        ImageView weixinIcon;
        ImageView zhifubaoIcon;
        ImageView chooseIcon;
        TextView accountNoView = null;
    }

    /**
     * Its mList is the same object as the activity's mList, so freshView's changes show after
     * notify.
     */
    private class AccountManagerAdapter extends BaseAdapter {
        private List<AccountBean> mList = null;
        private LayoutInflater inflater = null;
        /**
         * Reassigned on every getView call; it only refers to the row being drawn during that
         * call.
         */
        private AccountItemHolder mHodler = null;
        private Context mContext;

        public AccountManagerAdapter(Context mContext, List<AccountBean> mList) {
            this.mList = mList;
            inflater = LayoutInflater.from(mContext);
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the bean's hashCode as the row id instead of the position.
            return mList.get(position).hashCode();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (mList == null && mList.size() == 0) {
                return null;
            } else {
                AccountBean bean = mList.get(position);
                if (bean == null) {
                    return null;
                } else {
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.account_binded_item_layout, null);
                        mHodler = new AccountItemHolder();
                        mHodler.accountNoView = (TextView) convertView.findViewById(R.id.account_no);
                        mHodler.chooseIcon = (ImageView) convertView.findViewById(R.id.choose_iv);
                        mHodler.weixinIcon = (ImageView) convertView.findViewById(R.id.weixinz_iv);
                        mHodler.zhifubaoIcon = (ImageView) convertView.findViewById(R.id.zhifubaoz_iv);
                        convertView.setTag(mHodler);
                    } else {
                        mHodler = (AccountItemHolder) convertView.getTag();
                    }
                    mHodler.accountNoView.setText(bean.getBind_account());
                    // bind_type 1 shows the zhifubao icon and 2 the weixin icon. Any other value
                    // changes neither icon, so a recycled row keeps the icons it had.
                    switch (bean.getBind_type()) {
                        case 1: {
                            mHodler.zhifubaoIcon.setVisibility(View.VISIBLE);
                            mHodler.weixinIcon.setVisibility(View.GONE);
                            break;
                        }
                        case 2: {
                            mHodler.zhifubaoIcon.setVisibility(View.GONE);
                            mHodler.weixinIcon.setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                    // Only status 1, the value set on the chosen row in selection mode, shows the
                    // check icon.
                    if (bean.getBind_status() == 1) {
                        mHodler.chooseIcon.setVisibility(View.VISIBLE);
                    } else {
                        mHodler.chooseIcon.setVisibility(View.GONE);
                    }
                }

            }
            return convertView;
        }

    }

    @Override
    public void loadMore() {
        // Posts message 17 with a 2000 ms delay; the handler below answers it by stopping the
        // refresh spinner.
        mHandler.sendEmptyMessageDelayed(17, 2000l);
    }

    /**
     * The no-argument Handler is tied to the looper of the thread that creates the activity, so
     * handleMessage runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 17:
                    stop_refresh();
                    break;
            }
        }
    };

    void stop_refresh() {
        // Posting through the layout runs the change on its UI thread after work already queued
        // there.
        l_swipe_ly.post(new Runnable() {
            @Override
            public void run() {
                l_swipe_ly.setRefreshing(false);
            }
        });
    }

}
