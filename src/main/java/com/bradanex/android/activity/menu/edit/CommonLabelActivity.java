/*
 * Picks labels from two panes: the left pane holds groups from CommonLabelManager's cache for the
 * "label_type" extra, and the right pane holds the items of the tapped group. A tap on an item
 * toggles its checked flag and mirrors it into checkedMap, keyed by item idx. checkedMap enforces
 * the "max_checked_labels" limit and is returned as the "industry_label" result on save. onCreate
 * must fill the groups before the items, and both before initLabelCheckStatus marks the labels the
 * caller passed in. The back and save paths both end in onBackPressed, which resets the manager's
 * data before finishing.
 */
package com.bradanex.android.activity.menu.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.adapter.CommonLabelAdapter;
import com.bradanex.android.adapter.CommonLabelItemAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.CommonLabelBean;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.manager.CommonLabelManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Description : 用于选择标签的页面
 */
public class CommonLabelActivity extends BaseActivity {
	private ListView item_listview;
	private ListView m_listview;
	private boolean isMultipleChoice = true;//true多选，false：单选
	private TextView title_tv;
	/**
	 * Index of the group shown in the right pane; set on each group tap.
	 */
	private int mCurrentTab = 0;
	private String title = "";
	public ArrayList<CommonLabelBean> commonLabelList;
	public ArrayList<CommonLabelBean.LabelItemBean> itemLabelList;
	private int type;
	/**
	 * Checked items by idx. The selection limit is measured against its size, and its values
	 * become the result.
	 */
	private HashMap<Integer, CommonLabelBean.LabelItemBean> checkedMap;
	public CommonLabelItemAdapter labelItemAdapter;
	public CommonLabelAdapter labelAdapter;
	/**
	 * Overwritten from the "max_checked_labels" extra, default 5.
	 */
	private int MAX_CHECKED_LABELS = 5;
	private CommonLabelBean tempCommonLabelBean = null;
	private RelativeLayout back_layout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_label_layout);
        initView();
        // Order matters: getItemLabelData reads group 0 as prepared by getLabelData, and
        // initLabelCheckStatus searches the already filled groups.
        getLabelData();
        getItemLabelData();
        initLabelCheckStatus();
        setListener();

	}
	/**
	 * @Description : 初始化视图数据
	 */
	private void initView() {
		//每个条目最多选中的个数
		MAX_CHECKED_LABELS = getIntent().getIntExtra("max_checked_labels", 5);
		checkedMap = new HashMap<Integer, CommonLabelBean.LabelItemBean>();
		type = getIntent().getIntExtra("label_type", 1);
		isMultipleChoice = getIntent().getBooleanExtra("isMultipleChoice", true);
		title = getIntent().getStringExtra("title");
		commonLabelList = new ArrayList<CommonLabelBean>();
        itemLabelList = new ArrayList<CommonLabelBean.LabelItemBean>();
        labelAdapter = new CommonLabelAdapter(this,commonLabelList);
        labelItemAdapter = new CommonLabelItemAdapter(this,itemLabelList);
        
        back_layout = (RelativeLayout)findViewById(R.id.back_layout);
	    back_layout.setOnClickListener(this);

        title_tv = (TextView)findViewById(R.id.title_tv);
        title_tv.setText(title);
        save_tv = (TextView)findViewById(R.id.save_tv);
        save_tv.setText("保存");
        save_tv.setOnClickListener(this);
        m_listview = (ListView)findViewById(R.id.m_listview);
        item_listview = (ListView)findViewById(R.id.item_listview);
        m_listview.setAdapter(labelAdapter);
        item_listview.setAdapter(labelItemAdapter);
	}
	/**
	 * @Description :初始化监听事件
	 */
	private void setListener() {
		m_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,final int i, long id) {
				// Only one group is highlighted at a time, and the right pane is refilled with
				// that group's items.
				mCurrentTab = i;
				for (CommonLabelBean bean : commonLabelList) {
					bean.setIs_checked(false);
				}
                commonLabelList.get(i).setIs_checked(true);
                labelAdapter.notifyDataSetChanged();
                itemLabelList.clear();
                itemLabelList.addAll(commonLabelList.get(i).getmList());
                labelItemAdapter.notifyDataSetChanged();
			}
		});
		item_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					final int position, long id) {
                // In multi-select a checked item can always be unchecked, but checking a new one
                // is refused once the limit is reached.
                if(isMultipleChoice){
                    if(itemLabelList.get(position).is_checked()){
                        itemLabelList.get(position).setIs_checked(false);
                    }else {
                        if(isCheckedMaxNum()){
                            return;
                        }else {
                            itemLabelList.get(position).setIs_checked(true);
                        }
                    }
                }else{
                	boolean checked = itemLabelList.get(position).is_checked();
                	// In single-select, every item in every group is cleared first, so
                	// tapping a checked item unchecks it and leaves nothing selected.
                	for (CommonLabelBean groupBean : commonLabelList) {
                		for (CommonLabelBean.LabelItemBean itemBean : groupBean.getmList()) {
                			itemBean.setIs_checked(false);
                		}
					}
                	if(checked){
                        itemLabelList.get(position).setIs_checked(false);
                    }else {
                        if(isCheckedMaxNum()){
                            return;
                        }else {
                            itemLabelList.get(position).setIs_checked(true);
                        }
                    }
                }
                // Mirrors the item's final state into checkedMap. A tap refused by the limit
                // returned earlier, so nothing is synced for it.
                synSaveCheckDataList(itemLabelList.get(position).getIdx(),itemLabelList.get(position),itemLabelList.get(position).is_checked(),isMultipleChoice);
                labelItemAdapter.notifyDataSetChanged();	
			}
		});
	}
    /**
     * @Description :是否选择了最大个数
     * @return 是否超过个数
     */
    private boolean isCheckedMaxNum(){
    	// Multi-select blocks at size >= max and shows a toast, e.g. max 5 with five entries shows
    	// "最多选择5个！". Single-select blocks silently, and only when the map holds more than max,
    	// e.g. max 0 with one earlier pick.
    	boolean isOutNum = false;
    	if(checkedMap!=null){
    		if(isMultipleChoice){
    			if(checkedMap.size()>=MAX_CHECKED_LABELS){
    				ToastUtil.show((Context) this, "最多选择"+MAX_CHECKED_LABELS+"个！");
    				isOutNum = true;
    			}
    		}else if(checkedMap.size()>MAX_CHECKED_LABELS){
    			//单选时不提示
    			isOutNum = true;
    		}
    	}
    	return isOutNum;
    }
	 /**
     * @Description :同步点击的数据到checkedMap
     * @param idx
     * @param checkObject
     * @param isChecked
     */
    private void synSaveCheckDataList(int idx,CommonLabelBean.LabelItemBean checkObject,boolean isChecked,boolean isMultiFlag){
        // Multi-select adds or removes just this idx. Single-select clears the map first, so at
        // most this one item remains.
        if(isMultiFlag){
            if(isChecked){
                checkedMap.put(idx, checkObject);
            }else{
                checkedMap.remove(idx);
            }
        }else{
        	checkedMap.clear();
        	if(isChecked){
        		checkedMap.put(idx, checkObject);
        	}
        }
    }
    /**
     * @Description :初始化左栏标签数据
     */
    public void getLabelData() {
        // The cached value for type is cast to a raw Collection. It must be non-empty, since group
        // 0 is read right after.
        commonLabelList.addAll((Collection) CommonLabelManager.getInstance(CommonLabelActivity.this).getCacheHashMap().get(type));
        tempCommonLabelBean = commonLabelList.get(0);
        // A leading group with idfather 0 named "不限行业" is dropped, so the next group becomes the
        // first one shown.
        if(tempCommonLabelBean.getIdfather()==0&&tempCommonLabelBean.getLabelName().equals("不限行业")){
        	commonLabelList.remove(tempCommonLabelBean);
        }
        // The first remaining group starts highlighted, matching getItemLabelData, which fills the
        // right pane from it.
        commonLabelList.get(0).setIs_checked(true);
        labelAdapter.notifyDataSetChanged();
    }
    /**
     * @Description : 初始化右栏item数据
     */
    public void getItemLabelData() {
        itemLabelList.addAll(commonLabelList.get(0).getmList());
        labelItemAdapter.notifyDataSetChanged();
    }
	/**
	 * @Description : 初始化标签列表的状态值
	 */
	private void initLabelCheckStatus() {
		 // Labels passed in by the caller go into checkedMap first, so they count toward the limit
		 // and stay in the result even if never tapped.
		 ArrayList<CommonLabelBean.LabelItemBean> list = (ArrayList<CommonLabelBean.LabelItemBean>) getIntent()
                 .getSerializableExtra("industry_label");
         if(list!=null&&list.size()>0){
             for (CommonLabelBean.LabelItemBean bean : list) {
                 checkedMap.put(bean.getIdx(), bean);
                 int idfather = bean.getIdfather();
                 int idx = bean.getIdx();

                 // Finds the first group whose idfather equals the label's. If none matches, u
                 // stays 0 and group 0 is searched.
                 int u = 0;
                 for (int i = 0; i < commonLabelList.size(); i++) {
                     if (commonLabelList.get(i).getIdfather() == idfather) {
                         u = i;
                         break;
                     }
                 }

                 // Marks the first item in that group with the same idx. A label with no match
                 // stays only in checkedMap.
                 for (int j = 0; j < commonLabelList.get(u).getmList().size(); j++) {
                     if (commonLabelList.get(u).getmList().get(j).getIdx() == idx) {
                         commonLabelList.get(u).getmList().get(j).setIs_checked(true);
                         break;
                     }
                 }
             }
         }
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			onBackPressed();
			break;
		case R.id.save_tv:
			//保存选中结果
			setResult();
			// Save sets the result first, then leaves through onBackPressed like the back button
			// does.
			onBackPressed();
			break;
		default:
			break;
		}
	}
	
    @Override
	public void onBackPressed() {
    	// Called on each exit through this method, because check flags were set on beans taken
    	// from the manager's cache.
    	CommonLabelManager.getInstance(this).reSetData();
		finish();
	}
	/**
	 * @Description :设置已选取到的值
	 */ 
	public void setResult() {
		Intent intent = new Intent();
		intent.putExtra("industry_label",getCheckItem());
		setResult(RESULT_OK, intent);
	}
	/**
	 * @Description :获取选取后的item的数据
	 * @return
	 */
	private ArrayList<CommonLabelBean.LabelItemBean> getCheckItem(){
		// The order follows HashMap iteration over the idx keys, not the order items were tapped.
		// An empty map gives an empty list.
		ArrayList<CommonLabelBean.LabelItemBean> checkedList = new ArrayList<CommonLabelBean.LabelItemBean>();
		for (Map.Entry<Integer, CommonLabelBean.LabelItemBean> entry : checkedMap.entrySet()) {
			checkedList.add(entry.getValue());
		}
		return checkedList;
	}
}
