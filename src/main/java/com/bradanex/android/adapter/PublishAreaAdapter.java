/*
 * Each row shows one TagGroup as a title and a word-wrapping panel of tag labels that can be
 * tapped to toggle them. The row is filled in initViews from the layout named by getLayoutName. A
 * tap changes the checked flags on the shared TagBean objects, redraws every row through
 * notifyDataSetChanged, and passes the tapped tag to the AreaClickListener. Group 0's first tag
 * excludes all others: checking it clears every tag, and checking any other tag clears it.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.bean.TagBean;
import com.bradanex.android.bean.TagGroup;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.view.WordWrapView;

import java.util.ArrayList;
import java.util.List;

public class PublishAreaAdapter extends CommonAdapter {
	private PublishAreaHolder holder;
	private AreaClickListener mListener;
	/**
	 * Vertical padding of each label in pixels; horizontal padding is a fixed 20 pixels.
	 */
	private static final int PADDINGS= 8;
	/**
	 * Margin in pixels applied to all four sides of every label through one shared LayoutParams.
	 */
	private static final int MARGINS= 8;
	public PublishAreaAdapter(Context mContext, AreaClickListener listener) {
		super(mContext);
		this.mListener = listener;
	}

	@Override
	protected String getLayoutName(int position) {
		return "publish_area_item_list";
	}

	@Override
	protected void initViews(int position, View convertView) {
		TagGroup item = (TagGroup) getItem(position);
		
		// A fresh holder is built on each bind and never stored as a tag. It only carries this
		// row's views from here into setTitle and initAreas.
		holder = new PublishAreaHolder();
		holder.titleTv = (TextView) convertView.findViewById(R.id.area_title);
		holder.wordWrapView = (WordWrapView) convertView.findViewById(R.id.view_wordwrap);
		
		setTitle(item.getName());
		initAreas(item.getTags(),position);
	}
	
	private void setTitle(String title){
		holder.titleTv.setText(title);
	}
    /**
     * Rebuilds the row's labels from scratch and stamps each TagBean with its group position and
     * its index within the group. The click handler uses those two numbers to spot group 0, index
     * 0. Tags with an empty name get no label, but they are still stamped and still use up an
     * index.
     */
    void initAreas(List<TagBean> list,final int position){
    	LinearLayout.LayoutParams lp= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(MARGINS, MARGINS, MARGINS,MARGINS);
		
		// Clears labels added by an earlier bind of a recycled row; without this, labels would
		// pile up each time the row is shown.
		holder.wordWrapView.removeAllViews();
		
		if(list.size() > 0){
			for (int i = 0; i < list.size(); i++) {
				LinearLayout ll = new LinearLayout(this.mContext);
				TextView tv = new TextView(this.mContext);
				
				final TagBean item = list.get(i);
				item.setPosition(position);
				item.setLable_type(i);
				if (!StringUtils.isEmpty(item.getName())) {
					tv.setText(item.getName());
					tv.setTextAppearance(this.mContext,R.style.search_text_style);
					// The size is in scaled pixels, the default unit for setTextSize(float).
					tv.setTextSize(16);
					tv.setPadding(20, PADDINGS, 20, PADDINGS);
					tv.setLayoutParams(lp);
					
					// The checked state decides between the red frame with red text and the white
					// frame with gray text.
					if (item.is_checked()) {
						tv.setBackgroundResource(R.drawable.a_red_kuang);
						tv.setTextColor(mContext.getResources().getColor(R.color.red));
					} else {
						tv.setBackgroundResource(R.drawable.white_kuang);
						tv.setTextColor(mContext.getResources().getColor(R.color.gray_color));
					}
					
					tv.setTag(item);
					tv.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Reads the bound TagBean from the tapped view rather than the loop
							// variable, so the handler does not depend on which iteration created
							// it.
							TagBean mItem = (TagBean) ((TextView) v).getTag();
							if (mItem.is_checked()) { //选中状态变为非选中状态
								mItem.setIs_checked(false);
							} else {
								ArrayList<TagGroup> mList = (ArrayList<TagGroup>) getItemes();
								
								if (mItem.getPosition() == 0 && mItem.getLable_type() == 0) { //选中第一组第一项时，其它的全部置为非选中状态
									
									for (TagGroup tagGroup : mList) {
										List<TagBean> mTagList = tagGroup.getTags();
										for (TagBean tagBean : mTagList) {
											tagBean.setIs_checked(false);
										}
									}
									mItem.setIs_checked(true);
								} else { //选中其它时，第一组第一项置为非选中状态
									// Example: tapping group 2, index 3 clears only group 0, index
									// 0 and checks the tapped tag, so other checked tags remain.
									// This assumes the first group has at least one tag.
									TagBean tag = mList.get(0).getTags().get(0);
									tag.setIs_checked(false);
									mItem.setIs_checked(true);
								}
							}
							
							// Redraws every row so all labels show the new flags, then reports the
							// tag whether it was just checked or unchecked.
							notifyDataSetChanged();
							mListener.clickCallback(mItem);
						}
					});
					
					ll.addView(tv);
					
					holder.wordWrapView.addView(ll);
				}
				
			}
		}
    	
    }
    
    class PublishAreaHolder{
    	TextView titleTv;
    	WordWrapView wordWrapView;
    }
    
    /**
     * Receives the tag that was just tapped; its is_checked value already reflects the new state.
     */
    public interface AreaClickListener{
    	void clickCallback(TagBean mItem); 
    }

}
