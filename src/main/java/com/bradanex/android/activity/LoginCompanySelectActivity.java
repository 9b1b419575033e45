/*
 * Lists the user's companies, loaded by IndexLogic.mainEnterprise into dataList and shown through
 * MyCorpAdapter, and lets the user pick one to continue a task. The launching intent decides what
 * a tap does: its "type" extra chooses the next step, and its "detail" extra switches from opening
 * a publish or edit screen to saving a favorite for the chosen company. A long press removes a
 * company through DeleteClaimCorp after the user confirms. The bottom bar or the empty-page button
 * opens a company search, and its result is added to the list. dataList, mCurrentPosition and the
 * empty/content layouts are shared by all these paths, and refreshView chooses between the empty
 * page and the list from dataList's size.
 */
package com.bradanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bradanex.android.R;
import com.bradanex.android.activity.homebusiness.PublishedSupplyActivity;
import com.bradanex.android.activity.menu.card.Search4CompanyActivity;
import com.bradanex.android.activity.menu.edit.MyCommonEditActivity;
import com.bradanex.android.activity.org_link.OrgLinkEditActivity;
import com.bradanex.android.adapter.MyCorpAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.HistoryInfo;
import com.bradanex.android.bean.MainPageEnterpriseBean;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.IndexLogic;
import com.bradanex.android.common.logic.detail.CardService;
import com.bradanex.android.common.logic.home.DeleteClaimCorp;
import com.bradanex.android.common.logic.supplydemand.SupplyDemandApi;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.db.CacheDatabase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选择登录公司Activity
 */
public class LoginCompanySelectActivity extends BaseActivity {
    /**
     * Request code for the company search, matched again in onActivityResult.
     */
    private static final int ADD_REQUEST_CODE = 1 ;
    private ListView mListView;
    /**
     * The adapter holds this same list, so every change is made in place (clear, addAll, add,
     * remove) and followed by notifyDataSetChanged.
     */
    private List<MainPageEnterpriseBean> dataList;
    private MyCorpAdapter mAdapter;
    /**
     * Set to the last tapped company's key. Starting non-null lets the equals call in parseData
     * run before any tap.
     */
    private String mCorpKey = "";
    private LinearLayout layout_bottom ;
    private boolean isDetailIn = false;
    private LinearLayout layout_empty_add ;
    private LinearLayout layout_content ;
    /**
     * Index of the row currently flagged as selected, or -1 for none. deleteData shifts it when a
     * row above it is removed.
     */
    private int mCurrentPosition = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_add_corp_layout);
        // initObj must run before initView, because initView attaches the adapter that initObj
        // creates.
        initObj();
        initView();
        loadData();
    }

    private void loadData() {
        // The progress dialog opened here is dismissed in callback, whatever message arrives.
        showProgressDialog();
        IndexLogic.mainEnterprise(this, callback);
    }
    private void initObj (){
        dataList = new ArrayList<>();
        mAdapter = new MyCorpAdapter(this, dataList);
        Intent intent = getIntent();
        // Read once at creation. It picks which routing method each tap uses.
        isDetailIn = intent.getBooleanExtra("detail", false);
    }
    private void initView() {
        layout_bottom = (LinearLayout) this.findViewById(R.id.layout_bottom);
        layout_empty_add = (LinearLayout) this.findViewById(R.id.layout_empty_add);
        layout_content = (LinearLayout) this.findViewById(R.id.layout_content);
        mListView = (ListView) findViewById(R.id.listview);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = getIntent() ;
                // A missing "type" extra gives 0. Both routing methods ignore 0, so the tap only
                // changes the row flags.
                int selectType = intent.getIntExtra("type",0);
                mCorpKey = dataList.get(position).getCorp_key();
                String corpName = dataList.get(position).getCorp_name();
                // Clears the previous flag first so that only one row is marked at a time.
                if(mCurrentPosition >=0){
                    // 不是第一次选择，要把前一次选择的去除
                    dataList.get(mCurrentPosition).setIsSelect(false);
                }
                dataList.get(position).setIsSelect(true);

                // In detail mode the tap saves a favorite instead of opening another screen. The
                // success dialog then closes this page.
                if(isDetailIn){
                    // 从详情页面进行选择
                    detailIntentToDesByType(selectType,mCorpKey,corpName);
                }else {
                    mAdapter.notifyDataSetChanged();
                    // The position is recorded after the refresh so the next tap can clear this
                    // row's flag.
                    mCurrentPosition = position;
                    intentToDesByType(selectType,mCorpKey,corpName);
                }
            }
        });
        // A long press on a company offers to delete the claim on it.
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                DialogUtil.showDialog(LoginCompanySelectActivity.this, "确定要删除该企业吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtil.cancleDialog();
                        // The position captured when the row was long-pressed is used only after
                        // the user confirms in the dialog.
                        deleteData(dataList.get(position).getCorp_key(), position);
                    }
                });
                // Returning true consumes the long press, so the normal item click does not also
                // fire.
                return true;
            }
        });
        layout_bottom.setOnClickListener(this);
        layout_empty_add.setOnClickListener(this);
        refreshView();
    }

    private void intentToDesByType(int selectType, String mCorpKey, String corpName ) {
        // Reuses the launching intent, so its extras are carried to the next screen along with the
        // ones added here. "home_edit" is set for every type.
        Intent intent = getIntent() ;
        intent.putExtra("home_edit",true);
        switch (selectType){
            case 1:
                // 发布供需
                intent.putExtra("corp_key",mCorpKey);
                intent.putExtra("commonedit",2);//供需
                intent.putExtra("usr_key", Constants.USER_KEY);
                intent.putExtra("status", 1);
                // Type 1 hands the class to the base start helper instead of calling setClass
                // itself.
                start(this, intent, PublishedSupplyActivity.class);
                break;
            case 3:// 机构
                intent.setClass(this,OrgLinkEditActivity.class);
                intent.putExtra("corp_name",corpName);
                intent.putExtra("corp_key",mCorpKey);
                intentToDestination(intent);
                break;
            // Type 4 opens nothing, but it still reaches finish() and closes the page.
            case 4:
                break;
            case 5: // 发布招聘信息
                intent.setClass(this,MyCommonEditActivity.class);
                intent.putExtra("type", 6);
                intent.putExtra("company_name",corpName);
                intent.putExtra("corp_key",mCorpKey);
                intent.putExtra("publish_key","");
                intentToDestination(intent);
                break;
            // Only the unknown types return before finish(), so the page stays open for them.
            default:
                // 未知类型：不关闭页面
                return;
        }
        finish();
    }
    private void detailIntentToDesByType(int selectType, String mCorpKey,String corpName) {
        Intent intent = getIntent() ;
        // Both keys come from the launching intent. Types other than 1 and 5 do nothing and leave
        // the page open.
        String cardKey = intent.getStringExtra("card_key");
        switch (selectType){
            case 1: // 发布的供需
                String supplyDemandKey = intent.getStringExtra("supply_demand_key");
                collectGongxu(supplyDemandKey,mCorpKey);
                break;
            case 5:
                collectJob(cardKey,mCorpKey);
                break;
            default:
                break;
        }

    }

    /** 收藏供需 */
    private void collectGongxu(String supplyDemandKey,String corpKey) {
        String userKey = Constants.USER_KEY;
        showProgressDialog();
        // what 2 means the favorite was saved and what 3 means it failed. The progress dialog is
        // closed for every message.
        SupplyDemandApi.favorSupplyDemand(this, supplyDemandKey, userKey, corpKey, 1, new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 2:
                        showDialogByType("供需信息已收藏，请到\"我的企业\"中查，并体验更多服务。");
                        break;
                    case 3:
                        ToastUtil.show(LoginCompanySelectActivity.this , "收藏失败！");
                        break;
                    default:
                        break;
                }
                cancleProgressDialog();
            }
        });
    }

    /** 收藏职位  */
    private void collectJob( String cardKey,String corpKey) {
        showProgressDialog();
        // what 0 means success and -1 means failure. The progress dialog is closed for any
        // message.
        CardService.changeCardHolder(cardKey, 3, corpKey, Constants.USER_KEY, 1,this, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        showDialogByType("该求职名片已收藏，请到\"我的企业\"中查，并体验更多服务。");
                        break;
                    case -1:
                        ToastUtil.show(LoginCompanySelectActivity.this , "收藏失败！");
                        break;
                    default:
                        break;
                }
                cancleProgressDialog();
                return false;
            }
        });

    }
    private void showDialogByType(String info) {
        // The button listener and the callback both call finish(), so the dialog ends this screen
        // either way.
        DialogUtil.showDialog2(this, info, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.cancleDialog();
                finish();
            }
        }, new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                finish();
                return false;
            }
        }, false);
    }
    /**
     * DeleteClaimCorp sends its argument as corp_key. The position is captured when the request
     * is made, so if dataList changes before the reply arrives, a different row may be removed.
     */
    private void deleteData(String corpKey, final int position) {
        // An empty key is rejected before the login check, so no request is sent.
        if(StringUtils.isEmpty(corpKey)){
            ToastUtil.show(this, "删除失败！");
            return ;
        }
        // A user who is not logged in is sent to the login screen and nothing is deleted.
        if(!isLogin()){
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        DialogUtil.showProgressDialog(this, "正在加载……");
        new DeleteClaimCorp().request(this, new String[]{corpKey}, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        dataList.remove(position);
                        // Keeps the selection index on the same company. Example: with row 3
                        // selected, deleting row 1 moves that company to index 2, so the index
                        // drops to 2. Deleting row 3 clears it to -1. Deleting row 5 leaves 3
                        // unchanged.
                        if(position == mCurrentPosition){
                            mCurrentPosition = -1;
                        }else if(position < mCurrentPosition){
                            mCurrentPosition--;
                        }
                        mAdapter.notifyDataSetChanged();
                        break;
                    case -1:
                        // The server's message is shown when one is given; otherwise a generic
                        // failure text is shown.
                        String info = (String) msg.obj;
                        if(StringUtils.isEmpty(info)){
                            info = "删除失败！";
                        }
                        ToastUtil.show(LoginCompanySelectActivity.this, info);
                        break;
                    default:
                        break;
                }
                DialogUtil.cancelProgressDialog();
                return false;
            }
        });
    }

    private void refreshView() {
        // Shows the empty page with its add button when there are no rows, and the list otherwise.
        if (dataList.size() <= 0) {
            // 在没有数据的情况下 显示空页面
            layout_empty_add.setVisibility(View.VISIBLE);
            layout_content.setVisibility(View.GONE);
        } else {
            layout_empty_add.setVisibility(View.GONE);
            layout_content.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        Intent intent = getIntent() ;
        String selectType = intent.getStringExtra("select_type");
        switch (v.getId()) {
            case R.id.back_layout:
                // 返回
                finish();
                break;
            case R.id.layout_bottom:
            // Both add controls share one path to the company search.
            case R.id.layout_empty_add:
                // 添加认领或关注企业
                searchCorpAndAdd();
                break;
            default:
                break;
        }
    }

    /**
     * 搜索并添加企业
     */
    private void searchCorpAndAdd() {
        // Searching requires login. When logged in, the search is opened for a result, and
        // onActivityResult receives it under ADD_REQUEST_CODE.
        if(!isLogin()){
            startActivity(new Intent(this, LoginActivity.class));
        }else {
            Intent intent = new Intent();
            intent.putExtra("isAddByIndex", 1);
            intent.setClass(this, Search4CompanyActivity.class);
            startActivityForResult(intent, ADD_REQUEST_CODE);
        }
    }

    /**
     * Handles the reply from IndexLogic.mainEnterprise. what 0 carries the company list and -1
     * carries an error string.
     */
    Handler.Callback callback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    List<MainPageEnterpriseBean> list = (List<MainPageEnterpriseBean>) msg.obj;
                    // A null or empty list leaves the current rows and views as they were, so the
                    // empty page set in initView stays on an empty first load.
                    if (list != null && list.size() > 0) {
                        dataList.clear();
                        dataList.addAll(list);
                        mAdapter.notifyDataSetChanged();
                        refreshView();
                    }
                    break;
                case -1:
                    String info = (String) msg.obj;
                    if (info != null) {
                        ToastUtil.show(LoginCompanySelectActivity.this, info);
                    }
                    break;
            }
            // Runs for every message, including unknown codes, so the dialog from loadData is
            // always closed.
            cancleProgressDialog();
            return false;
        }
    };

    private void loadDataFromDB() {
        // Reads the cached main-page JSON stored under HistoryInfo.TYPE_JSON_MAIN. Nothing happens
        // when no cache entry exists.
        HistoryInfo history = CacheDatabase.getInstance(this).getHistory(HistoryInfo.TYPE_JSON_MAIN);
        if (history != null) {
            String data = history.getContent();
            parseData(data);
        }
    }

    /**
     * Expects an object whose "data" object holds a "my_corps" array. Each element is parsed into
     * a bean and marked selected when its key equals mCorpKey.
     */
    private void parseData(String data) {
        try {
            JSONObject obj = new JSONObject(data);
            JSONObject dataJSON = obj.optJSONObject("data");
            if (dataJSON != null) {
                JSONArray array = dataJSON.optJSONArray("my_corps");
                if (array != null) {
                    // Clearing happens before the loop. If an element throws, the rows parsed so
                    // far remain, but the adapter is not notified and the views are not refreshed.
                    dataList.clear();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject itemJSON = array.getJSONObject(i);
                        MainPageEnterpriseBean bean = new MainPageEnterpriseBean();
                        bean.parseData(itemJSON);
                        if(this.mCorpKey.equals(bean.getCorp_key())){
                            // 如果找到上次选择的认领企业
                            bean.setIsSelect(true);
                        }else {
                            bean.setIsSelect(false);
                        }
                        dataList.add(bean);
                    }
                    mAdapter.notifyDataSetChanged();
                    refreshView();
                }
            }
        } catch (Exception e) {
        }
    }

    // 搜索并添加企业返回 requestCode == ADD_REQUEST_CODE
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent, such as when the search is left without choosing, is ignored.
        // resultCode is not checked.
        if(data != null){
            switch (requestCode){
                case ADD_REQUEST_CODE:
                    // 添加一个新的对象
                    MainPageEnterpriseBean bean = new MainPageEnterpriseBean() ;
                    String corpName = data.getStringExtra("corp_name");
                    String corpKey = data.getStringExtra("corp_key");
                    if(!StringUtils.isEmpty(corpName)){
                        // Removes <span> and </span> markup from the returned name before it is
                        // shown.
                        bean.setCorp_name(corpName.replaceAll("<span>","").replaceAll("</span>",""));
                    }
                    if(!StringUtils.isEmpty(corpKey)){
                        bean.setCorp_key(corpKey);
                    }
                    // Both name and key must be present. The new company is then appended at the
                    // end without checking for an existing row with the same key.
                    if(StringUtils.isEmpty(bean.getCorp_name()) || StringUtils.isEmpty(bean.getCorp_key())){
                        // 不进行操作
                        return ;
                    }else {
                        dataList.add(bean);
                        mAdapter.notifyDataSetChanged();
                        refreshView();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
