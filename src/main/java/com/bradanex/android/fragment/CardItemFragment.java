/*
 * Renders one saved card inside a fragment, picking one of three layouts by the card's type, and
 * wires three touch actions onto it. newInstance must store the bean before reading its type.
 * onCreateView then inflates the layout, binds that type's views into the shared ViewHolder, fills
 * them from the bean, and builds the QR popup before hooking the QR button to it. Tapping the card
 * opens a web page built from the card key. The share button hands a share link to the ShareCard
 * callback, and the QR button encodes that same share link into the popup image.
 */
package com.bradanex.android.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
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
import com.google.zxing.WriterException;
import com.mining.app.zxing.encoding.QRCodeEncoder;
import com.bradanex.android.R;
import com.bradanex.android.activity.web.MyWebViewActivity;
import com.bradanex.android.base.BaseFragment;
import com.bradanex.android.bean.MyCardBean;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.util.ScreenUtil;
import com.bradanex.android.common.util.ShareUtil;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.view.CircleImageView;

import java.io.File;

/**
 * 我的名片子项页面，展示单张名片
 */
public class CardItemFragment extends BaseFragment {

	/**
	 * Public key for the edit flag; the launch intent below writes the literal "isEdit", so the
	 * two strings must stay equal.
	 */
	public static final String ISEDIT = "isEdit";//是否为编辑该名片
	/**
	 * Layout selector copied from the bean once in newInstance: 1 and 4 share the business layout,
	 * 2 is social and 3 is job-seeking; any other value inflates nothing.
	 */
	private int card_type;
	/**
	 * A single holder kept across view recreations; each layout's init method overwrites only the
	 * fields that its layout has, so fields that belong to other types are never bound by it.
	 */
	private ViewHolder mHodler = null;
	private MyCardBean mCardBean;
	private View mView;
	/**
	 * Popup pieces created once by init_QrPop and reused; the QR click handler writes the bitmap
	 * into qrcode_iv and shows myPopWindow, so these must exist before that click.
	 */
	private ImageView qrcode_iv = null;
	private RelativeLayout layout_pop = null;
	private PopupWindow myPopWindow = null;//二维码窗口
	
	/**
	 * 创建名片页面，名片类型取自 bean.getCard_type()
	 * 
	 * @param mCard
	 * @param mShareCard
	 * @return
	 */
	public static CardItemFragment newInstance(MyCardBean mCard, ShareCard mShareCard) {

		// Order matters: setCardType reads the bean, so setCardBean must run first or it would
		// read from a null bean.
		CardItemFragment fragment = new CardItemFragment();
		fragment.setCardBean(mCard);
		fragment.setCardType();
		fragment.setShareCallback(mShareCard);
		return fragment;
	}
	
	/**
	 * Receives share requests from the share button of every layout; each handler calls it
	 * directly, so it must be non-null by the time a share button is tapped.
	 */
	private ShareCard mShareCallback = null;
	
	private void setShareCallback(ShareCard mShareCard) {
		this.mShareCallback = mShareCard;
	}
	
	private void setCardType(){
		this.card_type = mCardBean.getCard_type();
	}
	public void setCardBean(MyCardBean mCardBean) {
		this.mCardBean = mCardBean;
	}
	
	private boolean isEdit = false;//是否为编辑名片

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// With no bean there is nothing to draw, so the fragment shows no view and none of the
		// listeners below are attached.
		if (mCardBean == null) {
			return null;
		}
		
		// The holder is reused if the view is rebuilt; getCardView rebinds its fields to the new
		// layout.
		if (mHodler == null) {
			mHodler = new ViewHolder();
		}
		
		// Inflates and fills the layout for card_type, leaving cardLayout, topLayout and shareBtn
		// bound in mHodler for the steps below.
		mView = getCardView(mHodler, inflater);
		/**
		 * 整个名片布局的点击
		 */
		mHodler.cardLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intentByType2WebView();
			}
		});
		
		
		// The popup must be built before onClickQRcode, because its handler writes into qrcode_iv
		// and layout_pop from that popup.
		init_QrPop();//初始化二维码的工具
		onClickQRcode(mView, mCardBean);//点击二维码按钮
		return mView;
	}
	
	/**
	 * Each branch binds views before filling them, because the fill methods write through mHodler.
	 * Example: card_type 4 falls through to case 1, inflating item_mycard_list_1 and filling it
	 * with the business fields.
	 */
	private View getCardView(ViewHolder mHodler, LayoutInflater inflater) {
		
		View view = null;
		switch (this.card_type) {
		case 1:
		case 4://商务与创业名片
			view = inflater.inflate(R.layout.item_mycard_list_1, null);
			initView2Type_1(view);
			initViewData2Type_1(mCardBean);
			break;
		case 2://社交名片
			view = inflater.inflate(R.layout.item_mycard_list_2, null);
			initView2Type_2(view);
			initViewData2Type_2(mCardBean);
			break;
		case 3://求职名片
			view = inflater.inflate(R.layout.item_mycard_list_3, null);
			initView2Type_3(view);
			initViewData2Type_3(mCardBean);
			break;

		default:
			break;
		}
		
		return view;
	}
	
	/**
	 * 点击整个名片跳转到 WebView URL页面，只展示一张名片
	 */
	private void intentByType2WebView (){
		// The card page URL comes from getCardUrl, a separate helper from the getShareUrl used by
		// the share button and QR code; the card key also serves as the local id.
		if (mCardBean == null) {
			return ;
		}
		
		String url = ShareUtil.getInstance(getActivity()).getCardUrl(mCardBean.getCard_key());
		intentByType2WebView(url, mCardBean.getCard_key());
	}
	
	/**
	 * 点击整个名片跳转到 WebView URL页面，只展示一张名片
	 * 
	 * @param url
	 * @param localId
	 */
	private void intentByType2WebView(String url, String localId){
		
		// Title and card_type extras depend on the type; 1 and 4 get the same business title but
		// keep their own number, so the receiver can still tell them apart. url, localId and
		// isEdit are added for every type, so an unknown type still launches the page, just
		// without a title.
		Intent intent = new Intent();
		switch (card_type) {
		case 1:
		case 4:// 商务名片  创业名片
			intent.putExtra("title", "我的商务名片");
			intent.putExtra("card_type", card_type);
			
			break;
		case 2:// 社交名片
			intent.putExtra("title", "我的社交名片");
			intent.putExtra("card_type", 2);
			
			break;
		case 3:// 求职名片
			intent.putExtra("title", "我的求职名片");
			intent.putExtra("card_type", 3);
			break;
		default:
			break;
		}
		
		intent.putExtra("url", url);
		intent.putExtra("localId", localId);
		intent.putExtra("isEdit", isEdit);
		intent.setClass(getActivity(), MyWebViewActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Binds the business layout's views; the social and job fields of the holder are not touched,
	 * and only initViewData2Type_1 reads this layout.
	 */
	private void initView2Type_1(View mView) {

		mHodler.cnName = (TextView) mView.findViewById(R.id.cn_name);
		mHodler.enName = (TextView) mView.findViewById(R.id.en_name);
		mHodler.position = (TextView) mView.findViewById(R.id.position);
		mHodler.company = (TextView) mView.findViewById(R.id.company);
		mHodler.mobilePhone = (TextView) mView.findViewById(R.id.mobile_phone);
		mHodler.telephone = (TextView) mView.findViewById(R.id.telephone);
		mHodler.email = (TextView) mView.findViewById(R.id.email);
		mHodler.address = (TextView) mView.findViewById(R.id.address);
		mHodler.avatar = (CircleImageView) mView.findViewById(R.id.img_heard);
		mHodler.topLayout = (RelativeLayout) mView.findViewById(R.id.layout_top);
		mHodler.shareBtn = (ImageView) mView.findViewById(R.id.shareBtn);
		// 整个名片布局
		mHodler.cardLayout = (LinearLayout) mView.findViewById(R.id.card_layout);
	}
	
	/**
	 * Refreshes the texts from another bean without re-inflating. It switches on that bean's type
	 * but writes into the views bound for this fragment's card_type, so both must map to the same
	 * layout.
	 */
	public void setDataByType (MyCardBean mCard) {
		
		switch (mCard.getCard_type()) {
		case 1:
		case 4:// 商务名片  创业名片
			initViewData2Type_1(mCard);
			break;
		case 2:// 社交名片
			initViewData2Type_2(mCard);
			break;
		case 3:// 求职名片
			initViewData2Type_3(mCard);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 填充数据  商务名片
	 */
	private void initViewData2Type_1(final MyCardBean card) {

		mHodler.cnName.setText(card.getCn_name());
		mHodler.enName.setText(card.getEn_name());
		// 职位
		mHodler.position.setText(card.getPosition());
		// 公司
		mHodler.company.setText(card.getCompany());
		// 手机
		mHodler.mobilePhone.setText(card.getMobile_phone());
		// 座机
		mHodler.telephone.setText(card.getTelephone());
		// 邮箱
		mHodler.email.setText(card.getEmail());
		// 地址
		mHodler.address.setText(card.getAddress());
		
		// 分享按钮
		mHodler.shareBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Builds the share link at tap time from the captured card and passes name, link,
				// type and image URL to the callback; each fill method installs an equivalent
				// handler.
				String share_url = share_url(card.getCard_key());
				mShareCallback.share(card.getCn_name(), share_url, card.getCard_type(), card.getImageUrl());
			}
		});
		
		// 设置头像
		setHeard(card, mHodler);
	}
	
	/**
	 * Social layout: in place of company, landline and address it has an English position and two
	 * messaging ids, and the shared fields use the same view ids as the business layout.
	 */
	private void initView2Type_2(View mView) {

		mHodler.cnName = (TextView) mView.findViewById(R.id.cn_name);
		mHodler.enName = (TextView) mView.findViewById(R.id.en_name);
		mHodler.position = (TextView) mView.findViewById(R.id.position);
		mHodler.enPosition = (TextView) mView.findViewById(R.id.en_position);
		mHodler.mobilePhone = (TextView) mView.findViewById(R.id.mobile_phone);
		mHodler.email = (TextView) mView.findViewById(R.id.email);
		mHodler.wechat = (TextView) mView.findViewById(R.id.wechat);
		mHodler.qq = (TextView) mView.findViewById(R.id.qq);
		mHodler.avatar = (CircleImageView) mView.findViewById(R.id.img_heard);
		mHodler.topLayout = (RelativeLayout) mView.findViewById(R.id.layout_top);
		mHodler.shareBtn = (ImageView) mView.findViewById(R.id.shareBtn);
		// 整个名片布局
		mHodler.cardLayout = (LinearLayout) mView.findViewById(R.id.card_layout);
	}

	/**
	 * 填充数据  社交名片
	 */
	private void initViewData2Type_2(final MyCardBean card) {

		mHodler.cnName.setText(card.getCn_name());
		mHodler.enName.setText(card.getEn_name());
		// 职位
		mHodler.position.setText(card.getPosition());
		// 英文职位
		mHodler.enPosition.setText(card.getEn_position());
		// 手机
		mHodler.mobilePhone.setText(card.getMobile_phone());
		// 邮箱
		mHodler.email.setText(card.getEmail());
		// QQ
		mHodler.qq.setText(card.getQq());
		// wechat
		mHodler.wechat.setText(card.getWechat());
		// 分享按钮
		mHodler.shareBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String share_url = share_url(card.getCard_key());
				mShareCallback.share(card.getCn_name(), share_url, card.getCard_type(), card.getImageUrl());
			}
		});
		
		// 设置头像
		setHeard(card, mHodler);
	}
	
	/**
	 * Binds the job-seeking fields; holder views of the other types, such as company or email,
	 * stay unbound here, so only initViewData2Type_3 may be used with this layout.
	 */
	private void initView2Type_3(View mView) {

		mHodler.cnName = (TextView) mView.findViewById(R.id.cn_name);
		mHodler.enName = (TextView) mView.findViewById(R.id.en_name);
		mHodler.profession = (TextView) mView.findViewById(R.id.profession);
		mHodler.education = (TextView) mView.findViewById(R.id.education);
		mHodler.specialty = (TextView) mView.findViewById(R.id.specialty);
		mHodler.workExperience = (TextView) mView.findViewById(R.id.work_experience);
		mHodler.workPlace = (TextView) mView.findViewById(R.id.work_place);
		mHodler.wage = (TextView) mView.findViewById(R.id.wage);
		mHodler.mobilePhone = (TextView) mView.findViewById(R.id.mobile_phone);
		mHodler.wechat = (TextView) mView.findViewById(R.id.wechat);
		mHodler.qq = (TextView) mView.findViewById(R.id.qq);
		mHodler.shareBtn = (ImageView) mView.findViewById(R.id.shareBtn);
		
		// 求职状态
		mHodler.state = (TextView) mView.findViewById(R.id.cn_state);
		// 期望从事行业
		mHodler.expectedIndustry = (TextView) mView.findViewById(R.id.expected_industry);
		// 职业类型
		mHodler.objective = (TextView) mView.findViewById(R.id.objective);
		
		mHodler.avatar = (CircleImageView) mView.findViewById(R.id.img_heard);
		mHodler.topLayout = (RelativeLayout) mView.findViewById(R.id.layout_top);
		mHodler.shareBtn = (ImageView) mView.findViewById(R.id.shareBtn);
		
		// 整个名片布局
		mHodler.cardLayout = (LinearLayout) mView.findViewById(R.id.card_layout);
	}

	/**
	 * 填充数据  求职名片
	 */
	private void initViewData2Type_3(final MyCardBean card) {

		mHodler.cnName.setText(card.getCn_name());
		mHodler.enName.setText(card.getEn_name());
		// 职业类型
		mHodler.profession.setText(card.getProfession());
		// 学历
		mHodler.education.setText(card.getHighest_eduction_degree());
		// 专业
		mHodler.specialty.setText(card.getMajor());
		// 期望工作
		mHodler.expectedIndustry.setText(card.getExpected_industry());
		// 工作性质
		mHodler.objective.setText(card.getObjective());
		// 求职状态
		mHodler.state.setText(card.getState());
		// 工作经验
		mHodler.workExperience.setText(card.getWorking_life());
		// 工作地点
		mHodler.workPlace.setText(card.getAddress());
		// 期望工资
		mHodler.wage.setText(card.getExpected_salary());
		// 联系手机
		mHodler.mobilePhone.setText(card.getMobile_phone());
		// QQ
		mHodler.qq.setText(card.getQq());
		// wechat
		mHodler.wechat.setText(card.getWechat());
		
		// 分享按钮
		mHodler.shareBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String share_url = share_url(card.getCard_key());
				mShareCallback.share(card.getCn_name(), share_url, card.getCard_type(), card.getImageUrl());
			}
		});
		
		// 设置头像
		setHeard(card, mHodler);
	}
	
	/**
	 * Share taps are handled by the listeners set in the fill methods, so the shareBtn branch here
	 * takes no action.
	 */
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.shareBtn:
			// 分享按钮
			
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onRefresh() {
		
	}

	/**
	 * 分享回调
	 */
	public interface ShareCard {
		
		/**
		 * Implemented by the host to carry out the share; card_img is the bean's raw image URL,
		 * which setHeard shows can be either a remote URL or a local path.
		 */
		public void share(String title, String url, int card_type, String card_img);
	}
	
	/**
	 * One field per view across all three layouts; any one layout binds only its own subset, and
	 * qrcodeView is bound separately by onClickQRcode.
	 */
	class ViewHolder {
		ImageView qrcodeView;//二维码
		CircleImageView avatar;//头像
		RelativeLayout topLayout;// 名片顶部布局
		LinearLayout cardLayout;// 整个名片布局
		TextView cnName = null;// 中文简称
		TextView enName = null;// 英文简称
		TextView position = null;// 职位
		TextView company = null;// 公司
		TextView mobilePhone = null;// 手机
		TextView telephone = null;// 座机
		TextView email = null;// 邮箱
		TextView address = null;// 地址
		// 社交名片
		TextView enPosition = null;// 英文职位
		TextView wechat = null;// 微信
		TextView qq = null;// QQ
		// 求职名片
		TextView profession = null;// 职业
		TextView education = null;// 学历
		TextView specialty = null;// 专业
		TextView workExperience = null;// 工作经验
		TextView workPlace = null;// 期望工作地点
		TextView wage = null;// 期望工资
		// 求职状态
		TextView state;
		// 期望从事行业
		TextView expectedIndustry;
		// 工作性质
		TextView objective;
		ImageView shareBtn = null;// 分享按钮
	}
	
	/**
	 * 初始化 二维码
	 */
	public void init_QrPop() {

		// Built only once per fragment instance, so repeated onCreateView calls keep the same
		// popup and image view.
		if (myPopWindow == null) {
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_qrcode, null);
			qrcode_iv = (ImageView) view.findViewById(R.id.qrcode_iv);
			layout_pop = (RelativeLayout) view.findViewById(R.id.layout_pop);
			// Wrap-content size lets the popup follow the QR image, whose bitmap is as wide as the
			// screen.
			myPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			// 需要设置一下此参数，点击外边可消失
			myPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			// 设置点击窗口外边窗口消失
			myPopWindow.setFocusable(true);
			myPopWindow.setOutsideTouchable(true);
			// 设置此参数获得焦点，否则无法点击
			myPopWindow.update();
			//设置动画
			myPopWindow.setAnimationStyle(R.style.popwin_anim_style);
			//点击捕获监听，点击外边进行关闭
			myPopWindow.setOnDismissListener(new poponDismissListener());
		}
	}

	class poponDismissListener implements PopupWindow.OnDismissListener {

		@Override
		public void onDismiss() {
			myPopWindow.dismiss();

		}

	}

	/**
	 * 在指定控件上居中弹出二维码窗口
	 */
	private void show_QrPop(View v) {

		// Showing is skipped while the popup is already visible, so a repeat tap only replaces the
		// bitmap.
		if (myPopWindow != null && !myPopWindow.isShowing()) {
			// 相对于父控件的位置（例如正中央Gravity.CENTE，下方Gravity.BOTTOM等），可以设置偏移或无偏移
			myPopWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
		}
	}
	
	/**
	 * 点击二维码功能
	 * 
	 * @param mView
	 * @param item
	 */
	private void onClickQRcode(View mView, final MyCardBean item){
		
		mHodler.qrcodeView = (ImageView) mView.findViewById(R.id.erweima_iv);
		
		mHodler.qrcodeView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The QR bitmap is requested at the full screen width in pixels, e.g. 1080 on a
				// 1080-pixel-wide screen.
				int size = ScreenUtil.getScreenWidth(getActivity());
				
				// Encodes the share link, the same one the share button sends, not the card page
				// URL.
				String share_url = share_url(item.getCard_key());
				create2QR(share_url, size, qrcode_iv);
				// 显示二维码
				layout_pop.setVisibility(View.VISIBLE);
				// The top layout only supplies the window to attach to; the popup itself is
				// centred with no offset.
				show_QrPop(mHodler.topLayout);
			}
		});
	}
	
	/**
	 * 生成分享名片的链接地址
	 */
	private String share_url(String card_key) {

		return ShareUtil.getInstance(getActivity()).getShareUrl(card_key);
	}
	
	/**
	 * 动态生成二维码
	 * 
	 * @param content
	 * @param size
	 * @param qr
	 */
	public void create2QR(String content, int size, ImageView qr) {

		// On an encoding failure or a null bitmap, the ImageView keeps whatever it showed before.
		try {
			Bitmap qrBitmap = QRCodeEncoder.createQRCode(content, size);
			if (qrBitmap != null) {
				qr.setImageBitmap(qrBitmap);
			}
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Empty url leaves the avatar unchanged. A url starting with "http", or with both "http" and
	 * ".jpg", is loaded remotely; anything else is first tried as a local file.
	 */
	private void setHeard(MyCardBean mCard, ViewHolder mHodler2) {
		
		String url = mCard.getImageUrl();
		
		if (StringUtils.isEmpty(url)) {
			return ;
		}
		// 加载网络图片
		if (url.startsWith("http") || (url.contains("http") && url.contains(".jpg"))) {
			// url
			Glide.with(getActivity()).load(url).into(mHodler2.avatar);
		} else {
			// 加载本地图片
			File file = new File(url);
			Uri uri = Uri.fromFile(file);
			try{
				if (file.exists()) {
					Glide.with(getActivity()).load(file).into(mHodler2.avatar);
				} else if (!"default_img".equalsIgnoreCase(url) && !StringUtils.isEmpty(Constants.host)) {
					if (!Constants.host.endsWith("/")) {
						// The slash is appended to the shared static host itself, so later loads
						// anywhere see the adjusted value and skip this step.
						Constants.host += "/";
					}
					Glide.with(getActivity()).load(Constants.host+url).into(mHodler2.avatar);
				}
			}catch(OutOfMemoryError e){//避免因内存分配不足抛出异常
				// An out-of-memory error during loading is swallowed after requesting a
				// collection, leaving the avatar as it was.
				System.gc();
			}
		}
	}

}
