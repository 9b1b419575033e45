/*
 * Connects the business info screen's layout views to fields of an EQSmallBusinessInfoActivity and
 * sends clicks on three of them to that activity. bind looks up each view by resource id in
 * source, casts it to the field's type and stores it on target. For back_btn, right_btn and
 * tv_name it also attaches a debouncing click listener that forwards the clicked view to
 * target.onViewClicked. unbind nulls every field that bind set, so bind must run before the
 * activity reads its view fields.
 */
package com.bradanex.android.a_a_new_activity.website;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradanex.android.R;

public class EQSmallBusinessInfoActivity$$ViewBinder<T extends EQSmallBusinessInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted description is used in ButterKnife's error when a required id is absent from
   * source, so a layout missing any of these ids fails here rather than later on a null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each clickable view, so the same found view is both stored in the field and given
    // the listener.
    View view;
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'");
    // The debouncing listener ignores a second click that arrives before its reset runs on the
    // main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v
      ) {
        target.onViewClicked(v);
      }
    });
    // From here on, views are only stored and get no click listener.
    target.centerTv = finder.castView(finder.findRequiredView(source, R.id.center_tv, "field 'centerTv'"), R.id.center_tv, "field 'centerTv'");
    target.rightIconImg = finder.castView(finder.findRequiredView(source, R.id.right_icon_img, "field 'rightIconImg'"), R.id.right_icon_img, "field 'rightIconImg'");
    view = finder.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onViewClicked'");
    target.rightBtn = finder.castView(view, R.id.right_btn, "field 'rightBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v
      ) {
        target.onViewClicked(v);
      }
    });
    target.tv1 = finder.castView(finder.findRequiredView(source, R.id.tv_1, "field 'tv1'"), R.id.tv_1, "field 'tv1'");
    target.tv2 = finder.castView(finder.findRequiredView(source, R.id.tv_2, "field 'tv2'"), R.id.tv_2, "field 'tv2'");
    target.tv3 = finder.castView(finder.findRequiredView(source, R.id.tv_3, "field 'tv3'"), R.id.tv_3, "field 'tv3'");
    target.tv4 = finder.castView(finder.findRequiredView(source, R.id.tv_4, "field 'tv4'"), R.id.tv_4, "field 'tv4'");
    target.tv5 = finder.castView(finder.findRequiredView(source, R.id.tv_5, "field 'tv5'"), R.id.tv_5, "field 'tv5'");
    target.tv6 = finder.castView(finder.findRequiredView(source, R.id.tv_6, "field 'tv6'"), R.id.tv_6, "field 'tv6'");
    target.tv7 = finder.castView(finder.findRequiredView(source, R.id.tv_7, "field 'tv7'"), R.id.tv_7, "field 'tv7'");
    target.tv8 = finder.castView(finder.findRequiredView(source, R.id.tv_8, "field 'tv8'"), R.id.tv_8, "field 'tv8'");
    target.tv9 = finder.castView(finder.findRequiredView(source, R.id.tv_9, "field 'tv9'"), R.id.tv_9, "field 'tv9'");
    target.tv10 = finder.castView(finder.findRequiredView(source, R.id.tv_10, "field 'tv10'"), R.id.tv_10, "field 'tv10'");
    target.tv11 = finder.castView(finder.findRequiredView(source, R.id.tv_11, "field 'tv11'"), R.id.tv_11, "field 'tv11'");
    target.tv12 = finder.castView(finder.findRequiredView(source, R.id.tv_12, "field 'tv12'"), R.id.tv_12, "field 'tv12'");
    target.tv13 = finder.castView(finder.findRequiredView(source, R.id.tv_13, "field 'tv13'"), R.id.tv_13, "field 'tv13'");
    target.reg_name_tv = finder.castView(finder.findRequiredView(source, R.id.reg_name_tv, "field 'reg_name_tv'"), R.id.reg_name_tv, "field 'reg_name_tv'");
  }

  /**
   * Clears each field bound above so the activity no longer references the destroyed view tree;
   * reading a field after this yields null.
   */
  @Override
  public void unbind(T target) {
    target.backBtn = null;
    target.centerTv = null;
    target.rightIconImg = null;
    target.rightBtn = null;
    target.tvName = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.tv6 = null;
    target.tv7 = null;
    target.tv8 = null;
    target.tv9 = null;
    target.tv10 = null;
    target.tv11 = null;
    target.tv12 = null;
    target.tv13 = null;
    target.reg_name_tv = null;
  }
}
