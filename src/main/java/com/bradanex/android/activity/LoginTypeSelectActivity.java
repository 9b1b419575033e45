/*
 * Lets a signed-in user pick company type "1" or personal type "2" and saves the choice with
 * PersonalInfoApi.updatePersonalStatus. When the update reports 111, HasClaimCorpsRequest decides
 * the next screen: IndexActivity when a claimed company exists, otherwise
 * LoginCompanySelectActivity with the type as the select_type extra. The activity registers itself
 * with MyApplicationTools under its class name, and destoryActivity("") is called on the way to
 * the index.
 */
package com.bradanex.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.app.MyApplicationTools;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.PersonalInfo;
import com.bradanex.android.common.logic.HasClaimCorpsRequest;
import com.bradanex.android.common.logic.PersonalInfoApi;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.ToastUtil;

/*
* 登录-类型选择
*/
public class LoginTypeSelectActivity extends BaseActivity {

    /*data*/
    public static final String SELECT_TYPE = "select_type";     //类型标识
    /**
     * These values are sent as the personal status and forwarded as the select_type extra.
     */
    public static final String TYPE_CORP = "1";     //企业
    public static final String TYPE_USER = "2";     //个人

    /*view*/
    private LinearLayout layout_corp,layout_user; //企业 ,个人点击方

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_type_selection_layout);
        initView();
        MyApplicationTools.getApplication().addDestoryActivity(this, "LoginTypeSelectActivity");
    }

    //初始化
    private void initView(){

        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        // The back control is hidden, so the title bar offers no way back from this screen.
        back_layout.setVisibility(View.INVISIBLE);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("类型选择");

        layout_corp = (LinearLayout)findViewById(R.id.layout_corp);
        layout_user = (LinearLayout)findViewById(R.id.layout_user);

        layout_corp.setOnClickListener(this);
        layout_user.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        // Starts as "0" and is replaced only for the two type layouts, which are the only views
        // given this listener here.
        String type = "0";

        switch (v.getId()) {
            case R.id.layout_corp:
                type = TYPE_CORP;

                break;
            case R.id.layout_user:
                type = TYPE_USER;
                break;
            default:
                break;
        }

        modifyUserInfo(type);
    }

    private void modifyUserInfo(final String selectType) {
        PersonalInfo bean = CommonUtils.getUserInfo(this);
        // Without stored user info, no request is sent and no dialog is shown.
        if (bean != null) {
            showProgressDialog();
            PersonalInfoApi.updatePersonalStatus(
                    this, bean.getUsr_key(), selectType,
                    new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {

                            // Code 111 goes on to the claim check, 222 shows a network toast, and
                            // any other code only closes the dialog.
                            switch (msg.what) {
                                case 111:
                                    //修改成功
                                    Judgement(selectType);
                                    break;

                                case 222:
                                    //失败
                                    ToastUtil.showToast((Context) LoginTypeSelectActivity.this, "请检查网络！");
                                    break;

                                default:

                                    break;
                            }

                            // Closes the progress dialog for every code, including after Judgement
                            // has been called.
                            cancleProgressDialog();

                            return false;
                        }
                    }
            );
        }

    }

    /**
     * 跳转目的地
     * @param type
     */
    private void intentToDestination(String type) {
        Intent intent = new Intent();
        intent.putExtra(SELECT_TYPE, type);
        intent.setClass(this, LoginCompanySelectActivity.class);
        startActivity(intent);
    }

    /**
     * 跳转首页
     * @param type
     */
    private void intentToIndex(String type) {
        Intent intent = new Intent();
        // Both known types open IndexActivity. Any other type opens nothing and only calls
        // destoryActivity.
        if (TYPE_CORP.equals(type)) {
            intent.setClass(this, IndexActivity.class);
        } else if (TYPE_USER.equals(type)) {
            intent.setClass(this, IndexActivity.class);
        } else {
            MyApplicationTools.getApplication().destoryActivity("");
            return;
        }
        startActivity(intent);
        MyApplicationTools.getApplication().destoryActivity("");
    }

    /**
     * 判断是否有认领过的企业
     */
    private void Judgement(final String selectType) {
        showProgressDialog();
        new HasClaimCorpsRequest().request(this, null, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                switch (msg.what) {
                    case 0:
                        // On code 0, msg.obj is unboxed as a boolean. True means a claimed company
                        // exists and leads to the index; false leads to company selection.
                        boolean isSuccess = (boolean) msg.obj;
                        if (isSuccess) {
                            intentToIndex(selectType);
                        } else {
                            intentToDestination(selectType);
                        }
                        break;

                    default:

                        break;
                }

                // Other codes navigate nowhere, and the dialog is closed either way.
                cancleProgressDialog();

                return false;
            }
        });
    }

}
