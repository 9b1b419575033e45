/*
 * Shows a partner's performance summary and gates navigation to the rank and record screens until
 * that data has loaded. onCreate registers a broadcast receiver for a page-close action, binds the
 * views, then asks PartnerStatsApi for stats under Constants.USER_KEY. When the callback gets what
 * 0 with code "200", freshView fills the totals, avatar, a seven-slot daily chart and the record
 * list, and interception is cleared so intentToDestination starts activities instead of dropping
 * clicks. The receiver finishes the page when a broadcast carries an "oprater" int extra, and
 * onDestroy unregisters it.
 */
package com.bradanex.android.activity.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradanex.android.R;
import com.bradanex.android.activity.RecordActivity;
import com.bradanex.android.activity.SalerRankActivity;
import com.bradanex.android.activity.menu.partner.QuitPatnerActivity;
import com.bradanex.android.adapter.RecordAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.EQCParentAchievementListBean;
import com.bradanex.android.bean.PartnerAchievementBean;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.data.EQCPartnerJson;
import com.bradanex.android.common.logic.PartnerStatsApi;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.view.CircleImageView;
import com.bradanex.android.view.YejiDetailView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 合伙人业绩页面
 */
public class EQCPartnerActivity extends BaseActivity {

    private TextView last_develop_money;
    private TextView total_develop_money;
    private TextView total_rank;
    private TextView save_tv;
    private TextView total_money;
    private TextView last_enterprise_count;
    private TextView total_enterprise_count;
    private LinearLayout total_rank_layout;
    private LinearLayout last_track_record;
    private LinearLayout total_track_record;
    private LinearLayout company_trust;//我的托管
    private CircleImageView my_head_iv;
    private YejiDetailView yejidetailView;
    private ListView list_view;
    public ArrayList<EQCParentAchievementListBean> mList;
    private RecordAdapter mAdapter;
    /**
     * Number of chart slots; freshView always builds label, money and count arrays of this length,
     * padding missing days.
     */
    private static final int WEEKLY_COUNT = 7;
    /**
     * Starts true and is set false only by a 200 response, so every navigation made through
     * intentToDestination is ignored before the first successful load.
     */
    private boolean interception = true;//数据加载成功前拦截跳转
    /**
     * Last successful response; stays null until a 200 arrives, which is why the history click
     * checks it before reading the partner key.
     */
    private PartnerAchievementBean bean;

    private Myreceiver myreceiver = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eqc_partner_layout);
        // The receiver must exist before registerReceiver runs, since that method registers this
        // field.
        myreceiver = new Myreceiver();
        registerReceiver();
        initView();
        // Called after initView because the response callback writes into the bound views and into
        // mAdapter.
        loadData();
    }

    /**
     * Listens for that single action string only; the matching unregister happens in onDestroy.
     */
    void registerReceiver() {
        //合伙人页面关闭通知界面广播消息
        IntentFilter filter2 = new IntentFilter("android.yacha.eqcpartner.page.close");
        registerReceiver(myreceiver, filter2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.save_tv://退出合伙人
                startActivity(new Intent(EQCPartnerActivity.this, QuitPatnerActivity.class));
                break;
            case R.id.total_rank_layout://我的排名
                Intent intent = new Intent();
                intentToDestination(intent, SalerRankActivity.class);
                break;
            case R.id.last_track_record://上月业绩
                Intent intent0 = new Intent();
                // Hands the loaded record list to the record screen; before a successful load the
                // list is empty, but intentToDestination drops the click then anyway.
                intent0.putExtra("list", mList);
                intent0.putExtra("type", "last_track");
                intentToDestination(intent0, RecordActivity.class);
                break;
            case R.id.total_track_record://历史业绩
                Intent intent1 = new Intent();
                intent1.putExtra("type", "total_track");
                // bean stays null until a 200 response, so the key is only attached once data
                // exists.
                if (bean != null) {
                    intent1.putExtra("partner_key", bean.getPartnerKey());
                }
                intentToDestination(intent1, RecordActivity.class);
                break;

        }
    }

    /**
     * 获取业绩记录
     */
    private void loadData() {
        PartnerStatsApi.getPerformanceCount(EQCPartnerActivity.this, Constants.USER_KEY, new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                // Only what 0 is handled; any other message is ignored and false is returned so
                // the message is not marked consumed.
                switch (msg.what) {
                    case 0:
                        EQCPartnerJson json = (EQCPartnerJson) msg.obj;
                        // A "200" stores the bean, refreshes the views and unlocks navigation; a
                        // "400" shows the server message and keeps navigation locked; any other
                        // code changes nothing.
                        if (json.code.equals("200")) {
                            bean = json.bean;
                            freshView(bean);
                            interception = false;
                        } else if (json.code.equals("400")) {
                            String msg0 = json.message;
                            if (!StringUtils.isEmpty(msg0)) {
                                ToastUtil.showToast(EQCPartnerActivity.this, msg0);
                                interception = true;
                            }

                        }
                        break;

                }
                return false;
            }
        });
    }

    /**
     * 刷新界面
     */
    private void freshView(PartnerAchievementBean bean) {
        // The integer rank is turned into a string by concatenation before going through integrate
        // like the other values.
        total_rank.setText(integrate(bean.getTotalRank() + ""));
        total_money.setText(integrate(bean.getTotalMoney()));
        last_enterprise_count.setText(integrate(bean.getLastEnterpriseCount()));
        last_develop_money.setText(integrate(bean.getLastDevelopMoney()));
        total_enterprise_count.setText(integrate(bean.getTotalEnterpriseCount()));
        total_develop_money.setText(integrate(bean.getTotalDevelopMoney()));
        // The avatar is fetched only for a non-empty URL, so the layout's default image stays
        // otherwise.
        if (!StringUtils.isEmpty(bean.getAvatar())) {
            Glide.with(this).load(bean.getAvatar()).into(my_head_iv);
        }
        String[] bottomStr;
        float[] fl;
        int[] selection;
        // Without daily data the chart is flagged as empty, labelled with the last seven dates and
        // given zero money and count in every slot.
        if (bean.getDailyList() == null) {
            yejidetailView.setNoData(true);
            bottomStr = new String[WEEKLY_COUNT];
            fl = new float[WEEKLY_COUNT];
            selection = new int[WEEKLY_COUNT];
            for (int i = 0; i < WEEKLY_COUNT; i++) {
                getLastWeekDate(bottomStr);
                fl[i] = 0;
                selection[i] = 0;
            }
        } else {
            bottomStr = new String[WEEKLY_COUNT];
            fl = new float[WEEKLY_COUNT];
            selection = new int[WEEKLY_COUNT];
            // Entries fill slots from index 0 in list order; money is parsed as float and count as
            // int, so a non-numeric string throws NumberFormatException.
            for (int i = 0; i < bean.getDailyList().size(); i++) {
                bottomStr[i] = bean.getDailyList().get(i).getDate();
                String payMoney = bean.getDailyList().get(i).getMoney();
                fl[i] = Float.parseFloat(payMoney);
                String company = bean.getDailyList().get(i).getCount();
                selection[i] = Integer.parseInt(company);
            }
            // Pads the remaining slots so labels are "" rather than null; for example, five
            // entries give num 2 and slots 5 and 6 get an empty label and zeros.
            if (bean.getDailyList().size() < WEEKLY_COUNT) {
                int num = WEEKLY_COUNT - bean.getDailyList().size();
                for (int i = 0; i < num; i++) {
                    bottomStr[bean.getDailyList().size() + i] = "";
                    fl[bean.getDailyList().size() + i] = 0;
                    selection[bean.getDailyList().size() + i] = 0;
                }
            }
        }

        yejidetailView.setBottomStr(bottomStr);
        yejidetailView.setCompanys(selection);
        yejidetailView.setValues(fl);

        // The list is refilled in place because the adapter was built on this same instance in
        // initView, so notifyDataSetChanged shows the new records.
        if (mList != null && mList.size() > 0) {
            mList.clear();
        } else if (mList == null) {
            mList = new ArrayList<EQCParentAchievementListBean>();
        }
        mList.addAll(bean.getRecordList());
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Writes each slot i as MM/dd of today shifted by i minus the array length in days; with
     * length 7, index 0 is seven days ago and index 6 is yesterday.
     */
    private void getLastWeekDate(String[] bottomStr) {
        for (int i = 0; i < bottomStr.length; i++) {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, i - bottomStr.length);
            bottomStr[i] = sdf.format(calendar.getTime());
        }
    }

    private void initView() {
        my_head_iv = (CircleImageView) findViewById(R.id.my_head_iv);
        total_rank = (TextView) findViewById(R.id.total_rank);
        total_money = (TextView) findViewById(R.id.total_money);
        last_enterprise_count = (TextView) findViewById(R.id.last_enterprise_count);
        last_develop_money = (TextView) findViewById(R.id.last_develop_money);
        total_enterprise_count = (TextView) findViewById(R.id.total_enterprise_count);
        total_develop_money = (TextView) findViewById(R.id.total_develop_money);

        // The list and adapter are created before list_view gets the adapter, so the list view is
        // never left without one.
        mList = new ArrayList<EQCParentAchievementListBean>();
        mAdapter = new RecordAdapter(EQCPartnerActivity.this, mList);

        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("合伙人");
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        list_view = (ListView) findViewById(R.id.list_view);
        list_view.setAdapter(mAdapter);
        total_rank_layout = (LinearLayout) findViewById(R.id.total_rank_layout);
        last_track_record = (LinearLayout) findViewById(R.id.last_track_record);
        total_track_record = (LinearLayout) findViewById(R.id.total_track_record);
        company_trust = (LinearLayout) findViewById(R.id.company_trust);

        total_rank_layout.setOnClickListener(this);
        last_track_record.setOnClickListener(this);
        total_track_record.setOnClickListener(this);
        company_trust.setOnClickListener(this);
        save_tv = (TextView) findViewById(R.id.save_tv);
        save_tv.setText("退出");
        save_tv.setOnClickListener(this);
        yejidetailView = (YejiDetailView) findViewById(R.id.yejidetailView);

        yejidetailView.setOnClickListener(this);
    }

    /**
     * 数据加载成功后才允许跳转
     */
    protected void intentToDestination(Intent intent, Class<?> destination) {
        if (!interception) {
            intent.setClass(EQCPartnerActivity.this, destination);
            intent.putExtra("title", "托管企业");
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check plus reset ensures the receiver is unregistered at most once.
        if (myreceiver != null) {
            unregisterReceiver(myreceiver);
            myreceiver = null;
        }
    }

    class Myreceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as -1 and is ignored; any other value closes the page.
            int intExtra = intent.getIntExtra("oprater", -1);
            if (intExtra != -1) {
                finish();
            }
        }
    }


}
