/*
 * Edits one work, project or education entry of a card and returns it to the caller. The launch
 * extra "type" (0, 1 or 2) picks the field labels from strings and maps to the type code 108, 109
 * or 110 kept in mCurrentType; an optional serialized "obj" bean pre-fills the fields through
 * setData. Dates come from a bottom popup picker, and the company field of work entries comes from
 * Search4CardActivity, whose reply refreshes the name fields in onActivityResult. saveData checks
 * the fields and the date range, writes them into the bean by type code, and finishes with result
 * code -10 and the bean under "obj_4".
 */
package com.bradanex.android.activity.menu.card;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.CradDetailBean;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.DateUtils;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.view.CommonDialog;
import com.bradanex.android.view.MyDatePicker;
import com.bradanex.android.view.PopupHelper;

import java.util.Calendar;

public class CardEditManageActivity extends BaseActivity {

    private int mPosition = 0;

    /**
     * Working bean: created empty in initObj, replaced by the bean returned from the search
     * screen, and replaced by editBean on save when an existing entry is edited.
     */
    private CradDetailBean cradDetailBean;
    /**
     * Type code: 108 work, 109 project, 110 education, set by setTextByType; it stays 0 when no
     * valid type extra was passed, and then saveData writes none of the type-specific fields.
     */
    private int mCurrentType = 0;

    private TextView textFirstTitle;
    private EditText textFirstContent;
    private TextView textSecondTitle;
    private EditText textSecondContent;
    private TextView textSecondContent2;
    private TextView textThirdTitle;
    private EditText textThirdContent;
    private TextView textForthTitle;
    private TextView textForthStart;
    private TextView textForthEnd;

    private TextView textSave;//保存按钮

    /**
     * Positions of the edited entry in the caller's lists, read from "parentId" and "childId"; -1
     * for a new entry. They are forwarded to the search screen and echoed back on save only when
     * editing.
     */
    private int editParentPosition = -1;
    private int editChildPosition = -1;

    /**
     * 日期选择
     */
    private PopupWindow popupWindow;
    /**
     * Last year and month reported by the picker listener, shared by the start and end pickers and
     * never reset, so Select without scrolling reuses the value last chosen in either picker;
     * dateYear 0 means no change has been seen yet.
     */
    private int dateYear;
    private int dateMonth;


    /**
     * 项目/工作/教育经历 type
     */
    public static final int TYPE_PROGRAM = 0;
    public static final int TYPE_WORK = 1;
    public static final int TYPE_STUDY = 2;

    /**
     * Rows are indexed by TYPE_PROGRAM, TYPE_WORK and TYPE_STUDY, and columns hold the titles of
     * the three text fields and the date range. Row order differs from the type codes: row 0 is
     * project (109) and row 1 is work (108).
     */
    private String[][] strings = {{"项目名称", "项目角色", "项目描述", "时间段"}, {"职位名称", "公司名称", "工作职责", "时间段"},
            {"学校", "专业", "学历", "时间段"}};

    /**
     * Bean passed in as "obj" when an existing entry is edited; null for a new entry.
     */
    private CradDetailBean editBean;
    private CommonDialog exitDialog = null;
    /**
     * Selectors for intentByType, choosing the text, description or date editor screen.
     */
    public static final int TYPE_CONTENT = 0;
    public static final int TYPE_DESCRIPT = 1;
    public static final int TYPE_DATE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_card_edit_layout);
        // initView must run before getIntentInfo, which writes into the views, and getIntentInfo
        // before initTextView, which reads the mCurrentType it sets.
        initObj();
        initView();
        getIntentInfo();
        initTextView();
        exitDialog = new CommonDialog(CardEditManageActivity.this);
    }

    private void initObj() {
        cradDetailBean = new CradDetailBean();
    }

    private void initView() {
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv);

        textFirstTitle = (TextView) findViewById(R.id.text_first_title);
        textFirstContent = (EditText) findViewById(R.id.text_first_content);
        textFirstContent.setFocusable(true);
        textFirstContent.requestFocus();
        textSecondTitle = (TextView) findViewById(R.id.text_second_title);
        textSecondContent = (EditText) findViewById(R.id.text_second_content);
        textSecondContent2 = (TextView) findViewById(R.id.text_second_content_2);
        textThirdTitle = (TextView) findViewById(R.id.text_third_title);
        textThirdContent = (EditText) findViewById(R.id.text_third_content);
        textForthTitle = (TextView) findViewById(R.id.text_forth_title);
        textForthStart = (TextView) findViewById(R.id.text_forth_content_start);
        textForthEnd = (TextView) findViewById(R.id.text_forth_content_end);
        textSave = (TextView) findViewById(R.id.text_save);
        setClick();
    }

    private void setClick() {
        textForthStart.setOnClickListener(this);
        textForthEnd.setOnClickListener(this);
        textSave.setOnClickListener(this);
        textSecondContent2.setOnClickListener(this);

    }

    /**
     * 工作经历时显示公司名称选择控件
     */
    private void initTextView() {
        // Only work entries (108) show the tappable company field that opens the search screen;
        // every other code hides it.
        switch (mCurrentType) {
            case 108:
                textSecondContent2.setVisibility(View.VISIBLE);
                break;
            default:
                textSecondContent2.setVisibility(View.GONE);
                break;
        }
    }

    private void getIntentInfo() {
        String title = getIntent().getStringExtra("title");
        if (!StringUtils.isEmpty(title)) {
            title_tv.setText(title);
        }
        // With the default -1 no labels are set and mCurrentType stays 0.
        int type = getIntent().getIntExtra("type", -1);
        if (type >= 0) {
            setTextByType(type);
        }

        editBean = (CradDetailBean) getIntent().getSerializableExtra("obj");
        editChildPosition = getIntent().getIntExtra("childId", -1);
        editParentPosition = getIntent().getIntExtra("parentId", -1);

        if (editBean != null) {
            setData(editBean);
        }

    }

    /**
     * Fills the form from a stored bean, placing name, descript and otherInfo into different
     * fields per type code; this is the inverse of the mapping saveData writes. Null or empty
     * strings become empty text.
     */
    private void setData(CradDetailBean editBean) {
        String content_3 = editBean.getOtherInfo();
        String content_1 = editBean.getName();
        String date = editBean.getDate();

        String standard_date_start = "";
        String standard_date_end = "";
        String content_2 = editBean.getDescript();

        if (StringUtils.isEmpty(content_3)) {
            content_3 = "";
        }
        if (StringUtils.isEmpty(content_1)) {
            content_1 = "";
        }
        // The stored date is "start-end": "2015.03-2018.07" gives "2015.03" and "2018.07", and
        // "2015.03-至今" gives "至今" as the end. Without a dash both stay empty, and parts after the
        // second are ignored.
        if (!StringUtils.isEmpty(date) && date.contains("-")) {
            String[] temps = date.split("-");
            if (temps.length >= 2) {
                standard_date_start = temps[0];
                standard_date_end = temps[1];
            }
        }
        if (StringUtils.isEmpty(content_2)) {
            content_2 = "";
        }

        // Hidden first; only the work case below shows it again.
        textSecondContent2.setVisibility(View.GONE);

        // Switches on the bean's own type, not mCurrentType, so a bean whose type is not 108, 109
        // or 110 fills no field.
        switch (editBean.getType()) {
            case 108:
                //职位名称，公司名称，工作职责，时间段
                textFirstContent.setText(content_3);
                textSecondContent.setText(content_1);
                textSecondContent2.setVisibility(View.VISIBLE);
                textSecondContent2.setText(content_1);
                textThirdContent.setText(content_2);
                textForthStart.setText(standard_date_start);
                textForthEnd.setText(standard_date_end);
                break;
            case 109:
                //项目名称，项目角色，项目描述，时间段
                textFirstContent.setText(content_1);
                textSecondContent.setText(content_3);
                textThirdContent.setText(content_2);
                textForthStart.setText(standard_date_start);
                textForthEnd.setText(standard_date_end);
                break;

            case 110:
                //学校，专业，学历，时间段
                textFirstContent.setText(content_1);
                textSecondContent.setText(content_2);
                textThirdContent.setText(content_3);
                textForthStart.setText(standard_date_start);
                textForthEnd.setText(standard_date_end);
                break;

        }
    }


    /**
     * 启动页面指定标识type
     *
     * @param type
     */
    private void setTextByType(int type) {
        // Index and code orders differ: 0 maps to 109, 1 to 108 and 2 to 110.
        if (type == TYPE_WORK) {
            mCurrentType = 108;
        } else if (type == TYPE_PROGRAM) {
            mCurrentType = 109;
        } else if (type == TYPE_STUDY) {
            mCurrentType = 110;
        }
        textFirstTitle.setText(strings[type][0]);
        textSecondTitle.setText(strings[type][1]);
        textThirdTitle.setText(strings[type][2]);
        textForthTitle.setText(strings[type][3]);
        // The line mode is chosen from the title text, so these calls must follow the setText
        // calls above.
        setTextLines(textFirstTitle.getText().toString(), textFirstContent);
        setTextLines(textSecondTitle.getText().toString(), textSecondContent);
        setTextLines(textThirdTitle.getText().toString(), textThirdContent);
    }

    /**
     * Description and duty fields allow several lines; every other titled field is single-line. An
     * empty title leaves the mode as the layout set it.
     */
    private void setTextLines(String title, EditText editText) {
        if (!StringUtils.isEmpty(title)) {
            if (title.contains("项目描述") || title.contains("工作职责")) {
                editText.setSingleLine(false);
            } else {
                editText.setSingleLine(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                exit();
                break;
            case R.id.text_save:
                saveData();
                break;
            case R.id.text_second_content_2:
                Intent intent = new Intent();
                // The search screen gets the current type code and the edit positions. Its reply
                // comes back in onActivityResult under request code mCurrentType, and only code
                // 108 is handled there.
                cradDetailBean.setType(mCurrentType);
                intent.setClass(this, Search4CardActivity.class);
                intent.putExtra("obj", cradDetailBean);
                intent.putExtra("parentPosition", editParentPosition);
                intent.putExtra("childPosition", editChildPosition);
                startActivityForResult(intent, mCurrentType);
                break;
            case R.id.text_forth_content_start:
                // The soft keyboard is closed before the popup opens over the bottom of the
                // screen.
                CommonUtils.closeInputView(CardEditManageActivity.this, textForthStart);
                // Only the end picker gets the "至今" button.
                datePickerShow(textForthStart, false);
                break;
            case R.id.text_forth_content_end:
                CommonUtils.closeInputView(CardEditManageActivity.this, textForthEnd);
                datePickerShow(textForthEnd, true);
                break;
        }
    }
    /**
     * The activity finishes only from the dialog's confirm listener; both the back layout and the
     * back key come through here.
     */
    void exit(){
        exitDialog.showDialog("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                CardEditManageActivity.this.finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        // Other keys go to the parent handler; back is consumed so the dialog decides.
        return super.onKeyDown(keyCode, event);
    }

    private void saveData() {
        String content_1 = textFirstContent.getText().toString();
        String content_2 = textSecondContent.getText().toString();
        String content_3 = textThirdContent.getText().toString();
        String date_start = textForthStart.getText().toString();
        String date_end = textForthEnd.getText().toString();

        // All five fields must be non-empty; the end field may hold "至今" instead of a year.month.
        if (StringUtils.isEmpty(content_1) || StringUtils.isEmpty(content_2) ||
                StringUtils.isEmpty(content_3) || StringUtils.isEmpty(date_start) ||
                StringUtils.isEmpty(date_end)) {
            ToastUtil.show(CardEditManageActivity.this, "请完善信息！");
            return;
        }
        // "至今" 只在比较时换成当前年月，保存时保留原文
        String compare_end = date_end;
        if ("至今".equals(date_end)) {
            Calendar c = Calendar.getInstance();
            String yearNow = String.valueOf(c.get(Calendar.YEAR));
            String monthNow = String.valueOf(c.get(Calendar.MONTH) + 1);
            compare_end = yearNow + "." + monthNow;
        }
        // A failed range check shows a toast and keeps the screen open, so nothing is returned.
        if (!DateUtils.isValidRange(date_start, compare_end)) {
            ToastUtil.show(CardEditManageActivity.this, "终止日期小于起始日期，请检查！");
            return;
        }

        Intent intent = new Intent();
        // When editing, the passed bean is updated in place, so fields not set below, such as its
        // content, keep their values. For a new entry the working bean is used, which may already
        // carry content from the search screen.
        if (editBean != null) {
            cradDetailBean = editBean;
        }
        // title always takes the first field; name, descript and otherInfo follow the per-type
        // mapping that setData reads back, and the date is stored as "start-end".
        cradDetailBean.setType(mCurrentType);
        switch (mCurrentType) {
            case 108:
                //职位名称，公司名称，工作职责，时间段
                cradDetailBean.setTitle(content_1);
                cradDetailBean.setDate(date_start + "-" + date_end);
                cradDetailBean.setName(content_2);
                cradDetailBean.setDescript(content_3);
                cradDetailBean.setOtherInfo(content_1);
                break;

            case 109:
                //项目名称，项目角色，项目描述，时间段
                cradDetailBean.setTitle(content_1);
                cradDetailBean.setDate(date_start + "-" + date_end);
                cradDetailBean.setName(content_1);
                cradDetailBean.setDescript(content_3);
                cradDetailBean.setOtherInfo(content_2);
                break;
            case 110:
                //学校，专业，学历，时间段
                cradDetailBean.setTitle(content_1);
                cradDetailBean.setDate(date_start + "-" + date_end);
                cradDetailBean.setName(content_1);
                cradDetailBean.setDescript(content_2);
                cradDetailBean.setOtherInfo(content_3);
                break;

        }

        intent.putExtra("obj_4", cradDetailBean);
        // A new entry is returned without positions.
        if (editBean != null) {
            intent.putExtra("parentId", editParentPosition);
            intent.putExtra("childId", editChildPosition);
        }
        this.setResult(-10, intent);
        this.finish();
    }

    /**
     * @param type  0/1/2
     * @param title
     */
    private void intentByType(int type, String title) {
        Intent intent = new Intent();
        intent.putExtra("title", title);
        switch (type) {
            case TYPE_CONTENT:
                intent.setClass(CardEditManageActivity.this, EditCardActivity.class);
                break;
            case TYPE_DESCRIPT:
                intent.setClass(CardEditManageActivity.this, EditCardDiscriptActivity.class);
                break;
            case TYPE_DATE:
                intent.setClass(CardEditManageActivity.this, DateSelectActivity.class);
                break;
        }

        startActivityForResult(intent, mPosition);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cradDetailBean = null;
        editBean = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without returned data nothing is read.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 108://刷新当前页面
                cradDetailBean = (CradDetailBean) data.getSerializableExtra("obj");
                if (cradDetailBean != null) {
                    String content = cradDetailBean.getContent();
                    String name = cradDetailBean.getName();
                    if (StringUtils.isEmpty(content) || StringUtils.isEmpty(name)) {
                        cradDetailBean.setName("");
                        cradDetailBean.setContent("");
                    } else {
                        content = content.replaceAll("<span>", "");
                        name = name.replaceAll("<span>", "");
                        content = content.replaceAll("</span>", "");
                        name = name.replaceAll("</span>", "");
                        cradDetailBean.setName(name);
                        cradDetailBean.setContent(content);
                        textSecondContent.setText(name);
                        textSecondContent2.setText(name);
                    }

                }
                break;
        }
    }

    private void setContent(int position, String content) {
        switch (position) {
            case 0:
                textFirstContent.setText(content);
                break;
            case 1:
                textSecondContent.setText(content);
                break;
            case 2:
                textThirdContent.setText(content);
                break;
        }
    }

    /**
     * Builds a new screen-wide popup on every call, replacing popupWindow, and shows it at the
     * bottom over the tapped field. With flag true the "至今" button is shown and writes that text
     * directly. Select writes "year.month" with a two-digit month: month 3 gives "Y.03", month 11
     * gives "Y.11".
     */
    protected void datePickerShow(final TextView tx, boolean flag) {
        View view = LayoutInflater.from(this).inflate(R.layout.datepicker_layout, null);
        popupWindow = PopupHelper.createScreenWidthPopup(this, view,
                getResources().getDrawable(R.drawable.e_gray_kuang));
        MyDatePicker datePicker = (MyDatePicker) view.findViewById(R.id.datepicker_layout);
        TextView textSelect = (TextView) view.findViewById(R.id.text_select);
        TextView textToday = (TextView) view.findViewById(R.id.datepicker_date_and_weekday);
        if (flag) {
            textToday.setVisibility(View.VISIBLE);
            textToday.setText("至今");
        }
        datePicker.setOnChangeListener(new MyDatePicker.OnChangeListener() {
            @Override
            public void onChange(int year, int month, int day, int weekday) {
                // Year and month are kept only through this listener, so selecting before any
                // change writes the values from the last change, or leaves the field on first use.
                dateYear = year;
                dateMonth = month;
            }
        });
        textSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dateYear == 0) {
                    // 未选择日期，不修改
                } else if (dateMonth < 10) {
                    tx.setText(dateYear + "." + "0" + dateMonth);
                } else if (dateMonth >= 10) {
                    tx.setText(dateYear + "." + dateMonth);
                }
                popupWindow.dismiss();
            }
        });
        textToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tx.setText("至今");
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(tx, Gravity.BOTTOM, 0, 0);
    }

}
