/*
 * Binds a list of CommentsBean entries into comment_item rows that show author, time, text and
 * praise count. getView reuses a recycled row when it gets one. It then rebinds every field and
 * installs a fresh click listener, so a row's praise toggle starts over whenever the list rebinds
 * it. A click reads the count from the bean and never writes back to it, so the raised count lives
 * only in the row's text.
 */
package com.garvavia.yz.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garvavia.yz.news.R;
import com.garvavia.yz.news.bean.CommentsBean;

import java.util.List;

/**
 * 
 *查看评论的适配器
 */
public class AllCommentAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<CommentsBean> list;
	
	/**
	 * The list is kept as given, not copied, and getCount and getView read it live, so callers
	 * that change it must call notifyDataSetChanged.
	 */
	public AllCommentAdapter(Context context,List<CommentsBean> list){
		inflater=LayoutInflater.from(context);
		this.list=list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows are inflated with no parent and no holder is cached, so every bind looks its views
		// up again by id.
		View view=null;
		if(convertView!=null){
			view=convertView;
		}else{
			view=inflater.inflate(R.layout.comment_item, null);
		}
		TextView tv_username=(TextView) view.findViewById(R.id.tv_comment_username);
		TextView tv_time=(TextView) view.findViewById(R.id.tv_comment_time);
		final TextView tv_content=(TextView) view.findViewById(R.id.tv_comment_content);
		final TextView tv_praise=(TextView) view.findViewById(R.id.tv_comment_praise);
		final ImageButton iv_praise = (ImageButton) view.findViewById(R.id.iv_praise);
		tv_time.setText(list.get(position).getCommentTime());
		tv_username.setText(list.get(position).getComment_auth());
		tv_content.setText(list.get(position).getComment_contents());
		tv_praise.setText(list.get(position).getComment_praise_count());
		iv_praise.setBackgroundResource(R.drawable.praise);
		iv_praise.setOnClickListener(new View.OnClickListener() {
			// The praise toggle state lives in this listener, so every new binding starts
			// unpraised, and the icon of a reused row is set back to match.
			boolean isclick=true;
			
			@Override
			public void onClick(View v) {
				if(isclick){
					String count=list.get(position).getComment_praise_count();
					try{
						// A count of "12" parses to 12 and shows "13", while the bean still holds
						// "12".
						tv_praise.setText(String.valueOf(Integer.parseInt(count)+1));
					}catch(NumberFormatException e){
						tv_praise.setText(count+1+"");
					}
					iv_praise.setBackgroundResource(R.drawable.praised);
				}else{
					// Taking the praise back shows the bean's count again.
					tv_praise.setText(list.get(position).getComment_praise_count());
					iv_praise.setBackgroundResource(R.drawable.praise);
				}
				isclick=!isclick;
			}
		});
		return view;
	}

}
