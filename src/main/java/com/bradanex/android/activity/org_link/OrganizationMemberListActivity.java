/*
 * Shows an organization's members whose status is "1" as a list sorted by initial letter, with a
 * letter side bar for jumping and a search box that narrows the rows. onCreate reads the intent
 * extras and wires the views in initViews, then loadData fetches the member list through
 * OrganizationMemberApi. On success the raw members go into myCardBeanList, and resetData keeps
 * the status "1" members, turns them into SortModel rows with filledData, sorts them and installs
 * a fresh adapter. The add, contact import and member detail screens are opened for a result, and
 * onActivityResult takes back the org key and reloads. Long-press deletion is wired only when
 * member_type is "2" or "3", and member_type "1" hides the add and import bar.
 */
package com.bradanex.android.activity.org_link;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.sort_list.CharacterParser;
import com.bradanex.android.activity.sort_list.ClearEditText;
import com.bradanex.android.activity.sort_list.PinyinComparator;
import com.bradanex.android.activity.sort_list.SideBar;
import com.bradanex.android.activity.sort_list.SortModel;
import com.bradanex.android.activity.web.MyWebViewOrgMemberDetailActivity;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.Members;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.data.OrgMembersJson;
import com.bradanex.android.common.logic.org.OrganizationMemberApi;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.interf.IPermissionCallback;
import com.bradanex.android.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 加盟—— 成员界面
 */
public class OrganizationMemberListActivity extends BaseActivity {
    /**
     * Request code for the contact import screen; onActivityResult reloads the list when a result
     * with data comes back under it.
     */
    public static final int CONTACT_REQUEST_CODE = 3000;
    /**
     * Request code shared by the add screen and the member detail screen, so both results are
     * handled by the same reload branch.
     */
    public static final int EDIT_MEMBER_RUSULT_CODE = 444;
    /**
     * Turns names into pinyin, both for the sort letter in filledData and for prefix matching in
     * filterData.
     */
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;

    private SideBar sideBar;
    private TextView dialog;
    private OrganizationSortAdapter adapter;
    private ClearEditText mClearEditText;

    private boolean hasHeadView = true;
    private View mHeardView = null;


    /**
     * Full sorted row list of the last load; filterData always filters from this list rather than
     * from the adapter's current one, so clearing the search box brings every row back.
     */
    private List<SortModel> SourceDateList;

    private TextView text_address;
    private LinearLayout add_member_layout;
    private LinearLayout import_mail_list;
    private LinearLayout unpass_linearlayout;
    private LinearLayout pass_linearlayout;
    private LinearLayout layout_operation;
    private ListViewForScrollView sortListView;
    private ListViewForScrollView unpass_listview;
    private OrganizationSortAdapter unPassAdpter;
    /**
     * Raw members from the last successful load; it is cleared and refilled in place, never
     * replaced.
     */
    private List<Members> myCardBeanList = new ArrayList<Members>();
    private List<Members> passList; //通过的成员
    /**
     * Taken from the intent, then overwritten by the "org_key" extra each child screen returns.
     */
    private String org_key;
    private String is_admin;
    //成员类型
    private String member_type;
    /**
     * Member key of the loaded member whose phone equals Constants.USER_PHONE, set in resetData;
     * it stays null until a load finds such a member and is passed on to the add and import
     * screens.
     */
    private String invite_key;
    /**
     * Passed on unchanged as "orgtype" to the detail screen and as "avail" to the add and import
     * screens.
     */
    private String avail;//组织类型
    private TextView save_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organization_member_list);
        // initViews must run first, because the loadData callback uses pass_linearlayout and
        // sortListView, which only initViews looks up.
        initViews();
        loadData();

    }

    private void initViews() {
        org_key = getIntent().getStringExtra("org_key");
        is_admin = getIntent().getStringExtra("is_admin");
        // member_type must be present in the launching intent, since it is compared with equals
        // further down without a null check.
        member_type = getIntent().getStringExtra("member_type");
        //组织类型
        avail = getIntent().getStringExtra("avail");

        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);

        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("");
        save_tv = (TextView) findViewById(R.id.save_tv);
        save_tv.setOnClickListener(this);

        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);

        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });

        sortListView = (ListViewForScrollView) findViewById(R.id.country_lvcountry);
        pass_linearlayout = (LinearLayout) findViewById(R.id.pass_linearlayout);

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                // The adapter field is read when the click happens, so this follows the adapter
                // that resetData installs on every load and indexes into its current, possibly
                // filtered, list.
                SortModel sortModel = (SortModel) adapter.getItem(arg2);
                if (sortModel != null) {
                    //跳转到web成员详情页面
                    Intent intent = new Intent(OrganizationMemberListActivity.this, MyWebViewOrgMemberDetailActivity.class);
                    //组织类型
                    intent.putExtra("orgtype", avail);
                    intent.putExtra("member_key", sortModel.getMembers().getMember_key());
                    intent.putExtra("member_phone", sortModel.getMembers().getMember_phone());
                    intent.putExtra("member_type", member_type);
                    intent.putExtra("dues_status", sortModel.getMembers().getDues_status());
                    intent.putExtra("official_title", sortModel.getMembers().getOffice_title());
                    intent.putExtra("org_key", org_key);
                    intent.putExtra("from", "member");
                    startActivityForResult(intent, EDIT_MEMBER_RUSULT_CODE);
                }

            }
        });
        // Only viewers whose member_type is "2" or "3" get long-press deletion; for others a long
        // press does nothing.
        if (member_type.equals("2") || member_type.equals("3")) {
            sortListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    SortModel sortModel = (SortModel) adapter.getItem(position);
                    if (sortModel == null) {
                        return false;
                    }
                    final String memberKey = sortModel.getMembers().getMember_key() ;//成员 key
                    final String corpType = sortModel . getMembers () . getMember_type ();
                    final String corpKey = sortModel . getMembers () . getCorp_key ();//公司key
                    final String corpName = sortModel . getMembers () . getCorp_name ();//公司管理名字
                    final String officeTitle = sortModel . getMembers () . getOffice_title ();//工作头衔
                    // Rows whose own member type is "3" can never be deleted here, and a "2"
                    // viewer also cannot delete a "2" row; for example a "3" viewer can delete a
                    // "2" row, but a "2" viewer cannot.
                    boolean isAdmin = "3".equals(corpType);
                    boolean isMpartner_type = "2".equals(member_type);
                    if(isAdmin) {
                        return false ;
                    }
                    //被长按成员与当前用户类型都为2时不可删除
                    boolean isPartner = "2".equals(corpType);
                    if(isPartner && isMpartner_type) {
                        return false ;
                    }

                    // Deletion needs a confirmation first; on confirm the dialog is closed, a
                    // progress dialog is shown and deleteMember is sent the org key, member key,
                    // corp key, corp name and office title with the other arguments empty.
                    DialogUtil.showDialog(OrganizationMemberListActivity.this,"确定要删除该成员吗？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            DialogUtil.cancleDialog();
                            DialogUtil.showProgressDialog(OrganizationMemberListActivity.this, "");
                            OrganizationMemberApi.deleteMember(OrganizationMemberListActivity.this,
                                    "" , org_key,"",memberKey,""
                                    ,"", "" ,corpKey , corpName , "" , officeTitle, new Handler.Callback() {
                                @Override
                                public boolean handleMessage(Message message) {
                                    // Result 0 means the delete went through and the list is
                                    // reloaded from the server; -1 only closes the progress dialog
                                    // and shows a toast.
                                    switch (message.what) {
                                        case -1:
                                            DialogUtil.cancelProgressDialog();
                                            ToastUtil.showToast(OrganizationMemberListActivity.this, "");
                                            break;
                                        case 0:
                                            DialogUtil.cancelProgressDialog();
                                            ToastUtil.showToast(OrganizationMemberListActivity.this, "");
                                            loadData();
                                            break;
                                    }

                                    return false;
                                }
                            });
                        }
                    });
                    // Returning true consumes the long press, so the normal item click that opens
                    // the detail page does not fire as well.
                    return true;
                }
            });
        }
        // The list starts with an empty adapter so the side bar, the search box and the click
        // listeners have an adapter to use before the first load returns.
        passList = new ArrayList<Members>();
        SourceDateList = filledData(passList);

        Collections.sort(SourceDateList, pinyinComparator);
        adapter = new OrganizationSortAdapter(OrganizationMemberListActivity.this, SourceDateList);
        sortListView.setAdapter(adapter);
        //根据名字、拼音、全拼来过滤子项
        mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);

        //添加以及导入
        add_member_layout = (LinearLayout) findViewById(R.id.add_member_layout);
        add_member_layout.setOnClickListener(this);

        import_mail_list = (LinearLayout) findViewById(R.id.import_mail_list);
        import_mail_list.setOnClickListener(this);

        layout_operation = (LinearLayout) findViewById(R.id.layout_operation);

        // member_type "1" hides the add and import bar, so those viewers can only browse.
        if (member_type.equals("1")) {
            layout_operation.setVisibility(View.GONE);
        } else {
            layout_operation.setVisibility(View.VISIBLE);
        }
        mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit re-filters; the watcher reads SourceDateList and adapter at call
                // time, so it always works on the lists installed by the latest load.
                filterData(s.toString(), SourceDateList, adapter);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        if(!StringUtils.isEmpty(avail)) {
            if("1".equals(avail)) {

            }
        }
    }

    /**
     * Builds one row per member, with the corp name as the row name and a sort letter taken from
     * the pinyin of the member name, or of the phone when the name is empty; members with neither
     * are skipped and get no row.
     */
    private List<SortModel> filledData(List<Members> date) {
        List<SortModel> mSortList = new ArrayList<SortModel>();

        if (date != null) {
            for (int i = 0; i < date.size(); i++) {
                Members sortModel = date.get(i);   // 遍历器上的数据进行汉字转拼音
                String pinyin = "";
                SortModel sortMode = new SortModel();
                sortMode.setName(sortModel.getCorp_name());
                sortMode.setPhoneNum(sortModel.getMember_phone());
                sortMode.setMembers(sortModel);
                if (!StringUtils.isEmpty(sortModel.getMember_name())) {
                    pinyin = characterParser.getSelling(sortModel.getMember_name());
                } else if (!StringUtils.isEmpty(sortModel.getMember_phone())) {
                    pinyin = characterParser.getSelling(sortModel.getMember_phone());
                } else {
                    continue;
                }
                //重点：过滤和排序
                String sortString = pinyin.substring(0, 1).toUpperCase();// 获取首个字符并转为大写
                // A result such as "zhang" gives "Z"; one starting with a digit or any other
                // non-letter gives "#".
                if (sortString.matches("[A-Z]")) {

                    sortMode.setSortLetters(sortString.toUpperCase()); //设置首字母
                } else {
                    sortMode.setSortLetters("#");
                }
                mSortList.add(sortMode);// 要展示夹在集合中的数据
            }
        }

        return mSortList;
    }

    /**
     * An empty filter shows the whole source list. Otherwise rows are first matched on the corp
     * name, either containing the text or having pinyin that starts with it, and only if that
     * finds nothing are the rows matched the same way on member names.
     */
    private void filterData(String filterStr, List<SortModel> sourceList, OrganizationSortAdapter adapter) {
        List<SortModel> filterDateList = new ArrayList<SortModel>();
        if (TextUtils.isEmpty(filterStr)) {
            // This is the source list itself, not a copy, so the sort below reorders
            // SourceDateList in place.
            filterDateList = sourceList;  // 没数输入就是本来的通讯录集合
        } else {
            filterDateList.clear();// 输入数后清除原来的list
            //先按公司名字及其拼音过滤
            for (SortModel myCardListIme : sourceList) {
                String name = myCardListIme.getName();
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(myCardListIme); // 将匹配的项添加到集合中
                }
            }
            //没有匹配时再按成员名字及其拼音过滤
            if (filterDateList.size() == 0) {
                for (SortModel myCardListIme : sourceList) {
                    String name = myCardListIme.getMembers().getMember_name();
                    if (StringUtils.isEmpty(name)) {
                        continue;
                    }
                    if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                        filterDateList.add(myCardListIme); // 将匹配的项添加到集合中
                    }
                }
            }
        }
        // 根据输入框输入值的改变来过滤搜索
        Collections.sort(filterDateList, pinyinComparator);
        adapter.updateListView(filterDateList);
    }

    @Override
    public void onClick(View v) {
        // One Intent is shared by the branches below; the import branch builds its own, because
        // its callback may run after this method returns.
        Intent intent = new Intent();
        switch (v.getId()) {

            case R.id.text_address:
                String address = text_address.getText().toString();
                if (!StringUtils.isEmpty(address)) {
                    intent.putExtra("content", address);
                    setResult(100, intent);
                    finish();
                }
                break;
            // 返回
            case R.id.back_layout:
                // Back returns result code 111 with the current org key, the same result that
                // onKeyDown gives for the hardware back key.
                intent.putExtra("org_key", org_key);
                setResult(111, intent);
                finish();
                break;
            // 添加
            case R.id.add_member_layout:
                intent.setClass(OrganizationMemberListActivity.this, OrgLinkMemberAddActivity.class);
                intent.putExtra("org_key", org_key);
                intent.putExtra("invite_key", invite_key);
                intent.putExtra("avail", avail);
                startActivityForResult(intent, EDIT_MEMBER_RUSULT_CODE);
                break;
            // 导入通讯录
            case R.id.import_mail_list:
                // The import screen opens only after the contact permission callback reports
                // success; a refusal leaves the user on this list with nothing shown.
                checkContactPermission(new IPermissionCallback() {
                    @Override
                    public void success() {
                        Intent intent = new Intent();
                        intent.setClass(OrganizationMemberListActivity.this, OrgImportMailListActivity.class);
                        intent.putExtra("org_key", org_key);
                        intent.putExtra("invite_key", invite_key);
                        intent.putExtra("avail", avail);
                        startActivityForResult(intent, CONTACT_REQUEST_CODE);
                    }

                    @Override
                    public void fail() {

                    }
                });

                break;
            //邀请
            case R.id.save_tv:
                // Invites are sent only after the user confirms the dialog, and the sending
                // happens in oneKeyInvite.
                DialogUtil.showDialog(this,"数据导入已完成，赶快邀请组织成员加入组织吧！", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtil.cancleDialog();
                        oneKeyInvite();
                    }
                });

                break;
        }

    }

    /**
     * 一键邀请
     */
    void oneKeyInvite() {
        // Sends the invite request for the current org key; either outcome closes the progress
        // dialog and shows a toast, and the list is not reloaded.
        DialogUtil.showProgressDialog(OrganizationMemberListActivity.this, "");
        OrganizationMemberApi.sendInvite(this, org_key, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case -1:
                        DialogUtil.cancelProgressDialog();
                        ToastUtil.showToast(OrganizationMemberListActivity.this, "邀请发送失败！");
                        break;
                    case 0:
                        DialogUtil.cancelProgressDialog();
                        ToastUtil.showToast(OrganizationMemberListActivity.this, "邀请发送成功！");
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results that come back without a data Intent are ignored, so a child screen that sets no
        // result does not trigger a reload.
        if (data != null) {
            Log.v("result", "requestCode = " + requestCode);
            switch (requestCode) {
                //成员界面，返回数据
                case EDIT_MEMBER_RUSULT_CODE:
                    // If the child returned no "org_key" extra, org_key becomes null and the
                    // reload below uses that.
                    org_key = data.getStringExtra("org_key");
                    loadData();
                    break;
                //导入返回参数
                case CONTACT_REQUEST_CODE:
                    org_key = data.getStringExtra("org_key");
                    loadData();
                    break;

            }
        }
    }

    /**
     * A progress dialog covers the request; result 0 carries an OrgMembersJson in message.obj, and
     * -1 leaves the list as it was.
     */
    void loadData() {
        DialogUtil.showProgressDialog(OrganizationMemberListActivity.this, "");
        OrganizationMemberApi.getMemberList(OrganizationMemberListActivity.this, org_key, "", "", new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {

                switch (message.what) {
                    case 0:
                        DialogUtil.cancelProgressDialog();
                        OrgMembersJson orgMembersJson = (OrgMembersJson) message.obj;
                        // A missing body or member list hides the section, sends the "ExitAct"
                        // broadcast and closes this screen rather than showing an empty list.
                        if (orgMembersJson == null || orgMembersJson.membersList == null) {
                            pass_linearlayout.setVisibility(View.GONE);
                            Intent intent = new Intent();
                            intent.setAction("ExitAct") ;
                            sendBroadcast(intent);
                            finish();

                            return false;

                        }
                        List<Members> membersList = orgMembersJson.membersList;
                        // The list is cleared and refilled so myCardBeanList remains the same
                        // object across loads.
                        if (myCardBeanList != null) myCardBeanList.clear();
                        myCardBeanList.addAll(membersList);
                        resetData();
                        break;
                    case -1:
                        DialogUtil.cancelProgressDialog();
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 正常成员数据更新
     */
    void resetData() {
        // passList is rebuilt on every load, so members whose status is no longer "1" drop out of
        // the rows.
        passList = new ArrayList<Members>();
        if (myCardBeanList == null || myCardBeanList.size() == 0) {
            pass_linearlayout.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < myCardBeanList.size(); i++) {
                Members orgMember = myCardBeanList.get(i);
                // This local holds the member's status, not a member type, and shadows the
                // member_type field, which is left unchanged.
                String member_type = orgMember.getStatus();
                //通过

                if (member_type.equals("1")) {
                    passList.add(orgMember);
                }
                else if (member_type.equals("0")) {

                } else if (member_type.equals("01")) {
                }
                // Checked for every loaded member whatever its status; if several share the user's
                // phone, the last one's key wins.
                if (!StringUtils.isEmpty(Constants.USER_PHONE)) {
                    if (Constants.USER_PHONE.equals(orgMember.getMember_phone())) {
                        invite_key = orgMember.getMember_key();
                    }
                }

            }
        }

        // With no status "1" members the section is hidden, and SourceDateList and the adapter
        // keep the previous load's rows, which the search still filters.
        if (passList.size() == 0) {
            pass_linearlayout.setVisibility(View.GONE);
        } else {
            pass_linearlayout.setVisibility(View.VISIBLE);
            SourceDateList = filledData(passList);
            Collections.sort(SourceDateList, pinyinComparator);
            // A new adapter is installed instead of calling updateListView, and the side bar,
            // click and search code all read the adapter field, so they follow this one.
            adapter = new OrganizationSortAdapter(OrganizationMemberListActivity.this, SourceDateList);
            sortListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key gives the same 111 result with the org key as the back button before the
        // default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("org_key", org_key);
            setResult(111, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
