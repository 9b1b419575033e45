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
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.SharedPreferencesUtils;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.view.ChooseItemDialog;
import java.util.ArrayList;

/**
 * Form for applying to join or opening a membership; the intent extra "type" picks the variant,
 * with 101 selecting the join-application layout and any other value, including the missing
 * default of -1, selecting the membership layout.
 */
public class ApplyJoinActivity extends BaseActivity {

    private RelativeLayout back_layout;
    private TextView next_btn, title_tv, dd_tv, xie_yi_tv, text_get_code;
    private EditText input_username, input_phone, input_email, input_code, tjr_ev;
    private ImageView shanc_iv, shanc_iv2, add_image_iv, shanc_iv3, arrowd_iv, shenfenz_iv, take_photo_iv;
    private LinearLayout dd_layout, email_layout, layout_add_image, take_photo_layout;

    public static final int CONTACT_REQUEST_CODE = 1000;
    public static final int TYPE_AREA = 0;

    /**
     * Countdown length for the resend-code button; STOP_TIMER puts it back to 60 so the next
     * countdown starts from the full value.
     */
    private int waitingSeconds = 60;

    private LinearLayout claim_tip_layout, type_partner_layout, layout_bottom_2;
    
    private String district;
    private TextView tv_contact, corp_name_tv;
    private String companyName, corpKey, user_name, email, phone_number, partner_dudao_key;
    private int type;
    private ChooseItemDialog chooseItemDialog = null;
    
    private boolean is_update = false;
    
    private Uri uri;

    private static final String IMAGE_FILE_NAME = "bradanex_apply_image.jpg";
    private String ImagePath = "";
    private String localPath = "";

    private TextView save_tv;
    private RelativeLayout layout_right;
    String notice_str = "";

    private static int output_X = 624;
    private static int output_Y = 480;

    private static final int START_TIMER = 666;
    private static final int STOP_TIMER = 999;

    private static final String PROVINCE_NAME = "province_name";
    private static final String CITY_NAME = "city_name";
    private static final String PARENT_ID = "parent_id";
    private static final String CHILD_ID = "child_id";

    private ListView mLeftListView;
    private ListView mRightListView;

    private ArrayList<SelectionBean> mLeftListData;
    private ArrayList<SelectionChildBean> mRightListData;
    private SelectionAdapter mLeftAdapter;
    private SelectionChildAdapter mRightAdapter;

    private TextView text_partner_info;

    private PopupWindow popupWindow;

    // Updates the "resend code" button while the countdown runs and when it ends
    Handler childHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case START_TIMER:
                    text_get_code.setText("(" + waitingSeconds + "秒)重新发送");
                    text_get_code.setEnabled(false);
                    break;
                case STOP_TIMER:
                    // Restoring the red background, text and enabled state together matters,
                    // because START_TIMER left the button disabled.
                    text_get_code.setBackgroundResource(R.drawable.red_code_state);
                    waitingSeconds = 60;
                    text_get_code.setText("重新发送");
                    text_get_code.setEnabled(true);
                    break;
                default:
                    break;
            }
        }
    };

    int req = -1;
    /**
     * Index of the province row last tapped in the left list; the right-list click handler needs
     * it to mark the child under the right parent.
     */
    int parendPosition = 0;
    int childPosition = 0;

    AdapterView.OnItemClickListener onLeftItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Record the parent before reloading the right list, so a later child tap refers to
            // this parent.
            parendPosition = position;
            // Clearing and refilling the same list object, rather than swapping it, keeps the
            // reference the right adapter holds and lets notifyDataSetChanged show the new
            // children.
            mRightListData.clear();
            mRightListData.addAll(mLeftListData.get(position).getArrayList());
            mRightAdapter.notifyDataSetChanged();
            setLeftSelectionItem(position);
        }
    };

    AdapterView.OnItemClickListener onRightItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            setRightSelectionItem(parendPosition, position);
            // The row is read from mRightListData, which holds the children of the parent chosen
            // last on the left, so position is only meaningful against that parent.
            SelectionChildBean bean = mRightListData.get(position);
            if (bean != null) {
                save_tv.setText(bean.getContent());
            }
            // The popup may not have been created yet, so it is only dismissed when present.
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            childPosition = position;
        }
    };

    private String mCurrentCustomKey = "";
    private String partnerInfo = "";
    int flag = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_join);
        // Intent extras must be read before initView, because initView branches on type and fills
        // in companyName.
        getParamter();
        initView();
    }

    void getParamter() {
        // With no intent, type keeps its field default of 0, which is not 101, so the membership
        // layout is shown.
        if (getIntent() == null)
            return;
        type = getIntent().getIntExtra("type", -1);
        companyName = getIntent().getStringExtra("company_name");
        corpKey = getIntent().getStringExtra("corp_key");
    }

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
                // The referrer lookup fires only at exactly 11 characters, the length of a
                // mainland mobile number; shorter or longer input is ignored without a message.
                if (phone.length() == 11) {

                    boolean judge;

                    judge = CommonUtils.checkMobile(s.toString());
                    if (!judge) {
                        ToastUtil.showToast(ApplyJoinActivity.this, "手机号错误！");

                    } else {

                        // The same referrer field queries a different source depending on the form
                        // variant.
                        if(type==101) {
                            requestPartnerByPhone(phone);
                        }else{
                            requestCustomIdData(phone);
                        }
                    }

                }

            }
        });

        // Views used by only one variant are looked up inside that branch, so in the other variant
        // they stay null, for example save_tv and layout_right in the membership form, and
        // input_email and corp_name_tv in the join form. Later code has to check them for null.
        if (type == 101) {

            arrowd_iv = (ImageView) findViewById(R.id.arrowd_iv);
            arrowd_iv.setVisibility(View.VISIBLE);
            title_tv.setText("加入申请");
            text_partner_info.setText("推荐人信息");
            layout_right = (RelativeLayout) findViewById(R.id.layout_right);
            layout_right.setOnClickListener(this);
            save_tv = (TextView) findViewById(R.id.save_tv);
                
            // A saved "district" fills the region label first; a non-empty saved "city" further
            // down overwrites it.
            district = SharedPreferencesUtils.getString(ApplyJoinActivity.this, "district", "");
            if (!StringUtils.isEmpty(district)) {
                save_tv.setText(district);
            }

        } else {

            title_tv.setText("开通会员");
            tjr_ev.setHint("*请填写推荐人手机号");


            corp_name_tv = (TextView) findViewById(R.id.corp_name_tv);
            corp_name_tv.setVisibility(View.VISIBLE);

            if (!StringUtils.isEmpty(companyName)) {
                corp_name_tv.setText(companyName);
            }


            email_layout = (LinearLayout) findViewById(R.id.email_layout);
            email_layout.setVisibility(View.VISIBLE);

            input_email = (EditText) findViewById(R.id.input_email);
            shanc_iv3 = (ImageView) findViewById(R.id.shanc_iv3);
            shanc_iv3.setOnClickListener(this);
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
            // The photo section stays hidden in this variant, even though its button gets a click
            // listener.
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

        text_get_code = (TextView) findViewById(R.id.text_get_code);
        text_get_code.setOnClickListener(this);
        // Code from here on runs for both variants.
        add_image_iv = (ImageView) findViewById(R.id.add_image_iv);
        add_image_iv.setOnClickListener(this);
        next_btn = (TextView) findViewById(R.id.next_btn);
        next_btn.setOnClickListener(this);
        input_username = (EditText) findViewById(R.id.input_username);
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
                // The red background at 11 characters only signals that a full-length number is in
                // place; the button's click handler decides whether to act.
                if (s.length() == 11) {
                    text_get_code.setBackgroundResource(R.drawable.red_code_state);
                } else {
                    text_get_code.setBackgroundResource(R.drawable.get_code_state);
                }
            }
        });
        input_code = (EditText) findViewById(R.id.input_code);
        // shanc_iv and shanc_iv2 are looked up after the watchers that use them are attached. This
        // is fine only because no text changes before this point; setting text earlier would hit
        // null views.
        shanc_iv = (ImageView) findViewById(R.id.shanc_iv);
        shanc_iv2 = (ImageView) findViewById(R.id.shanc_iv2);
        shanc_iv.setOnClickListener(this);
        shanc_iv2.setOnClickListener(this);

        shenfenz_iv = (ImageView) findViewById(R.id.shenfenz_iv);
        shenfenz_iv.setOnClickListener(this);

        String city = SharedPreferencesUtils.getString(ApplyJoinActivity.this, "city", "");
        // save_tv exists only in the type-101 layout, so the null check skips this step in the
        // membership form.
        if (!StringUtils.isEmpty(city) && save_tv != null) {
            save_tv.setText(city);
        }

        PersonalInfo info = CommonUtils.getUserInfo(ApplyJoinActivity.this);
        if (info != null) {
            String nickname = info.getNickname();
            if (!StringUtils.isEmpty(nickname)) {
                input_username.setText(nickname);
            }

            String phone = info.getPhone();
            if (!StringUtils.isEmpty(phone)) {
                // A phone number already known for the logged-in user is fixed in place: the field
                // loses focus and its clear icon is hidden. Note that setText here fires the
                // watcher, which shows shanc_iv2 again before the next line hides it.
                input_phone.setText(phone);
                input_phone.setFocusable(false);
                shanc_iv2.setVisibility(View.GONE);
            } else {
                input_phone.setFocusable(true);
            }

            String email = info.getEmail();
            // input_email is null outside the membership variant, so the stored email is used only
            // there.
            if (!StringUtils.isEmpty(email) && input_email != null) {
                input_email.setText(email);
            }

        }

    }

}
