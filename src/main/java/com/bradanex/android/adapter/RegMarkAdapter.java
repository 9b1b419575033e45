/*
 * Shows a list of trademarks, one row per TrademarkInfo, with its name, class, registration
 * number, application date and logo. A recycled row gets its RegMarkHolder back from the view tag,
 * and every text field is rewritten on each call. Logos load through Glide, with a default image
 * when no picture address is given.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradanex.android.R;
import com.bradanex.android.bean.TrademarkInfo;
import com.bradanex.android.common.util.StringUtils;

import java.util.List;

public class RegMarkAdapter extends BaseAdapter{

    private Context mCtx = null;
    private List<TrademarkInfo> mList =null;
    private LayoutInflater inflater = null;
    /**
     * Set by getView for the row being bound, either newly created or taken from the recycled
     * view's tag.
     */
    private RegMarkHolder mHodler = null;

    public RegMarkAdapter(Context mCtx, List<TrademarkInfo> list) {
        super();
        this.mCtx = mCtx;
        this.mList = list;
        inflater = LayoutInflater.from(mCtx);
    }

    @Override
    public int getCount() {
    	// A null or empty list reports zero rows, so getView is not called for it.
    	if (mList==null||mList.size()==0) {
    		return 0;
		}
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class RegMarkHolder{
        ImageView logo;
        TextView type;
        TextView regNo;
        TextView markType;
        TextView apply;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when there is no view to reuse. Otherwise the holder stored
        // as its tag gives back the child views without searching again.
        if (convertView==null) {
            convertView = inflater.inflate(R.layout.item_reg_mark, null);
            mHodler = new RegMarkHolder();
            mHodler.logo = (ImageView) convertView.findViewById(R.id.logo_iv);
            mHodler.type = (TextView) convertView.findViewById(R.id.type_tv);
            mHodler.regNo = (TextView) convertView.findViewById(R.id.reg_no_tv);
            mHodler.markType = (TextView) convertView.findViewById(R.id.mark_type_tv);
            mHodler.apply = (TextView) convertView.findViewById(R.id.apply_tv);
            convertView.setTag(mHodler);
        }else{
            mHodler = (RegMarkHolder) convertView.getTag();
        }
        TrademarkInfo trademarkInfo = mList.get(position);
        // A null entry returns the row as it is, so a recycled view keeps whatever it showed
        // before.
        if (trademarkInfo!=null) {
            String tmName = trademarkInfo.getTmName();
            // The name and logo are cleared when empty, so a recycled row never keeps the
            // previous trademark's name or image.
            if (!StringUtils.isEmpty(tmName)) {
                mHodler.type.setText(tmName);
            }else{
                mHodler.type.setText("");
            }
            // Class, registration number and date each keep their fixed label. When the value is
            // empty the label is shown alone, which also overwrites the previous row's value.
            String tmClass = trademarkInfo.getTmClass();
            if(!StringUtils.isEmpty(tmClass)){
                mHodler.markType.setText("商标类别："+tmClass);
            }else{
                mHodler.markType.setText("商标类别：");
            }
            String tmRegNo = trademarkInfo.getTmRegNo();
            if (!StringUtils.isEmpty(tmRegNo)) {
                mHodler.regNo.setText("注册号："+tmRegNo);
            }else{
                mHodler.regNo.setText("注册号：");
            }
            String tmApplyDate = trademarkInfo.getTmApplyDate();
            if (!StringUtils.isEmpty(tmApplyDate)) {
                mHodler.apply.setText("申请时间："+tmApplyDate);
            }else{
                mHodler.apply.setText("申请时间：");
            }
            String tmPic = trademarkInfo.getTmPic();
            if (!StringUtils.isEmpty(tmPic)) {
                Glide.with(mCtx).load(tmPic).into(mHodler.logo);
            }else{
                // Loading a null address with a placeholder puts the default picture into the
                // ImageView, replacing any logo a recycled row still holds.
                Glide.with(mCtx).load((String) null).placeholder(R.mipmap.picmoren).into(mHodler.logo);
            }
        }
        return convertView;
    }
}
