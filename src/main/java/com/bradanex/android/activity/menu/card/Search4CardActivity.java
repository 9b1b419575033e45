/*
 * Lets the user search companies by name and either hand a chosen company back to the calling
 * screen or save it as a customer or competitor. Each edit of the search box logs the text and
 * starts a CorpSearchTask, whose results replace mListData, the list the adapter shows. A list tap
 * either saves through CustomPartnerSaver (when launched with from "publish_model"), returns the
 * name and key at once, or, for a card of type 100, fetches the full record with CardSearchTask,
 * parses it into companyDetail, partners and invests, and returns those. The intent extras read by
 * setData decide which of these paths a tap takes.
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
import com.bradanex.android.bean.CradDetailBean;
import com.bradanex.android.bean.CradListBean;
import com.bradanex.android.bean.CompanyInfoBean;
import com.bradanex.android.bean.CompanyListBean;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.CardSearchTask;
import com.bradanex.android.common.logic.CorpSearchTask;
import com.bradanex.android.common.logic.company.CustomPartnerSaver;
import com.bradanex.android.common.logic.OperationLogger;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.SharedPreferencesUtils;
import com.bradanex.android.common.util.TimeUtils;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 名片---企业搜索
 */

public class Search4CardActivity extends BaseActivity {

	private RelativeLayout layoutBack, layout_no_result;
	private EditText edtContent;
	private ListView listView;
	private ImageView imgDelete;
	private TextView textSure;
	/** 列表适配器 */
	private CardSearchAdapter mAdapter;
	/** 类容集合对象 */
	private List<CompanyInfoBean> mListData;
	/** 名片详情类 */
	private CradDetailBean mCradDetailBean;
	/** 上层postion */
	private int parentPosition;
	/** 子层postion */
	private int childPosition;

	/**
	 * Holds "" only until setData runs; after that it is the "from" extra, which getStringExtra
	 * gives as null when absent.
	 */
	private String from = "";
	
	private String corp_name;
	
	private LinearLayout layout_no_info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_for_card);
		// initObj must run before initView because initView attaches mAdapter to the list view;
		// setData runs last and only fills fields that the click handlers read later.
		initObj();
		initView();
		setData();
	}

	private void initObj() {
		// The same list instance goes to the adapter, so requestData refreshes the screen by
		// changing this list in place and calling notifyDataSetChanged; assigning a new list would
		// detach it from the adapter.
		mListData = new ArrayList<CompanyInfoBean>();
		mAdapter = new CardSearchAdapter(Search4CardActivity.this, mListData);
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
		edtContent.addTextChangedListener(watcher);
		imgDelete.setOnClickListener(this);
		layoutBack.setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes mListData directly, which holds because the adapter shows
				// that same list.
				CompanyInfoBean mBean = mListData.get(position);
				if (mBean != null) {
					if (!StringUtils.isEmpty(from) && from.equals("publish_model")) {
						//----客户、竞选对手
						addCustomAndPatner(mBean);
					} else {
						if (mCradDetailBean != null) {
							// Type 100 needs the full company record, so its result is returned
							// later from the requestSubInfo callback; any other type returns the
							// bare name and key now, with an empty uuid.
							if (mCradDetailBean.getType() == 100) {
								requestSubInfo(mBean.getCorpKey());
							} else {
								setResultData(mBean.getCorpName(), mBean.getCorpKey(), "");
							}
							insertLog(mListData);
							//----点击查看
							OperationLogger.logBehavior(mBean.getCorpKey(), "click", 0, 1, System.currentTimeMillis(), null, null, null, Search4CardActivity.this);
						}
					}
				}
			}
		});
	}
	
	/**
	 * Saves the tapped company against the corp_key and corp_name from the intent; intent type 10
	 * or 11 becomes bs_type "10" or "11", and any other type sends "". The screen closes only on
	 * what 0; on -1 it stays open with a toast, and other codes are ignored.
	 */
	void addCustomAndPatner(CompanyInfoBean mBean) {
		
		String corp_key = getIntent().getStringExtra("corp_key");
		String corp_name = getIntent().getStringExtra("corp_name");
		String company_key = mBean.getCorpKey();
		String company_name = mBean.getCorpName();
		String userKey = Constants.USER_KEY;
		int type = getIntent().getIntExtra("type", -1);
		String bs_type = "";
		if(type == 10) {
			bs_type = "10";
		} else if(type == 11) {
			bs_type = "11";
		}
		CustomPartnerSaver.addCustomPartner(this, corp_key, corp_name, company_key, company_name, userKey, bs_type, new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					finish();
					break;
				case -1:
					ToastUtil.show(Search4CardActivity.this, "选择数据失败！");
					break;
				}
				return false;
			}
		});
		
	}

	private void setData() {
		mCradDetailBean = (CradDetailBean) getIntent().getSerializableExtra("obj");
		// Both positions default to -1 and are only echoed back unchanged in the result intents.
		parentPosition = getIntent().getIntExtra("parentPosition", -1);
		childPosition = getIntent().getIntExtra("childPosition", -1);
		from = getIntent().getStringExtra("from");
		
		corp_key = getIntent().getStringExtra("corp_key");
		corp_name = getIntent().getStringExtra("corp_name");
		int type = getIntent().getIntExtra("type", -1);
		// Types 10 and 11 hide layout_no_info.
		if(type == 10 || type == 11) {
			//对手和客户
			layout_no_info.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置返回值
	 * 
	 * @param name
	 *            名字
	 * @param key
	 *            key
	 * @param uuid
	 *            uuid
	 */
	private void setResultData(String name, String key,String uuid) {
		// Writes the name into both name and content, and the card's type doubles as the result
		// code. With no card in the intent, nothing is returned and the screen stays open.
		Intent mIntent = new Intent();
		if (mCradDetailBean != null) {
			mCradDetailBean.setName(name);
			mCradDetailBean.setContent(name);
			mCradDetailBean.setCorp_key(key);
			mCradDetailBean.setUuid(uuid);
			mIntent.putExtra("obj", mCradDetailBean);
			mIntent.putExtra("parentPosition", parentPosition);
			mIntent.putExtra("childPosition", childPosition);
			setResult(mCradDetailBean.getType(), mIntent);
			finish();
		}
	}
	

	/**
	 * Filled by paseData from the CardSearchTask response and returned by setResultData4Company;
	 * in this class the lists are only appended to.
	 */
	private CradDetailBean companyDetail = new CradDetailBean();
	private CradListBean partners = new CradListBean();
	private CradListBean invests = new CradListBean();
	private void setResultData4Company() {
		// Returns the three parsed parts plus mCradDetailBean, which paseCompanyDetail has already
		// updated with the company's name, key, uuid and contacts; the result code is again the
		// card's type.
		Intent mIntent = new Intent();
		if (mCradDetailBean != null) {
			mIntent.putExtra("obj_detail", companyDetail);
			mIntent.putExtra("obj_partners", partners);
			mIntent.putExtra("obj_invests", invests);
			mIntent.putExtra("obj", mCradDetailBean);
			mIntent.putExtra("parentPosition", parentPosition);
			mIntent.putExtra("childPosition", childPosition);
			setResult(mCradDetailBean.getType(), mIntent);
			finish();
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:// 返回
			finish();
			break;
		case R.id.delete_iv:// 删除
			edtContent.setText("");
			break;
		case R.id.text_sure:
			// Confirms free text: typing "Acme" and pressing sure returns name "Acme" with key ""
			// and uuid "1". Empty text closes the screen with no result.
			String mkey = edtContent.getText().toString();
			if (!StringUtils.isEmpty(mkey)) {
				setResultData(mkey, "", "1");
			} else {
				finish();
			}
			break;
		}
	}


	private TextWatcher watcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Each non-empty edit logs the whole current text with the time and the stored
			// latitude and longitude (0.0 when unset), so typing "abc" logs three operations.
			if (s.length() >= 1) {
				OperationLogger.logOperation("10004", s.toString(), TimeUtils.formatTime(System.currentTimeMillis()), "10001", SharedPreferencesUtils.getFloat(Search4CardActivity.this,"latitude", 0.0F) + "," + SharedPreferencesUtils.getFloat(Search4CardActivity.this,"lontitude", 0.0F), Search4CardActivity.this);
				imgDelete.setVisibility(View.VISIBLE);
			} else {
				imgDelete.setVisibility(View.GONE);
			}
			// Runs for empty text too, which clears the list instead of sending a request.
			requestData(s.toString());
		}
	};

	/** 匹配的企业信息 请求网络 */
	private void requestData(final String words) {
		if (StringUtils.isEmpty(words)) {
			mListData.clear();
			mAdapter.notifyDataSetChanged();
		} else {
			mAdapter.setSearchWord(words);
			new CorpSearchTask().request(Search4CardActivity.this, new String[]{words, "9", "", "", "", "", ""}, new Handler.Callback() {
				
				@Override
				public boolean handleMessage(Message msg) {
					// Replies can arrive out of order, so one is applied only if its words still
					// equal the box text; after typing "a" then "ab", a late reply for "a" is
					// dropped.
					if (msg != null && words.equals(edtContent.getText().toString())) {
						switch (msg.what) {
						case 0:
							CompanyListBean datas = (CompanyListBean) msg.obj;
							mListData.clear();
							if (datas != null) {
								mListData.addAll(datas.getCompanies());
								// Each successful result set also records a view entry; see
								// insertLog.
								insertLog(mListData);
								if (mListData.size() > 0) {
									if (layout_no_result != null) {
										layout_no_result.setVisibility(View.GONE);
										listView.setVisibility(View.VISIBLE);
									}
								} else {
									if (layout_no_result != null) {
										layout_no_result.setVisibility(View.VISIBLE);
										listView.setVisibility(View.GONE);
									}
								}
								mAdapter.notifyDataSetChanged();
							}
							break;
						// On failure the old items stay in mListData but the list is hidden behind
						// the no-result view.
						case -1:
							if (layout_no_result != null) {
								layout_no_result.setVisibility(View.VISIBLE);
								listView.setVisibility(View.GONE);
							}
							break;
						default:
							break;
						}
					}
					return false;
				}
			});
		}
	}

	//--------------------------查看的工商信息
	
	void insertLog(List<CompanyInfoBean> list) {
		// perset_time marks when the current results were shown. The first call only starts the
		// clock; each later call logs the milliseconds since the previous call with a key string
		// built by CommonUtils.mosaic from the given list, then restarts the clock. For example,
		// results at t=1000 and a tap at t=4500 log a view of 3500 ms.
		if(perset_time == 0) {
			perset_time = System.currentTimeMillis();
		} else {
			long _time = System.currentTimeMillis() - perset_time;
			perset_time = System.currentTimeMillis();
			String keys = CommonUtils.mosaic(list);
			OperationLogger.logBehavior("", "view", _time, 1, perset_time,null, "", keys, Search4CardActivity.this);
		}
	}
	
	private long perset_time;

	/** 选中公司子信息 */
	private void requestSubInfo(String key) {

		// The dialog is dismissed in the callback for every message code, but only what 0 parses
		// and returns, so on any other code the user stays on the search screen.
		showProgressDialog();
		new CardSearchTask().request(Search4CardActivity.this, new String[]{key}, new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					paseData(msg.obj);
					setResultData4Company();
					break;
				}
				cancleProgressDialog();
				return false;
			}
		});
	}

	private void paseData(final Object passData) {
		// Exceptions from the cast or from parsing are caught here and dropped;
		// setResultData4Company still runs afterwards with whatever was filled before the failure.
		try {
			JSONObject object = (JSONObject) passData;
			paseCompanyDetail(object.optJSONObject("corpInfo"));
			pasePartners(object.optJSONArray("corpPartners"));
			paseInvests(object.optJSONArray("invests"));
		} catch (Exception e) {
		}

	}

	private void paseCompanyDetail(JSONObject jsonObject) throws Exception {
		// Missing keys become "" through optString. Besides the introduction entry, this
		// overwrites the caller's card with the company's name, key, uuid, phone, email and
		// address.
		if (jsonObject != null) {
			companyDetail.setType(CradListBean.TYPE_ENTERPRISE_INTRODUCTION);
			companyDetail.setContent(jsonObject.optString("corp_info"));
			
			if(mCradDetailBean != null) {
				
				mCradDetailBean.setName(jsonObject.optString("corp_Name"));
				mCradDetailBean.setContent(jsonObject.optString("corp_Name"));
				mCradDetailBean.setCorp_key(jsonObject.optString("corp_Key"));
				mCradDetailBean.setUuid(jsonObject.optString("uuid"));
				
				mCradDetailBean.setPhoneNO(jsonObject.optString("corp_PhoneNumber"));
				mCradDetailBean.setEmail(jsonObject.optString("corp_Email"));
				mCradDetailBean.setAddress(jsonObject.optString("corp_Address"));
			}
			
		}
	}

	private void pasePartners(JSONArray arry) throws Exception {
		// An absent or empty partner array still adds one blank entry, so partners holds at least
		// one item once this method finishes.
		if (arry == null || arry.length() == 0) {
			CradDetailBean detail = new CradDetailBean();
			detail.setType(CradListBean.TYPE_MY_PARTNER);
			detail.setContent("");
			detail.setName("");
			partners.getCradDetailBeans().add(detail);
		} else {
			for (int i = 0; i < arry.length(); i++) {
				// getJSONObject throws if an element is not an object, which ends the loop and
				// skips paseInvests through the catch in paseData.
				JSONObject jsonObject = arry.getJSONObject(i);
				CradDetailBean detail = new CradDetailBean();
				detail.setType(CradListBean.TYPE_MY_PARTNER);
				detail.setContent(jsonObject.optString("name"));
				detail.setName(jsonObject.optString("name"));
				partners.getCradDetailBeans().add(detail);
			}
		}
	}

	private void paseInvests(JSONArray arry) throws Exception {
		// As with partners, no investments still yields one blank entry, here with an empty key
		// and uuid as well.
		if (arry == null || arry.length() == 0) {
			CradDetailBean detail = new CradDetailBean();
			detail.setType(CradListBean.TYPE_INVESTMENTENTERPRISES);
			detail.setCorp_key("");
			detail.setContent("");
			detail.setName("");
			detail.setUuid("");
			invests.getCradDetailBeans().add(detail);
		} else {
			for (int i = 0; i < arry.length(); i++) {
				JSONObject jsonObject = arry.getJSONObject(i);
				CradDetailBean detail = new CradDetailBean();
				detail.setType(CradListBean.TYPE_INVESTMENTENTERPRISES);
				// Each investment keeps its own key and uuid alongside the name, unlike partner
				// entries, which carry only the name.
				detail.setCorp_key(jsonObject.optString("corp_Key"));
				detail.setContent(jsonObject.optString("corp_Name"));
				detail.setName(jsonObject.optString("corp_Name"));
				detail.setUuid(jsonObject.optString("uuid"));
				invests.getCradDetailBeans().add(detail);
			}
		}
	}

}
