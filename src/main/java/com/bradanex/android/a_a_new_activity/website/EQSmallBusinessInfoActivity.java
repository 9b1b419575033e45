/*
 * Shows the registration details of one company, identified by the "corpKey" intent extra.
 * onCreate binds the views, sets the title and share icon, then calls getHttpData. getHttpData
 * fetches the company detail through OkGo and passes a successful response through Gson into
 * detailBean. setDataToPage then copies its fields into the text views. The share button reads
 * detailBean and does nothing until a response has been parsed. onDestroy cancels requests tagged
 * with this activity before unbinding the views.
 */
package com.bradanex.android.a_a_new_activity.website;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.bradanex.android.R;
import com.bradanex.android.a_a_new_adapter.bean.EQSmallBusinessInfoBean;
import com.bradanex.android.a_a_new_base.YBaseActivity;
import com.bradanex.android.a_a_new_utils.GsonUtils;
import com.bradanex.android.a_a_new_utils.NetWorkUtils;
import com.bradanex.android.a_a_new_utils.ShareSDKUtils;
import com.bradanex.android.a_a_new_utils.BradaNexDialogUtil;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class EQSmallBusinessInfoActivity extends YBaseActivity {

    @Bind(R.id.back_btn)
    RelativeLayout backBtn;
    @Bind(R.id.center_tv)
    TextView centerTv;
    @Bind(R.id.right_icon_img)
    ImageView rightIconImg;
    @Bind(R.id.right_btn)
    RelativeLayout rightBtn;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_1)
    TextView tv1;
    @Bind(R.id.tv_2)
    TextView tv2;
    @Bind(R.id.tv_3)
    TextView tv3;
    @Bind(R.id.tv_4)
    TextView tv4;
    @Bind(R.id.tv_5)
    TextView tv5;
    @Bind(R.id.tv_6)
    TextView tv6;
    @Bind(R.id.tv_7)
    TextView tv7;
    @Bind(R.id.tv_8)
    TextView tv8;
    @Bind(R.id.tv_9)
    TextView tv9;
    @Bind(R.id.tv_10)
    TextView tv10;
    @Bind(R.id.tv_11)
    TextView tv11;
    @Bind(R.id.tv_12)
    TextView tv12;
    @Bind(R.id.tv_13)
    TextView tv13;
    @Bind(R.id.reg_name_tv)
    TextView reg_name_tv;

    /**
     * Overwritten in onCreate by the intent extra, so the empty default never reaches a request;
     * if the extra is absent it becomes null.
     */
    private String corpKeyStr = "";
    private Gson gson = new Gson();
    /**
     * Stays null until a 200 response with non-null data is parsed; the share branch checks this
     * before reading it.
     */
    EQSmallBusinessInfoBean detailBean = null;
    /**
     * Replaced with a new loading dialog on every getHttpData call.
     */
    Dialog dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.y_activity_eqsmall_business_info);
        ButterKnife.bind(this);

        corpKeyStr = getIntent().getStringExtra("corpKey");

        centerTv.setText("工商信息");
        rightIconImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.y_eq_send_head));
        rightIconImg.setVisibility(View.VISIBLE);
        // The request starts as soon as the screen is created, so the views must already be bound.
        getHttpData();
    }

    /**
     * Dispatches on the clicked view's id; a tap on tv_name is accepted but does nothing.
     */
    @OnClick({R.id.right_btn, R.id.back_btn, R.id.tv_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right_btn:
                if (detailBean != null) {
                    // Shares the company name as the title, the name plus a fixed description as
                    // the text, and a link carrying corpKeyStr; the share result callbacks are
                    // empty, so success, error and cancel look the same to the user.
                    ShareSDKUtils.startShare(getBaseContext(),
                            detailBean.getData().getCorpName(),
                            detailBean.getData().getCorpName()+"各维度信息一览无余，包括工商，股东，投资，处罚，失信，诉讼，商标，专利…",
                            "http://www.corpinfo.example/web-app/view/offWebsite.html?corpKey=" + corpKeyStr, "",
                            new PlatformActionListener() {
                                @Override
                                public void onComplete(Platform platform, int i,
                                                       HashMap<String, Object> hashMap) {

                                }

                                @Override
                                public void onError(Platform platform, int i, Throwable throwable) {

                                }

                                @Override
                                public void onCancel(Platform platform, int i) {

                                }
                            });
                }
                break;
            case R.id.back_btn:
                this.finish();
                break;
            case R.id.tv_name:
                break;
        }
    }

    /**
     * 获取公司工商信息
     */
    public void getHttpData() {
        // The dialog is created even when offline, but it is shown only from onBefore, which runs
        // only once a request executes.
        dialog = BradaNexDialogUtil.createLoadingDialog(this, "加载中");
        if (!NetWorkUtils.isConnected(getBaseContext())) {
            Toast.makeText(getBaseContext(), "请先连接网络！", Toast.LENGTH_SHORT).show();
        } else {
            // The cache mode is set on the shared OkGo instance, not on this single request.
            OkGo.getInstance().setCacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);
            // Tagging with this activity is what lets onDestroy cancel the pending call.
            OkGo.get("http://api.corpinfo.example/app/api/corp/companyDetail").tag(this)
                    .params("request", "{\"corpKey\":" + JSONObject.quote(String.valueOf(corpKeyStr)) + "}")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Log.d("dev_eq_search", "搜索结果" + s);
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // 请求成功
                                if (jsonObject.getString("resultCode").equals("200")) {
                                    // getString returns the text "null" when data is a JSON null,
                                    // and in that case the screen closes instead of filling the
                                    // views.
                                    if (!jsonObject.getString("data").equals("null")) {
                                        // The whole response string is passed through
                                        // GsonUtils.wipeNullStr before Gson maps it to the bean.
                                        detailBean = gson.fromJson(GsonUtils.wipeNullStr(s),
                                                EQSmallBusinessInfoBean.class);
                                        setDataToPage(detailBean.getData());
                                    } else {
                                        finish();
                                    }

                                } else {
                                    if (!jsonObject.getString("resultCode").equals("200")) {
                                        // Any non-200 code shows the server's resultMessage as a
                                        // short toast and leaves the screen as it is.
                                        Toast.makeText(getBaseContext(),
                                                jsonObject.getString("resultMessage"),
                                                Toast.LENGTH_SHORT).show();
                                    } else {
                                        if (jsonObject.getString("data").equals("null")) {
                                            finish();
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                // Malformed JSON or a missing key closes the screen.
                                e.printStackTrace();
                                finish();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                        }

                        @Override
                        public void onBefore(BaseRequest request) {
                            super.onBefore(request);
                            // The dialog is shown only once the request is about to be sent.
                            dialog.show();
                        }

                        @Override
                        public void onAfter(String s, Exception e) {
                            super.onAfter(s, e);
                            // Runs after both success and error, so the loading dialog is hidden
                            // either way.
                            dialog.hide();
                        }
                    });
        }
    }


    /**
     * 填充数据
     */
    private void setDataToPage(EQSmallBusinessInfoBean.DataBean bean) {

        // The registered name is set as plain text, while the other fields go through
        // Html.fromHtml, so any markup in them is rendered.
        reg_name_tv.setText(bean.getCorpName());
        tvName.setText(Html.fromHtml(bean.getCorpOperName()));
        tv1.setText(Html.fromHtml(bean.getCorpStartDate()));
        tv2.setText(Html.fromHtml(bean.getCorpRegistCapi()));
        tv3.setText(Html.fromHtml(bean.getCorpCreditCode()));
        tv4.setText(Html.fromHtml(bean.getCorpCreditCode()));
        tv5.setText(Html.fromHtml(bean.getCorpRegNo()));
        tv6.setText(Html.fromHtml(bean.getCorpOrgNo()));
        tv7.setText(Html.fromHtml(bean.getCorpEconKind()));
        tv8.setText(Html.fromHtml(bean.getCorpStatus()));
        tv9.setText(Html.fromHtml(bean.getCorpAddress()));
        // Joins term start and end with "至", e.g. start A and end B display as "A至B".
        tv10.setText(Html.fromHtml(bean.getCorpTermStart() + "至" + bean.getCorpTeamEnd()));
        tv11.setText(Html.fromHtml(bean.getCorpBelongOrg()));
        tv12.setText(Html.fromHtml(bean.getCorpCheckDate()));
        tv13.setText(Html.fromHtml(bean.getCorpScope()));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pending request is cancelled by tag, then the dialog is released and views unbound.
        OkGo.getInstance().cancelTag(this);
        dialog = null;
        ButterKnife.unbind(this);
    }
}
