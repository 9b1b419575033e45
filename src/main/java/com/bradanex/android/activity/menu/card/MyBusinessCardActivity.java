/*
 * Edits one person's card, whose kind comes from the intent's type extra. Type 2 uses the social
 * layout from setData, type 3 the job layout from setData2, and types 1 and 4 the business layout
 * from setData3 or a list passed in. All data lives in mDataList, a list of groups that each hold
 * detail rows, and CommonBusinessCradAdapter shows it in an expandable list kept fully open.
 * Adapter callbacks such as add, modify, select, addText, selectPhoneNum and the image choosers
 * start child screens with startActivityForResult. onActivityResult then writes each answer back
 * into mDataList by group and child index and refreshes the adapter, so fixed group positions per
 * card type are a shared contract. Saving runs check_validation and then CardSaveLogic, and picked
 * images are compressed on worker threads, with two Handlers refreshing on the main thread.
 */
package com.bradanex.android.activity.menu.card;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bradanex.android.R;
import com.bradanex.android.activity.AddTextActivity;
import com.bradanex.android.activity.menu.edit.CommonLabelActivity;
import com.bradanex.android.activity.sort_list.PhoneSortListActivity;
import com.bradanex.android.activity.web.MyWebView4CardActivity;
import com.bradanex.android.activity.web.MyWebViewActivity;
import com.bradanex.android.adapter.CommonBusinessCradAdapter;
import com.bradanex.android.app.MyApplicationTools;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.CommonLabelBean;
import com.bradanex.android.bean.CradDetailBean;
import com.bradanex.android.bean.CradListBean;
import com.bradanex.android.bean.PersonalInfo;
import com.bradanex.android.bean.SerializableListBean;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.card.CardCacheUploader;
import com.bradanex.android.common.logic.card.CardDeleter;
import com.bradanex.android.common.logic.card.CardListLoader;
import com.bradanex.android.common.logic.card.CardParser;
import com.bradanex.android.common.logic.card.CardSaveLogic;
import com.bradanex.android.common.logic.card.UserKeyLoader;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.BitmapUtil2;
import com.bradanex.android.common.util.NetworkUtil;
import com.bradanex.android.common.util.StorageUtil;
import com.bradanex.android.common.util.ShareUtil;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.interf.IImageCallback;
import com.bradanex.android.interf.IPermissionCallback;
import com.bradanex.android.manager.CommonLabelManager;
import com.bradanex.android.view.ChooseItemDialog;
import com.bradanex.android.view.Crop.CropActivity;
import com.bradanex.android.view.MyExpandListView;
import com.bradanex.android.view.CommonDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息修改界面
 */
public class MyBusinessCardActivity extends BaseActivity implements CommonBusinessCradAdapter.AddClick, IImageCallback {
	
	/**
	 * Built in initView over mDataList, so every refresh() call assumes initView has already run.
	 */
	private CommonBusinessCradAdapter mAdapter = null;
	/**
	 * The photo source dialog currently open; onActivityResult dismisses it whenever any result
	 * arrives.
	 */
	private ChooseItemDialog chooseItemDialog = null;
	/**
	 * Set in onActivityResult: false when the result code is 0 (RESULT_CANCELED), true for any
	 * other code.
	 */
	private boolean is_update = false;
	/**
	 * Records whether the crop in progress started from the gallery or the camera request.
	 */
	private int reqCode = 0;
	/**
	 * Card kind from the intent, -1 when absent. It picks the default layout, the title, the
	 * validation rules and which group indices onActivityResult touches.
	 */
	private int type = -1;
	private int childType = -1;
	private int operationType = -1; // 操作类型
	private ArrayList<CradListBean> pageList = null;
	private CommonDialog exitDialog = null;
	private CommonDialog myExitDialog = null;
	/**
	 * Group and child index that the job type (19) and industry label results write to. select
	 * stores them before it starts the picker.
	 */
	private int my_pId = -1;
	private int my_cId = -1;
	PersonalInfo info = null;
	/**
	 * Child row in the last group that a picked or captured list image is written to. The chooser
	 * dialog click handlers set it.
	 */
	private int mCurrentChildPosition = -1;
	/**
	 * Set by showSelectImagePopwindow. TYPE_IMAGE_LIST_ADD means new images are inserted; any
	 * other value means the image at mCurrentChildPosition is replaced.
	 */
	private int mCurrentImageChooseType = -1;
	private boolean isCoverCall = false; // 是否是顶部封面调用过来的
	public static final int CONTACT_REQUEST_CODE = 11000;
	
	public static final int dataStartPosition = 0; // 列表数据开始项

	/**
	 * Returning true consumes the click, so groups cannot be collapsed. Together with the
	 * expandGroup loop in initView, this keeps every group open.
	 */
	ExpandableListView.OnGroupClickListener onGroupClickListener = new ExpandableListView.OnGroupClickListener() {
		@Override
		public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            return true;
        }
	};
	
	/**
	 * Only rows in related company or base info groups are forwarded. Returning false leaves the
	 * click unconsumed.
	 */
	ExpandableListView.OnChildClickListener onChildClickListener = new ExpandableListView.OnChildClickListener() {
		@Override
		public boolean onChildClick(ExpandableListView parent,
				View v, int groupPosition, int childPosition, long id) {
			// Group index from the list maps directly onto mDataList, because the adapter is built
			// on that same list.
			CradListBean cradListBean = mDataList.get(groupPosition);
			if (cradListBean != null && (cradListBean.getType() ==  CradListBean.TYPE_INVESTMENTENTERPRISES || cradListBean.getType() ==CradListBean.TYPE_PERSONAL_INFO)) {
				onclickByType(cradListBean, groupPosition, childPosition);
			}
			return false;
		}
	};

	/**
	 * Message for the first failed rule, written by check_validation and shown as a toast when
	 * saving is refused.
	 */
	String notice_str = "";
	/**
	 * These counters are increased inside check_validation. The work, project and education ones
	 * stop at 1 because each increment needs the count to be 0.
	 */
	int touzi_count = 0;
	int patner_count = 0;
	int work_count = 0;
	int project_count = 0;
	int education_count = 0;

	private MyExpandListView expandableListView;
	private RelativeLayout back_layout;
	private TextView text_top_name;
	private TextView title_tv;
	private ArrayList<CradListBean> mDataList;
	private TextView mDeleteBt;
	private String card_key;// 名片第一次创建，为此次创建名片生成此key，以后一直使用（名片编号）
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here: the user info must be loaded before any set* builder runs, because
		// the builders copy avatar, nickname and phone from info.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_registe_info);
		// All three extras default to -1. type alone drives the branch below, while childType and
		// operationType are only forwarded later.
		type = getIntent().getIntExtra("type", -1);
		childType = getIntent().getIntExtra("childType", -1);
		operationType = getIntent().getIntExtra("operationType", -1);
		mDataList = new ArrayList<CradListBean>();
		//如果传卡的ID，说明就是编辑名片
		localId = getIntent().getStringExtra("local_id");
		// Fills info. It may stay null, and every builder checks for null before reading it.
		getUserAvatar();
		// Each branch fills mDataList with eight groups. The group order each one produces is
		// relied on elsewhere by index.
		if (type == 2) {
			setData();
		} else if (type == 3) {
			setData2();
		} else if (type == 1) {
			// A serialized group list from the caller replaces the default business groups. It is
			// copied into the existing list so the same instance is kept.
			SerializableListBean obj_company_create = (SerializableListBean) getIntent().getSerializableExtra("obj_company_create");
			if (obj_company_create != null) {
				if (mDataList != null) {
					mDataList.clear();
					mDataList.addAll(obj_company_create.getCradListBeans());
				}
			} else {
				setData3();
			}
		} else if (type == 4) {
			SerializableListBean obj_company_create = (SerializableListBean) getIntent().getSerializableExtra("obj_company_create");
			if (obj_company_create != null) {
				if (mDataList != null) {
					mDataList.clear();
					mDataList.addAll(obj_company_create.getCradListBeans());
				}
			} else {
				setData3();
			}
		}
		// Runs after the data is built, so the adapter's group count covers every group when
		// initView expands them.
		initView();
		// A non-empty local_id means an existing card is being edited. Its server data is then
		// fetched and replaces the defaults built above.
		if (!StringUtils.isEmpty(localId)) {
			MyApplicationTools.isUploading = true;
			updateDataByType(type, localId);
		}
		MyApplicationTools application = (MyApplicationTools) getApplication();
		// Registers this screen with the application as the IImageCallback, so onResult receives
		// image lists. onDestroy clears it again.
		application.iImageCallback = this;
		
		exitDialog = new CommonDialog(this);
		myExitDialog = new CommonDialog(this);
		// Created here, but showSelectPopWindow recreates it, because its dismiss listener sets it
		// to null.
		pvOptions = new OptionsPickerView<String>(this);

	}
	
	private void getUserAvatar() {
		info = CommonUtils.getUserInfo(this);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * 根据类型初始化数据
	 * @param type
	 * @param id
	 */
	private void updateDataByType(int type, String id) {
		// Card types 1 to 4 ask the loader for 8 entries, one per group of the layouts built here.
		// Any other type sends -1.
		int listType = 8;
		switch(type) {
		case 1:
		case 2:
		case 3:
		case 4:
			break;
		default:
			listType = -1;
			break;
		}
		requestData(type, listType, id);
	}
	
	/**
	 * 请求名片详细内容
	 * @param type
	 * @param id
	 */
	private void requestData(final int type, int listType, String id) {
		// The progress dialog is cancelled in the callback for every message code, not only for
		// success.
		showProgressDialog();
		CardListLoader loader = new CardListLoader();
		loader.setCount(listType);
		loader.setType(type);
		loader.request(this, new String[]{id}, new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				// Only code 0 with a list in msg.obj changes the screen. Any other code leaves the
				// default groups in place.
				switch(msg.what) {
				case 0:
					if (msg.obj != null) {
						List<CradListBean> cradListBeens = (List<CradListBean>) msg.obj;
						// Placeholders are added before copying, so groups the server returned
						// empty still get an entry row in the adapter.
						addAddButton(cradListBeens, type);
						// Clear and addAll keep the list instance the adapter was given. Assigning
						// a new list would leave the adapter showing the old one.
						mDataList.clear();
						mDataList.addAll(cradListBeens);
						mAdapter.refresh();
					}
					break;
				}
				cancleProgressDialog();
				return false;
			}
		});
	}
	
	/*
	 * 添加最后一个【添加】按钮，供用户添加数据
	 */
	private void addAddButton(List<CradListBean> dataList, int type) {
		// Types 1 and 4 share the business layout, so they share one placeholder routine. Unknown
		// types add nothing.
		switch(type) {
		case 1:
		case 4:
			addAddBt4Business(dataList);
			break;
		case 2:
			addAddBt4Social(dataList);
			break;
		case 3:
			addAddBt4Job(dataList);
			break;
		default:
			
		}
	}
	
	/*
	 * 添加最后一个添加按钮， 个人信息
	 */
	private void addAddBt4Business(List<CradListBean> dataList) {
		// Runs only on a full eight-group list. Groups 5, 6 and 7 are related companies, partners
		// and highlights in setData3's order. Each setter replaces the whole row list, so an empty
		// group gets exactly one placeholder row. Example: group 6 arriving with 0 rows gets one
		// TYPE_MY_PARTNER row.
		if (dataList.size() > 7) {
			if (dataList.get(5).getCradDetailBeans().size() <= 0) {
				setTouziInfo(dataList.get(5));
			}
			if (dataList.get(6).getCradDetailBeans().size() <= 0) {
				setPatenrInfo(dataList.get(6));
			}
			if (dataList.get(7).getCradDetailBeans().size() <= 0) {
				setWonderFul(dataList.get(7));
			}
		}
	}
	
	private void addAddBt4Social(List<CradListBean> dataList) {
		if (dataList.size() > 7) {
			// For social cards, groups 3, 4, 6 and 7 are school, work, organisations and honours,
			// as built by setData.
			if (dataList.get(3).getCradDetailBeans().size() <= 0) {
				setEducationBackGround(dataList.get(3));
			}
			if (dataList.get(4).getCradDetailBeans().size() <= 0) {
				setMyWork(dataList.get(4));
			}
			if (dataList.get(6).getCradDetailBeans().size() <= 0) {
				setOrignalInfo(dataList.get(6));
			}
			if (dataList.get(7).getCradDetailBeans().size() <= 0) {
				setMyHonor(dataList.get(7));
			}
		}
	}
	
	private void addAddBt4Job(List<CradListBean> dataList) {
		// Indices follow setData2: 3 work, 4 projects, 5 education, 7 highlights. Group 6
		// (advantages) is not refilled here.
		if (dataList.size() > 7) {
			if (dataList.get(3).getCradDetailBeans().size() <= 0) {
				setMyWorkExperance(dataList.get(3));
			}
			if (dataList.get(4).getCradDetailBeans().size() <= 0) {
				setProjectExperance(dataList.get(4));
			}
			
			if (dataList.get(5).getCradDetailBeans().size() <= 0) {
				setEducationBackGround(dataList.get(5));
			}
			if (dataList.get(7).getCradDetailBeans().size() <= 0) {
				setWonderFul(dataList.get(7));
			}
		}
	}
	
	/**
	 * Returns true when at least one row has both name and content empty. Example: rows {"a",""}
	 * and {"",""} give true. An empty list gives false.
	 */
	private boolean jugmentEmptyObj(List<CradDetailBean> detailBeans) {
		boolean isEmptyObj = false;
		for (int i = 0; i < detailBeans.size(); i++) {
			CradDetailBean cradDetailBean = detailBeans.get(i);
			if (StringUtils.isEmpty(cradDetailBean.getName()) && StringUtils.isEmpty(cradDetailBean.getContent())) {
				isEmptyObj = true;
			}
		}
		return isEmptyObj;
	}

	 
	 /**
	 * 个人数据 add userInfo
	 */
	void setData() {
		// Social layout, group by group: 0 base info, 1 contact, 2 introduction, 3 school, 4 work,
		// 5 hobbies, 6 organisations, 7 honours. CONTACT_REQUEST_CODE handling for type 2 writes
		// into group 1 because of this order.
		if (mDataList == null) {
			mDataList = new ArrayList<CradListBean>();
		}
		int size = 8;
		for (int m = 0;m < size;m++) {
			CradListBean cradListBean = null;
			cradListBean = new CradListBean();
			if (m == 0) {
				cradListBean.setType(CradListBean.TYPE_PERSONAL_INFO);
				cradListBean.setTitle("基本信息");
				setBaseInfo(cradListBean);
			}
			if (m == 1) {
				cradListBean.setType(CradListBean.TYPE_CONTACT_INFORMATION);
				cradListBean.setTitle("联系方式");
				setContactInfo(cradListBean);
			}
			if (m == 2) {
				cradListBean.setType(CradListBean.TYPE_PERSONAL_INTRODUCTION);
				cradListBean.setTitle("个人介绍");
				setPersonalIntroduceInfo(cradListBean);
			}
			if (m == 3) {
				cradListBean.setType(CradListBean.TYPE_EDUCATINAL_BACKGROUND);
				cradListBean.setTitle("我的学校");
				setEducationBackGround(cradListBean);
			}
			if (m == 4) {
				cradListBean.setType(CradListBean.TYPE_MY_WORK);
				cradListBean.setTitle("我的工作");
				setMyWork(cradListBean);
			}
			if (m == 5) {
				cradListBean.setType(CradListBean.TYPE_HOBBY);
				cradListBean.setTitle("兴趣爱好");
				setLikeInfo(cradListBean);
			}
			
			if (m == 6) {
				cradListBean.setType(CradListBean.TYPE_JOIN_ASSOCIATIONS_ORGANIZAtions);
				cradListBean.setTitle("加入的社团及组织");
				setOrignalInfo(cradListBean);
			}
			if (m == 7) {
				cradListBean.setType(CradListBean.TYPE_MY_HONOR);
				cradListBean.setTitle("我的荣誉");
				setMyHonor(cradListBean);
			}
			// Each pass adds one group, so this appends exactly eight groups to whatever the list
			// already held.
			mDataList.add(cradListBean);
		}
	}

	void initView() {
		title_tv = (TextView) findViewById(R.id.title_tv);
		// Types 1 to 4 each set their own title. Any other type keeps the layout's text.
		if (type == 2) {
			title_tv.setText("我的社交名片");
		} else if (type == 3) {
			title_tv.setText("我的求职名片");
		} else if (type == 1) {
			title_tv.setText("我的商务名片");
		} else if (type == 4) {
			title_tv.setText("创建商务名片");
		}
		back_layout = (RelativeLayout) findViewById(R.id.back_layout);
		// Both this click and the back key lead to exit(), which asks for confirmation before
		// finishing.
		back_layout.setOnClickListener(this);

		empty_layout = (LinearLayout) findViewById(R.id.empty_layout);
		empty_iv = (ImageView) findViewById(R.id.empty_iv);
		empty_tv = (TextView) findViewById(R.id.empty_tv);
		
		// onClick matches this view by R.id.layout_right, which is the save action.
		save_layout = (RelativeLayout) findViewById(R.id.layout_right);
		save_tv = (TextView) findViewById(R.id.save_tv);
		save_tv.setText("保存");
		save_tv.setVisibility(View.VISIBLE);
		save_layout.setOnClickListener(this);

		text_top_name = (TextView) findViewById(R.id.text_top_name);
		text_top_name.setVisibility(View.GONE);
		expandableListView = (MyExpandListView) findViewById(R.id.expand_listView);
		// Only type 4 passes the extra true flag to the adapter, which sets up the adapter for a
		// newly created business card.
		if (type == 4) {
			mAdapter = new CommonBusinessCradAdapter(MyBusinessCardActivity.this, mDataList, MyBusinessCardActivity.this, true);
		} else {
			mAdapter = new CommonBusinessCradAdapter(MyBusinessCardActivity.this, mDataList, MyBusinessCardActivity.this);
		}
		expandableListView.setAdapter(mAdapter);
		int groupCount = mAdapter.getGroupCount();
		// Expands every group once. onGroupClickListener then keeps them from collapsing.
		for (int i = 0; i < groupCount; i++) {
			expandableListView.expandGroup(i);
		}
		expandableListView.setOnGroupClickListener(onGroupClickListener);
		expandableListView.setOnChildClickListener(onChildClickListener);
		
		mDeleteBt = (TextView) findViewById(R.id.delete);
		// The delete button gets a click handler but ends up GONE.
		mDeleteBt.setVisibility(View.VISIBLE);
		mDeleteBt.setOnClickListener(this);
		mDeleteBt.setVisibility(View.GONE);
	}
	
	/**
	 * 基本信息
	 * @param cradListBean
	 */
	void setBaseInfo(CradListBean cradListBean) {
		// Five rows: avatar, name, English name, occupation and hometown. The avatar must stay at
		// child 0, because editBaseInfo and the head image code address it by that index.
		ArrayList<CradDetailBean> craDetailBeans = new ArrayList<CradDetailBean>();
		CradDetailBean cradDetailBean = new CradDetailBean();
		cradDetailBean.setTitle("头像");
		// The URL is set only when info has a non-empty avatar. For types 1 and 4,
		// check_validation refuses a row titled with the avatar label whose URL is empty.
		if (info != null && !StringUtils.isEmpty(info.getAvatar())) {
			cradDetailBean.setUrl(info.getAvatar());
		}
		cradDetailBean.setType(CradListBean.TYPE_PERSONAL_INFO);
		cradDetailBean.setContent("");
		craDetailBeans.add(cradDetailBean);

		CradDetailBean cradDetailBean1 = new CradDetailBean();
		cradDetailBean1.setTitle("姓名");
		cradDetailBean1.setType(CradListBean.TYPE_PERSONAL_INFO);
		if (info != null && !StringUtils.isEmpty(info.getNickname())) {
			cradDetailBean1.setContent(info.getNickname());
		}
		craDetailBeans.add(cradDetailBean1);

		CradDetailBean cradDetailBean2 = new CradDetailBean();
		cradDetailBean2.setTitle("English Name");
		cradDetailBean2.setType(CradListBean.TYPE_PERSONAL_INFO);
		craDetailBeans.add(cradDetailBean2);

		CradDetailBean cradDetailBean3 = new CradDetailBean();
		cradDetailBean3.setTitle("职业");
		cradDetailBean3.setType(CradListBean.TYPE_PERSONAL_INFO);
		craDetailBeans.add(cradDetailBean3);

		CradDetailBean cradDetailBean4 = new CradDetailBean();
		cradDetailBean4.setTitle("我的家乡");
		cradDetailBean4.setType(CradListBean.TYPE_PERSONAL_INFO);
		craDetailBeans.add(cradDetailBean4);
		
		cradListBean.setCradDetailBeans(craDetailBeans);
		LogWrapper.e("craDetailBeans.size()===", craDetailBeans.size()+"");
	}
	
	/**
	 * 联系方式
	 * @param cradListBean
	 */
	void setContactInfo(CradListBean cradListBean) {
		// Personal mobile sits at child 0. Contact picking writes child 0, and check_validation
		// for types 2 and 3 requires this row by its title.
		ArrayList<CradDetailBean> craDetailBeans1 = new ArrayList<CradDetailBean>();
		CradDetailBean cradDetailBean4 = new CradDetailBean();
		cradDetailBean4.setTitle("个人手机");
		if (info != null && !StringUtils.isEmpty(info.getPhone())) {
			cradDetailBean4.setContent(info.getPhone());
		}
		cradDetailBean4.setType(CradListBean.TYPE_CONTACT_INFORMATION);
		craDetailBeans1.add(cradDetailBean4);

		CradDetailBean cradDetailBean = new CradDetailBean();
		cradDetailBean.setTitle("微信");
		cradDetailBean.setType(CradListBean.TYPE_CONTACT_INFORMATION);
		craDetailBeans1.add(cradDetailBean);

		CradDetailBean cradDetailBean1 = new CradDetailBean();
		cradDetailBean1.setTitle("QQ");
		cradDetailBean1.setType(CradListBean.TYPE_CONTACT_INFORMATION);
		craDetailBeans1.add(cradDetailBean1);

		CradDetailBean cradDetailBean2 = new CradDetailBean();
		cradDetailBean2.setTitle("邮箱");
		cradDetailBean2.setType(CradListBean.TYPE_CONTACT_INFORMATION);
		craDetailBeans1.add(cradDetailBean2);
		cradListBean.setCradDetailBeans(craDetailBeans1);
	}

	private void setPersonalIntroduceInfo(CradListBean cradListBean) {
		// One untitled row, so the group shows a single entry to fill in. The hobby, organisation,
		// advantage and education builders follow the same one-row pattern.
		ArrayList<CradDetailBean> craDetailBeans2 = new ArrayList<CradDetailBean>();
		CradDetailBean cradDetailBean5 = new CradDetailBean();
		cradDetailBean5.setType(CradListBean.TYPE_PERSONAL_INTRODUCTION);
		craDetailBeans2.add(cradDetailBean5);
		cradListBean.setCradDetailBeans(craDetailBeans2);
	}

	private void setLikeInfo(CradListBean cradListBean) {
		ArrayList<CradDetailBean> craDetailBeans2 = new ArrayList<CradDetailBean>();
		CradDetailBean like_cradDetailBean5 = new CradDetailBean();
		like_cradDetailBean5.setType(CradListBean.TYPE_HOBBY);
		craDetailBeans2.add(like_cradDetailBean5);
		cradListBean.setCradDetailBeans(craDetailBeans2);
	}

	private void setMyWork(CradListBean cradListBean) {
		// Two rows, company and position, typed TYPE_MY_WORK. Search results returned under that
		// type are inserted at child 0 of the group.
		ArrayList<CradDetailBean> craDetailBeans2 = new ArrayList<CradDetailBean>();
		CradDetailBean like_cradDetailBean5 = new CradDetailBean();
		like_cradDetailBean5.setType(CradListBean.TYPE_MY_WORK);
		like_cradDetailBean5.setTitle("公司");
		craDetailBeans2.add(like_cradDetailBean5);

		CradDetailBean like_cradDetailBean6 = new CradDetailBean();
		like_cradDetailBean6.setType(CradListBean.TYPE_MY_WORK);
		like_cradDetailBean6.setTitle("职务");
		craDetailBeans2.add(like_cradDetailBean6);

		cradListBean.setCradDetailBeans(craDetailBeans2);
	}

	private void setOrignalInfo(CradListBean cradListBean) {
		ArrayList<CradDetailBean> craDetailBeans2 = new ArrayList<CradDetailBean>();
		CradDetailBean cradDetailBean5 = new CradDetailBean();
		cradDetailBean5.setType(CradListBean.TYPE_JOIN_ASSOCIATIONS_ORGANIZAtions);
		craDetailBeans2.add(cradDetailBean5);
		cradListBean.setCradDetailBeans(craDetailBeans2);
	}

	private void setMyHonor(CradListBean cradListBean) {
		ArrayList<CradDetailBean> craDetailBeans2 = new ArrayList<CradDetailBean>();
		CradDetailBean cradDetailBean5 = new CradDetailBean();
		cradDetailBean5.setType(CradListBean.TYPE_MY_HONOR);
		// The "default_img" URL marks a placeholder image. getIntentArrayList drops such entries,
		// and init does not count the placeholder toward its limit.
		cradDetailBean5.setUrl("default_img");
		craDetailBeans2.add(cradDetailBean5);
		cradListBean.setCradDetailBeans(craDetailBeans2);
	}

	/**
	 * 求职数据
	 */
	void setData2() {
		// Job layout: 0 base info, 1 job intention, 2 contact, 3 work, 4 projects, 5 education, 6
		// advantages, 7 highlights. addAddBt4Job relies on these positions.
		if (mDataList == null) {
			mDataList = new ArrayList<CradListBean>();
		}
		int size = 8;
		for (int m = 0;m < size;m++) {
			CradListBean cradListBean = null;
			cradListBean = new CradListBean();
			if (m == 0) {
				cradListBean.setType(CradListBean.TYPE_PERSONAL_INFO);
				cradListBean.setTitle("基本信息");
				setPersonalBaseInfo(cradListBean);
			}
			if (m == 1) {
				cradListBean.setType(CradListBean.TYPE_JOB_INTENTION);
				cradListBean.setTitle("求职意向");
				setJobIntention(cradListBean);
			}
			if (m == 2) {
				cradListBean.setType(CradListBean.TYPE_CONTACT_INFORMATION);
				cradListBean.setTitle("联系方式");
				setContactInfo3(cradListBean);
			}
			if (m == 3) {
				cradListBean.setType(CradListBean.TYPE_WORK_EXPERIENCE);
				cradListBean.setTitle("工作经历");
				setMyWorkExperance(cradListBean);
			}
			if (m == 4) {
				cradListBean.setType(CradListBean.TYPR_PROJECT_EXPERIENCE);
				cradListBean.setTitle("项目经历");
				setProjectExperance(cradListBean);
			}
			if (m == 5) {
				cradListBean.setType(CradListBean.TYPE_EDUCATINAL_BACKGROUND);
				cradListBean.setTitle("教育背景");
				setEducationBackGround(cradListBean);
			}
			if (m == 6) {
				cradListBean.setType(CradListBean.TYPE_MY_ADVANTAGE);
				cradListBean.setTitle("我的优势");
				setMyAdvantage(cradListBean);
			}
			if (m == 7) {
				cradListBean.setType(CradListBean.TYPE_WONDERFULMOMENT);
				cradListBean.setTitle("精彩瞬间");
				setWonderFul(cradListBean);
			}
			mDataList.add(cradListBean);
		}
	}
	
	
	/**
	 * 基本信息
	 * @param cradListBean
	 */
	void setPersonalBaseInfo(CradListBean cradListBean) {
		// Rows with the numeric types 1012 and 1013 are picked through select(), which opens a
		// single-level option picker for them. check_validation for type 3 then requires their
		// content by title.
		ArrayList<CradDetailBean> craDetailBeans = new ArrayList<CradDetailBean>();
		CradDetailBean cradDetailBean = new CradDetailBean();
		cradDetailBean.setType(CradListBean.TYPE_PERSONAL_INFO);
		cradDetailBean.setTitle("头像");
		if (info != null && !StringUtils.isEmpty(info.getAvatar())) {
			cradDetailBean.setUrl(info.getAvatar());
		}
		cradDetailBean.setContent("");
		craDetailBeans.add(cradDetailBean);

		CradDetailBean cradDetailBean1 = new CradDetailBean();
		cradDetailBean1.setType(CradListBean.TYPE_PERSONAL_INFO);
		cradDetailBean1.setTitle("姓名");
		if (info != null && !StringUtils.isEmpty(info.getNickname())) {
			cradDetailBean1.setContent(info.getNickname());
		}
		craDetailBeans.add(cradDetailBean1);

		CradDetailBean cradDetailBean2 = new CradDetailBean();
		cradDetailBean2.setType(CradListBean.TYPE_PERSONAL_INFO);
		cradDetailBean2.setTitle("English Name");
		craDetailBeans.add(cradDetailBean2);
		
		CradDetailBean degree = new CradDetailBean();
		degree.setType(1012);
		degree.setTitle("最高学历");
		craDetailBeans.add(degree);

		CradDetailBean cradDetailBean3 = new CradDetailBean();
		cradDetailBean3.setType(CradListBean.TYPE_PERSONAL_INFO);
		cradDetailBean3.setTitle("专业");
		craDetailBeans.add(cradDetailBean3);
		
		CradDetailBean cradDetailBean4 = new CradDetailBean();
		cradDetailBean4.setType(1013);
		cradDetailBean4.setTitle("工作年限");
		craDetailBeans.add(cradDetailBean4);
		
		cradListBean.setCradDetailBeans(craDetailBeans);
	}

	/**
	 * 求职意向
	 * @param cradListBean
	 */
	void setJobIntention(CradListBean cradListBean) {
		// The first row keeps the group type. The others carry the numeric codes 1008, 1009, 1007,
		// 1010 and 1011, which select() maps to the job type screen, industry labels, city picker,
		// salary picker and status picker.
		ArrayList<CradDetailBean> craDetailBeans1 = new ArrayList<CradDetailBean>();
		CradDetailBean cradDetailBean = new CradDetailBean();
		cradDetailBean.setType(CradListBean.TYPE_JOB_INTENTION);
		cradDetailBean.setTitle("期望职位");
		craDetailBeans1.add(cradDetailBean);
		
		CradDetailBean cradDetailBean1 = new CradDetailBean();
		cradDetailBean1.setType(1008);
		cradDetailBean1.setTitle("职位类型");
		craDetailBeans1.add(cradDetailBean1);
		
		CradDetailBean cradDetailBean2 = new CradDetailBean();
		cradDetailBean2.setType(1009);
		cradDetailBean2.setTitle("期望行业");
		craDetailBeans1.add(cradDetailBean2);
		
		CradDetailBean cradDetailBean3 = new CradDetailBean();
		cradDetailBean3.setType(1007);
		cradDetailBean3.setTitle("工作城市");
		craDetailBeans1.add(cradDetailBean3);
		
		CradDetailBean cradDetailBean4 = new CradDetailBean();
		cradDetailBean4.setType(1010);
		cradDetailBean4.setTitle("期望薪资");
		craDetailBeans1.add(cradDetailBean4);
		
		CradDetailBean cradDetailBean5 = new CradDetailBean();
		cradDetailBean5.setType(1011);
		cradDetailBean5.setTitle("求职状态");
		craDetailBeans1.add(cradDetailBean5);
		
		cradListBean.setCradDetailBeans(craDetailBeans1);
	}
	
	/**
	 * 联系方式
	 * @param cradListBean
	 */
	void setContactInfo3(CradListBean cradListBean) {
		// Five rows, ending with address. Child 0 is the personal mobile that contact picking
		// fills for type 3.
		ArrayList<CradDetailBean> craDetailBeans2 = new ArrayList<CradDetailBean>();
		CradDetailBean cradDetailBean1 = new CradDetailBean();
		cradDetailBean1.setTitle("个人手机");
		if (info != null && !StringUtils.isEmpty(info.getPhone())) {
			cradDetailBean1.setContent(info.getPhone());
		}
		cradDetailBean1.setType(CradListBean.TYPE_CONTACT_INFORMATION);
		craDetailBeans2.add(cradDetailBean1);
		
		CradDetailBean cradDetailBean2 = new CradDetailBean();
		cradDetailBean2.setTitle("微信");
		cradDetailBean2.setType(CradListBean.TYPE_CONTACT_INFORMATION);
		craDetailBeans2.add(cradDetailBean2);
		
		CradDetailBean cradDetailBean3 = new CradDetailBean();
		cradDetailBean3.setTitle("QQ");
		cradDetailBean3.setType(CradListBean.TYPE_CONTACT_INFORMATION);
		craDetailBeans2.add(cradDetailBean3);
		
		CradDetailBean cradDetailBean4 = new CradDetailBean();
		cradDetailBean4.setTitle("邮箱");
		cradDetailBean4.setType(CradListBean.TYPE_CONTACT_INFORMATION);
		craDetailBeans2.add(cradDetailBean4);
		
		CradDetailBean cradDetailBean5 = new CradDetailBean();
		cradDetailBean5.setTitle("地址");
		cradDetailBean5.setType(CradListBean.TYPE_CONTACT_INFORMATION);
		craDetailBeans2.add(cradDetailBean5);
		
		cradListBean.setCradDetailBeans(craDetailBeans2);
	}
	
	/*
	 * 我的优势
	 */
	void setMyAdvantage(CradListBean cradListBean) {
		ArrayList<CradDetailBean> craDetailBeans2 = new ArrayList<CradDetailBean>();
		CradDetailBean cradDetailBean5 = new CradDetailBean();
		cradDetailBean5.setType(CradListBean.TYPE_MY_ADVANTAGE);
		craDetailBeans2.add(cradDetailBean5);
		cradListBean.setCradDetailBeans(craDetailBeans2);
	}
	
	/*
	 * 工作经历
	 */
	void setMyWorkExperance(CradListBean cradListBean) {
		ArrayList<CradDetailBean> craDetailBeans2 = new ArrayList<CradDetailBean>();
		// Name and date start empty. check_validation counts a work entry only when its name or
		// content is non-empty, so this placeholder does not count.
		CradDetailBean like_cradDetailBean5 = new CradDetailBean();
		like_cradDetailBean5.setType(CradListBean.TYPE_WORK_EXPERIENCE);
		like_cradDetailBean5.setName("");
		like_cradDetailBean5.setDate("");
		craDetailBeans2.add(like_cradDetailBean5);
		cradListBean.setCradDetailBeans(craDetailBeans2);
	}
	
	/*
	 * 项目经历
	 */
	void setProjectExperance(CradListBean cradListBean) {
		ArrayList<CradDetailBean> craDetailBeans2 = new ArrayList<CradDetailBean>();
		CradDetailBean like_cradDetailBean5 = new CradDetailBean();
		like_cradDetailBean5.setType(CradListBean.TYPR_PROJECT_EXPERIENCE);
		like_cradDetailBean5.setName("");
		like_cradDetailBean5.setDate("");
		craDetailBeans2.add(like_cradDetailBean5);
		cradListBean.setCradDetailBeans(craDetailBeans2);
	}
	
	/*
	 * 教育背景
	 */
	void setEducationBackGround(CradListBean cradListBean) {
		ArrayList<CradDetailBean> craDetailBeans = new ArrayList<CradDetailBean>();
		CradDetailBean cradDetailBean2 = new CradDetailBean();
		cradDetailBean2.setType(CradListBean.TYPE_EDUCATINAL_BACKGROUND);
		craDetailBeans.add(cradDetailBean2);
		cradListBean.setCradDetailBeans(craDetailBeans);
	}

	/**
	 * 商务数据
	 */
	void setData3() {
		// Business layout: 0 top info (motto, cover, show flag), 1 base info, 2 contact, 3
		// personal style, 4 company introduction, 5 related companies, 6 partners, 7 highlights.
		// onActivityResult, the save handler and the head image code index these groups directly.
		if (mDataList == null) {
			mDataList = new ArrayList<CradListBean>();
		}
		int size = 8;
		for (int m = 0;m < size;m++) {
			CradListBean cradListBean = null;
			cradListBean = new CradListBean();
			if (m == 0) {
				cradListBean.setType(CradListBean.TYPE_PERSONAL_ADD_INFO);
				cradListBean.setTitle("基本信息");
				setBaseTopInfo2(cradListBean);
			}
			if (m == 1) {
				cradListBean.setType(CradListBean.TYPE_PERSONAL_INFO);
				cradListBean.setTitle("基本信息");
				setBaseInfo2(cradListBean);
			}
			if (m == 2) {
				cradListBean.setType(CradListBean.TYPE_CONTACT_INFORMATION);
				cradListBean.setTitle("联系方式");
				setContactInfo2(cradListBean);
			}
			if (m == 3) {
				cradListBean.setType(CradListBean.TYPE_PERSONAL_COLOR);
				cradListBean.setTitle("个人风采");
				setPersonalColor(cradListBean);
			}
			if (m == 4) {
				cradListBean.setType(CradListBean.TYPE_ENTERPRISE_INTRODUCTION);
				cradListBean.setTitle("企业介绍");
				setCompanyIntroduce(cradListBean);
			}
			if (m == 5) {
				cradListBean.setType(CradListBean.TYPE_INVESTMENTENTERPRISES);
				cradListBean.setTitle("关联企业");
				setTouziInfo(cradListBean);
			}
			if (m == 6) {
				cradListBean.setType(CradListBean.TYPE_MY_PARTNER);
				cradListBean.setTitle("我的合伙人");
				setPatenrInfo(cradListBean);
			}
			if (m == 7) {
				cradListBean.setType(CradListBean.TYPE_WONDERFULMOMENT);
				cradListBean.setTitle("精彩瞬间");
				setWonderFul(cradListBean);
			}
			mDataList.add(cradListBean);
		}
	}
		
	/**
	 * 顶部基本信息
	 * @param cradListBean
	 */
	void setBaseTopInfo2(CradListBean cradListBean) {
		// The cover is child 1. For business cards, compressImage writes a head image chosen from
		// parent position 0 into this child.
		ArrayList<CradDetailBean> craDetailBeans = new ArrayList<CradDetailBean>();
		CradDetailBean cradDetailBean = new CradDetailBean();
		cradDetailBean.setType(CradListBean.TYPE_PERSONAL_ADD_INFO);
		cradDetailBean.setTitle("座右铭");
		craDetailBeans.add(cradDetailBean);
		
		CradDetailBean cradDetailBean1 = new CradDetailBean();
		cradDetailBean1.setType(CradListBean.TYPE_PERSONAL_ADD_INFO);
		cradDetailBean1.setTitle("封面");
		cradDetailBean1.setContent("");
		craDetailBeans.add(cradDetailBean1);
		
		CradDetailBean cradDetailBean2 = new CradDetailBean();
		cradDetailBean2.setType(CradListBean.TYPE_CARD_SHOW);
		cradDetailBean2.setTitle("显示到名片秀");
		cradDetailBean2.setContent("");
		craDetailBeans.add(cradDetailBean2);
		
		cradListBean.setCradDetailBeans(craDetailBeans);
	}
	
	/**
	 * 基本信息
	 * @param cradListBean
	 */
	void setBaseInfo2(CradListBean cradListBean) {
		// Rows in order: avatar, name, English name, position, company. The save handler for type
		// 4 reads child 1 as the card name and child 0's URL as the head image.
		ArrayList<CradDetailBean> craDetailBeans = new ArrayList<CradDetailBean>();
		CradDetailBean cradDetailBean = new CradDetailBean();
		cradDetailBean.setType(CradListBean.TYPE_PERSONAL_INFO);
		cradDetailBean.setTitle("头像");
		if (info != null && !StringUtils.isEmpty(info.getAvatar())) {
			cradDetailBean.setUrl(info.getAvatar());
		}
		cradDetailBean.setContent("");
		craDetailBeans.add(cradDetailBean);

		CradDetailBean cradDetailBean1 = new CradDetailBean();
		cradDetailBean1.setType(CradListBean.TYPE_PERSONAL_INFO);
		cradDetailBean1.setTitle("姓名");
		if (info != null && !StringUtils.isEmpty(info.getNickname())) {
			cradDetailBean1.setContent(info.getNickname());
		}
		craDetailBeans.add(cradDetailBean1);

		CradDetailBean cradDetailBean2 = new CradDetailBean();
		cradDetailBean2.setType(CradListBean.TYPE_PERSONAL_INFO);
		cradDetailBean2.setTitle("English Name");
		craDetailBeans.add(cradDetailBean2);
		
		CradDetailBean cradDetailBean3 = new CradDetailBean();
		cradDetailBean3.setType(CradListBean.TYPE_PERSONAL_INFO);
		cradDetailBean3.setTitle("职位");
		craDetailBeans.add(cradDetailBean3);
		
		CradDetailBean cradDetailBean4 = new CradDetailBean();
		cradDetailBean4.setType(CradListBean.TYPE_PERSONAL_INFO);
		cradDetailBean4.setTitle("公司");
		
		// Company name and key come from the caller. Missing values become empty strings, so the
		// setters below never receive null.
		String company = getIntent().getStringExtra("corp_name");//公司名称
		String corp_key = getIntent().getStringExtra("corp_key");
		if (StringUtils.isEmpty(corp_key)) {
			corp_key = "";
		}
		if (StringUtils.isEmpty(company)) {
			company = "";
		}
		// Name and content both hold the company. With an empty value, check_validation for types
		// 1 and 4 refuses to save until a company is picked.
		cradDetailBean4.setName(company);
		cradDetailBean4.setContent(company);
		cradDetailBean4.setCorp_key(corp_key);
		
		craDetailBeans.add(cradDetailBean4);
		
		cradListBean.setCradDetailBeans(craDetailBeans);
	}
	
	/**
	 * 联系方式
	 * @param cradListBean
	 */
	void setContactInfo2(CradListBean cradListBean) {
		// The row titled as mobile is the one check_validation for types 1 and 4 requires and
		// checks for format. The hide flag row starts with content "0".
		ArrayList<CradDetailBean> craDetailBeans2 = new ArrayList<CradDetailBean>();
		CradDetailBean cradDetailBean1 = new CradDetailBean();
		cradDetailBean1.setTitle("手机");
		if (info != null && !StringUtils.isEmpty(info.getPhone())) {
			cradDetailBean1.setContent(info.getPhone());
		}
		cradDetailBean1.setType(CradListBean.TYPE_CONTACT_INFORMATION);
		craDetailBeans2.add(cradDetailBean1);
		
		CradDetailBean cradDetailBean0 = new CradDetailBean();
		cradDetailBean0.setTitle("隐藏手机号");
		cradDetailBean0.setType(CradListBean.TYPE_SHOW_GONE_PHONE);
		cradDetailBean0.setContent("0");
		craDetailBeans2.add(cradDetailBean0);
		
		CradDetailBean cradDetailBean2 = new CradDetailBean();
		cradDetailBean2.setTitle("电话");
		cradDetailBean2.setType(CradListBean.TYPE_CONTACT_INFORMATION);
		craDetailBeans2.add(cradDetailBean2);
		
		CradDetailBean cradDetailBean3 = new CradDetailBean();
		cradDetailBean3.setTitle("传真");
		cradDetailBean3.setType(CradListBean.TYPE_CONTACT_INFORMATION);
		craDetailBeans2.add(cradDetailBean3);
		
		CradDetailBean cradDetailBean4 = new CradDetailBean();
		cradDetailBean4.setTitle("邮箱");
		cradDetailBean4.setType(CradListBean.TYPE_CONTACT_INFORMATION);
		craDetailBeans2.add(cradDetailBean4);
		
		CradDetailBean cradDetailBean5 = new CradDetailBean();
		cradDetailBean5.setTitle("地址");
		cradDetailBean5.setType(CradListBean.TYPE_CONTACT_INFORMATION);
		craDetailBeans2.add(cradDetailBean5);
		
		cradListBean.setCradDetailBeans(craDetailBeans2);
	}
	
	/**
	 * 个人风采
	 * @param cradListBean
	 */
	void setPersonalColor(CradListBean cradListBean) {
		ArrayList<CradDetailBean> craDetailBeans2 = new ArrayList<CradDetailBean>();
		CradDetailBean cradDetailBean5 = new CradDetailBean();
		cradDetailBean5.setType(CradListBean.TYPE_PERSONAL_COLOR);
		craDetailBeans2.add(cradDetailBean5);
		cradListBean.setCradDetailBeans(craDetailBeans2);
	}
	
	/**
	 * 企业介绍
	 * @param cradListBean
	 */
	void setCompanyIntroduce(CradListBean cradListBean) {
		ArrayList<CradDetailBean> craDetailBeans2 = new ArrayList<CradDetailBean>();
		CradDetailBean cradDetailBean5 = new CradDetailBean();
		cradDetailBean5.setType(CradListBean.TYPE_ENTERPRISE_INTRODUCTION);
		craDetailBeans2.add(cradDetailBean5);
		cradListBean.setCradDetailBeans(craDetailBeans2);
	}
	
	/*
	 * 投资信息
	 */
	
	void setTouziInfo(CradListBean cradListBean) {
		// The empty name keeps this placeholder out of touzi_count, which counts only related
		// company rows with a non-empty name.
		ArrayList<CradDetailBean> craDetailBeans2 = new ArrayList<CradDetailBean>();
		CradDetailBean cradDetailBean5 = new CradDetailBean();
		cradDetailBean5.setType(CradListBean.TYPE_INVESTMENTENTERPRISES);
		cradDetailBean5.setName("");
		craDetailBeans2.add(cradDetailBean5);
		cradListBean.setCradDetailBeans(craDetailBeans2);
	}
	
	void setPatenrInfo(CradListBean cradListBean) {
		ArrayList<CradDetailBean> craDetailBeans2 = new ArrayList<CradDetailBean>();
		CradDetailBean cradDetailBean5 = new CradDetailBean();
		cradDetailBean5.setType(CradListBean.TYPE_MY_PARTNER);
		craDetailBeans2.add(cradDetailBean5);
		cradListBean.setCradDetailBeans(craDetailBeans2);
	}
	
	private void setWonderFul(CradListBean cradListBean) {
		ArrayList<CradDetailBean> craDetailBeans2 = new ArrayList<CradDetailBean>();
		CradDetailBean cradDetailBean5 = new CradDetailBean();
		// The name is set but the title and content are not. init checks title, content and URL to
		// decide whether row 0 of the last group is the placeholder.
		cradDetailBean5.setName("精彩瞬间");
		cradDetailBean5.setType(CradListBean.TYPE_WONDERFULMOMENT);
		cradDetailBean5.setUrl("default_img");
		craDetailBeans2.add(cradDetailBean5);
		cradListBean.setCradDetailBeans(craDetailBeans2);
	}
	
	
	private void editBaseInfo(CradListBean cradListBean, int parent_position, int child_position) {
		// Only child 0, the avatar row, does anything. It stores the positions for Go_CropPhoto
		// and opens the chooser with start section 0, so the camera uses CODE_CAMERA_REQUEST and
		// both sources pass through the crop screen.
		CradDetailBean cradDetailBean = cradListBean.getCradDetailBeans().get(child_position);
		if (cradDetailBean != null) {
			switch(child_position) {
			case 0:
				this.parent_position = parent_position;
				this.child_position = child_position;
				changePhoto(0,-1,-1,-1);
				break;
			}
		}
	}
	
	private void onclickByType(CradListBean cradListBean, int parent_position, int child_position) {
		if (cradListBean != null) {
			// Dispatch uses the group's type, not its position. Groups of other types fall through
			// to the empty default.
			int child_type = cradListBean.getType();
			LogWrapper.i(getClass().getName(), "cardlist child_type == " + child_type);
			switch(child_type) {
			case CradListBean.TYPE_PERSONAL_INFO:
				editBaseInfo(cradListBean, parent_position, child_position);
				break;
			case CradListBean.TYPE_CONTACT_INFORMATION:
				editContractInfo(cradListBean, parent_position, child_position);
				break;
			default:
				break;
			}
		}
	}
	
	void goEditBasePage(CradListBean cradListBean, int child_type, int child_position, CradDetailBean bean, int requestCode) {
	    // Same extras as editContractInfo, except that the child_type argument is sent under the
	    // "parentPosition" key.
	    Intent i = new Intent(this,EditCardActivity.class);
		i.putExtra("obj", cradListBean);
		i.putExtra("parentPosition", child_type);
		i.putExtra("childPosition", child_position);
		i.putExtra("title", bean.getTitle());
		i.putExtra("content", bean.getContent());
		intentToEditView(i, requestCode);
	}
	
	private void editContractInfo(CradListBean cradListBean, int parent_position, int child_position) {
		CradDetailBean bean = cradListBean.getCradDetailBeans().get(child_position);
		if (bean != null) {
			int requestCode = 0;
			// Children 0 to 3 map to codes 1003 to 1006. Any later child keeps code 0. In
			// onActivityResult, codes 1000 to 1006 replace the whole group with the returned list.
			switch(child_position) {
			case 0:
				requestCode = 1003;
				break;
			case 1:
				requestCode = 1004;
				break;
			case 2:
				requestCode = 1005;
				break;
			case 3:
				requestCode = 1006;
				break;
			}
			Intent i = new Intent(this,EditCardActivity.class);
			i.putExtra("obj", cradListBean);
			i.putExtra("parentPosition", parent_position);
			i.putExtra("childPosition", child_position);
			i.putExtra("title", bean.getTitle());
			i.putExtra("content", bean.getContent());
			intentToEditView(i, requestCode);
		}
	}

	private void intentToEditView(Intent i, final int code) {
		startActivityForResult(i, code);
	}
	
	private void editOrganizationInfo() {
	}
	
	
	@Override
	public void onClick(View view) {
		// Back shows the exit dialog, save validates and uploads, and delete asks for confirmation
		// first.
		switch(view.getId()) {
		case R.id.back_layout:
			exit();
			break;
		case R.id.layout_right:
			// check_validation returns true when a rule failed, so this branch is the valid case.
			if (!check_validation(mDataList)) {
				if (NetworkUtil.isNetworkAvailable(this)) {
					// Saving stays disabled until a callback re-enables it, so a second tap cannot
					// start another upload while one is running.
					save_layout.setEnabled(false);
					showProgressDialog();
					// Once a key is known from an earlier save, it is attached to the first group
					// so the next upload carries the same card key.
					if (!StringUtils.isEmpty(card_key)) {
						mDataList.get(0).setCard_key(card_key);
					}
					CardSaveLogic logic = new CardSaveLogic(this);
					logic.uploadCards(this, mDataList, type, localId, new Handler.Callback() {
						@Override
						public boolean handleMessage(Message msg) {
							switch(msg.what){
							// -1 means the upload failed. The dialog closes and saving is allowed
							// again.
							case -1:
								cancleProgressDialog();
								ToastUtil.show(MyBusinessCardActivity.this, "上传服务器失败！");
								save_layout.setEnabled(true);
								break;
							case 0:
								// On success, msg.obj is the card key. Type 4 then goes on to
								// refresh the holder list and open the card page. Other types
								// return the key to the caller with result code 1000, preferring
								// localId.
								if (type == 4) {
									card_key = (String) msg.obj;
									String card_name = "";
									String heard_image_url = "";
									// Reads name and avatar from group 1, following setBaseInfo2's
									// order, and falls back to empty strings when the list is
									// shorter.
									if (mDataList != null && mDataList.size() > 1
											&& mDataList.get(1).getCradDetailBeans() != null
											&& mDataList.get(1).getCradDetailBeans().size() > 1) {
										card_name = mDataList.get(1).getCradDetailBeans().get(1).getContent();
										heard_image_url = mDataList.get(1).getCradDetailBeans().get(0).getUrl();
									}
									loadServerData(card_key, card_name, heard_image_url);
								} else {
									card_key = (String) msg.obj;
									Intent intent = new Intent();
									if (!StringUtils.isEmpty(localId)) {
										intent.putExtra("card_key", localId);
									} else if (!StringUtils.isEmpty(card_key)){
										intent.putExtra("card_key", card_key);
									} else {
										// With no key to return, the screen closes without setting
										// a result.
										finish();
										break;
									}
									setResult(1000, intent);
									finish();
									cancleProgressDialog();
								}
								break;
							}
							return false;
						}
					});
				} else {
					ToastUtil.show((Context) this, "网络连接异常，请稍候再试！");
				}
				
			} else {
				ToastUtil.show(this, notice_str);
			}
			break;
		case R.id.delete:
			// The card is deleted only after the confirmation dialog's button is pressed.
			DialogUtil.showDialog(this, "确定要删除该名片吗？", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DialogUtil.cancleDialog();
					deleteCardInfo();
				}
			});
			
			break;
		}
	}
	
	private void card4OthersOperation(String card_key, String card_name, String heard_image_url) {
		LogWrapper.e(getClass().getName(), "card key is : "+card_key);
		// An empty key means the upload gave nothing usable, so only a toast is shown and no page
		// is opened.
		if (StringUtils.isEmpty(card_key)) {
			ToastUtil.show(this, "数据上传失败！");
		} else {
			String urlStr = ShareUtil.getInstance(this).getCardUrl(card_key);
			intentByType2CardWebView(urlStr,card_name, heard_image_url,card_key);
		}
	}
	
	private void intentByType2CardWebView(String url, String card_name, String heard_image_url, String card_key) {
		Intent intent = new Intent();
		// The title is the card name followed by the business card suffix. localId receives the
		// new card key, so the web page knows which card it shows.
		intent.putExtra("title", card_name+"的商务名片");
		intent.putExtra("url", url);
		intent.putExtra("card_type", 4);
		intent.putExtra("parent_card_type", 4);
		intent.putExtra("card_name", card_name);
		intent.putExtra("heardImage", heard_image_url);
		intent.putExtra("localId", card_key);
		intent.setClass(MyBusinessCardActivity.this, MyWebView4CardActivity.class);
		startActivity(intent);
		((MyApplicationTools) getApplication()).addDestoryActivity(this, "MyBusinessCardActivity");
		save_layout.setEnabled(true);
	}
	
	/**
	 * 跳转到web界面
	 * */
	private void intentByType2WebView(String url , String card_name, String heard_image_url) {
		// Same as intentByType2CardWebView, but with a fixed title, MyWebViewActivity as the
		// target and no card key.
		Intent intent = new Intent();
		intent.putExtra("title", "我的商务名片");
		intent.putExtra("url", url);
		intent.putExtra("card_type", 4);
		intent.putExtra("parent_card_type", 4);
		intent.putExtra("card_name", card_name);
		intent.putExtra("heardImage", heard_image_url);
		intent.setClass(this, MyWebViewActivity.class);
		startActivity(intent);
		((MyApplicationTools) getApplication()).addDestoryActivity(this, "MyBusinessCardActivity");
	}

	private void loadServerData(final String cardKey, final String cardName, final String heardIamgeUrl) {
		// Only after the user key is fetched and the card holders are saved does the card page
		// open. Saving is re-enabled and the dialog closed for every outcome.
		UserKeyLoader.fetchCardList(this, Constants.USER_KEY, new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch(msg.what) {
					case 0:
						String userKey = (String) msg.obj;
						CardParser.saveCardHolders(MyBusinessCardActivity.this, userKey);
						card4OthersOperation(cardKey, cardName, heardIamgeUrl);
						break;
				}
				save_layout.setEnabled(true);
				cancleProgressDialog();
				return false;
			}
		});
	}

	private boolean check_validation(ArrayList<CradListBean> editCradBeanList) { 
		// Rules match rows by title, not by position. The labeled break leaves the whole switch at
		// the first failure, so only one message is kept in notice_str. Types other than 1 to 4
		// pass with no checks.
		boolean isNull = false;
		check:
		switch (type) {
		case 1://商务名片
		case 4:
			for (int m = 0; m < editCradBeanList.size(); m++) {
				CradListBean bean = editCradBeanList.get(m);
				List<CradDetailBean> detailLists = bean.getCradDetailBeans();
				for (int n = 0; n < detailLists.size(); n++) {
					CradDetailBean detailBean = detailLists.get(n);
					// Example for type 1: a row titled as avatar with no URL fails at once with
					// the avatar message, before any later row is looked at.
					if (detailBean.getTitle().equals("头像") && StringUtils.isEmpty(detailBean.getUrl())) {
						notice_str = "头像不能为空！";
						isNull = true;
						break check;
					}
					if (detailBean.getTitle().equals("姓名") && !StringUtils.isEmpty(detailBean.getContent())) {
						// Names longer than 12 characters fail. Example: a 13 character name sets
						// the length message. An empty name skips both checks.
						if (detailBean.getContent().length() > 12) {
							notice_str = "用户名长度限制为12位！";
							isNull = true;
							break check;
						}
						if (CommonUtils.containsEmoji(detailBean.getContent())) {
							notice_str = "用户名不能包含Emoji表情符！";
							isNull = true;
							break check;
						}
					}
					if (detailBean.getTitle().equals("公司") && StringUtils.isEmpty(detailBean.getContent())) {
						notice_str = "公司不能为空！";
						isNull = true;
						break check;
					}
					// Mobile is required here, and a non-empty value must pass
					// CommonUtils.checkMobile.
					if (detailBean.getTitle().equals("手机")) {
						if (StringUtils.isEmpty(detailBean.getContent())) {
							notice_str = "手机号不能为空！";
							isNull = true;
							break check;
						} else if (!StringUtils.isEmpty(detailBean.getContent()) && !CommonUtils.checkMobile(detailBean.getContent())){
							notice_str = "手机号码格式错误！";
							isNull = true;
							break check;
						}
					}
					// Email is optional. It is checked only when it is non-empty.
					if (detailBean.getTitle().equals("邮箱") && !StringUtils.isEmpty(detailBean.getContent()) && !CommonUtils.checkEmail(detailBean.getContent())) {
						notice_str = "邮箱格式错误！";
						isNull = true;
						break check;
					}
					// Counts every related company and partner row with a non-empty name. The
					// placeholders from setTouziInfo and setPatenrInfo have empty names, so they
					// are not counted.
					if (bean.getType() == CradListBean.TYPE_INVESTMENTENTERPRISES && !StringUtils.isEmpty(detailBean.getName())) {
						touzi_count++;
					}
					if (bean.getType() == CradListBean.TYPE_MY_PARTNER && !StringUtils.isEmpty(detailBean.getName())) {
						patner_count++;
					}
				}
			}
			break;
		case 2://社交名片
			for (int m = 0; m < editCradBeanList.size(); m++) {
				CradListBean bean = editCradBeanList.get(m);
				List<CradDetailBean> detailLists = bean.getCradDetailBeans();
				for (int n = 0; n < detailLists.size(); n++) {
					CradDetailBean detailBean = detailLists.get(n);
					if (detailBean.getTitle().equals("姓名") && !StringUtils.isEmpty(detailBean.getContent())) {
						if (detailBean.getContent().length() > 12) {
							notice_str = "用户名长度限制为12位！";
							isNull = true;
							break check;
						}
						if (CommonUtils.containsEmoji(detailBean.getContent())) {
							notice_str = "用户名不能包含Emoji表情符！";
							isNull = true;
							break check;
						}
					}
					if (detailBean.getTitle().equals("个人手机")) {
						if (StringUtils.isEmpty(detailBean.getContent())) {
							notice_str = "手机号不能为空！";
							isNull = true;
							break check;
						} else if (!StringUtils.isEmpty(detailBean.getContent()) && !CommonUtils.checkMobile(detailBean.getContent())){
							notice_str = "手机号码格式错误！";
							isNull = true;
							break check;
						}
					}
					if (detailBean.getTitle().equals("邮箱") && !StringUtils.isEmpty(detailBean.getContent()) && !CommonUtils.checkEmail(detailBean.getContent())) {
						notice_str = "邮箱格式错误！";
						isNull = true;
						break check;
					}
				}
			}
			
			break;
		case 3://求职名片
			for (int m = 0; m < editCradBeanList.size(); m++) {
				CradListBean bean = editCradBeanList.get(m);
				List<CradDetailBean> detailLists = bean.getCradDetailBeans();
				for (int n = 0; n < detailLists.size(); n++) {
					CradDetailBean detailBean = detailLists.get(n);
					if (detailBean.getTitle().equals("姓名") && !StringUtils.isEmpty(detailBean.getContent())) {
						if (detailBean.getContent().length() > 12) {
							notice_str = "用户名长度限制为12位！";
							isNull = true;
							break check;
						}
						if (CommonUtils.containsEmoji(detailBean.getContent())) {
							notice_str = "用户名不能包含Emoji表情符！";
							isNull = true;
							break check;
						}
					}
					// Job cards require the select-driven fields: highest degree, years of work,
					// desired position, industry, city, salary and status.
					if (detailBean.getTitle().equals("最高学历") && StringUtils.isEmpty(detailBean.getContent())) {
						notice_str = "最高学历不能为空！";
						isNull = true;
						break check;
					}
					if (detailBean.getTitle().equals("工作年限") && StringUtils.isEmpty(detailBean.getContent())) {
						notice_str = "工作年限不能为空！";
						isNull = true;
						break check;
					}
					if (detailBean.getTitle().equals("期望职位") && StringUtils.isEmpty(detailBean.getContent())) {
						notice_str = "期望职位不能为空！";
						isNull = true;
						break check;
					}
					if (detailBean.getTitle().equals("期望行业") && StringUtils.isEmpty(detailBean.getContent())) {
						notice_str = "行业不能为空！";
						isNull = true;
						break check;
					}
					if (detailBean.getTitle().equals("工作城市") && StringUtils.isEmpty(detailBean.getContent())) {
						notice_str = "工作城市不能为空！";
						isNull = true;
						break check;
					}
					if (detailBean.getTitle().equals("期望薪资") && StringUtils.isEmpty(detailBean.getContent())) {
						notice_str = "期望薪资不能为空！";
						isNull = true;
						break check;
					}
					if (detailBean.getTitle().equals("求职状态") && StringUtils.isEmpty(detailBean.getContent())) {
						notice_str = "求职状态不能为空！";
						isNull = true;
						break check;
					}
					if (detailBean.getTitle().equals("个人手机")) {
						if (StringUtils.isEmpty(detailBean.getContent())) {
							notice_str = "手机号不能为空！";
							isNull = true;
							break check;
						} else if (!StringUtils.isEmpty(detailBean.getContent()) && !CommonUtils.checkMobile(detailBean.getContent())){
							notice_str = "手机号码格式错误！";
							isNull = true;
							break check;
						}
					}
					if (detailBean.getTitle().equals("邮箱") && !StringUtils.isEmpty(detailBean.getContent()) && !CommonUtils.checkEmail(detailBean.getContent())) {
						notice_str = "邮箱格式错误！";
						isNull = true;
						break check;
					}
					if (detailBean.getTitle().equals("地址")) {}
					
					// Each of these three counters ends at 1 at most, so it records only whether
					// the section has a filled entry.
					if (bean.getType() == CradListBean.TYPE_WORK_EXPERIENCE && work_count == 0 &&
							(!StringUtils.isEmpty(detailBean.getContent()) || !StringUtils.isEmpty(detailBean.getName()))) {
						work_count++;
					}
					if (bean.getType() == CradListBean.TYPR_PROJECT_EXPERIENCE && project_count == 0 &&
							(!StringUtils.isEmpty(detailBean.getContent()) || !StringUtils.isEmpty(detailBean.getName()))) {
						project_count++;
					}
					if (bean.getType() == CradListBean.TYPE_EDUCATINAL_BACKGROUND && education_count == 0 &&
							(!StringUtils.isEmpty(detailBean.getContent()) || !StringUtils.isEmpty(detailBean.getName()))) {
						education_count++;
					}
				}
			}
			break;
		}
		return isNull;
	}
	
	private void deleteCardInfo() {
		showProgressDialog();
		// Both success and failure close the registered MyWebViewActivity and finish this screen.
		// Only the toast differs.
		CardDeleter.deleteCard(this, type, localId, new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch(msg.what) {
				case 0:
					ToastUtil.show(MyBusinessCardActivity.this, "删除成功！");
					MyApplicationTools.getApplication().destoryActivity("MyWebViewActivity");
					finish();
					break;
				case -1:
					ToastUtil.show(MyBusinessCardActivity.this, "删除失败，请稍后再试！");
					MyApplicationTools.getApplication().destoryActivity("MyWebViewActivity");
					finish();
					break;
				}
				cancleProgressDialog();
				return false;
			}
		});
	}
	
	private void changePhoto(final int start_section, final int parent_position, final int child_position, final int choose_type) {
		chooseItemDialog = new ChooseItemDialog(MyBusinessCardActivity.this);
		chooseItemDialog.show();
		chooseItemDialog.setOnClickoftakephoto(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 启动系统相机
				if (start_section == 0) {
					choseHeadImageFromCameraCapture(Constants.CODE_CAMERA_REQUEST);
				} else {
					mCurrentChildPosition = child_position;
					choseHeadImageFromCameraCapture(Constants.CODE_IMGLIST_CAMERA_REQ);
				}
			}
		});
		chooseItemDialog.setOnClickofchoosephoto(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// In the image-list add mode, choosing from the gallery goes to modify() instead
				// of the system gallery. Every other case opens the gallery, whose result goes
				// through crop.
				if (start_section != 0 && choose_type == CradListBean.TYPE_IMAGE_LIST_ADD){
					mCurrentChildPosition = child_position;
					modify(parent_position, child_position, choose_type);
				} else {
					mCurrentChildPosition = child_position;
					// 本地图库
					choseHeadImageFromGallery();
				}
			}
		});
		chooseItemDialog.setOnClickofcancel(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Cancel only dismisses the dialog. No positions are changed.
				chooseItemDialog.dismiss();
			}
		});
	}

	/**
	 * 编辑顶部封面
	 * @param start_section
	 * @param parent_position
	 * @param child_position
	 * @param choose_type
	 */
	private void changePhoto_cover(final int start_section, final int parent_position, final int child_position, final int choose_type) {
		// Same chooser flow as changePhoto. It also marks the call as coming from the cover, and
		// cancelling clears that mark.
		isCoverCall = true;
		chooseItemDialog = new ChooseItemDialog(MyBusinessCardActivity.this);
		chooseItemDialog.show();
		chooseItemDialog.setOnClickoftakephoto(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 启动系统相机
				if (start_section == 0) {
					choseHeadImageFromCameraCapture(Constants.CODE_CAMERA_REQUEST);
				} else {
					mCurrentChildPosition = child_position;
					choseHeadImageFromCameraCapture(Constants.CODE_IMGLIST_CAMERA_REQ);
				}
			}
		});
		chooseItemDialog.setOnClickofchoosephoto(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				if (start_section != 0 && choose_type == CradListBean.TYPE_IMAGE_LIST_ADD){
					mCurrentChildPosition = child_position;
					modify(parent_position, child_position, choose_type);
				} else {
					mCurrentChildPosition = child_position;
					// 本地图库
					choseHeadImageFromGallery();
				}
			}
		});
		chooseItemDialog.setOnClickofcancel(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				chooseItemDialog.dismiss();
				isCoverCall = false;
			}
		});
	}
	/**
	 * One fixed file on external storage for every camera capture. The result handlers rebuild the
	 * same Uri to read it, so each capture overwrites the last.
	 */
	private static final String IMAGE_FILE_NAME = "bradanex_social_image.jpg"; // 头像文件名称

	private void choseHeadImageFromCameraCapture(int type) {
		Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Without an SD card, no output file is requested. The camera result cases check hasSdcard
		// again and show a toast instead.
		if (StorageUtil.hasSdcard()) {
			intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME)));
			intentFromCapture.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		}
		startActivityForResult(intentFromCapture, type);
	}

	private void choseHeadImageFromGallery() {
		// Picks any image type from external media. The result comes back as CODE_GALLERY_REQUEST
		// with the image Uri in data.
		Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
		intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		intentFromGallery.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivityForResult(intentFromGallery, Constants.CODE_GALLERY_REQUEST);
	}

	/**
	 * The last image Uri, kept across results. CODE_IMGLIST_RESULT_REQ reads it, and does nothing
	 * when it is null.
	 */
	private Uri uri;
	String path = "";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogWrapper.e(getClass().getName(), "request code is :" + requestCode);
		if (chooseItemDialog != null) {
			chooseItemDialog.dismiss();
		}
		// A cancelled child screen (code 0) changes nothing. Every other result code, including
		// 1000, is treated as an answer.
		if (resultCode == 0) {
			is_update = false;
		} else {
			is_update = true;
			switch (requestCode) {
				case 17: {
					// addText's screen returns the whole edited group list, which replaces
					// mDataList's contents in place.
					ArrayList<CradListBean> pageList = (ArrayList<CradListBean>) data.getExtras().getSerializable("pageList");
					if (mDataList != null) mDataList.clear();
					mDataList.addAll(pageList);
					mAdapter.refresh();
					break;
				}
				case 18: {
					Bundle bundle = data.getExtras();
					int parent_position = bundle.getInt("parentId");
					int child_position = bundle.getInt("childId");
					// The city name is written into the exact row whose indices select() sent out
					// with the request.
					String result_str = bundle.getString("cityName");
					mDataList.get(parent_position).getCradDetailBeans().get(child_position).setContent(result_str);
					mAdapter.refresh();
					break;
				}
				case 19:
					if (resultCode == RESULT_OK) {
						ArrayList<CommonLabelBean.LabelItemBean> labels = (ArrayList<CommonLabelBean.LabelItemBean>) data.getSerializableExtra("industry_label");
						LogWrapper.v("result", "list = " + labels);
						// Labels are joined with commas. Example: labels A (idx 3) and B (idx 7)
						// give content "A,B" and idx "3,7". A single label gives no comma.
						StringBuffer content = new StringBuffer();
						StringBuffer content_ids = new StringBuffer();
						for (int i = 0; i < labels.size(); i++) {
							CommonLabelBean.LabelItemBean bean = labels.get(i);
							String name = bean.getItemLabelName();
							if (i == labels.size() - 1) {
								content.append(name);
								content_ids.append(bean.getIdx());
							} else {                                   
				            	content.append(name+",");
								content_ids.append(bean.getIdx()+",");
				            }
						}
						mDataList.get(my_pId).getCradDetailBeans().get(my_cId).setContent(content.toString());
						mDataList.get(my_pId).getCradDetailBeans().get(my_cId).setIdx(content_ids.toString());
						mAdapter.refresh();
					}
					break;
				case CradListBean.TYPE_PERSONAL_INFO:
				case CradListBean.TYPE_MY_WORK:
					// 刷新主界面数据
					if (data != null) {
						// Search results come back under the row type as request code. Depending
						// on what was searched, a company, a partner list, an investment list or a
						// detail may be set.
						CradDetailBean cardBean = (CradDetailBean) data.getSerializableExtra("obj");
						CradListBean partnerBean = (CradListBean) data.getSerializableExtra("obj_partners");
						CradListBean investBean = (CradListBean) data.getSerializableExtra("obj_invests");
						CradDetailBean baseBean = (CradDetailBean) data.getSerializableExtra("obj_detail");
						if (baseBean != null) {
							// For business cards, the returned detail fills the company
							// introduction (group 4, child 0), but only while it is still empty.
							if (type == 1 || type == 4) {
								if (StringUtils.isEmpty(mDataList.get(4).getCradDetailBeans().get(0).getContent())) {
									String content = baseBean.getContent();
									mDataList.get(4).getCradDetailBeans().get(0).setContent(content);
								}
							}
						}
						if (partnerBean != null) {
							if (type == 1 || type == 4) {
								// Partner and investment lists replace groups 6 and 5 entirely,
								// following setData3's order.
								mDataList.get(6).getCradDetailBeans().clear();
								mDataList.get(6).getCradDetailBeans().addAll(partnerBean.getCradDetailBeans());
							}
						}
						if (investBean != null) {
							if (type == 1 || type == 4) {
								mDataList.get(5).getCradDetailBeans().clear();
								mDataList.get(5).getCradDetailBeans().addAll(investBean.getCradDetailBeans());
							}
						}
						int parentPosition = data.getIntExtra("parentPosition", -1);
						int childPosition = data.getIntExtra("childPosition", -1);
						// The picked company replaces the row at childPosition. Span tags are
						// stripped from name and content, so "<span>Acme</span> Ltd" becomes "Acme
						// Ltd".
						if (cardBean != null && parentPosition >= 0 && childPosition >= 0) {
							mDataList.get(parentPosition).getCradDetailBeans().remove(childPosition);
							cardBean.setTitle("公司");
							String content = cardBean.getContent();
							String name = cardBean.getName();
							String new_content = content.replaceAll("<span>", "");
							String new_content1 = name.replaceAll("<span>", "");
							String new_content2 = new_content.replaceAll("</span>", "");
							String new_content3 = new_content1.replaceAll("</span>", "");
							cardBean.setName(new_content3);
							cardBean.setContent(new_content2);
							
							// My work inserts the company at child 0. Otherwise it is appended,
							// which puts it back in place when the company row was last, as in
							// setBaseInfo2.
							if (requestCode == CradListBean.TYPE_MY_WORK) {
								mDataList.get(parentPosition).getCradDetailBeans().add(0, cardBean);
							} else {
								mDataList.get(parentPosition).getCradDetailBeans().add(cardBean);
							}
							
							// For business cards (type 1), group 2 holds the contact rows in
							// setContactInfo2's order: 0 mobile, 1 hide flag, 2 phone, 3 fax, 4
							// email, 5 address. The phone from the company therefore fills index
							// 2, the phone row. The guard checks for more than 4
							// children while index 5 is written.
							if ((type == 1) && (mDataList != null && mDataList.size() > 2) 
							&& (mDataList.get(2).getCradDetailBeans() != null && mDataList.get(2).getCradDetailBeans().size() > 4)) {
								String phoneNO = cardBean.getPhoneNO();
								if (!StringUtils.isEmpty(phoneNO)) {
									mDataList.get(2).getCradDetailBeans().get(2).setContent(phoneNO);
								}
								String email = cardBean.getEmail();
								if (!StringUtils.isEmpty(email)) {
									mDataList.get(2).getCradDetailBeans().get(4).setContent(email);
								}
								String addres = cardBean.getAddress();
								if (!StringUtils.isEmpty(addres)) {
									mDataList.get(2).getCradDetailBeans().get(5).setContent(addres);
								}
								
							}
							
						}
						LogWrapper.e(getClass().getName(), "request code is TYPE_PERSONAL_INFO data change");
						mAdapter.refresh();
					}
					break;
				case CradListBean.TYPE_INVESTMENTENTERPRISES:
					// 刷新主界面数据
					if (data != null) {
						CradDetailBean cardBean = (CradDetailBean) data.getSerializableExtra("obj");
						int parentPosition = data.getIntExtra("parentPosition", -1);
						
						// Investment picks are appended to the group at parentPosition after the
						// same span stripping. Nothing is removed.
						if (cardBean != null && parentPosition >= 0) {
							String content = cardBean.getContent();
							String name = cardBean.getName();
							String new_content = content.replaceAll("<span>", "");
							String new_content1 = name.replaceAll("<span>", "");
							String new_content2 = new_content.replaceAll("</span>", "");
							String new_content3 = new_content1.replaceAll("</span>", "");
							cardBean.setName(new_content3);
							cardBean.setContent(new_content2);
							mDataList.get(parentPosition).getCradDetailBeans().add(cardBean);
							LogWrapper.e(getClass().getName(), "request code is TYPE_INVESTMENTENTERPRISES data change");
							mAdapter.refresh();
						}
					}
					break;
				case CradListBean.TYPE_WORK_EXPERIENCE:
				case CradListBean.TYPR_PROJECT_EXPERIENCE:
				case CradListBean.TYPE_EDUCATINAL_BACKGROUND:
					if (data != null) {
						CradDetailBean cradDetailBean = (CradDetailBean) data.getSerializableExtra("obj_4");
						// The row is retyped to the request code, so addChildList can find the
						// matching group by type.
						cradDetailBean.setType(requestCode);
						int parentId = data.getIntExtra("parentId", -1);
						int childId = data.getIntExtra("childId", -1);
						// Valid indices mean an existing entry was edited and is replaced in
						// place. Otherwise the entry is new and is appended to each group of that
						// type.
						if (parentId >= 0 && childId >= 0) {
							modifyChildList(parentId, childId, cradDetailBean);
						} else {
							addChildList(requestCode, cradDetailBean);
						}
						
						LogWrapper.e(getClass().getName(), "request code is TYPE_EDUCATINAL_BACKGROUND data change");
						mAdapter.refresh();
					}
					break;
				case Constants.CODE_GALLERY_REQUEST:
					reqCode = Constants.CODE_GALLERY_REQUEST;
					// The gallery Uri is turned into a file path and sent to crop. The crop result
					// comes back as CODE_RESULT_REQUEST.
					uri = data.getData();
					path = StorageUtil.getImagePath(this, uri);
					Go_CropPhoto(path);
	
					break;
				case Constants.CODE_CAMERA_REQUEST:
					if (StorageUtil.hasSdcard()) {
						reqCode = Constants.CODE_CAMERA_REQUEST;
						// The photo is read back from the same fixed file that the capture intent
						// was told to write.
						uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME));
						path = uri.getPath();
						Go_CropPhoto(path);
					} else {
						ToastUtil.show(this, "没有SDCard!");
					}
					break;
				case Constants.CODE_RESULT_REQUEST:
					path = data.getStringExtra("path");
					child_position = data.getIntExtra("child_position", 0);
					parent_position = data.getIntExtra("parent_position", 0);
					LogWrapper.e(getClass().getName(), "img path == " + path);
					if (mDataList != null && mDataList.size() > 0 &&
							mDataList.get(parent_position).getCradDetailBeans() != null
							&& mDataList.get(parent_position).getCradDetailBeans().size() > 0) {
						// The leading slash is removed, as on every other stored path. Example:
						// "/storage/a.jpg" becomes "storage/a.jpg".
						if (path.startsWith("/")) {
							path = path.substring(1);
						}
						// The URL is shown at once, before compression finishes. Compression later
						// overwrites it with the compressed file's path.
						mDataList.get(parent_position).getCradDetailBeans().get(child_position).setUrl(path);
						LogWrapper.e(getClass().getName(), "request code is CODE_RESULT_REQUEST data change");
						mAdapter.refresh();
						List<String> list = new ArrayList<String>();
						list.add(path);
						// 需要压缩
						if (parent_position != 0 && parent_position != 1) {
							compressAndModify(path, mCurrentChildPosition);
						} else {
							CompressAndSaveImage(list, true, child_position);
						}
					}
					break;
				case Constants.CODE_IMGLIST_CAMERA_REQ:
					if (StorageUtil.hasSdcard()) {
						uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME));
						List<String> list = new ArrayList<String>();
						String path = uri.getPath();
						if (path.startsWith("/")) {
							path = path.substring(1, path.length());
						}
						list.add(path);
	
						// 添加到选择列表中
						if (mCurrentImageChooseType == CradListBean.TYPE_IMAGE_LIST_ADD) {
							init(list, mDataList.get(mDataList.size() - 1).getType(), mCurrentChildPosition);
							// 压缩存储，添加到列表Adapter中
							CompressAndSaveImage(list, false, mCurrentChildPosition);
							mAdapter.refresh();
						} else {
							// 压缩存储，添加到列表Adapter中
							compressAndModify(list.get(list.size() - 1), mCurrentChildPosition);
						}
	
					} else {
						ToastUtil.show(this, "没有SDCard!");
					}
	
					break;
				case Constants.CODE_IMGLIST_RESULT_REQ:
					// Reuses the last Uri stored by an earlier result, following the same add or
					// replace rule as the camera case.
					if (uri != null) {
						String path = uri.getPath();
						LogWrapper.e("path===", path + "");
						List<String> list = new ArrayList<String>();
						if (path.startsWith("/")) {
							path = path.substring(1, path.length());
						}
						list.add(path);
	
						LogWrapper.e(getClass().getName(), "request code is CODE_IMGLIST_RESULT_REQ data change");
						// 添加到选择列表中
						if (mCurrentImageChooseType == CradListBean.TYPE_IMAGE_LIST_ADD) {
							init(list, mDataList.get(mDataList.size() - 1).getType(), mCurrentChildPosition);
							// 压缩存储，添加到列表Adapter中
							CompressAndSaveImage(list, false, mCurrentChildPosition);
							mAdapter.refresh();
						} else {
							// 压缩存储，添加到列表Adapter中
							compressAndModify(list.get(list.size() - 1), mCurrentChildPosition);
						}
					}
					break;
				case 1000:
				case 1001:
				case 1002:
				case 1003:
				case 1004:
				case 1005:
				case 1006:
					if (data != null) {
						CradListBean cradListBean = (CradListBean) data.getSerializableExtra("obj");
						int parentPosition = data.getIntExtra("parentPosition", -1);
						// The returned group replaces the one at parentPosition, so the group
						// count and order stay the same.
						if (cradListBean != null && parentPosition >= 0) {
							mDataList.remove(parentPosition);
							mDataList.add(parentPosition, cradListBean);
							LogWrapper.e(getClass().getName(), "request code is QUOTE_EDIT_CODE data change");
							mAdapter.refresh();
						}
					}
					break;
				case CONTACT_REQUEST_CODE: {
					String phoneNumber = data.getStringExtra("phoneNum");
					if (!StringUtils.isEmpty(phoneNumber)) {
						// Spaces are removed, so a contact shown as "138 0000 0000" is stored as
						// digits only. The number goes to child 0 of the contact group, which is
						// group 1 for a social card and group 2 for types 1, 3 and 4.
						String phone = phoneNumber.replaceAll(" ", "");
						int contactGroup = type == 2 ? 1 : 2;
						if (mDataList != null && mDataList.size() > contactGroup
						&& mDataList.get(contactGroup).getCradDetailBeans() != null && mDataList.get(contactGroup).getCradDetailBeans().size() > 0) {
							mDataList.get(contactGroup).getCradDetailBeans().get(0).setContent(phone);
							mAdapter.refresh();
						}
					}
					
					break;
				}
				// Same comma joining as case 19. Example: one label N with idx 5 gives content "N"
				// and idx "5".
				case Constants.CODE_INDUSTRY_LABEL:
					if (resultCode == RESULT_OK) {
						ArrayList<CommonLabelBean.LabelItemBean> labels = (ArrayList<CommonLabelBean.LabelItemBean>) data.getSerializableExtra("industry_label");
						LogWrapper.v("result", "list = " + labels);
						StringBuffer content = new StringBuffer();
						StringBuffer content_ids = new StringBuffer();
						for (int i = 0; i < labels.size(); i++) {
							CommonLabelBean.LabelItemBean bean = labels.get(i);
							String name = bean.getItemLabelName();
							if (i == labels.size() - 1) {
								content.append(name);
								content_ids.append(bean.getIdx());
							} else {                                   
				            	content.append(name+",");
								content_ids.append(bean.getIdx()+",");
				            }
						}
						mDataList.get(my_pId).getCradDetailBeans().get(my_cId).setContent(content.toString());
						mDataList.get(my_pId).getCradDetailBeans().get(my_cId).setIdx(content_ids.toString());
						mAdapter.refresh();
					}
					break;
			}
		}
	}

	void Go_CropPhoto(String url) {
		Intent intent_crop = new Intent(this, CropActivity.class);
		LogWrapper.e("url===", url);
		intent_crop.putExtra("url", url);
		intent_crop.putExtra("from", "card_info");
		intent_crop.putExtra("file_name", "card_head");
		// Sends the positions stored by modify or editBaseInfo. The crop screen returns them, and
		// CODE_RESULT_REQUEST writes the image there.
		intent_crop.putExtra("child_position", child_position);
		intent_crop.putExtra("parent_position", parent_position);
		startActivityForResult(intent_crop, Constants.CODE_RESULT_REQUEST);
	}

	private void addChildList(int requestCode, CradDetailBean bean) {
		// Every group of the matching type gets the row. When none matches, the row is dropped.
		for (int m = 0; m < mDataList.size(); m++) {
			CradListBean listBean = mDataList.get(m);
			if (requestCode == listBean.getType()) {
				listBean.getCradDetailBeans().add(bean);
			}
		}
	}

	private void modifyChildList(int parentId, int childId,
			CradDetailBean cradDetailBean) {
		
		// Remove then insert at the same index keeps the order of the other rows. childId must be
		// within the row list.
		mDataList.get(parentId).getCradDetailBeans().remove(childId);
		mDataList.get(parentId).getCradDetailBeans().add(childId, cradDetailBean);
	}

	@Override
	public void add(String title, int type, int parentPosition, int childPosition) {
		Intent intent = new Intent();
		// Work, project and education open the manage screen, with the row type as request code so
		// onActivityResult can match it.
		if (type == CradListBean.TYPE_WORK_EXPERIENCE) {
			intent.setClass(this, CardEditManageActivity.class);
			intent.putExtra("type", CardEditManageActivity.TYPE_WORK);
		} else if (type == CradListBean.TYPR_PROJECT_EXPERIENCE) {
			intent.setClass(this, CardEditManageActivity.class);
			intent.putExtra("type", CardEditManageActivity.TYPE_PROGRAM);
		} else if (type == CradListBean.TYPE_EDUCATINAL_BACKGROUND) {
			intent.setClass(this, CardEditManageActivity.class);
			intent.putExtra("type", CardEditManageActivity.TYPE_STUDY);
		} else if (type == CradListBean.TYPE_INVESTMENTENTERPRISES
				|| type == CradListBean.TYPE_PERSONAL_INFO
				|| type == CradListBean.TYPE_MY_WORK ) {
			// Company-style types open the search screen with an empty row of that type and the
			// positions, which come back in the result.
			intent.putExtra("type", type);
			CradDetailBean cradDetailBean = new CradDetailBean();
			cradDetailBean.setType(type);
			intent.setClass(this, Search4CardActivity.class);
			intent.putExtra("obj", cradDetailBean);
			intent.putExtra("parentPosition", parentPosition);
			intent.putExtra("childPosition", childPosition);
			startActivityForResult(intent, type);
			return ;
		} else {
			// Other types start nothing.
			return;
		}
		intent.putExtra("title", title);
		startActivityForResult(intent, type);
	}

	@Override
	public void modify(int parent_position, int child_position, int type) {
		// Stored positions are later read by Go_CropPhoto and the crop result.
		this.parent_position = parent_position;
		this.child_position = child_position;
		if (type == CradListBean.TYPE_WORK_EXPERIENCE || type == CradListBean.TYPR_PROJECT_EXPERIENCE || 
				type == CradListBean.TYPE_EDUCATINAL_BACKGROUND) {
			Intent intent_modify = new Intent();
			intent_modify.putExtra("parentId", parent_position);
			intent_modify.putExtra("title", "工作经历");
			intent_modify.putExtra("childId", child_position);
			int wType = 0;
			if (type == CradListBean.TYPE_WORK_EXPERIENCE) {
				wType = CardEditManageActivity.TYPE_WORK;
			} else if (type == CradListBean.TYPR_PROJECT_EXPERIENCE) {
				wType = CardEditManageActivity.TYPE_PROGRAM;
			} else if (type == CradListBean.TYPE_EDUCATINAL_BACKGROUND) {
				wType = CardEditManageActivity.TYPE_STUDY;
			}
			intent_modify.putExtra("type", wType);
			// The existing row is passed so the manage screen can edit it. It is returned under
			// parentId and childId for replacement.
			intent_modify.putExtra("obj", mDataList.get(parent_position).getCradDetailBeans().get(child_position));
			intent_modify.setClass(MyBusinessCardActivity.this, CardEditManageActivity.class);
			// Edits return with the entry type as request code, so the shared case 108/109/110 in
			// onActivityResult keeps the real type.
			startActivityForResult(intent_modify, type);
		} else if (type == CradListBean.TYPE_PERSONAL_INFO) {
			// Base info opens the avatar chooser and the top group opens the cover chooser, both
			// at start section 0.
			changePhoto(0,-1,-1,-1);
		} else if (type == CradListBean.TYPE_PERSONAL_ADD_INFO) {
			changePhoto_cover(0,-1,-1,-1);
		} else {
			// Any other type opens the image list screen with the whole group list and card
			// details, request code 0.
			Intent intent = new Intent(MyBusinessCardActivity.this, SelectImageListActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			Bundle bundle = new Bundle();
			bundle.putSerializable("pageList", mDataList);
			intent.putExtras(bundle);
			intent.putExtra("local_id", localId);
			intent.putExtra("type", this.type);
			intent.putExtra("childType", type);
			intent.putExtra("operationType", operationType);
			startActivityForResult(intent, 0);
		}
	}
	
	/**
	 * 使用选择手机联系人
	 */
	@Override
	public void selectPhoneNum(final int parentPosition, final int childPosition, int itemType) {
		// The contact screen starts only after permission is granted. On denial, fail() does
		// nothing.
		checkContactPermission(new IPermissionCallback() {
			@Override
			public void success() {
				// The contact screen starts only after permission is granted, and returns the
				// number with code 11000. The positions passed in are not used, because the result
				// always goes to child 0 of the contact group.
				Intent i = new Intent(MyBusinessCardActivity.this, PhoneSortListActivity.class);
				startActivityForResult(i, CONTACT_REQUEST_CODE);
			}

			@Override
			public void fail() {

			}
		});
	}

	@Override
	public void addText(String title, String content, int position,
			int parent_position, int child_position) {
		// The whole list goes with the text, and AddTextActivity's answer comes back as code 17,
		// which replaces mDataList.
		Intent intent_text = new Intent(MyBusinessCardActivity.this, AddTextActivity.class);
		intent_text.putExtra("content", content);
		intent_text.putExtra("title_str", title);
		Bundle bundle = new Bundle();
		bundle.putSerializable("pageList", mDataList);
		intent_text.putExtras(bundle);
		intent_text.putExtra("child_position", child_position);
		intent_text.putExtra("parent_position", parent_position);
		intent_text.putExtra("from", "card");
		startActivityForResult(intent_text, 17);
	}
	
	private OptionsPickerView<String> pvOptions;
	/**
	 * names and Idxs are parallel lists for the first picker level. Index i of each describes the
	 * same label.
	 */
	ArrayList<String> names = new ArrayList<>();
	private ArrayList<ArrayList<String>> options2Items = new ArrayList<ArrayList<String>>();
	List<Integer> Idxs = new ArrayList<>();
	/**
	 * Positions shared by the crop, modify and head image flows. They are written by several
	 * callers before a child screen starts.
	 */
	int parent_position = -1;
	int child_position = -1;
	
	void getSalarays() {
		// Builds the salary picker's second level from label cache entry 6. Each first-level bean
		// gives one inner list, in the same order as names, so index options1 picks that bean's
		// items.
		ArrayList<CommonLabelBean> beanList = CommonLabelManager.getInstance(this).getCacheHashMap().get(6);
		if (beanList!=null){
			for (int i=0; i<beanList.size(); i++){
				CommonLabelBean commonLabelBean = beanList.get(i);
				List<CommonLabelBean.LabelItemBean> mList = commonLabelBean.getmList();
				// 选项2
				ArrayList<String> options2Items_01 = new ArrayList<>();
				for (int i1=0; i1<mList.size(); i1++){
					options2Items_01.add(mList.get(i1).getItemLabelName());
				}
				options2Items.add(options2Items_01);
			}
		}
	}
	
	@Override
	public void select(String title, int type, int parent_position, int child_position) {
		Intent intent = new Intent();
		ArrayList<CommonLabelBean> beanList = null;
		// The row type selects the picker. A missing cache entry for 1010 to 1013 shows nothing.
		switch (type) {
		case 1007:
			intent.setClass(this, SelectCitysActivity.class);
			intent.putExtra("title", "选择工作城市");
			intent.putExtra("type", type);
			intent.putExtra("parentId", parent_position);
			intent.putExtra("childId", child_position);
			// Request code 18 returns the city with parentId and childId, which are written back
			// into the same row.
			startActivityForResult(intent, 18);
			break;
		case 1008:
			my_pId = parent_position;
			my_cId = child_position;
			intent.setClass(this, SelectJobTypeActivity.class);
			startActivityForResult(intent, 19);
			break;
		case 1009:
			this.my_pId = parent_position;
			this.my_cId = child_position;
			
			// Industry labels allow up to 3 choices. The result arrives as CODE_INDUSTRY_LABEL at
			// my_pId and my_cId.
			intent.putExtra("isMultipleChoice", true);
			intent.putExtra("label_type", 1);
			intent.putExtra("title", "行业标签");
			intent.putExtra("max_checked_labels", 3);
			intent.setClass(MyBusinessCardActivity.this, CommonLabelActivity.class);
			startActivityForResult(intent, Constants.CODE_INDUSTRY_LABEL);
			break;
		case 1010:
			beanList = CommonLabelManager.getInstance(this).getCacheHashMap().get(6);
			if (beanList != null) {
				// Level 1 gives salary a second picker column. Status, degree and years use one
				// column.
				showSelectPopWindow(beanList, "薪资范围", parent_position, child_position, 1);
			}
			break;
		case 1011:
			beanList = CommonLabelManager.getInstance(this).getCacheHashMap().get(5);
			if (beanList != null) {
				showSelectPopWindow(beanList, "求职状态", parent_position, child_position, 0);
			}
			break;
		case 1012:
			beanList = CommonLabelManager.getInstance(this).getCacheHashMap().get(4);
			if (beanList != null) {
				showSelectPopWindow(beanList, "最高学历", parent_position, child_position, 0);
			}
			break;
		case 1013:
			beanList = CommonLabelManager.getInstance(this).getCacheHashMap().get(3);
			if (beanList != null) {
				showSelectPopWindow(beanList, "工作年限", parent_position, child_position, 0);
			}
			break;
		}
	}

	/**
	 * The choice writes "name" for one level, or "name-child" for two, plus the first-level idx.
	 * Example: names ["A","B"], options2Items [["a1","a2"],["b1"]], pick 1 and 0 at level 1 gives
	 * "B-b1" with Idxs[1].
	 */
	@SuppressWarnings("unchecked")
	void showSelectPopWindow(ArrayList<CommonLabelBean> beanList, String title, final int parent_position, final int child_position, final int level) {
		if (pvOptions == null) {
			pvOptions = new OptionsPickerView<String>(this);
		}
		
		// The first level is rebuilt on each call, so names and Idxs describe only the current
		// beanList.
		if (names!=null && names.size()!=0){
			names.clear();
		}
		
		if (Idxs!=null){
			Idxs.clear();
		}
		
		for (int i=0; i<beanList.size(); i++){
			//添加第一级数据
			names.add(beanList.get(i).getLabelName());
			Idxs.add(Integer.valueOf(beanList.get(i).getIdfather()));
		}
		
		if (level==1){
			getSalarays();
		}
		pvOptions.setTitle(title);
		if (level==1){
			pvOptions.setPicker(names, options2Items, true);
		} else {
			pvOptions.setPicker(names, null, true);
		}
		pvOptions.show();
		pvOptions.setCyclic(false, true, true);
		// Starts with the second entry of each column selected.
		pvOptions.setSelectOptions(1, 1, 1);
		
		pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int option3) {
				
				StringBuffer buffer = new StringBuffer();
				//返回的分别是三个级别的选中位置
				buffer.append(names.get(options1));
				if (level != 0&& options2Items.size()!=0){
					buffer.append("-").append(options2Items.get(options1).get(option2));
				}
				mDataList.get(parent_position).getCradDetailBeans().get(child_position).setContent(buffer.toString());
				mDataList.get(parent_position).getCradDetailBeans().get(child_position).setIdx(String.valueOf(Idxs.get(options1)));
				mAdapter.refresh();
			}
		});
		pvOptions.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(Object o) {
				// Setting the field to null makes the next showSelectPopWindow call build a fresh
				// picker.
				pvOptions.dismiss();
				pvOptions = null;
			}
		});
	}

	int child_type;
	
	@Override
	public void showSelectImagePopwindow(int parent_position, int child_position, int child_type) {
		// The chooser type is stored for the result handlers, and start section 1 sends the
		// chooser down the image-list path.
		this.child_type = type;
		this.mCurrentImageChooseType = child_type;
		this.parent_position = parent_position;
		this.child_position = child_position;
		changePhoto(1, parent_position, child_position, child_type);
	}
	
	@Override
	public void showTipDialog(String title, String message, int position,
			int child_position, int child_type) {
		// Only the message and title are used. The position arguments are ignored.
		myExitDialog.showMessageDialog(message, title);
	}
	
	private ArrayList<String> getIntentArrayList(ArrayList<String> list) {
		// Drops entries containing "default_img". A null or empty input gives an empty list.
		ArrayList<String> mlist = new ArrayList<String>();
		if (list != null && list.size() > 0) {
			for (String str : list) {
				if (!str.contains("default_img")) {
					mlist.add(str);
				}
			}
		}
		return mlist;
	}

	// 作品
	private void init(List<String> list, int mType, int child_position) {
		// 显示最大值为20
		int themeSize = mDataList.get(mDataList.size() - 1).getCradDetailBeans().size();
		// The first row of the last group is not counted when it is still the placeholder, meaning
		// empty content and title and a null or default URL.
		CradDetailBean bean = mDataList.get(mDataList.size() - 1).getCradDetailBeans().get(0);// 默认图片
		if (bean != null && StringUtils.isEmpty(bean.getContent()) && StringUtils.isEmpty(bean.getTitle()) && (bean.getUrl() == null || bean.getUrl().contains("default_img"))) {
			themeSize--;
		}
		int currentSize = list.size();
		int totalSize = themeSize + currentSize;
		int max = 20;
		// At most 20 images. Example: 18 counted and 4 new give 22, so 4-(20-18)=2 are cut and 2
		// are added. A total of exactly 20 cuts nothing but still shows the toast.
		if (totalSize >= max) {
			removeMoreImage(list, currentSize - (max - themeSize));
			ToastUtil.show(this, getResources().getString(R.string.item_most_count));
		}

		LogWrapper.e("mType===", "" + mType);
		for (int i = 0; i < list.size(); i++) {
			CradDetailBean myworkBean = new CradDetailBean();
			myworkBean.setType(mType);
			String path = list.get(i);
			if (path.startsWith("/")) {
				path = path.substring(1, path.length());
			}
			myworkBean.setUrl(path);
			// New rows go right after child_position, keeping their order: image i lands at
			// child_position+i+1.
			mDataList.get(mDataList.size() - 1).getCradDetailBeans().add(child_position + i + 1, myworkBean);
		}
	}

	// 作品压缩存储
	private void CompressAndSaveImage(final List<String> lists, final boolean isHeadImage, final int child_position) {
		final List<String> list = lists;
		final int position = child_position;
		// Head images always run. List images need a valid position.
		if (isHeadImage || position >= 0) {
			// For list images, the last group's adapter state is cleared through mHandler before
			// compression starts.
			if (!isHeadImage) {
				Message msg = new Message();
				msg.obj = mDataList.size() - 1;
				msg.what = 0;
				mHandler.sendMessage(msg);
			}
			if (list == null || list.size() == 0) {
				return;
			}
			size = list.size();
			// Compression runs off the main thread. Image i is written to row position+1+i, the
			// same row init inserted it at.
			new Thread() {
				@Override
				public void run() {
					super.run();
					for (int i = 0; i < list.size(); i++) {
						compressImage(list.get(i), position + 1 + i, isHeadImage);
					}
					handler.sendEmptyMessage(0);
				}
			}.start();
		}
	}

	private void compressAndModify(final String listStr, final int position) {
		// A negative position does nothing.
		if (position >= 0) {
			new Thread() {
				@Override
				public void run() {
					// Compression runs off the main thread. mHandler then clears the last
					// group's state and refreshes the adapter on the main thread.
					compressImage(listStr, position, false);
					Message msg = new Message();
					msg.obj = mDataList.size() - 1;
					msg.what = 0;
					mHandler.sendMessage(msg);
				}
			}.start();
		}

	}
	
	int size = -1;

	/**
	 * Loads the image, compresses it, rotates it by its stored degree when that is positive, and
	 * saves it. If loading gives null, nothing is written.
	 */
	private void compressImage(String oldPath, int dataPosition, boolean isHeadImage) {
		int degree;
		Bitmap bt = BitmapUtil2.loadBitmap(oldPath);
		Bitmap bitmapLess = null;
		if (bt != null) {
			bitmapLess = BitmapUtil2.compressBitmap(bt);
			degree = BitmapUtil2.readPictureDegree(oldPath);
			Bitmap bitmapAngle = bitmapLess;
			if (degree > 0)
				bitmapAngle = BitmapUtil2.rotateBitmap(degree, bitmapLess);

			// The file name is the numeric sum, not a concatenation. Example: position 3 and time
			// 1000 give "1003".
			String path = BitmapUtil2.saveBitmap("" + (dataPosition + System.currentTimeMillis()), bitmapAngle);
			if (path.startsWith("/")) {
				path = path.substring(1, path.length());
			}
			// 更换头像
			if (isHeadImage) {
				CradDetailBean baseBean = mDataList.get(1).getCradDetailBeans().get(0);
				CradDetailBean bean = null;
				// Group 0 is the top group for business cards, so the head image is written to
				// child 1 there. For social and job cards group 0 is the base group, so it goes to
				// the avatar row, child 0. Any other parent position writes to the avatar row,
				// child 0 of group 1.
				if (parent_position == 0) {
					bean = mDataList.get(0).getCradDetailBeans().get(type == 2 || type == 3 ? 0 : 1);
				} else {
					bean = mDataList.get(1).getCradDetailBeans().get(0);
				}
				bean.setUrl(path);
				// This runs on a worker thread, so the refresh is posted through the Handler. The
				// image is then uploaded with CardCacheUploader.
				handler.sendEmptyMessage(0);
				CardCacheUploader.uploadDetailImage(this, bean);
			} else {
				setImagePath(dataPosition, path);
			}
		}

	}

	private void setImagePath(int dataPosition, String path) {
		// Always writes into the last group, which is where the image list rows live.
		mDataList.get(mDataList.size() - 1).getCradDetailBeans().get(dataPosition).setUrl(path);
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.obj carries the group index as an Integer. The adapter clears that group's state
			// before redrawing.
			int groupPosition = (Integer) msg.obj;
			mAdapter.clearState(groupPosition);
			mAdapter.refresh();
		}
	};
	
	private Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Redraws only. Worker threads post here after changing row URLs.
			mAdapter.refresh();
		}
		
	};

	@Override
	public void onResult(List<String> list) {//商务:作品相册压缩
		// The application delivers picked image lists here. The add mode inserts and compresses
		// them all; otherwise only the last image replaces the current row.
		if (mCurrentImageChooseType == CradListBean.TYPE_IMAGE_LIST_ADD) {
			init(list, mDataList.get(mDataList.size() - 1).getType(), mCurrentChildPosition);
			// 压缩存储，添加到列表Adapter中
			CompressAndSaveImage(list, false, mCurrentChildPosition);
			mAdapter.refresh();
		} else {
			// 先压缩然后进行修改
			String path = list.get(list.size() - 1);
			if (path.startsWith("/")) {
				path = path.substring(1, path.length());
			}
			compressAndModify(path, mCurrentChildPosition);
		}
		
	}
	
	// 大于20分割掉
	private void removeMoreImage(List<String> list, int num) {
		// Removes num entries from the end, but only when the list is longer than num. Otherwise
		// it is left unchanged.
		if (list.size() > num) {
			for (int i = 0; i < num; i++) {
				list.remove(list.size() - 1);
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the callback so the application no longer delivers images to this screen.
		// IS_SHOW_TAG is then set to true.
		MyApplicationTools application = (MyApplicationTools) getApplication();
		if (application.iImageCallback != null)
			application.iImageCallback = null;

		Constants.IS_SHOW_TAG = true;
		System.gc();
	}
	
	/**
	 * Card id from the "local_id" extra. When it is non-empty, onCreate loads the card, save
	 * updates it and delete targets it.
	 */
	private String localId;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// After exit() shows the dialog, the back key is consumed, so the screen stays open
		// until the dialog is confirmed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return true;
    	}
		return super.onKeyDown(keyCode, event);
	}
	void exit() {//退出
		// The screen closes only through the dialog's confirm button. It returns the card key with
		// result code 1000 when one is known, preferring localId over the key from a save.
		exitDialog.showDialog("", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exitDialog.dismiss();
				Intent intent = new Intent();
				if (!StringUtils.isEmpty(localId)) {
					intent.putExtra("card_key", localId);
				} else if (!StringUtils.isEmpty(card_key)){
					intent.putExtra("card_key", card_key);
				} else {
					finish();
					return;
				}
				setResult(1000, intent);
				finish();
			}
		});
	}
}
