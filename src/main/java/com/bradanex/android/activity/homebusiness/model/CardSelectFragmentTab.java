/*
 * Maps two tab positions to the card selection fragment and its label resources. fromTabIndex
 * looks a tab up by position.
 */
package com.bradanex.android.activity.homebusiness.model;

import com.bradanex.android.R;
import com.bradanex.android.base.BaseFragment;
import com.bradanex.android.fragment.CardSelectFragment;

public enum CardSelectFragmentTab {

    INITIATIVE(0, CardSelectFragment.class, R.string.business_model),
    RECOMMENDED(1, CardSelectFragment.class, R.string.job_business);

    public final int tabIndex;
    public final Class<? extends BaseFragment> clazz;
    public final int resId;

    private CardSelectFragmentTab(int tabIndex, Class<? extends BaseFragment> clazz, int resId) {
        this.tabIndex = tabIndex;
        this.clazz = clazz;
        this.resId = resId;
    }

    /**
     * 根据TabIndex获取相对应得项
     */
    public static final CardSelectFragmentTab fromTabIndex(int tabIndex) {
        // Returns the first constant whose tabIndex equals the argument, or null when none does,
        // for example for 2.
        for (CardSelectFragmentTab item : CardSelectFragmentTab.values()) {
            if (item.tabIndex == tabIndex) {
                return item;
            }
        }
        return null;
    }

}
