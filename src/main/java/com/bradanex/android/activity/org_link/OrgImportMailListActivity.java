/*
 * Lets the user pick phone contacts and invite them as members of an organization. On creation it
 * reads the device contacts and turns each into a SortModel tagged with an index letter. It sorts
 * them and shows them in a list with a letter side bar and a search box. The list adapter reports
 * each tick through handleSelect, which keeps modelList in step, and the finish button turns that
 * list into Members and posts them through one of two server calls picked by the "avail" extra. On
 * success the screen returns result 3000 with the org key and closes.
 */
package com.bradanex.android.activity.org_link;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.sort_list.CharacterParser;
import com.bradanex.android.activity.sort_list.ClearEditText;
import com.bradanex.android.activity.sort_list.PinyinComparator;
import com.bradanex.android.activity.sort_list.SideBar;
import com.bradanex.android.activity.sort_list.SortAdapter;
import com.bradanex.android.activity.sort_list.SortModel;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.Members;
import com.bradanex.android.bean.StringPair;
import com.bradanex.android.common.logic.org.OrganizationMemberApi;
import com.bradanex.android.common.util.ActionUtils;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.interf.IImoortMailCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*
* 导入手机通讯录
* */
public class OrgImportMailListActivity extends BaseActivity implements IImoortMailCallback {
	private ClearEditText mClearEditText;
	private boolean hasHeadView = true;
	/**
	 * Optional list header, attached only when non-null; the search watcher detaches it while a
	 * query is typed and re-attaches it when the box is cleared.
	 */
	private View mHeardView = null;
	private CharacterParser characterParser;
	/**
	 * Full contact list sorted by PinyinComparator; filtering reads from it and never removes
	 * entries, so clearing the search brings every contact back.
	 */
	private List<SortModel> SourceDateList;
	private SideBar sideBar;
	private TextView dialog;
	private SortAdapter adapter;
	private PinyinComparator pinyinComparator;
	private TextView text_address;
	private ListView sortListView;
	private String org_key;
	private String invite_member_key;
	/**
	 * Built afresh by requestNet from modelList on each submit.
	 */
	private List<Members> memberses = null;
	/**
	 * Contacts currently ticked, kept in step by handleSelect; while it is empty the finish button
	 * refuses to submit.
	 */
	List<SortModel> modelList = new ArrayList<SortModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_sort_list_2);
		initViews();

	}

	private void initViews() {
		// org_key is copied into every Members sent, and invite_key is passed to both server
		// calls.
		org_key = getIntent().getStringExtra("org_key");
		invite_member_key = getIntent().getStringExtra("invite_key");
		back_layout = (RelativeLayout) findViewById(R.id.back_layout);
		back_layout.setOnClickListener(this);
		title_tv = (TextView)findViewById(R.id.title_tv);
		title_tv.setText("选择联系人");
		//实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		//设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				//该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				// -1 means no contact sits under the touched letter, so the list does not scroll.
				if (position != -1) {
					sortListView.setSelection(position);
				}
			}
		});
		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
			}
		});
		// Contacts arrive as name/phone pairs; sorting before building the adapter groups entries
		// that share a letter, so the side-bar jump lands on the start of a group.
		SourceDateList = filledData(ActionUtils.getContacts(this));
		Collections.sort(SourceDateList, pinyinComparator);
		adapter = new SortAdapter(this, SourceDateList,1,OrgImportMailListActivity.this);
		sortListView.setAdapter(adapter);

		mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);
		mClearEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				//根据输入框输入值的改变来过滤搜索
				filterData(s.toString());
				// Each keystroke that leaves text in the box removes the header, and emptying the
				// box adds it back; both steps run only when a header exists.
				if (!StringUtils.isEmpty(s.toString()) && mHeardView != null) {
					sortListView.removeHeaderView(mHeardView);
					hasHeadView = false;
				} else if (mHeardView != null) {
					sortListView.addHeaderView(mHeardView);
					hasHeadView = true;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable s) {}
		});

		save_tv = (TextView)findViewById(R.id.save_tv);
		save_tv.setText("完成");
		save_tv.setOnClickListener(this);
	}

	/**
	 * Maps each contact pair (name first, phone second) to a SortModel and drops pairs where both
	 * parts are empty. The index letter comes from the pinyin spelling of the name, or of the
	 * phone when there is no name; a first character outside A–Z after upper-casing, such as a
	 * digit, puts the contact under "#".
	 */
	private List<SortModel> filledData(List<StringPair> date) {
		List<SortModel> mSortList = new ArrayList<SortModel>();
		for (int i = 0; i < date.size(); i++) {
			StringPair pair = date.get(i);
			SortModel sortModel = new SortModel();
			sortModel.setName(pair.getFirst());
			sortModel.setPhoneNum(pair.getSecond());
			String contact = "";
			if (!StringUtils.isEmpty(pair.getFirst())) {
				contact = pair.getFirst();
			} else if (!StringUtils.isEmpty(pair.getSecond())) {
				contact = pair.getSecond();
			} else {
				// The skipped model already had its fields set above but is discarded, so the
				// returned list can be shorter than the input.
				continue;
			}
			//汉字转换成拼音
			String pinyin = characterParser.getSelling(contact);
			// substring(0, 1) needs a non-empty spelling from the parser.
			String sortString = pinyin.substring(0, 1).toUpperCase();
			//正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}
			mSortList.add(sortModel);
		}
		return mSortList;
	}

	/**
	 * Rebuilds the adapter's contents from SourceDateList for a query: an empty query shows
	 * everything; otherwise a contact stays when its name contains the query or its pinyin
	 * spelling starts with it, using plain case-sensitive String comparisons.
	 */
	private void filterData(String filterStr) {
		List<SortModel> filterDateList = new ArrayList<SortModel>();
		if (TextUtils.isEmpty(filterStr)) {
			// An empty query hands over the source list itself, so the sort below reorders
			// SourceDateList in place rather than a copy.
			filterDateList = SourceDateList;
		} else {
			filterDateList.clear();
			for (SortModel sortModel : SourceDateList) {
				String name = sortModel.getName();
				if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}
		Collections.sort(filterDateList, pinyinComparator);
		adapter.updateListView(filterDateList);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_layout:
				finish();
				break;
			case R.id.text_address:
				String content = text_address.getText().toString();
				if (!StringUtils.isEmpty(content)) {
					Intent intent = new Intent();
					intent.putExtra("content", content);
					setResult(100, intent);
					finish();
				}
				break;

			case R.id.save_tv:
				/****
				 * 将选中的联系人提交到服务器
				 */
				if (modelList.size() == 0) {
					ToastUtil.show(OrgImportMailListActivity.this,"至少选择一项！");
					return;
				}
				requestNet();
				break;
			default:
				break;
		}
	}

	@Override
	public void handleSelect(boolean isSelect, SortModel model) {
		if(isSelect){
			modelList.add(model);
			model.setIsSelected(isSelect);
		}else{
			if(modelList !=null && modelList.size()!=0){
				for(int a=0;a<modelList.size();a++){
					SortModel modelNew = modelList.get(a);
					if (model.getPhoneNum().equals(modelNew.getPhoneNum())) {
						modelList.remove(a);
						model.setIsSelected(false);
					}
				}
			}
		}
	}
	/**
	 * Copies each selected contact's phone and name, plus org_key, into a new Members list.
	 */
	void requestNet(){
		memberses = new ArrayList<Members>();
		for(int a=0;a<modelList.size();a++){
			SortModel model = modelList.get(a);
			Members members = new Members();
			members.setMember_phone(model.getPhoneNum());
			members.setMember_name(model.getName());
			members.setOrg_key(org_key);
			memberses.add(members);
		}

		// avail 为 "1" 时用 submitData 提交，否则用 loadData 提交
		String avail = getIntent().getStringExtra("avail");
		if(!StringUtils.isEmpty(avail) && "1".equals(avail)){
			submitData(memberses);
		}else{
			loadData(memberses);
		}
	}
	/**
	 * Posts the invite through addOrgMembers behind a progress dialog. A what of 0 is success: it
	 * returns result 3000 with the org key and closes. A what of -1 shows the message from
	 * msg.obj, or a generic failure text when that is empty, and keeps the screen open so the user
	 * can retry. Other what values leave the dialog showing.
	 */
	private void loadData(List<Members> members){
		DialogUtil.showProgressDialog(this, "");
		OrganizationMemberApi.addOrgMembers(OrgImportMailListActivity.this, members, invite_member_key, new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what){
					case 0:
						DialogUtil.cancelProgressDialog();
						ToastUtil.show(OrgImportMailListActivity.this,"成员邀请发送成功！");
						Intent intent = new Intent();
						intent.putExtra("org_key",org_key);
						setResult(3000,intent);
						finish();
						
						break;
					case -1:
						String errorMsg = (String)msg.obj;
						if(!StringUtils.isEmpty(errorMsg)){
							ToastUtil.show(OrgImportMailListActivity.this,errorMsg);
						}else{
							ToastUtil.show(OrgImportMailListActivity.this,"成员邀请发送失败，请稍后重试！");
						}
						DialogUtil.cancelProgressDialog();
						break;
				}
				// Returning false marks the message as not consumed, so the Handler's own
				// handleMessage may still run.
				return false;
			}
		});
	}


	/**
	 * Same flow and results as loadData, but sent through addAvailMembers; requestNet picks this
	 * path when the "avail" extra is "1".
	 */
	private  void submitData(List<Members> members){
		DialogUtil.showProgressDialog(this, "");
		OrganizationMemberApi.addAvailMembers(OrgImportMailListActivity.this, members, invite_member_key, new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what){
					case 0:
						DialogUtil.cancelProgressDialog();
						ToastUtil.show(OrgImportMailListActivity.this,"成员邀请发送成功！");
						Intent intent = new Intent();
						intent.putExtra("org_key",org_key);
						setResult(3000,intent);
						finish();
						
						break;
					case -1:
						String errorMsg = (String)msg.obj;
						if(!StringUtils.isEmpty(errorMsg)){
							ToastUtil.show(OrgImportMailListActivity.this,errorMsg);
						}else{
							ToastUtil.show(OrgImportMailListActivity.this,"成员邀请发送失败，请稍后重试！");
						}
						DialogUtil.cancelProgressDialog();
						break;
				}
				return false;
			}
		});
	}
}
