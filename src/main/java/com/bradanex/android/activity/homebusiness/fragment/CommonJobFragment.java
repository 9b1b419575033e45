/*
 * Shows one tab of job seekers (received, recommended or collected) in a list and opens a tapped
 * entry's detail page in a web view. The fragment needs arguments holding corp_key and
 * company_name, and both are forwarded to the screens it opens. tabIndex and the FreshCollectCount
 * listener must be set before onActivityCreated, because they pick the adapter variant and drive
 * the first-view count refresh. Unlike the contacts tab, the detail screen is started without
 * asking for a result, so nothing is written back to the row afterwards.
 */
package com.bradanex.android.activity.homebusiness.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.bradanex.android.R;
import com.bradanex.android.activity.homebusiness.BusinessBaseActivity;
import com.bradanex.android.activity.menu.edit.MyCommonEditActivity;
import com.bradanex.android.activity.web.HomeBusinessWebViewActivity;
import com.bradanex.android.adapter.BusinessJobAdapter;
import com.bradanex.android.base.BaseFragment;
import com.bradanex.android.bean.JobPosting;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.detail.CardService;
import com.bradanex.android.common.util.ShareUtil;

import java.util.List;

/**
 * @类名描述：招牛页面
 */
public class CommonJobFragment extends BaseFragment {
    private BusinessJobAdapter mAdapter;
    private String corp_key = "";
    private String company_name = "";
    private BusinessBaseActivity.FreshCollectCount callback;
    public int tabIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myView = initView();
        // getArguments() must not be null here, or reading the keys throws.
        Bundle bundle = getArguments();
        corp_key = bundle.getString("corp_key");
        company_name = bundle.getString("company_name");
        return myView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only index 2 uses the three-argument adapter constructor with 0; indexes 0, 1 and any
        // others use the two-argument one.
        if (tabIndex == 2) {//collect
            mAdapter = new BusinessJobAdapter(getActivity().getApplicationContext(), callback, 0);
        } else {
            mAdapter = new BusinessJobAdapter(getActivity().getApplicationContext(), callback);
        }
        m_orderlist.setAdapter(mAdapter);
        m_orderlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Reads the adapter's backing list directly by position instead of calling
                // getItem.
                JobPosting jobPosting = (JobPosting) mAdapter.getItemes().get(position);
                if (jobPosting != null) {
                    String url = ShareUtil.getInstance(getActivity()).getShareUrl(jobPosting.getWelfare());
                    // The current Constants.USER_KEY is appended as a query parameter on every
                    // tap.
                    url = url + "&user_key=" + Constants.USER_KEY;
                    // Mapping by position: companyIntro becomes eKey, workPlace becomes both
                    // full_name and share_content, uuid becomes uuid, idx becomes localId,
                    // applyCount becomes collect_status, contactPhone becomes share_img_url and
                    // welfare becomes card_key.
                    intentByType2WebView(url, jobPosting.getCompanyIntro(), jobPosting.getWorkPlace(), jobPosting.getUuid(), jobPosting.getIdx(), jobPosting.getApplyCount(), jobPosting.getContactPhone(), jobPosting.getWorkPlace(), jobPosting.getWelfare());
                    getDetailConsume("3", jobPosting);
                }
            }
        });
        l_swipe_ly.setOnRefreshListener(this);
        showFragmentEmptyView();
    }

    private void showFragmentEmptyView() {
        showEmptyView();
        if (tabIndex == 0) {
            empty_tv1.setText("主人，目前还没有牛人主动联系您哦！");
            empty_tv2.setText("让牛人主动找上门，");
            send_action.setText("去发布职位吧！");
        } else if (tabIndex == 1) { // 推荐

            empty_tv1.setText("主人，目前还没有系统推荐的牛人哦！");
            empty_tv2.setText("让牛人主动找上门，");
            send_action.setText("去发布职位吧！");
        } else {
            empty_tv1.setText("主人，目前还没有收藏任何的牛人哦！");//收藏
            send_action.setVisibility(View.GONE);
            empty_tv2.setVisibility(View.GONE);
            empty_tv3.setText("去收藏主动联系的牛人！");
            empty_tv4.setText("或收藏系统推荐的牛人！");
        }
    }

    private void getDetailConsume(final String action_type, JobPosting jobPosting) {
        // Flips status 0 to 1 locally and notifies the listener with this tab's index, so the
        // count refresh runs once per entry. This throws if no listener was set.
        if (jobPosting.getApplyStatus() == 0) {
            jobPosting.setApplyStatus(1);
            mAdapter.notifyDataSetChanged();
            callback.freshCollectCount(tabIndex);
        }
        // Action type "3" is sent here, versus "1" on the contacts tab; the handler discards every
        // reply.
        CardService.getCardDetail(getActivity(), Constants.USER_KEY, jobPosting.getWelfare(), action_type, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    default:
                        break;
                }
            }
        });


    }

    private void intentByType2WebView(String url, String share_content, String action, String cardKey, String localId, int isCollect, String shareImgUrl, String content, String card_personage) {
        Intent intent = new Intent();
        intent.putExtra("title", "联系人详情");
        intent.putExtra("url", url);
        intent.putExtra("card_type", 3);//招聘
        intent.putExtra("localId", localId);//招聘
        intent.putExtra("type", "niuren");//招聘
        intent.putExtra("collect_status", isCollect);
        intent.putExtra("share_content", content);
        intent.putExtra("card_key", card_personage);
        intent.putExtra("uuid", cardKey);
        intent.putExtra("eKey", share_content);
        intent.putExtra("share_img_url", shareImgUrl);
        intent.putExtra("full_name", action);
        intent.putExtra("isMember", getActivity().getIntent().getIntExtra("isMember", -1));
        intent.putExtra("company_name", company_name);
        intent.putExtra("corp_key", corp_key);

        intent.setClass(getActivity(), HomeBusinessWebViewActivity.class);
        // Started with startActivity, so any collect change made on the detail page does not reach
        // this list until it is reloaded.
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // end the refresh after a short delay
        childHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_action:
                Intent jumpIntent = new Intent(getActivity(), MyCommonEditActivity.class);
                // Opens the editor in mode 6 with an empty publish_key together with this
                // company's name and key.
                jumpIntent.putExtra("type", 6);
                jumpIntent.putExtra("publish_key", "");
                jumpIntent.putExtra("company_name", company_name);
                jumpIntent.putExtra("corp_key", corp_key);
                startActivity(jumpIntent);
                break;
            default:
                break;
        }
    }

    public void setData(List data) {
        // Ignored when data is null or the adapter has not been built yet.
        if (data != null && mAdapter != null) {
            mAdapter.setItems(data);
        }
    }

    /**
     * Must be called before onActivityCreated so the adapter receives the listener.
     */
    public void setFreshCollectCountListener(BusinessBaseActivity.FreshCollectCount callback) {
        this.callback = callback;
    }

}
