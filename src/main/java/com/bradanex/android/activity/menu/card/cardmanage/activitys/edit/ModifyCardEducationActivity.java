/*
 * Edits one education entry inside the card bean passed in the "obj" extra, chosen by the
 * "position" extra, where -1 means a new entry. onCreate reads the extras, binds the views, wires
 * the clicks and then copies the entry into the form, in that order. Dates come from a popup
 * picker that writes "year.month" text, and the degree comes from a label picker fed by
 * CommonLabelManager's cache. On save, submitData writes the form back into the same bean,
 * appending an entry when needed, and returns the whole bean with result code 308.
 */
package com.bradanex.android.activity.menu.card.cardmanage.activitys.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bradanex.android.R;
import com.bradanex.android.activity.menu.card.cardmanage.data.CardEditor;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.CommonLabelBean;
import com.bradanex.android.bean.card.BaseCardBean;
import com.bradanex.android.bean.card.EducationBean;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.manager.CommonLabelManager;
import com.bradanex.android.view.MyDatePicker;
import com.bradanex.android.view.PopupHelper;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 教育经历编辑
 */
public class ModifyCardEducationActivity extends BaseActivity {

	// 开始时间，结束时间 -- 日期选择器
	private TextView text_start_date, text_end_date;

	/**
	 * Replaced each time a date picker opens; the select handler dismisses whichever popup is
	 * current.
	 */
	private PopupWindow popupWindow;

	private EditText edit_school_name, edit_major_name;

	private TextView edit_record;

	private LinearLayout layout_descript;

	private EditText edit_description;

	/**
	 * The whole card is carried in and returned, not just the one education entry.
	 */
	private BaseCardBean mainBaseCardBean;

	/**
	 * Index into the education list; -1 marks a new entry that does not exist yet.
	 */
	private int mPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_personal_education);
		initObj();
		initView();
		initListener();
		initValues();
	}

	private void initObj() {
		Intent intent = getIntent();
		// Must run before initValues, which reads both fields set here.
		mainBaseCardBean = (BaseCardBean) intent.getSerializableExtra("obj");
		mPosition = intent.getIntExtra("position", -1);
	}

	private void initView() {
		// back_layout, title_tv, save_layout and save_tv are not declared in this class, so they
		// come from BaseActivity.
		back_layout = (RelativeLayout) this.findViewById(R.id.back_layout);
		title_tv = (TextView) this.findViewById(R.id.title_tv);
		title_tv.setText("教育经历");
		save_layout = (RelativeLayout) this.findViewById(R.id.layout_right);
		save_layout = (RelativeLayout) this.findViewById(R.id.layout_right);
		save_tv = (TextView) this.findViewById(R.id.save_tv);
		save_tv.setText("保存");
		text_start_date = (TextView) findViewById(R.id.text_start_date);
		text_end_date = (TextView) findViewById(R.id.text_end_date);

		edit_school_name = (EditText) findViewById(R.id.edit_school_name);
		edit_major_name = (EditText) findViewById(R.id.edit_major_name);

		edit_record = (TextView) findViewById(R.id.edit_record);

		layout_descript = (LinearLayout) findViewById(R.id.layout_descript);
		edit_description = (EditText) findViewById(R.id.edit_description);

		// The description block is hidden, and nothing in this class reads or writes
		// edit_description.
		layout_descript.setVisibility(View.GONE);

	}

	private void initListener() {
		// These views report to onClick because the activity is their listener.
		back_layout.setOnClickListener(this);
		save_layout.setOnClickListener(this);

		text_start_date.setOnClickListener(this);
		text_end_date.setOnClickListener(this);
		edit_record.setOnClickListener(this);
	}

	private void initValues() {
		// A new entry (position -1) or a missing bean leaves the form with its layout defaults.
		if (mainBaseCardBean != null
				&& mainBaseCardBean.getEducationList() != null
				&& mPosition >= 0) {
			EducationBean educationBean = mainBaseCardBean.getEducationList()
					.get(mPosition);
			String startDate = educationBean.getStart_time();
			String endDate = educationBean.getEnd_time();
			// Empty stored values are skipped, so the layout's default text shows instead.
			if (!StringUtils.isEmpty(startDate))
				text_start_date.setText(startDate);
			if (!StringUtils.isEmpty(endDate))
				text_end_date.setText(endDate);
			String schoolName = educationBean.getUniversity_name();
			String majorName = educationBean.getMajor();
			String degree = educationBean.getEduction_degree();
			if (!StringUtils.isEmpty(schoolName))
				edit_school_name.setText(schoolName);
			if (!StringUtils.isEmpty(majorName))
				edit_major_name.setText(majorName);
			if (!StringUtils.isEmpty(degree))
				edit_record.setText(degree);
		}
	}

	private void submitData() {
		// If the bean or its list is null, nothing is written, but the result is still sent below
		// with that same value.
		if (mainBaseCardBean != null
				&& mainBaseCardBean.getEducationList() != null) {
			// Appends a blank entry and points mPosition at it; with two entries already present,
			// the new one lands at index 2.
			if (mPosition < 0) {
				EducationBean educationBean = new EducationBean();
				mainBaseCardBean.getEducationList().add(educationBean);
				mPosition = mainBaseCardBean.getEducationList().size() - 1;
			}
			EducationBean educationBean = mainBaseCardBean.getEducationList()
					.get(mPosition);
			String startDate = text_start_date.getText().toString();
			String endDate = text_end_date.getText().toString();
			// Empty fields are not written, so clearing a field on screen keeps the old value in
			// the bean.
			if (!StringUtils.isEmpty(startDate))
				educationBean.setStart_time(startDate);
			if (!StringUtils.isEmpty(endDate))
				educationBean.setEnd_time(endDate);
			String schoolName = edit_school_name.getText().toString();
			String majorName = edit_major_name.getText().toString();
			String degree = edit_record.getText().toString();
			if (!StringUtils.isEmpty(schoolName))
				educationBean.setUniversity_name(schoolName);
			if (!StringUtils.isEmpty(majorName))
				educationBean.setMajor(majorName);
			if (!StringUtils.isEmpty(degree))
				educationBean.setEduction_degree(degree);
		}
		Intent intent = new Intent();
		intent.putExtra("obj", mainBaseCardBean);
		// The caller must match 308 to pick up the edited bean from "obj".
		setResult(308, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		// Save and back are the only ways out here; back finishes without a result, so edits are
		// dropped.
		switch (v.getId()) {
		case R.id.text_start_date:
			datePickerShow(text_start_date);
			break;
		case R.id.text_end_date:
			datePickerShow(text_end_date);
			break;
		case R.id.back_layout:
			this.finish();
			break;
		case R.id.layout_right:
			submitData();
			break;
		case R.id.edit_record:
			selectHighestDegree(edit_record);
			break;
		default:
			break;
		}
	}

	/**
	 * Shared by both date pickers and kept between openings, so pressing select without moving a
	 * picker reuses the last year and month picked.
	 */
	private int dateYear, dateMonth;

	// 时间选择器
	protected void datePickerShow(final TextView target) {
		// The keyboard is closed first so it does not cover the popup.
		CommonUtils.closeInputView(this, target);
		View view = LayoutInflater.from(this).inflate(
				R.layout.datepicker_layout, null);
		popupWindow = PopupHelper.createScreenWidthPopup(this, view,
				getResources().getDrawable(R.drawable.e_gray_kuang));
		MyDatePicker datepickerLayout = (MyDatePicker) view
				.findViewById(R.id.datepicker_layout);
		TextView text_select = (TextView) view.findViewById(R.id.text_select);

		// Only year and month are kept; day and hour are ignored.
		datepickerLayout.setOnChangeListener(new MyDatePicker.OnChangeListener() {
			@Override
			public void onChange(int year, int month, int day, int hour) {
				dateYear = year;
				dateMonth = month;
			}
		});

		// 选取时间后的到时间内容
		text_select.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dateYear == 0) {
					// 未选择日期，不修改
				} else if (dateMonth < 10) {
					// Pads one-digit months to two digits: year 2015 with month 3 gives "2015.03",
					// month 11 gives "2015.11".
					target.setText(dateYear + ".0" + dateMonth);
				} else if (dateMonth >= 10) {
					target.setText(dateYear + "." + dateMonth);
				}
				// Dismissed in every branch, including when no date was picked.
				popupWindow.dismiss();
			}
		});

		// Anchored to the tapped field's window at the bottom of the screen.
		popupWindow.showAtLocation(target, Gravity.BOTTOM, 0, 0);
	}

	// 选择最高学历
	private void selectHighestDegree(final TextView target) {
		CommonUtils.closeInputView(this, target);
		// Registers this activity with the shared CardEditor before its picker is used.
		CardEditor.getInstance().setActivity(this);
		// Copying into a new list means the removal below does not change the cached collection
		// itself.
		ArrayList<CommonLabelBean> list = new ArrayList<CommonLabelBean>();
		// Degree labels are cached under key 4; if that entry is missing, no picker is shown.
		Collection<CommonLabelBean> selectList = (Collection<CommonLabelBean>) CommonLabelManager
				.getInstance(this).getCacheHashMap().get(Integer.valueOf(4));
		if (selectList != null) {
			list.addAll(selectList);
		}
		if (!list.isEmpty()) {
			// 去掉学历背景的"不限"标签
			CommonLabelBean labelBean = list.get(0);
			// Only the first label is checked; a matching label anywhere else in the list stays.
			if (labelBean.getIdfather()  == 1072
					&& labelBean.getLabelName().equals("不限")) {
				list.remove(labelBean);
			}
			// The picker opens only when at least one label remains after the removal.
			CardEditor.getInstance().showLabelPicker(true, list, "最高学历", 0,
					new OptionsPickerView.OnOptionsSelectListener() {
						@Override
						public void onOptionsSelect(int options1, int option2,
								int options3) {
							StringBuffer sb = new StringBuffer();
							// The chosen name is read from CardEditor's label names at index
							// options1, not from the local list.
							sb.append(CardEditor.getInstance().getLabelNames()
									.get(options1));
							target.setText(sb.toString());
						}
					});
		}
	}
}
