/*
 * Builds the video tab's shell. getPartView inflates a layout that holds three category buttons
 * and a content frame, then puts a LoadingPage into that frame. The page hands its success view
 * and its data load to the subclass through createSuccessView and loadData, and show asks it to
 * display itself. Each category button opens the list activity with a numeric type extra. getData
 * and jumpPage fetch page 1 on a worker thread when no list is cached, then open the show activity
 * for the entry whose id matches.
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

public abstract class VedioBaseFragment extends BaseFragment implements
		View.OnClickListener {

	private ImageView news;
	private ImageView life;
	private ImageView focuse;
	private FrameLayout fl;
	private View view;
	/**
	 * Created lazily by contentView and reused afterwards, so show needs getPartView to have run
	 * first, or mPage is still null.
	 */
	LoadingPage mPage;
	private List<VedioBean> mInfos = new ArrayList<VedioBean>();
	private List<VedioBean> mInfos_sub = new ArrayList<VedioBean>();

	@Override
	public View getPartView() {
		view = View.inflate(UIUtils.getContext(), R.layout.fragment_vedio, null);
		// Must run before the frame is used, because intiView is what assigns fl.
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
	 * The same LoadingPage is reused on every call, so it is detached from any earlier parent
	 * before it is returned; without that, adding it to a newly inflated frame fails, because
	 * Android refuses to add a view that already has a parent.
	 */
	private View contentView() {
		if (mPage == null) {
			mPage = new LoadingPage(UIUtils.getContext()) {

				@Override
				public View createSuccessView() {
					return VedioBaseFragment.this.createSuccessView();
				}

				@Override
				public LoadingPage.LoadResult loadData() {
					return VedioBaseFragment.this.loadData();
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
		Intent intent = new Intent(getActivity(), VedioListActivity.class);
		// The three buttons map to type 1 (news), 2 (life) and 3 (focuse); any other id starts
		// nothing.
		switch (v.getId()) {
		case R.id.iv_news:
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

		default:
			break;
		}
	}

	private void getData(String id) {
		// A non-empty cached list skips the network and goes straight to the lookup.
		if (mInfos_sub != null && mInfos_sub.size() > 0) {
			jumpPage(id);
		} else {
			/** 直接获取第一页的数据 */
			new Thread(new Runnable() {
				private VedioProtocol protocol;
				@Override
				public void run() {
					protocol = new VedioProtocol();
					String url = String
							.format(Configs.TVUrl,
									1, 20);
					// The fetched page replaces the cache on the worker thread, and jumpPage then
					// moves the lookup onto the main thread.
					mInfos_sub = protocol.load(url);
					jumpPage(id);
				}
				}).start();
		}
	}

	private void jumpPage(final String id) {
		if (mInfos_sub != null && !"".equals(mInfos_sub)
				&& mInfos_sub.size() > 0) {
			// startActivity runs inside a posted runnable so that it happens on the main thread;
			// each entry whose id equals the argument opens its own activity.
			UIUtils.post(new Runnable() {
				@Override
				public void run() {
					for (int i = 0; i < mInfos_sub.size(); i++) {
						if (mInfos_sub.get(i).getId().equals(id)) {
							Intent intent = new Intent();
							intent.setClass(UIUtils.getContext(),
									VedioShowActivity.class);
							intent.putExtra("bean", mInfos_sub.get(i));
							startActivity(intent);
						}
					}
				}
			});
		}
	}
}
