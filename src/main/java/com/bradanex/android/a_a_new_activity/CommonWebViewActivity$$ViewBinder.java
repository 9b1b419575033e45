/*
 * Connects a CommonWebViewActivity to its layout. bind looks up each required view by resource ID
 * in the source, casts it into the matching target field, and gives the back, right and close
 * buttons a debouncing click listener that passes the clicked view to target.onViewClicked. unbind
 * clears the seven fields again. bind needs the layout to be set already, and a missing or wrongly
 * typed view makes the finder fail with the quoted field description.
 */
package com.bradanex.android.a_a_new_activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bradanex.android.R;

public class CommonWebViewActivity$$ViewBinder<T extends CommonWebViewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The found view is kept in view because it both fills the field and takes the click
        // listener; the description names both uses for the finder's error message.
        view = (View) finder.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
        target.backBtn = (RelativeLayout) finder.castView(view, R.id.back_btn, "field 'backBtn'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The debouncing listener drops clicks that arrive in quick succession, so a rapid
                // double tap reaches onViewClicked only once.
                target.onViewClicked(p0);
            }
        });
        target.centerTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.center_tv, "field 'centerTv'"), R.id.center_tv, "field 'centerTv'");
        view = (View) finder.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onViewClicked'");
        target.rightBtn = (RelativeLayout) finder.castView(view, R.id.right_btn, "field 'rightBtn'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.webLayout = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.web_fragment, "field 'webLayout'"), R.id.web_fragment, "field 'webLayout'");
        view = (View) finder.findRequiredView(source, R.id.close_btn, "field 'closeBtn' and method 'onViewClicked'");
        target.closeBtn = (RelativeLayout) finder.castView(view, R.id.close_btn, "field 'closeBtn'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rightIconImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.right_icon_img, "field 'rightIconImg'"), R.id.right_icon_img, "field 'rightIconImg'");
        target.rightIconTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.right_icon_tv, "field 'rightIconTv'"), R.id.right_icon_tv, "field 'rightIconTv'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields set in bind are cleared; the click listeners stay attached to the views.
        target.backBtn = null;
        target.centerTv = null;
        target.rightBtn = null;
        target.webLayout = null;
        target.closeBtn = null;
        target.rightIconImg = null;
        target.rightIconTv = null;
    }
}
