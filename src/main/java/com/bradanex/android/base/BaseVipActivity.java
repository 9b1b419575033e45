/*
 * Base activity for screens that gate actions on VIP membership and sell it through a bottom
 * popup. onCreate inflates the purchase layout once and keeps its widgets. checkVip runs
 * VipCheckTask and then either calls the caller's callback or opens a confirmation dialog, whose
 * confirm button shows the popup through callVipPop. The popup's radio groups write shared state:
 * value as the yearly base price, mType as personal or corporate, and month as the chosen
 * duration. The submit button reads that state back through submitByType, which sends personal
 * buyers to order creation and payment and corporate buyers to ApplyJoinActivity, with logged-out
 * users sent to LoginActivity instead.
 */
package com.bradanex.android.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.LoginActivity;
import com.bradanex.android.activity.OrderPayActivity;
import com.bradanex.android.activity.menu.partner.ApplyJoinActivity;
import com.bradanex.android.activity.web.MyWebViewActivity;
import com.bradanex.android.bean.PersonalInfo;
import com.bradanex.android.bean.member.MemberOrderInfo;
import com.bradanex.android.common.logic.vip.OrderParamBuilder;
import com.bradanex.android.common.logic.vip.VipCheckTask;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.interf.VipClickInterface;
import com.bradanex.android.view.PopupHelper;

public abstract class BaseVipActivity extends BaseActivity implements
		VipClickInterface {
	/**
	 * 计算价格依据
	 */
	private int value = 0;
	/**
	 * 弹出框
	 */
	private PopupWindow popupWindow;
	/**
	 * Duration sent with the order, as a string of months; it starts at "12" and only the duration
	 * radio listeners change it.
	 */
	private String month = "12";
	public TextView text_title, text_price, text_corp_name, text_mask,text_submit;

	/**
	 * 0：个人会员，1：企业会员
	 */
	private int mType = 1;
	/**
	 * 个人会员和企业会员类型
	 */
	private static final int VIP_TYPE_PERSONAL = 0, VIP_TYPE_CORP = 1;

	private Context mContext;
	/**
	 * 填充的视图
	 */
	private View view;
	/**
	 * 说明
	 */
	public ImageView img_description;
	/**
	 * 选择个人版还是会员版
	 */
	public RadioGroup vip_select_radio_group;
	/**
	 * 选择购买时长
	 */
	public RadioGroup layout_radio_group;
	/**
	 * 个人版和企业版的按钮
	 */
	public RadioButton vip_personal_radio, vip_corp_radio;
	/**
	 * 个人版和企业版箭头
	 */
	private TextView vip_personal_arrow, vip_corp_arrow;
	/**
	 * 购买的公司key和名称
	 */
	private String vip_corp_key, vip_corp_name;
	/**
	 * Read from the launching intent's isMember extra, -1 when absent; this class only stores and
	 * exposes it.
	 */
	private int isMember;
	/**
	 * Returns the mask TextView typed as View; text_mask is not assigned in this class, so it
	 * stays null unless set elsewhere.
	 */
	public View getTextMask() {
		
		return text_mask;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// Inflated once with no parent and later used as the popup content, so every popup works
		// with these same widget instances.
		view = LayoutInflater.from(this).inflate(R.layout.vip_layout,
				null);
		text_title = (TextView) view.findViewById(R.id.text_title);
		img_description = (ImageView) view.findViewById(R.id.img_description);
		text_corp_name = (TextView) view.findViewById(R.id.text_corp_name);
		vip_select_radio_group = (RadioGroup) view
				.findViewById(R.id.vip_select_radio_group);
		layout_radio_group = (RadioGroup) view
				.findViewById(R.id.layout_radio_group);

		vip_personal_radio = (RadioButton) view
				.findViewById(R.id.vip_personal_radio);
		vip_corp_radio = (RadioButton) view.findViewById(R.id.vip_corp_radio);
		text_price = (TextView) view.findViewById(R.id.text_price);
		text_submit = (TextView) view.findViewById(R.id.text_submit);
		vip_personal_arrow = (TextView) view
				.findViewById(R.id.vip_personal_arrow);
		vip_corp_arrow = (TextView) view.findViewById(R.id.vip_corp_arrow);

		isMember = getIntent().getIntExtra("isMember", -1);

		// Starts with the personal arrow visible, before any radio listener is attached.
		initArrow(true);
		setRadioListener();
	}

	private void setRadioListener() {
		vip_select_radio_group
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// A checked id matching neither button leaves value and mType unchanged
						// and shows the personal arrow.
						boolean isPersonal = true;
						if (checkedId == R.id.vip_personal_radio) {
							value = 300;
							mType = 0;
							isPersonal = true;
						} else if (checkedId == R.id.vip_corp_radio) {
							value = 3000;
							mType = 1;
							isPersonal = false;
						}

						initArrow(isPersonal);

						// Switching type re-checks the first duration button; once a popup's
						// duration listener is installed, this also resets month and the price.
						// For example, choosing corporate then shows 3000.
						RadioButton radioBt = (RadioButton) layout_radio_group
								.getChildAt(0);
						radioBt.setChecked(true);

						text_price.setText(String.valueOf(value));

					}
				});
	}

	/**
	 * 初始化箭头方向
	 * 
	 * @param isPersonal
	 *            true,则为个人版本选中
	 */
	private void initArrow(boolean isPersonal) {
		if (isPersonal) {
			vip_personal_arrow.setVisibility(View.VISIBLE);
			vip_corp_arrow.setVisibility(View.INVISIBLE);
		} else {
			vip_personal_arrow.setVisibility(View.INVISIBLE);
			vip_corp_arrow.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 检查vip会员身份是否过期
	 * 
	 * @param identitiy
	 *            vip身份
	 * @param view
	 *            显示popwindow时，如果有overlay要消失则传递 此view，否则为null
	 * @param callback
	 *            vip身份验证成功回调
	 * @param vipHintview
	 *            当需要显示vip提示框时 需要将此view显示，一般为overlay或者提示View
	 * 
	 */

	public void checkVip(String identitiy, final View view,
			final Handler.Callback callback, final View vipHintview) {
		// The progress dialog opened here is closed in the callback after every result code,
		// including unrecognised ones.
		showProgressDialog();
		new VipCheckTask().execute(this, new String[] { identitiy },
				new Handler.Callback() {

					@Override
					public boolean handleMessage(Message msg) {
						switch (msg.what) {
						case 0:
							int vipType = msg.arg1;
							// 1或2时弹出个人会员购买提示框，否则执行回调
							if (1 == vipType || 2 == vipType) {
								showVipDialog(view, vipHintview, 2);
							} else {
								// Any other vipType counts as an active membership, and the
								// caller's callback receives an empty Message, so it cannot rely
								// on what, arg1 or obj.
								callback.handleMessage(new Message());
							}
							break;
						case -1:
							// On failure the task's message in obj is shown, falling back to a
							// fixed text when StringUtils reports it empty.
							String msgstr = (String) msg.obj;
							if (StringUtils.isEmpty(msgstr)) {
								msgstr = "vip身份验证失败！";
							}
							ToastUtil.show(BaseVipActivity.this, msgstr);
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
	 * 显示开通会员提示对话框
	 * 
	 * @param view
	 *            显示popwindow时，如果有overlay要消失则传递 此view，否则为null
	 * @param vipHintview
	 *            对话框显示时显示、弹出框关闭时隐藏的View，可为null
	 * @param type
	 *            vip类型 1:个人和企业会员都显示 2：只显示个人会员 3:只显示企业会员
	 */
	public void showVipDialog(final View view, final View vipHintview, int type) {
		// initPopViewByType must run before setValue, because setValue derives the price from the
		// mType it sets; for example, type 2 selects personal, so the price becomes 300.
		initPopViewByType(type);
		setValue();

		if (null != vipHintview) {
			vipHintview.setVisibility(View.VISIBLE);
		}

		CommonUtils.closeInputView(BaseVipActivity.this, view);
		DialogUtil
				.showDialog(BaseVipActivity.this, "您还不是会员，无操相关权限！要开通会员吗？",
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Confirming opens the popup and hides vipHintview again when it
								// is dismissed; this dismiss listener only takes effect if this
								// call is the one that builds the popup.
								callVipPop(view, new PopupWindow.OnDismissListener() {

									@Override
									public void onDismiss() {
										if (null != vipHintview) {
											vipHintview.setVisibility(View.GONE);
										}
									}
								});

								DialogUtil.cancleDialog();
							}
						});
	}

	/**
	 * 设置价格
	 */
	private void setValue() {
		// Yearly base price: 300 for personal and 3000 for corporate. The duration listener
		// divides it, and re-checking the first duration button keeps the shown price at the full
		// amount.
		value = 300;
		if (mType == 1)
			value = 3000;
		text_price.setText(String.valueOf(value));
		((RadioButton) layout_radio_group.getChildAt(0)).setChecked(true);
	}

	/**
	 * 根据类型显示vip弹出箭头
	 * 
	 * @param type
	 *            vip类型 1:个人和企业会员都显示 2：只显示个人会员 3:只显示企业会员
	 */
	public void initPopViewByType(int type) {
		// Only types 1 to 3 change the radios and mType; any other value keeps the previous
		// selection. Checking a type radio also fires the setRadioListener listener, which updates
		// value and the arrows before the arrow lines below decide what is finally shown.
		switch (type) {
		case 1:
			vip_personal_radio.setVisibility(View.VISIBLE);
			vip_corp_radio.setVisibility(View.VISIBLE);
			vip_corp_radio.setChecked(true);
			vip_personal_arrow.setVisibility(View.VISIBLE);
			vip_corp_arrow.setVisibility(View.INVISIBLE);
			mType = VIP_TYPE_CORP;
			break;
		case 2:
			vip_personal_radio.setVisibility(View.VISIBLE);
			vip_corp_radio.setVisibility(View.GONE);
			vip_personal_radio.setChecked(true);
			vip_personal_arrow.setVisibility(View.VISIBLE);
			vip_corp_arrow.setVisibility(View.GONE);
			mType = VIP_TYPE_PERSONAL;
			break;
		case 3:
			vip_personal_radio.setVisibility(View.GONE);
			vip_corp_radio.setVisibility(View.VISIBLE);
			vip_corp_radio.setChecked(true);
			vip_personal_arrow.setVisibility(View.GONE);
			vip_corp_arrow.setVisibility(View.VISIBLE);
			mType = VIP_TYPE_CORP;
			break;

		default:
			break;
		}
	}

	/**
	 * 填充vip弹出菜单
	 * 
	 * @param view
	 *            以该View为依托显示弹出框
	 */
	public void callVipPop(View view, PopupWindow.OnDismissListener l) {// 选择vip

		// The popup is built only on the first call. The dismiss listener l is attached only then,
		// so l is ignored on later calls until submitByType dismisses the popup and clears the
		// field.
		if (null == popupWindow) {
			img_description.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					callDescription(mType);
				}
			});
			text_corp_name.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					callCorpSearch();
				}
			});

			text_submit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					// Submits the price currently displayed, which reflects the last duration
					// choice; an empty price does nothing.
					String price = text_price.getText().toString();
					if(StringUtils.isEmpty(price)){
						
						return;
					}
					
					// Passes null key and name; the personal path ignores them and reads the
					// stored vip_corp_key and vip_corp_name instead.
					submitByType(mType, month, price, null, null);
				}
			});

			layout_radio_group
					.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(RadioGroup group,
								int checkedId) {
							// Divides the yearly base with integer division: with value 3000, 6
							// months shows 1500 and 1 month shows 300; with 300, they show 150 and
							// 30. month follows the same choice.
							String price = String.valueOf(value);
							if (checkedId == R.id.radio_bt_first) {
								month = "12";
								price = String.valueOf(value);
								text_price.setText(price);

							} else if (checkedId == R.id.radio_bt_second) {
								month = "6";
								price = String.valueOf(value / 2);
								text_price.setText(price);
							} else if (checkedId == R.id.radio_bt_third) {
								month = "1";
								price = String.valueOf(value / 10);
								text_price.setText(price);
							}

						}
					});

			// If this button was not already checked, checking it fires the listener just
			// installed, which sets month to "12" and shows the full price.
			RadioButton rb2 = (RadioButton) this.view.findViewById(R.id.radio_bt_first);
			rb2.setChecked(true);

			// The shared layout from onCreate becomes the popup's content.
			popupWindow = PopupHelper.createFullWidthWrapPopup(this, this.view,
					getResources().getDrawable(R.drawable.white_kuang_no_core));

			if (null != l)
				popupWindow.setOnDismissListener(l);
		}

		// Shown at the bottom of the window that holds the given anchor view.
		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

	}

	/**
	 * 填充vip弹出菜单
	 * 
	 * @param view
	 *            以该View为依托显示弹出框
	 */
	public void callVipPopWithCorp(View view, final String corp_name,
			final String corp_key, int type, PopupWindow.OnDismissListener l) {// 选择vip

		// Stores the corporate key and name first, so the label shows the name and the personal
		// path, which reads these fields, uses them too.
		LogWrapper.e(this.getClass().getName(), "callVipPopWithCorp:corp_key = "+corp_key+", corp_name = "+corp_name);
		setVip_corp_key(corp_key);
		setVip_corp_name(corp_name);
		
		initPopViewByType(type);
		setValue();

		// The popup is rebuilt on every call so the listeners below use this call's corporate data.
		dismissPopupWindow();
		if (null == popupWindow) {
			img_description.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					callDescription(mType);
				}
			});
			text_corp_name.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					callCorpSearch();
				}
			});

			text_submit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					String price = text_price.getText().toString();
					if(StringUtils.isEmpty(price)){
						
						return;
					}
					
					LogWrapper.e(this.getClass().getName(), "text_submit:corp_key = "+corp_key+", corp_name = "+corp_name);
					// Re-stores the captured values, in case the fields were changed through the
					// setters after this popup was built.
					setVip_corp_key(corp_key);
					setVip_corp_name(corp_name);
					
					// Uses the corp_key and corp_name of the call that built this popup.
					submitByType(mType, month, price, corp_key, corp_name);
				}
			});

			layout_radio_group
					.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(RadioGroup group,
								int checkedId) {
							String price = String.valueOf(value);
							// Same pricing rules as the duration listener in callVipPop.
							if (checkedId == R.id.radio_bt_first) {
								month = "12";
								price = String.valueOf(value);
								text_price.setText(price);

							} else if (checkedId == R.id.radio_bt_second) {
								month = "6";
								price = String.valueOf(value / 2);
								text_price.setText(price);
							} else if (checkedId == R.id.radio_bt_third) {
								month = "1";
								price = String.valueOf(value / 10);
								text_price.setText(price);
							}

						}
					});

			RadioButton rb2 = (RadioButton) this.view
					.findViewById(R.id.radio_bt_first);
			rb2.setChecked(true);

			popupWindow = PopupHelper.createFullWidthWrapPopup(this, this.view,
					getResources().getDrawable(R.drawable.white_kuang_no_core));

			// Because the popup was dismissed above, it is rebuilt here, so every call's dismiss
			// listener is attached.
			if (null != l)
				popupWindow.setOnDismissListener(l);
		}

		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

	}
	
	/**
	 * 关闭popwindow
	 */
	private void dismissPopupWindow() {
		// Clearing the field makes the next callVipPop or callVipPopWithCorp build a new popup and
		// rebind its listeners.
		if (null != popupWindow) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	/**
	 * 按会员类型提交
	 */
	private void submitByType(int mType, String item, String price,String corp_key,String corp_name) {
		LogWrapper.e(this.getClass().getName(), "submitByType:corp_key = "+corp_key+", corp_name = "+corp_name);
			
			if (mType == VIP_TYPE_PERSONAL) {
				submit_personal(item, price,getVip_corp_key(),getVip_corp_name());
			} else {
				// A corporate submission needs a non-empty corp_key, otherwise nothing is sent;
				// the popup is closed in every case.
				if(!StringUtils.isEmpty(corp_key)){
					submit_corp(item, price,corp_key,corp_name);
				}
				
			}
			
			dismissPopupWindow();
	}

	/**
	 * 企业会员申请加入企业
	 * 
	 * @param month
	 * @param price
	 */
	private void submit_corp(String month, String price, String corp_key,String corp_name) {
		// Logged-out users go to login and the purchase choice is not carried over. Otherwise the
		// key, price and duration travel as extras to ApplyJoinActivity, with company_name added
		// only when it is non-empty.
		boolean login = isLogin();
		Intent intent = new Intent();
		if (!login) {
			Intent intentLogin = new Intent(this, LoginActivity.class);
			startActivity(intentLogin);
		} else {
			if (!StringUtils.isEmpty(corp_name))
				intent.putExtra("company_name", corp_name);
			intent.putExtra("corp_key", corp_key);
			intent.setClass(this, ApplyJoinActivity.class);
			intent.putExtra("buy_type", "2");
			intent.putExtra("value", price);
			intent.putExtra("item", month); // month
			intent.putExtra("type", 102);
			intentToDestination(intent);
		}
	}

	/**
	 * 个人会员生成订单
	 * 
	 * @param month
	 * @param price
	 */
	private void submit_personal(String month, String price, String corp_key,String corp_name) {

		boolean login = isLogin();
		if (!login) {
			Intent intentLogin = new Intent(this, LoginActivity.class);
			startActivity(intentLogin);
		} else {

			// An order is built only when a corporate name is known; otherwise the method returns
			// with no feedback. The phone is empty when no user info is stored.
			if (!StringUtils.isEmpty(corp_name)) {
				PersonalInfo mPersonalInfo = CommonUtils.getUserInfo(this);
				OrderParamBuilder builder = new OrderParamBuilder();
				String param = builder.build(corp_key,corp_name,month,mPersonalInfo!=null?mPersonalInfo.getPhone():"",price);
				createOrder(builder, param);
			}

		}
	}

	public void createOrder(OrderParamBuilder builder, String param) {
		showProgressDialog();
		builder.submit(BaseVipActivity.this, new String[] { param },
				new Handler.Callback() {
					@Override
					public boolean handleMessage(Message msg) {
						// Code 0 with a MemberOrderInfo opens payment, code 0 with a null obj
						// shows nothing, and -1 shows a failure toast; the progress dialog closes
						// for every code.
						switch (msg.what) {
						case 0:
							MemberOrderInfo orderInfo = (MemberOrderInfo) msg.obj;
							if (null != orderInfo)
								intent2OrderPay(orderInfo);

							break;
						case -1:
							ToastUtil.show(BaseVipActivity.this, "生成订单失败！");
							break;

						default:
							break;
						}
						cancleProgressDialog();
						return false;
					}
				});

	}

	private void intent2OrderPay(MemberOrderInfo orderInfo) {
		Intent pay = new Intent(BaseVipActivity.this, OrderPayActivity.class);
		// The order's type is set to the same value as the member_type and from extras before the
		// order is passed on.
		orderInfo.getOrder().setType(8);
		pay.putExtra("order", orderInfo.getOrder());
		pay.putExtra("corp_key", orderInfo.getVipMember().getCorpKey());
		pay.putExtra("member_type", 8);
		pay.putExtra("from", 8);
		startActivity(pay);
	}

	public String getVip_corp_key() {
		return vip_corp_key;
	}

	public void setVip_corp_key(String vip_corp_key) {
		this.vip_corp_key = vip_corp_key;
	}

	public String getVip_corp_name() {
		return vip_corp_name;
	}

	public void setVip_corp_name(String vip_corp_name) {
		this.vip_corp_name = vip_corp_name;
		// An empty name clears the field but leaves the label's previous text in place.
		if(!StringUtils.isEmpty(vip_corp_name))
			text_corp_name.setText(vip_corp_name);
	}

	public int getIsMember() {
		return isMember;
	}

	public void setIsMember(int isMember) {
		this.isMember = isMember;
	}

	@Override
	public void callDescription(int type) {

		// Opens the membership help page in MyWebViewActivity with a fixed title.
		Intent intent = new Intent(BaseVipActivity.this, MyWebViewActivity.class);
		intent.putExtra("title", "会员功能说明");
		intent.putExtra("url","http://m3.app.example/h5/VIPtype.html");
		intent.putExtra("login_agree", "login_agree");
		startActivity(intent);
		
	}

}
