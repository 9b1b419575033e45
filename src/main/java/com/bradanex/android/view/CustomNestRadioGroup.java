package com.bradanex.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * A radio group whose RadioButtons may sit at any depth inside it (a RadioGroup only handles
 * direct children): checking one unchecks the others and reports its id to the listener.
 */
public class CustomNestRadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CustomNestRadioGroup group, int checkedId);
    }

    private OnCheckedChangeListener onCheckedChangeListener;
    private int checkedId = View.NO_ID;
    private boolean updating = false;

    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (updating || !isChecked) {
                return;
            }
            setChecked(buttonView.getId());
        }
    };

    public CustomNestRadioGroup(Context context) {
        super(context);
    }

    public CustomNestRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (RadioButton button : radioButtons(this, new ArrayList<RadioButton>())) {
            button.setOnCheckedChangeListener(childListener);
            if (button.isChecked()) {
                checkedId = button.getId();
            }
        }
    }

    private static List<RadioButton> radioButtons(ViewGroup group, List<RadioButton> out) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                out.add((RadioButton) child);
            } else if (child instanceof ViewGroup) {
                radioButtons((ViewGroup) child, out);
            }
        }
        return out;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    /** Checks the RadioButton with the id, unchecking the others. */
    public void check(int id) {
        setChecked(id);
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    private void setChecked(int id) {
        updating = true;
        for (RadioButton button : radioButtons(this, new ArrayList<RadioButton>())) {
            button.setOnCheckedChangeListener(childListener);
            button.setChecked(button.getId() == id);
        }
        updating = false;
        if (checkedId != id) {
            checkedId = id;
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.onCheckedChanged(this, id);
            }
        }
    }
}
