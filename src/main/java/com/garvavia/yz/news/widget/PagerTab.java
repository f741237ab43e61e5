/*
 * Builds one equal-width TextView tab for each adapter page when a ViewPager is attached. Tapping
 * a tab switches the page, and selecting a page recolors the tabs. The bar registers itself as the
 * pager's page listener and passes every page event on to an optional listener that is set
 * separately.
 */
package com.garvavia.yz.news.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager的标签栏: 每页一个标题, 点击切换页面, 当前页的标题高亮
 */
public class PagerTab extends LinearLayout implements ViewPager.OnPageChangeListener {

	private static final int COLOR_SELECTED = 0xFFD43C33;
	private static final int COLOR_NORMAL = Color.DKGRAY;

	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;

	public PagerTab(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewPager(ViewPager viewPager) {
		mViewPager = viewPager;
		viewPager.addOnPageChangeListener(this);
		// The tabs are rebuilt from the adapter on each call, so the adapter must already be set,
		// and the method must be called again when the page count changes.
		removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Copied into a final local so that each click handler keeps its own page index.
			final int page = i;
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(16);
			tab.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(page);
				}
			});
			// Width 0 with weight 1 splits the bar evenly among the tabs.
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		// The tabs are colored for the current page here, because onPageSelected fires only on
		// later changes.
		selectTab(viewPager.getCurrentItem());
	}

	/** 页面变化转发给这个监听 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	private void selectTab(int position) {
		// Every child is cast to TextView, which holds as long as only setViewPager adds children.
		for (int i = 0; i < getChildCount(); i++) {
			((TextView) getChildAt(i)).setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		selectTab(position);
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}
}
