/*
 * Shows one tab of home-page entries in a list with a tap-to-load-more footer and routes taps on
 * entries to the matching detail screen. The hosting code sets the public type and tabIndex fields
 * and a LoadMore listener. type picks the adapter layout and the click routing, and tabIndex is
 * reported back when the footer is tapped. Pages arrive through setData, which appends them to the
 * adapter's items, so the host's page counters and this list grow together.
 */
package com.bradanex.android.activity.home.model.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.org_link.OrgLinkMsgActivity;
import com.bradanex.android.activity.web.MyWebViewHomeDetailActivity;
import com.bradanex.android.adapter.HomePageBaseAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.base.BaseFragment;
import com.bradanex.android.bean.HomePageBaseBean;
import com.bradanex.android.common.util.ShareUtil;
import com.bradanex.android.common.util.TribeManager;
import com.bradanex.android.common.util.ToastUtil;

import java.util.ArrayList;

public class BaseModelFragment extends BaseFragment {
    /**
     * Entry kind. It must be set before onActivityCreated, because the adapter is built from it
     * there.
     */
    public int type;
    /**
     * Zero-based tab position, passed unchanged to LoadMore.requestMore.
     */
    public int tabIndex;
    private HomePageBaseAdapter mAdapter;
    private LoadMore mCallback;

    /**
     * Implemented by the host to fetch the next page for the given tab.
     */
    public interface LoadMore {
        void requestMore(int tabIndex);
    }

    public void setRequestListener(LoadMore listener) {
        mCallback = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myView = inflater.inflate(R.layout.fragment_card_model_select_list, null);
        return myView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initCreateView();
        // The empty layout is shown at first, until data is added.
        showEmptyLayout(R.mipmap.dingdanwu, "暂无数据");
    }

    private void initCreateView() {
        empty_layout = (LinearLayout) myView.findViewById(R.id.empty_layout);
        empty_iv = (ImageView) myView.findViewById(R.id.empty_iv);
        empty_tv = (TextView) myView.findViewById(R.id.empty_tv);
        m_orderlist = (ListView) myView.findViewById(R.id.m_orderlist);
        mAdapter = new HomePageBaseAdapter(getActivity(), type);
        m_orderlist.setAdapter(mAdapter);
        /**创建加载更多的footer*/
        footView = getActivity().getLayoutInflater().inflate(
                R.layout.common_foot, null);//装入view对象
        click_more_layout = (LinearLayout) footView.findViewById(R.id.click_more_layout);
        click_more_layout.setOnClickListener(this);
        m_orderlist.addFooterView(footView);
        m_orderlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HomePageBaseBean homePageBaseBean = (HomePageBaseBean) mAdapter.getItem(position);
                Intent intent = new Intent();
                // Every branch except type 3 ends by opening MyWebViewHomeDetailActivity. A type
                // outside 1 to 5 gets only the type and phone extras.
                intent.putExtra("type", type);
                intent.putExtra("phone", homePageBaseBean.getPhone());
                if (type == 1) {//供求广告
                    String url = "http://m3.service.example/H5/YQC_H5/supplyAndDemand.html?supply_demand_key=" + homePageBaseBean.getSupply_demand_key();//介绍
                    intent.putExtra("url", url);
                    intent.putExtra("supply_demand_key", homePageBaseBean.getSupply_demand_key());
                } else if (type == 3) {
                    String member_type = homePageBaseBean.getMember_type();
                    // Long.parseLong throws NumberFormatException when the org key is not a
                    // decimal number.
                    long org_link_key = Long.parseLong(homePageBaseBean.getOrg_key());
                    intent2TribeMemberManageOrChat(member_type, org_link_key);//群管理或群聊
                    // Type 3 leaves through the group path and skips the web view start below.
                    return;
                } else if (type == 4) {
                    //商务联络
                    String card_key = homePageBaseBean.getCard_key();
                    String url = ShareUtil.getInstance(getActivity())
                            .getCardUrl(card_key);
                    intent.putExtra("url", url);
                    // Business contacts (type 4) use card_type 1 and job applications (type 5) use
                    // card_type 3. Both build the URL from the card key through ShareUtil.
                    intent.putExtra("card_type", 1);
                    intent.putExtra("card_key", card_key);
                } else if (type == 2) {//招聘广告
                    String publish_key = homePageBaseBean.getPublish_key();
                    String url = "http://m3.service.example/H5/YQC_H5_V2.0/" +
                            "recruitmentDetail.html?publish_key=" + publish_key;//介绍
                    intent.putExtra("url", url);
                    intent.putExtra("publish_type", "7");
                    intent.putExtra("publish_key", publish_key);
                    intent.putExtra("corp_key", homePageBaseBean.getCorp_key());
                } else if (type == 5) {
                    //职位申请
                    String card_key = homePageBaseBean.getCard_key();
                    String url = ShareUtil.getInstance(getActivity())
                            .getCardUrl(card_key);
                    intent.putExtra("url", url);
                    intent.putExtra("card_type", 3);
                    intent.putExtra("card_key", card_key);
                }
                intent2WebView(intent, MyWebViewHomeDetailActivity.class);
            }
        });
    }

    private void intent2TribeMemberManageOrChat(String member_type, long load_key) {
        // Member type "0" means not yet in the group, so the link page opens with the key as a
        // string. Any other value, null included, opens the group chat directly.
        if ("0".equals(member_type)) {//未入群 进链接
            Intent intent = new Intent();
            intent.putExtra("org_key", String.valueOf(load_key));
            intent.putExtra("from", "index");
            intent.putExtra("member_type", member_type);
            intent2WebView(intent, OrgLinkMsgActivity.class);
        } else {//已入群
            TribeManager.getInstance().openTribeChat(getActivity(), load_key);
        }
    }

    private void intent2WebView(Intent intent, Class c) {
        BaseActivity.start(getActivity(), intent, c);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.click_more_layout:
                // Without a listener, a footer tap does nothing.
                if (mCallback != null) {
                    mCallback.requestMore(tabIndex);
                }
                break;
        }
    }

    /**
     * null is ignored. An empty page signals the end of the data with a toast. Otherwise the items
     * are appended, never replaced, so repeated pages build up in order.
     */
    public void setData(ArrayList<HomePageBaseBean> list) {
        if (list != null) {
            if (list.size() == 0) {
                m_orderlist.removeFooterView(click_more_layout);
                ToastUtil.showToast((Context) getActivity(), "已全部加载！");
            } else {
                mAdapter.getItemes().addAll(list);
            }
            mAdapter.notifyDataSetChanged();
        }
    }
}
