/*
 * Adds or edits one company entry in the company list of a PersonalInfo passed in the "obj" extra.
 * The optional "position" extra selects the entry to edit; when it is missing or negative the
 * screen adds a new entry. The company name is not typed: tapping it opens Search4CompanyActivity.
 * onActivityResult rejects a company whose key is already in the list; otherwise it writes the
 * name and key into the edited entry, or into addedCorp, which is appended on the first accepted
 * pick. Save writes the job name and returns the whole object with result code 307.
 */
package com.bradanex.android.activity.menu.user_info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.menu.card.Search4CompanyActivity;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.PersonalInfo;
import com.bradanex.android.bean.userinfo.PersonInfoItem;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;

public class ModifyPersonalCorpActivity extends BaseActivity {
    private TextView edit_corp_name;
    private EditText edit_job_name;

    private PersonalInfo mainPersonalInfo;
    /**
     * The entry appended in add mode; it stays null until a company is accepted and is then
     * reused, so later picks overwrite it rather than appending more entries.
     */
    private PersonInfoItem addedCorp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.modify_personal_my_corp);

        initObj();
        initView();
        initListener();
        initValues();
    }

    /**
     * function:初始化数据
     */
    private void initObj() {
        mainPersonalInfo = (PersonalInfo) getIntent().getSerializableExtra("obj");
    }

    /**
     * function:初始化布局
     */
    private void initView() {
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("修改我的公司");

        save_layout = (RelativeLayout) findViewById(R.id.layout_right);
        save_layout = (RelativeLayout) findViewById(R.id.layout_right);
        save_tv = (TextView) findViewById(R.id.save_tv);
        save_tv.setText("保存");

        edit_corp_name = (TextView)findViewById(R.id.edit_corp_name);
        edit_job_name = (EditText) findViewById(R.id.edit_job_name);

        edit_corp_name.setOnClickListener(this);
    }

    private void initListener() {
        back_layout.setOnClickListener(this);
        save_layout.setOnClickListener(this);
    }

    /**
     * function:回显值
     */
    private void initValues() {
        // -1 when the caller passed no position, which means add mode with empty fields.
        int position = getIntent().getIntExtra("position", -1);//公司列表的index
        if (position >= 0 && mainPersonalInfo != null) {
            String corp_name = mainPersonalInfo.getMyCorpList().get(position).getTitle();
            String job_name = mainPersonalInfo.getMyCorpList().get(position).getLittleTitle();

            // The concatenation shows a null title or little title as the text "null" instead of
            // throwing.
            edit_corp_name.setText("" + corp_name);
            edit_job_name.setText("" + job_name);
        }

    }

    /**
     * function:提交数据
     */
    private void submitData() {
        // Read again from the same intent, so it matches the mode chosen in initValues.
        int position = getIntent().getIntExtra("position", -1);
        //一些内容的获取
        String jobNameStr = edit_job_name.getText().toString();

        if (StringUtils.isEmpty(jobNameStr)) {
            jobNameStr = "";
        }

        //校正position
        if (position < 0) {
            // Only the entry added on this page gets the job name; without one none is stored.
            if (addedCorp != null) addedCorp.setLittleTitle(jobNameStr);
        }
        else if (mainPersonalInfo != null)
            mainPersonalInfo.getMyCorpList().get(position).setLittleTitle(jobNameStr);

        //返回数据
        Intent intent = new Intent();
        intent.putExtra("obj", mainPersonalInfo);
        // Unlike the about-me, background and contact editors, which return 306, this screen
        // returns 307.
        this.setResult(307, intent);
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
            case R.id.edit_corp_name:
                Intent intent = new Intent();
                intent.setClass(this, Search4CompanyActivity.class);
                intent.putExtra("isAddByIndex",3);
                // Request code 200 is not checked in onActivityResult, which handles any returned
                // intent.
                startActivityForResult(intent,200);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-null result is processed, whatever its request or result code.
        if (data != null) {
            String corpNameStr = data.getStringExtra("corp_name");
            String corpKey = data.getStringExtra("corp_key");
            if (StringUtils.isEmpty(corpNameStr)) {
                corpNameStr = "";
            }
            edit_corp_name.setText(corpNameStr);
            // Duplicates are found by key, not by name. In edit mode the edited entry is itself in
            // the list, so picking its own company again is rejected. The rejected name has
            // already been put in the view, while the list keeps the old values.
            boolean result = checkCorp(corpKey);
            if (result){
                ToastUtil.show((Context) this,"该公司已存在您的列表！");
            }
            else {
                //用来判断当前编辑是增加还是修改在列表中的某项
                int position = getIntent().getIntExtra("position", -1);
                // When adding, the first accepted pick appends an entry and later picks replace it.
                if (position < 0) {
                    // In add mode mainPersonalInfo is used without a null check.
                    if (addedCorp == null) {
                        addedCorp = new PersonInfoItem();
                        mainPersonalInfo.getMyCorpList().add(addedCorp);
                    }
                    addedCorp.setTitle(corpNameStr);
                    addedCorp.setId(corpKey);
                } else {
                    resetItemByPosition(position, corpNameStr, corpKey);
                }
            }
        }
    }

    /**
     * function 判断列表里是否包含此公司
     * @return true存在
     */
    private boolean checkCorp(String id) {
        boolean result = false;
        if (mainPersonalInfo!=null){
            for (PersonInfoItem info : mainPersonalInfo.getMyCorpList()) {
                String i = info.getId();
                // Entries with an empty id never match, and a null corpKey matches nothing because
                // equals(null) is false.
                if (!StringUtils.isEmpty(i) && i.equals(id)){
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * function：重置某一项的值
     *
     * @param position
     * @param corpNameStr
     * @param corpKey
     */
    private void resetItemByPosition(int position, String corpNameStr, String corpKey) {
        if (mainPersonalInfo != null) {
            // The position comes from the caller's intent; an index outside the list throws from
            // get.
            mainPersonalInfo.getMyCorpList().get(position).setTitle(corpNameStr);
            mainPersonalInfo.getMyCorpList().get(position).setId(corpKey);
        }
    }

}
