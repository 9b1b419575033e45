/*
 * Lists card templates, each row showing a tag icon, a selection icon and the template picture
 * from a CardModeBean. getView inflates or reuses a row and passes the bean to setViewData.
 * setViewData picks the tag from the bean's card type and loads the picture through setCardBg.
 * notifyDataSetChanged(boolean) decides whether that picture is loaded on the next redraw.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bradanex.android.R;
import com.bradanex.android.bean.CardModeBean;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.util.StringUtils;

import java.util.List;

/**
 * 类描述：选择名片模板适配器
 */
public class CardSelectModelAdapter extends BaseAdapter {
	private Context mContext = null;
	private List<CardModeBean> mList = null;
	private LayoutInflater mInflater = null;
	/**
	 * Reassigned on every getView call before setViewData reads it.
	 */
	private CardSelectModelViewHolder mHodler = null;
	/**
	 * When false, template pictures are not reloaded, while the tag and selection icons still are.
	 */
	private boolean isCreateView = true;
	
	public CardSelectModelAdapter(Context context, List<CardModeBean> list) {
		mInflater = LayoutInflater.from(context);
		mList = list;
		mContext = context;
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
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.card_model_item_layout, null);
			mHodler = new CardSelectModelViewHolder();
			
			mHodler.modelImage = (ImageView)convertView.findViewById(R.id.model_iv);
			mHodler.cardTagImage = (ImageView)convertView.findViewById(R.id.card_tag_img);
			mHodler.selectImage = (ImageView)convertView.findViewById(R.id.select_iv);
			
			convertView.setTag(mHodler);
		}else{
			mHodler = (CardSelectModelViewHolder)convertView.getTag();
		}
		
		CardModeBean modelItem = (CardModeBean) getItem(position);
		setViewData(modelItem,isCreateView);
		
		return convertView;
	}
	
	/**
	 * 方法描述：是否显示item view
	 * @param isCreateView
	 */
	public void notifyDataSetChanged(boolean isCreateView){
		this.isCreateView = isCreateView;
		super.notifyDataSetChanged();
	}
	
	/**
	 * 方法描述：设置值
	 * @param model
	 * @param isCreateView
	 */
	private void setViewData(CardModeBean model, boolean isCreateView) {
		// Card type 1 gets the business tag; every other type gets the job tag.
		if(model.getCardType() == 1){
			mHodler.cardTagImage.setImageResource(R.mipmap.business_card_tag);
		}else{
			mHodler.cardTagImage.setImageResource(R.mipmap.job_card_tag);
		}
		
		if(model.isChecked()){
			mHodler.selectImage.setImageResource(R.mipmap.card_model_select_icon);
		}else{
			mHodler.selectImage.setImageResource(R.mipmap.card_model_unselect_icon);
		}
		
		// A load needs both a URL that StringUtils.isEmpty rejects and the isCreateView flag set.
		if (!StringUtils.isEmpty(model.getTemplate_url()) && isCreateView) {
			setCardBg(model.getTemplate_url(), mHodler.modelImage);
		}
	}
	
	/**
	 * 方法描述：加载图片
	 * @param url 网络地址、文件路径
	 * @param img
	 */
	private void setCardBg(String url, ImageView img) {
		if (!StringUtils.isEmpty(url)) {
			// A value containing "http" and ".jpg" or ".png" loads directly; anything else is
			// appended to Constants.host, with a "/" added when the host lacks a trailing one.
			if ((url.contains("http")) && (url.contains(".jpg") || url.contains(".png"))) {
				Glide.with(this.mContext).load(url).into(img);
			} else {
				try {
					String imageUrl = Constants.host;
					// An empty host means no load, and the view keeps its image.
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
	 * Keeps one template row's three image views, stored as the row view's tag.
	 */
	class CardSelectModelViewHolder{
		//名片模板图片
		private ImageView modelImage;
		//名片类型图标
		private ImageView cardTagImage;
		//选中
		private ImageView selectImage;
	}
}
