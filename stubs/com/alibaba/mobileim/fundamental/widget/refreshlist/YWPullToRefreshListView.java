// Stand-in for OpenIM's com.alibaba.mobileim.fundamental.widget.refreshlist.YWPullToRefreshListView: a
// ListView under a pull-to-refresh status line.
package com.alibaba.mobileim.fundamental.widget.refreshlist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class YWPullToRefreshListView extends PullToRefreshBase<ListView> {

    public YWPullToRefreshListView(Context context) {
        this(context, null);
    }

    public YWPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // attrs is ignored; the list is built from the context alone.
        return new ListView(context);
    }
}
