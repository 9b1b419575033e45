/*
 * Shows a launch screen that either walks a first-time user through a swipeable guide or plays a
 * short fade on a splash image, and in both cases ends by opening IndexActivity. onCreate makes
 * the window full screen, binds the three views, then lets showView pick a path from the
 * first-load flag kept by SharedPreferencesUtils. On the guide path, showGuide builds five pages
 * and a row of dots that tracks the selected page. Only the start button on the last page clears
 * the flag, so a user who leaves the guide before tapping it sees the guide again on the next
 * launch.
 */
package com.bradanex.android.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.IndexActivity;
import com.bradanex.android.common.util.SharedPreferencesUtils;

import java.util.ArrayList;

public class StartActivity extends BaseActivity {

    /**
     * Visible only on the guide path; showView hides it and shows start_loading otherwise.
     */
    private ViewPager viewPager;
    // 临时加载Loading页
    private LinearLayout start_loading;
    // 所有界面
    private ArrayList<View> views;
    // 指示器
    private LinearLayout layout_dot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉该界面的标题栏和状态栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Both window requests must come before setContentView, because requesting a window
        // feature after the content has been added throws.
        setContentView(R.layout.start_activity);
        // Must run before showView, which dereferences start_loading, viewPager and layout_dot.
        intView();
        showView();
    }

    private void intView() {
        start_loading = (LinearLayout) findViewById(R.id.start_loading);
        layout_dot = (LinearLayout) findViewById(R.id.layout_dot);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
    }

    /**
     * Nothing in this screen routes clicks here; the guide's start button has its own listener.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * finish() removes this screen from the back stack, so Back from the next screen does not
     * return to the splash or guide. The transition override comes after startActivity and
     * replaces the default animation with the fade pair.
     */
    private void startIntent(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.alpha_anim_in, R.anim.alpha_anim_out);
    }

    /**
     * Of the two branches, only the guide branch can change the stored flag; the splash branch
     * leaves it as it is.
     */
    private void showView() {
        // true为第一次加载页面,false为非第一次加载
        boolean firstLoad = SharedPreferencesUtils.isFirstLoad(StartActivity.this, true);
        // 判断是否为第一次启动
        if (firstLoad) {
            start_loading.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            showGuide();
        } else {
            start_loading.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            // The image is looked up only here because only the splash path uses it.
            ImageView qdy_msg = (ImageView) findViewById(R.id.qdy_msg);
            Animation anim_alpha_msg = AnimationUtils.loadAnimation(StartActivity.this, R.anim.anim_alpha_starting);
            qdy_msg.startAnimation(anim_alpha_msg);
            anim_alpha_msg.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                // Navigation waits for the fade to finish, so the splash lasts exactly as long as
                // anim_alpha_starting.
                @Override
                public void onAnimationEnd(Animation animation) {
                    // 动画结束跳转界面
                    startIntent(IndexActivity.class);
                }
            });
        }
    }

    /**
     * 引导页
     */
    private void showGuide() {
        // 滑动栏
        views = new ArrayList<View>();
        LayoutInflater inflater = getLayoutInflater();
        View view_page_2 = inflater.inflate(R.layout.viewpager_page_2, null);
        View view_page_01 = inflater.inflate(R.layout.viewpager_page_01, null);
        View view_page_02 = inflater.inflate(R.layout.viewpager_page_02, null);
        View view_page_03 = inflater.inflate(R.layout.viewpager_page_03, null);
        View view_page_04 = inflater.inflate(R.layout.viewpager_page_04, null);
        // view_page_2 is added last, so the start button appears only on the final page.
        TextView start = (TextView) view_page_2.findViewById(R.id.start);
        start.setVisibility(View.VISIBLE);
        start.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // 改变为false，下次启动该软件就会直接到第一个页面
                SharedPreferencesUtils.setFirstLoad(StartActivity.this, false);
                startIntent(IndexActivity.class);
            }
        });
        // The order of these adds sets the page order: 01 to 04 take indexes 0 to 3, and
        // view_page_2 takes index 4.
        views.add(view_page_01);
        views.add(view_page_02);
        views.add(view_page_03);
        views.add(view_page_04);
        views.add(view_page_2);

        layout_dot.setVisibility(View.VISIBLE);
        layout_dot.removeAllViews();
        // A single params object is shared by every dot, and setMargins writes the same margins to
        // it on each pass.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
        // Makes one dot fewer than there are pages, so five pages give four dots, and the final
        // page has none.
        for (int i = 0; i < views.size() - 1; i++) {
            TextView view = new TextView(this);
            view.setBackgroundResource(R.drawable.selector_dot);
            // Gives the dots the ids 100, 200, 300 and 400.
            view.setId((i + 1) * 100);
            params.setMargins(10, 5, 10, 15);
            view.setLayoutParams(params);
            // The first dot starts selected to match page 0, which the pager shows first.
            if (i == 0) {
                view.setSelected(true);
            } else {
                view.setSelected(false);
            }
            layout_dot.addView(view);
        }
        CommonPageAdapter adapter = new CommonPageAdapter(views);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // The indicator is hidden on the last page: position 4 is at least 5 − 1, so the
                // row is hidden, and positions 0 to 3 show it.
                if (position >= views.size() - 1) {
                    layout_dot.setVisibility(View.GONE);
                } else {
                    layout_dot.setVisibility(View.VISIBLE);
                }
                // Dot i must be child i of layout_dot, which holds because removeAllViews cleared
                // the row before the dots were added. At position 4 no dot matches, so all four
                // are deselected.
                for (int i = 0; i < views.size() - 1; i++) {
                    if (i == position) {
                        TextView temp = (TextView) layout_dot.getChildAt(i);
                        temp.setSelected(true);
                    } else {
                        TextView temp = (TextView) layout_dot.getChildAt(i);
                        temp.setSelected(false);
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

}
