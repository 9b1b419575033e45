package com.bradanex.android.activity.menu.partner;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.bradanex.android.R;
import com.bradanex.android.adapter.SelectionAdapter;
import com.bradanex.android.adapter.SelectionChildAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.PersonalInfo;
import com.bradanex.android.bean.SelectionBean;
import com.bradanex.android.bean.SelectionChildBean;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.SharedPreferencesUtils;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.location.LocationHelper;
import com.bradanex.android.view.ChooseItemDialog;
import java.util.ArrayList;

/**
 * 申请加入定制会员
 */
public class ApplyJoinSpecailActivity extends BaseActivity {
	private TextView title_tv;// 顶部标题

	private TextView text_partner_info;// 伙伴信息

	private RelativeLayout back_layout;// 返回

	private LinearLayout claim_tip_layout, take_photo_layout, email_layout,// 邮箱
			type_partner_layout,// 合作类型
			layout_add_image;// 添加图片布局
	
	private ImageView shenfenz_iv;// 身份证图片
	private TextView text_get_code,//获取验证码
			next_btn;// 下一步

	private ImageView take_photo_iv,// 拍照
			add_image_iv;// 添加图片

	private EditText input_username,// 用户名
			input_phone,// 手机
			input_email,//邮箱
			edt_description,// 描述
			input_code;//验证码

	private static int output_X = 624;
	private static int output_Y = 480;

	private static final String IMAGE_FILE_NAME = "bradanex_apply_image.jpg";
	private TextView  save_tv,corp_name_tv;
	private ImageView  shanc_iv,shanc_iv2,shanc_iv3;
	private ImageView arrowd_iv;
	// 右侧
	private RelativeLayout layout_right;
	private ListView mLeftListView, mRightListView;
	private SelectionAdapter mLeftAdapter;
	private ArrayList<SelectionBean> mLeftListData;
	private SelectionChildAdapter mRightAdapter;
	private ArrayList<SelectionChildBean> mRightListData;
	private int type;// 跳入此页面的类型
	public static final int TYPE_AREA = 0;
	private static final String PROVINCE_NAME = "province_name";
	private static final String CITY_NAME = "city_name";
	private static final String PARENT_ID = "parent_id";
	private static final String CHILD_ID = "child_id";
	private static final int START_TIMER = 666;// 开始计时
	private static final int STOP_TIMER = 999;// 停止计时

	private PopupWindow popupWindow;
	private int waitingSeconds = 60;

	private ChooseItemDialog chooseItemDialog = null;

	public static final int CONTACT_REQUEST_CODE = 1000;
	private boolean is_update = false;
	
	private Uri uri;

	private String user_name,// 昵称
			phone_number,// 手机号
			corpKey,//公司Key
			companyName,////公司名称
			email,// 邮箱
			district,// 区域
			partner_dudao_key;////伙伴

	private String ImagePath = "";// 图片路径
	private String localPath = "";

	private LocationHelper locationService;

	/**
	 * 监听百度地址
	 */
	private BDLocationListener mListener = new BDLocationListener() {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A fix is stored only when it exists and its type is not 167. Otherwise the listener
			// stays registered and waits for the next callback.
			if (location != null && location.getLocType() != 167) {
				LogWrapper.e("latitude=====", location.getLatitude() + "");
				LogWrapper.e("lontitude=======", location.getLongitude() + "");
				LogWrapper.e("city========", location.getCity());
				LogWrapper.e("addr======", location.getAddrStr());
				LogWrapper.e("district===", location.getAddress().district);
				// 保存经度、纬度、地址、城市、区域
				SharedPreferencesUtils.saveDouble(ApplyJoinSpecailActivity.this,
						"latitude", (float) location.getLatitude());
				SharedPreferencesUtils.saveDouble(ApplyJoinSpecailActivity.this,
						"lontitude", (float) location.getLongitude());
				SharedPreferencesUtils.saveString(ApplyJoinSpecailActivity.this,
						"addr", location.getAddrStr());
				SharedPreferencesUtils.saveString(ApplyJoinSpecailActivity.this,
						"city", location.getCity());
				SharedPreferencesUtils.saveString(ApplyJoinSpecailActivity.this,
						"district", location.getAddress().district);
				// 获取到定位信息后，取消监听并停止定位服务
				locationService.removeLocationListener(mListener);
				locationService.stopLocation();
				String city = location.getCity();
				// The shown city only replaces save_tv's text when it is non-empty; an empty city
				// keeps the previous text.
				if (!StringUtils.isEmpty(city)) {
					if (save_tv != null) {
						save_tv.setText(city);
					}
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_join_special);
		getParamter();
		initView();
	}

	String notice_str = "";

	// 计时器
	Handler childHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 停止计时
			case STOP_TIMER:
				text_get_code.setBackgroundResource(R.drawable.red_code_state);
				// The count is reset here, so the next START_TIMER run begins from 60 again.
				waitingSeconds = 60;
				text_get_code.setText("重新发送");
				text_get_code.setEnabled(true);
				break;
			// 更新时间
			case START_TIMER:
				text_get_code.setText("(" + waitingSeconds + "秒)重新发送");
				text_get_code.setEnabled(false);
				break;
			default:
				break;
			}
		}
	};

	int req = -1;
	int parendPosition = 0;// 左侧选中位置
	int childPosition = 0;// 右侧选中位置

	// 左侧列表点击，刷新右侧列表
	AdapterView.OnItemClickListener onLeftItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The left position is remembered so that a later right-side click can pair with it in
			// setRightSelectionItem.
			parendPosition = position;
			// The right list is cleared and refilled in place, then the adapter is notified, so
			// the right column shows only the children of the tapped province.
			mRightListData.clear();
			mRightListData.addAll(((SelectionBean) mLeftListData.get(position)).getArrayList());
			mRightAdapter.notifyDataSetChanged();
			setLeftSelectionItem(position);
		}
	};

	// 右侧列表点击，显示所选内容并关闭弹窗
	AdapterView.OnItemClickListener onRightItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			setRightSelectionItem(parendPosition, position);
			// The bean is read from mRightListData, which matches the row tapped only while the
			// left selection has not changed since the list was filled.
			SelectionChildBean bean = (SelectionChildBean) mRightListData.get(position);
			if (bean != null) {
				save_tv.setText(bean.getContent());
			}
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
			// childPosition is updated only after the popup is dismissed; it holds the last
			// confirmed right-side choice.
			childPosition = position;
		}
	};

	private String mCurrentCustomKey = "";
	private String partnerInfo = "";
	int flag = -1;

	/**
	 * 获取传递参数
	 */
	void getParamter() {
		if (getIntent() != null) {
			// If "type" is absent, type is -1, which differs from TYPE_AREA (0).
			type = getIntent().getIntExtra("type", -1);
			companyName=getIntent().getStringExtra("company_name");
			corpKey = getIntent().getStringExtra("corp_key");
			
		}
	}

	/**
	 * 初始化控件
	 */
	void initView() {
		back_layout = (RelativeLayout) findViewById(R.id.back_layout);
		back_layout.setOnClickListener(this);
		title_tv = (TextView) findViewById(R.id.title_tv);
		layout_add_image = (LinearLayout) findViewById(R.id.layout_add_image);
		text_partner_info= (TextView) findViewById(R.id.text_partner_info);
		type_partner_layout= (LinearLayout) findViewById(R.id.type_partner_layout);

		title_tv.setText("定制会员需求");
		
		corp_name_tv=(TextView) findViewById(R.id.corp_name_tv);
		corp_name_tv.setVisibility(View.VISIBLE);
		// When no company name was passed, the view is still shown but keeps its layout text.
		if(!StringUtils.isEmpty(companyName)){
			corp_name_tv.setText(companyName);
		}

		// 邮箱
		input_email = (EditText) findViewById(R.id.input_email);

		shanc_iv3=(ImageView) findViewById(R.id.shanc_iv3);
		shanc_iv3.setOnClickListener(this);
		input_email.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
				// The clear icon shows while the field holds at least one character and is hidden
				// when it is empty.
				if (s.toString().length() > 0) {
					shanc_iv3.setVisibility(View.VISIBLE);
				} else {
					shanc_iv3.setVisibility(View.GONE);
				}
			}
		});
		
		take_photo_layout = (LinearLayout) findViewById(R.id.take_photo_layout);
		// 隐藏拍照布局
		take_photo_layout.setVisibility(View.GONE);
		take_photo_iv = (ImageView) findViewById(R.id.take_photo_iv);
		take_photo_iv.setOnClickListener(this);

		claim_tip_layout = (LinearLayout) findViewById(R.id.claim_tip_layout);
		claim_tip_layout.setVisibility(View.VISIBLE);

		//获取验证码
		text_get_code = (TextView) findViewById(R.id.text_get_code);
		text_get_code.setOnClickListener(this);
		add_image_iv = (ImageView) findViewById(R.id.add_image_iv);
		add_image_iv.setOnClickListener(this);

		next_btn = (TextView) findViewById(R.id.next_btn);
		next_btn.setOnClickListener(this);

		// 修改用户名
		input_username = (EditText) findViewById(R.id.input_username);
		input_username.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
				if (s.toString().length() > 0) {
					shanc_iv.setVisibility(View.VISIBLE);
				} else {
					shanc_iv.setVisibility(View.GONE);
				}
			}
		});
		
		// 修改手机号
		input_phone = (EditText) findViewById(R.id.input_phone);
		input_phone.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
				if (s.toString().length() > 0) {
					shanc_iv2.setVisibility(View.VISIBLE);
				} else {
					shanc_iv2.setVisibility(View.GONE);
				}
				// Exactly 11 characters switches the code button to the red style; any other
				// length, shorter or longer, reverts it. Only the background changes here, not
				// whether the button is enabled.
				if(s.length()==11){
					text_get_code.setBackgroundResource(R.drawable.red_code_state);
				}else{
					text_get_code.setBackgroundResource(R.drawable.get_code_state);
				}
			}
		});
		
		edt_description = (EditText) findViewById(R.id.edt_description);
		
		input_code= (EditText) findViewById(R.id.input_code);
		// These lookups must stay ahead of the user-info block below. Its setText calls fire the
		// username and phone watchers, which touch shanc_iv and shanc_iv2 and would hit null if
		// those were still unassigned.
		shanc_iv= (ImageView) findViewById(R.id.shanc_iv);
		shanc_iv2= (ImageView) findViewById(R.id.shanc_iv2);
		shanc_iv.setOnClickListener(this);
		shanc_iv2.setOnClickListener(this);
		shenfenz_iv= (ImageView) findViewById(R.id.shenfenz_iv);
		shenfenz_iv.setOnClickListener(this);
		
		
		// 如果用户已登录取个人信息
		PersonalInfo userInfo = CommonUtils.getUserInfo(this);
		if (userInfo != null) {
			String nickname = userInfo.getNickname();
			if (!StringUtils.isEmpty(nickname)) {
				input_username.setText(nickname);
			}
			String phone = userInfo.getPhone();
			if (!StringUtils.isEmpty(phone)) {
				input_phone.setText(phone);
				// A phone taken from the profile cannot be edited by focus. Without a stored phone
				// the field stays editable.
				input_phone.setFocusable(false);
				// This has to come after setText: the phone watcher has just made the clear icon
				// visible, so it is hidden again for the locked, prefilled number.
				shanc_iv2.setVisibility(View.GONE);
			} else {
				input_phone.setFocusable(true);
			}
			String email = userInfo.getEmail();
			if (!StringUtils.isEmpty(email)) {
				if (input_email != null) {
					input_email.setText(email);
				}
			}
		}
	}

}
