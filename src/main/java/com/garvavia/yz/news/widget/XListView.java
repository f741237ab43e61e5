/*
 * A ListView with a pull-down header and a load-more footer. Moves at the top of the list resize
 * the header's inner layout. Releasing past 60dp marks the list as refreshing, holds the header at
 * that height and calls onRefresh; any smaller pull collapses the header. Load-more starts when
 * the footer scrolls into view or is tapped. Refresh and load-more exclude each other, and each
 * stays active until the owner calls stopRefresh or stopLoadMore.
 */
package com.garvavia.yz.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvavia.yz.news.utils.UIUtils;

/**
 * 下拉刷新、上拉加载更多的ListView. 构造时加入自己的一个头(刷新提示), 脚(查看更多)在列表末尾
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener mListener;
	private LinearLayout mHeaderContent;
	private TextView mHeaderHint, mHeaderTime, mFooterHint;
	private boolean mEnableRefresh, mEnableLoad, mRefreshing, mLoading, mFooterShown;
	/**
	 * -1 means there is no start point, so the first MOVE after a reset only records its position.
	 */
	private float mLastY = -1;
	private int mThreshold; // 下拉超过这个高度松开就刷新

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mThreshold = UIUtils.dip2px(60);
		// 头: 外层包一层, 里层的高度随下拉改变
		mHeaderContent = new LinearLayout(context);
		mHeaderContent.setOrientation(LinearLayout.VERTICAL);
		mHeaderContent.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		mHeaderHint = new TextView(context);
		mHeaderHint.setText("下拉刷新");
		mHeaderTime = new TextView(context);
		mHeaderContent.addView(mHeaderHint);
		mHeaderContent.addView(mHeaderTime);
		LinearLayout header = new LinearLayout(context);
		// Height 0 hides the header until a drag. The outer wrapper lets the inner layout's height
		// change on its own.
		header.addView(mHeaderContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		// Added as non-selectable, so taps on the header are not list item clicks.
		addHeaderView(header, null, false);

		mFooterHint = new TextView(context);
		mFooterHint.setText("查看更多");
		mFooterHint.setGravity(Gravity.CENTER);
		mFooterHint.setPadding(0, 30, 0, 30);
		mFooterHint.setVisibility(View.GONE);
		LinearLayout footer = new LinearLayout(context);
		footer.addView(mFooterHint, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		footer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footer, null, false);
		setOnScrollListener(this);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnableRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		mEnableLoad = enable;
		// Only the hint is hidden, so a disabled footer still exists but has zero height.
		mFooterHint.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
	}

	public void stopRefresh() {
		mRefreshing = false;
		mHeaderHint.setText("下拉刷新");
		// mRefreshing is cleared first, so setHeaderHeight also resets the hint text.
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		mLoading = false;
		mFooterHint.setText("查看更多");
	}

	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContent.getLayoutParams();
		lp.height = Math.max(height, 0);
		mHeaderContent.setLayoutParams(lp);
		if (!mRefreshing) {
			// While refreshing, the hint keeps its loading text. Otherwise it shows whether
			// releasing now would refresh, which needs a height strictly above the threshold.
			mHeaderHint.setText(lp.height > mThreshold ? "松开刷新数据" : "下拉刷新");
		}
	}

	private void startLoadMore() {
		// 刷新和加载更多同时只进行一个
		if (mEnableLoad && !mLoading && !mRefreshing && mListener != null) {
			mLoading = true;
			mFooterHint.setText("正在加载…");
			mListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int height = mHeaderContent.getLayoutParams().height;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mLastY == -1) {
				mLastY = ev.getRawY();
			}
			float dy = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// 在顶部下拉, 或头已拉出时上推
			if (mEnableRefresh && !mRefreshing && getFirstVisiblePosition() == 0 && (height > 0 || dy > 0)) {
				// Dividing by 1.8 damps the pull: a 180px finger move grows the header by 100px.
				setHeaderHeight(height + (int) (dy / 1.8f));
				// Keeps the list at the top while the header grows.
				setSelection(0);
			}
			break;
		// UP, CANCEL and any other action end the drag.
		default:
			mLastY = -1;
			// No refresh starts while a load-more is running; the header collapses instead.
			if (height > mThreshold && mEnableRefresh && !mRefreshing && !mLoading && mListener != null) {
				mRefreshing = true;
				mHeaderHint.setText("正在加载…");
				// Holds the header at the threshold height while the refresh runs.
				setHeaderHeight(mThreshold);
				mListener.onRefresh();
			} else if (!mRefreshing) {
				setHeaderHeight(0);
			}
			break;
		}
		// The event is always passed on, so normal list scrolling and clicks still work.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 滚动到底, 脚刚露出时加载一次 (短列表不滚动, 点击脚加载)
		boolean shown = firstVisibleItem > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
		// Loading fires only when the footer changes from hidden to shown, so repeated scroll
		// callbacks at the bottom start a single load. Because firstVisibleItem must be above 0, a
		// list that fits on one screen does not load at once.
		if (shown && !mFooterShown) {
			startLoadMore();
		}
		mFooterShown = shown;
	}
}
