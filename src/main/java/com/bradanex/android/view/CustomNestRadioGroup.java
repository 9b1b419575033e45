/*
 * Keeps one RadioButton checked among all buttons in its subtree, however deeply nested. addView
 * walks each added child with hookButtons to attach the shared child listener. When a user checks
 * a button, that listener unchecks the old id and calls setCheckedId to notify.
 * mProtectFromCheckedChange is raised around every programmatic setChecked so the listener ignores
 * changes the group makes itself.
 */
package com.bradanex.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose RadioButtons may sit inside nested layouts: checking one unchecks the one
 * checked before, and the listener gets the group and the id now checked.
 */
public class CustomNestRadioGroup extends LinearLayout {
	private int mCheckedId = -1;
	private boolean mProtectFromCheckedChange = false;
	private OnCheckedChangeListener mOnCheckedChangeListener;
	/**
	 * Unchecks are ignored, so only the newly checked button drives the update.
	 */
	private final CompoundButton.OnCheckedChangeListener mChildOnCheckedChangeListener =
			new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (mProtectFromCheckedChange || !isChecked) {
						return;
					}
					mProtectFromCheckedChange = true;
					if (mCheckedId != -1 && mCheckedId != buttonView.getId()) {
						setCheckedStateForView(mCheckedId, false);
					}
					mProtectFromCheckedChange = false;
					setCheckedId(buttonView.getId());
				}
			};

	public interface OnCheckedChangeListener {
		void onCheckedChanged(CustomNestRadioGroup group, int checkedId);
	}

	public CustomNestRadioGroup(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public CustomNestRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * ViewGroup's other addView overloads end up here, so children added any way get hooked.
	 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		hookButtons(child);
	}

	/**
	 * A button that is already checked when added takes over silently: the earlier button is
	 * unchecked and mCheckedId is set without calling the listener.
	 */
	private void hookButtons(View child) {
		if (child instanceof RadioButton) {
			RadioButton button = (RadioButton) child;
			button.setOnCheckedChangeListener(mChildOnCheckedChangeListener);
			if (button.isChecked()) {
				mProtectFromCheckedChange = true;
				if (mCheckedId != -1 && mCheckedId != button.getId()) {
					setCheckedStateForView(mCheckedId, false);
				}
				mProtectFromCheckedChange = false;
				mCheckedId = button.getId();
			}
		} else if (child instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) child;
			for (int i = 0; i < group.getChildCount(); i++) {
				hookButtons(group.getChildAt(i));
			}
		}
	}

	/**
	 * -1 means none: check(-1) clears the current button and reports -1, while checking the id
	 * that is already checked returns without a report.
	 */
	public void check(int id) {
		if (id != -1 && id == mCheckedId) {
			return;
		}
		if (mCheckedId != -1) {
			setCheckedStateForView(mCheckedId, false);
		}
		if (id != -1) {
			setCheckedStateForView(id, true);
		}
		setCheckedId(id);
	}

	public int getCheckedRadioButtonId() {
		return mCheckedId;
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		mOnCheckedChangeListener = listener;
	}

	private void setCheckedId(int id) {
		mCheckedId = id;
		if (mOnCheckedChangeListener != null) {
			mOnCheckedChangeListener.onCheckedChanged(this, mCheckedId);
		}
	}

	private void setCheckedStateForView(int viewId, boolean checked) {
		// findViewById searches the whole subtree, which is what lets nested buttons be found by
		// id.
		View checkedView = findViewById(viewId);
		if (checkedView instanceof RadioButton) {
			mProtectFromCheckedChange = true;
			((RadioButton) checkedView).setChecked(checked);
			mProtectFromCheckedChange = false;
		}
	}
}
