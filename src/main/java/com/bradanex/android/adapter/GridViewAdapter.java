/*
 * Builds square grid tiles, each a quarter of the screen width, from GridItem entries. getView
 * first reuses or inflates a cell and holder. It then sets badge, marker and icon state from the
 * item's count, lets a type of 0 override that state, and finally sets the name and a resource
 * icon. Layout params are set again on every call, so reused cells are resized too.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.bean.GridItem;
import com.bradanex.android.common.util.ScreenUtil;
import com.bradanex.android.common.util.StringUtils;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {

  private LayoutInflater mInflater;

  private List<GridItem> mDataList;

  private Context context;

  public GridViewAdapter(Context context, List<GridItem> mDataList) {
    mInflater = LayoutInflater.from(context);
    this.mDataList = mDataList;
    this.context = context;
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
  public View getView(int position, View convertView, ViewGroup parent) {

    ViewHolder holder = null;

    if (convertView == null) {
      holder = new ViewHolder();
      convertView = mInflater.inflate(R.layout.item_gridview, null);
      holder.hotImage = (ImageView) convertView.findViewById(R.id.img_hot);
      holder.iconImage = (ImageView) convertView.findViewById(R.id.img_icon);
      holder.numberText = (TextView) convertView.findViewById(R.id.number_tv);
      holder.nameText = (TextView) convertView.findViewById(R.id.name_tv);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();

    }

    GridItem item = mDataList.get(position);
    if (item != null) {
      // The count picks one of four states. A positive count shows the number badge. -1 shows the
      // hot marker and -2 the new marker, both hiding the badge. Zero or any other negative
      // disables the icon.
      int count = item.getCount();
      if (count > 0) {
        holder.numberText.setVisibility(View.VISIBLE);
        // For enterprise-publish items the badge is made visible, but its text is not set in this
        // branch.
        if (!item.isEnterprisePublishView()) {
          // Caps the shown text, so 1500 becomes "999+" while 42 stays "42".
          if (count > 999) {
            holder.numberText.setText("999+");
          } else {
            holder.numberText.setText(String.valueOf(count));
          }

        }
        holder.iconImage.setEnabled(true);
      } else if (item.getCount() == -1) {
        holder.hotImage.setVisibility(View.VISIBLE);
        holder.hotImage.setImageResource(R.mipmap.hot);
        holder.numberText.setVisibility(View.GONE);
        holder.iconImage.setEnabled(true);
      } else if (item.getCount() == -2) {
        holder.hotImage.setVisibility(View.VISIBLE);
        holder.hotImage.setImageResource(R.mipmap.new_icon);
        holder.numberText.setVisibility(View.GONE);
        holder.iconImage.setEnabled(true);
      } else {
        holder.iconImage.setEnabled(false);
      }

      // Runs after the count branches, so a type 0 item always ends with an enabled icon and empty
      // badge text, whatever its count.
      if (item.getType() == 0) {
        holder.iconImage.setEnabled(true);
        holder.numberText.setText("");
      }

      holder.nameText.setText(item.getName());

      if (!StringUtils.isEmpty(item.getIconUrl())) {

        // iconUrl is parsed as a decimal resource id; non-numeric text makes Integer.parseInt
        // throw NumberFormatException.
        holder.iconImage.setImageResource(Integer.parseInt(item.getIconUrl()));
      }

    }

    // Integer division gives the tile side, for example 1080 / 4 = 270. Using it for both width
    // and height makes the tile square.
    int screenW = ScreenUtil.getScreenWidth(context) / 4;
    AbsListView.LayoutParams param = new AbsListView.LayoutParams(screenW, screenW);
    convertView.setLayoutParams(param);
    return convertView;
  }

  static class ViewHolder {
    public ImageView iconImage;
    public TextView numberText;
    public TextView nameText;
    public ImageView hotImage;
  }

}
