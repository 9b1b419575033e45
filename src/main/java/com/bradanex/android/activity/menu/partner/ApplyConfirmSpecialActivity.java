/*
 * Shows a read-only summary of a custom membership request, passed in as a ClaimMemberApplyBean
 * under the "obj" extra, along with the company name extra. getParamter fills type and the bean
 * before initView reads them. When the bean is missing, only the title is set and each detail row
 * keeps what the layout defines. The next button closes the screen only for type 102, while Back
 * always closes it.
 */
package com.bradanex.android.activity.menu.partner;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.ClaimMemberApplyBean;
import com.bradanex.android.common.util.StringUtils;

/**
 * 定制会员需求确认页面
 */
public class ApplyConfirmSpecialActivity extends BaseActivity {

    private RelativeLayout back_layout;
    private TextView title_tv;
    private TextView save_tv;

    private FrameLayout email_layout;
    private TextView corp_name_tv; //申请的公司
    private TextView user_name_tv;//用户姓名
    private TextView phone_number_tv;//电话号码
    private TextView email_number_tv;//邮箱

    private TextView next_btn;

    /**
     * Stays -1 when no type extra is given, which leaves the next button doing nothing.
     */
    private int type = -1;

    private ClaimMemberApplyBean mClaimMAB;
    private TextView text_date;//申请日期
    private TextView text_description;//需求

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_confirm_special);
        getParamter();
        initView();

    }

    void getParamter() {
        if (getIntent() != null) {
            type = getIntent().getIntExtra("type", -1);
            company_name = getIntent().getStringExtra("company_name");
            // getSerializableExtra returns null when "obj" is absent, so the cast yields null and
            // the detail block below is skipped.
            mClaimMAB = (ClaimMemberApplyBean) getIntent().getSerializableExtra("obj");
        }
    }

    void initView() {
        user_name_tv = (TextView) findViewById(R.id.user_name_tv);
        phone_number_tv = (TextView) findViewById(R.id.phone_number_tv);

        next_btn = (TextView) findViewById(R.id.next_btn);
        next_btn.setOnClickListener(this);

        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("定制会员需求详情");

        text_description = (TextView) findViewById(R.id.text_description);
        text_date = (TextView) findViewById(R.id.text_date);

        // The company row is made visible only here, so it stays hidden without a bean. Each value
        // is written to its view only when it is non-empty.
        if (mClaimMAB != null) {
            corp_name_tv = (TextView) findViewById(R.id.corp_name_tv);
            corp_name_tv.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(company_name)) {
                corp_name_tv.setText(company_name);
            }

            String apply_name = mClaimMAB.getApply_name();
            if(!StringUtils.isEmpty(apply_name)){
                user_name_tv.setText(apply_name);
            }

            String apply_phone = mClaimMAB.getApply_phone();
            if(!StringUtils.isEmpty(apply_phone)){
                phone_number_tv.setText(apply_phone);
            }

            String apply_date = mClaimMAB.getApply_date();
            if(!StringUtils.isEmpty(apply_date)){
                text_date.setText(apply_date);
            }

            String requirement_description = mClaimMAB.getRequirement_description();
            if(!StringUtils.isEmpty(requirement_description)){
                text_description.setText(requirement_description);
            }

        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next_btn:
                // Any type other than 102 ignores the tap.
                switch (type) {
                    case 102:
                        finish();
                        break;
                }

                break;

            case R.id.back_layout:
                finish();
                break;
        }

    }



}
