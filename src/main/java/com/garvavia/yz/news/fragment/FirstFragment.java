/*
 * Shows a news video list. loadData fetches the first page of the main list plus a four-item
 * header list for the LoadingPage, and createSuccessView builds an XListView with a HeaderHoler
 * banner and an adapter over mInfos. Pull-to-refresh reloads page 1 of both lists, and load-more
 * fetches the next page and appends it. Both start a new thread for the request, apply the results
 * through UIUtils.post, and end the indicators with onLoad. Tapping a row writes a comma-separated
 * record through FileUtils and opens one of two activities, depending on whether the item has a
 * play list.
 */
package com.garvavia.yz.news.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvavia.yz.news.Configs;
import com.garvavia.yz.news.R;
import com.garvavia.yz.news.activity.ShowDtailOfNewsVideoActiviy;
import com.garvavia.yz.news.activity.VedioNewsActivity;
import com.garvavia.yz.news.bean.VedioBean;
import com.garvavia.yz.news.holder.HeaderHoler;
import com.garvavia.yz.news.http.protocol.VedioProtocol;
import com.garvavia.yz.news.utils.FileUtils;
import com.garvavia.yz.news.utils.UIUtils;
import com.garvavia.yz.news.utils.ViewUtils;
import com.garvavia.yz.news.widget.LoadingPage;
import com.garvavia.yz.news.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/** 第一个页面对应的Fragment*/
public class FirstFragment extends FirstBaseFragment {
	private View view;
	private XListView listView;
	//需要的数据集合
	private List<VedioBean> mList = new ArrayList<VedioBean>(); //头部数据
	/**
	 * Main list rows. After each setData the adapter holds this same list object, so appending
	 * here changes the rows it shows.
	 */
	private List<VedioBean> mInfos = new ArrayList<VedioBean>();
	private List<VedioBean> mInfos_sub = new ArrayList<VedioBean>();
	private HeaderHoler headerHoler;
	private FirstFragmentAdapter mAdapter;
	
	/**
	 * The page of the last load that returned rows. It is raised by loadMore and reset to 1 by
	 * refreshData.
	 */
	private  int currentPage = 1;
	private  int pagerSize = 20;
	/**
	 * Created in loadData. refreshData and loadMore use it without a null check, so they depend on
	 * loadData having run first.
	 */
	private VedioProtocol protocol;
	
	private XListView.IXListViewListener listener = new XListView.IXListViewListener() {

		@Override
		public void onRefresh() {				
			//刷新的数据代码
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
	private Runnable mStopLoad = new Runnable(){
		@Override
		public void run() {
			onLoad(listView);
		}
	};
	/**  加载更多  */
	private void loadMore() {		
		new Thread(new Runnable(){	
			@Override
			public void run() {					
					// currentPage goes up for the request and is set back when it returns nothing,
					// so the next load-more asks for the same page again.
					currentPage++;
					String url = String.format(Configs.HeaderNewsUrl, currentPage,
							pagerSize);
					// Written on the worker thread and read later inside the posted runnable.
					mInfos_sub = protocol.load(url);
					// For example, with currentPage at 3, an empty page 4 sets it back to 3, shows
					// a toast and stops the indicators.
					if (mInfos_sub == null||"".equals(mInfos_sub)||mInfos_sub.size()<=0) {// 没有加载到数据
						currentPage--;
						UIUtils.showToastSafe("没有更多数据了..");
						UIUtils.post(mStopLoad);
					}else{						
						UIUtils.post(new Runnable(){
							@Override
							public void run() {
								// The header is set again with the unchanged mList.
								headerHoler.setData(mList);
								// Rows are appended one by one, so earlier pages stay in place
								// ahead of the new ones.
								for (int i = 0; i < mInfos_sub.size(); i++) {
									mInfos.add(mInfos_sub.get(i));
								}
								mAdapter.setData(mInfos);
								onLoad(listView);
							}	
						});				
					}						
			}
		}).start();
	}
	/** 刷新数据  */
	protected void refreshData() {
		new Thread(new Runnable(){
			@Override
			public void run() {
					String url = String.format(Configs.HeaderNewsUrl, 1, pagerSize);
					// Page 1 replaces mInfos on the main thread, where the clicks read it, and
					// currentPage goes back to 1 there. When that load returns null the shown rows
					// and the page number stay as they are.
					final List<VedioBean> infos = protocol.load(url);
					// The header data is the first page of 4 items from another nodeId than the
					// main list; a null header load keeps the shown banner.
					String head_url = String.format(Configs.HeaderUrl, "1", "4");
					final List<VedioBean> list = protocol.load(head_url);// 获取更新的数据
					if(infos==null){							
						UIUtils.post(mStopLoad);
						return;
					}else{						
						UIUtils.post(new Runnable(){
							@Override
							public void run() {
								currentPage = 1;
								// The fresh page replaces the old rows instead of adding to them.
								// setData below makes the adapter point at the same new list.
								mInfos = infos;
								if(list!=null){
									mList = list;
								}
								headerHoler.setData(mList);
								mAdapter.setData(mInfos);
								onLoad(listView);
							}	
						});		
					}						
			}
		}).start();
	}
	
	@Override
	public View createSuccessView() {
		view = View.inflate(UIUtils.getContext(), R.layout.fragment_first_content,null);
		// The header starts with the mList that loadData fetched.
		headerHoler = new HeaderHoler(mList,mContext);
		headerHoler.setData(mList);
		listView = (XListView) ViewUtils.findViewById(view, R.id.lv_fragment);
		listView.setPullLoadEnable(true);    //可以上拉
		listView.setPullRefreshEnable(true); //可以下拉
		listView.setFooterDividersEnabled(false);
		listView.setVerticalScrollBarEnabled(false);
		listView.setXListViewListener(listener);	
		listView.addHeaderView(headerHoler.getRootView());
		mAdapter = new FirstFragmentAdapter(mInfos,listView);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {	
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Subtracts 2 so the list position of the first data row maps to mInfos index 0.
				// This skips the header rows that the list places before the data.
				int p = position-2;//对应listview的position
				Intent intent = new Intent();
				// Items with a non-empty play list open VedioNewsActivity, and all others open
				// ShowDtailOfNewsVideoActiviy.
				if(mInfos.get(p).getPlayList()!=null&&mInfos.get(p).getPlayList().size()>0){					
					intent.setClass(UIUtils.getContext(), VedioNewsActivity.class);				
					intent.putExtra("newsbean", mInfos.get(p));	
					// The record holds id, nodeid, first play-list entry, pubtime, name and "1".
					// The other branch writes a single space in place of the play-list entry.
					String str = mInfos.get(p).getId()+","+mInfos.get(p).getNodeid()+","+mInfos.get(p).getPlayList().get(0)
							+","+mInfos.get(p).getPubtime()+","+mInfos.get(p).getName()+","+"1";	
					// The record is stored under the item's id.
					FileUtils.recorderFile(str, mInfos.get(p).getId());	
					startActivity(intent);
				}else{
					intent.setClass(UIUtils.getContext(), ShowDtailOfNewsVideoActiviy.class);				
					intent.putExtra("newsbean", mInfos.get(p));
					String str = mInfos.get(p).getId() + "," + mInfos.get(p).getNodeid()
							+ ","+" "+","+mInfos.get(p).getPubtime()+","+mInfos.get(p).getName()+","+"1";	
					FileUtils.recorderFile(str, mInfos.get(p).getId());
					startActivity(intent);
				}
			}			
		});
		
		return listView;
	}

	@Override
	public LoadingPage.LoadResult loadData() {
		protocol = new VedioProtocol();
		String url = String.format(Configs.HeaderNewsUrl, currentPage, pagerSize);
		mInfos = protocol.load(url);
		String head_url = String.format(Configs.HeaderUrl, "1", "4");
		mList = protocol.load(head_url);
		// Gives SUCCESS only when both lists are non-null and non-empty. Either empty list gives
		// EMPTY.
		return checkData(mInfos,mList);
	}
	/**
	 * 定义adapter
	 */
	class FirstFragmentAdapter extends BaseAdapter{
		private List<VedioBean> mDatas;
		
		public FirstFragmentAdapter(List<VedioBean> datas,ListView listView){
			mDatas = datas;
		}
		
		@Override
		public int getCount() {
			// The row count follows whichever list setData last supplied.
			return mDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {	
			View view = UIUtils.inflate(R.layout.item_main);
			TextView news_content = (TextView) ViewUtils.findViewById(view, R.id.tv_news_content);				
			ImageView vedio_icon = (ImageView) ViewUtils.findViewById(view, R.id.iv_vedio_icon);
			TextView time = (TextView) ViewUtils.findViewById(view, R.id.tv_news_time);	
			
			news_content.setText(mDatas.get(position).getName()+"");
			// The video icon is made visible whenever newsAttr is anything other than "0".
			// Otherwise it keeps the visibility set in the row layout.
			if(!"0".equals(mDatas.get(position).getNewsAttr())){
				vedio_icon.setVisibility(View.VISIBLE);			
			}
			String str = mDatas.get(position).getPubtime();			
			// Takes the part of pubtime before the first space and splits it on "-". A
			// year-month-day value therefore displays as month-day, which needs at least three
			// fields.
			String[] date = str.split(" ");
			String[] sub_date = date[0].split("-");
			time.setText(sub_date[1]+"-"+sub_date[2]);
			
			return view;
		}
		
		public void setData(List<VedioBean> datas){
			// Replaces the list reference and redraws. Callers pass the list they keep mutating,
			// so later appends stay visible.
			mDatas = datas;
			notifyDataSetChanged();
		}
	}
	

}
