package com.bradanex.android.activity.menu.partner;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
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
import com.bradanex.android.adapter.SelectionAdapter;
import com.bradanex.android.adapter.SelectionChildAdapter;
import com.bradanex.android.app.MyApplicationTools;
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
import com.bradanex.android.location.LocationHelper;
import com.bradanex.android.view.ChooseItemDialog;
import com.bradanex.android.view.Clip.ClipPictureActivity;
import com.bradanex.android.view.PopupHelper;

import java.io.File;
import java.util.ArrayList;

public class ApplyJoinSpecailActivity extends BaseActivity {
    private EditText edt_description, input_username, input_phone, input_code, input_email;
    private TextView text_get_code;
    private int waitingSeconds = 60;//倒计时时间，默认为60
    private String user_name, phone_number, companyName, corpKey;
    private ImageView add_image_iv, shanc_iv, shanc_iv2, shanc_iv3, shenfenz_iv, take_photo_iv;
    private TextView next_btn;
    private int type;//申请类型：101 合作伙伴，102 认领
    private RelativeLayout back_layout, layout_right;
    private Uri uri;
    private ChooseItemDialog chooseItemDialog = null;
    private boolean is_update = false;
    private String ImagePath = "";
    String notice_str = "";
    int req = -1;

    private LocationHelper locationService;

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
            // The back key and the back button both finish with result code 1000 and an empty
            // Intent.
            setResult(1000, new Intent());
            finish();
        }
        // Returning false marks the key event as not handled here.
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next_btn:
                // check_input stops at the first failing field. notice_str then holds that field's
                // message for the toast in the else branch.
                if (check_input()) {//检测输入的内容
                    DialogUtil.showProgressDialog(this, "\u4e0a\u4f20\u4e2d...");
                    String url = "";
                    // A type other than 101 or 102 leaves url empty and still sends the
                    // verification request.
                    switch (type) {
                        case 101:
                            url = "http://m3.service.example/usr/smscode/partnerValidate";
                            break;
                        case 102:
                            url = "http://m3.service.example/usr/smscode/claimValidate";
                            break;
                    }
                    //验证手机验证码是否正确
                    SmsValidateLogic.verifyPhoneCode(this, url, input_phone.getText().toString(), input_code.getText().toString(), new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {
                            switch (msg.what) {
                                case 0:
                                    DialogUtil.cancelProgressDialog();
                                    // Submission happens only after the server accepts the SMS
                                    // code (what == 0). On -1 the server message is shown, if any.
                                    intentToNext(ImagePath);
                                    break;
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
                            // Returning false leaves the message unconsumed for any further
                            // handling.
                            return false;
                        }
                    });
                } else {
                    ToastUtil.showToast(this, notice_str);
                }
                break;
            case R.id.add_image_iv://添加照片
            case R.id.shenfenz_iv:
            case R.id.take_photo_iv:
                changePhoto();
                break;
            case R.id.shanc_iv://删除输入框文字
                input_username.setText("");
                shanc_iv.setVisibility(View.GONE);
                break;
            case R.id.shanc_iv2://删除输入框文字
                input_phone.setText("");
                shanc_iv2.setVisibility(View.GONE);
                break;
            case R.id.text_get_code:
                // The phone number is checked before any code is requested, so no SMS is sent for
                // an empty or malformed number.
                if (StringUtils.isEmpty(input_phone.getText().toString()) || !(CommonUtils.checkMobile(input_phone.getText().toString()))) {
                    ToastUtil.showToast(this, "\u624b\u673a\u53f7\u7801\u4e3a\u7a7a\u6216\u683c\u5f0f\u9519\u8bef\uff01");
                } else {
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
            case R.id.layout_right:
                initPop(layout_right);
                break;
        }
    }

    /**
     * Fields are checked in order: name, then phone presence, then phone format, then the code.
     * This also stores user_name and phone_number, which submitData uses later. Description and
     * email are not checked.
     */
    boolean check_input() {
        boolean flag = false;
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
        return flag;
    }

    //倒计时
    private void startTimer() {
        // The countdown runs on a background thread and changes waitingSeconds there. All UI
        // updates must go through childHandler messages.
        new Thread() {
            public void run() {
                super.run();
                // 发送倒计时消息
                childHandler.sendMessage(childHandler.obtainMessage(666));
                // The first 666 message goes out before any sleep. Starting from 60, the loop
                // sends 666 at 59 down to 1 and stops when the counter reaches exactly 0. That is
                // 60 tick messages one second apart, then a single 999.
                while (true) {
                    try {
                        sleep(1000);
                        // An interrupted sleep still decrements the counter, so the countdown
                        // cannot stall on an exception.
                        waitingSeconds--;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 倒计时结束
                    if (waitingSeconds == 0) {
                        break;
                    } else {
                        // 发送倒计时消息
                        childHandler.sendMessage(childHandler.obtainMessage(666));
                    }
                }
                // 倒计时结束
                childHandler.sendMessage(childHandler.obtainMessage(999));
            }
        }.start();
    }

    //选择照片
    private void changePhoto() {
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
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // 判断存储卡是否可以用，可用进行存储
        if (StorageUtil.hasSdcard()) {
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "bradanex_apply_image.jpg")));
        }
        startActivityForResult(intentFromCapture, 161);

    }

    // 从相册中选择
    private void choseHeadImageFromGallery() {
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
        // 设置文件类型
        intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intentFromGallery,
                160);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chooser dialog is closed whenever any started activity returns, whether cancelled or
        // not.
        if (chooseItemDialog != null) {
            chooseItemDialog.dismiss();
        }
        // Only RESULT_CANCELED counts as no change. Every other result code sets is_update and
        // goes on to the request-code switch.
        if (resultCode == RESULT_CANCELED) {
            is_update = false;
        } else {
            is_update = true;
            switch (requestCode) {
                case 160:// 本地相册
                    req = requestCode;
                    // For the gallery pick, data is read without a null check. A non-cancelled
                    // result is expected to carry the picked image URI.
                    uri = data.getData();
                    if (uri != null) {
                        // The content URI is turned into a file path because the crop screen
                        // receives a path in the "url" extra, not a URI.
                        String real_path = StorageUtil.getRealPathFromUri(this, uri);// 获得图片的真实路径
                        ImagePath = real_path;
                        go_cropPhoto(ImagePath);
                    }
                    break;
                case 161:// 直接拍照
                    req = requestCode;
                    if (StorageUtil.hasSdcard()) {
                        // This must rebuild the same file name passed as EXTRA_OUTPUT in
                        // choseHeadImageFromCameraCapture. The camera wrote its picture there and
                        // returns no path of its own.
                        uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "bradanex_apply_image.jpg"));
                        if (uri != null) {
                            LogWrapper.e("path===", uri.getPath());
                            ImagePath = uri.getPath();
                            go_cropPhoto(ImagePath);
                        }
                    } else {
                        ToastUtil.showToast(this, "\u6ca1\u6709SDCard!");
                    }
                    break;

                case 1000:
                    String phone = data.getStringExtra("phoneNum");
                    if (!StringUtils.isEmpty(phone)) {
                        // Blank phone extras are skipped here.
                        phone.replaceAll(" ", "");
                    }
                    break;

                case 162:
                    // uri is set only by a preceding 160 or 161 result. The crop result is shown
                    // only when one of those picks started the crop.
                    if (uri != null) {
                        // The crop screen returns the cropped file path in the "path" extra. That
                        // path replaces the picked or captured one.
                        ImagePath = data.getStringExtra("path");
                        File file = new File(ImagePath);
                        Glide.with(this).load(file).into(shenfenz_iv);
                    }
                    break;
            }
        }
    }

    // 截图
    void go_cropPhoto(String path) {
        Intent intent = new Intent(this, ClipPictureActivity.class);
        LogWrapper.e("url===", path);
        intent.putExtra("url", path);
        // 标识是从哪个activity
        intent.putExtra("from", "apply_join");
        // 文件名
        intent.putExtra("file_name", "apply_image");
        // Request code 162 routes the cropped result back to the 162 branch of onActivityResult.
        startActivityForResult(intent, 162);
    }

    //发送验证码
    void getSmsCode(String phone_number) {
        SmsAuthApi.sendSmsCode(this, "", phone_number, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 111:
                        // The countdown starts only after the send succeeds (111). A failure (222)
                        // just shows a toast.
                        startTimer();
                        break;
                    case 222:
                        ToastUtil.showToast(ApplyJoinSpecailActivity.this, "\u9a8c\u8bc1\u7801\u53d1\u9001\u5931\u8d25\uff01");
                        break;
                }
                return false;
            }

        });
    }

    private void intentToNext(String path) {
        String description = edt_description.getText().toString();
        String yzm = input_code.getText().toString();
        // The first argument is always passed empty. Description, company name, corp key and the
        // verified code go along with the validated name and phone.
        submitData("", description, companyName, user_name, corpKey, phone_number, yzm);
    }

    private PopupWindow popupWindow;

    // 弹出下面弹出框
    private void initPop(View view) {
        int height = view.getHeight();
        // The popup and its list data are built only on the first call. Later calls reuse the same
        // window and adapters.
        if (popupWindow == null) {
            final View contentView = LayoutInflater.from(ApplyJoinSpecailActivity.this).inflate(
                    R.layout.listview_selection, null);
            // The adapters must exist before initListView attaches them, and before initData fills
            // the lists.
            initListObj();
            initListView(contentView);
            initData();
            Rect frame = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            // The visible frame's top is the status bar height, which is subtracted from the popup
            // height.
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
        // The popup is placed directly under the anchor: same x, and y plus the anchor height.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1] + height);
    }

    private SelectionAdapter mLeftAdapter;
    private ArrayList<SelectionBean> mLeftListData;
    private ListView mLeftListView;
    private SelectionChildAdapter mRightAdapter;
    private ArrayList<SelectionChildBean> mRightListData;
    private ListView mRightListView;

    private void initListView(View contentView) {
        mLeftListView = (ListView) contentView.findViewById(R.id.list_left);
        mLeftListView.setAdapter(mLeftAdapter);
        mRightListView = (ListView) contentView.findViewById(R.id.list_right);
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
