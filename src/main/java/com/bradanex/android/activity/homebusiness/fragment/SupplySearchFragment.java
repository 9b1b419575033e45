/*
 * Shows supply and demand search results in a list inside a hosting search activity, and lets the
 * user open, favorite or chat about each entry. The search parameters live in static fields of
 * SupplyDemandSeacherActivity: readKeyWord and selectionTags write into them and call getData.
 * getData turns the category and date labels into numeric codes through initChooseType, then sends
 * the request through SupplyDemandApi, whose Handler refills mList and switches the empty view.
 * usr_key and corp_key come from the setters and go with every request. onCreateView registers the
 * fragment with the host, and onActivityCreated builds the adapter that clicks, results and
 * favorites rely on.
 */
package com.bradanex.android.activity.homebusiness.fragment;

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
import com.bradanex.android.activity.LoginActivity;
import com.bradanex.android.activity.LoginCompanySelectActivity;
import com.bradanex.android.activity.homebusiness.BusinessBaseActivity;
import com.bradanex.android.activity.homebusiness.SupplyDemandSeacherActivity;
import com.bradanex.android.activity.web.MyWebViewHomeDetailActivity;
import com.bradanex.android.adapter.CollectSupplyAdapter;
import com.bradanex.android.base.BaseVipActivity;
import com.bradanex.android.bean.CommonLabelBean;
import com.bradanex.android.bean.SelectionBean;
import com.bradanex.android.bean.SupplyDemandBean;
import com.bradanex.android.common.data.MatchSupplyDemandJson;
import com.bradanex.android.common.logic.supplydemand.SupplyDemandApi;
import com.bradanex.android.common.util.ChatLauncher;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.fragment.IRefreshData;

import java.util.ArrayList;
import java.util.List;

public class SupplySearchFragment extends Fragment implements BusinessBaseActivity.SupplyDemandIfac,
        IRefreshData {

    /**
     * Backing list for the adapter; the same instance is cleared and refilled on each search and
     * handed back through setItems.
     */
    private ArrayList<SupplyDemandBean> mList = new ArrayList<>();
    private ListView m_orderlist;
    private LinearLayout layout_empty_add;
    private CollectSupplyAdapter mAdapter;
    //类型
    public static final int SUPPLY_SEARCH_TYPE = 1;
    /**
     * Set by the host through setCorp_key and sent with the search, favorite, VIP check and detail
     * calls; it stays null if never set.
     */
    private String corp_key;
    private String usr_key;
    /**
     * Recorded on each row tap so that onActivityResult can find the bean whose favorite state
     * came back from the detail screen.
     */
    private int mClickPosition = 0;
    private LinearLayout layout_listtop;

    public SupplySearchFragment() {
    }

    public void setUsr_key(String usr_key) {
        this.usr_key = usr_key;
    }

    public void setCorp_key(String corp_key) {
        this.corp_key = corp_key;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_list, container, false);
        initView(view);
        // Registration needs getActivity(), which is already attached by the time onCreateView
        // runs.
        initIRefreshInter();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created here, after onCreateView, so readKeyWord checks mAdapter for null
        // in case a keyword arrives before this point.
        mAdapter = new CollectSupplyAdapter(getActivity(), SUPPLY_SEARCH_TYPE, this);
        m_orderlist.setAdapter(mAdapter);
        m_orderlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mClickPosition = position;
                SupplyDemandBean tmpBean = (SupplyDemandBean) mAdapter.getItem(position);
                // The host's "detail" extra picks the branch: detail mode reuses the host intent
                // for the web detail screen; otherwise the host's intent2DetailWebView builds it
                // from the favor flag, key, title, phone, code 11 and the company name.
                if (getActivity().getIntent().getBooleanExtra("detail", false)) {
                    // Reusing the host intent carries over all its existing extras, including
                    // "detail", to the started activity.
                    Intent intent = getActivity().getIntent();
                    // The item key is appended as a query value; for key "abc" the URL ends with
                    // "supply_demand_key=abc".
                    String url = "http://m3.app-host.example/H5/app_h5/supplyAndDemand.html?supply_demand_key="+tmpBean.getSupply_demand_key();
                    intent.putExtra("url", url);
                    intent.setClass(getActivity(), MyWebViewHomeDetailActivity.class);
                    intent.putExtra("supply_demand_key", tmpBean.getSupply_demand_key());
                    intent.putExtra("phone", tmpBean.getPhone());
                    getActivity().startActivity(intent);

                } else {
                    ((SupplyDemandSeacherActivity) getActivity()).intent2DetailWebView(tmpBean.getIsfavor(),
                            tmpBean.getSupply_demand_key(), "供需详情", tmpBean.getPhone(), 11,
                            corp_key, usr_key, getActivity().getIntent().getStringExtra("company_name"));
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data Intent has no extras to read, so it is ignored.
        if (null == data) {
            return;
        }
        switch (requestCode) {
            case SUPPLY_SEARCH_TYPE:
                // Only result code 2 is handled; a missing "is_collect_action" extra reads as -1,
                // and only 0 or 1 is written to the bean at mClickPosition.
                if (2 == resultCode) {
                    int isCanel = data.getIntExtra("is_collect_action", -1);
                    Log.e("result", "result = " + isCanel);
                    SupplyDemandBean shareitem = (SupplyDemandBean) mAdapter.getItem(mClickPosition);
                    if (isCanel == 0 || isCanel == 1) {
                        shareitem.setIsfavor(isCanel);
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }


    }

    void initView(View view) {
        layout_listtop = (LinearLayout) view.findViewById(R.id.layout_listtop);
        // The list header is always hidden in this fragment.
        layout_listtop.setVisibility(View.GONE);
        m_orderlist = (ListView) view.findViewById(R.id.listview_search_by_key);
        layout_empty_add = (LinearLayout) view.findViewById(R.id.layout_empty_add);
    }

    void initIRefreshInter() {
        // Only a SupplyDemandSeacherActivity host receives this fragment as its refresh target;
        // other hosts never get it.
        if (getActivity() instanceof SupplyDemandSeacherActivity)
            ((SupplyDemandSeacherActivity) getActivity()).setiRefreshData(this);
    }

    @Override
    public void refreshData() {
    }

    @Override
    public void readKeyWord(String inputKeyWords) {
        // A non-empty keyword is stored in the shared static and searched. An empty one clears the
        // list locally without a request and leaves the empty view as it was.
        if (!StringUtils.isEmpty(inputKeyWords)) {
            SupplyDemandSeacherActivity.keyWords = inputKeyWords;
            getData();
        } else {
            if (null != mList) {
                mList.clear();
                // mAdapter is still null if this runs before onActivityCreated.
                if (null != mAdapter)
                    mAdapter.setItems(mList);
            }
        }
    }

    @Override
    public void selectionName(ArrayList<SelectionBean> nameBeanList) {
        Log.d("TAH", "selectionName: ");

    }

    @Override
    public void selectionTags(ArrayList<CommonLabelBean> list) {

        // Each label sets one shared filter by its type: 1 sets industry, 0 area, 2 category and 3
        // date. A null or empty list changes nothing, but getData still runs with the stored
        // filters.
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                CommonLabelBean bean = list.get(i);
                if (bean.getType() == 1) {
                    // The top-level "不限行业" label clears the industry filter to -1. Otherwise the
                    // first checked child gives industry_idx, and if no child is checked the
                    // previous value stays.
                    if (bean.getIdfather() == 0 && (bean.getLabelName().equals("不限行业"))) {
                        SupplyDemandSeacherActivity.industry_idx = -1;
                    } else {
                        List<CommonLabelBean.LabelItemBean> childList = bean.getmList();
                        for (int j = 0; j < childList.size(); j++) {
                            CommonLabelBean.LabelItemBean chilBean = childList.get(j);
                            if (chilBean.is_checked()) {
                                SupplyDemandSeacherActivity.industry_idx = chilBean.getIdx();
                                break;
                            }
                        }
                    }
                } else if (bean.getType() == 0) {
                    SupplyDemandSeacherActivity.areas = getLabelName(bean);
                } else if (bean.getType() == 2) {
                    SupplyDemandSeacherActivity.category = getLabelName(bean);
                } else if (bean.getType() == 3) {
                    SupplyDemandSeacherActivity.date = getLabelName(bean);
                }
            }
        }
        getData();
    }


    private String getLabelName(CommonLabelBean commonLabelBean) {
        return commonLabelBean.getLabelName();
    }

    @Override
    public void deepSearch(String tmpTxt) {

    }

    /**
     * initChooseType runs first so that class_type and publish_date match the latest category and
     * date labels. With no stored keyword, nothing is requested and filter changes have no visible
     * effect.
     */
    void getData() {
        initChooseType();
        if (!StringUtils.isEmpty(SupplyDemandSeacherActivity.keyWords)) {
            SupplyDemandApi.searchSupplyDemand(getActivity(), SupplyDemandSeacherActivity.keyWords,
                    SupplyDemandSeacherActivity.areas, SupplyDemandSeacherActivity.industry_idx,
                    SupplyDemandSeacherActivity.class_type, SupplyDemandSeacherActivity.publish_date, usr_key, corp_key, new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            // Only message code 0 is handled; any other code leaves the list and
                            // empty view unchanged.
                            switch (msg.what) {
                                case 0:
                                    MatchSupplyDemandJson mMatchSupplyDemandJson = (MatchSupplyDemandJson) msg.obj;
                                    if (null != mMatchSupplyDemandJson) {
                                        // A null result and an empty result both end with a
                                        // cleared list and the empty view shown; a non-empty
                                        // result replaces the old rows.
                                        ArrayList<SupplyDemandBean> list = mMatchSupplyDemandJson.searchList;
                                        if (mList.size() > 0) {
                                            mList.clear();
                                        }
                                        if (list.size() > 0) {
                                            mList.addAll(list);
                                            initEmptyView(false);
                                        }else{
                                            initEmptyView(true);
                                        }
                                    }else {
                                        mList.clear();
                                        initEmptyView(true);
                                    }
                                    // Runs for both the null and non-null result, so the adapter
                                    // always gets the refreshed mList.
                                    mAdapter.setItems(mList);
                                    break;
                            }
                        }
                    });
        }
    }

    /**
     * 空View显示处理
     */
    private void initEmptyView(boolean isShowEmpty) {
        // Exactly one of the empty layout and the list is visible after each call.
        if (isShowEmpty) {
            layout_empty_add.setVisibility(View.VISIBLE);
            m_orderlist.setVisibility(View.GONE);
        } else {
            layout_empty_add.setVisibility(View.GONE);
            m_orderlist.setVisibility(View.VISIBLE);
        }
    }

    private void initChooseType() {
        // "供应" maps to class_type 1, "需求" to 2 and any other label to -1, which the search
        // receives as its class type.
        if (SupplyDemandSeacherActivity.category.equals("供应")) {
            SupplyDemandSeacherActivity.class_type = 1;
        } else if (SupplyDemandSeacherActivity.category.equals("需求")) {
            SupplyDemandSeacherActivity.class_type = 2;
        } else {
            SupplyDemandSeacherActivity.class_type = -1;
        }

        // The date label maps to publish_date: for example "一周内" gives 3, while "不限时间" and any
        // unknown label give -1.
        if (SupplyDemandSeacherActivity.date.equals("不限时间")) {
            SupplyDemandSeacherActivity.publish_date = -1;
        } else if (SupplyDemandSeacherActivity.date.equals("一日内")) {
            SupplyDemandSeacherActivity.publish_date = 1;
        } else if (SupplyDemandSeacherActivity.date.equals("两日内")) {
            SupplyDemandSeacherActivity.publish_date = 2;
        } else if (SupplyDemandSeacherActivity.date.equals("一周内")) {
            SupplyDemandSeacherActivity.publish_date = 3;
        } else if (SupplyDemandSeacherActivity.date.equals("两周内")) {
            SupplyDemandSeacherActivity.publish_date = 4;
        } else if (SupplyDemandSeacherActivity.date.equals("一月内")) {
            SupplyDemandSeacherActivity.publish_date = 5;
        } else {
            SupplyDemandSeacherActivity.publish_date = -1;
        }
    }

    /**
     * Despite its name, this toggles the favorite state of the row at position. It runs inside the
     * host's checkVip callback and sends the user to LoginActivity when the host reports no login.
     */
    @Override
    public void deleteItem(final int position) {

        ((BaseVipActivity) getActivity()).checkVip(corp_key, m_orderlist, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (!((SupplyDemandSeacherActivity) getActivity()).isLogin()) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    final SupplyDemandBean tmpBean = (SupplyDemandBean) mAdapter.getItem(position);
                    final String id = tmpBean.getSupply_demand_key();
                    String str = "";
                    final int isFavor;
                    // A favorited row (1) asks to remove it and sends 0; an unfavorited row (0)
                    // asks to add it and sends 1. Any other value sends -1 with an empty prompt.
                    if (tmpBean.getIsfavor() == 1) {
                        str = "您确定要取消收藏吗？";
                        isFavor = 0;
                    } else if (tmpBean.getIsfavor() == 0) {
                        str = "您确定要收藏吗？";
                        isFavor = 1;
                    } else {
                        isFavor = -1;
                    }
                    // In detail mode, no dialog is shown; the host intent is sent to
                    // LoginCompanySelectActivity with the item key instead.
                    if (getActivity().getIntent().getBooleanExtra("detail", false)) {
                        Intent intent = getActivity().getIntent();
                        intent.putExtra("supply_demand_key", id);
                        intent.setClass(getActivity(), LoginCompanySelectActivity.class);
                        startActivity(intent);
                    } else {
                        DialogUtil.showDialog(getActivity(), str, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SupplyDemandApi.favorSupplyDemand(getActivity(), id, usr_key, corp_key, isFavor, new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        // Code 2 means success: the bean takes the new state and
                                        // the list redraws. Code 3 shows an error toast. The
                                        // getActivity checks cover a fragment detached before the
                                        // reply arrives.
                                        switch (msg.what) {
                                            case 2:
                                                tmpBean.setIsfavor(isFavor);
                                                mAdapter.notifyDataSetChanged();
                                                if (getActivity() != null)
                                                    ToastUtil.showToast(getActivity().getApplication(), "操作成功！");
                                                break;
                                            case 3:
                                                if (getActivity() != null)
                                                    ToastUtil.showToast(getActivity().getApplication(), "操作异常，请稍后再试！");
                                                break;
                                        }
                                        // The confirm dialog is closed after any reply code,
                                        // including ones not handled above.
                                        DialogUtil.cancleDialog();
                                    }
                                });
                            }
                        });
                    }
                }
                return false;
            }
        }, ((BaseVipActivity) getActivity()).getTextMask());
    }

    @Override
    public void collect(int position) {

    }

    @Override
    public void contact(final String contact) {
        ((BaseVipActivity) getActivity()).checkVip(corp_key, m_orderlist, new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                // Opens a chat with the given contact id using LoginSampleHelper.APP_KEY, and only
                // from inside the checkVip callback.
                ChatLauncher.getInstance().openChat(getActivity(), contact, LoginSampleHelper.APP_KEY);
                return false;
            }
        }, ((BaseVipActivity) getActivity()).getTextMask());
    }

}
