/*
 * Builds a video page shell. getPartView inflates fragment_first, wires three image buttons, and
 * places a LoadingPage into the fl_content frame. That page's success view and data load are
 * delegated to the subclass's createSuccessView and loadData. Each button opens VedioListActivity
 * with a type extra of 1, 2 or 3. getData and jumpPage fetch a video list on a background thread,
 * keep it in mInfos_sub, and start VedioShowActivity for any item whose id matches.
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

/**
 * @类名：FirstBaseFragment
 * @功能描述：视频的父类
 */
public abstract class FirstBaseFragment extends BaseFragment  implements View.OnClickListener{
	
	/**
	 * Created once by contentView and reused afterwards. show() dereferences it, so show() may
	 * only be called after getPartView has run.
	 */
	LoadingPage mPage;
	private View view;	
	private FrameLayout fl;
	private ImageView news,life,focuse;
	

	private List<VedioBean> mInfos = new ArrayList<VedioBean>();
	/**
	 * Holds the fetched video list. Once it is non-empty, getData skips the network and searches
	 * it directly.
	 */
	private List<VedioBean> mInfos_sub = new ArrayList<VedioBean>();
	
	public abstract View createSuccessView();
	public abstract LoadingPage.LoadResult loadData();
	
	
	@Override
	public View getPartView() {
		view = View.inflate(UIUtils.getContext(), R.layout.fragment_first, null);
		// intiView must run first because it assigns fl, which the next line uses.
		intiView();
		fl.addView(contentView());
		return view;
	}
	private void intiView(){
		fl = (FrameLayout) ViewUtils.findViewById(view, R.id.fl_content);
		news = (ImageView) ViewUtils.findViewById(view, R.id.iv_news);
		life = (ImageView) ViewUtils.findViewById(view, R.id.iv_life);
		focuse = (ImageView) ViewUtils.findViewById(view, R.id.iv_focuse);
		news.setOnClickListener(this);
		life.setOnClickListener(this);
		focuse.setOnClickListener(this);
	}

	private View contentView() {
		if (mPage == null) {
			mPage = new LoadingPage(UIUtils.getContext()) {	

				@Override
				public View createSuccessView() {
					return FirstBaseFragment.this.createSuccessView();
				}

				@Override
				public LoadingPage.LoadResult loadData() {
					return FirstBaseFragment.this.loadData();
				}
				
			};
			
		}
		// The same LoadingPage survives view recreation, so it is detached from any previous
		// parent first. Android throws an IllegalStateException when a view that already has a
		// parent is added again.
		ViewUtils.removeSelfFromParent(mPage);
		return mPage;
	} 

	public void show() {	
		mPage.showView();
	}
	@Override
	public void onClick(View v) {
		// One intent serves all three buttons, and only the type extra differs. Ids outside the
		// switch start nothing.
		Intent intent = new Intent(getActivity(), VedioListActivity.class);		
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
	/**
	 * 获取对应视频的数据
	 */
	private void getData(final String id){		
		// A non-empty cached list is searched right away without another request.
		if(mInfos_sub!=null&&mInfos_sub.size()>0){
			jumpPage(id);
		}else{
		new Thread(new Runnable(){
			private VedioProtocol protocol;
			@Override
			public void run() {				
				protocol = new VedioProtocol();
				// Always requests page 1 with 20 items.
				String url = String.format(Configs.TVUrl, 1,20);
				// Assigned on the worker thread. jumpPage then does nothing if this load returned
				// null or an empty list.
				mInfos_sub = protocol.load(url);	
				jumpPage(id);
				
			}			
		}).start();
		}
	}
	
	private void jumpPage(final String id) {
		if (mInfos_sub != null && !"".equals(mInfos_sub) && mInfos_sub.size() > 0) {
			// The search and the startActivity calls are posted through UIUtils.post instead of
			// running on the worker thread.
			UIUtils.post(new Runnable(){

				@Override
				public void run() {
					// Every item with a matching id starts its own VedioShowActivity, so duplicate
					// ids open several screens.
					for(int i=0;i<mInfos_sub.size();i++){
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
