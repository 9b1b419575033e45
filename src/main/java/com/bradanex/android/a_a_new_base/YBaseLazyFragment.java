/*
 * Base fragment that delays work until the fragment is both created and shown to the user.
 * Visibility can be reported through setUserVisibleHint before or after the view exists. Whichever
 * arrives second fires onFragmentFirstVisible once, then onFragmentVisibleChange. The flags and
 * stored rootView are reset in onCreate and onDestroy, so each new instance starts with
 * first-visible pending.
 */
package com.bradanex.android.a_a_new_base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 所有延迟加载 Fragment 的基类
 */
public abstract class YBaseLazyFragment extends Fragment {
    // Fragment 对用户可见的标记
    private boolean isFragmentVisible;

    // 第一次可见
    private boolean isFirstVisible;

    // 是否复用rootView,
    private boolean isReuseView;
    /**
     * Set once in onViewCreated and kept until onDestroy. While it is null, visibility hints are
     * ignored.
     */
    private View rootView;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that arrives before the view exists does nothing here; onViewCreated later checks
        // getUserVisibleHint and fires the callbacks instead.
        if (rootView != null) {
            if (isFirstVisible && isVisibleToUser) {
                onFragmentFirstVisible();
                isFirstVisible = false;
            }
            // On becoming visible, the first-visible hook runs before the change callback. The
            // flag is set after the callback, so isFragmentVisible() still returns false inside
            // it.
            if (isVisibleToUser) {
                onFragmentVisibleChange(true);
                isFragmentVisible = true;
                return;
            }
            // Reports hidden only after a visible report, so a fragment that was never shown gets
            // no false callback.
            if (isFragmentVisible) {
                isFragmentVisible = false;
                onFragmentVisibleChange(false);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariable();

    }

    @Override
    public abstract View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // 恢复rootView
        if (rootView == null) {
            rootView = view;
            // Covers a fragment whose hint was already true when its view was created, for example
            // the page first shown in a pager.
            if (getUserVisibleHint()) {
                if (isFirstVisible) {
                    onFragmentFirstVisible();
                    isFirstVisible = false;
                }
                onFragmentVisibleChange(true);
                isFragmentVisible = true;
            }
        }
        // With reuse on, which is the default, the view stored first is passed to the superclass
        // instead of the new one.
        super.onViewCreated(isReuseView ? rootView : view, savedInstanceState);
    }

    /**
     * rootView is not cleared here, so when the view is recreated onViewCreated skips the
     * callbacks and they fire again only through setUserVisibleHint.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 释放资源
        initVariable();
    }

    /**
     * Shared by onCreate and onDestroy, so both creation and destruction leave the same starting
     * state.
     */
    private void initVariable() {
        isFirstVisible = true;
        isFragmentVisible = false;
        rootView = null;
        // 默认恢复View
        isReuseView = true;
    }

    /**
     * 设置是否使用 only reuseView
     */
    protected void reuseView(boolean isReuse) {
        // Read only in onViewCreated, so a change applies from the next view creation.
        this.isReuseView = isReuse;
    }

    /**
     * 第一次可见的初始化方法
     */
    protected void onFragmentFirstVisible() {

    }

    /**
     * 可见的回调
     */
    protected void onFragmentVisibleChange(boolean isVisible) {

    }

    /**
     * 保证和 UserVisibleHint 一致
     */
    protected boolean isFragmentVisible() {
        return isFragmentVisible;
    }
}
