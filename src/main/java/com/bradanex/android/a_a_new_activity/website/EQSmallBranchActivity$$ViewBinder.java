/*
 * Binds EQSmallBranchActivity's annotated fields to views in its layout. Clicks on both the back
 * button and the right button go to a single onViewClicked(View) handler, which tells them apart
 * by view id. bind runs on ButterKnife.bind, and unbind clears the same seven fields on
 * ButterKnife.unbind.
 */
package com.bradanex.android.a_a_new_activity.website;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradanex.android.R;
import com.bradanex.android.a_a_new_weight.PullToRefreshAndLoadMoreListView;

public class EQSmallBranchActivity$$ViewBinder<T extends EQSmallBranchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error carrying this description when the id is missing
        // from the layout. castView fails when the view's type does not match the field.
        view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
        target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The tapped view is passed through so that onViewClicked can switch on its id.
                target.onViewClicked(v);
            }
        });
        target.centerTv = finder.castView(finder.findRequiredView(source, R.id.center_tv, "field 'centerTv'"), R.id.center_tv, "field 'centerTv'");
        target.rightIconImg = finder.castView(finder.findRequiredView(source, R.id.right_icon_img, "field 'rightIconImg'"), R.id.right_icon_img, "field 'rightIconImg'");
        target.rightIconTv = finder.castView(finder.findRequiredView(source, R.id.right_icon_tv, "field 'rightIconTv'"), R.id.right_icon_tv, "field 'rightIconTv'");
        // The view variable is reused for the right button so that it gets its own debounced
        // listener. Both listeners call the same handler.
        view = finder.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onViewClicked'");
        target.rightBtn = finder.castView(view, R.id.right_btn, "field 'rightBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvCompMane = finder.castView(finder.findRequiredView(source, R.id.tv_comp_mane, "field 'tvCompMane'"), R.id.tv_comp_mane, "field 'tvCompMane'");
        target.mListView = finder.castView(finder.findRequiredView(source, R.id.m_list_view, "field 'mListView'"), R.id.m_list_view, "field 'mListView'");
    }

    @Override
    public void unbind(T target) {
        target.backBtn = null;
        target.centerTv = null;
        target.rightIconImg = null;
        target.rightIconTv = null;
        target.rightBtn = null;
        target.tvCompMane = null;
        target.mListView = null;
    }
}
