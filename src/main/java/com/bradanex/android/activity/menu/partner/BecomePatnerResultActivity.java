/*
 * Shows the outcome of a partner application. onCreate starts a partner lookup, reads the "status"
 * extra and then binds the views. When the lookup succeeds, its callback stores the partner status
 * and creation time in Constants and calls setStatus. setStatus fills the views for status 2
 * (under review, with an expected date from setTime) or 9 (rejected). setStatus touches views that
 * are bound only in initView, which runs after the lookup starts, so the callback must not fire
 * before onCreate finishes. The next button closes the screen for status 2 and opens
 * PartnerInstructionActivity to reapply for status 9.
 */
package com.bradanex.android.activity.menu.partner;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.data.PartnerJson;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BecomePatnerResultActivity extends BaseActivity {
    private TextView user_name;
    private TextView rz_tip;
    private TextView rz_status;
    private TextView because_tv;
    private TextView rz_result_tv1;
    private TextView rz_result_tv2;
    private TextView next_btn;
    private RelativeLayout back_layout;
    private TextView title_tv;
    private TextView time_tv;
    /**
     * Review state from the launching intent, -1 when absent; setStatus and onClick branch only on
     * 2 and 9, not on Constants.PARTNER_STATUS.
     */
    private int status;

    /**
     * 2 × 24 × 60 × 60 × 1000 = 172,800,000 ms, which fits in int before the widening to long.
     */
    private long two_days = 2 * 24 * 60 * 60 * 1000;//两天的毫秒数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_become_patner_result);
        selectPatner();
        getparamter();
        initView();

    }

    void initView() {
        user_name = (TextView) findViewById(R.id.user_name);
        rz_status = (TextView) findViewById(R.id.rz_status);
        because_tv = (TextView) findViewById(R.id.because_tv);
        rz_result_tv1 = (TextView) findViewById(R.id.rz_result_tv1);
        rz_result_tv2 = (TextView) findViewById(R.id.rz_result_tv2);
        next_btn = (TextView) findViewById(R.id.next_btn);
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        title_tv = (TextView) findViewById(R.id.title_tv);
        back_layout.setOnClickListener(this);
        next_btn.setOnClickListener(this);
        rz_tip = (TextView) findViewById(R.id.rz_tip);
        time_tv = (TextView) findViewById(R.id.time_tv);

        title_tv.setText("成为合伙人申请");
        // Constants.USER_NAME is shared global state; when it is empty the layout's own text
        // stays.
        if (!StringUtils.isEmpty(Constants.USER_NAME)) {
            user_name.setText(Constants.USER_NAME);
        }
    }

    /**
     * Parses Constants.CREATE_TIME with the two-digit-year pattern, adds two days and formats back
     * in the same pattern, e.g. a value parsed as day 5 of a month shows day 7. parse(String)
     * reads only the leading yy-MM-dd part, so trailing time text is ignored. A ParseException is
     * only printed and leaves time_tv unchanged.
     */
    void setTime() {
        String string = Constants.CREATE_TIME;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yy-MM-dd");
        try {
            Long survive_time = Long.valueOf(simpleDateFormat.parse(string).getTime());
            Long day_time = survive_time + two_days;
            String str_newTime = simpleDateFormat.format(new Date(day_time));
            time_tv.setText(str_newTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    void getparamter() {

        if (getIntent() != null) {
            // getIntExtra gives -1 for a missing extra, which matches neither the 2 nor the 9
            // branch.
            status = getIntent().getIntExtra("status", -1);
        }

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.back_layout:
                this.finish();
                break;
            case R.id.next_btn:
                if (status == 2) {//审核中
                    this.finish();
                } else if (status == 9) {//审核不通过
                    intent = new Intent();
                    intent.setClass(BecomePatnerResultActivity.this, PartnerInstructionActivity.class);
                    BecomePatnerResultActivity.this.startActivity(intent);
                    // Finishing after starting the instructions screen keeps back from returning
                    // to this rejected result.
                    finish();
                }
                break;
            default:
                break;
        }
    }


    /**
     * The status, tip and reason views are made visible before the status is checked, so any other
     * status shows them with their layout text.
     */
    void setStatus() {

        rz_status.setVisibility(View.VISIBLE);
        rz_tip.setVisibility(View.VISIBLE);
        because_tv.setVisibility(View.VISIBLE);

        if (status == 2) {//审核中
            next_btn.setText("返回");
            rz_status.setText("正在审核中");
            rz_tip.setText("预计完成时间：");
            because_tv.setText("结果将通过短信或者APP信息通知您！");
            // setTime reads CREATE_TIME, which the lookup callback assigns just before calling
            // setStatus.
            setTime();
        } else if (status == 9) {//审核不通过
            next_btn.setText("重新认证");
            rz_status.setText("认证不通过");
            rz_tip.setText("认证不通过，请重新提交");
            because_tv.setText("原因:");
            rz_result_tv1.setVisibility(View.VISIBLE);
            rz_result_tv2.setVisibility(View.VISIBLE);
        }
    }

    protected void selectPatner() {
        selectPatner(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        PartnerJson patnerJson = CommonUtils.getPartnerJson(BecomePatnerResultActivity.this);
                        // orderInfo is inherited state, set from the response's order. Without an
                        // order nothing below runs, including setStatus, so the screen keeps its
                        // layout defaults.
                        if (patnerJson != null && patnerJson.order != null) {
                            if (patnerJson.order != null) {
                                orderInfo = patnerJson.order;
                            }
                            // A null or non-numeric partner_status makes parseInt throw
                            // NumberFormatException, which is not caught here.
                            Constants.PARTNER_STATUS = Integer.parseInt(patnerJson.partner.partner_status);
                            Constants.CREATE_TIME = patnerJson.partner.create_time;
                            setStatus();

                        }
                        break;
                    case -1:
                        LogWrapper.v("result", "合伙人信息查询失败");
                }
                return false;
            }
        });
    }

}
