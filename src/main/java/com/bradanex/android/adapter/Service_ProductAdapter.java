/*
 * Lists CorpProduct items with picture, title and price. A ProductViewHolder kept in each row's
 * tag lets reused rows skip the findViewById lookups. Glide loads each picture from default_pic,
 * joined to the product's host unless the path already starts with "http". A null product list
 * shows no rows.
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
import com.bradanex.android.bean.CorpProduct;

import java.util.List;

/**
 * 产品与服务列表：each row shows the product's picture (host + default_pic), title and price.
 */
public class Service_ProductAdapter extends BaseAdapter {
	private Context mCtx = null;
	private List<CorpProduct> objs = null;
	private LayoutInflater inflater = null;

	public Service_ProductAdapter(Context mCtx, List<CorpProduct> objs) {
		this.mCtx = mCtx;
		this.objs = objs;
		this.inflater = LayoutInflater.from(mCtx);
	}

	@Override
	public int getCount() {
		return objs == null ? 0 : objs.size();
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
		ProductViewHolder holder;
		// A new row gets its holder built and stored as the tag, and a reused row reads it back,
		// so the tag must only ever hold a ProductViewHolder.
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.item_service_product, null);
			holder = new ProductViewHolder();
			holder.productImage = (ImageView) convertView.findViewById(R.id.product_iv);
			holder.productName = (TextView) convertView.findViewById(R.id.product_name_tv);
			holder.productPrice = (TextView) convertView.findViewById(R.id.product_price_tv);
			convertView.setTag(holder);
		} else {
			holder = (ProductViewHolder) convertView.getTag();
		}
		CorpProduct info = objs.get(position);
		// A null product leaves the reused row showing whatever it held before.
		if (info != null) {
			holder.productName.setText(info.getProdServTitle());
			holder.productPrice.setText(info.getPrice());
			String pic = info.getDefaultPic();
			if (pic != null && pic.length() > 0) {
				// A null host counts as empty, so the relative path is then used alone. For pic
				// "/a.jpg" and host "h", the request is "h/a.jpg"; a pic starting with http, https
				// included, is loaded unchanged.
				String host = info.getHost() == null ? "" : info.getHost();
				Glide.with(mCtx).load(pic.startsWith("http") ? pic : host + pic).into(holder.productImage);
			} else {
				// Clearing the drawable stops a reused ImageView from showing the picture of the
				// product it held before.
				holder.productImage.setImageDrawable(null);
			}
		}
		return convertView;
	}

	class ProductViewHolder {
		ImageView productImage;
		TextView productName;
		TextView productPrice;
	}
}
