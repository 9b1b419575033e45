/*
 * Maps two tab positions to the card-model selection fragment, each with its own label resource.
 * fromTabIndex turns a position back into its constant.
 */
package com.bradanex.android.activity.homebusiness.model;

import com.bradanex.android.R;
import com.bradanex.android.base.BaseFragment;
import com.bradanex.android.fragment.CardModelSelectFragment;

public enum CardModelSelectFragmentTab {

    INITIATIVE(0, CardModelSelectFragment.class, R.string.business_model),
    RECOMMENDED(1, CardModelSelectFragment.class, R.string.job_business);

    public final int tabIndex;
    public final Class<? extends BaseFragment> clazz;
    public final int resId;

    private CardModelSelectFragmentTab(int tabIndex, Class<? extends BaseFragment> clazz, int resId) {
        this.tabIndex = tabIndex;
        this.clazz = clazz;
        this.resId = resId;
    }

    /**
     * 根据TabIndex获取相对应得项
     */
    public static final CardModelSelectFragmentTab fromTabIndex(int tabIndex) {
        // Scans every constant for a matching tabIndex. Any index outside 0 and 1 returns null, so
        // a caller using the result directly must handle that.
        for (CardModelSelectFragmentTab item : CardModelSelectFragmentTab.values()) {
            if (item.tabIndex == tabIndex) {
                return item;
            }
        }
        return null;
    }

}
