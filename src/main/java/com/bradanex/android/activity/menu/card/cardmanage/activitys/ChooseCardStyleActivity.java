/*
 * Lets the user pick one of two card layouts by paging between two inflated preview pages.
 * initView reads the current layout from the CardEditor singleton. initStyleView then builds the
 * pages, a row of dot indicators and the ViewPager, and preselects the page matching that layout.
 * Each preview's Boolean tag marks whether it is the chosen style, and tapping the unselected
 * preview stores layout 0 or 1 back into CardEditor and closes the screen. initView must run
 * first, since initStyleView reads cardLayout, viewpager, layout_dot and title.
 */
package com.bradanex.android.activity.menu.card.cardmanage.activitys;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.activity.menu.card.cardmanage.data.CardEditor;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.base.CommonPageAdapter;
import com.bradanex.android.view.viewpager.ScaleTransformer;

import java.util.ArrayList;

public class ChooseCardStyleActivity extends BaseActivity {

    private TextView title;
    private ImageView select_iv_01;
    private ImageView select_iv_02;
    private View view01;
    private View view02;
    /**
     * Layout value read from CardEditor; 1 selects the second preview and any other value selects
     * the first.
     */
    private int cardLayout;
    private ViewPager viewpager;
    private ArrayList<View> views;
    private LinearLayout layout_dot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_style_layout);
        initView();
        initStyleView();
    }

    private void initView() {
        cardLayout = CardEditor.getInstance().getCardLayout();
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        layout_dot = (LinearLayout) findViewById(R.id.layout_dot);
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("名片风格");
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back_layout.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.card_style_01:
                // The tag is the Boolean set in initStyleView, so it must be set before any click
                // arrives. Tapping the preview already marked true does nothing, so the layout is
                // only written when it changes.
                boolean flag = (boolean) v.getTag();
                if (!flag) {
                    v.setTag(true);
                    select_iv_01.setImageResource(R.mipmap.card_model_select_icon);
                    // Clears the other preview's tag and icon so that at most one preview carries
                    // a true tag.
                    view02.setTag(false);
                    select_iv_02.setImageResource(R.mipmap.card_model_unselect_icon);
                    //设置模式
                    CardEditor.getInstance().setCardLayout(0);
                    finish();
                }
                break;
            case R.id.card_style_02:
                boolean flag2 = (boolean) v.getTag();
                if (!flag2) {
                    v.setTag(true);
                    select_iv_02.setImageResource(R.mipmap.card_model_select_icon);
                    view01.setTag(false);
                    select_iv_01.setImageResource(R.mipmap.card_model_unselect_icon);
                    //设置模式
                    CardEditor.getInstance().setCardLayout(1);
                    finish();
                }
                break;
        }
    }

    private void initStyleView() {
        views = new ArrayList<>();
        LayoutInflater inflater = getLayoutInflater();
        view01 = inflater.inflate(R.layout.viewpager_card_stytle_01, null);
        view02 = inflater.inflate(R.layout.viewpager_card_stytle_02, null);
        view01.setOnClickListener(this);
        view02.setOnClickListener(this);
        select_iv_01 = (ImageView) view01.findViewById(R.id.select_iv_01);
        select_iv_02 = (ImageView) view02.findViewById(R.id.select_iv_02);
        // view02 is added first, so pager index 0 is the layout-1 style and index 1 is the
        // layout-0 style. The title, dot and initial-page logic below all rely on this order.
        views.add(view02);
        views.add(view01);

        // 初始化Dot
        layout_dot.removeAllViews();
        // One LayoutParams instance is shared by every dot: 20x20 pixels with 10 px side margins
        // and a 20 px bottom margin. Each dot gets the id (i+1)*100, e.g. 100 and 200 for the two
        // pages.
        LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(20, 20);
        for (int i = 0; i < views.size(); i++) {
            TextView dot = new TextView(this);
            dot.setBackgroundResource(R.drawable.selector_dot02);
            dot.setId((i + 1) * 100);
            dotParams.setMargins(10, 0, 10, 20);
            dot.setLayoutParams(dotParams);
            layout_dot.addView(dot);
        }
        //初始化viewpager
        viewpager.setPageTransformer(true, new ScaleTransformer(this));
        viewpager.setAdapter(new CommonPageAdapter(views));
        // Example: a cardLayout of 1 opens on page 0 (view02) and highlights dot 0. A value of 0
        // or anything else opens on page 1 and highlights dot 1. The active dot is scaled to 1.2.
        if (1 == cardLayout) {
            view02.setTag(true);
            view01.setTag(false);
            select_iv_02.setImageResource(R.mipmap.card_model_select_icon);
            title.setText("文艺风琴");
            viewpager.setCurrentItem(0);
            TextView dotText = (TextView) layout_dot.getChildAt(0);
            dotText.setSelected(true);
            dotText.setScaleX(1.2f);
            dotText.setScaleY(1.2f);
        } else {
            view02.setTag(false);
            view01.setTag(true);
            select_iv_01.setImageResource(R.mipmap.card_model_select_icon);
            title.setText("经典平铺");
            viewpager.setCurrentItem(1);
            TextView dotText = (TextView) layout_dot.getChildAt(1);
            dotText.setSelected(true);
            dotText.setScaleX(1.2f);
            dotText.setScaleY(1.2f);
        }
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Walks every dot so that only the one at position is selected and enlarged to
                // 1.2; the others drop back to 1.0. One dot exists per page, so getChildAt(i) is
                // valid for each i.
                for (int i = 0; i < views.size(); i++) {
                    TextView dot = (TextView) layout_dot.getChildAt(i);
                    if (i == position) {
                        dot.setSelected(true);
                        dot.setScaleX(1.2f);
                        dot.setScaleY(1.2f);
                    } else {
                        dot.setSelected(false);
                        dot.setScaleX(1.0f);
                        dot.setScaleY(1.0f);
                    }
                }
                // Position 0 is view02, the layout-1 style, so its title matches the one set for a
                // cardLayout of 1 above.
                if (position == 0) {
                    title.setText("文艺风琴");
                } else {
                    title.setText("经典平铺");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
