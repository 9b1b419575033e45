/*
 * Shows a grid of eight entries, types 16 through 23, for the company open in the hosting
 * DetailCompanyActivity. Tapping an entry opens a list screen for it. onCreateView inflates the
 * layout, and initGridView builds mDataList, the adapter and the click listener.
 * setDetailCompanyBean stores an EQSmallSiteDetailBean.DataBean, and freshGridItem copies its
 * string counts into the items by type. A tap goes through intentByType: it shows a toast when the
 * count is not positive, and otherwise starts the matching activity with the corp key and company
 * name read from the host activity.
 */
package com.bradanex.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.bradanex.android.R;
import com.bradanex.android.a_a_new_activity.CommonWebViewActivity;
import com.bradanex.android.a_a_new_activity.website.EQSmallDomainRecordActivity;
import com.bradanex.android.a_a_new_activity.website.EQSmallExecutoredActivity;
import com.bradanex.android.a_a_new_activity.website.EQSmallOtherListTypeActivity;
import com.bradanex.android.a_a_new_adapter.bean.EQSmallSiteDetailBean;
import com.bradanex.android.a_a_new_utils.ContentKey;
import com.bradanex.android.activity.DetailCompanyActivity;
import com.bradanex.android.adapter.GridViewAdapter;
import com.bradanex.android.base.BaseFragment;
import com.bradanex.android.bean.GridItem;
import com.bradanex.android.common.util.CommonUtils;
import com.bradanex.android.common.util.ToastUtil;
import com.bradanex.android.view.GridViewForScrollView;

import java.util.ArrayList;

public class DetailCompanyFragment_3_New extends BaseFragment {

    /**
     * Supplies the counts only. The corp key and company name sent on a tap come from the host
     * activity, not from this bean.
     */
    private EQSmallSiteDetailBean.DataBean beanNew;

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.activity_detail_company_fragment, null);
        initGridView(view);
        return view;
    }

    private void initGridView(View view) {
        mDataList = new ArrayList<>();
        mAdapter = new GridViewAdapter(getActivity(), mDataList);
        mGridView = (GridViewForScrollView) view.findViewById(R.id.gridview);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(onItemClickListener);
        // Creates items at positions 0–7 with types 16–23, so an item's type equals its position
        // plus 16.
        initDataList(8);
    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // position indexes mDataList directly, the same list the adapter shows, in the same
            // order.
            GridItem item = mDataList.get(position);
            // No action is taken for a null item or when CommonUtils.isFastClick() returns true.
            if (item != null && !CommonUtils.isFastClick()) {
                intentByType(item);
            }
        }
    };

    private void intentByType(GridItem item) {

        int type = item.getType();
        int data = item.getCount();

        // One Intent serves whichever case runs; its target class and extras are set inside that
        // case.
        Intent intent = new Intent();
        Intent intent2WebView = new Intent(getActivity(), CommonWebViewActivity.class);
        // The cast runs before the switch on every tap, so the host must be a
        // DetailCompanyActivity even when the count is zero.
        DetailCompanyActivity activity = (DetailCompanyActivity) getActivity();
        // Types outside 16–23 match no case, and the tap does nothing.
        switch (type) {
            // Types 16, 17, 18, 20, 21 and 22 all open EQSmallOtherListTypeActivity. They differ
            // only in the ENTERPRISE_DETAIL_TYPE_KEY code, for example "5_1" here, and in the
            // display name. The corp key always goes under the literal "corpKey".
            case 16:
                if (allowIntent(data)) {
                    intent.setClass(getActivity(), EQSmallOtherListTypeActivity.class);
                    intent.putExtra(ContentKey.ENTERPRISE_DETAIL_TYPE_KEY, "5_1");
                    intent.putExtra("corpKey", activity.corp_key);
                    intent.putExtra(ContentKey.ENTERPRISE_DETAIL_TYPE_NAME, "法院公告");
                    intent.putExtra(ContentKey.ENTERPRISE_DETAIL_TYPE_COMPANY_NAME, activity.company_name);
                    startActivity(intent);
                }
                break;
            case 17:
                if (allowIntent(data)) {
                    intent.setClass(getActivity(), EQSmallOtherListTypeActivity.class);
                    intent.putExtra(ContentKey.ENTERPRISE_DETAIL_TYPE_KEY, "5_2");
                    intent.putExtra("corpKey", activity.corp_key);
                    intent.putExtra(ContentKey.ENTERPRISE_DETAIL_TYPE_NAME, "法院诉讼");
                    intent.putExtra(ContentKey.ENTERPRISE_DETAIL_TYPE_COMPANY_NAME, activity.company_name);
                    startActivity(intent);
                }
                break;
            case 18:
                if (allowIntent(data)) {
                    intent.setClass(getActivity(), EQSmallOtherListTypeActivity.class);
                    intent.putExtra(ContentKey.ENTERPRISE_DETAIL_TYPE_KEY, "5_3");//失信信息
                    intent.putExtra("corpKey", activity.corp_key);
                    intent.putExtra(ContentKey.ENTERPRISE_DETAIL_TYPE_NAME, "失信信息");
                    intent.putExtra(ContentKey.ENTERPRISE_DETAIL_TYPE_COMPANY_NAME, activity.company_name);
                    startActivity(intent);
                }
                break;
            // Types 19 and 23 open their own activities and send no type key. They pass the
            // company name under "corpName" instead of ENTERPRISE_DETAIL_TYPE_COMPANY_NAME.
            case 19:
                if (allowIntent(data)) {
                    intent.setClass(getActivity(), EQSmallExecutoredActivity.class);
                    intent.putExtra("corpKey", activity.corp_key);
                    intent.putExtra("corpName", activity.company_name);
                    startActivity(intent);
                }
                break;
            case 20:
                if (allowIntent(data)) {
                    intent.setClass(getActivity(), EQSmallOtherListTypeActivity.class);
                    intent.putExtra(ContentKey.ENTERPRISE_DETAIL_TYPE_KEY, "6_1");
                    intent.putExtra("corpKey", activity.corp_key);
                    intent.putExtra(ContentKey.ENTERPRISE_DETAIL_TYPE_NAME, "商标");
                    intent.putExtra(ContentKey.ENTERPRISE_DETAIL_TYPE_COMPANY_NAME, activity.company_name);
                    startActivity(intent);
                }
                break;
            case 21:
                if (allowIntent(data)) {
                    intent.setClass(getActivity(), EQSmallOtherListTypeActivity.class);
                    intent.putExtra(ContentKey.ENTERPRISE_DETAIL_TYPE_KEY, "6_2");
                    intent.putExtra("corpKey", activity.corp_key);
                    intent.putExtra(ContentKey.ENTERPRISE_DETAIL_TYPE_NAME, "专利");
                    intent.putExtra(ContentKey.ENTERPRISE_DETAIL_TYPE_COMPANY_NAME, activity.company_name);
                    startActivity(intent);
                }
                break;
            case 22:
                if (allowIntent(data)) {
                    intent.setClass(getActivity(), EQSmallOtherListTypeActivity.class);
                    intent.putExtra(ContentKey.ENTERPRISE_DETAIL_TYPE_KEY, "6_3");
                    intent.putExtra("corpKey", activity.corp_key);
                    intent.putExtra(ContentKey.ENTERPRISE_DETAIL_TYPE_NAME, "著作权");
                    intent.putExtra(ContentKey.ENTERPRISE_DETAIL_TYPE_COMPANY_NAME, activity.company_name);
                    startActivity(intent);
                }
                break;
            case 23:
                if (allowIntent(data)) {
                    intent.setClass(getActivity(), EQSmallDomainRecordActivity.class);
                    intent.putExtra("corpKey", activity.corp_key);
                    intent.putExtra("corpName", activity.company_name);
                    startActivity(intent);
                }
                break;
        }
    }

    private void intentByType(Class act) {
    }

    private void intentByType2WebView(int urlType, String url, String html, String title) {
    }

    /**
     * 有数据时返回 true 可跳转，否则提示暂无信息
     *
     */
    private boolean allowIntent(int data) {
        // A count of zero or less counts as no data and shows the toast.
        if (data > 0) {
            /** true 可跳转 */
            return true;
        }
        ToastUtil.show(getActivity(), "暂无相关信息！");
        /** false 禁止跳转 */
        return false;
    }

    private void freshGridItem() {
        // Returns without changes until a bean is stored and the list exists.
        if (beanNew == null || mDataList == null) {
            return;
        }
        for (int i = 0; i < mDataList.size(); i++) {
            GridItem item = mDataList.get(i);
            switch (item.getType()) {
                case 16:
                    // Each count getter returns a String that Integer.parseInt converts. For
                    // example, "12" gives a count of 12, which lets that tile open. A null, empty
                    // or non-numeric value throws NumberFormatException, which is not caught here,
                    // so the call to setDetailCompanyBean fails with it.
                    item.setCount(Integer.parseInt(beanNew.getAnnouncementCount()));
                    break;
                case 17:
                    item.setCount(Integer.parseInt(beanNew.getLawsuitCount()));
                    break;
                case 18:
                    item.setCount(Integer.parseInt(beanNew.getDishonestCount()));
                    break;
                case 19:
                    item.setCount(Integer.parseInt(beanNew.getZhixingCount()));
                    break;
                case 20:
                    item.setCount(Integer.parseInt(beanNew.getTrademarkCount()));
                    break;
                case 21:
                    item.setCount(Integer.parseInt(beanNew.getPatentCount()));
                    break;
                case 22:
                    item.setCount(Integer.parseInt(beanNew.getCopyRightCount()));
                    break;
                case 23:
                    item.setCount(Integer.parseInt(beanNew.getIcpCount()));
                    break;
            }
        }
        // One redraw after every matching item has its new count.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 设置 详情第三页
     */
    public void setDetailCompanyBean(EQSmallSiteDetailBean.DataBean beanNew) {
        // The field is stored first because freshGridItem reads it rather than taking a parameter.
        this.beanNew = beanNew;
        freshGridItem();
    }

    private void initDataList(int num) {
        // i runs from 16 to num+15; with num 8 that is 16 to 23, so i matches initItem's cases
        // directly. A num above 8 adds items that initItem leaves unset.
        for (int i = 16; i < num + 16; i++) {
            GridItem item = new GridItem();
            initItem(i, item);
            mDataList.add(item);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void initItem(int i, GridItem item) {
        // Sets only the icon, name and type. The count keeps GridItem's default until
        // freshGridItem runs. Icons are stored as the decimal string of a drawable resource id.
        switch (i) {
            case 16:
                item.setIconUrl(String.valueOf(R.drawable.sel_3_1));
                item.setName("法院公告");
                item.setType(16);
                break;
            case 17:
                item.setIconUrl(String.valueOf(R.drawable.sel_3_2));
                item.setName("法院诉讼");
                item.setType(17);
                break;
            case 18:
                item.setIconUrl(String.valueOf(R.drawable.sel_3_3));
                item.setName("失信信息");
                item.setType(18);
                break;
            case 19:
                item.setIconUrl(String.valueOf(R.drawable.sel_3_4));
                item.setName("被执行人");
                item.setType(19);
                break;
            case 20:
                item.setIconUrl(String.valueOf(R.drawable.sel_3_5));
                item.setName("商标");
                item.setType(20);
                break;
            case 21:
                item.setIconUrl(String.valueOf(R.drawable.sel_3_6));
                item.setName("专利");
                item.setType(21);
                break;
            case 22:
                item.setIconUrl(String.valueOf(R.drawable.sel_3_7));
                item.setName("著作权");
                item.setType(22);
                break;
            case 23:
                item.setIconUrl(String.valueOf(R.drawable.sel_3_8));
                item.setName("域名");
                item.setType(23);
                break;
        }
    }

}
