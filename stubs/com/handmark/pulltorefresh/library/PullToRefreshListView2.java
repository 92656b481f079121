// Stand-in for the PullToRefresh fork's PullToRefreshListView2: a PullToRefreshListView whose refreshable view is a SlideCutListView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullToRefreshListView2 extends PullToRefreshListView {

    public PullToRefreshListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createListView(Context context, AttributeSet attrs) {
        return new SlideCutListView(this, context, attrs);
    }
}
