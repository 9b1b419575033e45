/*
 * Shows a list of job-type categories and, when one is tapped, opens MyJobTypeActivity for a
 * single-choice pick inside that category, passing its OK result back to this screen's caller and
 * closing. onCreate builds the views before loading data, because loadData fills the mList and
 * mAdapter that initView creates. The data comes from a cached JSON file or, when that file reads
 * as empty, from a network request whose callback fills the list later.
 */
package com.bradanex.android.activity.menu.card;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.adapter.JobTypeAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.CommonLabelBean;
import com.bradanex.android.common.data.JobTypeJson;
import com.bradanex.android.common.logic.card.JobTypeRequest;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.FileUtils;
import com.bradanex.android.common.util.StringUtils;

import java.util.ArrayList;

public class SelectJobTypeActivity extends BaseActivity{

	private JobTypeAdapter mAdapter = null;	
    private ArrayList<CommonLabelBean> mList = null; 
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_categories_select_layout);
		initView();
		loadData();
	}
	
	private void initView(){
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText("职位类型");
		back_layout = (RelativeLayout) findViewById(R.id.back_layout);
		back_layout.setOnClickListener(this);
		m_listview = (ListView) findViewById(R.id.m_listview);
		m_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent();
				intent.putExtra("isMultipleChoice", false);
				intent.putExtra("label_type", 1);
				intent.putExtra("title", "职位类型");
				intent.putExtra("max_checked_labels", 1);
				// The tapped row's idfather is passed so the child screen knows which category it
				// opened from.
				intent.putExtra("idfather", mList.get(position).getIdfather());
				intent.setClass(SelectJobTypeActivity.this, MyJobTypeActivity.class);
				// Request code 20 is the one onActivityResult checks for.
				startActivityForResult(intent, 20);
			}
			
		});
		// The adapter keeps this same list instance, so later loads change it in place with clear
		// and addAll rather than replacing it.
		mList = new ArrayList<CommonLabelBean>();
        mAdapter = new JobTypeAdapter(this,mList);
        m_listview.setAdapter(mAdapter);
	}
	
	 @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        super.onActivityResult(requestCode, resultCode, data);
	        switch (requestCode) {
	        case 20:
	            // Only an OK result is forwarded and closes this screen; a cancelled pick leaves
	            // the user on the category list.
	            if (resultCode == RESULT_OK) {
	            	setResult(RESULT_OK, data);
	            	finish();
	            }
	            break;

	        default:
	            break;
	        }
	    }
	
	/**
     * 加载本地缓存文件中的职位类型，没有缓存时从网络请求
     */
    void loadData() {
        DialogUtil.showProgressDialog(this, "加载中...");
        // An empty cache read sends the load to the network; otherwise the cached text is parsed
        // directly.
        if (StringUtils.isEmpty(FileUtils.getJsonStr("/sdcard/mldndata/jobtype.txt"))) {
        	JobTypeRequest.requestJobTypes(this, new Handler.Callback() {
				
				@Override
				public boolean handleMessage(Message msg) {
					switch (msg.what) {
                        case 0:
                            JobTypeJson jsonBean = (JobTypeJson) msg.obj;
                            // A reply with a null listBean leaves the current list unchanged.
                            if (jsonBean.listBean != null) {
                            	 mList.clear();
                                 mList.addAll(jsonBean.listBean);
                                 mAdapter.notifyDataSetChanged();
                            }
                            break;
                    }
					// Returning false lets the Handler's own handleMessage run after this callback
					// as well.
					return false;
				}
			});
        	
		}else{
			 JobTypeJson jsonBean = CommonUtils.parse(FileUtils.getJsonStr("/sdcard/mldndata/jobtype.txt"), new JobTypeJson());
	            if (jsonBean.listBean != null) {
	            	mList.clear();
	            	mList.addAll(jsonBean.listBean);
	            	mAdapter .notifyDataSetChanged();
	            }
		}
        DialogUtil.cancelProgressDialog();
    }
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back area only closes the screen, so no result is set for the caller.
		case R.id.back_layout: 
			finish();
			break;
		default:
			break;
		}
	}
	
}
