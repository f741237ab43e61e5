/*
 * Draws a row of page dots with a single Drawable, switching its state for each dot so the
 * selected index draws in its selected look. Changes to the count, drawable or gap request a new
 * layout; a change of selection only redraws.
 */
package com.garvavia.yz.news.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.garvavia.yz.news.utils.UIUtils;

/**
 * 轮播图的页码指示点: 当前页用选中状态(state_selected)画出
 */
public class IndicatorView extends View {

	private Drawable mDrawable;
	private int mInterval;
	private int mCount;
	private int mSelection;

	public IndicatorView(Context context) {
		super(context);
	}

	public void setInterval(int interval) {
		mInterval = UIUtils.dip2px(interval);
		requestLayout();
	}

	public void setIndicatorDrawable(Drawable drawable) {
		mDrawable = drawable;
		requestLayout();
	}

	public void setCount(int count) {
		mCount = count;
		requestLayout();
		invalidate();
	}

	public void setSelection(int selection) {
		mSelection = selection;
		invalidate();
	}

	/** 一个点的边长, 图片没有大小时取8dp */
	private int dotSize() {
		int size = mDrawable == null ? -1 : mDrawable.getIntrinsicWidth();
		return size > 0 ? size : UIUtils.dip2px(8);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width is the dots plus the gaps between them. Five 8dp dots with 6dp gaps at density
		// 2 give 5×16 + 4×12 = 128px.
		int width = mCount == 0 ? 0 : mCount * dotSize() + (mCount - 1) * mInterval;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(dotSize(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mDrawable == null) {
			return;
		}
		int size = dotSize();
		for (int i = 0; i < mCount; i++) {
			// The one Drawable is reused for every dot, so its state and bounds are set again
			// before each draw.
			mDrawable.setState(i == mSelection ? SELECTED_STATE_SET : EMPTY_STATE_SET);
			// Dots start at x 0, and padding is not applied.
			int left = i * (size + mInterval);
			mDrawable.setBounds(left, 0, left + size, size);
			mDrawable.draw(canvas);
		}
	}
}
