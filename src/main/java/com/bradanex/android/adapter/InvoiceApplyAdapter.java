/*
 * Lists OrderInfo records as rows, each with a checkbox for picking orders. A tap on a row's
 * select area flips that row's checkbox and passes the new state, the order key and the payable
 * amount to the RefreshData callback given to the constructor. On every bind the checkbox is set
 * from OrderInfo.isSelected, so a flipped state survives rebinding only if isSelected changes to
 * match. sendRefreshBc offers a broadcast-based way to report a selection.
 */
package com.bradanex.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.bean.OrderInfo;
import com.bradanex.android.interf.RefreshData;

import java.util.ArrayList;

/**
 * 开发票 ：适配器
 */
public class InvoiceApplyAdapter extends BaseAdapter
{

	private LayoutInflater  mInflater;

	private ArrayList<OrderInfo> mDataList;

	/**
	 * Gets every selection change with its order key and payable amount.
	 */
	private RefreshData     mIRefresh;

	private ViewHolder      mVHolder = null;

	private Context mCtx     = null;

	public InvoiceApplyAdapter(Context pCtx, ArrayList<OrderInfo> mDataList, RefreshData mIRefresh)
	{
		mInflater = LayoutInflater.from(pCtx);

		this.mDataList = mDataList;

		this.mIRefresh = mIRefresh;

		this.mCtx = pCtx;

	}

	@Override
	public int getCount()
	{
		return mDataList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (null == convertView)
		{
			mVHolder = new ViewHolder();

			convertView = mInflater.inflate(R.layout.item_invoice_apply, null);

			mVHolder.textOrderNo = (TextView) convertView.findViewById(R.id.text_order_no);

			mVHolder.textOrderDate = (TextView) convertView.findViewById(R.id.text_order_date);

			mVHolder.textOrderCompanyName = (TextView) convertView.findViewById(R.id.text_order_company_name);

			mVHolder.textPrice = (TextView) convertView.findViewById(R.id.text_order_cost);

			mVHolder.layoutSelect = (LinearLayout) convertView.findViewById(R.id.layout_select);

			mVHolder.checkBox = (CheckBox) convertView.findViewById(R.id.ck_select);

			convertView.setTag(mVHolder);
		}
		else
		{
			mVHolder = (ViewHolder) convertView.getTag();
		}

		OrderInfo info = mDataList.get(position);

		if (info != null)
		{
			// The checked state is restored before the listener is attached; setChecked does not
			// fire an OnClickListener, so binding never reports a selection.
			mVHolder.checkBox.setChecked(info.isSelected());
			mVHolder.layoutSelect.setTag(position);
			/**
			 * 创建一个checkbox点击事件
			 */
			mVHolder.layoutSelect.setOnClickListener(new CheckClickListener(info, mVHolder.checkBox));
		}

		// Order code, creation time, name and payable amount are set on every bind, so a recycled
		// row never shows an earlier order's values.
		mVHolder.textOrderNo.setText(info.getOrder_code());

		mVHolder.textOrderDate.setText(info.getCreate_time());

		mVHolder.textOrderCompanyName.setText(info.getName());

		// Prefixes the payable amount with a currency sign, for example "30" becomes "￥30".
		mVHolder.textPrice.setText("￥" + info.getShould_pay());

		return convertView;
	}

	public class ViewHolder
	{
		public LinearLayout layoutSelect;

		public CheckBox     checkBox;

		public TextView     textOrderNo;        // 订单号

		public TextView     textOrderDate;      // 下单时间

		public TextView     textOrderCompanyName; // 公司名称

		public TextView     textPrice;          // 价格
	}

	/**
	 * Each instance is tied to one binding: the record at that position and the checkbox in the
	 * row that was bound.
	 */
	public class CheckClickListener implements View.OnClickListener
	{
		private OrderInfo orderInfo;

		private CheckBox  checkBox;

		public CheckClickListener(OrderInfo pOrderInfo, CheckBox pCheckBox)
		{
			orderInfo = pOrderInfo;

			checkBox = pCheckBox;
		}

		@Override
		public void onClick(View v)
		{
			// The checkbox is flipped first and then read back, so the callback gets the new
			// state: a checkbox that was unchecked reports true.
			checkBox.setChecked(!checkBox.isChecked());

			mIRefresh.handleSelect(checkBox.isChecked(), orderInfo.getOrder_key(), orderInfo.getShould_pay());
		}
	}

	/**
	 * 发送刷新广播
	 */
	public void sendRefreshBc(boolean isCheck, String price, int position)
	{
		// Builds an intent with the fixed action and three extras (is_check, price, position) and
		// sends it through the constructor's context, so only receivers registered for that action
		// get it.
		Intent intent = new Intent();

		intent.setAction("com.bradanex.activity.invoice.refresh");

		intent.putExtra("is_check", isCheck);

		intent.putExtra("price", price);

		intent.putExtra("position", position);

		mCtx.sendBroadcast(intent);
	}
}
