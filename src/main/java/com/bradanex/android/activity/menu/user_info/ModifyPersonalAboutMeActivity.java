/*
 * Edits the self-description text of a PersonalInfo passed in by the caller. onCreate reads the
 * object from the "obj" extra, binds the views and their click listeners, then copies its aboutMe
 * text into the edit field. Tapping save writes the edited text back to that object and returns it
 * with result code 306; back finishes with no result data. initObj must run before initValues,
 * which dereferences the object.
 */
package com.bradanex.android.activity.menu.user_info;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.PersonalInfo;
import com.bradanex.android.common.util.StringUtils;

public class ModifyPersonalAboutMeActivity extends BaseActivity {
    private EditText edit_about_me;

    private PersonalInfo mainPersonalInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.modify_about_me);

        initObj();
        initView();
        initListener();
        initValues(mainPersonalInfo);
    }

    /**
     * function:初始化数据
     */
    private void initObj() {
        // The caller sees any edits only through the result intent set in submitData.
        mainPersonalInfo = (PersonalInfo) getIntent().getSerializableExtra("obj");
    }

    /**
     * function:初始化布局
     */
    private void initView() {
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("自我描述");

        save_layout = (RelativeLayout) findViewById(R.id.layout_right);
        save_layout = (RelativeLayout) findViewById(R.id.layout_right);
        save_tv = (TextView) findViewById(R.id.save_tv);
        save_tv.setText("保存");

        edit_about_me = (EditText) findViewById(R.id.edit_about_me);
    }

    private void initListener() {
        back_layout.setOnClickListener(this);
        save_layout.setOnClickListener(this);
    }

    /**
     * function:
     *
     * @param mainPersonalInfo 赋值
     */
    private void initValues(PersonalInfo mainPersonalInfo) {
        String aboutMe = mainPersonalInfo.getAboutMe();
        // An empty description leaves the field at its layout default.
        if (!StringUtils.isEmpty(aboutMe)) edit_about_me.setText(aboutMe);
    }

    /**
     * function:提交数据
     */
    private void submitData() {
        //一些内容的获取
        String aboutMeStr = edit_about_me.getText().toString();
        // Empty input is stored as an empty string, so clearing the field erases the old
        // description.
        if (StringUtils.isEmpty(aboutMeStr)) {
            aboutMeStr = "";
        }

        mainPersonalInfo.setAboutMe(aboutMeStr);

        //返回数据
        Intent intent = new Intent();
        intent.putExtra("obj", mainPersonalInfo);
        // The caller gets result code 306 with the updated object under "obj"; the back button
        // finishes without setting a result.
        this.setResult(306, intent);
        finish();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.layout_right:
                submitData();
                break;
        }
    }
}
