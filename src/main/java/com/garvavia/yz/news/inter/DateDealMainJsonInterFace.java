/*
 * Callback contract for home page data. Both methods return a MainJsonBean: one is given a bean
 * list with an id and a position, the other a string list with item_date.
 */
package com.garvavia.yz.news.inter;

import com.garvavia.yz.news.bean.MainJsonBean;

import java.util.List;

/**
 * Description：处理首页请求的数据的接口回调
 */
public interface DateDealMainJsonInterFace {
	/**
	 * 1、0为观点、民调、调查 2、其他
	 */
	MainJsonBean setMainJsonBean(List<MainJsonBean> listmMainDetails, int idBean,int positon);
      
	MainJsonBean setBaseJsonBean(List<String> list,int item_date);
}
