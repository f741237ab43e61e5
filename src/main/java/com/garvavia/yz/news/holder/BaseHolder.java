/*
 * Subclasses build the item view in initView and redraw it in refreshView, which setData runs
 * after storing new data.
 */
package com.garvavia.yz.news.holder;

import android.view.View;

/**
 * holder基类: 构造时创建根view并把自己设为它的tag, setData后刷新界面
 */
public abstract class BaseHolder<Data> {

	private View mRootView;
	private Data mData;

	public BaseHolder() {
		// initView runs from this constructor, before a subclass's field initializers, so it must
		// not rely on them.
		mRootView = initView();
		// 复用的条目靠tag找回holder
		if (mRootView != null) {
			mRootView.setTag(this);
		}
	}

	protected abstract View initView();

	public abstract void refreshView();

	public void setData(Data data) {
		mData = data;
		refreshView();
	}

	public Data getData() {
		return mData;
	}

	public View getRootView() {
		return mRootView;
	}
}
