/*
 * Shows a pull-to-refresh, pageable list of location news items, following the same pattern as
 * HeartFragment but without a banner. loadData creates the VedioProtocol and fetches page
 * currentPage from Configs.LocationNewsUrl, and createSuccessView builds the list over mInfos.
 * Load-more and refresh run their requests on new threads and post the outcome to the main thread,
 * where mInfos and currentPage change and onLoad stops the indicators. Both reuse the protocol
 * stored by loadData. Taps open a detail or video screen and record the item with FileUtils.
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
import com.garvavia.yz.news.holder.LocationFragmentHolder;
import com.garvavia.yz.news.http.protocol.VedioProtocol;
import com.garvavia.yz.news.utils.FileUtils;
import com.garvavia.yz.news.utils.UIUtils;
import com.garvavia.yz.news.utils.ViewUtils;
import com.garvavia.yz.news.widget.LoadingPage;
import com.garvavia.yz.news.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class LocationFragment extends LocationBaseFragment implements
		View.OnClickListener {

	private XListView mListView;

	private View view;
	private LocationFragmentAdapter mAdapter;
	/**
	 * Separate from the base class's private lists of the same names. The adapter reads this list:
	 * loadMore appends to it in place, while refreshData swaps the reference and hands the new
	 * list over with setData.
	 */
	private List<VedioBean> mInfos = new ArrayList<VedioBean>();
	private List<VedioBean> mInfos_sub = new ArrayList<VedioBean>();
	/**
	 * 1-based page number formatted into Configs.LocationNewsUrl; a refresh sets it back to 1.
	 */
	private int currentPage = 1;
	private int pagerSize = 20;
	private VedioProtocol protocol;

	@Override
	public View createSuccessView() {
		view = View.inflate(UIUtils.getContext(),
				R.layout.fragment_first_content, null);
		mListView = (XListView) ViewUtils.findViewById(view, R.id.lv_fragment);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		//listView底部的黑线
		mListView.setFooterDividersEnabled(false);
		//设置ListView的滚动条
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setXListViewListener(listener);
		mAdapter = new LocationFragmentAdapter(mInfos, mListView);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//减去列表头部占用的位置
				int pos = position - 1;
				System.out.println(pos + "<-------------------------");
				// Position 1 maps to mInfos index 0, so a tap at position 4 opens mInfos.get(3).
				// An item with a null or empty play list opens ShowDtailOfNewsVideoActiviy; any
				// other opens VedioNewsActivity.
				Intent intent = new Intent();
				if (mInfos.get(pos).getPlayList() == null
						|| mInfos.get(pos).getPlayList().size() <= 0) {
					intent.setClass(UIUtils.getContext(),
							ShowDtailOfNewsVideoActiviy.class);
					intent.putExtra("newsbean", mInfos.get(pos));
					// Six comma-separated fields: id, node id, a single space where a play entry
					// would go, publish time, name and "1". The item id is also passed as the
					// second argument.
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
					// Same six fields as above, except the third is the first play-list entry,
					// which the branch test guarantees exists.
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
		// The list itself is returned as the success view, not the inflated root held in view.
		return mListView;
	}

	/**
	 * Adapter over mInfos that gives every row a new LocationFragmentHolder.
	 */
	class LocationFragmentAdapter extends DefaultAdapter<VedioBean> {

		public LocationFragmentAdapter(List<VedioBean> datas, ListView listView) {
			super(datas, listView);
		}

		@Override
		public BaseHolder<VedioBean> getHolder(int position) {
			return new LocationFragmentHolder();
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
			onLoad(mListView);
		}
	};

	@Override
	public LoadingPage.LoadResult loadData() {
		// Kept in a field so loadMore and refreshData can reuse it.
		protocol = new VedioProtocol();
		String url = String.format(Configs.LocationNewsUrl,
				currentPage + "", pagerSize + "");
		mInfos = protocol.load(url);
		// Here checkData judges only the main list.
		return checkData(mInfos);
	}

	/**
	 * 加载更多
	 */
	private void loadMore() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The page number advances before the request and is set back when nothing comes
				// back. With pagerSize 20, the first loadMore requests page 2.
				currentPage++;
				String url = String.format(
						Configs.LocationNewsUrl,
						currentPage + "", pagerSize + "");
				mInfos_sub = protocol.load(url);
				// Only a page with items is appended, and the append runs on the main thread,
				// where the adapter and the click handler read mInfos.
				if (mInfos_sub != null && !"".equals(mInfos_sub)
						&& mInfos_sub.size() > 0) {
					UIUtils.post(new Runnable() {
						@Override
						public void run() {
							for (int i = 0; i < mInfos_sub.size(); i++) {
								mInfos.add(mInfos_sub.get(i));
							}
							mAdapter.setData(mInfos);
							onLoad(mListView);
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
				String url = String.format(
						Configs.LocationNewsUrl,
						"1", pagerSize + "");
				// Always requests page 1, whatever currentPage holds.
				final List<VedioBean> infos = protocol.load(url);
				// A null result keeps the current rows and page. Otherwise mInfos is replaced on
				// the main thread, where the clicks read it, and paging goes back to page 1, so
				// the next loadMore asks for page 2.
				if (infos != null) {
					UIUtils.post(new Runnable() {
						@Override
						public void run() {
							currentPage = 1;
							mInfos = infos;
							mAdapter.setData(mInfos);
							onLoad(mListView);
						}
					});
				} else {
					UIUtils.post(mStopLoad);
				}
			}
		}).start();
	}
}
