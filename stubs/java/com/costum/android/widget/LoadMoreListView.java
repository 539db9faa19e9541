/*
 * Stand-in for the LoadMoreListView library, which no package registry serves: a ListView that
 * calls onLoadMore() once when the user scrolls to its last row, and again only after
 * onLoadMoreComplete(). It adds no header or footer rows.
 */
package com.costum.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

	private OnLoadMoreListener mOnLoadMoreListener;
	private boolean mIsLoadingMore = false;
	private int mCurrentScrollState = SCROLL_STATE_IDLE;

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(this);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
		mOnLoadMoreListener = onLoadMoreListener;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// only a scroll by the user, not a layout, reaches for more
		if (mOnLoadMoreListener != null && !mIsLoadingMore && mCurrentScrollState != SCROLL_STATE_IDLE
				&& totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			mIsLoadingMore = true;
			mOnLoadMoreListener.onLoadMore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		mCurrentScrollState = scrollState;
	}

	public void onLoadMoreComplete() {
		mIsLoadingMore = false;
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}
}
