/*
 * Base for a fragment whose screen is three image buttons above a content area filled by a
 * LoadingPage. getPartView inflates the layout, wires the buttons and adds the LoadingPage, whose
 * createSuccessView and loadData hand off to the subclass. Each button opens VedioListActivity
 * with a type of 1, 2 or 3. getData and jumpPage fetch a list from Configs.TVUrl once on a new
 * thread and open VedioShowActivity for the item whose id matches.
 */
package com.garvavia.yz.news.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garvavia.yz.news.Configs;
import com.garvavia.yz.news.R;
import com.garvavia.yz.news.activity.VedioListActivity;
import com.garvavia.yz.news.activity.VedioShowActivity;
import com.garvavia.yz.news.bean.VedioBean;
import com.garvavia.yz.news.http.protocol.VedioProtocol;
import com.garvavia.yz.news.utils.UIUtils;
import com.garvavia.yz.news.utils.ViewUtils;
import com.garvavia.yz.news.widget.LoadingPage;

import java.util.ArrayList;
import java.util.List;

public abstract class LocationBaseFragment extends BaseFragment implements
		View.OnClickListener {
	private ImageView news, life, focuse;
	private FrameLayout fl;
	private View view;
	private List<VedioBean> mInfos = new ArrayList<VedioBean>();
	private List<VedioBean> mInfos_sub = new ArrayList<VedioBean>();
	/**
	 * Set on first use in contentView, so show() needs getPartView to have run first.
	 */
	LoadingPage mPage;

	@Override
	public View getPartView() {
		view = View.inflate(UIUtils.getContext(), R.layout.fragment_location,
				null);
		intiView();
		fl.addView(contentView());
		return view;
	}

	private void intiView() {
		fl = (FrameLayout) ViewUtils.findViewById(view, R.id.fl_content);
		news = (ImageView) ViewUtils.findViewById(view, R.id.iv_news);
		life = (ImageView) ViewUtils.findViewById(view, R.id.iv_life);
		focuse = (ImageView) ViewUtils.findViewById(view, R.id.iv_focuse);
		news.setOnClickListener(this);
		life.setOnClickListener(this);
		focuse.setOnClickListener(this);
	}

	/**
	 * The LoadingPage is made once and reused. It is detached from any old parent first, so it can
	 * be added to a newly inflated fl_content; a view that still has a parent cannot be added to
	 * another ViewGroup.
	 */
	private View contentView() {
		if (mPage == null) {
			mPage = new LoadingPage(UIUtils.getContext()) {
				@Override
				public View createSuccessView() {
					return LocationBaseFragment.this.createSuccessView();
				}

				@Override
				public LoadingPage.LoadResult loadData() {
					return LocationBaseFragment.this.loadData();
				}

			};
		}
		ViewUtils.removeSelfFromParent(mPage);
		return mPage;
	}

	public void show() {
		mPage.showView();
	}

	public abstract View createSuccessView();

	public abstract LoadingPage.LoadResult loadData();

	@Override
	public void onClick(View v) {
		// A click on any other view builds the intent but starts nothing.
		Intent intent = new Intent(getActivity(), VedioListActivity.class);
		switch (v.getId()) {
		case R.id.iv_news:
			//传递一个type过去
			intent.putExtra("type", 1);
			startActivity(intent);
			break;
		case R.id.iv_life:
			intent.putExtra("type", 2);
			startActivity(intent);
			break;
		case R.id.iv_focuse:
			intent.putExtra("type", 3);
			startActivity(intent);
			break;
		}
	}

	/**
	 * A non-empty cached list skips the request. Otherwise page 1 with 20 items is fetched on a
	 * new thread, and jumpPage runs on that thread after the load.
	 */
	private void getData(final String id) {
		if (mInfos_sub != null && mInfos_sub.size() > 0) {
			jumpPage(id);
		} else {
			new Thread(new Runnable() {
				private VedioProtocol protocol;

				@Override
				public void run() {
					protocol = new VedioProtocol();
					String url = String.format(
							Configs.TVUrl, 1, 20);
					mInfos_sub = protocol.load(url);
					jumpPage(id);
				}
			}).start();
		}
	}

	/**
	 * The search runs on the main thread. Every item whose id equals id starts its own
	 * VedioShowActivity, and a null or empty list, or no match, starts nothing.
	 */
	private void jumpPage(final String id) {
		if (mInfos_sub != null && !"".equals(mInfos_sub)
				&& mInfos_sub.size() > 0) {
			UIUtils.post(new Runnable() {

				@Override
				public void run() {
					for (int i = 0; i < mInfos_sub.size(); i++) {
						if(mInfos_sub.get(i).getId().equals(id)){
							Intent intent = new Intent();
							intent.setClass(UIUtils.getContext(), VedioShowActivity.class);
							intent.putExtra("bean", mInfos_sub.get(i));
							startActivity(intent);
						}
					}
				}
			});
		}
	}

}
