/*
 * Searches companies by name and attaches the chosen one to a business card that arrives as the
 * "obj" extra, then returns the card to the caller. Each edit to the search box sends a
 * CorpSearchTask request, and a reply is used only if the box still holds the keyword it was sent
 * for. Tapping a result normally adds that company to the card and returns result 101. When the
 * "type" extra is 100, a tap instead fetches the company's details with CardSearchTask, fills the
 * card and a new company object from them, and returns result 100. Search input, result lists and
 * clicks are logged through OperationLogger.
 */
package com.bradanex.android.activity.menu.card;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.adapter.CardSearchAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.CompanyInfoBean;
import com.bradanex.android.bean.CompanyListBean;
import com.bradanex.android.bean.card.BaseCardBean;
import com.bradanex.android.bean.card.CompanyBean;
import com.bradanex.android.common.logic.CardSearchTask;
import com.bradanex.android.common.logic.CorpSearchTask;
import com.bradanex.android.common.logic.OperationLogger;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.SharedPreferencesUtils;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查询企业与名片模块相关
 */
public class Search4BusinessCardActivity extends BaseActivity{
	
	private RelativeLayout layoutBack;//返回键
	private ListView listView;// ListView返回的自动匹配列表
	private EditText edtContent;// 输入框
	private ImageView imgDelete;//删除按钮
	private CardSearchAdapter mAdapter;
	private List<CompanyInfoBean> mListData;//存放查询结果
	private RelativeLayout layout_no_result;//未找到匹配企业时，页面底部
	private LinearLayout layout_no_info;//未找到匹配企业时，页面中间部分
	private TextView textSure;//确定按钮
	/**
	 * Read from the "type" extra with a default of -1; the value 100 selects the detail-fetching
	 * path.
	 */
	private int mCurrentType;
	private String from = "";
	
	private BaseCardBean mBaseCardBean;//名片对象
	private CompanyBean mCompanyBean;//新加的企业名片对象
	private String corp_name; // 公司名称
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_for_card);
		// initObj must run first, because initView sets mAdapter on the list. setData can run last
		// since mCurrentType and mBaseCardBean are only read later, on taps.
		initObj();
		initView();
		setData();
	}
	
	private void initObj() {
		mListData = new ArrayList<CompanyInfoBean>();
		mAdapter = new CardSearchAdapter(this, mListData);
	}
	
	private void initView() {
		layoutBack = (RelativeLayout) findViewById(R.id.back_layout);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText("企业查询");
		layout_no_result = (RelativeLayout) findViewById(R.id.layout_no_result);
		layout_no_info = (LinearLayout) findViewById(R.id.layout_no_info);
		textSure = (TextView) findViewById(R.id.text_sure);
		textSure.setOnClickListener(this);
		edtContent = (EditText) findViewById(R.id.search_et);
		imgDelete = (ImageView) findViewById(R.id.delete_iv);
		listView = (ListView) findViewById(R.id.listview);
		listView.setAdapter(mAdapter);
		
		// 监听绑定
		edtContent.addTextChangedListener(watcher);// 添加监听器
		imgDelete.setOnClickListener(this);
		layoutBack.setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				CompanyInfoBean mBean = mListData.get(position);
				if (mBean != null) {
					// The type-100 path returns only after the detail request completes. Any other
					// type returns at once with the company's name and key and an empty uuid.
					if(mCurrentType == 100){
						requestSubInfo(mBean.getCorpKey());
					}else{
						setResultData(mBean.getCorpName(),mBean.getCorpKey(),"");
					}
					// Called before the click is logged, so the time spent viewing the current
					// list is recorded too.
					insertLog(mListData);
					OperationLogger.logBehavior(mBean.getCorpKey(), "click", 0, 1, System.currentTimeMillis(),
								null, null, null, Search4BusinessCardActivity.this);
				}
			}
		});
	}

	
	/**
	 * Stays 0 until insertLog first runs; after that it holds the time of the most recent
	 * insertLog call.
	 */
	private long perset_time;
	
	void insertLog(List<CompanyInfoBean> list){
		// The first call only starts the clock. For example, results shown at 1000 ms and a tap at
		// 4000 ms log a stay_time of 3000 along with the list, and the clock restarts at 4000.
		if(perset_time==0){
			perset_time = System.currentTimeMillis();
		}else{
			long stay_time = System.currentTimeMillis()-perset_time;
			perset_time = System.currentTimeMillis();
			String mosaic = CommonUtils.mosaic(list);
			OperationLogger.logBehavior("", "view", stay_time, 1, perset_time,
					null, "", mosaic, Search4BusinessCardActivity.this);
		}
	}
	
	/**
	 * 获取传递过来的参数
	 */
	private void setData() {
		mBaseCardBean = (BaseCardBean) getIntent().getSerializableExtra("obj");
		mCurrentType = getIntent().getIntExtra("type", -1);
	}
	
	/**
	 * 返回数据给card activity，直接将整个card对象传递
	 */
	private void setResultData(String resultCorp,String resultCorpKey,String uuid) {
		Intent intent = new Intent();
		// Without a card in the intent nothing happens, and the screen stays open.
		if (mBaseCardBean != null) {
			CompanyBean companyBean = new CompanyBean();
			if(!StringUtils.isEmpty(resultCorp)){//去掉多余符号
				// Removes the highlight tags from the name, so "<span>Ab</span>c" becomes "Abc".
				resultCorp = resultCorp.replaceAll("<span>","").replaceAll("</span>", "");
			}
			companyBean.setCorp_key(resultCorpKey);
			companyBean.setCorp_name(resultCorp);
			companyBean.setModel_name("invest_corp");
			companyBean.setUuid(uuid);
			// The same card object, with the new company appended to its list, is sent back under
			// "obj".
			mBaseCardBean.getCompanyBeanList().add(companyBean);
			intent.putExtra("obj", mBaseCardBean);
			setResult(101, intent);
			finish();
		}
	}
	
	private void setResultData4Company() {
		Intent intent = new Intent();
		if (mBaseCardBean != null) {
			intent.putExtra("obj", mBaseCardBean);
			if(mCompanyBean != null){
				// "obj2" is added only when corpInfo was parsed into mCompanyBean.
				intent.putExtra("obj2", mCompanyBean);
			}
			setResult(100, intent);
			finish();
		}
	}

	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back_layout://返回键
			finish();
			break;
		case R.id.delete_iv:
			edtContent.setText("");
			break;
		case R.id.text_sure:
			String value = edtContent.getText().toString();
			if(!StringUtils.isEmpty(value)){
				// Typed text becomes a company with an empty key and the uuid "1"; empty text
				// closes the screen without a result.
				setResultData(value,"","1");
			}else{
				finish();
			}
			break;
		}
	}

	/** 输入框监听事件 */
	private TextWatcher watcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {}

		@Override
		public void afterTextChanged(Editable s) {
			long time_stamp = System.currentTimeMillis();
			// Each non-empty edit is logged with the latitude and longitude stored in preferences,
			// each defaulting to 0. The delete icon is shown only while there is text.
			if (s.length() >= 1) {
				OperationLogger.logOperation("10004",
						s.toString(),
						TimeUtils.formatTime(time_stamp),
						"10001",
						SharedPreferencesUtils.getFloat(Search4BusinessCardActivity.this, "latitude", 0.0F)
								+ "," + SharedPreferencesUtils.getFloat(Search4BusinessCardActivity.this, "lontitude", 0.0F),Search4BusinessCardActivity.this);
				imgDelete.setVisibility(View.VISIBLE);
			} else {
				imgDelete.setVisibility(View.GONE);
			}
			// Also runs when the box is empty, so the result list gets cleared.
			requestData(s.toString());
		}
	};
	
	/** 根据输入框输入值的改变来过滤搜索 */
	private void requestData(final String keyword) {
		if (StringUtils.isEmpty(keyword)) {
			// An empty keyword clears the data and notifies the adapter, so the list is redrawn
			// empty here.
			mListData.clear();
			mAdapter.notifyDataSetChanged();
		} else {
			mAdapter.setSearchWord(keyword);
			CorpSearchTask task = new CorpSearchTask();
			task.request(this, new String[]{keyword,"9","","","","",""}, new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				// Stale replies are dropped: if "ab" and then "abc" are typed, the reply for "ab"
				// is ignored once the box shows "abc".
				if (msg != null && keyword.equals(edtContent.getText().toString())) {
					switch (msg.what) {
					case 0:
						CompanyListBean listBean = (CompanyListBean) msg.obj;
						// The list is cleared before adding, so each reply replaces the earlier
						// results instead of appending to them.
						mListData.clear();
						if (listBean != null) {
							mListData.addAll(listBean.getCompanies());
							insertLog(mListData);
							// An empty result swaps the list for the no-result layout, and any
							// results swap it back.
							if(mListData.size()>0){
								if (layout_no_result != null) {
									layout_no_result.setVisibility(View.GONE);
									listView.setVisibility(View.VISIBLE);
								}
							}else{
								if (layout_no_result != null) {
									layout_no_result.setVisibility(View.VISIBLE);
									listView.setVisibility(View.GONE);
								}
							}
							mAdapter.notifyDataSetChanged();
						}
						break;
					// A failed request shows the no-result layout without clearing mListData.
					case -1:
						if (layout_no_result != null) {
							layout_no_result.setVisibility(View.VISIBLE);
							listView.setVisibility(View.GONE);
						}
						break;
					}
				}
				return false;
			}
		});
		}
	}
	
	/**
	 * 获取高管或持股信息
	 * @param corpKey
	 */
	private void requestSubInfo(String corpKey){
		// Whatever code the reply carries, the callback dismisses this dialog after handling it.
		showProgressDialog();
		new CardSearchTask().request(this, new String[]{corpKey}, new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					// The card is returned only on success. Because paseData catches its own
					// exceptions, setResultData4Company still runs with whatever fields were set
					// before a failure.
					paseData(msg.obj);
					setResultData4Company();
					break;
				default:
					break;
				}
				cancleProgressDialog();
				return false;
			}
		});
		
	}
	
	
	/**
	 * 解析获取到的数据
	 * @param obj
	 */
	private void paseData(Object obj){
		try {
			JSONObject result = (JSONObject) obj;
			//公司信息
			JSONObject companyObj = result.optJSONObject("corpInfo");
			paseCompanyDetail(companyObj);
			//介绍人
			JSONArray partnersObj = result.optJSONArray("corpPartners");
			pasePartners(partnersObj);
			//对外持股
			JSONArray investsObj = result.optJSONArray("invests");
			paseInvests(investsObj);
		} catch (Exception e) {
			
		}
	}
	
	//解析公司信息
	private void paseCompanyDetail(JSONObject companyObj) throws Exception{
		// Needs both corpInfo and a card. Without corpInfo, mCompanyBean stays null and "obj2" is
		// left out of the result.
		if(companyObj!=null && mBaseCardBean != null){
			mCompanyBean = new CompanyBean();
			mCompanyBean.setModel_name("my_corp");
			//公司名称
			String corp_name = companyObj.optString("corp_Name");
			if(!StringUtils.isEmpty(corp_name)){//去掉多余符号
				corp_name = corp_name.replaceAll("<span>","").replaceAll("</span>", "");
			}
			mCompanyBean.setCorp_name(corp_name);
			mCompanyBean.setCorp_key(companyObj.optString("corp_Key"));
			mCompanyBean.setUuid(companyObj.optString("uuid"));
			mBaseCardBean.setEnterprise_introduction(companyObj.optString("corp_info"));
			mBaseCardBean.setPhone(companyObj.optString("corp_PhoneNumber"));
			mBaseCardBean.setEmail(companyObj.optString("corp_Email"));
			mBaseCardBean.setAddress(companyObj.optString("corp_Address"));
		}
	}
	
	//解析介绍人信息
	private void pasePartners(JSONArray partnersObj) throws Exception{
		// Non-empty names are joined with commas, so "A" and "B" become "A,B". setPartners runs on
		// each pass, so the card ends up holding the full string.
		if(partnersObj != null && partnersObj.length() != 0){
			StringBuffer buffer = new StringBuffer();
			for(int i=0;i<partnersObj.length();i++){
				JSONObject object = partnersObj.getJSONObject(i);
				String name = object.optString("name");
				if(!StringUtils.isEmpty(name)){
					buffer.append(name);
					if(i != partnersObj.length() -1){
						buffer.append(",");
					}
				}
				mBaseCardBean.setPartners(buffer.toString());
			}
		}
	}
	
	//解析对外持股信息
	private void paseInvests(JSONArray investsObj) throws Exception{
		if(investsObj != null && investsObj.length() != 0){
			// Investments replace the card's whole company list; when the array is missing or
			// empty, the existing list is kept.
			mBaseCardBean.getCompanyBeanList().clear();
			for(int i=0;i<investsObj.length();i++){
				JSONObject object = investsObj.getJSONObject(i);
				CompanyBean companyBean = new CompanyBean();
				companyBean.setCorp_key(object.optString("corp_Key"));
				companyBean.setModel_name("invest_corp");
				String corp_name = object.optString("corp_Name");
				if(!StringUtils.isEmpty(corp_name)){
					corp_name = corp_name.replaceAll("<span>","").replaceAll("</span>", "");
				}
				companyBean.setCorp_name(corp_name);
				companyBean.setUuid(object.optString("uuid"));
				mBaseCardBean.getCompanyBeanList().add(companyBean);
			}
		}
	}
}
