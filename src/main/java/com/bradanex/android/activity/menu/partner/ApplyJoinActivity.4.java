package com.bradanex.android.activity.menu.partner;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.adapter.SelectionAdapter;
import com.bradanex.android.adapter.SelectionChildAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.HistoryInfo;
import com.bradanex.android.bean.SelectionBean;
import com.bradanex.android.bean.SelectionChildBean;
import com.bradanex.android.common.data.PartnerJson;
import com.bradanex.android.common.logic.validate.RemoteRequests;
import com.bradanex.android.common.util.BitmapUtil2;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.SharedPreferencesUtils;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.db.CacheDatabase;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 申请合伙人中填写资料实现类
 *  
 */
public class ApplyJoinActivity extends BaseActivity {
	private static int output_X = 624; // 截取图片大小的默认值
	private static int output_Y = 480; // 截取图片大小的默认值
	private String ImagePath = "";
	int parendPosition = 0;
	int childPosition = 0; // 默认选择都是0，第一项

	/**
	 * 对指定的Key及内容进行保存与更新（对应不同的数据库）
	 *
	 * @param content
	 * @param type
	 * @param isSaveOrUpdate
	 *            true 则保存数据，false则更新
	 */
	private void saveAndUpdateDB(String content, int type,
			boolean isSaveOrUpdate) {
		HistoryInfo hisTory = new HistoryInfo();
		hisTory.setType(type);
		hisTory.setContent(content);
		if (isSaveOrUpdate) {
			CacheDatabase.getInstance(this).saveHistory(hisTory);
		} else {
			CacheDatabase.getInstance(this).updateHistory(hisTory);
		}
	}

	private LinearLayout dd_layout;
	private TextView dd_tv;
	// **************选择城市类型参数******************************

	private ArrayList<SelectionBean> mLeftListData;
	private SelectionAdapter mLeftAdapter;
	private ArrayList<SelectionChildBean> mRightListData;
	private SelectionChildAdapter mRightAdapter;

	private void jsonString(String requestResult, SelectionBean selectionBean,
			String parentId, String parentTitle, String childId,
			String childTitle, int type) {

		try {
			// Both lists are cleared first so repeated calls replace the data instead of
			// appending; on a parse failure they stay empty or partial.
			mLeftListData.clear();
			mRightListData.clear();
			JSONObject obj = new JSONObject(requestResult);
			JSONArray list = obj.getJSONArray("list");

			for (int index = 0; index < list.length(); index++) {

				SelectionBean bean = new SelectionBean();
				JSONObject item = list.getJSONObject(index);
				if (item.has(parentId) && item.has(parentTitle)) {
					String content = item.getString(parentTitle);
					// The parent id arrives as a string and is parsed; a non-numeric value throws
					// NumberFormatException and aborts the whole parse through the catch below.
					int parentIndex = Integer.parseInt(item
							.getString(parentId));
					if ("不限区域".equals(content)) // 区域主要针对案件地区无不限
						continue;
					bean.setContent(content);
					bean.setParentId(parentIndex);
					bean.setTypeId(type);

					if (selectionBean != null) {
						if (bean.getParentId() == selectionBean.getParentId()) {
							bean.setIsSelected(true);
							// parendPosition stores the JSON index, not the index in
							// mLeftListData; after a skipped "不限区域" entry the two differ by one.
							parendPosition = index;
						}

					} else {
						if (index == 0) {
							bean.setIsSelected(true);
						}
					}

					JSONArray list_child = item.getJSONArray("list_child");
					for (int indexJ = 0; indexJ < list_child.length(); indexJ++) {
						SelectionChildBean childBean = new SelectionChildBean();
						JSONObject city = list_child.getJSONObject(indexJ);
						if (city.has(childTitle) && city.has(childId)) {
							String cityContent = city.getString(childTitle);
							int title = city.getInt(childId);

							if ("所有城市".equals(cityContent)) // 区域主要针对案件地区无不限
								continue;

							childBean.setContent(cityContent);
							childBean.setParentId(parentIndex);
							childBean.setChildId(title);

							childBean.setTypeId(type);
							if (selectionBean != null) {
								// The child flag is copied by position: indexJ indexes the
								// previous selection's child list, so it only lines up while the
								// server keeps the same city order, and a longer list here than in
								// selectionBean throws, which the catch below swallows, leaving
								// the lists partly filled.
								if (bean.isSelected()
										&& selectionBean.getArrayList().get(
												indexJ).isSelected()) {
									childBean.setIsSelected(true);
									// childPosition is likewise the JSON index, which can be off
									// after a skipped "所有城市" entry.
									childPosition = indexJ;
								}
							} else {
								if ((index == 0) && (indexJ == 0)) {
									childBean.setIsSelected(true);
								}
							}
							bean.getArrayList().add(childBean);
						}
					}
					mLeftListData.add(bean);
				}
			}

			// With no previous selection the right list shows the first province's cities;
			// otherwise it reuses the children of the passed bean, not the freshly parsed ones.
			if (selectionBean == null) {

				if (mLeftListData.size() > 0) {
					if (mLeftListData.get(0).getArrayList() != null)
						mRightListData.addAll(mLeftListData.get(0)
								.getArrayList());
				}

			} else if (selectionBean.getArrayList() != null) {
				mRightListData.addAll(selectionBean.getArrayList());
			}
		} catch (Exception e) {
			Log.e("Exception", "e==" + e.getMessage());
		}
	}

	/** 获取左侧某一项 */
	private void setLeftSelectionItem(int position) {
		// Exactly one left item ends up selected; an out-of-range position clears them all.
		for (int index = 0; index < mLeftListData.size(); index++) {
			SelectionBean mSelectionBean = mLeftListData.get(index);
			if (index == position) {
				mSelectionBean.setIsSelected(true);
			} else {
				mSelectionBean.setIsSelected(false);
			}
		}
		mLeftAdapter.notifyDataSetChanged();
	}

	/** 获取左侧某一项下右侧某一项 */
	private void setRightSelectionItem(int leftItemIndex, int rightItemIndex) {
		// Selection is mirrored into the left item's child list so the choice survives switching
		// provinces; this assumes mRightListData has the same length and order as that child list,
		// otherwise get(index) throws.
		for (int index = 0; index < mRightListData.size(); index++) {
			SelectionChildBean mSelectionBean = mRightListData.get(index);
			if (index == rightItemIndex) {
				mSelectionBean.setIsSelected(true);
				mLeftListData.get(leftItemIndex).getArrayList().get(index)
						.setIsSelected(true);
			} else {
				mSelectionBean.setIsSelected(false);
				mLeftListData.get(leftItemIndex).getArrayList().get(index)
						.setIsSelected(false);
			}
		}
		mLeftAdapter.notifyDataSetChanged();
		mRightAdapter.notifyDataSetChanged();
	}

	public void cropRawPhoto(Uri uri) {
		final Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1.3);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", output_X);
		intent.putExtra("outputY", output_Y);

		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		// The crop result is written back over the source uri and not returned as data, so
		// onActivityResult for request 162 must read the file.
		intent.putExtra("output", uri);
		intent.putExtra("return-data", false);

		startActivityForResult(intent, 162);
	}

	int flag = -1;
	private String partnerInfo = ""; // 合伙人信息
	private String partner_dudao_key;
	private String mCurrentCustomKey = "";

	private void initDialogLayout() {
		try {
			View view = LayoutInflater.from(this).inflate(R.layout.dialog_add,
					null);

			final Dialog dialog = new AlertDialog.Builder(this).create();
			dialog.show();
			dialog.setCancelable(false);
			// Back is disabled but an outside touch still closes the dialog.
			dialog.setCanceledOnTouchOutside(true);
			dialog.getWindow().setContentView(view);

			LinearLayout content = (LinearLayout) view
					.findViewById(R.id.layout_content);

			final EditText phone = (EditText) view.findViewById(R.id.edit_phone);
			TextView name = (TextView) view.findViewById(R.id.text_name);
			TextView address = (TextView) view.findViewById(R.id.text_address);
			TextView sure = (TextView) view.findViewById(R.id.text_sure);
			final ImageView clear = (ImageView) view
					.findViewById(R.id.img_clear);
			final ImageView noResult = (ImageView) view
					.findViewById(R.id.img_no_result);

			phone.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					if (StringUtils.isEmpty(s.toString())) {
						clear.setVisibility(View.GONE);
					} else {
						// Only a full 11-character entry is checked; an invalid number shows a
						// toast and leaves the clear button in its previous state.
						if (s.toString().length() == 11) {
							if (!CommonUtils.checkMobile(s.toString())) {
								ToastUtil.show(ApplyJoinActivity.this, "手机号错误！");
							} else {
								clear.setVisibility(View.VISIBLE);
							}
						} else {
							clear.setVisibility(View.VISIBLE);
						}
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});

			clear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					phone.setText("");
				}
			});

			sure.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			// These flags are cleared and soft input mode 4 (SOFT_INPUT_STATE_ALWAYS_VISIBLE) set
			// so the keyboard can open for the EditText inside an AlertDialog; it must happen
			// after setContentView.
			dialog.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			dialog.getWindow().setSoftInputMode(4);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 根据合伙人号请求相关数据 */
	private void requestCustomIdData(final String phone) {
		showProgressDialog();
		RemoteRequests.findClaimPartner(ApplyJoinActivity.this, phone,
				new Handler.Callback() {
					@Override
					public boolean handleMessage(Message msg) {
						switch (msg.what) {
						case 0:
							PartnerJson.Partner p = (PartnerJson.Partner) msg.obj;
							if (p != null) {
								String partner_name = p.partner_name;
								String areaKey = p.area;
								StringBuffer sb = new StringBuffer();
								if (!StringUtils.isEmpty(partner_name)) {
									sb.append(partner_name);
								}

								dd_layout.setVisibility(View.VISIBLE);
								dd_tv.setText(sb.toString());
								mCurrentCustomKey = p.partner_key;
								// partnerInfo is the name followed by the searched phone in
								// parentheses, e.g. "张三(13800000000)"; an empty name gives
								// "(13800000000)".
								partnerInfo = sb.toString() + "(" + phone + ")";
							}
							break;
						case -1:
							String msgInfo = (String) msg.obj;
							if (!StringUtils.isEmpty(msgInfo)) {
								ToastUtil.show(ApplyJoinActivity.this, msgInfo);
							}
							break;
						}
						// The progress dialog is closed for every message code, including ones
						// matched by neither case.
						cancleProgressDialog();
						return false;
					}
				});
	}

	/** 根据电话号码,获取合伙人,带出合伙人顾顾电电话配置相关数据 */
	private void requestPartnerByPhone(final String phone) {
		// flag is set to 0 before the request and nothing here resets it.
		flag = 0;
		RemoteRequests.findPartner(ApplyJoinActivity.this, phone,
				new Handler.Callback() {
					@Override
					public boolean handleMessage(Message msg) {
						switch (msg.what) {
						case 0:
							// Only codes 0 and -1 close the progress dialog; any other code leaves
							// it showing.
							DialogUtil.cancelProgressDialog();
							PartnerJson.Partner p = (PartnerJson.Partner) msg.obj;
							if (p != null) {
								partner_dudao_key = p.partner_key;
								// 保存合伙人的key
								SharedPreferencesUtils.saveString(ApplyJoinActivity.this,"dudao_key",partner_dudao_key);
								
								String groupkey = p.partner_phone;
								dd_layout.setVisibility(View.VISIBLE);
								String partner_name = p.partner_name;
								StringBuffer sb = new StringBuffer();
								sb.append(partner_name);
								dd_tv.setText(sb.toString());

								partnerInfo = sb.toString() + "(" + phone
										+ ")";
							}

							break;
						case -1:
							DialogUtil.cancelProgressDialog();
							String msgInfo = (String) msg.obj;
							if (!StringUtils.isEmpty(msgInfo)) {
								ToastUtil.show(ApplyJoinActivity.this, msgInfo);
							}
							break;
						}
						return false;
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The temporary cropped image is removed when the activity is destroyed; an empty path
		// means nothing was cropped.
		if (!StringUtils.isEmpty(ImagePath)) {
			BitmapUtil2.deleteFile(ImagePath);
		}
	}

}
