/*
 * Generic list adapter that hands each row to a BaseHolder, which a subclass makes through
 * getHolder, and tracks which holders are on screen. getView takes the holder from a recycled
 * view's tag or asks for a new one, feeds it the row's data and adds it to the displayed list.
 * onMovedToScrapHeap takes it back out when the ListView recycles its view. getDisplay copies that
 * list under the same lock, so callers can iterate over the copy while rows change.
 */
package com.garvavia.yz.news.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.garvavia.yz.news.holder.BaseHolder;
import com.garvavia.yz.news.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 定义一个adapter基类 继承自BaseAdapter Data指定一个类型
 */
public abstract class DefaultAdapter<Data> extends BaseAdapter implements
		AbsListView.RecyclerListener, AdapterView.OnItemClickListener {

	/**
	 * 新闻类型Item
	 */
	public static final int ITEM_NEWS_TYPE = 0;

	/**
	 * 视频类型条目
	 */
	public static final int ITEM_VEDIO_TYPE = 1;

	List<Data> mDatas; // 数据列表

	private AtomicBoolean mIsLoading = new AtomicBoolean(false); // 当前是否正在加载数据
	private List<BaseHolder<Data>> mDisplayHolder = new ArrayList<BaseHolder<Data>>();
	private int mHeaderCount;

	/**
	 * With a ListView, the adapter registers itself for recycle and item click callbacks; passing
	 * null skips both registrations.
	 */
	public DefaultAdapter(List<Data> datas, ListView listView) {
		mDatas = datas;
		if (listView != null) {
			listView.setRecyclerListener(this);
			listView.setOnItemClickListener(this);
			mHeaderCount = listView.getHeaderViewsCount();
		}
	}

	protected List<Data> getData() {
		return mDatas;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	/**
	 * 通过adapterview返回指定位置的数据
	 */
	@Override
	public Data getItem(int position) {
		// Past the end, for example position 5 in a 5-item list, this returns null instead of
		// throwing, and getView hands that null to the holder.
		return position < mDatas.size() ? mDatas.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<BaseHolder<Data>> getDisplay() {
		synchronized (mDisplayHolder) {
			return new ArrayList<BaseHolder<Data>>(mDisplayHolder);
		}
	}

	/**
	 * view被回收时，把它的holder移出显示列表
	 */
	@Override
	public void onMovedToScrapHeap(View view) {
		if (view.getTag() instanceof BaseHolder) {
			BaseHolder holder = (BaseHolder) view.getTag();
			synchronized (mDisplayHolder) {
				mDisplayHolder.remove(holder);
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseHolder<Data> holder;
		// A recycled view is reused only when its tag is a BaseHolder; any other view is dropped
		// and a new holder comes from getHolder.
		if (convertView != null && convertView.getTag() instanceof BaseHolder) {
			holder = (BaseHolder<Data>) convertView.getTag();
		} else {
			holder = getHolder(position);
		}
		holder.setData(getItem(position));
		synchronized (mDisplayHolder) {
			// Every bind adds the holder, even one already listed from an earlier bind, while each
			// recycle removes a single entry.
			mDisplayHolder.add(holder);
		}
		return holder.getRootView();
	}

	/**
	 * 替换数据
	 */
	public void setData(List<Data> data) {
		// Only the reference is swapped; the old list is left as it was.
		mDatas = data;
		notifyDataSetChanged();// 使页面刷新
	}

	/**
	 * 每个都要创建一个holder子类来实现自己的数据操作
	 * 
	 * @param position
	 */
	public abstract BaseHolder<Data> getHolder(int position);

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		UIUtils.showToastSafe("点我你怕了吗？？");
	}

}
