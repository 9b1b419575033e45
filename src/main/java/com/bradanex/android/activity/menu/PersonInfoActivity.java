/*
 * Shows and edits the user's profile: name, phone, email, address, company, job title and avatar.
 * onCreate binds the views and calls refreshPersonalInfo, which paints a locally stored avatar
 * bitmap, loads the profile and fills the views through setValue. Tapping a row opens an edit
 * screen for a result. onActivityResult then copies the returned value into the shared
 * personalInfo object and calls modifyPersonalInfo, which sends the whole profile; a successful
 * send reloads it. A new avatar goes from the camera or the gallery to CropActivity, and is then
 * encoded by ImageUtil.bitmapToString into the avatar field and personalInfo.
 */
package com.bradanex.android.activity.menu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradanex.android.R;
import com.bradanex.android.activity.AddressManageActivity;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.AddressInfo;
import com.bradanex.android.bean.PersonalInfo;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.data.PersonalJson;
import com.bradanex.android.common.logic.PersonalInfoApi;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.FileUtils;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.XUtilsManager;
import com.bradanex.android.common.util.ImageUtil;
import com.bradanex.android.common.util.StorageUtil;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.view.ChooseItemDialog;
import com.bradanex.android.view.Crop.CropActivity;

import java.io.File;

/**
 * 用来显示个人信息的。
 */
public class PersonInfoActivity extends BaseActivity {

    private ImageView back_iv = null;
    private ImageView share_iv = null;
    private ImageView my_head_iv = null;
    private TextView title_tv = null;

    private TextView user_name_tv = null;
    private TextView phone_tv = null;
    private TextView email_tv = null;
    private TextView address_tv = null;
    private TextView company_tv = null;
    private TextView work_tv = null;

    private LinearLayout head_layout = null;
    private FrameLayout user_name_layout = null;
    private FrameLayout phone_layout = null;
    private FrameLayout email_layout = null;
    private FrameLayout address_layout = null;
    private FrameLayout company_layout = null;
    private FrameLayout work_layout = null;
    private RelativeLayout back_layout = null;

    private ChooseItemDialog chooseItemDialog = null;
    private boolean is_update = false;   //判断用户是否有更新资料
    /**
     * Set after a crop result; tells modifyPersonalInfo to take the avatar from personalInfo once,
     * after which it is cleared.
     */
    private boolean is_modeify = false;

    /**
     * File name under the external storage root; the camera is told to write it and the camera
     * result branch reads it back, so both sides must build the same path.
     */
    private final static String IMAGE_FILE_NAME = "bradanex_head_image.jpg";

    /**
     * Request codes 0xa0, 0xa1 and 0xa2 (160, 161, 162) keep the gallery, camera and crop results
     * apart in onActivityResult and must not clash with 301-305 or 2002.
     */
    private static final int CODE_GALLERY_REQUEST = 0xa0;//指定当前的request code为0xa0
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_RESULT_REQUEST = 0xa2;

    /**
     * Encoded avatar string that modifyPersonalInfo sends as the avatar parameter; it stays null
     * until a crop result is handled.
     */
    private String avatar;

    /**
     * Crop output size in pixels, read by cropRawPhoto.
     */
    private static int output_X = 480;
    private static int output_Y = 480;

    /**
     * Image location from the last gallery, camera or crop result; each branch overwrites it.
     */
    private Uri uri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        // initView must run first because refreshPersonalInfo writes to my_head_iv and the text
        // views.
        initView();
        refreshPersonalInfo();
    }

    /**
     * phone_layout is looked up but gets no click listener here, unlike the other rows; the back
     * arrow and back_layout both finish the screen.
     */
    void initView() {
        back_iv = (ImageView) findViewById(R.id.back_iv);
        back_iv.setOnClickListener(this);
        share_iv = (ImageView) findViewById(R.id.share_iv);
        share_iv.setVisibility(View.GONE);
        my_head_iv = (ImageView) findViewById(R.id.my_head_iv);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("个人信息");

        user_name_tv = (TextView) findViewById(R.id.user_name_tv);
        phone_tv = (TextView) findViewById(R.id.phone_tv);
        email_tv = (TextView) findViewById(R.id.email_tv);
        address_tv = (TextView) findViewById(R.id.address_tv);
        company_tv = (TextView) findViewById(R.id.company_tv);
        work_tv = (TextView) findViewById(R.id.work_tv);

        head_layout = (LinearLayout) findViewById(R.id.p_head_layout);
        head_layout.setOnClickListener(this);
        user_name_layout = (FrameLayout) findViewById(R.id.user_name_layout);
        user_name_layout.setOnClickListener(this);
        phone_layout = (FrameLayout) findViewById(R.id.phone_layout);
        email_layout = (FrameLayout) findViewById(R.id.email_layout);
        email_layout.setOnClickListener(this);
        address_layout = (FrameLayout) findViewById(R.id.address_layout);
        address_layout.setOnClickListener(this);
        company_layout = (FrameLayout) findViewById(R.id.company_layout);
        company_layout.setOnClickListener(this);
        work_layout = (FrameLayout) findViewById(R.id.work_layout);
        work_layout.setOnClickListener(this);
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The profile is attached under bundle/obj only once it has loaded; before that, the edit
        // screens get just the label, the current text and the which code.
        if(personalInfo!=null) {

            bundle.putSerializable("obj", personalInfo);
            intent.putExtra("bundle", bundle);
        }
        // Edit rows use request codes 301-305 with which values 1-5. The edit screen answers with
        // result codes 401-405, and onActivityResult picks the field by that result code, not by
        // the request code. Example: the name row starts with 301 and which 1, and a result of 401
        // with a user_name extra sets the nickname.
        switch (v.getId()) {
            case R.id.p_head_layout: //更改头像

                changePhoto();
                break;
            case R.id.back_layout:
            case R.id.back_iv: //返回

                finish();
                break;
            case R.id.user_name_layout:
                //更改名字
                intent.setClass(this, EditPersonActivity.class);
                intent.putExtra("info", "更改名字");
                intent.putExtra("name", user_name_tv.getText().toString());
                intent.putExtra("which", 1);
                startActivityForResult(intent, 301);
                break;

            case R.id.phone_layout:
                //更改手机
                intent.setClass(this, EditPersonActivity.class);
                intent.putExtra("info", "更改手机号");
                intent.putExtra("name", phone_tv.getText().toString());
                intent.putExtra("which", 2);
                startActivityForResult(intent, 302);
                break;
            case R.id.email_layout:
                //更改邮箱
                intent.setClass(this, EditPersonActivity.class);
                intent.putExtra("info", "更改邮箱");
                intent.putExtra("name", email_tv.getText().toString());
                intent.putExtra("which", 3);
                startActivityForResult(intent, 303);
                break;
            case R.id.address_layout:
                //更改地址
                Intent intent1 = new Intent(this, AddressManageActivity.class);
                intent1.putExtra("user_name", user_name_tv.getText().toString());
                intent1.putExtra("phone_no", phone_tv.getText().toString());
                startActivityForResult(intent1, 2002);
                break;
            case R.id.company_layout:
                //更改公司
                intent.setClass(this, EditPersonActivity.class);
                intent.putExtra("info", "更改企业名");
                intent.putExtra("name", company_tv.getText().toString());
                intent.putExtra("which", 4);
                startActivityForResult(intent, 304);
                break;
            case R.id.work_layout:
                //更改职业
                intent.setClass(this, EditPersonActivity.class);
                intent.putExtra("info", "更改职业");
                intent.putExtra("name", work_tv.getText().toString());
                intent.putExtra("which", 5);
                startActivityForResult(intent, 305);
                break;
        }
    }

    private void changePhoto() {
        // A new dialog is built on every tap; the field keeps it so onActivityResult can dismiss
        // it when any result returns.
        chooseItemDialog = new ChooseItemDialog(this);
        chooseItemDialog.show();
        chooseItemDialog.setOnClickoftakephoto(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choseHeadImageFromCameraCapture();//拍照设置头像
            }
        });

        chooseItemDialog.setOnClickofchoosephoto(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choseHeadImageFromGallery(); //从相册设置头像
            }
        });

        chooseItemDialog.setOnClickofcancel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseItemDialog.dismiss();
            }
        });
    }

    // 拍照获取图片
    private void choseHeadImageFromCameraCapture() {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // The output file is named only when storage is mounted; otherwise the camera starts
        // without EXTRA_OUTPUT, and the camera result branch shows a toast instead of cropping.
        if (hasSdcard()) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(Environment
                            .getExternalStorageDirectory(), IMAGE_FILE_NAME)));
        }

        startActivityForResult(intent, CODE_CAMERA_REQUEST);
    }

    // 判断是否存在SDCard
    private boolean hasSdcard() {
        // sd卡是否插入
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Path of the image being handled; set from the gallery, camera or crop result before it is
     * used.
     */
    String path = "";

    private void choseHeadImageFromGallery() {
        // ACTION_PICK over the external images table; the picked content URI comes back in data
        // under request 0xa0.
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
        // 设置文件类型
        intentFromGallery.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

        startActivityForResult(intentFromGallery, CODE_GALLERY_REQUEST);
    }

    /**
     * Writes the address text only when it is non-empty, so an empty address leaves the previous
     * text in place.
     */
    private void setAddressInfo(AddressInfo addressInfo) {
        String address = addressInfo.getAddress();

        if (!StringUtils.isEmpty(address)) {
            address_tv.setText(address);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Any returning result closes the photo chooser if one was opened.
        if (chooseItemDialog != null) {
            chooseItemDialog.dismiss();
        }

        // A cancelled result skips all handling below, so nothing is sent; any other result code
        // counts as an update.
        if (resultCode == RESULT_CANCELED) {

            is_update = false;

        } else {

            is_update = true;

            switch (requestCode) {

                case CODE_GALLERY_REQUEST:
                    // The gallery returns a content URI; StorageUtil turns it into a file path for
                    // CropActivity.
                    uri = data.getData();

                    path = StorageUtil.getRealPathFromUri(this, uri);

                    GoCrop(path);
                    break;

                case CODE_CAMERA_REQUEST:
                    if (hasSdcard()) {
                        // Rebuilds the same file the camera was told to write, so the photo is
                        // read from that fixed location rather than from data.
                        File tempFile = new File(
                                Environment.getExternalStorageDirectory(),
                                IMAGE_FILE_NAME);
                        uri = Uri.fromFile(tempFile);

                        path = uri.getPath();

                        GoCrop(path);
                    } else {
                        ToastUtil.showToast(this, "没有SDCard!");
                    }

                    break;

                case CODE_RESULT_REQUEST:

                    // CropActivity returns the cropped image as a file path in the path extra.
                    path = data.getStringExtra("path");

                    File file = new File(path);
                    // Glide shows the file at once, while the bitmap is decoded separately for the
                    // upload string.
                    Glide.with(PersonInfoActivity.this).load(file).into(my_head_iv);
                    // getBitmapFromUri reads through the content resolver, so the path is wrapped
                    // as a file URI; a failed read gives a null bitmap.
                    uri = Uri.parse("file://" + path);
                    Bitmap bitmap = getBitmapFromUri(uri, this);
                    // The avatar field keeps whatever bitmapToString returns, even null, and that
                    // value is sent by modifyPersonalInfo.
                    avatar = ImageUtil.bitmapToString("",bitmap,"");
                    // personalInfo keeps its old avatar when the profile is not loaded or encoding
                    // returned null.
                    if (personalInfo != null && avatar != null) {
                        personalInfo.setAvatar(avatar);
                    }
                    // Makes modifyPersonalInfo re-read the avatar from personalInfo on the send
                    // that follows.
                    is_modeify = true;
                    break;
            }

            // Switching on 0 matches no case, so a null personalInfo is never touched; with a
            // loaded profile, result 402 copies the phone extra into personalInfo, and likewise
            // for 401 and 403-405.
            switch (personalInfo != null ? resultCode : 0) {
                case 401:   //这里获得修改过后的名字，要传递过来

                    Bundle bundle = data.getExtras();
                    String user_name = bundle.getString("user_name");
                    // These branches only run once the profile has been loaded.
                    personalInfo.setNickname(user_name);

                    break;
                case 402:   //这里获得修改过后的电话，要传递过来

                    Bundle bundle2 = data.getExtras();
                    String phone = bundle2.getString("phone");
                    personalInfo.setPhone(phone);

                    break;
                case 403:  //这里获得修改过后的邮箱，要传递过来

                    Bundle bundle4 = data.getExtras();
                    String email = bundle4.getString("email");
                    personalInfo.setEmail(email);
                    break;
                case 404:
                    Bundle bundle_company = data.getExtras();
                    String company = bundle_company.getString("company");
                    personalInfo.setCompany(company);
                    break;
                case 405:
                    Bundle bundle_work = data.getExtras();
                    String work = bundle_work.getString("work");
                    personalInfo.setTitle(work);
                    break;


            }

            // An address result without an addressInfo extra returns here, so modifyPersonalInfo
            // is not called for it.
            if (requestCode == 2002
                    && resultCode == 2002 && data != null) {

                AddressInfo addressInfo = (AddressInfo) data
                        .getSerializableExtra("addressInfo");
                if (addressInfo != null) {

                    StringBuffer addressBuffer = new StringBuffer();
                    addressBuffer.append(addressInfo.getProvince());
                    addressBuffer.append(addressInfo.getCity());
                    addressBuffer.append(addressInfo.getDistrict());


                } else {
                    return;
                }
            }

            // Reached by every non-cancelled result not stopped above, including gallery and
            // camera results that only open CropActivity, so the profile is sent with the avatar
            // value held at that moment.
            modifyPersonalInfo();
        }

    }

    /**
     * Hands the image path to CropActivity with from and file_name tags; its result comes back
     * under 0xa2 and is handled by the crop branch.
     */
    void GoCrop(String url) {
        Intent intent = new Intent(this, CropActivity.class);
        LogWrapper.e("url===", url);
        intent.putExtra("url", url);
        intent.putExtra("from", "person_info");
        intent.putExtra("file_name", "person_head");
        startActivityForResult(intent, CODE_RESULT_REQUEST);
    }

    /**
     * Asks the system crop action for a square 480 by 480 JPEG written to the given URI;
     * return-data false keeps the image out of the result intent.
     */
    public void cropRawPhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例，这里设置的是正方形（长宽比为1:1）
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", output_X);
        intent.putExtra("outputY", output_Y);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        intent.putExtra("output", uri);
        intent.putExtra("return-data", false);
        startActivityForResult(intent, CODE_RESULT_REQUEST);
    }

    /**
     * 读取uri所指的图片，失败时返回null
     */
    public static Bitmap getBitmapFromUri(Uri uri, Context context) {
        Bitmap bitmap = null;
        // Any exception from the resolver, such as a missing file, is caught and logged, leaving
        // null.
        try {
            // 读取uri所在的图片
            bitmap = MediaStore.Images.Media
                    .getBitmap(context.getContentResolver(), uri);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    protected void refreshPersonalInfo() {

        // Shows the locally stored avatar first, so the view is not blank while the profile loads.
        Bitmap bitmap = FileUtils.getBitmap();
        if (bitmap != null) {
            my_head_iv.setImageBitmap(bitmap);
        }

        // Message what 0 carries a PersonalJson in obj; -1 closes the dialog without touching the
        // views.
        loadPersonalInfo(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:

                        DialogUtil.cancelProgressDialog();
                        PersonalJson response = (PersonalJson) msg.obj;

                        // The field and the views are replaced only when the response holds a
                        // profile; an empty response leaves the old values.
                        if (response.personalInfo != null) {

                            personalInfo = response.personalInfo;
                            AddressInfo addressInfo = response.addressInfo;
                            setValue(personalInfo, addressInfo);

                        }

                        break;
                    case -1:
                        DialogUtil.cancelProgressDialog();
                        break;
                }
                return false;
            }
        });
    }

    protected void modifyPersonalInfo() {

        // Nothing is sent when USER_KEY is empty; with a key but no loaded profile, the request is
        // also skipped.
        final String userKey = Constants.USER_KEY;
        if(!StringUtils.isEmpty(userKey)) {
            DialogUtil.showProgressDialog(PersonInfoActivity.this, "加载中...");
            if (personalInfo != null) {
                final String AVATAR;
                // After a crop, the avatar field is refreshed from personalInfo and the flag is
                // cleared, so later sends reuse the same value.
                if(is_modeify){
                    avatar = personalInfo.getAvatar();
                    is_modeify =false;
                }
                AVATAR = avatar;
                final String USER_NAME = personalInfo.getNickname();
                final String MOBILE_NUM = personalInfo.getPhone();
                final String EMAIL = personalInfo.getEmail();
                final String COMPANY = personalInfo.getCompany();
                final String WORK = personalInfo.getTitle();

                // Sends all profile fields in one call: name, phone, email, company and title come
                // from personalInfo, and its status is passed along unchanged.
                PersonalInfoApi.addPersonal(this,
                        AVATAR,
                        USER_NAME,
                        MOBILE_NUM,
                        EMAIL,
                        COMPANY,
                        WORK,
                        userKey,
                        personalInfo.getStatus(),
                        new Handler.Callback() {
                            @Override
                            public boolean handleMessage(Message msg) {
                                switch (msg.what) {
                                    // 111 marks success and triggers a reload, which repaints the
                                    // views from the server copy; 222 only closes the dialog.
                                    case 111:
                                        DialogUtil.cancelProgressDialog();

                                        refreshPersonalInfo();

                                        break;
                                    case 222:
                                        DialogUtil.cancelProgressDialog();

                                        break;
                                }
                                return false;
                            }
                        });
            }
        }
    }

    /**
     * Shows the loaded profile, including company and work.
     */
    void setValue(final PersonalInfo personalInfo, AddressInfo addressInfo) {
        LogWrapper.e("avatfar", personalInfo.getAvatar());

        // The avatar image is fetched asynchronously. When what is 0 with a non-null Drawable, it
        // is shown and saved through FileUtils.saveHeard, while the text fields below are set at
        // once.
        XUtilsManager.getInstance().requestImage(personalInfo.getAvatar(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        Drawable drawable = (Drawable) msg.obj;
                        if (drawable != null) {
                            my_head_iv.setImageDrawable(drawable);
                            FileUtils.saveHeard(drawable);
                        }
                        break;
                }
                return false;
            }
        });
        user_name_tv.setText(personalInfo.getNickname());
        phone_tv.setText(personalInfo.getPhone());
        email_tv.setText(personalInfo.getEmail());
        company_tv.setText(personalInfo.getCompany());
        work_tv.setText(personalInfo.getTitle());

        // A missing address clears the row instead of keeping the old text.
        if (addressInfo != null) {
            String address = addressInfo.getAddress();
            address_tv.setText(address);
        } else {
            address_tv.setText("");
        }

    }

    /**
     * Decodes and encodes the image at path on a new thread and stores the result on personalInfo
     * from that thread.
     */
    void saveHeadBitmap(final String path) {

        new Thread() {
            @Override
            public void run() {
                super.run();
                Bitmap bitmap = ImageUtil.decodeBitmap(path);
                String address = ImageUtil.bitmapToString("",bitmap, "");
                personalInfo.setAvatar(address);
            }
        }.start();
    }

}
