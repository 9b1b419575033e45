/*
 * Shows job-seeking business cards from a list of MyCardBean, binding each into the
 * item_mycard_list_3 layout with name, education, work and contact details and a head image. Each
 * row gets a share button that turns the card key into a share URL through ShareUtil and passes it
 * to the ShareInfo callback, and a QR button that encodes the same URL into a popup. The popup is
 * built once by init_QrPop and reused by every row. Head images come from a web URL, a local file
 * or a host-relative path, with the morentx drawable as fallback.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.zxing.WriterException;
import com.mining.app.zxing.encoding.QRCodeEncoder;
import com.bradanex.android.R;
import com.bradanex.android.bean.MyCardBean;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.util.ScreenUtil;
import com.bradanex.android.common.util.ShareUtil;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.view.CircleImageView;

import java.io.File;
import java.util.List;

/**
 * 招聘类型名片适配器
 */

public class MyCard4JobAdapter extends BaseAdapter {
	/**
	 * Holder of the row being built; getView replaces it for every row, and the bind helpers all
	 * write into it.
	 */
	private CardHolder mHodler = null;
	private List<MyCardBean> mList;
	private LayoutInflater inflater;
	/**
	 * myPopWindow, qrcode_iv and layout_pop are created together in init_QrPop and shared by all
	 * rows.
	 */
	private PopupWindow myPopWindow = null;
	private ImageView qrcode_iv = null;
	private RelativeLayout layout_pop=null;
	private Context mContext;
	/**
	 * Host callback that receives share requests.
	 */
	private ShareInfo shareInfo;

	public MyCard4JobAdapter(Context context, List<MyCardBean> list,
			ShareInfo shareInfo) {
		this.mContext = context;
		this.mList = list;
		this.inflater = LayoutInflater.from(mContext);
		this.shareInfo = shareInfo;
	}

	public int getCount() {
		// A null list counts as 0 cards.
		return mList == null ? 0 : mList.size();
	}

	public Object getItem(int arg0) {
		return mList.get(arg0);
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	public View getView(int position, View view, ViewGroup viewGroup) {
		if (mList == null && mList.size() ==0) {
			return null;
		}
		final MyCardBean bean = mList.get(position);
		bean.getCard_type();
		View mView = null;
			// convertView is not reused: every call inflates a fresh layout and a new CardHolder,
			// and the helpers below run in this order because each reads holder fields set by the
			// one before. init_QrPop comes before onClickQRcode so the popup views exist by the
			// time the QR button can be clicked.
			mHodler = new CardHolder();
			mView = inflater.inflate(R.layout.item_mycard_list_3, null);
			initView2Type_3(mView);
			initViewData2Type_3(bean);
			init_QrPop();
			onClickQRcode(mView, bean);
			mView.setTag(mHodler);
		return mView;
	}

	private void onClickQRcode(View mView,final MyCardBean bean) {
		mHodler.qrcodeBtn= (ImageView) mView.findViewById(R.id.erweima_iv);
		mHodler.qrcodeBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The QR bitmap is encoded at the full screen width, e.g. 1080 pixels on a
				// 1080-wide screen, into the popup's image view before the popup is shown.
				int screenWidth = ScreenUtil.getScreenWidth(mContext);
                String url=share_url(bean.getCard_key());
                create2QR(url,screenWidth,qrcode_iv);
                layout_pop.setVisibility(View.VISIBLE);
                show_QrPop(mHodler.layoutTop);
			}
		});
		
	}

	/**
	 * Looks up the views of the type 1 card layout, including company, telephone and address, into
	 * the holder.
	 */
	private void initView2Type_1(View view) {
		mHodler.cnName = (TextView) view.findViewById(R.id.cn_name);
		mHodler.enName = (TextView) view.findViewById(R.id.en_name);
		mHodler.position = (TextView) view.findViewById(R.id.position);
		mHodler.company = (TextView) view.findViewById(R.id.company);
		mHodler.mobilePhone = (TextView) view.findViewById(R.id.mobile_phone);
		mHodler.telephone = (TextView) view.findViewById(R.id.telephone);
		mHodler.email = (TextView) view.findViewById(R.id.email);
		mHodler.address = (TextView) view.findViewById(R.id.address);
		mHodler.headImage = (CircleImageView) view.findViewById(R.id.img_heard);
		mHodler.shareBtn = (ImageView) view.findViewById(R.id.shareBtn);
		mHodler.layoutTop = (RelativeLayout) view.findViewById(R.id.layout_top);
	}

	/**
	 * Fills the type 1 fields and wires the share button; must follow initView2Type_1, which sets
	 * the holder's views.
	 */
	private void initViewData2Type_1(final MyCardBean bean) {
		mHodler.cnName.setText(bean.getCn_name());
		mHodler.enName.setText(bean.getEn_name());
		mHodler.position.setText(bean.getProfession());
		mHodler.company.setText(bean.getCompany());
		mHodler.mobilePhone.setText(bean.getMobile_phone());
		mHodler.telephone.setText(bean.getTelephone());
		mHodler.email.setText(bean.getEmail());
		mHodler.address.setText(bean.getAddress());
		setHeard(bean, mHodler);

		mHodler.shareBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 分享
				String url = share_url(bean.getCard_key());
				shareInfo.share(bean.getCn_name(), url, bean.getCard_type());
			}
		});
	}

	/**
	 * Looks up the views of the type 2 card layout, which adds English position, WeChat and QQ
	 * fields.
	 */
	private void initView2Type_2(View view) {
		mHodler.cnName = (TextView) view.findViewById(R.id.cn_name);
		mHodler.enName = (TextView) view.findViewById(R.id.en_name);
		mHodler.position = (TextView) view.findViewById(R.id.position);
		mHodler.enPosition = (TextView) view.findViewById(R.id.en_position);
		mHodler.mobilePhone = (TextView) view.findViewById(R.id.mobile_phone);
		mHodler.email = (TextView) view.findViewById(R.id.email);
		mHodler.wechat = (TextView) view.findViewById(R.id.wechat);
		mHodler.qq = (TextView) view.findViewById(R.id.qq);
		mHodler.headImage = (CircleImageView) view.findViewById(R.id.img_heard);
		mHodler.layoutTop = (RelativeLayout) view.findViewById(R.id.layout_top);
		mHodler.shareBtn = (ImageView) view.findViewById(R.id.shareBtn);
	}

	/**
	 * Fills the type 2 fields from the bean and wires the share button; must follow
	 * initView2Type_2.
	 */
	private void initViewData2Type_2(final MyCardBean bean) {
		mHodler.cnName.setText(bean.getCn_name());
		mHodler.enName.setText(bean.getEn_name());
		mHodler.position.setText(bean.getProfession());
		mHodler.mobilePhone.setText(bean.getMobile_phone());
		mHodler.email.setText(bean.getEmail());
		mHodler.qq.setText(bean.getQq());
		mHodler.wechat.setText(bean.getWechat());
		setHeard(bean, mHodler);

		mHodler.shareBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 分享
				String url = share_url(bean.getCard_key());
				shareInfo.share(bean.getCn_name(), url, bean.getCard_type());
			}
		});
	}

	/**
	 * Looks up the type 3 views, the job card layout used by getView, including education,
	 * specialty, expected industry and salary.
	 */
	private void initView2Type_3(View mView) {

		mHodler.cnName = (TextView) mView.findViewById(R.id.cn_name);
		mHodler.enName = (TextView) mView.findViewById(R.id.en_name);
		mHodler.profession = (TextView) mView.findViewById(R.id.profession);
		mHodler.education = (TextView) mView.findViewById(R.id.education);
		mHodler.specialty = (TextView) mView.findViewById(R.id.specialty);
		mHodler.workExperience = (TextView) mView
				.findViewById(R.id.work_experience);
		mHodler.workPlace = (TextView) mView.findViewById(R.id.work_place);
		mHodler.wage = (TextView) mView.findViewById(R.id.wage);
		mHodler.mobilePhone = (TextView) mView.findViewById(R.id.mobile_phone);
		mHodler.wechat = (TextView) mView.findViewById(R.id.wechat);
		mHodler.qq = (TextView) mView.findViewById(R.id.qq);
		mHodler.shareBtn = (ImageView) mView.findViewById(R.id.shareBtn);

		mHodler.cnState = (TextView) mView.findViewById(R.id.cn_state);
		mHodler.expectedIndustry = (TextView) mView.findViewById(R.id.expected_industry);
		mHodler.objective = (TextView) mView.findViewById(R.id.objective);
		mHodler.headImage = (CircleImageView) mView.findViewById(R.id.img_heard);
		mHodler.layoutTop=(RelativeLayout) mView.findViewById(R.id.layout_top);
	}

	/**
	 * Fills the type 3 fields from the bean; the bean's names differ from the views' (major goes
	 * to specialty, working_life to workExperience, expected_salary to wage).
	 */
	private void initViewData2Type_3(final MyCardBean bean) {
		mHodler.cnName.setText(bean.getCn_name());
		mHodler.enName.setText(bean.getEn_name());
		mHodler.profession.setText(bean.getProfession());
		mHodler.education.setText(bean.getHighest_eduction_degree());
		mHodler.specialty.setText(bean.getMajor());
		mHodler.expectedIndustry.setText(bean.getExpected_industry());
		mHodler.objective.setText(bean.getObjective());
		mHodler.cnState.setText(bean.getState());
		mHodler.workExperience.setText(bean.getWorking_life());
		mHodler.workPlace.setText(bean.getWork_place());
		mHodler.wage.setText(bean.getExpected_salary());
		mHodler.mobilePhone.setText(bean.getMobile_phone());
		mHodler.qq.setText(bean.getQq());
		mHodler.wechat.setText(bean.getWechat());

		// A share click builds the URL from the card key at click time and hands the cn_name
		// value, the URL and the card type to ShareInfo.
		mHodler.shareBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 分享
				String url = share_url(bean.getCard_key());
				shareInfo.share(bean.getCn_name(), url, bean.getCard_type());
			}
		});
		setHeard(bean, mHodler);
	}

	/**
	 * One holder type covers all three layouts; each initView method fills only its own group of
	 * fields and the rest stay null.
	 */
	class CardHolder {
		ImageView qrcodeBtn;
		// type 1
		TextView cnName = null;
		TextView enName = null;
		TextView position = null;
		TextView company = null;
		TextView mobilePhone = null;
		TextView telephone = null;
		TextView email = null;
		TextView address = null;
		// type 2
		TextView enPosition = null;
		TextView wechat = null;
		TextView qq = null;
		// type 3
		TextView profession = null;
		TextView education = null;
		TextView specialty = null;
		TextView workExperience = null;
		TextView workPlace = null;
		TextView wage = null;
		// 3 type
		TextView cnState;
		TextView expectedIndustry;
		TextView objective;
		ImageView shareBtn;

		CircleImageView headImage;
		
		RelativeLayout layoutTop;
	}

	@SuppressWarnings("deprecation")
	private void setHeard(final MyCardBean bean, CardHolder holder) {
		// Source selection: a string containing both "http" and ".jpg" loads as a URL;
		// "default_img" or an empty value shows morentx; anything else loads as a local file if it
		// exists, otherwise as a path under Constants.host.
		String headStr = bean.getImageUrl();
		if (!StringUtils.isEmpty(headStr)) {
			if (headStr.contains("http") && headStr.contains(".jpg")) {
				Glide.with(mContext).load(headStr).into(holder.headImage);
			} else {
				// default_img为默认头像
				if (!"default_img".equals(headStr)) {
					File file = new File(headStr);
					Uri uri = Uri.fromFile(file);
					try {
						if (file.exists()) {
							Glide.with(mContext).load(file).into(holder.headImage);
						} else {
							String str_img_ip = Constants.host;
							if (!StringUtils.isEmpty(str_img_ip)) {
								// Adds the separator so host and path join once: a host "img" and
								// path "a.png" give "img/a.png", and a host already ending in "/"
								// is left as is. An empty host loads nothing.
								if (!str_img_ip.endsWith("/")) {
									str_img_ip += "/";
								}
								Glide.with(mContext).load(str_img_ip + headStr).into(holder.headImage);;
							}
						}
					} catch (OutOfMemoryError e) {
						// An OutOfMemoryError during the load falls back to the default head image
						// and requests a garbage collection.
						holder.headImage.setImageResource(R.mipmap.morentx);
						System.gc();
					}
				} else {
					holder.headImage.setImageResource(R.mipmap.morentx);
				}
			}
		} else {
			holder.headImage.setImageResource(R.mipmap.morentx);
		}
	}

	/**
	 * 生成二维码
	 */
	public void create2QR(String data, int widthPix, ImageView imageView) {
		try {
			// QRCodeEncoder.encode builds the bitmap for data at widthPix; a null result or a
			// WriterException leaves the image view unchanged.
			Bitmap bitmap = QRCodeEncoder.encode(data, widthPix);
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			}
		} catch (com.google.zxing.WriterException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 展示二维码layout
	 *
	 * @param parent
	 */
	private void show_QrPop(View parent) {
		// Does nothing if init_QrPop has not created the popup, and avoids showing it twice while
		// it is already open; it is centred in the window that parent belongs to.
		if (myPopWindow != null && !myPopWindow.isShowing()) {
			myPopWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * 初始化二维码layout
	 */
	public void init_QrPop() {
		// Built only on the first call, so the popup and its views are shared across rows.
		if (myPopWindow == null) {
			View popView = LayoutInflater.from(mContext).inflate(
					R.layout.pop_qrcode, null);
			qrcode_iv = (ImageView) popView.findViewById(R.id.qrcode_iv);
			layout_pop=(RelativeLayout) popView.findViewById(R.id.layout_pop);
			myPopWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// A background drawable, fully transparent here, together with outside-touchable lets
			// touches outside the popup dismiss it.
			myPopWindow.setBackgroundDrawable(new ColorDrawable(0)); // 透明背景
			myPopWindow.setFocusable(true);
			myPopWindow.setOutsideTouchable(true);
			myPopWindow.update();
			myPopWindow.setAnimationStyle(R.style.popwin_anim_style);
			myPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				
				@Override
				public void onDismiss() {
					myPopWindow.dismiss();
				}
			});
		}
	}

	/**
	 * 
	 * 分享回调接口
	 *
	 */
	public interface ShareInfo {
		/**
		 * Receives the card's cn_name value, its share URL and the card type.
		 */
		void share(String cardName, String url, int card_type);
	}

	private String share_url(String cardKey) {
		// Delegates to the ShareUtil instance for this context; both share and QR clicks build
		// their URL through here.
		return ShareUtil.getInstance(mContext).getShareUrl(cardKey);
	}

}
