/*
 * Shows upload tasks as rows with a title, a progress bar and a status line. getView builds each
 * row once, with a ViewHolder stored in the view's tag. On every bind it sets the title, scales
 * the bar by the task's total length and uploaded size, and maps the numeric status to text.
 */
package com.garvavia.yz.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvavia.yz.news.R;
import com.garvavia.yz.news.bean.TaskInfo;

import java.util.List;

/**
 * 
 * 上传资源 适配器
 */
public class FileUpAdapter extends BaseAdapter {
	
	private List<TaskInfo> list=null;
	private LayoutInflater inflater=null;
	public FileUpAdapter(Context context,List<TaskInfo> list){
		this.list=list;
		inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if(convertView==null){
			convertView=inflater.inflate(R.layout.fileup_item, null);
			holder=new ViewHolder();
			holder.title=(TextView) convertView.findViewById(R.id.titleTv);
			holder.progressBar=(ProgressBar) convertView.findViewById(R.id.progressbar);
			holder.state=(TextView) convertView.findViewById(R.id.stateTv);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		TaskInfo taskInfo = list.get(position);
		holder.title.setText(taskInfo.getTask_title());
		// Both sizes must be decimal integer strings or parseInt throws; with length "200" and
		// upsize "50" the bar is half full. If length is empty, the max is left as it was: the
		// bar's default of 100 on a new row, or the previous task's max on a reused one.
		if(!"".equals(taskInfo.getTask_length())){
			holder.progressBar.setMax(Integer.parseInt(taskInfo.getTask_length()));
		}
		holder.progressBar.setProgress(Integer.parseInt(taskInfo.getTask_upsize()));
		// The codes are -1 creating, 1 uploading, 2 paused, 3 done and 4 failed. Any other code,
		// such as 0, shows no state text, also on a reused row.
		holder.state.setText("");
		if(taskInfo.getTask_statu()==-1){
			holder.state.setText("正在创建...");
		}
		if(taskInfo.getTask_statu()==1){
			holder.state.setText("正在上传...");
		}
		if(taskInfo.getTask_statu()==2){
			holder.state.setText("暂停");
		}
		if(taskInfo.getTask_statu()==3){
			holder.state.setText("上传完成");
		}
		if(taskInfo.getTask_statu()==4){
			holder.state.setText("上传失败，请重新上传");
		}
		return convertView;
	}
	public List<TaskInfo> getList() {
		return list;
	}
	/**
	 * Swapping the list does not redraw the rows; callers must call notifyDataSetChanged
	 * afterwards.
	 */
	public void setList(List<TaskInfo> list) {
		this.list = list;
	}
	public class ViewHolder{
		private TextView title;
		private ProgressBar progressBar;
		private TextView state;
	}

}
