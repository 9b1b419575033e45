/*
 * Shows the image paths in the shared list BitmapUtil.drr as full-screen pages in a ViewPager,
 * with a "current/total" title and a delete button. A page listener keeps mCurrent and the title
 * in step with the visible page. After confirmation, a delete removes the same index from
 * BitmapUtil.drr and from the page list, so the shared list is changed too.
 */
package com.bradanex.android.activity.homebusiness;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradanex.android.R;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.base.CommonPageAdapter;
import com.bradanex.android.common.util.BitmapUtil;
import com.bradanex.android.common.util.DialogUtil;

import java.util.ArrayList;

public class PublishPicPreviewActivity extends BaseActivity {

    private ViewPager mViewPager; // 滑动切换的view
    private RelativeLayout back_layout;
    private TextView tab_tv; //标题－1/2
    private CommonPageAdapter mPageAdapter;
    /**
     * Index of the page on screen; set by onPageSelected and used by the delete handler to pick
     * which image to remove.
     */
    private int mCurrent = 0;
    /**
     * Page to open first, read from the "mCurrentTab" intent extra, default 0.
     */
    private int mCurrentTab = 0;
    /**
     * One ImageView per entry of BitmapUtil.drr, kept at the same indexes so that one index
     * removes the matching pair.
     */
    private ArrayList<View> views;
    private RelativeLayout bottom_Layout;
    private Button delete; //删除

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_pic_layout);
        initView();

    }

    private void initView() {
        mCurrentTab = getIntent().getIntExtra("mCurrentTab", 0);
        tab_tv = (TextView) findViewById(R.id.tab_tv);
        bottom_Layout = (RelativeLayout) findViewById(R.id.bottom_Layout);
        bottom_Layout.setBackgroundColor(0x70000000);
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);

        delete = (Button) findViewById(R.id.photo_bt_del);

        back_layout.setOnClickListener(this);
        delete.setOnClickListener(this);

        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        initListViews();

        // Registered before the adapter and start page are set, so selecting a non-zero start page
        // below already updates mCurrent and the title.
        mViewPager.addOnPageChangeListener( new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
            @Override
            public void onPageSelected(int arg0) {
                mCurrent = arg0;
                initTabView(arg0 + 1);
            }
        });
        mViewPager.setAdapter(mPageAdapter);
        // Page 0 is already current after setAdapter, so setCurrentItem(0) would not fire
        // onPageSelected; the title is set here instead, e.g. "1/4" for four images.
        if (mCurrentTab == 0){
            initTabView(mCurrentTab+1);
        }else {
            mViewPager.setCurrentItem(mCurrentTab);
        }

    }

    /**
     * Writes the 1-based position over the list size, e.g. page index 2 of 5 becomes "3/5".
     */
    private void initTabView(int currentItem) {
        tab_tv.setText(currentItem+"/"+BitmapUtil.drr.size());
    }

    /**
     * Rebuilds the page list from BitmapUtil.drr, emptying any earlier list, and wraps it in a new
     * adapter; fitCenter scales each image to fit the page without cropping.
     */
    private void initListViews() {

        if (views == null) {
            views = new ArrayList<View>();
        }else{
            if (views.size() > 0) {
                views.clear();
            }
        }
        for (String s : BitmapUtil.drr) {
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundColor(0xff000000);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            Glide.with(this).load(s).fitCenter().into(imageView);
            views.add(imageView);
        }
        mPageAdapter = new CommonPageAdapter(views);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.back_layout:
                finish();
                break;
            case R.id.photo_bt_del:
                removeItem();
                break;
        }
    }

    private void removeItem() {

        DialogUtil.showDialog(this, "确定要删除这张照片吗？", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both lists lose the same index so pages and paths stay aligned; with no images
                // left the screen closes instead of showing an empty pager.
                BitmapUtil.drr.remove(mCurrent);
                views.remove(mCurrent);
                if (views.size() == 0){
                    finish();
                }else {
                    mPageAdapter.notifyDataSetChanged();
                    refreshTabView();
                }

                DialogUtil.cancleDialog();
            }
        });
    }

    private void refreshTabView() {
        // The title is updated only while mCurrent still points inside the shortened list.
        if (mCurrent < BitmapUtil.drr.size()){
            tab_tv.setText((mCurrent+1)+"/"+BitmapUtil.drr.size());
        }
    }

}
