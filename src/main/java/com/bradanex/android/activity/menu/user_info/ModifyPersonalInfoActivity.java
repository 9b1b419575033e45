/*
 * Edits the basic profile of the PersonalInfo passed in the "obj" intent extra, starting from an
 * empty one when none is passed. onCreate fills the name, phone, home, location, description,
 * birthday and sex controls from the object. The birthday comes from a full date popup written as
 * year.MM.dd. The location comes from three linked wheels loaded from province_data.xml in the
 * assets: a province change refreshes the cities, a city change refreshes the districts, and a
 * district change updates the current name and zip code. Saving requires a phone number, writes
 * every field into the object and returns it under "obj" with result code 306; back finishes with
 * no result.
 */
package com.bradanex.android.activity.menu.user_info;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.adapter.wheel.ArrayWheelAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.PersonalInfo;
import com.bradanex.android.bean.ProvinceBean;
import com.bradanex.android.bean.CityBean;
import com.bradanex.android.bean.DistrictBean;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.AreaXmlHandler;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.view.MyDatePicker_All;
import com.bradanex.android.view.PopupHelper;
import com.bradanex.android.view.wheel.OnWheelChangedListener;
import com.bradanex.android.view.wheel.WheelView;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * 修改个人信息
 * 
 * 
 */
public class ModifyPersonalInfoActivity extends BaseActivity implements OnWheelChangedListener {
	private TextView text_birth, text_location; // 出生日期、所在地
	private EditText edit_name, edit_name_en, edit_phone, edit_home, edit_description; // 中文名字、英文名字、联系电话、家乡、个人描述
	private RadioGroup group_sex; // 性别
	private RadioButton group_bt_male, group_bt_female; // 男、女
	/**
	 * popupWindow is rebuilt on each birthday click, while popupWindowAddr is built once and shown
	 * again while it exists and is hidden.
	 */
	private PopupWindow popupWindow, popupWindowAddr;
	/**
	 * Seeded from the picker when the birthday popup opens and updated by its change listener; the
	 * confirm button formats them.
	 */
	private int dateYear, dateMonth, dateDay;
	private WheelView mViewProvince;
	private WheelView mViewCity;
	private WheelView mViewDistrict;
	/**
	 * Province names in XML order; the province wheel's index selects a name here.
	 */
	protected String[] mProvinceDatas;
	/**
	 * Keyed by name: province to city names, city to district names, and district to zip code. A
	 * name that appears twice keeps only the last value put.
	 */
	protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
	protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();
	protected Map<String, String> mZipcodeDatasMap = new HashMap<String, String>();

	/**
	 * The current selection, kept in step by the wheel cascade; the confirm button joins the three
	 * names into the location text.
	 */
	protected String mCurrentProviceName;
	protected String mCurrentCityName;
	protected String mCurrentDistrictName = "";
	protected String mCurrentZipCode = "";

	private PersonalInfo mainPersonalInfo; // 保存所有数据的对象

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initObj runs first so initValue always gets a non-null object.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_personal_info);
		initObj();
		initView();
		initListener();
		initValue(mainPersonalInfo);
	}

	/**
	 * 获取传过来的对象
	 */
	private void initObj() {
		mainPersonalInfo = (PersonalInfo) getIntent().getSerializableExtra("obj");
		// Replacing a missing extra with an empty object lets submitData use mainPersonalInfo
		// without null checks.
		if (mainPersonalInfo == null) {
			mainPersonalInfo = new PersonalInfo();
		}
	}

	private void initView() {
		back_layout = (RelativeLayout) findViewById(R.id.back_layout);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText("修改个人信息");

		save_layout = (RelativeLayout) findViewById(R.id.layout_right);
		save_tv = (TextView) findViewById(R.id.save_tv);
		save_tv.setText("保存");

		text_birth = (TextView) findViewById(R.id.text_birth);
		group_sex = (RadioGroup) findViewById(R.id.group_sex);
		edit_name = (EditText) findViewById(R.id.edit_name);
		edit_name_en = (EditText) findViewById(R.id.edit_name_en);
		edit_phone = (EditText) findViewById(R.id.edit_phone);
		edit_home = (EditText) findViewById(R.id.edit_home);
		text_location = (TextView) findViewById(R.id.text_location);
		edit_description = (EditText) findViewById(R.id.edit_description);
		group_bt_female = (RadioButton) findViewById(R.id.group_bt_female);
		group_bt_male = (RadioButton) findViewById(R.id.group_bt_male);
	}

	private void initListener() {
		back_layout.setOnClickListener(this);
		save_layout.setOnClickListener(this);
		text_birth.setOnClickListener(this);
		text_location.setOnClickListener(this);
		group_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

			}
		});
	}

	/**
	 * 初始化传过来的数据
	 * 
	 */
	private void initValue(PersonalInfo objInfo) {
		// Empty values are skipped and keep the layout's text.
		if (objInfo != null) {
			// 获取对象值
			String name = objInfo.getNickname();
			String name_en = objInfo.getEnglishName();
			String phoneNumber = objInfo.getPhone();
			String home = objInfo.getHome();
			String location = objInfo.getLocation();
			String descrip = objInfo.getSign();

			// 设置控件的值
			if (!StringUtils.isEmpty(name)) {
				edit_name.setText(name);
			}
			if (!StringUtils.isEmpty(name_en)) {
				edit_name_en.setText(name_en);
			}
			if (!StringUtils.isEmpty(phoneNumber)) {
				edit_phone.setText(phoneNumber);
			}
			if (!StringUtils.isEmpty(home)) {
				edit_home.setText(home);
			}
			if (!StringUtils.isEmpty(location)) {
				text_location.setText(location);
			}
			if (!StringUtils.isEmpty(descrip)) {
				edit_description.setText(descrip);
			}

			String createDate = objInfo.getBirthday();
			if (!StringUtils.isEmpty(createDate)) {
				text_birth.setText(createDate);
			}

			// Sex 0 checks the female button; any other value checks male, so 1 and 2 both show
			// male.
			int sex = objInfo.getSex();
			if (sex == 0) {
				group_bt_female.setChecked(true);
			} else {
				group_bt_male.setChecked(true);
			}
		}
	}

	/**
	 * 提交数据，并返回
	 */
	private void submitData() {
		String name = edit_name.getText().toString();
		String name_en = edit_name_en.getText().toString();
		String phoneNumber = edit_phone.getText().toString();
		// selectMale is true exactly when the female button is checked; with male or no button
		// checked it is false.
		boolean selectMale = group_sex.getCheckedRadioButtonId() == R.id.group_bt_female ? true : false;
		String home = edit_home.getText().toString();
		String createDate = text_birth.getText().toString(); // 出生日期
		String location = text_location.getText().toString(); // 所在地
		String descrip = edit_description.getText().toString(); // 个人描述
		// 赋初值
		if (StringUtils.isEmpty(name)) {
			name = "";
		}

		if (StringUtils.isEmpty(name_en)) {
			name_en = "";
		}

		// Phone is the only required field. An empty one shows a toast and returns before any
		// setter runs, so the object is unchanged and the screen stays open. Other empty fields
		// are saved as empty strings.
		if (StringUtils.isEmpty(phoneNumber)) {
			ToastUtil.showToast((Context) this, "手机号不能为空！");
			return; // 直接返回
		}
		if (StringUtils.isEmpty(home)) {
			home = "";
		}

		if (StringUtils.isEmpty(createDate)) {
			createDate = "";
		}

		if (StringUtils.isEmpty(location)) {
			location = "";
		}

		if (StringUtils.isEmpty(descrip)) {
			descrip = "";
		}

		mainPersonalInfo.setNickname(name);
		mainPersonalInfo.setEnglishName(name_en);
		mainPersonalInfo.setPhone(phoneNumber);
		mainPersonalInfo.setHome(home);
		mainPersonalInfo.setBirthday(createDate);
		mainPersonalInfo.setLocation(location);
		mainPersonalInfo.setSign(descrip);
		// selectMale true stores 0 and false stores 1, so female saves as 0 and male or nothing
		// checked saves as 1, the same codes initValue reads.
		mainPersonalInfo.setSex(selectMale == false ? 1 : 0);

		// The caller receives the updated object under "obj", with result code 306.
		Intent intent = new Intent();
		intent.putExtra("obj", mainPersonalInfo);
		setResult(306, intent);
		finish();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.layout_right:
			submitData();
			break;
		case R.id.text_location:
			initPop(text_location);
			break;
		case R.id.text_birth:
			datePickerShow(text_birth);
			break;
		default:
			break;
		}
	}

	/**
	 * 日期选择器
	 */
	protected void datePickerShow(final TextView v) {
		CommonUtils.closeInputView(ModifyPersonalInfoActivity.this, v);
		View loc_view = LayoutInflater.from(this).inflate(R.layout.datepicker_all_layout, null);
		popupWindow = PopupHelper.createScreenWidthPopup(this, loc_view, this.getResources()
				.getDrawable(R.drawable.e_gray_kuang));
		MyDatePicker_All myDataPicker = (MyDatePicker_All) loc_view.findViewById(R.id.datepicker_layout);
		// 未滚动时取选择器显示的日期
		dateYear = myDataPicker.getYear();
		dateMonth = myDataPicker.getMonth();
		dateDay = myDataPicker.getDay();
		TextView select = (TextView) loc_view.findViewById(R.id.text_select);
		myDataPicker.setOnChangeListener(new MyDatePicker_All.OnChangeListener() {
			@Override
			public void onChange(int year, int month, int day, int hour) {
				dateYear = year;
				dateMonth = month;
				dateDay = day;
			}
		});

		select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Month and day are each padded to two digits, so month 7 and day 5 give the year
				// followed by ".07.05".
				String month = "";
				String day = "";
				if (dateMonth < 10) {
					month = ".0" + dateMonth;
				} else if (dateMonth >= 10) {
					month = "." + dateMonth;
				}

				if (dateDay < 10) {
					day = ".0" + dateDay;
				} else if (dateDay >= 10) {
					day = "." + dateDay;
				}

				v.setText(dateYear + month + day);
				popupWindow.dismiss();
			}
		});
		popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 地区选择器
	 */
	private void initPop(final TextView v) {
		CommonUtils.closeInputView(ModifyPersonalInfoActivity.this, v);
		// An existing hidden popup is shown again with its wheels' last selection. Otherwise, on
		// first use or while it is already showing, a new view and popup are built and the XML is
		// parsed again into the same maps.
		if ((popupWindowAddr != null) && !popupWindowAddr.isShowing()) {
			popupWindowAddr.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		} else {
			// 设置自定义弹出框
			View loc_view = LayoutInflater.from(this).inflate(R.layout.address_selector_layout, null);
			// setUpViews finds the wheels that setUpListener and setUpData then use, and setUpData
			// parses the data before any wheel is filled.
			setUpViews(loc_view, v);
			setUpListener();
			setUpData();
			popupWindowAddr = PopupHelper.createScreenWidthPopup(this, loc_view,
					this.getResources().getDrawable(R.drawable.e_gray_kuang));
			popupWindowAddr.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		}
	}

	private void setUpViews(View view, final TextView v) {
		TextView select = (TextView) view.findViewById(R.id.text_select);
		mViewProvince = (WheelView) view.findViewById(R.id.id_province);
		mViewCity = (WheelView) view.findViewById(R.id.id_city);
		mViewDistrict = (WheelView) view.findViewById(R.id.id_district);
		select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Names are joined with no separator; a city with no districts adds an empty
				// district name.
				v.setText(mCurrentProviceName + mCurrentCityName + mCurrentDistrictName);
				if (popupWindowAddr != null) {
					popupWindowAddr.dismiss();
				}
			}
		});
	}

	/**
	 * All three wheels report to onChanged on this activity.
	 */
	private void setUpListener() {
		// 添加change事件
		mViewProvince.addChangingListener(this);
		// 添加change事件
		mViewCity.addChangingListener(this);
		// 添加change事件
		mViewDistrict.addChangingListener(this);
	}

	private void setUpData() {
		// Parsing first fills mProvinceDatas and the maps; updateCities then cascades into
		// updateAreas and updateDistrict, so each wheel gets an adapter matching the current
		// province.
		initProvinceDatas();
		mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(this, mProvinceDatas));
		// 设置可见条目数量
		mViewProvince.setVisibleItems(7);
		mViewCity.setVisibleItems(7);
		mViewDistrict.setVisibleItems(7);
		updateCities();
		updateAreas();
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Dispatches by wheel, so a change refreshes only the levels below it.
		if (wheel == mViewProvince) {
			updateCities();
		} else if (wheel == mViewCity) {
			updateAreas();
		} else if (wheel == mViewDistrict) {
			updateDistrict();
		}

	}

	/**
	 * 根据当前的区，更新区名和邮编
	 */
	private void updateDistrict() {
		// Reads the current city's districts at the wheel index; no districts gives an empty name,
		// and the zip code is looked up by that name.
		int pCurrent = mViewDistrict.getCurrentItem();
		String[] districts = mDistrictDatasMap.get(mCurrentCityName);
		mCurrentDistrictName = districts == null || districts.length == 0 ? "" : districts[pCurrent];
		mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
	}

	/**
	 * 根据当前的市，更新区WheelView的信息
	 */
	private void updateAreas() {
		int pCurrent = mViewCity.getCurrentItem();
		// The city name comes from the current province's array at the city wheel's index.
		mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
		String[] areas = mDistrictDatasMap.get(mCurrentCityName);

		// A city without districts gets one empty row so the district wheel is never empty.
		if (areas == null || areas.length == 0) {
			areas = new String[] { "" };
		}
		mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
		// Changing city resets the district wheel to its first row before its name is read.
		mViewDistrict.setCurrentItem(0);
		updateDistrict();
	}

	/**
	 * 根据当前的省，更新市WheelView的信息
	 */
	private void updateCities() {
		int pCurrent = mViewProvince.getCurrentItem();
		mCurrentProviceName = mProvinceDatas[pCurrent];
		String[] cities = mCitisDatasMap.get(mCurrentProviceName);
		// A province without cities gets one empty row, and the city wheel is reset to its first
		// row before the districts are refreshed.
		if (cities == null) {
			cities = new String[] { "" };
		}
		mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
		mViewCity.setCurrentItem(0);
		updateAreas();
	}

	/**
	 * 解析省市区的XML数据
	 */
	protected void initProvinceDatas() {
		AssetManager asset = this.getAssets();
		try {
			// The assets file is parsed with SAX through AreaXmlHandler, which yields the province
			// list with nested cities and districts. Any Throwable while reading or building the
			// data is caught and printed, leaving the fields as far as they got.
			InputStream input = asset.open("province_data.xml");
			// 创建一个解析xml的工厂对象
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// 解析xml
			SAXParser parser = spf.newSAXParser();
			AreaXmlHandler handler = new AreaXmlHandler();
			parser.parse(input, handler);
			input.close();
			// 获取解析出来的数据
			List<ProvinceBean> provinceList = handler.getProvinces();
			// 初始化默认选中的省、市、区
			if ((provinceList != null) && !provinceList.isEmpty()) {
				mCurrentProviceName = provinceList.get(0).getName();
				List<CityBean> cityList = provinceList.get(0).getCityList();

				if ((cityList != null) && !cityList.isEmpty()) {
					mCurrentCityName = cityList.get(0).getName();
                    List<DistrictBean> districtList = cityList.get(0).getDistrictList();
					mCurrentDistrictName = districtList.get(0).getName();
					mCurrentZipCode = districtList.get(0).getZipcode();
				}

			}
			// For each province, its name goes into mProvinceDatas and its city names into
			// mCitisDatasMap. For each city, its district names go into mDistrictDatasMap, and
			// each district's zip code goes into mZipcodeDatasMap.
			mProvinceDatas = new String[provinceList.size()];
			for (int i = 0; i < provinceList.size(); i++) {
				// 遍历所有省的数据
				mProvinceDatas[i] = provinceList.get(i).getName();
				List<CityBean> cityList = provinceList.get(i).getCityList();
				String[] cityNames = new String[cityList.size()];
				for (int j = 0; j < cityList.size(); j++) {
					// 遍历省下面的所有市的数据
					cityNames[j] = cityList.get(j).getName();
					List<DistrictBean> districtList = cityList.get(j).getDistrictList();
					String[] distrinctNameArray = new String[districtList.size()];
					DistrictBean[] distrinctArray = new DistrictBean[districtList.size()];
					for (int k = 0; k < districtList.size(); k++) {
						// 遍历市下面所有区/县的数据
						DistrictBean districtModel = new DistrictBean(districtList.get(k).getName(), districtList.get(k)
								.getZipcode());

						// 区/县对于的邮编，保存到mZipcodeDatasMap
						mZipcodeDatasMap.put(districtList.get(k).getName(), districtList.get(k).getZipcode());
						distrinctArray[k] = districtModel;
						distrinctNameArray[k] = districtModel.getName();
					}
					// 市-区/县的数据，保存到mDistrictDatasMap
					mDistrictDatasMap.put(cityNames[j], distrinctNameArray);
				}
				// 省-市的数据，保存到mCitisDatasMap
				mCitisDatasMap.put(provinceList.get(i).getName(), cityNames);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
