/*
 * Shows a wallet's list of balance changes. onCreate builds the layout and binds an adapter to
 * mList. It then asks AccountApi for the change list while a progress dialog is shown. The
 * callback copies the returned entries into mList and tells the adapter to redraw. The adapter
 * holds the same list object, so every change to mList shows up on the next notifyDataSetChanged.
 */
package com.bradanex.android.activity.menu.wallet;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.LevelInfo;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.data.MyWalletDetailJson;
import com.bradanex.android.common.logic.AccountApi;
import com.bradanex.android.common.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class TransactionDetailsActivity extends BaseActivity {

	private AccountDetailsAdapter mAdapter;
	/**
	 * Shared by reference with the adapter, so it must be refilled in place; assigning a new list
	 * here would leave the adapter showing the old one.
	 */
	private ArrayList<LevelInfo> mList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(initLayout());
		// initView must run before loadData, because the callback writes into mList and mAdapter,
		// which initView creates.
		initView();
		loadData();
	}
	
	private void initView(){
		title_tv.setText("明细");
		mList = new ArrayList<LevelInfo>();
		mAdapter = new AccountDetailsAdapter(this,mList);
		m_listview.setAdapter(mAdapter);
	}
	
	private void loadData(){
		DialogUtil.showProgressDialog(this, "");
		AccountApi.getAccountChangeList(this, Constants.USER_KEY, new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				// Only what == 0 carries a MyWalletDetailJson. Any other code skips the refresh
				// but still reaches cancelProgressDialog, so the dialog closes on success and
				// failure alike.
				switch(msg.what){
				
					case 0:
					{
						MyWalletDetailJson details = (MyWalletDetailJson)msg.obj;
						freshView(details.mList);
					}
					break;
				}
				DialogUtil.cancelProgressDialog();
				return false;
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back_layout:
			finish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Created while the activity is constructed, so message 17 is handled on that thread's looper.
	 */
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
				case 17:
					stop_refresh();
					break;
				default:break;
			}
		}
	};
	
	@Override
	public void loadMore() {
			// Nothing is fetched here; after 2000 ms message 17 arrives and stop_refresh hides the
			// swipe spinner.
			mHandler.sendEmptyMessageDelayed(17, 2000);
	}
	
	void stop_refresh(){
		// post queues setRefreshing(false) on the swipe layout's UI queue instead of calling it
		// directly.
		l_swipe_ly.post(new Runnable(){
			@Override
			public void run() {
				l_swipe_ly.setRefreshing(false);
			}
		});
	}
	


	private void freshView(ArrayList<LevelInfo> data) {
		// A null list leaves the current rows and only redraws. A non-null list, even an empty
		// one, replaces every row.
		if(data != null){
			if(mList.size() > 0){
				mList.clear();
			}
			mList.addAll(data);
			
		}
		mAdapter.notifyDataSetChanged();
	}

	
	private class AccountDetailsAdapter extends BaseAdapter {

		private Context mContext = null;
		private List<LevelInfo> mList = null;
		private LayoutInflater inflater = null;
		private AccountDetailViewHolder mHodler = null;

		public AccountDetailsAdapter(Context context,List<LevelInfo> list) {
			this.mList = list;
			this.inflater = LayoutInflater.from(context);
			mContext = context;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids come from the entry's hashCode, not from its position.
			return mList.get(position).hashCode();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (this.mList == null && this.mList.size() == 0) {
				return null;
			}
			LevelInfo info = this.mList.get(position);
			if (info == null) {
				return null;
			}
			// A recycled row brings its holder in the tag, so findViewById runs only once per
			// inflated row.
			if (convertView == null) {
				convertView = this.inflater.inflate(R.layout.account_detail_item_layout, null);
				mHodler = new AccountDetailViewHolder();
				mHodler.changeBalance = (TextView) convertView.findViewById(R.id.change_balance);
				mHodler.lastBalance = (TextView) convertView.findViewById(R.id.last_balance);
				mHodler.changeTime = (TextView) convertView.findViewById(R.id.change_time);
				mHodler.tradeType = (TextView)convertView.findViewById(R.id.trade_type);
				mHodler.iconIncome = (ImageView)convertView.findViewById(R.id.shouru_iv);
				mHodler.iconWeixin = (ImageView)convertView.findViewById(R.id.weixinz_iv);
				mHodler.iconZhifubao = (ImageView)convertView.findViewById(R.id.zhifubaoz_iv);
				convertView.setTag(mHodler);
			}else{
				mHodler = (AccountDetailViewHolder) convertView.getTag();
			}
			// getChangeBalance is parsed as a float. "12.5" is above zero and shows as "+12.5" in
			// crad_black, while "0" or "-3" is shown unchanged in red. A non-numeric string makes
			// parseFloat throw NumberFormatException.
			if(Float.parseFloat(info.getChangeBalance()) > 0){
				mHodler.changeBalance.setText("+"+info.getChangeBalance());
				mHodler.changeBalance.setTextColor(getResources().getColor(R.color.crad_black));
			}else{
				mHodler.changeBalance.setText(info.getChangeBalance());
				mHodler.changeBalance.setTextColor(getResources().getColor(R.color.red));
			}
			mHodler.lastBalance.setText(info.getBalance());
			mHodler.changeTime.setText(info.getChangeTime());
			// Every branch sets all three icons, because a recycled row may still show the icon of
			// its previous entry; exactly one ends up visible.
			if(info.getBindType() == 1){//支付宝充值
				mHodler.iconZhifubao.setVisibility(View.VISIBLE);
				mHodler.iconIncome.setVisibility(View.GONE);
				mHodler.iconWeixin.setVisibility(View.GONE);
			}else if(info.getBindType() == 2){//微信充值
				mHodler.iconZhifubao.setVisibility(View.GONE);
				mHodler.iconIncome.setVisibility(View.GONE);
				mHodler.iconWeixin.setVisibility(View.VISIBLE);
			}else{//收入 
				mHodler.iconZhifubao.setVisibility(View.GONE);
				mHodler.iconIncome.setVisibility(View.VISIBLE);
				mHodler.iconWeixin.setVisibility(View.GONE);
			}
			if(info.getTradeType() == 1){
				mHodler.tradeType.setText("成为合伙人");
			}else if(info.getTradeType() == 2){
				mHodler.tradeType.setText("收入");
			}else if(info.getTradeType() == 3){
				mHodler.tradeType.setText("提现");
			}else if(info.getTradeType() == 4){
				mHodler.tradeType.setText("充值");
			}
			return convertView;
		}
	}
	
	/**
	 * Holds a row's child views, stored in the row's tag so getView can reuse them without
	 * repeated lookups.
	 */
	public static class AccountDetailViewHolder {
		TextView changeBalance = null;
		TextView lastBalance = null;
		TextView changeTime = null;
		TextView tradeType = null;
		ImageView iconZhifubao = null;
		ImageView iconWeixin = null;
		ImageView iconIncome = null;
	}
}
