/*
 * Lists video entries by title and paints the entry at the selected position red. Each getView
 * inflates a new item_vedio_counter view and ignores convertView, so no color carries over between
 * rows.
 */
package com.garvavia.yz.news.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvavia.yz.news.R;
import com.garvavia.yz.news.bean.VedioContentChildBean;

import java.util.List;

public class VedioCounterAdapter extends BaseAdapter {

	private List<VedioContentChildBean> mList;
	private Context mContext;
	/**
	 * Defaults to 0, so the first entry is red until setSelectStatus picks another.
	 */
	private int mPosition;
	
	/**
	 * Only stores the index; the red mark moves once the list is redrawn.
	 */
	public void setSelectStatus(int position){
		mPosition=position;
	}

	public VedioCounterAdapter(List<VedioContentChildBean> list, Context context) {
		this.mList = list;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the bean.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView=View.inflate(mContext, R.layout.item_vedio_counter, null);
		TextView name = (TextView) convertView.findViewById(R.id.tv_tv_counts);
		// "".equals(null) is false, so a null title passes the first test and is caught by the
		// second; both cases show the placeholder text.
		if (!"".equals(mList.get(position).getTitle())
				&& mList.get(position).getTitle() != null) {
			name.setText(mList.get(position).getTitle());
			if (mPosition == position) {
				name.setTextColor(Color.RED);
				
			}
		} else {
			name.setText("暂无 数据");
		}
		return convertView;
	}
}
