/*
 * Shows InvoiceInfo records as rows with a title, an amount, recipient details and a status icon.
 * A tap on a row's delete icon is forwarded to the ICallback given to the constructor. getCount
 * returns 0 for a null or empty list, while getItem and getView index the list directly. Rows
 * reuse an InvoiceViewHolder kept in the view's tag.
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
import com.bradanex.android.bean.InvoiceInfo;
import com.bradanex.android.interf.ICallback;

import java.util.List;

public class InvoiceAdapter extends BaseAdapter
{

	private Context mCtx = null;

	private List<InvoiceInfo> objs = null;

	private LayoutInflater inflater = null;

	private InvoiceViewHolder mHodler = null;

	/**
	 * Receives row actions from this adapter; here only action code 0 is sent, together with the
	 * invoice key of the tapped row.
	 */
	private ICallback iCallback;

	public InvoiceAdapter(Context pCtx, List<InvoiceInfo> pObjs, ICallback iCallback)
	{
		this.mCtx = pCtx;

		this.objs = pObjs;

		inflater = LayoutInflater.from(pCtx);

		this.iCallback = iCallback;

	}

	@Override
	public int getCount()
	{
		if (objs != null && objs.size() != 0)
		{
			return objs.size();
		}

		return 0;
	}

	@Override
	public Object getItem(int position)
	{
		return objs.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.item_invoice, null);

			mHodler = new InvoiceViewHolder();

			mHodler.applyDateText = (TextView) convertView.findViewById(R.id.apply_date);

			mHodler.companyText = (TextView) convertView.findViewById(R.id.company_tv);

			mHodler.moneyText = (TextView) convertView.findViewById(R.id.money_tv);

			mHodler.receiverText = (TextView) convertView.findViewById(R.id.receive_pepole);

			mHodler.phoneText = (TextView) convertView.findViewById(R.id.phone_tv);

			mHodler.addressText = (TextView) convertView.findViewById(R.id.address_tv);

			mHodler.statusImage = (ImageView) convertView.findViewById(R.id.status_iv);

			mHodler.deleteImage = (ImageView) convertView.findViewById(R.id.delete_iv);

			mHodler.invoiceImage = (ImageView) convertView.findViewById(R.id.fapiao_iv);

			convertView.setTag(mHodler);
		}
		else
		{
			mHodler = (InvoiceViewHolder) convertView.getTag();
		}

		final InvoiceInfo invoiceInfo = objs.get(position);

		if (invoiceInfo != null)
		{
			// The listener is set on every bind, not only when the row is inflated, so a recycled
			// row's delete icon reports the record bound now. It captures the final invoiceInfo
			// for this position.
			mHodler.deleteImage.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					iCallback.callInfo(0, invoiceInfo.getInvoiceKey());
				}
			});

			String company = invoiceInfo.getTitle();

			mHodler.companyText.setText(company);

			// The amount string is placed between a currency sign and a unit suffix, for example
			// "120" becomes "￥120元".
			mHodler.moneyText.setText("￥" + invoiceInfo.getAmount() + "元");

			mHodler.receiverText.setText(invoiceInfo.getRecipientName());

			mHodler.phoneText.setText(invoiceInfo.getRecipientPhone());

			mHodler.addressText.setText(invoiceInfo.getRecipientAddress());

			// Status "1" selects yinzwc and any other value selects yinzwwc. equals is called on
			// the status itself, so it has to be non-null.
			if (invoiceInfo.getInvoiceStatus().equals("1"))
			{
				mHodler.statusImage.setImageResource(R.mipmap.yinzwc);
			}
			else
			{
				mHodler.statusImage.setImageResource(R.mipmap.yinzwwc);
			}

		}

		return convertView;
	}

	public void deleteInvoice()
	{

	}

	class InvoiceViewHolder
	{
		TextView applyDateText;

		TextView companyText;

		TextView moneyText;

		TextView receiverText;

		TextView phoneText;

		TextView addressText;

		ImageView statusImage;

		ImageView deleteImage;

		ImageView invoiceImage;
	}
}
