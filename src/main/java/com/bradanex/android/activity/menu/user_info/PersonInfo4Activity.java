/*
 * Shows the user's profile: header image, avatar, personal fields, contact details, about text,
 * and the company, education and organization lists. A Boolean tag on save_tv is the edit-mode
 * flag. Every click handler reads it: in edit mode, tapping a section opens the matching editor
 * with request code 306. In view mode, taps only expand or collapse sections, and company rows
 * open company details. Editors report back through onActivityResult, where the result code picks
 * which part of personalInfo to replace and redraw. Saving sends the whole personalInfo through
 * PersonalInfoApi and, on success, reloads it via refreshPersonalInfo, which fills the views with
 * setValue and returns to view mode.
 */
package com.bradanex.android.activity.menu.user_info;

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
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradanex.android.R;
import com.bradanex.android.activity.DetailCompanyActivity;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.AddressInfo;
import com.bradanex.android.bean.PersonalInfo;
import com.bradanex.android.bean.userinfo.PersonInfoItem;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.data.PersonalJson;
import com.bradanex.android.common.logic.PersonalInfoApi;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.FileUtils;
import com.bradanex.android.common.util.ImageUtil;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.ScreenUtil;
import com.bradanex.android.common.util.StorageUtil;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.common.util.XUtilsManager;
import com.bradanex.android.view.ChooseItemDialog;
import com.bradanex.android.view.Crop.CropActivity;
import com.bradanex.android.view.ListViewForScrollView;
import com.bradanex.android.view.ObservableScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息页面
 */
public class PersonInfo4Activity extends BaseActivity {


    /**
     * Height of the header background image. initValues scales it from the screen width so the
     * image keeps a 1125:525 ratio; initView must read it only after initValues has run.
     */
    private int imgHeight;
    private int screenWidth;
    private ObservableScrollView person_scrollview;
    private ImageView image_bg;
    /**
     * Title-bar backdrop whose alpha follows the scroll offset in setTopBgAlpha, fading in as the
     * page scrolls down.
     */
    private TextView text_title_bg;

    private RelativeLayout back_layout;
    private ImageView back_iv = null;
    private ImageView share_iv = null;


    private TextView text_personal;
    private LinearLayout layout_my_info;
    private ImageView img_avatar;

    private TextView text_sex;//性别

    private TextView text_sign;//签名

    /**
     * Toggle label for the contact section. Its tag holds a Boolean "expanded" flag that the
     * setRightArrow variants flip and initArrowContent reads, so it must always hold a Boolean.
     */
    private TextView text_connect_arrow;
    private LinearLayout layout_connect_content;

    private TextView text_qq;//qq
    private TextView text_wx;//微信
    private TextView text_call_no;//座机
    private TextView text_phone_no;//手机
    private TextView text_fax;//传真
    private TextView text_email;//邮箱
    private TextView text_address;//地址

    private TextView text_about_arrow;
    private TextView text_about_content;

    private TextView text_my_corp_arrow;
    /**
     * Row for adding another company. It is visible only while the company list is expanded in
     * edit mode, and is hidden again on collapse or in view mode.
     */
    private LinearLayout layout_add_corp;//添加我的公司
    private ListViewForScrollView corpListView;

    private TextView text_education_arrow;
    private ListViewForScrollView educationListView;

    private TextView text_org_arrow;
    private ListViewForScrollView orgListView;

    private TextView text_name, text_name_en, text_home, text_location, text_birthday;


    /**
     * Backing lists bound to the three adapters. setValue and onActivityResult refill them in
     * place with clear and addAll, so the adapters keep seeing the same instances; replacing a
     * list object would detach it from its adapter.
     */
    private List<PersonInfoItem> corpList;
    private List<PersonInfoItem> educationList;
    private List<PersonInfoItem> orgList;
    private PersonInfoAdapter corpAdapter;
    private PersonInfoAdapter educationAdapter;
    private PersonInfoAdapter orgAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_info_main);
        // initObj must run before initView, because initView uses imgHeight and binds the adapters
        // that initObj creates. refreshPersonalInfo runs after initView because it writes to
        // img_avatar and the text views. initListener comes after initView so the list views it
        // hooks exist.
        initObj();
        initView();
        refreshPersonalInfo(false);//刷新数据
        initListener();
    }

    private void initObj() {
        // The adapters wrap these same list objects, so later changes only need
        // notifyDataSetChanged.
        corpList = new ArrayList<>();
        educationList = new ArrayList<>();
        orgList = new ArrayList<>();
        corpAdapter = new PersonInfoAdapter(PersonInfo4Activity.this, corpList);
        educationAdapter = new PersonInfoAdapter(PersonInfo4Activity.this, educationList);
        orgAdapter = new PersonInfoAdapter(PersonInfo4Activity.this, orgList);
        initValues(PersonInfo4Activity.this);
    }

    private void initValues(Context context) {
        screenWidth = ScreenUtil.getScreenWidth(context);
        // Float division avoids truncation. For example, a 1080 px wide screen gives 1080 / 1125 ×
        // 525 = 504 px; the result is cast down to an int.
        imgHeight = (int) ((screenWidth / 1125f) * 525);
    }


    void initView() {
        image_bg = (ImageView) findViewById(R.id.image_bg);
        image_bg.setOnClickListener(this);
        // Explicit layout params replace whatever height the layout file gave the header, so it
        // always matches imgHeight.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imgHeight);
        image_bg.setLayoutParams(params);
        back_iv = (ImageView) findViewById(R.id.back_iv);
        back_iv.setOnClickListener(this);
        my_head_iv = (ImageView) findViewById(R.id.my_head_iv);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("个人信息");

        save_tv = (TextView) findViewById(R.id.save_tv);//编辑
        save_tv.setText("编辑");
        // A tag of false means view mode. Every click and item handler casts this tag to boolean,
        // so it must never be null or another type.
        save_tv.setTag(false);
        save_tv.setOnClickListener(this);
        save_layout = (RelativeLayout) findViewById(R.id.layout_right);
        save_layout.setOnClickListener(this);
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        text_title_bg = (TextView) findViewById(R.id.text_title_bg);
        text_title_bg.setTag("0");
        person_scrollview = (ObservableScrollView) findViewById(R.id.person_scrollview);
        // The scroll callback passes the new vertical offset y to setTopBgAlpha on every scroll
        // change.
        person_scrollview.setOnScollChangedListener(new ObservableScrollView.OnScollChangedListener() {
            @Override
            public void onScrollChanged(ObservableScrollView observableScrollView, int x, int y, int x1, int y1) {
                setTopBgAlpha(y);
            }
        });
        img_avatar = (ImageView) findViewById(R.id.img_avatar);//头像
        img_avatar.setOnClickListener(this);
        layout_my_info = (LinearLayout) findViewById(R.id.layout_my_info);
        layout_my_info.setOnClickListener(this);
        text_personal = (TextView) findViewById(R.id.text_personal);//个人信息
        text_name = (TextView) findViewById(R.id.text_name);
        text_name_en = (TextView) findViewById(R.id.text_name_en);
        text_phone_no = (TextView) findViewById(R.id.text_phone_no);

        text_sex = (TextView) findViewById(R.id.text_sex);
        text_birthday = (TextView) findViewById(R.id.text_birthday);

        text_home = (TextView) findViewById(R.id.text_home);
        text_location = (TextView) findViewById(R.id.text_location);
        text_sign = (TextView) findViewById(R.id.text_sign);
        layout_connect_content = (LinearLayout) findViewById(R.id.layout_connect_content);
        text_connect_arrow = (TextView) findViewById(R.id.text_connect_arrow);
        // Arrow tags start false (collapsed). Each toggle and initArrowContent unboxes them, so
        // they are set here before any click can arrive.
        text_connect_arrow.setTag(false);
        text_connect_arrow.setOnClickListener(this);
        layout_connect_content.setOnClickListener(this);

        text_wx = (TextView) findViewById(R.id.text_wx);
        text_qq = (TextView) findViewById(R.id.text_qq);
        text_call_no = (TextView) findViewById(R.id.text_call_no);
        text_fax = (TextView) findViewById(R.id.text_fax);
        text_email = (TextView) findViewById(R.id.text_email);
        text_address = (TextView) findViewById(R.id.text_address);
        text_about_arrow = (TextView) findViewById(R.id.text_about_arrow);
        text_about_arrow.setTag(false);
        text_about_arrow.setOnClickListener(this);
        text_about_content = (TextView) findViewById(R.id.text_about_content);
        text_about_content.setOnClickListener(this);

        text_my_corp_arrow = (TextView) findViewById(R.id.text_my_corp_arrow);
        text_education_arrow = (TextView) findViewById(R.id.text_education_arrow);
        text_org_arrow = (TextView) findViewById(R.id.text_org_arrow);
        // The three list-section arrows also start collapsed; their content lists' visibility
        // comes from the layout until the first toggle.
        text_my_corp_arrow.setTag(false);
        text_education_arrow.setTag(false);
        text_org_arrow.setTag(false);
        text_my_corp_arrow.setOnClickListener(this);
        text_education_arrow.setOnClickListener(this);
        text_org_arrow.setOnClickListener(this);

        layout_add_corp = (LinearLayout) findViewById(R.id.layout_add_corp);
        layout_add_corp.setOnClickListener(this);

        corpListView = (ListViewForScrollView) findViewById(R.id.list_my_corp);//我的公司
        educationListView = (ListViewForScrollView) findViewById(R.id.list_my_education);//我的教育
        orgListView = (ListViewForScrollView) findViewById(R.id.list_my_org);//我的组织

        corpListView.setAdapter(corpAdapter);
        educationListView.setAdapter(educationAdapter);
        orgListView.setAdapter(orgAdapter);

        text_personal.setOnClickListener(this);

    }

    private void initListener() {
        // Company rows behave differently by mode: in edit mode they open the company editor with
        // the tapped index, and in view mode they open the company's detail page.
        corpListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if ((boolean) save_tv.getTag()) {//编辑页面
                    Intent intent = new Intent();
                    intent.setClass(PersonInfo4Activity.this, ModifyPersonalCorpActivity.class);
                    intent.putExtra("obj", personalInfo);
                    intent.putExtra("position", position);
                    startActivityForResult(intent, 306);
                } else {
                    // In view mode a row opens details only when its item has a non-empty id,
                    // which is passed as "corp_key"; otherwise the tap does nothing.
                    PersonInfoItem personInfoItem = corpList.get(position);
                    if (personInfoItem != null && !StringUtils.isEmpty(personInfoItem.getId())) {
                        Intent intent = new Intent(PersonInfo4Activity.this, DetailCompanyActivity.class);
                        intent.putExtra("corp_key", personInfoItem.getId());
                        startActivity(intent);
                    }
                }
            }
        });
        educationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Education and organization rows react only in edit mode and, unlike company
                // rows, send no position, so the editor receives only the whole personalInfo.
                if ((boolean) save_tv.getTag()) {//编辑页面
                    Intent intent = new Intent();
                    intent.setClass(PersonInfo4Activity.this, ModifyPersonalEducationActivity.class);
                    intent.putExtra("obj", personalInfo);
                    startActivityForResult(intent, 306);
                }
            }
        });
        orgListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if ((boolean) save_tv.getTag()) {//编辑页面
                    Intent intent = new Intent();
                    intent.setClass(PersonInfo4Activity.this, ModifyPersonalOrgActivity.class);
                    intent.putExtra("obj", personalInfo);
                    startActivityForResult(intent, 306);
                }
            }
        });
    }


    /**
     * 改变头部背景层透明度
     */
    private void setTopBgAlpha(int scrollY) {
        // The offset maps linearly onto alpha between 0 and 300 px: y = 0 gives 0, y = 150 gives
        // 0.5, and anything beyond 300 is fully opaque.
        if (scrollY > 300) {
            text_title_bg.setAlpha(1f);
        } else {
            text_title_bg.setAlpha(scrollY * 1.0f / 300);
        }
    }

    @Override
    public void onClick(View v) {
        // The intent and bundle are built before the switch. The bundle is attached only when
        // personalInfo exists, and each branch that starts an editor also puts "obj" on the intent
        // directly.
        Intent intent = new Intent();
        Bundle mBundle = new Bundle();
        if (personalInfo != null) {
            mBundle.putSerializable("obj", personalInfo);
            intent.putExtra("bundle", mBundle);
        }
        // The mode is read once per click. A branch that changes the tag does not affect the
        // checks later in the same call.
        boolean save_type = (boolean) save_tv.getTag();
        switch (v.getId()) {
            case R.id.back_layout:
            case R.id.back_iv:
                finish();
                break;
            case R.id.save_tv://编辑按钮
                // Pressing save in edit mode does not flip the tag here. The page returns to view
                // mode only when the update succeeds and the following reload succeeds.
                if (save_type) {//保存点击
                    modifyPersonalInfo();
                } else {//编辑点击
                    // Entering edit mode relabels the button 保存 and recomputes the section labels,
                    // so empty sections now show 添加.
                    save_tv.setText("保存");
                    save_tv.setTag(!save_type);
                    initArrowContent(!save_type);
                }
                break;
            case R.id.img_avatar:
                if (save_type) {//只有为编辑页面才可点击
                    changePhoto();
                }
                break;
            case R.id.image_bg : //更换背景
                if (save_type) {
                    intent.setClass(PersonInfo4Activity.this, ModifyPersonalBgActivity.class);
                    intent.putExtra("obj", personalInfo);
                    // The background editor receives position -1, the same value the add-company
                    // row sends.
                    intent.putExtra("position", -1);
                    startActivityForResult(intent, 306);
                }
                break;
            case R.id.text_personal://个人信息
            case R.id.layout_my_info:
                if (save_type) {//编辑页面
                    intent.setClass(PersonInfo4Activity.this, ModifyPersonalInfoActivity.class);
                    intent.putExtra("obj", personalInfo);
                    startActivityForResult(intent, 306);
                }
                break;
            case R.id.text_connect_arrow:
                setRightArrow(text_connect_arrow, layout_connect_content);
                break;

            case R.id.layout_connect_content:
                if (save_type) {
                    intent.setClass(PersonInfo4Activity.this, ModifyPersonalConnectActivity.class);
                    intent.putExtra("obj", personalInfo);
                    startActivityForResult(intent, 306);
                }
                break;
            case R.id.text_about_arrow:
                String about_me = text_about_content.getText().toString();
                // The about section toggles only when its text is non-empty. If the text is empty
                // in edit mode, the same button opens the about-me editor instead, acting as 添加.
                setRightArrow(text_about_arrow, text_about_content, about_me);
                if (save_type && StringUtils.isEmpty(about_me)) {
                    intent.setClass(PersonInfo4Activity.this, ModifyPersonalAboutMeActivity.class);
                    intent.putExtra("obj", personalInfo);
                    startActivityForResult(intent, 306);
                }
                break;

            case R.id.text_about_content:
                if (save_type) {
                    intent.setClass(PersonInfo4Activity.this, ModifyPersonalAboutMeActivity.class);
                    intent.putExtra("obj", personalInfo);
                    startActivityForResult(intent, 306);
                }
                break;
            case R.id.text_my_corp_arrow:
                // The four-argument toggle also manages the add-company row. With an empty list in
                // edit mode, the company editor opens without a position extra.
                setRightArrow(text_my_corp_arrow, corpListView, corpList, layout_add_corp);
                if (save_type) {
                    if (corpList.size() <= 0) {
                        intent.setClass(PersonInfo4Activity.this, ModifyPersonalCorpActivity.class);
                        intent.putExtra("obj", personalInfo);
                        startActivityForResult(intent, 306);
                    }
                }
                break;
            case R.id.layout_add_corp:
                if (save_type) {//编辑页面
                    //修改公司信息
                    intent.setClass(PersonInfo4Activity.this, ModifyPersonalCorpActivity.class);
                    intent.putExtra("obj", personalInfo);
                    // Position -1 marks this launch as coming from the add row; taps on existing
                    // rows send their list index instead.
                    intent.putExtra("position", -1);
                    startActivityForResult(intent, 306);
                }
                break;
            case R.id.text_education_arrow:
                // Education and organization use the list toggle without an add row; an empty list
                // in edit mode opens their editor directly.
                setRightArrow(text_education_arrow, educationListView, educationList);
                if (save_type) {
                    if (educationList.size() <= 0) {
                        intent.setClass(PersonInfo4Activity.this, ModifyPersonalEducationActivity.class);
                        intent.putExtra("obj", personalInfo);
                        startActivityForResult(intent, 306);
                    }
                }
                break;
            case R.id.text_org_arrow:
                setRightArrow(text_org_arrow, orgListView, orgList);
                if (save_type) {
                    if (orgList.size() <= 0) {
                        intent.setClass(PersonInfo4Activity.this, ModifyPersonalOrgActivity.class);
                        intent.putExtra("obj", personalInfo);
                        startActivityForResult(intent, 306);
                    }
                }
                break;
            default:
                break;
        }


    }

    /**
     * Used for the contact section, which toggles whatever its content. A false tag expands:
     * arrowdown icon, label 收起, content visible. A true tag collapses: arrowl icon, label 展开,
     * content gone. The tag is then inverted.
     */
    private void setRightArrow(TextView textView, View content) {
        boolean isTag = (boolean) textView.getTag();
        String text = "展开";
        Drawable drawable = this.getResources().getDrawable(R.mipmap.arrowl);
        if (!isTag) {
            drawable = this.getResources().getDrawable(R.mipmap.arrowdown);
            text = "收起";
            content.setVisibility(View.VISIBLE);
        } else {
            content.setVisibility(View.GONE);
        }
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        textView.setText(text);
        textView.setTag(!isTag);
    }

    /**
     * Collapses the content and restores the right-pointing icon only when the text is empty. It
     * leaves the label and tag unchanged; initArrowContent sets those afterwards.
     */
    private void resetRightArrow(TextView textView, View content, String text) {
        if (StringUtils.isEmpty(text)) {
            Drawable drawable = this.getResources().getDrawable(R.mipmap.arrowl);
            content.setVisibility(View.GONE);
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
    }

    /**
     * The list counterpart of resetRightArrow. The list must be non-null because size() is called
     * on it.
     */
    private void resetListRightArrow(TextView textView, View content, List list) {
        if (list.size() <= 0) {
            Drawable drawable = this.getResources().getDrawable(R.mipmap.arrowl);
            content.setVisibility(View.GONE);
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
    }

    /**
     * The same toggle as the two-argument form, but it does nothing for empty text, so an empty
     * section can never be expanded.
     */
    private void setRightArrow(TextView textView, View content, String text) {
        if (!StringUtils.isEmpty(text)) {
            boolean isTag = (boolean) textView.getTag();
            String text1 = "展开";
            Drawable drawable = this.getResources().getDrawable(R.mipmap.arrowl);
            if (!isTag) {
                drawable = this.getResources().getDrawable(R.mipmap.arrowdown);
                text1 = "收起";
                content.setVisibility(View.VISIBLE);
            } else {
                content.setVisibility(View.GONE);
            }
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            textView.setText(text1);
            textView.setTag(!isTag);
        }
    }

    /**
     * The list form of the guarded toggle: an empty list leaves the icon, label, visibility and
     * tag untouched.
     */
    private void setRightArrow(TextView textView, View content, List list) {
        if (list.size() > 0) {
            boolean isTag = (boolean) textView.getTag();
            String text = "展开";
            Drawable drawable = this.getResources().getDrawable(R.mipmap.arrowl);
            if (!isTag) {
                drawable = this.getResources().getDrawable(R.mipmap.arrowdown);
                text = "收起";
                content.setVisibility(View.VISIBLE);
            } else {
                content.setVisibility(View.GONE);
            }
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            textView.setText(text);
            textView.setTag(!isTag);
        }
    }

    /**
     * In addition to toggling, this variant shows addView on expand only when edit mode is on, and
     * always hides it on collapse.
     */
    private void setRightArrow(TextView textView, View content, List list, View addView) {
        if (list.size() > 0) {
            boolean isTag = (boolean) textView.getTag();
            String text = "展开";
            Drawable drawable = this.getResources().getDrawable(R.mipmap.arrowl);
            if (!isTag) {
                drawable = this.getResources().getDrawable(R.mipmap.arrowdown);
                content.setVisibility(View.VISIBLE);
                boolean save_type = (boolean) save_tv.getTag();
                if (save_type) {
                    addView.setVisibility(View.VISIBLE);
                }
                text = "收起";
            } else {
                content.setVisibility(View.GONE);
                addView.setVisibility(View.GONE);
            }
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            textView.setText(text);
            textView.setTag(!isTag);
        }
    }

    /**
     * @Describe 重置各栏展开/收起按钮状态
     */
    private void initArrowContent(boolean save_type) {
        // Recomputes section labels only and never changes content visibility. An empty section
        // gets 添加 in edit mode or a blank label in view mode, and its tag is reset to false so a
        // later expand starts from collapsed. A non-empty section's label follows its current tag.
        String str;
        //重置 关于我的状态
        String about_text = text_about_content.getText().toString();
        if (StringUtils.isEmpty(about_text)) {
            str = save_type ? "添加" : "";
            text_about_arrow.setTag(false);
        } else {
            boolean isTag = (boolean) text_about_arrow.getTag();
            str = isTag ? "收起" : "展开";
        }
        text_about_arrow.setText(str);

        //我的公司
        int corp_size = corpList.size();
        int education_size = educationList.size();
        int org_size = orgList.size();

        if (corp_size <= 0) {
            str = save_type ? "添加" : "";
            text_my_corp_arrow.setTag(false);
        } else {
            boolean isTag = (boolean) text_my_corp_arrow.getTag();
            // For example, an expanded company list (tag true) shows the add row in edit mode.
            // Switching to view mode with the same tag hides the add row while the list stays
            // expanded.
            if (isTag) {
                str = "收起";
                if (save_type) {
                    layout_add_corp.setVisibility(View.VISIBLE);
                } else {
                    layout_add_corp.setVisibility(View.GONE);
                }
            } else {
                str = "展开";
                layout_add_corp.setVisibility(View.GONE);
            }
        }
        text_my_corp_arrow.setText(str);

        //教育

        if (education_size <= 0) {
            str = save_type ? "添加" : "";
            text_education_arrow.setTag(false);
        } else {
            boolean isTag = (boolean) text_education_arrow.getTag();
            str = isTag ? "收起" : "展开";
        }
        text_education_arrow.setText(str);
        //组织
        if (org_size <= 0) {
            str = save_type ? "添加" : "";
            text_org_arrow.setTag(false);
        } else {
            boolean isTag = (boolean) text_org_arrow.getTag();
            str = isTag ? "收起" : "展开";
        }
        text_org_arrow.setText(str);

    }


    /**
     * Request codes for the gallery, camera and crop steps, matched by the requestCode switch in
     * onActivityResult. Editor screens use 306 instead, so the two groups never collide.
     */
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_RESULT_REQUEST = 0xa2;
    // 裁剪大小
    private static int output_X = 480;
    /**
     * The crop output size is read only by cropRawPhoto, which asks for a square 480 × 480 image.
     */
    private static int output_Y = 480;
    private static final String open = "展开";
    private static final String close = "收起";
    private static final String add = "添加";

    /**
     * String form of the newly cropped avatar. modifyPersonalInfo reloads it from personalInfo
     * when is_modeify is set.
     */
    private String avatar;//头像
    /**
     * 选择头像来源
     */
    private void changePhoto() {
        // A fresh dialog is created on each call and kept in the field, so its cancel button and
        // onActivityResult can dismiss it.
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

    // 使用照相机拍照获取图片保存到自定义文件中
    private static final String IMAGE_FILE_NAME = "bradanex_head_image.jpg";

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
    private ChooseItemDialog chooseItemDialog = null;
    /**
     * The URI of the latest image: the gallery pick, the camera file, or the crop output.
     */
    private Uri uri;
    /**
     * Set to true by any non-cancelled activity result and to false by a cancelled one.
     */
    private boolean is_update = false;
    /**
     * Set once a cropped avatar has been stored on personalInfo; cleared by modifyPersonalInfo.
     */
    private boolean is_modeify = false;

    // 调用相机拍照
    private void choseHeadImageFromCameraCapture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes to the fixed external-storage file only when storage is mounted.
        // onActivityResult rebuilds the same path from IMAGE_FILE_NAME, so both places must use
        // the same file.
        if (hasSdcard()) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
                    Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME)));
        }

        startActivityForResult(intent, CODE_CAMERA_REQUEST);
    }

    // 判断sdcard是否被挂载
    private boolean hasSdcard() {
        // Compares against MEDIA_MOUNTED only, so a read-only mount counts as no card.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    //从相册中获取图片
    private void choseHeadImageFromGallery() {
        // Picks one image from the shared media store. onActivityResult turns the returned content
        // URI into a file path before cropping.
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
        // 设置文件类型
        intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intentFromGallery, CODE_GALLERY_REQUEST);
    }

    /**
     * 设置联系人详细信息的地址
     */
    private void setAddressInfo(AddressInfo addressInfo) {
        // address_tv is written only for a non-empty address, so an empty value leaves any earlier
        // text in place.
        String address = addressInfo.getAddress();
        if (!StringUtils.isEmpty(address))
            address_tv.setText(address);
    }

    /**
     * Path of the latest image: the gallery file, the camera file, or the crop output read from
     * the "path" extra.
     */
    String path = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chooser is dismissed on every returning result, including editor results, so it
        // never stays open after a camera or gallery round trip.
        if (chooseItemDialog != null) {
            chooseItemDialog.dismiss();
        }
        // A cancel skips both switches below, so an editor that returns RESULT_CANCELED leaves
        // personalInfo and the views unchanged.
        if (resultCode == RESULT_CANCELED) {//取消操作
            is_update = false;
        } else {
            is_update = true;
            Bitmap bitmap = null;
            // This switch on requestCode runs the photo chain (pick or capture, then crop, then
            // store). The later switch on resultCode handles data returned by editor screens.
            switch (requestCode) {
                case CODE_GALLERY_REQUEST://相册获取
                    // The gallery result gives a content URI, which StorageUtil resolves to a file
                    // path, because CropActivity receives a path string.
                    uri = data.getData();
                    path = StorageUtil.getPathFromUri(PersonInfo4Activity.this, uri);
                    GoCrop(path);
                    break;
                case CODE_CAMERA_REQUEST://相机获取
                    // The camera path reads no data from the intent; the photo is taken from the
                    // fixed file. Without mounted storage the user gets a toast and cropping is
                    // skipped.
                    if (hasSdcard()) {
                        uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME));
                        path = uri.getPath();//保存图片的路径
                        GoCrop(path);
                    } else {
                        ToastUtil.showToast(PersonInfo4Activity.this, "没有SDCard!");
                    }
                    break;
                case CODE_RESULT_REQUEST://裁剪结束 获得裁剪后的图片
                    // 保存头像
                    path = data.getStringExtra("path");
                    File file = new File(path);
                    Glide.with(this).load(file).into(img_avatar);
                    uri = Uri.parse("file://" + path);
                    bitmap = PersonInfo4Activity.getBitmapFromUri(uri, PersonInfo4Activity.this);
                    avatar = ImageUtil.bitmapToString("", bitmap, "");
                    if (personalInfo != null && avatar != null) {
                        personalInfo.setAvatar(avatar);
                    }
                    // Marks the avatar on personalInfo as changed, for modifyPersonalInfo to pick
                    // up.
                    is_modeify = true;
                    break;
            }
            // Editors pick the branch by result code. 306 replaces personalInfo and redraws every
            // field through setValue. 307 to 309 replace one of the three lists. 401 to 405 set a
            // single field from the extras.
            switch (resultCode) {
                case 306://个人信息
                    PersonalInfo personalInfo1 = (PersonalInfo) data.getSerializableExtra("obj");
                    if (personalInfo1 != null) {
                        // A returned object replaces personalInfo only when present; otherwise the
                        // current one is redrawn as it is.
                        personalInfo = personalInfo1;
                    }
                    setValue(personalInfo, personalInfo.getAddressInfo());
                    resetRightArrow(text_about_arrow, text_about_content, personalInfo.getAboutMe());
                    // setValue leaves the labels in view-mode form, so they are recomputed for
                    // edit mode right after.
                    initArrowContent(true);
                    break;
                case 307://我的公司
                    PersonalInfo personalInfo2 = (PersonalInfo) data.getSerializableExtra("obj");
                    if (personalInfo2 != null) {
                        personalInfo = personalInfo2;
                    }
                    // An emptied list is collapsed first, then its contents are replaced and the
                    // adapter is notified. The education and organization branches follow the same
                    // order.
                    resetListRightArrow(text_my_corp_arrow, corpListView, personalInfo.getMyCorpList());
                    corpList.clear();
                    corpList.addAll(personalInfo.getMyCorpList());
                    corpAdapter.notifyDataSetChanged();
                    initArrowContent(true);
                    break;
                case 308://教育
                    PersonalInfo personalInfo3 = (PersonalInfo) data.getSerializableExtra("obj");
                    if (personalInfo3 != null) {
                        personalInfo = personalInfo3;
                    }
                    resetListRightArrow(text_education_arrow, educationListView, personalInfo.getMyEducationList());
                    educationList.clear();
                    educationList.addAll(personalInfo.getMyEducationList());
                    educationAdapter.notifyDataSetChanged();
                    initArrowContent(true);
                    break;
                case 309://组织
                    PersonalInfo personalInfo4 = (PersonalInfo) data.getSerializableExtra("obj");
                    if (personalInfo4 != null) {
                        personalInfo = personalInfo4;
                    }
                    resetListRightArrow(text_org_arrow, orgListView, personalInfo.getMyOrgList());
                    orgList.clear();
                    orgList.addAll(personalInfo.getMyOrgList());
                    orgAdapter.notifyDataSetChanged();
                    initArrowContent(true);
                    break;
                case 401:
                    Bundle bundle = data.getExtras();
                    // Codes 401 to 405 update personalInfo only; no visible text is refreshed in
                    // these branches.
                    String str = bundle.getString("user_name");

                    personalInfo.setNickname(str);
                    break;
                case 402:
                    bundle = data.getExtras();
                    str = bundle.getString("phone");
                    personalInfo.setPhone(str);
                    break;
                case 403:
                    bundle = data.getExtras();
                    str = bundle.getString("email");
                    personalInfo.setEmail(str);
                    break;
                case 404:
                    bundle = data.getExtras();
                    str = bundle.getString("company");
                    personalInfo.setCompany(str);
                    break;
                case 405:
                    bundle = data.getExtras();
                    str = bundle.getString("work");
                    personalInfo.setTitle(str);
                    break;
            }
        }
    }

    /*@Explain start crop
     */
    void GoCrop(String url) {
        // Starts CropActivity with the source path plus "from" and "file_name" extras. Its result
        // returns as CODE_RESULT_REQUEST with the output path in "path".
        Intent intent = new Intent(PersonInfo4Activity.this, CropActivity.class);
        LogWrapper.e("url===",url);
        intent.putExtra("url", url);
        intent.putExtra("from","person_info");
        intent.putExtra("file_name","person_head");
        startActivityForResult(intent, CODE_RESULT_REQUEST);
    }
    public void cropRawPhoto(Uri uri) {

        // Crops through the system crop action instead: a 1:1 aspect, output_X × output_Y pixels,
        // JPEG, written back to the given uri. return-data false means no bitmap travels in the
        // result. It shares GoCrop's request code, so its result goes through the same branch.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");

        // 设置裁剪
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", output_X);
        intent.putExtra("outputY", output_Y);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("output", uri);
        intent.putExtra("return-data", false);

        startActivityForResult(intent, CODE_RESULT_REQUEST);
    }

    // 从uri中获取bitmap
    public static Bitmap getBitmapFromUri(Uri uri, Context mContext) {
        // Any failure while loading is printed and turned into a null return instead of being
        // thrown.
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(
                    mContext.getContentResolver(), uri);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;

        }
    }


    /**
     * 刷新个人信息
     */
    protected void refreshPersonalInfo(final boolean hasSuccessToast) {
        // The locally cached avatar from FileUtils.getBitmap is shown first, so the header has an
        // image while the profile loads.
        Bitmap bitmap = FileUtils.getBitmap();
        if (bitmap != null){
            img_avatar.setImageBitmap(bitmap);
        }
        // The callback distinguishes what 0, which carries a PersonalJson in obj, from what -1, a
        // failure; any other value is ignored.
        loadPersonalInfo(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        DialogUtil.cancelProgressDialog();
                        PersonalJson personalJson = (PersonalJson) msg.obj;
                        // On success the address from the response is attached to personalInfo, so
                        // later editors and saves carry it. The page is then drawn and returned to
                        // view mode, with a toast only when called after a save.
                        if (personalJson.personalInfo != null) {
                            personalInfo = personalJson.personalInfo;
                            AddressInfo addressInfo = personalJson.addressInfo;
                            personalInfo.setAddressInfo(addressInfo);
                            setValue(personalInfo, addressInfo);
                            if (hasSuccessToast) {
                                ToastUtil.showToast(PersonInfo4Activity.this, "保存成功！");
                            }
                            save_tv.setText("编辑");
                            save_tv.setTag(false);
                            initArrowContent(false);
                        }
                        break;
                    case -1:
                        // On failure the current mode is kept (the tag is written back unchanged),
                        // the labels are refreshed for that mode, and the progress dialog is
                        // closed.
                        boolean save_type = (boolean) save_tv.getTag();
                        save_tv.setTag(save_type);
                        initArrowContent(save_type);
                        DialogUtil.cancelProgressDialog();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 修改用户信息
     */
    protected void modifyPersonalInfo() {
        // Without a user key the method returns before showing the progress dialog, so nothing
        // needs to be cancelled.
        if (StringUtils.isEmpty(Constants.USER_KEY))
            return;
        DialogUtil.showProgressDialog(PersonInfo4Activity.this, "加载中...");
        if (personalInfo != null) {
            String uk_key = Constants.USER_KEY;
            // After a new avatar, the value is copied from personalInfo into avatar and the flag
            // is cleared; the request itself reads personalInfo.getAvatar().
            if (is_modeify) {
                avatar = personalInfo.getAvatar();
                is_modeify = false;
            }
            String addrKey = null;
            String address = null;
            String city = null;
            String province = null;
            String county = null;
            // The address fields stay null when personalInfo has no address. The district is
            // passed as the county argument.
            if (personalInfo.getAddressInfo() != null) {
                addrKey = personalInfo.getAddressInfo().getAddrKey();//地址id
                address = personalInfo.getAddressInfo().getAddress();//地址
                city = personalInfo.getAddressInfo().getCity();
                province = personalInfo.getAddressInfo().getProvince();
                county = personalInfo.getAddressInfo().getDistrict();
            }

            // Every field and all three lists are sent in one request, so all editor changes held
            // in personalInfo are saved together.
            PersonalInfoApi.updatePersonalDetail(PersonInfo4Activity.this, addrKey, address,
                    personalInfo.getAvatar(), personalInfo.getBg_image(), personalInfo.getBirthday(),
                    city, province, county, personalInfo.getEmail(),
                    personalInfo.getNickname(), personalInfo.getEnglishName(),
                    personalInfo.getFax(), personalInfo.getHomePhone(),
                    personalInfo.getHome(), personalInfo.getAboutMe(),
                    personalInfo.getLocation(), personalInfo.getQq(), personalInfo.getWx(),
                    personalInfo.getSign(), personalInfo.getSex(), personalInfo.getUd_key(),
                    personalInfo.getUsr_key(), personalInfo.getMyCorpList(),
                    personalInfo.getMyEducationList(), personalInfo.getMyOrgList(), new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {
                            switch (msg.what) {
                                // On 111 the profile is reloaded with a success toast; that reload
                                // closes the progress dialog and leaves edit mode. On 222 the page
                                // stays in its mode, relabels, and closes the dialog.
                                case 111:
                                    refreshPersonalInfo(true);
                                    break;
                                case 222:
                                    boolean save_type = (boolean) save_tv.getTag();
                                    save_tv.setTag(save_type);
                                    initArrowContent(save_type);
                                    DialogUtil.cancelProgressDialog();
                                    break;
                            }
                            return false;
                        }
                    });

        }
    }

    /**
     * @param personalInfo
     * @param addressInfo  设置默认内容
     */
    void setValue(PersonalInfo personalInfo, AddressInfo addressInfo) {
        LogWrapper.e("avatfar", personalInfo.getAvatar());
        // The background loads from its URL, with the bundled personal_bg image shown on error.
        Glide.with(this).load(personalInfo.getBg_image()).error(R.mipmap.personal_bg).into(image_bg);
        // The avatar downloads asynchronously. On what 0 with a drawable, it is shown and passed
        // to FileUtils.saveHeard; any other result keeps the current image.
        XUtilsManager.getInstance().requestImage(personalInfo.getAvatar(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        Drawable drawable = (Drawable) msg.obj;
                        if (drawable != null) {
                            img_avatar.setImageDrawable(drawable);
                            FileUtils.saveHeard(drawable);
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        text_name.setText(personalInfo.getNickname());
        text_name_en.setText(personalInfo.getEnglishName());
        text_phone_no.setText(personalInfo.getPhone());
        String str;
        // Sex 0 shows 女; every other value shows 男.
        str = personalInfo.getSex() == 0 ? "女" : "男";
        text_sex.setText(str);

        text_birthday.setText(personalInfo.getBirthday());

        text_home.setText(personalInfo.getHome());
        text_location.setText(personalInfo.getLocation());
        text_sign.setText(personalInfo.getSign());//签名

        text_wx.setText(personalInfo.getWx());
        text_qq.setText(personalInfo.getQq());
        text_call_no.setText(personalInfo.getHomePhone());//座机
        text_fax.setText(personalInfo.getFax());//传真
        text_email.setText(personalInfo.getEmail());//邮箱
        // A null address clears the field so text from an earlier profile does not remain.
        if (addressInfo != null) {
            text_address.setText(addressInfo.getAddress());//地址
        } else {
            text_address.setText("");//地址
        }

        text_about_content.setText(personalInfo.getAboutMe());

        // Each list from personalInfo must be non-null, because ArrayList.addAll throws on null.
        corpList.clear();
        corpList.addAll(personalInfo.getMyCorpList());
        corpAdapter.notifyDataSetChanged();
        educationList.clear();
        educationList.addAll(personalInfo.getMyEducationList());
        educationAdapter.notifyDataSetChanged();

        orgList.clear();
        orgList.addAll(personalInfo.getMyOrgList());
        orgAdapter.notifyDataSetChanged();

        // Labels end in view-mode form; callers that are in edit mode follow with
        // initArrowContent(true).
        initArrowContent(false);
    }

    /**
     * Decodes the file and encodes the string on a new thread, then sets the avatar on
     * personalInfo from that thread. The call returns immediately, so the caller cannot tell when
     * the avatar is set, and personalInfo must be non-null by then.
     */
    void saveHeadBitmap(final String bitmapPath) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                Bitmap bitmap = ImageUtil.decodeBitmap(bitmapPath);
                String photo = ImageUtil.bitmapToString("", bitmap, "");
                personalInfo.setAvatar(photo);
            }
        }.start();
    }
}
