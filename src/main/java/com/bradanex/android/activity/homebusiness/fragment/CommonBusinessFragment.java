/*
 * Shows one tab of business contacts in a list and opens a contact's detail page in a web view
 * when its row is tapped. The host must call setFreshCollectCountListener and set tabIndex before
 * onActivityCreated, because the adapter and the first-view bookkeeping both use those values. A
 * tap records the row position, starts the detail screen for a result and marks the row as viewed.
 * The returned collect state is then written back into that same row.
 */
package com.bradanex.android.activity.homebusiness.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.bradanex.android.R;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.activity.homebusiness.BusinessBaseActivity;
import com.bradanex.android.activity.web.HomeBusinessWebViewActivity;
import com.bradanex.android.adapter.BusinessContactsAdapter;
import com.bradanex.android.base.BaseFragment;
import com.bradanex.android.bean.JobPosting;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.logic.detail.CardService;
import com.bradanex.android.common.util.ShareUtil;

import java.util.List;

/**
 * @类名描述：联系人页面
 */
public class CommonBusinessFragment extends BaseFragment {
    /**
     * Created in onActivityCreated, so it is null before then; setData checks for this.
     */
    private BusinessContactsAdapter mAdapter;
    private BusinessBaseActivity.FreshCollectCount callback;
    public int tabIndex;
    /**
     * Row of the last tap, used by onActivityResult to find the item the detail screen changed.
     */
    private int mClickPosition = 0;
    private SendCardIfac sendCardListener;
    public String mCorpKey;


    public interface SendCardIfac {
        void sendCard(String status);
    }

    public void setFreshCollectCountListener(BusinessBaseActivity.FreshCollectCount callback, SendCardIfac sendCardListener) {
        this.callback = callback;
        this.sendCardListener = sendCardListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        myView = initView();
        return myView;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both listeners are passed in here, so they must already be set by
        // setFreshCollectCountListener.
        mAdapter = new BusinessContactsAdapter(getActivity().getApplicationContext(), callback, sendCardListener);
        m_orderlist.setAdapter(mAdapter);
        initListViewListener();
        showFragmentEmptyView();
    }

    private void showFragmentEmptyView() {
        showEmptyView();
        // Tab 0 gets its own empty text. Every other index shares the recommended-tab text, and
        // both branches use the same action label.
        if (tabIndex == 0) {
            empty_tv1.setText("主人，目前还没有业务人员主动联系您哦！");
            empty_tv2.setText("主动联系企业，");
            send_action.setText("去发名片吧！");
        } else { //推荐
            empty_tv1.setText("主人，目前还没有系统推荐的业务人员哦！");
            empty_tv2.setText("主动联系企业，");
            send_action.setText("去发名片吧！");
        }
    }


    @Override
    public void onRefresh() {
        // end the refresh after a short delay
        childHandler.sendEmptyMessageDelayed(REFRESH_COMPLETE, 2000);
    }


    /*业务联系人点击跳转*/
    private void initListViewListener() {
        m_orderlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                JobPosting jobPosting = (JobPosting) mAdapter.getItem(position);
                mClickPosition = position;
                if (jobPosting != null) {
                    String url = ShareUtil.getInstance(getActivity()).getShareUrl(jobPosting.getWelfare());
                    // Arguments map by position: companyIntro becomes eKey, welfare becomes
                    // card_key, applyCount becomes collect_status, contactPhone becomes
                    // share_img_url and workPlace becomes full_name.
                    intentByType2WebView(url, jobPosting.getCompanyIntro(), jobPosting.getWelfare(), jobPosting.getApplyCount(), jobPosting.getContactPhone(), jobPosting.getWorkPlace());
                    getDetailConsume("1", jobPosting);
                }
            }
        });
        l_swipe_ly.setOnRefreshListener(this);
    }

    private void intentByType2WebView(String url, String share_content, String cardKey, int isCollect, String shareImgUrl, String content) {

        Intent intent = new Intent();
        intent.putExtra("isMember", getActivity().getIntent().getIntExtra("isMember", -1));
        intent.putExtra("company_name", getActivity().getIntent().getStringExtra("company_name"));
        intent.putExtra("title", "业务联系人");
        intent.putExtra("url", url);
        intent.putExtra("corp_key", mCorpKey);
        intent.putExtra("eKey", share_content);
        intent.putExtra("share_img_url", shareImgUrl);
        intent.putExtra("full_name", content);
        intent.putExtra("collect_status", isCollect);
        intent.putExtra("card_type", 1);//联系人
        intent.putExtra("card_key", cardKey);
        intent.setClass(getActivity(), HomeBusinessWebViewActivity.class);
        // Request code 1 is the only code onActivityResult handles, so changing it here means
        // changing it there too.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with result code 2 and a non-null data intent updates the list.
        if (data != null) {
            switch (requestCode) {
                case 1://详情返回
                    if (resultCode == 2) {
                        // Defaults to -1 when the extra is missing, which matches neither case, so
                        // the row is left unchanged.
                        int result = data.getIntExtra("is_collect_action", -1);
                        Log.e("result", "result = " + result);
                        JobPosting item = (JobPosting) mAdapter.getItem(mClickPosition);
                        switch (result) {
                            // Case 0 falls through into case 1, so both store the returned value
                            // as applyCount. For example, a result of 0 sets applyCount to 0 and
                            // redraws the list.
                            case 0:

                            case 1:
                                item.setApplyCount(result);
                                mAdapter.notifyDataSetChanged();
                                break;
                        }
                    }
                    break;
            }
        }

    }

    private void getDetailConsume(final String action_type, JobPosting jobPosting) {

        // The local mark and the count refresh happen only the first time a row with status 0 is
        // opened. Later taps skip straight to the request.
        if (jobPosting.getApplyStatus() == 0) {
            jobPosting.setApplyStatus(1);
            mAdapter.notifyDataSetChanged();
            callback.freshCollectCount(tabIndex);
        }

        // The reply handler ignores every message, so this request's result never affects the UI.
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


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_action:
                Intent jumpIntent = new Intent();
                // The new-task flag plus finish() replaces the current screen with IndexActivity
                // rather than stacking on top of it.
                jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                jumpIntent.putExtra("from", "send_card");
                jumpIntent.setClass(getActivity(), IndexActivity.class);
                startActivity(jumpIntent);
                getActivity().finish();
            default:
                break;
        }
    }

    public void setData(List data) {
        // Data given before onActivityCreated, or null data, is dropped and not queued.
        if (data != null && mAdapter != null) {
            mAdapter.setItems(data);
        }
    }

}
