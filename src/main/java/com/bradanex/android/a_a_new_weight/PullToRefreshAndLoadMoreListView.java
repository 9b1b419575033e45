/*
 * Adds a text header and footer to a ListView and drives them from touch and scroll events.
 * onTouchEvent tracks a downward drag that starts with the list at its top and calls startRefresh
 * once the drag passes pullThreshold; onScroll sees the footer come into view and fires
 * onLoadMore. The refreshing and loadingMore flags stay set until the owner calls the matching
 * complete method, and while refreshing, load-more is held off.
 */
package com.bradanex.android.a_a_new_weight;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that refreshes when pulled down at its top (onRefresh, until onRefreshComplete) and asks
 * for the next page when scrolled to its end (onLoadMore, until onLoadMoreComplete). Each can be
 * switched off; a list with no more pages calls setCanLoadMore(false).
 */
public class PullToRefreshAndLoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean canRefresh = true;
    private boolean canLoadMore = true;
    private boolean refreshing = false;
    private boolean loadingMore = false;

    private TextView headerView;
    private TextView footerView;
    /**
     * -1 means no pull is being tracked; any value from 0 up is the Y where the pull began.
     */
    private float downY = -1;
    private int pullThreshold;

    public PullToRefreshAndLoadMoreListView(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshAndLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        // Sixty dp: at density 3.0 pad is 36 px and the threshold is 180 px.
        pullThreshold = pad * 5;
        headerView = createLabel(context, pad);
        headerView.setVisibility(GONE);
        footerView = createLabel(context, pad);
        footerView.setVisibility(GONE);
        // Added in the constructor, before any adapter is set; false keeps the header and footer
        // unselectable as list items.
        addHeaderView(headerView, null, false);
        addFooterView(footerView, null, false);
        setOnScrollListener(this);
    }

    private TextView createLabel(Context context, int pad) {
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setPadding(pad, pad, pad, pad);
        label.setTextColor(Color.GRAY);
        return label;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setOnLoadListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
        // Turning load-more off also ends any load in progress, so the last page leaves no footer
        // behind.
        if (!canLoadMore) {
            loadingMore = false;
            footerView.setVisibility(GONE);
        }
    }

    public void onRefreshComplete() {
        refreshing = false;
        headerView.setVisibility(GONE);
    }

    public void onLoadMoreComplete() {
        loadingMore = false;
        footerView.setVisibility(GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (canRefresh && !refreshing) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Position 0 is the hidden header, so the start is recorded only when the list
                    // is scrolled fully to its top.
                    downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A drag that began mid-list starts tracking once the list reaches the top, so
                    // one gesture can scroll up and then pull.
                    if (downY < 0 && getFirstVisiblePosition() == 0) {
                        downY = ev.getY();
                    }
                    if (downY >= 0 && ev.getY() - downY > 0) {
                        headerView.setVisibility(VISIBLE);
                        // E.g. downY 100 with threshold 180: Y 250 is a 150 pull and shows 下拉刷新; Y
                        // 300 is a 200 pull and shows 松开刷新.
                        headerView.setText(ev.getY() - downY > pullThreshold ? "松开刷新" : "下拉刷新");
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture past the threshold also refreshes; a shorter pull hides
                    // the header again.
                    if (downY >= 0 && ev.getY() - downY > pullThreshold) {
                        startRefresh();
                    } else if (!refreshing) {
                        headerView.setVisibility(GONE);
                    }
                    downY = -1;
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void startRefresh() {
        refreshing = true;
        headerView.setVisibility(VISIBLE);
        headerView.setText("正在刷新...");
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount counts the header and footer, so 10 data rows give 12, and the check
        // fires once index 11, the footer, is in view.
        int dataCount = totalItemCount - getHeaderViewsCount() - getFooterViewsCount();
        if (canLoadMore && !loadingMore && !refreshing && dataCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // Set before calling out, so later scroll events skip this block until
            // onLoadMoreComplete or setCanLoadMore(false) clears it.
            loadingMore = true;
            footerView.setVisibility(VISIBLE);
            footerView.setText("正在加载...");
            if (onLoadMoreListener != null) {
                onLoadMoreListener.onLoadMore();
            }
        }
    }
}
