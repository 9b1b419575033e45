/*
 * Binds a list of OrderInfo records to rows built from item_order_mg. Each row's child views are
 * looked up once and kept in an OrderHolder, so recycled rows reuse them. getView fills in the
 * order code, name, amount due, creation time and amount paid. It shows the receive-email line
 * only for orders of type 1 and picks a status image for status 0 or 1. Tapping the delete icon
 * opens a confirm dialog; confirming calls the ICallback with code 0 and the order key, then
 * closes the dialog. The adapter keeps the list it was given, so the caller changes rows by
 * editing that list and calling notifyDataSetChanged.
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
import com.bradanex.android.bean.OrderInfo;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.interf.ICallback;

import java.util.List;

public class OrderManageAdapter extends BaseAdapter{
	
	private Context mCtx = null;
	private List<OrderInfo> objs = null;
	private LayoutInflater inflater = null;
	/**
	 * Holder of the row currently being bound; each getView call sets it again, so it only means
	 * something during that call.
	 */
	private OrderHolder mHodler = null;
	/**
	 * Gets delete confirmations and is called without a null check, so it must be set whenever a
	 * user can confirm a deletion.
	 */
	private ICallback iCallback;
	
	public OrderManageAdapter(Context ctx, List<OrderInfo> objs, ICallback iCallback) {
		super();
		this.mCtx = ctx;
		this.objs = objs;
		this.inflater = LayoutInflater.from(ctx);
		this.iCallback = iCallback;
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows, so no positions are asked for in that case.
		return objs == null || objs.size() == 0 ? 0 : objs.size();
	}

	@Override
	public Object getItem(int arg0) {
		// The caller must pass a position below getCount; this line does no range check of its
		// own.
		return objs.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The ID is the row position, so an item's ID changes when items before it are inserted or
		// removed.
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		// On first use the layout is inflated and each child view is stored in a new holder set as
		// the view's tag; a recycled view just returns that holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_order_mg, null);
			mHodler = new OrderHolder();
			mHodler.orderNoTv = (TextView) convertView.findViewById(R.id.order_no_tv);
			mHodler.statusIv = (ImageView) convertView.findViewById(R.id.status_iv);
			mHodler.deleteIv = (ImageView) convertView.findViewById(R.id.delete_iv);
			mHodler.companyNameTv = (TextView) convertView.findViewById(R.id.company_name_tv);
			mHodler.moneySaleTv = (TextView) convertView.findViewById(R.id.money_sale_tv);
			mHodler.receiveEmailTv = (TextView) convertView.findViewById(R.id.receive_email_tv);
			mHodler.buyTimeTv = (TextView) convertView.findViewById(R.id.buy_time_tv);
			mHodler.payTv = (TextView) convertView.findViewById(R.id.pay_tv);
			mHodler.deleteOrderTv = (TextView) convertView.findViewById(R.id.delete_order_tv);
			mHodler.resendTv = (TextView) convertView.findViewById(R.id.resend_tv);
			mHodler.companyLogoIv = (ImageView) convertView.findViewById(R.id.company_logo_iv);
			convertView.setTag(mHodler);
		} else {
			mHodler = (OrderHolder) convertView.getTag();
		}
		
		// A null entry skips all binding, so the row keeps whatever the recycled view last showed.
		final OrderInfo orderInfo = objs.get(position);
		if (orderInfo != null) {
			String order_no = orderInfo.getOrder_code();
			// Status 1 and status 0 each pick an image; any other value leaves the image as it
			// was.
			final int old = orderInfo.getOrder_status();
			// getName is what fills the company-name view.
			String order_buy_time = orderInfo.getName();
			String order_price = orderInfo.getShould_pay();
			String receiveEmail = orderInfo.getEmail();
			String buy_time = orderInfo.getCreate_time();
			Double real_pay = orderInfo.getReal_pay();
			order_no = StringUtils.isEmpty(order_no) ? "" : order_no;
			mHodler.orderNoTv.setText("订单编号：" + order_no);
			order_buy_time = StringUtils.isEmpty(order_buy_time) ? "" : order_buy_time;
			mHodler.companyNameTv.setText(order_buy_time);
			order_price = StringUtils.isEmpty(order_price) ? "" : order_price;
			mHodler.moneySaleTv.setText(order_price);
			// Only type 1 shows the email line; every other type sets it to GONE, which also
			// undoes a VISIBLE left by a recycled row.
			if (orderInfo.getType() == 1) {
				mHodler.receiveEmailTv.setVisibility(View.VISIBLE);
				receiveEmail = StringUtils.isEmpty(receiveEmail) ? "" : receiveEmail;
				mHodler.receiveEmailTv.setText("接收邮箱：" + receiveEmail);
			} else {
				mHodler.receiveEmailTv.setVisibility(View.GONE);
			}
			buy_time = StringUtils.isEmpty(buy_time) ? "" : buy_time;
			mHodler.buyTimeTv.setText("购买时间：" + buy_time);
			// The boxed Double is joined through its toString, so 12.5 is shown as 12.5 after the
			// prefix.
			mHodler.payTv.setText("实付：￥" + real_pay);
			if (1 == old) {
				mHodler.statusIv.setImageResource(R.mipmap.yinzwc);
			} else if (old == 0) {
				mHodler.statusIv.setImageResource(R.mipmap.yinzwwc);
			}
			
			// A new listener is set on every bind, so the captured orderInfo always matches this
			// row and not the order the recycled view showed before.
			mHodler.deleteIv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					DialogUtil.showDialog(mCtx, "确定要删除该订单吗？", new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Code 0 together with the order key is what the callback receives as
							// a delete request; the dialog is closed only after the callback
							// returns.
							iCallback.callInfo(0, orderInfo.getOrder_key());
							DialogUtil.cancleDialog();
						}
					});
				}
			});
			
		}
		
		return convertView;
	}
	
	class OrderHolder {
		TextView orderNoTv;
		ImageView statusIv, deleteIv;
		TextView companyNameTv, moneySaleTv, receiveEmailTv;
		TextView buyTimeTv, payTv;
		TextView deleteOrderTv, resendTv;
		ImageView companyLogoIv;
	}

}
