package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * Stand-in for the library's pull-to-refresh ListView (see PullToRefreshBase): the status line is
 * the list's one header row, so list positions count from 1.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		// Unlike the library, this stub drops the layout attributes.
		return new ListView(context);
	}

	@Override
	protected void addStatusView(View status) {
		mRefreshableView.addHeaderView(status, null, false);
	}
}
