/*
 * Shows the video list in rows of three cells. loadData fetches page currentPage, of pagerSize
 * items, into mInfos. groupRows splits mInfos into mList, and the adapter draws one mList entry
 * per list row. Pull-to-refresh and load-more fetch on worker threads and post their results to
 * the main thread, where mInfos is changed, mList regrouped and the adapter notified. Tapping a
 * cell writes a comma-separated record through FileUtils and opens the show activity with that
 * bean.
 */
package com.garvavia.yz.news.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvavia.yz.news.Configs;
import com.garvavia.yz.news.R;
import com.garvavia.yz.news.activity.VedioShowActivity;
import com.garvavia.yz.news.bean.VedioBean;
import com.garvavia.yz.news.http.protocol.VedioProtocol;
import com.garvavia.yz.news.utils.FileUtils;
import com.garvavia.yz.news.utils.ImageLoader_2;
import com.garvavia.yz.news.utils.UIUtils;
import com.garvavia.yz.news.utils.ViewUtils;
import com.garvavia.yz.news.widget.LoadingPage;
import com.garvavia.yz.news.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class VedioFragment extends VedioBaseFragment implements View.OnClickListener {

	private View view;
	/**
	 * The flat list of every item loaded so far; mList is always rebuilt from it and never edited
	 * directly.
	 */
	private List<VedioBean> mInfos = new ArrayList<VedioBean>();
	private List<VedioBean> mInfos_sub = new ArrayList<VedioBean>();
	private ImageLoader_2 loader;
	private XListView listView;
	private VedioFragmentAdapter mAdapter;
	/**
	 * One inner list per list row, each holding one to three items in the order they appear in
	 * mInfos.
	 */
	private List<List<VedioBean>> mList = new ArrayList<List<VedioBean>>();
	/**
	 * The last page merged into mInfos. It starts at 1, loadMore raises it, and a successful
	 * refresh resets it to 1.
	 */
	private int currentPage = 1;
	private int pagerSize = 20;
	/**
	 * Created in loadData; refresh and load-more reuse this instance for their requests.
	 */
	private VedioProtocol protocol;

	/** 按mInfos重建每行三个的mList: 首次显示、刷新和加载更多之后都要做 */
	private void groupRows() {
		mList.clear();
		// group the items three per list row
		List<VedioBean> row = new ArrayList<VedioBean>();
		// The index runs from 1, so i % 3 == 0 closes a row after every third item. For example, 7
		// items give rows of 3, 3 and 1, and the last row is added by the check after the loop.
		for (int i = 1; i <= mInfos.size(); i++) {
			row.add(mInfos.get(i - 1));
			if (i % 3 == 0 && i != 0) {
				mList.add(row);
				row = new ArrayList<VedioBean>();
			}
		}
		if (!row.isEmpty()) {
			mList.add(row);
		}
	}

	@Override
	public View createSuccessView() {
		view = View.inflate(UIUtils.getContext(), R.layout.fragment_vedio_content, null);
		loader = new ImageLoader_2(getActivity());
		// The rows must exist before the adapter is attached, since getCount returns mList.size().
		groupRows();
		listView = (XListView) ViewUtils.findViewById(view, R.id.lv_fragment);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setFooterDividersEnabled(false);
		listView.setVerticalScrollBarEnabled(false);
		listView.setXListViewListener(listener);
		mAdapter = new VedioFragmentAdapter();
		listView.setAdapter(mAdapter);
		return view;
	}

	@Override
	public LoadingPage.LoadResult loadData() {
		protocol = new VedioProtocol();
		String url = String
				.format(Configs.TVUrl,
						currentPage, pagerSize);
		mInfos = protocol.load(url);
		return checkData(mInfos);
	}

	class VedioFragmentAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(final int position) {
			return position;
		}

		@Override
		public long getItemId(final int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			convertView = View.inflate(UIUtils.getContext(), R.layout.item_vedio, null);
			LinearLayout linear1 = (LinearLayout) convertView.findViewById(R.id.ll_first);
			TextView item_desc1 = (TextView) convertView.findViewById(R.id.tv_index_item_desc1);
			ImageView leftImage1 = (ImageView) convertView.findViewById(R.id.iv_index_adapter1);
			TextView viedo_name1 = (TextView) convertView.findViewById(R.id.tv_index_item_name1);

			LinearLayout linear2 = (LinearLayout) convertView.findViewById(R.id.ll_second);
			TextView item_desc2 = (TextView) convertView.findViewById(R.id.tv_index_item_desc2);
			ImageView leftImage2 = (ImageView) convertView.findViewById(R.id.iv_index_adapter2);
			TextView viedo_name2 = (TextView) convertView.findViewById(R.id.tv_index_item_name2);

			LinearLayout linear3 = (LinearLayout) convertView.findViewById(R.id.ll_thrid);
			TextView item_desc3 = (TextView) convertView.findViewById(R.id.tv_index_item_desc3);
			ImageView leftImage3 = (ImageView) convertView.findViewById(R.id.iv_index_adapter3);
			TextView viedo_name3 = (TextView) convertView.findViewById(R.id.tv_index_item_name3);
			// The row's size decides how many cells are filled. A size of 1 hides the second and
			// third cells, 2 hides the third, and 3 fills all of them. INVISIBLE keeps the space
			// of a hidden cell, so a short last row stays aligned with the columns above it.
			switch (mList.get(position).size()) {
			case 1:
				loader.DisplayImage(mList.get(position).get(0).getNewsPic(),
						leftImage1);
				viedo_name1.setText(mList.get(position).get(0).getName() + "");
				item_desc1.setText(mList.get(position).get(0).getPreTitle() + "");
				linear3.setVisibility(View.INVISIBLE);
				linear2.setVisibility(View.INVISIBLE);
				break;
			case 2:
				loader.DisplayImage(mList.get(position).get(0).getNewsPic(),
						leftImage1);
				loader.DisplayImage(mList.get(position).get(1).getNewsPic(),
						leftImage2);
				viedo_name2.setText(mList.get(position).get(1).getName() + "");
				viedo_name1.setText(mList.get(position).get(0).getName() + "");
				item_desc1.setText(mList.get(position).get(0).getPreTitle() + "");
				item_desc2.setText(mList.get(position).get(1).getPreTitle() + "");
				linear3.setVisibility(View.INVISIBLE);
				break;
			case 3:
				loader.DisplayImage(mList.get(position).get(0).getNewsPic(),
						leftImage1);
				loader.DisplayImage(mList.get(position).get(1).getNewsPic(),
						leftImage2);
				loader.DisplayImage(mList.get(position).get(2).getNewsPic(),
						leftImage3);
				viedo_name3.setText(mList.get(position).get(2).getName() + "");
				viedo_name2.setText(mList.get(position).get(1).getName() + "");
				viedo_name1.setText(mList.get(position).get(0).getName() + "");
				item_desc1.setText(mList.get(position).get(0).getPreTitle() + "");
				item_desc2.setText(mList.get(position).get(1).getPreTitle() + "");
				item_desc3.setText(mList.get(position).get(2).getPreTitle() + "");
				break;

			default:
				break;
			}
			// Each listener checks the row's size again before jumping, so the subPosition it
			// passes always exists in that row.
			linear1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (mList.get(position).size() > 0) {
								pagerJump(position, 0);
							}
						}
					});
			linear2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (mList.get(position).size() > 1) {
								pagerJump(position, 1);
							}
						}
					});
			linear3.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (mList.get(position).size() > 2) {
								pagerJump(position, 2);
							}
						}
					});
			return convertView;
		}

		/**
		 * The record holds the id, the nodeid, the first playlist entry, the pubtime, the name and
		 * the literal 2, joined by commas and stored under the item's id. Building it reads
		 * getPlayList().get(0), so the item needs at least one play entry.
		 */
		private void pagerJump(final int position, final int subPosition) {
			Intent intent = new Intent();
			intent.setClass(UIUtils.getContext(), VedioShowActivity.class);
			intent.putExtra("bean", mList.get(position).get(subPosition));
			String result = mList.get(position).get(subPosition).getId() + ","
					+ mList.get(position).get(subPosition).getNodeid() + ","
					+ mList.get(position).get(subPosition).getPlayList().get(0)
					+ ","
					+ mList.get(position).get(subPosition).getPubtime() + ","
					+ mList.get(position).get(subPosition).getName() + ","
					+ "2";
			FileUtils.recorderFile(result, mList.get(position)
					.get(subPosition).getId() + "");
			startActivity(intent);
		}
	}

	/**
	 * Both callbacks only start a worker thread. The list's indicators are stopped later, through
	 * onLoad on the main thread.
	 */
	private XListView.IXListViewListener listener = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			refreshData();
			// The indicators stop once the fetch has ended, and while one runs the list starts
			// no other refresh or load-more.
		}

		@Override
		public void onLoadMore() {
			loadMore();
		}
	};

	/** Stops the indicators on the main thread when a fetch brings nothing to show. */
	private Runnable mStopLoad = new Runnable() {
		@Override
		public void run() {
			onLoad(listView);
		}
	};

	private void loadMore() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The page number is raised before the request, so the first load-more asks for
				// page 2, and set back when nothing comes back.
				currentPage++;
				String url = String
						.format(Configs.TVUrl,
								currentPage, pagerSize);
				mInfos_sub = protocol.load(url);
				// Only a non-null, non-empty page is appended. Otherwise the counter is set back
				// so the next load-more asks for the same page again; for example, a failed
				// request for page 3 leaves currentPage at 2.
				if (mInfos_sub != null && !"".equals(mInfos_sub) && mInfos_sub.size() > 0) {
					UIUtils.post(new Runnable() {
						@Override
						public void run() {
							// Appends to mInfos in place and then regroups the whole list, so
							// every row is rebuilt from scratch rather than only the last one
							// being extended.
							for (int i = 0; i < mInfos_sub.size(); i++) {
								mInfos.add(mInfos_sub.get(i));
							}
							groupRows();
							mAdapter.notifyDataSetChanged();
							onLoad(listView);
						}
					});
				}else {
					currentPage--;
					// Besides the message, the stop runnable is posted so that the footer
					// indicator ends even when nothing is added.
					UIUtils.showToastSafe("没有更多数据了..");
					UIUtils.post(mStopLoad);
				}
			}
		}).start();
	}

	protected void refreshData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Refresh restarts paging from page 1 once page 1 has come back; it replaces
				// mInfos on the main thread. A null result keeps the rows and the page.
				String url = String
						.format(Configs.TVUrl,
								1, pagerSize);
				final List<VedioBean> infos = protocol.load(url);
				if (infos != null) {
					UIUtils.post(new Runnable() {
						@Override
						public void run() {
							currentPage = 1;
							// The fetched list itself becomes mInfos, so later load-more calls
							// append to it. An empty but non-null result clears the rows.
							mInfos = infos;
							groupRows();
							mAdapter.notifyDataSetChanged();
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
