/*
 * Shows a company profile page. It takes corp_key and uuid from the intent, shows a progress
 * dialog, and asks CorpInfoLoader for the company data. The callback fills in the name, industry
 * and description, and replaces uuid when the response carries one. The share button builds its
 * link from that uuid and the displayed name, so it reflects loaded data only after the callback
 * has run.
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
import com.bradanex.android.common.ShareContentCustomizer;
import com.bradanex.android.common.data.CorpInfoJson;
import com.bradanex.android.common.logic.CorpInfoLoader;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;

/**
 * 企业简介页面
 */
public class CompanyDescriptionActivity extends BaseActivity {

    private static final String TAG = CompanyDescriptionActivity.class.getName();

    private ImageView ivCompanyLogo;       // 公司logo
    private TextView tvCompanyName;        // 公司名称
    private TextView textTitle;             // title
    private TextView textProfession;       // 行业分类
    private TextView textDescription;      // 描述
    private RelativeLayout backLayout;     // 返回

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_descript);
        initObj();
        initView();
        loadData();
    }

    /**
     * corp_key and uuid are fields inherited from BaseActivity. The uuid from the intent serves
     * until the response supplies a new one.
     */
    private void initObj() {
        corp_key = getIntent().getStringExtra("corp_key");
        uuid = getIntent().getStringExtra("uuid");
    }

    private void initView() {
        // title text
        textTitle = (TextView) findViewById(R.id.title_tv);
        textTitle.setText("企业简介");
        // back layout
        backLayout = (RelativeLayout) findViewById(R.id.back_layout);
        backLayout.setOnClickListener(this);
        /*分享按钮*/
        share_iv = (ImageView) findViewById(R.id.share_iv);
        share_iv.setImageResource(R.mipmap.fenxiang);
        share_iv.setVisibility(View.VISIBLE);
        share_iv.setOnClickListener(this);
        // profession text
        textProfession = (TextView) findViewById(R.id.text_profession);
        // 描述
        textDescription = (TextView) findViewById(R.id.text_description);
        ivCompanyLogo = (ImageView) findViewById(R.id.company_logo_iv);
        tvCompanyName = (TextView) findViewById(R.id.company_name_tv);

    }

    void loadData() {
        DialogUtil.showProgressDialog(this, "加载中...");
        // The progress dialog opened here is closed by the callback for whatever message it
        // receives.
        CorpInfoLoader.fetchCorpInfo(this, corp_key, callback);
    }

    void setvalue(CorpInfoJson json) {
        // 企业logo
        if (!StringUtils.isEmpty(json.corp_logo)) {
        }
        // 企业名称
        if (!StringUtils.isEmpty(json.corp_Name)) {
            tvCompanyName.setText(json.corp_Name);
        } else {
            tvCompanyName.setText("暂无相关信息");
        }

        // 所属行业
        StringBuffer buffer = new StringBuffer();
        // Industry and sub-industry are joined with "、", e.g. "制造" and "机械" give "制造、机械". A lone
        // sub-industry yields text starting with "、".
        if (!StringUtils.isEmpty(json.corp_Industry)) {
            buffer.append(json.corp_Industry);
        }
        if (!StringUtils.isEmpty(json.corp_SubIndustry)) {
            buffer.append("、").append(json.corp_SubIndustry);
        }
        String industry = buffer.toString();
        if (!StringUtils.isEmpty(industry)) {
            textProfession.setText(industry);
        } else {
            textProfession.setText("暂无相关信息");
        }

        if (!StringUtils.isEmpty(json.corp_info)) {
            textDescription.setText(json.corp_info);
        } else {
            textDescription.setText("暂无相关信息");
        }
        // A non-empty uuid from the response overrides the intent's, and the share link then uses
        // it.
        if (!TextUtils.isEmpty(json.uuid)) {
            uuid = json.uuid;
        }

    }

    Handler.Callback callback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Only message code 111 carries a response. Inside it, the body's code "200" means
                // success, and any other code toasts the server message or a default text.
                case 111:
                    CorpInfoJson json = (CorpInfoJson) msg.obj;
                    if (json.code.equals("200")) {
                        LogWrapper.e(TAG, "请求数据解析返回成功");
                        setvalue(json);
                    } else {
                        String errorMsg = json.message;
                        if (TextUtils.isEmpty(errorMsg)) {
                            errorMsg = "请求失败,请稍后再试！";
                        }
                        ToastUtil.showToast(CompanyDescriptionActivity.this, errorMsg);
                    }
                    break;
                default:
                    break;
            }
            // Runs after every message, including unhandled codes, so the dialog never stays open
            // once a reply arrives.
            DialogUtil.cancelProgressDialog();
            return false;
        }

    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            /*分享*/
            case R.id.share_iv:
                String shareContent = this.getResources().getString(R.string.company_share_content);
                // The link is the profile page base, passed through getShareUrl, with uuid
                // appended. The title joins the shown company name with the share title string, so
                // before data loads it uses whatever the name view holds.
                String url = getShareUrl("http://m3.share-host.example/H5/YQC_H5/corpprofile.html") + uuid;
                String title = tvCompanyName.getText().toString() + getResources().getString(R.string.company_share_title);

                String shareUrl = getShareUrl("http://m3.share-host.example/H5/YQC_H5/corpprofile.html") + uuid;
                show_share(title, shareContent, shareUrl, url,
                        false, new ShareContentCustomizer(this, shareContent, null, corp_key, null, uuid));
                break;


        }

    }
}
