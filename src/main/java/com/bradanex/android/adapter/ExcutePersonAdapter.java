/*
 * Lists enforcement records: reference number, status, publish time, court and subject. Row views
 * are recycled through a holder in the tag, and every text field is reset before it is refilled
 * from an ExecutePersonBean.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.bean.ExecutePersonBean;
import com.bradanex.android.common.util.StringUtils;

import java.util.List;

public class ExcutePersonAdapter extends BaseAdapter {
	private Context mCtx = null;
	private List<ExecutePersonBean> mList = null;
	private LayoutInflater inflater = null;
	private ItemHolder mHodler = null;

	public ExcutePersonAdapter(Context ctx,List<ExecutePersonBean> mlist) {
		this.mCtx = ctx;
		this.mList = mlist;
		this.inflater = LayoutInflater.from(ctx);
	}
	@Override
	public int getCount() {
		// Both a null list and an empty list give a count of 0.
		if (mList == null || mList.size() == 0) {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_excute_person, null);
			mHodler = new ItemHolder();
			mHodler.grayLine = (TextView) convertView.findViewById(R.id.gray_line_tv);
			mHodler.zxHao = (TextView) convertView.findViewById(R.id.zx_hao_tv);
			mHodler.excuteStatus = (TextView) convertView.findViewById(R.id.excute_status_tv);
			mHodler.publishTime = (TextView) convertView.findViewById(R.id.pulish_time_tv);
			mHodler.zxFyName = (TextView) convertView.findViewById(R.id.zx_fy_name_tv);
			mHodler.zxBd = (TextView) convertView.findViewById(R.id.zx_bd_tv);
			convertView.setTag(mHodler);
		} else {
			mHodler = (ItemHolder) convertView.getTag();
		}
		// This runs before the null check, so the line is hidden even for a null entry.
		mHodler.grayLine.setVisibility(View.GONE);
		ExecutePersonBean obj = mList.get(position);
		if (obj != null) {
			// Each field is set only when non-empty; labels are prefixed in code, e.g. "执行法院："
			// plus the court name. Empty values leave the field blank.
			mHodler.zxHao.setText("");
			mHodler.publishTime.setText("");
			mHodler.zxFyName.setText("");
			mHodler.zxBd.setText("");
			mHodler.excuteStatus.setText("");
			// Clearing all five fields first must stay ahead of the conditional sets below.
			// Without it, an empty value would leave a recycled row's old text. The reference
			// number and status are shown bare, while publish time reads as "发布时间：" plus the date.
			String zxHao = obj.getExecReferNo();
			if (!StringUtils.isEmpty(zxHao)) {
				mHodler.zxHao.setText(zxHao);
			}
			String publishTime = obj.getExecDate();
			if (!StringUtils.isEmpty(publishTime)) {
				mHodler.publishTime.setText("发布时间："+publishTime);
			}
			String zxFyName = obj.getExecCourt();
			if (!StringUtils.isEmpty(zxFyName)) {
				mHodler.zxFyName.setText("执行法院："+zxFyName);
			}
			String zxBd = obj.getExecObject();
			if (!StringUtils.isEmpty(zxBd)) {
				mHodler.zxBd.setText("执行标的："+zxBd);
			}
			String excuteStatus = obj.getExecStatus();
			if (!StringUtils.isEmpty(excuteStatus)) {
				mHodler.excuteStatus.setText(excuteStatus);
			}
		}
		return convertView;
	}

	class ItemHolder {
		TextView grayLine, zxHao, excuteStatus, publishTime, zxFyName, zxBd;
	}
}
