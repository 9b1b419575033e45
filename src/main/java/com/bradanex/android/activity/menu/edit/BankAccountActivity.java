/*
 * Lists a company's bank accounts together with its invoicing details. The user can edit the
 * details, delete an account or open the add screen. onResume reloads the account list from
 * AccountLogic each time the screen is shown. A non-empty result fills the adapter and, through
 * refreshCompanyInfo, attaches the editable header and the footer the first time. The header's
 * edit and save controls switch the four detail fields between read-only and editable, and saving
 * sends them back through AccountLogic. Long-pressing an account row asks for confirmation and
 * then deletes it, and each row masks the account number down to its last four characters.
 */
package com.bradanex.android.activity.menu.edit;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradanex.android.R;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.BankAccountBean;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.data.BankAccountJson;
import com.bradanex.android.common.logic.AccountLogic;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class BankAccountActivity extends BaseActivity {

	/**
	 * Backing list shared with the adapter by reference. It is cleared and refilled in place, so
	 * the adapter always sees the current rows after notifyDataSetChanged.
	 */
	private ArrayList<BankAccountBean> mList;
	private MyBankAndAccountAdapter mAdapter;

	private View headView;
	private View footView;

	private ImageView account_info_edit;
	private ImageView company_info_edit;
	private TextView company_info_tv;
	private EditText company_name_edit;
	private EditText social_credit_code_edit;
	private EditText company_address_edit;
	private EditText company_iphone_edit;

	/**
	 * Holds the idx, keys and mark that saveCompanyInfoLogic sends with the edited fields. It is
	 * replaced on each load that returns details.
	 */
	private BankAccountBean mPublishAccountBean;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView uses title_tv, m_listview and other inherited fields without looking them up,
		// so it must come after this layout setup.
		setContentView(initLayout());
		initView();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading here means the list is reloaded every time the screen comes back to the
		// foreground, including after the edit screen closes.
		loadData();
	}

	private void initView() {
		mPublishAccountBean=new BankAccountBean();
		title_tv.setText("开票信息及账号");

		mList=new ArrayList<BankAccountBean>();
		mAdapter=new MyBankAndAccountAdapter(BankAccountActivity.this, mList);

		// The header is inflated now but added to the list only in refreshCompanyInfo, once
		// details are known, and its fields start read-only.
		headView = LayoutInflater.from(BankAccountActivity.this).inflate(R.layout.bank_account_list_head, null);
		account_info_edit = (ImageView) headView.findViewById(R.id.account_info_edit);
		company_info_edit = (ImageView) headView.findViewById(R.id.company_info_edit);
		company_info_tv = (TextView) headView.findViewById(R.id.company_info_tv);
		company_name_edit = (EditText) headView.findViewById(R.id.company_name_edit);
		social_credit_code_edit = (EditText) headView.findViewById(R.id.social_credit_code_edit);
		company_address_edit = (EditText) headView.findViewById(R.id.company_address_edit);
		company_iphone_edit = (EditText) headView.findViewById(R.id.company_iphone_edit);
		setEditTextEditable(false);

		// The footer is also attached only by refreshCompanyInfo, after at least one account has
		// loaded.
		footView  = LayoutInflater.from(BankAccountActivity.this).inflate(R.layout.common_listhead, null);
		m_listview.setAdapter(mAdapter);
		m_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(position!=0&&position==m_listview.getCount() - 1){
				}
			}
		});

		m_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				// Only real account rows can be deleted. The header and footer positions, when
				// present, are skipped.
				if(position>=m_listview.getHeaderViewsCount()&&position<m_listview.getCount()-m_listview.getFooterViewsCount()){
					// Example: with a header, three accounts and a footer the count is 5, so only
					// positions 1 to 3 open the dialog, and position 2 maps to mList index 1.
					DialogUtil.showDialog(BankAccountActivity.this,"确定要删除该信息吗？", new View.OnClickListener() {
						@Override
						public void onClick(View v)
						{
								// Subtracts the number of header views, which is 0 until the
								// header has been added in refreshCompanyInfo.
								final BankAccountBean bean = mList.get(position - m_listview.getHeaderViewsCount());
								// The dialog is closed only when a bean was found, and then the
								// delete request is sent.
								if(bean !=null){
									DialogUtil.cancleDialog();
									deleteItem(bean,"12");
								}
							}
					});
				}
				return true;
			}
		});
	}

	private void deleteItem(final BankAccountBean bean, String mark) {
		String idx = String.valueOf(bean.getIdx());
		// Stores the launching Intent's corp_key in the inherited field before the delete request
		// uses it.
		corp_key = getIntent().getStringExtra("corp_key");
		showProgressDialog();
		// Code -1 reports a failure. Code 0 removes the bean locally rather than reloading the
		// whole list.
		editCommonDelete(idx,corp_key, mark, new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
					case -1:
						cancleProgressDialog();
						ToastUtil.showToast(BankAccountActivity.this, "抱歉，删除失败！");
						break;
					case 0:
						cancleProgressDialog();
						refreshView(bean);
						break;
				}
				return false;
			}
		});
	}

	private void refreshView(BankAccountBean bean) {
		// The bean is the same instance that was taken from mList, so remove finds and drops that
		// row.
		if(mList !=null&& mList.size()>=1){
			mList.remove(bean);
			mAdapter.notifyDataSetChanged();
		}

		// Once the last account is gone the empty layout is shown, and tapping its image opens the
		// edit screen in type 1 with no bean.
		if (mList.size()==0){
			mList.clear();
			showEmptyLayout(R.mipmap.morenxinzeng, "快去添加吧");
			if (empty_iv != null) {
				empty_iv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						intent2EditView(1,null);
					}
				});
			}
		}
	}

	private void loadData() {
		DialogUtil.showProgressDialog(BankAccountActivity.this,"");
		final String corp_key = getIntent().getStringExtra("corp_key");
		// Code 0 carries a BankAccountJson and -1 only shows a toast. The progress dialog is
		// closed for every code.
		AccountLogic.getAccountList(BankAccountActivity.this,corp_key, new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
					case -1:
						ToastUtil.showToast(BankAccountActivity.this,"数据加载失败！");
						break;
					case 0:
						BankAccountJson result= (BankAccountJson) msg.obj;
						// With no accounts refreshCompanyInfo is not called, so the header is
						// neither added nor updated on this load.
						if (result.mList.size() == 0) {
							mList.clear();
							mAdapter.notifyDataSetChanged();
							showEmptyLayout(R.mipmap.morenxinzeng, "快去添加吧");
							if (empty_iv != null) {
								empty_iv.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										intent2EditView(1,null);
									}
								});
							}
						}else {
							mList.clear();
							mList.addAll(result.mList);
							mAdapter.notifyDataSetChanged();
							refreshCompanyInfo(result.publishAccountBean);
						}
						break;
				}
				DialogUtil.cancelProgressDialog();
				return false;
			}
		});

	}

	private void refreshCompanyInfo(BankAccountBean publishAccountBean) {
		if(publishAccountBean!=null){
			mPublishAccountBean=publishAccountBean;
			// Every resume reloads, so the header and footer counts keep them from being added
			// twice, and the header's click listeners are set only on that first add.
			if(m_listview.getHeaderViewsCount()==0){
				m_listview.addHeaderView(headView);
				account_info_edit.setOnClickListener(this);
				company_info_edit.setOnClickListener(this);
				company_info_tv.setOnClickListener(this);
			}
			if(m_listview.getFooterViewsCount()==0){
				m_listview.addFooterView(footView);
			}
			company_name_edit.setText(publishAccountBean.getCorp_name());
			social_credit_code_edit.setText(publishAccountBean.getCorp_org_no());
			company_address_edit.setText(publishAccountBean.getCorp_addr());
			company_iphone_edit.setText(publishAccountBean.getCorp_phone());
		}
	}

	
	@Override
	public void loadMore() {
		// No more data is fetched. The message only stops the refresh indicator after 2000 ms.
		mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);
	}
	
	/**
	 * 结束动作
	 */
	void stop_refresh() {
		// Posting to the swipe layout runs setRefreshing on the UI thread after any pending work
		// in its queue.
		l_swipe_ly.post(new Runnable() {

			@Override
			public void run() {
				l_swipe_ly.setRefreshing(false);
			}
		});
	}
	
	/**
	 * 消息处理
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			//结束动作
			case REFRESH_COMPLETE: 
				stop_refresh();
				break;

			}
		};
	};
	
	@Override
	public void onClick(View v) {
		// company_info_tv acts as the save control and company_info_edit as the edit control.
		// editCompanyInfo and saveCompanyInfo keep exactly one of them visible.
		switch(v.getId()){
		case R.id.back_layout:
			finish();
			break;
		case R.id.company_info_tv:
			saveCompanyInfo();
			break;
		case R.id.company_info_edit:
			editCompanyInfo();
			break;
		case R.id.account_info_edit:
			intent2EditView(1,null);
			break;
		}
	}
	
	private void editCompanyInfo() {
		// Swaps the edit icon for the save control, unlocks the four fields and brings up the
		// keyboard.
		company_info_edit.setVisibility(View.GONE);
		company_info_tv.setVisibility(View.VISIBLE);
		setEditTextEditable(true);
		closeOrOpenInputMethod(false);
	}
	private void saveCompanyInfo() {
		company_info_edit.setVisibility(View.VISIBLE);
		company_info_tv.setVisibility(View.GONE);
		setEditTextEditable(false);
		// Locking the fields before the request does not change their text, which
		// saveCompanyInfoLogic reads next.
		saveCompanyInfoLogic();
		closeOrOpenInputMethod(true);
		
	}

	private void  saveCompanyInfoLogic(){
		// On success only a toast is shown, and mPublishAccountBean keeps its loaded values until
		// the next load replaces it.
		AccountLogic.modifyAccountBaseInfo(this,
				company_address_edit.getText().toString(),company_iphone_edit.getText().toString(),
				social_credit_code_edit.getText().toString(), mPublishAccountBean.getIdx(),
				company_name_edit.getText().toString(), mPublishAccountBean.getPublish_key(),
				mPublishAccountBean.getCorp_key(), Constants.USER_KEY, mPublishAccountBean.getMark(), new Handler.Callback()
		{
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
					case -1:
						ToastUtil.showToast(BankAccountActivity.this,"修改失败，请稍后重试！");
						break;
					case 0:
						ToastUtil.showToast(BankAccountActivity.this,"修改成功！");
						break;
				}
				return false;
			}
		});
	}

	private void closeOrOpenInputMethod(boolean close) {
		// When close is true the keyboard is hidden through CommonUtils using the name field.
		// Otherwise toggleSoftInput flips the keyboard's current state, which opens it when it is
		// hidden.
		InputMethodManager	imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		if(close){//关闭输入法
			CommonUtils.closeInputView(this, company_name_edit);
		}
		else {
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);//打开输入法
		}
	}

	private void setEditTextEditable(boolean b) {
		// When true, the four fields become touch-focusable, the name field takes focus and each
		// field shows the edit icon. When false, focusability and focus are dropped and the icons
		// are removed.
		if(b){
			company_name_edit.setFocusableInTouchMode(true);
			company_name_edit.requestFocus();
			social_credit_code_edit.setFocusableInTouchMode(true);
			company_address_edit.setFocusableInTouchMode(true);
			company_iphone_edit.setFocusableInTouchMode(true);

			if (!StringUtils.isEmpty(company_name_edit.getText().toString())) {
				// The cursor goes to the end of the existing text so that typing appends to it.
				company_name_edit.setSelection(company_name_edit.getText().length());
			}

			setEditModelView(company_name_edit,!b);
			setEditModelView(social_credit_code_edit,!b);
			setEditModelView(company_address_edit,!b);
			setEditModelView(company_iphone_edit,!b);

		} else{
			company_name_edit.setFocusableInTouchMode(false);
			company_name_edit.clearFocus();
			social_credit_code_edit.setFocusableInTouchMode(false);
			social_credit_code_edit.clearFocus();
			company_address_edit.setFocusableInTouchMode(false);
			company_address_edit.clearFocus();
			company_iphone_edit.setFocusableInTouchMode(false);
			company_iphone_edit.clearFocus();

			setEditModelView(company_name_edit,!b);
			setEditModelView(social_credit_code_edit,!b);
			setEditModelView(company_address_edit,!b);
			setEditModelView(company_iphone_edit,!b);

		}
	}

	/**
	 * When isEmpty is true the trailing drawable and its padding are cleared. Otherwise the bianji
	 * icon is put at the end with 5 px of padding.
	 */
	private void setEditModelView(EditText editText,boolean isEmpty){
		Drawable bianji_icon = getResources().getDrawable(R.mipmap.bianji);
		// setCompoundDrawables, unlike the WithIntrinsicBounds variant, draws nothing until the
		// drawable has bounds, so they are set to its minimum size.
		bianji_icon.setBounds(0, 0, bianji_icon.getMinimumWidth(), bianji_icon.getMinimumHeight());
		if(!isEmpty){
			editText.setCompoundDrawables(null, null, bianji_icon, null);
			editText.setCompoundDrawablePadding(5);
		} else {
			editText.setCompoundDrawables(null,null,null,null);
			editText.setCompoundDrawablePadding(0);
		}
	}

	/**
	 * Caches a row's child views in the row's tag, so recycled rows skip findViewById.
	 */
	class AccountViewHolder {
		TextView accountNameText=null;
		EditText accountNoEdit;
		TextView depositBankText=null;
		ImageView bankLogoImage;
	}

	private class MyBankAndAccountAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		private AccountViewHolder holder = null;
		private Context mContext;
		private List<BankAccountBean > mList;

		public MyBankAndAccountAdapter(Context context, List<BankAccountBean> list){
			super();
			inflater = LayoutInflater.from(context);
			mContext=context;
			mList = list;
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
			// The item id is the bean's hashCode, so ids follow however BankAccountBean defines
			// it.
			return mList.get(position).hashCode();

		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row is inflated only when no recycled view is offered. Otherwise the holder
			// cached in its tag is reused.
			if(convertView==null){
				convertView = inflater.inflate(R.layout.item_bank_account, null);
				holder = new AccountViewHolder();
				holder.accountNameText = (TextView) convertView.findViewById(R.id.account_name);
				holder.accountNoEdit = (EditText) convertView.findViewById(R.id.account_no);
				holder.depositBankText = (TextView) convertView.findViewById(R.id.deposit_bank);
				holder.bankLogoImage = (ImageView) convertView.findViewById(R.id.bank_type);
				convertView.setTag(holder);
			}else {
				holder = (AccountViewHolder) convertView.getTag();

			}
			BankAccountBean data= mList.get(position);
			if(data!=null){
				// Rows without a logo address hide the image, so a recycled row never shows
				// another account's logo.
				if(!StringUtils.isEmpty(data.getBank_log())){
					holder.bankLogoImage.setVisibility(View.VISIBLE);
				 	Glide.with(BankAccountActivity.this)
							.load(data.getBank_log())
							.into(holder.bankLogoImage);
				}else {
					holder.bankLogoImage.setVisibility(View.GONE);
				}
				holder.accountNameText.setText(data.getAccount_name());
				// Because the watcher is added before setText, the number is masked as soon as it
				// is filled in.
				holder.accountNoEdit.addTextChangedListener(new AccountNoWatcher(holder.accountNoEdit));
				holder.accountNoEdit.setText(data.getAccount_number());
				holder.depositBankText.setText(data.getAccount_bank());
			}
			return convertView;
		}
		
	}
	//监听输入框  
 	class  AccountNoWatcher implements TextWatcher{   
 	     private EditText editText;   
 	     public AccountNoWatcher (EditText editText){   
 	         this.editText = editText;   

 	    }   
 	     @Override   
 	         public void afterTextChanged(Editable s) {
 	         // Keeps only the last four characters of the current text and masks the rest. Text
 	         // shorter than four characters, or text that is already masked, is left as it is.
 	         if (s.length() < 4 || s.toString().startsWith("**** **** **** ")) {
 	             return;
 	         }
 	         // Example: 1234567812345678 becomes "**** **** **** 5678". The setText below fires
 	         // this watcher again, and the prefix check above stops it there.
 	         String content =s.toString().substring(s.length()-4,s.length());
 	         editText.setText("**** **** **** "+content);   
 	         editText.setSelection( editText.getText().length());   
 	    }  
 	     @Override   
 	     public  void beforeTextChanged(CharSequence s, int start, int count, int after){   
 	     }   
 	     @Override   
 	     public  void onTextChanged(CharSequence s, int start, int before, int count){  
 	     }  
 	}  
 	
 	private void intent2EditView(int type,BankAccountBean bean){
 		// Reuses the launching Intent, so corp_key and the other extras go along. Each call shown
 		// passes type 1 with a null bean, from the add icon and from the empty-layout image.
 		Intent intent = getIntent();
		intent.putExtra("bean", bean);
		intent.putExtra("type", type);
 		intent.setClass(this, BankAccountEditActivity.class);
 		startActivity(intent);
 	}

}
