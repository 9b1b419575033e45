/*
 * Wires views from the activity's layout into the fields of an EQSmallExecutoredActivity and
 * routes clicks on its back and right buttons to that activity's onViewClicked. bind must run
 * after the layout is set, because every lookup is required and fails with the given description
 * if an id is missing. unbind clears the same seven fields so the activity stops holding the
 * views.
 */
package com.bradanex.android.a_a_new_activity.website;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradanex.android.R;

public class EQSmallExecutoredActivity$$ViewBinder<T extends EQSmallExecutoredActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back button is kept in a local so the same view can be stored in the field and also
    // given a listener.
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    // DebouncingOnClickListener ignores clicks that arrive before its re-enable post runs, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // castView converts the found view to the field's declared type and names the field in the
    // error if the type does not match.
    target.centerTv = finder.castView(finder.findRequiredView(source, R.id.center_tv, "field 'centerTv'"), R.id.center_tv, "field 'centerTv'");
    target.rightIconImg = finder.castView(finder.findRequiredView(source, R.id.right_icon_img, "field 'rightIconImg'"), R.id.right_icon_img, "field 'rightIconImg'");
    target.rightIconTv = finder.castView(finder.findRequiredView(source, R.id.right_icon_tv, "field 'rightIconTv'"), R.id.right_icon_tv, "field 'rightIconTv'");
    // The right button reuses the local variable and gets the same debounced forwarding as the
    // back button.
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

  /**
   * Nulls exactly the fields that bind assigned; the listeners set on the views are not removed
   * here.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.centerTv = null;
    target.rightIconImg = null;
    target.rightIconTv = null;
    target.rightBtn = null;
    target.tvCompMane = null;
    target.mListView = null;
  }
}
