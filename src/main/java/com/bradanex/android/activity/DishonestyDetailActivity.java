/*
 * Shows one dishonesty record, identified by the corp_key and idx that DishonestyActivity passes
 * in. onCreate must call initView, getParam and loadData in that order: getParam writes into
 * company_name, which initView looks up, and loadData sends the corp_key and idx that getParam
 * reads. The callback fills the value views through setValue and stores the returned uuid, which
 * the share link then uses.
 */
package com.bradanex.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.ProfileBean;
import com.bradanex.android.common.ShareContentCustomizer;
import com.bradanex.android.common.data.DiscreditDetailJson;
import com.bradanex.android.common.logic.CompanyApi;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.ShareConstants;

/**
* 类名称:DishonestyDetailActivity 
*/
public class DishonestyDetailActivity extends BaseActivity{
	/**
	 * Uses DishonestyActivity's class name, so log lines from both screens appear under one tag.
	 */
	private static final String TAG=DishonestyActivity.class.getName();
	private RelativeLayout back_layout;
	private TextView title_tv;
	private TextView company_name;//显示的是企业的标题
	private TextView jg_hao_tv; //机构号
	private TextView jg_value_tv;
	private TextView fr_tv;
	private TextView fr_name_tv;
	private TextView sf_tv;
	private TextView sf_name_tv;
	
	private TextView zx_number_tv;
	private TextView zx_value_tv;
	private TextView zx_fy_tv;
	private TextView zx_fy_name_tv;
	private TextView la_time_tv;
	private TextView la_time_value_tv;

	private TextView make_decice_tv;
	private TextView make_decice_name_tv;
	private TextView lx_status_tv;
	private TextView lx_value_tv;
	private TextView sx_laws_tv;
	private TextView sx_pay_money_tv;
	private TextView sx_type_tv;
	private TextView sx_type_value_tv;
	private TextView pulish_date_tv;
	private TextView pulish_date_value_tv;
	private ImageView share_iv;//分享的
	private int idx=-1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dishonesty_detail);
		initView();
		getParam();
		loadData();
	}
	
	void getParam(){
		if(getIntent() != null){
			corp_key = getIntent().getStringExtra("corp_key");
			// This replaces the field's initial -1; if the intent has no "idx" extra, idx becomes
			// 0.
			idx=getIntent().getIntExtra("idx", 0);
			title = getIntent().getStringExtra("title");
			// The title passed from the list screen is shown as the company name heading.
			company_name.setText(title);
			uuid = getIntent().getStringExtra("uuid");
		}
	}
	
	void initView(){
		back_layout=(RelativeLayout)findViewById(R.id.back_layout);
		back_layout.setOnClickListener(this);
		title_tv=(TextView)findViewById(R.id.title_tv);
		title_tv.setText("失信信息");
		company_name=(TextView)findViewById(R.id.company_name);
		jg_hao_tv=(TextView)findViewById(R.id.jg_hao_tv);
		jg_value_tv=(TextView)findViewById(R.id.jg_value_tv);
		fr_tv=(TextView)findViewById(R.id.fr_tv);
		fr_name_tv=(TextView)findViewById(R.id.fr_name_tv);
		sf_tv=(TextView)findViewById(R.id.sf_tv);
		sf_name_tv=(TextView)findViewById(R.id.sf_name_tv);
		
		zx_number_tv=(TextView)findViewById(R.id.zx_number_tv);
		zx_value_tv=(TextView)findViewById(R.id.zx_value_tv);
		zx_fy_tv=(TextView)findViewById(R.id.zx_fy_tv);
		zx_fy_name_tv=(TextView)findViewById(R.id.zx_fy_name_tv);
		
		la_time_tv=(TextView)findViewById(R.id.la_time_tv);
		la_time_value_tv=(TextView)findViewById(R.id.la_time_value_tv);
		make_decice_tv=(TextView)findViewById(R.id.make_decice_tv);
		make_decice_name_tv=(TextView)findViewById(R.id.make_decice_name_tv);
		lx_status_tv=(TextView)findViewById(R.id.lx_status_tv);
		lx_value_tv=(TextView)findViewById(R.id.lx_value_tv);
		sx_laws_tv=(TextView)findViewById(R.id.sx_laws_tv);
		sx_pay_money_tv=(TextView)findViewById(R.id.sx_pay_money_tv);
		sx_type_tv=(TextView)findViewById(R.id.sx_type_tv);
		sx_type_value_tv=(TextView)findViewById(R.id.sx_type_value_tv);
		pulish_date_tv=(TextView)findViewById(R.id.pulish_date_tv);
		pulish_date_value_tv=(TextView)findViewById(R.id.pulish_date_value_tv);
		// Unlike on the list screen, the share button stays visible here.
		share_iv=(ImageView)findViewById(R.id.share_iv);
		share_iv.setImageResource(R.mipmap.fenxiang);
		share_iv.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.back_layout:
				finish();
				break;
			case R.id.share_iv:
				String content= ShareConstants.getShareContent(6, title);
				String urls="http://m3.share-host.example/H5/YQC_H5/creditLostDetail.html";
				// The link is the getShareUrl result with uuid and "&idx=" plus idx appended; for
				// uuid "u1" and idx 3 it ends in "u1&idx=3". The same string is built again for
				// the fourth argument.
				String url=getShareUrl(urls)+uuid+"&idx="+idx;
				show_share(title,
						content
						, url,
						getShareUrl(urls)+uuid+"&idx="+idx,
						false,
						new ShareContentCustomizer(this, content, null,
								corp_key, null,uuid));
				break;
			default:
				break;
		}
	}
	
	void loadData(){
		DialogUtil.showProgressDialog(this, "加载中...");
		// idx is sent as a string, so 3 becomes "3".
		CompanyApi.getDiscreditDetail(DishonestyDetailActivity.this,corp_key, String.valueOf(idx),callback);
	}
	Handler.Callback callback=new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {

			switch (msg.what) {
				case 111:
					// The dialog is closed here and again after the switch, so any message, not
					// only 111, dismisses it.
					DialogUtil.cancelProgressDialog();
					DiscreditDetailJson discreditDetailJson=(DiscreditDetailJson)msg.obj;
					// Views are filled only for code "200" with a non-null detailInfo; otherwise
					// the screen keeps its empty values and only a log line is written.
					if(discreditDetailJson.code.equals("200")){
						if(discreditDetailJson.detailInfo!=null){
							LogWrapper.e(TAG,"数据解析返回成功");
			
							//在这我需要将所有的数据都填进去
							setValue(discreditDetailJson.detailInfo);
							// The uuid from the response replaces the one passed by the list
							// screen, so a later share uses the server's value.
							uuid = discreditDetailJson.uuid;
						}else{
							LogWrapper.e(TAG, "返回数据为空");
						}

					}else{
						LogWrapper.e(TAG, "数据解析返回失败");
					}
					break;
				default:
					break;
			}
			DialogUtil.cancelProgressDialog();
			return false;
		}
		};

		//给每个view赋值
		void setValue(ProfileBean profileBean){
			// Only the value views are set here; each getter result goes straight into setText,
			// and the label views found in initView are not touched.
			jg_value_tv.setText(profileBean.getOrgNo());
			fr_name_tv.setText(profileBean.getOperName());
			sf_name_tv.setText(profileBean.getProvince());
			zx_value_tv.setText(profileBean.getReferNo());
			zx_fy_name_tv.setText(profileBean.getCourt());
			la_time_value_tv.setText(profileBean.getDiscDate());
			make_decice_name_tv.setText(profileBean.getReferOrg());
			lx_value_tv.setText(profileBean.getPerform());
			sx_pay_money_tv.setText(profileBean.getDuty());
			sx_type_value_tv.setText(profileBean.getAction());
			pulish_date_value_tv.setText(profileBean.getPublishDate());
		}
	
}
