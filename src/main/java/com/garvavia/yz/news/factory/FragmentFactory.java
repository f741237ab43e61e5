/*
 * Builds the four tab fragments on demand and keeps one instance per position in a static map.
 * Repeated calls with the same position therefore return the same fragment for the life of the
 * process.
 */
package com.garvavia.yz.news.factory;

import com.garvavia.yz.news.fragment.BaseFragment;
import com.garvavia.yz.news.fragment.FirstFragment;
import com.garvavia.yz.news.fragment.HeartFragment;
import com.garvavia.yz.news.fragment.LocationFragment;
import com.garvavia.yz.news.fragment.VedioFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 创建fragment的工厂类，缓存生成的Fragment
 */
public class FragmentFactory {
	/*
	 * 按位置缓存已创建的fragment
	 */
	static Map<Integer, BaseFragment> mFragmentCache = new HashMap<Integer, BaseFragment>();
	public static final int TAB_FIRST = 0;

	public static final int TAB_LOCATION = 1;

	public static final int TAB_HEART = 2;

	public static final int TAB_VEDIO = 3;

	public static BaseFragment getFragment(int postion) {
		// For example, getFragment(2) creates a HeartFragment the first time and returns that
		// cached object on later calls.
		BaseFragment fragment = mFragmentCache.get(postion);
		// 是否从缓存中获取fragment
		if (fragment == null) {
			switch (postion) {
			case TAB_FIRST:
				fragment = new FirstFragment();
				break;

			case TAB_LOCATION:
				fragment = new LocationFragment();
				break;

			case TAB_HEART:
				fragment = new HeartFragment();
				break;

			case TAB_VEDIO:
				fragment = new VedioFragment();
				break;

			default:
				break;

			}
			// For a position outside 0 to 3 this stores and returns null, and later calls find
			// null and go through the switch again.
			mFragmentCache.put(postion, fragment);
		}
		return fragment;
	}
}
