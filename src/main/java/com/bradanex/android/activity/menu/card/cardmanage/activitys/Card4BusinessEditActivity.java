/*
 * Edits a business card, loading it, filling the form, gathering picks from other screens and
 * sending it back. onCreate runs initObj, initView and getData in that order, since the adapters
 * made in initObj must exist before initView attaches them to the lists. getData gets the card
 * from the server by key, from a serialized extra, or starts a blank card, then initUserInfo fills
 * the form from it. The card's companies are split in two: the one whose model name is "my_corp"
 * goes to mCompanyBean, and the others go to mCompanyList. The comma-separated partners string
 * becomes mPartnerList. On save, checkInfo gates submitData, which rebuilds the card from the form
 * in getJobJson and sends it with CardSubmitter.
 */
package com.bradanex.android.activity.menu.card.cardmanage.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bradanex.android.R;
import com.bradanex.android.activity.menu.card.Search4BusinessCardActivity;
import com.bradanex.android.activity.menu.card.cardmanage.activitys.edit.ListItemEditActivity;
import com.bradanex.android.activity.menu.card.cardmanage.adapter.CardDetailListCompanyAdapter;
import com.bradanex.android.activity.menu.card.cardmanage.adapter.CardDetailListPartnerAdapter;
import com.bradanex.android.activity.menu.card.cardmanage.adapter.Operation;
import com.bradanex.android.app.MyApplicationTools;
import com.bradanex.android.bean.WondmomBean;
import com.bradanex.android.bean.card.BaseCardBean;
import com.bradanex.android.bean.card.CompanyBean;
import com.bradanex.android.common.logic.card.CardSubmitter;
import com.bradanex.android.common.util.BitmapUtil;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.StorageUtil;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.view.ListViewForScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Card4BusinessEditActivity extends Card4BaseActivity implements Operation {

    private EditText edit_corp_description;
    private ListViewForScrollView list_view_corp_relation, list_view_my_partner;
    private LinearLayout layout_add_corp_relation, layout_add_my_partner;
    /**
     * Replaced in initObj by the "template_code" intent extra and copied into the card by
     * getJobJson.
     */
    private String template_code = "";
    /**
     * Related companies shown in the company list; never holds the "my_corp" entry, which
     * getInverCompany filters out.
     */
    private List<CompanyBean> mCompanyList;
    /**
     * Partner names split from the card's comma-separated partners string; getJobJson joins them
     * back when saving.
     */
    private List<String> mPartnerList;
    /**
     * The user's own company, found by the "my_corp" model name or returned by the company search
     * screen; getJobJson adds it back to the company list on save.
     */
    private CompanyBean mCompanyBean;
    private CardDetailListCompanyAdapter mCompanyAdapter;
    private CardDetailListPartnerAdapter mPartnerAdapter;
    /**
     * Cached by getSex each time the card JSON is built: 0 for female, 1 otherwise.
     */
    private int sex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_card_business_detail);
        initObj();
        initView();
        getData();
    }

    @Override
    public void initObj() {
        super.initObj();
        template_code = getIntent().getStringExtra("template_code");
        // Gives the activity a blank card before getData runs, so the no-extra path and the
        // fetch-by-key path both have a card to show.
        mCardBean = new BaseCardBean();
        mCompanyList = new ArrayList<CompanyBean>();
        // Both adapters are bound to the live lists, so later edits to mCompanyList or
        // mPartnerList appear after notifyDataSetChanged. Passing this as the Operation lets the
        // rows call deleteItem.
        mCompanyAdapter = new CardDetailListCompanyAdapter(this, mCompanyList, this);
        mPartnerList = new ArrayList<String>();
        mPartnerAdapter = new CardDetailListPartnerAdapter(this, mPartnerList, this);
    }

    @Override
    public void initView() {
        super.initView();
        // Also shows the business-only section from the base layout, which holds the company and
        // partner areas.
        title_tv.setText("商务名片编辑");
        layout_business_about.setVisibility(View.VISIBLE);
        edit_corp_description = (EditText) findViewById(R.id.edit_corp_description);
        list_view_corp_relation = (ListViewForScrollView) findViewById(R.id.list_view_corp_relation);
        layout_add_corp_relation = (LinearLayout) findViewById(R.id.layout_add_corp_relation);
        list_view_corp_relation.setAdapter(mCompanyAdapter);
        list_view_my_partner = (ListViewForScrollView) findViewById(R.id.list_view_my_partner);
        layout_add_my_partner = (LinearLayout) findViewById(R.id.layout_add_my_partner);
        list_view_my_partner.setAdapter(mPartnerAdapter);
        initViewListener();
    }


    private void initViewListener() {
        back_layout.setOnClickListener(this);
        save_layout.setOnClickListener(this);
        text_birth.setOnClickListener(this);
        text_location.setOnClickListener(this);
        layout_add_corp_relation.setOnClickListener(this);
        layout_add_my_partner.setOnClickListener(this);
        text_my_company.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // Asks for confirmation before leaving. The activity finishes only if the dialog's confirm
        // listener runs, so the system back key never closes it directly.
        DialogUtil.showDialog(this, "您确定要放弃编辑吗？", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own shared clicks first. The switch below then routes the ids
        // this screen cares about.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_layout:
                onBackPressed();
                break;

            case R.id.layout_right:
                uploadImage();
                break;
            case R.id.text_job_type:
                intent2DetailActivity();
                break;
            case R.id.text_location:
                initPop(text_location);
                break;
            case R.id.img_avatar:
                isHeardRequest = true;
                showSelectImagePopwindow(false);
                break;
            case R.id.layout_add_corp_relation:
                // Opens the company search for a related company. Type and request code are both
                // 101, and the result comes back with resultCode 101.
                intent2ModifyByTypeActivity(Search4BusinessCardActivity.class, 101, 101);
                break;
            case R.id.layout_add_my_partner:
                // Partner names are typed on a generic single-field edit screen. Its result
                // arrives with resultCode 32 and is handled in the second switch of
                // onActivityResult.
                Intent intent = new Intent(this, ListItemEditActivity.class);
                intent.putExtra("hint", "请输入合伙人的名称");
                startActivityForResult(intent, 100);
                break;
            case R.id.text_birth:
                datePickerShow(text_birth);
                break;
            case R.id.text_my_company:
                // Opens the same search screen for the user's own company, with type and request
                // code 100. The reply is matched by resultCode 100, not by the request code.
                intent2ModifyByTypeActivity(Search4BusinessCardActivity.class, 100, 100);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the current card as "obj" so the search screen can edit it and return an updated copy
     * in its own "obj" extra.
     */
    private void intent2ModifyByTypeActivity(Class<?> cls, int type, int requestCode) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("obj", mCardBean);
        intent.putExtra("type", type);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The first switch handles image and text results by request code; the gallery, camera and
        // crop branches return early. Other request codes, such as 100 and 101, fall through to
        // the second switch, which works by result code. This is how request code 100 can serve
        // both the partner editor and the company search.
        switch (requestCode) {
            case 21:
                if (data != null) {
                    String content = data.getExtras().getString("content");
                    // Replaces the text of the image-list item the user chose to edit, at
                    // updateImagePosition.
                    setWondMomText(updateImagePosition, content);
                } else {
                    return;
                }
                break;
            case REQUESTCODE:
                // Inserts each selected picture right after the current position, moving forward
                // each time so their order is kept. For example, with updateImagePosition at 2 and
                // two paths, they go to indexes 3 and 4, and the position ends at 4.
                if (BitmapUtil.drr.size() > 0) {
                    for (String url : BitmapUtil.drr) {
                        WondmomBean imgBean = new WondmomBean();
                        if (!StringUtils.isEmpty(url)) {
                            imgBean.setImageUrl(url);
                        }
                        imgBean.setType(2);
                        mList.add(++updateImagePosition, imgBean);
                        mAdapter.notifyDataSetChanged();
                    }
                    // Called once the selected paths are used, before this branch leaves.
                    BitmapUtil.clearBrr();
                }
                break;
            case CODE_GALLERY_REQUEST:// 如果是直接从相册获取
                if (data != null) {
                    Uri uri = data.getData();
                    // isHeardRequest tells an avatar pick, which goes through cropping, from a
                    // picture for the image list, which is compressed and added straight away.
                    if (!isHeardRequest) {
                        momentPath = StorageUtil.getPathFromUri(this, uri);
                        compressAndModify(momentPath);
                    } else {
                        path = StorageUtil.getPathFromUri(this, uri);
                        cropPhoto(path);
                    }
                }
                return;
            case CODE_CAMERA_REQUEST:// 如果按下的拍照键BTN_TAKE
                // A cancelled capture leaves no new photo in the fixed file, so nothing is
                // processed.
                if (resultCode != RESULT_OK) {
                    return;
                }
                if (StorageUtil.isSdCardAvailable()) {
                    if (!isHeardRequest) {
                        // The camera writes to a fixed file name in external storage, so the path
                        // is rebuilt here instead of being read from the result intent.
                        momentPath = Uri.fromFile(
                                new File(Environment.getExternalStorageDirectory(), "bradanex_wond_mom_image.jpg")).getPath();
                        compressAndModify(momentPath);
                    } else {
                        path = Uri.fromFile(
                                new File(Environment.getExternalStorageDirectory(), "bradanex_head_image.jpg")).getPath();
                        cropPhoto(path);
                    }
                } else {
                    ToastUtil.showToast(this, "没有SDCard!");
                }
                return;
            case CODE_RESULT_REQUEST:// 如果是裁剪图片
                if (data != null) {
                    if (isHeardRequest) {
                        // The crop screen returns the cropped file path. Keeping it in path makes
                        // getJobJson send it as the new avatar.
                        path = data.getStringExtra("path");
                        File file = new File(path);
                        setHead(file, img_avatar);
                    }
                }
                return;
            default:
                break;
        }

        switch (resultCode) {
            case 32:
                // Appends the new partner to the card's comma-joined string and to the visible
                // list. getJobJson rebuilds the string from the list when the list is not empty.
                String subject = data.getStringExtra("content");
                if (!StringUtils.isEmpty(subject)) {
                    String partners = mCardBean.getPartners() + ("," + subject);
                    mCardBean.setPartners(partners);
                    mPartnerList.add(subject);
                    mPartnerAdapter.notifyDataSetChanged();
                }
                break;
            case 100:
                // The search screen returns the whole card as "obj" and the picked own company as
                // "obj2". A null card keeps the current one, but a null company still clears
                // mCompanyBean.
                BaseCardBean cardBean = (BaseCardBean) data.getSerializableExtra("obj");
                CompanyBean companyBean = (CompanyBean) data.getSerializableExtra("obj2");
                if (cardBean != null) {
                    mCardBean = cardBean;
                }
                mCompanyBean = companyBean;
                if (mCompanyBean != null && !StringUtils.isEmpty(mCompanyBean.getCorp_name())) {
                    text_my_company.setText(mCompanyBean.getCorp_name());
                }
                // Only the picked company's details fill the form; the other fields and the
                // pictures keep their unsaved edits.
                if (mCompanyBean != null) {
                    setIfNotEmpty(edit_corp_description, mCardBean.getEnterprise_introduction());
                    setIfNotEmpty(edit_call_no, mCardBean.getPhone());
                    setIfNotEmpty(edit_email, mCardBean.getEmail());
                    setIfNotEmpty(edit_address, mCardBean.getAddress());
                }
                // Re-splits the possibly replaced card so the related-company and partner lists
                // match it.
                getInverCompany(mCardBean);
                getPartnerList(mCardBean);
                break;
            case 101:
                BaseCardBean cardBean2 = (BaseCardBean) data.getSerializableExtra("obj");
                if (cardBean2 != null) {
                    mCardBean = cardBean2;
                }
                // Only the related companies are refreshed from the returned card; the partner
                // list and the form fields are left alone.
                mCompanyList.clear();
                getInverCompany(mCardBean);
                break;
            default:
                break;
        }


    }

    @Override
    public boolean checkInfo() {
        // Stops at the first failed check and shows its message. Name, a valid mobile number and a
        // chosen company are required. Email is optional but must be well formed when present.
        if (StringUtils.isEmpty(edit_name.getText().toString())) {
            ToastUtil.showToast(this, "姓名不能为空！");
            return false;
        }

        String phone = edit_phone.getText().toString();
        if (!StringUtils.isEmpty(phone)) {
            if (!CommonUtils.checkMobile(phone)) {
                ToastUtil.showToast(this, "您的手机号写错啦！");
                return false;
            }
        } else {
            ToastUtil.showToast(this, "请输入您的手机号！");
            return false;
        }

        String email = edit_email.getText().toString();
        if (!StringUtils.isEmpty(email)) {
            if (!CommonUtils.checkEmail(email)) {
                ToastUtil.showToast(this, "您的邮箱写错啦！");
                return false;
            }
        }

        // The own company is checked through the label text, which is set only when the company
        // has a non-empty name.
        if (StringUtils.isEmpty(text_my_company.getText().toString())) {
            ToastUtil.showToast(this, "请选择您的公司！");
            return false;
        }

        return true;
    }

    @Override
    public void submitData() {
        // The progress dialog is closed in the callback for every message, whether or not the
        // submit worked.
        showProgressDialog();
        String job_json = getJobJson();
        String[] param = new String[]{job_json};
        // 获取操作回调
        Handler.Callback callback = new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // A what of 0 means the submit succeeded: the app-level helper is called with
                    // an empty string and this screen then finishes. Any other value just closes
                    // the dialog and leaves the form open.
                    case 0:
                        MyApplicationTools.getApplication().destoryActivity("");
                        finish();
                        break;
                    default:
                        break;
                }
                cancleProgressDialog();
                return false;
            }
        };
        CardSubmitter submitter = new CardSubmitter();
        submitter.request(this, param, callback);
    }

    /**
     * Copies every form field into mCardBean, writing an empty string for blanks, and returns the
     * card's JSON. It overwrites the card the user is editing, so it is only called when the data
     * is being submitted.
     */
    private String getJobJson() {
        String card_type = "";
        if (mCardBean.getType() == 4) {//4为商务名片
            card_type = String.valueOf(4);
        } else {
            // Any card type other than 4 is sent as "1".
            card_type = "1";
        }

        mCardBean.setCard_type(card_type);
        mCardBean.setSex(getSex());
        // Works on a copy so that appending the own company does not add it to the related-company
        // list the adapter shows.
        mCardBean.setCompanyBeanList(new ArrayList<CompanyBean>(mCompanyList));
        if (mCompanyBean != null) {
            mCardBean.getCompanyBeanList().add(mCompanyBean);
        }
        String address = edit_address.getText().toString();
        if (StringUtils.isEmpty(address)) {
            address = "";
        }
        mCardBean.setAddress(address);
        // path is set only after an avatar is picked or cropped, so without one the card keeps its
        // loaded avatar.
        if (!StringUtils.isEmpty(path)) {
            mCardBean.setAvatar(path);
        }
        String birthday = text_birth.getText().toString();
        if (StringUtils.isEmpty(birthday)) {
            birthday = "";
        }
        mCardBean.setBirthday(birthday);
        String email = edit_email.getText().toString();
        if (StringUtils.isEmpty(email)) {
            email = "";
        }
        mCardBean.setEmail(email);
        String english_name = edit_name_en.getText().toString();
        if (StringUtils.isEmpty(english_name)) {
            english_name = "";
        }
        mCardBean.setEnglish_name(english_name);
        String enterprise_introduction = edit_corp_description.getText().toString();
        if (StringUtils.isEmpty(enterprise_introduction)) {
            enterprise_introduction = "";
        }
        mCardBean.setEnterprise_introduction(enterprise_introduction);
        String fax = edit_fax.getText().toString();
        if (StringUtils.isEmpty(fax)) {
            fax = "";
        }
        mCardBean.setFax(fax);
        String full_name = edit_name.getText().toString();
        if (StringUtils.isEmpty(full_name)) {
            full_name = "";
        }
        mCardBean.setFull_name(full_name);
        String isphone = edit_call_no.getText().toString();
        if (StringUtils.isEmpty(isphone)) {
            isphone = "";
        }
        mCardBean.setPhone(isphone);
        // The checkbox maps to 1 when checked and 0 when not, matching how initUserInfo reads it
        // back.
        int phone_show = (check_box.isChecked() ? 1 : 0);
        mCardBean.setPhone_show(phone_show);
        String hometown = edit_home.getText().toString();
        if (StringUtils.isEmpty(hometown)) {
            hometown = "";
        }
        mCardBean.setHometown(hometown);
        String work_city = text_location.getText().toString();
        if (StringUtils.isEmpty(work_city)) {
            work_city = "";
        }
        mCardBean.setWork_city(work_city);

        // 合伙人 partner
        if (mPartnerList.size() > 0) {
            StringBuffer partnerSql = new StringBuffer();
            for (String partner : mPartnerList) {
                if (!StringUtils.isEmpty(partner)) {
                    partnerSql.append(partner).append(",");
                }
            }
            if (partnerSql.length() > 1) {
                partnerSql.replace(partnerSql.length() - 1, partnerSql.length(), "");
            }
            mCardBean.setPartners(partnerSql.toString());
        }

        String mobile = edit_phone.getText().toString();
        if (StringUtils.isEmpty(mobile)) {
            mobile = "";
        }
        mCardBean.setMobile(mobile);
        String personal_style = edit_about_me.getText().toString();
        if (StringUtils.isEmpty(personal_style)) {
            personal_style = "";
        }
        mCardBean.setPersonal_style(personal_style);
        String qq_num = edit_qq.getText().toString();
        if (StringUtils.isEmpty(qq_num)) {
            qq_num = "";
        }
        mCardBean.setQq_num(qq_num);
        mCardBean.setTemplate_code(getTemplate_code());
        String title = edit_job_position.getText().toString();
        if (StringUtils.isEmpty(title)) {
            title = "";
        }
        mCardBean.setTitle(title);
        String wechat_num = edit_wx.getText().toString();
        if (StringUtils.isEmpty(wechat_num)) {
            wechat_num = "";
        }
        mCardBean.setWechat_num(wechat_num);
        // The picture list is stored as the live mList, not a copy.
        mCardBean.setWondmomBeanList(mList);
        // The user key comes from the locally saved user info, not from the card.
        String usr_key = CommonUtils.getUserInfo(this).getUsr_key();
        if (StringUtils.isEmpty(usr_key)) {
            usr_key = "";
        }
        mCardBean.setUsr_key(usr_key);
        String job_json = "";
        try {
            // If building the JSON throws, the trace is printed and an empty string goes back to
            // submitData.
            job_json = mCardBean.createJson().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return job_json;
    }

    /**
     * Blank values leave the field as it is, so a missing value in a returned card does not erase
     * what the user typed.
     */
    private void setIfNotEmpty(EditText edit, String text) {
        if (!StringUtils.isEmpty(text)) {
            edit.setText(text);
        }
    }

    private int getSex() {
        // Only the female button gives 0; any other state, including no selection, gives 1.
        if (group_sex.getCheckedRadioButtonId() == R.id.group_bt_female) {
            sex = 0;
        } else {
            sex = 1;
        }
        return sex;
    }

    private String getTemplate_code() {
        return template_code;
    }

    @Override
    public void deleteItem(int type, final int position) {
        switch (type) {
            case 3:
                DialogUtil.showDialog(this, "确定要删除该信息吗？",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The company at this index in mCompanyList is removed, and the
                                // same company is removed from the card's company list.
                                CompanyBean removed = mCompanyList.remove(position);
                                mCardBean.getCompanyBeanList().remove(removed);
                                mCompanyAdapter.notifyDataSetChanged();
                                DialogUtil.cancleDialog();
                            }
                        });

                break;
            case 4:
                DialogUtil.showDialog(this, "确定要删除该信息吗？",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The partner is also cut from the card's string. For any entry
                                // except the last, the trailing comma is included. For example,
                                // deleting "B" at index 1 from "A,B,C" removes "B," and leaves
                                // "A,C".
                                String partner = mPartnerList.get(position);
                                if (!StringUtils.isEmpty(partner)) {
                                    if (position != mPartnerList.size() - 1) {
                                        partner += ",";
                                    }
                                    mCardBean.setPartners(mCardBean.getPartners().replace(partner, ""));
                                }
                                mPartnerList.remove(position);
                                mPartnerAdapter.notifyDataSetChanged();
                                DialogUtil.cancleDialog();
                            }
                        });
                break;
            default:
                break;
        }
    }

    @Override
    public void initUserInfo(boolean isRefresh) {
        super.initUserInfo(isRefresh);
        // A missing or failed avatar load falls back to the default image resource.
        Glide.with(this).load(mCardBean.getAvatar())
                .error(R.mipmap.morentx)
                .into(img_avatar);
        edit_name.setText(mCardBean.getFull_name());
        edit_name_en.setText(mCardBean.getEnglish_name());
        edit_phone.setText(mCardBean.getMobile());
        // Sex 0 checks female and any other value checks male, the reverse of getSex.
        if (mCardBean.getSex() == 0) {
            group_bt_female.setChecked(true);
        } else {
            group_bt_male.setChecked(true);
        }
        int phone_show = mCardBean.getPhone_show();
        // Any non-zero phone_show counts as shown.
        check_box.setChecked(phone_show == 0 ? false : true);
        text_birth.setText(mCardBean.getBirthday());
        edit_home.setText(mCardBean.getHometown());
        text_location.setText(mCardBean.getWork_city());

        String about_me = mCardBean.getPersonal_style();
        if (!StringUtils.isEmpty(about_me)) {
            edit_about_me.setText(about_me);
        }

        String title = mCardBean.getTitle();
        if (!StringUtils.isEmpty(title)) {
            edit_job_position.setText(title);
        }
        // getMyCompany does not reset mCompanyBean, so if the card has no "my_corp" entry, the
        // earlier value stays.
        getMyCompany(mCardBean);
        if (mCompanyBean != null) {
            String my_corp = mCompanyBean.getCorp_name();
            if (!StringUtils.isEmpty(my_corp)) {
                text_my_company.setText(my_corp);
            }
        }

        edit_wx.setText(mCardBean.getWechat_num());
        edit_qq.setText(mCardBean.getQq_num());
        edit_call_no.setText(mCardBean.getPhone());
        edit_fax.setText(mCardBean.getFax());
        edit_email.setText(mCardBean.getEmail());
        String address = mCardBean.getAddress();
        if (!StringUtils.isEmpty(address)) {
            edit_address.setText(address);
        }
        String corp_description = mCardBean.getEnterprise_introduction();
        if (!StringUtils.isEmpty(corp_description)) {
            edit_corp_description.setText(corp_description);
        }
        getInverCompany(mCardBean);
        getPartnerList(mCardBean);
        // Replaces the picture list in place, so the adapter bound to mList sees the new items.
        mList.clear();
        mList.addAll(mCardBean.getWondmomBeanList());
        mAdapter.notifyDataSetChanged();
    }

    private void getData() {
        // A "card_key" extra means the card is fetched from the server. Without it, a serialized
        // "obj" extra is used. Without either, the blank card from initObj is shown.
        String key = getIntent().getStringExtra("card_key");
        if (StringUtils.isEmpty(key)) {
            Object object = getIntent().getSerializableExtra("obj");
            if (object != null) {
                mCardBean = (BaseCardBean) object;
                initUserInfo(true);
            } else {
                initUserInfo(false);
            }
        } else {
            // Shows the blank card first, then the callback refills the form once the fetched card
            // arrives as msg.obj with what 0.
            initUserInfo(true);
            getData(key, new Handler.Callback() {

                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        case 0:
                            mCardBean = (BaseCardBean) msg.obj;
                            initUserInfo(true);
                            break;
                        // On a failed fetch (what -1) the blank form stays on screen and a message
                        // is shown.
                        case -1:
                            ToastUtil.showToast(Card4BusinessEditActivity.this, "获取信息失败！");
                            break;

                        default:
                            break;
                    }

                    cancleProgressDialog();
                    return false;
                }
            });
        }
    }

    /**
     * Takes the first company whose model name is "my_corp" as the user's own; the loop stops
     * there, so any later match is ignored.
     */
    private void getMyCompany(BaseCardBean cardBean) {
        if (cardBean != null) {
            if (cardBean.getCompanyBeanList() != null && cardBean.getCompanyBeanList().size() > 0) {
                for (CompanyBean c : cardBean.getCompanyBeanList()) {
                    if ("my_corp".equals(c.getModel_name())) {
                        mCompanyBean = c;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Rebuilds mCompanyList from every company except "my_corp" ones. It is cleared first, so a
     * null card or empty company list leaves the list empty.
     */
    private void getInverCompany(BaseCardBean cardBean) {
        mCompanyList.clear();
        if (cardBean != null) {
            if (cardBean.getCompanyBeanList() != null && cardBean.getCompanyBeanList().size() > 0) {
                for (CompanyBean c : cardBean.getCompanyBeanList()) {
                    if (!"my_corp".equals(c.getModel_name())) {
                        mCompanyList.add(c);
                    }
                }
            }
        }
        mCompanyAdapter.notifyDataSetChanged();
    }

    /**
     * Splits the comma-separated partners string and skips empty pieces. For example, "A,,B" gives
     * ["A","B"].
     */
    private void getPartnerList(BaseCardBean cardBean) {
        mPartnerList.clear();
        if (cardBean != null) {
            String partners = cardBean.getPartners();
            if (!StringUtils.isEmpty(partners)) {
                String[] sz = partners.split(",");
                if (sz != null) {
                    for (String s : sz) {
                        if (!StringUtils.isEmpty(s)) {
                            mPartnerList.add(s);
                        }
                    }
                }
            }
        }
        mPartnerAdapter.notifyDataSetChanged();
    }
}
