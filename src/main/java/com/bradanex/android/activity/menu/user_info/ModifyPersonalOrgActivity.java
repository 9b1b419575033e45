/*
 * Lets the user choose which organisations belong to a PersonalInfo received under the "obj"
 * extra, then hands the edited object back. onCreate builds the list mDataList and its adapter,
 * wires the views, and asks QunListRequest for the full organisation list. resetList turns each
 * OrgListInfo into a PersonInfoItem, and initValues pre-selects those whose id matches an entry
 * already in the person's org list. Row taps flip the selected flag in place. Saving rewrites the
 * person's org list from the selected rows and finishes with result code 309, while back finishes
 * without setting a result.
 */
package com.bradanex.android.activity.menu.user_info;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.OrgListInfo;
import com.bradanex.android.bean.PersonalInfo;
import com.bradanex.android.bean.userinfo.PersonInfoItem;
import com.bradanex.android.common.logic.orgmember.QunListRequest;

import java.util.ArrayList;
import java.util.List;

public class ModifyPersonalOrgActivity extends BaseActivity {

    private ListView listView;
    /**
     * Same list instance the adapter reads, so it is cleared and refilled in place and the adapter
     * is then notified, rather than being replaced.
     */
    private List<PersonInfoItem> mDataList;
    /**
     * Null when the "obj" extra is absent; then nothing is pre-selected, and saving returns null
     * under "obj".
     */
    private PersonalInfo mainPersonalInfo;
    private PersonOrgAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_personal_org);
        // Order matters: initView hands mAdapter to the ListView, so initObj must run first, and
        // initListener uses back_layout and save_layout, which initView assigns.
        initObj();
        initView();
        initListener();
        requestData();
    }

    private void initObj() {
        mainPersonalInfo = (PersonalInfo) getIntent().getSerializableExtra("obj");
        mDataList = new ArrayList<>();
        mAdapter = new PersonOrgAdapter(this, mDataList);
    }

    private void initView() {
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("修改社会活动");
        save_layout = (RelativeLayout) findViewById(R.id.layout_right);
        save_layout = (RelativeLayout) findViewById(R.id.layout_right);
        save_tv = (TextView) findViewById(R.id.save_tv);
        save_tv.setText("保存");

        listView = (ListView) findViewById(R.id.listview_org);
        listView.setAdapter(mAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the flag on the shared item; the adapter reads isSelected on redraw, so
                // nothing is saved until the save button is pressed.
                PersonInfoItem info = mDataList.get(position);
                info.setIsSelected(!info.isSelected());
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initListener() {
        back_layout.setOnClickListener(this);
        save_layout.setOnClickListener(this);
    }

    private void submitData() {
        // With no PersonalInfo there is no list to write into, but a result is still returned.
        if (mainPersonalInfo != null) {
            getSelectDatas(mDataList);
        }
        Intent backIntent = new Intent();
        backIntent.putExtra("obj", mainPersonalInfo);
        // Callers must check for code 309 to read the edited "obj"; pressing back leaves the
        // default result.
        setResult(309, backIntent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.layout_right:
                submitData();
                break;
        }
    }

    private void requestData() {
        showProgressDialog();
        // No arguments are sent. The progress dialog shown above is closed for every message the
        // callback receives, whether it succeeds or not.
        new QunListRequest().request(this, new String[]{}, new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // what 0 carries the organisation list in obj; any other code leaves the rows
                    // as they were.
                    case 0:
                        @SuppressWarnings("unchecked")
                        List<OrgListInfo> qunlist = (List<OrgListInfo>) msg.obj;
                        resetList(qunlist);
                        break;

                    default:
                        break;
                }
                cancleProgressDialog();
                return false;
            }
        });
    }

    private void resetList(List<OrgListInfo> qunlist) {
        // A null list keeps the current rows untouched instead of clearing them.
        if (qunlist != null) {
            mDataList.clear();
            for (OrgListInfo orgInfo : qunlist) {
                PersonInfoItem info = new PersonInfoItem();
                info.setTitle(orgInfo.getName());
                // The org key becomes the item id that initValues compares against the person's
                // saved orgs.
                info.setId(orgInfo.getOrg_key());
                mDataList.add(info);
            }
            if (mainPersonalInfo != null) {
                // Runs before the notify below, so the first draw already shows the saved
                // selections.
                initValues(mainPersonalInfo.getMyOrgList(), mDataList);
            }
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Compares every saved org with every listed org by id. For example, saved ids [A, C] against
     * listed ids [A, B, C] select A and C. If an id appears twice in the list, both rows are
     * selected. Saved items must have a non-null id, because equals is called on it.
     */
    private void initValues(List<PersonInfoItem> myOrgList, List<PersonInfoItem> qunlist) {
        if (myOrgList != null && qunlist != null) {
            for (int i = 0; i < myOrgList.size(); i++) {
                PersonInfoItem myOrg = myOrgList.get(i);
                for (int j = 0; j < qunlist.size(); j++) {
                    PersonInfoItem org = qunlist.get(j);
                    if (myOrg.getId().equals(org.getId())) {
                        org.setIsSelected(true);
                    }
                }
            }
        }
    }

    /**
     * Empties the person's org list and refills it with the selected row objects in display order,
     * so the saved entries carry the server's titles and ids. getMyOrgList must not return null.
     */
    private void getSelectDatas(List<PersonInfoItem> list) {
        mainPersonalInfo.getMyOrgList().clear();
        for (PersonInfoItem info : list) {
            if (info.isSelected()) {
                mainPersonalInfo.getMyOrgList().add(info);
            }
        }
    }
}
