/*
 * Lists the phone's contacts, read through ActionUtils.readPhoneContacts and sorted by pinyin
 * initial, with a SideBar letter index and a search box that filters by name or pinyin prefix.
 * Tapping a contact dials it when the type extra is TYPE_BACK_NULL. For any other type, including
 * a missing extra, it returns the number to the caller under result code 100 and finishes.
 * SourceDateList holds the full sorted list; filterData derives the shown list from it and hands
 * that to SortAdapter.
 */
package com.bradanex.android.activity.sort_list;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.StringPair;
import com.bradanex.android.common.util.ActionUtils;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 手机联系人通讯录
 * 
 * 
 */
public class PhoneSortListActivity extends BaseActivity {
	private ListView sortListView;
	private SideBar sideBar;
	private TextView dialog;
	/**
	 * Values of the "type" extra: TYPE_BACK_NULL dials the tapped number, and any other value
	 * returns it to the caller.
	 */
	public static final String TYPE_NAME = "type";
	public static final int TYPE_BACK_NULL = 0;
	public static final int TYPE_BACK_WITH_DATA = 1;

	private SortAdapter adapter;
	private ClearEditText mClearEditText;
	private TextView text_address;
	// 转汉字为拼音
	private CharacterParser characterParser;
	private List<SortModel> SourceDateList;
	// 按照拼音排序
	private PinyinComparator pinyinComparator;
	private boolean hasHeadView = true;
	// 头部的自定义地址
	private View mHeardView = null;

	private int mType = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_sort_list_2);
		initViews();
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		// -1 when the extra is missing, which takes the return-number path in the item click
		// handler.
		mType = getIntent().getIntExtra(TYPE_NAME, -1);

		back_layout = (RelativeLayout) findViewById(R.id.back_layout);
		back_layout.setOnClickListener(this);

		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText("选择联系人");

		// 实例化
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		sideBar = (SideBar) findViewById(R.id.sidrbar);

		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);

		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					sortListView.setSelection(position);
				}

			}
		});

		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				SortModel obj = (SortModel) adapter
						.getItem(position);
				if (obj != null) {
					String phoneNum = obj.getPhoneNum();
					// A contact without a number is ignored when dialing, but in return mode its
					// possibly empty number is still sent back.
					if (mType == TYPE_BACK_NULL) {
						if (!StringUtils.isEmpty(phoneNum)) {
							CommonUtils
									.callPhone(PhoneSortListActivity.this,phoneNum);
						}
					} else {
						Intent data = new Intent();
						data.putExtra("phoneNum", phoneNum);
						setResult(100, data);
						finish();
					}
				}
			}
		});

		// Sorting right after loading keeps the rows of each letter together, which the SideBar
		// jump and the adapter's letter headers depend on.
		SourceDateList = filledData(ActionUtils.readPhoneContacts(this));

		// 根据a-z进行排序源数据
		Collections.sort(SourceDateList, pinyinComparator);
		adapter = new SortAdapter(this, SourceDateList);
		sortListView.setAdapter(adapter);

		mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);

		// 根据输入框输入值的改变来过滤搜索
		mClearEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
				filterData(s.toString());
				if(!StringUtils.isEmpty(s.toString()) && mHeardView != null){
					sortListView.removeHeaderView(mHeardView);
					hasHeadView = false;
				}else if(mHeardView != null){
					sortListView.addHeaderView(mHeardView);
					hasHeadView = true;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	/**
	 * 为ListView填充数据
	 * 
	 * @return
	 */
	private List<SortModel> filledData(List<StringPair> iDatas) {
		List<SortModel> memberList = new ArrayList<SortModel>();
		for (int i = 0; i < iDatas.size(); i++) {
			StringPair p = iDatas.get(i);
			SortModel sortModel = new SortModel();
			sortModel.setName(p.getFirst()); // 姓名
			sortModel.setPhoneNum(p.getSecond());// 电话号码
			String name = "";
			// The sort letter comes from the name, or from the number when the name is empty;
			// contacts with neither are skipped. The displayed name stays the original, possibly
			// empty, first value.
			if(!StringUtils.isEmpty(p.getFirst())){
				name = p.getFirst();
			}else if(!StringUtils.isEmpty(p.getSecond())){
				name = p.getSecond();
			}else{
				continue;
			}
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(name);
			// A getSelling result "lisi" gives "L"; a first character outside A-Z, such as a
			// digit, gives "#".
			String sortString = pinyin.substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}
			memberList.add(sortModel);
		}
		return memberList;
	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 */
	private void filterData(String filterStr) {
		List<SortModel> filterDateList = new ArrayList<SortModel>();

		if (TextUtils.isEmpty(filterStr)) {
			// An empty filter shows SourceDateList itself, so the sort below and the adapter work
			// on the stored list rather than a copy.
			filterDateList = SourceDateList;
		} else {
			filterDateList.clear();
			for (SortModel sortModel : SourceDateList) {
				String name = sortModel.getName();
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser.getSelling(name).startsWith(
								filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}

		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		adapter.updateListView(filterDateList);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_address:
			String address = text_address.getText().toString();
			if(!StringUtils.isEmpty(address)){
				Intent data = new Intent();
				data.putExtra("content", address);
				setResult(100, data);
				finish();
			}
			break;
		case R.id.back_layout:
			finish();
			break;
		}
	}
}
