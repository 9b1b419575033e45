/*
 * Shows the current user's saved addresses and lets the user add, edit, delete or pick one. The
 * list is loaded through ListAddress into mDataList, a list shared with the adapter, which calls
 * back into modifyItem for per-row edit, set-default and delete actions. Tapping a row, or the
 * row's set-default action, sends SetAddress; on success the chosen address goes back to the
 * caller as result 2002 and the screen closes. Every return from the add/edit screen reloads the
 * list, and a successful delete both reloads it and may promote another address to default first.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.adapter.AddressManageAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.AddressInfo;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.address.DeleteAddress;
import com.bradanex.android.common.logic.address.ListAddress;
import com.bradanex.android.common.logic.address.SetAddress;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.interf.IModifyObj;

import java.util.ArrayList;
import java.util.List;

public class AddressManageActivity extends BaseActivity implements IModifyObj{

    private RelativeLayout backLayout;
    private TextView textTitle;
    private AddressManageAdapter mAdapter;
    private ListView listView;
    /**
     * Same list instance the adapter was built with, so reloads clear and refill it in place
     * rather than replacing it.
     */
    private List<AddressInfo> mDataList;
    private LinearLayout layoutAddAddr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manage);

        // initObj must run before initView, because initView attaches mAdapter to the ListView.
        initObj();
        initView();
        getData();
    }

    private void initObj(){
        mDataList = new ArrayList<AddressInfo>();
        mAdapter = new AddressManageAdapter(this, mDataList, this);
    }

    private void initView(){
        backLayout = (RelativeLayout)findViewById(R.id.back_layout);
        textTitle = (TextView)findViewById(R.id.title_tv);
        // These empty-state fields are not declared in this class, so they are inherited and are
        // only bound here.
        empty_layout = (LinearLayout) findViewById(R.id.empty_layout);
        empty_iv = (ImageView) findViewById(R.id.empty_iv);
        empty_tv = (TextView) findViewById(R.id.empty_tv);
        layoutAddAddr = (LinearLayout)findViewById(R.id.layout_add_address);
        listView = (ListView)findViewById(R.id.list_address);
        textTitle.setText(getString(R.string.address_manage));
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(onItemClickListener);
        // Both views route to onClick below, which tells them apart by view id.
        backLayout.setOnClickListener(this);
        layoutAddAddr.setOnClickListener(this);
    }

    @Override
    public void onClick(View v){
        switch(v.getId()){
            case R.id.back_layout:{
                finish();
                break;
            }
            case R.id.layout_add_address:{
                Intent intent = new Intent(this, AddressAddOrModifyActivity.class);
                String userName = "";
                String phoneNo = "";
                // The name and phone are forwarded to the add screen only when this screen was
                // itself started with non-empty values for those extras.
                if(getIntent()!=null){
                    userName=getIntent().getStringExtra("user_name");
                    phoneNo=getIntent().getStringExtra("phone_no");
                }
                if (!StringUtils.isEmpty(userName)) {
                    intent.putExtra("user_name", userName);
                }
                if (!StringUtils.isEmpty(phoneNo)) {
                    intent.putExtra("phone_no", phoneNo);
                }
                // The request code is not checked on return; onActivityResult reloads for any
                // result.
                startActivityForResult(intent, 2000);
                break;
            }
        }
    }

    private void getData(){
        // The progress dialog is cancelled in the callback for every message, including failures
        // that leave the list untouched.
        showProgressDialog();
        ListAddress la = new ListAddress();
        la.request(this, new String[]{Constants.USER_KEY}, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // Only what == 0 updates the list; any other value keeps the current rows.
                    case 0:{
                        mDataList.clear();
                        List<AddressInfo> list = (List<AddressInfo>) msg.obj;
                        mDataList.addAll(list);
                        showListEmptyBg(mDataList);
                        mAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                cancleProgressDialog();
                // Returning false lets the Handler's own handleMessage run after this callback.
                return false;
            }
        });
    }

    private void testData(){
        for(int i=0;i<10;i++) {
            AddressInfo info = new AddressInfo();
            info.setName("张三");
            info.setPhone("13800000000");
            info.setAddress("示例市示例区示例路1号");
            if(i==0) {
                info.setIsDefault(true);
            }else{
                info.setIsDefault(false);
            }
            mDataList.add(info);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        getData();
    }

    /**
     * Row index last opened for editing; -1 until the first edit.
     */
    private int modifyPosition = -1;

    // type: 0 modify, -1 set as default, -2 delete
    @Override
    public void modifyItem(int position, int type) {
        // Only the edit branch checks the position against the list size before reading the row.
        if(0==type){
            modifyPosition = position;
            Intent intent = new Intent(this, AddressAddOrModifyActivity.class);
            if(mDataList!=null && mDataList.size()>position && mDataList.get(position)!=null) {
                AddressInfo addressInfo = mDataList.get(position);
                // Marks the address as an edit; 2001 also serves as the request code below.
                addressInfo.setRequestType(2001);
                intent.putExtra("addressInfo", addressInfo);
                startActivityForResult(intent, 2001);
            }
        }else if(-1==type){
            setDefaultRequest(mDataList.get(position));
        }else if(-2==type){
            // Deletion waits for the dialog's confirm button, and the row at position is read only
            // when that button is pressed.
            DialogUtil.showDialog(this, "确定要删除该信息吗？",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteRequest(mDataList.get(position));
                            DialogUtil.cancleDialog();
                        }
                    });
        }
    }

    /**
     * A plain row tap selects the address as default; editing and deleting go through the
     * adapter's modifyItem callbacks.
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            final AddressInfo info = mDataList.get(position);
            if(info!=null) {
                setDefaultRequest(info);
            }
        }
    };

    /**
     * Sends the address key plus an empty second argument. On what == 0 the caller receives this
     * address as result 2002 and the screen finishes. On -1 only a failure toast is shown and the
     * screen stays open.
     */
    private void setDefaultRequest(final AddressInfo addressInfo){
        showProgressDialog();
        SetAddress sa = new SetAddress();
        sa.request(this, new String[]{addressInfo.getAddrKey(), ""}, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:{
                        ToastUtil.show(AddressManageActivity.this, "设置成功！");
                        Intent intent = new Intent();
                        intent.putExtra("addressInfo", addressInfo);
                        setResult(2002, intent);
                        finish();
                        break;
                    }
                    case -1:
                        ToastUtil.show(AddressManageActivity.this, "设置失败！");
                        break;
                }
                cancleProgressDialog();
                return false;
            }
        });
    }

    /**
     * Deletes by address key. On success it may promote a new default and then reloads the list;
     * on -1 it only shows a failure toast.
     */
    private void deleteRequest(final AddressInfo addressInfo){
        showProgressDialog();
        DeleteAddress da = new DeleteAddress();
        da.request(this, new String[]{addressInfo.getAddrKey(), ""}, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what){
                    case 0:{
                        // When the deleted address was the default, the first other list entry is
                        // made default; the list has not been reloaded yet, so the address just
                        // deleted is skipped. On success setDefaultRequest also closes this
                        // screen.
                        if(addressInfo.isDefault()){
                            if(mDataList!=null){
                                for(AddressInfo info : mDataList){
                                    if(info!=null && info!=addressInfo){
                                        setDefaultRequest(info);
                                        break;
                                    }
                                }
                            }
                        }
                        // The reload runs even when a set-default request was just sent; if that
                        // request succeeds, the screen finishes anyway.
                        getData();
                        break;
                    }
                    case -1:
                        ToastUtil.show(AddressManageActivity.this, "刪除失败！");
                        break;
                }
                cancleProgressDialog();
                return false;
            }
        });
    }

}
