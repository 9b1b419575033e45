/*
 * Lets the user edit a company's labels, grouped into categories. The categories are fetched for
 * the intent's corp_key and fill a ListView, and the tags of the selected category are drawn as
 * clickable TextViews in a WordWrapView. The shared tagBeans list is the single model: the adapter
 * reads the same instance, and mCurrentPosition picks the category being edited. Adds and
 * deletions change tagBeans and then rebuild the tag views through initTags, while selection
 * toggles restyle a view in place. Saving sends tagBeans to the server and returns a comma-joined
 * label string as the activity result.
 */
package com.bradanex.android.activity.menu.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.TagBean;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.data.EnterpriseLabelJson;
import com.bradanex.android.common.logic.label.CorpLabelService;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.view.CommonDialog;
import com.bradanex.android.view.WordWrapView;

import java.util.ArrayList;
import java.util.List;

public class SelectAndAddTagsActivity extends BaseActivity{
	private RelativeLayout back_layout;//返回控件布局
	
	private TextView title_tv;//标题控件
	
	private ScrollView layout_top;
	
	private EditText add_tag_et;//添加标签控件

	private GestureDetector gestureDetector;//手势检查器
	
	private ListView m_listview;//标签列表
	
	private MyTypesAdapter myTypesAdapter = null;
	
	private TextView tag_title;
	
	/**
	 * Category list from the server, where each entry carries its own tag list in getTags(). The
	 * adapter holds this same instance, so the list is refilled in place rather than reassigned.
	 */
	private List<TagBean> tagBeans =null;
	
	private WordWrapView view_wordwrap;
	
	
	private RelativeLayout layout_right;//保存布局
	

	
	private List<TagBean> Tags = new ArrayList<TagBean>();
	
	/**
	 * Index into tagBeans, and into the list rows, of the category being edited. It stays 0 until
	 * a row is clicked, which matches the first category drawn after loading.
	 */
	private int mCurrentPosition = 0;
	
	private static final int PADDINGS = 10;
	
	private static final int MARGINS = 10;/*每一个标签与其他views的距离*/
	private CommonDialog exitDialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_add_tags);
		initView();
		// Single taps on the top scroll area feed the same add-tag path as the keyboard action;
		// see listener.
		gestureDetector = new GestureDetector(listener);
		initTagsOnClick();
		exitDialog = new CommonDialog(this);
	}
	//初始化标签的点击事件
	protected void initTagsOnClick() {
		layout_top.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Every callback in listener returns false, so the touch is left for the
				// ScrollView to handle as well.
				return gestureDetector.onTouchEvent(event);
			}
		});
		add_tag_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Accepts either the Done IME action or a hardware Enter key; event is null for
				// plain IME actions, hence the null check.
				if (actionId == EditorInfo.IME_ACTION_DONE||(event!=null&&event.getKeyCode()==KeyEvent.KEYCODE_ENTER)) {
					String addTag = v.getText().toString();
					// A blank field adds nothing, which also stops a repeat call after the field
					// has been cleared.
					if(StringUtils.isEmpty(addTag)){
						return false;
					}
					makeTagBean(addTag);
					if(tagBeans!=null&&tagBeans.size()>0){
						// Redraws the current category so a new tag appears at once; this is
						// skipped while no data has loaded.
						initTags(tagBeans.get(mCurrentPosition).getTags(), tagBeans.get(mCurrentPosition).getLable_type());
					}
					add_tag_et.setText(null);
				}
				// Returning false leaves the action unconsumed, so the system's default handling
				// still runs.
				return false;
			}
		});
	}
	
	/**
	 * 创建TagBean
	 * @param name
	 */
	private void makeTagBean(String name){
		// There is nothing to add to before the categories load.
		if(tagBeans==null||tagBeans.size()==0){
			return;
		}
		if(mCurrentPosition==0){
			boolean one=getMaxIndustryLabel(tagBeans.get(mCurrentPosition).getTags());
			if(one){
				ToastUtil.showToast(this, "最多添加15个，点击标签可以取消选中");
				add_tag_et.setText(null);
				return;
			}
		}else{
			if(tagBeans.get(mCurrentPosition).getTags().size()>=15){
				ToastUtil.showToast(this, "最多添加15个，点击标签可以选择删除");
				add_tag_et.setText(null);
				return;
			}
		}
		TagBean t=new TagBean();
		if(mCurrentPosition==0){
			t.setType("1");
		}
		t.setName(name);
		tagBeans.get(mCurrentPosition).getTags().add(t);
	}
	
	/**
	 * Returns true when 15 or more tags in the list have type "1"; tags of any other type are not
	 * counted.
	 */
	private boolean getMaxIndustryLabel(List<TagBean> tagBeans) {
		List<TagBean> list = new ArrayList<TagBean>();
		for(TagBean tagBean : tagBeans){
			if(tagBean.getType().equals("1")){
				list.add(tagBean);
			}
		}
		if(list.size() >= 15){
			return true;
		}
		return false;
	}

	/**
	 * 根据选择改变标题内容
	 */
	private void refreshTagTitle(){
		// Index 0 maps to case 1. Indexes past 7 match no case and leave the previous hint in
		// place.
		switch(mCurrentPosition+1){
		case 1:
			tag_title.setText("最多选择15个标签");
			break;
		case 2:
			tag_title.setText("最多添加15个，每个标签最多8个字。例如：\n20人以上、估值3000万、独角兽");
			break;
		case 3:
			tag_title.setText("最多添加15个，每个标签最多8个字。例如：\n华东区、长三角、上海、漕河泾开发区");
			break;
		case 4:
			tag_title.setText("最多添加15个，每个标签最多8个字。例如：\n水杯、绿色环保、低碳、高品质");
			break;
		case 5:
			tag_title.setText("最多添加15个，每个标签最多8个字。例如：\n周到贴心、专业高效、服务顾问");
			break;
		case 6:
			tag_title.setText("最多添加15个，每个标签最多8个字。例如：\n睿智、专家、创业教练");
			break;
		case 7:
			tag_title.setText("最多添加15个，每个标签最多8个字。例如：\n示范单位、创意大奖、科技进步奖");
			break;
		case 8:
			tag_title.setText("最多添加15个，每个标签最多8个字。例如：\n环境好、帅哥多、交通方便");
			break;
		}
	}
	
	/**
	 * Binds the views, wires the category list and starts loading data. The adapter receives the
	 * still-empty tagBeans here and later sees the loaded entries, because refreshData fills that
	 * same list.
	 */
	void initView(){
		save_tv = (TextView) findViewById(R.id.save_tv);
		save_tv.setText("");
		layout_right = (RelativeLayout) findViewById(R.id.layout_right);
		layout_right.setOnClickListener(this);
		layout_top = (ScrollView) findViewById(R.id.layout_top);
		add_tag_et = (EditText) findViewById(R.id.add_tag_et);
		back_layout = (RelativeLayout) findViewById(R.id.back_layout);
		back_layout.setOnClickListener(this);
		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText("");
		m_listview = (ListView) findViewById(R.id.m_listview);
		m_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position is stored before the empty check, so it changes even when nothing
				// has loaded.
				mCurrentPosition = position;
				if(tagBeans==null||tagBeans.size()==0){
					return;
				}
				// Only one row stays checked, and the adapter paints that row white with red text.
				for(int i=0;i<tagBeans.size();i++){
					tagBeans.get(i).setIs_checked(false);
				}
				
				tagBeans.get(position).setIs_checked(true);
				
				myTypesAdapter.notifyDataSetChanged();
				Tags = tagBeans.get(position).getTags();
				initTags(Tags, tagBeans.get(position).getLable_type());
				refreshTagTitle();
				// Clearing the field keeps text typed for the previous category from being added
				// to this one.
				add_tag_et.setText(null);
			}
		});
		tag_title = (TextView) findViewById(R.id.tag_title);
		view_wordwrap = (WordWrapView) findViewById(R.id.view_wordwrap);
		tagBeans = new ArrayList<TagBean>();
		myTypesAdapter = new MyTypesAdapter(this, tagBeans);
		m_listview.setAdapter(myTypesAdapter);
		loadData();
	}
	
	private void loadData(){
		// The categories are fetched only when the launching intent carries a non-empty corp_key;
		// otherwise the screen stays empty.
		String corp_key = getIntent().getStringExtra("corp_key");
		if(!StringUtils.isEmpty(corp_key)){
			CorpLabelService.fetchCorpLabels(this, Constants.USER_KEY, corp_key, new Handler.Callback() {
				
				@Override
				public boolean handleMessage(Message msg) {
					switch(msg.what){
					// what 0 carries the parsed EnterpriseLabelJson; other codes are ignored and
					// the list stays as it was.
					case 0:
						EnterpriseLabelJson json = (EnterpriseLabelJson)msg.obj;
						ArrayList<TagBean> list = json.lisBean;
						refreshData(list);
						break;
					}
					return false;
				}
			});
		}
	}
	
	/**
	 * Clears and refills tagBeans in place because the adapter keeps a reference to this list;
	 * assigning a new list would leave the adapter showing the old one.
	 */
	private void refreshData(ArrayList<TagBean> list){
		if(tagBeans!=null&& tagBeans.size()>0){
			tagBeans.clear();
		}
		tagBeans.addAll(list);
		myTypesAdapter.notifyDataSetChanged();
		refreshIndustry();
	}
	
	/**
	 * Draws the tags of the first category, so it expects at least one category to have loaded.
	 */
	private void refreshIndustry(){
		initTags(tagBeans.get(0).getTags(), tagBeans.get(0).getLable_type());
	}
	
	/**
	 * 动态创建标签
	 * @param tagsList
	 */
	private void initTags(List<TagBean> tagsList,int lableType){
		// One LayoutParams instance is shared by every tag view, giving each a MARGINS gap on all
		// sides.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(MARGINS, MARGINS, MARGINS, MARGINS);
		// Old views are removed before the empty check, so an empty list leaves the area blank.
		view_wordwrap.removeAllViews();
		if(tagsList==null||tagsList.size()==0){
			return;
		}
		if(tagsList.size()>0){
			for (int i = 0; i < tagsList.size(); i++) {
				// Each TextView is wrapped in its own LinearLayout before it goes into the
				// WordWrapView.
				LinearLayout layout = new LinearLayout(this);
				TextView tv = new TextView(this);
				if(!StringUtils.isEmpty(tagsList.get(i).getName())){
					tv.setText(tagsList.get(i).getName());
					tv.setTextAppearance(this, R.style.search_text_style);
					tv.setTextSize(16);
					tv.setPadding(20, 10, 20, 10);
					tv.setLayoutParams(params);
					TagBean tagBean = tagsList.get(i);
					// For label type 1, type "0" draws an unselected white box with gray text and
					// "1" draws a selected red box; any other type keeps the default look. Tags of
					// other label types are always drawn red.
					if(lableType==1){
						String type= tagBean.getType();
						if(type.equals("0")){
							tv.setBackgroundResource(R.drawable.white_kuang);
							tv.setTextColor(getResources().getColor(R.color.gray_color));
						}else if(type.equals("1")){
							tv.setBackgroundResource(R.drawable.a_red_kuang);
							tv.setTextColor(getResources().getColor(R.color.red));
						}
					}else{
						tv.setBackgroundResource(R.drawable.a_red_kuang);
						tv.setTextColor(getResources().getColor(R.color.red));
					}
					
					ItemTag itemTag = new ItemTag();
					itemTag.setLabelType(lableType);
					itemTag.setType2(tagBean.getType());
					itemTag.setPosition(i);
					tv.setTag(itemTag);
					tv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							TextView textView = (TextView) v;
							ItemTag tag = (ItemTag) v.getTag();
							// Label type 1 toggles selection, while other types ask for
							// confirmation and then delete the tag.
							if(tag.getLabelType()==1){
								if(tag.getType().equals("0")){//添加
									// The limit is checked against the first category's tags,
									// which is also the list updateIndustryLabel writes to.
									boolean one=getMaxIndustryLabel(tagBeans.get(0).getTags());
									if(one){
										ToastUtil.showToast(SelectAndAddTagsActivity.this, "最多选择15个，点击标签可以取消选中");
									}else{
										textView.setBackgroundResource(R.drawable.a_red_kuang);
										textView.setTextColor(getResources().getColor(R.color.red));
										updateIndustryLabel("1", tag.getPosition());
										// The ItemTag's type is updated as well, so the next click
										// on this same view toggles back without a rebuild.
										tag.setType2("1");
									}
								}else{//删除
									textView.setBackgroundResource(R.drawable.white_kuang);
									textView.setTextColor(getResources().getColor(R.color.gray_color));
									updateIndustryLabel("0", tag.getPosition());
									tag.setType2("0");
								}
							}else{
								DialogUtil.showDialog(SelectAndAddTagsActivity.this, "", new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// Deletes from the current category by the stored index
										// and redraws.
										updateOtherLabel(tag.getPosition());
										DialogUtil.cancleDialog();
									}
								});
							}
						}
					});
					// A long press offers deletion for any label type, type 1 tags included.
					tv.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View v) {
							final ItemTag tag = (ItemTag) v.getTag();
							DialogUtil.showDialog(SelectAndAddTagsActivity.this, "", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									updateOtherLabel(tag.getPosition());
									DialogUtil.cancleDialog();
								}
							});
							return true;
						}
					});
					layout.addView(tv);
					view_wordwrap.addView(layout);
				}
			}
		}
	}
	
	/**
	 * Per-view state attached with setTag: the category's label type, the tag's type as last
	 * toggled, and the tag's index in the list drawn by initTags.
	 */
	class ItemTag{
		private int labelType;
		private String type;
		private int position;
		public int getPosition() {
			return position;
		}
		public void setPosition(int position) {
			this.position = position;
		}
		public int getLabelType() {
			return labelType;
		}
		public void setLabelType(int labelType) {
			this.labelType = labelType;
		}
		public String getType() {
			return type;
		}
		public void setType2(String type) {
			this.type = type;
		}
	}
	
	/**
	 * 行业标签
	 */
	private void updateIndustryLabel(String type, int position){
		TagBean tagBean = tagBeans.get(0);
		tagBean.getTags().get(position).setType(type);
	}
	
	/**
	 * 其他标签
	 * @param position
	 */
	private void updateOtherLabel(int position){
		tagBeans.get(mCurrentPosition).getTags().remove(position);
		initTags(tagBeans.get(mCurrentPosition).getTags(), tagBeans.get(mCurrentPosition).getLable_type());
	}
	
	
	
	/**
	 * Row adapter for the category list, reading the same list object as tagBeans.
	 */
	class MyTypesAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;
		private Context context;
		private List<TagBean> m_list;

		public MyTypesAdapter(Context context, List<TagBean> list) {
			super();
			this.context = context;
			this.m_list = list;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Returns zero rows when the list is null or empty.
			return (null != m_list && m_list.size() != 0) ? m_list.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return m_list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		/**
		 * Holder of the row being bound. setText reads this field, so getView sets it before
		 * calling setText.
		 */
		TypeHolder mHodler;
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row inflates its layout and stores its holder; a recycled row gets its holder
			// back from getTag.
			if (convertView == null) {
				convertView=inflater.inflate(R.layout.item_tag_type, null);
				mHodler=new TypeHolder();
				mHodler.typeLayout=(LinearLayout)convertView.findViewById(R.id.type_layout);
				mHodler.typeText=(TextView)convertView.findViewById(R.id.type_tv);
				convertView.setTag(mHodler);
			}else{
				mHodler=(TypeHolder)convertView.getTag();
			}
			TagBean bean=m_list.get(position);
			if (bean != null) {
				setText(bean);
				if(bean.is_checked()){
					mHodler.typeLayout.setBackgroundColor(getResources().getColor(R.color.white));
					mHodler.typeText.setTextColor(getResources().getColor(R.color.red));
				}else{
					mHodler.typeLayout.setBackgroundColor(getResources().getColor(R.color.gray));
					mHodler.typeText.setTextColor(getResources().getColor(R.color.p_gray));
				}
			}
			return convertView;
		}
		
		/**
		 * Sets the row caption for lable_type 1 to 8. Other values set nothing, so a recycled row
		 * would keep its earlier caption.
		 */
		void setText(TagBean bean){
	    	switch(bean.getLable_type()){
	    	case 1:
	    		mHodler.typeText.setText("");
	    		break;
	    	case 2:
	    		mHodler.typeText.setText("");
	    		break;
	    	case 3:
	    		mHodler.typeText.setText("");
	    		break;
	    	case 4:
	    		mHodler.typeText.setText("");
	    		break;
	    	case 5:
	    		mHodler.typeText.setText("");
	    		break;
	    	case 6:
	    		mHodler.typeText.setText("");
	    		break;
	    	case 7:
	    		mHodler.typeText.setText("");
	    		break;
	    	case 8:
	    		mHodler.typeText.setText("");
	    		break;
	    	}
	    }
		
		class TypeHolder {
	        LinearLayout typeLayout;
	        TextView typeText;
	    }

	}

	@Override
	public void onClick(View v) {
		// Both targets were registered in initView with this activity as their click listener.
		switch(v.getId()){
		case R.id.back_layout:
			exit();
			break;
		case R.id.layout_right:
			saveLabel();
			break;
		}
		
	}
	
	/**
	 * 保存标签
	 */
	private void saveLabel(){
		LogWrapper.v("result", "tagBeans = "+tagBeans);
		String corp_key = getIntent().getStringExtra("corp_key");
		if(!StringUtils.isEmpty(corp_key)){
			CorpLabelService.saveCorpLabels(this, Constants.USER_KEY, corp_key, tagBeans, new Handler.Callback() {
				
				@Override
				public boolean handleMessage(Message msg) {
					switch(msg.what){
					case -1:
						ToastUtil.showToast(SelectAndAddTagsActivity.this, "");
						break;
					// On success the result is set before finish so the caller receives it; on -1
					// the screen stays open.
					case 0:
						ToastUtil.showToast(SelectAndAddTagsActivity.this, "");
						setResult();
						finish();
						break;
					}
					return false;
				}
			});
		}
	}
	
	/**
	 * Overload that puts the label string into the result intent under enterprise_label, with
	 * RESULT_OK.
	 */
	private void setResult(){
		Intent data = new Intent();
		data.putExtra("enterprise_label", enterpriseLabels());
		setResult(RESULT_OK, data);
	}
	
	/**
	 * Joins label names with commas across all categories, in list order. Label type 1 categories
	 * contribute only tags of type "1", and other categories contribute every tag. For example,
	 * type 1 tags A("1") and B("0") followed by a category holding C and D give "A,C,D". With no
	 * categories the result is an empty string.
	 */
	private String enterpriseLabels(){
		String enterpriseLabels = "";
		if(tagBeans==null||tagBeans.size()==0){
			return enterpriseLabels;
		}
		for(TagBean t :tagBeans){
			// This local shadows the tagBeans field and holds one category's tags.
			List<TagBean> tagBeans  = t.getTags();
			if(t.getLable_type() == 1){
				if(tagBeans!= null &&  tagBeans.size()>0){
					for(TagBean ta :tagBeans){
						if(ta.getType().equals("1")){
							String labelStr = ta.getName();
							if(!StringUtils.isEmpty(enterpriseLabels)){
								enterpriseLabels = enterpriseLabels+","+labelStr;
							}else{
								enterpriseLabels = labelStr;
							}
						}
					}
				}
				// Type 1 categories skip the all-tags loop below.
				continue;
			}
			if(tagBeans!= null &&  tagBeans.size()>0){
				for(TagBean ta :tagBeans){
					String labelStr = ta.getName();
					if(!StringUtils.isEmpty(enterpriseLabels)){
						enterpriseLabels = enterpriseLabels+","+labelStr;
					}else{
						enterpriseLabels = labelStr;
					}
				}
			}
		}
		return enterpriseLabels;
	}
	
	/**
	 * Leaves only after the user confirms in the dialog; edits that were not saved are dropped.
	 */
	void exit() {
		exitDialog.showDialog("", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exitDialog.dismiss();
				finish();
			}
		});
	}

	/**
	 * Only a single tap does anything: it adds the typed text as a tag, using the same steps as
	 * the keyboard action.
	 */
	GestureDetector.OnGestureListener listener = new GestureDetector.OnGestureListener() {

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			if(!StringUtils.isEmpty(add_tag_et.getText().toString())){
				String addTag = add_tag_et.getText().toString();
				makeTagBean(addTag);
				if(tagBeans!=null&&tagBeans.size()>0){
					initTags(tagBeans.get(mCurrentPosition).getTags(), tagBeans.get(mCurrentPosition).getLable_type());
				}
				add_tag_et.setText(null);
			}
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {
			
		}

		@Override
		public void onLongPress(MotionEvent e) {
			
		}

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}
	};
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through the exit confirmation. Returning true stops the default back handling
		// from closing the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
