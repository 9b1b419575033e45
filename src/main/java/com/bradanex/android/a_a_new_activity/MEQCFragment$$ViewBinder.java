/*
 * Connects MEQCFragment's view fields and click handler to its inflated layout. bind looks up each
 * view by id in source, casts it to the field's declared type and stores it on target. For twelve
 * of those views it also installs a click listener that forwards to target.onViewClicked, which
 * then switches on the view id. unbind clears all sixteen references. The fragment triggers both
 * through ButterKnife.bind in onCreateView and ButterKnife.unbind in onDestroyView.
 */
package com.bradanex.android.a_a_new_activity;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradanex.android.R;

/**
 * T is bounded by MEQCFragment, so the same binder also works for a subclass. The binder assigns
 * the target's package-private fields directly, which is why it sits in the same package.
 */
public class MEQCFragment$$ViewBinder<T extends com.bradanex.android.a_a_new_activity.MEQCFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each result is cast and stored on target before the
    // next findRequiredView overwrites it.
    View view;
    // findRequiredView fails if source has no view with this id, and the description string goes
    // into the error message. The layout therefore has to contain every id looked up here, even
    // ones the fragment only reads later.
    view = finder.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and method 'onViewClicked'");
    // castView casts to the field's declared type, here TextView. If the layout's view has another
    // type the bind fails, and the message names the field.
    target.searchBtn = finder.castView(view, R.id.search_btn, "field 'searchBtn'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Each of the eight type buttons repeats the same find, cast and forward pattern. All of them
    // share onViewClicked, which tells them apart only by getId().
    view = finder.findRequiredView(source, R.id.type_01_btn, "field 'type01Btn' and method 'onViewClicked'");
    target.type01Btn = finder.castView(view, R.id.type_01_btn, "field 'type01Btn'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.type_02_btn, "field 'type02Btn' and method 'onViewClicked'");
    target.type02Btn = finder.castView(view, R.id.type_02_btn, "field 'type02Btn'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.type_03_btn, "field 'type03Btn' and method 'onViewClicked'");
    target.type03Btn = finder.castView(view, R.id.type_03_btn, "field 'type03Btn'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.type_04_btn, "field 'type04Btn' and method 'onViewClicked'");
    target.type04Btn = finder.castView(view, R.id.type_04_btn, "field 'type04Btn'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.type_05_btn, "field 'type05Btn' and method 'onViewClicked'");
    target.type05Btn = finder.castView(view, R.id.type_05_btn, "field 'type05Btn'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.type_06_btn, "field 'type06Btn' and method 'onViewClicked'");
    target.type06Btn = finder.castView(view, R.id.type_06_btn, "field 'type06Btn'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.type_07_btn, "field 'type07Btn' and method 'onViewClicked'");
    target.type07Btn = finder.castView(view, R.id.type_07_btn, "field 'type07Btn'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.type_08_btn, "field 'type08Btn' and method 'onViewClicked'");
    target.type08Btn = finder.castView(view, R.id.type_08_btn, "field 'type08Btn'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // typeLayout gets no listener because it appears in no click binding, so it is only looked up
    // and cast.
    view = finder.findRequiredView(source, R.id.type_layout, "field 'typeLayout'");
    target.typeLayout = finder.castView(view, R.id.type_layout, "field 'typeLayout'");
    view = finder.findRequiredView(source, R.id.btn_more_new_reg, "field 'btnMoreNewReg' and method 'onViewClicked'");
    target.btnMoreNewReg = finder.castView(view, R.id.btn_more_new_reg, "field 'btnMoreNewReg'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // listlayoutNewReg and listlayoutQyScore are only containers here. The fragment later clears
    // them and fills them with inflated rows.
    view = finder.findRequiredView(source, R.id.listlayout_new_reg, "field 'listlayoutNewReg'");
    target.listlayoutNewReg = finder.castView(view, R.id.listlayout_new_reg, "field 'listlayoutNewReg'");
    // layoutNewReg is held as a HorizontalScrollView; nothing in this binder listens on it.
    view = finder.findRequiredView(source, R.id.layout_new_reg, "field 'layoutNewReg'");
    target.layoutNewReg = finder.castView(view, R.id.layout_new_reg, "field 'layoutNewReg'");
    view = finder.findRequiredView(source, R.id.btn_more_qy_score, "field 'btnMoreQyScore' and method 'onViewClicked'");
    target.btnMoreQyScore = finder.castView(view, R.id.btn_more_qy_score, "field 'btnMoreQyScore'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.listlayout_qy_score, "field 'listlayoutQyScore'");
    target.listlayoutQyScore = finder.castView(view, R.id.listlayout_qy_score, "field 'listlayoutQyScore'");
    // The field and id keep the underscore spelling, and this view's click also reaches
    // onViewClicked. There it toggles the host activity's menu instead of starting a search.
    view = finder.findRequiredView(source, R.id.img_user_info, "field 'img_user_info' and method 'onViewClicked'");
    target.img_user_info = finder.castView(view, R.id.img_user_info, "field 'img_user_info'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.searchBtn = null;
    target.type01Btn = null;
    target.type02Btn = null;
    target.type03Btn = null;
    target.type04Btn = null;
    target.type05Btn = null;
    target.type06Btn = null;
    target.type07Btn = null;
    target.type08Btn = null;
    target.typeLayout = null;
    target.btnMoreNewReg = null;
    target.listlayoutNewReg = null;
    target.layoutNewReg = null;
    target.btnMoreQyScore = null;
    target.listlayoutQyScore = null;
    target.img_user_info = null;
  }
}
