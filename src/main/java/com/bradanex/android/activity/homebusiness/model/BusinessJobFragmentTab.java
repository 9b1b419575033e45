/*
 * Maps three tab positions, 0 to 2, to one shared fragment class and a label resource for each
 * tab. fromTabIndex resolves a selected position back to its constant.
 */
package com.bradanex.android.activity.homebusiness.model;

import com.bradanex.android.R;
import com.bradanex.android.activity.homebusiness.fragment.CommonJobFragment;
import com.bradanex.android.base.BaseFragment;

public enum BusinessJobFragmentTab {

    INITIATIVE(0, CommonJobFragment.class, R.string.initiative_to_contact),
    RECOMMENDED(1, CommonJobFragment.class, R.string.recommended_system),
    COLLECT(2, CommonJobFragment.class, R.string.collect);

    public final int tabIndex;
    public final Class<? extends BaseFragment> clazz;
    public final int resId;

    private BusinessJobFragmentTab(int tabIndex, Class<? extends BaseFragment> clazz, int resId) {
        this.tabIndex = tabIndex;
        this.clazz = clazz;
        this.resId = resId;
    }

    /**
     * 根据TabIndex获取相对应得项
     */
    public static final BusinessJobFragmentTab fromTabIndex(int tabIndex) {
        // Compares against the stored tabIndex rather than ordinal(), although both match here. An
        // out-of-range index such as 3 or -1 returns null.
        for (BusinessJobFragmentTab item : BusinessJobFragmentTab.values()) {
            if (item.tabIndex == tabIndex) {
                return item;
            }
        }
        return null;
    }

}
