/*
 * Provides the shared editing screen for a card: it binds the form views, copies the stored user
 * profile into mCardBean, and opens date, region and label pickers whose choices go into text
 * views and mCardBean. An ordered list of text and picture items (mList) is shown through
 * WondMomAdapter, whose callbacks insert, move, edit and delete items; updateImagePosition
 * remembers which item a later image result belongs to. Region wheels read maps built by parsing
 * an XML asset. Saving uploads every item image, swaps in the returned URLs, then calls the
 * subclass's submitData. Subclasses must set mCardBean and call initObj before initView.
 */
package com.bradanex.android.activity.menu.card.cardmanage.activitys;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bradanex.android.R;
import com.bradanex.android.activity.homebusiness.ChooseImageActivity;
import com.bradanex.android.activity.menu.card.cardmanage.adapter.WondMomAdapter;
import com.bradanex.android.activity.menu.card.cardmanage.data.CardEditor;
import com.bradanex.android.activity.menu.edit.CommonLabelActivity;
import com.bradanex.android.adapter.wheel.ArrayWheelAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.CommonLabelBean;
import com.bradanex.android.bean.PersonalInfo;
import com.bradanex.android.bean.WondmomBean;
import com.bradanex.android.bean.ProvinceBean;
import com.bradanex.android.bean.card.BaseCardBean;
import com.bradanex.android.bean.card.EducationBean;
import com.bradanex.android.bean.card.EducationDegreeBean;
import com.bradanex.android.bean.CityBean;
import com.bradanex.android.bean.userinfo.PersonInfoItem;
import com.bradanex.android.bean.DistrictBean;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.card.CardDetailRequest;
import com.bradanex.android.common.logic.company.ImageUploader;
import com.bradanex.android.common.util.BitmapUtil;
import com.bradanex.android.common.util.BitmapUtil2;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.AreaXmlHandler;
import com.bradanex.android.common.util.StorageUtil;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.manager.CommonLabelManager;
import com.bradanex.android.view.ChooseItemDialog;
import com.bradanex.android.view.Crop.CropActivity;
import com.bradanex.android.view.ListViewForScrollView;
import com.bradanex.android.view.MyDatePicker_All;
import com.bradanex.android.view.PopupHelper;
import com.bradanex.android.view.wheel.OnWheelChangedListener;
import com.bradanex.android.view.wheel.WheelView;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * 名片管家编辑
 */
public abstract class Card4BaseActivity extends BaseActivity implements WondMomAdapter.WondMomCallback, OnWheelChangedListener {
    /**
     * Bound in initView from R.id.check_box; nothing in this class reads or changes its state.
     */
    public CheckBox      check_box;
    /**
     * 所有省的名称
     */
    protected String[] mProvinceDatas;
    /**
     * Replaced by a new dialog on every showSelectImagePopwindow call; its three button listeners
     * each dismiss whichever dialog is current at tap time.
     */
    private ChooseItemDialog chooseItemDialog = null;
    /**
     * 当前省的名称
     */
    protected String mCurrentProviceName;
    /**
     * 当前市的名称
     */
    protected String mCurrentCityName;
    /**
     * 当前区的名称
     */
    protected String mCurrentDistrictName = "";

    /**
     * Source file for the avatar upload in uploadHeadImage. After a successful upload it is
     * overwritten with the first local path CardEditor maps from the returned URLs. While it is
     * empty, no upload is attempted.
     */
    String path = "";    // 头像图片路径

    /**
     * 当前区的邮政编码
     */
    protected String mCurrentZipCode = "";
    /**
     * 省份与市的结构
     */
    protected Map<String, String[]> mCitisDatasMap    = new HashMap<>();
    /**
     * 市与区的结构
     */
    protected Map<String, String[]> mDistrictDatasMap = new HashMap<>();
    /**
     * 区与邮编的结构
     */
    protected Map<String, String>   mZipcodeDatasMap = new HashMap<>();
    /**
     * File name under the external storage root that the camera writes to when the capture is for
     * the avatar; BRADANEX_WOND_MOM_NAME plays the same role for list item pictures.
     */
    public static final String BRADANEX_HEAD_NAME = "bradanex_head_image.jpg";    // 保存头像图片的名字
    // 拍照获取头像
    public static final int    CODE_CAMERA_REQUEST = 0xa1;
    // 本地相册获取头像
    public static final int    CODE_GALLERY_REQUEST= 0xa0;
    // 截图
    public static final int    CODE_RESULT_REQUEST = 0xa2;
    public ImageView           img_avatar;             // 照片
    public EditText            edit_name;              // 姓名
    public EditText            edit_name_en;           // 英文名
    public TextView            edit_work_years;        // 工作年限
    public EditText            edit_job_position;      // 现在职位
    public TextView            edit_job_status;        // 求职状态
    public TextView            text_highest_degree;    // 最高学历
    public TextView            text_my_company;        // 现在公司
    public TextView            text_birth;             // 出生日期
    public EditText            edit_home;              // 家乡
    public TextView            text_location;          // 所在地
    public EditText            edit_phone;             // 联系电话
    public RadioButton         group_bt_male;          // 性别
    public RadioButton         group_bt_female;        // 性别
    public EditText            edit_about_me;          // 自我优势介绍
    public EditText            edit_wx;                // 微信号
    public EditText            edit_qq;                // QQ号
    public EditText            edit_call_no;           // 办公室电话
    public EditText            edit_fax;               // 传真
    public EditText            edit_email;             // 电子邮箱
    public EditText            edit_address;           // 公司地址
    public ImageView           add_wondf_mom_iv;       // 添加朋友圈按钮
    public LinearLayout        add_layout;             // 弹出对应控件布局
    public LinearLayout        add_text_layout;        // 添加文字 Layout
    public LinearLayout        add_image_layout;       // 添加图片 Layout
    public RelativeLayout      add_relativeLayout;     // 上方大布局
    public ListViewForScrollView list_view_moment;     // 朋友圈拟态列表
    public List<WondmomBean>  mList;                  // 朋友圈集合
    public WondMomAdapter     mAdapter;               // 拟态适配器

    public TextView add_content_tv;    // 图文列表添加图文按钮标题

    /**
     * Card being edited. A subclass must assign it before initUserInfo, the label pickers or
     * uploadImage run, because all of them write into it without a null check.
     */
    public BaseCardBean mCardBean;

    /*--------------------- 关于工作经历相关 start ----------------------*/
    public LinearLayout layout_job_about;  // 关于工作经历的控件布局
    /*--------------------- 关于工作经历相关 end ----------------------*/
    /*--------------------- 关于工作名片 start ----------------------*/
    public String            companyIntroduction = "";                    // 公司简介
    public LinearLayout      layout_job_sex_birth_home;                    // 关于工作、性别、出生年月、籍贯（控制显示）
    public LinearLayout      layout_business_about;                       // 关于商务名片控件布局
    public RadioGroup        group_sex;                                    // 关于工作名片的性别选择radiogroup
    /*--------------------- 关于工作名片 end ----------------------*/
    public int               updateImagePosition         = 0;               // 代表需要刷新的图片
    public static final String BRADANEX_WOND_MOM_NAME      = "bradanex_wond_mom_image.jpg";    // 保存朋友圈图片的名字
    public static final int    REQUESTCODE                = 22;
    /**
     * Each add action in onClick clears it; this class never sets it to true and never reads it.
     */
    public    boolean isHeardRequest = false;
    /**
     * Date picker popup; datePickerShow builds a new one on every call, and its confirm button
     * dismisses it.
     */
    private PopupWindow popupWindow;
    /**
     * Popups for the full province, city and district picker and for the province-only picker.
     * Each is built once and shown again while it is not already showing.
     */
    private PopupWindow popupWindowAddr;
    private PopupWindow popupWindowProvince;
    private PopupWindow mCurrentPop;
    /**
     * Wheels of the most recently built region popup; onChanged compares the changed wheel against
     * these to decide which level to refresh.
     */
    private WheelView   mViewProvince;
    private WheelView   mViewCity;
    private WheelView   mViewDistrict;
    /**
     * Date the picker shows, updated on every wheel change and read when the confirm button is
     * tapped.
     */
    private int dateYear;    // 选中的时间年
    private int dateMonth;    // 选中的时间月份
    private int dateDay;    // 选中的时间天数
    public String momentPath;    // 朋友圈图片路径
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen with the CardEditor singleton, which the label pickers and the
        // avatar path conversion below go through.
        CardEditor.getInstance().setActivity(this);
    }
    /**
     * Makes the scroll view focusable ahead of its children and moves focus to it on any touch, so
     * tapping outside a text field takes focus away from that field.
     */
    private void initScrollView(){
        ScrollView scrollView = (ScrollView) findViewById(R.id.scroll_view);
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                v.requestFocusFromTouch();
                // Returning false leaves the event unconsumed, so scrolling and child clicks still
                // work.
                return false;
            }
        });
    }
    /**
     * Looks up and wires every form view. The list view receives mAdapter here, so initObj must
     * already have created it.
     */
    public void initView(){

        initScrollView();

        // back_layout, title_tv, save_layout and save_tv are inherited fields, not declared in
        // this class.
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);    // 返回按钮
        title_tv = (TextView) findViewById(R.id.title_tv);    // 标题栏
        save_layout = (RelativeLayout) findViewById(R.id.layout_right);    // 保存按钮
        save_layout = (RelativeLayout) findViewById(R.id.layout_right);
        save_tv = (TextView) findViewById(R.id.save_tv);
        save_tv.setText("保存");
        img_avatar = (ImageView) findViewById(R.id.img_avatar);
        img_avatar.setOnClickListener(this);
        edit_name  = (EditText) findViewById(R.id.edit_name);
        edit_name_en = (EditText) findViewById(R.id.edit_name_en);
        edit_phone   = (EditText) findViewById(R.id.edit_phone);
        edit_home    = (EditText) findViewById(R.id.edit_home);
        edit_about_me= (EditText) findViewById(R.id.edit_about_me);
        edit_job_position = (EditText) findViewById(R.id.edit_job_position);
        edit_work_years   = (TextView) findViewById(R.id.edit_work_years);
        edit_job_status   = (TextView) findViewById(R.id.edit_job_status);
        text_highest_degree = (TextView) findViewById(R.id.text_highest_degree);
        text_my_company     = (TextView) findViewById(R.id.text_my_company);
        text_birth          = (TextView) findViewById(R.id.text_birth);
        text_location       = (TextView) findViewById(R.id.text_location);
        check_box           = (CheckBox) findViewById(R.id.check_box);
        group_sex           = (RadioGroup) findViewById(R.id.group_sex);
        group_bt_female     = (RadioButton) findViewById(R.id.group_bt_female);
        group_bt_male       = (RadioButton) findViewById(R.id.group_bt_male);
        layout_business_about = (LinearLayout) findViewById(R.id.layout_business_about);
        layout_job_about    = (LinearLayout) findViewById(R.id.layout_job_about);
        layout_job_sex_birth_home = (LinearLayout) findViewById(R.id.layout_job_sex_birth_home);
        edit_wx         = (EditText) findViewById(R.id.edit_wx);
        edit_qq         = (EditText) findViewById(R.id.edit_qq);
        edit_call_no    = (EditText) findViewById(R.id.edit_call_no);
        edit_fax        = (EditText) findViewById(R.id.edit_fax);
        edit_email      = (EditText) findViewById(R.id.edit_email);
        edit_address    = (EditText) findViewById(R.id.edit_address);
        add_content_tv  = (TextView) findViewById(R.id.add_content_tv);
        add_wondf_mom_iv  = (ImageView) findViewById(R.id.add_wondf_mom_iv);
        add_wondf_mom_iv.setOnClickListener(this);
        add_layout = (LinearLayout) findViewById(R.id.add_layout);
        add_text_layout = (LinearLayout) findViewById(R.id.add_text_layout);
        add_text_layout.setOnClickListener(this);
        add_image_layout = (LinearLayout) findViewById(R.id.add_image_layout);
        add_image_layout.setOnClickListener(this);
        add_relativeLayout = (RelativeLayout) findViewById(R.id.add_relativeLayout);
        // Touching the area above the list closes the add menu and brings back the plus button.
        // Returning false lets the touch continue to the views beneath.
        add_relativeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                add_wondf_mom_iv.setVisibility(View.VISIBLE);
                add_layout.setVisibility(View.GONE);
                return false;
            }
        });
        list_view_moment = (ListViewForScrollView) findViewById(R.id.list_view_moment);
        list_view_moment.setAdapter(mAdapter);
    }
    /**
     * Prefills mCardBean from the profile that CommonUtils.getUserInfo_4 returns. It leaves the
     * card unchanged when isDelect is true, or when there is no profile or no user key.
     */
    public void initUserInfo(boolean isDelect){
        if(isDelect){
            return;
        }
        PersonalInfo personalInfo = CommonUtils.getUserInfo_4(Card4BaseActivity.this);
        if(personalInfo == null || StringUtils.isEmpty(personalInfo.getUsr_key())){
            return;
        }
        mCardBean.setUsr_key(personalInfo.getUsr_key());
        // Every card filled from the profile gets card type "3".
        mCardBean.setCard_type("3");
        mCardBean.setAvatar(personalInfo.getAvatar());
        mCardBean.setFull_name(personalInfo.getNickname());
        mCardBean.setEnglish_name(personalInfo.getEnglishName());
        mCardBean.setMobile(personalInfo.getPhone());
        mCardBean.setSex(personalInfo.getSex());
        mCardBean.setBirthday(personalInfo.getBirthday());
        mCardBean.setHometown(personalInfo.getHome());
        mCardBean.setWork_city(personalInfo.getLocation());
        mCardBean.setAdvantage(personalInfo.getAboutMe());
        mCardBean.setWechat_num(personalInfo.getWx());
        mCardBean.setQq_num(personalInfo.getQq());
        // The profile's home phone fills both the homephone and the phone field of the card.
        mCardBean.setHomephone(personalInfo.getHomePhone());
        mCardBean.setPhone(personalInfo.getHomePhone());
        mCardBean.setFax(personalInfo.getFax());
        mCardBean.setEmail(personalInfo.getEmail());

        // Each non-null education entry becomes an EducationBean appended to the card's list:
        // little title to degree, job name to major, title to university, plus start and end
        // times. Null entries are skipped. Entries are added to whatever the list already holds
        // rather than replacing it.
        List<PersonInfoItem> listPerson = personalInfo.getMyEducationList();
        for(int i=0;i<listPerson.size();i++){
            PersonInfoItem personInfoItem = listPerson.get(i);
            EducationBean education = new EducationBean();
            if(personInfoItem!=null){
                education.setEduction_degree(personInfoItem.getLittleTitle());
                education.setMajor(personInfoItem.getJob_name());
                education.setUniversity_name(personInfoItem.getTitle());
                education.setStart_time(personInfoItem.getStart_time());
                education.setEnd_time(personInfoItem.getEnd_time());

                mCardBean.getEducationList().add(education);
            }

        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Image paths left in BitmapUtil.drr become picture items. Each goes to the top of the
        // list through addModel, so drr [p1, p2] ends as [p2, p1, existing items]. The shared list
        // is then cleared so the same paths are not added again on the next resume.
        if(BitmapUtil.drr.size() > 0){
            for (String s:BitmapUtil.drr) {
                addTextAndImageView(s);
            }
            BitmapUtil.clearBrr();
        }
    }
    /**
     * Handles the three add controls; each case first clears isHeardRequest.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_wondf_mom_iv:    // 显示添加朋友圈按钮
                isHeardRequest = false;
                showAddWondmomBtn();
                break;
            case R.id.add_text_layout:    // 添加文字
                isHeardRequest = false;
                addTextView();
                break;
            case R.id.add_image_layout:    // 添加文字--图文
                isHeardRequest = false;
                // Clearing the shared path list before opening ChooseImageActivity means onResume
                // later sees only this selection. The activity is started without a request code,
                // so the picked paths reach the list only through onResume; at most 8 images are
                // allowed.
                BitmapUtil.clearBrr();
                Intent intent = new Intent();
                intent.putExtra("max", 8);
                BaseActivity.start(Card4BaseActivity.this,intent,ChooseImageActivity.class);
                break;
        }
    }
    /*---------------------------------------------------------------------------------------------------------------------
                                          添加行业标签
     ---------------------------------------------------------------------------------------------------------------------*/
    public void intent2DetailActivity(){
        // Opens CommonLabelActivity for up to three industry labels of label type 1; the choice
        // comes back to onActivityResult with Constants.CODE_INDUSTRY_LABEL.
        Intent intent = new Intent();
        intent.putExtra("isMultipleChoice",true);
        intent.putExtra("label_type",1);
        intent.putExtra("title", "行业标签");    // 标题
        intent.putExtra("max_checked_labels",3);
        intent.setClass(this, CommonLabelActivity.class);
        startActivityForResult(intent, Constants.CODE_INDUSTRY_LABEL);
    }
    /*---------------------------------------------------------------------------------------------------------------------
                                         选择图片
     ---------------------------------------------------------------------------------------------------------------------*/
    public void showSelectImagePopwindow(final boolean isWondMom){
        // isWondMom only matters for the camera choice, where it picks the output file name; the
        // gallery choice does not depend on it.
        chooseItemDialog = new ChooseItemDialog(this);
        chooseItemDialog.show();
        chooseItemDialog.setOnClickoftakephoto(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choseImageFromCameraCapture(isWondMom);
                chooseItemDialog.dismiss();
            }
        });
        chooseItemDialog.setOnClickofchoosephoto(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choseImageFromGallery();
                chooseItemDialog.dismiss();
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
     * 通过照相获取照片
     */
    public void choseImageFromCameraCapture(boolean isWondMom) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without external storage no output file is set, and the camera app returns its picture
        // in the result Intent instead of writing a file. Avatar and item captures share
        // CODE_CAMERA_REQUEST and differ only in the file they write.
        if (StorageUtil.hasSdcard()){
            // 设置拍照图片的保存路径
            if(isWondMom){
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), BRADANEX_WOND_MOM_NAME)));
            }else{
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), BRADANEX_HEAD_NAME)));
            }

        }
        startActivityForResult(intent, CODE_CAMERA_REQUEST);
    }
    /**
     * 从本地相册选取图片
     */
    public void choseImageFromGallery() {
        // Picks from the device's external image store; the result arrives with
        // CODE_GALLERY_REQUEST.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResult(intent, CODE_GALLERY_REQUEST);
    }
    /*---------------------------------------------------------------------------------------------------------------------
    关于头像相关 start
     ---------------------------------------------------------------------------------------------------------------------*/
    /**
     *  设置头像
     */
    public void setHead(File file,ImageView imageView) {
        // The image appears in imageView only after the upload succeeds.
        uploadHeadImage(file,imageView);    // 上传头像
    }
    /**
     * 上传头像
     */
    private void uploadHeadImage(final File file,final ImageView imageView) {
        // The upload source is the path field, not file; file is used only to show the image in
        // imageView once the upload succeeds. When path is empty, nothing is uploaded or shown.
        List<String> imageList = new ArrayList<>();
        if (!StringUtils.isEmpty(path)) {
            imageList.add(path);
            new ImageUploader().uploadImages(Card4BaseActivity.this, imageList, new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        case 0:// 上传成功
                            if (msg.obj != null) {
                                List<String> urls = (List<String>) msg.obj;
                                // The first converted path replaces path and, when non-empty,
                                // becomes the CardEditor avatar. The image is loaded into
                                // imageView even when msg.obj was null.
                                List<String> paths = CardEditor.getInstance().toLocalPaths(urls);
                                path = paths.get(0);
                                if (!StringUtils.isEmpty(path)) {
                                    CardEditor.getInstance().setAvatar(path);
                                }
                            }
                            Glide.with(Card4BaseActivity.this).load(file).into(imageView);
                            break;
                        // On failure only a toast is shown, and path keeps the local file path.
                        case -1:
                            ToastUtil.show(Card4BaseActivity.this,"头像上传失败，请检查网络！");
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });
        }

    }
    /**
     * 裁剪图片
     */
    public void cropPhoto(String localPath) {
        // The result arrives with CODE_RESULT_REQUEST; "card_edit" is passed to CropActivity as
        // the file name.
        Intent intent = new Intent(this, CropActivity.class);
        intent.putExtra("url", localPath);
        intent.putExtra("file_name","card_edit");
        startActivityForResult(intent,CODE_RESULT_REQUEST);
    }
    /*---------------------------------------------------------------------------------------------------------------------
    关于头像相关 end
     ---------------------------------------------------------------------------------------------------------------------*/
    /*---------------------------------------------------------------------------------------------------------------------
    关于时间选择器 start
    ---------------------------------------------------------------------------------------------------------------------*/
      public void datePickerShow(final TextView tv_time) {
        // Hides the keyboard, then shows a new date popup anchored at the bottom of the screen;
        // confirming writes the chosen date into tv_time.
        CommonUtils.closeInputView(Card4BaseActivity.this, tv_time);
        View popView = LayoutInflater.from(Card4BaseActivity.this).inflate(R.layout.datepicker_all_layout, null);
        // popupWindow is replaced by this new popup on every call.
        popupWindow = PopupHelper.createScreenWidthPopup(Card4BaseActivity.this, popView, getResources().getDrawable(R.drawable.e_gray_kuang));
        final MyDatePicker_All myDatePicker = (MyDatePicker_All) popView.findViewById(R.id.datepicker_layout);
        // 未滚动时取选择器显示的日期
        dateYear  = myDatePicker.getYear();
        dateMonth = myDatePicker.getMonth();
        dateDay   = myDatePicker.getDay();
        final TextView tv_select = (TextView) popView.findViewById(R.id.text_select);
        myDatePicker.setOnChangeListener(new MyDatePicker_All.OnChangeListener() {
            @Override
            public void onChange(int year, int month, int day, int type) {
                dateYear  = year;
                dateMonth = month;
                dateDay   = day;
            }
        });
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 获得日期
                String str_month = "";
                String str_day   = "";
                // Month and day are padded to two digits and joined with dots. For example, year
                // 1990, month 3, day 7 gives "1990.03.07". If the wheel never changed, the three
                // values are the date the picker shows.
                if (dateMonth < 10) {
                    str_month = ".0" + dateMonth;
                } else if (dateMonth >= 10) {
                    str_month = "." + dateMonth;
                }
                if (dateDay < 10) {
                    str_day = ".0" + dateDay;
                } else if (dateDay >= 10) {
                    str_day = "." + dateDay;
                }
                tv_time.setText(dateYear + str_month + str_day);
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(tv_time, Gravity.BOTTOM, 0, 0);
    }
    /*---------------------------------------------------------------------------------------------------------------------
    关于时间选择器 end
     ---------------------------------------------------------------------------------------------------------------------*/
    /*---------------------------------------------------------------------------------------------------------------------
     地址选择器 start
     ---------------------------------------------------------------------------------------------------------------------*/
    public void initPop(final TextView textView) {
        // Shows the three-level region picker for textView. An existing popup is reused only when
        // it is not showing; otherwise views, listeners and data are rebuilt and a new popup
        // replaces the field. A reused popup still writes to the target captured when it was
        // built.
        CommonUtils.closeInputView(Card4BaseActivity.this, textView);
        if (popupWindowAddr != null && !popupWindowAddr.isShowing()) {
            popupWindowAddr.showAtLocation(textView, Gravity.BOTTOM, 0, 0);
        } else {
            View popView = LayoutInflater.from(Card4BaseActivity.this).inflate(R.layout.address_selector_layout, null);
            setUpViews(popView, textView, false);
            setUpListener();
            setUpData();
            popupWindowAddr = PopupHelper.createScreenWidthPopup(Card4BaseActivity.this, popView, getResources().getDrawable(R.drawable.e_gray_kuang));
            popupWindowAddr.showAtLocation(textView, Gravity.BOTTOM, 0, 0);
        }
    }
    /**
     * Same flow as the one-argument initPop, with its own popup. When isFlag is true the city and
     * district wheels are hidden and only the province is written. A reused popup keeps the target
     * and isFlag it was built with.
     */
    public void initPop(final TextView textView, final boolean isFlag) {
        CommonUtils.closeInputView(Card4BaseActivity.this, textView);
        if (popupWindowProvince != null && !popupWindowProvince.isShowing()) {
            popupWindowProvince.showAtLocation(textView, Gravity.BOTTOM, 0, 0);
        } else {
            View popView = LayoutInflater.from(Card4BaseActivity.this).inflate(R.layout.address_selector_layout, null);
            setUpViews(popView, textView, isFlag);
            setUpListener();
            setUpData();

            popupWindowProvince = PopupHelper.createScreenWidthPopup(Card4BaseActivity.this, popView, getResources().getDrawable(R.drawable.e_gray_kuang));
            popupWindowProvince.showAtLocation(textView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 初始化省市dialog
     */
    private void setUpViews(View contentView, final TextView target, final boolean isFlag) {
        mCurrentPop = popupWindow;
        // The confirm button writes the province alone when isFlag is true. Otherwise it writes
        // province, city and district joined with no separator, so "A", "B", "C" give "ABC". It
        // then dismisses both region popups.
        TextView tv_select = (TextView) contentView.findViewById(R.id.text_select);
        mViewProvince = (WheelView) contentView.findViewById(R.id.id_province);
        mViewCity = (WheelView) contentView.findViewById(R.id.id_city);
        mViewDistrict = (WheelView) contentView.findViewById(R.id.id_district);
        if (isFlag) {    // 只选择省份
            mViewCity.setVisibility(View.GONE);
            mViewDistrict.setVisibility(View.GONE);
        } else {
            mViewCity.setVisibility(View.VISIBLE);
            mViewDistrict.setVisibility(View.VISIBLE);
        }
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFlag) {
                    target.setText(mCurrentProviceName);
                } else {
                    target.setText(mCurrentProviceName + mCurrentCityName + mCurrentDistrictName);
                }
                if(popupWindowAddr != null){
                    popupWindowAddr.dismiss();
                }
                if(popupWindowProvince != null){
                    popupWindowProvince.dismiss();
                }
            }
        });
    }

    /**
     * 设置监听
     */
    private void setUpListener() {
        // This activity receives every wheel's change events through onChanged.
        mViewProvince.addChangingListener(this);    // 添加change事件
        mViewCity.addChangingListener(this);    // 添加change事件
        mViewDistrict.addChangingListener(this);    // 添加change事件
    }

    /**
     * 初始化数据
     */
    private void setUpData() {
        // Rebuilds the region maps from the asset on each call, then fills the wheels from the top
        // down. updateCities cascades to updateAreas and updateDistrict, so afterwards the current
        // names match the rows the wheels show.
        initProvinceDatas();
        mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(this, mProvinceDatas));
        // 设置可见条目数量
        mViewProvince.setVisibleItems(7);
        mViewCity.setVisibleItems(7);
        mViewDistrict.setVisibleItems(7);
        updateCities();
        updateAreas();
    }
    /**
     * wheel滚动事件
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // A change at one level refreshes every level below it: a province change refreshes
        // cities, areas and district; a city change refreshes areas and district; a district
        // change only updates the district name and zip code.
        if (wheel == mViewProvince) {
            updateCities();
        } else if (wheel == mViewCity) {
            updateAreas();
        } else if (wheel == mViewDistrict) {
            updateDistrict();
        }
    }

    /**
     * Reads the district wheel's position into mCurrentDistrictName and looks up its zip code.
     * mCurrentZipCode becomes null when the name has no entry in mZipcodeDatasMap.
     */
    private void updateDistrict() {
        int pCurrent = mViewDistrict.getCurrentItem();
        // The district is found through the current city's array; a city with no districts (no
        // entry or an empty one in mDistrictDatasMap) has the district "".
        String[] districts = mDistrictDatasMap.get(mCurrentCityName);
        mCurrentDistrictName = districts == null || districts.length == 0 ? "" : districts[pCurrent];

        mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
    }

    /**
     * 根据当前的市，更新区WheelView的信息
     */
    private void updateAreas() {
        // Takes the city name at the city wheel's position in the current province's city array,
        // then loads that city's districts into the district wheel at position 0. A city without
        // districts gets one blank row, so the wheel still shows a line.
        int pCurrent = mViewCity.getCurrentItem();
        mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
        String[] areas = mDistrictDatasMap.get(mCurrentCityName);
        if (areas == null || areas.length == 0) {
            areas = new String[]{""};
        }
        mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(Card4BaseActivity.this, areas));
        mViewDistrict.setCurrentItem(0);
        updateDistrict();
    }

    /**
     * 根据当前的省，更新市WheelView的信息
     */
    private void updateCities() {
        // Takes the province at the province wheel's position, loads its cities into the city
        // wheel at position 0 and cascades to updateAreas. A province missing from mCitisDatasMap
        // gets one blank city.
        int pCurrent = mViewProvince.getCurrentItem();
        mCurrentProviceName = mProvinceDatas[pCurrent];
        String[] cities = mCitisDatasMap.get(mCurrentProviceName);
        if (cities == null) {
            cities = new String[]{""};
        }
        mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(Card4BaseActivity.this, cities));
        mViewCity.setCurrentItem(0);
        updateAreas();
    }
    /**
     * 解析省市区的XML数据
     */
    protected void initProvinceDatas() {
        // Parses province_data.xml from the assets with AreaXmlHandler and fills mProvinceDatas
        // and the three lookup maps. Any exception, including one from a null province list, is
        // caught and printed, and whatever was filled so far stays.
        List<ProvinceBean> provinceList = null;
        AssetManager asset = getAssets();
        try {
            InputStream input = asset.open("province_data.xml");
            // 创建一个解析xml的工厂对象
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // 解析xml
            SAXParser parser = spf.newSAXParser();
            AreaXmlHandler areaXmlHandler = new AreaXmlHandler();
            parser.parse(input, areaXmlHandler);
            input.close();
            // 获取解析出来的数据
            provinceList = areaXmlHandler.getProvinces();
            // Seeds the current names and zip code from the first province, its first city and
            // that city's first district before any wheel moves.
            if (provinceList != null && !provinceList.isEmpty()) {
                mCurrentProviceName = provinceList.get(0).getName();
                List<CityBean> cityList = provinceList.get(0).getCityList();
                if (cityList != null && !cityList.isEmpty()) {
                    mCurrentCityName = cityList.get(0).getName();
                    List<DistrictBean> districtList = cityList.get(0).getDistrictList();
                    mCurrentDistrictName = districtList.get(0).getName();
                    mCurrentZipCode = districtList.get(0).getZipcode();
                }
            }
            mProvinceDatas = new String[provinceList.size()];
            for (int i = 0; i < provinceList.size(); i++) {
                // 遍历所有省的数据
                mProvinceDatas[i] = provinceList.get(i).getName();
                List<CityBean> cityList = provinceList.get(i).getCityList();
                String[] cityNames = new String[cityList.size()];
                for (int j = 0; j < cityList.size(); j++) {
                    // 遍历省下面的所有市的数据
                    cityNames[j] = cityList.get(j).getName();
                    List<DistrictBean> districtList = cityList.get(j).getDistrictList();
                    String[] distrinctNameArray = new String[districtList.size()];
                    DistrictBean[] distrinctArray = new DistrictBean[districtList.size()];
                    // Zip codes are keyed by district name alone, so a name found under two cities
                    // keeps the zip code read last. All maps are filled with put, so repeated
                    // calls overwrite the same keys instead of adding duplicates.
                    for (int k = 0; k < districtList.size(); k++) {
                        // 遍历市下面所有区/县的数据
                        DistrictBean districtModel = new DistrictBean(districtList.get(k).getName(), districtList.get(k).getZipcode());
                        mZipcodeDatasMap.put(districtList.get(k).getName(), districtList.get(k).getZipcode());
                        // 区/县对于的邮编，保存到mZipcodeDatasMap
                        distrinctArray[k] = districtModel;
                        distrinctNameArray[k] = districtModel.getName();
                    }
                    // 市-区/县的数据，保存到mDistrictDatasMap
                    mDistrictDatasMap.put(cityNames[j], distrinctNameArray);
                }
                // 省-市的数据，保存到mCitisDatasMap
                mCitisDatasMap.put(provinceList.get(i).getName(), cityNames);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    /*---------------------------------------------------------------------------------------------------------------------
    地址选择器 end
     ---------------------------------------------------------------------------------------------------------------------*/
    /**
     * 获取名片详情数据
     */
    public void getData(String usr_key, Handler.Callback handle) {
        // For an empty key nothing is requested and no progress dialog appears. Otherwise the
        // dialog opens and handle receives the CardDetailRequest response; nothing here closes the
        // dialog.
        if(!StringUtils.isEmpty(usr_key)){
            showProgressDialog();
            new CardDetailRequest().request(this,new String[]{usr_key},handle);
        }
    }
    /**
     * 最高学历
     */
    public void selectHighestDegree(final TextView textView){
        // Copies the cached degree labels into a new list, so removing the leading label leaves
        // the cache untouched. The pick is read back by index from CardEditor's label names and
        // parent ids. It is stored as the card's EducationDegreeBean, with the parent id as its
        // idx.
        CommonUtils.closeInputView(this, textView);
        ArrayList<CommonLabelBean> polymerizationLabels = new ArrayList<>();
        CommonLabelManager labelManager = CommonLabelManager.getInstance(this);
        // With no degree labels cached (entry 4), no picker is shown.
        ArrayList<CommonLabelBean> cachedLabels = labelManager.getCacheHashMap().get(4);
        if (cachedLabels != null) {
            polymerizationLabels.addAll(cachedLabels);
        }
        if (!polymerizationLabels.isEmpty()) {
            CommonLabelBean title = polymerizationLabels.get(0);
            // A leading "不限" label under parent 1072 is removed, so "no limit" cannot be picked as
            // a degree.
            if(title.getIdfather() == 1072 && title.getLabelName().equals("不限")){
                polymerizationLabels.remove(title);
            }
            CardEditor.getInstance().showLabelPicker(true,polymerizationLabels, "最高学历", 0, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int option3) {
                    StringBuffer sb = new StringBuffer();
                    sb.append(CardEditor.getInstance().getLabelNames().get(options1));
                    textView.setText(sb.toString());

                    EducationDegreeBean educationDegreeBean = new EducationDegreeBean();
                    educationDegreeBean.setIdx(String.valueOf(CardEditor.getInstance().getLabelParentIds().get(options1)));
                    educationDegreeBean.setName(sb.toString());
                    mCardBean.setEducationDegreeBean(educationDegreeBean);
                }
            });
        }
    }
    /**
     * 期望薪资
     */
    public void selectPayroll(final TextView textView){
        // Uses cache entry 6 as it is and shows a two-level picker. The result is the first-level
        // name, a dash, then the chosen second-level item, so "A" and "B" give "A-B"; the same
        // text is stored as the expected salary. With no cache entry no picker appears.
        CommonUtils.closeInputView(this, textView);
        CommonLabelManager labelManager = CommonLabelManager.getInstance(this);
        ArrayList<CommonLabelBean> polymerizationLabels = labelManager.getCacheHashMap().get(6);
        if (polymerizationLabels != null) {
            CardEditor.getInstance().showLabelPicker(false,polymerizationLabels, "薪资范围", 1, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int option3) {
                    StringBuffer sb = new StringBuffer();
                    sb.append(CardEditor.getInstance().getLabelNames().get(options1));
                    sb.append("-");
                    sb.append((String) ((List)CardEditor.getInstance().getLabelItems().get(options1)).get(option2));
                    textView.setText(sb.toString());
                    mCardBean.setExpected_salary(sb.toString());
                }
            });
        }
    }
    /**
     * 求职状态
     */
    public void selecJobStatus(final TextView textView){
        // Single-level picker over cache entry 5. The chosen name is shown and stored as the job
        // status. With no cache entry no picker appears.
        CommonUtils.closeInputView(this, textView);
        CommonLabelManager labelManager = CommonLabelManager.getInstance(this);
        ArrayList<CommonLabelBean> polymerizationLabels = labelManager.getCacheHashMap().get(5);
        if (polymerizationLabels != null) {
            CardEditor.getInstance().showLabelPicker(false,polymerizationLabels, "求职状态", 0, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int option3) {
                    StringBuffer sb = new StringBuffer();
                    sb.append(CardEditor.getInstance().getLabelNames().get(options1));
                    textView.setText(sb.toString());
                    mCardBean.setJob_status(sb.toString());
                }
            });
        }
    }
    /**
     * 工作年限
     */
    public void selectWorkingLife(final TextView textView){
        // Works like selectHighestDegree over a copy of cache entry 3. A leading "不限经验" label with
        // parent 0 is dropped, and the chosen name becomes the card's working life.
        ArrayList<CommonLabelBean> polymerizationLabels = new ArrayList<>();
        CommonLabelManager labelManager = CommonLabelManager.getInstance(this);
        ArrayList<CommonLabelBean> cachedLabels = labelManager.getCacheHashMap().get(3);
        if (cachedLabels != null) {
            polymerizationLabels.addAll(cachedLabels);
        }
        if (!polymerizationLabels.isEmpty()) {
            CommonLabelBean title = polymerizationLabels.get(0);
            if(title.getIdfather() == 0 && title.getLabelName().equals("不限经验")){
                polymerizationLabels.remove(title);
            }
            CardEditor.getInstance().showLabelPicker(false,polymerizationLabels, "工作年限", 0, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int option3) {
                    StringBuffer sb = new StringBuffer();
                    sb.append(CardEditor.getInstance().getLabelNames().get(options1));
                    textView.setText(sb.toString());
                    mCardBean.setWorking_life(sb.toString());
                }
            });
        }
    }
    /*---------------------------------------------------------------------------------------------------------------------
                                            朋友圈拟态
     ---------------------------------------------------------------------------------------------------------------------*/
    public void initObj(){
        // Creates the item list and its adapter with this activity as the callback, so every
        // WondMomAdapter callback below acts on this same mList.
        mList = new ArrayList<>();
        mAdapter = new WondMomAdapter(this,mList,this);
    }
    // 显示添加拟态按钮
    public void showAddWondmomBtn(){
        // Clears every item's inline add flag before showing the top add menu, so only one add
        // menu is open at a time.
        if(mList!=null&&mList.size()>0){
            for(WondmomBean wondmomBean : mList){
                wondmomBean.setClcikAdd(false);
            }
            if(mAdapter != null){
                mAdapter.notifyDataSetChanged();
            }
        }
        add_wondf_mom_iv.setVisibility(View.GONE);
        add_layout.setVisibility(View.VISIBLE);
    }
    /*---------------------------------------------------------------------------------------------------------------------
    添加纯文字
     ---------------------------------------------------------------------------------------------------------------------*/
    public void addTextView(){
        // Type 1 is a text-only item; addTextAndImageView uses type 2 together with an image path.
        addModel(1,null);
    }
    /*---------------------------------------------------------------------------------------------------------------------
    添加文字+图片
     ---------------------------------------------------------------------------------------------------------------------*/
    public void addTextAndImageView(String urls){
        addModel(2,urls);
    }
    /*---------------------------------------------------------------------------------------------------------------------
    定义model对象
     ---------------------------------------------------------------------------------------------------------------------*/
    public void addModel(int type,String urls){
        // New items always go to the top of the list. An empty path leaves the image URL unset,
        // which keeps the item out of getImgPathList.
        WondmomBean wondmomBean = new WondmomBean();
        if(!StringUtils.isEmpty(urls)){
            wondmomBean.setImageUrl(urls);
        }
        wondmomBean.setType(type);           // 定义类型
        mList.add(0,wondmomBean);
        mAdapter.notifyDataSetChanged();
    }
    /*---------------------------------------------------------------------------------------------------------------------
    Callback
     ---------------------------------------------------------------------------------------------------------------------*/
    // 添加文字内容
    @Override
    public void addWondMomText(String text,int position) {
        // Remembers the item and opens the text editor with request code 21, passing the current
        // text when there is any.
        updateImagePosition = position;
        intent2EditTextView(text,21);
    }
    // 修改图片
    @Override
    public void updateImage(int position) {
        // Remembers the item and opens the image chooser in item mode, so a camera shot is written
        // to BRADANEX_WOND_MOM_NAME.
        updateImagePosition = position;
        showSelectImagePopwindow(true);
    }
    // 显示对应的控件布局
    @Override
    public void clickAddView(int position) {
        // Opens the inline add menu of one item. All flags are cleared first and the top menu is
        // hidden, so only this item shows its menu.
        for(WondmomBean wondmomBean : mList){
            wondmomBean.setClcikAdd(false);
        }
        add_layout.setVisibility(View.GONE);
        add_wondf_mom_iv.setVisibility(View.VISIBLE);

        mList.get(position).setClcikAdd(true);
        mAdapter.notifyDataSetChanged();
    }
    // 隐藏控件布局
    @Override
    public void clickAddLayout(int position) {
        mList.get(position).setClcikAdd(false);
        mAdapter.notifyDataSetChanged();
    }
    // 添加文字内容
    @Override
    public void clickAddBtnAddTextView(int position) {
        // Inserts an empty text item right after the tapped one: position 1 in [A, B, C] gives [A,
        // B, new, C].
        WondmomBean wondmomBean = new WondmomBean();
        wondmomBean.setType(1);           // 定义类型
        mList.add(position+1,wondmomBean);
        mAdapter.notifyDataSetChanged();
    }
    // 添加图文内容
    @Override
    public void clickAddBtnAddTextImageView(int position) {
        // Records the position and opens ChooseImageActivity for up to 8 images, which returns
        // with REQUESTCODE. BitmapUtil's shared list is cleared first, as in onClick.
        updateImagePosition = position;
        BitmapUtil.clearBrr();
        Intent intent = new Intent();
        intent.setClass(this,ChooseImageActivity.class);
        intent.putExtra("max", 8);
        Card4BaseActivity.this.startActivityForResult(intent, REQUESTCODE);
    }
    // 上移一层
    @Override
    public void clickUpBtn(int position) {
        // Removes the item and reinserts it one index earlier: position 2 in [A, B, C] gives [A,
        // C, B].
        WondmomBean wondmomBean = mList.get(position);
        mList.remove(wondmomBean);
        mList.add(position-1,wondmomBean);
        mAdapter.notifyDataSetChanged();
    }
    // 下移一层
    @Override
    public void clickDownBtn(int position) {
        // Removes the item and reinserts it one index later: position 0 in [A, B, C] gives [B, A,
        // C].
        WondmomBean wondmomBean = mList.get(position);
        mList.remove(wondmomBean);
        mList.add((position+1),wondmomBean);
        mAdapter.notifyDataSetChanged();
    }
    // 设置拟态文字
    public void setWondMomText(int position,String text){
        // Stores the text on the item at position and redraws the list.
        mList.get(position).setTextContent(text);
        mAdapter.notifyDataSetChanged();
    }
    // 删除
    @Override
    public void delete(final int position) {
        // The item is removed only after the user confirms; position is the index captured when
        // the dialog opened.
        DialogUtil.showDialog(Card4BaseActivity.this, "确定要删除该信息吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mList.remove(position);
                mAdapter.notifyDataSetChanged();
                DialogUtil.cancleDialog();
            }
        });
    }
    // 设置朋友圈图片
    public void setWonMonImage(String path){
        // Writes the image path to the item at updateImagePosition, the index recorded when the
        // image request began.
        mList.get(updateImagePosition).setImageUrl(path);
        mAdapter.notifyDataSetChanged();
    }
    public void intent2EditTextView(String text,int requestCode){
        Intent intent = new Intent(Card4BaseActivity.this,CardEditAddTextActivity.class);
        if(!StringUtils.isEmpty(text)){
            intent.putExtra("content",text);
        }
        startActivityForResult(intent, requestCode);
    }
    /*---------------------------------------------------------------------------------------------------------------------
    压缩图片
     ---------------------------------------------------------------------------------------------------------------------*/
    public void compressAndModify(final String path){
        // Compression runs on a worker thread; the result is handed back to the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                compressImage(path);
            }
        }).start();
    }

    /**
     * Reads the file and compresses it. When BitmapUtil2.readPictureDegree reports a positive
     * angle, the bitmap is rotated by it. It is saved under the current time in milliseconds, and
     * a leading slash is stripped, so "/x/y.jpg" becomes "x/y.jpg". An unreadable file changes
     * nothing.
     */
    public void compressImage(final String path){
        Bitmap bitmap = BitmapUtil2.readBitmap(path);                                                // 读取图片
        if(bitmap!=null){
            Bitmap bitmap2 = BitmapUtil2.compressBitmap(bitmap);                                     //  调用压缩
            int digree = BitmapUtil2.readPictureDegree(path);
            if(digree > 0){
                bitmap2 = BitmapUtil2.rotateBitmap(digree,bitmap2);
            }
            String savedPath = BitmapUtil2.saveBitmap(System.currentTimeMillis()+"",bitmap2);
            if(savedPath.startsWith("/")){
                savedPath = savedPath.substring(1);
            }
            final String imagePath = savedPath;
            // The item update runs on the UI thread because the adapter and list view may only be
            // changed there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setWonMonImage(imagePath);
                }
            });
        }
    }
    /*---------------------------------------------------------------------------------------------------------------------
    上传朋友圈图片
     ---------------------------------------------------------------------------------------------------------------------*/
    public List<String> getImgPathList(){
        // Collects the non-empty image paths in list order and skips text-only items; it returns
        // an empty list when mList is null. uploadImage relies on this order.
        List<String> imgPathList = new ArrayList<>();
        if(mList != null){
            for(WondmomBean wondmomBean :mList){
                if(!StringUtils.isEmpty(wondmomBean.getImageUrl())){
                    imgPathList.add(wondmomBean.getImageUrl());
                }
            }
        }
        return imgPathList;
    }
    // 过滤地址
    public List<String> filterPathList(List<String> urlList){
        // Cuts each URL at its first "?", so "a.jpg?x=1" becomes "a.jpg". Order and count are
        // kept, one output per input.
        ArrayList<String> temp = new ArrayList<>();

        for( String url : urlList){
            // Each URL is logged at verbose level before and after trimming.
            Log.v("result","path = " + url);
            if(url.contains("?")){    // 包含? 需要去掉
                int index = url.indexOf("?");
                url = url.substring(0, index);
            }
            Log.v("result","newPath = " + url);
            temp.add(url);

        }
        return temp;
    }

    /*---------------------------------------------------------------------------------------------------------------------
    上传朋友圈图片
     ---------------------------------------------------------------------------------------------------------------------*/
    public boolean uploadImage(){
        // Runs only when checkInfo passes: it shows a progress dialog and uploads every item
        // image. The method returns false either way. The save finishes in the callback, which
        // calls submitData on success, or on failure shows a toast and closes the dialog.
        if(checkInfo()){
            final List<String> imageList = getImgPathList();
            DialogUtil.showProgressDialog(Card4BaseActivity.this,"正在保存，请稍后！");
            new ImageUploader().uploadImages(Card4BaseActivity.this, imageList, new Handler.Callback() {

                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        case 0:// 上传成功
                            if (msg.obj != null) {
                                List<String> urls = (List<String>) msg.obj;
                                List<String> paths = filterPathList(urls);
                                // Pairs the i-th returned URL with the i-th item that has an
                                // image, scanning forward from just after the last match. With
                                // items [text, img1, text, img2] and URLs [u1, u2], img1 gets u1
                                // and img2 gets u2. The pairing is by position, in the order
                                // getImgPathList sent the paths.
                                int index = 0;
                                for (int i = 0; i < paths.size(); i++) {
                                    String url = paths.get(i);
                                    // 依次替换带图片的条目
                                    for (int j = index; j < mList.size(); j++) {
                                        WondmomBean wondmom = mList.get(j);
                                        if (!StringUtils.isEmpty(wondmom.getImageUrl())) {
                                            wondmom.setImageUrl(url);
                                            index = j + 1;
                                            break;
                                        }
                                    }
                                }
                                // The card's item list is set only when URLs came back, but
                                // submitData runs in either case.
                                mCardBean.setWondmomBeanList(mList);
                            }
                            submitData();
                            break;
                        case -1:
                            ToastUtil.show(Card4BaseActivity.this,"图片上传失败，请稍后再试！");
                            DialogUtil.cancelProgressDialog();
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });
        }
        return false;
    }
    /*---------------------------------------------------------------------------------------------------------------------
    Abstract
     ---------------------------------------------------------------------------------------------------------------------*/
    public abstract boolean checkInfo();
    /**
     * Called from the upload callback once the image upload reports success; checkInfo, declared
     * above, decides whether uploadImage starts at all.
     */
    public abstract void submitData();
}
