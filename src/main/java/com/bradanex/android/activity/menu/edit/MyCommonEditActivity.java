/*
 * Edits one section of a company profile, chosen by the "type" extra (1 to 9), as an expandable
 * list of groups whose rows are CompanyEditDetail objects. getParamter reads the intent. initData
 * fills mArrayList with a blank template for that section. When operate_type is 1, requestData
 * replaces the template with server data. Later changes refill or mutate mArrayList in place and
 * then call notifyDataSetChanged. Pickers for images, text, labels, cities and scans go out
 * through startActivityForResult, and onActivityResult writes each result into the row recorded
 * before launch. Saving checks titles, uploads local image files, then sends the list to the saver
 * chosen by type.
 */
package com.bradanex.android.activity.menu.edit;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.mining.app.zxing.activity.MipcaActivityCapture;
import com.bradanex.android.R;
import com.bradanex.android.activity.AddTextActivity;
import com.bradanex.android.activity.menu.card.SelectCitysActivity;
import com.bradanex.android.activity.menu.card.SelectImageListActivity;
import com.bradanex.android.activity.menu.card.SelectJobTypeActivity;
import com.bradanex.android.adapter.MyCommonEditAdapter;
import com.bradanex.android.app.MyApplicationTools;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.CommonLabelBean;
import com.bradanex.android.bean.CompanyEditDetail;
import com.bradanex.android.bean.CompanyEditInfo;
import com.bradanex.android.bean.JobPosting;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.data.CommonListShowJson;
import com.bradanex.android.common.logic.AnnualReportRequest;
import com.bradanex.android.common.logic.company.CommonDetailLogic;
import com.bradanex.android.common.logic.company.CommonListLogic;
import com.bradanex.android.common.logic.company.CommonSaveLogic;
import com.bradanex.android.common.logic.company.CorpIntroLoader;
import com.bradanex.android.common.logic.company.CorpIntroSaver;
import com.bradanex.android.common.logic.company.ImageUploader;
import com.bradanex.android.common.logic.detail.RecruitDetailRequest;
import com.bradanex.android.common.logic.detail.RecruitPublish;
import com.bradanex.android.common.logic.prodserv.ProdServDetailLoader;
import com.bradanex.android.common.logic.prodserv.ProdServSaver;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.BitmapUtil2;
import com.bradanex.android.common.util.StorageUtil;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.interf.IImageCallback;
import com.bradanex.android.manager.CommonLabelManager;
import com.bradanex.android.view.ChooseItemDialog;
import com.bradanex.android.view.Crop.CropActivity;
import com.bradanex.android.view.MyExpandListView;
import com.bradanex.android.view.CommonDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter's AddClick callbacks (addImage, addText, select, saoyisao) so rows can
 * ask the activity to open pickers. It also implements IImageCallback so multi-selected image
 * paths can arrive through onResult. In these callbacks the parameter named type carries the group
 * position: changePhoto stores it as mParentPosition, addText sends it as parent_position, and
 * saoyisao forwards it as parentPosition.
 */
public class MyCommonEditActivity extends BaseActivity implements MyCommonEditAdapter.AddClick,IImageCallback {
	/**
	 * Fixed file name under the external storage root. The camera writes here and the camera
	 * branch of onActivityResult reads the same file back, so each capture overwrites the one
	 * before.
	 */
	private static final String IMAGE_FILE_NAME = "bradanex_common_image.jpg";
	private MyExpandListView expand_listView = null;
	private MyCommonEditAdapter mAdapter = null;
	/**
	 * Groups shown by the list. Their index positions matter because several handlers address
	 * groups by index: freshLabel and the industry-label result always use group 2, saveData_Job
	 * reads groups 0 to 3, and getAddress writes into the last group.
	 */
	private ArrayList<CompanyEditInfo> mArrayList = null;
	/**
	 * Section being edited, 1 to 9 as handled by initData, requestData and saveData. It stays -1
	 * when the intent carries no "type" extra, and then no template is built.
	 */
	private int type = -1;
	private TextView title_tv;
	private String corp_key;
	private RelativeLayout back_layout;
	/**
	 * Item id from the intent, -1 when absent. requestData loads product data and common detail
	 * data only when it is not -1.
	 */
	private int idx;
	private ChooseItemDialog chooseItemDialog = null;
	private boolean is_update = false;
	/**
	 * Records which request produced the picture that is about to be cropped.
	 */
	private int reqCode = 0;
	private String companyName = "";
	private String claim_key = "";
	private String corpKey  ="";
	private String publish_key = "";
	/**
	 * When 1, onCreate loads the existing record through requestData. Any other value keeps the
	 * blank template from initData. It is also forwarded to SelectImageListActivity as
	 * operationType.
	 */
	private int operate_type;
	private String publish_type;
	private boolean isOpen = false;
	private CommonDialog exitDialog = null;
	private LinearLayout corp_name_layout;
	private TextView corp_name_tv;
	/**
	 * corp_name and companyName are both read from the "company_name" extra. corp_name is shown in
	 * the name bar and sent with the common savers; companyName goes into the job publish request.
	 */
	private String corp_name;
	/**
	 * Row type stored by addImage. It decides whether a captured or picked picture goes through
	 * CropActivity (125 or 100) or is compressed directly.
	 */
	int child_type;
	/**
	 * Returning true consumes every group click, so groups cannot be collapsed. Together with
	 * initView expanding all groups, every row stays visible.
	 */
	ExpandableListView.OnGroupClickListener onGroupClickListener = new ExpandableListView.OnGroupClickListener() {
		@Override
		public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
			return true;
		}
	};
	/**
	 * Message set by checkDetailsTitle for the first empty title it finds. onClick shows it when
	 * saving is refused.
	 */
	String notice_str = "";

	/**
	 * Company address passed in by the caller. setJobAddress uses it to prefill the job address
	 * row.
	 */
	public String corp_Address;
	/**
	 * Order matters here. getParamter must run before initView because initData reads type and
	 * corp_name. requestData must come after initView because its callbacks call
	 * notifyDataSetChanged on the adapter that initView creates.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_common_edit);
		getParamter();
		initView();
		if(operate_type == 1){
			requestData(type);
		}

		MyApplicationTools application= (MyApplicationTools) getApplication();
		// Registers this activity in a static slot so multi-selected image paths come back through
		// onResult. onDestroy sets the slot back to null.
		MyApplicationTools.iImageCallback = this;
		exitDialog = new CommonDialog(this);
		// showSelectPopWindow creates the picker again when this field is null, because the
		// picker's dismiss listener clears it.
		pvOptions = new OptionsPickerView(MyCommonEditActivity.this);
	}

	/**
	 * Reads every launch parameter. Missing int extras default to -1, and missing string extras
	 * come back as null, replacing the "" initial values of fields such as claim_key.
	 */
	void getParamter(){
		if(getIntent() != null){
			type = getIntent().getIntExtra("type",-1);
			corp_key = getIntent().getStringExtra("corp_key");
			idx = getIntent().getIntExtra("idx",-1);
			claim_key = getIntent().getStringExtra("claim_key");
			corp_name = getIntent().getStringExtra("company_name");
			companyName = getIntent().getStringExtra("company_name");
			operate_type = getIntent().getIntExtra("operate_type",-1);
			publish_type = getIntent().getStringExtra("publish_type");
			publish_key = getIntent().getStringExtra("publish_key");
			corp_Address = getIntent().getStringExtra("corp_Address");
		}
	}
	private TextView save_tv;
	private TextView delete;
	/**
	 * initData must run before the adapter is built, because the adapter receives mArrayList in
	 * its constructor.
	 */
	void initView(){
		expand_listView = (MyExpandListView)findViewById(R.id.expand_listView);
		corp_name_layout = (LinearLayout)findViewById(R.id.corp_name_layout);
		corp_name_tv = (TextView)findViewById(R.id.corp_name_tv);
		back_layout = (RelativeLayout)findViewById(R.id.back_layout);
		back_layout.setOnClickListener(this);
		title_tv = (TextView)findViewById(R.id.title_tv);
		initData(type);
		mAdapter = new MyCommonEditAdapter(this,mArrayList,this);
		expand_listView.setAdapter(mAdapter);
		expand_listView.setOnGroupClickListener(onGroupClickListener);
		// Expands each group once; the group click listener then keeps them all open.
		for(int i =0;i<mAdapter.getGroupCount();i++){
			expand_listView.expandGroup(i);
		}
		save_tv = (TextView)findViewById(R.id.save_tv);
		save_tv.setText("完成");
		save_tv.setOnClickListener(this);
		delete = (TextView)findViewById(R.id.delete);
		delete.setOnClickListener(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		expand_listView.setFocusable(false);
	}

	/**
	 * Chooses the screen title and the blank template for the section. Types 3 and 6 also show the
	 * company name bar. A type outside 1 to 9 leaves mArrayList null.
	 */
	void initData(int type){
		switch (type){
			case 1:
				title_tv.setText("产品与服务详情");
				setProduceDataInfo();
				break;
			case 2:
				title_tv.setText("创始人介绍");
				setFounderDataInfo();
				break;
			case 3:
				title_tv.setText("企业介绍");
				corp_name_layout.setVisibility(View.VISIBLE);
				corp_name_tv.setText(corp_name);
				setInductionInfo();
				break;
			case 4:
				title_tv.setText("企业荣誉");
				setHonorData();
				break;
			case 5:
				title_tv.setText("文案及新闻");
				setNewsData();
				break;
			case 6:
				title_tv.setText("招聘信息");
				corp_name_layout.setVisibility(View.VISIBLE);
				corp_name_tv.setText(corp_name);
				setStaffData();
				break;
			case 7:
				title_tv.setText("业绩案例");
				setCaseData();
				break;
			case 8:
				title_tv.setText("网店入口");
				setWebIntro();
				break;
			case 9:
				title_tv.setText("员工风采");
				setEployeeData();
				break;
		}
	}
	/**
	 * Builds four groups with types 101, 119, 100 and 120, each tagged with corp_key and
	 * corp_name. Groups 100 and 120 are listed in include(), so their local pictures are uploaded
	 * at save time. Child type 100 is one of the two routed through cropping.
	 */
	void setProduceDataInfo(){
		if(mArrayList == null){
			mArrayList = new ArrayList<>();
		}
		for(int i=0;i<4;i++){
			CompanyEditInfo companyEditInfo = new CompanyEditInfo();
			companyEditInfo.setCorp_key(corp_key);
			companyEditInfo.setCorp_name(corp_name);
			if(i==0){
				companyEditInfo.setType(101);
				companyEditInfo.setTitle("基本信息");
				setServiceTitle(companyEditInfo);
			}
			if(i==1){
				companyEditInfo.setType(119);
				companyEditInfo.setTitle("价格信息");
				setPrice(companyEditInfo);
			}
			if(i==2){
				companyEditInfo.setType(100);
				companyEditInfo.setTitle("产品摘要");
				setProductDetail(companyEditInfo,100);

			}
			if(i==3){
				companyEditInfo.setType(120);
				companyEditInfo.setTitle("产品说明");
				setProductDetail(companyEditInfo,120);
			}
			mArrayList.add(companyEditInfo);
		}
	}
	/**
	 * Single text row with empty content. Group type 101 is one of the types checkDetailsTitle
	 * checks, so saving is refused until this row has a title.
	 */
	void setServiceTitle(CompanyEditInfo companyEditInfo){
		ArrayList<CompanyEditDetail> list = new ArrayList<>();
		CompanyEditDetail detail = new CompanyEditDetail();
		detail.setContent("");
		detail.setType(101);
		list.add(detail);
		companyEditInfo.setmArrayList(list);
	}
	void setPrice(CompanyEditInfo companyEditInfo){
		ArrayList<CompanyEditDetail> list = new ArrayList<>();
		CompanyEditDetail detail = new CompanyEditDetail();
		detail.setType(119);
		list.add(detail);
		companyEditInfo.setmArrayList(list);
	}
	/**
	 * One row whose url "default_img" marks an empty image slot. filter never uploads such a url,
	 * and init counts it specially when the row also has no title or content.
	 */
	void setProductDetail(CompanyEditInfo companyEditInfo,int type){
		ArrayList<CompanyEditDetail> list = new ArrayList<>();
		CompanyEditDetail detail = new CompanyEditDetail();
		detail.setType(type);
		detail.setUrl("default_img");
		list.add(detail);
		companyEditInfo.setmArrayList(list);
	}
	/**
	 * Two groups, basic information and founder detail, built from the TYPE_FOUNDER_* constants.
	 * When operate_type is 1, getHonorDetail replaces them with groups built from the server list.
	 */
	void setFounderDataInfo(){
		if(mArrayList == null){
			mArrayList = new ArrayList<>();
		}
		for(int i=0;i<2;i++){
			CompanyEditInfo companyEditInfo = new CompanyEditInfo();
			if(i == 0){
				companyEditInfo.setType(CompanyEditInfo.TYPE_FOUNDER_TITLE);
				companyEditInfo.setTitle("基本信息");
				setFounderTitle(companyEditInfo);
			}
			if(i == 1){
				companyEditInfo.setType(CompanyEditInfo.TYPE_FOUNDER_DETAIL);
				companyEditInfo.setTitle("创始人详情");
				setFounderDetail(companyEditInfo);
			}
			mArrayList.add(companyEditInfo);
		}
	}
	void setFounderTitle(CompanyEditInfo companyEditInfo){
		ArrayList<CompanyEditDetail> list = new ArrayList<>();
		CompanyEditDetail detail = new CompanyEditDetail();
		detail.setType(CompanyEditInfo.TYPE_FOUNDER_TITLE);
		list.add(detail);
		companyEditInfo.setmArrayList(list);
	}
	void setFounderDetail(CompanyEditInfo companyEditInfo){
		ArrayList<CompanyEditDetail> list = new ArrayList<>();
		CompanyEditDetail detail = new CompanyEditDetail();
		detail.setType(CompanyEditInfo.TYPE_FOUNDER_DETAIL);
		detail.setContent("");
		detail.setUrl("default_img");
		list.add(detail);
		companyEditInfo.setmArrayList(list);
	}
	/**
	 * Five groups in a fixed order: logo, industry, labels, description text and images. The label
	 * group must stay at index 2, because freshLabel and the CODE_INDUSTRY_LABEL result write to
	 * mArrayList.get(2) directly.
	 */
	void setInductionInfo(){
		if(mArrayList == null){
			mArrayList = new ArrayList<>();
		}
		for(int i=0;i<5;i++){
			CompanyEditInfo companyEditInfo = new CompanyEditInfo();
			companyEditInfo.setCorp_key(corp_key);
			if(i==0){
				companyEditInfo.setType(CompanyEditInfo.TYPE_LOGO);
				companyEditInfo.setTitle("高清logo");
				setLogo(companyEditInfo);
			}
			if(i==1){
				companyEditInfo.setType(CompanyEditInfo.TYPE_OWNED_INDUSTRY);
				companyEditInfo.setTitle("所属行业");
				setIndustry(companyEditInfo);
			}
			if(i==2){
				companyEditInfo.setType(CompanyEditInfo.TYPE_ENTERPRISE_LABEL);
				companyEditInfo.setTitle("企业标签");
				setCompanyTags(companyEditInfo);
			}
			if(i==3){
				companyEditInfo.setType(CompanyEditInfo.TYPE_TEXT_EDIT);
				companyEditInfo.setTitle("描述文字");
				setInduction(companyEditInfo);
			}
			if(i==4){
				companyEditInfo.setType(CompanyEditInfo.TYPE_ENTERPRISE_IMAGE);
				companyEditInfo.setTitle("企业图片");
				setCompanyImage(companyEditInfo);
			}
			mArrayList.add(companyEditInfo);
		}
	}
	void setIndustry(CompanyEditInfo companyEditInfo){
		ArrayList<CompanyEditDetail> list = new ArrayList<>();
		CompanyEditDetail detail = new CompanyEditDetail();
		detail.setType(CompanyEditInfo.TYPE_OWNED_INDUSTRY);
		detail.setTitle("所属行业");
		list.add(detail);
		companyEditInfo.setmArrayList(list);
	}
	/**
	 * Starts with an empty, non-null label list. freshLabel later clears and refills this same
	 * list object rather than replacing it.
	 */
	void setCompanyTags(CompanyEditInfo companyEditInfo){
		ArrayList<CompanyEditDetail> list = new ArrayList<>();
		CompanyEditDetail detail = new CompanyEditDetail();
		detail.setType(CompanyEditInfo.TYPE_ENTERPRISE_LABEL);
		ArrayList<String> arrayList = new ArrayList<>();
		detail.setLabels(arrayList);
		list.add(detail);
		companyEditInfo.setmArrayList(list);
	}
	void setInduction(CompanyEditInfo companyEditInfo){
		ArrayList<CompanyEditDetail> list = new ArrayList<>();
		CompanyEditDetail detail = new CompanyEditDetail();
		detail.setType(CompanyEditInfo.TYPE_TEXT_EDIT);
		list.add(detail);
		companyEditInfo.setmArrayList(list);
	}
	void setLogo(CompanyEditInfo companyEditInfo){
		ArrayList<CompanyEditDetail> list = new ArrayList<>();
		CompanyEditDetail detail = new CompanyEditDetail();
		detail.setType(CompanyEditInfo.TYPE_LOGO);
		detail.setUrl("default_img");
		list.add(detail);
		companyEditInfo.setmArrayList(list);
	}
	void setCompanyImage(CompanyEditInfo companyEditInfo){
		ArrayList<CompanyEditDetail> list = new ArrayList<>();
		CompanyEditDetail detail = new CompanyEditDetail();
		detail.setType(CompanyEditInfo.TYPE_ENTERPRISE_IMAGE);
		detail.setUrl("default_img");
		list.add(detail);
		companyEditInfo.setmArrayList(list);
	}

	/**
	 * Honor template: a title group and a detail group with one placeholder image row. requestData
	 * for type 4 replaces it through getHonorDetail.
	 */
	void setHonorData(){
		if(mArrayList == null){
			mArrayList = new ArrayList<>();
		}
		for(int i=0;i<2;i++){
			CompanyEditInfo companyEditInfo = new CompanyEditInfo();
			if(i == 0){
				companyEditInfo.setType(CompanyEditInfo.TYPE_HONOR_TITLE);
				companyEditInfo.setTitle("荣誉标题");
				setHonorTitle(companyEditInfo);
			}
			if(i == 1){
				companyEditInfo.setType(CompanyEditInfo.TYPE_HONOR_DETAIL);
				companyEditInfo.setTitle("荣誉详情");
				setHonorDetail(companyEditInfo);
			}
			mArrayList.add(companyEditInfo);
		}
	}
	void setHonorTitle(CompanyEditInfo companyEditInfo){
		ArrayList<CompanyEditDetail> list = new ArrayList<>();
		CompanyEditDetail detail = new CompanyEditDetail();
		detail.setType(CompanyEditInfo.TYPE_HONOR_TITLE);
		list.add(detail);
		companyEditInfo.setmArrayList(list);
	}
	void setHonorDetail(CompanyEditInfo companyEditInfo){
		ArrayList<CompanyEditDetail> list = new ArrayList<>();
		CompanyEditDetail detail = new CompanyEditDetail();
		detail.setType(CompanyEditInfo.TYPE_HONOR_DETAIL);
		detail.setContent("");
		detail.setUrl("default_img");
		list.add(detail);
		companyEditInfo.setmArrayList(list);
	}

	/**
	 * News template: a title group and a detail group with one placeholder image row. requestData
	 * replaces it only when idx is not -1.
	 */
	void setNewsData(){
		if(mArrayList == null){
			mArrayList = new ArrayList<>();
		}
		for(int i=0;i<2;i++){
			CompanyEditInfo companyEditInfo = new CompanyEditInfo();
			if(i == 0){
				companyEditInfo.setType(CompanyEditInfo.TYPE_NEWS_TITLE);
				companyEditInfo.setTitle("新闻标题");
				setNewsTitle(companyEditInfo);
			}
			if(i == 1){
				companyEditInfo.setType(CompanyEditInfo.TYPE_NEWS_DETAIL);
				companyEditInfo.setTitle("新闻详情");
				setNewsDetail(companyEditInfo);
			}
			mArrayList.add(companyEditInfo);
		}
	}
	void setNewsTitle(CompanyEditInfo companyEditInfo){
		ArrayList<CompanyEditDetail> list = new ArrayList<>();
		CompanyEditDetail detail = new CompanyEditDetail();
		detail.setType(CompanyEditInfo.TYPE_NEWS_TITLE);
		list.add(detail);
		companyEditInfo.setmArrayList(list);
	}
	void setNewsDetail(CompanyEditInfo companyEditInfo){
		ArrayList<CompanyEditDetail> list = new ArrayList<>();
		CompanyEditDetail detail = new CompanyEditDetail();
		detail.setType(CompanyEditInfo.TYPE_NEWS_DETAIL);
		detail.setContent("");
		detail.setUrl("default_img");
		list.add(detail);
		companyEditInfo.setmArrayList(list);
	}

	/**
	 * Case template with the same title and detail layout as the news template.
	 */
	void setCaseData(){
		if(mArrayList == null){
			mArrayList = new ArrayList<>();
		}
		for(int i=0;i<2;i++){
			CompanyEditInfo companyEditInfo = new CompanyEditInfo();
			if(i == 0){
				companyEditInfo.setType(CompanyEditInfo.TYPE_CASE_TITLE);
				companyEditInfo.setTitle("案例标题");
				setCaseTitle(companyEditInfo);
			}
			if(i == 1){
				companyEditInfo.setType(CompanyEditInfo.TYPE_CASE_DETAIL);
				companyEditInfo.setTitle("案例详情");
				setCaseDetail(companyEditInfo);
			}
			mArrayList.add(companyEditInfo);
		}
	}
	void setCaseTitle(CompanyEditInfo companyEditInfo){
		ArrayList<CompanyEditDetail> list = new ArrayList<>();
		CompanyEditDetail detail = new CompanyEditDetail();
		detail.setType(CompanyEditInfo.TYPE_CASE_TITLE);
		list.add(detail);
		companyEditInfo.setmArrayList(list);
	}
	void setCaseDetail(CompanyEditInfo companyEditInfo){
		ArrayList<CompanyEditDetail> list = new ArrayList<>();
		CompanyEditDetail detail = new CompanyEditDetail();
		detail.setType(CompanyEditInfo.TYPE_CASE_DETAIL);
		detail.setContent("");
		detail.setUrl("default_img");
		list.add(detail);
		companyEditInfo.setmArrayList(list);
	}
	/**
	 * Builds four groups whose order saveData_Job relies on: base information (114), perks (113),
	 * description (116) and address (117). saveData_Job reads fields only when exactly four groups
	 * exist, and getAddress writes into the last group.
	 */
	void setStaffData(){
		if(mArrayList == null){
			mArrayList = new ArrayList<>();
		}
		for(int i=0;i<4;i++){
			CompanyEditInfo companyEditInfo = new CompanyEditInfo();
			if(i == 0){
				companyEditInfo.setType(114);
				companyEditInfo.setTitle("基本信息");
				setBaseInfo(companyEditInfo);
			}
			if(i==1){
				companyEditInfo.setType(113);
				companyEditInfo.setTitle("职位诱惑");
				setJobTemp(companyEditInfo);
			}
			if(i==2){
				companyEditInfo.setType(116);
				companyEditInfo.setTitle("职位描述");
				setJobDesc(companyEditInfo);
			}
			if(i==3){
				companyEditInfo.setType(117);
				companyEditInfo.setTitle("地址");
				setJobAddress(companyEditInfo);
			}
			mArrayList.add(companyEditInfo);
			// This runs after each append and tests the newest group's first row. The job name,
			// perks and description rows all start with empty content, so getAddress is requested
			// for those groups as well. For the address group it is requested only when no
			// corp_Address was passed. Each response writes into whatever group is last when it
			// arrives.
			if(StringUtils.isEmpty(mArrayList.get(mArrayList.size()-1).getmArrayList().get(0).getContent())){
				getAddress(corp_key);
			}
		}
	}

	/**
	 * Eight rows in fixed positions 0 to 7, which saveData_Job reads by index. Rows 1 to 6 carry
	 * child types 2 to 7, the same values select() switches on to open the job type, industry,
	 * education, experience, salary and city pickers. Row 7 (type 8) has no picker case.
	 */
	void setBaseInfo(CompanyEditInfo companyEditInfo){
		ArrayList<CompanyEditDetail> list = new ArrayList<>();
		CompanyEditDetail detail = new CompanyEditDetail();
		detail.setType(114);
		detail.setTitle("职位名称");
		detail.setContent("");
		list.add(detail);

		CompanyEditDetail detail2 = new CompanyEditDetail();
		detail2.setType(2);
		detail2.setTitle("职位类型");
		detail2.setContent("");
		// Job type and industry keep their ids in idx, and saveData_Job reads idx rather than the
		// displayed content. idx therefore starts as an empty string, which the empty check there
		// rejects.
		detail2.setIdx("");
		list.add(detail2);

		CompanyEditDetail detail3 = new CompanyEditDetail();
		detail3.setTitle("所属行业");
		detail3.setType(3);
		detail3.setContent("");
		detail3.setIdx("");
		list.add(detail3);

		CompanyEditDetail detail4 = new CompanyEditDetail();
		detail4.setTitle("学历要求");
		detail4.setType(4);
		detail4.setContent("");
		list.add(detail4);

		CompanyEditDetail detail5 = new CompanyEditDetail();
		detail5.setTitle("经验要求");
		detail5.setType(5);
		detail5.setContent("");
		list.add(detail5);

		CompanyEditDetail detail6 = new CompanyEditDetail();
		detail6.setType(6);
		detail6.setTitle("薪资范围");
		detail6.setContent("");
		list.add(detail6);

		CompanyEditDetail detail7 = new CompanyEditDetail();
		detail7.setType(7);
		detail7.setTitle("工作城市");
		detail7.setContent("");
		list.add(detail7);

		CompanyEditDetail detail8 = new CompanyEditDetail();
		detail8.setType(8);
		detail8.setTitle("招聘数量");
		detail8.setContent("");
		list.add(detail8);
		companyEditInfo.setmArrayList(list);
	}
	void setJobTemp(CompanyEditInfo companyEditInfo){
		ArrayList<CompanyEditDetail> list = new ArrayList<>();
		CompanyEditDetail detail = new CompanyEditDetail();
		detail.setType(115);
		detail.setTitle("招聘职位");
		detail.setContent("");
		list.add(detail);
		companyEditInfo.setmArrayList(list);
	}
	void setJobDesc(CompanyEditInfo companyEditInfo){
		ArrayList<CompanyEditDetail> list = new ArrayList<>();
		CompanyEditDetail detail = new CompanyEditDetail();
		detail.setType(116);
		detail.setTitle("职位描述");
		detail.setContent("");
		list.add(detail);
		companyEditInfo.setmArrayList(list);
	}
	/**
	 * Prefills the address from corp_Address. When that is empty the row stays "", and
	 * setStaffData then asks getAddress for it.
	 */
	void setJobAddress(CompanyEditInfo companyEditInfo){
		ArrayList<CompanyEditDetail> list = new ArrayList<>();
		CompanyEditDetail detail = new CompanyEditDetail();
		detail.setType(117);
		detail.setTitle("地址:");
		if(!StringUtils.isEmpty(corp_Address)){
			detail.setContent(corp_Address);
		}else{
			detail.setContent("");
		}
		list.add(detail);
		companyEditInfo.setmArrayList(list);
	}

	void setWebIntro(){
		if(mArrayList == null){
			mArrayList = new ArrayList<>();
		}
		// The loop runs once and builds a single group with one placeholder row.
		for(int i=0;i<1;i++){
			CompanyEditInfo companyEditInfo = new CompanyEditInfo();
			if(i == 0){
				companyEditInfo.setType(CompanyEditInfo.TYPE_WEB_TITLE);
				companyEditInfo.setTitle("网店入口");
				setWebInfo(companyEditInfo);
			}
			mArrayList.add(companyEditInfo);
		}
	}
	void setWebInfo(CompanyEditInfo companyEditInfo){
		ArrayList<CompanyEditDetail> list = new ArrayList<>();
		CompanyEditDetail detail = new CompanyEditDetail();
		detail.setType(CompanyEditInfo.TYPE_WEB_TITLE);
		detail.setUrl("default_img");
		list.add(detail);
		companyEditInfo.setmArrayList(list);
	}

	/**
	 * Employee template: a text title group and a detail group with one placeholder image row.
	 */
	void setEployeeData(){
		if(mArrayList == null){
			mArrayList = new ArrayList<>();
		}
		for(int i=0;i<2;i++){
			CompanyEditInfo companyEditInfo = new CompanyEditInfo();
			if(i == 0){
				companyEditInfo.setType(CompanyEditInfo.TYPE_EPLOYEE_TITLE);
				companyEditInfo.setTitle("员工风采");
				setEployeeInfo(companyEditInfo);
			}
			if(i == 1){
				companyEditInfo.setType(CompanyEditInfo.TYPE_EPLOYEE_DETAIL);
				companyEditInfo.setTitle("风采详情");
				setEployeeDetail(companyEditInfo);
			}
			mArrayList.add(companyEditInfo);
		}
	}
	void setEployeeInfo(CompanyEditInfo companyEditInfo){
		ArrayList<CompanyEditDetail> list = new ArrayList<>();
		CompanyEditDetail detail = new CompanyEditDetail();
		detail.setType(CompanyEditInfo.TYPE_EPLOYEE_TITLE);
		detail.setContent("");
		list.add(detail);
		companyEditInfo.setmArrayList(list);
	}
	void setEployeeDetail(CompanyEditInfo companyEditInfo){
		ArrayList<CompanyEditDetail> list = new ArrayList<>();
		CompanyEditDetail detail = new CompanyEditDetail();
		detail.setType(CompanyEditInfo.TYPE_EPLOYEE_DETAIL);
		detail.setContent("");
		detail.setUrl("default_img");
		list.add(detail);
		companyEditInfo.setmArrayList(list);
	}
	/**
	 * Back goes through the exit confirmation. Save is refused with notice_str when
	 * checkTitleIsNull finds an empty title. Otherwise the button is disabled before resetData
	 * starts the upload and save chain, and the failure branches further on enable it again, so a
	 * second tap cannot start another submission while one is running.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_layout:
				exit();
				break;
			case R.id.save_tv:
				if (checkTitleIsNull()) {
					ToastUtil.show(this, notice_str);
					return;
				}
			save_tv.setEnabled(false);
			resetData();
				break;

			default:
				break;
		}
	}
	/**
	 * The loop body returns on its first pass, so only the first group is checked. A null or empty
	 * mArrayList counts as having no missing title.
	 */
	boolean checkTitleIsNull(){
		if(mArrayList != null && mArrayList.size()>0){
			for(int i=0;i<1;i++){
				CompanyEditInfo companyEditInfo = mArrayList.get(i);
				return checkDetailsTitle(companyEditInfo);
			}
		}
		return false;
	}
	/**
	 * Only groups of type 101, 102, 108, 110, 112 or 123 are checked, and each requires a
	 * non-empty title on every row. The first empty title sets notice_str and stops the scan. Any
	 * other group type, or a group without rows, returns false.
	 */
	boolean checkDetailsTitle(CompanyEditInfo companyEditInfo){
		boolean is_null_title = false;
		List<CompanyEditDetail> list = companyEditInfo.getmArrayList();
		if(list == null || list.size() == 0){
			return false;
		}
		switch (companyEditInfo.getType()){
			case 101:
				for(int j=0;j<list.size();j++){
					CompanyEditDetail detail = list.get(j);
					if(StringUtils.isEmpty(detail.getTitle())){
						is_null_title = true;
						notice_str = "服务标题不能为空！";
						break;
					}else{
						is_null_title = false;
					}
				}
				break;
			case 102:
				for(int j=0;j<list.size();j++){
					CompanyEditDetail detail = list.get(j);
					if(StringUtils.isEmpty(detail.getTitle())){
						is_null_title = true;
						notice_str = "创始人标题不能为空！";
						break;
					}else{
						is_null_title = false;
					}
				}
				break;
			case 108:
				for(int j=0;j<list.size();j++){
					CompanyEditDetail detail = list.get(j);
					if(StringUtils.isEmpty(detail.getTitle())){
						is_null_title = true;
						notice_str = "荣誉标题不能为空！";
						break;
					}else{
						is_null_title = false;
					}
				}
				break;
			case 110:
				for(int j=0;j<list.size();j++){
					CompanyEditDetail detail = list.get(j);
					if(StringUtils.isEmpty(detail.getTitle())){
						is_null_title = true;
						notice_str = "新闻标题不能为空！";
						break;
					}else{
						is_null_title = false;
					}
				}
				break;
			case 112:
				for(int j=0;j<list.size();j++){
					CompanyEditDetail detail = list.get(j);
					if(StringUtils.isEmpty(detail.getTitle())){
						is_null_title = true;
						notice_str = "业绩标题不能为空！";
						break;
					}else{
						is_null_title = false;
					}
				}
				break;
			case 123:
				for(int j=0;j<list.size();j++){
					CompanyEditDetail detail = list.get(j);
					if(StringUtils.isEmpty(detail.getTitle())){
						is_null_title = true;
						notice_str = "标题不能为空！";
						break;
					}else{
						is_null_title = false;
					}
				}
				break;
		}
		return is_null_title;
	}
	/**
	 * Collects local image paths from every group that include() marks as holding pictures. It
	 * hands them to uploadImageList, which uploads them when there are any and then calls
	 * saveData.
	 */
	void resetData(){
		List<String> files = new ArrayList<>();
		if(mArrayList != null && mArrayList.size()>0){
			for(int i=0;i<mArrayList.size();i++){
				CompanyEditInfo companyEditInfo = mArrayList.get(i);
				List<String> list = include(companyEditInfo.getType(),companyEditInfo);
				if(list != null && list.size()>0){
					files.addAll(list);
				}
			}
		}
		uploadImageList(files);
	}
	/**
	 * The group types listed here are the ones whose rows may hold pictures. Any other type
	 * returns an empty list, so its rows are never uploaded. 100 and 120 match the product
	 * template's image groups, and 113 matches the job perks group.
	 */
	List<String> include(int type,CompanyEditInfo companyEditInfo){
		List<String> list = new ArrayList<>();
		switch (type){
			case 125:
				list = filter(companyEditInfo);
				break;
			case 103:
				list = filter(companyEditInfo);
				break;
			case 100:
				list = filter(companyEditInfo);
				break;
			case 120:
				list = filter(companyEditInfo);
				break;
			case 109:
				list = filter(companyEditInfo);
				break;
			case 111:
				list = filter(companyEditInfo);
				break;
			case 113:
				list = filter(companyEditInfo);
				break;
			case 107:
				list = filter(companyEditInfo);
				break;
			case 122:
				list = filter(companyEditInfo);
				break;
			case 124:
				list = filter(companyEditInfo);
				break;

		}
		return list;
	}
	/**
	 * A url is uploaded only if it is non-empty and contains neither "http" nor the "default_img"
	 * placeholder, so remote pictures and empty slots are skipped. A leading slash is removed:
	 * "/sdcard/a.jpg" becomes "sdcard/a.jpg".
	 */
	List<String> filter(CompanyEditInfo companyEditInfo){
		List<String> files = new ArrayList<>();
		List<CompanyEditDetail> list = companyEditInfo.getmArrayList();
		for(int j=0;j<list.size();j++){
			CompanyEditDetail detail = list.get(j);
			String url = detail.getUrl();
			if(!StringUtils.isEmpty(url) && !url.contains("http") && !url.contains("default_img")){
				if (url.startsWith("/")) {
					url = url.substring(1);
				}
				files.add(url);
			}
		}
		return files;
	}
	/**
	 * Saver for types 2, 4, 5, 7, 8 and 9; it sends the whole list with corp_key and corp_name. On
	 * -1 it re-enables the save button, and on 0 it closes the screen. The progress dialog is
	 * removed for every result code.
	 */
	void uploadNet(){
		showProgressDialog();
		CommonSaveLogic.submit(this, corp_key, corp_name, mArrayList, new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch(msg.what){
					case -1:
						ToastUtil.show(MyCommonEditActivity.this,"保存失败！");
						save_tv.setEnabled(true);
						break;
					case 0:
						ToastUtil.show(MyCommonEditActivity.this,"保存成功！");
						finish();
						break;
				}
				cancleProgressDialog();
				return false;
			}
		});
	}

	/**
	 * Handles results the same way as uploadNet, and is used only for type 3, the company
	 * introduction.
	 */
	void introduceEdit(){
		showProgressDialog();
		CorpIntroSaver.saveCorpIntro(this,corp_key,corp_name,mArrayList, new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch(msg.what){
					case -1:
						ToastUtil.show(MyCommonEditActivity.this,"保存失败！");
						save_tv.setEnabled(true);
						break;
					case 0:
						ToastUtil.show(MyCommonEditActivity.this,"保存成功！");
						finish();
						break;
				}
				cancleProgressDialog();
				return false;
			}
		});
	}
	/**
	 * Loads existing data for the section. Types 2 and 4 both use getHonorDetail, which branches
	 * on publish_type. Types 1, 5, 7, 8 and 9 need idx; with idx -1 nothing is requested and the
	 * blank template stays. Type 6 relies on publish_key, and requestData_Job skips an empty key.
	 */
	private void requestData(int type){
		switch (type){
			case 1:
				if(idx!= -1){
					requestService_Product_Detail(String.valueOf(idx));
				}
				break;
			case 2:
				getHonorDetail();
				break;
			case 3:
				requestData_introduce();
				break;
			case 4:
				getHonorDetail();
				break;
			case 5:
				if(idx!= -1){
					requestData_Common(idx);
				}
				break;
			case 6:
				requestData_Job(publish_key);
				break;
			case 7:
				if(idx!= -1){
					requestData_Common(idx);
				}
				break;
			case 8:
				if(idx!= -1){
					requestData_Common(idx);
				}
				break;
			case 9:
				if(idx!= -1){
					requestData_Common(idx);
				}
				break;
		}
	}


	/**
	 * On success the list is refilled in place, so the object handed to the adapter's constructor
	 * stays the one being edited. A null or empty result keeps the template, and a failure only
	 * logs.
	 */
	private void requestData_Common(int idx){
		CommonDetailLogic.requestDetail(this, idx, publish_type, corp_key, new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch(msg.what){
					case -1:
						LogWrapper.e("failed===","数据加载失败");
						break;
					case 0:
						@SuppressWarnings("unchecked")
						List<CompanyEditInfo> list = (ArrayList<CompanyEditInfo>)msg.obj;
						if(list != null && list.size()>0){
							if(mArrayList != null){
								mArrayList.clear();
							}
							mArrayList.addAll(list);
							mAdapter.notifyDataSetChanged();
						}
						break;
				}
				return false;
			}
		});
	}
	/**
	 * Uses the shared DialogUtil progress dialog, which both result branches dismiss. A null or
	 * empty result keeps the template.
	 */
	private void requestData_introduce(){
		DialogUtil.showProgressDialog(MyCommonEditActivity.this,"加载中");
		CorpIntroLoader.fetchCorpIntro(this,corp_key,"1",new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch(msg.what) {
					case -1:
						DialogUtil.cancelProgressDialog();
						LogWrapper.e("introduce_load_data", "failed");
						break;
					case 0:
						DialogUtil.cancelProgressDialog();
						@SuppressWarnings("unchecked")
						List<CompanyEditInfo> list = (List<CompanyEditInfo>) msg.obj;
						if (list != null && list.size() != 0) {
							if (mArrayList != null) {
								mArrayList.clear();
							}
							mArrayList.addAll(list);
							mAdapter.notifyDataSetChanged();
						}
						break;
				}
				return false;
			}
		});
	}

	/**
	 * The response carries one CommonList, and resetData turns it into groups according to
	 * publish_type. A null commonList leaves the screen as it is.
	 */
	private void getHonorDetail(){
		CommonListLogic.requestList(this, publish_type, corp_key, new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch(msg.what){
					case -1:
						DialogUtil.cancelProgressDialog();
						ToastUtil.show(MyCommonEditActivity.this,"数据加载失败！");
						break;
					case 0:
						DialogUtil.cancelProgressDialog();
						CommonListShowJson commonListShowJson = (CommonListShowJson) msg.obj;
						if(commonListShowJson.commonList != null){
							CommonListShowJson.CommonList commonList = commonListShowJson.commonList;
							resetData(commonList);
						}
						break;
				}
				return false;
			}
		});
	}
	/**
	 * Only publish_type "4" (through setHonorData) and "5" (through setFounderDataInfo) build
	 * groups. For any other value the temporary list stays empty and mArrayList is not touched.
	 */
	void resetData(CommonListShowJson.CommonList commonList){
		List<CompanyEditInfo> companyEditInfos = new ArrayList<>();
		if(publish_type.equals("4")){
			setHonorData(companyEditInfos,commonList);
		}
		if(publish_type.equals("5")){
			setFounderDataInfo(companyEditInfos,commonList);
		}
		if(companyEditInfos != null && companyEditInfos.size()>0){
			if(mArrayList != null){
				mArrayList.clear();
			}
			mArrayList.addAll(companyEditInfos);
			mAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * Appends two groups to the list it is given, both carrying the corp key, publish key, host
	 * and idx of the server item. The title group's row gets type 108 and the detail group's rows
	 * get type 109. Results reach the caller only through the list it passes in.
	 */
	public static void setHonorData(List<CompanyEditInfo> companyEditInfos,CommonListShowJson.CommonList commonList){
		if(companyEditInfos == null){
			companyEditInfos = new ArrayList<>();
		}
		for(int i=0;i<2;i++){
			CompanyEditInfo companyEditInfo = new CompanyEditInfo();
			if(i==0){
				companyEditInfo.setCorp_key(commonList.getCorpKey());
				companyEditInfo.setPublish_key(commonList.getPublishKey());
				companyEditInfo.setCorp_name(commonList.getCorpName());
				companyEditInfo.setType(CompanyEditInfo.TYPE_HONOR_TITLE);
				companyEditInfo.setHost(commonList.getHost());
				companyEditInfo.setIdx(commonList.getIdx());
				companyEditInfo.setTitle("荣誉标题");
				setFounderTitle(companyEditInfo,commonList,108);
			}
			if(i==1){
				companyEditInfo.setCorp_key(commonList.getCorpKey());
				companyEditInfo.setPublish_key(commonList.getPublishKey());
				companyEditInfo.setCorp_name(commonList.getCorpName());
				companyEditInfo.setHost(commonList.getHost());
				companyEditInfo.setType(CompanyEditInfo.TYPE_HONOR_DETAIL);
				companyEditInfo.setTitle("荣誉详情");
				companyEditInfo.setIdx(commonList.getIdx());
				setFounderDetail(companyEditInfo,commonList,109);
			}
			companyEditInfos.add(companyEditInfo);
		}
	}
	/**
	 * Same shape as setHonorData for founder data, with row types 102 for the title row and 103
	 * for the detail rows.
	 */
	public static void setFounderDataInfo(List<CompanyEditInfo> companyEditInfos,CommonListShowJson.CommonList commonList){
		if(companyEditInfos == null){
			companyEditInfos = new ArrayList<>();
		}
		for(int i=0;i<2;i++){
			CompanyEditInfo companyEditInfo = new CompanyEditInfo();
			if(i == 0){
				companyEditInfo.setIdx(commonList.getIdx());
				companyEditInfo.setPublish_key(commonList.getPublishKey());
				companyEditInfo.setCorp_key(commonList.getCorpKey());
				companyEditInfo.setType(CompanyEditInfo.TYPE_FOUNDER_TITLE);
				companyEditInfo.setTitle("基本信息");
				companyEditInfo.setHost(commonList.getHost());
				setFounderTitle(companyEditInfo,commonList,102);
			}
			if(i == 1){
				companyEditInfo.setIdx(commonList.getIdx());
				companyEditInfo.setPublish_key(commonList.getPublishKey());
				companyEditInfo.setCorp_key(commonList.getCorpKey());
				companyEditInfo.setType(CompanyEditInfo.TYPE_FOUNDER_DETAIL);
				companyEditInfo.setTitle("创始人详情");
				companyEditInfo.setHost(commonList.getHost());
				setFounderDetail(companyEditInfo,commonList,103);
			}
			companyEditInfos.add(companyEditInfo);
		}
	}
	/**
	 * Builds the single title row. publishTitle becomes the row title and publishIntro its
	 * content, each only when non-empty, so a missing field leaves the row's value unset.
	 */
	public static void setFounderTitle(CompanyEditInfo companyEditInfo,CommonListShowJson.CommonList commonList,int type){
		ArrayList<CompanyEditDetail> list = new ArrayList<>();
		CompanyEditDetail detail = new CompanyEditDetail();
		detail.setType(type);
		if(!StringUtils.isEmpty(commonList.getPublishTitle())){
			detail.setTitle(commonList.getPublishTitle());
		}
		if(!StringUtils.isEmpty(commonList.getPublishIntro())){
			detail.setContent(commonList.getPublishIntro());
		}
		list.add(detail);
		companyEditInfo.setmArrayList(list);
	}
	/**
	 * Turns the server item list into picture rows, each url being host followed by the item's
	 * picUrl: host "H/" and picUrl "p.jpg" give "H/p.jpg". With no items it adds one placeholder
	 * row so the group still has a row. Urls containing "http" are later skipped by filter, so
	 * they are not uploaded again.
	 */
	public static void setFounderDetail(CompanyEditInfo companyEditInfo,CommonListShowJson.CommonList commonList,int type){
		String host = commonList.getHost();
		ArrayList<CompanyEditDetail> list = new ArrayList<>();
		if(commonList.getItemList() == null || commonList.getItemList().size() == 0){
			CompanyEditDetail detail = new CompanyEditDetail();
			detail.setType(type);
			detail.setUrl("default_img");
			list.add(detail);
		}else{
			List<CommonListShowJson.CommonListItem> listItems = commonList.getItemList();
			for(int j=0;j<listItems.size();j++){
				CompanyEditDetail detail = new CompanyEditDetail();
				detail.setType(type);
				CommonListShowJson.CommonListItem commonListItem = listItems.get(j);
				detail.setUrl(host+commonListItem.getPicUrl());
				detail.setContent(commonListItem.getIntro());
				list.add(detail);
			}
		}
		companyEditInfo.setmArrayList(list);
	}
	/**
	 * The idx is sent as the single request argument. Only result 0 is handled, and the progress
	 * dialog is dismissed for any result.
	 */
	private void requestService_Product_Detail(String key){
		showProgressDialog();
		final ProdServDetailLoader detailLoader = new ProdServDetailLoader();
		detailLoader.request(this, new String[]{key}, new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what){
					case 0:
						@SuppressWarnings("unchecked")
						List<CompanyEditInfo> list = (List<CompanyEditInfo>)msg.obj;
						if(list != null){
							if(mArrayList != null){
								mArrayList.clear();
								mArrayList.addAll(list);
								mAdapter.notifyDataSetChanged();
							}
						}
						break;
				}
				cancleProgressDialog();
				return false;
			}
		});
	}

	/**
	 * Converts the posting into edit groups with CompanyEditListBuilder. They replace the template
	 * only when the builder returns a list.
	 */
	private void requestData_Job(String publish_key) {
		if (!StringUtils.isEmpty(publish_key)) {
			showProgressDialog();
			new RecruitDetailRequest().request(this, new String[]{publish_key}, new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					switch (msg.what) {
						case 0:
							JobPosting jobPosting = (JobPosting) msg.obj;
							if (jobPosting != null) {
								ArrayList<CompanyEditInfo> list = new CompanyEditListBuilder().buildEditItems(jobPosting);
								if (list != null) {
									if (mArrayList != null) {
										mArrayList.clear();
										mArrayList.addAll(list);
										mAdapter.notifyDataSetChanged();
									}
								}
							}
							break;
					}
					cancleProgressDialog();
					return false;
				}
			});
		}
	}


	/**
	 * Dispatches to the saver for the section: 1 to the product saver, 3 to the introduction
	 * saver, 6 to the job publisher, and the other types from 2 to 9 to uploadNet.
	 */
	private void saveData(int type){
		switch (type){
			case 1:
				saveData_ServiceProduct(mArrayList);
				break;
			case 2:
				uploadNet();
				break;
			case 3:
				introduceEdit();
				break;
			case 4:
				uploadNet();
				break;
			case 5:
				uploadNet();
				break;
			case 6:
				saveData_Job(mArrayList);
				break;
			case 7:
				uploadNet();
				break;
			case 8:
				uploadNet();
				break;
			case 9:
				uploadNet();
				break;
		}
	}
	/**
	 * Reads the job form by position: rows 0 to 7 of group 0 as laid out by setBaseInfo, then the
	 * first row of groups 1, 2 and 3. Job type, industry and education use the stored idx; the
	 * other fields use the displayed content. An empty required field shows a toast, re-enables
	 * save and returns before any request is made.
	 */
	private void saveData_Job(ArrayList<CompanyEditInfo> arrayList)
	{
		String job_name = "",education = "",experience = "",company_industry = "",salary = "",location = "",employee_number = "",welfare = "",job_description = "",location_addr = "",job_type = "";
		// Fields are read only when exactly four groups exist and group 0 has more than seven
		// rows; otherwise they keep their empty initial values.
		if (arrayList != null && arrayList.size()==4)
		{
			for (int i = 0; i < arrayList.size(); i++) {
				CompanyEditInfo info = arrayList.get(i);
				if (info != null) {
					if (i == 0) {
						if(info.getmArrayList().size()>7)
						{
							job_name = info.getmArrayList().get(0).getContent();
							job_type = info.getmArrayList().get(1).getIdx();
							if(StringUtils.isEmpty(job_type))
							{
								Toast.makeText(MyCommonEditActivity.this,"职位类型不能为空！",Toast.LENGTH_SHORT).show();
								save_tv.setEnabled(true);
								return;
							}
							company_industry = info.getmArrayList().get(2).getIdx();
							if(StringUtils.isEmpty(company_industry))
							{
								Toast.makeText(MyCommonEditActivity.this,"所属行业不能为空！",Toast.LENGTH_SHORT).show();
								save_tv.setEnabled(true);
								return;
							}
							education = info.getmArrayList().get(3).getIdx();
							if(StringUtils.isEmpty(education))
							{
								Toast.makeText(MyCommonEditActivity.this,"学历要求不能为空！",Toast.LENGTH_SHORT).show();
								save_tv.setEnabled(true);
								return;
							}
							experience = info.getmArrayList().get(4).getContent();
							if(StringUtils.isEmpty(experience))
							{
								Toast.makeText(MyCommonEditActivity.this,"经验要求不能为空！",Toast.LENGTH_SHORT).show();
								save_tv.setEnabled(true);
								return;
							}
							salary = info.getmArrayList().get(5).getContent();
							if(StringUtils.isEmpty(salary))
							{
								Toast.makeText(MyCommonEditActivity.this,"薪资范围不能为空！",Toast.LENGTH_SHORT).show();
								save_tv.setEnabled(true);
								return;
							}
							location = info.getmArrayList().get(6).getContent();
							if(StringUtils.isEmpty(location))
							{
								Toast.makeText(MyCommonEditActivity.this,"工作城市不能为空！",Toast.LENGTH_SHORT).show();
								save_tv.setEnabled(true);
								return;
							}
							// The recruitment count is not checked and may be empty.
							employee_number = info.getmArrayList().get(7).getContent();
						}
					} else if (i == 1) {
						if (info.getmArrayList()!=null && info.getmArrayList().size()>0) {
							welfare = info.getmArrayList().get(0).getContent();
						}
					} else if (i == 2) {
							if (info.getmArrayList()!=null && info.getmArrayList().size()>0)
							{
								job_description = info.getmArrayList().get(0).getContent();
							}
					} else if (i == 3) {
							if (info.getmArrayList()!=null && info.getmArrayList().size()>0)
							{
								location_addr = info.getmArrayList().get(0).getContent();
							}
					}
				}
			}
		}
		showProgressDialog();
		// The values are passed by position in this order, so adding or moving a field must keep
		// the order RecruitPublish expects.
		new RecruitPublish().request(this,new String[]{publish_key,claim_key,corp_key,companyName,job_name,location,experience,education,job_type,salary,employee_number,welfare,job_description,location_addr,company_industry}, new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what){
					case -1:
						ToastUtil.show(MyCommonEditActivity.this, "保存失败！");
						save_tv.setEnabled(true);
						break;
					case 0:
						// When the screen was opened with home_edit set, it stays open, re-enables
						// the button and shows the confirmation dialog, which then finishes it.
						// Otherwise it finishes right away.
						boolean home_edit = getIntent().getBooleanExtra("home_edit",false);
						if(home_edit){
							save_tv.setEnabled(true);
							showDialogByType();
						}else{
							finish();
						}
						break;
				}
				cancleProgressDialog();
				return false;
			}
		});
	}
	/**
	 * buildSaveBody turns the whole list into one body string, which is the only request argument.
	 * Success closes the screen without a toast.
	 */
	private void saveData_ServiceProduct(ArrayList<CompanyEditInfo> list){
		showProgressDialog();
		ProdServSaver saver = new ProdServSaver();
		String body = saver.buildSaveBody(list);
		saver.request(this, new String[]{body}, new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch(msg.what){
					case -1:
						save_tv.setEnabled(true);
						ToastUtil.show(MyCommonEditActivity.this, "保存失败！");
						break;
					case 0:
						finish();
						break;
				}
				cancleProgressDialog();
				return false;
			}
		});
	}
	/**
	 * Stores the row type and the image mode before opening the chooser. When operate_type is 133,
	 * the gallery choice opens SelectImageListActivity and the picked pictures are inserted as new
	 * rows. Any other value replaces the picture of the chosen row.
	 */
	@Override
	public void addImage(String operate_str,int child_type,int type,int child_position,int operate_type) {
		this.child_type = child_type;
		mCurrentImageChooseType = operate_type;
		changePhoto(type,child_position,child_type);
	}
	/**
	 * The target positions are stored only when the user taps an option, so cancelling keeps the
	 * positions from the previous operation. The gallery option branches on
	 * mCurrentImageChooseType.
	 */
	private void changePhoto(final int type,final int child_position,final int type_temp){

		chooseItemDialog = new ChooseItemDialog(this);
		chooseItemDialog.show();

		chooseItemDialog.setOnClickoftakephoto(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCurrentChildPosition = child_position;
				mParentPosition = type;
				choseHeadImageFromCameraCapture();
			}
		});

		chooseItemDialog.setOnClickofchoosephoto(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCurrentChildPosition = child_position;
				mParentPosition = type;
				if (mCurrentImageChooseType == 133) {
					modify(type,child_position,type_temp);
				} else {
					choseHeadImageFromGallery();
				}
			}
		});

		chooseItemDialog.setOnClickofcancel(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseItemDialog.dismiss();
			}
		});

	}

	/**
	 * With external storage present, the picture is written to IMAGE_FILE_NAME, and
	 * onActivityResult reads it from there instead of from the returned intent. Without it no
	 * output file is set, and the result branch shows the no-SD-card toast.
	 */
	private void choseHeadImageFromCameraCapture() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (StorageUtil.hasSdcard()) {
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME)));
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		}
		startActivityForResult(intent, Constants.CODE_IMGLIST_CAMERA_REQ);
	}
	/**
	 * Hands the whole list to SelectImageListActivity together with the section type, the row type
	 * and operate_type, and starts it with request code 0.
	 */
	private void modify(int type,int child_position,int type_temp) {
		Intent intent2 = new Intent(this, SelectImageListActivity.class);
		intent2.addFlags(0x20000000);
		Bundle bundle = new Bundle();
		bundle.putSerializable("pageList", mArrayList);
		intent2.putExtras(bundle);
		intent2.putExtra("type", this.type);
		intent2.putExtra("childType", type_temp);
		intent2.putExtra("operationType", operate_type);
		intent2.putExtra("from","common");
		startActivityForResult(intent2,0);
	}

	/**
	 * Picks one image from the shared image store. onActivityResult resolves the returned Uri to a
	 * file path.
	 */
	private void choseHeadImageFromGallery() {
		Intent wallpaperIntent = new Intent(Intent.ACTION_PICK, null);
		wallpaperIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		wallpaperIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivityForResult(wallpaperIntent, Constants.CODE_GALLERY_REQUEST);
	}

	/**
	 * Uri of the last captured or picked picture.
	 */
	private Uri uri;
	/**
	 * Number of paths in the last multi-image batch passed to CompressAndSaveImage.
	 */
	int size = -1;
	/**
	 * Image mode set by addImage: 133 adds new rows, and any other value replaces the chosen row's
	 * picture.
	 */
	private int mCurrentImageChooseType = -1;

	/**
	 * The chooser dialog is dismissed first for every result. A result code of 0 (RESULT_CANCELED)
	 * only resets is_update. Any other code is handled by request code, and several cases also
	 * check RESULT_OK.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(chooseItemDialog != null){
			chooseItemDialog.dismiss();
		}
		if(resultCode==0){
			is_update = false;
		}else {
			is_update = true;
			switch (requestCode) {
				case 17:
					// Text editor result. The editor received the whole list in addText and sends
					// a list back, which replaces the contents of mArrayList.
					Bundle bundle5 = data.getExtras();
					ArrayList<CompanyEditInfo> arrayList = (ArrayList<CompanyEditInfo>)bundle5.getSerializable("pageList");
					if(mArrayList != null){
						mArrayList.clear();
					}
					mArrayList.addAll(arrayList);
					mAdapter.notifyDataSetChanged();
					break;
				case 18:
					Bundle bundle3 = data.getExtras();
					// City picker result. The positions that select() sent out come back with the
					// city name, so the name lands in the row that asked for it.
					int parent_id = bundle3.getInt("parentId");
					int child_id = bundle3.getInt("childId");
					String cityName = bundle3.getString("cityName");
					mArrayList.get(parent_id).getmArrayList().get(child_id).setContent(cityName);
					mAdapter.notifyDataSetChanged();
					break;

				case Constants.CODE_IMGLIST_CAMERA_REQ:
					// The capture is read from the fixed file. In multi-image mode it is inserted
					// after the chosen row, shown at once with its original path, then compressed
					// in the background. Otherwise child types 125 and 100 are cropped first, and
					// any other type directly replaces the chosen row's picture.
					if (StorageUtil.hasSdcard()) {
						uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME));
						ArrayList<String> list = new ArrayList<String>();
						list.add(uri.getPath());
						if(mCurrentImageChooseType == 133){
							init(list,mArrayList.get(mArrayList.size()-1).getType(),mParentPosition,mCurrentChildPosition);
							mAdapter.notifyDataSetChanged();
							CompressAndSaveImage(list,mParentPosition,mCurrentChildPosition);
						}else{
							// A logo (125) and a product summary picture (100, cropped 5:3) go
							// through CropActivity. Both return under 162 with the cropped path.
							if (child_type== 125) {
								reqCode = Constants.CODE_CAMERA_REQUEST;
								go_cropPhoto(uri.getPath(),child_type, CropActivity.class);
							} else if(child_type == 100){
								reqCode = Constants.CODE_CAMERA_REQUEST;
								go_cropPhoto(uri.getPath(),child_type, CropActivity.class);
							}else{
								compressAndModify(list.get(list.size()-1),mParentPosition,mCurrentChildPosition);
							}
						}
					} else {
						ToastUtil.show(MyCommonEditActivity.this, "没有SDCard!");
					}
					break;
				case Constants.CODE_GALLERY_REQUEST:
					reqCode = Constants.CODE_GALLERY_REQUEST;
					// StorageUtil.getPath resolves the returned Uri to a file path before cropping
					// or compression. A null Uri ends the case without changes.
					uri = data.getData();
					if (uri != null) {
						String path = "";
						if (reqCode == Constants.CODE_GALLERY_REQUEST) {
							path = StorageUtil.getPath(MyCommonEditActivity.this, uri);
						} else if (reqCode == Constants.CODE_CAMERA_REQUEST) {
							path = uri.getPath();
						}
						if (child_type == 125) {
							go_cropPhoto(path, child_type, CropActivity.class);
						}else if(child_type == 100){
							go_cropPhoto(path, child_type, CropActivity.class);
						}else {
							compressAndModify(path,mParentPosition,mCurrentChildPosition);
						}
					}
					break;
				case Constants.CODE_RESULT_REQUEST:
					// Crop result: the cropped file path replaces the picture of the row held in
					// mParentPosition and mCurrentChildPosition.
					String url_logo = data.getStringExtra("path");
					LogWrapper.e(getClass().getName(),"img path == "+url_logo);
					compressAndModify(url_logo,mParentPosition,mCurrentChildPosition);
					break;
				case 19:
					if (resultCode == Activity.RESULT_OK)
					{
						ArrayList<CommonLabelBean.LabelItemBean> list = (ArrayList<CommonLabelBean.LabelItemBean>) data.getSerializableExtra("industry_label");
						LogWrapper.v("result", "list = " + list);
						// Joins the chosen labels without a trailing comma: labels A (idx 3) and B
						// (idx 7) give content "A,B" and idx "3,7". The target row is the one
						// select() stored in my_pId and my_cId.
						StringBuffer buffer = new StringBuffer();
						StringBuffer idx_buffer = new StringBuffer();
						for (int i=0;i<list.size();i++)
						{
							CommonLabelBean.LabelItemBean bean = list.get(i);
							String itemLabelName = bean.getItemLabelName();
							int idx = bean.getIdx();
							if(i==list.size()-1)
							{
								buffer.append(itemLabelName);
								idx_buffer.append(idx);
							}else
							{
								buffer.append(itemLabelName+",");
								idx_buffer.append(idx+",");
							}
						}
						mArrayList.get(my_pId).getmArrayList().get(my_cId).setContent(buffer.toString());
						mArrayList.get(my_pId).getmArrayList().get(my_cId).setIdx(idx_buffer.toString());
						mAdapter.notifyDataSetChanged();
					}
					break;
				case 48:
					if (resultCode == Activity.RESULT_OK)
					{
						ArrayList<CommonLabelBean.LabelItemBean> list = (ArrayList<CommonLabelBean.LabelItemBean>) data.getSerializableExtra("industry_label");
						LogWrapper.v("result", "list = " + list);
						// Same join for the industry picker started under request 48, which
						// select() limits to three labels.
						StringBuffer buffer = new StringBuffer();
						StringBuffer idx_buffer = new StringBuffer();
						for (int i=0;i<list.size();i++)
						{
							CommonLabelBean.LabelItemBean bean = list.get(i);
							String itemLabelName = bean.getItemLabelName();
							int idx = bean.getIdx();
							if(i==list.size()-1)
							{
								buffer.append(itemLabelName);
								idx_buffer.append(idx);
							}else
							{
								buffer.append(itemLabelName+",");
								idx_buffer.append(idx+",");
							}
						}
						mArrayList.get(my_pId).getmArrayList().get(my_cId).setContent(buffer.toString());
						mArrayList.get(my_pId).getmArrayList().get(my_cId).setIdx(idx_buffer.toString());
						mAdapter.notifyDataSetChanged();
					}
					break;
				case Constants.CODE_ENTERPRISE_LABEL:
					if(resultCode == Activity.RESULT_OK){
						// Comma-separated label text, which freshLabel splits into group 2's label
						// list.
						String result = data.getStringExtra("enterprise_label");
						LogWrapper.v("result", "mArrayList = " + mArrayList);
						LogWrapper.v("result", "enterpriseLabel = " + result);
						freshLabel(result);
					}
					break;
				case Constants.SCANNIN_GREQUEST_CODE:
					if(resultCode == Constants.RESULT_OK) {
						String result = data.getExtras().getString("result");
						LogWrapper.e("web_site_url",result);
						// Row positions travel through the scanner intent set in saoyisao and come
						// back here, so the scanned text is stored as the website_url of the row
						// that started the scan.
						int childPosition = data.getIntExtra("childPosition", -1);
						int parentPosition = data.getIntExtra("parentPosition", -1);
						mArrayList.get(parentPosition).getmArrayList().get(childPosition).setWebsite_url(result);
						mAdapter.notifyDataSetChanged();
					}
					break;
				case Constants.CODE_INDUSTRY_LABEL:
					if(resultCode == Activity.RESULT_OK){
						// The industry label objects are stored on the first row of group 2.
						ArrayList<CommonLabelBean.LabelItemBean> lists = (ArrayList<CommonLabelBean.LabelItemBean>)data.getSerializableExtra("industry_label");
						LogWrapper.v("result", "list = " + lists);
						mArrayList.get(2).getmArrayList().get(0).setIndustry_label(lists);
					}
					break;
			}
		}
	}


	/**
	 * Updates the label row of group 2 in place. An empty result clears its label list and sets
	 * content to null. Otherwise "a,b" becomes the labels ["a","b"] and the content "a,b". The
	 * existing list object is reused, so it must not be null.
	 */
	private void freshLabel(String result){
		List<String> list = mArrayList.get(2).getmArrayList().get(0).getLabels();
		if(StringUtils.isEmpty(result)){
			if(list != null && list.size() != 0){
				list.clear();
			}
			mArrayList.get(2).getmArrayList().get(0).setContent(null);
		}else{
			String[] array = result.split(",");
			if(list != null && list.size() != 0){
				list.clear();
			}
			for(int i=0;i<array.length;i++){
				list.add(array[i]);
			}
			mArrayList.get(2).getmArrayList().get(0).setContent(result);
		}
	}

	/**
	 * 剪切图片
	 * @param path 待剪切图片的路径
	 */
	void go_cropPhoto(String path,int childType,Class c) {
		// The crop screen receives the source path, a fixed output name and the row type, and
		// answers under CODE_RESULT_REQUEST, which onActivityResult handles.
		Intent in = new Intent(this,c);
		LogWrapper.e("url===",path);
		in.putExtra("url",path);
		in.putExtra("from","common_edit");
		in.putExtra("file_name","crop_logo");
		in.putExtra("child_type",childType);
		startActivityForResult(in, Constants.CODE_RESULT_REQUEST);
	}
	/**
	 * Called through IImageCallback with the paths chosen in the multi-select screen. In
	 * multi-image mode all of them are inserted after the chosen row and compressed. Otherwise
	 * only the last path is used, and it replaces the current row's picture.
	 */
	@Override
	public void onResult(List<String> path) {
		if(mCurrentImageChooseType == 133){
			init(path,mArrayList.get(mParentPosition).getType(),mParentPosition,mCurrentChildPosition);
			CompressAndSaveImage(path,mParentPosition,mCurrentChildPosition);
			mAdapter.notifyDataSetChanged();
		}else{
			compressAndModify(path.get(path.size() - 1),mParentPosition,mCurrentChildPosition);
		}
	}
	/**
	 * Inserts one row per path directly after child_position, keeping their order: with
	 * child_position 2 and three paths, the new rows go to 3, 4 and 5. Before that it caps the
	 * group at 20 entries, and a first row that is still an untouched placeholder adds one to the
	 * count.
	 */
	private void init(List<String> list,int mType,int position,int child_position){
		int child_content_size = mArrayList.get(position).getmArrayList().size();
		if(mArrayList.get(position).getmArrayList() != null &&
				mArrayList.get(position).getmArrayList().get(0)!=null){
			CompanyEditDetail defaultDetail = mArrayList.get(position).getmArrayList().get(0);
			if(StringUtils.isEmpty(defaultDetail.getTitle())
					&&StringUtils.isEmpty(defaultDetail.getContent())
					&&defaultDetail.getUrl().contains("default_img")){
				child_content_size += 1;
			}
		}
		int pageSize = list.size();
		// Example: 15 rows and 8 new paths give 23, so i = 8 - (20 - 15) = 3 and three paths are
		// dropped, leaving 20. With a total of exactly 20, nothing is dropped but the limit toast
		// still shows.
		if (child_content_size + pageSize >= 20) { // 图片数量上限
			int i = pageSize - (20 - child_content_size);
			removeMoreImage(list, i);
			Resources res = getResources();
			String text = res.getString(R.string.item_most_count);
			ToastUtil.show(MyCommonEditActivity.this, text);
		}
		LogWrapper.e("mType===",""+mType);
		if(list != null){
			for(int i=0;i<list.size();i++){
				CompanyEditDetail detail = new CompanyEditDetail();
				detail.setType(mType);
				detail.setUrl(list.get(i));
				mArrayList.get(position).getmArrayList().add(child_position+i+1,detail);
			}
		}
	}
	/**
	 * 删除多选图片中多余的图片
	 *
	 * @param list
	 *            多选的数据集合
	 * @param value
	 *            多余的数据
	 */
	private void removeMoreImage(List<String> list, int value) {
		// Drops value paths from the end of the list. If value is not smaller than the list size,
		// nothing is removed.
		if (list.size() > value) {
			for (int i = 0; i < value; i++) {
				list.remove(list.size() - 1);
			}
		}
	}

	/**
	 * 新增图片
	 */
	private void CompressAndSaveImage(final List<String> paths,final int mType, final int child_position) {
		// A negative row position means no target row was chosen, so nothing happens. The message
		// to mHandler is sent before the path check, so the adapter state for mType is cleared
		// even when there are no paths.
		if (child_position < 0) {
			return;
		}
		Message message = new Message();
		message.obj = mType;
		message.what = 0;
		mHandler.sendMessage(message);
		if (paths != null && paths.size() != 0){
			size = paths.size();
		}else{
			return;
		}
		// Compression runs off the main thread. Each output path is written into row
		// child_position + i + 1, the same slots init filled, so init must run first.
		new Thread() {
			@Override
			public void run() {
				super.run();
				List<String> list = new ArrayList<String>();
				for (int i = 0; i < paths.size(); i++) {
					String path = compressImage(paths.get(i), mType, child_position + i + 1);
					if (!StringUtils.isEmpty(path)) {
						list.add(path);
					}

				}
			}
		}.start();
	}
	/**
	 * With no local files it goes straight to saveData. Otherwise saveData runs only after a
	 * successful upload, and a failed upload re-enables save without saving.
	 */
	private void uploadImageList(List<String> paths){
		if(paths.size()>0){
			showProgressDialog();
			new ImageUploader().uploadImages(this, paths, new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					switch(msg.what){
						case -1:
							LogWrapper.e("上传图片","failed");
							cancleProgressDialog();
							save_tv.setEnabled(true);
							break;
						case 0:
							cancleProgressDialog();
							@SuppressWarnings("unchecked")
							List<String> list = (List<String>)msg.obj;
							saveData(type);
							LogWrapper.e("up_img_url",list.get(0));
							LogWrapper.e("上传图片","success");
							break;
					}
					return false;
				}
			});
		}else{
			saveData(this.type);
		}
	}
	/**
	 * Created on the main thread together with the activity, so messages from CompressAndSaveImage
	 * are handled there. msg.obj must be an Integer, and CompressAndSaveImage sends the group
	 * value it received.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int mType = (Integer) msg.obj;
			mAdapter.clearState(mType);
			mAdapter.notifyDataSetChanged();
		}
	};
	/**
	 * Replaces the picture of an existing row. The work is posted to a Handler on the calling
	 * thread, so it runs after the current callback returns, and the compression runs on that
	 * thread.
	 */
	private void compressAndModify(final String path,final int mParentPosition,final int child_position){
		if(child_position<0){
			return;
		}else{
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					compressImage(path,mParentPosition,child_position);
					mAdapter.clearState(mParentPosition);
					mAdapter.notifyDataSetChanged();
				}
			});
		}
	}
	/**
	 * Row targeted by the current image operation, set when a chooser option is tapped. It is -1
	 * until then, which makes compressAndModify and CompressAndSaveImage return without work.
	 */
	private int mCurrentChildPosition  = -1;

	/**
	 * Decodes and compresses the picture, and rotates it when readPictureDegree reports a positive
	 * angle. It then saves the result under a name made of the current time in milliseconds plus
	 * childPosition added as a number (1000 and 3 give "1003"). The row url changes only when
	 * decoding succeeds; otherwise "" is returned and the row stays as it was.
	 */
	private String compressImage(String path,int mParentPositon,int childPosition){
		String new_up_url = "";
		Bitmap large_bitmap = BitmapUtil2.decodeBitmap(path);
		if(large_bitmap != null){
			Bitmap bitmap = BitmapUtil2.compressBitmap(large_bitmap);
			int degree = BitmapUtil2.readPictureDegree(path);
			if(degree>0){
				bitmap = BitmapUtil2.rotateBitmap(degree, bitmap);
			}
			new_up_url = BitmapUtil2.saveBitmap((System.currentTimeMillis() + childPosition) + "", bitmap);
			LogWrapper.e("img_compress_up_url", new_up_url);
			setImagePath(mParentPositon,childPosition,new_up_url);
		}
		return new_up_url;
	}
	/**
	 * Group of the row targeted by the current image operation, set together with
	 * mCurrentChildPosition.
	 */
	private int mParentPosition = -1;
	/**
	 * Overwrites the url of an existing row, so the given positions must already exist in
	 * mArrayList.
	 */
	private void setImagePath(int position, int childPosition,String new_url) {
		mArrayList.get(position).getmArrayList().get(childPosition).setUrl(new_url);
	}

	/**
	 * Clears the static callback so image results are no longer routed to this finished activity,
	 * and resets Constants.IS_SHOW_TAG.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplicationTools application= (MyApplicationTools) getApplication();
		if(MyApplicationTools.iImageCallback != null){
			MyApplicationTools application2= (MyApplicationTools) getApplication();
			MyApplicationTools.iImageCallback = null;
		}
		Constants.IS_SHOW_TAG = false;
		System.gc();
	}
	/**
	 * The type argument is the group position and is forwarded as parentPosition.
	 */
	@Override
	public void saoyisao(String operate_str, int child_type, final int type, int child_position, int operate_type) {
		saoyisao(child_position, type);
	}

	/**
	 * The text editor receives the whole list plus both positions, and returns a full list under
	 * request 17, which replaces the contents of mArrayList.
	 */
	@Override
	public void addText(String operate_str, String content, final int type, int child_position, int operate_type) {
		Intent intent = new Intent(MyCommonEditActivity.this, AddTextActivity.class);
		intent.putExtra("content", content);
		intent.putExtra("title_str", operate_str);
		Bundle bundle = new Bundle();
		bundle.putSerializable("pageList", mArrayList);
		intent.putExtras(bundle);
		intent.putExtra("child_position", child_position);
		intent.putExtra("parent_position",type);
		intent.putExtra("from","publish");
		startActivityForResult(intent,17);
	}

	/**
	 * Target row for the job type and industry results (requests 19 and 48), set in select().
	 */
	private int my_pId = -1;
	private int my_cId = -1;

	/**
	 * The job type and industry pickers remember the target row in my_pId and my_cId for their
	 * results. Education, experience and salary use the options picker with cached labels and pass
	 * the positions directly. The city picker sends the positions in its intent. If the cached
	 * labels are missing, nothing opens.
	 */
	@Override
	public void select(String operate_str, int child_type, int my_pId, final int my_cId) {
		Intent intent = new Intent();
		switch (child_type) {
			case 2:
				this.my_pId = my_pId;
				this.my_cId = my_cId;
				intent.setClass(MyCommonEditActivity.this,SelectJobTypeActivity.class);
				startActivityForResult(intent,19);
				break;
			case 3:
				this.my_pId = my_pId;
				this.my_cId = my_cId;
				intent.putExtra("isMultipleChoice",true);
				intent.putExtra("label_type",1);
				intent.putExtra("title","行业标签");
				intent.putExtra("max_checked_labels",3);
				intent.setClass(MyCommonEditActivity.this,CommonLabelActivity.class);
				startActivityForResult(intent,48);
				break;
			case 4:
				ArrayList<CommonLabelBean> edus = CommonLabelManager.getInstance(this).getCacheHashMap().get(4);
				if(edus != null){
					showSelectPopWindow(edus,"最高学历",my_pId,my_cId,0);
				}
				break;
			case 5:
				ArrayList<CommonLabelBean> wes = CommonLabelManager.getInstance(this).getCacheHashMap().get(3);
				if(wes != null){
					showSelectPopWindow(wes,"经验要求",my_pId,my_cId,0);
				}
				break;
			case 6:
				ArrayList<CommonLabelBean> sals = CommonLabelManager.getInstance(this).getCacheHashMap().get(6);
				if(sals != null){
					showSelectPopWindow(sals,"薪资范围",my_pId,my_cId,1);
				}
				break;
			case 7:
				intent.setClass(MyCommonEditActivity.this,SelectCitysActivity.class);
				intent.putExtra("title","选择工作城市");
				intent.putExtra("type",child_type);
				intent.putExtra("parentId",my_pId);
				intent.putExtra("childId",my_cId);
				startActivityForResult(intent,18);
				break;
		}
	}
	/**
	 * For each salary group it appends the names of its items as one inner list, so
	 * options2Items.get(n) holds the second column for the n-th entry of names.
	 */
	void getSalarays(){
		ArrayList<CommonLabelBean> sals = CommonLabelManager.getInstance(this).getCacheHashMap().get(6);
		for(int i=0;i<sals.size();i++){
			CommonLabelBean commonLabelBean = sals.get(i);
			List<CommonLabelBean.LabelItemBean> labelItemBeans = commonLabelBean.getmList();
			ArrayList<String> arrayList = new ArrayList<>();
			for(int j =0;j<labelItemBeans.size();j++){
				arrayList.add(labelItemBeans.get(j).getItemLabelName());
			}
			options2Items.add(arrayList);
		}
	}
	ArrayList<String> names = new ArrayList<>();
	ArrayList<String> salys = new ArrayList<>();
	private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
	List<Integer> Idxs = new ArrayList<>();
	private OptionsPickerView pvOptions;
	/**
	 * Refills names and Idxs from the label groups, so picker index n maps to names.get(n) and
	 * Idxs.get(n). Type 1 adds a second column from getSalarays. The dismiss listener sets
	 * pvOptions to null, so a new picker is created on the next call.
	 */
	void showSelectPopWindow(ArrayList<CommonLabelBean> list,String title,final int my_pId,final int my_cId,final int type){
		if(pvOptions == null){
			pvOptions = new OptionsPickerView(MyCommonEditActivity.this);
		}
		if(names != null && names.size() != 0){
			names.clear();
		}
		if(Idxs != null){
			Idxs.clear();
		}
		for(int i=0;i<list.size();i++){
			CommonLabelBean bean = list.get(i);
			names.add(bean.getLabelName());
			Idxs.add(bean.getIdfather());
		}
		if(type == 1){
			getSalarays();
		}
		pvOptions.setTitle(title);
		if(type == 1){
			pvOptions.setPicker(names, options2Items,true);
		}else{
			pvOptions.setPicker(names,null,true);
		}
		pvOptions.show();
		pvOptions.setCyclic(false, true, true);
		// Preselects the second entry of each column.
		pvOptions.setSelectOptions(1, 1, 1);
		pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				// Writes the chosen name into the row, joined with the second column for salary.
				// With names ["A","B"] and second column ["x","y"] for B, choosing (1, 0) gives
				// "B-x". The row's idx becomes the chosen group's idfather.
				StringBuffer title_str = new StringBuffer();
				title_str.append(names.get(options1));
				if(type != 0){
					if(options2Items.size() != 0){
						title_str.append("-").append(options2Items.get(options1).get(option2));
					}
				}
				mArrayList.get(my_pId).getmArrayList().get(my_cId).setContent(title_str.toString());
				mArrayList.get(my_pId).getmArrayList().get(my_cId).setIdx(String.valueOf(Idxs.get(options1)));
				mAdapter.notifyDataSetChanged();
			}
		});
		pvOptions.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(Object o) {
				pvOptions.dismiss();
				pvOptions = null;
			}
		});
	}
	/**
	 * Launches the scanner with the row positions as extras. They come back in the result, so the
	 * scanned value reaches the right row.
	 */
	public void saoyisao(int positionFlag,int parentPosition){
		Intent intent = new Intent();
		intent.setClass(this,MipcaActivityCapture.class);
		intent.putExtra("childPosition",positionFlag);
		intent.putExtra("parentPosition",parentPosition);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(intent,Constants.SCANNIN_GREQUEST_CODE);
	}
	/**
	 * The back key is consumed and goes through the same confirmation as the on-screen back
	 * button.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Leaving discards unsaved edits: confirming clears publish_key and finishes without saving.
	 */
	void exit(){
		exitDialog.showDialog("", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				publish_key = "";
				exitDialog.dismiss();
				finish();
			}
		});
	}

	//保存成功提示框
	private void showDialogByType() {
		// Both the dialog's button and its callback finish the screen.
		DialogUtil.showDialog2(MyCommonEditActivity.this, "招聘信息已发布，请到\"我的企业\"中查看，并体验更多服务。", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtil.cancleDialog();
				finish();
			}
		}, new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				finish();
				return false;
			}
		},false);

	}

	/**
	 * Fetches the company address for corpKey. A non-empty answer becomes the content of the first
	 * row of whichever group is last when the response arrives, normally the job address group.
	 */
	private void getAddress(String corpKey){
		new AnnualReportRequest().request(this, new String[]{corpKey}, new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch(msg.what){
					case 0:
						String address = (String)msg.obj;
						if(!StringUtils.isEmpty(address)){
							mArrayList.get(mArrayList.size()-1).getmArrayList().get(0).setContent(address);
							mAdapter.notifyDataSetChanged();
						}
						break;
				}
				return false;
			}
		});
	}
}
