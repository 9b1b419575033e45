/*
 * Lists the user's cards for selection, in one of two layouts chosen by the type given at
 * construction. Type 1 gives the business-card layout with company and WeChat fields; any other
 * value gives the job-card layout with education, salary and work-years fields. getView inflates
 * or reuses a row, initCardView binds its child views into the shared holder, and setViewData
 * fills them from the MyCardBean at that position. The type has to stay fixed for the adapter's
 * life, since setViewData writes only the holder fields looked up for the layout that was
 * inflated. A flag set through notifyDataSetChanged(boolean) decides whether card and avatar
 * images load on the next redraw.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradanex.android.R;
import com.bradanex.android.bean.MyCardBean;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.view.CircleImageView;

import java.util.List;

/**
 * 类描述：选择名片适配器
 */
public class CardSelectAdapter extends BaseAdapter {
	private Context mContext = null;
	private List<MyCardBean> mList = null;
	private LayoutInflater mInflater = null;
	/**
	 * Holder for the row being bound right now; getView reassigns it on every call before
	 * initCardView or setViewData reads it.
	 */
	private CardSelectViewHolder mHodler = null;
	/**
	 * When false, setViewData skips both image loads and the image views keep what they already
	 * show, while text and selection icons are still refreshed.
	 */
	private boolean isCreateView = true;
	/**
	 * 1 selects the business-card layout and fields; any other value selects the job-card layout.
	 */
	private int mType;
	public CardSelectAdapter(Context context, List<MyCardBean> list,int type) {
		mInflater = LayoutInflater.from(context);
		mList = list;
		mContext = context;
		mType = type;
	}
	
	/**
	 * 方法描述：是否显示item view
	 * @param isCreateView
	 */
	public void notifyDataSetChanged(boolean isCreateView){
		// The flag is stored before the refresh so that the getView calls the refresh triggers see
		// the new value.
		this.isCreateView = isCreateView;
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row view is inflated and its children are looked up once; a reused view brings its
		// holder back from its tag.
		if (convertView == null) {
			mHodler = new CardSelectViewHolder();
			if(mType == 1){
				convertView = mInflater.inflate(R.layout.my_business_card_item_layout, null);
			}else{
				convertView = mInflater.inflate(R.layout.my_job_card_item_layout, null);
			}
			initCardView(convertView);
			convertView.setTag(mHodler);
		}else{
			mHodler = (CardSelectViewHolder)convertView.getTag();
		}
		
		MyCardBean cardItem = (MyCardBean) getItem(position);
		setViewData(cardItem,isCreateView);
		
		return convertView;
	}
	
	/**
	 * 方法描述：初始化view
	 * 参数： @param convertView
	 */
	private void initCardView(View convertView){
		mHodler.cardTagImage = (ImageView)convertView.findViewById(R.id.card_tag_img);
		mHodler.avatarImage = (CircleImageView)convertView.findViewById(R.id.img_heard);
		mHodler.enNameText = (TextView)convertView.findViewById(R.id.en_name);
		mHodler.cardImage = (ImageView)convertView.findViewById(R.id.card_image);
		mHodler.positionText = (TextView)convertView.findViewById(R.id.position);
		mHodler.telPhoneText = (TextView)convertView.findViewById(R.id.tel_phone);
		mHodler.selectImage = (ImageView)convertView.findViewById(R.id.select_iv);
		
		// Only the fields that exist in the inflated layout are looked up; the other type's holder
		// fields stay null.
		if(mType == 1){
			mHodler.companyText = (TextView)convertView.findViewById(R.id.company);
			mHodler.wechatText = (TextView)convertView.findViewById(R.id.wechat);
		}else{
			mHodler.educationText = (TextView)convertView.findViewById(R.id.education);
			mHodler.expectedSalaryText = (TextView)convertView.findViewById(R.id.expected_salary);
			mHodler.workYearsText = (TextView)convertView.findViewById(R.id.work_years);
		}
	}
	
	/**
	 * 方法描述：赋值
	 * 参数： @param model
	 */
	private void setViewData(MyCardBean model,boolean isCreateView){
		if(mType == 1){
			mHodler.cardTagImage.setImageResource(R.mipmap.business_card_tag);
		}else{
			mHodler.cardTagImage.setImageResource(R.mipmap.job_card_tag);
		}
		
		// The icon follows the bean's checked state, so changing that state and refreshing updates
		// the row.
		if(model.isChecked()){
			mHodler.selectImage.setImageResource(R.mipmap.card_model_select_icon);
		}else{
			mHodler.selectImage.setImageResource(R.mipmap.card_model_unselect_icon);
		}
		
		// An image load needs both a URL that StringUtils.isEmpty rejects and the isCreateView
		// flag set.
		if (!StringUtils.isEmpty(model.getTemplate_url()) && isCreateView) {
			setCardBg(model.getTemplate_url(), mHodler.cardImage);
		}

		if (!StringUtils.isEmpty(model.getImageUrl()) && isCreateView) {
			setCardBg(model.getImageUrl(), mHodler.avatarImage);
		}

		mHodler.enNameText.setText(null2Change(model.getCn_name()));
		mHodler.telPhoneText.setText(null2Change(model.getMobile_phone()));
		// Business cards show title, company and WeChat, while job cards show the wanted position,
		// education, salary and working life.
		if(mType == 1){
			mHodler.cardTagImage.setImageResource(R.mipmap.business_card_tag);
			mHodler.positionText.setText(null2Change(model.getTitle()));
			mHodler.companyText.setText(null2Change(model.getCompany()));
			mHodler.wechatText.setText(null2Change(model.getWechat()));
		}else{
			mHodler.cardTagImage.setImageResource(R.mipmap.job_card_tag);
			mHodler.positionText.setText(null2Change(model.getPosition()));
			mHodler.educationText.setText(null2Change(model.getHighest_eduction_degree()));
			mHodler.expectedSalaryText.setText(null2Change(model.getExpected_salary()));
			mHodler.workYearsText.setText(null2Change(model.getWorking_life()));
		}
	}
	
	/**
	 * 方法描述：如果属性值为空，则转变为“暂无信息”
	 * 参数： @param value
	 * 参数： @return
	 */
	private String null2Change(String value){
		// Any value StringUtils.isEmpty accepts becomes the "暂无信息" placeholder, so each text field
		// is always overwritten.
		if(StringUtils.isEmpty(value)){
			return "暂无信息"; 
		}
		return value;
	}
	/**
	 * 方法描述：加载图片
	 * @param url 网络地址、文件路径
	 * @param img
	 */
	private void setCardBg(String url, ImageView img) {
		if (!StringUtils.isEmpty(url)) {
			// A value containing "http" and also ".jpg" or ".png" is loaded as it is; anything
			// else is treated as a path under Constants.host, so host "H" with path "a/b.png"
			// becomes "H/a/b.png".
			if ((url.contains("http")) && (url.contains(".jpg") || url.contains(".png"))) {
				Glide.with(this.mContext).load(url).into(img);
			} else {
				try {
					String imageUrl = Constants.host;
					// With an empty host nothing is loaded and the view keeps its current image.
					if (!StringUtils.isEmpty(imageUrl)) {
						if (!imageUrl.endsWith("/")) {
							imageUrl += "/";
						}
						imageUrl += url;
						Glide.with(this.mContext).load(imageUrl).into(img);
					}
				} catch (OutOfMemoryError e) {
					System.gc();
				}
			}
		}
	}
	
	/**
	 * Holds one row's views so a reused row view skips repeated findViewById lookups.
	 */
	class CardSelectViewHolder{
		//名片背景图
		private ImageView cardImage;
		//头像
		private CircleImageView avatarImage;
		//名片类型图标
		private ImageView cardTagImage;
		//姓名
		private TextView enNameText;
		//职位
		private TextView positionText;
		//电话
		private TextView telPhoneText;
		//公司
		private TextView companyText;
		//微信号
		private TextView wechatText;
		//学历
		private TextView educationText;
		//工作年限
		private TextView workYearsText;
		//期望薪资
		private TextView expectedSalaryText;
		//选中
		private ImageView selectImage;
	}

}
