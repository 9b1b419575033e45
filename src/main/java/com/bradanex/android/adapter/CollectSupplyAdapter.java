/*
 * Binds saved supply and demand entries to collect_supply_item_layout rows through the
 * CommonAdapter hooks. initViews looks up the row's views, setValue fills them from the
 * SupplyDemandBean, and setListentr wires the collect and contact areas to the SupplyDemandIfac
 * callback. That callback receives the row position for removal and the entry's phone for contact,
 * and a null callback makes both taps do nothing.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.homebusiness.BusinessBaseActivity;
import com.bradanex.android.bean.SupplyDemandBean;
import com.bradanex.android.common.util.StringUtils;

/**
 * 类描述：收藏的商家信息列表（我的商机）
 */
public class CollectSupplyAdapter extends CommonAdapter{
	private BusinessBaseActivity.SupplyDemandIfac mIfac;

	public CollectSupplyAdapter(Context context,BusinessBaseActivity.SupplyDemandIfac ifac) {
		super(context);
		mIfac = ifac;
	}
	
	/**
	 * Set only by the three-argument constructor; the two-argument one leaves it at 0.
	 */
	private int mType;
	
	public CollectSupplyAdapter(Context context,int type,BusinessBaseActivity.SupplyDemandIfac ifac) {
		super(context);
		mIfac = ifac;
		mType = type;
	}

	@Override
	protected String getLayoutName(int position) {
		return "collect_supply_item_layout";
	}

	@Override
	protected void initViews(int position, View view) {
		SupplyDemandBean model = (SupplyDemandBean) getItem(position);
		// A new holder is built on every bind, so the views are looked up each time a row is
		// shown.
		CollectSupplyViewHolder mHolder = new CollectSupplyViewHolder();
		
		mHolder.titleText = (TextView)view.findViewById(R.id.title);
		mHolder.companyNameText = (TextView)view.findViewById(R.id.company_name);
		mHolder.collectText = (TextView)view.findViewById(R.id.collect_tv);
		mHolder.deployNameText = (TextView)view.findViewById(R.id.deploy_name);
		mHolder.iconImage = (ImageView)view.findViewById(R.id.image_icon);
		mHolder.collectImage = (ImageView)view.findViewById(R.id.collect_iv);
		mHolder.collectLayout = (LinearLayout)view.findViewById(R.id.collect_layout);
		mHolder.communicateLayout = (LinearLayout)view.findViewById(R.id.communicate_layout);
		
		setValue(mHolder,model);
		setListentr(mHolder,position,model.getPhone());
	}
	/**
	 * 方法描述：赋值
	 * @param mHolder
	 * @param model
	 */
	private void setValue(CollectSupplyViewHolder mHolder,SupplyDemandBean model){
		if(model != null){
			// Only type 1 sets the "收藏" label; other types keep the layout's own text.
			if(mType == 1){
				mHolder.collectText.setText("收藏"); 
			}
			// Type 1 shows the supply icon and type 2 the demand icon; any other type leaves the
			// icon as it is.
			if(model.getType() == 1){
				mHolder.iconImage.setImageResource(R.mipmap.supply_icon);
			}else if(model.getType() == 2){
				mHolder.iconImage.setImageResource(R.mipmap.demand_icon);
			}
			
			// Only an Isfavor of 1 shows the collected icon; every other value shows the cancel
			// icon.
			if(model.getIsfavor() == 1){
				mHolder.collectImage.setImageResource(R.mipmap.red_shoucang);
			}else{
				mHolder.collectImage.setImageResource(R.mipmap.cancel_collect_icon);
			}
			
			
			// Empty fields skip setText, so the view keeps whatever text it already has.
			if(!StringUtils.isEmpty(model.getHeading())){
				mHolder.titleText.setText(model.getHeading());
			}
			if(!StringUtils.isEmpty(model.getCorp_name())){
				mHolder.companyNameText.setText(model.getCorp_name());
			}
			if(!StringUtils.isEmpty(model.getDeploy_name())){
				mHolder.deployNameText.setText(model.getDeploy_name());
			}
		}
	}
	/**
	 * 方法描述：点击事件
	 * @param mHolder
	 */
	private void setListentr(CollectSupplyViewHolder mHolder,final int position,final String phone){
		// The position is captured when the row is bound, so the callback gets the index the row
		// had at bind time.
		mHolder.collectLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mIfac != null){
					mIfac.deleteItem(position);
				}
			}
		});
		
		mHolder.communicateLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mIfac != null){
					mIfac.contact(phone);
				}
			}
		});
	}
	
	class CollectSupplyViewHolder{
		//标题
		private TextView titleText;
		//公司
		private TextView companyNameText;
		private TextView deployNameText;
		//icon
		private ImageView iconImage;
		//收藏
		private TextView collectText;
		private ImageView collectImage;
		//收藏
		private LinearLayout collectLayout;
		//沟通
		private LinearLayout communicateLayout;
	}

}
