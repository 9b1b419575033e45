/*
 * Shows a list of strings, one per row, in the item_text_calculate layout, reusing row views
 * through a holder kept in each view's tag. The vHolder field is reassigned on every getView call
 * and only read within that call.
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

public class CalculateListAdapter extends BaseAdapter {

    /**
     * Held by reference and must not be null, since getCount reads its size directly.
     */
    private List<String> mDataList;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Points at the holder of the row most recently bound; it is meaningful only inside getView.
     */
    private CalculateItemHolder vHolder;

    public CalculateListAdapter(Context context, List<String> datas) {
       mDataList = datas;
        mContext = context;
        mInflater = LayoutInflater.from(context);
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
        // The layout and the TextView lookup are done once per new view; recycled views return
        // their holder from the tag.
        if(convertView == null){
            vHolder = new CalculateItemHolder();
            convertView = mInflater.inflate(R.layout.item_text_calculate,null);
            vHolder.textView = (TextView) convertView.findViewById(R.id.text_content);
            convertView.setTag(vHolder);
        }else{
            vHolder = (CalculateItemHolder) convertView.getTag();
        }

        String item = mDataList.get(position);
        // A null or empty string leaves the TextView unchanged, so a recycled row keeps whatever
        // text it already had.
        if (!StringUtils.isEmpty(item)) {
            vHolder.textView.setText(item);
        }
        return convertView;
    }

    public static class CalculateItemHolder{
        protected TextView textView;
    }
}
