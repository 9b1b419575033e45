/*
 * Binds a list of card records into list rows, choosing one of three row layouts by each record's
 * card_type, and shows a shared popup with a QR code of the card's share link. getView inflates a
 * fresh row on each call and puts a new holder in the mHodler field. The matching initView2Type_*
 * helper fills that holder with views before the initViewData2Type_* helper writes the record into
 * them, so the two must run in that order on the same holder. setHeard loads the avatar and
 * share_url builds the link through ShareUtil. Share-button taps hand the link to the ShareInfo
 * callback, and QR-icon taps encode it into the popup.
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
import android.widget.LinearLayout;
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

public class MyCardAdapter extends BaseAdapter{
	private List<MyCardBean> mList;
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Holds the row currently being built and is replaced on every getView; the helpers below
	 * write into this field instead of taking a holder, so they are only meaningful during that
	 * call.
	 */
	private CardViewHolder mHodler = null;
	private ShareInfo shareInfo;
	/**
	 * The popup, its QR image and its root layout are created once by init_QrPop and then shared
	 * by every row, so each QR tap overwrites the same image.
	 */
	private PopupWindow myPopWindow = null;
	private ImageView qrcode_iv = null;
	private RelativeLayout layout_pop = null;
	/**
	 * When false, neither the share button nor the QR icon gets a click listener, so tapping them
	 * does nothing; only the four-argument constructor can change it.
	 */
	private boolean mNeedShare = true;
	
	/**
	 * Leaves mNeedShare at true, so rows built by an adapter from this constructor always wire up
	 * sharing.
	 */
	public MyCardAdapter(Context context,List<MyCardBean> list,ShareInfo shareInfo){
		this.mContext = context;
		this.mList = list;
		inflater = LayoutInflater.from(context);
		this.shareInfo = shareInfo;
	}
	
	public MyCardAdapter(Context context,List<MyCardBean> list,ShareInfo shareInfo,boolean mNeedShare){
		this.mContext = context;
		this.mList = list;
		inflater = LayoutInflater.from(context);
		this.shareInfo = shareInfo;
		this.mNeedShare = mNeedShare;
	}
	
	@Override
	public int getCount() {
		// A null list reports zero rows, so the list view requests none.
		return mList == null ? 0:mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		if(null == mList && mList.size() == 0)return view;
		final MyCardBean bean = mList.get(position);
		int card_type = bean.getCard_type();
		// A new holder on every call; convertView is never reused, so each row is inflated and
		// bound from scratch.
		mHodler = new CardViewHolder();
		// Values 1, 2 and 3 each have their own layout and binder; any other card_type inflates
		// the type 1 layout with no text bound, so that holder's text views stay null.
		switch(card_type){
		case 1:
			view = inflater.inflate(R.layout.item_mycard_list_1, null);
			initView2Type_1(view);
			initViewData2Type_1(bean);
			break;
		case 2:
			view = inflater.inflate(R.layout.item_mycard_list_2, null);
			initView2Type_2(view);
			initViewData2Type_2(bean);
			break;
		case 3:
			view = inflater.inflate(R.layout.item_mycard_list_3, null);
			initView2Type_3(view);
			initViewData2Type_3(bean);
			break;
		default:
			view = inflater.inflate(R.layout.item_mycard_list_1, null);
			break;
		}
		// The popup must exist before the QR listener is attached, because that listener reads
		// qrcode_iv and layout_pop, which are set there; after the first row this call does
		// nothing.
		init_QrPop();
		onClickQRcode(view,bean);
		view.setTag(mHodler);
		return view;
	}
	
	/**
	 * Each layout is expected to contain an erweima_iv icon; the listener captures the bean, not
	 * the holder, so it still encodes the right card after mHodler has moved on to other rows.
	 */
	private void onClickQRcode(View v,final MyCardBean bean){
		mHodler.v = (ImageView) v.findViewById(R.id.erweima_iv);
		if (mNeedShare) {
			mHodler.v.setOnClickListener(new View.OnClickListener() {
	    		@Override
	    		public void onClick(View v) {
	    			// The QR bitmap is encoded at the full screen width in pixels, for example
	    			// 1080 on a 1080-pixel-wide screen.
	    			int mScreenWidth = ScreenUtil.getScreenWidth(mContext);
	    			String content = share_url(bean.getCard_key());
	    			create2QR(content, mScreenWidth,qrcode_iv);		    	
	    			layout_pop.setVisibility(View.VISIBLE);
	    			// The popup is anchored to the tapped icon itself, which always exists.
	    			show_QrPop(v);
	    		}
	    	});
	    }
	}
	
	/**
	 * Callback supplied by the hosting screen; it receives the cn_name value, the link built by
	 * ShareUtil, the card type and the raw image URL of the tapped card.
	 */
	public interface ShareInfo{
		void share(String cn_name, String share_url, int card_type, String img_head_url);
	}
	
	/**
	 * Type 1 fills a, c through i, w, u and x; the holder's other fields stay null for this row.
	 */
	private void initView2Type_1(View view){
		mHodler.a = (TextView) view.findViewById(R.id.cn_name);
		mHodler.c = (TextView) view.findViewById(R.id.en_name);
		mHodler.d = (TextView) view.findViewById(R.id.position);
		mHodler.e = (TextView) view.findViewById(R.id.company);
		mHodler.f = (TextView) view.findViewById(R.id.mobile_phone);
		mHodler.g = (TextView) view.findViewById(R.id.telephone);
		mHodler.h = (TextView) view.findViewById(R.id.email);
		mHodler.i = (TextView) view.findViewById(R.id.address);
		mHodler.w = (CircleImageView) view.findViewById(R.id.img_heard);
		mHodler.u = (ImageView) view.findViewById(R.id.shareBtn);
		mHodler.x = (RelativeLayout) view.findViewById(R.id.layout_top);
	}
	
	private void initViewData2Type_1(final MyCardBean bean){
		mHodler.a.setText(bean.getCn_name());
		mHodler.c.setText(bean.getEn_name());
		mHodler.d.setText(bean.getProfession());
		mHodler.e.setText(bean.getCompany());
		mHodler.f.setText(bean.getMobile_phone());
		mHodler.g.setText(bean.getTelephone());
		mHodler.h.setText(bean.getEmail());
		mHodler.i.setText(bean.getAddress());
		// The avatar may start an asynchronous Glide load that completes after getView has
		// returned.
		setHeard(bean, mHodler);
		if (mNeedShare) {
			// The share link is built when the button is tapped, not at bind time, so it reflects
			// ShareUtil's state at the moment of the tap.
			mHodler.u.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String share_url = share_url(bean.getCard_key());
					shareInfo.share(bean.getCn_name(), share_url, bean.getCard_type(), bean.getImageUrl());
				}
			});
		}
	}
	
	/**
	 * Type 2 uses en_position, wechat and qq views in place of type 1's company, telephone and
	 * address views.
	 */
	private void initView2Type_2(View view){
		mHodler.a = (TextView) view.findViewById(R.id.cn_name);
		mHodler.c = (TextView) view.findViewById(R.id.en_name);
		mHodler.d = (TextView) view.findViewById(R.id.position);
		mHodler.l = (TextView) view.findViewById(R.id.en_position);
		mHodler.f = (TextView) view.findViewById(R.id.mobile_phone);
		mHodler.h = (TextView) view.findViewById(R.id.email);
		mHodler.m = (TextView) view.findViewById(R.id.wechat);
		mHodler.n = (TextView) view.findViewById(R.id.qq);
		mHodler.w = (CircleImageView) view.findViewById(R.id.img_heard);
		mHodler.x = (RelativeLayout) view.findViewById(R.id.layout_top);
		mHodler.u = (ImageView) view.findViewById(R.id.shareBtn);
	}
	
	private void initViewData2Type_2(final MyCardBean bean){
		mHodler.a.setText(bean.getCn_name());
		mHodler.c.setText(bean.getEn_name());
		mHodler.d.setText(bean.getProfession());
		mHodler.f.setText(bean.getMobile_phone());
		mHodler.h.setText(bean.getEmail());
		mHodler.n.setText(bean.getQq());
		mHodler.m.setText(bean.getWechat());
		setHeard(bean, mHodler);
		if (mNeedShare) {
			mHodler.u.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String share_url = share_url(bean.getCard_key());
					shareInfo.share(bean.getCn_name(), share_url, bean.getCard_type(), bean.getImageUrl());
				}
			});
		}
	}
	
	/**
	 * Type 3 needs the most views, including b, j and k, which only this layout fills.
	 */
	private void initView2Type_3(View view){
		mHodler.a = (TextView) view.findViewById(R.id.cn_name);
		mHodler.c = (TextView) view.findViewById(R.id.en_name);
		mHodler.o = (TextView) view.findViewById(R.id.profession);
		mHodler.p = (TextView) view.findViewById(R.id.education);
		mHodler.q = (TextView) view.findViewById(R.id.specialty);
		mHodler.r = (TextView) view.findViewById(R.id.work_experience);
		mHodler.s = (TextView) view.findViewById(R.id.work_place);
		mHodler.t = (TextView) view.findViewById(R.id.wage);
		mHodler.f = (TextView) view.findViewById(R.id.mobile_phone);
		mHodler.m = (TextView) view.findViewById(R.id.wechat);
		mHodler.n = (TextView) view.findViewById(R.id.qq);
		mHodler.u = (ImageView) view.findViewById(R.id.shareBtn);
		mHodler.b = (TextView) view.findViewById(R.id.cn_state);
		mHodler.j = (TextView) view.findViewById(R.id.expected_industry);
		mHodler.k = (TextView) view.findViewById(R.id.objective);
		mHodler.w = (CircleImageView) view.findViewById(R.id.img_heard);
		mHodler.x = (RelativeLayout) view.findViewById(R.id.layout_top);
	}
	
	/**
	 * Type 3 binds the major into q (specialty) and the expected industry into j.
	 */
	private void initViewData2Type_3(final MyCardBean bean){
		mHodler.a.setText(bean.getCn_name());
		mHodler.c.setText(bean.getEn_name());
		mHodler.o.setText(bean.getProfession());
		mHodler.p.setText(bean.getHighest_eduction_degree());
		mHodler.q.setText(bean.getMajor());
		mHodler.j.setText(bean.getExpected_industry());
		mHodler.k.setText(bean.getObjective());
		mHodler.b.setText(bean.getState());
		mHodler.r.setText(bean.getWorking_life());
		mHodler.s.setText(bean.getWork_place());
		mHodler.t.setText(bean.getExpected_salary());
		mHodler.f.setText(bean.getMobile_phone());
		mHodler.n.setText(bean.getQq());
		mHodler.m.setText(bean.getWechat());
		// Here sharing is wired before the avatar is set, unlike types 1 and 2; the order has no
		// effect because the listener runs only on tap.
		if (mNeedShare) {
			mHodler.u.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String share_url = share_url(bean.getCard_key());
					shareInfo.share(bean.getCn_name(), share_url, bean.getCard_type(), bean.getImageUrl());
				}
			});
		}
		
		setHeard(bean, mHodler);
	}
	
	/**
	 * Field letters mean different things in different layouts: d is the position view in types 1
	 * and 2, while o holds the profession in type 3. v is the QR icon, which onClickQRcode sets
	 * for every row.
	 */
	class CardViewHolder{
		TextView a = null;
		TextView b ;
		TextView c = null;
		TextView d = null;
		TextView e = null;
		TextView f = null;
		TextView g = null;
		TextView h = null;
		TextView i = null;
		TextView j;
		TextView k;
		TextView l = null;
		TextView m = null;
		TextView n = null;
		TextView o = null;
		TextView p = null;
		TextView q = null;
		TextView r = null;
		TextView s = null;
		TextView t = null;
		ImageView v;
		ImageView u = null;
		CircleImageView w;
		RelativeLayout x;
	}
	//设置头像图片的路径
	private void setHeard(MyCardBean bean,CardViewHolder holder){
		// An empty URL, as StringUtils judges it, falls back to the built-in default avatar and
		// ends here.
		String imageUrl = bean.getImageUrl();
		if (StringUtils.isEmpty(imageUrl)) {
			holder.w.setImageResource(R.mipmap.morentx);
			return;
		}
		
		// A string starting with "http", or with both "http" and ".jpg", is loaded as a remote URL.
		// Any other string is tried as a local file path, then as a path relative to a host.
		if (imageUrl.startsWith("http") || (imageUrl.contains("http")&&imageUrl.contains(".jpg"))) {
			Glide.with(mContext).load(imageUrl).into(holder.w);
		} else {
			// The literal marker default_img also selects the built-in avatar instead of being
			// treated as a file name.
			if ("default_img".equals(imageUrl)) {
				holder.w.setImageResource(R.mipmap.morentx);
			} else {
				// A value that names an existing file is loaded from disk; otherwise it is treated
				// as a path on a server.
				File file = new File(imageUrl);
				Uri uri = Uri.fromFile(file);
				try {
					if (file.exists()) {
						Glide.with(mContext).load(file).into(holder.w);
					} else {
						// The record's own host is used only when it is non-empty and starts with
						// http; otherwise the app-wide Constants.host replaces it.
						String host = bean.getHost();
						if (StringUtils.isEmpty(host)) {
							host = Constants.host;
						} else {
							if (!host.startsWith("http")) {
								host = Constants.host;
							}
						}
						
						// If even the fallback host is empty, nothing is loaded and the view keeps
						// whatever image it had.
						if (!StringUtils.isEmpty(host)) {
							// A slash is added only when missing, so a host of base or base/ with
							// path img/a.jpg gives base/img/a.jpg in both cases.
							if (!host.endsWith("/")) {
								host = host+"/";
							}
							imageUrl = host+imageUrl;
							Glide.with(mContext).load(imageUrl).into(holder.w);
						}
					}
				} catch (OutOfMemoryError e) {
					System.gc();
				}	
			}	
		}
	}
	
	/**
     * 生成二维码
     * @param content
     * @param qr_size
     * @param qrCodeIV
     */
    public void create2QR(String content, int qr_size,ImageView qrCodeIV) {
    	Bitmap qrCodeBitmap = null;        	
        try {
        	qrCodeBitmap = QRCodeEncoder.encodeBitmap(content, qr_size);
			// A null bitmap or a WriterException leaves the image view showing its previous QR
			// code.
			if (qrCodeBitmap != null) {
				qrCodeIV.setImageBitmap(qrCodeBitmap);
			}
		} catch (WriterException e) {
			e.printStackTrace();
		}
    }
	
    /**
     * 弹出二维码窗口
     */
    private void show_QrPop(View parent){
    	// A second tap while the popup is open is ignored; the popup is centred in the window that
    	// holds parent, not placed next to it.
    	if (myPopWindow!=null&&!myPopWindow.isShowing()) {
			myPopWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		}
    }
    
    /**
     * 初始化popwindow
     */
    public void init_QrPop(){
         if (myPopWindow==null) {
        	LayoutInflater inflater = LayoutInflater.from(mContext);
			View mPopViewView = inflater.inflate(R.layout.pop_qrcode, null);
        	qrcode_iv = (ImageView) mPopViewView.findViewById(R.id.qrcode_iv);
        	layout_pop = (RelativeLayout) mPopViewView.findViewById(R.id.layout_pop);
			myPopWindow = new PopupWindow(mPopViewView,LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// The transparent background, together with the focusable and outside-touchable
			// settings, lets a tap outside the popup or the back key close it.
			myPopWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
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
    
    //拼接分享地址
  	private String share_url(String card_key) {
  	    // Both the share button and the QR icon build their link through this one call.
  	    return ShareUtil.getInstance(mContext).getShareUrl(card_key);
  	}
}
