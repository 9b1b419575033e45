/*
 * Fills new_add_corp_item rows from RecordInfo items kept by CommonAdapter, showing a city, a
 * registered count and a progress bar of that count against a total. getLayoutName gives
 * CommonAdapter the same layout name for every position, and initViews looks up the child views
 * and binds the item at that position from getItemes().
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.bean.RecordInfo;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.view.CustomizeProgressBar;

public class NewAddCorpAdapter extends CommonAdapter {
	private AddCorpViewHolder mHodler = null;
	
	public NewAddCorpAdapter(Context context) {
		super(context);
	}

	@Override
	protected String getLayoutName(int position) {
		return "new_add_corp_item";
	}

	@Override
	protected void initViews(int position, View convertView) {
		// A new holder is built on each call and not stored as a tag; setValue reads it straight
		// after.
		mHodler = new AddCorpViewHolder();
		mHodler.areaText = (TextView)convertView.findViewById(R.id.area_tv);
		mHodler.countText = (TextView)convertView.findViewById(R.id.count_tv);
		mHodler.arrowIcon = (ImageView)convertView.findViewById(R.id.arrow_iv);
		mHodler.progressBar = (CustomizeProgressBar)convertView.findViewById(R.id.customize_progressbar);
		
		setValue((RecordInfo)getItemes().get(position));
	}

	private void setValue(RecordInfo recordInfo) {
		if (!StringUtils.isEmpty(recordInfo.getCity())) {
			mHodler.areaText.setText(recordInfo.getCity());
		}
		// A count of zero or less shows the placeholder text and hides the arrow; a positive count
		// is shown with a suffix, so 12 gives "12家".
		if (recordInfo.getRegNum() <= 0) {
			mHodler.countText.setText("敬请期待...");
			mHodler.arrowIcon.setVisibility(View.GONE);
		} else {
			mHodler.countText.setText(recordInfo.getRegNum()+"家");
		}
		// The bar's maximum is the total and its progress the count, so a total of 50 and a count
		// of 12 fill it to 12 of 50.
		mHodler.progressBar.setMax(recordInfo.getTotal());
		mHodler.progressBar.setProgress(recordInfo.getRegNum());
	}

	class AddCorpViewHolder {
		private TextView areaText;
		private TextView countText;
		private ImageView arrowIcon;
		private CustomizeProgressBar progressBar;
	}
}
