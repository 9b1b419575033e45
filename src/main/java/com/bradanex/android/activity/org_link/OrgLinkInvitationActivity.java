/*
 * Shows an organization invitation to a member and lets them accept it by choosing a company, a
 * member type, a representative and a phone number. onCreate builds the views, then initData loads
 * the invited member through GetMemberRequest and the company list from cached JSON, and setData
 * fills the invitation text and prefills the form. The company list opens and closes through
 * boolean tags on the company views, and the picker writes the chosen type into mCurrentMember,
 * the shared state that joinOrg later sends to AgreeOrgMemberRequest. On success imLoginInit opens
 * OrgLinkListActivity, ends this screen and joins the IM tribe, logging into IM first when auto
 * login has not succeeded.
 */
package com.bradanex.android.activity.org_link;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.lib.model.message.YWSystemMessage;
import com.alibaba.mobileim.login.YWLoginState;
import com.alibaba.mobileim.tribe.IYWTribeService;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.taobao.openimui.demo.IMLoginManage;
import com.taobao.openimui.imcore.TribeSampleHelper;
import com.taobao.openimui.sample.LoginSampleHelper;
import com.bradanex.android.R;
import com.bradanex.android.activity.menu.card.Search4CompanyActivity;
import com.bradanex.android.adapter.OrgLinkCompanyAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.HistoryInfo;
import com.bradanex.android.bean.MainPageEnterpriseBean;
import com.bradanex.android.bean.Members;
import com.bradanex.android.bean.UserProfile;
import com.bradanex.android.common.logic.orgmember.AgreeOrgMemberRequest;
import com.bradanex.android.common.logic.orgmember.GetMemberRequest;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.TribeManager;
import com.bradanex.android.common.util.TimeUtils;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.db.CacheDatabase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 组织邀请
 */
public class OrgLinkInvitationActivity extends BaseActivity {

    /**
     * Intent extra name for the organization key, read in initObj.
     */
    public static final String ORG_KEY = "org_key";
    public static final String ORG_NAME = "org_name";

    /**
     * Request code for the company search screen; onActivityResult handles only this code and
     * appends the returned company to dataList.
     */
    public static final int REQUEST_CODE = 1;

    private RelativeLayout back_layout;
    private TextView title_tv;
    private TextView join_org_btn;
    private TextView complete_btn;
    private LinearLayout page_one_layout;
    private LinearLayout page_two_layout;
    private TextView select_company_tv;
    private TextView select_member_type_tv;
    private TextView save_tv;

    private ImageView select_company_iv;
    private ImageView select_member_type_iv;
    /**
     * 公司下拉列表
     */
    private LinearLayout company_search_layout;

    private TextView invitation_name;
    private TextView person_tv;
    private TextView date_tv;

    private ListView listview_org_invitation;
    private OrgLinkCompanyAdapter myAdapter = null;
    /**
     * Backing list of the company adapter: parseData fills it from the cache, onActivityResult
     * extends it, and item taps read the company at the tapped position from it.
     */
    private List<MainPageEnterpriseBean> dataList;

    /**
     * 添加公司
     */
    private LinearLayout add_company_btn;
    /**
     * 签约人
     */
    private EditText signed_person_tv;
    /** 手机号 */
    private TextView phone_tv;

    /**
     * 选择器
     */
    private OptionsPickerView pvOptions;

    /**
     * 会员类型
     */
    private ArrayList<String> members = new ArrayList<>();

    /**
     * 邀请内容相关
     */
    private TextView content_tv;
    private TextView vip_name_tv;
    private TextView shanghui_name_tv;
    private TextView my_company_tv;

    /**
     * 组织KEY
     */
    private String org_key = "";
    /**
     * 当前用户信息
     */
    private Members mCurrentMember;

    /**
     * IM组织相关
     */
    private YWIMKit mIMKit;
    /**
     * Set by joinToIM; acceptToJoinTribe uses it to save the accepted system message, so that
     * method relies on joinToIM having run first.
     */
    private IYWTribeService mTribeService;
    private List<YWMessage> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_link_invitation);
        // The order matters: initObj creates dataList before initView hands it to the adapter, and
        // initData runs last because setData and loadDataFromDB write into views that initView
        // looks up.
        initObj();
        initView();
        initData();
    }

    private void initObj() {
        dataList = new ArrayList<>();
        // The stored org key comes from the launch intent; joinOrg uses the org key held by the
        // loaded member instead.
        org_key = getIntent().getStringExtra(ORG_KEY);
    }

    void initView() {
        vip_name_tv = (TextView) findViewById(R.id.vip_name_tv);
        shanghui_name_tv = (TextView) findViewById(R.id.shanghui_name_tv);
        my_company_tv = (TextView) findViewById(R.id.my_company_tv);
        content_tv = (TextView) findViewById(R.id.content_tv);

        join_org_btn = (TextView) findViewById(R.id.join_org_btn);
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        title_tv = (TextView) findViewById(R.id.title_tv);
        save_tv = (TextView) findViewById(R.id.save_tv);
        back_layout.setOnClickListener(this);
        title_tv.setText("我的组织");
        join_org_btn.setOnClickListener(this);


        page_one_layout = (LinearLayout) findViewById(R.id.page_one_layout);
        page_two_layout = (LinearLayout) findViewById(R.id.page_two_layout);
        select_company_tv = (TextView) findViewById(R.id.select_company_tv);
        // The tags on the company text and arrow record whether the next toggle should open the
        // list; both start true, so the first tap shows it.
        select_company_tv.setTag(true);
        select_member_type_tv = (TextView) findViewById(R.id.select_member_type_tv);
        complete_btn = (TextView) findViewById(R.id.complete_btn);
        select_company_iv = (ImageView) findViewById(R.id.select_company_iv);
        select_company_iv.setTag(true);
        select_member_type_iv = (ImageView) findViewById(R.id.select_member_type_iv);
        listview_org_invitation = (ListView) findViewById(R.id.listview_org_invitation);
        add_company_btn = (LinearLayout) findViewById(R.id.add_company_btn);
        signed_person_tv = (EditText) findViewById(R.id.signed_person_tv);
        phone_tv = (TextView) findViewById(R.id.phone_tv);
        company_search_layout = (LinearLayout) findViewById(R.id.company_search_layout);


        complete_btn.setOnClickListener(this);
        select_company_tv.setOnClickListener(this);
        select_company_iv.setOnClickListener(this);
        select_member_type_tv.setOnClickListener(this);
        select_member_type_iv.setOnClickListener(this);
        add_company_btn.setOnClickListener(this);

        myAdapter = new OrgLinkCompanyAdapter(this, dataList);
        listview_org_invitation.setAdapter(myAdapter);
        listview_org_invitation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String corp_name = dataList.get(position).getCorp_name();
                String corp_key = dataList.get(position).getCorp_key();
                if (!StringUtils.isEmpty(corp_name) && !StringUtils.isEmpty(corp_key)) {
                    select_company_tv.setText(corp_name);
                    company_search_layout.setVisibility(View.GONE);
                    // mCurrentMember is set only after GetMemberRequest succeeds. A tap that
                    // arrives before then, or after a failed request, only updates the text.
                    if (mCurrentMember != null) {
                        mCurrentMember.setCorp_name(corp_name);
                        mCurrentMember.setCorp_key(corp_key);
                    }
                }
                // The list was just hidden, but the toggle still runs so the tags flip back to
                // true. A tap while the list is open (tags false) leaves them true, ready for the
                // next open. An entry with an empty name or key changes no text and only toggles
                // the list.
                initCompanySelectView();
            }
        });

        // Order matters: the picker stores index plus one as the member title, so 会长 is "1" and
        // 单位会员 is "6", the same codes that setData turns back into labels.
        members.add("会长");
        members.add("执行会长");
        members.add("副会长");
        members.add("常务理事");
        members.add("单位理事");
        members.add("单位会员");

        invitation_name = (TextView) findViewById(R.id.invitation_name);
        person_tv = (TextView) findViewById(R.id.person_tv);
        date_tv = (TextView) findViewById(R.id.date_tv);
    }

    /**
     * 初始化公司下拉列表
     */
    private void initCompanySelectView() {
        // Visibility follows the text view's tag only; both tags are then inverted. Example: the
        // first call sees true, shows the list and stores false; the second sees false and hides
        // it.
        boolean check = (boolean) select_company_tv.getTag();
        boolean check_iv = (boolean) select_company_iv.getTag();
        if (check) {
            company_search_layout.setVisibility(View.VISIBLE);
        } else {
            company_search_layout.setVisibility(View.GONE);
        }
        select_company_tv.setTag(!check);
        select_company_iv.setTag(!check_iv);
    }

    private void initData() {
        // loadDataFromDB does not wait for the member request, which answers later through its
        // callback.
        getMemberInfo();
        loadDataFromDB();
    }

    private boolean canGoNext(){
        boolean flag = false;
        // Fields are checked in display order and only the first empty one is reported; the result
        // is true only when all four hold text.
        if(StringUtils.isEmpty(select_company_tv.getText().toString())){
            ToastUtil.show(this,"请选择公司！");
        }else if(StringUtils.isEmpty(select_member_type_tv.getText().toString())){
            ToastUtil.show(this,"请选择会员类型！");
        }else if(StringUtils.isEmpty(signed_person_tv.getText().toString())){
            ToastUtil.show(this,"请填写代表人！");
        }else if(StringUtils.isEmpty(phone_tv.getText().toString())){
            ToastUtil.show(this,"手机号不能为空！");
        }else{
            flag = true;
        }
        return flag;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.add_company_btn:
                Intent intent2 = new Intent(this, Search4CompanyActivity.class);
                intent2.putExtra("isAddByIndex", 2);
                startActivityForResult(intent2, REQUEST_CODE);
                break;
            case R.id.select_company_tv:
            case R.id.select_company_iv:
                initCompanySelectView();
                break;
            case R.id.select_member_type_tv:
            case R.id.select_member_type_iv:
                showSelectPopWindow(members);
                break;
            case R.id.complete_btn:
                // joinOrg does nothing when the member failed to load, so a complete form with no
                // member sends no request and shows no message.
                if(canGoNext()) {
                    joinOrg(mCurrentMember);
                }
                break;
            case R.id.join_org_btn:
                // 加入组织动画
                Animation titleAnimation = AnimationUtils.loadAnimation(this, R.anim.my_slide_out);
                titleAnimation.setInterpolator(new LinearInterpolator());
                page_one_layout.startAnimation(titleAnimation);
                page_one_layout.setVisibility(View.GONE);
                page_two_layout.setRotation(0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned intent is handled whatever the resultCode; a search that returns no intent
        // is ignored.
        if (data != null) {
            Log.v("result", "requestCode = " + requestCode);
            switch (requestCode) {
                case REQUEST_CODE:
                    String corp_name = data.getStringExtra("corp_name");
                    String corp_key = data.getStringExtra("corp_key");
                    String name = "";
                    if (!StringUtils.isEmpty(corp_name)) {
                        // Search results mark matches with span tags, which are stripped here, so
                        // "<span>AB</span>C" becomes "ABC". A null or empty name is kept as it is.
                        name = corp_name.replaceAll("<span>", "").replaceAll("</span>", "");
                    } else {
                        name = corp_name;
                    }
                    MainPageEnterpriseBean mBean = new MainPageEnterpriseBean();
                    mBean.setCorp_key(corp_key);
                    mBean.setCorp_name(name);
                    // The new company is appended without a duplicate check, and the list is shown
                    // even if it was hidden because the cache was empty.
                    dataList.add(mBean);
                    myAdapter.notifyDataSetChanged();
                    listview_org_invitation.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * 显示选择器
     */
    void showSelectPopWindow(final ArrayList<String> options) {
        // The picker is created lazily and dropped in onDismiss, so each opening after a dismissal
        // builds a fresh one.
        if (pvOptions == null) {
            pvOptions = new OptionsPickerView<>(OrgLinkInvitationActivity.this);
        }

        pvOptions.setTitle(title);
        // Only the first column is used, because the second and third option lists are null.
        pvOptions.setPicker(options, null, true);
        pvOptions.show();
        pvOptions.setCyclic(false, true, true);
        // Preselects index 1, the second member type.
        pvOptions.setSelectOptions(1, 1, 1);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3) {
                // option1 is a zero based index into options and is stored as option1 + 1, so
                // choosing 副会长 at index 2 gives member title "3".
                select_member_type_tv.setText(options.get(option1));
                if (mCurrentMember != null) {
                    mCurrentMember.setMember_title(String.valueOf(option1+1));
                }
            }
        });
        pvOptions.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                pvOptions.dismiss();
                pvOptions = null;
            }
        });
    }

    /**
     * 获取组织邀请信息
     */
    private void getMemberInfo() {
        // The member key comes from the launch intent under "member_key", not from a constant of
        // this class.
        String member_key = getIntent().getStringExtra("member_key");
        showProgressDialog();
        new GetMemberRequest().request(this, new String[]{member_key}, new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // A what of 0 carries a Members object and -1 reports failure; the dialog
                        // is cancelled after any what value.
                        mCurrentMember = (Members) msg.obj;
                        if (members != null) {
                            setData(mCurrentMember);
                        }
                        break;
                    case -1:
                        ToastUtil.show(OrgLinkInvitationActivity.this, "获取信息失败！");
                        break;
                }
                cancleProgressDialog();
                return false;
            }
        });
    }


    private void setData(Members mCurrentMember) {
        // The greeting is "亲爱的会员" plus the name and the phone in full width brackets: with name
        // "A" and phone "123" it reads 亲爱的会员A（123）. Each value that is present is also copied into
        // the editable form.
        StringBuffer temp = new StringBuffer();
        String name = mCurrentMember.getMember_name();
        String phone = mCurrentMember.getMember_phone();

        temp.append("亲爱的会员");
        if (!StringUtils.isEmpty(name)) {
            signed_person_tv.setText(name);
            temp.append(name);
        }
        if (!StringUtils.isEmpty(phone)) {
            phone_tv.setText(phone);
            temp.append("（" + phone + "）");
        }
        vip_name_tv.setText(temp.toString());

        String corp_name = mCurrentMember.getCorp_name();
        // A company already held by the member prefills the selector, which also lets canGoNext
        // pass its first check.
        if (!StringUtils.isEmpty(corp_name)) {
            select_company_tv.setText(corp_name);
        }

        StringBuffer tempBuffer = new StringBuffer();
        tempBuffer.append("为了能与时俱进，向组织成员提供持续的、有价值的服务，");
        if (!StringUtils.isEmpty(mCurrentMember.getName())) {
            tempBuffer.append(mCurrentMember.getName());
        }
        tempBuffer.append("已入驻云商汇——商务互动平台");
        tempBuffer.append("。\n");
        // title stays empty when the code is absent or outside "1" to "6". An unknown code still
        // appends two spaces with an empty title.
        String title = "";
        if (!StringUtils.isEmpty(mCurrentMember.getInvite_member_title())) {
            String member_title = mCurrentMember.getInvite_member_title();

            if (member_title.equals("1")) {
                title = "会长";
            } else if (member_title.equals("2")) {
                title = "执行会长";
            } else if (member_title.equals("3")) {
                title = "副会长";
            } else if (member_title.equals("4")) {
                title = "常务理事";
            } else if (member_title.equals("5")) {
                title = "单位理事";
            } else if (member_title.equals("6")) {
                title = "单位会员";
            }
            tempBuffer.append("  " + title);
        }

        if (!StringUtils.isEmpty(mCurrentMember.getInvite_member_name())) {
            tempBuffer.append("  " + mCurrentMember.getInvite_member_name());
        }
        tempBuffer.append("诚邀您通过云商汇加入组织，并积极参与到组织的各项活动中。");
        content_tv.setText(tempBuffer.toString());

        if (!StringUtils.isEmpty(mCurrentMember.getName())) {
            invitation_name.setText(mCurrentMember.getName());
        }

        // Signature line: the title and the inviter name separated by two spaces, e.g. "副会长  B"; a
        // part that is empty is left out.
        StringBuffer buffer = new StringBuffer();
        if (!StringUtils.isEmpty(title)) {
            buffer.append(title + "  ");
        }
        if (!StringUtils.isEmpty(mCurrentMember.getInvite_member_name())) {
            buffer.append(mCurrentMember.getInvite_member_name());
        }
        person_tv.setText(buffer.toString());

        // The date shown is the device's current time, not a date taken from the invitation.
        date_tv.setText(TimeUtils.formatTime(System.currentTimeMillis()));

        // The organization name fills both the header and the company line; when it is empty, both
        // keep their layout text.
        String org_name = mCurrentMember.getName();
        if (!StringUtils.isEmpty(org_name)) {
            shanghui_name_tv.setText(org_name);
            my_company_tv.setText(org_name);
        }
    }

    /**
     * 从本地DB加载缓存的公司数据
     */
    private void loadDataFromDB() {
        // Reads the cached main page JSON. With no cache entry nothing changes, and the list keeps
        // the visibility set in the layout.
        HistoryInfo entity = CacheDatabase.getInstance(this).getHistory(HistoryInfo.TYPE_JSON_MAIN);
        if (entity != null) {
            String json = entity.getContent();
            parseData(json);
            if (dataList.size() == 0) {
                listview_org_invitation.setVisibility(View.GONE);
            } else {
                listview_org_invitation.setVisibility(View.VISIBLE);
            }
        }
    }

    private void parseData(String str) {
        // Expects {"data":{"my_corps":[...]}}. dataList is cleared only when my_corps is an array,
        // so a cache without it leaves the existing entries. Any JSON error is caught below, and
        // entries added before it stay in the list.
        try {
            JSONObject obj = new JSONObject(str);
            JSONObject obj_data = obj.optJSONObject("data");
            if (obj_data != null) {
                JSONArray arr = obj_data.optJSONArray("my_corps");
                if (arr != null) {
                    dataList.clear();
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject temp = arr.getJSONObject(i);
                        MainPageEnterpriseBean mBean = new MainPageEnterpriseBean();
                        mBean.parseData(temp);
                        dataList.add(mBean);
                    }
                }
            }

        } catch (Exception e) {

        }

    }


    /**
     * 加入组织
     */
    private void joinOrg(Members bean) {
        // The company key and name come from the member, as the loaded data or a list tap left
        // them. The representative and phone are read from the form as typed. member_title is
        // whatever the member holds, which the picker overwrites.
        if (bean != null) {
            final String member_key = bean.getMember_key();
            final String corp_key = bean.getCorp_key();
            final String corp_name = bean.getCorp_name();
            final String signed_person = signed_person_tv.getText().toString();
            final String member_title = bean.getMember_title();
            final String phone = phone_tv.getText().toString();
            final String org_key = bean.getOrg_key();
            showProgressDialog();
            // The array order is the request's parameter order, so a new value must go where
            // AgreeOrgMemberRequest expects it.
            new AgreeOrgMemberRequest().request(this, new String[]{
                    member_key, corp_key, corp_name,
                    signed_person, member_title, org_key, phone
            }, new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        case 0:
                            // On success the member's own org key, not the field read in initObj,
                            // is passed to the IM step.
                            imLoginInit(org_key, member_key);
                            break;
                        case -1:
                            // A failure may carry a message in msg.obj; an empty one falls back to
                            // the default text.
                            String err = (String) msg.obj;
                            if (StringUtils.isEmpty(err)) {
                                err = "加入失败!";
                            }
                            ToastUtil.show(OrgLinkInvitationActivity.this, err);
                            break;
                    }
                    cancleProgressDialog();
                    return false;
                }
            });
        }
    }

    /**
     * 加入组织群
     */
    private void joinToIM(final String org_key, final String member_key) {
        // Fetches the tribe system messages and hands them to JoinToIMWithTribeId; the error and
        // progress callbacks do nothing.
        mIMKit = LoginSampleHelper.getInstance().getIMKit();
        mTribeService = mIMKit.getTribeService();
        mTribeService.getTribeSystemMessages(new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {
                List<YWMessage> tempList = (List<YWMessage>) result[0];
                JoinToIMWithTribeId(tempList, org_key, member_key);
            }

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onProgress(int i) {

            }
        });
        LogWrapper.e(getClass().getName(), "org_key:  " + org_key);
    }

    private void JoinToIMWithTribeId(List<YWMessage> mList, String org_key, String member_key) {
        // Stops at the first message whose author id equals org_key and skips messages with an
        // empty author. With no match, nothing is accepted.
        for (final YWMessage message : mList) {
            final String authorid = message.getAuthorId();
            LogWrapper.e(getClass().getName(), "authorid:  " + authorid);
            if (!StringUtils.isEmpty(authorid)) {
                if (authorid.equals(org_key)) {
                    acceptToJoinTribe(message, org_key, member_key);
                    break;
                }
            } else {
                continue;
            }
        }
    }

    public void acceptToJoinTribe(final YWMessage msg, final String org_key, final String member_key) {
        // The message must be a YWSystemMessage. Its author id must parse as a long, since accept
        // receives it as the tribe id together with the recommender.
        final YWSystemMessage sys = (YWSystemMessage) msg;
        YWIMKit kit = LoginSampleHelper.getInstance().getIMKit();
        if (kit != null) {
            IYWTribeService tribeService = kit.getTribeService();
            if (tribeService != null) {
                tribeService.accept(new IWxCallback() {
                    @Override
                    public void onSuccess(Object... result) {
                        // result[0] is read as a boolean; when it is true, the message gets
                        // subtype 16 and is saved through mTribeService, which joinToIM set.
                        if ((boolean) result[0]) {
                            sys.setSubType(16);
                            mTribeService.updateTribeSystemMessage(sys);
                        }
                    }

                    @Override
                    public void onError(int i, String s) {
                        // The error text from the tribe service is shown as is.
                        ToastUtil.show(OrgLinkInvitationActivity.this, s);
                    }

                    @Override
                    public void onProgress(int i) {

                    }
                }, Long.valueOf(sys.getAuthorId()), sys.getRecommender());
            }
        }
    }


    /**
     * 登录IM并加入组织
     */
    private void imLoginInit(final String org_key, final String member_key) {
        // With an empty org key nothing happens: no tribe fetch, no navigation, and the screen
        // stays open.
        if (!StringUtils.isEmpty(org_key)) {
            // The result of the tribe info fetch is only logged and does not affect the steps
            // below.
            TribeManager.getInstance().fetchTribeInfo(this, member_key, new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        case 0:
                            LogWrapper.d(getClass().getName(), "join success and call back success");
                            break;
                        case -1:
                            LogWrapper.d(getClass().getName(), "join success but call back failed");
                            break;
                    }
                    return false;
                }
            });
            // The next screen receives the company chosen for the member. finish only schedules
            // this activity's end, so the IM steps below still run.
            Intent intent = new Intent(this, OrgLinkListActivity.class);
            intent.putExtra("corp_name", mCurrentMember.getCorp_name());
            intent.putExtra("corp_key", mCurrentMember.getCorp_key());
            startActivity(intent);
            finish();
            YWLoginState yWCommonState = LoginSampleHelper.getInstance().getAutoLoginState();
            if (yWCommonState == YWLoginState.success) {
                // org_key must be a numeric string here, since Long.parseLong throws on anything
                // else.
                TribeSampleHelper.joinTribe(Long.parseLong(org_key));
            } else {
                LogWrapper.e(this.getClass().getName(), "IM login~~~~~");
                //执行OpenIM登录步骤
                UserProfile user = CommonUtils.getIMUserInfo(this);
                // Without a stored IM user id, no login is attempted and the tribe is not joined.
                if (user != null && !StringUtils.isEmpty(user.getUserId())) {
                    //初始化IM
                    IMLoginManage.getInstance(this).initIM(user.getUserId());
                    //登录IM
                    IMLoginManage.getInstance(this).loginIM(user.getUserId(), user.getPassword(), false, new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {
                            switch (msg.what) {
                                case 0:
                                    LogWrapper.e(this.getClass().getName(), "IM login success~~~~~");
                                    // Marks auto login as succeeded, so later calls take the
                                    // direct join branch above.
                                    LoginSampleHelper.getInstance().setAutoLoginState(YWLoginState.success);
                                    //登录成功后加入组织群
                                    TribeSampleHelper.joinTribe(Long.parseLong(org_key));
                                    break;
                                default:
                                    break;
                            }
                            return false;
                        }
                    });

                }
            }
        }
    }


}
