/*
 * Shows one patent record. onCreate binds the views and reads title, uuid, corp_key and idx from
 * the launching Intent into fields inherited from BaseActivity, then getData asks
 * CorpPatentRequest for the record keyed by corp_key and idx. The callback hands the returned
 * PatentInfo to setData, which fills the value views and replaces uuid with the record's own. The
 * share button builds its link from title, uuid and idx, so what it shares depends on whether the
 * request has already returned.
 */
package com.bradanex.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.PatentInfo;
import com.bradanex.android.common.ShareContentCustomizer;
import com.bradanex.android.common.logic.CorpPatentRequest;
import com.bradanex.android.common.util.ShareConstants;
import com.bradanex.android.common.util.StringUtils;

/**
 * *
 * 专利详情
 */
public class PatentDetailActivity extends BaseActivity {


    private RelativeLayout back_layout;
    private TextView title_tv;
    private ImageView share_iv;
    private TextView zl_name;
    /**
     * Only zl_name and the views ending in _value, _value_tv or _name_tv are written by setData;
     * the other views keep whatever text the layout gives them.
     */
    private TextView apply_no, apply_no_value, apply_date, apply_date_value,
            pulish_no, pulish_no_value, pulish_date, pulish_date_value, company_tv,
            company_name_tv, apply_pepole_tv, apply_name_tv, create_tv, create_name_tv, zl_type_tv, zl_name_tv,
            lx_status_tv, lx_value_tv, type_tv, type_value_tv, laws_status_tv, laws_value_tv, detail_tv,
            detail_value_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patent_detail);
        // initView must run before getData, because it loads corp_key and idx, which the request
        // sends, and binds the views that setData later writes.
        initView();
        getData();
    }

    void initView() {
        // getStringExtra returns null for a missing extra, so that field stays null, and string
        // concatenation in the share link would then insert the text null.
        if (this.getIntent() != null) {
            title = this.getIntent().getStringExtra("title");
            uuid = this.getIntent().getStringExtra("uuid");
            corp_key = this.getIntent().getStringExtra("corp_key");
            idx = this.getIntent().getStringExtra("idx");
        }

        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);

        title_tv = (TextView) findViewById(R.id.title_tv);
        // The header always shows this fixed text; the incoming title is used only when sharing.
        title_tv.setText("专利详情");

        zl_name = (TextView) findViewById(R.id.zl_name);
        apply_no = (TextView) findViewById(R.id.apply_no);
        apply_no_value = (TextView) findViewById(R.id.apply_no_value);
        apply_date = (TextView) findViewById(R.id.apply_date);
        apply_date_value = (TextView) findViewById(R.id.apply_date_value);
        pulish_no = (TextView) findViewById(R.id.pulish_no);
        pulish_no_value = (TextView) findViewById(R.id.pulish_no_value);
        pulish_date = (TextView) findViewById(R.id.pulish_date);
        pulish_date_value = (TextView) findViewById(R.id.pulish_date_value);
        company_tv = (TextView) findViewById(R.id.company_tv);
        company_name_tv = (TextView) findViewById(R.id.company_name_tv);
        apply_pepole_tv = (TextView) findViewById(R.id.apply_pepole_tv);
        apply_name_tv = (TextView) findViewById(R.id.apply_name_tv);
        create_tv = (TextView) findViewById(R.id.create_tv);
        create_name_tv = (TextView) findViewById(R.id.create_name_tv);
        zl_type_tv = (TextView) findViewById(R.id.zl_type_tv);
        zl_name_tv = (TextView) findViewById(R.id.zl_name_tv);
        lx_status_tv = (TextView) findViewById(R.id.lx_status_tv);
        lx_value_tv = (TextView) findViewById(R.id.lx_value_tv);
        type_tv = (TextView) findViewById(R.id.type_tv);
        type_value_tv = (TextView) findViewById(R.id.type_value_tv);
        laws_status_tv = (TextView) findViewById(R.id.laws_status_tv);
        laws_value_tv = (TextView) findViewById(R.id.laws_value_tv);
        detail_tv = (TextView) findViewById(R.id.detail_tv);
        detail_value_tv = (TextView) findViewById(R.id.detail_value_tv);

        share_iv = (ImageView) findViewById(R.id.share_iv);
        share_iv.setImageResource(R.mipmap.fenxiang);
        share_iv.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout: {
                this.finish();
                break;
            }
            case R.id.share_iv: {
                // ShareConstants builds the text from the constant 9 and the title. The link is
                // the detail page address passed through getShareUrl, followed by uuid and an idx
                // parameter. The same link is passed as both URL arguments.
                String shareContent = ShareConstants.getShareContent(9, title);
                show_share(title, shareContent, getShareUrl("http://m3.share-host.example/H5/YQC_H5/patentDetail.html") + uuid + "&idx=" + idx, getShareUrl("http://m3.share-host.example/H5/YQC_H5/patentDetail.html") + uuid + "&idx=" + idx, false,
                        new ShareContentCustomizer(this,shareContent,null, corp_key, null, uuid));
                break;
            }
        }
    }

    private void getData() {
        // The callback closes this dialog whatever result arrives, including a null message.
        showProgressDialog();
        // The request gets corp_key, idx and an empty third element. A message with what 0 carries
        // a PatentInfo in obj.
        new CorpPatentRequest().request(this, new String[]{corp_key, idx, ""}, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null) {
                    // Only what 0 is handled. Any other code, or a null PatentInfo, leaves the
                    // views at their layout text.
                    switch (msg.what) {
                        case 0: {
                            PatentInfo info = (PatentInfo) msg.obj;
                            if (info != null) {
                                setData(info);
                            }
                            break;
                        }
                    }
                }
                cancleProgressDialog();
                // Returning false marks the message as not consumed by this callback.
                return false;
            }
        });
    }


    private void setData(PatentInfo info) {
        // uuid is overwritten unconditionally, even with null, so a later share uses the server's
        // uuid instead of the Intent's.
        uuid = info.getUuid();
        String name = info.getPatentName();
        // Every field follows the same rule: a value that StringUtils.isEmpty reports as empty
        // skips setText, so the view keeps its layout text.
        if (!StringUtils.isEmpty(name)) {
            zl_name.setText(name);
        }

        String value = info.getPatentApplyNo();
        if (!StringUtils.isEmpty(value)) {
            apply_no_value.setText(value);
        }

        value = info.getPatentApplyDate();
        if (!StringUtils.isEmpty(value)) {
            apply_date_value.setText(value);
        }

        value = info.getPatentPubNo();
        if (!StringUtils.isEmpty(value)) {
            pulish_no_value.setText(value);
        }

        value = info.getPatentPubDate();
        if (!StringUtils.isEmpty(value)) {
            pulish_date_value.setText(value);
        }

        value = info.getPatentOrgName();
        if (!StringUtils.isEmpty(value)) {
            company_name_tv.setText(value);
        }

        value = info.getPatentApplier();
        if (!StringUtils.isEmpty(value)) {
            apply_name_tv.setText(value);
        }

        value = info.getPatentInventor();
        if (!StringUtils.isEmpty(value)) {
            create_name_tv.setText(value);
        }

        // The mapping is as the code stands: patent type goes to zl_name_tv, class to
        // type_value_tv, law status to laws_value_tv, and class code to lx_value_tv.
        value = info.getPatentType();
        if (!StringUtils.isEmpty(value)) {
            zl_name_tv.setText(value);
        }
        value = info.getPatentClass();
        if (!StringUtils.isEmpty(value)) {
            type_value_tv.setText(value);
        }

        value = info.getPatentLawStatus();
        if (!StringUtils.isEmpty(value)) {
            laws_value_tv.setText(value);
        }

        value = info.getPatentClassCode();
        if (!StringUtils.isEmpty(value)) {
            lx_value_tv.setText(value);
        }

        value = info.getPatentDetail();
        if (!StringUtils.isEmpty(value)) {
            detail_value_tv.setText(value);
        }
    }
}
