/*
 * Shows shipping addresses in a ListView, reusing row views through a tagged AddressViewHolder and
 * binding name, phone, address and default flag for each position. One AddressItemClickListener
 * per bind dispatches on the clicked view's id: edit and delete are reported to IModifyObj with
 * codes 0 and -2, while tapping the checkbox area makes that row the only default in the list,
 * reports code -1 and refreshes. The adapter keeps the caller's own list reference, so changes
 * made here are seen by the caller.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.bean.AddressInfo;
import com.bradanex.android.interf.IModifyObj;

import java.util.List;

/**
 * 邮箱地址管理【收货地址】
 */
public class AddressManageAdapter extends BaseAdapter {
	private AddressViewHolder mVHolder = null;
	private LayoutInflater mInflater = null;
	private List<AddressInfo> mDataList = null;
	// 定义一个修改data中的 isdefault的接口   回调函数
	private IModifyObj iModifyObj = null;
	public AddressManageAdapter(Context context, List<AddressInfo> mDataList,IModifyObj iModifyObj){
		this.mInflater = LayoutInflater.from(context);
		this.mDataList = mDataList;
		this.iModifyObj = iModifyObj;
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Views are looked up only when a row is first inflated; recycled rows get their holder
		// back from the tag.
		if(convertView==null){
			mVHolder = new AddressViewHolder();
			convertView = mInflater.inflate(R.layout.item_address, null);
			mVHolder.nameView = (TextView) convertView.findViewById(R.id.text_name);
			mVHolder.phoneView = (TextView) convertView.findViewById(R.id.text_phone);
			mVHolder.addressView = (TextView) convertView.findViewById(R.id.text_address);
			mVHolder.checkLayout = (LinearLayout) convertView.findViewById(R.id.layout_ck);
			mVHolder.selectCheckBox = (CheckBox) convertView.findViewById(R.id.ck_select);
			mVHolder.modifyView = (TextView) convertView.findViewById(R.id.text_modify);
			mVHolder.deleteView = (TextView) convertView.findViewById(R.id.text_delete);
			convertView.setTag(mVHolder);
		}else{
			mVHolder = (AddressViewHolder) convertView.getTag();
		}
		AddressInfo info = mDataList.get(position);
		if(info !=null){
			mVHolder.nameView.setText(info.getName());
			mVHolder.phoneView.setText(info.getPhone());
			mVHolder.addressView.setText(info.getAddress());
			mVHolder.selectCheckBox.setChecked(info.isDefault());
			// A new listener replaces the one a recycled row held, so clicks report this row's
			// position rather than an earlier one.
			AddressItemClickListener itemEvent = new AddressItemClickListener(info, position);
			// 设置监听事件
			mVHolder.modifyView.setOnClickListener(itemEvent);
			mVHolder.deleteView.setOnClickListener(itemEvent);
			mVHolder.checkLayout.setOnClickListener(itemEvent);
		}
		return convertView;
	}
	
	class AddressItemClickListener implements View.OnClickListener{
		private AddressInfo info = null;
		private int position = 0;
		public AddressItemClickListener(AddressInfo info, int position) {
			this.info = info;
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.text_delete:
				if(iModifyObj!=null){
					// -2：删除
					iModifyObj.modifyItem(position, -2);
				}
				break;
			case R.id.layout_ck:
				// The default flags are rewritten and the callback fired before
				// notifyDataSetChanged, so every row redraws its checkbox from the updated data.
				reSetSelectedData(position);
				notifyDataSetChanged();
				break;
			case R.id.text_modify:
				if(iModifyObj!=null){
					// 0：修改
					iModifyObj.modifyItem(position, 0);
				}
				break;
			default:
				break;
			}
		}
		
	}
	
	class AddressViewHolder{
		public TextView nameView;
		public TextView phoneView;
		public TextView addressView;
		public LinearLayout checkLayout;//布局
		public CheckBox selectCheckBox;//点击选择框
		public TextView modifyView; //点击效果【修改】
		public TextView deleteView; //点击效果【删除】
	}
	/**
	 * 删除指定item 
	 * @param position
	 */
	private void removeItem(int position){
		// Removing the default entry moves the default to whatever is now first: with the default
		// at index 1 of three items, removing index 1 makes the item at index 0 default; a list
		// emptied by the removal gets no default.
		if(mDataList.size()>0){
			if(mDataList.get(position).isDefault()){//删除默认项
				mDataList.remove(position);
				if(mDataList.size()>0){//如果删除默认选择，选中第一个
					mDataList.get(0).setIsDefault(true);
				}
			}else{//删除非默认项
				mDataList.remove(position);
			}
		}
	}
	
	/**
	 * Walks the whole list so exactly one entry ends up default: tapping position 2 of four sets
	 * index 2 true and indices 0, 1 and 3 false.
	 */
	private void reSetSelectedData(int position){
		for(int i=0;i<mDataList.size();i++){
			if(i==position){
				mDataList.get(position).setIsDefault(true);
			}else{
				mDataList.get(i).setIsDefault(false);
			}
		}
		//iModifyObj不为空
		if(iModifyObj!=null){
			// -1：选中
			iModifyObj.modifyItem(position, -1);
		}

	}

}
