/*
 * Lets the user pick orders and request one invoice for them. Each resume clears the selection and
 * reloads the order list from the server, which fills the receiver block and the rows. The adapter
 * reports each row toggle through handleSelect, while the select-all row rebuilds the whole
 * selection in one pass. Both paths keep the order keys in orders and the running total in amout
 * in step, and both refresh the total label. Submitting sends the company name, the address key,
 * the total and the selected keys, and closes the page on success.
 */
package com.bradanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.adapter.InvoiceApplyAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.AddressInfo;
import com.bradanex.android.bean.OrderInfo;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.data.OrderListJson;
import com.bradanex.android.common.logic.OrderApi;
import com.bradanex.android.common.logic.invoice.AddInvoice;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.interf.RefreshData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 发票申请页
 * 
 */
public class InvoiceApplyActivity extends BaseActivity implements RefreshData {

	private RelativeLayout backLayout;
	private TextView textTitle;
	private EditText edtCompanyName;
	private CheckBox ckSelectAll;
	private TextView ckSelectTv;
	private TextView receiverName;
	private TextView receiverPhoneNo;
	private TextView receiverAddress;
	private ListView mListView;
	private InvoiceApplyAdapter mAdapter;
	/**
	 * Backs the adapter; checkAllLogic writes the selected flag into these objects and then
	 * notifies the adapter to redraw.
	 */
	private ArrayList<OrderInfo> mDataList;
	private RelativeLayout layoutReceiverInfo;
	private TextView textTotalPrice;
	private TextView textSubmit;
	private LinearLayout layoutCheck;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invoice_apply);
		initObj();
		initView();
	}

	private void initObj(){
		mDataList = new ArrayList<OrderInfo>();
		// The activity is passed as the RefreshData listener, so row toggles in the adapter come
		// back through handleSelect.
		mAdapter = new InvoiceApplyAdapter(this, mDataList, this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The selection is reset before the reload, since the reloaded rows replace the orders
		// that the old keys and total referred to.
		orders.clear();
		amout = BigDecimal.ZERO;
		freshToalPrice();
		loadOrderList();
	}
	
	private void initView(){
		// The header is inflated without a parent, so its fields are looked up on view rather than
		// on the activity layout.
		View view = LayoutInflater.from(this).inflate(R.layout.invoice_apply_hearder, null);
		textTitle = (TextView) findViewById(R.id.title_tv);
		backLayout = (RelativeLayout) findViewById(R.id.back_layout);
		edtCompanyName = (EditText) view.findViewById(R.id.edt_company_name);
		layoutReceiverInfo = (RelativeLayout) view.findViewById(R.id.layout_receiver_info);
		receiverName = (TextView) view.findViewById(R.id.text_receiver_name);
		receiverPhoneNo = (TextView) view.findViewById(R.id.text_receiver_phone_no);
		receiverAddress = (TextView) view.findViewById(R.id.text_address);
		layoutCheck = (LinearLayout) findViewById(R.id.layout_check);
		ckSelectAll = (CheckBox) findViewById(R.id.ck_select_all);
		ckSelectTv = (TextView) findViewById(R.id.ck_select_tv);
		textTotalPrice = (TextView) findViewById(R.id.text_total_price);
		textTotalPrice.setText("￥0.0");
		textSubmit = (TextView) findViewById(R.id.text_submit);
		mListView = (ListView) findViewById(R.id.list_invoice);
		
		// The header is attached before setAdapter, an order that older ListView versions require.
		mListView.addHeaderView(view);
		mListView.setAdapter(mAdapter);
		textTitle.setText("发票申请");
		backLayout.setOnClickListener(this);
		layoutReceiverInfo.setOnClickListener(this);
		textSubmit.setOnClickListener(this);
		ckSelectAll.setChecked(false);
		layoutCheck.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.layout_check:
			checkAllLogic();
			break;
		case R.id.text_submit:
			saveInvoice(orders, amout);
			break;
		case R.id.layout_receiver_info:
			Intent intent = new Intent(this, AddressManageActivity.class);
			// Request code 2002 is matched in onActivityResult, together with result code 2002, to
			// read the picked address.
			startActivityForResult(intent, 2002);
			break;
		default:
			break;
		}
	}
	/**
	 * Running total and keys of the selected orders; handleSelect and checkAllLogic change both
	 * together and onResume resets them, so the total matches the listed keys.
	 */
	BigDecimal amout = BigDecimal.ZERO;
	List<String> orders = new ArrayList<String>();
	@Override
	public void handleSelect(boolean isSelected, String key, String price) {
		// The price string is parsed to an exact decimal on every toggle, so a non-numeric price
		// throws before the selection is recorded.
		BigDecimal p = new BigDecimal(price);
		if (isSelected) {
			orders.add(key);
			amout = amout.add(p);
		} else {
			// Deselecting a key that was never selected is ignored, so the total cannot go
			// negative.
			if (orders.remove(key)) {
				amout = amout.subtract(p);
			}
		}
		checkSelectAllState();
		freshToalPrice();
	}
	/** 全选逻辑处理 */
	private void checkAllLogic(){
		// The selection is rebuilt from scratch, so earlier single toggles cannot be counted
		// twice.
		orders.clear();
		amout = BigDecimal.ZERO;
		// The box still shows the state from before this click: checked means every row was
		// selected, so this click clears them all.
		if (ckSelectAll.isChecked()) { // 全不选
			ckSelectTv.setText("全选");
			for (OrderInfo info : mDataList) {
				info.setIsSelected(false);
			}
		} else {  // 全选
			ckSelectTv.setText("全不选");
			for (OrderInfo info : mDataList) {
				info.setIsSelected(true);
				orders.add(info.getOrder_key());
				// For orders priced 10 and 5.5 the total becomes 15.5.
				amout = amout.add(new BigDecimal(info.getShould_pay()));
			}
		}
		// The box is flipped by hand only after the rows are updated, which is why the branch
		// above reads the old state.
		ckSelectAll.setChecked(!ckSelectAll.isChecked());
		mAdapter.notifyDataSetChanged();
		freshToalPrice();
	}
	
	/** 刷新费用总额 */
	private void freshToalPrice(){
		// The prices are summed as exact decimals, so 1.1 plus 2.2 shows as 3.3.
		if (amout.signum() > 0) {
			textTotalPrice.setText("￥" + amout.toPlainString());
		} else {
			textTotalPrice.setText("￥0.0");
		}
	}
	
	/** 检测全选的选择状态 */
	private boolean checkSelectAllState(){
		boolean isSelected = false;
		// Only counts are compared, so the box shows checked once as many keys are selected as
		// there are rows.
		if (orders.size() == mDataList.size()) {
			ckSelectAll.setChecked(true);
			ckSelectTv.setText("全不选");
			isSelected = true;
		} else {
			ckSelectAll.setChecked(false);
			ckSelectTv.setText("全选");
			isSelected = false;
		}
		return isSelected;
	}
	
	private void setAddressInfo(AddressInfo info) {
		String name = info.getName();
		LogWrapper.e("name", name);
		String phone = info.getPhone();
		String address = info.getAddress();
		// The key is taken even when the text fields are empty; an empty name, phone or address
		// keeps the text already shown, unlike initInvoiceData, which blanks it.
		add_key = info.getAddrKey();
		if (!StringUtils.isEmpty(name)) {
			receiverName.setText(info.getName());
		}

		if (!StringUtils.isEmpty(phone)) {
			receiverPhoneNo.setText(phone);
		}

		if (!StringUtils.isEmpty(address)) {
			receiverAddress.setText(address);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must be 2002; a picker that returns no data leaves the current address in
		// place.
		if (data != null) {
			if (requestCode == 2002
					&& resultCode == 2002) {
				AddressInfo info = (AddressInfo) data.getSerializableExtra("addressInfo");
				if (info != null) {
					setAddressInfo(info);
				}
			}
		}
	}
	
	/** 订单列表 */
	void loadOrderList() {
		DialogUtil.showProgressDialog(this, "加载中...");
		OrderApi.getOrderList(this, Constants.USER_KEY, "123", new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				// -1 carries an optional error text and 0 an OrderListJson; the progress dialog is
				// closed in either case.
				switch (msg.what) {
				case -1: {
					String errMsg = (String) msg.obj;
					if (!StringUtils.isEmpty(errMsg)) {
						ToastUtil.show(InvoiceApplyActivity.this, errMsg);
					}
					DialogUtil.cancelProgressDialog();
					break;
				}
				case 0: {
					DialogUtil.cancelProgressDialog();
					OrderListJson orderListJson = (OrderListJson) msg.obj;
					initInvoiceData(orderListJson);
					break;
				}
				}
				return false;
			}
		});
	}
	
	/** 初始化页面数据 */
	void initInvoiceData(OrderListJson orderListJson) {
		// An address from the server fills the receiver block and its key, replacing any address
		// picked earlier.
		if (orderListJson.addressInfo != null) {
			AddressInfo addressInfo = orderListJson.addressInfo;
			if (!StringUtils.isEmpty(addressInfo.getContact_name())) {
				receiverName.setText(addressInfo.getContact_name());
			} else {
				receiverName.setText("");
			}

			if (!StringUtils.isEmpty(addressInfo.getContact_phone())) {
				receiverPhoneNo.setText(addressInfo.getContact_phone());
			} else {
				receiverPhoneNo.setText("");
			}

			if (!StringUtils.isEmpty(addressInfo.getAddress())) {
				receiverAddress.setText(addressInfo.getAddress());
			} else {
				receiverAddress.setText("");
			}
			
			add_key = addressInfo.getAddrKey();
		}
		
		// When the response has no orders, the rows already shown stay in place.
		if (orderListJson.orderInfos != null && orderListJson.orderInfos.size() != 0) {
			List<OrderInfo> orderInfos = orderListJson.orderInfos;
			Iterator<OrderInfo> iterator = orderInfos.iterator();
			// Orders with status 0 are dropped before display, so they can neither be selected nor
			// counted in the select-all check.
			while (iterator.hasNext()) {
				OrderInfo item = iterator.next();
				if (item.getOrder_status() == 0) {
					iterator.remove();
				}
			}
			if (mDataList != null) {
				mDataList.clear();
			}
			mDataList.addAll(orderInfos);
			mAdapter.notifyDataSetChanged();
		}
		
	}
	
	/**
	 * Address key sent with the invoice; it is set by the server response or by the address
	 * picker, and submission is refused while it is empty.
	 */
	private String add_key;
	
	/** 保存发票申请 */
	void saveInvoice(List<String> orders, BigDecimal amount) {
		String companyName = edtCompanyName.getText().toString();
		// The company name and address are checked first, then at least one order; each failure
		// shows its own toast and sends nothing.
		if (!StringUtils.isEmpty(companyName) && !StringUtils.isEmpty(add_key)) {
			if (orders == null || orders.size() == 0) {
				ToastUtil.show(InvoiceApplyActivity.this, "请先选择订单！");
				return;
			}
			DialogUtil.showProgressDialog(this, "加载中...");
			// The total goes to the server as the exact decimal sum of the prices, for example
			// "12.5".
			new AddInvoice().execute(this, new String[] {Constants.USER_KEY, companyName, add_key, amount.toPlainString()}, orders, new Handler.Callback() {

				@Override
				public boolean handleMessage(Message msg) {
					// On success the page closes; on failure it stays open so the user can retry
					// with the same selection.
					switch (msg.what) {
					case -1: {
						ToastUtil.show(InvoiceApplyActivity.this, "申请失败！");
						DialogUtil.cancelProgressDialog();
						break;
					}
					case 0: {
						DialogUtil.cancelProgressDialog();
						ToastUtil.show(InvoiceApplyActivity.this, "申请成功！");
						InvoiceApplyActivity.this.finish();
						break;
					}
					}
					return false;
				}
			});
		} else {
			ToastUtil.show(InvoiceApplyActivity.this, "您还有信息未填写完整！");
		}
	}
	
}
