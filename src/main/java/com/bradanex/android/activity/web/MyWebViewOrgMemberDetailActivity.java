/*
 * Shows an organization member's profile page in a WebView, with an edit button (layout_right)
 * that opens OrgLinkMemberEditActivity. onCreate first runs initView, which reads the member
 * extras, decides whether the edit button shows and loads the profile URL. It then runs loadData,
 * which fetches the member from OrganizationMemberApi and stores the fields the edit screen needs.
 * The edit button stays disabled until that fetch answers, and onResume reloads the page. Leaving
 * through the back key or the back button returns the launching intent with result code 1000.
 */
package com.bradanex.android.activity.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.org_link.OrgLinkMemberEditActivity;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.Members;
import com.bradanex.android.bean.MyJsObj;
import com.bradanex.android.bean.PersonalInfo;
import com.bradanex.android.common.data.OrgMembersJson;
import com.bradanex.android.common.logic.org.OrganizationMemberApi;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;

public class MyWebViewOrgMemberDetailActivity extends BaseActivity {
	/**
	 * webview
	 */
	protected WebView my_webview = null;
	
	private MyJsObj myJsObj = null;
	
	private RelativeLayout back_layout;
	
	private RelativeLayout layout_right;
	
	private TextView title_tv;
	private ImageView share_iv;
	private String corp_key;
	private String corp_name;
	private String member_key = "";
	private String member_name;
	private String member_type;
	private String member_phone;
	private String member_title;
	private String official_title;
	private String dues_status;
	private String org_key;
	private String from = "";
	
	private String orgtype;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		initView();
		loadData();
	}
	
	void initView(){
		back_layout = (RelativeLayout)findViewById(R.id.back_layout);
		back_layout.setOnClickListener(this);
		
		title_tv = (TextView)findViewById(R.id.title_tv);
		save_tv = (TextView)findViewById(R.id.save_tv);
		// The right-hand label text is cleared.
		save_tv.setText("");
		layout_right = (RelativeLayout)findViewById(R.id.layout_right);
		layout_right.setOnClickListener(this);
		
		if (getIntent()!=null) {
			member_key = getIntent().getStringExtra("member_key");
			member_type = getIntent().getStringExtra("member_type");
			String phone = getIntent().getStringExtra("member_phone");
			orgtype = getIntent().getStringExtra("orgtype");
			official_title = getIntent().getStringExtra("official_title");
			// The "from" extra must be present because it is dereferenced below. "member_type"
			// must also be present whenever from is "member" or "admin".
			from = getIntent().getStringExtra("from");
			
			// The edit button is hidden in three cases: member type 1 viewed from "member", type 1
			// viewed from "admin", and type 2 viewed from "admin". In those cases it shows again
			// only when the member's phone equals the logged-in user's phone; every other
			// combination shows it. For example, from="admin" with member_type="2" shows it only
			// on the user's own entry.
			if ((from.equals("member") && member_type.equals("1")) || (from.equals("admin") && member_type.equals("1")) || (from.equals("admin") && member_type.equals("2"))) {
				layout_right.setVisibility(View.GONE);
				PersonalInfo personal = CommonUtils.getUserInfo(this);
				if (personal!=null) {
					String user_phone= personal.getPhone();
					if (!StringUtils.isEmpty(phone)) {
						if(phone.equals(user_phone)) layout_right.setVisibility(View.VISIBLE);
					}
				}
			}else {
				layout_right.setVisibility(View.VISIBLE);
			}
		}
		title_tv.setText("");
		
		my_webview = (WebView) findViewById(R.id.my_webview);
		WebSettings webSettings = my_webview.getSettings();
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);
		webSettings.setJavaScriptEnabled(true);
		my_webview.setWebChromeClient(new WebChromeClient());
		my_webview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 只在当前WebView中打开http/https链接，其它协议不处理
                if (url == null || url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                }
                return true;
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
		myJsObj = new MyJsObj(this, new Handler());
		my_webview.addJavascriptInterface(myJsObj, "android");
		
		initUrl();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The page reloads every time the activity comes back to the front, such as after
		// returning from the edit screen. On first start this runs right after initUrl's load.
		my_webview.reload();
	}
	
	
	private void initUrl(){
		String url = "http://m3.app.example/H5/YQC_H5_V2.0/userInfo.html";
		String member_url = "";
		// An orgtype of "1" is sent as 2, and any other value, including null, as 1. For example,
		// member_key "m1" with orgtype "1" gives
		// userInfo.html?method=android&member_key=m1&orgtype=2.
		String type = "1".equals(orgtype) ? "2" : "1";
		member_url = url+"?method=android&member_key="+member_key+"&orgtype="+type;
		
		LogWrapper.e(getClass().getName(), "ad url:"+member_url);
		my_webview.loadUrl(member_url);
	}
	
	@Override
	public void onBackPressed() {
		// The launching intent goes back with result code 1000. back_layout also routes here, so
		// both ways out give the same result.
		setResult(1000, getIntent());
		finish();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			onBackPressed();
			break;
		case R.id.layout_right:
			// The corp and member fields passed here are filled by setValue from loadData. Before
			// that fetch answers they are null, which is why loadData keeps this button disabled
			// until then.
			Intent intent = new Intent();
			intent.setClass(MyWebViewOrgMemberDetailActivity.this, OrgLinkMemberEditActivity.class);
			intent.putExtra("member_key", member_key);
			intent.putExtra("corp_name", corp_name);
			intent.putExtra("corp_key", corp_key);
			intent.putExtra("member_type", member_type);
			intent.putExtra("member_name", member_name);
			intent.putExtra("member_phone", member_phone);
			intent.putExtra("member_title", member_title);
			intent.putExtra("official_title", official_title);
			intent.putExtra("dues_status", dues_status);
			intent.putExtra("org_key", org_key);
			// orgtype is passed on under the key "avail".
			intent.putExtra("avail", orgtype);
			startActivity(intent);
			
			break;
		}
	}
	
	void loadData(){
		// Disabled so the edit screen cannot open before setValue has filled the member fields.
		layout_right.setEnabled(false);
		OrganizationMemberApi.getMember(this, member_key, new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				// Case 0 has no break and falls into default, which only breaks. The button is
				// re-enabled for any result code, so after a failed fetch it opens the edit screen
				// with those fields still unset.
				case 0:
					OrgMembersJson list = (OrgMembersJson) msg.obj;
					if (list!=null&&list.members!=null) {
						Members members = list.members;
						setValue(members);
					}
				default:
					break;
				}
				layout_right.setEnabled(true);
				return false;
			}
		});
	}
	
	/**
	 * Copies values only. member_key, member_type and official_title keep the values read from the
	 * intent.
	 */
	void setValue(Members members){
		corp_name = members.getCorp_name();
		corp_key = members.getCorp_key();
		member_title = members.getMember_title();
		member_phone = members.getMember_phone();
		member_name = members.getMember_name();
		org_key = members.getOrg_key();
		dues_status = members.getDues_status();
	}
}
