/*
 * Supplies a GridView with one text cell per string in the list it was given, reusing cells
 * through a holder kept in each view's tag. getCount, getItem and getView all read the same list
 * reference the caller passed in, so the adapter shows whatever that list holds at the time of the
 * call.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.common.util.StringUtils;

import java.util.List;

/**
 * 搜索界面显示的GridView adapter
 * 
 * 在「GridView」的适配器
 * 
 */
public class GridSearchAdapter extends BaseAdapter {
  private LayoutInflater mInflater;
  private List<String> mDataList;

  private Context context;

  /**
   * The list is stored as given and used without a null check, so it must not be null or getCount
   * throws.
   */
  public GridSearchAdapter(Context context, List<String> mDataList) {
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
      // Inflation and findViewById run only for a new cell; a reused cell gets its holder back
      // from the tag instead.
      convertView = mInflater.inflate(R.layout.search_grid_item, null);
      holder.text = (TextView) convertView.findViewById(R.id.text_content);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();

    }
    String entName = mDataList.get(position);
    // The name is written only when StringUtils.isEmpty reports it non-empty.
    if (!StringUtils.isEmpty(entName)) {
      holder.text.setText(entName);
    }
    return convertView;
  }

  /**
   * Caches the TextView lookup so a recycled cell needs no second findViewById.
   */
  static class ViewHolder {
    public TextView text;
  }
}
