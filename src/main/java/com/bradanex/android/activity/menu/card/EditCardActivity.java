/*
 * Edits one text value of a card and returns it to the caller. getParamter reads the title, the
 * initial content, a type code, an optional list bean and its positions, and initView shows title
 * and content. Save rejects empty text, then setResultData picks a path by type code: codes 103,
 * 104, 105 and 113 append a new detail bean to the list bean, and any other code checks phone or
 * email when the title names them and returns either the updated list bean or just the text.
 */
package com.bradanex.android.activity.menu.card;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.CradDetailBean;
import com.bradanex.android.bean.CradListBean;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;

public class EditCardActivity extends BaseActivity {
    private ImageView back_iv = null;
    private ImageView share_iv = null;
    private TextView title_tv = null;
    private TextView save_tv = null;
    private TextView tv_hint = null;
    private EditText et_content = null;
    private String title = "";
    private String content = "";
    /**
     * Card type code from the caller; it chooses between listEdit and commonEidt and becomes the
     * result code in listEdit.
     */
    private int type = -1;
    private RelativeLayout back_layout = null;
    private CradListBean cradListBean = null;
    /**
     * Both default to -1 in getParamter when the extras are missing; parentPosition is also the
     * result code in commonEidt.
     */
    private int parentPosition = 0;
    private int childPosition = 0;


    /*
     * (non-Javadoc)
     *
     * @see com.bradanex.android.base.BaseActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_edit);
        // Must precede initView, which shows title and content and reads the title for the input
        // type.
        getParamter();
        initView();
    }

    void getParamter() {
        if (getIntent() != null) {
            title = getIntent().getStringExtra("title");
            content = getIntent().getStringExtra("content");
            type = getIntent().getIntExtra("type", -1);
            cradListBean = (CradListBean) getIntent().getSerializableExtra("obj");
            parentPosition = getIntent().getIntExtra("parentPosition", -1);
            childPosition = getIntent().getIntExtra("childPosition", -1);
        }
    }

    void initView() {
        back_iv = (ImageView) findViewById(R.id.back_iv);
        back_iv.setOnClickListener(this);
        share_iv = (ImageView) findViewById(R.id.share_iv);
        share_iv.setVisibility(View.GONE);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText(title);
        save_tv = (TextView) findViewById(R.id.save_tv);
        save_tv.setText("保存");
        save_tv.setOnClickListener(this);
        tv_hint = (TextView) findViewById(R.id.tv_hint);
        et_content = (EditText) findViewById(R.id.et_set_nickname);
        et_content.setText(content);
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);

        setEt_contentInputType();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
            case R.id.back_iv:
                this.finish();
                break;
            case R.id.save_tv:
                String contentTemp = et_content.getText().toString();
                if (StringUtils.isEmpty(contentTemp)) {
                    ToastUtil.show(EditCardActivity.this, "请填写信息！");
                    return;
                }
                setResultData(contentTemp);
                break;
        }
    }


    /**
     * Description：设置输入框类型(手机号码)
     */
    private void setEt_contentInputType() {
        if (title.contains("手机")) {
            et_content.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        }
    }

    /**
     * Description：返回结果
     */
    private void setResultData(String content) {
        // Codes 103, 104, 105 and 113 add a new item to a list; every other code replaces one
        // value.
        switch (type) {
            case 103:
            case 104:
            case 105:
            case 113:
                listEdit(content);
                break;
            default:
                commonEidt(content);
                break;
        }
    }

    /**
     * The title decides validation: a phone title runs checkMobile and an email title runs
     * checkEmail, and a failure shows a toast and keeps the screen open. With a list bean and both
     * positions at 0 or above, the child at childPosition gets the new content and the whole list
     * bean is returned; without a list bean only the text is returned under "content". The result
     * code is parentPosition, -1 when none was passed.
     */
    private void commonEidt(String content) {
        if (title.contains("手机")) {
            if (!CommonUtils.checkMobile(content)) {
                ToastUtil.show(EditCardActivity.this, "手机号码填写错误！");
                return;
            }
        } else if (title.contains("邮箱")) {
            if (!CommonUtils.checkEmail(content)) {
                ToastUtil.show(EditCardActivity.this, "邮箱填写错误！");
                return;
            }
        }
        Intent intent = new Intent();
        if (cradListBean != null) {
            if (parentPosition >= 0 && childPosition >= 0) {
                cradListBean.getCradDetailBeans().get(childPosition).setContent(content);
                intent.putExtra("obj", cradListBean);
                intent.putExtra("parentPosition", parentPosition);
            } else {
                this.finish();
            }

        } else {
            intent.putExtra("content", content);
        }
        this.setResult(parentPosition, intent);
        this.finish();

    }

    /**
     * Builds a new detail bean with the type code and text and appends it to the passed list bean,
     * which is returned with the type as result code, so type 104 gives result code 104. Without a
     * list bean no result is set and the screen stays open.
     */
    private void listEdit(String content) {
        CradDetailBean cradDetailBean = new CradDetailBean();
        cradDetailBean.setType(type);
        cradDetailBean.setContent(content);
        if (cradListBean != null) {
            cradListBean.getCradDetailBeans().add(cradDetailBean);
            Intent intent = new Intent();
            intent.putExtra("obj", cradListBean);
            intent.putExtra("parentPosition", parentPosition);
            // setResult comes before finish(), which hands the result set by then to the caller.
            this.setResult(type, intent);
            this.finish();
        }
    }
}
