/*
 * Searches organizations by keyword, scale and region, lists the results, and opens either the
 * group link page or the group chat for a tapped entry. On view creation it registers itself as
 * the IRefreshData receiver of a hosting ChamberCSeacherActivity. That activity then sends
 * keywords through readKeyWord and filter labels through selectionTags. Both store their inputs in
 * static fields of that activity and call getData, which queries SearchOrgLogic and replaces mList
 * with the result. mList backs both the adapter and the click handler, so each refresh passes it
 * to the adapter again.
 */
package com.bradanex.android.activity.home.model.fragment;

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

import com.bradanex.android.R;
import com.bradanex.android.activity.home.model.ChamberCSeacherActivity;
import com.bradanex.android.activity.org_link.OrgLinkMsgActivity;
import com.bradanex.android.adapter.HomePageBaseAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.CommonLabelBean;
import com.bradanex.android.bean.HomePageBaseBean;
import com.bradanex.android.bean.SelectionBean;
import com.bradanex.android.common.data.NewHomePageJson;
import com.bradanex.android.common.logic.SearchOrgLogic;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.common.util.TribeManager;
import com.bradanex.android.fragment.IRefreshData;

import java.util.ArrayList;
import java.util.List;

public class ChamberCSearchFragment extends Fragment implements IRefreshData {
    private LinearLayout layout_listtop;
    private ListView mListview;
    private LinearLayout layout_empty_add;//空视图
    private HomePageBaseAdapter mAdapter;
    /**
     * Kept in step with the adapter through setItems; item taps read it by position.
     */
    private ArrayList<HomePageBaseBean> mList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.search_list, container, false);
        initView(v);
        initIRefreshInter();
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is built here, after the registration in onCreateView, which is why
        // readKeyWord checks it for null. Type 3 matches the organization entries the click
        // listener expects.
        mAdapter = new HomePageBaseAdapter(getActivity(), 3);
        mListview.setAdapter(mAdapter);
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HomePageBaseBean bean = mList.get(position);
                String member_type = bean.getMember_type();
                // The org key must be a decimal number, or parseLong throws.
                long org_key = Long.parseLong(bean.getOrg_key());
                intent2TribeMemberManageOrChat(member_type, org_key);
            }
        });
    }

    void initView(View view) {
        layout_listtop = (LinearLayout) view.findViewById(R.id.layout_listtop);
        layout_listtop.setVisibility(View.GONE);
        mListview = (ListView) view.findViewById(R.id.listview_search_by_key);
        layout_empty_add = (LinearLayout) view.findViewById(R.id.layout_empty_add);
    }

    void initIRefreshInter() {
        // Registration only happens in a ChamberCSeacherActivity; any other host delivers no
        // keywords or tags.
        if (getActivity() instanceof ChamberCSeacherActivity) {
            ((ChamberCSeacherActivity) getActivity()).setiRefreshData(this);
        }
    }

    private void intent2TribeMemberManageOrChat(String member_type, long load_key) {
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
    public void refreshData() {

    }

    @Override
    public void readKeyWord(String str) {
        // A non-empty keyword is stored for later tag searches and queried at once. An empty one
        // clears the results without a request.
        if (!StringUtils.isEmpty(str)) {
            ChamberCSeacherActivity.keyWords = str;
            getData();
        } else {
            if (mList != null) {
                mList.clear();
                if (mAdapter != null) {
                    mAdapter.setItems(mList);
                }
            }
        }
    }

    @Override
    public void selectionName(ArrayList<SelectionBean> list) {
        Log.d("TAH", "selectionName: ");
    }

    @Override
    public void selectionTags(ArrayList<CommonLabelBean> list) {
        // Walks every label. Each type 4 label overwrites the scale, so the last one wins. A
        // checked type 0 label sets the region from its first checked item.
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                CommonLabelBean bean = list.get(i);
                if (bean.getType() == 4) {//规模
                    ChamberCSeacherActivity.scale = bean.getLabelName();
                } else if (bean.getType() == 0&&bean.is_checked()) {//地区
                    StringBuffer sb = new StringBuffer();
                    sb.append(bean.getLabelName());
                    List<CommonLabelBean.LabelItemBean> list1 = bean.getmList();
                    for (int j = 0; j < list1.size(); j++) {
                        CommonLabelBean.LabelItemBean labelItemBean = list1.get(j);
                        if (labelItemBean.is_checked()) {
                            // The no-limit area item clears city_idx, and the all-cities item
                            // keeps just the region name. Any other item is appended after "#", so
                            // region "A" with item "B" gives "A#B".
                            if (labelItemBean.getItemLabelName().equals("不限区域")) {
                                ChamberCSeacherActivity.city_idx = "";
                            } else {
                                if (!labelItemBean.getItemLabelName().equals("所有城市")) {
                                    sb.append("#" + labelItemBean.getItemLabelName());
                                }
                                ChamberCSeacherActivity.city_idx = sb.toString();
                            }
                            // Only the first checked item counts.
                            break;
                        }
                    }
                }
            }
        }

        // Runs even when the tag list is empty, reusing the stored filters. getData does nothing
        // until a keyword has been stored.
        getData();

    }

    @Override
    public void deepSearch(String str) {

    }

    void getData() {
        if (!StringUtils.isEmpty(ChamberCSeacherActivity.keyWords)) {
            String[] scale = getScale("", "", ChamberCSeacherActivity.scale);
            SearchOrgLogic.searchOrganization(getActivity(), scale, ChamberCSeacherActivity.city_idx,
                    ChamberCSeacherActivity.keyWords, new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {
                            // Only code 0 is handled; other codes leave the current results on
                            // screen.
                            switch (msg.what) {
                                case 0:
                                    NewHomePageJson json = (NewHomePageJson) msg.obj;
                                    // A null body clears the list and shows the empty view.
                                    // Otherwise the old results are replaced, never merged.
                                    if (json != null) {
                                        ArrayList<HomePageBaseBean> list = json.list;
                                        if (mList.size() > 0) {
                                            mList.clear();
                                        }
                                        if (list.size() > 0) {
                                            mList.addAll(list);
                                            initEmptyView(false);
                                        } else {
                                            initEmptyView(true);
                                        }
                                    } else {
                                        mList.clear();
                                        initEmptyView(true);
                                    }
                                    mAdapter.setItems(mList);
                                    break;
                            }
                            return false;
                        }
                    });
        }
    }

    /**
     * An empty label yields null, meaning no scale filter. Known labels map to a min and max; for
     * example "100-500" gives {"100", "500"}, and the top band is capped at 10000. The no-limit
     * label gives two empty strings. An unknown label returns the min and max passed in, which
     * getData supplies as empty strings.
     */
    private String[] getScale(String min, String max, String scale) {
        if (StringUtils.isEmpty(scale)) {
            return null;
        } else {
            if (scale.equals("不限规模")) {
                min = "";
                max = "";
            } else if (scale.equals("100以下")) {
                min = "0";
                max = "100";
            } else if (scale.equals("100-500")) {
                min = "100";
                max = "500";
            } else if (scale.equals("500-1000")) {
                min = "500";
                max = "1000";
            } else if (scale.equals("1000以上")) {
                min = "1000";
                max = "10000";
            }
            return new String[]{min, max};
        }
    }

    /**
     * Shows exactly one of the list and the empty layout.
     */
    private void initEmptyView(boolean isEmpty) {
        if (!isEmpty) {
            layout_empty_add.setVisibility(View.GONE);
            mListview.setVisibility(View.VISIBLE);
        } else {
            layout_empty_add.setVisibility(View.VISIBLE);
            mListview.setVisibility(View.GONE);
        }
    }
}
