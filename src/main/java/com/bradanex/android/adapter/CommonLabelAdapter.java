/*
 * Binds a list of CommonLabelBean entries to rows of item_common_label that show each label name.
 * Checked entries get a white background with red text, and the rest get a gray background with
 * gray text. The views of each inflated row are cached in a LabelHolder stored as the row's tag,
 * so a recycled row skips the lookups.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.bean.CommonLabelBean;

import java.util.List;

public class CommonLabelAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    /**
     * Holds only the holder of the row currently being bound, because getView reassigns it on
     * every call.
     */
    private LabelHolder mHodler;
    private List<CommonLabelBean> m_list;  //数据源
    private Context context;

    public CommonLabelAdapter(Context activity, List<CommonLabelBean> m_list) {
        this.context = activity;
        this.m_list = m_list;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null list and an empty list both report 0 rows.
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
        // Only a new row is inflated and searched for its views, because a recycled convertView
        // already carries its holder in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_common_label, null);
            mHodler = new LabelHolder();
            mHodler.layout = (LinearLayout) convertView.findViewById(R.id.type_layout);
            mHodler.label = (TextView) convertView.findViewById(R.id.type_tv);
            mHodler.pointer = (ImageView) convertView.findViewById(R.id.comm_label_pointer);
            convertView.setTag(mHodler);
        } else {
            mHodler = (LabelHolder) convertView.getTag();
        }
        CommonLabelBean obj = m_list.get(i);
        // Both colors are set in each branch so a recycled row never keeps the previous item's
        // checked look. A null entry is not bound, so its row keeps whatever its views held
        // before.
        if (obj != null) {
            mHodler.label.setText(obj.getLabelName());
            if (obj.is_checked()) {
                mHodler.layout.setBackgroundColor(context.getResources().getColor(R.color.white));
                mHodler.label.setTextColor(context.getResources().getColor(R.color.red));
            } else {
                mHodler.layout.setBackgroundColor(context.getResources().getColor(R.color.gray));
                mHodler.label.setTextColor(context.getResources().getColor(R.color.p_gray));
            }
        }
        return convertView;
    }

    class LabelHolder {
        TextView label;
        LinearLayout layout;
        ImageView pointer;
    }
}
