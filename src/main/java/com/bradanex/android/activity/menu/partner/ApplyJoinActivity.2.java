package com.bradanex.android.activity.menu.partner;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradanex.android.R;
import com.bradanex.android.activity.sort_list.PhoneSortListActivity;
import com.bradanex.android.activity.web.MyWebViewActivity;
import com.bradanex.android.adapter.SelectionAdapter;
import com.bradanex.android.adapter.SelectionChildAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.SelectionBean;
import com.bradanex.android.bean.SelectionChildBean;
import com.bradanex.android.common.logic.SmsAuthApi;
import com.bradanex.android.common.logic.SmsValidateLogic;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.ScreenUtil;
import com.bradanex.android.common.util.StorageUtil;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.interf.IPermissionCallback;
import com.bradanex.android.view.ChooseItemDialog;
import com.bradanex.android.view.Clip.ClipPictureActivity;
import com.bradanex.android.view.PopupHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * 申请入驻或者认领主页面
 */

public class ApplyJoinActivity extends BaseActivity {

    private TextView next_btn;
    private RelativeLayout back_layout, layout_right;
    private ImageView add_image_iv, shenfenz_iv, take_photo_iv;
    private ImageView shanc_iv, shanc_iv2, shanc_iv3;
    private TextView xie_yi_tv;
    private EditText input_username;
    private EditText input_phone;
    private EditText input_code;
    private TextView text_get_code; // 获取验证码
    private EditText tjr_ev;//邀请人的手机
    private EditText input_email;
    private TextView tv_contact;
    private int type;//101  申请入驻  102 认领
    private String companyName;
    private String corpKey;
    private String user_name;
    private String phone_number;
    private int waitingSeconds = 60;

    //相册
    private ChooseItemDialog chooseItemDialog = null;
    private boolean is_update = false;
    private Uri uri;
    private String ImagePath = "";
    String notice_str = "";
    int req = -1;
    private String email;
    private String partner_dudao_key;

    private TextView save_tv;
    private TextView dd_tv;
    private PopupWindow popupWindow;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_contact:
                // 判断是否获得读取联系人的权限
                checkContactPermission(new IPermissionCallback() {
                    @Override
                    public void success() {
                        Intent intent = new Intent(ApplyJoinActivity.this, PhoneSortListActivity.class);
                        ApplyJoinActivity.this.startActivityForResult(intent, 1000);
                    }

                    @Override
                    public void fail() {

                    }
                });
                break;
            case R.id.xie_yi_tv:
                Intent intent2 = new Intent(this, MyWebViewActivity.class);
                intent2.putExtra("title", "易企查开通会员协议");
                intent2.putExtra("url", "http://m3.company.example/H5/YQC_H5_V2.0/enterpriseclaimment.html");
                this.startActivity(intent2);
                break;
            case R.id.back_layout:
                finish();
                break;
            case R.id.layout_right:
                initPop(layout_right);
                break;
            case R.id.take_photo_iv:// 拍照
            case R.id.shenfenz_iv:// 上传
            case R.id.add_image_iv:
                changePhoto();
                break;
            case R.id.next_btn: {
                if (check_input()) {
                    DialogUtil.showProgressDialog(this, "上传中...");
                    String url = "";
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
                    SmsValidateLogic.RemoteRequests.verifyPhoneCode(this, url, input_phone.getText().toString(), input_code.getText().toString(),
                            new Handler.Callback() {
                                @Override
                                public boolean handleMessage(Message msg) {
                                    switch (msg.what) {
                                        case 0:
                                            DialogUtil.cancelProgressDialog();
                                            intentToNext(ImagePath);
                                            break;
                                        case -1:
                                            DialogUtil.cancelProgressDialog();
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
                    ToastUtil.showToast(this, notice_str);
                }
            }
            break;
            case R.id.shanc_iv:
                input_username.setText("");
                shanc_iv.setVisibility(View.GONE);
                break;
            case R.id.shanc_iv2:
                input_phone.setText("");
                shanc_iv2.setVisibility(View.GONE);
                break;
            case R.id.shanc_iv3:
                input_email.setText("");
                shanc_iv3.setVisibility(View.GONE);
                break;

            case R.id.text_get_code:
                if (StringUtils.isEmpty(input_phone.getText().toString()) || !CommonUtils.checkMobile(input_phone.getText().toString())) {
                    ToastUtil.showToast(this, "手机号码为空或格式错误！");
                    return;
                }
                text_get_code.setBackgroundResource(R.drawable.get_code_state);
                getSmsCode(input_phone.getText().toString());
                break;
        }
    }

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

    private void startTimer() {
        Thread thread = new Thread() {
            public void run() {
                super.run();
                childHandler.sendMessage(childHandler.obtainMessage(666));
                while (true) {
                    try {
                        Thread.sleep(1 * 1000);
                        waitingSeconds--;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (waitingSeconds == 0) {
                        childHandler.sendMessage(childHandler.obtainMessage(999));
                        return;
                    }
                    childHandler.sendMessage(childHandler.obtainMessage(666));
                }
            }
        };
        thread.start();
    }

    /**
     * 更改照片
     */
    private void changePhoto() {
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
        if (StorageUtil.isSdCardMounted()) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "bradanex_apply_image.jpg")));
        }
        startActivityForResult(intent, 161);
    }

    /**
     * 相册选择头像
     */
    private void choseHeadImageFromGallery() {
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
        intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intentFromGallery, 160);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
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
            case 160:
                req = 160;
                uri = data.getData();
                if (uri != null) {
                    ImagePath = StorageUtil.getPathFromUri(this, uri);
                    go_cropPhoto(ImagePath);
                }
                break;
            case 161:
                req = 161;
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
            case 162:
                if (uri != null) {
                    ImagePath = data.getStringExtra("path");
                    File imgFile = new File(ImagePath);
                    Glide.with(this).load(imgFile).into(shenfenz_iv);
                }
                break;
            case 1000:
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

    void go_cropPhoto(String image_str) {
        Intent intent = new Intent(this, ClipPictureActivity.class);
        LogWrapper.e("url===", image_str);
        intent.putExtra("url", image_str);
        intent.putExtra("from", "apply_join");
        intent.putExtra("file_name", "apply_image");
        startActivityForResult(intent, 162);

    }

    void getSmsCode(String phone_number) {
        SmsAuthApi.sendSmsCode(this, "", phone_number, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 111:
                        startTimer();
                        break;
                    case 222:
                        ToastUtil.showToast(ApplyJoinActivity.this, "验证码发送失败！");
                        break;
                }
                return false;
            }
        });
    }

    private void intentToNext(String path) {
        Intent intent = new Intent(this, ApplyConfirmActivity.class);
        intent.putExtra("img_path", path);
        intent.putExtra("user_name", user_name);
        intent.putExtra("phone_number", phone_number);
        intent.putExtra("company_name", companyName);
        intent.putExtra("corp_key", corpKey);
        intent.putExtra("buy_type", getIntent().getStringExtra("buy_type"));
        intent.putExtra("item", getIntent().getStringExtra("item"));
        intent.putExtra("value", getIntent().getStringExtra("value"));
        if (!StringUtils.isEmpty(partner_dudao_key))
            intent.putExtra("dudao_key", partner_dudao_key);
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

        if (!StringUtils.isEmpty(mCurrentCustomKey))
            intent.putExtra("partner_key", mCurrentCustomKey);

        if (!StringUtils.isEmpty(partnerInfo))
            intent.putExtra("partnerInfo", partnerInfo);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    private String partnerInfo = "";
    private SelectionAdapter mLeftAdapter;
    private SelectionChildAdapter mRightAdapter;
    // Datas for list view.
    private ArrayList<SelectionBean> mLeftListData;
    private ArrayList<SelectionChildBean> mRightListData;
    private ListView mLeftListView;
    private ListView mRightListView;

    private String mCurrentCustomKey = "";

    private void initPop(View v) {
        int vh = v.getHeight();
        if (popupWindow == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.listview_selection, null);
            initListObj();
            initListView(contentView);
            initData();
            Rect frame = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            int statusBarHeight = frame.top;
            int screenHeight = ScreenUtil.getScreenHeight(this);
            int hh = screenHeight - vh - statusBarHeight;
            popupWindow = PopupHelper.createFullWidthPopup(this,
                    contentView, getResources().getDrawable(R.drawable.a_black_t_percent_no_corner), hh);
        }
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1] + vh);
    }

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

    private void initListObj() {
        mLeftListData = new ArrayList<SelectionBean>();
        mLeftAdapter = new SelectionAdapter(this, mLeftListData, false);
        mRightListData = new ArrayList<SelectionChildBean>();
        mRightAdapter = new SelectionChildAdapter(this, mRightListData, true);
    }

    private void initData() {
        testAreaData(null);
    }

}
