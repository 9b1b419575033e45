/*
 * Lists a partner's performance records in one of two modes, chosen by the "type" extra. With
 * "last_track" the rows come ready-made in the intent and the title is fixed. Otherwise the
 * current year and month are taken from the calendar and the records are fetched through
 * PartnerStatsApi. Tapping the title opens a popup with year arrows and a twelve-month grid; each
 * change updates year or months and fetches again, and the response replaces mList and closes the
 * popup. However the popup closes, its dismiss listener resets the title arrow.
 */
package com.bradanex.android.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bradanex.android.R;
import com.bradanex.android.adapter.MonthAdapter;
import com.bradanex.android.adapter.RecordAdapter;
import com.bradanex.android.base.BaseActivity;
import com.bradanex.android.bean.EQCParentAchievementListBean;
import com.bradanex.android.common.data.EQCPartnerJson;
import com.bradanex.android.common.logic.PartnerStatsApi;
import com.bradanex.android.common.util.DialogUtil;
import com.bradanex.android.common.util.StringUtils;
import com.bradanex.android.view.PopupHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 业绩记录：上周业绩，或按年月查询的累计业绩
 */
public class RecordActivity extends BaseActivity {

    /**
     * Mode flag read in initView. The value "last_track" turns off both the date picker and
     * network loading.
     */
    private String type;
    private String partner_key;
    /**
     * mAdapter is built on this list. It is refilled in place, so the adapter keeps the same
     * instance.
     */
    private ArrayList<EQCParentAchievementListBean> mList;
    private RecordAdapter mAdapter;

    private PopupWindow popupWindow;    //选择时间的popupwindow
    private GridView gridView;
    private List<String> monthData = new ArrayList<String>();
    private MonthAdapter adapter;
    private String[] month = {"一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一月", "十二月"};

    /**
     * Selected year, and the month counted from 0 (0 = January) as Calendar.MONTH returns it.
     * loadData sends months + 1.
     */
    private int year; //年
    private int months; //月

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initLayout());
        // initView must run first, because it reads type and partner_key, which getData and
        // loadData depend on.
        initView();
        getData();
    }

    private void getData() {
        if (!StringUtils.isEmpty(type) && type.equals("last_track")) {
            // In this mode the extras must hold a serialized list under "list".
            ArrayList<EQCParentAchievementListBean> list = (ArrayList<EQCParentAchievementListBean>) getIntent().getExtras().getSerializable("list");
            mList.addAll(list);
            mAdapter.notifyDataSetChanged();
        } else {
            getYearAndMonth();//获得默认的年份和月份
            loadData();
        }
    }

    private void loadData() {
        DialogUtil.showProgressDialog(this, "加载中...");
        // Example: in March, Calendar.MONTH is 2, so the request carries month "3" and the year as
        // a string.
        PartnerStatsApi.getPartnerPerformance(this, partner_key, (months + 1) + "", year + "", new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        EQCPartnerJson json = (EQCPartnerJson) msg.obj;
                        // A null list leaves the previous rows on screen. A non-null list replaces
                        // them.
                        if (json.achievementListBeans != null) {
                            if (mList.size() > 0) {
                                mList.clear();
                            }
                            mList.addAll(json.achievementListBeans);
                            mAdapter.notifyDataSetChanged();
                        }
                        break;
                }
                DialogUtil.cancelProgressDialog();
                // Runs after every response, so changing the month or year closes the popup once
                // its data arrives.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
    }

    private void initView() {
        type = getIntent().getStringExtra("type");
        partner_key = getIntent().getStringExtra("partner_key");
        back_iv.setOnClickListener(this);
        back_layout.setOnClickListener(this);

        setTitleDrawable(false);
        title_tv.setOnClickListener(this);

        mList = new ArrayList<>();
        mAdapter = new RecordAdapter(this, mList);
        m_listview.setAdapter(mAdapter);
        m_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        click_more_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
            case R.id.back_iv:
                finish();
                break;
            case R.id.title_tv:
                if (!StringUtils.isEmpty(type) && type.equals("last_track")) {
                    break;
                }
                initPop(title_tv);
                setTitleDrawable(true);
                break;
        }
    }


    /**
     * isShow picks the up arrow while the popup is open and the down arrow otherwise.
     */
    private void setTitleDrawable(boolean isShow) {
        // In "last_track" mode the title gets no arrow, and a tap does not open the picker.
        if (!StringUtils.isEmpty(type) && type.equals("last_track")) {
            title_tv.setText("上周业绩");
        } else {
            title_tv.setText("累计业绩");
            Drawable drawable_down = null;
            if (!isShow) {
                drawable_down = getResources().getDrawable(R.mipmap.arrowd);
            } else {
                drawable_down = getResources().getDrawable(R.mipmap.arrowd_top);
            }
            // setCompoundDrawables draws the drawable within its own bounds, so the bounds are set
            // to its minimum size first.
            drawable_down.setBounds(0, 0, drawable_down.getMinimumWidth(),
                    drawable_down.getMinimumHeight());
            title_tv.setCompoundDrawables(null, null, drawable_down, null);
            title_tv.setCompoundDrawablePadding(5);
        }
    }


    @Override
    public void loadMore() {
    }

    private void initPop(TextView view) {
        // The popup and its listeners are built only once; later taps reuse them. The arrow
        // listeners keep the year label current.
        if (popupWindow == null) {
            LayoutInflater mInflater = LayoutInflater.from(this);
            View v = mInflater.inflate(R.layout.date_select, null);
            final TextView yearText = (TextView) v.findViewById(R.id.text_year);
            yearText.setText(year + "年");
            ImageView leftArrow = (ImageView) v.findViewById(R.id.img_arrow_left);
            leftArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Changes the year by one and fetches again at once, using the month already
                    // selected.
                    year--;
                    yearText.setText(year + "年");
                    loadData();
                }
            });
            ImageView rigtArrow = (ImageView) v.findViewById(R.id.img_arrow_right);
            rigtArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    year++;
                    yearText.setText(year + "年");
                    loadData();
                }
            });

            gridView = (GridView) v.findViewById(R.id.grid_month);
            setMonthData();
            // months marks the cell highlighted at first. Grid positions 0 to 11 line up with
            // months counted from 0.
            adapter = new MonthAdapter(this, monthData, months);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    adapter.setSelectionPosition(position);
                    // Example: tapping the fourth cell sets months to 3, so loadData requests
                    // month "4".
                    months = position;
                    adapter.notifyDataSetChanged();
                    loadData();
                }
            });

            popupWindow = PopupHelper.createScreenWidthPopup(this, v, getResources().getDrawable(R.drawable.black));
            // Runs both when the popup closes after a load and when the user dismisses it, and
            // restores the down arrow.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setTitleDrawable(false);
                }
            });
        }

        popupWindow.showAsDropDown(view);
    }

    private void setMonthData() {
        // Clearing first keeps exactly twelve entries if this method runs again.
        if (monthData.size() > 0) {
            monthData.clear();
        }
        for (int i = 0; i < 12; i++) {
            monthData.add(month[i]);
        }
    }

    /**
     * 得到默认的日期（当前年月）
     */
    private void getYearAndMonth() {
        // Calendar.getInstance uses the device's default time zone and locale.
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        months = calendar.get(Calendar.MONTH);
    }
}
