/*
 * Shows the organizations under one company as a list fetched from OrganizationApi, using the
 * company key that the launching intent supplies. The fetch runs on create, again each time the
 * activity restarts, and after OrgLinkEditActivity returns data carrying a company key. Tapping a
 * row opens a tribe chat through TribeManager or opens OrgLinkMsgActivity for that organization,
 * depending on its member count. The list view's adapter and the fetch callback share one list
 * instance, which the callback refills in place.
 */
package com.bradanex.android.activity.org_link;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.adapter.OrgLinkListAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.OrgListInfo;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.data.OrgListJson;
import com.bradanex.android.common.logic.org.OrganizationApi;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.TribeManager;

import java.util.ArrayList;
import java.util.List;

public class OrgLinkListActivity extends BaseActivity {
    private RelativeLayout back_layout;
    private ListView listview_org_link;
    private TextView title_tv;
    private TextView corp_name_tv;
    private TextView create_org_btn;
    private OrgLinkListAdapter myAdapter = null;
    /**
     * Created once in initView and handed to the adapter, so later fetches must refill this same
     * list rather than replace it.
     */
    private List<OrgListInfo> myList = null;

    private LinearLayout list_layout;
    private LinearLayout empty_view;

    /**
     * Request code for OrgLinkEditActivity; onActivityResult reloads the list only for this code.
     */
    private static final int ADD_ORG_RESULT = 888;
    private static final int ADD_MEMBER_RESULT = 333;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_link_list);
        initView();
        initData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refetch when coming back from another screen so organizations added or changed there
        // show up.
        initData();
    }

    void initView() {
        // Company name and key come from the launching intent; corp_key is sent with every fetch
        // and passed on to the create screen, and is null if the extra is absent.
        if (getIntent() != null) {
            company_name = getIntent().getStringExtra("corp_name");
            corp_key = getIntent().getStringExtra("corp_key");
        }
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        title_tv = (TextView) findViewById(R.id.title_tv);
        corp_name_tv = (TextView) findViewById(R.id.corp_name_tv);
        create_org_btn = (TextView) findViewById(R.id.create_org_btn);
        listview_org_link = (ListView) findViewById(R.id.listview_org_link);
        back_layout.setOnClickListener(this);
        create_org_btn.setOnClickListener(this);
        title_tv.setText("组织联络");
        if (!StringUtils.isEmpty(company_name)) {
            corp_name_tv.setText(company_name);
        }

        myList = new ArrayList<OrgListInfo>();
        myAdapter = new OrgLinkListAdapter(OrgLinkListActivity.this,
                myList);
        listview_org_link.setAdapter(myAdapter);
        listview_org_link.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Rows with an empty member count ignore the tap. With more than one member,
                // org_key is parsed as a numeric tribe id, so "1024" opens tribe 1024; with one
                // member or fewer the single message screen opens instead.
                String memberSum = myList.get(position).getMemberSum();
                if(!StringUtils.isEmpty(memberSum)){
                    if(Integer.parseInt(memberSum) > 1){
                        long tid = Long.parseLong(myList.get(position).getOrg_key());
                        TribeManager.getInstance().openTribeChat(OrgLinkListActivity.this, tid);
                        TribeManager.getInstance().setTribeId(myList.get(position).getName());
                    }else{
                        Intent intent = new Intent(OrgLinkListActivity.this, OrgLinkMsgActivity.class);
                        intent.putExtra("org_key", myList.get(position).getOrg_key());
                        startActivity(intent);
                    }
                }
            }
        });

        list_layout = (LinearLayout) findViewById(R.id.list_layout);
        empty_view = (LinearLayout) findViewById(R.id.empty_view);
    }

    void initData() {
        // The callback dismisses this dialog on result codes 0 and -1; any other code leaves it
        // showing.
        DialogUtil.showProgressDialog(this, "");
        OrganizationApi.getOrgList(this, Constants.USER_KEY, corp_key, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case 0:
                        DialogUtil.cancelProgressDialog();
                        OrgListJson orgListJson = (OrgListJson) message.obj;
                        // A null result or null list shows the empty view; an empty but non-null
                        // list still shows the list layout, just with no rows.
                        if (orgListJson != null && orgListJson.orgListInfos != null) {
                            List<OrgListInfo> list = orgListJson.orgListInfos;
                            if (myList != null) {
                                // Cleared and refilled in place because the adapter holds this
                                // instance; notifyDataSetChanged then redraws the rows.
                                myList.clear();
                            }
                            myList.addAll(list);
                            myAdapter.notifyDataSetChanged();
                            list_layout.setVisibility(View.VISIBLE);
                            empty_view.setVisibility(View.GONE);
                        } else {
                            list_layout.setVisibility(View.GONE);
                            empty_view.setVisibility(View.VISIBLE);
                        }
                        break;
                    // On failure the previous rows and visibility stay as they were.
                    case -1:
                        DialogUtil.cancelProgressDialog();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.create_org_btn:
                // Passes the current company on so the create screen works within the same
                // company.
                Intent intent = new Intent(OrgLinkListActivity.this, OrgLinkEditActivity.class);
                intent.putExtra("corp_key", corp_key);
                intent.putExtra("corp_name", company_name);
                startActivityForResult(intent, ADD_ORG_RESULT);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without a data intent triggers no reload here.
        if (null != data) {
            Log.v("result", "requestCode = " + requestCode);
            switch (requestCode) {
                case ADD_ORG_RESULT:
                    // The create screen returns a company key, which replaces the current one
                    // before the list is fetched again.
                    corp_key = data.getStringExtra("corp_key");
                    initData();
                    break;
                default:
                    break;
            }
        }
    }
}
