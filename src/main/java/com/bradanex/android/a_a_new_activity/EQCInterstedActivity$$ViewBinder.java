/*
 * Binds EQCInterstedActivity's annotated fields to views in its inflated layout and sends
 * back-button clicks to its onViewClicked method. bind runs when the activity calls
 * ButterKnife.bind, and unbind clears the same fields when it calls ButterKnife.unbind.
 */
package com.bradanex.android.a_a_new_activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradanex.android.R;
import com.bradanex.android.a_a_new_weight.PullToRefreshAndLoadMoreListView;

public class EQCInterstedActivity$$ViewBinder<T extends EQCInterstedActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming this field and method if the layout has no
        // such id. The layout ids and the activity's @Bind fields must therefore stay in step.
        view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
        target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
        // The debouncing listener drops rapid repeat taps, so a quick double tap calls
        // onViewClicked, and so finish, only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.centerTv = finder.castView(finder.findRequiredView(source, R.id.center_tv, "field 'centerTv'"), R.id.center_tv, "field 'centerTv'");
        target.rightIconImg = finder.castView(finder.findRequiredView(source, R.id.right_icon_img, "field 'rightIconImg'"), R.id.right_icon_img, "field 'rightIconImg'");
        target.rightIconTv = finder.castView(finder.findRequiredView(source, R.id.right_icon_tv, "field 'rightIconTv'"), R.id.right_icon_tv, "field 'rightIconTv'");
        target.rightBtn = finder.castView(finder.findRequiredView(source, R.id.right_btn, "field 'rightBtn'"), R.id.right_btn, "field 'rightBtn'");
        target.mListView = finder.castView(finder.findRequiredView(source, R.id.m_list_view, "field 'mListView'"), R.id.m_list_view, "field 'mListView'");
    }

    @Override
    public void unbind(T target) {
        // Every field assigned in bind is set back to null here, so the destroyed activity no
        // longer holds its views.
        target.backBtn = null;
        target.centerTv = null;
        target.rightIconImg = null;
        target.rightIconTv = null;
        target.rightBtn = null;
        target.mListView = null;
    }
}
