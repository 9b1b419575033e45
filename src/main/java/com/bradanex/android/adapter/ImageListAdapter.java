/*
 * Shows one row per ItemBean, with a thumbnail fetched through ImageManager2 from the bean's
 * description and a label built from its url and count. Rows are reused through a holder stored in
 * the view tag, and the label and thumbnail request are set again on every bind.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.bean.ItemBean;
import com.bradanex.android.common.util.ImageManager2;

import java.util.ArrayList;

public class ImageListAdapter extends BaseAdapter {
	private ArrayList<ItemBean> listDir;
	private LayoutInflater inflater = null;
	private Context mContext;

	public ImageListAdapter(Context mContext, ArrayList<ItemBean> listDir) {
		this.mContext = mContext;
		this.listDir = listDir;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// A null list gives zero rows instead of throwing.
		return listDir != null ? listDir.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return listDir.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		ItemBean el = listDir.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			// Passing the parent with attachToRoot false lets the parent supply the layout params
			// without adding the row to it.
			convertView = inflater.inflate(R.layout.item_img_select, parent, false);

			holder.icon = (ImageView) convertView.findViewById(R.id.iamge_icon);
			holder.name = (TextView) convertView.findViewById(R.id.iamge_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The label joins url and count, so a url "Camera" with count 12 shows "Camera(12)".
		holder.name.setText(el.getUrl() + "(" + el.getCount() + ")");
		String url = el.getDescription();
		// Each bind, including a reused row, passes R.mipmap.ic_launcher and a 100 by 100 size
		// along with the url to ImageManager2.
		ImageManager2.from(mContext).displayImage(holder.icon, url, R.mipmap.ic_launcher, 100, 100);

		return convertView;
	}

	class ViewHolder {
		ImageView icon;
		TextView name;
	}
}
