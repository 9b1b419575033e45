/*
 * Shows one user's and company's supply and demand posts in a ListView. A tap opens the post's
 * detail page through the host SupplyDemandActivity, and a long press deletes the post after a
 * confirmation dialog. Keys and the callback must be set before onActivityCreated, which builds
 * the SupplyDemandAdapter around them, wires the clicks and shows the empty prompt; setData then
 * fills the adapter. A successful delete through SupplyDemandApi drops the row from the adapter
 * and from SupplyDemandActivity.pushList at the same position.
 */
package com.bradanex.android.activity.homebusiness.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.homebusiness.BusinessBaseActivity;
import com.bradanex.android.activity.homebusiness.PublishedSupplyActivity;
import com.bradanex.android.activity.homebusiness.SupplyDemandActivity;
import com.bradanex.android.adapter.SupplyDemandAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.base.BaseFragment;
import com.bradanex.android.bean.SupplyDemandBean;
import com.bradanex.android.common.logic.supplydemand.SupplyDemandApi;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.ToastUtil;

import java.util.ArrayList;

public class SupplyDemandFragment extends BaseFragment {

    private SupplyDemandAdapter mAdapter;
    private SupplyDemandCallback mCallback;
    private TextView add_supply;
    /**
     * Both keys default to empty strings, so the requests and intents carry "" rather than null
     * until setUsrKey or setCorpKey is called.
     */
    private String mUsrKey = "";
    private String mCorpKey = "";
    private BusinessBaseActivity.UpdateUnreadCount unreadCount;

    public void setUsrKey(String usrKey) {
        mUsrKey = usrKey;
    }

    public void setCorpKey(String corpKey) {
        mCorpKey = corpKey;
    }

    /**
     * Both values are captured when the adapter is built in onActivityCreated, so a call made
     * after that point does not reach the adapter.
     */
    public void setCallback(SupplyDemandCallback callback,BusinessBaseActivity.UpdateUnreadCount data) {
        mCallback = callback;
        unreadCount = data;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myView = inflater.inflate(R.layout.fragment_supply_demand_list, container, false);
        return myView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initLayoutView();
        mAdapter = new SupplyDemandAdapter(getContext().getApplicationContext(), mCallback,unreadCount);
        m_orderlist.setAdapter(mAdapter);
        m_orderlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SupplyDemandBean item = (SupplyDemandBean) mAdapter.getItem(position);
                ((SupplyDemandActivity) getActivity()).intent2DetailWebView(item.getIsfavor(), item.getSupply_demand_key(), "供需详情", item.getPhone(), 10, mCorpKey, mUsrKey, getActivity().getIntent().getStringExtra("company_name"));
            }
        });

        m_orderlist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // position is captured as final so the confirm click deletes the row that was
                // long-pressed; returning true consumes the long press so no item click follows.
                DialogUtil.showDialog(getActivity(), "您确定删除该信息吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deteleInfo((SupplyDemandBean) mAdapter.getItem(position), position);
                    }
                });
                return true;
            }
        });
        showFragmentEmptyView();
    }

    private void deteleInfo(SupplyDemandBean item, final int position) {
        // Sends the post's key and type with action code 9 and the two keys, leaving every other
        // field empty. The callback's msg.what is 0 on success and -1 on failure, and any other
        // code only closes the dialog.
        SupplyDemandApi.deploySupplyDemand(getActivity(), "", "", "", "", item.getSupply_demand_key(),
                "", "", "", "", "", item.getType(), 9,
                mUsrKey, mCorpKey, new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        switch (msg.what) {
                            case 0://成功
                                ToastUtil.showToast((Context) getActivity(),"删除成功！");
                                mAdapter.removeIteme(position);
                                // When the last row is removed, the same empty prompt as in
                                // showFragmentEmptyView is shown.
                                if(mAdapter.getCount()==0){
                                    showEmptyView();
                                    empty_tv1.setText("主人，您还没有发布供需信息哦！");
                                    empty_tv2.setVisibility(View.GONE);
                                    send_action.setText("去发布");
                                }
                                SupplyDemandActivity.pushList.remove(position);//维护推送的ID列表
                                break;

                            case -1:
                                ToastUtil.showToast((Context) getActivity(),"删除失败，请稍后再试！");
                                break;
                        }
                        // Runs for every result code, so the confirmation dialog is closed
                        // whatever the outcome.
                        DialogUtil.cancleDialog();
                        return false;
                    }
                });
    }

    private void initLayoutView() {
        add_supply = ((TextView) myView.findViewById(R.id.add_supply));
        // The fragment itself handles the click, and onClick treats send_action the same way, so
        // the add button and the empty-view button open the same publish screen.
        add_supply.setOnClickListener(this);
        m_orderlist = ((ListView) myView.findViewById(R.id.m_orderlist));
    }

    @Override
    public void onRefresh() {
        // Only sends REFRESH_COMPLETE to childHandler after 2000 ms; no data is fetched here.
        childHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_supply:
            case R.id.send_action:
                // Opens PublishedSupplyActivity with both keys, commonedit set to 2 and status set
                // to 1.
                Intent intent = new Intent();
                intent.putExtra("corp_key", mCorpKey);
                intent.putExtra("commonedit", 2);
                intent.putExtra("usr_key", mUsrKey);
                intent.putExtra("status", 1);
                BaseActivity.start(getContext(), intent, PublishedSupplyActivity.class);
                break;
        }
    }

    public void setData(ArrayList<SupplyDemandBean> data) {
        // Data passed before onActivityCreated is dropped because mAdapter does not exist yet;
        // null data is ignored as well.
        if (data == null || mAdapter == null) return;
        mAdapter.setItems(data);
    }

    private void showFragmentEmptyView(){
        // Called at the end of onActivityCreated, so the prompt to publish is set up before any
        // data arrives.
        showEmptyView();
        empty_tv1.setText("主人，您还没有发布供需信息哦！");
        empty_tv2.setVisibility(View.GONE);
        send_action.setText("去发布");
    }

    public interface SupplyDemandCallback {
        void sendInterestedCompanies(String showType);

        void matchingCompanies(String supply_demand_key);
    }
}
