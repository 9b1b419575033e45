/*
 * Maps four tab positions to three fragment classes and their label resources. The on-site service
 * tab and the recommended tab both use the system-recommend fragment, so any difference between
 * them comes from the index or label. fromTabIndex resolves a position back to its constant.
 */
package com.bradanex.android.activity.homebusiness.model;

import com.bradanex.android.R;
import com.bradanex.android.activity.homebusiness.fragment.CollectSupplyFragment;
import com.bradanex.android.activity.homebusiness.fragment.SupplyDemandFragment;
import com.bradanex.android.activity.homebusiness.fragment.SystemRecommendFragment;
import com.bradanex.android.base.BaseFragment;

public enum SupplyDemandFragmentTab {

    SUPPLY(0, SupplyDemandFragment.class, R.string.supply_demand_info),
    ONSITESERVICE(1, SystemRecommendFragment.class, R.string.on_site_service),
    RECOMMENDED(2, SystemRecommendFragment.class, R.string.recommended_system),
    COLLECT(3, CollectSupplyFragment.class, R.string.collect);

    public final int tabIndex;
    public final Class<? extends BaseFragment> clazz;
    public final int resId;

    private SupplyDemandFragmentTab(int tabIndex, Class<? extends BaseFragment> clazz, int resId) {
        this.tabIndex = tabIndex;
        this.clazz = clazz;
        this.resId = resId;
    }

    /**
     * 根据TabIndex获取相对应得项
     */
    public static final SupplyDemandFragmentTab fromTabIndex(int tabIndex) {
        // Each tabIndex equals the constant's declaration order, 0 to 3. A lookup with 4 finds
        // nothing and returns null.
        for (SupplyDemandFragmentTab item : SupplyDemandFragmentTab.values()) {
            if (item.tabIndex == tabIndex) {
                return item;
            }
        }
        return null;
    }

}
