/*
 * Gives each screen a shared frame. onCreateView inflates the fragment layout and puts the
 * subclass's view from getPartView into its rl_root container so that it fills the container. The
 * two checkData helpers turn loaded data into a LoadingPage.LoadResult. onLoad ends an XListView's
 * pull-to-refresh and load-more indicators and stamps the refresh time.
 */
package com.garvavia.yz.news.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.garvavia.yz.news.R;
import com.garvavia.yz.news.utils.UIUtils;
import com.garvavia.yz.news.widget.LoadingPage;
import com.garvavia.yz.news.widget.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public abstract class BaseFragment extends Fragment {
	
	protected Context mContext;
	
	public abstract View getPartView();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = View.inflate(UIUtils.getContext(), R.layout.fragment, null);
		// mContext is assigned before getPartView is called below, so subclass code that runs
		// inside getPartView can already read it.
		mContext = getActivity();
		RelativeLayout rl_root = (RelativeLayout)view.findViewById(R.id.rl_root);
		rl_root.addView(getPartView(),new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT) );
		return view;
	}
	/**
	 * Checks the loaded data: null is an error, an empty list is empty, anything else is a success.
	 * @param obj
	 * @return
	 */
	public LoadingPage.LoadResult checkData(Object obj) {
		LoadingPage.LoadResult state = null;	
		if (obj == null) {
			state = LoadingPage.LoadResult.ERROR;
		} else {
			if (obj instanceof List) {
				List<?> list = (List<?>) obj;
				if (list.size() == 0) {
					state = LoadingPage.LoadResult.EMPTY;
				} else {
					state = LoadingPage.LoadResult.SUCCESS;
				}
			} else {
				state = LoadingPage.LoadResult.SUCCESS;
			}
		}
		return state;
	}
	/**
	 * Checks in this order: if either argument is null the result is ERROR, before any emptiness
	 * check. Next, if either argument is an empty List the result is EMPTY, with obj checked
	 * first. Anything else is SUCCESS. For example, (non-empty list, empty list) gives EMPTY, and
	 * (empty list, null) gives ERROR.
	 */
	public LoadingPage.LoadResult checkData(Object obj,Object obj2) {
		LoadingPage.LoadResult state = null;	
		if (obj == null||obj2==null) {
			state = LoadingPage.LoadResult.ERROR;
		} else {
			if (obj instanceof List) {
				List<?> list = (List<?>) obj;			
				if (list.size() == 0) {
					return LoadingPage.LoadResult.EMPTY;
				}
			}
			if(obj2 instanceof List) {
				List<?> list2 = (List<?>) obj2;				
				if (list2.size() == 0) {
					return LoadingPage.LoadResult.EMPTY;
				}
			}
			state = LoadingPage.LoadResult.SUCCESS;
		}
		return state;
	}
	/**
	 * Stops refreshing and loading on the list and shows the current time as refresh time.
	 * @param mListView
	 */
	public void onLoad(XListView mListView) {
		// A new formatter is built on every call, and the current clock time is formatted with
		// this pattern.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5   HH:mm:ss");
		Date date = new Date(System.currentTimeMillis());		
		String time = dateFormat.format(date);
		
		// stop refresh and load more
		mListView.stopRefresh();
		mListView.stopLoadMore();
		
		// set time
		mListView.setRefreshTime(time);
	}
}
