/*
 * Maps the three pager positions 0 to 2 to the fragment class for each tab; BaseModelActivity
 * iterates them in declaration order to build its tabs.
 */
package com.bradanex.android.activity.home.model;

import com.bradanex.android.activity.home.model.fragment.BaseModelFragment;
import com.bradanex.android.base.BaseFragment;

/**
 * @describe 滑动页中用到的Fragment数据统一管理
 */
public enum BaseModelFragmentTab {


    BASE_MODEL_FRAGMENT1(0, BaseModelFragment.class),

    BASE_MODEL_FRAGMENT2(1,BaseModelFragment.class),

    BASE_MODEL_FRAGMENT4(2, BaseModelFragment.class);

    /** 索引位置 */
    public final int tabIndex;

    /** 对应的class */
    public final Class<? extends BaseFragment> clazz;

    private BaseModelFragmentTab(int index, Class<? extends BaseFragment> c) {
        tabIndex = index;
        clazz = c;
    }

    /**
     * Returns the first entry with that index, or null when none matches.
     */
    public static final BaseModelFragmentTab fromTabIndex(int index) {
        for (BaseModelFragmentTab f : values()) {
            if (f.tabIndex == index) {
                return f;
            }
        }
        return null;
    }
}
