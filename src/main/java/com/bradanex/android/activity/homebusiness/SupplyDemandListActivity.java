/*
 * Lets the user pick one of their own supply-demand posts from a plain list and returns its key.
 * One list request fills two lists in step: mList with the beans and the adapter with their
 * headings. A click maps the list position back to the bean, sets the key as the result and
 * closes; the back button closes with no result.
 */
package com.bradanex.android.activity.homebusiness;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.SupplyDemandBean;
import com.bradanex.android.common.data.SupplyDemandJson;
import com.bradanex.android.common.logic.supplydemand.SupplyDemandApi;
import com.bradanex.android.common.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择要发送的供需：列出我发布的供需（usr_key、corp_key），点选一条后把它的 supply_demand_key 返回。
 */
public class SupplyDemandListActivity extends BaseActivity {

    /**
     * Holds only the headings; mList holds the beans at the same positions.
     */
    private ArrayAdapter<String> mAdapter;
    private final List<SupplyDemandBean> mList = new ArrayList<SupplyDemandBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supply_demand_select_list);
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("选择供需");
        m_listview = (ListView) findViewById(R.id.m_listview);
        mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        m_listview.setAdapter(mAdapter);
        m_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // The click position indexes mList directly, which works because both lists are
                // filled in the same order.
                data.putExtra("supply_demand_key", mList.get(position).getSupply_demand_key());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        loadData();
    }

    private void loadData() {
        // The dialog is closed at the start of the reply handler, whatever the outcome.
        DialogUtil.showProgressDialog(this, "");
        SupplyDemandApi.listSupplyDemand(this, getIntent().getStringExtra("usr_key"),
                getIntent().getStringExtra("corp_key"), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                DialogUtil.cancelProgressDialog();
                // On failure or a null my_list the list stays as it was, empty on the first load,
                // so there is nothing to pick.
                if (msg.what == 0 && msg.obj != null && ((SupplyDemandJson) msg.obj).my_list != null) {
                    // Both lists are cleared and refilled together so their positions keep
                    // matching.
                    mList.clear();
                    mList.addAll(((SupplyDemandJson) msg.obj).my_list);
                    mAdapter.clear();
                    for (SupplyDemandBean bean : mList) {
                        mAdapter.add(bean.getHeading());
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_layout) {
            finish();
        }
    }
}
