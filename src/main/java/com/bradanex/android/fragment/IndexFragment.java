/*
 * Renders one enterprise card on the home page from a MainPageEnterpriseBean passed as the "obj"
 * argument, or an add-enterprise placeholder when there are no arguments. onCreateView copies the
 * bean's fields into instance state, and later clicks read that state: the card opens the detail
 * page, the membership label either shares an invitation or opens the host's VIP dialog, and a
 * long press deletes the card after confirmation. The host must be an IndexActivity, and a
 * successful delete is reported to a parent that must be an Index_Home_Fragment.
 */
package com.bradanex.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.DetailCompanyActivity;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.activity.Index_Home_Fragment;
import com.bradanex.android.activity.LoginActivity;
import com.bradanex.android.activity.menu.VipUpgradeActivity;
import com.bradanex.android.activity.menu.card.Search4CompanyActivity;
import com.bradanex.android.activity.menu.claim.ClaimAcceptStartActivity;
import com.bradanex.android.base.BaseFragment;
import com.bradanex.android.bean.MainPageEnterpriseBean;
import com.bradanex.android.bean.PersonalInfo;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.OperationLogger;
import com.bradanex.android.common.logic.home.DeleteClaimCorp;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.SharedPreferencesUtils;
import com.bradanex.android.common.util.ShareUtil;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.TimeUtils;
import com.bradanex.android.common.util.ToastUtil;

/**
 * 首页中的单个企业卡片
 */
public class IndexFragment extends BaseFragment {
	private TextView text_company_name,text_vip;
	private LinearLayout layout_corp,layout_corp_add;
	
	/**
	 * This key comes from the bean or from setValues, and delete and detail navigation need it to
	 * be non-empty.
	 */
	private String corp_key;
	/**
	 * claim_usr_key starts as an empty string so it is non-null even without a bean; the other
	 * fields stay null until a bean is read.
	 */
	private String corp_Name,member_type,claim_usr_key="",claim_status;
	
	/**
	 * setVip copies both values from the bean. vipClick uses mCurrentMemberShip to choose its
	 * branch, and mCurrentJumpType is passed on to the host's VIP dialog.
	 */
	private int mCurrentJumpType;
	private int mCurrentMemberShip;
	
	/**
	 * The org index is appended to the invite address, and the icon path is handed to the share
	 * call.
	 */
	private String mCurrentOrgIdx;
	private String mCurrentOrgIcon;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.index_item, null);
		// The card is inflated without a parent, so its root gets no layout params from XML; these
		// params make it fill its parent.
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(params2);
		layout_corp = (LinearLayout) view.findViewById(R.id.layout_corp);
		layout_corp_add = (LinearLayout) view.findViewById(R.id.layout_corp_add);
		text_company_name = (TextView) view.findViewById(R.id.text_company_name);
		text_vip = (TextView) view.findViewById(R.id.text_vip);
		
		layout_corp_add.setOnClickListener(this);
		text_vip.setOnClickListener(this);
		layout_corp.setOnClickListener(this);
		
		// Returning true consumes the long press, so the normal click listener does not also fire.
		layout_corp.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				DialogUtil.showDialog(getActivity(), "确定要删除该企业吗？",
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								deleteData();
								DialogUtil.cancleDialog();
							}
						});
				return true;
			}
		});
		Bundle bundle = getArguments();
		// With arguments, the card keeps the visibility set by the layout; without them, the add
		// placeholder replaces it.
		if (null != bundle) {
			MainPageEnterpriseBean obj = (MainPageEnterpriseBean) bundle.getSerializable("obj");
			if(null != obj){
				// An empty name leaves the layout's text in place, while corp_Name still stores
				// the empty value.
				if(StringUtils.isEmpty(obj.getCorp_name())){
					
				}else{
					text_company_name.setText(obj.getCorp_name());
				}
				corp_key = obj.getCorp_key();
				corp_Name = obj.getCorp_name();
				member_type = obj.getMember_type();
				claim_usr_key = obj.getClaim_usr_key();
				claim_status = obj.getClaim_status();
				
				mCurrentOrgIdx = obj.getOrg_idx();
				mCurrentOrgIcon = obj.getOrg_icon();

				setVip(obj.getMember_ship(), obj.getJump_to());
			}

		} else {
			layout_corp_add.setVisibility(View.VISIBLE);
			layout_corp.setVisibility(View.GONE);
		}
		return view;
	}
	
	/**
	 * The name is updated only once the view exists, but the key is stored at any time.
	 */
	public void setValues(String name,String key){
		if(null!=text_company_name){
			text_company_name.setText(name);
		}
		corp_key = key;
	}

	/**
	 * The checks run in order: an empty key shows a failure toast, a logged-out user is sent to
	 * login, and only then is the request sent with the key as its single element.
	 */
	private void deleteData() {
		if (StringUtils.isEmpty(corp_key)) {
			ToastUtil.show((Context) getActivity(), "删除失败！");
		} else {
			boolean isLogin = ((IndexActivity) getActivity()).isLogin();
			if (!isLogin) {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			} else {
				DialogUtil.showProgressDialog(getActivity(),
						"正在加载……");
				new DeleteClaimCorp().request(getActivity(),
						new String[] { corp_key },
						new Handler.Callback() {

							@Override
							public boolean handleMessage(Message msg) {
								// A what of 0 means success and tells the parent to remove this
								// card. A what of -1 carries optional error text in obj and falls
								// back to a generic failure message. The progress dialog is closed
								// after every code, including unknown ones.
								switch (msg.what) {
								case 0:
									((Index_Home_Fragment) IndexFragment.this
											.getParentFragment()).deleteItem();

									break;
								case -1:

									String tempMsg = (String) msg.obj;

									if (StringUtils.isEmpty(tempMsg)) {
										tempMsg = "删除失败！";
									}

									ToastUtil.show((Context) getActivity(), tempMsg);

									break;

								default:
									break;
								}

								DialogUtil.cancelProgressDialog();

								return false;
							}
						});
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Login is checked before the view id, so a logged-out user goes to login whichever
		// control was tapped.
		boolean isLogin = ((IndexActivity) getActivity()).isLogin();
		if (!isLogin) {
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			startActivity(intent);
		} else {
			switch (v.getId()) {
			case R.id.layout_corp:
				corpMain(corp_key);
				break;
			case R.id.layout_corp_add:
				searchCorpAndAdd();
				break;
			case R.id.text_vip:
				vipClick();
				break;
			}
		}
	}
	@Override
	public void onRefresh() {
		
	}
	/**
	 *功能：点击跳入邀请或者vip弹窗页面
	 */
	private void vipClick(){
		((IndexActivity) getActivity()).setVip_corp_name(corp_Name);
		((IndexActivity) getActivity()).setVip_corp_key(corp_key);
		PersonalInfo user = CommonUtils.getUserInfo(getActivity());
		String text = "我是"+(user!=null?user.getNickname():"")+"，为了方便我们今后的沟通交流，现诚挚邀您加入公司同事群。";
		// Membership 1 shares an invite built from the org index and icon; any other value opens
		// the host's VIP dialog with the stored jump type.
		if(mCurrentMemberShip == 1){
			((IndexActivity) getActivity()).setInviteBtnClick(true);
			inviteFriends(corp_Name,text,
				"http://m3.invite-host.example/H5/YQC_H5_V2.0/inviteColleague.html?idx="+mCurrentOrgIdx,
				mCurrentOrgIcon);
		}else{
			((IndexActivity) getActivity()).showVipDialog(corp_key,corp_Name,mCurrentJumpType);
		}
	}
	/**
	 *功能：点击邀请好友按钮触发事件
	 */
	private void inviteFriends(String corpName,String text,String url,String path){
		ShareUtil.getInstance(getActivity()).share(corpName, text, path, url,corp_key);
	}
	/**
	 *功能：根据会员状态显示不同文字
	 *
	 * @param isvip
	 * @param jump_to
	 */
	private void setVip(int isvip, int jump_to) {
		
		mCurrentJumpType = jump_to;
		mCurrentMemberShip = isvip;
		
		if(1 == isvip){// 0 不是 1集体VIP 2个人VIP
			text_vip.setText("邀请同事");
		}else if(2 == isvip){
			text_vip.setText("个人会员");
		}else{
			text_vip.setText("开通会员");
		}
		
		switch (jump_to) {
		default:
			break;
		}

	}
	/**
	 *功能：跳转进入开通集体认领会员页面
	 *
	 * @param corp_key  企业key
	 * @param company_name 企业name
	 */
	private void beVip(String corp_key,String company_name){
		Intent intent = new Intent();
		// Both the key and the name must be non-empty; otherwise nothing starts.
		if (!StringUtils.isEmpty(corp_key) && !StringUtils.isEmpty(company_name)) {
			intent.putExtra("company_name", company_name);
			intent.putExtra("corp_key", corp_key);
			intent.setClass(getActivity(), ClaimAcceptStartActivity.class);
			getActivity().startActivity(intent);
		}
	}
	private void buttonLogic(String corp_key, String corp_name){
		// Status "1" allows an upgrade only for member type "1" or "2", and only when
		// claim_usr_key equals Constants.USER_KEY. Statuses "7", "8" and "3" go to the
		// claim-membership page, and any other status does nothing.
		if(claim_status.equals("1")) {
			if ("1".equals(member_type) || "2".equals(member_type)) {
				if(!claim_usr_key.equals(Constants.USER_KEY)){
					ToastUtil.show((Context) getActivity(), "您不是会员开通人，不能升级会员");
				}else{
					upgradeVip(corp_key, corp_name, member_type);
				}
			}
		}else if(claim_status.equals("7") || claim_status.equals("8")||claim_status.equals("3")){
			beVip(corp_key, corp_name);
		}
	}

	/**
	 * 描述：点击按钮，升级会员申请；
	 * 
	 * 注意：这里“member_type”就是VIP等级： 1~集体； 2~个人
	 * 
	 * @param corp_key
	 * @param corp_name
	 * @param member_type
	 *            ：VIP信息中的(member_type)
	 */
	private void upgradeVip(String corp_key, String corp_name,
			String member_type) {
		// Member type "3" does not open the upgrade page.
		if (!"3".equals(member_type)) {
			Intent intent = new Intent(getActivity(),VipUpgradeActivity.class);
			intent.putExtra("corp_name", corp_name);
			intent.putExtra("corp_key", corp_key);
			intent.putExtra("member_type", member_type);
			getActivity().startActivity(intent);
		}
	}

	/**
	 * 跳转企业主页
	 * 
	 * @param corp_key
	 */
	private void corpMain(String corp_key) {
		// The operation log is written before the key check, so it is recorded even for an empty
		// key. Its location field joins the stored latitude and longitude, each defaulting to 0.0,
		// which gives "0.0,0.0" when nothing is stored.
		OperationLogger.logOperation(
				"10002",
				corp_key,
				TimeUtils.format(System.currentTimeMillis()),
				"10001",
				SharedPreferencesUtils.getFloat(getActivity(),
						"latitude", 0.0f)
						+ ","
						+ SharedPreferencesUtils.getFloat(getActivity(),
								"lontitude", 0.0f),
				getActivity());

		Intent intent = new Intent();
		if (!StringUtils.isEmpty(corp_key)) {
			intent.putExtra("corp_key", corp_key);
			intent.setClass(getActivity(),
					DetailCompanyActivity.class);
			getActivity().startActivity(intent);
			
			// The behaviour log is written only after the detail page has been started.
			OperationLogger.logBehavior(corp_key, "click",0 ,1, System.currentTimeMillis(),
					null, "", null, getActivity());
		}
	}
	/**
	 *功能：跳转到搜索企业认领页面
	 */
	private void searchCorpAndAdd(){
		Intent intent = new Intent(); 
		intent.putExtra("isAddByIndex", 1);
		intent.setClass(getActivity(), Search4CompanyActivity.class);
		getActivity().startActivity(intent);
	}
}
