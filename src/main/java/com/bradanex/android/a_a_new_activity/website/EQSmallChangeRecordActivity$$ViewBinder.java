/*
 * Connects the change record screen's layout views to fields of an EQSmallChangeRecordActivity.
 * bind finds each view by id in source, casts it and stores it on target. Only back_btn gets a
 * debouncing listener, which calls the no-argument onViewClicked. unbind nulls each field set by
 * bind.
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

public class EQSmallChangeRecordActivity$$ViewBinder<T extends EQSmallChangeRecordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing required id fails here, with the quoted description naming the field in
   * ButterKnife's error.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    // The debouncing listener suppresses a repeat click until its reset runs, so a double tap
    // finishes the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v
      ) {
        target.onViewClicked();
      }
    });
    target.centerTv = finder.castView(finder.findRequiredView(source, R.id.center_tv, "field 'centerTv'"), R.id.center_tv, "field 'centerTv'");
    target.rightIconImg = finder.castView(finder.findRequiredView(source, R.id.right_icon_img, "field 'rightIconImg'"), R.id.right_icon_img, "field 'rightIconImg'");
    target.rightIconTv = finder.castView(finder.findRequiredView(source, R.id.right_icon_tv, "field 'rightIconTv'"), R.id.right_icon_tv, "field 'rightIconTv'");
    // rightBtn is stored but gets no listener, so taps on it reach no handler here.
    target.rightBtn = finder.castView(finder.findRequiredView(source, R.id.right_btn, "field 'rightBtn'"), R.id.right_btn, "field 'rightBtn'");
    target.tvCompMane = finder.castView(finder.findRequiredView(source, R.id.tv_comp_mane, "field 'tvCompMane'"), R.id.tv_comp_mane, "field 'tvCompMane'");
    target.mListView = finder.castView(finder.findRequiredView(source, R.id.m_list_view, "field 'mListView'"), R.id.m_list_view, "field 'mListView'");
  }

  /**
   * Clears every field set by bind so the activity drops its references to the views.
   */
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
