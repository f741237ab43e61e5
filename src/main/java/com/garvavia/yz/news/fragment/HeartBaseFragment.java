/*
 * Builds a page shell. It inflates fragment_heart, puts a LoadingPage into its fl_content frame,
 * and delegates that page's success view and data load to the subclass's createSuccessView and
 * loadData. The tv_baoliao text view opens RelelationActivity. mPage is created only once, so
 * show() works only after getPartView has run.
 */
package com.garvavia.yz.news.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garvavia.yz.news.R;
import com.garvavia.yz.news.activity.RelelationActivity;
import com.garvavia.yz.news.utils.UIUtils;
import com.garvavia.yz.news.utils.ViewUtils;
import com.garvavia.yz.news.widget.LoadingPage;

/**
 * 
 * @类名：HeartBaseFragment
 * @功能描述：心声父类
 */

public abstract class HeartBaseFragment extends BaseFragment implements View.OnClickListener{
	
	LoadingPage mPage;
	private View view;	
	private FrameLayout fl;
	private TextView baoliao;

	
	public abstract View createSuccessView();
	public abstract LoadingPage.LoadResult loadData();
	
	
	@Override
	public View getPartView() {
		view = View.inflate(UIUtils.getContext(), R.layout.fragment_heart, null);
		intiView();
		fl.addView(contentView());
		return view;
	}
	private void intiView(){
		// These lookups must run before contentView, because getPartView adds the page to fl.
		fl = (FrameLayout) view.findViewById(R.id.fl_content);
		baoliao = (TextView) view.findViewById(R.id.tv_baoliao);
		baoliao.setOnClickListener(this);
	}

	private View contentView() {
		if (mPage == null) {
			mPage = new LoadingPage(UIUtils.getContext()) {	

				@Override
				public View createSuccessView() {
					return HeartBaseFragment.this.createSuccessView();
				}

				@Override
				public LoadingPage.LoadResult loadData() {
					return HeartBaseFragment.this.loadData();
				}
				
			};
			
		}
		// Detaching first lets the reused LoadingPage be added to the newly inflated frame when
		// the fragment view is rebuilt.
		ViewUtils.removeSelfFromParent(mPage);
		return mPage;
	} 

	/**
	 * This throws if it is called before getPartView has created mPage.
	 */
	public void show() {	
		mPage.showView();
	}
	@Override
	public void onClick(View v) {
		// Only the tv_baoliao view opens RelelationActivity; other ids are ignored.
		switch (v.getId()) {
		case R.id.tv_baoliao:
			UIUtils.startActivity(new Intent(UIUtils.getContext(),RelelationActivity.class));
			break;
		default:
			break;
		}
		
	}
	

}
