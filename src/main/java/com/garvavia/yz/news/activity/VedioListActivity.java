/*
 * Shows a paged list of video news for one of three feeds, picked by the intent extra type, which
 * sets both the title and the URL template filled with page number and page size. Loading runs on
 * new threads: initData fetches page 1 and builds the adapter, a pull refresh fetches page 1 again
 * and swaps the list, and load-more fetches the next page and appends it. Results reach mInfos and
 * the adapter through runOnUiThread, and onLoad then stops the list's indicators. Tapping a row
 * writes a comma-separated record through FileUtils and opens one of two detail screens, depending
 * on whether the item has a play list.
 */
package com.garvavia.yz.news.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavia.yz.news.Configs;
import com.garvavia.yz.news.R;
import com.garvavia.yz.news.bean.VedioBean;
import com.garvavia.yz.news.http.protocol.VedioProtocol;
import com.garvavia.yz.news.utils.FileUtils;
import com.garvavia.yz.news.utils.UIUtils;
import com.garvavia.yz.news.utils.ViewUtils;
import com.garvavia.yz.news.widget.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VedioListActivity extends Activity {
	private XListView mListView;
	private TextView title;
	private int type;
	/**
	 * Page numbers start at 1; refresh resets it to 1 and load-more raises it by one for each page
	 * that brings rows.
	 */
	private int currentPage = 1;
	private int pageSize = 20;
	/**
	 * Holds every row shown; the adapter keeps this same list object, so rows appended by
	 * load-more appear once setData notifies it, while a refresh replaces it with a new list.
	 */
	private List<VedioBean> mInfos = new ArrayList<VedioBean>();
	/**
	 * Last page returned by load-more, read on the UI thread when its items are appended.
	 */
	private List<VedioBean> mInfos_sub = new ArrayList<VedioBean>();
	/**
	 * Shared by all three loaders and rebuilt from currentPage and pageSize before each request.
	 */
	String url = null;
	/** Made with the screen, so a refresh pulled before the first page arrives has it too. */
	private VedioProtocol protocol = new VedioProtocol();
	private VedioListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vedio_list);
		// 根据type的值来进行请求接口和界面的设置
		type = getIntent().getIntExtra("type", -1);
		initView();
		initData();
	}

	private void initData() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Types 1, 2 and 3 select the feed template; each takes the page number and then
				// the page size, here 1 and 20.
				switch (type) {
				case 1:
					url = String
							.format(Configs.YangNewsUrl,
									currentPage, pageSize);
					break;
				case 2:
					url = String
							.format(Configs.JinriNewsUrl,
									currentPage, pageSize);
					break;
				case 3:
					url = String
							.format(Configs.GuanzhuNewsUrl,
									currentPage, pageSize);
					break;
				}
				final List<VedioBean> datas = protocol.load(url);
				VedioListActivity.this.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// A failed first page (null) leaves the list empty; a pull tries again.
						if (datas != null) {
							mInfos = datas;
						}
						// 适配器
						adapter = new VedioListAdapter(mInfos);
						// The adapter is created only here, after page 1 returns, whether or not
						// it brought data.
						mListView.setAdapter(adapter);
					}
				});
			}
		}).start();
	}

	private void initView() {
		title = (TextView) findViewById(R.id.ivTitleName);
		switch (type) {
		case 1:
			title.setText("扬州新闻");
			break;
		case 2:
			title.setText("今日生活");
			break;
		case 3:
			title.setText("关注");
			break;

		}
		ImageView back = (ImageView) findViewById(R.id.iv_back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				VedioListActivity.this.finish();
			}
		});
		mListView = (XListView) findViewById(R.id.lv_vedio_list);
		// 滚动到底部，加载更多设置为可用
		mListView.setPullLoadEnable(true);
		// 下拉刷新设置为可用
		mListView.setPullRefreshEnable(true);
		mListView.setFooterDividersEnabled(false);
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setXListViewListener(listener);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 列表带有头部，位置需减一
				int i = position - 1;
				Intent intent = new Intent();
				// Items with at least one play-list entry open VedioNewsActivity and record their
				// first play address with the trailing tag 3; others open
				// ShowDtailOfNewsVideoActiviy with a single space in that field and tag 1.
				if (mInfos.get(i).getPlayList() != null
						&& mInfos.get(i).getPlayList().size() > 0) {
					intent.setClass(VedioListActivity.this,
							VedioNewsActivity.class);
					intent.putExtra("newsbean", mInfos.get(i));
					intent.putExtra("vedio", 10);
					// The record joins id, node id, play address, publish time, name and tag with
					// commas and is stored under the item's id before the screen opens.
					String result = mInfos.get(i).getId()
							+ ","
							+ mInfos.get(i).getNodeid()
							+ ","
							+ mInfos.get(i).getPlayList().get(0)
							+ "," + mInfos.get(i).getPubtime() + "," + mInfos.get(i).getName()
							+ "," + "3";
					FileUtils.recorderFile(result, mInfos.get(i).getId());
					startActivity(intent);
				} else {
					intent.setClass(VedioListActivity.this,
							ShowDtailOfNewsVideoActiviy.class);
					intent.putExtra("newsbean", mInfos.get(i));
					String result = mInfos.get(i).getId() + ","
							+ mInfos.get(i).getNodeid() + "," + " " + ","
							+ mInfos.get(i).getPubtime() + "," + mInfos.get(i).getName()
							+ "," + "1";
					FileUtils.recorderFile(result, mInfos.get(i).getId());
					startActivity(intent);
				}
			}
		});
	}
	
	
	/**
	 * 加载更多
	 */
	private void loadMore() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// The counter moves on before the request. A null or empty page is not appended,
				// and the counter goes back, so the next load asks for the same page again.
				currentPage ++;
				switch (type) {
				case 1:
					url = String
							.format(Configs.YangNewsUrl,
									currentPage, pageSize);
					break;
				case 2:
					url = String
							.format(Configs.JinriNewsUrl,
									currentPage, pageSize);
					break;
				case 3:
					url = String
							.format(Configs.GuanzhuNewsUrl,
									currentPage, pageSize);
					break;
				}
				mInfos_sub = protocol.load(url);
				if (mInfos_sub != null && !"".equals(mInfos_sub)
						&& mInfos_sub.size() > 0) {
					VedioListActivity.this.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							for (int i = 0; i < mInfos_sub.size(); i++) {
								mInfos.add(mInfos_sub.get(i));
							}
							// mInfos is the list the adapter already holds, so this call mainly
							// triggers notifyDataSetChanged.
							adapter.setData(mInfos);
							onLoad(mListView);
						}
					});
				} else {
					currentPage --;
					VedioListActivity.this.runOnUiThread(mStopLoad);
				}
			}
		}).start();
	}
	
	
	/**
	 * 下拉刷新
	 */
	protected void refreshData() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Refresh always asks for the first page again, whatever page load-more had
				// reached.
				currentPage = 1;
				switch (type) {
				case 1:
					url = String
							.format(Configs.YangNewsUrl,
									currentPage, pageSize);
					break;
				case 2:
					url = String
							.format(Configs.JinriNewsUrl,
									currentPage, pageSize);
					break;
				case 3:
					url = String
							.format(Configs.GuanzhuNewsUrl,
									currentPage, pageSize);
					break;
				}
				final List<VedioBean> datas = protocol.load(url);
				// A null result skips the update, so the list keeps showing the old rows. The rows
				// and mInfos change together on the UI thread, where the clicks read them.
				if (datas != null) {
					VedioListActivity.this.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							mInfos = datas;
							// No adapter yet: the first load, still running, builds it.
							if (adapter != null) {
								adapter.setData(mInfos);
							}
							onLoad(mListView);
						}
					});
				} else {
					VedioListActivity.this.runOnUiThread(mStopLoad);
				}
			}
		}).start();
	}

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

	/**
	 * Runs after either action, so it stops both the refresh and the load-more indicators and
	 * shows the current time as the last refresh time.
	 */
	public void onLoad(XListView mListView) {
		// 获得系统的时间
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String dateText = formatter.format(curDate);
		mListView.stopRefresh();// 停止刷新状态
		mListView.stopLoadMore(); // 停止加载状态
		mListView.setRefreshTime(dateText); // 设置刷新时间
	}
	
	class VedioListAdapter extends BaseAdapter {
		private List<VedioBean> mDatas;

		public VedioListAdapter(List<VedioBean> datas) {
			mDatas = datas;
		}

		@Override
		public int getCount() {
			return mDatas.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the bean; the click handler reads mInfos
			// directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = UIUtils.inflate(R.layout.item_main);
			TextView news_content = (TextView) ViewUtils.findViewById(view,
					R.id.tv_news_content);
			ImageView vedio_icon = (ImageView) ViewUtils.findViewById(view,
					R.id.iv_vedio_icon);
			TextView time = (TextView) ViewUtils.findViewById(view, R.id.tv_news_time);
			news_content.setText("" + mDatas.get(position).getName());
			//newsAttr不为0时显示视频图标
			if (!"0".equals(mDatas.get(position).getNewsAttr())) {
				vedio_icon.setVisibility(View.VISIBLE);
			}
			// Keeps the date before the first space and shows its month and day, so a pubtime of
			// the form year-month-day followed by a time becomes month-day.
			String[] pubTime = mDatas.get(position).getPubtime().split(" ")[0].split("-");
			time.setText(pubTime[1] + "-" + pubTime[2]);
			return view;
		}

		public void setData(List<VedioBean> datas) {
			mDatas = datas;
			this.notifyDataSetChanged();
		}
	}
	
}
