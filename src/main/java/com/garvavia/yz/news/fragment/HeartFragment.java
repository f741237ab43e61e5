/*
 * Shows a pull-to-refresh, pageable list of video items under a banner header. loadData builds a
 * VedioProtocol and fetches page currentPage of the main list plus the banner list.
 * createSuccessView then builds the list with the banner as a header and an adapter over mInfos.
 * Refresh and load-more run their requests on new threads and post the results to the main thread
 * with UIUtils.post, where mInfos, mList and currentPage change and onLoad stops the list's
 * indicators. Both reuse the protocol stored by loadData, so they rely on loadData having run
 * first.
 */
package com.garvavia.yz.news.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garvavia.yz.news.Configs;
import com.garvavia.yz.news.R;
import com.garvavia.yz.news.activity.ShowDtailOfNewsVideoActiviy;
import com.garvavia.yz.news.activity.VedioNewsActivity;
import com.garvavia.yz.news.adapter.DefaultAdapter;
import com.garvavia.yz.news.bean.VedioBean;
import com.garvavia.yz.news.holder.BaseHolder;
import com.garvavia.yz.news.holder.HeaderHoler;
import com.garvavia.yz.news.holder.HeartFragmentHolder;
import com.garvavia.yz.news.http.protocol.VedioProtocol;
import com.garvavia.yz.news.utils.FileUtils;
import com.garvavia.yz.news.utils.UIUtils;
import com.garvavia.yz.news.utils.ViewUtils;
import com.garvavia.yz.news.widget.LoadingPage;
import com.garvavia.yz.news.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class HeartFragment extends HeartBaseFragment implements
		View.OnClickListener {
	
	private XListView listView;

	private View view;
	private FirstFragmentAdapter mAdapter;
	/**
	 * Banner items shown by headerHoler; replaced by loadData, and by a refresh whose banner
	 * request returns a non-null list.
	 */
	private List<VedioBean> mList = new ArrayList<VedioBean>();
	/**
	 * Rows behind the adapter and the click handler. loadMore appends to this list in place, while
	 * loadData and refreshData replace the reference, so each change is handed to the adapter with
	 * mAdapter.setData.
	 */
	private List<VedioBean> mInfos = new ArrayList<VedioBean>();
	/**
	 * Latest page fetched by loadMore, read again by the Runnable it posts.
	 */
	private List<VedioBean> mInfos_sub = new ArrayList<VedioBean>();
	/**
	 * 1-based page number formatted into Configs.HeartNewsUrl; a refresh sets it back to 1.
	 */
	private int currentPage = 1;
	private int pagerSize = 20;
	private VedioProtocol protocol;

	private HeaderHoler headerHoler;

	@Override
	public View createSuccessView() {
		view = View.inflate(UIUtils.getContext(),
				R.layout.fragment_heart_content, null);
		// The holder gets mList as it stands at this point, so the banner starts with whatever
		// loadData last stored.
		headerHoler = new HeaderHoler(mList,mContext);
		headerHoler.setData(mList);
		listView = (XListView) ViewUtils.findViewById(view, R.id.lv_fragment);
		
		
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		//listView底部的黑线
		listView.setFooterDividersEnabled(false);
		//设置ListView的滚动条
		listView.setVerticalScrollBarEnabled(false);
		listView.setXListViewListener(listener);
		// The banner is added as a header before setAdapter, so it takes list positions ahead of
		// the mInfos rows.
		listView.addHeaderView(headerHoler.getRootView());
		mAdapter = new FirstFragmentAdapter(mInfos, listView);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//减去列表头部占用的两个位置
				int pos = position - 2;
				System.out.println(pos + "<-------------------------");
				Intent intent = new Intent();
				// Position 2 maps to mInfos index 0, so a tap at position 5 opens mInfos.get(3).
				// Items with a null or empty play list open the detail screen; the others open the
				// video screen.
				if (mInfos.get(pos).getPlayList() == null
						|| mInfos.get(pos).getPlayList().size() <= 0) {
					intent.setClass(UIUtils.getContext(),
							ShowDtailOfNewsVideoActiviy.class);
					intent.putExtra("newsbean", mInfos.get(pos));
					// The record line has six comma-separated fields: id, node id, a single space
					// where a play entry would go, publish time, name and "1". recorderFile also
					// gets the item id as its second argument.
					String items = mInfos.get(pos).getId() + ","
							+ mInfos.get(pos).getNodeid() + "," + " " + ","
							+ mInfos.get(pos).getPubtime() + "," + mInfos.get(pos).getName() + ","
							+ "1";
					FileUtils.recorderFile(items, mInfos.get(pos).getId() + "");
					startActivity(intent);

				} else {
					intent.setClass(UIUtils.getContext(),
							VedioNewsActivity.class);
					intent.putExtra("newsbean", mInfos.get(pos));
					// Same six fields as the branch above, except the third is the first play-list
					// entry, which the branch test guarantees exists.
					String items = mInfos.get(pos).getId() + ","
							+ mInfos.get(pos).getNodeid() + ","
							+ mInfos.get(pos).getPlayList().get(0) + "," + 
							mInfos.get(pos).getPubtime() + "," + mInfos.get(pos).getName() + ","
							+ "1";
					FileUtils.recorderFile(items, mInfos.get(pos).getId() + "");
					startActivity(intent);
				}

			}
		});
		return view;
	}

	/**
	 * Adapter over mInfos that gives every row a new HeartFragmentHolder.
	 */
	class FirstFragmentAdapter extends DefaultAdapter<VedioBean> {

		public FirstFragmentAdapter(List<VedioBean> datas, ListView listView) {
			super(datas, listView);
		}

		@Override
		public BaseHolder<VedioBean> getHolder(int position) {
			return new HeartFragmentHolder();
		}
	}

	/**
	 * 监听列表控件滑动的监听事件
	 */
	private XListView.IXListViewListener listener = new XListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			// The indicators stop once the request has come back, and while one runs the list
			// starts no other refresh or load-more.
			refreshData();
		}

		@Override
		public void onLoadMore() {
			loadMore();
		}
	};

	/** Stops the indicators on the main thread when a request brings nothing to show. */
	private Runnable mStopLoad = new Runnable() {
		@Override
		public void run() {
			onLoad(listView);
		}
	};

	@Override
	public LoadingPage.LoadResult loadData() {
		// Kept in a field so loadMore and refreshData can reuse it.
		protocol = new VedioProtocol();
		String url = String
				.format(Configs.HeartNewsUrl,
						currentPage + "", pagerSize + "");
		mInfos = protocol.load(url);
		// The banner request always uses the fixed arguments "1" and "4", the same as in
		// refreshData.
		String head_url = String.format(Configs.HeartUrl, "1", "4");
		mList = protocol.load(head_url);
		// checkData builds the load result from both lists.
		return checkData(mInfos, mList);
	}

	/**
	 * 加载更多
	 */
	private void loadMore() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// currentPage advances before the request and is set back when the page comes
				// back null or empty, so the next loadMore asks for the same page again.
				currentPage++;
				String url = String
						.format(Configs.HeartNewsUrl,
								currentPage + "", pagerSize + "");
				mInfos_sub = protocol.load(url);
				// A page is appended only when it has items. The append runs on the main thread
				// because the adapter and the click handler read mInfos there.
				if (mInfos_sub != null && !"".equals(mInfos_sub)
						&& mInfos_sub.size() > 0) {
					UIUtils.post(new Runnable() {
						@Override
						public void run() {
							// The banner is bound again with the unchanged mList.
							headerHoler.setData(mList);
							for (int i = 0; i < mInfos_sub.size(); i++) {
								mInfos.add(mInfos_sub.get(i));
							}
							mAdapter.setData(mInfos);
							onLoad(listView);
						}
					});
				}else{
					currentPage--;
					// A null or empty page both shows this toast and stops the indicators.
					UIUtils.showToastSafe("没有更多数据了..");
					UIUtils.post(mStopLoad);
				}
			}
		}).start();
	}

	/**
	 * 刷新数据
	 */
	protected void refreshData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String url = String
						.format(Configs.HeartNewsUrl,
								"1", pagerSize + "");
				// Always requests page 1, whatever currentPage holds.
				final List<VedioBean> infos = protocol.load(url);
				String head_url = String.format(Configs.HeartUrl, "1", "4");
				final List<VedioBean> list = protocol.load(head_url);
				// Only a non-null main list is posted; there, on the main thread where the clicks
				// read mInfos, it replaces the rows and paging restarts so the next loadMore asks
				// for page 2. A null result leaves the current rows, banner and page in place.
				if (infos != null) {
					UIUtils.post(new Runnable() {
						@Override
						public void run() {
							currentPage = 1;
							mInfos = infos;
							if (list != null) {
								mList = list;
							}
							headerHoler.setData(mList);
							mAdapter.setData(mInfos);
							onLoad(listView);
						}
					});
				} else {
					UIUtils.post(mStopLoad);
				}
			}
		}).start();
	}
}
