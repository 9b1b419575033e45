/*
 * Edits a job-seeking card: it loads an existing card or starts a blank one, lets the user fill in
 * personal, job-intent and experience fields, and submits the result as JSON. onCreate runs
 * initObj, initView and getData in that order. initUserInfo copies the shared mCardBean into the
 * views and the three experience lists, and getJobJson copies the views back into the same bean
 * before CardSubmitter sends it. Work, education and project entries are edited on separate
 * screens that receive the whole bean and a position (-1 for a new entry) and return an updated
 * bean, which replaces mCardBean. The adapters call back into deleteItem to remove entries.
 */
package com.bradanex.android.activity.menu.card.cardmanage.activitys;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradanex.android.R;
import com.bradanex.android.activity.menu.card.cardmanage.activitys.edit.ModifyCardEducationActivity;
import com.bradanex.android.activity.menu.card.cardmanage.activitys.edit.ModifyCardPEActivity;
import com.bradanex.android.activity.menu.card.cardmanage.activitys.edit.ModifyCardWorkExperienceActivity;
import com.bradanex.android.activity.menu.card.cardmanage.adapter.CardDetailListEducationAdapter;
import com.bradanex.android.activity.menu.card.cardmanage.adapter.CardDetailListPEAdapter;
import com.bradanex.android.activity.menu.card.cardmanage.adapter.CardDetailListWEAdapter;
import com.bradanex.android.activity.menu.card.cardmanage.adapter.Operation;
import com.bradanex.android.app.MyApplicationTools;
import com.bradanex.android.bean.CommonLabelBean;
import com.bradanex.android.bean.WondmomBean;
import com.bradanex.android.bean.card.BaseCardBean;
import com.bradanex.android.bean.card.EducationBean;
import com.bradanex.android.bean.card.ExpectedIndustryBean;
import com.bradanex.android.bean.card.ProjectExperienceBean;
import com.bradanex.android.bean.card.WorkExperienceBean;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.card.CardSubmitter;
import com.bradanex.android.common.util.BitmapUtil;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.StorageUtil;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.view.ListViewForScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Operation so the three experience adapters, built with this activity as their
 * callback, can ask it to delete an entry through deleteItem.
 */
public class Card4JobEditActivity extends Card4BaseActivity implements Operation {
    private EditText edit_advantage, edit_job_name;

    private TextView text_job_type, text_work_city, text_salary;

    private ListViewForScrollView list_view_work_experience;

    private LinearLayout layout_add_work_experience;

    /**
     * Backing list for mWEAdapter. It is kept in step with mCardBean's work-experience list by
     * clearing and refilling it whenever the bean changes, so the adapter keeps the same list
     * instance.
     */
    private List<WorkExperienceBean> mWEList;

    private CardDetailListWEAdapter mWEAdapter;

    private ListViewForScrollView list_view_program_experience;

    private LinearLayout layout_add_program_experience;

    /**
     * Backing list for mPEAdapter, refilled from mCardBean's project-experience list the same way
     * as mWEList.
     */
    private List<ProjectExperienceBean> mPEList;

    private CardDetailListPEAdapter mPEAdapter;

    private ListViewForScrollView list_view_education_experience;
    private LinearLayout layout_add_education_experience;

    /**
     * Expected industries chosen by the user. It is filled from the loaded card in initUserInfo
     * and rebuilt from the label screen's result, then handed to the bean on submit.
     */
    private List<ExpectedIndustryBean> mEIList = new ArrayList<>();

    /**
     * Backing list for mEEAdapter, refilled from mCardBean's education list the same way as
     * mWEList.
     */
    private List<EducationBean> mEEList;

    private CardDetailListEducationAdapter mEEAdapter;

    /**
     * Read from the "template_code" intent extra in initObj and written into the bean on submit.
     * getStringExtra gives null when the extra is absent, so this can be null.
     */
    private String template_code = "";
    /**
     * Holds the last value computed by getSex; it is only written there and is not read before
     * that.
     */
    private int sex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_card_detail);

        // initObj must run before initView because initView attaches the adapters that initObj
        // creates. getData comes last because initUserInfo writes into views that initView looks
        // up.
        initObj();
        initView();
        getData();
    }

    /**
     * Chooses between a blank card and a stored one by the "card_key" extra. With no key, the
     * empty BaseCardBean from initObj fills the form.
     */
    private void getData() {
        String user_key = getIntent().getStringExtra("card_key");
        if (StringUtils.isEmpty(user_key)) {
            initUserInfo(false);
        } else {
            // The form is filled at once from the still-empty bean so the views are set before the
            // fetch returns. The callback then refills them from the loaded card.
            initUserInfo(true);
            getData(user_key, new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {
                    // what 0 carries the loaded BaseCardBean in obj, and -1 means the fetch
                    // failed. For any message the progress dialog is cancelled, so it is dismissed
                    // on failure too.
                    switch (message.what) {
                        case 0:
                            mCardBean = (BaseCardBean) message.obj;
                            initUserInfo(true);
                            break;
                        case -1:
                            ToastUtil.show((Context) Card4JobEditActivity.this, "获取信息失败！");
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

    @Override
    public void initObj() {
        super.initObj();
        template_code = getIntent().getStringExtra("template_code");
        mCardBean = new BaseCardBean();
        mWEList = new ArrayList<>();
        // Each adapter is given the list that this activity later clears and refills, plus this
        // activity as its Operation callback.
        mWEAdapter = new CardDetailListWEAdapter(this, mWEList, this);

        mPEList = new ArrayList<>();
        mPEAdapter = new CardDetailListPEAdapter(this, mPEList, this);

        mEEList = new ArrayList<>();
        mEEAdapter = new CardDetailListEducationAdapter(this, mEEList, this);
    }


    @Override
    public void initView() {
        super.initView();
        // Shows the job-specific sections of the shared card layout, which are otherwise left to
        // the base class.
        title_tv.setText("求职名片编辑");
        layout_job_about.setVisibility(View.VISIBLE);
        layout_job_sex_birth_home.setVisibility(View.VISIBLE);

        edit_advantage = (EditText) findViewById(R.id.edit_advantage);
        edit_job_name = (EditText) findViewById(R.id.edit_job_name);
        text_job_type = (TextView) findViewById(R.id.text_job_type);
        text_work_city = (TextView) findViewById(R.id.text_work_city);
        text_salary = (TextView) findViewById(R.id.text_salary);

        //工作经历
        list_view_work_experience = (ListViewForScrollView) findViewById(R.id.list_view_work_experience);
        layout_add_work_experience = (LinearLayout) findViewById(R.id.layout_add_work_experience);
        // Each experience list is wired to its adapter here; the adapters were created in initObj
        // with empty lists.
        list_view_work_experience.setAdapter(mWEAdapter);

        //项目经历
        list_view_program_experience = (ListViewForScrollView) findViewById(R.id.list_view_program_experience);
        layout_add_program_experience = (LinearLayout) findViewById(R.id.layout_add_program_experience);
        list_view_program_experience.setAdapter(mPEAdapter);


        //教育经历
        list_view_education_experience = (ListViewForScrollView) findViewById(R.id.list_view_education_experience);
        layout_add_education_experience = (LinearLayout) findViewById(R.id.layout_add_education_experience);
        list_view_education_experience.setAdapter(mEEAdapter);
        initViewListener();
    }

    /**
     * Routes most clicks to onClick. The experience lists open their edit screen with the tapped
     * position, while the "add" layouts in onClick pass -1 to mean a new entry. Request codes are
     * 310 for work, 308 for education and 309 for project experience.
     */
    private void initViewListener() {
        back_layout.setOnClickListener(this);
        save_layout.setOnClickListener(this);

        text_birth.setOnClickListener(this);
        text_location.setOnClickListener(this);
        text_job_type.setOnClickListener(this);
        text_salary.setOnClickListener(this);
        text_work_city.setOnClickListener(this);

        edit_work_years.setOnClickListener(this);
        edit_job_status.setOnClickListener(this);
        text_highest_degree.setOnClickListener(this);

        layout_add_work_experience.setOnClickListener(this);
        layout_add_education_experience.setOnClickListener(this);
        layout_add_program_experience.setOnClickListener(this);

        list_view_work_experience.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent2ModifyActivity(ModifyCardWorkExperienceActivity.class, position, 310);
            }
        });
        list_view_education_experience.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                intent2ModifyActivity(ModifyCardEducationActivity.class, position, 308);
            }
        });

        list_view_program_experience.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                intent2ModifyActivity(ModifyCardPEActivity.class, position, 309);
            }
        });
    }

    @Override
    public void onBackPressed() {
        DialogUtil.showDialog(this, "您确定要放弃编辑吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first, then the job-specific views are handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_layout:
                onBackPressed();
                break;
            case R.id.layout_right:
                //上传资料
                uploadImage();
                break;
            case R.id.text_birth:
                datePickerShow(text_birth);
                break;
            case R.id.text_location:
                initPop(text_location);
                break;
            case R.id.text_work_city:
                // The extra true argument selects the base class's alternate city popup for the
                // expected work city, unlike text_location above.
                initPop(text_work_city, true);
                break;
            case R.id.text_highest_degree:
                selectHighestDegree(text_highest_degree);
                break;
            case R.id.edit_job_status:
                selecJobStatus(edit_job_status);
                break;
            case R.id.edit_work_years:
                selectWorkingLife(edit_work_years);
                break;
            case R.id.img_avatar:
                showSelectImagePopwindow(false);
                break;
            case R.id.text_job_type:
                // Opens the industry label picker; its result comes back under
                // Constants.CODE_INDUSTRY_LABEL in onActivityResult.
                intent2DetailActivity();
                break;
            case R.id.text_salary:
                selectPayroll(text_salary);
                break;
            //编辑工作经验
            case R.id.layout_add_work_experience:
                intent2ModifyActivity(ModifyCardWorkExperienceActivity.class, -1, 310);
                break;
            case R.id.layout_add_education_experience:
                intent2ModifyActivity(ModifyCardEducationActivity.class, -1, 308);
                break;
            case R.id.layout_add_program_experience:
                intent2ModifyActivity(ModifyCardPEActivity.class, -1, 309);
                break;
            default:
                break;
        }

    }

    /**
     * The whole card bean is passed, not just one entry, so the edit screen can return an updated
     * bean that replaces mCardBean. position is the list index, or -1 to add.
     */
    private void intent2ModifyActivity(Class activityNameClass, int position, int resultCode) {
        Intent intent = new Intent(this, activityNameClass);
        intent.putExtra("obj", mCardBean);
        intent.putExtra("position", position);
        startActivityForResult(intent, resultCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The first switch handles pickers keyed by request code. Cases that end in return stop
        // here. Case 21 with data, REQUESTCODE and unmatched codes break out and go on to the
        // result-code switch below.
        switch (requestCode) {
            case 21:
                if (data != null) {
                    String content = data.getExtras().getString("content");
                    setWondMomText(updateImagePosition, content);
                    break;
                }
                return;
            case REQUESTCODE:
                // Inserts one image entry per path in the shared BitmapUtil.drr right after
                // updateImagePosition. The pre-increment keeps the picked order: with
                // updateImagePosition at 3 and two paths, they land at 4 and 5, and
                // updateImagePosition ends at 5. The shared list is then cleared so the paths are
                // not added again.
                if (BitmapUtil.drr.size() > 0) {
                    for (String string : BitmapUtil.drr) {
                        WondmomBean bean = new WondmomBean();
                        if (!StringUtils.isEmpty(string)) {
                            bean.setImageUrl(string);
                        }
                        bean.setType(2);
                        mList.add(++updateImagePosition, bean);
                        mAdapter.notifyDataSetChanged();
                    }
                    BitmapUtil.clearBrr();
                }
                break;
            case CODE_GALLERY_REQUEST:
                if (data != null) {
                    Uri uri = data.getData();
                    // isHeardRequest separates an avatar pick, which is cropped first, from a
                    // moment image, which is compressed and added directly.
                    if (!isHeardRequest) {
                        momentPath = StorageUtil.getPathFromUri(Card4JobEditActivity.this, uri);
                        compressAndModify(momentPath);
                    } else {
                        path = StorageUtil.getPathFromUri(Card4JobEditActivity.this, uri);
                        cropPhoto(path);
                    }
                }
                return;
            case CODE_CAMERA_REQUEST:
                // A cancelled camera shot returns here without touching any state, because the
                // fixed temp file may be stale.
                if (resultCode != RESULT_OK) {
                    return;
                }
                if (StorageUtil.isSdCardMounted()) {
                    if (!isHeardRequest) {
                        // The camera writes to a fixed file in external storage, so the same name
                        // is read back here. Moment images and avatars use different file names.
                        File tempFile = new File(Environment.getExternalStorageDirectory(),
                                "bradanex_wond_mom_image.jpg");
                        momentPath = Uri.fromFile(tempFile).getPath();
                        compressAndModify(momentPath);
                    } else {
                        File tempFile = new File(Environment.getExternalStorageDirectory(), "bradanex_head_image.jpg");
                        path = Uri.fromFile(tempFile).getPath();
                        cropPhoto(path);
                    }
                } else {
                    ToastUtil.show(this, "没有SDCard!");
                }
                return;
            case CODE_RESULT_REQUEST:
                // The crop screen returns the cropped file's path, which is kept in path so
                // getJobJson later sends it as the avatar.
                if (data != null && isHeardRequest) {
                    path = data.getStringExtra("path");
                    setHead(new File(path), img_avatar);
                }
                return;
            case Constants.CODE_INDUSTRY_LABEL:
                if (resultCode == RESULT_OK) {
                    // The picker returns the full selection, so the old industries are dropped
                    // rather than merged.
                    mEIList.clear();
                    ArrayList<CommonLabelBean.LabelItemBean> list = (ArrayList<CommonLabelBean.LabelItemBean>) data.getSerializableExtra("industry_label");
                    LogWrapper.v("result", "list = " + list);
                    StringBuffer sb = new StringBuffer();
                    // Joins names with commas and no trailing comma: labels "A" and "B" give
                    // "A,B". At the same time each label becomes an ExpectedIndustryBean whose idx
                    // is the label's idx turned into a string.
                    for (int i = 0; i < list.size(); i++) {
                        CommonLabelBean.LabelItemBean bean = list.get(i);
                        String name = bean.getItemLabelName();
                        if (i == list.size() - 1) {
                            sb.append(name);
                        } else {
                            sb.append(name + ",");
                        }
                        ExpectedIndustryBean eib = new ExpectedIndustryBean();
                        eib.setIdx(bean.getIdx() + "");
                        eib.setName(name);
                        mEIList.add(eib);
                    }
                    text_job_type.setText(sb.toString());
                }
                return;
            default:
                break;
        }

        // the experience edit screens report back through their result code
        switch (resultCode) {
            // 308 is the education screen's result. A returned bean replaces mCardBean; either way
            // the adapter list is refilled from mCardBean so the screen matches the bean.
            case 308: {
                BaseCardBean baseCardBean = (BaseCardBean) data.getSerializableExtra("obj");
                if (baseCardBean != null) {
                    mCardBean = baseCardBean;
                }
                mEEList.clear();
                mEEList.addAll(mCardBean.getEducationList());
                mEEAdapter.notifyDataSetChanged();
                break;
            }
            // 309 is the project-experience screen's result, handled the same way as 308 for the
            // project list.
            case 309: {
                BaseCardBean baseCardBean = (BaseCardBean) data.getSerializableExtra("obj");
                if (baseCardBean != null) {
                    mCardBean = baseCardBean;
                }
                mPEList.clear();
                mPEList.addAll(mCardBean.getProjectExperienceList());
                mPEAdapter.notifyDataSetChanged();
                break;
            }
            // 310 is the work-experience screen's result, handled the same way as 308 for the work
            // list.
            case 310: {
                BaseCardBean baseCardBean = (BaseCardBean) data.getSerializableExtra("obj");
                if (baseCardBean != null) {
                    mCardBean = baseCardBean;
                }
                mWEList.clear();
                mWEList.addAll(mCardBean.getWorkExperienceList());
                mWEAdapter.notifyDataSetChanged();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public boolean checkInfo() {
        boolean flag = false;
        if (StringUtils.isEmpty(edit_name.getText().toString())) {
            ToastUtil.show((Context) this, "姓名不能为空！");
            return flag;
        } else if (StringUtils.isEmpty(edit_phone.getText().toString())) {
            ToastUtil.show((Context) this, "请输入您的手机号！");
            return flag;
        } else {
            if (!CommonUtils.checkMobile(edit_phone.getText().toString())) {
                ToastUtil.show((Context) this, "您的手机号写错啦！");
                return flag;
            }
        }

        if (!StringUtils.isEmpty(edit_email.getText().toString())) {
            if (!CommonUtils.checkEmail(edit_email.getText().toString())) {
                ToastUtil.show((Context) this, "您的邮箱写错啦！");
                return flag;
            }
        }
        flag = true;
        return flag;
    }

    @Override
    public void submitData() {
        // The dialog is shown before building the JSON and cancelled in the callback for any
        // response, success or not.
        showProgressDialog();
        String result = getJobJson();
        // The whole card is sent as a single-element array holding the JSON string from
        // getJobJson.
        new CardSubmitter().request(this, new String[]{result}, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // On success (what 0), the application-level helper is asked to close
                        // activities before this one finishes. On other results the screen stays
                        // open with its edits.
                        MyApplicationTools.getApplication().destoryActivity("");
                        Card4JobEditActivity.this.finish();
                        break;
                }
                cancleProgressDialog();
                return false;
            }
        });
    }

    @Override
    public void deleteItem(int type, int position) {
        switch (type) {
            case 0:
                DialogUtil.showDialog(Card4JobEditActivity.this, "确定要删除该信息吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The size check on the bean's list guards against a position left over
                        // from a list that has since shrunk.
                        if (mCardBean.getWorkExperienceList().size() > position) {
                            mCardBean.getWorkExperienceList().remove(position);
                            mWEList.remove(position);
                            mWEAdapter.notifyDataSetChanged();
                            DialogUtil.cancleDialog();
                        }
                    }
                });
                break;
            case 1:
                DialogUtil.showDialog(Card4JobEditActivity.this, "确定要删除该信息吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCardBean.getEducationList().size() > position) {
                            mCardBean.getEducationList().remove(position);
                            mEEList.remove(position);
                            mEEAdapter.notifyDataSetChanged();
                            DialogUtil.cancleDialog();
                        }
                    }
                });
                break;
            case 2:
                DialogUtil.showDialog(Card4JobEditActivity.this, "确定要删除该信息吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCardBean.getProjectExperienceList().size() > position) {
                            mCardBean.getProjectExperienceList().remove(position);
                            mPEList.remove(position);
                            mPEAdapter.notifyDataSetChanged();
                            DialogUtil.cancleDialog();
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Copies every view into mCardBean and serialises it. Empty text becomes "" rather than null,
     * so each field is always present in the bean.
     */
    private String getJobJson() {
        // Marks this card with type "3" before serialising.
        mCardBean.setCard_type("3");
        mCardBean.setAddress(StringUtils.isEmpty(edit_address.getText().toString()) ? "" : edit_address.getText().toString());

        mCardBean.setAdvantage(StringUtils.isEmpty(edit_advantage.getText().toString()) ? "" : edit_advantage.getText().toString());

        // The avatar is overwritten only when a new image was picked or shot, so an existing card
        // keeps its stored avatar otherwise.
        if (!StringUtils.isEmpty(path)) {
            mCardBean.setAvatar(path);
        }

        mCardBean.setBirthday(StringUtils.isEmpty(text_birth.getText().toString()) ? "" : text_birth.getText().toString());
        // Copies of the adapter-backed lists are put into the bean, so it does not share them with
        // the screen.
        mCardBean.setEducationList(new ArrayList<EducationBean>(mEEList));
        mCardBean.setEmail(StringUtils.isEmpty(edit_email.getText().toString()) ? "" : edit_email.getText().toString());

        mCardBean.setEnglish_name(StringUtils.isEmpty(edit_name_en.getText().toString()) ? "" : edit_name_en.getText().toString());
        // expected_city comes from text_work_city; work_city is the location (text_location), as the load reads it.
        mCardBean.setExpected_city(StringUtils.isEmpty(text_work_city.getText().toString()) ? "" : text_work_city.getText().toString());
        mCardBean.setIndustryList(mEIList);
        mCardBean.setExpected_salary(StringUtils.isEmpty(text_salary.getText().toString()) ? "" : text_salary.getText().toString());
        mCardBean.setFax(StringUtils.isEmpty(edit_fax.getText().toString()) ? "" : edit_fax.getText().toString());

        mCardBean.setFull_name(StringUtils.isEmpty(edit_name.getText().toString()) ? "" : edit_name.getText().toString());
        mCardBean.setHomephone(StringUtils.isEmpty(edit_call_no.getText().toString()) ? "" : edit_call_no.getText().toString());
        mCardBean.setHometown(StringUtils.isEmpty(edit_home.getText().toString()) ? "" : edit_home.getText().toString());

        mCardBean.setJob_name(StringUtils.isEmpty(edit_job_name.getText().toString()) ? "" : edit_job_name.getText().toString());
        mCardBean.setMobile(StringUtils.isEmpty(edit_phone.getText().toString()) ? "" : edit_phone.getText().toString());

        // 0 不公开手机号.1公开手机号
        int phoneShow = check_box.isChecked() ? 1 : 0;
        mCardBean.setPhone_show(phoneShow);
        mCardBean.setProjectExperienceList(new ArrayList<ProjectExperienceBean>(mPEList));

        mCardBean.setQq_num(StringUtils.isEmpty(edit_qq.getText().toString()) ? "" : edit_qq.getText().toString());
        mCardBean.setSex(getSex());

        mCardBean.setTemplate_code(getTemplate_code());
        mCardBean.setWechat_num(StringUtils.isEmpty(edit_wx.getText().toString()) ? "" : edit_wx.getText().toString());

        mCardBean.setWork_city(StringUtils.isEmpty(text_location.getText().toString()) ? "" : text_location.getText().toString());
        mCardBean.setWorkExperienceList(new ArrayList<WorkExperienceBean>(mWEList));

        // Image entries go in as the live mList, unlike the three experience lists, which are
        // passed as copies.
        mCardBean.setWondmomBeanList(mList);

        // The user key comes from the signed-in user's stored info, not from the card being
        // edited.
        String user_key = CommonUtils.getUserInfo(this).getUsr_key();
        user_key = StringUtils.isEmpty(user_key) ? "" : user_key;
        mCardBean.setUsr_key(user_key);

        String jsonString = "";
        try {
            // If building the JSON throws, the error is only printed and the empty string is
            // returned, which submitData still sends.
            jsonString = mCardBean.createJson().toString();
            LogWrapper.e(this.getClass().getName(), "job submit data is:" + jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonString;
    }

    private String getTemplate_code() {
        return template_code;
    }

    private int getSex() {
        // The female button gives 0 and anything else gives 1, including no selection. This
        // matches initUserInfo, which checks female only for sex 0.
        if (group_sex.getCheckedRadioButtonId() == R.id.group_bt_female) {
            sex = 0;
        } else {
            sex = 1;
        }
        return sex;
    }

    @Override
    public void initUserInfo(boolean is) {
        super.initUserInfo(is);
        // Glide shows the fallback image when the avatar fails to load, which covers the blank
        // card.
        Glide.with(this).load(mCardBean.getAvatar()).error(R.mipmap.morentx).into(img_avatar);
        edit_name.setText(mCardBean.getFull_name());
        edit_name_en.setText(mCardBean.getEnglish_name());
        edit_phone.setText(mCardBean.getMobile());
        if (mCardBean.getSex() == 0)
            group_bt_female.setChecked(true);
        else
            group_bt_male.setChecked(true);

        text_birth.setText(mCardBean.getBirthday());
        edit_home.setText(mCardBean.getHometown());
        text_location.setText(mCardBean.getWork_city());

        edit_advantage.setText(mCardBean.getAdvantage());

        edit_wx.setText(mCardBean.getWechat_num());
        edit_qq.setText(mCardBean.getQq_num());
        edit_call_no.setText(mCardBean.getHomephone());
        edit_fax.setText(mCardBean.getFax());
        edit_email.setText(mCardBean.getEmail());
        edit_address.setText(mCardBean.getAddress());

        //求职名片
        edit_job_name.setText(mCardBean.getJob_name());
        int showPhone = mCardBean.getPhone_show();
        // Any phone_show other than 0 checks the box, so values like 1 show the phone.
        check_box.setChecked(!(showPhone == 0));
        StringBuffer sb = new StringBuffer();
        // Shows the industries as one comma-joined string, the same format the label picker result
        // produces. mEIList is then reloaded so an unchanged industry choice is resubmitted.
        for (int j = 0; j < mCardBean.getIndustryList().size(); j++) {
            String name = mCardBean.getIndustryList().get(j).getName();
            if (j == mCardBean.getIndustryList().size() - 1) {
                sb.append(name);
            } else {
                sb.append(name + ",");
            }
        }
        text_job_type.setText(sb.toString());
        mEIList.clear();
        mEIList.addAll(mCardBean.getIndustryList());

        text_work_city.setText(mCardBean.getExpected_city());
        text_salary.setText(mCardBean.getExpected_salary());
        edit_job_status.setText(mCardBean.getJob_status());
        edit_work_years.setText(mCardBean.getWorking_life());
        // Reads the degree name through getEducationDegreeBean, so the bean must hold a degree
        // object even on a blank card.
        text_highest_degree.setText(mCardBean.getEducationDegreeBean().getName());

        // Each adapter list is cleared and refilled, not replaced, because the adapters hold these
        // exact list instances.
        mEEList.clear();
        mEEList.addAll(mCardBean.getEducationList());
        mEEAdapter.notifyDataSetChanged();

        mWEList.clear();
        mWEList.addAll(mCardBean.getWorkExperienceList());
        mWEAdapter.notifyDataSetChanged();

        mPEList.clear();
        mPEList.addAll(mCardBean.getProjectExperienceList());
        mPEAdapter.notifyDataSetChanged();

        mList.clear();
        mList.addAll(mCardBean.getWondmomBeanList());
        mAdapter.notifyDataSetChanged();
    }
}
