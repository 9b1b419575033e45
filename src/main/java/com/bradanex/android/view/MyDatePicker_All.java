/*
 * Holds the selected date in one Calendar and maps it to three wheels by index. The year index is
 * the year minus 1900, the month index is Calendar's zero-based month, and the day index is the
 * day minus 1. Each wheel change goes through setField, which updates the Calendar, rebuilds the
 * day wheel when the year or month changed, and reports the new date. The wheels start at today's
 * date.
 */
package com.bradanex.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bradanex.android.adapter.wheel.NumericWheelAdapter;
import com.bradanex.android.view.wheel.OnWheelChangedListener;
import com.bradanex.android.view.wheel.WheelView;

import java.util.Calendar;

/**
 * A full date picker: year, month and day wheels (MyDatePicker has year and month only). The day
 * wheel follows the number of days of the chosen month. Each change is reported as year, month
 * (1 to 12), day and day of week.
 */
public class MyDatePicker_All extends LinearLayout {
    private static final int MIN_YEAR = 1900;

    private WheelView years;
    private WheelView months;
    private WheelView days;
    private final Calendar calendar = Calendar.getInstance();
    private OnChangeListener onChangeListener;

    public interface OnChangeListener {
        void onChange(int year, int month, int day, int dayOfWeek);
    }

    public MyDatePicker_All(Context context) {
        super(context);
        init(context);
    }

    public MyDatePicker_All(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        years = createWheel(context);
        months = createWheel(context);
        days = createWheel(context);
        // The year wheel index is year minus MIN_YEAR, which is how both setCurrentItem and the
        // listener convert.
        years.setViewAdapter(new NumericWheelAdapter(context, MIN_YEAR, 9999));
        months.setViewAdapter(new NumericWheelAdapter(context, 1, 12, "%02d"));
        months.setCyclic(true);
        // The day wheel needs an adapter before setCurrentItem is called on it; updateDays sizes
        // that adapter to the current month.
        updateDays();
        days.setCyclic(true);
        years.setCurrentItem(calendar.get(Calendar.YEAR) - MIN_YEAR);
        months.setCurrentItem(calendar.get(Calendar.MONTH));
        days.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        // Listeners are attached only after the initial positions are set, so placing the wheels
        // on today's date fires no change report.
        years.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                setField(Calendar.YEAR, newValue + MIN_YEAR);
            }
        });
        months.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The wheel index and Calendar.MONTH are both zero-based, so no offset is needed;
                // getMonth adds 1 for callers.
                setField(Calendar.MONTH, newValue);
            }
        });
        days.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                setField(Calendar.DAY_OF_MONTH, newValue + 1);
            }
        });
        addView(years);
        addView(months);
        addView(days);
    }

    private WheelView createWheel(Context context) {
        WheelView wheel = new WheelView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        wheel.setLayoutParams(params);
        wheel.setVisibleItems(5);
        return wheel;
    }

    private void setField(int field, int value) {
        if (field != Calendar.DAY_OF_MONTH) {
            // Keeps the day inside the new month (31 January -> February gives its last day).
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // Moving to day 1 first stops a lenient Calendar from rolling over into the following
            // month when the new month is shorter than the old day. The old day is then capped by
            // the new month's length, so 31 becomes 28 or 29.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(field, value);
            calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
            // The day wheel is rebuilt with the new month's length and moved to the kept day, so
            // its index matches the Calendar again.
            updateDays();
            days.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        } else {
            calendar.set(field, value);
        }
        if (onChangeListener != null) {
            // Reports after every field change; dayOfWeek is Calendar's DAY_OF_WEEK value, from 1
            // for Sunday through 7 for Saturday.
            onChangeListener.onChange(getYear(), getMonth(), getDay(), getDayOfWeek());
        }
    }

    private void updateDays() {
        days.setViewAdapter(new NumericWheelAdapter(getContext(), 1,
                calendar.getActualMaximum(Calendar.DAY_OF_MONTH), "%02d"));
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    public int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    public int getMonth() {
        return calendar.get(Calendar.MONTH) + 1;
    }

    public int getDay() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public int getDayOfWeek() {
        return calendar.get(Calendar.DAY_OF_WEEK);
    }
}
