/*
 * Lists HotBean entries as rows showing each bean's top title. New rows come from item_common_hot,
 * and reused rows get their holder from the view tag. getView reads the bean first, then inflates
 * or reuses the row, then binds through setData, which skips null beans and empty titles.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.bean.HotBean;
import com.bradanex.android.common.util.StringUtils;

import java.util.List;

public class HotAdapter extends BaseAdapter {

    /**
     * Reassigned on every getView call and passed to setData explicitly, so binding never relies
     * on its earlier value.
     */
    private ViewHolder mHodler = null;
    private Context mCtx = null;
    private List<HotBean> objs = null;
    private LayoutInflater inflater = null;
    private int mType = 0;

    public HotAdapter(Context mCtx, List<HotBean> objs) {
        this.mCtx = mCtx;
        this.objs = objs;
        inflater = LayoutInflater.from(mCtx);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, which keeps getItem and getView from being asked for
        // positions.
        if (objs == null || objs.size() == 0) {
            return 0;
        }
        return objs.size();
    }

    @Override
    public Object getItem(int position) {
        return objs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Read before inflation; hotView inflates the same layout for every bean.
        HotBean mHotBean = objs.get(position);
        if (convertView == null) {
            convertView = hotView(mHotBean);
            mHodler = new ViewHolder();
            mHodler.title = (TextView) convertView.findViewById(R.id.tv_1);
            convertView.setTag(mHodler);
        } else {
            mHodler = (ViewHolder) convertView.getTag();
        }

        if (mHotBean != null) {
            setData(mHotBean, mHodler);
        }

        return convertView;
    }

    private View hotView(HotBean mHotBean) {
        View convertView;
        convertView = inflater.inflate(R.layout.item_common_hot, null);
        return convertView;
    }

    private void setData(HotBean mHotBean, ViewHolder mHodler) {

        if (mHotBean != null) {
            // An empty title skips setText, so the title is written only when StringUtils.isEmpty
            // reports text.
            if (!StringUtils.isEmpty(mHotBean.getTop_title())) {
                mHodler.title.setText(mHotBean.getTop_title());
            }
        }
    }

    public void setType(int type) {
        this.mType = type;
    }

    class ViewHolder {
        TextView title;
    }
}
