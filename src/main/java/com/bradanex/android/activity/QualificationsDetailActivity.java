/*
 * Shows one certificate's details. onCreate binds the views and hides the share button.
 * getParams_2 copies idx and corp_key from the Intent into inherited fields, and loadData sends
 * them to QualificationsApi.getCertDetail. The callback stores the response's uuid and passes the
 * detail bean to setValue, which writes each non-empty value into its view. A response code other
 * than "200" shows a toast instead. The order matters, because loadData reads what getParams_2 set
 * and setValue writes views that initView bound.
 */
package com.bradanex.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.QualificationsDetailInfo;
import com.bradanex.android.common.ShareContentCustomizer;
import com.bradanex.android.common.data.QualificationsDetailJson;
import com.bradanex.android.common.logic.QualificationsApi;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;

/**
 * 证书详情
 */
public class QualificationsDetailActivity extends BaseActivity {

    private static final String TAG = QualificationsActivity.class.getName();

    /**
     * These declarations hide the same-named fields that BaseActivity exposes to other screens, so
     * BaseActivity code using its own fields does not see these views.
     */
    private RelativeLayout back_layout;
    private TextView title_tv;
    private ImageView share_iv;
    /**
     * These names have no label/value split: each view is written directly by setValue.
     */
    private TextView zs_name_value, zs_no, apply_pepole_tv, make_pepole_tv,
            create_company, product_name, pulish_date, effect_date, status_tv,
            reason_tv, change_date, level_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qualications_detail);
        initView();
        getParams_2();
        loadData();
    }

    void initView() {
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);

        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("证书详情");

        zs_name_value = (TextView) findViewById(R.id.zs_name_value);
        zs_no = (TextView) findViewById(R.id.zs_no);
        apply_pepole_tv = (TextView) findViewById(R.id.apply_pepole_tv);
        make_pepole_tv = (TextView) findViewById(R.id.make_pepole_tv);
        create_company = (TextView) findViewById(R.id.create_company);
        product_name = (TextView) findViewById(R.id.product_name);
        pulish_date = (TextView) findViewById(R.id.pulish_date);
        effect_date = (TextView) findViewById(R.id.effect_date);
        status_tv = (TextView) findViewById(R.id.status_tv);
        reason_tv = (TextView) findViewById(R.id.reason_tv);
        change_date = (TextView) findViewById(R.id.change_date);

        share_iv = (ImageView) findViewById(R.id.share_iv);
        // level_tv receives the certificate's standard in setValue.
        level_tv = (TextView) findViewById(R.id.level_tv);
        share_iv.setImageResource(R.mipmap.fenxiang);
        share_iv.setOnClickListener(this);
        // Hidden after the listener is set, so onClick's share case runs only if the button is
        // later made visible.
        share_iv.setVisibility(View.GONE);

    }

    void getParams_2() {
        // A missing extra gives null, which is then passed straight to getCertDetail.
        idx = getIntent().getStringExtra("idx");
        corp_key = getIntent().getStringExtra("corp_key");
    }

    void loadData() {
        // The callback closes this dialog only for codes -1 and 0.
        DialogUtil.showProgressDialog(QualificationsDetailActivity.this, "加载中...");
        QualificationsApi.getCertDetail(QualificationsDetailActivity.this, idx, corp_key, callback);
    }

    Handler.Callback callback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case -1:
                    // A failure closes the dialog without telling the user anything.
                    DialogUtil.cancelProgressDialog();
                    break;
                case 0:
                    DialogUtil.cancelProgressDialog();
                    QualificationsDetailJson mQualiDetailJson = (QualificationsDetailJson) msg.obj;
                    // "200" is the only code treated as success.
                    if (mQualiDetailJson.code.equals("200")) {
                        LogWrapper.e(TAG, "请求数据解析返回成功");
                        // The response's top-level uuid is kept for the share customizer.
                        uuid=mQualiDetailJson.uuid;
                        // A null detail leaves every view at its layout text.
                        if (mQualiDetailJson.detail != null) {
                            setValue(mQualiDetailJson.detail);
                        }
                    } else {
                        // Falls back to the fixed failure text when the server sends no message.
                        String msgTemp = mQualiDetailJson.message;
                        if (TextUtils.isEmpty(msgTemp)) {
                            msgTemp = "请求数据解析返回失败";
                        }
                        ToastUtil.show(QualificationsDetailActivity.this, msgTemp);
                    }
                    break;
                default:
                    break;
            }
            // Returning false marks the message as not consumed by this callback.
            return false;
        }
    };

    /**
     * A view is written only when its value is non-empty, so it otherwise keeps the layout text.
     */
    void setValue(QualificationsDetailInfo detailInfo) {
        if (!StringUtils.isEmpty(detailInfo.getCertName()) && detailInfo.getCertName() != "") {
            zs_name_value.setText(detailInfo.getCertName());
        }
        if (!StringUtils.isEmpty(detailInfo.getCertificateNo()) && detailInfo.getCertificateNo() != "") {
            zs_no.setText(detailInfo.getCertificateNo());
        }
        if (!StringUtils.isEmpty(detailInfo.getApplicant()) && detailInfo.getApplicant() != "") {
            apply_pepole_tv.setText(detailInfo.getApplicant());
        }
        if (!StringUtils.isEmpty(detailInfo.getManufacturer()) && detailInfo.getManufacturer() != "") {
            make_pepole_tv.setText(detailInfo.getManufacturer());
        }
        if (!StringUtils.isEmpty(detailInfo.getFactory()) && detailInfo.getFactory() != "") {
            create_company.setText(detailInfo.getFactory());
        }
        if (!StringUtils.isEmpty(detailInfo.getProduct()) && detailInfo.getProduct() != "") {
            product_name.setText(detailInfo.getProduct());
        }
        if (!StringUtils.isEmpty(detailInfo.getStandard()) && detailInfo.getStandard() != "") {
            // The standard value goes into level_tv.
            level_tv.setText(detailInfo.getStandard());
        }
        if (!StringUtils.isEmpty(detailInfo.getIssueDate()) && detailInfo.getIssueDate() != "") {
            pulish_date.setText(detailInfo.getIssueDate());
        }
        if (!StringUtils.isEmpty(detailInfo.getExpiryDate()) && detailInfo.getExpiryDate() != "") {
            effect_date.setText(detailInfo.getExpiryDate());
        }
        if (!StringUtils.isEmpty(detailInfo.getCertStatus()) && detailInfo.getCertStatus() != "") {
            status_tv.setText(detailInfo.getCertStatus());
        }
        if (!StringUtils.isEmpty(detailInfo.getStatusChangingTime()) && detailInfo.getStatusChangingTime() != "") {
            change_date.setText(detailInfo.getStatusChangingTime());
        }
        if (!StringUtils.isEmpty(detailInfo.getReason()) && detailInfo.getReason() != "") {
            reason_tv.setText(detailInfo.getReason());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout: {
                finish();
                break;
            }
            case R.id.share_iv: {
                // Shares fixed promotional text and the site root link. The customizer also
                // receives corp_key and the uuid stored from the detail response.
                show_share("易企查——随时更新的企业微官网",
                        "查询工商注册、对外投资、企业年报、法院判决等，便于您多视角透视、了解企业并有效决策。",
                        getShareUrl("http://m3.share-host.example/"), getShareUrl("http://m3.share-host.example/"), false,
                        new ShareContentCustomizer(this,"查询工商注册、对外投资、企业年报、法院判决等，便于您多视角透视、了解企业并有效决策。",null, corp_key, null, uuid));
                break;
            }
        }
    }
}
