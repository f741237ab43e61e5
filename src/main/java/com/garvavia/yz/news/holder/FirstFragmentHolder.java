/*
 * Binds one VedioBean to a row inflated from item_main. initView caches the title, icon and time
 * views that refreshView then fills, so initView must have run first. The icon shows for any news
 * attribute other than "0", and the time shows only month and day.
 */
package com.garvavia.yz.news.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavia.yz.news.R;
import com.garvavia.yz.news.bean.VedioBean;
import com.garvavia.yz.news.utils.UIUtils;
import com.garvavia.yz.news.utils.ViewUtils;

public class FirstFragmentHolder extends BaseHolder<VedioBean>{

	

	private TextView news_content;
	private ImageView vedio_icon;
	private TextView time;

	@Override
	protected View initView() {
		View view = UIUtils.inflate(R.layout.item_main);
		news_content = ViewUtils.findViewById(view, R.id.tv_news_content);
		vedio_icon = ViewUtils.findViewById(view, R.id.iv_vedio_icon);
		time = ViewUtils.findViewById(view, R.id.tv_news_time);
		
		return view;
	}

	@Override
	public void refreshView() {

		VedioBean data = getData();
		// Concatenating "" turns a null name into the text "null" instead of throwing.
		news_content.setText(data.getName()+"");
		
		// Calling equals on the literal means a null attribute does not throw and shows the icon.
		if(!"0".equals(data.getNewsAttr())){
			
			vedio_icon.setVisibility(View.VISIBLE);
		}else{
			vedio_icon.setVisibility(View.GONE);
		}
		String pubTime = data.getPubtime();
		// Takes the token before the first space, splits it on dashes and keeps parts 1 and 2, so
		// "Y-M-D hh:mm" shows "M-D"; fewer than two dashes throws ArrayIndexOutOfBoundsException.
		String[] dateAndTime = pubTime.split(" ");
		String[] dateParts = dateAndTime[0].split("-");
		time.setText(dateParts[1]+"-"+dateParts[2]);
	}
	

}
