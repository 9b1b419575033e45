/*
 * Lets the user pick one of up to three value tiers and submits it as a claim order, then opens
 * the payment screen. The tier values come from a comma-separated "values" argument and fill three
 * text views. The radio group copies the checked tier's value into mCurrentValue and its label
 * into buy_type. The next button passes them, plus contact fields read from the host
 * CalculateActivity, to ClaimGenerator; success builds an OrderInfo, starts OrderPayActivity and
 * finishes the host. A second chain decodes and compresses an image on a worker thread, uploads it
 * to a signed URL, then submits with that URL.
 */
package com.bradanex.android.activity.menu.calculate;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.OrderPayActivity;
import com.bradanex.android.bean.OrderInfo;
import com.bradanex.android.bean.ClaimOrderBean;
import com.bradanex.android.common.data.UploadJson;
import com.bradanex.android.common.logic.claimcalc.ClaimGenerator;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.XUtilsManager;
import com.bradanex.android.common.util.BitmapUtil2;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.view.CustomNestRadioGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Must be hosted by CalculateActivity, since every host access casts getActivity() to it.
 */
public class CalculateFragment4 extends Fragment implements View.OnClickListener, CustomNestRadioGroup.OnCheckedChangeListener {

	private TextView textTitle;
	private TextView text_pre, text_next, text_value_base, text_value_high, text_value_super, text_description;
	/**
	 * mCurrentValue is the tier value that will be submitted; buy_type stays null until a radio
	 * button is checked.
	 */
	private String mCurrentValue, buy_type, values;
	private CustomNestRadioGroup layout_radio_group;
	private RadioButton radio_base, radio_high_vip, radio_super_vip;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// initView has to run before initObj because initValues writes into the text views that
		// initView looks up.
		View view = inflater.inflate(R.layout.calculate_3_fragment, container, false);
		initView(view);
		initObj();
		return view;
	}

	private void initObj() {
		// getArguments() is not null-checked, so the fragment must be created with an arguments
		// bundle.
		values = getArguments().getString("values");
		initValues(values);
	}

	private void initView(View view) {
		textTitle = (TextView) view.findViewById(R.id.text_company_name);
		String company_name = ((CalculateActivity)getActivity()).getCompany_name();
		if (!StringUtils.isEmpty(company_name)) textTitle.setText(company_name);

		text_pre = (TextView) view.findViewById(R.id.text_pre);
		text_next = (TextView) view.findViewById(R.id.text_next);
		text_value_base = (TextView) view.findViewById(R.id.text_value_base);
		text_value_high = (TextView) view.findViewById(R.id.text_value_high);
		text_value_super = (TextView) view.findViewById(R.id.text_value_super);

		layout_radio_group = (CustomNestRadioGroup) view.findViewById(R.id.layout_radio_group);
		radio_base = (RadioButton) view.findViewById(R.id.radio_base);
		radio_high_vip = (RadioButton) view.findViewById(R.id.radio_high_vip);
		radio_super_vip = (RadioButton) view.findViewById(R.id.radio_super_vip);
		text_description = (TextView) view.findViewById(R.id.text_description);

		text_pre.setOnClickListener(this);
		text_next.setOnClickListener(this);

		layout_radio_group.setOnCheckedChangeListener(this);

		setTextContent("");
	}

	/**
	 * Example: "10,20,30" fills all three tiers and preselects "10"; "7" fills only the base tier;
	 * "10,20" splits into two items and sets nothing, so mCurrentValue stays null and next() does
	 * nothing.
	 */
	private void initValues(String values) {
		if (!StringUtils.isEmpty(values)) {
			if (values.contains(",")) {
				String arrays[] = values.split(",");
				if (arrays.length > 2) {
					text_value_base.setText(arrays[0] + "");
					text_value_high.setText(arrays[1] + "");
					text_value_super.setText(arrays[2] + "");
					mCurrentValue = arrays[0];
				}
			}else {
				mCurrentValue = values;
				text_value_base.setText(values + "");
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.text_pre:
				backToFront();
				break;
			case R.id.text_next:
				next();
				break;

			default:
				break;
		}
	}

	/**
	 * 点击下一步
	 */
	private void next() {
		// If no tier value was parsed or selected, the click is ignored with no message.
		if (!StringUtils.isEmpty(mCurrentValue)) {
			mCurrentValue = mCurrentValue.replace("", "");

			// Submits with an empty image path; this fragment's requestData does not require one.
			requestData(mCurrentValue, "");
		}
	}

	/**
	 * 返回上一步
	 */
	private void backToFront() {
		((CalculateActivity)getActivity()).backToFront();
	}

	@Override
	public void onCheckedChanged(CustomNestRadioGroup group, int checkedId) {
		group.check(checkedId);
		switch (group.getId()) {
			case R.id.layout_radio_group:

				// Each branch takes the tier's value from its displayed text and its label from
				// the radio button. An unknown id keeps the previous pair.
				if (checkedId == R.id.radio_base) {//普通会员
					mCurrentValue = text_value_base.getText().toString();
					buy_type = radio_base.getText().toString();
				}else if (checkedId == R.id.radio_high_vip) {//高级会员

					mCurrentValue = text_value_high.getText().toString();
					buy_type = radio_high_vip.getText().toString();
				}else if (checkedId == R.id.radio_super_vip) {//超级会员

					mCurrentValue = text_value_super.getText().toString();
					buy_type = radio_super_vip.getText().toString();
				}

				setTextContent(buy_type);

				break;

			default:
				break;
		}

	}

	/**
	 * 根据选择会员种类的不同，显示不同的内容
	 */
	private void setTextContent(String content) {
		// If none of the branches match, str stays empty and the description text is cleared.
		if (!StringUtils.isEmpty(content)) {
			String str = "";
			if ("".equals(content)) {
				str = getActivity().getResources().getString(R.string.nomal_vip_content);
			}else if ("".equals(content)) {
				str = getActivity().getResources().getString(R.string.high_vip_content);
			}else if ("".equals(content)) {
				str = getActivity().getResources().getString(R.string.super_vip_content);
			}

			text_description.setText(str);
		}
	}

	/**
	 * Starts a new thread on each call, so compressImage and the upload requests it starts run off
	 * the calling thread.
	 */
	private void CompressAndSaveImage(final String imgPath) {

		if (!StringUtils.isEmpty(imgPath) && null != imgPath) {
			//在子线程中压缩
			new Thread(){
				@Override
				public void run() {
					super.run();

					compressImage(imgPath);
				}

			}.start();
		}

	}

	private void compressImage(final String imgPath){
		// If decoding returns null, the chain stops silently.
		Bitmap bmp = BitmapUtil2.decodeBitmap(imgPath);
		if (null != bmp) {
			//压缩
			Bitmap compressBitmap = BitmapUtil2.compressBitmap(bmp);

			// The saved file is named after the current time in milliseconds, so two saves in the
			// same millisecond get the same name.
			String fileName = System.currentTimeMillis() + "";
			String path = BitmapUtil2.saveBitmap(fileName, compressBitmap);
			// Drops one leading slash, e.g. "/a/b.jpg" becomes "a/b.jpg", before the path is used
			// as the upload file name.
			if (path.startsWith("/")) {
				path = path.substring(1);
			}

			getUp_loadUrl(path, compressBitmap);

		}
	}

	void getUp_loadUrl(final String filename, final Bitmap bitmap){
		// Requests a signed upload URL for this single file name.
		List<String> list = new ArrayList<String>();
		list.add(filename);

		XUtilsManager.getInstance().requestUploadPath(
				getActivity(),
				list,
				new Handler.Callback() {
					@Override
					public boolean handleMessage(Message msg) {
						switch (msg.what) {
							case -1:
								DialogUtil.cancelProgressDialog();

								// On failure the progress dialog is closed and the next button is
								// re-enabled.
								text_next.setEnabled(true);

								LogWrapper.e("failed==", "getUp_loadUrl");

								break;
							case 0:
								UploadJson uploadJson = (UploadJson)msg.obj;
								if (null != uploadJson) {
									List<String> list = uploadJson.signeds;
									// Only the first signed URL is used. A null or empty list ends
									// the chain without feedback.
									if (null != list && list.size() > 0) {
										String signedUrl = list.get(0);

										upload_img(signedUrl, bitmap, filename);
									}

								}
								break;
							default:
								break;
						}
						return false;
					}
				}
		);

	}

	/**
	 * Uploads the compressed bitmap to the signed URL. On success it submits the order, using the
	 * signed URL as the image path.
	 */
	void upload_img(final String signedUrl, final Bitmap bitmap, final String filename){
		XUtilsManager.getInstance().requestUploadImage(
				getActivity(),
				signedUrl,
				bitmap,
				filename,
				new Handler.Callback() {
					@Override
					public boolean handleMessage(Message msg) {
						switch (msg.what) {
							case -1://失败
								DialogUtil.cancelProgressDialog();

								text_next.setEnabled(true);

								LogWrapper.e("upload_img", "failed");
								break;
							case 0:
								LogWrapper.e("upload_img", "success");

								String strUrl = (String)msg.obj;

								// Deletes the file whose path the upload callback returns in
								// msg.obj.
								BitmapUtil2.removeFile(strUrl);

								mCurrentValue = mCurrentValue.replace("", "");
								requestData(mCurrentValue, signedUrl);
								break;
							default:
								break;
						}
						return false;
					}
				}
		);
	}

	private void requestData(String value, String imgPath) {
		String buyType = "";
		if (!StringUtils.isEmpty(buy_type)) {
			if ("".equals(buy_type)) {
				buyType = "";
			}else if ("".equals(buy_type)) {
				buyType = "";
			}else if ("".equals(buy_type)) {
				buyType = "";
			}
		}
		// Contact fields are read from the host at submit time, so they reflect its current state.
		String email = ((CalculateActivity)getActivity()).getEmail();
		String user_name = ((CalculateActivity)getActivity()).getUser_name();
		String company_name = ((CalculateActivity)getActivity()).getCompany_name();
		String corpKey = ((CalculateActivity)getActivity()).getCorpKey();
		String phone_number = ((CalculateActivity)getActivity()).getPhone_number();
		String partner_key = ((CalculateActivity)getActivity()).getPartner_key();

		// Every field except partner_key must be non-empty. Otherwise nothing is sent and no
		// message is shown.
		if (!StringUtils.isEmpty(value)
				&& !StringUtils.isEmpty(email)
				&& !StringUtils.isEmpty(user_name)
				&& !StringUtils.isEmpty(company_name)
				&& !StringUtils.isEmpty(corpKey)
				&& !StringUtils.isEmpty(phone_number)) {
			text_next.setEnabled(false);
			ClaimGenerator.generate(
					getActivity(),
					buyType,
					email,
					imgPath,
					user_name,
					company_name,
					corpKey,
					phone_number,
					value,
					partner_key,
					"",
					new Handler.Callback() {
						@Override
						public boolean handleMessage(Message msg) {
							switch (msg.what) {

								case -1://失败
									ToastUtil.show(getActivity(), "订单生成失败！");
									break;
								case 0:
									ClaimOrderBean claimOrderBean = (ClaimOrderBean)msg.obj;

									OrderInfo info = createOrderInfo(claimOrderBean);

									Intent intent = new Intent(getActivity(), OrderPayActivity.class);
									intent.putExtra("order", info);
									intent.putExtra("from", 102);
									intent.putExtra("corp_key", ((CalculateActivity)getActivity()).getCorpKey());
									intent.putExtra("buy_type", buy_type);
									intent.putExtra("member_type", claimOrderBean.getMemberType());
									startActivity(intent);
									// Finishing the host means Back from the payment screen does
									// not return to this flow.
									getActivity().finish();
									break;

								default:
									break;
							}

							text_next.setEnabled(true);
							DialogUtil.cancelProgressDialog();
							return false;
						}
					}
			);
		}
	}

	/**
	 * should_pay keeps the server's string, and real_pay parses it, e.g. "120.50" becomes 120.5. A
	 * non-numeric value throws NumberFormatException.
	 */
	private OrderInfo createOrderInfo(ClaimOrderBean claimOrderBean) {
		OrderInfo info = new OrderInfo();
		info.setName(claimOrderBean.getOrderName());//订单名称
		info.setShould_pay(claimOrderBean.getShouldPay());//总价格
		info.setReal_pay(Double.parseDouble(claimOrderBean.getShouldPay()));//应付款
		info.setOrder_code(claimOrderBean.getOrderCode());//订单code
		info.setOrder_key(claimOrderBean.getOrderKey());//订单key
		info.setType(3);

		return info;
	}

}
