/*
 * Year-and-month picker built from two side-by-side wheels whose selection is held in a Calendar
 * that starts at the current date. Wheel indexes map to year 1900+index and to the zero-based
 * Calendar month. Changes go through setKeepingDay, are reported to OnChangeListener with a
 * one-based month, and the month wheel is then re-synced from the Calendar. onMeasure pushes the
 * Calendar back onto the wheels, which is how they first show the current date.
 */
package com.bradanex.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.bradanex.android.adapter.wheel.NumericWheelAdapter;
import com.bradanex.android.view.wheel.OnWheelChangedListener;
import com.bradanex.android.view.wheel.WheelView;

import java.util.Calendar;

public class MyDatePicker extends LinearLayout {
    private Context mContext;
    private WheelView years;
    private WheelView months;
    private Calendar calendar = Calendar.getInstance();
    private OnChangeListener onChangeListener;

    public MyDatePicker(Context context) {
        super(context);
        init(context);
    }

    public MyDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;

        years = new WheelView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        // Equal weights split the horizontal LinearLayout width evenly between the two wheels.
        params.weight = 1;
        years.setLayoutParams(params);

        months = new WheelView(mContext);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.weight = 1;
        months.setLayoutParams(params2);

        // Year wheel index 0 is 1900, so index 124 stands for 2024.
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(this.mContext, 1900, 9999);
        years.setViewAdapter(numericWheelAdapter1);
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(this.mContext, 1, 12, "%02d");
        months.setViewAdapter(numericWheelAdapter2);
        // Cyclic lets December wrap round to January, while the year wheel keeps fixed ends.
        months.setCyclic(true);

        // 根据 Calendar 类得到某年某月的总天数。
        calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        years.addChangingListener(onYearsChangedListener);
        months.addChangingListener(onMonthsChangedListener);

        addView(years);
        addView(months);
    }

    private OnWheelChangedListener onYearsChangedListener = new OnWheelChangedListener() {

        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            setKeepingDay(Calendar.YEAR, newValue + 1900);
            if (onChangeListener != null) {
                onChangeListener
                        .onChange(getYear(), getMonth(), getDay(), getDayOfWeek());
            }
            setMonth(getMonth());
            setDay(getDay());
        }
    };

    private OnWheelChangedListener onMonthsChangedListener = new OnWheelChangedListener() {

        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // The month wheel index already equals Calendar.MONTH, which is zero-based, so index 0
            // is January.
            setKeepingDay(Calendar.MONTH, newValue + 1 - 1);
            if (onChangeListener != null) {
                onChangeListener
                        .onChange(getYear(), getMonth(), getDay(), getDayOfWeek());
            }
            setMonth(getMonth());
            setDay(getDay());
        }
    };

    private OnWheelChangedListener onDaysChangedListener = new OnWheelChangedListener() {

        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // Converts the zero-based wheel index to a day of month, with index 0 being day 1.
            calendar.set(Calendar.DAY_OF_MONTH, newValue + 1);
            if (onChangeListener != null) {
                onChangeListener
                        .onChange(getYear(), getMonth(), getDay(), getDayOfWeek());
            }
        }
    };

    /**
     * Sets the year or month, keeping the day inside the new month (29 February 2024 -> 2025 gives
     * 28 February).
     */
    private void setKeepingDay(int field, int value) {
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Moving to day 1 first stops the month from rolling over. On 31 January, setting February
        // directly would leave 31 February, which the default lenient Calendar pushes into March.
        // Going through day 1 and then min(31, 28) yields 28 February.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(field, value);
        calendar.set(Calendar.DAY_OF_MONTH,
                Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    public void setYear(int year) {
        // Converts a calendar year to a wheel index, e.g. 2024 becomes item 124.
        years.setCurrentItem(year - 1900);
    }

    public int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    public void setMonth(int month) {
        // Takes a one-based month, so 1 selects item 0.
        months.setCurrentItem(month - 1);
    }

    public int getMonth() {
        // Adds one so callers get months 1 to 12.
        return calendar.get(Calendar.MONTH) + 1;
    }

    public void setDay(int day) {
    }

    public int getDay() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public int getDayOfWeek() {
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Maps Calendar.DAY_OF_WEEK values, 1 for Sunday through 7 for Saturday, to one-character
     * Chinese weekday names; any other value returns null.
     */
    public static String getDayOfWeekCN(int dayOfWeek) {
        String strDayOfWeek = null;
        switch (dayOfWeek) {
            case 1:
                strDayOfWeek = "日";
                break;
            case 2:
                strDayOfWeek = "一";
                break;
            case 3:
                strDayOfWeek = "二";
                break;
            case 4:
                strDayOfWeek = "三";
                break;
            case 5:
                strDayOfWeek = "四";
                break;
            case 6:
                strDayOfWeek = "五";
                break;
            case 7:
                strDayOfWeek = "六";
                break;
        }
        return strDayOfWeek;
    }

    public interface OnChangeListener {
        void onChange(int year, int month, int day, int dayOfWeek);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Re-applying the Calendar on every measure keeps the wheels in step with it, including on
        // the first layout.
        setYear(getYear());
        setMonth(getMonth());
        setDay(getDay());
    }

}
