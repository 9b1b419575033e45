// Stand-in for OpenIM's pull-to-refresh base view, com.alibaba.mobileim.fundamental.widget.refreshlist
// .PullToRefreshBase: a layout with a status line above the refreshable view. refresh() (a pull) shows
// the refreshing label and calls the OnRefreshListener; onRefreshComplete shows the result text.
package com.alibaba.mobileim.fundamental.widget.refreshlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * This stub has no touch handling, so a pull happens only when code calls refresh(). The header is
 * a plain TextView, not an animated pull indicator.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        PULL_DOWN_TO_REFRESH
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final TextView header;
    private final T refreshableView;
    /**
     * Mode, indicator, scrolling and release-label settings are stored but never read, so they
     * change nothing in this stub.
     */
    private Mode mode = Mode.PULL_DOWN_TO_REFRESH;
    private boolean showIndicator;
    private boolean disableScrollingWhileRefreshing;
    private boolean disableRefresh;
    private boolean refreshing;
    private String refreshingLabel = "";
    private String releaseLabel = "";
    private OnRefreshListener onRefreshListener;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = new TextView(context);
        header.setVisibility(GONE);
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
    }

    public void setDisableScrollingWhileRefreshing(boolean disable) {
        this.disableScrollingWhileRefreshing = disable;
    }

    public void setDisableRefresh(boolean disableRefresh) {
        this.disableRefresh = disableRefresh;
    }

    public void setRefreshingLabel(String label) {
        this.refreshingLabel = label;
    }

    public void setReleaseLabel(String label) {
        this.releaseLabel = label;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** The user's pull: shows the refreshing label and asks the listener to refresh. */
    public void refresh() {
        if (disableRefresh || refreshing) {
            return;
        }
        refreshing = true;
        header.setText(refreshingLabel);
        header.setVisibility(VISIBLE);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    /** Ends a refresh and shows the text of resId (a success or failure note). */
    public void onRefreshComplete(boolean loadMore, boolean success, int resId) {
        // loadMore and success are ignored: only resId decides the header, and 0 hides it.
        refreshing = false;
        if (resId != 0) {
            header.setText(getResources().getString(resId));
            header.setVisibility(VISIBLE);
        } else {
            header.setVisibility(GONE);
        }
    }
}
