/*
 * Connects EQCHotNewsActivity to its layout. bind fills the title text view and the
 * pull-to-refresh list from required views, and gives the back button a debouncing click listener
 * that calls onViewClicked with no arguments. The back button is not stored in a field, so unbind
 * clears only the two view fields.
 */
package com.bradanex.android.a_a_new_activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradanex.android.R;
import com.bradanex.android.a_a_new_weight.PullToRefreshAndLoadMoreListView;

public class EQCHotNewsActivity$$ViewBinder<T extends EQCHotNewsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.centerTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.center_tv, "field 'centerTv'"), R.id.center_tv, "field 'centerTv'");
        target.mListView = (PullToRefreshAndLoadMoreListView) finder.castView((View) finder.findRequiredView(source, R.id.m_list_view, "field 'mListView'"), R.id.m_list_view, "field 'mListView'");
        view = (View) finder.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.centerTv = null;
        target.mListView = null;
    }
}
