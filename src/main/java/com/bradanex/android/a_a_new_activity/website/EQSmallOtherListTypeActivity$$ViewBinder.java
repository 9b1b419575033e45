/*
 * Connects the activity's view fields to views in the given source by id, and sends clicks on the
 * back and right buttons to its onViewClicked handler. bind has to run after the layout is set,
 * because every lookup is required. unbind clears the same seven fields, so the activity no longer
 * holds the views.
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

public class EQSmallOtherListTypeActivity$$ViewBinder<T extends com.bradanex.android.a_a_new_activity.website.EQSmallOtherListTypeActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the source has no view with this id.
    // The found view is kept in a local so it can be cast into the field and also receive the
    // click listener.
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    // DebouncingOnClickListener filters rapid repeated clicks before doClick passes the view on;
    // onViewClicked then switches on that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.centerTv = finder.castView(finder.findRequiredView(source, R.id.center_tv, "field 'centerTv'"), R.id.center_tv, "field 'centerTv'");
    target.rightIconImg = finder.castView(finder.findRequiredView(source, R.id.right_icon_img, "field 'rightIconImg'"), R.id.right_icon_img, "field 'rightIconImg'");
    target.rightIconTv = finder.castView(finder.findRequiredView(source, R.id.right_icon_tv, "field 'rightIconTv'"), R.id.right_icon_tv, "field 'rightIconTv'");
    view = finder.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onViewClicked'");
    target.rightBtn = finder.castView(view, R.id.right_btn, "field 'rightBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCompMane = finder.castView(finder.findRequiredView(source, R.id.tv_comp_mane, "field 'tvCompMane'"), R.id.tv_comp_mane, "field 'tvCompMane'");
    target.mListView = finder.castView(finder.findRequiredView(source, R.id.m_list_view, "field 'mListView'"), R.id.m_list_view, "field 'mListView'");
  }

  @Override
  public void unbind(T target) {
    // Runs through ButterKnife.unbind in the activity's onDestroy. The click listeners set in bind
    // stay on the views.
    target.backBtn = null;
    target.centerTv = null;
    target.rightIconImg = null;
    target.rightIconTv = null;
    target.rightBtn = null;
    target.tvCompMane = null;
    target.mListView = null;
  }
}
