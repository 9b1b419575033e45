/*
 * Shows a company's invoicing details and its bank accounts. loadData asks AccountLogic for the
 * list under the "corp_key" extra. On success the rows fill the adapter, and the company fields go
 * into a header view that is attached on first use. Tapping the add control opens
 * BankAccountEditActivity with this screen's own intent, so the caller's extras travel along with
 * the new type and bean. loadMore only schedules the refresh indicator to stop after two seconds.
 */
package com.bradanex.android.activity.menu.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradanex.android.R;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.BankAccountBean;
import com.bradanex.android.common.data.BankAccountJson;
import com.bradanex.android.common.logic.AccountLogic;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 开票信息及账户（未编辑前的页面）
 */
public class BankAccountFrontActivity extends BaseActivity{
	private View headView;
	private TextView company_name_tv;//公司名称
	private TextView social_credit_code_tv;//社会信用代码
	private TextView company_address_tv;//公司地址 
	private TextView company_iphone_tv;//公司电话
	/**
	 * The same list object the adapter holds, so it is refilled in place rather than replaced.
	 */
	private ArrayList<BankAccountBean> mList;//账号列表
	private MyBankAndAccountAdapter mAdapter;
	/**
	 * Attached below the rows together with the header, once company info arrives.
	 */
	private View footView;

@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(initLayout());
		initView();
		loadData();
	}

	private void initView() {
		title_tv.setText("开票信息及账号");
		mList = new ArrayList<BankAccountBean>();
		mAdapter = new MyBankAndAccountAdapter(this,mList);
		headView = LayoutInflater.from(this).inflate(R.layout.bank_account_front_list_head, null);
		company_name_tv = (TextView) headView.findViewById(R.id.company_name_tv);
		social_credit_code_tv = (TextView) headView.findViewById(R.id.social_credit_code_tv);
		company_address_tv = (TextView) headView.findViewById(R.id.company_address_tv);
		company_iphone_tv = (TextView) headView.findViewById(R.id.company_iphone_tv);
		
		// Inflated now but added to the list only in refreshCompanyInfo.
		footView = LayoutInflater.from(this).inflate(R.layout.common_listhead, null);
		m_listview.setAdapter(mAdapter);
	}
	/**
	 * @Description : 数据加载
	 */
	private void loadData() {
		//显示进度条
		DialogUtil.showProgressDialog(this, "");
		// Set by the caller; BankAccountEditActivity reads the same key from the forwarded intent.
		String id_key = getIntent().getStringExtra("corp_key");
		AccountLogic.getAccountList(this, id_key, new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					BankAccountJson json = (BankAccountJson)msg.obj;
					// An empty result shows the empty layout and leaves the old rows, header and
					// footer as they were.
					if(json.mList.size()==0){
						showEmptyLayout(R.mipmap.dingdanwu,"暂无信息");	
					}else{
					// Clearing and refilling mList keeps the adapter's reference valid. Assigning
					// a new list here would leave the adapter showing the old one.
					mList.clear();
					mList.addAll(json.mList);
					mAdapter.notifyDataSetChanged();
					refreshCompanyInfo(json.publishAccountBean);
					}
					break;
				case -1:
					ToastUtil.show(BankAccountFrontActivity.this, "数据加载失败！");
					break;
				default:
					break;
				}
				// Closes the dialog for every result code, success or failure.
				DialogUtil.cancelProgressDialog();
				return false;
			}
		});
	}

	/**
	 * @Description :显示公司信息
	 * @param publishAccountBean
	 */
	private void refreshCompanyInfo(BankAccountBean publishAccountBean) {
		// A null company bean leaves the header and footer off the list and the fields unchanged.
		if(publishAccountBean!=null){
			// The count checks keep repeated loads from stacking a second header or footer.
			if(m_listview.getHeaderViewsCount()==0){
				m_listview.addHeaderView(headView);
			}
			if(m_listview.getFooterViewsCount()==0){
				m_listview.addFooterView(footView);
			}
			//公司名称
			String company_name = publishAccountBean.getCorp_name();
			company_name_tv.setText(company_name);
			//社会信用代码
			String social_credit_code = publishAccountBean.getCorp_org_no();
			social_credit_code_tv.setText(social_credit_code);
			//公司地址
			String company_address = publishAccountBean.getCorp_addr();
			company_address_tv.setText(company_address);
			//公司电话
			String company_phone = publishAccountBean.getCorp_phone();
			company_iphone_tv.setText(company_phone);
		}
	}
	
	@Override
	public void loadMore() {
        // Waits 2000 ms, then mHandler calls stop_refresh to turn off the refresh indicator.
        mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);
	}
	
	
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	
            switch (msg.what) {
                case REFRESH_COMPLETE:
                	stop_refresh();
                	break;
            }
        }
    };
    
    void stop_refresh(){
    	// Posting to the layout runs setRefreshing(false) through the view's message queue on the
    	// UI thread.
    	l_swipe_ly.post(new Runnable() {
            @Override
            public void run() {
            	l_swipe_ly.setRefreshing(false);
            }
        });
    }


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.account_info_edit://新增
			intent2EditView(BankAccountEditActivity.ADD_NEW_TYPE,null);
			break;
		default:
			break;
		}
	}
	
	/**
	 * @Description : 跳转到编辑界面
	 * type=1：新增；2：修改
	 */
	private void intent2EditView(int type,BankAccountBean publishAccountBean){
		// Reuses the incoming intent, so corp_key and company_name set by whoever opened this
		// screen also reach the edit screen. "bean" and "type" are overwritten on each call.
		Intent intent = getIntent();
		intent.putExtra("bean", publishAccountBean);
		intent.putExtra("type", type);
		intent.setClass(this, BankAccountEditActivity.class);
		startActivity(intent);
	}
    /**
     * Caches a row's views in the row's tag, so findViewById runs once per inflated row.
     */
    class ViewHolder{
    	TextView accountNameTv = null;
    	EditText accountNoEt;
    	TextView depositBankTv = null;
    	ImageView bankTypeIv;
    }
	
    private class MyBankAndAccountAdapter extends BaseAdapter {
    	/**
    	 * Holds the holder of the row bound last; every getView call reassigns it.
    	 */
    	private ViewHolder mHodler = null;
    	private LayoutInflater inflater = null;
    	private Context mContext;
    	private List<BankAccountBean> mList;
        public MyBankAndAccountAdapter(Context mContext,List<BankAccountBean> mList){
        	this.inflater = LayoutInflater.from(mContext);
        	this.mContext = mContext;
        	this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Uses the bean's hashCode as the row id.
            return mList.get(i).hashCode();
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
        	if(view==null){
        		view = inflater.inflate(R.layout.item_front_bank_account, null);
        		mHodler = new ViewHolder();
        		mHodler.accountNameTv = (TextView) view.findViewById(R.id.account_name);
        		mHodler.accountNoEt = (EditText) view.findViewById(R.id.account_no);
        		mHodler.depositBankTv = (TextView) view.findViewById(R.id.deposit_bank);
        		mHodler.bankTypeIv = (ImageView) view.findViewById(R.id.bank_type);
        		view.setTag(mHodler);
        	}else{
        		mHodler = (ViewHolder) view.getTag();
        	}
        		
            final BankAccountBean bean = mList.get(position);
            if(bean !=null){
            	 //银行图标
            	if(!StringUtils.isEmpty(bean.getBank_log())){
            		// Glide loads the logo into the row's image view, with the request tied to
            		// this activity's lifecycle.
            		Glide.with(BankAccountFrontActivity.this).load(bean.getBank_log()).into( mHodler.bankTypeIv);
            	}
            	//账户名称
            	mHodler.accountNameTv.setText(bean.getAccount_name());
            	//银行账号
                mHodler.accountNoEt.addTextChangedListener(new SpacedTextWatcher(mHodler.accountNoEt));
            	// The number is set after the watcher is attached, so the watcher sees this text.
            	mHodler.accountNoEt.setText(bean.getAccount_number());//设置账号
            	//开户银行
            	mHodler.depositBankTv.setText(bean.getAccount_bank());
           }
            return view;
        }
    }

}
