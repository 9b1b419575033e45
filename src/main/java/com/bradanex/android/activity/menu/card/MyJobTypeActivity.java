/*
 * Fills CommonLabelActivity's two-level label lists with the job types found under one parent id.
 * It reads them from CacheDatabase when the parent id is cached, and otherwise requests them with
 * JobTypeRequest. Both paths do the same work: append the top-level labels, mark the first one
 * checked, and load that label's children into the item list before refreshing both adapters.
 */
package com.bradanex.android.activity.menu.card;

import android.os.Handler;
import android.os.Message;

import com.bradanex.android.activity.menu.edit.CommonLabelActivity;
import com.bradanex.android.common.data.JobTypeJson;
import com.bradanex.android.common.logic.card.JobTypeRequest;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.db.CacheDatabase;

/**
 * my job type activity
 */
public class MyJobTypeActivity extends CommonLabelActivity {

	/**
	 * Set from the "idfather" extra, defaulting to -1, and used unchanged both as the cache key
	 * and as the request parameter.
	 */
	private int idfather = -1; 
	
	@Override
	public void getLabelData() {
		idfather = getIntent().getIntExtra("idfather", -1);
		if(CacheDatabase.getInstance(this).jobExists(idfather)){
			String jobContent = CacheDatabase.getInstance(MyJobTypeActivity.this).getJobContent(idfather);
			// The cached text is parsed into the same JobTypeJson type that the network path
			// receives in msg.obj.
			JobTypeJson jobTypeJson = CommonUtils.parse(jobContent, new JobTypeJson());
			// itemBeanList must be present, and listBean must hold at least one entry before it is
			// added and get(0) is read.
			if(jobTypeJson.itemBeanList!=null && jobTypeJson.listBean!=null && !jobTypeJson.listBean.isEmpty()){
				commonLabelList.addAll(jobTypeJson.listBean);
				// Checking the first label means its children, added on the next line, are the
				// item list the user sees first.
				commonLabelList.get(0).setIs_checked(true);
				labelAdapter.notifyDataSetChanged();
				itemLabelList.addAll(commonLabelList.get(0).getmList());
				labelItemAdapter.notifyDataSetChanged();
			}
		}else{
			JobTypeRequest.requestJobTypesByFatherId(this,idfather, new Handler.Callback() {
				
				@Override
				public boolean handleMessage(Message msg) {
					switch (msg.what) {
					// A message with what 0 carries a JobTypeJson. Any other code is ignored, so
					// both lists stay empty.
					case 0:
						JobTypeJson jobTypeJson = (JobTypeJson) msg.obj;
						if(jobTypeJson.itemBeanList!=null && jobTypeJson.listBean!=null && !jobTypeJson.listBean.isEmpty()){
							commonLabelList.addAll(jobTypeJson.listBean);
							commonLabelList.get(0).setIs_checked(true);
							labelAdapter.notifyDataSetChanged();
							itemLabelList.addAll(commonLabelList.get(0).getmList());
							labelItemAdapter.notifyDataSetChanged();
						}
						break;
					default:
						break;
					}
					return false;
				}
			});
		}
	}

	/**
	 * Left empty because getLabelData has already filled the item list from the first label.
	 */
	@Override
	public void getItemLabelData() {

	}

}
