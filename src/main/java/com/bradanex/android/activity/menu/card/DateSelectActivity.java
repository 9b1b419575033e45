/*
 * Lets the user pick a start and an end year.month and returns them as one string. The
 * "start_date" and "end_date" extras pre-fill the two fields, and tapping a field or its title
 * opens a bottom popup picker that writes "year.month" into that field. Save requires both fields
 * and an ordered range from DateUtils.isValidRange, then finishes with result code 10 and
 * "start-end" under "content".
 */
package com.bradanex.android.activity.menu.card;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.common.util.DateUtils;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.view.MyDatePicker;
import com.bradanex.android.view.PopupHelper;

public class DateSelectActivity extends BaseActivity {
    private TextView textFirstTitle;
    private TextView textStartDate;//起始日期
    private TextView textSecondTitle;
    private TextView textEndDate;//末尾日期
    private TextView title_tv = null;
    private TextView save_tv = null;

    private PopupWindow popupWindow;
    /**
     * Shared by both pickers and never reset, so Select without scrolling reuses the last value
     * chosen, and leaves the field unchanged while dateYear is still 0.
     */
    private int dateYear;
    private int dateMonth;

    /*
       * (non-Javadoc)
       *
       * @see
       * com.bradanex.android.base.BaseActivity#onCreate(android.os.Bundle)
       */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_select);
        initView();
        getIntentData();
    }

    private void initView() {
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("日期");
        save_tv = (TextView) findViewById(R.id.save_tv);
        save_tv.setText("保存");
        save_tv.setOnClickListener(this);
        textFirstTitle = (TextView) findViewById(R.id.text_first_title);
        textStartDate = (TextView) findViewById(R.id.text_start_date);
        textSecondTitle = (TextView) findViewById(R.id.text_second_title);
        textEndDate = (TextView) findViewById(R.id.text_end_date);

        setOnclick();
    }

    /**
     * Only non-empty extras are shown; otherwise the layout's own text stays.
     */
    private void getIntentData() {
        String start = getIntent().getStringExtra("start_date");
        String end = getIntent().getStringExtra("end_date");
        if (!StringUtils.isEmpty(start)) {
            textStartDate.setText(start);
        }
        if (!StringUtils.isEmpty(end)) {
            textEndDate.setText(end);
        }

    }

    private void setOnclick() {
        textFirstTitle.setOnClickListener(this);
        textStartDate.setOnClickListener(this);
        textSecondTitle.setOnClickListener(this);
        textEndDate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A field and its title open the same picker, which writes into that field.
        switch (v.getId()) {
            case R.id.text_start_date:
            case R.id.text_first_title:
                datePickerShow(textStartDate);
                break;
            case R.id.text_end_date:
            case R.id.text_second_title:
                datePickerShow(textEndDate);
                break;
            case R.id.back_layout:
                this.finish();
                break;
            case R.id.save_tv:
                String startDate = textStartDate.getText().toString();
                String endDate = textEndDate.getText().toString();

                // Checks run in order, first both filled, then the range ordered; either failure
                // shows a toast and keeps the screen open.
                if (StringUtils.isEmpty(startDate) || StringUtils.isEmpty(endDate)) {
                    ToastUtil.show(this, "请填写日期！");
                    return;
                }
                if (!DateUtils.isValidRange(startDate, endDate)) {
                    ToastUtil.show(this, "终止日期小于起始日期，请检查！");
                    return;
                }
                // For example "2016.09" and "2019.06" are joined as "2016.09-2019.06".
                setResultData(startDate + "-" + endDate);
                break;
        }
    }

    private void setResultData(String date) {
        Intent intent = new Intent();

        intent.putExtra("content", date);
        this.setResult(10, intent);
        this.finish();
    }


    /**
     * A new popup replaces popupWindow on every call. Select writes year and month with a
     * zero-padded month, e.g. month 7 gives "Y.07", and leaves the field alone while dateYear is
     * 0.
     */
    protected void datePickerShow(final TextView tx) {
        View view = LayoutInflater.from(this).inflate(R.layout.datepicker_layout, null);
        popupWindow = PopupHelper.createScreenWidthPopup(this, view,
                getResources().getDrawable(R.drawable.e_gray_kuang));
        MyDatePicker datePicker = (MyDatePicker) view.findViewById(R.id.datepicker_layout);
        TextView textSelect = (TextView) view.findViewById(R.id.text_select);
        datePicker.setOnChangeListener(new MyDatePicker.OnChangeListener() {
            @Override
            public void onChange(int year, int month, int day, int weekday) {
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
        popupWindow.showAtLocation(tx, Gravity.BOTTOM, 0, 0);
    }

}
