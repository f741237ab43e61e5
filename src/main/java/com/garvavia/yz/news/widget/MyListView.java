/*
 * Measures with an AT_MOST height spec of Integer.MAX_VALUE >> 2, a size that fits in the spec's
 * 30 size bits, so the list reports the height of all its items.
 */
package com.garvavia.yz.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在可滚动页面里的ListView, 高度撑开到全部内容
 */
public class MyListView extends ListView {

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
