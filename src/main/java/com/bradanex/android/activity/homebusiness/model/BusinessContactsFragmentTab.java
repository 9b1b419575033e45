/*
 * Maps two tab positions to the fragment class that fills each tab and the string resource for its
 * label. Both tabs use the same fragment class, so only the index and the label set them apart.
 * fromTabIndex turns a selected position back into its constant.
 */
package com.bradanex.android.activity.homebusiness.model;

import com.bradanex.android.R;
import com.bradanex.android.activity.homebusiness.fragment.CommonBusinessFragment;
import com.bradanex.android.base.BaseFragment;

public enum BusinessContactsFragmentTab {

    INITIATIVE(0, CommonBusinessFragment.class, R.string.initiative_to_contact),
    RECOMMENDED(1, CommonBusinessFragment.class, R.string.recommended_system);

    public final int tabIndex;
    public final Class<? extends BaseFragment> clazz;
    public final int resId;

    private BusinessContactsFragmentTab(int tabIndex, Class<? extends BaseFragment> clazz, int resId) {
        this.tabIndex = tabIndex;
        this.clazz = clazz;
        this.resId = resId;
    }

    /**
     * 根据TabIndex获取相对应得项
     */
    public static final BusinessContactsFragmentTab fromTabIndex(int tabIndex) {
        // Linear scan over all constants. Any index other than 0 or 1 (for example 2) falls
        // through to null, so callers must check the result.
        for (BusinessContactsFragmentTab item : BusinessContactsFragmentTab.values()) {
            if (item.tabIndex == tabIndex) {
                return item;
            }
        }
        return null;
    }

}
