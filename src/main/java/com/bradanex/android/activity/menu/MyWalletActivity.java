/*
 * Shows the user's wallet totals and a seven-slot weekly income chart, and links to recharge,
 * withdraw, transaction and account screens. Each onResume requests the account from AccountApi,
 * and the callback for message 0 stores the result in bean and redraws the amounts and the chart.
 * The navigation clicks go through intent2Activity, which passes the balance once bean is set,
 * while the more icon opens a popup menu that is built on the first click and reused afterwards.
 */
package com.bradanex.android.activity.menu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.menu.wallet.AccountManagerActivity;
import com.bradanex.android.activity.menu.wallet.SecurityCodeActivity;
import com.bradanex.android.activity.menu.wallet.StatisticsView;
import com.bradanex.android.activity.menu.wallet.TransactionDetailsActivity;
import com.bradanex.android.activity.menu.wallet.WalletRechargeActivity;
import com.bradanex.android.activity.menu.wallet.WithdrawCashActivity;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.SearchResult;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.data.MyWalletJson;
import com.bradanex.android.common.logic.AccountApi;
import com.bradanex.android.common.util.ScreenUtil;
import com.bradanex.android.view.PopupHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MyWalletActivity extends BaseActivity {
    /**
     * Null until the first account response arrives; intent2Activity checks it before reading the
     * balance.
     */
    private SearchResult bean;
    /**
     * Number of chart slots, so the bottom labels and values are always sized to seven entries.
     */
    private final static int WEEKLY_COUNT = 7;
    private PopupWindow popupWindow;
    private StatisticsView statisticsView;
    private TextView recharge, withdraw, total, balance, lastWeek;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet_layout);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume rather than onCreate refreshes the figures after returning from
        // recharge or withdraw screens.
        getAccount();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout: //返回
                finish();
                break;
            case R.id.statisticsView:

                intent2Activity(TransactionDetailsActivity.class);
                break;
            case R.id.recharge: //充值
                intent2Activity(WalletRechargeActivity.class);
                break;
            case R.id.withdraw: //提现
                intent2Activity(WithdrawCashActivity.class);
                break;
            case R.id.share_iv: //设置
                initPop(share_iv);
                break;
        }
    }

    /**
     * Puts the balance (bean.getBalance()) into the extra "total_money" only once an account
     * response has arrived. Before that, the target activity gets no extra.
     */
    private void intent2Activity(Class obj) {
        Intent intent = new Intent();
        if (bean != null) {
            intent.putExtra("total_money", bean.getBalance());
        }
        intent.setClass(MyWalletActivity.this, obj);
        intentToDestination(intent);
    }


    private void initPop(ImageView view) {
        // These are the anchor's size before the popup is shown; only the width is used in the
        // offset below.
        int v_Height = view.getHeight();
        int v_Width = view.getWidth();
        // The popup and its three click handlers are built only once and then reused on every
        // later click.
        if (popupWindow == null) {
            final View layout = LayoutInflater.from(this).inflate(
                    R.layout.wallet_setting, null);
            LinearLayout layout_account_details = (LinearLayout) layout
                    .findViewById(R.id.account_details);
            layout_account_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent2AccountAction(TransactionDetailsActivity.class);
                }
            });

            LinearLayout layout_account_manager_details = (LinearLayout) layout
                    .findViewById(R.id.account_manager);
            layout_account_manager_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent2AccountAction(AccountManagerActivity.class);
                }
            });

            LinearLayout layout_account_security_code = (LinearLayout) layout
                    .findViewById(R.id.security_code);
            layout_account_security_code.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent2AccountAction(SecurityCodeActivity.class);
                }
            });


            popupWindow = PopupHelper.createWrapContentPopup(this,
                    layout,
                    getResources().getDrawable(R.drawable.t_color));
        }
        int v_height = ScreenUtil.getScreenHeight(this);
        int v_width = ScreenUtil.getScreenWidth(this);

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Horizontal offset from the anchor's left edge; with the anchor at x 1000, a 1080 px
        // screen and an 80 px wide anchor this is 1000 - 1080 - 80 - 10 = -170.
        int x = location[0] - ScreenUtil.getScreenWidth(this) - v_Width - 10;
        int y = 0;
        popupWindow.showAsDropDown(view, x, y);
    }

    private void intent2AccountAction(Class obj) {
        Intent intent = new Intent();
        intent.setClass(MyWalletActivity.this, obj);
        intentToDestination(intent);
        // Only reached from views inside the popup, so popupWindow has been created by then.
        popupWindow.dismiss();
    }

    private void initView() {
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("我的钱包");
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        statisticsView = (StatisticsView) findViewById(R.id.statisticsView);
        statisticsView.setOnClickListener(this);

        recharge = (TextView) findViewById(R.id.recharge);
        recharge.setOnClickListener(this);
        withdraw = (TextView) findViewById(R.id.withdraw);
        withdraw.setOnClickListener(this);
        total = (TextView) findViewById(R.id.total);
        balance = (TextView) findViewById(R.id.balance);
        lastWeek = (TextView) findViewById(R.id.lastWeek);
        share_iv = (ImageView) findViewById(R.id.share_iv);
        share_iv.setOnClickListener(this);
        share_iv.setImageResource(R.mipmap.moredian);
    }

    /**
     * 查询用户余额
     */
    private void getAccount() {
        AccountApi.getAccount(this, Constants.USER_KEY, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Only what == 0 is handled; any other code leaves bean and the views unchanged.
                switch (msg.what) {
                    case 0:
                        MyWalletJson obj = (MyWalletJson) msg.obj;
                        bean = obj.bean;
                        freshAccountView(bean);
                        break;
                }
                return false;
            }
        });
    }

    private void freshAccountView(SearchResult bean) {
        total.setText("¥ " + bean.getTotal());
        balance.setText("¥ " + bean.getBalance());
        lastWeek.setText("¥ " + bean.getLastWeek());


        String[] str_arr = null;
        float[] floats = null;

        // An empty weekly list marks the chart as having no data and fills seven zero values.
        // getLastWeekDate is called on each pass of the loop and each call rewrites the whole
        // label array the same way.
        if (bean.getWeekly().size() == 0) {
            statisticsView.setNoData(true);
            str_arr = new String[WEEKLY_COUNT];
            floats = new float[WEEKLY_COUNT];
            //放y轴数据
            for (int i = 0; i < WEEKLY_COUNT; i++) {
                //存x轴日期的
                getLastWeekDate(str_arr);
                //y数据
                floats[i] = 0;
            }
        } else {
            str_arr = new String[WEEKLY_COUNT];
            floats = new float[WEEKLY_COUNT];
            //放y轴数据
            for (int i = 0; i < bean.getWeekly().size(); i++) {
                str_arr[i] = bean.getWeekly().get(i).getWeekTime();
                floats[i] = bean.getWeekly().get(i).getIncome();
            }
            // Unused slots get empty labels and zero values; for example, five entries leave
            // indices 5 and 6 blank.
            if (bean.getWeekly().size() < WEEKLY_COUNT) {
                int count = WEEKLY_COUNT - bean.getWeekly().size();
                for (int i = 0; i < count; i++) {
                    str_arr[bean.getWeekly().size() + i] = "";
                    floats[bean.getWeekly().size() + i] = 0;
                }
            }
        }
        statisticsView.setBottomStr(str_arr);
        float max = 0;
        if (floats != null) {
            for (float y : floats) {
                // max starts at 0, so negative values never lower it and the scale below is at
                // least 8.
                if (y >= max) {
                    max = y;
                }
            }
            float maxY = 0;
            // The axis top is picked from fixed steps: a max of 45 gives 80, 500 gives 800, and
            // anything above 800 gives 1600.
            if (max <= 8) {
                maxY = 8;
            } else if (max > 8 && max <= 80) {
                maxY = 80;
            } else if (max > 80 && max <= 800) {
                maxY = 800;
            } else {
                maxY = 1600;
            }
            statisticsView.setMaxValue((int) maxY);
            statisticsView.setValues(floats);
        }

    }

    /**
     * 最近7周每周周日的日期
     *
     * @param str_arr
     */
    private void getDayOfWeek(String[] str_arr) {
        // For i from -6 to 0 the date is moved back i weeks and then set to that week's Sunday;
        // index i + 6 puts the oldest Sunday first.
        for (int i = -6; i < 1; i++) {
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DAY_OF_MONTH, i * 7);
            cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            SimpleDateFormat format = new SimpleDateFormat("MM/dd");
            str_arr[i + 6] = format.format(cal.getTime());
        }

    }

    /**
     * 当前日期的前7天
     *
     * @param str_arr
     */
    private void getLastWeekDate(String[] str_arr) {
        // Each slot i is moved i - length days from today; with length 7, slot 0 is seven days ago
        // and slot 6 is yesterday, so today is not included.
        for (int i = 0; i < str_arr.length; i++) {
            SimpleDateFormat format = new SimpleDateFormat("MM/dd");
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DAY_OF_MONTH, i - str_arr.length);
            str_arr[i] = format.format(cal.getTime());
        }
    }
}
