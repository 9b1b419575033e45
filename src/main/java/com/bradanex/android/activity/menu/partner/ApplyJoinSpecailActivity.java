/*
 * Collects an application for a customised membership (applicant name, phone, SMS code and
 * description, plus a company name and key from the launching intent) and submits it through
 * SaveMemberApply. A code must first be sent by getSmsCode, which starts a 60-second countdown: a
 * background thread posts messages to childHandler. verifyPhoneCode must then succeed before
 * submitData runs, and its success dialog finishes the activity. A photo path goes from the camera
 * or gallery through CropActivity into shenfenz_iv and ImagePath. Location runs from onStart until
 * the first usable fix fills save_tv, and a lazily built popup offers a province and city picker
 * fed from built-in or cached JSON.
 */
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
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.SharedPreferencesUtils;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.location.LocationHelper;
import com.bradanex.android.view.ChooseItemDialog;
import java.util.ArrayList;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import com.bumptech.glide.Glide;
import com.bradanex.android.app.MyApplicationTools;
import com.bradanex.android.common.logic.SmsAuthApi;
import com.bradanex.android.common.logic.validate.RemoteRequests;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.ScreenUtil;
import com.bradanex.android.common.util.StorageUtil;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.view.Crop.CropActivity;
import com.bradanex.android.view.PopupHelper;
import java.io.File;
import com.bradanex.android.bean.HistoryInfo;
import com.bradanex.android.db.CacheDatabase;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.WindowManager;
import com.bradanex.android.bean.ClaimMemberApplyBean;
import com.bradanex.android.common.data.PartnerJson;
import com.bradanex.android.common.logic.claimmember.SaveMemberApply;
import com.bradanex.android.common.util.BitmapUtil2;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 申请加入定制会员
 */
public class ApplyJoinSpecailActivity extends BaseActivity {
	/**
	 * Set once in initView to the fixed page heading; nothing else in this class writes to it
	 * afterwards, so the heading does not depend on the type extra that selects the verification
	 * URL.
	 */
	private TextView title_tv;// 顶部标题

	private TextView text_partner_info;// 伙伴信息

	/**
	 * Its click takes the same path as the hardware back key in onKeyDown: result code 1000 with
	 * an empty Intent, then finish(), so a caller sees the same result whichever way the user
	 * leaves.
	 */
	private RelativeLayout back_layout;// 返回

	/**
	 * initView makes claim_tip_layout visible and hides take_photo_layout, so of the three photo
	 * buttons the one inside take_photo_layout is not shown and photos are reached through
	 * add_image_iv or shenfenz_iv.
	 */
	private LinearLayout claim_tip_layout, take_photo_layout, email_layout,// 邮箱
			type_partner_layout,// 合作类型
			layout_add_image;// 添加图片布局
	
	/**
	 * Serves two roles. A click opens the camera-or-gallery chooser through changePhoto, and the
	 * CODE_RESULT_REQUEST branch of onActivityResult loads the cropped file into it with Glide, so
	 * it also previews the chosen image.
	 */
	private ImageView shenfenz_iv;// 身份证图片
	/**
	 * text_get_code's background and state are driven from three places. The phone watcher
	 * switches to red_code_state at exactly 11 characters and to get_code_state otherwise; a code
	 * request switches to get_code_state; STOP_TIMER restores red_code_state and re-enables it.
	 * START_TIMER disables it while the countdown runs.
	 */
	private TextView text_get_code,//获取验证码
			next_btn;// 下一步

	/**
	 * Both images, like shenfenz_iv, share one case in onClick and all open the same chooser
	 * dialog through changePhoto.
	 */
	private ImageView take_photo_iv,// 拍照
			add_image_iv;// 添加图片

	/**
	 * Name, phone and email each pair with a clear button (shanc_iv, shanc_iv2, shanc_iv3) that is
	 * visible only while the field holds text. initView prefills name, phone and email from the
	 * logged-in user, and check_input reads name, phone and code.
	 */
	private EditText input_username,// 用户名
			input_phone,// 手机
			input_email,//邮箱
			edt_description,// 描述
			input_code;//验证码

	/**
	 * Width handed to the system crop intent in cropRawPhoto; with output_Y it gives 624/480 =
	 * 1.3, the same ratio as the aspectX 1.3 to aspectY 1 extras, so the requested frame and
	 * output size agree.
	 */
	private static int output_X = 624;
	private static int output_Y = 480;

	/**
	 * The camera capture and the camera result both build the file from this same name written as
	 * a literal; the two literals must stay equal or onActivityResult will crop a file the camera
	 * never wrote.
	 */
	private static final String IMAGE_FILE_NAME = "bradanex_apply_image.jpg";
	/**
	 * save_tv receives the city of the first usable location fix (only when it is non-null and the
	 * city is non-empty) and later the city chosen in the area popup; corp_name_tv is shown and
	 * gets the company name from the intent when it is present.
	 */
	private TextView  save_tv,corp_name_tv;
	/**
	 * Clear buttons for username, phone and email; a click empties the matching field and hides
	 * the button, and each field's TextWatcher shows it again as soon as text is entered.
	 */
	private ImageView  shanc_iv,shanc_iv2,shanc_iv3;
	private ImageView arrowd_iv;
	// 右侧
	private RelativeLayout layout_right;
	/**
	 * Both lists live inside the popup content view and are looked up in initListView, so they
	 * exist only after initPop has run once.
	 */
	private ListView mLeftListView, mRightListView;
	/**
	 * The adapter is built over mLeftListData in initListObj; jsonString and the click handlers
	 * change that same list in place and then notify, so the list object must never be replaced
	 * after this point.
	 */
	private SelectionAdapter mLeftAdapter;
	/**
	 * One entry per province parsed by jsonString. Entries named 不限区域 are skipped, and each entry
	 * carries its own child list of cities.
	 */
	private ArrayList<SelectionBean> mLeftListData;
	/**
	 * The adapter is built over mRightListData; it displays whatever children the left click
	 * copied into that list.
	 */
	private SelectionChildAdapter mRightAdapter;
	/**
	 * Holds the cities of the currently selected province. The left click clears it and adds that
	 * province's children, so it shares element objects with the province's own list.
	 */
	private ArrayList<SelectionChildBean> mRightListData;
	/**
	 * Read from the intent extra "type", defaulting to -1. In onClick, 101 and 102 pick the two
	 * verification URLs; any other value leaves the URL empty.
	 */
	private int type;// 跳入此页面的类型
	public static final int TYPE_AREA = 0;
	/**
	 * These names match the literal keys that testAreaData passes to jsonString for the province
	 * id, province name, city id and city name.
	 */
	private static final String PROVINCE_NAME = "province_name";
	private static final String CITY_NAME = "city_name";
	private static final String PARENT_ID = "parent_id";
	private static final String CHILD_ID = "child_id";
	/**
	 * Message codes sent from the countdown thread to childHandler: START_TIMER repaints the
	 * remaining seconds and STOP_TIMER resets the button.
	 */
	private static final int START_TIMER = 666;// 开始计时
	private static final int STOP_TIMER = 999;// 停止计时

	/**
	 * Created on the first initPop call and reused afterwards, so the list data and the popup
	 * height are computed only once per activity instance.
	 */
	private PopupWindow popupWindow;
	/**
	 * Decremented once per second by the countdown thread and read by childHandler for the label;
	 * STOP_TIMER puts it back to 60 so the next code request counts a full minute again.
	 */
	private int waitingSeconds = 60;
	/**
	 * Set by startTimer and cleared only when STOP_TIMER is handled, so a second successful send
	 * during a countdown does not start another thread.
	 */
	private boolean timerRunning = false;// 是否正在倒计时

	/**
	 * A new dialog is built on each changePhoto call; onActivityResult dismisses it on any result,
	 * so it also closes after the camera or gallery returns.
	 */
	private ChooseItemDialog chooseItemDialog = null;

	/**
	 * Request code whose result carries the extra "phoneNum"; onActivityResult reads it in its own
	 * case.
	 */
	public static final int CONTACT_REQUEST_CODE = 1000;
	/**
	 * True after any non-cancelled activity result and false after a cancelled one, whichever
	 * request produced it.
	 */
	private boolean is_update = false;
	
	/**
	 * Set by the gallery branch from the returned data or by the camera branch from the capture
	 * file. The crop-result branch acts only when it is non-null, so a crop result is shown only
	 * after a gallery or camera pick in this instance.
	 */
	private Uri uri;

	/**
	 * user_name and phone_number are filled by check_input just before verification and reused by
	 * intentToNext. corpKey and companyName come from the intent; partner_dudao_key is set by
	 * requestPartnerByPhone.
	 */
	private String user_name,// 昵称
			phone_number,// 手机号
			corpKey,//公司Key
			companyName,////公司名称
			email,// 邮箱
			district,// 区域
			partner_dudao_key;////伙伴

	/**
	 * First holds the camera file path and then the path returned by the crop screen; onDestroy
	 * deletes the file at whatever path it holds last, if any.
	 */
	private String ImagePath = "";// 图片路径
	private String localPath = "";

	/**
	 * Taken from the application object in onStart, so it stays null until then; onDestroy checks
	 * for that before removing the listener.
	 */
	private LocationHelper locationService;

	/**
	 * 监听百度地址
	 */
	private BDLocationListener mListener = new BDLocationListener() {

		// A usable fix is logged, then latitude, longitude, address, city and district are written
		// to shared preferences under the keys shown, after which location updates stop. Other
		// screens can read the values, but this listener takes only one fix per start.
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A fix is stored only when it exists and is not a server, network or criteria error.
			// Otherwise the listener stays registered and waits for the next callback.
			if (LocationHelper.isUsableFix(location)) {
				// Logs coordinates, city, address and district at error level for tracing; these
				// logs do not change what is stored.
				LogWrapper.e("latitude=====", location.getLatitude() + "");
				LogWrapper.e("lontitude=======", location.getLongitude() + "");
				LogWrapper.e("city========", location.getCity());
				LogWrapper.e("addr======", location.getAddrStr());
				LogWrapper.e("district===", location.getAddress().district);
				// 保存经度、纬度、地址、城市、区域
				SharedPreferencesUtils.saveFloat(ApplyJoinSpecailActivity.this,
						"latitude", (float) location.getLatitude());
				// Coordinates are narrowed from double to float before saving, so only about seven
				// significant digits survive: a longitude like 116.4073963 keeps roughly 116.4074.
				SharedPreferencesUtils.saveFloat(ApplyJoinSpecailActivity.this,
						"lontitude", (float) location.getLongitude());
				SharedPreferencesUtils.saveString(ApplyJoinSpecailActivity.this,
						"addr", location.getAddrStr());
				SharedPreferencesUtils.saveString(ApplyJoinSpecailActivity.this,
						"city", location.getCity());
				SharedPreferencesUtils.saveString(ApplyJoinSpecailActivity.this,
						"district", location.getAddress().district);
				// 获取到定位信息后，取消监听并停止定位服务
				locationService.removeLocationListener(mListener);
				// The listener is removed before stopping so no further callback can overwrite the
				// saved values; onDestroy repeats the removal in case no fix ever arrived.
				locationService.stopLocation();
				// The preferences get the city even when it is empty, but the label changes only
				// for a non-empty city and only when save_tv has been assigned.
				String city = location.getCity();
				if (!StringUtils.isEmpty(city)) {
					if (save_tv != null) {
						save_tv.setText(city);
					}
				}
			}
		}
	};

	/**
	 * getParamter must run before initView because initView reads companyName to fill
	 * corp_name_tv; reversing the two calls would leave the company label empty.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_join_special);
		getParamter();
		initView();
	}

	/**
	 * Written by check_input with the message for the first failed check, and shown as a toast by
	 * onClick when validation fails.
	 */
	String notice_str = "";

	// 计时器
	Handler childHandler = new Handler() {
		// Created with the no-argument constructor during activity construction, so it is bound to
		// the main thread's looper; the countdown thread sends messages here because views may
		// only be touched on the main thread.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 停止计时
			case STOP_TIMER:
				// Resets the button for another request: red background, counter back to 60, guard
				// cleared, resend label, enabled again.
				text_get_code.setBackgroundResource(R.drawable.red_code_state);
				waitingSeconds = 60;
				timerRunning = false;
				text_get_code.setText("重新发送");
				text_get_code.setEnabled(true);
				break;
			// 更新时间
			case START_TIMER:
				// With waitingSeconds at 57, three ticks after the start, the label reads
				// (57秒)重新发送; the button stays disabled until STOP_TIMER.
				text_get_code.setText("(" + waitingSeconds + "秒)重新发送");
				text_get_code.setEnabled(false);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Records whether the last non-cancelled pick came from the gallery or the camera request
	 * code; only those two branches set it.
	 */
	int req = -1;
	/**
	 * Index of the province whose cities are in mRightListData; the left click updates it and the
	 * right click uses it to mark the selection inside that province's own list.
	 */
	int parendPosition = 0;// 左侧选中位置
	int childPosition = 0;// 右侧选中位置

	// 左侧列表点击，刷新右侧列表
	AdapterView.OnItemClickListener onLeftItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The position is stored first because the right click later uses it to find the
			// province whose children it marks as selected.
			parendPosition = position;
			// Clearing and refilling keeps the same list object that mRightAdapter wraps. addAll
			// copies references, so the right list holds the very child beans owned by the clicked
			// province.
			mRightListData.clear();
			mRightListData.addAll(mLeftListData.get(position).getArrayList());
			mRightAdapter.notifyDataSetChanged();
			// Called last so that only the clicked province is marked selected and the left
			// adapter redraws with the new highlight.
			setLeftSelectionItem(position);
		}
	};

	// 右侧列表点击，显示所选内容并关闭弹窗
	AdapterView.OnItemClickListener onRightItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Selection is marked before the text is read, so both lists are repainted with the
			// new choice even if the bean turns out null.
			setRightSelectionItem(parendPosition, position);
			SelectionChildBean bean = mRightListData.get(position);
			if (bean != null) {
				// The chosen city name replaces whatever the location fix had put in save_tv.
				save_tv.setText(bean.getContent());
			}
			// The popup is closed after each choice; initPop shows the same instance again next
			// time, with the selection flags kept.
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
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
		// type defaults to -1 when the extra is absent, which selects no verification URL in
		// onClick; the two strings stay null when missing, and initView handles the null company
		// name.
		if (getIntent() != null) {
			type = getIntent().getIntExtra("type", -1);
			companyName=getIntent().getStringExtra("company_name");
			corpKey = getIntent().getStringExtra("corp_key");
			
		}
	}

	/**
	 * 初始化控件
	 */
	void initView() {
		// Finds every view and installs listeners; the order matters because the TextWatchers and
		// the prefill at the end touch views found in between.
		back_layout = (RelativeLayout) findViewById(R.id.back_layout);
		back_layout.setOnClickListener(this);
		title_tv = (TextView) findViewById(R.id.title_tv);
		layout_add_image = (LinearLayout) findViewById(R.id.layout_add_image);
		text_partner_info= (TextView) findViewById(R.id.text_partner_info);
		type_partner_layout= (LinearLayout) findViewById(R.id.type_partner_layout);

		// The heading is fixed here rather than taken from the type extra.
		title_tv.setText("定制会员需求");
		
		corp_name_tv=(TextView) findViewById(R.id.corp_name_tv);
		// The company label is always made visible but gets text only when a company name came
		// with the intent.
		corp_name_tv.setVisibility(View.VISIBLE);
		if(!StringUtils.isEmpty(companyName)){
			corp_name_tv.setText(companyName);
		}

		// 邮箱
		input_email = (EditText) findViewById(R.id.input_email);

		shanc_iv3=(ImageView) findViewById(R.id.shanc_iv3);
		shanc_iv3.setOnClickListener(this);
		// The watcher toggles shanc_iv3 on every edit, so the clear button appears with the first
		// character and hides when the field becomes empty.
		input_email.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
				if (s.toString().length() > 0) {
					shanc_iv3.setVisibility(View.VISIBLE);
				} else {
					shanc_iv3.setVisibility(View.GONE);
				}
			}
		});
		
		// Hiding this layout leaves take_photo_iv wired but not visible.
		take_photo_layout = (LinearLayout) findViewById(R.id.take_photo_layout);
		// 隐藏拍照布局
		take_photo_layout.setVisibility(View.GONE);
		take_photo_iv = (ImageView) findViewById(R.id.take_photo_iv);
		take_photo_iv.setOnClickListener(this);

		claim_tip_layout = (LinearLayout) findViewById(R.id.claim_tip_layout);
		// The claim tip is always shown on this screen.
		claim_tip_layout.setVisibility(View.VISIBLE);

		//获取验证码
		text_get_code = (TextView) findViewById(R.id.text_get_code);
		// Clicks are routed to onClick, which validates the phone before asking for a code.
		text_get_code.setOnClickListener(this);
		add_image_iv = (ImageView) findViewById(R.id.add_image_iv);
		add_image_iv.setOnClickListener(this);

		next_btn = (TextView) findViewById(R.id.next_btn);
		next_btn.setOnClickListener(this);

		// 修改用户名
		input_username = (EditText) findViewById(R.id.input_username);
		// The watcher refers to shanc_iv, which is looked up only further down; this works because
		// no text change can happen before those lookups. Moving the user-info prefill above them
		// would reach a null view.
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
		// Besides the clear button, the watcher colours the get-code button once the text reaches
		// 11 characters, before any format check; checkMobile still runs on click.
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
				// For example, 10 digits keep get_code_state and the 11th digit switches to
				// red_code_state; deleting one digit switches back.
				if(s.length()==11){
					text_get_code.setBackgroundResource(R.drawable.red_code_state);
				}else{
					text_get_code.setBackgroundResource(R.drawable.get_code_state);
				}
			}
		});
		
		// The description is not validated; intentToNext sends whatever it holds, including an
		// empty string.
		edt_description = (EditText) findViewById(R.id.edt_description);
		
		input_code= (EditText) findViewById(R.id.input_code);
		// The three clear buttons are found here, after the watchers that reference them and
		// before the prefill that triggers those watchers.
		shanc_iv= (ImageView) findViewById(R.id.shanc_iv);
		shanc_iv2= (ImageView) findViewById(R.id.shanc_iv2);
		shanc_iv.setOnClickListener(this);
		shanc_iv2.setOnClickListener(this);
		shenfenz_iv= (ImageView) findViewById(R.id.shenfenz_iv);
		// Tapping the preview image opens the same photo chooser as the add button.
		shenfenz_iv.setOnClickListener(this);
		
		
		// 如果用户已登录取个人信息
		PersonalInfo userInfo = CommonUtils.getUserInfo(this);
		// Without a logged-in user nothing is prefilled and every field stays editable.
		if (userInfo != null) {
			String nickname = userInfo.getNickname();
			if (!StringUtils.isEmpty(nickname)) {
				// setText fires the username watcher, so shanc_iv becomes visible for a prefilled
				// name.
				input_username.setText(nickname);
			}
			String phone = userInfo.getPhone();
			if (!StringUtils.isEmpty(phone)) {
				// The stored phone is locked against editing; setText fires the phone watcher,
				// which shows shanc_iv2, so the explicit hide must come after it to keep the
				// locked number from being cleared.
				input_phone.setText(phone);
				input_phone.setFocusable(false);
				shanc_iv2.setVisibility(View.GONE);
			} else {
				// Without a stored phone the field stays editable so a number can be typed for the
				// code request.
				input_phone.setFocusable(true);
			}
			// This local shadows the email field, so the field itself is not set here; only the
			// input box receives the stored email.
			String email = userInfo.getEmail();
			if (!StringUtils.isEmpty(email)) {
				if (input_email != null) {
					input_email.setText(email);
				}
			}
		}
	}




    /**
     * Runs on every start, including a return from the camera, gallery or crop screen, so location
     * is requested again each time the activity becomes visible, until the listener takes its
     * first usable fix.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //设置定位
        locationService = ((MyApplicationTools) getApplication()).locationService;
        locationService.addLocationListener(mListener);
        locationService.setLocationOption(locationService.getDefaultOption());
        locationService.startLocation();
    }

    /**
     * 监听手机的物理返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按下的如果是BACK
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // Matches the back_layout click: result code 1000 with an empty Intent, then finish().
            setResult(1000, new Intent());
            finish();
        }
        // Every key, BACK included, returns false, so the event is reported as not handled; only
        // BACK has an effect here.
        return false;
    }

    @Override
    public void onClick(View view) {
        // One handler for every clickable view registered with setOnClickListener(this); the view
        // id selects the action.
        switch (view.getId()) {
            case R.id.next_btn:
                // check_input runs first and fills user_name and phone_number as a side effect;
                // those values are later passed to submitData.
                if (check_input()) {//检测输入的内容
                    // This progress dialog covers the verification request; both callback outcomes
                    // cancel it.
                    DialogUtil.showProgressDialog(this, "\u4e0a\u4f20\u4e2d...");
                    String url = "";
                    // 101 and 102 choose the two verification endpoints; any other type leaves url
                    // as an empty string and the request is still made with it.
                    switch (type) {
                        case 101:
                            url = "http://m3.service.example/usr/smscode/partnerValidate";
                            break;
                        case 102:
                            url = "http://m3.service.example/usr/smscode/claimValidate";
                            break;
                    }
                    //验证手机验证码是否正确
                    RemoteRequests.verifyPhoneCode(this, url, input_phone.getText().toString(), input_code.getText().toString(), new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {
                            switch (msg.what) {
                                // Code 0 means the code was accepted: the verification dialog is
                                // closed and intentToNext starts the submission, which opens its
                                // own progress dialog.
                                case 0:
                                    DialogUtil.cancelProgressDialog();
                                    intentToNext(ImagePath);
                                    break;
                                // Code -1 carries an optional message in msg.obj; an empty message
                                // closes the dialog without a toast.
                                case -1:
                                    DialogUtil.cancelProgressDialog();
                                    String result = (String) msg.obj;
                                    if (!StringUtils.isEmpty(result)) {
                                        ToastUtil.showToast(ApplyJoinSpecailActivity.this, result);
                                    }
                                    break;
                                default:
                                    break;
                            }
                            // Returning false leaves the message unmarked as handled.
                            return false;
                        }
                    });
                } else {
                    // notice_str holds the message for the first check that failed in check_input.
                    ToastUtil.showToast(this, notice_str);
                }
                break;
            // Three image views fall through to one chooser, so the same flow handles the add
            // button, the preview and the hidden camera button.
            case R.id.add_image_iv://添加照片
            case R.id.shenfenz_iv:
            case R.id.take_photo_iv:
                changePhoto();
                break;
            case R.id.shanc_iv://删除输入框文字
                // Clearing the text also fires the watcher, which hides the button; the explicit
                // hide leaves the same result.
                input_username.setText("");
                shanc_iv.setVisibility(View.GONE);
                break;
            case R.id.shanc_iv2://删除输入框文字
                input_phone.setText("");
                shanc_iv2.setVisibility(View.GONE);
                break;
            case R.id.text_get_code:
                // An empty field or one failing checkMobile only shows a toast; the button colour
                // and countdown are unchanged.
                if (StringUtils.isEmpty(input_phone.getText().toString()) || !(CommonUtils.checkMobile(input_phone.getText().toString()))) {
                    ToastUtil.showToast(this, "\u624b\u673a\u53f7\u7801\u4e3a\u7a7a\u6216\u683c\u5f0f\u9519\u8bef\uff01");
                } else {
                    // The background turns grey as soon as a send is requested; the countdown
                    // itself starts only when getSmsCode reports success.
                    text_get_code.setBackgroundResource(R.drawable.get_code_state);
                    getSmsCode(input_phone.getText().toString());
                }
                break;
            case R.id.shanc_iv3:
                input_email.setText("");
                shanc_iv3.setVisibility(View.GONE);
                break;
            case R.id.back_layout:
                setResult(1000, new Intent());
                finish();
                break;
            // Opens the area picker anchored at layout_right; the first call also builds and fills
            // the popup.
            case R.id.layout_right:
                initPop(layout_right);
                break;
        }
    }

    /**
     * Checks run in a fixed order (name, phone present, phone format, code present) and stop at
     * the first failure. The local flag shadows the field of the same name.
     */
    boolean check_input() {
        boolean flag = false;
        // user_name is always refreshed, while phone_number is refreshed only if the name is
        // present.
        user_name = input_username.getText().toString();
        if (StringUtils.isEmpty(user_name)) {
            notice_str = "\u8bf7\u8f93\u5165\u59d3\u540d\uff01";
        } else {
            phone_number = input_phone.getText().toString();
            if (StringUtils.isEmpty(phone_number)) {
                notice_str = "\u8bf7\u8f93\u5165\u624b\u673a\u53f7\u7801\uff01";
            } else {
                if (!(CommonUtils.checkMobile(phone_number))) {
                    notice_str = "\u624b\u673a\u53f7\u7801\u683c\u5f0f\u9519\u8bef\uff01";
                } else {
                    if (StringUtils.isEmpty(input_code.getText().toString())) {
                        notice_str = "\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801\uff01";
                    } else {
                        flag = true;
                    }
                }
            }
        }
        // True only when all four checks pass; email and description play no part.
        return flag;
    }

    //倒计时
    private void startTimer() {
        // Only one countdown runs at a time; it ends when STOP_TIMER is handled.
        if (timerRunning) {
            return;
        }
        timerRunning = true;
        // The thread sends an immediate tick showing 60, then sleeps a second and decrements
        // before each further tick. After 60 sleeps the counter is 0, the loop breaks without a
        // tick and STOP_TIMER resets it, so the label runs from 60 down to 1.
        new Thread() {
            public void run() {
                super.run();
                // 发送倒计时消息
                childHandler.sendMessage(childHandler.obtainMessage(START_TIMER));
                while (true) {
                    try {
                        // If sleep is interrupted, the decrement is skipped for that round and the
                        // loop continues, so the count takes longer than 60 seconds.
                        sleep(1000);
                        waitingSeconds--;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 倒计时结束
                    if (waitingSeconds == 0) {
                        break;
                    } else {
                        // 发送倒计时消息
                        childHandler.sendMessage(childHandler.obtainMessage(START_TIMER));
                    }
                }
                // 倒计时结束
                childHandler.sendMessage(childHandler.obtainMessage(STOP_TIMER));
            }
        }.start();
    }

    //选择照片
    private void changePhoto() {
        // A fresh dialog each time; its camera and gallery handlers do not dismiss it, because
        // onActivityResult closes it when the chosen screen returns.
        chooseItemDialog = new ChooseItemDialog(this);
        chooseItemDialog.show();
        // 选择框中的从相机拍照
        chooseItemDialog.setOnClickoftakephoto(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choseHeadImageFromCameraCapture();
            }
        });
        // 选择框中的从相册选择
        chooseItemDialog.setOnClickofchoosephoto(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choseHeadImageFromGallery();
            }
        });
        // 选择框中的取消按钮
        chooseItemDialog.setOnClickofcancel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseItemDialog.dismiss();
            }
        });
    }

    // 照相
    private void choseHeadImageFromCameraCapture() {
        // The camera is told to write into a fixed file on external storage; onActivityResult
        // rebuilds the same path to find the photo.
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // 判断存储卡是否可以用，可用进行存储
        if (StorageUtil.hasSdcard()) {
            // Without external storage no output file is given; the camera branch of
            // onActivityResult then only shows a toast.
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "bradanex_apply_image.jpg")));
        }
        startActivityForResult(intentFromCapture, Constants.CODE_CAMERA_REQUEST);

    }

    // 从相册中选择
    private void choseHeadImageFromGallery() {
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
        // 设置文件类型
        intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intentFromGallery,
                Constants.CODE_GALLERY_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The chooser dialog is closed for any result, including cancellation and the crop result.
        super.onActivityResult(requestCode, resultCode, data);
        if (chooseItemDialog != null) {
            chooseItemDialog.dismiss();
        }
        // A cancelled result only clears is_update; no branch below runs, so ImagePath and the
        // preview keep their previous values.
        if (resultCode == RESULT_CANCELED) {
            is_update = false;
        } else {
            is_update = true;
            switch (requestCode) {
                case Constants.CODE_GALLERY_REQUEST:// 本地相册
                    req = requestCode;
                    // The picked content Uri is converted to a file path because the crop screen
                    // receives a path under the "url" extra.
                    uri = data.getData();
                    if (uri != null) {
                        String real_path = StorageUtil.getRealPathFromUri(this, uri);// 获得图片的真实路径
                        go_cropPhoto(real_path);
                    }
                    break;
                case Constants.CODE_CAMERA_REQUEST:// 直接拍照
                    req = requestCode;
                    if (StorageUtil.hasSdcard()) {
                        // The camera writes no Uri back when EXTRA_OUTPUT was set, so the path is
                        // rebuilt from the same external file name used when launching it.
                        uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "bradanex_apply_image.jpg"));
                        if (uri != null) {
                            LogWrapper.e("path===", uri.getPath());
                            // ImagePath points at the raw camera file until a crop result replaces
                            // it.
                            ImagePath = uri.getPath();
                            go_cropPhoto(ImagePath);
                        }
                    } else {
                        ToastUtil.showToast(this, "\u6ca1\u6709SDCard!");
                    }
                    break;

                case CONTACT_REQUEST_CODE:
                    // Spaces are stripped only in the value returned by replaceAll.
                    String phone = data.getStringExtra("phoneNum");
                    if (!StringUtils.isEmpty(phone)) {
                        phone.replaceAll(" ", "");
                    }
                    break;

                case Constants.CODE_RESULT_REQUEST:
                    if (uri != null) {
                        // The crop screen returns the output file path under "path"; it replaces
                        // ImagePath, so onDestroy deletes the cropped file.
                        ImagePath = data.getStringExtra("path");
                        File file = new File(ImagePath);
                        // Glide loads the file asynchronously into the preview, which also serves
                        // as the chooser trigger.
                        Glide.with(this).load(file).into(shenfenz_iv);
                    }
                    break;
            }
        }
    }

    // 截图
    void go_cropPhoto(String path) {
        // The crop screen gets the source path, a marker of the calling screen and an output file
        // name; its answer returns as CODE_RESULT_REQUEST with the cropped path.
        Intent intent = new Intent(this, CropActivity.class);
        LogWrapper.e("url===", path);
        intent.putExtra("url", path);
        // 标识是从哪个activity
        intent.putExtra("from", "apply_join");
        // 文件名
        intent.putExtra("file_name", "apply_image");
        startActivityForResult(intent, Constants.CODE_RESULT_REQUEST);
    }

    //发送验证码
    void getSmsCode(String phone_number) {
        // The countdown starts only on SEND_SUCCESS, so a failed send leaves the button usable at
        // once; other message codes are ignored.
        SmsAuthApi.sendSmsCode(this, "", phone_number, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case Constants.SEND_SUCCESS:
                        startTimer();
                        break;
                    case Constants.SEND_FAIL:
                        ToastUtil.showToast(ApplyJoinSpecailActivity.this, "\u9a8c\u8bc1\u7801\u53d1\u9001\u5931\u8d25\uff01");
                        break;
                }
                return false;
            }

        });
    }

    private void intentToNext(String path) {
        // Sends the description, company name, the name and phone stored by check_input, the
        // company key and the typed code; the first argument is an empty string, so the email
        // field is not sent.
        String description = edt_description.getText().toString();
        String yzm = input_code.getText().toString();
        submitData("", description, companyName, user_name, corpKey, phone_number, yzm);
    }


    // 弹出下面弹出框
    private void initPop(View view) {
        // The anchor height is read on every call and used both for sizing on first creation and
        // for placing the popup just below the anchor.
        int height = view.getHeight();
        if (popupWindow == null) {
            final View contentView = LayoutInflater.from(ApplyJoinSpecailActivity.this).inflate(
                    R.layout.listview_selection, null);
            // initListObj must run before initListView, which sets the adapters, and before
            // initData, which clears and fills the lists those adapters wrap.
            initListObj();
            initListView(contentView);
            initData();
            Rect frame = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            int statusBarHeight = frame.top;
            int screenHeight = ScreenUtil.getScreenHeight(this);
            // 弹出框高度
            int listbox_height = screenHeight - height - statusBarHeight;
            // 生成弹出框
            popupWindow = PopupHelper.createPopupWindow(this, contentView,
                    getResources().getDrawable(R.drawable.a_black_t_percent_no_corner), listbox_height);
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The popup's top edge sits at the anchor's on-screen top plus its height, that is
        // directly under it.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1] + height);
    }


    /**
     * Adapters and click listeners are attached to the lists inside the popup view; both adapters
     * must already exist.
     */
    private void initListView(View contentView) {
        mLeftListView = (ListView) contentView.findViewById(R.id.list_left);
        mLeftListView.setAdapter(mLeftAdapter);
        mRightListView = (ListView) contentView.findViewById(R.id.list_right);
        mRightListView.setAdapter(mRightAdapter);
        mLeftListView.setOnItemClickListener(onLeftItemClickListener);
        mRightListView.setOnItemClickListener(onRightItemClickListener);
    }

    private void initListObj() {
        // Lists and adapters are created together so each adapter holds the exact list later
        // refilled by jsonString.
        mLeftListData = new ArrayList<SelectionBean>();
        mLeftAdapter = new SelectionAdapter(this, mLeftListData, false);
        mRightListData = new ArrayList<SelectionChildBean>();
        mRightAdapter = new SelectionChildAdapter(this, mRightListData, true);
    }

    private void initData() {
        // A null selection makes jsonString use its default choice and fill the right list from
        // the first parsed province.
        testAreaData(null);
    }



    /**
     * Loads the province and city area data. The cached copy is used when one exists;
     * the built-in list is written to the cache in both cases.
     */
    private void testAreaData(SelectionBean bean) {
        // Each "list" entry has parent_id, province_name and list_child, and each child has
        // child_id and city_name. City ids are parent_id × 100 plus the position, such as 800–813
        // for parent 8; jsonString skips the 不限区域 entry and every 所有城市 child.
        final String defaultResponse = "{\n" +
                "    \"list\": [\n" +
                "        {\n" +
                "            \"parent_id\": 0,\n" +
                "            \"province_name\": \"不限区域\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 0,\n" +
                "                    \"city_name\": \"不限区域\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 32,\n" +
                "            \"province_name\": \"北京\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 3200,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 3201,\n" +
                "                    \"city_name\": \"北京\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 33,\n" +
                "            \"province_name\": \"上海\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 3300,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 3301,\n" +
                "                    \"city_name\": \"上海\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 34,\n" +
                "            \"province_name\": \"天津\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 3400,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 3401,\n" +
                "                    \"city_name\": \"天津\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 35,\n" +
                "            \"province_name\": \"重庆\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 3500,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 3501,\n" +
                "                    \"city_name\": \"重庆\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 2,\n" +
                "            \"province_name\": \"河北\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 200,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 201,\n" +
                "                    \"city_name\": \"石家庄市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 202,\n" +
                "                    \"city_name\": \"唐山市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 203,\n" +
                "                    \"city_name\": \"秦皇岛市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 204,\n" +
                "                    \"city_name\": \"邯郸市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 205,\n" +
                "                    \"city_name\": \"邢台市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 206,\n" +
                "                    \"city_name\": \"保定市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 207,\n" +
                "                    \"city_name\": \"张家口市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 208,\n" +
                "                    \"city_name\": \"承德市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 209,\n" +
                "                    \"city_name\": \"沧州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 210,\n" +
                "                    \"city_name\": \"廊坊市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 211,\n" +
                "                    \"city_name\": \"衡水市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 212,\n" +
                "                    \"city_name\": \"定州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 213,\n" +
                "                    \"city_name\": \"辛集市\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 3,\n" +
                "            \"province_name\": \"山西\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 300,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 301,\n" +
                "                    \"city_name\": \"太原市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 302,\n" +
                "                    \"city_name\": \"大同市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 303,\n" +
                "                    \"city_name\": \"阳泉市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 304,\n" +
                "                    \"city_name\": \"长治市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 305,\n" +
                "                    \"city_name\": \"晋城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 306,\n" +
                "                    \"city_name\": \"朔州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 307,\n" +
                "                    \"city_name\": \"晋中市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 308,\n" +
                "                    \"city_name\": \"运城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 309,\n" +
                "                    \"city_name\": \"忻州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 310,\n" +
                "                    \"city_name\": \"临汾市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 311,\n" +
                "                    \"city_name\": \"吕梁市\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 4,\n" +
                "            \"province_name\": \"内蒙古\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 400,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 401,\n" +
                "                    \"city_name\": \"呼和浩特市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 402,\n" +
                "                    \"city_name\": \"包头市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 403,\n" +
                "                    \"city_name\": \"乌海市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 404,\n" +
                "                    \"city_name\": \"赤峰市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 405,\n" +
                "                    \"city_name\": \"通辽市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 406,\n" +
                "                    \"city_name\": \"鄂尔多斯市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 407,\n" +
                "                    \"city_name\": \"呼伦贝尔市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 408,\n" +
                "                    \"city_name\": \"巴彦淖尔市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 409,\n" +
                "                    \"city_name\": \"乌兰察布市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 410,\n" +
                "                    \"city_name\": \"兴安盟\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 411,\n" +
                "                    \"city_name\": \"锡林郭勒盟\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 412,\n" +
                "                    \"city_name\": \"阿拉善盟\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 5,\n" +
                "            \"province_name\": \"辽宁\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 500,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 501,\n" +
                "                    \"city_name\": \"沈阳市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 502,\n" +
                "                    \"city_name\": \"大连市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 503,\n" +
                "                    \"city_name\": \"鞍山市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 504,\n" +
                "                    \"city_name\": \"抚顺市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 505,\n" +
                "                    \"city_name\": \"本溪市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 506,\n" +
                "                    \"city_name\": \"丹东市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 507,\n" +
                "                    \"city_name\": \"锦州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 508,\n" +
                "                    \"city_name\": \"营口市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 509,\n" +
                "                    \"city_name\": \"阜新市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 510,\n" +
                "                    \"city_name\": \"辽阳市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 511,\n" +
                "                    \"city_name\": \"盘锦市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 512,\n" +
                "                    \"city_name\": \"铁岭市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 513,\n" +
                "                    \"city_name\": \"朝阳市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 514,\n" +
                "                    \"city_name\": \"葫芦岛市\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 6,\n" +
                "            \"province_name\": \"吉林\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 600,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 601,\n" +
                "                    \"city_name\": \"长春市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 602,\n" +
                "                    \"city_name\": \"吉林市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 603,\n" +
                "                    \"city_name\": \"四平市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 604,\n" +
                "                    \"city_name\": \"辽源市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 605,\n" +
                "                    \"city_name\": \"通化市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 606,\n" +
                "                    \"city_name\": \"白山市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 607,\n" +
                "                    \"city_name\": \"松原市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 608,\n" +
                "                    \"city_name\": \"白城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 609,\n" +
                "                    \"city_name\": \"延边朝鲜族自治州\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 7,\n" +
                "            \"province_name\": \"黑龙江\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 700,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 701,\n" +
                "                    \"city_name\": \"哈尔滨市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 702,\n" +
                "                    \"city_name\": \"齐齐哈尔市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 703,\n" +
                "                    \"city_name\": \"鸡西市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 704,\n" +
                "                    \"city_name\": \"鹤岗市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 705,\n" +
                "                    \"city_name\": \"双鸭山市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 706,\n" +
                "                    \"city_name\": \"大庆市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 707,\n" +
                "                    \"city_name\": \"伊春市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 708,\n" +
                "                    \"city_name\": \"佳木斯市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 709,\n" +
                "                    \"city_name\": \"七台河市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 710,\n" +
                "                    \"city_name\": \"牡丹江市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 711,\n" +
                "                    \"city_name\": \"黑河市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 712,\n" +
                "                    \"city_name\": \"绥化市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 713,\n" +
                "                    \"city_name\": \"大兴安岭地区\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 8,\n" +
                "            \"province_name\": \"江苏\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 800,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 801,\n" +
                "                    \"city_name\": \"南京市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 802,\n" +
                "                    \"city_name\": \"无锡市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 803,\n" +
                "                    \"city_name\": \"徐州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 804,\n" +
                "                    \"city_name\": \"常州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 805,\n" +
                "                    \"city_name\": \"苏州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 806,\n" +
                "                    \"city_name\": \"南通市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 807,\n" +
                "                    \"city_name\": \"连云港市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 808,\n" +
                "                    \"city_name\": \"淮安市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 809,\n" +
                "                    \"city_name\": \"盐城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 810,\n" +
                "                    \"city_name\": \"扬州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 811,\n" +
                "                    \"city_name\": \"镇江市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 812,\n" +
                "                    \"city_name\": \"泰州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 813,\n" +
                "                    \"city_name\": \"宿迁市\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 9,\n" +
                "            \"province_name\": \"浙江\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 900,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 901,\n" +
                "                    \"city_name\": \"杭州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 902,\n" +
                "                    \"city_name\": \"宁波市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 903,\n" +
                "                    \"city_name\": \"温州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 904,\n" +
                "                    \"city_name\": \"嘉兴市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 905,\n" +
                "                    \"city_name\": \"湖州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 906,\n" +
                "                    \"city_name\": \"绍兴市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 907,\n" +
                "                    \"city_name\": \"金华市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 908,\n" +
                "                    \"city_name\": \"衢州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 909,\n" +
                "                    \"city_name\": \"舟山市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 910,\n" +
                "                    \"city_name\": \"台州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 911,\n" +
                "                    \"city_name\": \"丽水市\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 10,\n" +
                "            \"province_name\": \"安徽\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 1000,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1001,\n" +
                "                    \"city_name\": \"合肥市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1002,\n" +
                "                    \"city_name\": \"芜湖市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1003,\n" +
                "                    \"city_name\": \"蚌埠市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1004,\n" +
                "                    \"city_name\": \"淮南市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1005,\n" +
                "                    \"city_name\": \"马鞍山市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1006,\n" +
                "                    \"city_name\": \"淮北市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1007,\n" +
                "                    \"city_name\": \"铜陵市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1008,\n" +
                "                    \"city_name\": \"安庆市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1009,\n" +
                "                    \"city_name\": \"黄山市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1010,\n" +
                "                    \"city_name\": \"滁州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1011,\n" +
                "                    \"city_name\": \"阜阳市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1012,\n" +
                "                    \"city_name\": \"宿州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1013,\n" +
                "                    \"city_name\": \"六安市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1014,\n" +
                "                    \"city_name\": \"亳州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1015,\n" +
                "                    \"city_name\": \"池州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1016,\n" +
                "                    \"city_name\": \"宣城市\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 11,\n" +
                "            \"province_name\": \"福建\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 1100,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1101,\n" +
                "                    \"city_name\": \"福州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1102,\n" +
                "                    \"city_name\": \"厦门市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1103,\n" +
                "                    \"city_name\": \"莆田市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1104,\n" +
                "                    \"city_name\": \"三明市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1105,\n" +
                "                    \"city_name\": \"泉州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1106,\n" +
                "                    \"city_name\": \"漳州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1107,\n" +
                "                    \"city_name\": \"南平市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1108,\n" +
                "                    \"city_name\": \"龙岩市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1109,\n" +
                "                    \"city_name\": \"宁德市\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 12,\n" +
                "            \"province_name\": \"江西\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 1200,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1201,\n" +
                "                    \"city_name\": \"南昌市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1202,\n" +
                "                    \"city_name\": \"景德镇市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1203,\n" +
                "                    \"city_name\": \"萍乡市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1204,\n" +
                "                    \"city_name\": \"九江市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1205,\n" +
                "                    \"city_name\": \"新余市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1206,\n" +
                "                    \"city_name\": \"鹰潭市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1207,\n" +
                "                    \"city_name\": \"赣州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1208,\n" +
                "                    \"city_name\": \"吉安市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1209,\n" +
                "                    \"city_name\": \"宜春市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1210,\n" +
                "                    \"city_name\": \"抚州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1211,\n" +
                "                    \"city_name\": \"上饶市\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 13,\n" +
                "            \"province_name\": \"山东\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 1300,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1301,\n" +
                "                    \"city_name\": \"济南市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1302,\n" +
                "                    \"city_name\": \"青岛市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1303,\n" +
                "                    \"city_name\": \"淄博市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1304,\n" +
                "                    \"city_name\": \"枣庄市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1305,\n" +
                "                    \"city_name\": \"东营市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1306,\n" +
                "                    \"city_name\": \"烟台市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1307,\n" +
                "                    \"city_name\": \"潍坊市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1308,\n" +
                "                    \"city_name\": \"济宁市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1309,\n" +
                "                    \"city_name\": \"泰安市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1310,\n" +
                "                    \"city_name\": \"威海市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1311,\n" +
                "                    \"city_name\": \"日照市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1312,\n" +
                "                    \"city_name\": \"莱芜市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1313,\n" +
                "                    \"city_name\": \"临沂市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1314,\n" +
                "                    \"city_name\": \"德州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1315,\n" +
                "                    \"city_name\": \"聊城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1316,\n" +
                "                    \"city_name\": \"滨州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1317,\n" +
                "                    \"city_name\": \"菏泽市\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 14,\n" +
                "            \"province_name\": \"河南\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 1400,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1401,\n" +
                "                    \"city_name\": \"郑州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1402,\n" +
                "                    \"city_name\": \"开封市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1403,\n" +
                "                    \"city_name\": \"洛阳市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1404,\n" +
                "                    \"city_name\": \"平顶山市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1405,\n" +
                "                    \"city_name\": \"安阳市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1406,\n" +
                "                    \"city_name\": \"鹤壁市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1407,\n" +
                "                    \"city_name\": \"新乡市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1408,\n" +
                "                    \"city_name\": \"焦作市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1409,\n" +
                "                    \"city_name\": \"濮阳市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1410,\n" +
                "                    \"city_name\": \"许昌市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1411,\n" +
                "                    \"city_name\": \"漯河市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1412,\n" +
                "                    \"city_name\": \"三门峡市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1413,\n" +
                "                    \"city_name\": \"南阳市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1414,\n" +
                "                    \"city_name\": \"商丘市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1415,\n" +
                "                    \"city_name\": \"信阳市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1416,\n" +
                "                    \"city_name\": \"周口市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1417,\n" +
                "                    \"city_name\": \"驻马店市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1418,\n" +
                "                    \"city_name\": \"济源市\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 15,\n" +
                "            \"province_name\": \"湖北\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 1500,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1501,\n" +
                "                    \"city_name\": \"武汉市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1502,\n" +
                "                    \"city_name\": \"黄石市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1503,\n" +
                "                    \"city_name\": \"十堰市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1504,\n" +
                "                    \"city_name\": \"宜昌市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1505,\n" +
                "                    \"city_name\": \"襄阳市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1506,\n" +
                "                    \"city_name\": \"鄂州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1507,\n" +
                "                    \"city_name\": \"荆门市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1508,\n" +
                "                    \"city_name\": \"孝感市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1509,\n" +
                "                    \"city_name\": \"荆州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1510,\n" +
                "                    \"city_name\": \"黄冈市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1511,\n" +
                "                    \"city_name\": \"咸宁市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1512,\n" +
                "                    \"city_name\": \"随州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1513,\n" +
                "                    \"city_name\": \"恩施土家族苗族自治州\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 16,\n" +
                "            \"province_name\": \"湖南\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 1600,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1601,\n" +
                "                    \"city_name\": \"长沙市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1602,\n" +
                "                    \"city_name\": \"株洲市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1603,\n" +
                "                    \"city_name\": \"湘潭市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1604,\n" +
                "                    \"city_name\": \"衡阳市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1605,\n" +
                "                    \"city_name\": \"邵阳市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1606,\n" +
                "                    \"city_name\": \"岳阳市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1607,\n" +
                "                    \"city_name\": \"常德市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1608,\n" +
                "                    \"city_name\": \"张家界市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1609,\n" +
                "                    \"city_name\": \"益阳市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1610,\n" +
                "                    \"city_name\": \"郴州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1611,\n" +
                "                    \"city_name\": \"永州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1612,\n" +
                "                    \"city_name\": \"怀化市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1613,\n" +
                "                    \"city_name\": \"娄底市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1614,\n" +
                "                    \"city_name\": \"湘西土家族苗族自治州\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1615,\n" +
                "                    \"city_name\": \"仙桃市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1616,\n" +
                "                    \"city_name\": \"潜江市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1617,\n" +
                "                    \"city_name\": \"天门市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1618,\n" +
                "                    \"city_name\": \"神农架林区\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 17,\n" +
                "            \"province_name\": \"广东\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 1700,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1701,\n" +
                "                    \"city_name\": \"广州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1702,\n" +
                "                    \"city_name\": \"韶关市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1703,\n" +
                "                    \"city_name\": \"深圳市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1704,\n" +
                "                    \"city_name\": \"珠海市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1705,\n" +
                "                    \"city_name\": \"汕头市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1706,\n" +
                "                    \"city_name\": \"佛山市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1707,\n" +
                "                    \"city_name\": \"江门市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1708,\n" +
                "                    \"city_name\": \"湛江市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1709,\n" +
                "                    \"city_name\": \"茂名市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1710,\n" +
                "                    \"city_name\": \"肇庆市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1711,\n" +
                "                    \"city_name\": \"惠州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1712,\n" +
                "                    \"city_name\": \"梅州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1713,\n" +
                "                    \"city_name\": \"汕尾市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1714,\n" +
                "                    \"city_name\": \"河源市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1715,\n" +
                "                    \"city_name\": \"阳江市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1716,\n" +
                "                    \"city_name\": \"清远市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1717,\n" +
                "                    \"city_name\": \"东莞市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1718,\n" +
                "                    \"city_name\": \"中山市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1719,\n" +
                "                    \"city_name\": \"潮州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1720,\n" +
                "                    \"city_name\": \"揭阳市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1721,\n" +
                "                    \"city_name\": \"云浮市\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 18,\n" +
                "            \"province_name\": \"广西\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 1800,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1801,\n" +
                "                    \"city_name\": \"南宁市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1802,\n" +
                "                    \"city_name\": \"柳州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1803,\n" +
                "                    \"city_name\": \"桂林市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1804,\n" +
                "                    \"city_name\": \"梧州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1805,\n" +
                "                    \"city_name\": \"北海市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1806,\n" +
                "                    \"city_name\": \"防城港市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1807,\n" +
                "                    \"city_name\": \"钦州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1808,\n" +
                "                    \"city_name\": \"贵港市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1809,\n" +
                "                    \"city_name\": \"玉林市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1810,\n" +
                "                    \"city_name\": \"百色市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1811,\n" +
                "                    \"city_name\": \"贺州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1812,\n" +
                "                    \"city_name\": \"河池市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1813,\n" +
                "                    \"city_name\": \"来宾市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1814,\n" +
                "                    \"city_name\": \"崇左市\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 19,\n" +
                "            \"province_name\": \"海南\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 1900,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1901,\n" +
                "                    \"city_name\": \"海口市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1902,\n" +
                "                    \"city_name\": \"三亚市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1903,\n" +
                "                    \"city_name\": \"三沙市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1904,\n" +
                "                    \"city_name\": \"五指山市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1905,\n" +
                "                    \"city_name\": \"琼海市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1906,\n" +
                "                    \"city_name\": \"儋州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1907,\n" +
                "                    \"city_name\": \"文昌市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1908,\n" +
                "                    \"city_name\": \"万宁市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1909,\n" +
                "                    \"city_name\": \"东方市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1910,\n" +
                "                    \"city_name\": \"定安县\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1911,\n" +
                "                    \"city_name\": \"屯昌县\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1912,\n" +
                "                    \"city_name\": \"澄迈县\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1913,\n" +
                "                    \"city_name\": \"临高县\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1914,\n" +
                "                    \"city_name\": \"白沙黎族自治县\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1915,\n" +
                "                    \"city_name\": \"昌江黎族自治县\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1916,\n" +
                "                    \"city_name\": \"乐东黎族自治县\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1917,\n" +
                "                    \"city_name\": \"陵水黎族自治县\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1918,\n" +
                "                    \"city_name\": \"保亭黎族苗族自治县\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 1919,\n" +
                "                    \"city_name\": \"琼中黎族苗族自治县\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 20,\n" +
                "            \"province_name\": \"四川\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 2000,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2001,\n" +
                "                    \"city_name\": \"成都市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2002,\n" +
                "                    \"city_name\": \"自贡市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2003,\n" +
                "                    \"city_name\": \"攀枝花市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2004,\n" +
                "                    \"city_name\": \"泸州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2005,\n" +
                "                    \"city_name\": \"德阳市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2006,\n" +
                "                    \"city_name\": \"绵阳市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2007,\n" +
                "                    \"city_name\": \"广元市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2008,\n" +
                "                    \"city_name\": \"遂宁市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2009,\n" +
                "                    \"city_name\": \"内江市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2010,\n" +
                "                    \"city_name\": \"乐山市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2011,\n" +
                "                    \"city_name\": \"南充市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2012,\n" +
                "                    \"city_name\": \"眉山市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2013,\n" +
                "                    \"city_name\": \"宜宾市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2014,\n" +
                "                    \"city_name\": \"广安市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2015,\n" +
                "                    \"city_name\": \"达州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2016,\n" +
                "                    \"city_name\": \"雅安市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2017,\n" +
                "                    \"city_name\": \"巴中市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2018,\n" +
                "                    \"city_name\": \"资阳市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2019,\n" +
                "                    \"city_name\": \"阿坝藏族羌族自治州\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2020,\n" +
                "                    \"city_name\": \"甘孜藏族自治州\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2021,\n" +
                "                    \"city_name\": \"凉山彝族自治州\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 21,\n" +
                "            \"province_name\": \"贵州\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 2100,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2101,\n" +
                "                    \"city_name\": \"贵阳市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2102,\n" +
                "                    \"city_name\": \"六盘水市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2103,\n" +
                "                    \"city_name\": \"遵义市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2104,\n" +
                "                    \"city_name\": \"安顺市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2105,\n" +
                "                    \"city_name\": \"毕节市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2106,\n" +
                "                    \"city_name\": \"铜仁市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2107,\n" +
                "                    \"city_name\": \"黔西南布依族苗族自治州\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2108,\n" +
                "                    \"city_name\": \"黔东南苗族侗族自治州\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2109,\n" +
                "                    \"city_name\": \"黔南布依族苗族自治州\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 22,\n" +
                "            \"province_name\": \"云南\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 2200,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2201,\n" +
                "                    \"city_name\": \"昆明市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2202,\n" +
                "                    \"city_name\": \"曲靖市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2203,\n" +
                "                    \"city_name\": \"玉溪市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2204,\n" +
                "                    \"city_name\": \"保山市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2205,\n" +
                "                    \"city_name\": \"昭通市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2206,\n" +
                "                    \"city_name\": \"丽江市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2207,\n" +
                "                    \"city_name\": \"普洱市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2208,\n" +
                "                    \"city_name\": \"临沧市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2209,\n" +
                "                    \"city_name\": \"楚雄彝族自治州\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2210,\n" +
                "                    \"city_name\": \"红河哈尼族彝族自治州\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2211,\n" +
                "                    \"city_name\": \"文山壮族苗族自治州\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2212,\n" +
                "                    \"city_name\": \"西双版纳傣族自治州\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2213,\n" +
                "                    \"city_name\": \"大理白族自治州\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2214,\n" +
                "                    \"city_name\": \"德宏傣族景颇族自治州\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2215,\n" +
                "                    \"city_name\": \"怒江傈僳族自治州\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2216,\n" +
                "                    \"city_name\": \"迪庆藏族自治州\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 23,\n" +
                "            \"province_name\": \"西藏\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 2300,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2301,\n" +
                "                    \"city_name\": \"拉萨市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2302,\n" +
                "                    \"city_name\": \"日喀则市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2303,\n" +
                "                    \"city_name\": \"昌都地区\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2304,\n" +
                "                    \"city_name\": \"山南地区\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2305,\n" +
                "                    \"city_name\": \"那曲地区\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2306,\n" +
                "                    \"city_name\": \"阿里地区\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2307,\n" +
                "                    \"city_name\": \"林芝地区\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 24,\n" +
                "            \"province_name\": \"陕西\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 2400,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2401,\n" +
                "                    \"city_name\": \"西安市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2402,\n" +
                "                    \"city_name\": \"铜川市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2403,\n" +
                "                    \"city_name\": \"宝鸡市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2404,\n" +
                "                    \"city_name\": \"咸阳市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2405,\n" +
                "                    \"city_name\": \"渭南市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2406,\n" +
                "                    \"city_name\": \"延安市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2407,\n" +
                "                    \"city_name\": \"汉中市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2408,\n" +
                "                    \"city_name\": \"榆林市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2409,\n" +
                "                    \"city_name\": \"安康市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2410,\n" +
                "                    \"city_name\": \"商洛市\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 25,\n" +
                "            \"province_name\": \"甘肃\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 2500,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2501,\n" +
                "                    \"city_name\": \"兰州市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2502,\n" +
                "                    \"city_name\": \"嘉峪关市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2503,\n" +
                "                    \"city_name\": \"金昌市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2504,\n" +
                "                    \"city_name\": \"白银市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2505,\n" +
                "                    \"city_name\": \"天水市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2506,\n" +
                "                    \"city_name\": \"武威市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2507,\n" +
                "                    \"city_name\": \"张掖市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2508,\n" +
                "                    \"city_name\": \"平凉市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2509,\n" +
                "                    \"city_name\": \"酒泉市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2510,\n" +
                "                    \"city_name\": \"庆阳市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2511,\n" +
                "                    \"city_name\": \"定西市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2512,\n" +
                "                    \"city_name\": \"陇南市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2513,\n" +
                "                    \"city_name\": \"临夏回族自治州\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2514,\n" +
                "                    \"city_name\": \"甘南藏族自治州\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 26,\n" +
                "            \"province_name\": \"青海\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 2600,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2601,\n" +
                "                    \"city_name\": \"西宁市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2602,\n" +
                "                    \"city_name\": \"海东市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2603,\n" +
                "                    \"city_name\": \"海北藏族自治州\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2604,\n" +
                "                    \"city_name\": \"黄南藏族自治州\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2605,\n" +
                "                    \"city_name\": \"海南藏族自治州\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2606,\n" +
                "                    \"city_name\": \"果洛藏族自治州\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2607,\n" +
                "                    \"city_name\": \"玉树藏族自治州\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2608,\n" +
                "                    \"city_name\": \"海西蒙古族藏族自治州\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 27,\n" +
                "            \"province_name\": \"宁夏\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 2700,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2701,\n" +
                "                    \"city_name\": \"银川市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2702,\n" +
                "                    \"city_name\": \"石嘴山市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2703,\n" +
                "                    \"city_name\": \"吴忠市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2704,\n" +
                "                    \"city_name\": \"固原市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2705,\n" +
                "                    \"city_name\": \"中卫市\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 28,\n" +
                "            \"province_name\": \"新疆\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 2800,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2801,\n" +
                "                    \"city_name\": \"乌鲁木齐市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2802,\n" +
                "                    \"city_name\": \"克拉玛依市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2803,\n" +
                "                    \"city_name\": \"吐鲁番地区\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2804,\n" +
                "                    \"city_name\": \"哈密地区\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2805,\n" +
                "                    \"city_name\": \"昌吉回族自治州\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2806,\n" +
                "                    \"city_name\": \"博尔塔拉蒙古自治州\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2807,\n" +
                "                    \"city_name\": \"巴音郭楞蒙古自治州\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2808,\n" +
                "                    \"city_name\": \"阿克苏地区\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2809,\n" +
                "                    \"city_name\": \"克孜勒苏柯尔克孜自治州\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2810,\n" +
                "                    \"city_name\": \"喀什地区\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2811,\n" +
                "                    \"city_name\": \"和田地区\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2812,\n" +
                "                    \"city_name\": \"伊犁哈萨克自治州\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2813,\n" +
                "                    \"city_name\": \"塔城地区\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2814,\n" +
                "                    \"city_name\": \"阿勒泰地区\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2815,\n" +
                "                    \"city_name\": \"石河子市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2816,\n" +
                "                    \"city_name\": \"阿拉尔市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2817,\n" +
                "                    \"city_name\": \"图木舒克市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2818,\n" +
                "                    \"city_name\": \"五家渠市\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 29,\n" +
                "            \"province_name\": \"台湾\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 2900,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 2901,\n" +
                "                    \"city_name\": \"台湾\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 30,\n" +
                "            \"province_name\": \"香港\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 3000,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 3001,\n" +
                "                    \"city_name\": \"香港\"\n" +
                "                }\n" +
                "            ]\n" +
                "        },\n" +
                "        {\n" +
                "            \"parent_id\": 31,\n" +
                "            \"province_name\": \"澳门\",\n" +
                "            \"list_child\": [\n" +
                "                {\n" +
                "                    \"child_id\": 3100,\n" +
                "                    \"city_name\": \"所有城市\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"child_id\": 3101,\n" +
                "                    \"city_name\": \"澳门\"\n" +
                "                }\n" +
                "            ]\n" +
                "        }\n" +
                "    ]\n" +
                "}";
        String response = defaultResponse;
        // Cache slot 2 holds this area list; saveAndUpdateDB writes to the same slot.
        HistoryInfo historyDao = CacheDatabase.getInstance(this).getHistory(2);
        if (historyDao == null) {
            // On the first run the built-in list is inserted and parsed directly.
            saveAndUpdateDB(defaultResponse, 2, true);
        } else {
            // the cached list is parsed, while the built-in list is written back to the cache
            response = historyDao.getContent();
            saveAndUpdateDB(defaultResponse, 2, false);
        }
        // The literal key names match the JSON above, and typeId 0 is stamped on every parsed
        // bean.
        jsonString(response, bean, "parent_id", "province_name", "child_id", "city_name", 0);
    }



    //申请信息


    private void saveAndUpdateDB(String content, int type, boolean isAdd) {
        // A new bean carries only the slot and the content; isAdd chooses between insert and
        // update of that slot.
        HistoryInfo bean = new HistoryInfo();
        bean.setType(type);
        bean.setContent(content);
        if (isAdd)
            CacheDatabase.getInstance(this).saveHistory(bean);
        else
            CacheDatabase.getInstance(this).updateHistory(bean);
    }



    /**
     * Rebuilds both lists from a JSON string whose key names are passed in. The bean argument,
     * when given, is the previously chosen province whose flags are copied onto the new beans;
     * null selects the first row.
     */
    private void jsonString(String jsonStr, SelectionBean mSelectionBean, String id1, String name1, String id2, String name2, int typeId) {

        try {
            // Both lists are cleared in place, keeping the adapter references, so a parse failure
            // leaves only the entries added before the failure.
            mLeftListData.clear();
            mRightListData.clear();
            JSONObject jsonObject = new JSONObject(jsonStr);
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++) {
                SelectionBean selectionBean = new SelectionBean();
                // jsonObject is reused for the current province and then for each child; nothing
                // after the inner loop reads it until the next iteration reassigns it.
                jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject.has(id1) && jsonObject.has(name1)) {
                    String area = jsonObject.getString(name1);
                    // The id is read as a string and parsed, so both numeric and quoted ids work;
                    // a non-numeric id throws and ends parsing through the catch below.
                    int parendId = Integer.parseInt(jsonObject.getString(id1));
                    if ("不限区域".equals(area)) {
                        continue;
                    } else {
                        selectionBean.setContent(area);
                        selectionBean.setParentId(parendId);
                        selectionBean.setTypeId(typeId);

                        if (mSelectionBean != null) {
                            // A province is marked selected when its id equals the given bean's;
                            // parendPosition then takes the raw JSON index i, which includes
                            // skipped entries.
                            if (selectionBean.getParentId() == mSelectionBean.getParentId()) {
                                selectionBean.setIsSelected(true);
                                parendPosition = i;
                            }
                        } else {
                            // With no given selection, only the entry at JSON index 0 would be
                            // marked.
                            if (i == 0) {
                                selectionBean.setIsSelected(true);
                            }
                        }

                        JSONArray jsonArray2 = jsonObject.getJSONArray("list_child");
                        for (int j = 0; j < jsonArray2.length(); j++) {
                            SelectionChildBean selectionChildBean = new SelectionChildBean();
                            jsonObject = jsonArray2.getJSONObject(j);
                            if (jsonObject.has(name2) && jsonObject.has(id2)) {
                                String city = jsonObject.getString(name2);
                                // Unlike the province id, the child id goes through getInt, which
                                // converts a numeric string as well.
                                int childId = jsonObject.getInt(id2);
                                if ("所有城市".equals(city)) {
                                    continue;
                                } else {
                                    selectionChildBean.setContent(city);
                                    selectionChildBean.setParentId(parendId);
                                    selectionChildBean.setChildId(childId);
                                    selectionChildBean.setTypeId(typeId);

                                    if (mSelectionBean != null) {
                                        // Within the selected province, each child copies the
                                        // selected flag from the given bean's child at the same
                                        // JSON index j, and childPosition records that index.
                                        if (selectionBean.isSelected()) {
                                            if (mSelectionBean.getArrayList().get(j).isSelected()) {
                                                selectionChildBean.setIsSelected(true);
                                                childPosition = j;
                                            }
                                        }
                                    } else {
                                        if (i == 0 && j == 0) {
                                            selectionChildBean.setIsSelected(true);
                                        }
                                    }
                                    // The child is added to its province's own list, which the
                                    // right list later shares by reference.
                                    selectionBean.getArrayList().add(selectionChildBean);
                                }
                            }
                        }
                        mLeftListData.add(selectionBean);
                    }

                }
            }
            // With no given selection the right list shows the first parsed province's cities;
            // with the built-in data that is 北京, whose only kept child is 北京 (3201) once 所有城市 is
            // skipped.
            if (mSelectionBean == null) {
                if (mLeftListData.size() > 0 && mLeftListData.get(0).getArrayList() != null) {
                    mRightListData.addAll(mLeftListData.get(0).getArrayList());
                }
            } else {
                if (mSelectionBean.getArrayList() != null) {
                    mRightListData.addAll(mSelectionBean.getArrayList());
                }
            }


        } catch (Exception e) {
            // Any JSON or number error is only logged; the lists keep what was added before it.
            Log.e("Exception", "e==" + e.getMessage());
        }
    }

    private void setLeftSelectionItem(final int leftPosition) {
        // Every row is rewritten so exactly the clicked province carries the selected flag
        // afterwards.
        for (int i = 0; i < mLeftListData.size(); i++) {
            SelectionBean mSelectionBean = mLeftListData.get(i);
            if (i == leftPosition) {
                mSelectionBean.setIsSelected(true);
            } else {
                mSelectionBean.setIsSelected(false);
            }
        }
        mLeftAdapter.notifyDataSetChanged();
    }

    private void setRightSelectionItem(final int leftPosition, final int rightPosition) {
        for (int i = 0; i < mRightListData.size(); i++) {
            SelectionChildBean mSelectionChildBean = mRightListData.get(i);
            if (i == rightPosition) {
                mSelectionChildBean.setIsSelected(true);
                // mRightListData holds the same child objects as the province's list, because
                // addAll copies references, so both calls mark the same bean; the loop clears
                // every other child.
                mLeftListData.get(leftPosition).getArrayList().get(i).setIsSelected(true);
            } else {
                mSelectionChildBean.setIsSelected(false);
                mLeftListData.get(leftPosition).getArrayList().get(i).setIsSelected(false);
            }
        }
        // Both adapters are refreshed because the flags changed on beans displayed in both lists.
        mLeftAdapter.notifyDataSetChanged();
        mRightAdapter.notifyDataSetChanged();
    }

    /**
     * 拍照后裁剪
     *
     * @param uri 原始图片
     */
    public void cropRawPhoto(Uri uri) {

        // Uses the system crop action on the given Uri with a 1.3 : 1 frame and a 624 × 480 JPEG
        // written back to the same Uri; the result returns under CODE_RESULT_REQUEST, the same
        // request code the CropActivity flow uses.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");


        intent.putExtra("aspectX", 1.3);
        intent.putExtra("aspectY", 1);

        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", output_X);
        intent.putExtra("outputY", output_Y);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // return-data false asks for the image through the output Uri instead of a bitmap in the
        // result intent.
        intent.putExtra("return-data", false);
        startActivityForResult(intent, Constants.CODE_RESULT_REQUEST);
    }


    private void initDialogLayout() {
        try {
            final View view = LayoutInflater.from(this).inflate(
                    R.layout.dialog_claim_special, null);
            // The dialog is shown before its content is set because setContentView on the window
            // of an AlertDialog takes effect only once it is showing; it cannot be cancelled by
            // back or an outside tap.
            final Dialog dialog1 = new AlertDialog.Builder(this).create();
            dialog1.show();
            dialog1.setCancelable(false);
            dialog1.setCanceledOnTouchOutside(false);
            dialog1.getWindow().setContentView(view);

            TextView sure = (TextView) view.findViewById(R.id.text_sure);

            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The confirm button closes the whole activity and then the dialog, so the
                    // success dialog is the last thing the user sees here.
                    finish();
                    dialog1.dismiss();
                }
            });
            // Clearing these two flags makes the dialog window focusable and able to take
            // input-method focus; the soft-input mode asks for the keyboard to be shown.
            dialog1.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog1.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void requestCustomIdData(final String key) {
        // The progress dialog is cancelled after the switch, so it closes for every reply,
        // including codes other than 0 and -1.
        showProgressDialog();
        RemoteRequests.findClaimPartner(this, key, new Handler.Callback() {
            @Override
            public boolean handleMessage(final Message msg) {
                switch (msg.what) {
                    case 0:
                        // On success the partner key is kept in mCurrentCustomKey and partnerInfo
                        // becomes the name followed by the key in brackets, for example A(K1), or
                        // just (K1) when the name is empty.
                        PartnerJson.Partner data = (PartnerJson.Partner) msg.obj;
                        if (data != null) {
                            String partnerName = data.partner_name;
                            String area = data.area;
                            StringBuffer sb = new StringBuffer();
                            if (!StringUtils.isEmpty(partnerName)) {
                                sb.append(partnerName);
                            }
                            mCurrentCustomKey = data.partner_key;
                            partnerInfo = sb.toString() + "(" + key + ")";
                        }
                        break;

                    case -1:
                        // A -1 reply carries an optional error text that is shown only when
                        // non-empty.
                        String errorMsg = (String) msg.obj;
                        if (!StringUtils.isEmpty(errorMsg)) {
                            ToastUtil.showToast(ApplyJoinSpecailActivity.this, errorMsg);
                        }
                        break;

                }
                cancleProgressDialog();
                return false;
            }
        });
    }



    private void requestPartnerByPhone(final String phone) {
        // flag is set to 0 before the request; this method opens no progress dialog itself, but
        // both reply codes cancel one through DialogUtil.
        flag = 0;
        RemoteRequests.findPartner(this, phone, new Handler.Callback() {
            @Override
            public boolean handleMessage(final Message msg) {
                switch (msg.what) {
                    case 0:
                        DialogUtil.cancelProgressDialog();
                        PartnerJson.Partner data = (PartnerJson.Partner) msg.obj;
                        if (data != null) {
                            // The partner key is kept in a field and also saved under "dudao_key"
                            // in shared preferences, so it outlives the activity.
                            partner_dudao_key = data.partner_key;
                            SharedPreferencesUtils.saveString(ApplyJoinSpecailActivity.this, "dudao_key", partner_dudao_key);
                            String dudao_phone = data.partner_phone;
                            String dudao_name = data.partner_name;

                            StringBuffer sb = new StringBuffer();
                            sb.append(dudao_name);
                            // partnerInfo becomes the partner name followed by the phone that was
                            // looked up in brackets.
                            partnerInfo = sb.toString() + "(" + phone + ")";
                        }
                        break;

                    case -1:
                        DialogUtil.cancelProgressDialog();
                        String errorMsg = (String) msg.obj;
                        if (!StringUtils.isEmpty(errorMsg)) {
                            ToastUtil.showToast(ApplyJoinSpecailActivity.this, errorMsg);
                        }
                        break;

                }
                return false;
            }
        });
    }


    private void submitData(String applyEmail, String description, String corpName, String applyName, String corpKey, String applyPhone, String smsCode) {
        showProgressDialog();
        // The request receives the values by position: email, description, company name, applicant
        // name, company key, phone and SMS code; changing the order changes which value goes into
        // which field.
        new SaveMemberApply().request(this, new String[]{applyEmail, description, corpName, applyName, corpKey, applyPhone, smsCode}, new Handler.Callback() {
            @Override
            public boolean handleMessage(final Message msg) {
                switch (msg.what) {
                    case 0:
                        // Success opens the confirmation dialog, whose button finishes the
                        // activity.
                        initDialogLayout();
                        break;

                    case -1:
                        String error = (String) msg.obj;
                        // An empty or missing error text falls back to 申请失败！ so the user always
                        // sees a message on failure.
                        error = StringUtils.isEmpty(error) ? "申请失败！" : error;
                        ToastUtil.showToast(ApplyJoinSpecailActivity.this, error);
                        break;

                }
                // The progress dialog opened by submitData closes after any reply.
                cancleProgressDialog();
                return false;
            }
        });
    }


    private void intentToMemberActivity(ClaimMemberApplyBean bean) {
        // The launching intent is reused, so its extras such as company_name and corp_key travel
        // on to the confirmation screen along with type 102 and the bean.
        Intent intent = getIntent();
        // A null bean only shows the failure toast and stays on this screen.
        if (bean == null) {
            ToastUtil.showToast(this, "申请失败！");
        } else {
            intent.setClass(this, ApplyConfirmSpecialActivity.class);
            intent.putExtra("type", 102);
            intent.putExtra("obj", bean);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes the last image file recorded in ImagePath, either the raw camera file or the
        // cropped output, when one was set.
        if (!StringUtils.isEmpty(ImagePath)) {
            BitmapUtil2.deleteImage(ImagePath);
        }
        // Covers the case where no usable fix arrived, so the listener is still registered and
        // location is still running.
        if (locationService != null && mListener != null) {
            locationService.removeLocationListener(mListener);
            locationService.stopLocation();
        }

    }

}
