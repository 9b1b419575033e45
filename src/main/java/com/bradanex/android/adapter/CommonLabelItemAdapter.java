/*
 * Binds a list of CommonLabelBean.LabelItemBean entries to rows of item_common_item_label that
 * show each entry's name. Each row also shows a checked or unchecked image chosen from the entry's
 * is_checked flag. The views found in each row are kept in a LabelItemHolder set as the view's
 * tag, so a recycled row is rebound without calling findViewById again.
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
import com.bradanex.android.bean.CommonLabelBean;

import java.util.List;

public class CommonLabelItemAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private LabelItemHolder mHodler;
    private List<CommonLabelBean.LabelItemBean> m_list;
    private Context context;

    public CommonLabelItemAdapter(Context activity, List<CommonLabelBean.LabelItemBean> m_list) {
        this.context = activity;
        this.m_list = m_list;
        inflater = LayoutInflater.from(activity);

    }

    @Override
    public int getCount() {
        // A null list and an empty list both give 0 rows.
        return m_list == null || m_list.size() == 0 ? 0 : m_list.size();
    }

    @Override
    public Object getItem(int i) {
        return m_list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // New rows are inflated once and their views cached in the tag, and later calls reuse that
        // holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_common_item_label, null);
            mHodler = new LabelItemHolder();
            mHodler.label = (TextView) convertView.findViewById(R.id.type_tv);
            mHodler.checkImage = (ImageView) convertView.findViewById(R.id.check_img);
            convertView.setTag(mHodler);
        } else {
            mHodler = (LabelItemHolder) convertView.getTag();
        }
        CommonLabelBean.LabelItemBean obj = m_list.get(i);
        if (obj != null) {
            mHodler.label.setText(obj.getItemLabelName());
            // The image is set in both branches, so it always overwrites what a recycled row
            // showed before. A null entry is skipped entirely and its row keeps its earlier
            // content.
            if (obj.is_checked()) {
                mHodler.checkImage.setImageResource(R.mipmap.comm_label_check);
            } else {
                mHodler.checkImage.setImageResource(R.mipmap.comm_label_uncheck);
            }
        }
        return convertView;
    }

    class LabelItemHolder {
        TextView label;
        ImageView checkImage;
    }
}
