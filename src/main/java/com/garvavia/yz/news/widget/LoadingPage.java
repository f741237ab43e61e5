/*
 * Shows one of four full-size child views (loading, error, empty, success) according to a load
 * state. The constructor adds the error, empty and loading views, all hidden. showView may start
 * loadData on a thread-pool task. The result comes back through UIUtils.post, which sets the state
 * and shows the matching view. Subclasses supply loadData and the success view; the success view
 * is created only on the first successful load.
 */
package com.garvavia.yz.news.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.garvavia.yz.news.R;
import com.garvavia.yz.news.manager.ThreadPoolManager;
import com.garvavia.yz.news.utils.UIUtils;
import com.garvavia.yz.news.utils.ViewUtils;

public abstract class LoadingPage extends FrameLayout {
	public final static int UNLOADING = 0;
	public final static int LOADING = 1;
	public final static int LOADERROR = 2;
	public final static int LOADEMPTY = 3;
	public final static int LOADSUCCESS = 4;

	/**
	 * Written by showView and by the runnable that LoadTask posts; showViewByState reads it to
	 * choose the one visible child.
	 */
	private int mState = UNLOADING; // 初始状态为UNLOADING

	private View mLoadingView;
	private View mErrorView;
	private View mEmptyView;
	private View mSuccessView;

	public LoadingPage(Context context) {
		super(context);
		initView();
	}

	// 初始化Error, Empty, Loading三个View, 加到LoadingPage, 设置不可见; Success View交给子类创建
	private void initView() {
		createErrorView();
		createEmptyView();
		createLoadingView();
	}

	// 真正执行时需要调用
	public void showView() {
		// Only UNLOADING, LOADERROR and LOADEMPTY start a load. While LOADING or after
		// LOADSUCCESS, a call only refreshes visibility, so a second showView during a load starts
		// no second task.
		if (mState == UNLOADING || needReset()) { // 只有在未加载/错误/空的时候才去加载数据 其他不做操作
			mState = LOADING;
			// 放到线程池中去加载数据，异步执行
			LoadTask task = new LoadTask();
			ThreadPoolManager.getLongPool().execute(task);
		}
		// UI的显示，view可见,其他不可见
		showViewByState();
	}

	/**
	 * 是否需要重置, 错误页面或者空页面需要重置, 加载数据的操作
	 */
	private boolean needReset() {
		return mState == LOADERROR || mState == LOADEMPTY;
	}

	// 真正执行时需要调用
	private void showViewByState() {
		// 显示或者隐藏Loading View,Empty View,Error View
		mLoadingView.setVisibility(mState == LOADING ? View.VISIBLE : View.INVISIBLE);
		mErrorView.setVisibility(mState == LOADERROR ? View.VISIBLE : View.INVISIBLE);
		mEmptyView.setVisibility(mState == LOADEMPTY ? View.VISIBLE : View.INVISIBLE);

		// 显示或者隐藏Success View 显示之前需要创建view
		if (mState == LOADSUCCESS && mSuccessView == null) {
			// Built once, on the first success; a later load that ends in error or empty hides it
			// but keeps it.
			mSuccessView = createSuccessView(); // 延迟获取真实的View
			FrameLayout.LayoutParams fl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			// Detached first because addView throws IllegalStateException for a child that already
			// has a parent.
			ViewUtils.removeSelfFromParent(mSuccessView);
			addView(mSuccessView, fl);
		}
		if (mSuccessView != null) {
			mSuccessView.setVisibility(mState == LOADSUCCESS ? View.VISIBLE : View.INVISIBLE);

		}
	}

	//加载失败View
	public View createErrorView() {
		FrameLayout.LayoutParams fl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mErrorView = UIUtils.inflate(R.layout.error_view);
		mErrorView.findViewById(R.id.bt).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The state is LOADERROR while this button shows, so showView starts a new load.
				showView();
			}
		});
		addView(mErrorView, fl);
		mErrorView.setVisibility(View.INVISIBLE);

		return mErrorView;
	}

	//加载页View
	public View createLoadingView() {
		FrameLayout.LayoutParams fl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mLoadingView = UIUtils.inflate(R.layout.loading_view);
		mLoadingView.setVisibility(View.INVISIBLE);
		addView(mLoadingView, fl);

		return mLoadingView;

	}

	//加载为空View
	public View createEmptyView() {
		FrameLayout.LayoutParams fl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mEmptyView = UIUtils.inflate(R.layout.empty_view);
		addView(mEmptyView, fl);
		mEmptyView.setVisibility(View.INVISIBLE);

		return mEmptyView;

	}

	public enum LoadResult {
		/**
		 * Each result carries the state constant that the posted runnable copies into mState.
		 */
		ERROR(LOADERROR), EMPTY(LOADEMPTY), SUCCESS(LOADSUCCESS);
		int value;

		LoadResult(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	public abstract LoadResult loadData();

	public abstract View createSuccessView();

	class LoadTask implements Runnable {

		@Override
		public void run() {
			// 耗时操作，加载数据
			final LoadResult result = loadData();
			// 更新状态
			UIUtils.post(new Runnable() {

				@Override
				public void run() {
					// 为了更新UI
					mState = result.getValue();
					showViewByState();

				}
			});

		}

	}

}
