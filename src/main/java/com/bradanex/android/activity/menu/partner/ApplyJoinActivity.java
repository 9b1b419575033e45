/*
 * Runs a form screen for either joining (type 101) or claiming (type 102). It collects a name, a
 * phone number with an SMS code, a referrer phone, an email for claims and a cropped photo, then
 * hands them all to ApplyConfirmActivity. onCreate reads the intent extras, and initView wires the
 * views per type and prefills them from the stored profile. An 11-digit referrer number starts a
 * remote partner lookup that fills dd_tv and the partner fields. Photos go camera or gallery, then
 * crop screen, then onActivityResult, which sets ImagePath. For type 101, a popup built from a
 * cached or built-in JSON list picks the area.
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
import com.bradanex.android.R;
import com.bradanex.android.adapter.SelectionAdapter;
import com.bradanex.android.adapter.SelectionChildAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.PersonalInfo;
import com.bradanex.android.bean.SelectionBean;
import com.bradanex.android.bean.SelectionChildBean;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.SharedPreferencesUtils;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.view.ChooseItemDialog;
import java.util.ArrayList;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import com.bumptech.glide.Glide;
import com.bradanex.android.activity.sort_list.PhoneSortListActivity;
import com.bradanex.android.activity.web.MyWebViewActivity;
import com.bradanex.android.common.logic.SmsAuthApi;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.ScreenUtil;
import com.bradanex.android.common.util.StorageUtil;
import com.bradanex.android.interf.IPermissionCallback;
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
import com.bradanex.android.common.data.PartnerJson;
import com.bradanex.android.common.logic.validate.RemoteRequests;
import com.bradanex.android.common.util.BitmapUtil2;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen state lives in instance fields shared by the click handler, the text watchers, the
 * network callbacks and onActivityResult. A value set in one callback, such as ImagePath,
 * partnerInfo or partner_dudao_key, is read much later by intentToNext. The type extra decides
 * which views get bound, so several view fields stay null for one of the two layouts. Code
 * touching them either checks for null or runs only under the same type test. The countdown thread
 * started by startTimer changes the UI only by posting messages to childHandler.
 */
public class ApplyJoinActivity extends BaseActivity {

    private RelativeLayout back_layout;
    /**
     * dd_tv shows the partner name found by a referrer lookup, and intentToNext forwards its text
     * for type 101. text_get_code is the send-code button; the phone watcher, the click handler
     * and the countdown messages change its text, background and enabled state. xie_yi_tv is bound
     * only outside type 101, so its click case never arrives on the join layout.
     */
    private TextView next_btn, title_tv, dd_tv, xie_yi_tv, text_get_code;
    /**
     * input_email is bound only in the non-101 branch of initView and stays null for type 101.
     * Every read of it is guarded: the prefill checks for null, its clear icon exists only in that
     * branch, and check_input reads it only when type is 102. tjr_ev holds the referrer phone, and
     * its watcher drives the partner lookup.
     */
    private EditText input_username, input_phone, input_email, input_code, tjr_ev;
    /**
     * shanc_iv, shanc_iv2 and shanc_iv3 are clear icons for the name, phone and email boxes. Each
     * is shown while its box has text, and clicking it empties the box. arrowd_iv is bound only
     * for type 101, and take_photo_iv only for the other layout.
     */
    private ImageView shanc_iv, shanc_iv2, add_image_iv, shanc_iv3, arrowd_iv, shenfenz_iv, take_photo_iv;
    private LinearLayout dd_layout, email_layout, layout_add_image, take_photo_layout;

    /**
     * Request code for the contact picker, matched in onActivityResult to read the phoneNum extra
     * into the referrer box. It has to differ from the Constants codes used for camera, gallery
     * and crop. All four results share one switch, so a clash would send a result down the wrong
     * branch.
     */
    public static final int CONTACT_REQUEST_CODE = 1000;
    public static final int TYPE_AREA = 0;

    /**
     * Seconds left in the SMS resend countdown. The background thread in startTimer decrements it
     * once per second, and childHandler reads it on the main thread whenever it redraws the label.
     * STOP_TIMER puts it back to 60, so the next countdown starts full instead of at zero.
     */
    private int waitingSeconds = 60;
    /**
     * True from the moment startTimer spawns its thread until childHandler handles STOP_TIMER.
     * startTimer returns at once while it is set. A second SEND_SUCCESS arriving during a running
     * countdown therefore cannot start a second thread that would decrement the same counter twice
     * per second.
     */
    private boolean timerRunning = false;

    private LinearLayout claim_tip_layout, type_partner_layout, layout_bottom_2;
    
    /**
     * Area name read from SharedPreferences under the district key, and shown in save_tv, only for
     * type 101. The city value read near the end of initView overwrites that text whenever it is
     * not empty.
     */
    private String district;
    private TextView tv_contact, corp_name_tv;
    /**
     * user_name, phone_number and email are filled as a side effect of check_input and read by
     * intentToNext, so check_input must have passed before the screen moves on. companyName and
     * corpKey come from the launch intent and may be null. partner_dudao_key comes only from the
     * type 101 referrer lookup.
     */
    private String companyName, corpKey, user_name, email, phone_number, partner_dudao_key;
    /**
     * Screen mode from the type extra, -1 when the extra is absent. 101 selects the join layout,
     * the join verification URL and the findPartner lookup. 102 selects the claim URL and adds the
     * email rules in check_input. initView treats every value other than 101, including -1, like
     * the claim layout.
     */
    private int type;
    /**
     * Kept in a field so onActivityResult can dismiss the take-or-pick dialog once the camera,
     * gallery, crop or contact screen returns. Its own cancel listener also dismisses it.
     * changePhoto replaces it with a new dialog on every call.
     */
    private ChooseItemDialog chooseItemDialog = null;
    
    /**
     * Set to false when an activity result comes back cancelled, and to true for any other result
     * code, before the request code is examined.
     */
    private boolean is_update = false;
    
    /**
     * Uri of the last image picked from the gallery or shot with the camera, set only in those two
     * branches of onActivityResult. The crop-result branch acts only when it is non-null. A crop
     * result is therefore displayed only after a gallery or camera result in this activity
     * instance.
     */
    private Uri uri;

    /**
     * Name of the camera output file in the external storage root. choseHeadImageFromCameraCapture
     * and the camera branch of onActivityResult spell the same name out as literals. All three
     * must stay identical, or the camera result branch will look for a file the camera never
     * wrote.
     */
    private static final String IMAGE_FILE_NAME = "bradanex_apply_image.jpg";
    /**
     * Path of the current photo. It holds the camera file right after capture and is replaced by
     * the path the crop screen returns. intentToNext passes it on as img_path, and onDestroy
     * deletes that file when the path is not empty.
     */
    private String ImagePath = "";
    private String localPath = "";

    private TextView save_tv;
    private RelativeLayout layout_right;
    /**
     * Message for the first check_input rule that failed. The next-button handler shows it as a
     * toast whenever check_input returns false, so it is always the message of the latest failed
     * check.
     */
    String notice_str = "";

    /**
     * Output size handed to the system crop action in cropRawPhoto. 624 by 480 is exactly a 1.3 to
     * 1 ratio, matching the aspectX and aspectY extras set there, so the crop frame and the output
     * image share one shape.
     */
    private static int output_X = 624;
    private static int output_Y = 480;

    /**
     * Message codes sent from the countdown thread to childHandler. START_TIMER redraws the
     * remaining seconds and keeps the button disabled; STOP_TIMER re-enables it and resets the
     * countdown fields.
     */
    private static final int START_TIMER = 666;
    private static final int STOP_TIMER = 999;

    /**
     * JSON key names of the area list. They equal the string literals testAreaData passes to
     * jsonString as the key parameters.
     */
    private static final String PROVINCE_NAME = "province_name";
    private static final String CITY_NAME = "city_name";
    private static final String PARENT_ID = "parent_id";
    private static final String CHILD_ID = "child_id";

    /**
     * The two list views of the area popup: provinces on the left, and the cities of the chosen
     * province on the right. They are bound only inside initListView, which runs the first time
     * initPop builds the popup.
     */
    private ListView mLeftListView;
    private ListView mRightListView;

    /**
     * Backing lists of the popup adapters. jsonString and the left click listener clear and refill
     * these same instances rather than assigning new ones, because the adapters built in
     * initListObj keep references to them. mRightListData is a copy of one province's child list
     * in the same order, which setRightSelectionItem relies on when it indexes both with one
     * number.
     */
    private ArrayList<SelectionBean> mLeftListData;
    private ArrayList<SelectionChildBean> mRightListData;
    private SelectionAdapter mLeftAdapter;
    private SelectionChildAdapter mRightAdapter;

    private TextView text_partner_info;

    /**
     * Created on the first call to initPop and reused on later calls, so the area JSON is parsed
     * and the lists are built once per activity instance. The right-list click listener dismisses
     * it after a city is chosen.
     */
    private PopupWindow popupWindow;

    // Updates the "resend code" button while the countdown runs and when it ends
    Handler childHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs on the main thread: the handler is created in a field initializer, which
            // executes while the activity is constructed there, so it binds to the main looper.
            // The countdown thread therefore reaches text_get_code only through these messages.
            switch (msg.what) {
                case START_TIMER:
                    // The number is read from waitingSeconds when the message is handled, not when
                    // it was sent. Starting from 60, the labels run 60, 59 and so on down to 1.
                    // The button is disabled so no further code can be requested while the count
                    // runs.
                    text_get_code.setText("(" + waitingSeconds + "秒)重新发送");
                    text_get_code.setEnabled(false);
                    break;
                case STOP_TIMER:
                    text_get_code.setBackgroundResource(R.drawable.red_code_state);
                    // Both fields are reset here on the main thread. After this, the next
                    // SEND_SUCCESS in getSmsCode passes the timerRunning guard in startTimer and
                    // begins a fresh 60 second countdown.
                    waitingSeconds = 60;
                    timerRunning = false;
                    text_get_code.setText("重新发送");
                    text_get_code.setEnabled(true);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * req records whether the gallery or the camera produced the last image. parendPosition is the
     * index of the province last clicked, or the JSON position jsonString matched, and tells
     * setRightSelectionItem which child list to update. childPosition is the index of the last
     * city clicked.
     */
    int req = -1;
    int parendPosition = 0;
    int childPosition = 0;

    /**
     * Clicking a province swaps the right list for that province's cities. The shared right list
     * is cleared, refilled from the clicked bean's child list and redrawn, and
     * setLeftSelectionItem then moves the single selection mark. parendPosition is stored first
     * because the right-list listener later passes it to setRightSelectionItem.
     */
    AdapterView.OnItemClickListener onLeftItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            parendPosition = position;
            mRightListData.clear();
            mRightListData.addAll(mLeftListData.get(position).getArrayList());
            mRightAdapter.notifyDataSetChanged();
            setLeftSelectionItem(position);
        }
    };

    AdapterView.OnItemClickListener onRightItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Marks the clicked city both in the visible right list and in the owning province's
            // child list. Reopening that province through the left list then shows the same mark.
            setRightSelectionItem(parendPosition, position);
            SelectionChildBean bean = mRightListData.get(position);
            if (bean != null) {
                // The chosen city name becomes the area text. For type 101, intentToNext later
                // sends it to the confirm screen as the area extra.
                save_tv.setText(bean.getContent());
            }
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            // Recorded after the popup closes; it is the position within the current province's
            // visible city list.
            childPosition = position;
        }
    };

    /**
     * mCurrentCustomKey holds the partner_key returned by the claim lookup. partnerInfo holds the
     * name(phone) text built by either lookup. intentToNext forwards both only when they are not
     * empty. flag is set to 0 each time the join lookup is requested.
     */
    private String mCurrentCustomKey = "";
    private String partnerInfo = "";
    int flag = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getParamter must run before initView, because initView branches on type and shows the
        // companyName read from the intent.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_join);
        getParamter();
        initView();
    }

    /**
     * Copies the launch extras into fields. type defaults to -1 when missing, and the two company
     * strings may stay null. initView checks companyName for empty before showing it, and
     * intentToNext passes both through unchanged.
     */
    void getParamter() {
        if (getIntent() == null)
            return;
        type = getIntent().getIntExtra("type", -1);
        companyName = getIntent().getStringExtra("company_name");
        corpKey = getIntent().getStringExtra("corp_key");
    }

    /**
     * Binds views and listeners, then splits on type. Type 101 shows the area selector and a
     * partner header; any other type shows the company name, email box, claim tips and agreement
     * link. It ends by prefilling from the saved profile. The clear icons and watchers are set up
     * before that, so the programmatic setText calls there also update icon visibility.
     */
    void initView() {
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);

        title_tv = (TextView) findViewById(R.id.title_tv);
        layout_add_image = (LinearLayout) findViewById(R.id.layout_add_image);

        text_partner_info = (TextView) findViewById(R.id.text_partner_info);
        type_partner_layout = (LinearLayout) findViewById(R.id.type_partner_layout);
        tv_contact = (TextView) findViewById(R.id.tv_contact);
        tv_contact.setOnClickListener(this);
        dd_layout = (LinearLayout) findViewById(R.id.dd_layout);
        dd_tv = (TextView) findViewById(R.id.dd_tv);

        tjr_ev = (EditText) findViewById(R.id.tjr_ev);
        // The referrer box drives the partner lookup. Nothing happens until its text is exactly 11
        // characters, so shorter input and longer pasted text are ignored. The same watcher also
        // fires when onActivityResult writes a number picked from contacts.
        tjr_ev.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = s.toString();
                if (phone.length() == 11) {

                    boolean judge;

                    // An 11-character text that fails CommonUtils.checkMobile only shows a
                    // wrong-number toast. A valid one starts a remote lookup whose reply fills
                    // dd_tv, partnerInfo and one of the two partner keys.
                    judge = CommonUtils.checkMobile(s.toString());
                    if (!judge) {
                        ToastUtil.showToast(ApplyJoinActivity.this, "手机号错误！");

                    } else {

                        // The join type looks the referrer up with findPartner and keeps the
                        // result as the dudao key. Every other type uses findClaimPartner, which
                        // sets mCurrentCustomKey instead.
                        if(type==101) {
                            requestPartnerByPhone(phone);
                        }else{
                            requestCustomIdData(phone);
                        }
                    }

                }

            }
        });

        // Join layout: the area selector in layout_right opens the popup through onClick. save_tv
        // starts with the saved district, which the stored city may replace later in initView.
        if (type == 101) {

            arrowd_iv = (ImageView) findViewById(R.id.arrowd_iv);
            arrowd_iv.setVisibility(View.VISIBLE);
            title_tv.setText("加入申请");
            text_partner_info.setText("推荐人信息");
            layout_right = (RelativeLayout) findViewById(R.id.layout_right);
            layout_right.setOnClickListener(this);
            save_tv = (TextView) findViewById(R.id.save_tv);
                
            // An empty stored district leaves save_tv with its layout text. It is read before the
            // city so that a stored city takes precedence.
            district = SharedPreferencesUtils.getString(ApplyJoinActivity.this, "district", "");
            if (!StringUtils.isEmpty(district)) {
                save_tv.setText(district);
            }

        } else {

            // Claim layout: the hint marks the referrer phone as required. The email box is shown
            // so check_input can demand and validate an email for type 102.
            title_tv.setText("开通会员");
            tjr_ev.setHint("*请填写推荐人手机号");


            corp_name_tv = (TextView) findViewById(R.id.corp_name_tv);
            corp_name_tv.setVisibility(View.VISIBLE);

            // companyName is null or empty when the extra was missing, and corp_name_tv then keeps
            // its layout text.
            if (!StringUtils.isEmpty(companyName)) {
                corp_name_tv.setText(companyName);
            }


            email_layout = (LinearLayout) findViewById(R.id.email_layout);
            email_layout.setVisibility(View.VISIBLE);

            input_email = (EditText) findViewById(R.id.input_email);
            shanc_iv3 = (ImageView) findViewById(R.id.shanc_iv3);
            shanc_iv3.setOnClickListener(this);
            // Toggles the email clear icon on text presence. shanc_iv3 is bound just above, so
            // this watcher never sees it null.
            input_email.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.toString().length() > 0) {
                        shanc_iv3.setVisibility(View.VISIBLE);
                    } else {
                        shanc_iv3.setVisibility(View.GONE);
                    }
                }
            });


            take_photo_layout = (LinearLayout) findViewById(R.id.take_photo_layout);
            // The take-photo row is hidden in this layout, but its image view is still bound and
            // routed to changePhoto through onClick.
            take_photo_layout.setVisibility(View.GONE);
            take_photo_iv = (ImageView) findViewById(R.id.take_photo_iv);
            take_photo_iv.setOnClickListener(this);

            claim_tip_layout = (LinearLayout) findViewById(R.id.claim_tip_layout);
            claim_tip_layout.setVisibility(View.VISIBLE);

            layout_bottom_2 = (LinearLayout) findViewById(R.id.layout_bottom_2);
            layout_bottom_2.setVisibility(View.VISIBLE);

            xie_yi_tv = (TextView) findViewById(R.id.xie_yi_tv);
            xie_yi_tv.setOnClickListener(this);

        }

        // Bound for both types; onClick dispatches all of these by view id.
        text_get_code = (TextView) findViewById(R.id.text_get_code);
        text_get_code.setOnClickListener(this);
        add_image_iv = (ImageView) findViewById(R.id.add_image_iv);
        add_image_iv.setOnClickListener(this);
        next_btn = (TextView) findViewById(R.id.next_btn);
        next_btn.setOnClickListener(this);
        input_username = (EditText) findViewById(R.id.input_username);
        // Shows the name clear icon only while the box has text. shanc_iv is bound further down,
        // after this watcher is attached. That works because the watcher first fires from the
        // setText calls at the end of initView, which come after the binding.
        input_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    shanc_iv.setVisibility(View.VISIBLE);
                } else {
                    shanc_iv.setVisibility(View.GONE);
                }
            }
        });
        input_phone = (EditText) findViewById(R.id.input_phone);
        // Besides toggling the clear icon, this watcher recolours the send-code button. Exactly 11
        // characters gives the active background and anything else the inactive one; for example,
        // 10 digits keeps it inactive. This is only a visual cue, since the send-code click still
        // validates the number.
        input_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    shanc_iv2.setVisibility(View.VISIBLE);
                } else {
                    shanc_iv2.setVisibility(View.GONE);
                }
                if (s.length() == 11) {
                    text_get_code.setBackgroundResource(R.drawable.red_code_state);
                } else {
                    text_get_code.setBackgroundResource(R.drawable.get_code_state);
                }
            }
        });
        // The clear icons must be bound before the profile prefill below, because setText there
        // fires the name and phone watchers that change their visibility.
        input_code = (EditText) findViewById(R.id.input_code);
        shanc_iv = (ImageView) findViewById(R.id.shanc_iv);
        shanc_iv2 = (ImageView) findViewById(R.id.shanc_iv2);
        shanc_iv.setOnClickListener(this);
        shanc_iv2.setOnClickListener(this);

        shenfenz_iv = (ImageView) findViewById(R.id.shenfenz_iv);
        shenfenz_iv.setOnClickListener(this);

        // save_tv is null outside type 101, so the stored city is shown only on the join layout.
        // When both district and city are stored, the city wins because it is written last.
        String city = SharedPreferencesUtils.getString(ApplyJoinActivity.this, "city", "");
        if (!StringUtils.isEmpty(city) && save_tv != null) {
            save_tv.setText(city);
        }

        // Prefill from the saved profile. info is null when no profile is stored, and all boxes
        // then stay as the layout left them.
        PersonalInfo info = CommonUtils.getUserInfo(ApplyJoinActivity.this);
        if (info != null) {
            String nickname = info.getNickname();
            if (!StringUtils.isEmpty(nickname)) {
                input_username.setText(nickname);
            }

            String phone = info.getPhone();
            if (!StringUtils.isEmpty(phone)) {
                // A stored phone is locked by making the box unfocusable. Its clear icon is hidden
                // again right after the watcher showed it, so the number used for the SMS code can
                // be neither edited nor cleared. Without a stored phone the box stays editable.
                input_phone.setText(phone);
                input_phone.setFocusable(false);
                shanc_iv2.setVisibility(View.GONE);
            } else {
                input_phone.setFocusable(true);
            }

            String email = info.getEmail();
            // input_email is null on the type 101 layout, so a stored email is filled in only on
            // the claim layout.
            if (!StringUtils.isEmpty(email) && input_email != null) {
                input_email.setText(email);
            }

        }

    }




    //相册


    @Override
    public void onClick(View v) {
        // One handler for every clickable view of the layout, dispatched by view id. Ids bound for
        // only one type never arrive on the other layout.
        switch (v.getId()) {
            case R.id.tv_contact:
                // 判断是否获得读取联系人的权限
                checkContactPermission(new IPermissionCallback() {
                    @Override
                    public void success() {
                        // Runs only after contact permission is granted. The picked number comes
                        // back in onActivityResult under CONTACT_REQUEST_CODE, and a denied
                        // permission does nothing.
                        Intent intent = new Intent(ApplyJoinActivity.this, PhoneSortListActivity.class);
                        ApplyJoinActivity.this.startActivityForResult(intent, CONTACT_REQUEST_CODE);
                    }

                    @Override
                    public void fail() {

                    }
                });
                break;
            case R.id.xie_yi_tv:
                // Opens the agreement page in the in-app web view, passing its title and page
                // address as extras.
                Intent intent2 = new Intent(this, MyWebViewActivity.class);
                intent2.putExtra("title", "易企查开通会员协议");
                intent2.putExtra("url", "http://m3.company.example/H5/YQC_H5_V2.0/enterpriseclaimment.html");
                this.startActivity(intent2);
                break;
            case R.id.back_layout:
                // Closing leaves any photo file to be deleted by onDestroy.
                finish();
                break;
            case R.id.layout_right:
                // layout_right is bound only for type 101, so this case fires only on the join
                // layout. The popup is anchored below it.
                initPop(layout_right);
                break;
            case R.id.take_photo_iv:// 拍照
            case R.id.shenfenz_iv:// 上传
            case R.id.add_image_iv:
                // All three image views lead to the same take-or-pick dialog; the chosen image
                // ends up in shenfenz_iv after cropping.
                changePhoto();
                break;
            case R.id.next_btn: {
                // check_input fills user_name, phone_number and email, or sets notice_str. On
                // success a progress dialog is shown and the SMS code is verified remotely. Only a
                // success reply moves on to intentToNext with the current ImagePath, which is
                // empty when no photo was taken.
                if (check_input()) {
                    DialogUtil.showProgressDialog(this, "上传中...");
                    String url = "";
                    // The verification URL depends on type: 101 and 102 each have their own
                    // endpoint, and any other value leaves url empty.
                    switch (type) {
                        case 101:     //申请入驻
                            url = "http://m3.company.example/usr/smscode/partnerValidate";
                            break;
                        case 102:          //认领
                            url = "http://m3.company.example/usr/smscode/claimValidate";
                            break;
                        default:
                            break;
                    }
                    // The phone and code are read straight from the boxes here; the code is never
                    // stored in a field.
                    RemoteRequests.verifyPhoneCode(this, url, input_phone.getText().toString(), input_code.getText().toString(),
                            new Handler.Callback() {
                                @Override
                                public boolean handleMessage(Message msg) {
                                    switch (msg.what) {
                                        // A reply of 0 means the code was accepted. It closes the
                                        // progress dialog and moves on to the confirm screen.
                                        case 0:
                                            DialogUtil.cancelProgressDialog();
                                            intentToNext(ImagePath);
                                            break;
                                        case -1:
                                            DialogUtil.cancelProgressDialog();
                                            // A reply of -1 carries the server's message in obj.
                                            // An empty message shows no toast, so the user only
                                            // sees the dialog close.
                                            String data = (String) msg.obj;
                                            if (!StringUtils.isEmpty(data)) {
                                                ToastUtil.showToast(ApplyJoinActivity.this, data);
                                            }
                                            break;
                                    }
                                    return false;
                                }
                            });
                } else {
                    // notice_str holds the message of the first rule that failed in check_input.
                    ToastUtil.showToast(this, notice_str);
                }
            }
            break;
            case R.id.shanc_iv:
                input_username.setText("");
                shanc_iv.setVisibility(View.GONE);
                break;
            case R.id.shanc_iv2:
                // Clearing makes the watcher grey the send-code button again, since the text is no
                // longer 11 characters.
                input_phone.setText("");
                shanc_iv2.setVisibility(View.GONE);
                break;
            case R.id.shanc_iv3:
                input_email.setText("");
                shanc_iv3.setVisibility(View.GONE);
                break;

            case R.id.text_get_code:
                // Sending requires a non-empty phone that passes checkMobile. Otherwise the
                // handler toasts and returns early, leaving the button background unchanged.
                if (StringUtils.isEmpty(input_phone.getText().toString()) || !CommonUtils.checkMobile(input_phone.getText().toString())) {
                    ToastUtil.showToast(this, "手机号码为空或格式错误！");
                    return;
                }
                // Greys the button at once. A successful send then starts the countdown that
                // disables it, and STOP_TIMER restores the active colour. After a failed send the
                // button stays grey but enabled, so the user can try again.
                text_get_code.setBackgroundResource(R.drawable.get_code_state);
                getSmsCode(input_phone.getText().toString());
                break;
        }
    }

    /**
     * Checks rules in a fixed order and stops at the first failure, so notice_str always names the
     * earliest problem: name, phone presence, phone format, SMS code presence, then email presence
     * and format for type 102. For example, an empty name together with an empty phone reports
     * only the name message. The name, phone and email read here are stored in fields for
     * intentToNext.
     */
    boolean check_input() {
        user_name = input_username.getText().toString();
        if (StringUtils.isEmpty(user_name)) {
            notice_str = "请输入姓名！";
            return false;
        }
        phone_number = input_phone.getText().toString();
        if (StringUtils.isEmpty(phone_number)) {
            notice_str = "请输入手机号码！";
            return false;
        }
        if (!CommonUtils.checkMobile(phone_number)) {
            notice_str = "手机号码格式错误！";
            return false;
        }
        if (StringUtils.isEmpty(input_code.getText().toString())) {
            notice_str = "请输入验证码！";
            return false;
        }

        // Only the claim type shows and requires the email box. For other types the email field
        // stays null, and intentToNext omits it.
        if (type == 102) {
            email = input_email.getText().toString();
            if (StringUtils.isEmpty(email)) {
                notice_str = "请输入邮箱号码！";
                return false;
            }
            if (!CommonUtils.checkEmail(email)) {
                notice_str = "邮箱号码格式错误！";
                return false;
            }
        }

        return true;
    }

    /**
     * Counts down on a plain background thread that sleeps one second per step and reports to
     * childHandler. With waitingSeconds at 60, it sends START_TIMER 60 times, showing 60 down to
     * 1, then STOP_TIMER about sixty seconds after starting. The timerRunning guard allows only
     * one thread at a time.
     */
    private void startTimer() {
        if (timerRunning) {
            return;
        }
        timerRunning = true;
        Thread thread = new Thread() {
            public void run() {
                super.run();
                // The first message goes out before any sleep, so the label changes to the full
                // count as soon as the send succeeds.
                childHandler.sendMessage(childHandler.obtainMessage(START_TIMER));
                while (true) {
                    try {
                        // An interrupted sleep is only printed. Because the decrement follows the
                        // sleep inside the same try, that pass skips the decrement and the loop
                        // goes on.
                        Thread.sleep(1 * 1000);
                        waitingSeconds--;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The zero check runs right after each decrement. The thread therefore ends
                    // once the counter reaches 0 and never posts a label showing 0.
                    if (waitingSeconds == 0) {
                        childHandler.sendMessage(childHandler.obtainMessage(STOP_TIMER));
                        return;
                    }
                    childHandler.sendMessage(childHandler.obtainMessage(START_TIMER));
                }
            }
        };
        thread.start();
    }

    /**
     * 更改照片
     */
    private void changePhoto() {
        // Creates a fresh choice dialog on every call. Take-photo and choose-photo hand off to the
        // camera or gallery, and the dialog stays open until onActivityResult dismisses it when
        // that screen returns. Cancel dismisses it directly.
        chooseItemDialog = new ChooseItemDialog(this);
        chooseItemDialog.show();
        chooseItemDialog.setOnClickoftakephoto(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choseHeadImageFromCameraCapture();
            }
        });
        chooseItemDialog.setOnClickofchoosephoto(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choseHeadImageFromGallery();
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
     * 拍照
     */
    private void choseHeadImageFromCameraCapture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With storage mounted, the camera writes its full image to the fixed file in the external
        // storage root. Without storage no output extra is set, and the camera branch of
        // onActivityResult shows the no-storage toast instead of cropping.
        if (StorageUtil.isSdCardMounted()) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "bradanex_apply_image.jpg")));
        }
        startActivityForResult(intent, Constants.CODE_CAMERA_REQUEST);
    }

    /**
     * 相册选择头像
     */
    private void choseHeadImageFromGallery() {
        // ACTION_PICK on the external images collection lets the user pick one image. Its content
        // uri returns in data and is turned into a file path before cropping.
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
        intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intentFromGallery, Constants.CODE_GALLERY_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles four kinds of return in one switch. Gallery and camera both forward a file path
        // to the crop screen, the crop screen returns the final path, and the contact picker
        // returns a referrer number. The picker dialog is dismissed first for every result, and a
        // cancelled result stops all further handling.
        if (chooseItemDialog != null) {
            chooseItemDialog.dismiss();
        }
        // 用户没有进行有效的设置操作，返回
        if (resultCode == RESULT_CANCELED) {
            is_update = false;
            return;
        } else {
            is_update = true;
        }
        switch (requestCode) {
            case Constants.CODE_GALLERY_REQUEST:
                // A gallery result goes through StorageUtil.getPathFromUri, so the crop screen
                // receives a file path rather than a content uri. A null uri skips cropping.
                req = Constants.CODE_GALLERY_REQUEST;
                uri = data.getData();
                if (uri != null) {
                    go_cropPhoto(StorageUtil.getPathFromUri(this, uri));
                }
                break;
            case Constants.CODE_CAMERA_REQUEST:
                // The camera result carries nothing to read. The image is found by rebuilding the
                // same fixed file uri used when the camera was launched, and that path is kept in
                // ImagePath and sent to cropping.
                req = Constants.CODE_CAMERA_REQUEST;
                if (StorageUtil.isSdCardMounted()) {
                    uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "bradanex_apply_image.jpg"));
                    if (null != uri) {
                        LogWrapper.e("path===", uri.getPath());
                        ImagePath = uri.getPath();
                        go_cropPhoto(ImagePath);
                    }
                } else {
                    ToastUtil.showToast(this, "没有SDCard!");
                }
                break;
            // The crop screen returns the cropped file path in the path extra. It replaces
            // ImagePath and is loaded into shenfenz_iv with Glide. The branch needs uri from an
            // earlier gallery or camera result.
            case Constants.CODE_RESULT_REQUEST:
                if (uri != null) {
                    ImagePath = data.getStringExtra("path");
                    File imgFile = new File(ImagePath);
                    Glide.with(this).load(imgFile).into(shenfenz_iv);
                }
                break;
            case CONTACT_REQUEST_CODE:
                // Spaces are removed from the picked number; for example, "139 1234 5678" becomes
                // "13912345678". Setting the referrer box fires its watcher, which starts the
                // partner lookup when the result is 11 characters and valid.
                String re_number = data.getStringExtra("phoneNum");
                if (!StringUtils.isEmpty(re_number)) {
                    re_number = re_number.replaceAll(" ", "");
                    tjr_ev.setText(re_number);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Starts the app's own CropActivity with the source path and two fixed tags. The result comes
     * back under CODE_RESULT_REQUEST, with the cropped file's path in the path extra.
     */
    void go_cropPhoto(String image_str) {
        Intent intent = new Intent(this, CropActivity.class);
        LogWrapper.e("url===", image_str);
        intent.putExtra("url", image_str);
        intent.putExtra("from", "apply_join");
        intent.putExtra("file_name", "apply_image");
        startActivityForResult(intent, Constants.CODE_RESULT_REQUEST);

    }

    /**
     * Asks SmsAuthApi to send a code to the number. Only a SEND_SUCCESS reply starts the
     * countdown. A SEND_FAIL reply shows a toast and leaves the button enabled for another try.
     */
    void getSmsCode(String phone_number) {
        SmsAuthApi.sendSmsCode(this, "", phone_number, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case Constants.SEND_SUCCESS:
                        startTimer();
                        break;
                    case Constants.SEND_FAIL:
                        ToastUtil.showToast(ApplyJoinActivity.this, "验证码发送失败！");
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Builds the confirm screen's intent from state collected earlier. It carries the path
     * argument, the fields filled by check_input, the company extras, three extras copied from
     * this screen's own intent, and partner data from the referrer lookups. Optional values are
     * put only when not empty, and this activity is not finished, so Back returns to the filled
     * form.
     */
    private void intentToNext(String path) {
        Intent intent = new Intent(this, ApplyConfirmActivity.class);
        intent.putExtra("img_path", path);
        intent.putExtra("user_name", user_name);
        intent.putExtra("phone_number", phone_number);
        intent.putExtra("company_name", companyName);
        intent.putExtra("corp_key", corpKey);
        // These three extras pass straight through from whatever launched this screen; a missing
        // one is forwarded as null.
        intent.putExtra("buy_type", getIntent().getStringExtra("buy_type"));
        intent.putExtra("item", getIntent().getStringExtra("item"));
        intent.putExtra("value", getIntent().getStringExtra("value"));
        if (!StringUtils.isEmpty(partner_dudao_key))
            intent.putExtra("dudao_key", partner_dudao_key);
        // Only the join layout binds save_tv, so the area text and the dd_tv text are read only
        // here. For other types save_tv is null and must not be touched.
        if (type == 101)//入驻
        {
            String select_str = save_tv.getText().toString();
            if (!StringUtils.isEmpty(select_str))
                intent.putExtra("area", select_str);
            String phone_str = dd_tv.getText().toString();
            if (!StringUtils.isEmpty(phone_str))
                intent.putExtra("partner_phone", phone_str);
        }

        if (!StringUtils.isEmpty(email))
            intent.putExtra("email", email);

        // mCurrentCustomKey is set only by the claim lookup, and partner_dudao_key above only by
        // the join lookup. In practice one of the two keys is sent, depending on type.
        if (!StringUtils.isEmpty(mCurrentCustomKey))
            intent.putExtra("partner_key", mCurrentCustomKey);

        if (!StringUtils.isEmpty(partnerInfo))
            intent.putExtra("partnerInfo", partnerInfo);
        // type is always sent, so the confirm screen runs in the same mode.
        intent.putExtra("type", type);
        startActivity(intent);
    }

    // Datas for list view.


    private void initPop(View v) {
        // Builds the popup once: it inflates the two-list layout, creates the lists and adapters,
        // attaches them and fills the lists. The height fills the screen below the anchor,
        // computed as screen height minus anchor height minus the status-bar top. For example, a
        // 1920 screen, a 144 anchor and a 72 status bar give 1704 pixels.
        int vh = v.getHeight();
        if (popupWindow == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.listview_selection, null);
            // Order matters here. initListObj creates the adapters that initListView attaches, and
            // initData fills the very list objects those adapters wrap.
            initListObj();
            initListView(contentView);
            initData();
            Rect frame = new Rect();
            // The top edge of the visible display frame is taken as the status-bar height in the
            // height calculation.
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            int statusBarHeight = frame.top;
            int screenHeight = ScreenUtil.getScreenHeight(this);
            int hh = screenHeight - vh - statusBarHeight;
            popupWindow = PopupHelper.createFullWidthPopup(this,
                    contentView, getResources().getDrawable(R.drawable.a_black_t_percent_no_corner), hh);
        }
        // The popup is shown on every click at the anchor's screen position, shifted down by the
        // anchor's height, so it sits just under layout_right. For example, an anchor at y 72 with
        // height 144 puts the popup at y 216.
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1] + vh);
    }

    /**
     * Both lists get their adapters and the click listeners declared as fields, so the listeners
     * share the screen's selection state.
     */
    private void initListView(View parent) {
        //init left list view.
        mLeftListView = (ListView) parent.findViewById(R.id.list_left);
        mLeftListView.setAdapter(mLeftAdapter);

        //init right list view.
        mRightListView = (ListView) parent.findViewById(R.id.list_right);
        mRightListView.setAdapter(mRightAdapter);
        mLeftListView.setOnItemClickListener(onLeftItemClickListener);
        mRightListView.setOnItemClickListener(onRightItemClickListener);
    }

    /**
     * The left adapter gets false and the right adapter true as the third argument. The lists
     * passed here are the same objects jsonString later clears and fills.
     */
    private void initListObj() {
        mLeftListData = new ArrayList<SelectionBean>();
        mLeftAdapter = new SelectionAdapter(this, mLeftListData, false);
        mRightListData = new ArrayList<SelectionChildBean>();
        mRightAdapter = new SelectionChildAdapter(this, mRightListData, true);
    }

    /**
     * Loads the area list with no prior selection, which takes the default branches in jsonString.
     */
    private void initData() {
        testAreaData(null);
    }



    // Fills the province/city selection from the cached copy when one exists, else from the built-in list.
    private void testAreaData(SelectionBean bean) {
        // Built-in area list: a list array of province objects with parent_id, province_name and
        // list_child, where each child has child_id and city_name. Child ids follow the parent;
        // for example, parent 32 has children 3200 and 3201, and parent 2 has 200 to 213. The
        // first entry and each province's first child carry the labels jsonString filters out, so
        // none of them reaches the popup.
        String json = "{\n" +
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
        // Area lists are cached under history type 2. A null result means nothing is stored yet.
        HistoryInfo history = CacheDatabase.getInstance(this).getHistory(2);
        if (history == null) {
            // First run: insert the built-in list and display that same text.
            saveAndUpdateDB(json, 2, true);
        } else {
            // The built-in list is stored again; the cached copy is what gets shown.
            saveAndUpdateDB(json, 2, false);
            json = history.getContent();
        }
        // Parses whichever JSON was chosen into the popup lists, with key names matching the
        // built-in layout and type id 0.
        jsonString(json, bean, "parent_id", "province_name", "child_id", "city_name", 0);
    }


	/**
	 * 对指定的Key及内容进行保存与更新（对应不同的数据库）
	 *
	 * @param content
	 * @param type
	 * @param isSaveOrUpdate
	 *            true 则保存数据，false则更新
	 */
	private void saveAndUpdateDB(String content, int type,
			boolean isSaveOrUpdate) {
		// Wraps the content and type in a HistoryInfo and either inserts it or updates the stored
		// entry. The caller picks which, based on whether getHistory found an entry.
		HistoryInfo hisTory = new HistoryInfo();
		hisTory.setType(type);
		hisTory.setContent(content);
		if (isSaveOrUpdate) {
			CacheDatabase.getInstance(this).saveHistory(hisTory);
		} else {
			CacheDatabase.getInstance(this).updateHistory(hisTory);
		}
	}

	// **************选择城市类型参数******************************


	private void jsonString(String requestResult, SelectionBean selectionBean,
			String parentId, String parentTitle, String childId,
			String childTitle, int type) {

		try {
			// Rebuilds both popup lists from JSON of the form list, then items with a parent id
			// and title, then list_child entries with a child id and title; the key names are
			// parameters. Both lists are emptied first, and any parse error is only logged, so bad
			// JSON leaves them holding whatever was added before the error. A selectionBean, when
			// given, marks the matching province and cities.
			mLeftListData.clear();
			mRightListData.clear();
			JSONObject obj = new JSONObject(requestResult);
			JSONArray list = obj.getJSONArray("list");

			for (int index = 0; index < list.length(); index++) {

				SelectionBean bean = new SelectionBean();
				JSONObject item = list.getJSONObject(index);
				// An item missing either key is skipped without failing the whole parse.
				if (item.has(parentId) && item.has(parentTitle)) {
					String content = item.getString(parentTitle);
					// The parent id is read as a string and then parsed, which accepts both 32 and
					// "32" in the JSON. A non-numeric value throws and ends the whole parse
					// through the catch below.
					int parentIndex = Integer.parseInt(item
							.getString(parentId));
					// The filter compares the display label, not the id, so the built-in first
					// entry is dropped whatever id it carries.
					if ("不限区域".equals(content)) // 区域主要针对案件地区无不限
						continue;
					bean.setContent(content);
					bean.setParentId(parentIndex);
					bean.setTypeId(type);

					// With a prior selection, the province whose id matches is marked, and its
					// JSON position goes into parendPosition for the click handlers.
					if (selectionBean != null) {
						if (bean.getParentId() == selectionBean.getParentId()) {
							bean.setIsSelected(true);
							parendPosition = index;
						}

					} else {
						if (index == 0) {
							bean.setIsSelected(true);
						}
					}

					// list_child is read with getJSONArray, so a province item without it throws
					// and stops the parse at that point.
					JSONArray list_child = item.getJSONArray("list_child");
					for (int indexJ = 0; indexJ < list_child.length(); indexJ++) {
						SelectionChildBean childBean = new SelectionChildBean();
						JSONObject city = list_child.getJSONObject(indexJ);
						if (city.has(childTitle) && city.has(childId)) {
							String cityContent = city.getString(childTitle);
							// Unlike the parent id, the child id is read with getInt.
							int title = city.getInt(childId);

							if ("所有城市".equals(cityContent)) // 区域主要针对案件地区无不限
								continue;

							childBean.setContent(cityContent);
							childBean.setParentId(parentIndex);
							childBean.setChildId(title);

							childBean.setTypeId(type);
							// With a prior selection, a city is marked only when its province is
							// marked and selectionBean's child at the same JSON position is
							// marked. childPosition then records that position.
							if (selectionBean != null) {
								if (bean.isSelected()
										&& selectionBean.getArrayList().get(
												indexJ).isSelected()) {
									childBean.setIsSelected(true);
									childPosition = indexJ;
								}
							} else {
								if ((index == 0) && (indexJ == 0)) {
									childBean.setIsSelected(true);
								}
							}
							// Cities go into the province bean's own list, which the left click
							// listener later copies into mRightListData.
							bean.getArrayList().add(childBean);
						}
					}
					mLeftListData.add(bean);
				}
			}

			// Seeds the right list. With no prior selection it shows the first kept province's
			// cities; otherwise it shows selectionBean's own child list.
			if (selectionBean == null) {

				if (mLeftListData.size() > 0) {
					if (mLeftListData.get(0).getArrayList() != null)
						mRightListData.addAll(mLeftListData.get(0)
								.getArrayList());
				}

			} else if (selectionBean.getArrayList() != null) {
				mRightListData.addAll(selectionBean.getArrayList());
			}
		} catch (Exception e) {
			// Only the message is logged. The caller gets no signal, and the popup shows whatever
			// the lists hold.
			Log.e("Exception", "e==" + e.getMessage());
		}
	}

	/** 获取左侧某一项 */
	private void setLeftSelectionItem(int position) {
		// Keeps one province marked: the given index becomes true and every other entry false. The
		// left list is then redrawn.
		for (int index = 0; index < mLeftListData.size(); index++) {
			SelectionBean mSelectionBean = mLeftListData.get(index);
			if (index == position) {
				mSelectionBean.setIsSelected(true);
			} else {
				mSelectionBean.setIsSelected(false);
			}
		}
		mLeftAdapter.notifyDataSetChanged();
	}

	/** 获取左侧某一项下右侧某一项 */
	private void setRightSelectionItem(int leftItemIndex, int rightItemIndex) {
		// Walks the visible city list and mirrors each mark into the province at leftItemIndex,
		// using the same index for both lists. This holds because mRightListData was filled from
		// that province's child list in order. Both adapters redraw afterwards, so the marks agree
		// on both sides.
		for (int index = 0; index < mRightListData.size(); index++) {
			SelectionChildBean mSelectionBean = mRightListData.get(index);
			if (index == rightItemIndex) {
				mSelectionBean.setIsSelected(true);
				mLeftListData.get(leftItemIndex).getArrayList().get(index)
						.setIsSelected(true);
			} else {
				mSelectionBean.setIsSelected(false);
				mLeftListData.get(leftItemIndex).getArrayList().get(index)
						.setIsSelected(false);
			}
		}
		mLeftAdapter.notifyDataSetChanged();
		mRightAdapter.notifyDataSetChanged();
	}

	/**
	 * Asks the system crop action to crop the image at uri in place. The output is written back to
	 * the same uri, and return-data false means no bitmap comes back in the result intent. The
	 * result arrives under CODE_RESULT_REQUEST, the same code as the app's own crop screen.
	 */
	public void cropRawPhoto(Uri uri) {
		final Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1.3);
		// A 1.3 to 1 aspect keeps the crop frame in the ratio of the 624 by 480 output set below.
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", output_X);
		intent.putExtra("outputY", output_Y);

		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		intent.putExtra("output", uri);
		intent.putExtra("return-data", false);

		startActivityForResult(intent, Constants.CODE_RESULT_REQUEST);
	}


	/**
	 * Shows a dialog holding a phone box, a clear icon and a confirm button. The dialog is shown
	 * before its window content is replaced with the inflated view. All setup sits in one try
	 * block whose exceptions are only printed.
	 */
	private void initDialogLayout() {
		try {
			View view = LayoutInflater.from(this).inflate(R.layout.dialog_add,
					null);

			final Dialog dialog = new AlertDialog.Builder(this).create();
			dialog.show();
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(true);
			dialog.getWindow().setContentView(view);

			LinearLayout content = (LinearLayout) view
					.findViewById(R.id.layout_content);

			final EditText phone = (EditText) view.findViewById(R.id.edit_phone);
			TextView name = (TextView) view.findViewById(R.id.text_name);
			TextView address = (TextView) view.findViewById(R.id.text_address);
			TextView sure = (TextView) view.findViewById(R.id.text_sure);
			final ImageView clear = (ImageView) view
					.findViewById(R.id.img_clear);
			final ImageView noResult = (ImageView) view
					.findViewById(R.id.img_no_result);

			// Unlike the referrer box, this watcher works in onTextChanged. Empty text hides the
			// clear icon, and any length other than 11 shows it. Exactly 11 characters shows it
			// only when checkMobile passes; otherwise a toast appears and the icon stays as it
			// was.
			phone.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					if (StringUtils.isEmpty(s.toString())) {
						clear.setVisibility(View.GONE);
					} else {
						if (s.toString().length() == 11) {
							if (!CommonUtils.checkMobile(s.toString())) {
								ToastUtil.show(ApplyJoinActivity.this, "手机号错误！");
							} else {
								clear.setVisibility(View.VISIBLE);
							}
						} else {
							clear.setVisibility(View.VISIBLE);
						}
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});

			clear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					phone.setText("");
				}
			});

			// Confirm only closes the dialog; the typed phone is not read anywhere.
			sure.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			// Clearing these two window flags lets the dialog window take focus and bring up the
			// soft keyboard for its phone box.
			dialog.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			dialog.getWindow().setSoftInputMode(4);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 根据合伙人号请求相关数据 */
	private void requestCustomIdData(final String phone) {
		// Referrer lookup for the claim layout. It shows the base progress dialog and asks
		// findClaimPartner about the number. On success it shows the partner name in dd_tv, keeps
		// partner_key in mCurrentCustomKey and builds partnerInfo as name(phone); for example,
		// name N with phone P gives N(P).
		showProgressDialog();
		RemoteRequests.findClaimPartner(ApplyJoinActivity.this, phone,
				new Handler.Callback() {
					@Override
					public boolean handleMessage(Message msg) {
						switch (msg.what) {
						case 0:
							PartnerJson.Partner p = (PartnerJson.Partner) msg.obj;
							// A success reply with a null partner leaves the screen and fields
							// unchanged.
							if (p != null) {
								String partner_name = p.partner_name;
								String areaKey = p.area;
								StringBuffer sb = new StringBuffer();
								if (!StringUtils.isEmpty(partner_name)) {
									sb.append(partner_name);
								}

								dd_layout.setVisibility(View.VISIBLE);
								dd_tv.setText(sb.toString());
								mCurrentCustomKey = p.partner_key;
								// With an empty partner name, sb stays empty and partnerInfo
								// becomes the bracketed phone alone, such as "(13912345678)".
								partnerInfo = sb.toString() + "(" + phone + ")";
							}
							break;
						case -1:
							String msgInfo = (String) msg.obj;
							if (!StringUtils.isEmpty(msgInfo)) {
								ToastUtil.show(ApplyJoinActivity.this, msgInfo);
							}
							break;
						}
						// Closed after the switch, so the progress dialog ends whatever the reply
						// code was.
						cancleProgressDialog();
						return false;
					}
				});
	}

	/** 根据电话号码,获取合伙人,带出合伙人顾顾电电话配置相关数据 */
	private void requestPartnerByPhone(final String phone) {
		// Referrer lookup for the join layout. On success it keeps partner_key in
		// partner_dudao_key for intentToNext and in SharedPreferences under dudao_key, shows the
		// partner name in dd_tv, and sets partnerInfo to name(phone). On failure it toasts the
		// server message when there is one.
		flag = 0;
		RemoteRequests.findPartner(ApplyJoinActivity.this, phone,
				new Handler.Callback() {
					@Override
					public boolean handleMessage(Message msg) {
						switch (msg.what) {
						case 0:
							DialogUtil.cancelProgressDialog();
							PartnerJson.Partner p = (PartnerJson.Partner) msg.obj;
							if (p != null) {
								// The key is also saved in SharedPreferences under dudao_key, so
								// it outlives this screen.
								partner_dudao_key = p.partner_key;
								// 保存合伙人的key
								SharedPreferencesUtils.saveString(ApplyJoinActivity.this,"dudao_key",partner_dudao_key);
								
								String groupkey = p.partner_phone;
								dd_layout.setVisibility(View.VISIBLE);
								String partner_name = p.partner_name;
								StringBuffer sb = new StringBuffer();
								sb.append(partner_name);
								dd_tv.setText(sb.toString());

								partnerInfo = sb.toString() + "(" + phone
										+ ")";
							}

							break;
						case -1:
							DialogUtil.cancelProgressDialog();
							String msgInfo = (String) msg.obj;
							if (!StringUtils.isEmpty(msgInfo)) {
								ToastUtil.show(ApplyJoinActivity.this, msgInfo);
							}
							break;
						}
						return false;
					}
				});
	}

	@Override
	protected void onDestroy() {
		// When the screen is destroyed, the current photo file, either the camera capture or the
		// cropped output, is deleted through BitmapUtil2. An empty ImagePath means no photo was
		// taken, and nothing is deleted.
		super.onDestroy();
		if (!StringUtils.isEmpty(ImagePath)) {
			BitmapUtil2.deleteFile(ImagePath);
		}
	}

}
