/*
 * Edits one project-experience entry inside the card bean passed in the "obj" extra, chosen by the
 * "position" extra, where -1 means a new entry. onCreate reads the extras, binds the views, wires
 * the clicks and fills the form, in that order. The start and end dates are picked in a popup that
 * writes "year.month" text into the tapped field. On save, submitData writes the form back into
 * the same bean, appending an entry when needed, and returns the whole bean with result code 309.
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
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.card.BaseCardBean;
import com.bradanex.android.bean.card.ProjectExperienceBean;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.view.MyDatePicker;
import com.bradanex.android.view.PopupHelper;

/**
 * 项目经历编辑
 */
public class ModifyCardPEActivity extends BaseActivity {

	// 开始时间，结束时间 -- 日期选择器
	private TextView text_start_date, text_end_date;

	/**
	 * Replaced on every picker opening; the select handler dismisses the current one.
	 */
	private PopupWindow popupWindow;

	private EditText edit_program_name, edit_program_role, edit_description;

	private BaseCardBean mainBaseCardBean;

	/**
	 * Index into the project list; -1 means the entry is created on save.
	 */
	private int mPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_card_program);
		initObj();
		initView();
		initListener();
		initValues();
	}

	private void initObj() {
		Intent intent = getIntent();
		mainBaseCardBean = (BaseCardBean) intent.getSerializableExtra("obj");
		// Defaults to -1 when the extra is absent, which routes initValues and submitData to the
		// new-entry path.
		mPosition = intent.getIntExtra("position", -1);
	}

	private void initView() {
		// back_layout, title_tv, save_layout and save_tv are inherited from BaseActivity.
		back_layout = (RelativeLayout) this.findViewById(R.id.back_layout);
		title_tv = (TextView) this.findViewById(R.id.title_tv);
		title_tv.setText("项目经历");
		save_layout = (RelativeLayout) this.findViewById(R.id.layout_right);
		save_layout = (RelativeLayout) this.findViewById(R.id.layout_right);
		save_tv = (TextView) this.findViewById(R.id.save_tv);
		save_tv.setText("保存");
		text_start_date = (TextView) findViewById(R.id.text_start_date);
		text_end_date = (TextView) findViewById(R.id.text_end_date);

		edit_program_name = (EditText) findViewById(R.id.edit_program_name);
		edit_program_role = (EditText) findViewById(R.id.edit_program_role);

		edit_description = (EditText) findViewById(R.id.edit_description);

	}

	private void initListener() {
		// Clicks on these four views are handled in onClick through this activity.
		back_layout.setOnClickListener(this);
		save_layout.setOnClickListener(this);

		text_start_date.setOnClickListener(this);
		text_end_date.setOnClickListener(this);
	}

	private void initValues() {
		// Skipped entirely for a new entry or a missing bean, so the form keeps its layout
		// defaults.
		if (mainBaseCardBean != null
				&& mainBaseCardBean.getProjectExperienceList() != null
				&& mPosition >= 0) {
			ProjectExperienceBean bean = mainBaseCardBean
					.getProjectExperienceList().get(mPosition);
			String startDate = bean.getStart_time();
			String endDate = bean.getEnd_time();
			// Only non-empty stored values replace the layout's text.
			if (!StringUtils.isEmpty(startDate))
				text_start_date.setText(startDate);
			if (!StringUtils.isEmpty(endDate))
				text_end_date.setText(endDate);
			String programName = bean.getProject_name();
			String programRole = bean.getProject_role();
			String programDescription = bean.getProject_descreption();
			if (!StringUtils.isEmpty(programName))
				edit_program_name.setText(programName);
			if (!StringUtils.isEmpty(programRole))
				edit_program_role.setText(programRole);
			if (!StringUtils.isEmpty(programDescription))
				edit_description.setText(programDescription);
		}
	}

	private void submitData() {
		// A null bean or list skips the update, yet the result below is still sent.
		if (mainBaseCardBean != null
				&& mainBaseCardBean.getProjectExperienceList() != null) {
			// With three projects already listed, the new one is added at index 3 and mPosition
			// becomes 3.
			if (mPosition < 0) {
				ProjectExperienceBean bean = new ProjectExperienceBean();
				mainBaseCardBean.getProjectExperienceList().add(bean);
				mPosition = mainBaseCardBean.getProjectExperienceList().size() - 1;
			}
			ProjectExperienceBean bean = mainBaseCardBean
					.getProjectExperienceList().get(mPosition);
			String startDate = text_start_date.getText().toString();
			String endDate = text_end_date.getText().toString();
			// Empty inputs are skipped, so a field cleared on screen keeps its earlier value in
			// the bean.
			if (!StringUtils.isEmpty(startDate))
				bean.setStart_time(startDate);
			if (!StringUtils.isEmpty(endDate))
				bean.setEnd_time(endDate);
			String programName = edit_program_name.getText().toString();
			String programRole = edit_program_role.getText().toString();
			String description = edit_description.getText().toString();
			if (!StringUtils.isEmpty(programName))
				bean.setProject_name(programName);
			if (!StringUtils.isEmpty(programRole))
				bean.setProject_role(programRole);
			if (!StringUtils.isEmpty(description))
				bean.setProject_descreption(description);
		}
		Intent intent = new Intent();
		intent.putExtra("obj", mainBaseCardBean);
		// The caller must check for 309 to read the edited bean back from "obj".
		setResult(309, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_start_date:
			datePickerShow(text_start_date);
			break;
		case R.id.text_end_date:
			datePickerShow(text_end_date);
			break;
		case R.id.back_layout:
			// Back finishes without a result, so the caller gets RESULT_CANCELED and no edits.
			this.finish();
			break;
		case R.id.layout_right:
			submitData();
			break;
		default:
			break;
		}
	}

	/**
	 * Shared by the start and end pickers and kept across openings, so the last values picked
	 * carry over if the picker is not moved.
	 */
	private int dateYear, dateMonth;

	// 时间选择器
	protected void datePickerShow(final TextView target) {
		// The soft keyboard is closed before the popup appears.
		CommonUtils.closeInputView(this, target);
		View view = LayoutInflater.from(this).inflate(
				R.layout.datepicker_layout, null);
		popupWindow = PopupHelper.createScreenWidthPopup(this, view,
				getResources().getDrawable(R.drawable.e_gray_kuang));
		MyDatePicker datepickerLayout = (MyDatePicker) view
				.findViewById(R.id.datepicker_layout);
		TextView text_select = (TextView) view.findViewById(R.id.text_select);

		// Day and hour from the picker are discarded.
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
					// A month below 10 gets a leading zero: 2018 and 7 give "2018.07", while 2018
					// and 12 give "2018.12".
					target.setText(dateYear + ".0" + dateMonth);
				} else if (dateMonth >= 10) {
					target.setText(dateYear + "." + dateMonth);
				}
				// The popup closes whether or not a date was applied.
				popupWindow.dismiss();
			}
		});

		// Shown at the bottom of the screen, in the window that holds the tapped field.
		popupWindow.showAtLocation(target, Gravity.BOTTOM, 0, 0);
	}

}
