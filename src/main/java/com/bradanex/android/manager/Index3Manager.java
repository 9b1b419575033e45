/*
 * Builds the rows of a job and company list screen and shows a QR-code popup for that screen. Job
 * and company cards are inflated into a caller's LinearLayout with connector lines set by
 * position. Clicks on the select area report the row index through ViewSelectListener, with model
 * 3 for job rows and 1 for company rows. Job detail opens a web page after a login check, company
 * detail opens DetailCompanyActivity, and long clicks on company names send a Message to an
 * optional callback. The instance is tied to one context. Its popup is built once in the
 * constructor and reused by every showQrCode call, which encodes a share URL at screen width.
 */
package com.bradanex.android.manager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mining.app.zxing.activity.MipcaActivityCapture;
import com.mining.app.zxing.encoding.QRCodeEncoder;
import com.bradanex.android.R;
import com.bradanex.android.activity.DetailCompanyActivity;
import com.bradanex.android.activity.LoginActivity;
import com.bradanex.android.activity.web.MyWebViewActivity;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.CorpCardBean;
import com.bradanex.android.bean.JobSearchResultInfoBean;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.ScreenUtil;
import com.bradanex.android.common.util.ShareUtil;
import com.bradanex.android.common.util.StringUtils;

import java.util.List;

public class Index3Manager {

	/**
	 * Created once by initPopup and reused for every QR code shown by this instance.
	 */
	private PopupWindow popupWindow = null;
	private ImageView qrCodeView = null;
	private RelativeLayout popLayout = null;

	private Context context;
	private LayoutInflater inflater;
	private static Index3Manager instance;

	/**
	 * The popup is built eagerly here, so the context passed to getInstance must be able to inflate
	 * views and host windows.
	 */
	public Index3Manager(Context context) {
		this.context = context;

		inflater = LayoutInflater.from(context);

		initPopup();
	}

	public static synchronized Index3Manager getInstance(Context context) {
		// A new activity (the main screen opened again) gets a new instance, so the destroyed one
		// is neither kept nor used for images, rows and screens.
		if (instance == null || instance.context != context) {
			instance = new Index3Manager(context);
		}
		return instance;
	}


	/**
	 * A null or empty logo, or "default_img", gets the local placeholder. Other values without an
	 * http prefix are joined to Constants.host with exactly one slash between them, so "a.png"
	 * under a host without a trailing slash becomes host + "/a.png". If the host is empty nothing
	 * is loaded and the image is left unchanged.
	 */
	public void loadImage(String logo, ImageView img) {
		if (!StringUtils.isEmpty(logo)){
			// URLs starting with "http" or containing both "http" and ".jpg" are loaded as-is; any
			// other non-empty value except "default_img" is treated as a path relative to Constants.host.
			if(logo.startsWith("http") || (logo.contains("http")&&logo.contains(".jpg"))){
				Glide.with(context).load(logo).into(img);
			}else if(! "default_img".equals(logo)){
				try {
					String host = Constants.host;
					if (!StringUtils.isEmpty(host)) {
						if (!host.endsWith("/")) {
							host += "/";
						}
						Glide.with(context).load(host + logo).into(img);
					}
				} catch (OutOfMemoryError e) {
					// An OutOfMemoryError while starting the load is swallowed, and the image
					// keeps whatever it showed before.
					System.gc();
				}
				
			}
			else{
				img.setImageResource(R.mipmap.morentx);
			}
			
			
		}else{
			img.setImageResource(R.mipmap.morentx);
		}
	}

	public void addJobItems(LinearLayout layout,
							List<CorpCardBean> jobKeyList,
							ViewSelectListener listener) {
		if (jobKeyList == null || jobKeyList.size() == 0) {
			return;
		}

		for (int i = 0; i < jobKeyList.size(); i++) {
			// Copy of the loop index for the click listener, because i itself changes and cannot
			// be captured.
			int b = i;
			final CorpCardBean card = jobKeyList.get(i);
			// Inflated without a parent; the row gets its layout params when it is added to the
			// layout below.
			View view = inflater.inflate(R.layout.interested_job_item,
					null);
			bindJobItem(view, card);

			ImageView selectImgView = (ImageView) view
					.findViewById(R.id.img_select);
			boolean isSelected = card.isSelected();
			if (isSelected) {
				selectImgView.setImageResource(R.mipmap.xuanzhong);
			} else {
				selectImgView.setImageResource(R.mipmap.weixuan);
			}

			TextView text_line_top = (TextView) view
					.findViewById(R.id.text_line_top);
			TextView text_line_bottom = (TextView) view
					.findViewById(R.id.text_line_bottom);

			TextView item_line = (TextView) view.findViewById(R.id.item_line);
			TextView bottom_line = (TextView) view
					.findViewById(R.id.bottom_line);

			RelativeLayout select_layout = (RelativeLayout) view
					.findViewById(R.id.layout_select);
			RelativeLayout detail_layout = (RelativeLayout) view
					.findViewById(R.id.detail_layout);

			// The first row hides its upper connector. The last row hides its lower connector and
			// swaps the inner divider for the bottom line. A one-row list gets both changes.
			if (i == 0) {
				text_line_top.setVisibility(View.INVISIBLE);
			}
			if (i == (jobKeyList.size() - 1)) {
				text_line_bottom.setVisibility(View.INVISIBLE);
				item_line.setVisibility(View.GONE);
				bottom_line.setVisibility(View.VISIBLE);
			}

			layout.addView(view);
			
			select_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reports the row index with editMode always false and model 3, which marks a
					// job row.
					listener.getSelectPosition(b, false, 3);
				}
			});
			
			detail_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//跳转到岗位详情页
					openJobDetail(card.getJobInfo());
				}
			});

		}
	}
	
	
	/**
	 * A user who is not logged in goes to the login screen and nothing else happens. Otherwise the
	 * web screen gets the job's idx, keys and company name, with publish_key also added as a query
	 * parameter of the page address.
	 */
	public void openJobDetail(JobSearchResultInfoBean jobSearchResultInfoBean) {
		boolean login = CommonUtils.isLogin(context);
		if (!login) {
			Intent intent = new Intent(context, LoginActivity.class);
			context.startActivity(intent);
		} else {
			String idx = jobSearchResultInfoBean.getIdx();
			Intent intent = new Intent();
			intent.setClass(context, MyWebViewActivity.class);
			intent.putExtra("idx", idx);
			String publish_key = jobSearchResultInfoBean.getPublish_key();
			intent.putExtra("url","http://m3.h5-host.example/H5/YQC_H5_V2.0/recruitmentDetail.html?publish_key="+publish_key);
			intent.putExtra("title", "招聘信息");
			intent.putExtra("publish_type", "7");
			intent.putExtra("from", "");
			intent.putExtra("companyName", jobSearchResultInfoBean.getCorp_name());
			intent.putExtra("type", 6);
			intent.putExtra("publish_key", publish_key);
			intent.putExtra("corp_key", jobSearchResultInfoBean.getCorp_key());
			context.startActivity(intent);
		}
	}

	/**
	 * Fields with empty values leave whatever text the layout gives those views, except position,
	 * which is set to an empty string.
	 */
	private void bindJobItem(View view, CorpCardBean cardBean) {
		JobSearchResultInfoBean bean = cardBean.getJobInfo();
		TextView companyView = (TextView) view.findViewById(R.id.text_company);
		String company = bean.getCorp_name();
		if (!StringUtils.isEmpty(company)) {
			companyView.setText(company);
		}

		String salary = bean.getSalary();
		TextView salaryView = (TextView) view.findViewById(R.id.text_salary);
		if (!StringUtils.isEmpty(salary)) {
			salaryView.setText(salary);
		}

		String position = bean.getJob();
		TextView positionView = (TextView) view
				.findViewById(R.id.text_position);
		if (!StringUtils.isEmpty(position)) {
			positionView.setText(position);
		}else{
			positionView.setText("");
		}

		String location = bean.getLocation();
		TextView locationView = (TextView) view
				.findViewById(R.id.text_location);
		if (!StringUtils.isEmpty(location)) {
			locationView.setText(location);
		}

		String year = bean.getLife();
		TextView yearView = (TextView) view.findViewById(R.id.text_year);
		if (!StringUtils.isEmpty(year)) {
			yearView.setText(year);
		}

		String date = bean.getModify_time();
		TextView dateView = (TextView) view
				.findViewById(R.id.text_publish_date);
		if (!StringUtils.isEmpty(date)) {
			dateView.setText(date);
		}
	}

	/**
	 * The rows are appended to the layout without removing existing children. callback may be
	 * null, in which case long clicks are still consumed but do nothing.
	 */
	public void addCompanyItems(LinearLayout layout,
								List<CorpCardBean> companyNameList,
								final ViewSelectListener listener, final boolean editMode,
								final Handler.Callback callback) {
		
		if (companyNameList == null || companyNameList.size() == 0) {
			return;
		}

		for (int i = 0; i < companyNameList.size(); i++) {
			// 获取对象
			final CorpCardBean card = companyNameList.get(i);

			View itemView = inflater.inflate(R.layout.add_interested_company_item, null);

			TextView companyName = (TextView) itemView.findViewById(R.id.text_company_name);

			TextView text_line_top = (TextView) itemView.findViewById(R.id.text_line_top);
			TextView text_line_bottom = (TextView) itemView.findViewById(R.id.text_line_bottom);

			TextView item_line = (TextView) itemView.findViewById(R.id.item_line);
			TextView bottom_line = (TextView) itemView.findViewById(R.id.bottom_line);

			RelativeLayout select_layout = (RelativeLayout) itemView.findViewById(R.id.layout_select);

			ImageView selectImg = (ImageView) itemView.findViewById(R.id.img_select);

			if (card.isSelected()) {
				selectImg.setImageResource(R.mipmap.xuanzhong);
			} else {
				selectImg.setImageResource(R.mipmap.weixuan);
			}
			companyName.setText(card.getCorpName());
			
			if (i == 0) {
				text_line_top.setVisibility(View.INVISIBLE);
			}
			if (i == (companyNameList.size() - 1)) {
				text_line_bottom.setVisibility(View.INVISIBLE);
				item_line.setVisibility(View.GONE);
				bottom_line.setVisibility(View.VISIBLE);
			}
			// 获得对象之后将其添加到布局中
			layout.addView(itemView);

			companyName.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openCompanyDetail(card.getCorpKey());
				}

			});

			// Final copy of the index shared by the select and long-click listeners.
			final int b = i;
			select_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Passes the caller's editMode through, with model 1 for a company row.
					listener.getSelectPosition(b, editMode, 1);
				}

			});


			companyName.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if(callback!=null){
						// The message goes straight to callback.handleMessage, not through a
						// Handler queue, so it is handled at once on the thread that ran the long
						// click, with arg1 holding the row index.
						Message msg= new Message();
						msg.arg1=b;
						msg.what=0;
						callback.handleMessage(msg);
					}
					// Returning true consumes the long press, so the name's click listener does
					// not also open company detail.
					return true;
				}
			});
		}
	}

	private void openCompanyDetail(String corp_key) {
		Intent intent = new Intent();
		intent.putExtra("corp_key", corp_key);
		BaseActivity.start(context, intent, DetailCompanyActivity.class);
	}

	
	/**
	 * model tells the listener which row type was tapped: 3 from addJobItems, 1 from
	 * addCompanyItems.
	 */
	public interface ViewSelectListener {
		void getSelectPosition(int position, boolean editMode, int model);
	}

	/**
	 * 展示二维码
	 * */
	public void showQrCode(View mainView, int arrowPostion, String idx){
		// The screen width in pixels is used as the QR bitmap size, and the same popup and image
		// view are reused each time.
		int bitSize = ScreenUtil.getScreenWidth(context);
		String content = buildQrContent(idx);
		setQrBitmap(content, bitSize, qrCodeView);
		popLayout.setVisibility(View.VISIBLE);
		showPopup(mainView);
	}

	/**
	 * The null check makes repeated calls reuse the existing window. The transparent background
	 * drawable, together with the focusable and outside-touchable settings, lets taps outside the
	 * popup and the back key dismiss it.
	 */
	public void initPopup() {
		if (popupWindow == null) {
			View view = LayoutInflater.from(context).inflate(R.layout.pop_qrcode, null);
			qrCodeView = (ImageView) view.findViewById(R.id.qrcode_iv);
			popLayout = (RelativeLayout) view.findViewById(R.id.layout_pop);

			popupWindow = new PopupWindow(view,
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.update();
			popupWindow.setAnimationStyle(R.style.popwin_anim_style);
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					popupWindow.dismiss();
				}
			});
		}
	}

	private void showPopup(View parent) {
		// Does nothing while the popup is already showing, though showQrCode has already replaced
		// the bitmap by then.
		if (popupWindow != null && !popupWindow.isShowing()) {
			popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		}
	}

	private String buildQrContent(String idx){
		ShareUtil shareUtil = ShareUtil.getInstance(context);
		return shareUtil.getShareUrl(idx);
	}


	/**
	 * 创建二维码
	 * */
	public void setQrBitmap(String content, int bitSize, ImageView qrcodeView) {
		try {
			// A null bitmap leaves the previous image in place. Encoding exceptions are printed
			// and swallowed.
			Bitmap bitmap = QRCodeEncoder.createQRCode(content, bitSize);
			if (bitmap != null) {
				qrcodeView.setImageBitmap(bitmap);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 调用扫一扫界面
	 * */
	public Intent createCaptureIntent() {
		Intent intent = new Intent();
		intent.setClass(context, MipcaActivityCapture.class);
		// With CLEAR_TOP, if the scanner screen is already in the task, the activities above it
		// are closed and it comes to the front. The intent is only built here; the caller starts
		// it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		return intent;
	}
}
