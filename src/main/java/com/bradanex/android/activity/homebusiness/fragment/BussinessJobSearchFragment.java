/*
 * Shows one search result list that holds either job postings (p_type 3) or contacts (p_type 1),
 * with p_type read from the fragment arguments. On creation it registers itself with a
 * BussinessJobSeacherActivity host, which can then pass in keywords and selected tags. Those
 * inputs go into static filter fields on that activity, and getData then calls CardService. Each
 * successful reply replaces the shared mList and pushes it into the adapter that matches p_type.
 * Tapping a row opens HomeBusinessWebViewActivity for a result, which may update the row's collect
 * flag. Collect, chat and send-card actions first pass through the host's checkVip gate.
 */
package com.bradanex.android.activity.homebusiness.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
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
import android.widget.LinearLayout;
import android.widget.ListView;

import com.taobao.openimui.sample.LoginSampleHelper;
import com.bradanex.android.R;
import com.bradanex.android.activity.homebusiness.BusinessBaseActivity;
import com.bradanex.android.activity.homebusiness.BussinessJobSeacherActivity;
import com.bradanex.android.activity.menu.card.cardmanage.activitys.MyCardListActivity;
import com.bradanex.android.activity.web.HomeBusinessWebViewActivity;
import com.bradanex.android.adapter.BusinessContactsAdapter;
import com.bradanex.android.adapter.BusinessJobAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.base.BaseVipActivity;
import com.bradanex.android.bean.CommonLabelBean;
import com.bradanex.android.bean.SelectionBean;
import com.bradanex.android.bean.JobPosting;
import com.bradanex.android.common.constants.Constants;
import com.bradanex.android.common.data.BussinessSearchJson;
import com.bradanex.android.common.data.JobSearchJson;
import com.bradanex.android.common.logic.detail.CardService;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.ChatLauncher;
import com.bradanex.android.common.util.ShareUtil;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.fragment.IRefreshData;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment acts as its own adapter callback, send-card handler and refresh target, so the
 * adapters and the host activity call back into these same methods.
 */
public class BussinessJobSearchFragment extends Fragment implements BusinessBaseActivity.FreshCollectCount, CommonBusinessFragment.SendCardIfac, IRefreshData {

    /**
     * Holds this same fragment, assigned in onActivityCreated; the adapters receive it typed as
     * FreshCollectCount.
     */
    private BusinessBaseActivity.FreshCollectCount callback;

    private LinearLayout layout_listtop;
    private ListView listview_search_by_key;
    private LinearLayout layout_empty_add;
    private BusinessJobAdapter mAdapter;
    private BusinessContactsAdapter contactsAdapter;
    /**
     * Selects the whole mode: 3 uses BusinessJobAdapter and searchCorpCards, 1 uses
     * BusinessContactsAdapter and searchBusinessCards. It stays 0 when no arguments are set, and
     * then neither branch in the class runs.
     */
    private int p_type;
    private long perset_time;
    /**
     * Backs whichever adapter is active; search replies clear and refill this same list instead of
     * assigning a new one.
     */
    private ArrayList<JobPosting> mList = new ArrayList<>();
    /**
     * Row index of the last tap; onActivityResult uses it to find the posting to update, so the
     * list must not change between the click and the result.
     */
    private int mClickPosition = 0;
    /**
     * Passed to the job search, the collect request and every checkVip call; only the one-argument
     * constructor sets it, and the empty constructor leaves it null.
     */
    private String corp_key;
    private String result;

    public BussinessJobSearchFragment() {
    }

    @SuppressLint("ValidFragment")
    public BussinessJobSearchFragment(String corp_key) {
        this.corp_key = corp_key;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_list, container, false);
        // p_type must be read before onActivityCreated chooses the adapter; initData only touches
        // arguments, so it can run before the views are found.
        initData();
        initView(view);
        initIRefreshInter();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        callback = this;
        // Only the adapter for the current mode is created; the other adapter field stays null,
        // and later code calls the one that matches p_type.
        if (p_type == 3) {
            mAdapter = new BusinessJobAdapter(getActivity().getApplicationContext(), callback, 0);
            listview_search_by_key.setAdapter(mAdapter);
        } else if (p_type == 1) {
            contactsAdapter = new BusinessContactsAdapter(getActivity().getApplicationContext(), callback, BussinessJobSearchFragment.this, 0);
            listview_search_by_key.setAdapter(contactsAdapter);
        }
        listview_search_by_key.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Takes the posting from mList by the row position, which relies on the adapter
                // showing mList in the same order.
                JobPosting jobPosting = mList.get(position);
                mClickPosition = position;
                String subUrl = "";
                if (p_type == 3) {
                    // Job mode builds the card URL from the posting's welfare value and appends
                    // the current user key as a query parameter.
                    subUrl = ShareUtil.getInstance(getActivity()).getCardUrl(jobPosting.getWelfare()) + "&user_key=" + Constants.USER_KEY;
                    // Maps fields into the nine-argument overload by position: company intro
                    // becomes eKey, work place becomes full_name and share_content, idx becomes
                    // localId, apply count becomes collect status, contact phone becomes
                    // share_img_url and welfare becomes card_key.
                    intentByType2WebView(subUrl, jobPosting.getCompanyIntro(), jobPosting.getWorkPlace(), jobPosting.getUuid(), jobPosting.getIdx(),
                            jobPosting.getApplyCount(), jobPosting.getContactPhone(), jobPosting.getWorkPlace(), jobPosting.getWelfare());
                } else if (p_type == 1) {
                    subUrl = ShareUtil.getInstance(getActivity()).getCardUrl(jobPosting.getWelfare());
                    // The six-argument overload receives company intro as eKey, welfare as
                    // card_key, apply count as collect status, contact phone as share_img_url and
                    // work place as full_name; this URL gets no user_key.
                    intentByType2WebView(subUrl, jobPosting.getCompanyIntro(), jobPosting.getWelfare(),
                            jobPosting.getApplyCount(), jobPosting.getContactPhone(), jobPosting.getWorkPlace());
                }
            }
        });
    }

    void initView(View view) {
        layout_listtop = (LinearLayout) view.findViewById(R.id.layout_listtop);
        // The top bar in the shared search_list layout is hidden for this screen.
        layout_listtop.setVisibility(View.GONE);
        listview_search_by_key = (ListView) view.findViewById(R.id.listview_search_by_key);
        layout_empty_add = (LinearLayout) view.findViewById(R.id.layout_empty_add);
    }

    void initIRefreshInter() {
        // Only a BussinessJobSeacherActivity host gets this fragment as its refresh target; other
        // hosts receive no registration from here.
        if (getActivity() instanceof BussinessJobSeacherActivity) {
            BussinessJobSeacherActivity seacherActivity = (BussinessJobSeacherActivity) getActivity();
            seacherActivity.setiRefreshData(this);
        }
    }


    /**
     * Without arguments p_type keeps its default 0, and no adapter is ever attached.
     */
    void initData() {
        if (getArguments() != null) {
            p_type = getArguments().getInt("p_type");
        }
    }

    /**
     * Opens the web view as card_type 3 with type "niuren". Request code 1 is the only code that
     * onActivityResult handles, so a collect change made in the web view can reach the tapped row.
     */
    private void intentByType2WebView(String url, String eKey, String full_name, String uuid, String localId, int collectStatus, String share_img_url, String share_content
            , String card_key) {
        Intent intent = new Intent();
        intent.putExtra("title", "");
        intent.putExtra("url", url);
        intent.putExtra("card_type", 3);
        intent.putExtra("localId", localId);
        intent.putExtra("type", "niuren");
        intent.putExtra("collect_status", collectStatus);
        intent.putExtra("share_img_url", share_img_url);
        intent.putExtra("share_content", share_content);
        intent.putExtra("card_key", card_key);
        intent.putExtra("uuid", uuid);
        intent.putExtra("eKey", eKey);
        intent.putExtra("full_name", full_name);
        intent.setClass(getActivity(), HomeBusinessWebViewActivity.class);
        startActivityForResult(intent, 1);
    }

    /**
     * Contact variant: card_type 1 and fewer extras (no uuid, localId or share_content), but the
     * same request code 1.
     */
    private void intentByType2WebView(String url, String eKey, String card_key, int collectStatus, String share_img_url, String full_name) {
        Intent intent = new Intent();
        intent.putExtra("title", "");
        intent.putExtra("url", url);
        intent.putExtra("eKey", eKey);
        intent.putExtra("share_img_url", share_img_url);
        intent.putExtra("full_name", full_name);
        intent.putExtra("collect_status", collectStatus);
        intent.putExtra("card_type", 1);
        intent.putExtra("card_key", card_key);
        intent.setClass(getActivity(), HomeBusinessWebViewActivity.class);
        startActivityForResult(intent, 1);
    }

    /**
     * Only request 1 with result 2 is handled. The extra is_collect_action defaults to -1, and
     * only 0 or 1 is stored as the posting's apply count, which this class uses as the collect
     * flag. For example, a returned 1 sets the row at mClickPosition to 1 and redraws the active
     * adapter.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data, such as a back press, changes nothing.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 1:
                switch (resultCode) {
                    case 2:
                        int collect_status = data.getIntExtra("is_collect_action", -1);
                        Log.e("result", "result = " + collect_status);
                        JobPosting jobPosting = mList.get(mClickPosition);
                        if (collect_status == 0 || collect_status == 1) {
                            jobPosting.setApplyCount(collect_status);
                            if (p_type == 3) {
                                mAdapter.notifyDataSetChanged();
                            } else {
                                // Any mode other than 3 redraws contactsAdapter here.
                                contactsAdapter.notifyDataSetChanged();
                            }
                        }
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void refreshData() {

    }

    /**
     * A non-empty keyword is stored in the activity's static keyWords and a search is run. An
     * empty keyword clears mList and pushes the empty list into the adapter, so no rows are shown.
     */
    @Override
    public void readKeyWord(String keyword) {
        if (!StringUtils.isEmpty(keyword)) {
            BussinessJobSeacherActivity.keyWords = keyword;
            getData();
        } else {
            if (mList != null) {
                mList.clear();
                if (p_type == 1) {
                    // The null checks cover a keyword that arrives before onActivityCreated has
                    // created the adapter.
                    if (contactsAdapter != null) {
                        contactsAdapter.setItems(mList);
                    }
                } else if (p_type == 3) {
                    if (mAdapter != null) {
                        mAdapter.setItems(mList);
                    }
                }

            }

        }
    }

    @Override
    public void selectionName(ArrayList<SelectionBean> selectionBeans) {
        Log.d("", "selectionName: ");
    }

    /**
     * Turns the selected tag groups into the static filter fields on the search activity, with
     * different rules for each mode, and then searches again.
     */
    @Override
    public void selectionTags(ArrayList<CommonLabelBean> labelBeanArrayList) {
        if (p_type == 1) {
            if (labelBeanArrayList != null && labelBeanArrayList.size() != 0) {
                for (int i = 0; i < labelBeanArrayList.size(); i++) {
                    CommonLabelBean bean = labelBeanArrayList.get(i);
                    // The code comment marks this group as intended industry.
                    if (bean.getType() == 1) {//意向行业
                        if (bean.is_checked()) {
                            // Builds the filter as "parent#child" text. Every checked child
                            // appends to the buffer and rewrites industry_idx, so parent P with
                            // checked children A and B ends as "P#A#B".
                            StringBuffer labelNameBuffer = new StringBuffer();
                            labelNameBuffer.append(bean.getLabelName());
                            // A group with parent id 0 and a blank label clears the industry
                            // filter.
                            if (0 == bean.getIdfather() && bean.getLabelName().equals("")) {
                                BussinessJobSeacherActivity.industry_idx = "";
                            } else {
                                // Local list of child items; inside this block it hides the field
                                // mList.
                                List<CommonLabelBean.LabelItemBean> mList = bean.getmList();
                                for (int j = 0; j < mList.size(); j++) {
                                    CommonLabelBean.LabelItemBean labelItemBean = mList.get(j);
                                    if (labelItemBean.is_checked()) {
                                        if (!labelItemBean.getItemLabelName().equals("")) {
                                            labelNameBuffer.append("#");
                                            labelNameBuffer.append(labelItemBean.getItemLabelName());
                                        }
                                        BussinessJobSeacherActivity.industry_idx = labelNameBuffer.toString();
                                    }
                                }
                            }
                        }

                    } else if (bean.getType() == 0) {//地区
                        if (bean.is_checked()) {
                            StringBuffer labelNameBuffer = new StringBuffer();
                            labelNameBuffer.append(bean.getLabelName());
                            List<CommonLabelBean.LabelItemBean> mList = bean.getmList();
                            // Unlike industry, the region loop stops at the first checked child.
                            // If that child has a blank name the city filter is cleared; otherwise
                            // city_idx becomes, for example, "P#C".
                            for (int k = 0; k < mList.size(); k++) {
                                CommonLabelBean.LabelItemBean itemBean = mList.get(k);
                                if (itemBean.is_checked()) {
                                    if (itemBean.getItemLabelName().equals("")) {
                                        BussinessJobSeacherActivity.city_idx = "";
                                        break;
                                    } else {
                                        if (!itemBean.getItemLabelName().equals("")) {
                                            labelNameBuffer.append("#");
                                            labelNameBuffer.append(itemBean.getItemLabelName());
                                        }
                                        BussinessJobSeacherActivity.city_idx = labelNameBuffer.toString();
                                        break;
                                    }
                                }

                            }
                        }
                    }
                }
            }
        } else if (p_type == 3) {
            if (labelBeanArrayList != null && labelBeanArrayList.size() != 0) {
                for (int i = 0; i < labelBeanArrayList.size(); i++) {
                    CommonLabelBean bean = labelBeanArrayList.get(i);
                    // In job mode the industry filter is the numeric idx of the first checked
                    // child, not label text.
                    if (bean.getType() == 1) {//意向行业
                        if (0 == bean.getIdfather() && bean.getLabelName().equals("")) {
                            BussinessJobSeacherActivity.industry_idx = "";
                        } else {
                            List<CommonLabelBean.LabelItemBean> mList = bean.getmList();
                            for (int j = 0; j < mList.size(); j++) {
                                CommonLabelBean.LabelItemBean labelItemBean = mList.get(j);
                                if (labelItemBean.is_checked()) {
                                    BussinessJobSeacherActivity.industry_idx = String.valueOf(labelItemBean.getIdx());
                                    break;
                                }
                            }
                        }
                    } else if (bean.getType() == 4) {//学历
                        if (1072 == bean.getIdfather() && bean.getLabelName().equals("")) {
                            BussinessJobSeacherActivity.education_idx = "";
                        } else {
                            BussinessJobSeacherActivity.education_idx = String.valueOf(bean.getIdfather());
                        }
                    } else if (bean.getType() == 3) {
                        if (0 == bean.getIdfather() && bean.getLabelName().equals("")) {
                            BussinessJobSeacherActivity.life_idx = "";
                        } else {
                            BussinessJobSeacherActivity.life_idx = String.valueOf(bean.getIdfather());
                        }
                    } else if (bean.getType() == 2) {//薪资
                        BussinessJobSeacherActivity.salary = bean.getLabelName();
                    }
                }
            }
        }
        // Runs even when no tags were given, but getData does nothing while keyWords is empty.
        getData();
    }

    @Override
    public void deepSearch(String result) {

    }

    /**
     * Searches only when the static keyWords is non-empty. Both calls pass an empty String array,
     * and only the job search passes corp_key. The reply arrives through a Handler callback, where
     * what 0 means success and any other value leaves the list untouched.
     */
    void getData() {
        if (!StringUtils.isEmpty(BussinessJobSeacherActivity.keyWords)) {
            if (p_type == 3) {
                CardService.searchCorpCards(new String[]{}, getActivity(), corp_key, new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        switch (msg.what) {
                            case 0:
                                // A null reply is treated as no results: the list is cleared and
                                // the empty view is shown.
                                JobSearchJson json = (JobSearchJson) msg.obj;
                                if (json != null) {
                                    ArrayList<JobPosting> jobs = json.jobInfos;
                                    // The old results are dropped before the new ones are added,
                                    // so results never pile up across searches. A non-null reply
                                    // is expected to carry a non-null jobInfos list.
                                    if (mList.size() > 0) {
                                        mList.clear();
                                    }
                                    if (jobs.size() > 0) {
                                        mList.addAll(jobs);
                                        initEmptyView(false);
                                    } else {
                                        initEmptyView(true);
                                    }
                                } else {
                                    mList.clear();
                                    initEmptyView(true);
                                }
                                // Runs in both branches, so the adapter shows either the new
                                // results or the cleared list; mAdapter must already exist, as set
                                // in onActivityCreated.
                                mAdapter.setItems(mList);
                                break;
                            default:
                                break;
                        }
                        return false;
                    }
                });
            } else if (p_type == 1) {
                CardService.searchBusinessCards(new String[]{}, getActivity(), new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        switch (msg.what) {
                            case 0:
                                // The contact search reply has the same jobInfos shape as the job
                                // reply, so it fills the same JobPosting list.
                                BussinessSearchJson json = (BussinessSearchJson) msg.obj;
                                if (json != null) {
                                    ArrayList<JobPosting> jobs = json.jobInfos;
                                    if (mList.size() > 0) {
                                        mList.clear();
                                    }
                                    if (jobs.size() > 0) {
                                        mList.addAll(jobs);
                                        initEmptyView(false);
                                    } else {
                                        initEmptyView(true);
                                    }
                                } else {
                                    mList.clear();
                                    initEmptyView(true);
                                }
                                contactsAdapter.setItems(mList);
                                break;
                            default:
                                break;
                        }
                        return false;
                    }
                });
            }
        }
    }

    /**
     * Shows either the empty placeholder or the list, never both.
     */
    private void initEmptyView(boolean isEmpty) {
        if (!isEmpty) {
            layout_empty_add.setVisibility(View.GONE);
            listview_search_by_key.setVisibility(View.VISIBLE);
        } else {
            layout_empty_add.setVisibility(View.VISIBLE);
            listview_search_by_key.setVisibility(View.GONE);
        }
    }


    @Override
    public void freshCollectCount(int index) {

    }

    @Override
    public void deleteItem(List<JobPosting> list, int position) {

    }

    /**
     * Forwards everything except applyCount to ShareUtil.
     */
    @Override
    public void share(String title, String url, String icount, int applyCount, String share_img_url, String share_content) {
        ShareUtil.getInstance(getActivity()).share(title, url, icount, share_img_url, share_content);
    }

    /**
     * Requires the host to be a BaseVipActivity, since the cast throws otherwise. After checkVip
     * passes, the current apply count chooses the action: 1 means already collected, so the flag
     * becomes 0 (remove), and any other value gives 1 (add). The user confirms in a dialog before
     * the request is sent.
     */
    @Override
    public void collect(final String cardKey, final List<JobPosting> list, final int position) {
        ((BaseVipActivity) getActivity()).checkVip(corp_key, listview_search_by_key, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                final JobPosting jobPosting = list.get(position);
                final int collectFlag;
                String message = "";
                if (jobPosting.getApplyCount() == 1) {
                    collectFlag = 0;
                    if (p_type == 3) {
                        // The code text asks the user to confirm removing this talent from the
                        // collection; the contact text below asks the same for a contact.
                        message = "您确定要取消收藏该牛人吗？";
                    } else if (p_type == 1) {
                        message = "您确定要取消收藏该联系人吗？";
                    }
                } else {
                    collectFlag = 1;
                    if (p_type == 3) {
                        // The code text asks the user to confirm adding the item to the
                        // collection.
                        message = "您确定要收藏该牛人吗？";
                    } else if (p_type == 1) {
                        message = "您确定要收藏该联系人吗？";
                    }
                }
                DialogUtil.showDialog(getActivity(), message, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the chosen flag together with the mode, company key and user key.
                        // The row is changed only when the reply has what 0; for example, apply
                        // count 1 becomes 0, and then the "collection removed" toast is shown.
                        CardService.changeCardHolder(cardKey, p_type, corp_key, Constants.USER_KEY, collectFlag, getActivity(), new Handler.Callback() {
                            @Override
                            public boolean handleMessage(Message msg) {
                                switch (msg.what) {
                                    case 0:
                                        jobPosting.setApplyCount(collectFlag);
                                        if (collectFlag == 1) {
                                            ToastUtil.show(getActivity(), "");
                                        } else {
                                            ToastUtil.show(getActivity(), "取消收藏成功！");
                                        }
                                        if (p_type == 3) {
                                            // The caller's list, not mList, is pushed back so the
                                            // adapter redraws the changed row.
                                            mAdapter.setItems(list);
                                        } else if (p_type == 1) {
                                            contactsAdapter.setItems(list);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                return false;
                            }
                        });
                        // Closes the dialog as soon as the request is sent, without waiting for
                        // the reply.
                        DialogUtil.cancleDialog();
                    }
                });
                return false;
            }
        }, ((BaseVipActivity) getActivity()).getTextMask());
    }

    /**
     * After checkVip passes, opens a chat with the given contact id using LoginSampleHelper's
     * APP_KEY.
     */
    @Override
    public void contact(final String contactId) {
        ((BaseVipActivity) getActivity()).checkVip(corp_key, listview_search_by_key, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                ChatLauncher.getInstance().openChat(getActivity(), contactId, LoginSampleHelper.APP_KEY);
                return false;
            }
        }, ((BaseVipActivity) getActivity()).getTextMask());

    }

    /**
     * After checkVip passes, opens MyCardListActivity with the card key and a "business_type"
     * origin marker.
     */
    @Override
    public void sendCard(final String cardKey) {
        ((BaseVipActivity) getActivity()).checkVip(corp_key, listview_search_by_key, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Intent intent = new Intent();
                intent.putExtra("card_key", cardKey);
                intent.putExtra("from", "business_type");
                BaseActivity.start(getActivity(), intent, MyCardListActivity.class);
                return false;
            }
        }, ((BaseVipActivity) getActivity()).getTextMask());
    }
}
