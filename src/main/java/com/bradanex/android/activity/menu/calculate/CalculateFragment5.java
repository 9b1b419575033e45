/*
 * Shows the tier chosen earlier and, on "create order", uploads the host's stored image before
 * submitting the claim order. value and buy_type come from the arguments bundle. buy_type sets the
 * title and picks the description text. The create click shows a progress dialog, then decodes and
 * compresses the image on a worker thread. It then gets a signed upload URL, uploads, and calls
 * ClaimGenerator with the signed URL as the image path. On success it opens OrderPayActivity with
 * an OrderInfo and finishes the host CalculateActivity.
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

import java.util.ArrayList;
import java.util.List;

public class CalculateFragment5 extends Fragment implements View.OnClickListener {

	private TextView textTitle, text_pre, text_order_create, text_title, text_description;
	/**
	 * Both stay null when the fragment has no arguments, and then setTextContent shows nothing.
	 */
	private String value, buy_type;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.calculate_3_sub_fragment, container, false);
		// initObj must run first because initView calls setTextContent, which reads buy_type.
		initObj();
		initView(view);

		return view;
	}

	private void initObj() {
		if (null != getArguments()) {
			value = getArguments().getString("value");
			buy_type = getArguments().getString("buy_type");
		}

	}

	private void initView(View view) {
		textTitle = (TextView) view.findViewById(R.id.text_company_name);
		String company_name = ((CalculateActivity)getActivity()).getCompany_name();
		if (!StringUtils.isEmpty(company_name)) textTitle.setText(company_name);

		text_pre = (TextView) view.findViewById(R.id.text_pre);
		text_order_create = (TextView) view.findViewById(R.id.text_order_create);

		text_title = (TextView) view.findViewById(R.id.text_title);
		text_description = (TextView) view.findViewById(R.id.text_description);

		text_pre.setOnClickListener(this);
		text_order_create.setOnClickListener(this);

		setTextContent();
	}

	private void setTextContent() {
		if (!StringUtils.isEmpty(buy_type)) {
			// The title shows the tier label itself. The description is chosen by matching that
			// label, and no match clears it.
			text_title.setText(buy_type);

			String str = "";
			if ("".equals(buy_type)) {
				str = getActivity().getResources().getString(R.string.nomal_vip_content);
			}else if ("".equals(buy_type)) {
				str = getActivity().getResources().getString(R.string.high_vip_content);
			}else if ("".equals(buy_type)) {
				str = getActivity().getResources().getString(R.string.super_vip_content);
			}

			text_description.setText(str);

		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.text_pre:
				backToFront();
				break;
			case R.id.text_order_create:
				// With no image stored on the host, the click does nothing. The image is required
				// because requestData rejects an empty path.
				String imgPath = ((CalculateActivity)getActivity()).getImgPath();
				if (!StringUtils.isEmpty(imgPath)) {

					// This dialog is closed by the decode-failure, upload-failure and
					// missing-field paths, or after the order reply.
					DialogUtil.showProgressDialog(getActivity(), "");
					CompressAndSaveImage(imgPath);

				}

				break;
			default:
				break;
		}
	}

	/**
	 * 返回上一步
	 */
	private void backToFront() {
		((CalculateActivity)getActivity()).backToFront();
	}

	/**
	 * Runs the compression on a new thread for each click.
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
		Bitmap bmp = BitmapUtil2.decodeBitmap(imgPath);
		if (null != bmp) {
			//压缩
			Bitmap compressBitmap = BitmapUtil2.compressBitmap(bmp);

			String fileName = System.currentTimeMillis() + "";
			String path = BitmapUtil2.saveBitmap(fileName, compressBitmap);
			if (path.startsWith("/")) {
				path = path.substring(1);
			}

			getUp_loadUrl(path, compressBitmap);

		} else {
			// If the image cannot be decoded, the dialog is closed and nothing is submitted.
			DialogUtil.cancelProgressDialog();
		}
	}

	void getUp_loadUrl(final String filename, final Bitmap bitmap){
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

								LogWrapper.e("failed==", "getUp_loadUrl");

								break;
							case 0:
								UploadJson uploadJson = (UploadJson)msg.obj;
								if (null != uploadJson) {
									List<String> list = uploadJson.signeds;
									if (null != list && list.size() > 0) {
										// Only the first signed URL is used for the upload.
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

								LogWrapper.e("upload_img", "failed");
								break;
							case 0:
								LogWrapper.e("upload_img", "success");

								String strUrl = (String)msg.obj;

								// The local compressed file is removed once the upload succeeds.
								BitmapUtil2.removeFile(strUrl);

								// Submits the value from the arguments, with the signed URL as the
								// image reference.
								requestData(value, signedUrl);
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
		String email = ((CalculateActivity)getActivity()).getEmail();
		String user_name = ((CalculateActivity)getActivity()).getUser_name();
		String company_name = ((CalculateActivity)getActivity()).getCompany_name();
		String corpKey = ((CalculateActivity)getActivity()).getCorpKey();
		String phone_number = ((CalculateActivity)getActivity()).getPhone_number();
		String partner_key = ((CalculateActivity)getActivity()).getPartner_key();

		// Unlike the other fields, partner_key may be empty. imgPath here is the signed URL from
		// the upload.
		if (!StringUtils.isEmpty(value)
				&& !StringUtils.isEmpty(email)
				&& !StringUtils.isEmpty(imgPath)
				&& !StringUtils.isEmpty(user_name)
				&& !StringUtils.isEmpty(company_name)
				&& !StringUtils.isEmpty(corpKey)
				&& !StringUtils.isEmpty(phone_number)) {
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
									getActivity().finish();
									break;

								default:
									break;
							}

							// Closes the progress dialog for any reply code.
							DialogUtil.cancelProgressDialog();
							return false;
						}
					}
			);
		} else {
			// If a required field is missing, the dialog is closed without any message.
			DialogUtil.cancelProgressDialog();
		}
	}

	private OrderInfo createOrderInfo(ClaimOrderBean claimOrderBean) {
		OrderInfo info = new OrderInfo();
		info.setName(claimOrderBean.getOrderName());//订单名称
		info.setShould_pay(claimOrderBean.getShouldPay());//总价格
		// The payable amount is parsed from the same string, so a non-numeric value throws
		// NumberFormatException.
		info.setReal_pay(Double.parseDouble(claimOrderBean.getShouldPay()));//应付款
		info.setOrder_code(claimOrderBean.getOrderCode());//订单code
		info.setOrder_key(claimOrderBean.getOrderKey());//订单key
		info.setType(3);

		return info;
	}

}
