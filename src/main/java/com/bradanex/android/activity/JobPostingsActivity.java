/*
 * Shows the job postings of one company, whose key and name arrive as the intent extras corp_key
 * and company_name, in a list backed by objs. Each onResume clears objs and fetches again through
 * RecruitListRequest, so changes made on MyCommonEditActivity show on return. Tapping a row or the
 * 添加 button reuses this screen's own intent to open MyCommonEditActivity with type 6 and a publish
 * key: the posting's key for an edit, an empty one for a new entry.
 */
package com.bradanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.bradanex.android.R;
import com.bradanex.android.activity.menu.edit.MyCommonEditActivity;
import com.bradanex.android.adapter.JobPostingAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.JobPosting;
import com.bradanex.android.common.ShareContentCustomizer;
import com.bradanex.android.common.logic.detail.RecruitListRequest;
import com.bradanex.android.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/*
 * 招聘信息 
 * */
public class JobPostingsActivity extends BaseActivity {
    /**
     * Shares the objs list itself, so every change to objs needs notifyDataSetChanged before the
     * list redraws.
     */
    private JobPostingAdapter mAdapter = null;

    private List<JobPosting> objs = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initLayout());
        setListenter();
    }
    /**
     * listener of view
     */
    void setListenter() {
        back_layout.setOnClickListener(this);
        title_tv.setText("招聘信息");
        // Added before setAdapter, which older Android versions require. The header takes position
        // 0, so every row position is shifted by one.
        m_listview.addHeaderView(headView);
        if (getIntent() != null) {
            // title also gates intentByType, so without company_name no row tap opens the edit
            // screen.
            title = getIntent().getStringExtra("company_name");
            head_title_tv.setText(title);
            head_title_tv.setVisibility(View.VISIBLE);
        }
        share_iv.setImageResource(R.mipmap.fenxiang);
        share_iv.setOnClickListener(this);
        // The icon is hidden here, so the share branch of onClick runs only if the icon is made
        // visible again.
        share_iv.setVisibility(View.GONE);
        save_tv.setText("添加");
        save_tv.setOnClickListener(this);



        mAdapter = new JobPostingAdapter(this,objs);
        m_listview.setAdapter(mAdapter);
        /**
         * 加载更多监听
         */
        click_more_layout.setOnClickListener(this);
        m_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header view
                if (position < 1) {
                    return;
                }
                // Position 1 is the first row and maps to objs index 0.
                JobPosting bean = objs.get(position-1);
                if (bean != null) {
                    intentByType(MyCommonEditActivity.class,6,bean);
                }

            }
        });
    }
    /**
     * Navigates only when title is non-empty. It changes and reuses the activity's own intent, so
     * corp_key and company_name travel to the destination and getData can still read them. type
     * and publish_key are overwritten on each call.
     */
    private void intentByType(Class<?> destinationTargetClass, int type,JobPosting detail) {
        if(!StringUtils.isEmpty(title)){
            Intent intent = getIntent();
            intent.setClass(JobPostingsActivity.this, destinationTargetClass);
            intent.putExtra("type",type);
            intent.putExtra("publish_key",detail.getPublishKeyAlt());
            intentToDestination(intent);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Getting data here rather than in onCreate refreshes the list after the edit screen
        // closes.
        getData();

    }
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.click_more_layout://加载更多
                loadMore();
                break;
            case R.id.share_iv:
                show_share("汇信通——随时更新的企业微官网", "查询工商注册、对外投资、企业年报、法院判决等，便于您多视角透视、了解企业并有效决策。",
                        getShareUrl("http://m3.sharehost.example/"),
                        getShareUrl("http://m3.sharehost.example/"),
                        false,new ShareContentCustomizer(this,
                                "查询工商注册、对外投资、企业年报、法院判决等，便于您多视角透视、了解企业并有效决策。",
                                null,
                                corp_key,
                                null,
                                uuid));
                break;
            // An empty publish_key marks a new posting, while a row tap passes the posting's
            // existing key.
            case R.id.save_tv:
                intent = getIntent();
                intent.setClass(JobPostingsActivity.this, MyCommonEditActivity.class);
                intent.putExtra("type",6);
                intent.putExtra("publish_key","");
                intentToDestination(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 加载更多处理流程
     */
    @Override
    public void loadMore() {
        // Nothing is fetched: after 2000 ms mHandler receives REFRESH_COMPLETE and turns off the
        // swipe refresh indicator.
        mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);// 发送一个空消息到消息队列
    }


    /***
    
     *数据获取处理
     */
    private void getData() {
        // Clearing first keeps rows from doubling across resumes, and notifying at once hides the
        // old rows while the request runs.
        objs.clear();
        mAdapter.notifyDataSetChanged();
        showProgressDialog();
        corp_key =getIntent().getStringExtra("corp_key");
    	new RecruitListRequest().request(this, new String[] {corp_key},  new Handler.Callback() {

	   		@Override
	   		public boolean handleMessage(Message msg) {
	   			if(msg!=null){
   					// Only what 0 is handled as a result. Any other code, or a null message, just
   					// closes the progress dialog.
   					switch(msg.what){
   					case 0:
   						@SuppressWarnings("unchecked")
						List<JobPosting> list = (List<JobPosting>) msg.obj;
   						
   						// A null or empty result hides the company name header and shows the empty
   						// placeholder.
   						if(list==null||list.size()==0){
       					    head_title_tv.setVisibility(View.GONE);
   							showEmptyLayout(R.mipmap.xiaoxiwu, "暂无相关记录");
   						}else{
   							objs.addAll(list);
   							mAdapter.notifyDataSetChanged();
				       		
   						}
   						break;
   					}
   				}
   				cancleProgressDialog();
   				return false;
	   		}
		});
    }
    
		/**
		 * Built on the main thread during construction, so its messages run where setRefreshing
		 * may be called.
		 */
		private Handler mHandler = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case REFRESH_COMPLETE:
					l_swipe_ly.setRefreshing(false);// 去除刷新状态和标识
					break;
				}
			};
		};

}
