/*
 * Runs the management screen for one company's mini-site: a header filled from launch extras, a
 * twelve-cell grid of content sections, three organization buttons and a claim/VIP panel. onCreate
 * builds the views and the grid with placeholder counts, then starts a card search whose corp_info
 * text is kept for the introduction editor. Every onResume fetches publishing counts, which
 * rewrite the grid counts, the button icons, the panel labels and the cached company bean. Grid
 * taps route by item type to native editors, list screens or a web page, and the web page is used
 * only once that section has content. Most routes retarget and reuse the activity's own launch
 * intent, so its extras travel along to the next screen.
 */
package com.bradanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.authorized.AuthorizerManageListActivity;
import com.bradanex.android.activity.menu.VipUpgradeActivity;
import com.bradanex.android.activity.menu.claim.ClaimAcceptStartActivity;
import com.bradanex.android.activity.menu.edit.BankAccountActivity;
import com.bradanex.android.activity.menu.edit.MyCommonEditActivity;
import com.bradanex.android.activity.menu.edit.MyCustomActivity;
import com.bradanex.android.activity.menu.edit.ServiceProductActivity;
import com.bradanex.android.activity.organization.MyOrganizationListActivity;
import com.bradanex.android.activity.organization.SearchOrganizationActivity;
import com.bradanex.android.activity.web.MyWebViewActivity;
import com.bradanex.android.adapter.GridViewAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.CompanyInfo;
import com.bradanex.android.bean.GridItem;
import com.bradanex.android.bean.PagingBean;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.data.EnterprisePublishJson;
import com.bradanex.android.common.logic.CardSearchTask;
import com.bradanex.android.common.logic.OperationLogger;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.LogWrapper;
import com.bradanex.android.common.util.SharedPreferencesUtils;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.TimeUtils;
import com.bradanex.android.view.GridViewForScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CompanyEditActivity extends BaseActivity {

    //条目个数
    private static final int ITEM_COUNT = 12;

    /**
     * Holds one GridItem per cell in display order. refreshItem changes these items in place, and
     * notifyDataSetChanged then redraws them.
     */
    private List<GridItem> mDataList;
    private GridViewAdapter mAdapter;

    /**
     * The three organization buttons. Their icons and click targets depend on the counts stored by
     * refreshBelowBtnView.
     */
    private ImageView shang_hui_btn;
    private ImageView xie_hui_btn;
    private ImageView she_tuan_btn;

    //--------公司
    private TextView company_tv;

    /**
     * Header labels filled by initCompanyName from the launch extras.
     */
    private TextView c_name_tv;
    private TextView c_money_tv;
    private TextView c_date_tv;


    private ImageView company_logo;

    private RelativeLayout rightLayout;

    private GridViewForScrollView mGridView;

    /**
     * Organization counts from the last publishing response, 0 until it arrives. intent2Acitvity
     * uses them to choose between the list screen and the search screen.
     */
    private int shangHuiCount = 0;
    private int xieHuiCount = 0;
    private int sheTuanCount = 0;

    private TextView text_danwei;

    //------VIP
    private ScrollView scroll_layout;

    /**
     * Claim panel labels written by refreshInfo. Each one keeps its layout text when the matching
     * response value is empty.
     */
    private TextView text_claim_date;
    private TextView text_claimer;
    private TextView text_vip;

    private TextView text_end_date;
    private TextView text_authorized_person;


    private TextView text_update_date;
    private TextView text_update_person;

    /**
     * Listens for clicks, but refreshInfo hides it after every load that carries extra info.
     */
    private LinearLayout layout_authorized;

    /**
     * Company details from the last publishing response whose bean was non-null. It is null before
     * that, so the VIP and authorizer clicks do nothing until a load succeeds.
     */
    private CompanyInfo mEnterpriseBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_edit);
        // initObj must run before initView, because initView hands mAdapter to the grid.
        // initDataList then fills the list after the grid is wired.
        initObj();
        initView();
        initCompanyName();
        initDataList(ITEM_COUNT);
        // The card search runs once per creation. The counts are fetched in onResume instead, so
        // they also refresh after returning from a child screen.
        requestSubInfo();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched on every resume, so the counts and the panel reflect edits made in the screens
        // this one opens.
        getPublishingCount();
    }

    /**
     * corp_info text from the card search. It stays null until that request reports what 0, and
     * goToCommonEdit forwards it to the editor.
     */
    private String companyContent;

    private void requestSubInfo() {
        // The key comes from the launch extras. The same extra is read again by goToCommonEdit and
        // the right header button.
        String corp_key = getIntent().getStringExtra("corp_key");
        showProgressDialog();
        new CardSearchTask().request(this, new String[]{corp_key}, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The dialog is dismissed after any message, success or not. On a non-zero what,
                // companyContent keeps its previous value.
                switch (msg.what) {

                    case 0: // 请求完成
                        companyContent = paseData(msg.obj);
                        break;

                    default:
                        break;
                }
                cancleProgressDialog();
                return false;
            }
        });
    }

    /**
     * Returns the corp_info string of the response, or an empty string when that key is absent,
     * since that is optString's default. A null argument throws inside the try at the first call
     * on the object and also yields the empty string, as does an argument that is not a
     * JSONObject.
     */
    private String paseData(Object data) {
        String content = "";
        try {
            JSONObject object = (JSONObject) data;
            object.optJSONObject("corpInfo");
            content = object.optString("corp_info");
        } catch (Exception e) {
        }
        return content;
    }

    private void initObj() {
        mDataList = new ArrayList<>();
        mAdapter = new GridViewAdapter(this, mDataList);
    }

    private void initView() {

        shang_hui_btn = (ImageView) findViewById(R.id.shang_hui_btn);
        xie_hui_btn = (ImageView) findViewById(R.id.xie_hui_btn);
        she_tuan_btn = (ImageView) findViewById(R.id.she_tuan_btn);

        // The three buttons, the right header layout, the back layout, the VIP label and the
        // authorizer layout all share this activity's onClick, which dispatches by view id.
        shang_hui_btn.setOnClickListener(CompanyEditActivity.this);
        xie_hui_btn.setOnClickListener(CompanyEditActivity.this);
        she_tuan_btn.setOnClickListener(CompanyEditActivity.this);

        rightLayout = (RelativeLayout) findViewById(R.id.layout_right);
        share_iv = (ImageView) findViewById(R.id.share_iv);
        share_iv.setImageResource(R.mipmap.qiyehome);
        rightLayout.setOnClickListener(CompanyEditActivity.this);

        company_logo = (ImageView) findViewById(R.id.company_logo);
        // Hidden here, and nothing in this class shows it again.
        company_logo.setVisibility(View.GONE);

        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(CompanyEditActivity.this);

        title_tv = (TextView) findViewById(R.id.title_tv);

        title_tv.setText("企业微官网管理后台");

        company_tv = (TextView) findViewById(R.id.company_tv);
        c_name_tv = (TextView) findViewById(R.id.c_name_tv);
        c_money_tv = (TextView) findViewById(R.id.c_money_tv);
        c_date_tv = (TextView) findViewById(R.id.c_date_tv);
        text_danwei = (TextView) findViewById(R.id.text_danwei);


        mGridView = (GridViewForScrollView) findViewById(R.id.gridview);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(onItemClickListener);

        scroll_layout = (ScrollView) findViewById(R.id.scroll_layout);

        text_claim_date = (TextView) findViewById(R.id.text_claim_date);
        text_claimer = (TextView) findViewById(R.id.text_claimer);
        text_vip = (TextView) findViewById(R.id.text_vip);
        text_vip.setOnClickListener(this);

        text_end_date = (TextView) findViewById(R.id.text_end_date);
        text_authorized_person = (TextView) findViewById(R.id.text_authorized_person);

        text_update_date = (TextView) findViewById(R.id.text_update_date);
        text_update_person = (TextView) findViewById(R.id.text_update_person);

        layout_authorized = (LinearLayout) findViewById(R.id.layout_authorized);
        layout_authorized.setOnClickListener(this);
    }

    /**
     * Company name from the launch extra, possibly null. The list, web and editor routes forward
     * it as companyName or company_name.
     */
    private String companyName;

    /**
     * Each header field is set only when its extra is non-empty, otherwise the layout's default
     * text stays. The capital extra is read into corp_RegistCapi. When capital is present the
     * separate unit label is hidden.
     */
    private void initCompanyName() {
        companyName = getIntent().getStringExtra("company_name");
        if (!StringUtils.isEmpty(companyName)) {
            company_tv.setText(companyName);
        }
        String corp_OperName = getIntent().getStringExtra("corp_OperName");
        String corp_RegistCapi = getIntent().getStringExtra("corp_RegistCapi");
        String corp_StartDate = getIntent().getStringExtra("corp_StartDate");
        if (!StringUtils.isEmpty(corp_OperName)) {
            c_name_tv.setText(corp_OperName);
        }
        if (!StringUtils.isEmpty(corp_RegistCapi)) {
            text_danwei.setVisibility(View.GONE);
            c_money_tv.setText(corp_RegistCapi);
        }
        if (!StringUtils.isEmpty(corp_StartDate)) {
            c_date_tv.setText(corp_StartDate);
        }


    }

    /**
     * Routes a tapped cell by its type, not its grid position. Types 1, 6, 10, 11 and 12 open
     * native screens. Types 5, 7, 8 and 9 all open NewsActivity with publish_type 6, 3, 8 and 9.
     * Types 2, 3 and 4 go through goToH5Detail with the item's current count. Any other type opens
     * the common editor.
     */
    private void intentByType(GridItem item) {
        company_tv.getText().toString();
        // Re-read on every tap and appended to the web page address for the H5 sections.
        uuid = getIntent().getStringExtra("uuid");
        int type = item.getType();
        int count = item.getCount();
        switch (type) {
            case 1:
                intentByType(ServiceProductActivity.class, type);
                break;
            case 2:
                goToH5Detail(count, type, "http://m3.site.example/H5/YQC_H5_V2.0/founderDetail.html?uuid=" + uuid, "创始人详情", "5");
                break;
            case 3:
                // Example: the intro cell starts at count -3, so a tap before the counts load goes
                // to the common editor with type 3 and publish_type 1. After a load reporting 2
                // introductions, the same tap opens the corpInfo page in the web view.
                goToH5Detail(count, type, "http://m3.site.example/H5/YQC_H5_V2.0/corpInfo.html?uuid=" + uuid, "企业介绍详情", "1");
                break;
            case 4:
                goToH5Detail(count, type, "http://m3.site.example/H5/YQC_H5_V2.0/enterpriseHonor.html?uuid=" + uuid, "资质荣誉详情", "4");
                break;
            case 5:
                goToListActivity(NewsActivity.class, type, "6");
                break;
            case 6:
                intentByType(JobManageActivity.class, type);
                break;
            case 7:
                goToListActivity(NewsActivity.class, type, "3");
                break;
            case 8:
                goToListActivity(NewsActivity.class, type, "8");
                break;
            case 9:
                goToListActivity(NewsActivity.class, type, "9");
                break;
            case 10:
                intentByType(MyCustomActivity.class, type);
                break;
            case 11:
                intentByType(MyCustomActivity.class, type);
                break;
            case 12:
                intentByType(BankAccountActivity.class, type);
                break;
            default:
                intentByType(MyCommonEditActivity.class, type);
                break;

        }
    }

    /**
     * Navigates only when the header title is non-empty. The title is the company_name extra, or
     * the layout's own text if that extra was empty. The launch intent itself is retargeted, so
     * extras set by earlier routes, such as publish_type, stay on it, while from, title and type
     * are overwritten on each call.
     */
    private void intentByType(Class mClass, int type) {
        String title = company_tv.getText().toString();
        if (!StringUtils.isEmpty(title)) {
            Intent intent = getIntent();
            intent.setClass(this, mClass);
            intent.putExtra("from", "commonEdit");
            intent.putExtra("title", title);
            intent.putExtra("type", type);
            intentToDestination(intent);
        }
    }

    /**
     * Uses the same title guard and extras as intentByType. It adds publish_type, which picks the
     * NewsActivity list, and the company name, which may be null.
     */
    private void goToListActivity(Class mClass, int type, String publish_type) {
        String title = company_tv.getText().toString();
        if (!StringUtils.isEmpty(title)) {
            Intent intent = getIntent();
            intent.setClass(this, mClass);
            intent.putExtra("from", "commonEdit");
            intent.putExtra("title", title);
            intent.putExtra("type", type);
            intent.putExtra("publish_type", publish_type);
            intent.putExtra("companyName", companyName);
            intentToDestination(intent);
        }
    }

    /**
     * A count at or below 0 means the section has no content yet, so the editor opens instead of
     * the web page. Both the placeholder -3 and a loaded 0 take that branch. Unlike intentByType,
     * neither branch checks the header title, and the web branch starts the activity directly.
     */
    void goToH5Detail(int count, int type, String url, String title, String publish_type) {
        if (count <= 0) {
            goToCommonEdit(type, publish_type);
        } else {
            Intent intent = getIntent();
            intent.setClass(this, MyWebViewActivity.class);
            intent.putExtra("url", url);
            LogWrapper.e("h5_url", url);
            intent.putExtra("title", title);
            intent.putExtra("publish_type", publish_type);
            intent.putExtra("from", "commonEdit");
            intent.putExtra("companyName", companyName);
            startActivity(intent);
        }
    }

    /**
     * Opens the common editor with operate_type 1 and idx -1, together with the corp_info text
     * from the card search. That text is null if the search has not completed with what 0.
     */
    private void goToCommonEdit(int type, String publish_type) {
        Intent intent = getIntent();
        corp_key = intent.getStringExtra("corp_key");
        intent.setClass(this, MyCommonEditActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("corp_key", corp_key);
        intent.putExtra("operate_type", 1);
        intent.putExtra("idx", -1);
        intent.putExtra("publish_type", publish_type);
        intent.putExtra("company_name", companyName);
        intent.putExtra("companyContent", companyContent);
        startActivity(intent);
    }

    /**
     * Authorizer management opens only when the claim status is "1".
     */
    private void gotoAuthorizeManage(CompanyInfo companyInfo) {
        if (companyInfo != null && "1".equals(companyInfo.getClaimStatus())) {
            Intent intent = new Intent(this, AuthorizerManageListActivity.class);
            intent.putExtra("corp_name", companyInfo.getCorpName());
            intent.putExtra("corp_key", companyInfo.getCorpKey());
            startActivity(intent);
        }
    }

    /**
     * Claim status "1" opens VIP upgrade unless the member type is already "3". Code "7" opens the
     * claim flow instead. Any other code, or a bean not yet loaded, does nothing.
     */
    private void gotoVipManage(CompanyInfo companyInfo) {
        if (companyInfo != null) {
            if ("1".equals(companyInfo.getClaimStatus())) {
                if (!"3".equals(companyInfo.getMemberType())) {
                    Intent intent = new Intent(this, VipUpgradeActivity.class);
                    intent.putExtra("corp_name", companyInfo.getCorpName());
                    intent.putExtra("corp_key", companyInfo.getCorpKey());
                    intent.putExtra("member_type", companyInfo.getMemberType());
                    startActivity(intent);
                }
            } else if ("7".equals(companyInfo.getClaimStatus())) {
                Intent intent = new Intent(this, ClaimAcceptStartActivity.class);
                intent.putExtra("company_name", companyInfo.getCorpName());
                intent.putExtra("corp_key", companyInfo.getCorpKey());
                intentToDestination(intent);
            }
        }

    }

    /**
     * Taps for which CommonUtils.isFastClick returns true are dropped. position indexes mDataList
     * directly, because the adapter was built from that list.
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            GridItem item = mDataList.get(position);
            if (null != item && !CommonUtils.isFastClick()) {
                intentByType(item);
            }
        }
    };

    /**
     * Appends count new items, each configured by initItem from its loop index.
     */
    private void initDataList(int count) {
        for (int i = 0; i < count; i++) {
            GridItem gridItem = new GridItem();
            initItem(i, gridItem);
            mDataList.add(gridItem);
        }
    }

    /**
     * Fixes the grid order, in which position and type differ: index 2 is type 7 (case results)
     * and index 4 is type 2 (founder). Indexes 0 and 4 start at count -3 and the rest start at 0,
     * so before the first load every H5 section routes to the editor. An index outside 0 to 11
     * leaves the item untouched.
     */
    private void initItem(int index, GridItem gridItem) {
        switch (index) {
            case 0:
                gridItem.setCount(-3);
                // The drawable id is stored as its decimal string in the icon URL field.
                gridItem.setIconUrl(String.valueOf(R.drawable.selector_qiyejs_edit));
                gridItem.setName("企业介绍");
                gridItem.setType(3);
                break;
            case 1:
                gridItem.setCount(0);
                gridItem.setIconUrl(String.valueOf(R.drawable.selector_chanpinfw_edit));
                gridItem.setName("产品与服务");
                gridItem.setType(1);
                break;
            case 2:
                gridItem.setCount(0);
                gridItem.setIconUrl(String.valueOf(R.drawable.selector_yejial_edit));
                gridItem.setName("业绩案例");
                gridItem.setType(7);
                break;
            case 3:
                gridItem.setCount(0);
                gridItem.setIconUrl(String.valueOf(R.drawable.selector_zhiziry_edit));
                gridItem.setName("资质荣誉");
                gridItem.setType(4);
                break;
            case 4:
                gridItem.setCount(-3);
                gridItem.setIconUrl(String.valueOf(R.drawable.selector_chuangsr_edit));
                gridItem.setName("创始人");
                gridItem.setType(2);
                break;
            case 5:
                gridItem.setCount(0);
                gridItem.setIconUrl(String.valueOf(R.drawable.selector_qiyexw_edit));
                gridItem.setName("文案及新闻");
                gridItem.setType(5);
                break;
            case 6:
                gridItem.setCount(0);
                gridItem.setIconUrl(String.valueOf(R.drawable.selector_zhaoping_edit));
                gridItem.setName("招聘信息");
                gridItem.setType(6);
                break;
            case 7:
                gridItem.setCount(0);
                gridItem.setIconUrl(String.valueOf(R.drawable.selector_wangdianrk_edit));
                gridItem.setName("网店入口");
                gridItem.setType(8);
                break;
            case 8:
                gridItem.setCount(0);
                gridItem.setIconUrl(String.valueOf(R.drawable.selector_yuangongfc_edit));
                gridItem.setName("员工风采");
                gridItem.setType(9);
                break;
            case 9:
                gridItem.setCount(0);
                gridItem.setIconUrl(String.valueOf(R.drawable.selector_wodekh_edit));
                gridItem.setName("我的客户");
                gridItem.setType(10);
                break;
            case 10:
                gridItem.setCount(0);
                gridItem.setIconUrl(String.valueOf(R.drawable.selector_hezuohb_edit));
                gridItem.setName("我的供应商");
                gridItem.setType(11);
                break;
            case 11:
                gridItem.setCount(0);
                gridItem.setIconUrl(String.valueOf(R.drawable.selector_fapiaozh_edit));
                gridItem.setName("发票及账号");
                gridItem.setType(12);
                break;
            default:
                break;
        }
    }

    private void getPublishingCount() {
        // Uses the one-argument overload with this callback. A success with a null bean leaves
        // mEnterpriseBean and all views as they were.
        getPublishingCount(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0: // 请求完成
                        EnterprisePublishJson json = (EnterprisePublishJson) msg.obj;
                        if (null != json.bean) {
                            // The cached bean is the response's extra info, which the VIP and
                            // authorizer click handlers read later.
                            mEnterpriseBean = json.bean.getExtraInfo();
                            refreshEnterprisePublishView(json.bean);
                        }

                        break;

                    default:
                        break;
                }
                return false;
            }
        });
    }

    private void refreshEnterprisePublishView(PagingBean bean) {
        // Counts are written before notifyDataSetChanged, so the redraw shows them.
        refreshItem(bean);
        mAdapter.notifyDataSetChanged();
        refreshBelowBtnView(bean);
        refreshInfo(bean);
        // Posted so that the scroll runs after the views are laid out with their new content. This
        // returns the page to the top after each refresh.
        scroll_layout.post(new Runnable() {
            @Override
            public void run() {
                scroll_layout.fullScroll(View.FOCUS_BACKWARD);
            }
        });
    }

    /**
     * Each label keeps its layout text when its value is empty. text_vip is clickable only when
     * the stored user key matches the claim's user key and the claim status is "1", or when it is
     * "7".
     */
    private void refreshInfo(PagingBean bean) {
        if ((bean != null) && (bean.getExtraInfo() != null)) {
            // text_claim_date shows the create time from the extra info.
            String reg_date = bean.getExtraInfo().getCreateTime();
            String claimer = bean.getExtraInfo().getClaimName();
            String vipText = bean.getExtraInfo().getMemberType();

            String latestServiceDate = bean.getExtraInfo().getExpireTime();
            String authorized_person = bean.getExtraInfo().getAuthorizedNames();

            String latest_modify_date = bean.getExtraInfo().getEditTime();
            String latest_modify_person = bean.getExtraInfo().getEditUser();
            String claimStatus = bean.getExtraInfo().getClaimStatus();

            if (!StringUtils.isEmpty(reg_date)) {
                text_claim_date.setText(reg_date);
            }
            if (!StringUtils.isEmpty(claimer)) {
                text_claimer.setText(claimer);
            }
            setVipText(claimStatus, vipText);

            if (!StringUtils.isEmpty(latestServiceDate)) {
                text_end_date.setText(latestServiceDate);
            }
            if (!StringUtils.isEmpty(authorized_person)) {
                text_authorized_person.setText(authorized_person);
            }
            if (!StringUtils.isEmpty(latest_modify_date)) {
                text_update_date.setText(latest_modify_date);
            }
            if (!StringUtils.isEmpty(latest_modify_person)) {
                text_update_person.setText(latest_modify_person);
            }
            bean.getExtraInfo().hasAuthorityEditor();
            String name = bean.getExtraInfo().getClaimUserKey();
            // text_vip is enabled only by a non-empty, exact match between Constants.USER_KEY and
            // the claim's user key together with claim status 1, or by status 7 on its own. The
            // authorizer layout ends up hidden in all three branches.
            if (!StringUtils.isEmpty(Constants.USER_KEY) && Constants.USER_KEY.equals(name) && "1".equals(claimStatus)) {
                layout_authorized.setVisibility(View.GONE);
                text_vip.setEnabled(true);
            } else {
                if ("7".equals(claimStatus)) {
                    layout_authorized.setVisibility(View.GONE);
                    text_vip.setEnabled(true);
                } else {
                    layout_authorized.setVisibility(View.GONE);
                    text_vip.setEnabled(false);
                }
            }
        }
    }


    /**
     * Always sets the same fixed label on text_vip, whatever the arguments are.
     */
    private void setVipText(String memberType, String vipText) {
        text_vip.setText("企业用户");
    }

    /**
     * Maps each grid type to its section count. For example, type 3 (intro) takes
     * getIntroductionCount, which goToH5Detail then compares with 0. Types outside 1..12 keep
     * their old count.
     */
    private void refreshItem(PagingBean bean) {
        for (GridItem item : mDataList) {
            // The flag is set on every item, including any whose type falls outside 1 to 12.
            item.setIsEnterprisePublishView(true);
            switch (item.getType()) {

                case 1:
                    item.setCount(bean.getProductServiceCount());
                    break;
                case 2:
                    item.setCount(bean.getFounderCount());
                    break;
                case 3:
                    item.setCount(bean.getIntroductionCount());
                    break;
                case 4:
                    item.setCount(bean.getHonorCount());
                    break;
                case 5:
                    item.setCount(bean.getNewsCount());
                    break;
                case 6:
                    item.setCount(bean.getRecruitmentCount());
                    break;
                case 7:
                    item.setCount(bean.getCaseResultsCount());
                    break;
                case 8:
                    item.setCount(bean.getShopEntranceCount());
                    break;
                case 9:
                    item.setCount(bean.getStaffCount());
                    break;
                case 10:
                    item.setCount(bean.getClientCount());
                    break;
                case 11:
                    item.setCount(bean.getPartnerCount());
                    break;

                case 12:
                    item.setCount(bean.getInvoiceAccountCount());
                    break;
            }
        }
    }


    /**
     * Stores the three counts for onClick routing. An icon is replaced only when its count is
     * positive, so a later zero count leaves the icon already shown.
     */
    private void refreshBelowBtnView(PagingBean bean) {
        shangHuiCount = bean.getShangHuiCount();
        xieHuiCount = bean.getXieHuiCount();
        sheTuanCount = bean.getSheTuanCount();
        if (bean.getShangHuiCount() > 0) {
            shang_hui_btn.setImageResource(R.mipmap.shanghuiwd);
        }
        if (bean.getXieHuiCount() > 0) {
            xie_hui_btn.setImageResource(R.mipmap.xiehuiwd);
        }
        if (bean.getSheTuanCount() > 0) {
            she_tuan_btn.setImageResource(R.mipmap.shetuanwd);
        }
    }


    /**
     * 点击
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.text_vip:
                gotoVipManage(mEnterpriseBean);
                break;
            case R.id.layout_authorized:
                gotoAuthorizeManage(mEnterpriseBean);
                break;
            case R.id.shang_hui_btn:
                intent2Acitvity(shangHuiCount, 1);
                // Each organization button routes first and then logs an operation. The log
                // carries code 10001, a label, the formatted current time and a location string
                // built from two stored floats that default to 0.0, giving 0.0,0.0 when neither is
                // set.
                OperationLogger.logOperation("10001", "加入商会", TimeUtils.formatTime(System.currentTimeMillis()), "10001", SharedPreferencesUtils.getFloat(this, "latitude", 0.0F) + "," + SharedPreferencesUtils.getFloat(this, "lontitude", 0.0F), this);
                break;
            case R.id.xie_hui_btn:
                intent2Acitvity(xieHuiCount, 2);
                OperationLogger.logOperation("10001", "加入协会", TimeUtils.formatTime(System.currentTimeMillis()), "10001", SharedPreferencesUtils.getFloat(this, "latitude", 0.0F) + "," + SharedPreferencesUtils.getFloat(this, "lontitude", 0.0F), this);
                break;
            case R.id.she_tuan_btn:
                intent2Acitvity(sheTuanCount, 3);
                OperationLogger.logOperation("10001", "加入社团", TimeUtils.formatTime(System.currentTimeMillis()), "10001", SharedPreferencesUtils.getFloat(this, "latitude", 0.0F) + "," + SharedPreferencesUtils.getFloat(this, "lontitude", 0.0F), this);
                break;
            case R.id.layout_right:
                // The company detail screen opens, and is logged with code 10002 and the key, only
                // when the corp_key extra is non-empty.
                String corp_key = getIntent().getStringExtra("corp_key");
                if (!StringUtils.isEmpty(corp_key)) {
                    Intent intent = new Intent(this, DetailCompanyActivity.class);
                    intent.putExtra("corp_key", corp_key);
                    startActivity(intent);
                    OperationLogger.logOperation("10002", corp_key, TimeUtils.formatTime(System.currentTimeMillis()), "10001", SharedPreferencesUtils.getFloat(this, "latitude", 0.0F) + "," + SharedPreferencesUtils.getFloat(this, "lontitude", 0.0F), this);
                }
                break;
        }
    }

    /**
     * A positive count opens MyOrganizationListActivity, and otherwise the search screen opens.
     * showType 1, 2 and 3 come from the three buttons. Before the first load every count is 0, so
     * each button opens the search screen. The launch intent is reused here as well, so earlier
     * extras go along with it.
     */
    private void intent2Acitvity(int count, int showType) {
        Intent intent = getIntent();
        if (count > 0) {
            intent.setClass(this, MyOrganizationListActivity.class);
        } else {
            intent.setClass(this, SearchOrganizationActivity.class);
        }
        intent.putExtra("type", showType);
        startActivity(intent);
    }

}
