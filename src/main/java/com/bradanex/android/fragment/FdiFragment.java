/*
 * Lists investment records and opens a company detail screen for a tapped record. onCreateView
 * builds the view, then setData creates the list and FdiAdapter and wires the click handlers.
 * getData then pulls the records from the hosting FdiActivity into refreshData, which can be
 * called again later to replace the list contents.
 */
package com.bradanex.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.bradanex.android.R;
import com.bradanex.android.activity.DetailCompanyActivity;
import com.bradanex.android.activity.FdiActivity;
import com.bradanex.android.adapter.FdiAdapter;
import com.bradanex.android.base.BaseFragment;
import com.bradanex.android.bean.InvestRecord;

import java.util.ArrayList;
import java.util.List;

public class FdiFragment extends BaseFragment
{
    private FdiAdapter m_Adapter	              = null;
    private List<InvestRecord>	mLists  = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = initView();
        // setData must run before getData, because refreshData shows the empty layout while the
        // list or adapter is still null.
        setData();
        getData();
        return view;
    }

    void setData() {
        mLists = new ArrayList<InvestRecord>();
        m_Adapter = new FdiAdapter(getActivity(), mLists);
        m_orderlist.setAdapter(m_Adapter);
        m_orderlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String corpKey = mLists.get(position).getCorpKey();
                String investorName = mLists.get(position).getInvestorName();
                // Sends the tapped record's corp key and investor name as the "corp_key" and
                // "keyword" extras.
                Intent intent = new Intent(getActivity(), DetailCompanyActivity.class);
                intent.putExtra("corp_key",corpKey);
                intent.putExtra("keyword",investorName);
                startActivity(intent);
            }
        });
        click_more_layout.setOnClickListener(this);
        m_orderlist.removeFooterView(footView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.click_more_layout:
                loadMore();
                break;
            default:
                break;
        }
    }

    public void loadMore()
    {
        // Loads nothing: after 2000 ms the handler only stops the swipe layout's refresh
        // indicator.
        mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE,2000);
    }

    private	Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case REFRESH_COMPLETE:
                    l_swipe_ly.setRefreshing(false);
                    break;
            }
        }
    };

    private void getData() {
        setListData();
    }

    @Override
    public void onRefresh() {

    }

    private void setListData(){
        // A host other than FdiActivity makes this cast throw. A null activity skips the load.
        FdiActivity activity = (FdiActivity)getActivity();
        if (activity != null) {
            List<InvestRecord> fdiInfoList = activity.getFdiInfoList();
            refreshData(fdiInfoList);
        }
    }

    public void refreshData(List<InvestRecord> fdiInfoList){
        if(mLists==null || m_Adapter==null){
            showEmptyLayout(R.mipmap.dingdanwu,"暂无信息");
        }else {
            // Replaces the contents rather than appending, so the list shows exactly the given
            // records. A null argument makes addAll throw NullPointerException.
            mLists.clear();
            mLists.addAll(fdiInfoList);
            m_Adapter.notifyDataSetChanged();
            if (mLists.size() <= 0){
                showEmptyLayout(R.mipmap.dingdanwu,"暂无信息");
            }
        }
    }
}
