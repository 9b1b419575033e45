/*
 * Edits one education record: the first entry of the education list inside the PersonalInfo passed
 * in the "obj" intent extra. onCreate reads the extra, finds the views, routes their clicks to
 * onClick and fills the fields from entry 0. Dates come from a year-month popup, and the highest
 * degree comes from a label picker that writes its name and id into entry 0 at once. Saving copies
 * the non-empty text fields into entry 0, creating that entry if the list is empty, and returns
 * the object under "obj" with result code 308; the back button finishes with no result.
 */
package com.bradanex.android.activity.menu.user_info;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bradanex.android.R;
import com.bradanex.android.activity.menu.card.cardmanage.data.CardEditor;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.CommonLabelBean;
import com.bradanex.android.bean.PersonalInfo;
import com.bradanex.android.bean.userinfo.PersonInfoItem;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.manager.CommonLabelManager;
import com.bradanex.android.view.MyDatePicker;
import com.bradanex.android.view.PopupHelper;

import java.util.ArrayList;

/**
 * 修改教育经历
 * 
 */
public class ModifyPersonalEducationActivity extends BaseActivity {
	private TextView text_start_date, text_end_date, edit_record; // 开始、结束时间、最高学历
	private EditText edit_school_name, edit_major_name, edit_description; // 学校、专业，个人说明
	private PopupWindow popupWindow; // 滚轮选择框
	/**
	 * Set only by the date picker's change listener, so they stay 0 until a change is reported and
	 * keep the last picked values across later openings of the popup.
	 */
	private int dateYear, dateMonth; // 年，月
	/**
	 * Null when the caller passed no "obj" extra; then initValues fills nothing and submitData
	 * sends the extra back holding null.
	 */
	private PersonalInfo mainPersonalInfo; // 保存所有数据的对象

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initObj must run before initValues, and initView before initListener, since each step
		// uses what the one before it set.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_personal_education);
		initObj();
		initView();
		initListener();
		initValues();
	}

	/**
	 * 获取传过来的对象
	 */
	private void initObj() {
		mainPersonalInfo = (PersonalInfo) getIntent().getSerializableExtra("obj");

	}

	private void initView() {
		back_layout = (RelativeLayout) findViewById(R.id.back_layout);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText("教育经历");

		save_layout = (RelativeLayout) findViewById(R.id.layout_right);

		save_layout = (RelativeLayout) findViewById(R.id.layout_right);
		save_tv = (TextView) findViewById(R.id.save_tv);
		save_tv.setText("保存");

		text_start_date = (TextView) findViewById(R.id.text_start_date);
		text_end_date = (TextView) findViewById(R.id.text_end_date);

		edit_school_name = (EditText) findViewById(R.id.edit_school_name);
		edit_major_name = (EditText) findViewById(R.id.edit_major_name);
		edit_record = (TextView) findViewById(R.id.edit_record);
		edit_description = (EditText) findViewById(R.id.edit_description);

	}

	private void initListener() {
		back_layout.setOnClickListener(this);
		save_layout.setOnClickListener(this);
		text_start_date.setOnClickListener(this);
		text_end_date.setOnClickListener(this);
		edit_record.setOnClickListener(this);
	}

	/**
	 * 初始化数据
	 */
	private void initValues() {
		// Only entry 0 is shown; a null object, a null list or an empty list leaves the layout's
		// default texts.
		if ((mainPersonalInfo != null) && (mainPersonalInfo.getMyEducationList() != null)
				&& (mainPersonalInfo.getMyEducationList().size() > 0)) {
			PersonInfoItem person_info_Edu = mainPersonalInfo.getMyEducationList().get(0);
			// 获取对象值
			String startDate = person_info_Edu.getStart_time();
			String endDate = person_info_Edu.getEnd_time();
			// 设置时间
			if (!StringUtils.isEmpty(startDate)) {
				text_start_date.setText(startDate);
			}

			if (!StringUtils.isEmpty(endDate)) {
				text_end_date.setText(endDate);
			}

			String schoolName = person_info_Edu.getTitle();
			String majorName = person_info_Edu.getJob_name();
			String record = person_info_Edu.getLittleTitle(); // 最高学历
			String description = person_info_Edu.getEdu_desc();

			if (!StringUtils.isEmpty(schoolName)) {
				edit_school_name.setText(schoolName);
			}

			if (!StringUtils.isEmpty(majorName)) {
				edit_major_name.setText(majorName);
			}

			if (!StringUtils.isEmpty(record)) {
				edit_record.setText(record);
			}

			if (!StringUtils.isEmpty(description)) {
				edit_description.setText(description);
			}
		}
	}

	/**
	 * 提交数据，并返回
	 */
	private void submitData() {
		// If the object or its list is null nothing is written, but the result below is still
		// sent.
		if ((mainPersonalInfo != null) && (mainPersonalInfo.getMyEducationList() != null)) {

			// A first save on an empty list adds a blank entry so the fields below have a target.
			if (mainPersonalInfo.getMyEducationList().size() <= 0) {
				PersonInfoItem newobj_info = new PersonInfoItem();
				mainPersonalInfo.getMyEducationList().add(newobj_info);
			}

			PersonInfoItem person_info_Edu = mainPersonalInfo.getMyEducationList().get(0);

			String startDate = text_start_date.getText().toString();
			String endDate = text_end_date.getText().toString();
			// Only non-empty fields overwrite stored values, so a field cleared on screen keeps
			// its old value in the entry. The degree text is not read here; it was stored when
			// picked.
			if (!StringUtils.isEmpty(startDate)) {
				person_info_Edu.setStart_time(startDate);
			}

			if (!StringUtils.isEmpty(endDate)) {
				person_info_Edu.setEnd_time(endDate);
			}

			String school_name = edit_school_name.getText().toString();
			String major_name = edit_major_name.getText().toString();
			String description = edit_description.getText().toString();
			if (!StringUtils.isEmpty(school_name)) {
				person_info_Edu.setTitle(school_name);
			}

			if (!StringUtils.isEmpty(major_name)) {
				person_info_Edu.setJob_name(major_name);
			}

			if (!StringUtils.isEmpty(description)) {
				person_info_Edu.setEdu_desc(description);
			}
		}

		// The caller receives the same object under "obj", with result code 308.
		Intent intent = new Intent();
		intent.putExtra("obj", mainPersonalInfo);
		setResult(308, intent);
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
			finish();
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
	 * 日期选择器
	 */
	protected void datePickerShow(final TextView v) {
		// Hides the soft keyboard so it does not cover the popup.
		CommonUtils.closeInputView(ModifyPersonalEducationActivity.this, v);
		View loc_view = LayoutInflater.from(this).inflate(R.layout.datepicker_layout, null);
		// A new popup is built on each call and stored in the field, which the confirm listener
		// dismisses.
		popupWindow = PopupHelper.createScreenWidthPopup(this, loc_view, this.getResources()
				.getDrawable(R.drawable.e_gray_kuang));
		MyDatePicker myDataPicker = (MyDatePicker) loc_view.findViewById(R.id.datepicker_layout);
		TextView select = (TextView) loc_view.findViewById(R.id.text_select);
		myDataPicker.setOnChangeListener(new MyDatePicker.OnChangeListener() {
			@Override
			public void onChange(int year, int month, int date, int hour) {
				dateYear = year;
				dateMonth = month;
			}
		});

		select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Year 0 means no change was ever reported, so the text stays. Otherwise the month
				// is padded to two digits: month 3 gives the year followed by ".03", and month 11
				// gives the year followed by ".11".
				if (dateYear == 0) {
					// 未选择日期，不修改
				} else if (dateMonth < 10) {
					v.setText(dateYear + ".0" + dateMonth);
				} else if (dateMonth >= 10) {
					v.setText(dateYear + "." + dateMonth);
				}
				popupWindow.dismiss();
			}
		});
		popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
	}

	private void selectHighestDegree(final TextView v) {
		CommonUtils.closeInputView(ModifyPersonalEducationActivity.this, v);
		// CardEditor shows the picker on this activity, so it is given the activity first.
		CardEditor.getInstance().setActivity(this);
		ArrayList<CommonLabelBean> listItem = new ArrayList<CommonLabelBean>();
		// The copy lets the first label be removed without changing the shared cache.
		// With no degree labels cached (entry 4), no picker is shown.
		ArrayList<CommonLabelBean> cachedLabels = CommonLabelManager.getInstance(this).getCacheHashMap().get(4);
		if (cachedLabels != null) {
			listItem.addAll(cachedLabels);
		}
		if (!listItem.isEmpty()) {
            // A first label with father id 1072 named 不限 is dropped so it is not offered as a
            // degree.
            CommonLabelBean labelBean = listItem.get(0);
            if (labelBean.getIdfather() == 1072 && labelBean.getLabelName().equals("不限")) {
                listItem.remove(labelBean);
            }
			// The chosen index options1 indexes both CardEditor's label name list and its parent
			// id list.
			CardEditor.getInstance().showLabelPicker(true, listItem, "最高学历", 0, new OptionsPickerView.OnOptionsSelectListener() {

				@Override
				public void onOptionsSelect(int options1, int option2, int options3) {
					StringBuffer buffer = new StringBuffer();
					String label = CardEditor.getInstance().getLabelNames().get(options1);
					buffer.append(label);
					v.setText(buffer.toString());
					// The label is stored in the first education entry, which is created here if
					// the list is empty, so submitData later saves it with this label.
					if (mainPersonalInfo != null && mainPersonalInfo.getMyEducationList() != null) {
						if (mainPersonalInfo.getMyEducationList().size() <= 0) {
							mainPersonalInfo.getMyEducationList().add(new PersonInfoItem());
						}
						// The id stored in the entry is the parent id at the chosen index, turned
						// into a string.
						PersonInfoItem person_info_Edu = mainPersonalInfo.getMyEducationList().get(0);
						//存标签Id
						person_info_Edu.setId(String.valueOf(CardEditor.getInstance().getLabelParentIds().get(options1)));
						//存名字
						person_info_Edu.setLittleTitle(buffer.toString());
					}
				}
			});
		}
	}

}
