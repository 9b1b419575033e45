/*
 * Shows one list of business cards: the user's own card holder when type is 0, otherwise the inbox
 * of received cards, including the -1 used when the intent carries no type. A search box filters
 * the list by name or pinyin prefix. Each onResume fetches the list through a request object and
 * turns the cards into SortModel entries with an initial letter. It hands them to the page
 * fragment, either directly or through filterData when search text is present. In holder mode the
 * action button opens a QR scanner whose card key is submitted to CardCollector; in inbox mode it
 * asks to clear the box, and the fragment reports deletions and clearing back through the
 * CardSortListCallback methods.
 */
package com.bradanex.android.activity.sort_list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mining.app.zxing.activity.MipcaActivityCapture;
import com.bradanex.android.R;
import com.bradanex.android.adapter.MyFragmentAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.MyCardBean;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.card.CardCollector;
import com.bradanex.android.common.logic.card.fetch.CardHolderRequest;
import com.bradanex.android.common.logic.card.fetch.CardInboxListRequest;
import com.bradanex.android.common.util.CardInfoSaver;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.fragment.CardHolderFragment;
import com.bradanex.android.fragment.CardReceivingBoxFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves both as the fragment source for MyFragmentAdapter and as the callback its fragment uses
 * to report deletions and clearing.
 */
@SuppressLint("DefaultLocale")
@SuppressWarnings({ "deprecation", "rawtypes", "unused", "unchecked" })
public class CardSortListActivity extends BaseActivity implements CardSortFragmentTab.CardSortListCallback,MyFragmentAdapter.GetFragmentCallback{
	private ClearEditText mClearEditText;

	private RadioGroup radioGroup;
	private RadioButton rb0;
	private RadioButton rb1;
	private ViewPager viewPager;
	public MyFragmentAdapter pageAdapter;
	private RelativeLayout action_layout;
	// Index used to fetch the page fragment; nothing in this class changes it, so it stays 0.
	private int mCurrent = 0;
	private String title = "";
	private CharacterParser characterParser;

	// 0 selects holder mode; any other value, including -1 from a missing extra, selects inbox
	// mode everywhere in this class.
	private int type;
	private ImageView	delete_card_iv,saoyisao_iv;

	// Unfiltered lists kept across searches; filterData reads them, while deleteItem and clearAll
	// edit them in place.
	private List<SortModel> cardHolderDateList; // tab0数据
	private List<SortModel> cardReceivingBoxDateList; // tab1数据

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_sort_list);
		// getConfig must run first because addFragment picks the page fragment from type, and
		// setupPager must come before initViews, which reads page titles from pageAdapter.
		getConfig();
		setupPager();
		initViews();
		setListener();
	}

	private void getConfig() {
		if (getIntent() != null) {
			title = getIntent().getStringExtra("title");
			type = getIntent().getIntExtra("type",-1);
		}
	}

	public void setupPager() {
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		pageAdapter = new MyFragmentAdapter(getSupportFragmentManager(),this);
		// The offscreen limit equals the page count, so no page fragment is torn down while off
		// screen.
		viewPager.setOffscreenPageLimit(pageAdapter.getCount());
		viewPager.setAdapter(pageAdapter);
	}

	private void setListener() {
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == rb0.getId()) {
					viewPager.setCurrentItem(0);
				} else if (checkedId == rb1.getId()) {
					viewPager.setCurrentItem(1);
				}
			}
		});

	}

	private void initViews() {
		TextView textView = (TextView) findViewById(R.id.title_tv);
		textView.setText(title);
		action_layout = (RelativeLayout) findViewById(R.id.action_layout);
		action_layout.setOnClickListener(this);
		back_layout = (RelativeLayout) findViewById(R.id.back_layout);
		back_layout.setOnClickListener(this);
	
		radioGroup = (RadioGroup) this.findViewById(R.id.rg);
		rb0 = (RadioButton) this.findViewById(R.id.rb0);
		rb1 = (RadioButton) this.findViewById(R.id.rb1);
		rb0.setText(pageAdapter.getPageTitle(0));
		rb1.setText(pageAdapter.getPageTitle(1));
		
		saoyisao_iv = (ImageView) findViewById(R.id.saoyisao_iv);
		delete_card_iv = (ImageView) findViewById(R.id.delete_card_iv);
		// filledData on empty lists returns empty lists without touching characterParser, which is
		// only assigned below; real data replaces these lists when a request succeeds.
		cardHolderDateList = filledData(new ArrayList<MyCardBean>()); // tab0
		cardReceivingBoxDateList = filledData(new ArrayList<MyCardBean>()); // tab1
		characterParser = CharacterParser.getInstance();
		
		

		mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);
		mClearEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Every keystroke re-filters the current mode's list and pushes the result to the
				// page fragment.
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		// Holder mode shows the scan icon and inbox mode the delete icon; onClick later branches
		// on which icon is visible.
		if(type==0){//个人名片夹
			delete_card_iv.setVisibility(View.GONE);
			saoyisao_iv.setVisibility(View.VISIBLE);
		}else{//他人名片盒
			delete_card_iv.setVisibility(View.VISIBLE);
			saoyisao_iv.setVisibility(View.GONE);
		}

	}

	/**
	 * 为ListView填充数据
	 * 
	 * @return
	 */
	private List<SortModel> filledData(List<MyCardBean> list) {
		List<SortModel> memberList = new ArrayList<SortModel>();
		for (int i = 0; i < list.size(); i++) {
			MyCardBean card = list.get(i);
			SortModel sortModel = new SortModel();
			sortModel.setName(card.getCn_name()); // 姓名
			sortModel.setMyCardBean(card);
			// Cards with an empty Chinese name are dropped entirely. Each kept card gets its first
			// pinyin letter as its section: a getSelling result "zhangsan" gives "Z", while one
			// starting with "3" gives "#".
			if(!StringUtils.isEmpty(card.getCn_name())){
				// 汉字转换成拼音
				String pinyin = characterParser.getSelling(card.getCn_name());
				String sortString = pinyin.substring(0, 1).toUpperCase();

				// 正则表达式，判断首字母是否是英文字母
				if (sortString.matches("[A-Z]")) {
					sortModel.setSortLetters(sortString.toUpperCase());
				} else {
					sortModel.setSortLetters("#");
				}
				memberList.add(sortModel);
			}
		}
		return memberList;
	}


	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 */
	private void filterData(String filterStr) {
		List<SortModel> filterDateList = new ArrayList<SortModel>();
		List<SortModel> filterData;
		// The list is chosen by type, because the single page shows the tab-0 list only when type
		// is 0.
		if (type == 0) {
			filterData = cardHolderDateList;
		} else {
			filterData = cardReceivingBoxDateList;
		}

		// An empty or null filter passes the stored list itself, not a copy, so the fragment
		// receives the same object that deleteItem and clearAll edit.
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = filterData;
		} else {
			filterDateList.clear();
			for (SortModel sortModel : filterData) {
				String name = sortModel.getName();
				// A card matches when its name contains the filter text (case-sensitive) or its
				// pinyin starts with it; filter "zh" keeps a name whose getSelling result is
				// "zhangsan".
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser.getSelling(name).startsWith(
								filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}
		// The tab index follows type, matching the fragment kind that addFragment created.
		setFragmentView(filterDateList, type == 0 ? 0 : 1);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.action_layout:
			// The scan icon is visible only in holder mode, so this branch scans in holder mode
			// and clears in inbox mode.
			if(saoyisao_iv.getVisibility()==View.VISIBLE){
				saoyisao();
			}else{
				CardReceivingBoxFragment fragment = (CardReceivingBoxFragment) pageAdapter.getItem(mCurrent);
				CardInBoxSortAdapter adapter = fragment.getAdapter();
				// Clearing is offered when the list has items or when the fragment has no adapter
				// yet; an existing but empty adapter skips the dialog.
				if(adapter != null){
					if(adapter.getCount() > 0){
						clearOpt(0, "", 1);
					}
				}else{
					clearOpt(0, "", 1);
				}
			}
			
			break;
		}
	}
	public void saoyisao(){
		Intent intent = new Intent();
		intent.setClass(CardSortListActivity.this, MipcaActivityCapture.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The scanner's answer comes back in onActivityResult under SCANNIN_GREQUEST_CODE.
		this.startActivityForResult(intent, Constants.SCANNIN_GREQUEST_CODE);
	}
	/**
	 * 清空操作
	 * 
	 * @param flag
	 * @param data
	 * @param position
	 */
	private void clearOpt(final int flag, final String data, final int position) {
		// Nothing is cleared until the user confirms. The confirm click forwards (3, data,
		// position, flag), so the call from onClick reaches the fragment as dataOperation(3, "",
		// 1, 0), and then the dialog is closed.
		DialogUtil.showDialog(CardSortListActivity.this, "您确定要清除所有吗？", new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dataOperation(3/* flag */, data, position, flag);
				DialogUtil.cancleDialog();
			}
		});
	}
	/**
	 * 交给当前页的名片盒处理数据操作
	 * 
	 * @param type
	 * @param url
	 * @param op
	 * @param pos
	 */
	private void dataOperation(int type, String url, int op, int pos) {
		// The cast to CardReceivingBoxFragment holds because this is reached only through clearOpt
		// in inbox mode, where that is the fragment addFragment created.
		CardReceivingBoxFragment fragment = (CardReceivingBoxFragment) pageAdapter.getItem(mCurrent);
		if (fragment != null) {
			fragment.dataOperation(type, url, op, pos);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, including the return from the scanner; each request callback
		// closes this progress dialog.
		showProgressDialog();
		requestData();
	}

	private void requestData() {
		if (type == 0) {
			getCardHolderList();
		} else {
			getCardReceivingBoxList();
		}
	}

	/**
	 * 获取名片夹列表
	 */
	private void getCardHolderList() {
		CardHolderRequest cardHolderRequest = new CardHolderRequest();
		cardHolderRequest.request(this, null, new Handler.Callback(){

			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 0:// 拿到数据
					// Only what == 0 carries data; any other code just closes the progress dialog
					// below, without a message.
					List<MyCardBean> iDatas = (List<MyCardBean>) msg.obj;
					if (iDatas != null) {
						cardHolderDateList.clear();
						cardHolderDateList = filledData(iDatas);
						// With search text present, reSetSearchData re-runs filterData, which
						// already pushes the filtered list to the fragment; otherwise the full
						// list is pushed here.
						if (!reSetSearchData()) {// 数据没经过过滤然后才重置adapter里面的数据
							setFragmentView(cardHolderDateList, 0);
						}
					}
					break;
				}
				
				DialogUtil.cancelProgressDialog();
				return false;
			}
		
		});
		
	}
	
	// Returns true when the search box holds text and the fresh data has been filtered and shown
	// through filterData; false means the caller must push the data itself.
	private boolean reSetSearchData() {
		boolean hasSearch = false;
		String inputName = mClearEditText.getText().toString();// 获取输入框中查询的名字
		if (!StringUtils.isEmpty(inputName)) {// 如果在名字在输入框中有输入，那么这里要重置一下adapter里面的数据
			// 把在输入框名字删除后，将重新获得的List中重新过滤重置一下当前adapter的数据
			filterData(inputName);
			hasSearch = true;
		}
		return hasSearch;
	}

	/**
	 * 获取名片盒列表
	 */
	private void getCardReceivingBoxList() {
		CardInboxListRequest cardInboxListRequest = new CardInboxListRequest();
		cardInboxListRequest.request(this, null,new Handler.Callback(){

			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 0:// 拿到数据
					List<MyCardBean> iDatas = (List<MyCardBean>) msg.obj;
					if (iDatas != null) {
						cardReceivingBoxDateList.clear();
						cardReceivingBoxDateList = filledData(iDatas);
						if (!reSetSearchData()) {// 数据没经过过滤然后才重置adapter里面的数据
							setFragmentView(cardReceivingBoxDateList, 1);
						}
					}
					break;

				// -1 is the failure code and is shown as a load-failed toast.
				case -1:
					ToastUtil.show((Context) CardSortListActivity.this, "加载失败!");
					break;
				}
				DialogUtil.cancelProgressDialog();
				return false;
			}
		});

		
	}

	/**
	 * 把数据设置给页面中的 Fragment
	 * 
	 * @param tabIndex
	 */
	private void setFragmentView(List<SortModel> data, int tabIndex) {
		if (tabIndex == 0) {
			// Both branches take adapter item 0, because addFragment adds a single fragment chosen
			// by type: a CardHolderFragment for 0, otherwise a CardReceivingBoxFragment. A null
			// list leaves the fragment's data unchanged.
			CardHolderFragment fragment = (CardHolderFragment) pageAdapter.getItem(0);
			if (data != null) {
				fragment.setData(data);
			}
		} else {
			CardReceivingBoxFragment fragment = (CardReceivingBoxFragment) pageAdapter.getItem(0);
			if (data != null) {
				fragment.setData(data);
			}
		}

	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case Constants.SCANNIN_GREQUEST_CODE:
			if (resultCode == Constants.RESULT_OK) {// 因为二维码的返回码设置为167
				String result = data.getExtras().getString("result");
				String crad_key = "";
				// The key is everything after the first "=", taken only when the text contains
				// "card_key"; "card_key=AB12" yields "AB12". Other text leaves the key empty, so
				// nothing is submitted.
				if (result.contains("card_key")) {
					crad_key = result.substring(result.indexOf("=") + 1);
					LogWrapper.e("crad_key", crad_key);

				}
			
				if (!StringUtils.isEmpty(crad_key)) {// 解析出key，就提交
					collectCard(crad_key);
				}
			}
			break;
		}
	}
	
	// On what 0 this toasts success, reloads the holder list, since scanning is only offered in
	// holder mode, and saves any returned map with CardInfoSaver. On -1 it toasts the server's
	// message, or a default failure text when that is empty.
	private void collectCard(String key) {
		CardCollector.changeCardUser(CardSortListActivity.this, key, new Handler.Callback() {

			@SuppressWarnings("unchecked")
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					LogWrapper.e("collect", "success");
					ToastUtil.show(CardSortListActivity.this, "添加成功！");
					// 刷新数据
					getCardHolderList();
					if(msg.obj != null){
						HashMap<String,String> map = (HashMap<String, String>) msg.obj;
						CardInfoSaver.saveCardInfo(CardSortListActivity.this, map);
					}
					break;
				case -1:
					LogWrapper.e("collect", "failed");
					String errMsg = "";
					if (msg.obj != null) {
						errMsg = (String) msg.obj;
					}
					if (!StringUtils.isEmpty(errMsg)) {
						ToastUtil.show(CardSortListActivity.this, errMsg);
					} else {
						ToastUtil.show(CardSortListActivity.this, "添加失败！");
					}
					break;
				}
				return false;

			}
		});
	}
	@Override
	public void initFragmentList(FragmentManager fm, List<Fragment> list) {
		// Invoked through MyFragmentAdapter.GetFragmentCallback to fill the adapter's fragment
		// list.
		addFragment(fm, list);
	}
	
	private void addFragment(FragmentManager fm, List<Fragment> list) {
		// Adds exactly one fragment, registers this activity as its callback and records its kind
		// in tabIndex (0 holder, 1 inbox).
		if(type == 0){
			final CardHolderFragment cardHolderFragment = new CardHolderFragment();
			cardHolderFragment.setCallback(this);
			cardHolderFragment.tabIndex = 0;
			list.add(cardHolderFragment);
			
		}else{
			final CardReceivingBoxFragment cardReceivingBoxFragment = new CardReceivingBoxFragment();
			cardReceivingBoxFragment.setCallback(this);
			cardReceivingBoxFragment.tabIndex = 1;
			list.add(cardReceivingBoxFragment);
			
		}
		
		
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		// Maps a page position to its CardSortFragmentTab title resource; an unknown position or a
		// zero resource id yields an empty title.
		CardSortFragmentTab fragmentTab = CardSortFragmentTab
				.fromTabIndex(position);
		int titleResid = 0;
		if (fragmentTab != null) {
			titleResid = fragmentTab.resId;
		}
		return titleResid != 0 ? getText(titleResid) : "";
	}
	@Override
	public void deleteItem(SortModel sortModel, int tabIndex) {
		// Removes the model from the list for tabIndex, then re-runs filterData with the current
		// search text, or with null when it is empty, which shows the whole list, so the page
		// redraws. An empty list is left alone.
		if(tabIndex == 0){
			if(cardHolderDateList != null){
				if(cardHolderDateList.size() > 0){
					cardHolderDateList.remove(sortModel);
					if(!StringUtils.isEmpty(mClearEditText.getText().toString())){
						 filterData(mClearEditText.getText().toString());
					}else{
						 filterData(null);
					}
				}
			}
		}else{
			if(cardReceivingBoxDateList != null){
				if(cardReceivingBoxDateList.size() > 0){
					cardReceivingBoxDateList.remove(sortModel);
					if(!StringUtils.isEmpty(mClearEditText.getText().toString())){
						 filterData(mClearEditText.getText().toString());
					}else{
						 filterData(null);
					}
					
				}
			}
		}
	}
	@Override
	public void clearAll() {
		if(cardReceivingBoxDateList != null){
			cardReceivingBoxDateList.clear();
			// setText fires the TextWatcher, so filterData("") then hands the now empty inbox list
			// to the fragment.
			mClearEditText.setText(null);
		}
	}
}
