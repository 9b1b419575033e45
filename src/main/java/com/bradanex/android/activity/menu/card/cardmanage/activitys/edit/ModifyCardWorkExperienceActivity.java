/*
 * Edits one work-experience entry of a card bean received through the intent, then returns the
 * whole bean to the caller. The entry index arrives as "position". A value of -1 means a new
 * entry, which is appended either when a company is picked or on save, and mPosition then points
 * at it. Company name and key go into the bean as soon as the company search screen returns.
 * Dates, job title and description are copied from the views only on save. Dates come from a
 * bottom popup picker and are written into the start or end text view as year.month.
 */
package com.bradanex.android.activity.menu.card.cardmanage.activitys.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.menu.card.Search4CompanyActivity;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.card.BaseCardBean;
import com.bradanex.android.bean.card.WorkExperienceBean;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.view.MyDatePicker;
import com.bradanex.android.view.PopupHelper;

import java.util.Iterator;

/**
 * 工作经历
 */
public class ModifyCardWorkExperienceActivity extends BaseActivity {
    /**
     * Start date, end date and company name are filled by pickers rather than typed, so they are
     * plain TextViews; job title and description are typed into EditTexts.
     */
    private TextView text_start_date, text_end_date, edit_corp_name;
    private EditText edit_job_name, edit_description;

    /**
     * Index into the card's work-experience list. It is -1 until an entry exists, and it moves to
     * the appended entry when a new one is added.
     */
    private int mPosition;

    /**
     * Card received under the "obj" extra; edits are made in place on its list and this same
     * object is returned on save.
     */
    private BaseCardBean mainBaseCardBean;

    // ======================= popup show date picker
    private PopupWindow popupWindow;
    /**
     * Last year and month reported by the date picker. The start and end pickers share them and
     * they are never reset, so confirming a picker without moving it writes the previously chosen
     * value. Year 0 means nothing has been chosen yet.
     */
    private int dateYear, dateMonth;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_personal_work_experience);

        // Order matters: the bean and position must be read and the views found before listeners
        // are attached and values filled in.
        initObj();
        initView();
        initListener();
        initValues();
    }

    private void initObj() {
        mainBaseCardBean = (BaseCardBean) getIntent().getSerializableExtra("obj");
        // A missing "position" extra gives -1, the add-new case.
        mPosition = getIntent().getIntExtra("position", -1);
    }

    private void initView() {
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("工作经历");
        save_layout = (RelativeLayout) findViewById(R.id.layout_right);
        save_layout = (RelativeLayout) findViewById(R.id.layout_right);
        save_tv = (TextView) findViewById(R.id.save_tv);
        save_tv.setText("保存");

        text_start_date = (TextView) findViewById(R.id.text_start_date);
        text_end_date = (TextView) findViewById(R.id.text_end_date);
        edit_corp_name = (TextView) findViewById(R.id.edit_corp_name);

        edit_job_name = (EditText) findViewById(R.id.edit_job_name);
        edit_description = (EditText) findViewById(R.id.edit_description);
    }

    private void initListener() {
        // The activity itself is the click listener; onClick dispatches by view id.
        back_layout.setOnClickListener(this);
        save_layout.setOnClickListener(this);

        text_start_date.setOnClickListener(this);
        text_end_date.setOnClickListener(this);
        edit_corp_name.setOnClickListener(this);

    }

    private void initValues() {
        // Prefills the views only when editing an existing entry (position 0 or more and a
        // non-empty list); for a new entry the views keep their layout defaults.
        if (mainBaseCardBean != null && mainBaseCardBean.getWorkExperienceList() != null
                && mainBaseCardBean.getWorkExperienceList().size() > 0) {
            if (mPosition >= 0) {
                WorkExperienceBean bean = mainBaseCardBean
                        .getWorkExperienceList().get(mPosition);
                String start_time = bean.getStart_time();
                String end_time = bean.getEnd_time();
                // Empty stored values are skipped so they do not overwrite what the layout shows.
                if (!StringUtils.isEmpty(start_time)) {
                    text_start_date.setText(start_time);
                }
                if (!StringUtils.isEmpty(end_time)) {
                    text_end_date.setText(end_time);
                }
                // The company name is read from the nested company bean, the same object the
                // search result writes into.
                String edit_corp_name_str = bean.getCompanyBean().getCorp_name();
                String edit_job_name_str = bean.getJob_title();
                String edit_description_str = bean.getJob_responsibility();
                if (!StringUtils.isEmpty(edit_corp_name_str)) {
                    edit_corp_name.setText(edit_corp_name_str);
                }
                if (!StringUtils.isEmpty(edit_job_name_str)) {
                    edit_job_name.setText(edit_job_name_str);
                }
                if (!StringUtils.isEmpty(edit_description_str)) {
                    edit_description.setText(edit_description_str);
                }
            }
        }
    }

    private void submitData() {
        // Saves only after judgeData passes; otherwise the user stays on the screen with the
        // toast.
        if (judgeData()) {
            String start_time, end_time, edit_job_name_str, edit_description_str;
            if (mainBaseCardBean != null && mainBaseCardBean.getWorkExperienceList() != null) {
                // When no position is known yet, a blank entry is appended and edited.
                if (mPosition < 0) {
                    WorkExperienceBean bean = new WorkExperienceBean();
                    mainBaseCardBean.getWorkExperienceList().add(bean);
                    mPosition = mainBaseCardBean.getWorkExperienceList().size() - 1;
                }
                WorkExperienceBean bean = mainBaseCardBean
                        .getWorkExperienceList().get(mPosition);
                start_time = text_start_date.getText().toString();
                end_time = text_end_date.getText().toString();

                // Only non-empty view values are copied, so clearing a field leaves the stored
                // value unchanged. The company is not copied here because onActivityResult already
                // wrote it into the entry.
                if (!StringUtils.isEmpty(start_time)) {
                    bean.setStart_time(start_time);
                }
                if (!StringUtils.isEmpty(end_time)) {
                    bean.setEnd_time(end_time);
                }
                edit_job_name_str = edit_job_name.getText().toString();
                if (!StringUtils.isEmpty(edit_job_name_str)) {
                    bean.setJob_title(edit_job_name_str);
                }
                edit_description_str = edit_description.getText().toString();
                if (!StringUtils.isEmpty(edit_description_str)) {
                    bean.setJob_responsibility(edit_description_str);
                }
            }

            // The card goes back under "obj" with result code 310 and the screen closes; if the
            // card or its list was null, the result is still sent but nothing was written.
            Intent intent = new Intent();
            intent.putExtra("obj", mainBaseCardBean);
            setResult(310, intent);
            finish();
        }

    }


    private boolean judgeData() {
        // Only the company name is required; an empty one shows a toast and blocks the save.
        boolean flag = true;
        String corp_name = edit_corp_name.getText().toString();
        if (StringUtils.isEmpty(corp_name)) {
            ToastUtil.showToast(this, "公司名称不能为空！");
            flag = false;
        }

        return flag;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back finishes without setting a result, so the caller receives no updated card.
            case R.id.back_layout://返回
                finish();
                break;
            case R.id.text_start_date:
                datePickerShow(text_start_date);
                break;
            case R.id.text_end_date:
                datePickerShow(text_end_date);
                break;
            case R.id.layout_right://保存
                submitData();
                break;
            case R.id.edit_corp_name:
                intentToSearch();
                break;
        }
    }

    /**
     * 编辑公司，跳转
     */
    private void intentToSearch() {
        // Opens the company search with request code 200; the chosen company comes back through
        // onActivityResult.
        Intent intent = new Intent();
        intent.setClass(ModifyCardWorkExperienceActivity.this, Search4CompanyActivity.class);
        intent.putExtra("isAddByIndex", 3);
        startActivityForResult(intent, 200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned data is handled whatever the request or result code; an absent name is
        // shown as an empty string.
        if (data != null) {
            String corp_name = data.getStringExtra("corp_name");
            String corp_key = data.getStringExtra("corp_key");
            if (StringUtils.isEmpty(corp_name)) {
                corp_name = "";
            }
            edit_corp_name.setText(corp_name);
            // A key already held by any entry, including the one being edited, is refused with a
            // toast, though the picked name has already been put in the view.
            if (checkCorp(corp_key)) {// 添加的重复
                ToastUtil.showToast(ModifyCardWorkExperienceActivity.this, "该公司已存在您的列表！");
            } else {
                // The current mPosition is used, so only the first pick without a position
                // appends a new entry; later picks update that entry.
                int position = mPosition;
                if (position < 0) {
                    WorkExperienceBean workExperienceBean = new WorkExperienceBean();
                    workExperienceBean.getCompanyBean().setCorp_name(corp_name);
                    workExperienceBean.getCompanyBean().setCorp_key(corp_key);
                    mainBaseCardBean.getWorkExperienceList().add(workExperienceBean);
                    mPosition = mainBaseCardBean.getWorkExperienceList().size() - 1;
                } else {
                    resetItemByPosition(position, corp_name, corp_key);
                }
            }
        }
    }

    /**
     * 查重
     */
    private boolean checkCorp(String corp_key) {
        // Scans every entry's company key. Entries with an empty key never match, and a null
        // corp_key matches nothing because equals(null) is false.
        if (mainBaseCardBean != null) {
            Iterator<WorkExperienceBean> iterator = mainBaseCardBean.getWorkExperienceList().iterator();
            while (iterator.hasNext()) {
                String corp_key_item = iterator.next().getCompanyBean().getCorp_key();
                if (!StringUtils.isEmpty(corp_key_item) && corp_key_item.equals(corp_key)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 对当前编辑位置的key进行重置
     *
     * @param position
     */
    private void resetItemByPosition(int position, String corp_name, String corp_key) {
        if (mainBaseCardBean != null) {
            // Both name and key are replaced so later duplicate checks see the new key.
            mainBaseCardBean.getWorkExperienceList().get(position).getCompanyBean().setCorp_name(corp_name);
            mainBaseCardBean.getWorkExperienceList().get(position).getCompanyBean().setCorp_key(corp_key);
        }
    }

    /******************
     * 时间选择器
     ********************/
    protected void datePickerShow(final TextView dateView) {
        // Hides the soft keyboard before the popup covers the bottom of the screen.
        CommonUtils.closeInputView(ModifyCardWorkExperienceActivity.this, dateView);
        View view = LayoutInflater.from(ModifyCardWorkExperienceActivity.this).inflate(
                R.layout.datepicker_layout, null);
        // A new popup is built on each call and kept in a field so the confirm listener below can
        // dismiss it.
        popupWindow = PopupHelper.createScreenWidthPopup(ModifyCardWorkExperienceActivity.this,
                view, getResources().getDrawable(R.drawable.e_gray_kuang));
        MyDatePicker datePicker = (MyDatePicker) view.findViewById(R.id.datepicker_layout);
        TextView text_select = (TextView) view.findViewById(R.id.text_select);

        datePicker.setOnChangeListener(new MyDatePicker.OnChangeListener() {
            @Override
            public void onChange(int year, int month, int day, int minute) {
                // Only year and month are kept; day and minute are dropped, matching the
                // year.month text format.
                dateYear = year;
                dateMonth = month;

            }
        });
        text_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Month is zero-padded: year Y with month 3 gives "Y.03", while month 11 gives
                // "Y.11". The popup is dismissed in every branch.
                if (dateYear == 0) {
                    // 未选择日期，不修改
                } else if (dateMonth < 10) {
                    dateView.setText(dateYear + ".0" + dateMonth);
                } else if (dateMonth >= 10) {
                    dateView.setText(dateYear + "." + dateMonth);
                }
                popupWindow.dismiss();

            }
        });

        popupWindow.showAtLocation(dateView, Gravity.BOTTOM, 0, 0);
    }
}
