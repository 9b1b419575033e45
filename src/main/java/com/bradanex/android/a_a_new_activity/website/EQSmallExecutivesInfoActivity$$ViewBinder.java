/*
 * Binds the executives screen's layout views into the activity's fields and nulls them again on
 * unbind. Each id is resolved in the source through the Finder and cast to the field's type. The
 * back and right buttons both forward taps to onViewClicked through debounced listeners. Every
 * lookup is required, so the layout must already be set when bind runs.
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

/**
 * The type bound on T gives bind write access to the activity's package-visible fields.
 */
public class EQSmallExecutivesInfoActivity$$ViewBinder<T extends EQSmallExecutivesInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing back_btn makes the Finder fail with this description instead of leaving backBtn
    // null.
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    // Debouncing ignores a click that arrives while an earlier one is still being handled, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.centerTv = finder.castView(finder.findRequiredView(source, R.id.center_tv, "field 'centerTv'"), R.id.center_tv, "field 'centerTv'");
    target.rightIconImg = finder.castView(finder.findRequiredView(source, R.id.right_icon_img, "field 'rightIconImg'"), R.id.right_icon_img, "field 'rightIconImg'");
    target.rightIconTv = finder.castView(finder.findRequiredView(source, R.id.right_icon_tv, "field 'rightIconTv'"), R.id.right_icon_tv, "field 'rightIconTv'");
    // The view local is reused, so this second listener is attached to the right button.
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
    // Clearing all seven fields releases the views after destruction; ButterKnife.unbind in
    // onDestroy leads here.
    target.backBtn = null;
    target.centerTv = null;
    target.rightIconImg = null;
    target.rightIconTv = null;
    target.rightBtn = null;
    target.tvCompMane = null;
    target.mListView = null;
  }
}
